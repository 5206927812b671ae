package com.cyvavik.umovandroid.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a query or operation: whether it worked, a message, and the rows (never null).
 */
public class DataResult<T> {
	private final boolean ok;
	private final String message;
	private final List<T> queryResult;

	public DataResult(boolean ok, String message, List<T> queryResult) {
		this.ok = ok;
		this.message = message;
		// A null list becomes an empty one, so callers can loop over the rows without a check.
		this.queryResult = queryResult == null ? new ArrayList<T>() : queryResult;
	}

	public String getMessage() {
		return message;
	}

	public List<T> getQueryResult() {
		return queryResult;
	}

	public boolean isOk() {
		return ok;
	}
}
