package com.cyvavik.umovandroid.lib.expressions.operand.field;

/**
 * A field's value could not be read or set.
 */
public class FieldManipulationException extends Exception {
	/**
	 * Has no message or cause; the type alone carries the meaning.
	 */
	private static final long serialVersionUID = 1L;
}
