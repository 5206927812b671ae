package com.cyvavik.umovandroid.lib.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An entity the server defines, with its custom fields by id.
 */
public class CustomEntity {
	/**
	 * LinkedHashMap keeps insertion order. The map itself is returned, so callers change it
	 * directly.
	 */
	private final Map<String, CustomField> customFields = new LinkedHashMap<String, CustomField>();

	public Map<String, CustomField> getCustomFields() {
		return customFields;
	}
}
