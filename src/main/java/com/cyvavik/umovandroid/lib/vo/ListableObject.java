/*
 * Keeps a list's options as five parallel lists that add fills together, so one index names the
 * same option in every list. get rebuilds one option as a SimpleModel from three of those lists.
 * The getters hand out the live lists, so a caller that adds or removes through only one of them
 * breaks the index alignment.
 */
package com.cyvavik.umovandroid.lib.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a list as parallel lists: one index per option across all of them.
 */
public class ListableObject {
	private final List<String> listIdentifiers = new ArrayList<String>();
	private final List<String> listValues = new ArrayList<String>();
	private final List<String> listObjectIds = new ArrayList<String>();
	private final List<String> orderColumnValues = new ArrayList<String>();
	private final List<List<String>> externalValuesList = new ArrayList<List<String>>();

	/**
	 * Appends to all five lists, keeping their sizes equal. The externalValues reference is stored
	 * as passed, one list per option.
	 */
	public void add(String identifier, String value, String objectId, String orderColumnValue, List<String> externalValues) {
		listIdentifiers.add(identifier);
		listValues.add(value);
		listObjectIds.add(objectId);
		orderColumnValues.add(orderColumnValue);
		externalValuesList.add(externalValues);
	}

	/**
	 * Throws IndexOutOfBoundsException when index is outside 0 to size-1. The order value and
	 * external values are not part of the result.
	 */
	public SimpleModel get(int index) {
		return new SimpleModel(listIdentifiers.get(index), listValues.get(index), listObjectIds.get(index));
	}

	public List<List<String>> getExternalValuesList() {
		return externalValuesList;
	}

	public List<String> getListIdentifiers() {
		return listIdentifiers;
	}

	public List<String> getListObjectIds() {
		return listObjectIds;
	}

	public List<String> getListValues() {
		return listValues;
	}

	public List<String> getOrderColumnValues() {
		return orderColumnValues;
	}
}
