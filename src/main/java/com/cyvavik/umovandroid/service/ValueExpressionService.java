/*
 * Answers whether the EXPRESSION table holds any row of the value kind for a section, counting
 * rows without loading them.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.database.DatabaseUtils;

import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.expressions.ExpressionsController;
import com.cyvavik.umovandroid.model.Section;

/**
 * Part of the expression engine's stand-in: whether a section has value expressions.
 */
public class ValueExpressionService {
	private final Context context;

	public ValueExpressionService(Context context) {
		this.context = context;
	}

	public boolean thereIsValueExpressionsForSection(Section section) {
		// queryNumEntries counts rows with the bound section id and kind; any count above 0 gives
		// true.
		return DatabaseUtils.queryNumEntries(DataBaseManager.getInstance(context).getReadableDatabase(), "EXPRESSION", "sectionId = ? AND kind = ?",
				new String[] { String.valueOf(section.getId()), ExpressionsController.VALUE }) > 0;
	}
}
