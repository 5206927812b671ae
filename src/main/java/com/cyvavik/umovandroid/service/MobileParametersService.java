/*
 * Builds a new MobileParameters on each call from one integer setting, which is 0 when the setting
 * was never saved.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyvavik.umovandroid.model.MobileParameters;

/**
 * The mobile parameters, kept in the app's settings.
 */
public class MobileParametersService {
	private final Context context;

	public MobileParametersService(Context context) {
		this.context = context;
	}

	public MobileParameters getMobileParameters() {
		return new MobileParameters(PreferenceManager.getDefaultSharedPreferences(context).getInt("additionalSearchTypeByItems", 0));
	}
}
