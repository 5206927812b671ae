package com.cyvavik.umovandroid.sync.extraction;

import java.util.List;

/**
 * One downloaded record: its fields in order, read one after another.
 */
public class RecordData {
	private final List<String> fields;
	/**
	 * Every read advances this, so reads must follow field order; reading past the last field
	 * throws IndexOutOfBoundsException.
	 */
	private int nextField;

	public RecordData(List<String> fields) {
		this.fields = fields;
	}

	public String getNextString() {
		return fields.get(nextField++);
	}

	public long getNextLong() {
		// Spaces are trimmed first, but an empty field still throws NumberFormatException.
		return Long.parseLong(getNextString().trim());
	}

	public int getNextInt() {
		return Integer.parseInt(getNextString().trim());
	}

	/**
	 * "1" is true; anything else is false.
	 */
	public boolean getNextBooleanAs1Or0() {
		return "1".equals(getNextString().trim());
	}
}
