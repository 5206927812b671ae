/*
 * Orders the options of a list field without changing the caller's lists. The order field holds
 * the indexes 0 to n-1, where n is the number of identifiers; doOrder rearranges only those
 * indexes. Each getter builds a new list by reading its source at the indexes in order, so the
 * other lists need at least n entries. Getters called before doOrder return the given order.
 */
package com.cyvavik.umovandroid.component;

import com.cyvavik.umovandroid.model.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts the options of a list field in the order the field asks for, keeping the five lists
 * aligned: shuffled when the field shuffles, else by the order column ascending (1) or descending
 * (2), else as given. Order values compare as numbers when both are numbers.
 */
public class DatasetColumnOrderOrShuffleOnListFieldManager {
	private final Field field;
	private final List<String> identifiers;
	private final List<String> values;
	private final List<String> objectIds;
	private final List<String> orderValues;
	private final List<List<String>> externalValuesList;
	/**
	 * A permutation of option indexes that starts as the identity.
	 */
	private final List<Integer> order = new ArrayList<Integer>();

	public DatasetColumnOrderOrShuffleOnListFieldManager(Field field, List<String> identifiers, List<String> values, List<String> objectIds,
			List<String> orderValues, List<List<String>> externalValuesList) {
		this.field = field;
		this.identifiers = identifiers;
		this.values = values;
		this.objectIds = objectIds;
		this.orderValues = orderValues;
		this.externalValuesList = externalValuesList;
		for (int i = 0; i < identifiers.size(); i++) {
			order.add(i);
		}
	}

	public void doOrder() {
		if (field.isShuffleListField()) {
			// Uses Collections.shuffle's default source of randomness, so the order differs
			// between calls.
			Collections.shuffle(order);
		} else if (field.getDatasetColumnOrderOnListField() == 1 || field.getDatasetColumnOrderOnListField() == 2) {
			Comparator<Integer> byOrderValue = new Comparator<Integer>() {
				@Override
				public int compare(Integer first, Integer second) {
					return compareOrderValues(orderValues.get(first), orderValues.get(second));
				}
			};
			// The sort is stable, so options with equal order values keep their given order. For
			// example, order values "2", "10", "1" give 1, 2, 10 with setting 1 and 10, 2, 1 with
			// setting 2.
			Collections.sort(order, field.getDatasetColumnOrderOnListField() == 1 ? byOrderValue : Collections.reverseOrder(byOrderValue));
		}
	}

	private static int compareOrderValues(String first, String second) {
		// If either value fails to parse, both compare as strings: "10" against "x" compares by
		// characters. A null value throws NullPointerException and so compares as the text "null".
		try {
			return Double.compare(Double.parseDouble(first), Double.parseDouble(second));
		} catch (RuntimeException notNumbers) {
			return String.valueOf(first).compareTo(String.valueOf(second));
		}
	}

	private <T> List<T> ordered(List<T> list) {
		List<T> result = new ArrayList<T>();
		for (int index : order) {
			result.add(list.get(index));
		}
		return result;
	}

	public List<List<String>> getExternalValuesList() {
		return ordered(externalValuesList);
	}

	public List<String> getOrderedIdentifiers() {
		return ordered(identifiers);
	}

	public List<String> getOrderedObjectsIds() {
		return ordered(objectIds);
	}

	public List<String> getOrderedValues() {
		return ordered(values);
	}
}
