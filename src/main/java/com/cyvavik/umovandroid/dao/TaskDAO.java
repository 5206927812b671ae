/*
 * Maps TASK rows to Task objects, each carrying a Location built from the same cursor row.
 * retrieveWithLocation joins LOCATION to supply that location's central id and type. Rows come
 * from sync, and writes throw.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.Location;
import com.cyvavik.umovandroid.model.Task;

/**
 * TASK rows, with their LOCATION; they come from sync and the app only reads them.
 */
public class TaskDAO extends DAO<Task> {

	public TaskDAO(Context context) {
		super("TASK", context);
	}

	public DataResult<Task> retrieveWithLocation(long taskId) {
		// The LEFT JOIN keeps the task even when no LOCATION row has its locationId; the LOCATION
		// columns then come back NULL. The aliases match the column names that readFromCursor asks
		// for.
		return doQueryBySQL("SELECT TASK.*, LOCATION.centralId AS locationCentralId, LOCATION.locationTypeId FROM TASK"
				+ " LEFT JOIN LOCATION ON LOCATION.id = TASK.locationId WHERE TASK.id = ?", String.valueOf(taskId));
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(Task object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected Task readFromCursor(Cursor cursor) {
		Task task = new Task();
		task.setId(getLong(cursor, "id"));
		task.setDescription(getString(cursor, "description"));
		task.setLocationId(getLong(cursor, "locationId"));
		Location location = new Location();
		// The location id is taken from TASK.locationId, not from LOCATION, so it is set even when
		// the join found no location.
		location.setId(task.getLocationId());
		// The locationCentralId and locationTypeId columns exist only in the result of
		// retrieveWithLocation; the TASK table has neither.
		location.setCentralId(getLong(cursor, "locationCentralId"));
		location.setLocationTypeId(getLong(cursor, "locationTypeId"));
		task.setLocation(location);
		return task;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(Task object, ContentValues contentValues) {
		throw new UnsupportedOperationException("tasks come from sync");
	}
}
