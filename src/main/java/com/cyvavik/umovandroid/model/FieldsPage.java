/*
 * Groups the fields of one page number and orders pages by that number.
 */
package com.cyvavik.umovandroid.model;

import java.util.List;

public class FieldsPage implements Comparable {
	private int page;
	private List<Field> fields;

	public FieldsPage () {
		
	}

	@Override
	public int compareTo(Object another) {
		FieldsPage anotherFieldsPage = (FieldsPage) another;
		// Integer.compare avoids subtraction overflow; a non-FieldsPage argument throws
		// ClassCastException.
		return Integer.compare(this.page, anotherFieldsPage.page);
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
}
