/*
 * Reads feature switches from the given SharedPreferences each time a getter is called, so a
 * changed setting shows on the next call without a new instance. Every getter looks up one boolean
 * key and defaults to false when the key is absent.
 */
package com.cyvavik.umovandroid.model;

import android.content.SharedPreferences;

/**
 * Features switched on or off in the app's settings; every one is off unless set.
 */
public class FeatureToggle {
	/**
	 * A null here fails only when a getter runs, with NullPointerException.
	 */
	private final SharedPreferences settings;

	public FeatureToggle(SharedPreferences settings) {
		this.settings = settings;
	}

	public boolean isDisableCounterFooterOnGridSectionField() {
		// A key stored with a non-boolean value makes getBoolean throw ClassCastException rather
		// than return false.
		return settings.getBoolean("disableCounterFooterOnGridSectionField", false);
	}

	public boolean isDisableValidationOfDeleteOrInsertSectionWithDependSection() {
		return settings.getBoolean("disableValidationOfDeleteOrInsertSectionWithDependSection", false);
	}

	public boolean isEnableCognexAsBarcodeReader() {
		return settings.getBoolean("enableCognexAsBarcodeReader", false);
	}

	public boolean isEnableDarcyPachecoRules() {
		return settings.getBoolean("enableDarcyPachecoRules", false);
	}

	public boolean isEnableLaRepublicaInterface() {
		return settings.getBoolean("enableLaRepublicaInterface", false);
	}

	public boolean isEnableScanditAsBarcodeReader() {
		return settings.getBoolean("enableScanditAsBarcodeReader", false);
	}

	public boolean isEnableWorkingJourney() {
		return settings.getBoolean("enableWorkingJourney", false);
	}
}
