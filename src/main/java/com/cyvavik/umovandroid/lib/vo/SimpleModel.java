/*
 * Carries one list option as three strings and converts it to and from a JSON object with the keys
 * alternativeId, description and objectId. Fields default to empty strings, but the three-argument
 * constructor and the setters store whatever is passed, null included.
 */
package com.cyvavik.umovandroid.lib.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chosen option of a list: its code (alternative id), description and object id.
 */
public class SimpleModel {
	private String alternativeId = "";
	private String description = "";
	private String objectId = "";

	public SimpleModel() {
	}

	public SimpleModel(String alternativeId, String description, String objectId) {
		this.alternativeId = alternativeId;
		this.description = description;
		this.objectId = objectId;
	}

	/**
	 * optString returns an empty string for a missing key, so JSON lacking a key clears that field
	 * instead of keeping its earlier value.
	 */
	public void fromJsonObject(JSONObject jsonObject) {
		alternativeId = jsonObject.optString("alternativeId");
		description = jsonObject.optString("description");
		objectId = jsonObject.optString("objectId");
	}

	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("alternativeId", alternativeId);
			jsonObject.put("description", description);
			jsonObject.put("objectId", objectId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return jsonObject;
	}

	public String getAlternativeId() {
		return alternativeId;
	}

	public String getDescription() {
		return description;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setAlternativeId(String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
