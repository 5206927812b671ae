package com.cyvavik.umovandroid.db;

/**
 * One WHERE condition, "column operator ?", with its value passed as an argument.
 */
public class Criteria {
	private final String column;
	private final String operator;
	private final Object value;

	public Criteria(String column, Object value) {
		this(column, "=", value);
	}

	public Criteria(String column, String operator, Object value) {
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	public String getWhereClause() {
		// The column and operator go into the SQL as given; only the value is bound as an
		// argument.
		return column + " " + operator + " ?";
	}

	public String[] getWhereArgs() {
		// String.valueOf turns a null value into the text "null", not SQL NULL.
		return new String[] { String.valueOf(value) };
	}
}
