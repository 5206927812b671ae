/*
 * Holds one custom field definition as a stored entity: a description, the kind of entity it
 * attaches to, its structural function and, for fields of a custom entity's records, that entity's
 * id. The string and enum fields start at empty or UNKNOW values, so getters return non-null
 * results until a setter passes null. The id and equality come from BaseEntity.
 */
package com.cyvavik.umovandroid.lib.vo;

import com.cyvavik.umovandroid.lib.type.CustomFieldEntityType;
import com.cyvavik.umovandroid.lib.type.CustomFieldStructuralFunctionType;
import com.cyvavik.umovandroid.model.BaseEntity;

/**
 * A field the server adds to an entity type, or to the records of a custom entity.
 */
public class CustomField extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String description = "";
	private CustomFieldEntityType entityType = CustomFieldEntityType.UNKNOW;
	private CustomFieldStructuralFunctionType structuralFunction = CustomFieldStructuralFunctionType.UNKNOW;
	/**
	 * Zero until set. CustomEntityListDataSource gathers an entity's fields with a criteria on a
	 * column of this name.
	 */
	private long customEntityId;

	public long getCustomEntityId() {
		return customEntityId;
	}

	public String getDescription() {
		return description;
	}

	public CustomFieldEntityType getEntityType() {
		return entityType;
	}

	public CustomFieldStructuralFunctionType getStructuralFunction() {
		return structuralFunction;
	}

	public void setCustomEntityId(long customEntityId) {
		this.customEntityId = customEntityId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEntityType(CustomFieldEntityType entityType) {
		this.entityType = entityType;
	}

	public void setStructuralFunction(CustomFieldStructuralFunctionType structuralFunction) {
		this.structuralFunction = structuralFunction;
	}
}
