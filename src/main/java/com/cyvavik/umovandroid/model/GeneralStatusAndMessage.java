package com.cyvavik.umovandroid.model;

/**
 * Whether a step worked, and the message to show when it did not.
 */
public class GeneralStatusAndMessage {
	/**
	 * Starts not ok with an empty message, so a result that is never set counts as failed.
	 */
	private boolean ok;
	private String message = "";

	public String getMessage() {
		return message;
	}

	public boolean isOk() {
		return ok;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}
}
