package com.cyvavik.umovandroid.lib.vo;

import com.cyvavik.umovandroid.model.BaseEntity;

/**
 * The value of a custom field for one entity (a location, a location type, a person, a record).
 */
public class CustomFieldValue extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private long customFieldId;
	private long entityId;
	/**
	 * The list source reads this value by customFieldId and entityId, and uses an empty string
	 * when no such row exists.
	 */
	private String internalValue = "";

	public long getCustomFieldId() {
		return customFieldId;
	}

	public long getEntityId() {
		return entityId;
	}

	public String getInternalValue() {
		return internalValue;
	}

	public void setCustomFieldId(long customFieldId) {
		this.customFieldId = customFieldId;
	}

	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}

	public void setInternalValue(String internalValue) {
		this.internalValue = internalValue;
	}
}
