/*
 * Stores the value of a custom field for one entity, one row per pair of customFieldId and
 * entityId. Lookup and delete use both keys.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.lib.vo.CustomFieldValue;
import com.cyvavik.umovandroid.model.DataResult;

public class CustomFieldValueDAO extends DAO<CustomFieldValue> {

	public CustomFieldValueDAO(Context context) {
		super("CUSTOMFIELDVALUE", context);
	}

	/**
	 * Returns the rows for the one pair; the list is empty when the entity has no value for that
	 * field.
	 */
	public DataResult<CustomFieldValue> retrieveByCustomFieldAndEntity(long customFieldId, long entityId) {
		return doQueryBySQL("SELECT * FROM CUSTOMFIELDVALUE WHERE customFieldId = ? AND entityId = ?",
				String.valueOf(customFieldId), String.valueOf(entityId));
	}

	@Override
	public DataResult<CustomFieldValue> delete(CustomFieldValue object) {
		// Deletes by both keys, so only this entity's value for the field is removed.
		return deleteWhere("customFieldId = ? AND entityId = ?", String.valueOf(object.getCustomFieldId()), String.valueOf(object.getEntityId()));
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return null;
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(CustomFieldValue object) {
		// Used by update: it matches on customFieldId alone, so every row of that custom field
		// gets the written values.
		return new Criteria("customFieldId", object.getCustomFieldId());
	}

	@Override
	protected CustomFieldValue readFromCursor(Cursor cursor) {
		CustomFieldValue customFieldValue = new CustomFieldValue();
		customFieldValue.setCustomFieldId(getLong(cursor, "customFieldId"));
		customFieldValue.setEntityId(getLong(cursor, "entityId"));
		// A null internal value reads as an empty string.
		customFieldValue.setInternalValue(getString(cursor, "internalValue"));
		return customFieldValue;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(CustomFieldValue object, ContentValues contentValues) {
		contentValues.put("customFieldId", object.getCustomFieldId());
		contentValues.put("entityId", object.getEntityId());
		contentValues.put("internalValue", object.getInternalValue());
	}
}
