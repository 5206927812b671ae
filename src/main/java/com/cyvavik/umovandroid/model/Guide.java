/*
 * Entity holding only a description; toString returns it, so a Guide shows as its description
 * text, and as null when unset.
 */
package com.cyvavik.umovandroid.model;

public class Guide extends BaseEntity {

	private static final long serialVersionUID = 1L;
	 
	private String description;

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return this.getDescription();
	}

}
