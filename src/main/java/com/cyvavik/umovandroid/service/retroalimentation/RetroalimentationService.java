/*
 * Rules are read from RETROALIMENTATION by activity task and moment; for each, the answer comes
 * from the manager's in-memory map, not from the table, so an answer must be in that map to count.
 * A rollback row is written before the value changes, and RetroalimentationRollbackService later
 * reads those rows by activity historical and rule section to undo them. The
 * running-from-expressions flag must be set before executeRetroalimentations, since it picks the
 * item.
 */
package com.cyvavik.umovandroid.service.retroalimentation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.dao.CustomFieldValueDAO;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.vo.CustomFieldValue;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ActivityTask;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.service.FieldHistoricalService;

import java.util.List;
import java.util.Map;

/**
 * Feeds answers back into the data: each RETROALIMENTATION rule of the activity task for a moment
 * copies an answer of the current item into a custom field value of that item, keeping the previous
 * value in RETROALIMENTATIONROLLBACK so that cancelling the section can put it back.
 */
public class RetroalimentationService {
	private final Context context;
	/**
	 * False by default, so the section's default item is used until a caller sets it.
	 */
	private boolean runningFromSectionValueExpressions;

	public RetroalimentationService(Context context) {
		this.context = context;
	}

	public void setRunningFromSectionValueExpressions(boolean runningFromSectionValueExpressions) {
		this.runningFromSectionValueExpressions = runningFromSectionValueExpressions;
	}

	/**
	 * The current item is the item for expression while running from section value expressions,
	 * else the current section's default item.
	 */
	public void executeRetroalimentations(ActivityTask activityTask, ActivityHistorical activityHistorical, int moment, TaskExecutionManager taskExecutionManager) {
		Item item = runningFromSectionValueExpressions ? taskExecutionManager.getCurrentItemForExpression() : taskExecutionManager.getCurrentSection().getDefaultItem();
		CustomFieldValueDAO customFieldValueDao = new CustomFieldValueDAO(context);
		try (Cursor rule = DataBaseManager.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT sectionId, fieldId, customFieldId FROM RETROALIMENTATION WHERE activityTaskId = ? AND moment = ?",
				new String[] { String.valueOf(activityTask.getId()), String.valueOf(moment) })) {
			while (rule.moveToNext()) {
				// Each rule names its own section, which may differ from the current one; the
				// answer is looked up in that section's map.
				Map<String, Map<Long, FieldHistorical>> answers = FieldHistoricalService.retrieveCurrentFieldHistoricalsFromSection(rule.getLong(0), taskExecutionManager);
				// Keyed by the item's id and grouping duplicate, so the rule reads the answer of
				// that exact duplicate.
				Map<Long, FieldHistorical> itemAnswers = answers == null ? null
						: answers.get(FieldHistoricalService.getKeyForItemIdAndGroupingDuplicateItemId(item.getId(), item.getGroupingDuplicateItemId()));
				FieldHistorical answer = itemAnswers == null ? null : itemAnswers.get(rule.getLong(1));
				// A rule whose field has no answer for the item is skipped and leaves no rollback
				// row.
				if (answer == null) {
					continue;
				}
				CustomFieldValue value = new CustomFieldValue();
				value.setCustomFieldId(rule.getLong(2));
				value.setEntityId(item.getId());
				List<CustomFieldValue> previous = customFieldValueDao.retrieveByCustomFieldAndEntity(value.getCustomFieldId(), item.getId()).getQueryResult();
				ContentValues rollback = new ContentValues();
				rollback.put("activityHistoricalId", activityHistorical.getId());
				rollback.put("sectionId", rule.getLong(0));
				rollback.put("customFieldId", value.getCustomFieldId());
				rollback.put("entityId", item.getId());
				// Only the first existing value is kept as the previous one; null when the item
				// had none, which tells rollback to delete without recreating.
				rollback.put("previousValue", previous.isEmpty() ? null : previous.get(0).getInternalValue());
				// Inserted before the change, so each run of a rule, even a repeated one, gets its
				// own record, and rollback applies them newest first.
				DataBaseManager.getInstance(context).getWritableDatabase().insert("RETROALIMENTATIONROLLBACK", null, rollback);
				value.setInternalValue(answer.getValue());
				// Delete then create replaces any value for this custom field and item with the
				// answer's value.
				customFieldValueDao.delete(value);
				customFieldValueDao.create(value);
			}
		}
	}
}
