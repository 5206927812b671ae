/*
 * Gives CRUD for work intervals plus a delete chosen by sequence.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.TimeWorkIntervalsDAO;
import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.TimeWorkIntervals;

public class TimeWorkIntervalsService extends CrudService<TimeWorkIntervals> {

	public TimeWorkIntervalsService(Context context) {
		super(new TimeWorkIntervalsDAO(context));
	}

	public DataResult<TimeWorkIntervals> deleteBySequence(int sequence) {
		// Only the sequence is given as the criterion; the date is not part of it.
		return getDAO().delete(new Criteria("sequence", sequence));
	}
}
