package com.cyvavik.umovandroid.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.expressions.operand.ExpressionValue;
import com.cyvavik.umovandroid.lib.expressions.operand.field.FieldManipulationException;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;
import com.cyvavik.umovandroid.listdatasource.CustomEntityListDataSource;
import com.cyvavik.umovandroid.listdatasource.ListDataSource;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.model.ValueChangedType;

import java.util.List;

/**
 * A list field of the fields screen: its layout, its data source, and what changed its value (the
 * fields screen saves the answers that were changed).
 */
public abstract class TTList {
	protected final Field sectionField;
	protected Context context;
	protected final TaskExecutionManager manager;
	protected final LayoutInflater inflater;
	protected boolean dataReady;
	private final int layout;
	private final ListDataSource dataSource;
	/**
	 * There is one per component and it is never replaced; this class only ever sets its flags to
	 * true.
	 */
	private final ValueChangedType valueChangedType = new ValueChangedType();
	/**
	 * Starts empty; FieldsActivity saves it along with the answer.
	 */
	private String lastValueSettedByValueExpressions = "";
	private View componentView;

	public TTList(Field sectionField, int layout, Context context, TaskExecutionManager manager) {
		this.sectionField = sectionField;
		this.layout = layout;
		this.context = context;
		this.manager = manager;
		this.inflater = LayoutInflater.from(context);
		// Built once per component; refreshContent forces it to reload its buffered data.
		this.dataSource = new CustomEntityListDataSource(context, sectionField);
	}

	public abstract View createView(Activity activity, boolean firstTime);

	public abstract List<SimpleModel> getAnswerListValue();

	public abstract String getFormattedListElementsWithAnswer();

	public abstract void setAnswer(String structuralRole, String description, List<SimpleModel> list) throws FieldManipulationException;

	public abstract void setExpressionValueForEachFieldType(ExpressionValue expressionValue) throws FieldManipulationException;

	public abstract boolean isMediaType();

	public abstract String getAnswer();

	public abstract String getAnswerExternalValue();

	public abstract void setAnswer(String answer);

	/**
	 * Inflates the field's layout and shows its description.
	 */
	public View createView(Activity activity) {
		// Inflated with no parent, so the caller adds the view to its container, as FieldsActivity
		// does.
		componentView = LayoutInflater.from(activity).inflate(layout, null);
		((TextView) componentView.findViewById(R.id.fieldDescription)).setText(sectionField.getDescription());
		return componentView;
	}

	public ListDataSource getDataSource() {
		return dataSource;
	}

	public String getLastValueSettedByValueExpressions() {
		return lastValueSettedByValueExpressions;
	}

	public Field getSectionField() {
		return sectionField;
	}

	public ValueChangedType getValueChangedType() {
		return valueChangedType;
	}

	public boolean isComponentViewCreated() {
		return componentView != null;
	}

	/**
	 * Records a change of the value, by the user or else by an expression.
	 */
	public void notifyValueChanged(boolean byUser) {
		// notifyValueChanged(true) has the same effect as notifyValueChangedByUser.
		if (byUser) {
			valueChangedType.setValueChangedByUser(true);
		} else {
			valueChangedType.setValueChangedByExpressionValue(true);
		}
	}

	public void notifyValueChangedByUser() {
		valueChangedType.setValueChangedByUser(true);
	}

	/**
	 * Reloads the options from the data source.
	 */
	public void refreshContent() {
		dataSource.forceRefreshBufferedData();
	}

	protected void setFocus(View view, boolean firstTime) {
		// Only the component created with firstTime true asks for focus.
		if (firstTime) {
			view.requestFocus();
		}
	}

	public void setLastValueSettedByValueExpressions(String lastValueSettedByValueExpressions) {
		this.lastValueSettedByValueExpressions = lastValueSettedByValueExpressions;
		// Any call, even with the same value, counts as a change by an expression, so
		// FieldsActivity saves this list.
		notifyValueChanged(false);
	}
}
