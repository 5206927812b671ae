/*
 * Gives the inherited create, read, update and delete calls for activity types, backed by their
 * DAO.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.ActivityTypeDAO;
import com.cyvavik.umovandroid.model.ActivityType;

public class ActivityTypeService extends CrudService<ActivityType> {

	public ActivityTypeService(Context context) {
		super(new ActivityTypeDAO(context));
	}
}
