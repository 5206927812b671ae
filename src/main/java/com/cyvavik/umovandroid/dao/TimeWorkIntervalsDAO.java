/*
 * Reads and writes TIMEWORKINTERVALS, the numbered hour ranges of each date. Rows are listed by
 * date, and by sequence within a date.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.TimeWorkIntervals;

public class TimeWorkIntervalsDAO extends DAO<TimeWorkIntervals> {

	public TimeWorkIntervalsDAO(Context context) {
		super("TIMEWORKINTERVALS", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		// The date column is text, so it sorts as a string; dates written as yyyy-MM-dd therefore
		// sort in calendar order.
		return new String[] { "date", "sequence" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(TimeWorkIntervals object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected TimeWorkIntervals readFromCursor(Cursor cursor) {
		TimeWorkIntervals intervals = new TimeWorkIntervals();
		intervals.setId(getLong(cursor, "id"));
		intervals.setDate(getString(cursor, "date"));
		intervals.setSequence(getInt(cursor, "sequence"));
		intervals.setInitialHour(getString(cursor, "initialHour"));
		intervals.setFinalHour(getString(cursor, "finalHour"));
		return intervals;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(TimeWorkIntervals object, ContentValues contentValues) {
		// The id is not put here, so an insert takes the next AUTOINCREMENT id and an update keeps
		// the existing one. The hours are stored as the text given.
		contentValues.put("date", object.getDate());
		contentValues.put("sequence", object.getSequence());
		contentValues.put("initialHour", object.getInitialHour());
		contentValues.put("finalHour", object.getFinalHour());
	}
}
