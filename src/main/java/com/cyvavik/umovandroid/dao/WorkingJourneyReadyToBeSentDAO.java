/*
 * Holds working-journey rows queued for sending, each with a task, a date and initial and final
 * hours. retrieveWithTaskWithCentralId returns those whose task has a central id, in date order,
 * and deleteByTaskAndDate removes rows by task and date.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.WorkingJourney;

public class WorkingJourneyReadyToBeSentDAO extends DAO<WorkingJourney> {

	public WorkingJourneyReadyToBeSentDAO(Context context) {
		super("WORKINGJOURNEYREADYTOBESENT", context);
	}

	public DataResult<WorkingJourney> retrieveWithTaskWithCentralId() {
		// The inner JOIN drops rows whose taskId has no TASK row, and centralId > 0 drops tasks
		// still at the schema default of 0. Only this table's columns are selected, so
		// readFromCursor sees no TASK columns.
		return doQueryBySQL("SELECT WORKINGJOURNEYREADYTOBESENT.* FROM WORKINGJOURNEYREADYTOBESENT"
				+ " JOIN TASK ON TASK.id = WORKINGJOURNEYREADYTOBESENT.taskId WHERE TASK.centralId > 0 ORDER BY date");
	}

	public DataResult<WorkingJourney> deleteByTaskAndDate(long taskId, String date) {
		// The date is compared as text, so it must match the stored string exactly. Every row of
		// that task on that date is deleted.
		return deleteWhere("taskId = ? AND date = ?", String.valueOf(taskId), date);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "date" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(WorkingJourney object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected WorkingJourney readFromCursor(Cursor cursor) {
		WorkingJourney journey = new WorkingJourney();
		journey.setId(getLong(cursor, "id"));
		journey.setTaskId(getLong(cursor, "taskId"));
		journey.setDate(getString(cursor, "date"));
		journey.setInitialHour(getString(cursor, "initialHour"));
		journey.setFinalHour(getString(cursor, "finalHour"));
		return journey;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(WorkingJourney object, ContentValues contentValues) {
		contentValues.put("taskId", object.getTaskId());
		contentValues.put("date", object.getDate());
		contentValues.put("initialHour", object.getInitialHour());
		contentValues.put("finalHour", object.getFinalHour());
	}
}
