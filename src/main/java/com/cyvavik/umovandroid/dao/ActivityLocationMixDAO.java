/*
 * Reads the ACTIVITYLOCATIONMIX rows for an activity task and a location, keeping only each row's
 * mix id. Create and update come back not ok, because building their content values throws.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.ActivityLocationMix;
import com.cyvavik.umovandroid.model.DataResult;

/**
 * ACTIVITYLOCATIONMIX rows, which come from sync: the app only reads them.
 */
public class ActivityLocationMixDAO extends DAO<ActivityLocationMix> {

	public ActivityLocationMixDAO(Context context) {
		super("ACTIVITYLOCATIONMIX", context);
	}

	public DataResult<ActivityLocationMix> retrieveByActivityTaskIdAndLocationId(long activityTaskId, long locationId) {
		// Both ids are bound as string arguments, not joined into the SQL.
		return doQueryBySQL("SELECT * FROM ACTIVITYLOCATIONMIX WHERE activityTaskId = ? AND locationId = ?",
				String.valueOf(activityTaskId), String.valueOf(locationId));
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		// Null means no ORDER BY clause, so rows come in the database's own order.
		return null;
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(ActivityLocationMix object) {
		// Used by the default delete, which removes the rows with this mix id.
		return new Criteria("mixId", object.getMixId());
	}

	@Override
	protected ActivityLocationMix readFromCursor(Cursor cursor) {
		ActivityLocationMix activityLocationMix = new ActivityLocationMix();
		activityLocationMix.setMixId(getLong(cursor, "mixId"));
		return activityLocationMix;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(ActivityLocationMix object, ContentValues contentValues) {
		throw new UnsupportedOperationException("item mixes come from sync");
	}
}
