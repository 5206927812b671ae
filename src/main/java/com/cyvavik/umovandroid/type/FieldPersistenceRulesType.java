package com.cyvavik.umovandroid.type;

/**
 * Persistence rules of a field, stored on the field by their numeric type.
 */
public enum FieldPersistenceRulesType {
	/**
	 * The stored value is getType(), not the ordinal, so reordering constants keeps stored rules.
	 */
	PERSISTENCE_WITHOUT_MASK(1);

	private final int type;

	FieldPersistenceRulesType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
