/*
 * Describes one editable location field: label, length limit, display flags, an optional list of
 * allowed values, and the current value with its description. The value can be set directly or by
 * picking a position in the values list, and fields sort by exhibition index.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;
import java.util.List;

public class LocationField implements Comparable<LocationField>, Serializable {

	private static final long serialVersionUID = 1L;

	private int fieldId;

	private String label = "";

	private int maxLength;

	private List<LocationFieldValue> valuesList;

	private String value = "";

	private String valueDescription = "";

	private boolean mandatory;

	private boolean showOnView;

	private boolean showOnEdit;

	private int exhibitionIndex = 0;

	private boolean numeric = false;

	public int getExhibitionIndex() {
		return this.exhibitionIndex;
	}

	public int getFieldId() {
		return this.fieldId;
	}

	public String getLabel() {
		return this.label;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public String getValue() {
		return this.value;
	}

	public String getValueDescription() {
		return this.valueDescription;
	}

	/**
	 * Linear search for the first entry whose value id equals the current value. Ids "A", "B", "C"
	 * with value "B" give 1; with no list or no match the result is 0, the same as a match on the
	 * first entry. A null value id in the list throws NullPointerException.
	 */
	public int getValueSelectedIndex() {
		int result = 0;

		if (this.valuesList != null) {
			for (int i = 0; i < this.valuesList.size(); i++) {
				if (this.valuesList.get(i).getValueId().equals(this.value)) {
					result = i;
					break;
				}
			}

		}

		return result;
	}

	public List<LocationFieldValue> getValuesList() {
		return this.valuesList;
	}

	public boolean isMandatory() {
		return this.mandatory;
	}

	public boolean isNumeric() {
		return this.numeric;
	}

	public boolean isShowOnEdit() {
		return this.showOnEdit;
	}

	public boolean isShowOnView() {
		return this.showOnView;
	}

	public void setExhibitionIndex(final int exhibitionIndex) {
		this.exhibitionIndex = exhibitionIndex;
	}

	public void setFieldId(final int field) {
		this.fieldId = field;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}

	public void setMaxLength(final int maxLength) {
		this.maxLength = maxLength;
	}

	public void setNumeric(final boolean numeric) {
		this.numeric = numeric;
	}

	public void setShowOnEdit(final boolean showOnEdit) {
		this.showOnEdit = showOnEdit;
	}

	public void setShowOnView(final boolean showOnView) {
		this.showOnView = showOnView;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public void setValueDescription(final String valueDescription) {
		this.valueDescription = valueDescription;
	}

	/**
	 * An index below the list size copies that entry's id and description. Otherwise only value is
	 * reset to empty, and valueDescription keeps its old text. Only the upper bound is checked, so
	 * a negative index reaches get, which throws IndexOutOfBoundsException.
	 */
	public void setValueSelectedIndex(final int valueIndex) {
		if (this.valuesList != null && valueIndex < this.valuesList.size()) {
			this.value = this.valuesList.get(valueIndex).getValueId();
			this.valueDescription = this.valuesList.get(valueIndex).getValueDescription();
		} else {
			this.value = "";
		}
	}

	public void setValuesList(final List<LocationFieldValue> valuesList) {
		this.valuesList = valuesList;
	}

	/**
	 * Orders ascending by exhibition index; fields with equal indexes compare as 0, so their
	 * relative order is left to the sort in use.
	 */
	@Override
	public int compareTo(final LocationField another) {

		int result = 0;

		if (this.getExhibitionIndex() < another.getExhibitionIndex()) {
			result = -1;
		} else if (this.getExhibitionIndex() > another.getExhibitionIndex()) {
			result = 1;
		} else {
			result = 0;
		}

		return result;
	}

}
