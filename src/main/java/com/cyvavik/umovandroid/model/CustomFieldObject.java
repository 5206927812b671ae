package com.cyvavik.umovandroid.model;

/**
 * Base of the entities that custom fields can be attached to.
 */
public class CustomFieldObject extends BaseEntity {
	/**
	 * Adds no state of its own. Id and equality come from BaseEntity.
	 */
	private static final long serialVersionUID = 1L;
}
