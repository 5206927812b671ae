/*
 * Reads and writes FIELDHISTORICAL, the saved answers. Each row ties a plain value and a JSON
 * value to an activity historical record, a section, a field and an item with its group ids.
 * Unlike the synced tables, these rows are created and updated through this DAO. It can also count
 * or delete the answers of one section within one activity historical record.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.FieldHistorical;

public class FieldHistoricalDAO extends DAO<FieldHistorical> {

	public FieldHistoricalDAO(Context context) {
		super("FIELDHISTORICAL", context);
	}

	/**
	 * The count comes from loading every matching row through doQueryBySQL and taking the list
	 * size, so the cost grows with the number of answers. Both ids are bound as string arguments.
	 */
	public int getRecordsCountBySectionAndActivityHistorical(long sectionId, long activityHistoricalId) {
		return doQueryBySQL("SELECT * FROM FIELDHISTORICAL WHERE sectionId = ? AND activityHistoricalId = ?",
				String.valueOf(sectionId), String.valueOf(activityHistoricalId)).getQueryResult().size();
	}

	public DataResult<FieldHistorical> deleteByActivityHistoricalAndSection(long activityHistoricalId, long sectionId) {
		// Deletes every answer of that section in that activity historical record. The arguments
		// follow the placeholder order: activity historical first, then section.
		return deleteWhere("activityHistoricalId = ? AND sectionId = ?", String.valueOf(activityHistoricalId), String.valueOf(sectionId));
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		// Ids come from AUTOINCREMENT and only grow, so id order is the order in which the rows
		// were inserted.
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(FieldHistorical object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected FieldHistorical readFromCursor(Cursor cursor) {
		FieldHistorical fieldHistorical = new FieldHistorical();
		fieldHistorical.setId(getLong(cursor, "id"));
		fieldHistorical.setActivityHistoricalId(getLong(cursor, "activityHistoricalId"));
		fieldHistorical.setSectionId(getLong(cursor, "sectionId"));
		fieldHistorical.setFieldId(getLong(cursor, "fieldId"));
		fieldHistorical.setItemId(getLong(cursor, "itemId"));
		fieldHistorical.setGroupingDuplicateItem(getLong(cursor, "groupingDuplicateItem"));
		fieldHistorical.setItemGroupId(getLong(cursor, "itemGroupId"));
		fieldHistorical.setMasterGroupId(getLong(cursor, "masterGroupId"));
		fieldHistorical.setValue(getString(cursor, "value"));
		fieldHistorical.setJsonValue(getString(cursor, "jsonValue"));
		// ExpressionsController.saveValue sets this and value to the same text, so the two differ
		// only after something else changes value.
		fieldHistorical.setLastValueSettedByValueExpressions(getString(cursor, "lastValueSettedByValueExpressions"));
		return fieldHistorical;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(FieldHistorical object, ContentValues contentValues) {
		// The id is never put here. On insert SQLite assigns the next AUTOINCREMENT id, and an
		// update leaves the existing one unchanged.
		contentValues.put("activityHistoricalId", object.getActivityHistoricalId());
		contentValues.put("sectionId", object.getSectionId());
		contentValues.put("fieldId", object.getFieldId());
		contentValues.put("itemId", object.getItemId());
		contentValues.put("groupingDuplicateItem", object.getGroupingDuplicateItem());
		contentValues.put("itemGroupId", object.getItemGroupId());
		contentValues.put("masterGroupId", object.getMasterGroupId());
		contentValues.put("value", object.getValue());
		contentValues.put("jsonValue", object.getJsonValue());
		contentValues.put("lastValueSettedByValueExpressions", object.getLastValueSettedByValueExpressions());
	}
}
