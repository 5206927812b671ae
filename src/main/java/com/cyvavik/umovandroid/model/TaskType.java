/*
 * Describes a task type: its central id, description and alternative id, four flags about early or
 * late start and end, and a chat flag. Every boolean starts false and every string starts null
 * until a setter runs, since the no-argument constructor sets nothing.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;

public class TaskType implements Serializable {

	private long centralId;
	private String description;
	private String alternativeId;


	/**
	 * The four timing flags are independent, so any combination, including all true, can be
	 * stored.
	 */
	private boolean hasEarlyStart;
	private boolean hasLateStart;
	private boolean hasEarlyEnd;
	private boolean hasLateEnd;
	private boolean enableChat;



	public boolean isHasEarlyStart() {
		return this.hasEarlyStart;
	}

	public boolean isHasLateStart() {
		return this.hasLateStart;
	}


	public boolean isHasEarlyEnd() {
		return hasEarlyEnd;
	}


	public boolean isHasLateEnd() {
		return hasLateEnd;
	}


	// return the chat enable flag of the task type.
	public boolean isEnableChat() {
		return enableChat;
	}


	/**
	 * Sets nothing, so centralId stays 0 until setCentralId is called.
	 */
	public TaskType() {
	}
	
	public String getAlternativeId() {
		return alternativeId;
	}

	public long getCentralId() {
		return centralId;
	}

	public String getDescription() {
		return description;
	}

	public void setAlternativeId(String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setCentralId(long centralId) {
		this.centralId = centralId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnableChat(boolean enableChat) {
		this.enableChat = enableChat;
	}

	public void setHasEarlyEnd(boolean hasEarlyEnd) {
		this.hasEarlyEnd = hasEarlyEnd;
	}

	public void setHasEarlyStart(boolean hasEarlyStart) {
		this.hasEarlyStart = hasEarlyStart;
	}

	public void setHasLateEnd(boolean hasLateEnd) {
		this.hasLateEnd = hasLateEnd;
	}

	public void setHasLateStart(boolean hasLateStart) {
		this.hasLateStart = hasLateStart;
	}
}
