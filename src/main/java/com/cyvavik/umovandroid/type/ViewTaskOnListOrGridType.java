package com.cyvavik.umovandroid.type;

/**
 * Whether an activity type shows its tasks as a list or a grid, stored by an int identifier.
 */
public enum ViewTaskOnListOrGridType {

	UNKNOW(0),
	LIST(1),
	GRID(2);

	private final int identifier;

	ViewTaskOnListOrGridType(int pIdentifier) {
		this.identifier = pIdentifier;
	}

	/**
	 * Identifiers that match nothing, for example 3, fall back to UNKNOW, the same as 0.
	 */
	public static ViewTaskOnListOrGridType parseByIdentifier(int identifier) {
		for (ViewTaskOnListOrGridType type : values()) {
			if (type.getIdentifier() == identifier)
				return type;
		}
		return UNKNOW;
	}

	public int getIdentifier() {
		return identifier;
	}
}
