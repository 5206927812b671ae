/*
 * Undoes the retroalimentation writes recorded for one activity historical and section, then
 * deletes those records so that a second call finds nothing to restore.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvavik.umovandroid.dao.CustomFieldValueDAO;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.vo.CustomFieldValue;

/**
 * Puts back the custom field values that the retroalimentations of a section changed.
 */
public class RetroalimentationRollbackService {
	private final Context context;

	public RetroalimentationRollbackService(Context context) {
		this.context = context;
	}

	public void doRollbackOnCancelSection(long activityHistoricalId, long sectionId) {
		SQLiteDatabase database = DataBaseManager.getInstance(context).getWritableDatabase();
		String[] args = { String.valueOf(activityHistoricalId), String.valueOf(sectionId) };
		CustomFieldValueDAO customFieldValueDao = new CustomFieldValueDAO(context);
		try (Cursor rollback = database.rawQuery("SELECT customFieldId, entityId, previousValue FROM RETROALIMENTATIONROLLBACK"
				+ " WHERE activityHistoricalId = ? AND sectionId = ? ORDER BY id DESC", args)) {
			while (rollback.moveToNext()) {
				CustomFieldValue value = new CustomFieldValue();
				value.setCustomFieldId(rollback.getLong(0));
				value.setEntityId(rollback.getLong(1));
				// The current value is removed first; a null previousValue means no value existed
				// before, so nothing is recreated.
				customFieldValueDao.delete(value);
				if (!rollback.isNull(2)) {
					value.setInternalValue(rollback.getString(2));
					customFieldValueDao.create(value);
				}
			}
		}
		// Deleted after the loop has closed its cursor, so a later cancel does not replay these
		// records.
		database.delete("RETROALIMENTATIONROLLBACK", "activityHistoricalId = ? AND sectionId = ?", args);
	}
}
