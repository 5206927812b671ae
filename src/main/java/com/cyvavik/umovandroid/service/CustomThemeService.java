/*
 * Builds a new theme object on each call from the default shared preferences, so a changed setting
 * shows on the next call.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.theme.CustomTheme;

/**
 * The theme the app's settings give.
 */
public class CustomThemeService {
	private final Context context;

	public CustomThemeService(Context context) {
		this.context = context;
	}

	public CustomTheme getCustomTheme() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		CustomTheme customTheme = new CustomTheme();
		// Falls back to the app's components_primary colour resource when the setting was never
		// saved.
		customTheme.setComponentsPrimaryColor(settings.getInt("componentsPrimaryColor", ContextCompat.getColor(context, R.color.components_primary)));
		// Passing the new theme's own value as the default keeps its built-in icon group when no
		// setting exists.
		customTheme.setButtonsIconsGroup(settings.getInt("buttonsIconsGroup", customTheme.getButtonsIconsGroup()));
		return customTheme;
	}
}
