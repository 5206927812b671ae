/*
 * One selectable value for a location field: the owning field id, the value id that LocationField
 * matches against its current value, and the description shown for it.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;

public class LocationFieldValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private long fieldId;

	private String valueId = "";

	private String valueDescription = "";

	public long getFieldId() {
		return this.fieldId;
	}

	public String getValueDescription() {
		return this.valueDescription;
	}

	public String getValueId() {
		return this.valueId;
	}

	/**
	 * Takes an int and widens it into the long field.
	 */
	public void setFieldId(final int fieldId) {
		this.fieldId = fieldId;
	}

	public void setValueDescription(final String valueDescription) {
		this.valueDescription = valueDescription;
	}

	public void setValueId(final String valueId) {
		this.valueId = valueId;
	}

	/**
	 * Returns the description rather than the id, so text built from these objects shows
	 * descriptions.
	 */
	@Override
	public String toString() {
		return this.valueDescription;
	}

}
