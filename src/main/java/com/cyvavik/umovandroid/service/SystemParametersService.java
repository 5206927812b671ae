/*
 * Reads both parameters from the default shared preferences into a new object on each call.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvavik.umovandroid.model.SystemParameters;

/**
 * The system parameters, kept in the app's settings.
 */
public class SystemParametersService {
	private final Context context;

	public SystemParametersService(Context context) {
		this.context = context;
	}

	public SystemParameters getSystemParameters() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// 0 is returned for either id when it was never saved.
		return new SystemParameters(settings.getLong("defaultItemId", 0), settings.getLong("agentId", 0));
	}
}
