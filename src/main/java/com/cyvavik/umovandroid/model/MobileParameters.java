package com.cyvavik.umovandroid.model;

/**
 * Parameters of the device's app: the code type an additional item search reads.
 */
public class MobileParameters {
	/**
	 * Fixed at construction, with no setter.
	 */
	private final int additionalSearchTypeByItems;

	public MobileParameters(int additionalSearchTypeByItems) {
		this.additionalSearchTypeByItems = additionalSearchTypeByItems;
	}

	public int getAdditionalSearchTypeByItems() {
		return additionalSearchTypeByItems;
	}
}
