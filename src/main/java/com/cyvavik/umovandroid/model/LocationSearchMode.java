/*
 * Two search modes, each carrying a fixed code string that getCode returns.
 */
package com.cyvavik.umovandroid.model;

public enum LocationSearchMode {

	ID_OR_DESCRIPTION("0"),

	ALL_FIELDS("1");

	private String code;

	private LocationSearchMode(final String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
