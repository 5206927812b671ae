/*
 * Describes one field shown on a task: its id, label, value, default value and flags for
 * mandatory, editable and shown on the view. Fields order themselves by exhibitionIndex through
 * compareTo, so sorting a list of them gives display order.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;

public class TaskField implements Comparable<TaskField>, Serializable  {
	private static final long serialVersionUID = 1L;
	private int fieldId;
	private String label = "";
	private String value = "";
	/**
	 * Starts at 0, so fields that never get an index tie with each other in compareTo.
	 */
	private int exhibitionIndex = 0;
	private boolean mandatory;
	private boolean editable;
	private String defaultValue;
	private boolean showOnView;

	public String getDefaultValue() {
		return defaultValue;
	}

	public int getExhibitionIndex() {
		return exhibitionIndex;
	}

	public int getFieldId() {
		return fieldId;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public boolean isShowOnView() {
		return showOnView;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setExhibitionIndex(int exhibitionIndex) {
		this.exhibitionIndex = exhibitionIndex;
	}

	public void setFieldId(int fieldId) {
		this.fieldId = fieldId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public void setShowOnView(boolean showOnView) {
		this.showOnView = showOnView;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Ascending by exhibitionIndex: index 1 sorts before 3, and equal indexes return 0. A tie does
	 * not mean equals is true, since equals is not overridden. Collections.sort is stable, so tied
	 * fields keep their original list order.
	 */
	@Override
	public int compareTo(TaskField another) {
		if (this.getExhibitionIndex() < another.getExhibitionIndex()) {
			return -1;
		} else if (this.getExhibitionIndex() > another.getExhibitionIndex()) {
			return 1;
		} else {
			return 0;
		}
	}
}
