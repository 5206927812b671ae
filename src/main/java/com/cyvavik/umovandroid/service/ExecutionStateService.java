/*
 * Stores or clears three longs in the default shared preferences under fixed keys; the order of
 * the key array, section then subgroup then item, ties each argument to its key.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The section, subgroup and item left incomplete on the fields screen, kept in the app's settings.
 */
public class ExecutionStateService {
	private static final String[] KEYS = { "incompleteSectionId", "incompleteSubgroupId", "incompleteItemId" };
	private final SharedPreferences settings;

	public ExecutionStateService(Context context) {
		settings = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setIncompleteSectionSubgroupAndItemInformation(long sectionId, long subgroupId, long itemId) {
		// One editor and one apply write all three values together, with the disk write done
		// asynchronously.
		settings.edit().putLong(KEYS[0], sectionId).putLong(KEYS[1], subgroupId).putLong(KEYS[2], itemId).apply();
	}

	public void clearIncompleteSectionSubgroupAndItemInformation() {
		// Removes the keys rather than zeroing them, so a later getLong returns the caller's
		// default instead of an old id.
		settings.edit().remove(KEYS[0]).remove(KEYS[1]).remove(KEYS[2]).apply();
	}
}
