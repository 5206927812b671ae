/*
 * Maps rows of ACTIVITYHISTORICAL to ActivityHistorical objects and back, ordered by id; update
 * and the default delete match on id.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.ActivityHistorical;

public class ActivityHistoricalDAO extends DAO<ActivityHistorical> {

	public ActivityHistoricalDAO(Context context) {
		super("ACTIVITYHISTORICAL", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(ActivityHistorical object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected ActivityHistorical readFromCursor(Cursor cursor) {
		ActivityHistorical activityHistorical = new ActivityHistorical();
		activityHistorical.setId(getLong(cursor, "id"));
		activityHistorical.setTaskId(getLong(cursor, "taskId"));
		activityHistorical.setActivityId(getLong(cursor, "activityId"));
		activityHistorical.setDateAndTimeStart(getString(cursor, "dateAndTimeStart"));
		// The completed sections and completed item groups are each kept as one string column; a
		// null column reads as an empty string.
		activityHistorical.setCompletedSectionsIdsList(getString(cursor, "completedSections"));
		activityHistorical.setCompletedItemGroupsList(getString(cursor, "completedItemGroups"));
		return activityHistorical;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(ActivityHistorical object, ContentValues contentValues) {
		// The id is not written, so the database assigns it on insert; create copies the row id
		// back only when the entity is an AutoIncrementIndex.
		contentValues.put("taskId", object.getTaskId());
		contentValues.put("activityId", object.getActivityId());
		contentValues.put("dateAndTimeStart", object.getDateAndTimeStart());
		contentValues.put("completedSections", object.getCompletedSectionsIdsList());
		contentValues.put("completedItemGroups", object.getCompletedItemGroupsList());
	}
}
