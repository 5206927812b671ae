/*
 * Records how a value was last changed, as two independent flags: by the user and by an expression
 * value. Nothing makes them exclusive, so both can be true at once.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;

public class ValueChangedType implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both flags default to false, meaning no change has been recorded.
	 */
	private boolean valueChangedByUser;
	private boolean valueChangedByExpressionValue;

	public boolean isValueChangedByExpressionValue() {
		return valueChangedByExpressionValue;
	}

	public boolean isValueChangedByUser() {
		return valueChangedByUser;
	}

	public void setValueChangedByExpressionValue(
			boolean valueChangedByExpressionValue) {
		this.valueChangedByExpressionValue = valueChangedByExpressionValue;
	}

	public void setValueChangedByUser(boolean valueChangedByUser) {
		this.valueChangedByUser = valueChangedByUser;
	}
}
