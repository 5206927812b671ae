/*
 * Keeps answer rows and the task execution manager's in-memory answer map in step. Writes go
 * through save, which stores the row first and only then puts it in the map; getOrCreateAnswer and
 * the item check read only the map, so an answer must be in that map for them to see it. Deleting
 * by section clears rows, while removeCurrentFieldHistoricalsFromSection clears the map, so a
 * caller that wants both gone must call both.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.FieldHistoricalDAO;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.Section;

import java.util.HashMap;
import java.util.Map;

/**
 * The answers of the running execution: their rows, and their copy in memory kept by section id,
 * then by item key ("itemId|groupingDuplicateItemId"), then by field id.
 */
public class FieldHistoricalService extends CrudService<FieldHistorical> {
	private final FieldHistoricalDAO fieldHistoricalDao;

	public FieldHistoricalService(Context context) {
		super(new FieldHistoricalDAO(context));
		// Kept typed so that the specific delete needs no cast on each call.
		fieldHistoricalDao = (FieldHistoricalDAO) getDAO();
	}

	public static String getKeyForItemIdAndGroupingDuplicateItemId(long itemId, long groupingDuplicateItemId) {
		// Example: item 12 with grouping duplicate 0 gives "12|0"; the separator keeps item 1 with
		// duplicate 23 apart from item 12 with duplicate 3.
		return itemId + "|" + groupingDuplicateItemId;
	}

	/**
	 * The section's answers by item key and field id, or null when the section has none.
	 */
	public static Map<String, Map<Long, FieldHistorical>> retrieveCurrentFieldHistoricalsFromSection(long sectionId, TaskExecutionManager taskExecutionManager) {
		return taskExecutionManager.getFieldHistoricalsBySection().get(sectionId);
	}

	public DataResult<FieldHistorical> deleteByActivityHistoricalAndSection(long activityHistoricalId, long sectionId) {
		return fieldHistoricalDao.deleteByActivityHistoricalAndSection(activityHistoricalId, sectionId);
	}

	public void removeCurrentFieldHistoricalsFromSection(Section section, TaskExecutionManager taskExecutionManager) {
		taskExecutionManager.getFieldHistoricalsBySection().remove(section.getId());
	}

	public boolean thereIsFieldHistoricalFromItemBySection(long sectionId, long itemId, TaskExecutionManager taskExecutionManager) {
		Map<String, Map<Long, FieldHistorical>> fieldHistoricals = retrieveCurrentFieldHistoricalsFromSection(sectionId, taskExecutionManager);
		if (fieldHistoricals != null) {
			for (String key : fieldHistoricals.keySet()) {
				// The trailing separator in the prefix stops item 1 from matching key "12|0"; an
				// answer under any grouping duplicate of the item counts.
				if (key.startsWith(itemId + "|")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The answer already given to the field for the item in the section, or a new one for it.
	 */
	public FieldHistorical getOrCreateAnswer(long sectionId, Item item, long fieldId, TaskExecutionManager taskExecutionManager) {
		Map<String, Map<Long, FieldHistorical>> fieldHistoricals = retrieveCurrentFieldHistoricalsFromSection(sectionId, taskExecutionManager);
		// Looks up by item id and grouping duplicate together, so each duplicate of an item has
		// its own answers.
		Map<Long, FieldHistorical> itemAnswers = fieldHistoricals == null ? null
				: fieldHistoricals.get(getKeyForItemIdAndGroupingDuplicateItemId(item.getId(), item.getGroupingDuplicateItemId()));
		if (itemAnswers != null && itemAnswers.containsKey(fieldId)) {
			// Returns the stored instance itself, so changes made to it show in the map even
			// before any save.
			return itemAnswers.get(fieldId);
		}
		// The new answer has id 0 and is in neither the map nor the table until save is called.
		FieldHistorical fieldHistorical = new FieldHistorical();
		fieldHistorical.setActivityHistoricalId(taskExecutionManager.getCurrentActivityHistorical().getId());
		fieldHistorical.setSectionId(sectionId);
		fieldHistorical.setFieldId(fieldId);
		fieldHistorical.setItemId(item.getId());
		fieldHistorical.setGroupingDuplicateItem(item.getGroupingDuplicateItemId());
		fieldHistorical.setItemGroupId(item.getItemGroupId());
		fieldHistorical.setMasterGroupId(item.getMasterGroupId());
		return fieldHistorical;
	}

	/**
	 * Stores an answer's row, then its copy in memory.
	 */
	public DataResult<FieldHistorical> save(FieldHistorical fieldHistorical, TaskExecutionManager taskExecutionManager) {
		// Id 0 marks an answer never stored, so it is inserted; any other id updates the existing
		// row.
		DataResult<FieldHistorical> dataResult = fieldHistorical.getId() == 0 ? create(fieldHistorical) : update(fieldHistorical);
		if (dataResult.isOk()) {
			// Only a successful write reaches the map, creating the section and item levels on
			// first use; a repeated field id replaces the earlier answer.
			taskExecutionManager.getFieldHistoricalsBySection().computeIfAbsent(fieldHistorical.getSectionId(), id -> new HashMap<>())
					.computeIfAbsent(getKeyForItemIdAndGroupingDuplicateItemId(fieldHistorical.getItemId(), fieldHistorical.getGroupingDuplicateItem()), key -> new HashMap<>())
					.put(fieldHistorical.getFieldId(), fieldHistorical);
		}
		return dataResult;
	}
}
