/*
 * Gives each call a new FeatureToggle built over the default shared preferences.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyvavik.umovandroid.model.FeatureToggle;

public class FeatureToggleService {
	private final Context context;

	public FeatureToggleService(Context context) {
		this.context = context;
	}

	public FeatureToggle getFeatureToggle() {
		return new FeatureToggle(PreferenceManager.getDefaultSharedPreferences(context));
	}
}
