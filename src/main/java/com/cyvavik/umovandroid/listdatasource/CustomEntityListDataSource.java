/*
 * Builds the options of a list field from the records of one custom entity in the local database.
 * The constructor splits the field's listData into args, and getCustomEntityId reads the entity id
 * from the first of them. getData loads that entity's custom fields to name the shown columns,
 * then walks its records in id order. For each record it reads the internal value, the displayed
 * values and the order value, and each custom field value costs one extra query.
 */
package com.cyvavik.umovandroid.listdatasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvavik.umovandroid.dao.CustomFieldDAO;
import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.vo.CustomEntity;
import com.cyvavik.umovandroid.lib.vo.CustomField;
import com.cyvavik.umovandroid.lib.vo.ListableObject;
import com.cyvavik.umovandroid.model.ActivityListContent;
import com.cyvavik.umovandroid.model.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The options of a list field, read from the records of a custom entity. The field's listData is
 * "customEntityId;internal value field;display field ids separated by spaces;order column", where a
 * field id is "id", "alternativeId", "description" or the id of one of the entity's custom fields.
 */
public class CustomEntityListDataSource extends ListDataSource {
	private final Context context;

	public CustomEntityListDataSource(Context context, Field field) {
		this.context = context;
		Vector<String> args = new Vector<String>();
		if (!TextUtils.isEmpty(field.getListData())) {
			// A limit of -1 keeps trailing empty parts, so "12;;;" yields four args with an empty
			// order column instead of a single arg.
			args.addAll(Arrays.asList(field.getListData().split(";", -1)));
		}
		setArgs(args);
		// With fewer than four parts there is no order column.
		setOrderColumn(args.size() >= 4 ? args.get(3) : "");
		setListFieldId(field.getId());
	}

	@Override
	public long getCustomEntityId() {
		// The first part is trimmed before parsing. A non-numeric first part throws
		// NumberFormatException, and empty args give 0.
		return getArgs().isEmpty() ? 0 : Long.parseLong(((String) getArgs().get(0)).trim());
	}

	@Override
	public ActivityListContent getData() {
		ListableObject listableObject = new ListableObject();
		// Empty listData yields no options and no column names, and the database is never queried.
		if (getArgs().isEmpty()) {
			return new ActivityListContent(listableObject, new ArrayList<String>());
		}
		CustomEntity entity = new CustomEntity();
		// Custom fields are keyed by their id as text, the same form in which readValue receives
		// field ids.
		for (CustomField customField : new CustomFieldDAO(context).retrieve(new Criteria("customEntityId", getCustomEntityId())).getQueryResult()) {
			entity.getCustomFields().put(String.valueOf(customField.getId()), customField);
		}
		// When no internal value field is given, the record's alternativeId is used.
		String internalValueField = TextUtils.isEmpty(getInternalValueField()) ? "alternativeId" : getInternalValueField();
		SQLiteDatabase database = DataBaseManager.getInstance(context).getReadableDatabase();
		// The column order id, alternativeId, description is what the indexes 0, 1 and 2 in
		// readValue rely on. try-with-resources closes the cursor even when a read throws.
		try (Cursor cursor = database.rawQuery("SELECT id, alternativeId, description FROM CUSTOMENTITYRECORD WHERE customEntityId = ? ORDER BY id",
				new String[] { String.valueOf(getCustomEntityId()) })) {
			while (cursor.moveToNext()) {
				List<String> externalValues = new ArrayList<String>();
				for (String fieldId : getFieldsIdsToShow()) {
					externalValues.add(readValue(database, cursor, fieldId));
				}
				// The shown value is always the record's description and the object id is always
				// the record's id, whatever fields are chosen for display.
				listableObject.add(readValue(database, cursor, internalValueField), cursor.getString(2), cursor.getString(0),
						hasOrderColumn() ? readValue(database, cursor, getOrderColumn()) : "", externalValues);
			}
		}
		return new ActivityListContent(listableObject, getFieldsNamesToShow(context, entity));
	}

	/**
	 * Any field id other than the three column names is taken as a custom field id and looked up
	 * in CUSTOMFIELDVALUE for this record, giving "" when there is no row. For example, field id
	 * "42" on record 7 reads internalValue where customFieldId is 42 and entityId is 7.
	 */
	private static String readValue(SQLiteDatabase database, Cursor record, String fieldId) {
		switch (fieldId) {
			case "id":
				return record.getString(0);
			case "alternativeId":
				return record.getString(1);
			case "description":
				return record.getString(2);
			default:
				try (Cursor value = database.rawQuery("SELECT internalValue FROM CUSTOMFIELDVALUE WHERE customFieldId = ? AND entityId = ?",
						new String[] { fieldId, record.getString(0) })) {
					return value.moveToFirst() ? value.getString(0) : "";
				}
		}
	}
}
