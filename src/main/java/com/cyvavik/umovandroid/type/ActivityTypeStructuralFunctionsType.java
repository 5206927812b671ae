/*
 * Maps stored string identifiers to structural functions. parseByIdentifier compares with equals,
 * so null or any string without a matching constant, such as "menu", yields UNKNOW.
 */
package com.cyvavik.umovandroid.type;

/**
 * Structural functions of an activity type, stored by their string identifier.
 */
public enum ActivityTypeStructuralFunctionsType {

	UNKNOW(""),
	MENU_LATERAL_STRUCTURAL_FUNCTION("menu_lateral");

	private final String identifier;

	ActivityTypeStructuralFunctionsType(String pIdentifier) {
		this.identifier = pIdentifier;
	}

	public static ActivityTypeStructuralFunctionsType parseByIdentifier(String identifier) {
		for (ActivityTypeStructuralFunctionsType type : values()) {
			if (type.getIdentifier().equals(identifier))
				return type;
		}
		return UNKNOW;
	}

	public String getIdentifier() {
		return identifier;
	}
}
