package com.cyvavik.umovandroid.lib.expressions;

import android.content.Context;
import android.database.Cursor;

import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.expressions.flow.ExpressionsFlow;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.service.FieldHistoricalService;

/**
 * Stand-in for the expression engine, which would outgrow all its callers: instead of evaluating
 * expressions it reads the EXPRESSION rows of a section by kind (VALUE, VALIDATION, SHOW), each with
 * the flow and message it gives. A VALUE row also saves its value as the answer of its field for
 * the current item for expression, or the current section's default item when none is set.
 */
public class ExpressionsController {
	public static final String VALUE = "VALUE";
	public static final String VALIDATION = "VALIDATION";
	public static final String SHOW = "SHOW";

	private final Context context;

	public ExpressionsController(Context context) {
		this.context = context;
	}

	public ExpressionsFlow executePreSectionValueExpressions(long sectionId, TaskExecutionManager taskExecutionManager) {
		return execute(sectionId, VALUE, taskExecutionManager);
	}

	public ExpressionsFlow executePreSectionValidationExpressions(long sectionId, TaskExecutionManager taskExecutionManager) {
		return execute(sectionId, VALIDATION, taskExecutionManager);
	}

	public ExpressionsFlow executeShowSectionsValidationExpressions(long sectionId, TaskExecutionManager taskExecutionManager) {
		return execute(sectionId, SHOW, taskExecutionManager);
	}

	private ExpressionsFlow execute(long sectionId, String kind, TaskExecutionManager taskExecutionManager) {
		// Starts at flow 1 with no message, so a section with no rows of this kind goes on. Since
		// merging keeps the higher flow, this is also the floor.
		ExpressionsFlow expressionsFlow = new ExpressionsFlow((byte) 1, "");
		// try-with-resources closes the cursor even when saving a value throws.
		try (Cursor cursor = DataBaseManager.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT fieldId, value, flow, message FROM EXPRESSION WHERE sectionId = ? AND kind = ? ORDER BY id",
				new String[] { String.valueOf(sectionId), kind })) {
			while (cursor.moveToNext()) {
				// Each VALUE row is saved before its flow is merged, so a later row that stops the
				// flow leaves earlier saves in place. Rows run by id, so a later row for the same
				// field overwrites an earlier one.
				if (VALUE.equals(kind)) {
					saveValue(sectionId, cursor.getLong(0), cursor.getString(1), taskExecutionManager);
				}
				// flow has to fit in a byte; the cast wraps values above 127 to negatives.
				expressionsFlow = ExpressionsFlow.mergeExpressionsFlow(expressionsFlow, new ExpressionsFlow((byte) cursor.getInt(2), cursor.getString(3)));
			}
		}
		return expressionsFlow;
	}

	private void saveValue(long sectionId, long fieldId, String value, TaskExecutionManager taskExecutionManager) {
		Item item = taskExecutionManager.getCurrentItemForExpression();
		if (item == null) {
			// Used when no item is set for expressions.
			item = taskExecutionManager.getCurrentSection().getDefaultItem();
		}
		FieldHistoricalService fieldHistoricalService = new FieldHistoricalService(context);
		FieldHistorical answer = fieldHistoricalService.getOrCreateAnswer(sectionId, item, fieldId, taskExecutionManager);
		answer.setValue(value);
		// Both columns get the same text, which records that an expression set this value.
		answer.setLastValueSettedByValueExpressions(value);
		fieldHistoricalService.save(answer, taskExecutionManager);
	}
}
