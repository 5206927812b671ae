package com.cyvavik.umovandroid.lib.expressions.operand;

import com.cyvavik.umovandroid.lib.vo.SimpleModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A value an expression gives to a field: plain text, or a JSON list of options.
 */
public class ExpressionValue {
	private final String value;

	public ExpressionValue(String value) {
		this.value = value;
	}

	/**
	 * A JSON list gives its options; any other text is one option with that text as its code.
	 */
	public List<SimpleModel> toList() throws JSONException {
		List<SimpleModel> list = new ArrayList<SimpleModel>();
		// Leading whitespace is ignored when detecting a list. Text that starts with "[" but is
		// not a valid array throws JSONException. value must not be null.
		if (value.trim().startsWith("[")) {
			JSONArray jsonArray = new JSONArray(value);
			for (int i = 0; i < jsonArray.length(); i++) {
				SimpleModel simpleModel = new SimpleModel();
				simpleModel.fromJsonObject(jsonArray.getJSONObject(i));
				list.add(simpleModel);
			}
		} else {
			list.add(new SimpleModel(value, "", ""));
		}
		return list;
	}

	/**
	 * Always returns a JSON array, so plain text becomes a one-element array.
	 */
	public String toJsonString() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (SimpleModel simpleModel : toList()) {
			jsonArray.put(simpleModel.toJsonObject());
		}
		return jsonArray.toString();
	}
}
