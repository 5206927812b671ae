package com.cyvavik.umovandroid.service;

import android.content.Context;

/**
 * Texts by key: the string resource named by the key with '.' as '_', else the key itself.
 */
public class LanguageService {

	public static String getValue(Context context, String key) {
		// Example: key "menu.sync" looks up the string resource menu_sync. A missing resource
		// gives id 0.
		int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
		return id == 0 ? key : context.getString(id);
	}
}
