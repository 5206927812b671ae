/*
 * Gives CRUD access to activity location mix rows, plus one lookup by activity task and location
 * that goes straight to the DAO.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.ActivityLocationMixDAO;
import com.cyvavik.umovandroid.model.ActivityLocationMix;
import com.cyvavik.umovandroid.model.DataResult;

public class ActivityLocationMixService extends CrudService<ActivityLocationMix> {

	public ActivityLocationMixService(Context context) {
		super(new ActivityLocationMixDAO(context));
	}

	public DataResult<ActivityLocationMix> retrieveByActivityTaskIdAndLocationId(long activityTaskId, long locationId) {
		// The cast holds because the constructor always passes an ActivityLocationMixDAO to the
		// base.
		return ((ActivityLocationMixDAO) getDAO()).retrieveByActivityTaskIdAndLocationId(activityTaskId, locationId);
	}
}
