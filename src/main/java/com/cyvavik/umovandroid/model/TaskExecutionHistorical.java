/*
 * Records one execution-history entry for a task: the task id, an integer history type, a date
 * string, a linked activity history id, a sync counter and a background-execution flag. The fields
 * are set and read through plain accessors.
 */
package com.cyvavik.umovandroid.model;

public class TaskExecutionHistorical extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The defaults of 0 for taskId and historicalType and empty for dateAndTime describe an entry
	 * that has not been filled yet.
	 */
	private long taskId = 0;
	/**
	 * Any int is accepted; this class attaches no meaning to the values.
	 */
	private int historicalType = 0;
	private String dateAndTime = "";
	private long activityHistoricalId;
	private long syncCounter;
	private boolean backgroundExecution;

	public long getActivityHistoricalId() {
		return activityHistoricalId;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public int getHistoricalType() {
		return historicalType;
	}

	public long getSyncCounter() {
		return syncCounter;
	}

	public long getTaskId() {
		return taskId;
	}

	public boolean isBackgroundExecution() {
		return backgroundExecution;
	}

	public void setActivityHistoricalId(long activityHistoricalId) {
		this.activityHistoricalId = activityHistoricalId;
	}

	public void setBackgroundExecution(boolean backgroundExecution) {
		this.backgroundExecution = backgroundExecution;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public void setHistoricalType(int historicalType) {
		this.historicalType = historicalType;
	}

	public void setSyncCounter(long syncCounter) {
		this.syncCounter = syncCounter;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
