/*
 * Holds the single constant NO_SINGLE_VALUE, with no data or behaviour attached.
 */
package com.cyvavik.umovandroid.type;

public enum FieldSingleValue {
	NO_SINGLE_VALUE
}
