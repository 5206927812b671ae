/*
 * Persists activity historical rows through the shared CRUD base and adds one step that reopens a
 * section: it takes the manager's current activity historical, drops the section's completion
 * marks and writes that row back.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.ActivityHistoricalDAO;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.Section;

public class ActivityHistoricalService extends CrudService<ActivityHistorical> {

	public ActivityHistoricalService(Context context) {
		super(new ActivityHistoricalDAO(context));
	}

	/**
	 * Drops the section and its completed item groups from the current activity historical.
	 */
	public void removeCompletedSectionFromActivityHistorical(Section section, TaskExecutionManager taskExecutionManager) {
		ActivityHistorical activityHistorical = taskExecutionManager.getCurrentActivityHistorical();
		activityHistorical.removeCompletedSectionId(section.getId());
		activityHistorical.removeCompletedItemGroups(section.getId());
		// Written back at once, so the stored row loses the same completion marks as the object in
		// memory.
		update(activityHistorical);
	}
}
