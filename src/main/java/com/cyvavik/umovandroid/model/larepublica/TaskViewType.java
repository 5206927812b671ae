package com.cyvavik.umovandroid.model.larepublica;

/**
 * How a task is shown, stored by an int identifier.
 */
public enum TaskViewType {

	UNKNOW(0);

	private final int identifier;

	TaskViewType(int pIdentifier) {
		this.identifier = pIdentifier;
	}

	/**
	 * UNKNOW is the only constant, so every identifier other than 0 also falls back to it.
	 */
	public static TaskViewType parseByIdentifier(int identifier) {
		for (TaskViewType type : values()) {
			if (type.getIdentifier() == identifier)
				return type;
		}
		return UNKNOW;
	}

	public int getIdentifier() {
		return identifier;
	}
}
