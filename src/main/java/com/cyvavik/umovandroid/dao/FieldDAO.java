/*
 * Maps FIELD rows to Field objects, listing them by orderIndex with id breaking ties, and refuses
 * every write. Each flag column is stored as an integer and turned into a boolean by comparing it
 * with 1, so any value other than 1 reads as false.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.type.FieldStructuralFunctionsType;

/**
 * FIELD rows, which come from sync: the app only reads them.
 */
public class FieldDAO extends DAO<Field> {

	public FieldDAO(Context context) {
		super("FIELD", context);
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		// Two fields with the same orderIndex fall back to id order, so their order stays the same
		// between queries.
		return new String[] { "orderIndex", "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(Field object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected Field readFromCursor(Cursor cursor) {
		// The schema defaults editable and acceptNull to 1, so a row synced without those columns
		// reads both as true.
		Field field = new Field(false, getString(cursor, "description"), getInt(cursor, "editable") == 1, 0, getString(cursor, "fieldType"),
				getInt(cursor, "acceptNull") == 1);
		field.setId(getLong(cursor, "id"));
		field.setSectionId(getLong(cursor, "sectionId"));
		field.setListData(getString(cursor, "listData"));
		field.setOrderIndex(getInt(cursor, "orderIndex"));
		// Enum.valueOf throws IllegalArgumentException when the stored text names no constant, and
		// NullPointerException on null. The column's schema default is
		// WITHOUT_STRUCTURAL_FUNCTION.
		field.setStructuralFunction(FieldStructuralFunctionsType.valueOf(getString(cursor, "structuralFunction")));
		field.setDatasetColumnOrderOnListField(getInt(cursor, "datasetColumnOrderOnListField"));
		field.setShuffleListField(getInt(cursor, "shuffleListField") == 1);
		field.setShowNoneOfPreviousOption(getInt(cursor, "showNoneOfPreviousOption") == 1);
		field.setShowCheckIconOnNotEditableMultipleList(getInt(cursor, "showCheckIconOnNotEditableMultipleList") == 1);
		return field;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(Field object, ContentValues contentValues) {
		// Any create or update of a Field through this DAO ends here with an exception.
		throw new UnsupportedOperationException("fields come from sync");
	}
}
