/*
 * Maps ITEM rows to Item objects in id order. Items come from sync, so creating or updating one
 * through this DAO throws UnsupportedOperationException.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.Item;

/**
 * ITEM rows, which come from sync: the app only reads them.
 */
public class ItemDAO extends DAO<Item> {

	public ItemDAO(Context context) {
		super("ITEM", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(Item object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected Item readFromCursor(Cursor cursor) {
		Item item = new Item();
		item.setId(getLong(cursor, "id"));
		item.setDescription(getString(cursor, "description"));
		item.setAlternativeId(getString(cursor, "alternativeId"));
		item.setItemGroupId(getLong(cursor, "itemGroupId"));
		item.setMasterGroupId(getLong(cursor, "masterGroupId"));
		// Only a stored 1 makes an item mandatory. The schema default of 0 leaves it optional.
		item.setMandatory(getInt(cursor, "mandatory") == 1);
		return item;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(Item object, ContentValues contentValues) {
		throw new UnsupportedOperationException("items come from sync");
	}
}
