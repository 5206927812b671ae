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
		customField.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
		customField.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
		customField.setEntityType(CustomFieldEntityType.parseByIdentifier(cursor.getInt(cursor.getColumnIndexOrThrow("entityType"))));
		String structuralFunction = cursor.getString(cursor.getColumnIndexOrThrow("structuralFunction"));
		customField.setStructuralFunction(CustomFieldStructuralFunctionType.parseByIdentifier(structuralFunction == null ? "" : structuralFunction));
		customField.setCustomEntityId(cursor.getLong(cursor.getColumnIndexOrThrow("customEntityId")));
		return customField;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(CustomField object, ContentValues contentValues) {
		contentValues.put("id", object.getId());
		contentValues.put("description", object.getDescription());
		contentValues.put("entityType", object.getEntityType().getIdentifier());
		contentValues.put("structuralFunction", object.getStructuralFunction().getIdentifier());
		contentValues.put("customEntityId", object.getCustomEntityId());
	}
}
