/*
 * Reads ACTIVITYTASK rows ordered by id, matching on id. Both flags are stored as integers, where
 * 1 means true and any other value means false. Writes are refused.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.ActivityTask;

/**
 * ACTIVITYTASK rows, which come from sync: the app only reads them.
 */
public class ActivityTaskDAO extends DAO<ActivityTask> {

	public ActivityTaskDAO(Context context) {
		super("ACTIVITYTASK", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(ActivityTask object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected ActivityTask readFromCursor(Cursor cursor) {
		ActivityTask activityTask = new ActivityTask();
		activityTask.setId(getLong(cursor, "id"));
		activityTask.setDescription(getString(cursor, "description"));
		activityTask.setAccelerated(getInt(cursor, "accelerated") == 1);
		activityTask.setShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection(
				getInt(cursor, "showSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection") == 1);
		return activityTask;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(ActivityTask object, ContentValues contentValues) {
		// DAO catches this, so create and update return a not-ok DataResult carrying the message.
		throw new UnsupportedOperationException("activity tasks come from sync");
	}
}
