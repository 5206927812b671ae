package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;

/**
 * The working journey of one task on one day, ready to be sent: its date (yyyy-MM-dd) and hours
 * (HH:mm).
 */
public class WorkingJourney extends BaseEntity implements AutoIncrementIndex {
	private static final long serialVersionUID = 1L;
	/**
	 * Text fields start empty rather than null.
	 */
	private String date = "";
	/**
	 * Together with the date, this keys deleteByTaskAndDate. retrieveWithTaskWithCentralId keeps
	 * only journeys whose task has a central id.
	 */
	private long taskId;
	private String initialHour = "";
	private String finalHour = "";

	public String getDate() {
		return date;
	}

	public String getFinalHour() {
		return finalHour;
	}

	public String getInitialHour() {
		return initialHour;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFinalHour(String finalHour) {
		this.finalHour = finalHour;
	}

	public void setInitialHour(String initialHour) {
		this.initialHour = initialHour;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
