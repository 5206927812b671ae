/*
 * Maps SECTION rows to Section objects, ordered for display by exhibitionOrder and then id, and
 * finds the sections of one activity task. The write hook throws, so this DAO only reads rows that
 * sync put there.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.Section;

/**
 * SECTION rows, which come from sync: the app only reads them.
 */
public class SectionDAO extends DAO<Section> {

	public SectionDAO(Context context) {
		super("SECTION", context);
	}

	public DataResult<Section> retrieveSectionsFromActivityId(long activityTaskId) {
		// Matches the activityTaskId column with "=", and Criteria binds the id as a string
		// argument.
		return retrieve(new Criteria("activityTaskId", activityTaskId));
	}

	@Override
	protected String[] getOrderByCollumnNames() {
		return new String[] { "exhibitionOrder", "id" };
	}

	@Override
	protected Criteria getDefaultCriteriaToCompare(Section object) {
		return new Criteria("id", object.getId());
	}

	@Override
	protected Section readFromCursor(Cursor cursor) {
		Section section = new Section();
		section.setId(getLong(cursor, "id"));
		section.setDescription(getString(cursor, "description"));
		section.setAlternativeId(getString(cursor, "alternativeId"));
		section.setExhibitionOrder(getInt(cursor, "exhibitionOrder"));
		// Unlike ITEM's mandatory flag, this column stays an integer, so values other than 0 and 1
		// reach Section unchanged. The same holds for typeLinkItems, modeExecuteItem,
		// itemCompletionMode and additionalItemsSearch.
		section.setMandatory(getInt(cursor, "mandatory"));
		section.setMixId(getLong(cursor, "mixId"));
		section.setTypeLinkItems(getInt(cursor, "typeLinkItems"));
		section.setAllowDuplicateItems(getInt(cursor, "allowDuplicateItems") == 1);
		section.setPreviousSectionId(getLong(cursor, "previousSectionId"));
		section.setMustExecuteAutomatically(getInt(cursor, "mustExecuteAutomatically") == 1);
		section.setHidden(getInt(cursor, "hidden") == 1);
		section.setConsultationSection(getInt(cursor, "consultationSection") == 1);
		section.setModeExecuteItem(getInt(cursor, "modeExecuteItem"));
		section.setItemCompletionMode(getInt(cursor, "itemCompletionMode"));
		section.setGoForwardAfterCompleted(getInt(cursor, "goForwardAfterCompleted") == 1);
		section.setActivityFinisher(getInt(cursor, "activityFinisher") == 1);
		section.setAdditionalItemsSearch(getInt(cursor, "additionalItemsSearch"));
		// The text is kept as it is, whereas FieldDAO turns its structuralFunction column into an
		// enum. The schema default here is the empty string.
		section.setStructuralFunction(getString(cursor, "structuralFunction"));
		return section;
	}

	@Override
	protected void setContentValuesToCreateOrUpdate(Section object, ContentValues contentValues) {
		throw new UnsupportedOperationException("sections come from sync");
	}
}
