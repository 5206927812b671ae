/*
 * Wraps the options a list data source produced together with the column names shown for them.
 * getElements turns each option into a SimpleModel, while toListableObject returns the options
 * themselves, including order values and external values.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.lib.vo.ListableObject;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a list data source gives: the options, and the names of the fields shown for each.
 */
public class ActivityListContent {
	private final ListableObject listableObject;
	private final List<String> fieldsNamesToShow;

	public ActivityListContent(ListableObject listableObject, List<String> fieldsNamesToShow) {
		this.listableObject = listableObject;
		this.fieldsNamesToShow = fieldsNamesToShow;
	}

	/**
	 * Builds a new list on each call, sized by the identifiers list, which ListableObject.add
	 * keeps the same length as the others.
	 */
	public List<SimpleModel> getElements() {
		List<SimpleModel> elements = new ArrayList<SimpleModel>();
		for (int i = 0; i < listableObject.getListIdentifiers().size(); i++) {
			elements.add(listableObject.get(i));
		}
		return elements;
	}

	public List<String> getFieldsNamesToShow() {
		return fieldsNamesToShow;
	}

	public ListableObject toListableObject() {
		return listableObject;
	}
}
