/*
 * Builds SQL over ITEM with bound arguments: sectionItems picks the section's item ids,
 * sectionItemsFilteredByItemsTask adds the task filter, and each public query appends its own
 * conditions. Arguments share one list in the order their ? marks appear, so each helper adds its
 * values as it adds their text, and later parts must append after earlier ones.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.ItemDAO;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.model.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Items of sections: a section's items are its SECTIONITEM rows, or the ITEMMIX rows of its mix when
 * it is linked by mix; filtered by the task's items, they keep the task's TASKITEM rows when the
 * task has any.
 */
public class ItemService extends CrudService<Item> {

	public ItemService(Context context) {
		super(new ItemDAO(context));
	}

	private static String sectionItems(Section section, List<String> args) {
		// The id bound here must match the subquery chosen on the next line: the mix id for
		// ITEMMIX, the section id for SECTIONITEM.
		args.add(String.valueOf(section.isTypeLinkItemsByMix() ? section.getMixId() : section.getId()));
		return section.isTypeLinkItemsByMix() ? "SELECT itemId FROM ITEMMIX WHERE mixId = ?" : "SELECT itemId FROM SECTIONITEM WHERE sectionId = ?";
	}

	private static String sectionItemsFilteredByItemsTask(Section section, Task task, List<String> args) {
		// The NOT EXISTS branch keeps all section items when the task lists none; otherwise only
		// the task's TASKITEM items stay. Example: with TASKITEM rows for items 3 and 5, a section
		// holding 3, 4 and 5 yields 3 and 5.
		String sql = "SELECT * FROM ITEM WHERE id IN (" + sectionItems(section, args) + ")"
				+ " AND (NOT EXISTS (SELECT 1 FROM TASKITEM WHERE taskId = ?) OR id IN (SELECT itemId FROM TASKITEM WHERE taskId = ?))";
		// Task id added twice, once for each taskId mark, after the section argument already in
		// the list.
		args.addAll(Arrays.asList(String.valueOf(task.getId()), String.valueOf(task.getId())));
		return sql;
	}

	private DataResult<Item> query(String sql, List<String> args) {
		// The list becomes the selection argument array in its current order.
		return getDAO().doQueryBySQL(sql, args.toArray(new String[0]));
	}

	public boolean thereAreNotItemsOnSection(Section section) {
		List<String> args = new ArrayList<String>();
		// Not filtered by task: true only when the section's item source matches no ITEM row.
		return query("SELECT * FROM ITEM WHERE id IN (" + sectionItems(section, args) + ")", args).getQueryResult().isEmpty();
	}

	public DataResult<Item> retrieveItemsFromSectionFilteredByItemsTaskForRunSectionValueExpressions(Section section, Task task, int offset, int limit) {
		List<String> args = new ArrayList<String>();
		// LIMIT comes before OFFSET, so limit is added first; ordering by id keeps pages stable,
		// e.g. offset 20 and limit 10 give the 21st to 30th items.
		String sql = sectionItemsFilteredByItemsTask(section, task, args) + " ORDER BY id LIMIT ? OFFSET ?";
		args.addAll(Arrays.asList(String.valueOf(limit), String.valueOf(offset)));
		return query(sql, args);
	}

	/**
	 * CUSTOMRULES1: the items answered in the activity historical.
	 */
	public DataResult<Item> retrieveItemsForRunSectionValueExpressionsDarcyPacheco1(long activityHistoricalId) {
		// Any item with at least one answer row under the historical, whatever its section.
		return getDAO().doQueryBySQL("SELECT * FROM ITEM WHERE id IN (SELECT itemId FROM FIELDHISTORICAL WHERE activityHistoricalId = ?) ORDER BY id",
				String.valueOf(activityHistoricalId));
	}

	/**
	 * CUSTOMRULES2: the task's items.
	 */
	public DataResult<Item> retrieveItemsForRunSectionValueExpressionsDarcyPacheco2(long taskId) {
		// Only the task's listed items; with no TASKITEM rows the result is empty, unlike the
		// filtered section queries.
		return getDAO().doQueryBySQL("SELECT * FROM ITEM WHERE id IN (SELECT itemId FROM TASKITEM WHERE taskId = ?) ORDER BY id", String.valueOf(taskId));
	}

	/**
	 * Mandatory items of the section that lack an answer to one of the section's mandatory fields.
	 */
	public DataResult<Item> retrieveMandatoryItemsAndIncompleteItemsFromSectionFilteredByItemsTask(Section section, Task task, TaskExecutionManager taskExecutionManager) {
		List<String> args = new ArrayList<String>();
		// An item qualifies when it is mandatory and at least one field of the section that does
		// not accept null has no answer row for it in the current historical.
		String sql = sectionItemsFilteredByItemsTask(section, task, args) + " AND mandatory = 1 AND EXISTS (SELECT 1 FROM FIELD"
				+ " WHERE FIELD.sectionId = ? AND FIELD.acceptNull = 0 AND NOT EXISTS (SELECT 1 FROM FIELDHISTORICAL"
				+ " WHERE activityHistoricalId = ? AND FIELDHISTORICAL.sectionId = ? AND itemId = ITEM.id AND fieldId = FIELD.id))";
		String sectionId = String.valueOf(section.getId());
		// Order follows the marks: FIELD.sectionId, then activityHistoricalId, then
		// FIELDHISTORICAL.sectionId.
		args.addAll(Arrays.asList(sectionId, String.valueOf(taskExecutionManager.getCurrentActivityHistorical().getId()), sectionId));
		return query(sql, args);
	}

	/**
	 * Items of the section (of one item group, when given) with no answer in it yet.
	 */
	public DataResult<Item> retrieveItemsWithoutAnswersFromSectionFilteredByItemsTask(Section section, Task task, long activityHistoricalId, Long itemGroupId) {
		List<String> args = new ArrayList<String>();
		// An item with any answer row in this section counts as answered, even when some of its
		// fields have none.
		String sql = sectionItemsFilteredByItemsTask(section, task, args)
				+ " AND NOT EXISTS (SELECT 1 FROM FIELDHISTORICAL WHERE activityHistoricalId = ? AND sectionId = ? AND itemId = ITEM.id)";
		args.addAll(Arrays.asList(String.valueOf(activityHistoricalId), String.valueOf(section.getId())));
		// Null means all groups; a given id narrows the result to that item group.
		if (itemGroupId != null) {
			sql += " AND itemGroupId = ?";
			args.add(String.valueOf(itemGroupId));
		}
		return query(sql, args);
	}

	public boolean allItemsWereExecuted(Task task, Section section, TaskExecutionManager taskExecutionManager) {
		DataResult<Item> dataResult = retrieveItemsWithoutAnswersFromSectionFilteredByItemsTask(section, task,
				taskExecutionManager.getCurrentActivityHistorical().getId(), null);
		// A failed query gives false, so an error does not count as all items executed.
		return dataResult.isOk() && dataResult.getQueryResult().isEmpty();
	}
}
