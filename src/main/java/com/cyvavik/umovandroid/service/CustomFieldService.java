/*
 * Reads custom field definitions; besides the inherited CRUD calls it runs one SQL filter on
 * entity type and structural function.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.CustomFieldDAO;
import com.cyvavik.umovandroid.lib.type.CustomFieldEntityType;
import com.cyvavik.umovandroid.lib.type.CustomFieldStructuralFunctionType;
import com.cyvavik.umovandroid.lib.vo.CustomField;
import com.cyvavik.umovandroid.model.DataResult;

public class CustomFieldService extends CrudService<CustomField> {

	public CustomFieldService(Context context) {
		super(new CustomFieldDAO(context));
	}

	/**
	 * The structural custom fields of the entity type whose function is the item mix.
	 */
	public DataResult<CustomField> retrieveStructuralAndStructuralItemMixFunction(CustomFieldEntityType entityType) {
		// Both values go in as bound arguments, the entity type as its identifier turned to a
		// string; ORDER BY id keeps the result order the same between calls.
		return getDAO().doQueryBySQL("SELECT * FROM CUSTOMFIELD WHERE entityType = ? AND structuralFunction = ? ORDER BY id",
				String.valueOf(entityType.getIdentifier()), CustomFieldStructuralFunctionType.ITEM_MIX.getIdentifier());
	}
}
