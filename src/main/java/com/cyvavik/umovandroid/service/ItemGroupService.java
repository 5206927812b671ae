/*
 * Recomputes which item groups of a section are complete for an activity historical: for each
 * group it asks ItemService for items still without answers, records completion on the activity
 * historical in memory, then writes that historical once.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ItemGroup;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.model.Task;

import java.util.Set;

public class ItemGroupService {
	private final Context context;

	public ItemGroupService(Context context) {
		this.context = context;
	}

	/**
	 * Marks each group complete in the section when every one of its items there has answers, and
	 * unmarks it otherwise.
	 */
	public void verifyItemGroupIsCompleted(Task task, ActivityHistorical activityHistorical, Section section, Set<ItemGroup> itemsGroups,
			TaskExecutionManager taskExecutionManager) {
		// One ItemService serves every group in the loop.
		ItemService itemService = new ItemService(context);
		for (ItemGroup itemGroup : itemsGroups) {
			// An empty result means every item of the group, among the task's items, has at least
			// one answer in this section.
			if (itemService.retrieveItemsWithoutAnswersFromSectionFilteredByItemsTask(section, task, activityHistorical.getId(), itemGroup.getId())
					.getQueryResult().isEmpty()) {
				activityHistorical.addCompletedItemGroup(section.getId(), itemGroup.getMasterGroupId(), itemGroup.getId());
			} else {
				activityHistorical.removeCompletedItemGroup(section.getId(), itemGroup.getMasterGroupId(), itemGroup.getId());
			}
		}
		// A single update after the loop; an empty set of groups still rewrites the row.
		new ActivityHistoricalService(context).update(activityHistorical);
	}
}
