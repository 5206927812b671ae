/*
 * Maps CUSTOMFIELD rows to CustomField objects and back, ordered by id and matched on id. The
 * entity type is stored as an integer identifier and the structural function as a string
 * identifier; parseByIdentifier turns each back into its type.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.lib.type.CustomFieldEntityType;
import com.cyvavik.umovandroid.lib.type.CustomFieldStructuralFunctionType;
import com.cyvavik.umovandroid.lib.vo.CustomField;

public class CustomFieldDAO extends DAO<CustomField> {

	public CustomFieldDAO(Context context) {
		super("CUSTOMFIELD", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(CustomField object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected CustomField readFromCursor(Cursor cursor) {
		CustomField customField = new CustomField();
		customField.setId(getLong(cursor, "id"));
		customField.setDescription(getString(cursor, "description"));
		customField.setEntityType(CustomFieldEntityType.parseByIdentifier(getInt(cursor, "entityType")));
		customField.setStructuralFunction(CustomFieldStructuralFunctionType.parseByIdentifier(getString(cursor, "structuralFunction")));
		customField.setCustomEntityId(getLong(cursor, "customEntityId"));
		return customField;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(CustomField object, ContentValues contentValues) {
		// The id is written explicitly, so create inserts with the caller's id instead of one the
		// database assigns.
		contentValues.put("id", object.getId());
		contentValues.put("description", object.getDescription());
		// Both types must be set; a null one throws here, and create or update report it as not
		// ok.
		contentValues.put("entityType", object.getEntityType().getIdentifier());
		contentValues.put("structuralFunction", object.getStructuralFunction().getIdentifier());
		contentValues.put("customEntityId", object.getCustomEntityId());
	}
}
