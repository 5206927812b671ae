package com.cyvavik.umovandroid.lib.expressions.operand.function;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the expression engine's stand-in: the field, item and index state that the multiple
 * filter function shares between the items of a CUSTOMRULES1 run.
 */
public class CustomEntityMultipleFilterFunctionOperand {
	/**
	 * Static, so every run in the process shares this map until it is cleared.
	 */
	private static final Map<String, Integer> darcyPachecoFieldItemAndIndex = new HashMap<String, Integer>();

	/**
	 * Clearing between runs keeps one run's state out of the next.
	 */
	public static void clearDarcyPachecoFieldItemAndIndex() {
		darcyPachecoFieldItemAndIndex.clear();
	}
}
