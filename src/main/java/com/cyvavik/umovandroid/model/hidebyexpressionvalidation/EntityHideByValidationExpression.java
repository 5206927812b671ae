/*
 * Holds one process-wide section reference that show-validation code can set and read back later;
 * a new set replaces the earlier section, and the holder is created on first request.
 */
package com.cyvavik.umovandroid.model.hidebyexpressionvalidation;

import com.cyvavik.umovandroid.model.Section;

/**
 * The last section a show-validation expression hid.
 */
public class EntityHideByValidationExpression {
	private static EntityHideByValidationExpression instance;
	private Section sectionHiddenByValidationExpression;

	/**
	 * Synchronized so that two first callers cannot each create a separate holder.
	 */
	public static synchronized EntityHideByValidationExpression getInstance() {
		if (instance == null) {
			instance = new EntityHideByValidationExpression();
		}
		return instance;
	}

	public Section getSectionHiddenByValidationExpression() {
		return sectionHiddenByValidationExpression;
	}

	public void setSectionHiddenByValidationExpression(Section section) {
		this.sectionHiddenByValidationExpression = section;
	}
}
