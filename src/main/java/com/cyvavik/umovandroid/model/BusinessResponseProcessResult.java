package com.cyvavik.umovandroid.model;

/**
 * The server's answer for one sent record: its key, whether it was processed, an HTTP-like status
 * and a message.
 */
public class BusinessResponseProcessResult {
	/**
	 * These fields have no initial values: id and message start null, success false and status
	 * zero.
	 */
	private String id;
	private boolean success;
	private int status;
	private String message;

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return success;
	}
}
