package com.cyvavik.umovandroid.model.larepublica;

/**
 * How the activity tasks of a type are offered, stored by an int identifier.
 */
public enum ActivityTaskViewType {

	UNKNOW(0),
	LIST(1),
	POPUP(2);

	private final int identifier;

	ActivityTaskViewType(int pIdentifier) {
		this.identifier = pIdentifier;
	}

	/**
	 * The scan is linear, and any identifier not listed maps to UNKNOW instead of failing.
	 */
	public static ActivityTaskViewType parseByIdentifier(int identifier) {
		for (ActivityTaskViewType type : values()) {
			if (type.getIdentifier() == identifier)
				return type;
		}
		return UNKNOW;
	}

	public int getIdentifier() {
		return identifier;
	}
}
