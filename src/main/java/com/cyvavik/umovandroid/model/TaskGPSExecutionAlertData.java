/*
 * Holds a snapshot of a task, one of its activities and the location address, taken for an alert
 * about GPS-triggered execution. Because of equals and hashCode, two snapshots with the same ids
 * and texts count as one entry in sets or maps.
 */
package com.cyvavik.umovandroid.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.Objects;

public class TaskGPSExecutionAlertData implements Serializable {
	private long taskId;
	private String taskDescription;
	private long activityId;
	private String activityDescription;
	private String locationAddress;

	/**
	 * Leaves both ids at 0 and the strings null. Two such objects are equal, because
	 * StringUtils.equals treats two nulls as equal.
	 */
	public TaskGPSExecutionAlertData() {

	}

	/**
	 * Ids are compared directly and the three strings through StringUtils.equals. hashCode uses the
	 * same fields, so hash-based collections treat equal objects as duplicates.
	 */
	@Override
	public boolean equals(Object anotherTaskGPSExecutionAlertData) {
		boolean equals = false;

		if (anotherTaskGPSExecutionAlertData instanceof TaskGPSExecutionAlertData) {
			TaskGPSExecutionAlertData convertedObject = (TaskGPSExecutionAlertData) anotherTaskGPSExecutionAlertData;
			equals = (this.taskId == convertedObject.taskId && this.activityId == convertedObject.activityId && StringUtils
					.equals(this.taskDescription, convertedObject.taskDescription)
					&& StringUtils.equals(this.activityDescription, convertedObject.activityDescription) && StringUtils
						.equals(this.locationAddress, convertedObject.locationAddress));
		}

		return equals;
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts null strings, so objects built with the no-argument constructor
		// hash without error. With no setters, the fields and so the hash cannot change after
		// construction.
		return Objects.hash(taskId, taskDescription, activityId, activityDescription, locationAddress);
	}

	public String getActivityDescription() {
		return activityDescription;
	}

	public long getActivityId() {
		return activityId;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public long getTaskId() {
		return taskId;
	}

	/**
	 * taskDescription is filled from the task's location description, not from
	 * Task.getDescription. Both arguments are dereferenced immediately, so neither may be null.
	 */
	public TaskGPSExecutionAlertData(Task task, ActivityTask activityTask) {
		this.taskId = task.getId();
		this.taskDescription = task.getLocationDescription();
		this.activityId = activityTask.getId();
		this.activityDescription = activityTask.getDescription();
		this.locationAddress = task.getLocationAddress();
	}

}
