/*
 * Tracks one task's GPS situation between distance calculations, together with the task itself and
 * the activities that run by GPS. The enteredRadiusNow and leftRadiusNow flags describe only the
 * latest calculation, while the at-least-once flag and the two alert-dismissed flags span several
 * calculations. Callers set all of these flags; this class derives none of them. setTask keeps
 * taskId in step with the task object, and clone copies the whole state.
 */
package com.cyvavik.umovandroid.model;

import java.util.List;

/**
 * Store GPS-related data applied to a certain task, like the last calculated
 * user-task distance, if they entered the task's execution radius at least once
 * ever, if they are currently within the task execution radius, whether they
 * entered or not the task's execution radius now on last calculation,
 * whether they left the task's execution radius now on last calculation.
 */
public class TaskGPSState extends BaseEntity implements Cloneable {
	private String dateAndTime;
	private boolean insideExecutionRadius;
	private double lastCalculatedDistanceToUser;
	private long taskId;
	private Task task;
	private List<ActivityTask> activitiesThatExecuteByGPS;
	/**
	 * An int here, unlike the string ordination in Task, and not tied to it by any code in this
	 * class.
	 */
	private int ordination;
	private boolean insideExecutionRadiusAtLeastOnce;
	private boolean enteredRadiusNow;
	private boolean leftRadiusNow;
	private boolean alertShownAndDismissedSinceEnteredRadius;
	private boolean alertShownAndDismissedSinceLeftRadius;

	public List<ActivityTask> getActivitiesThatExecuteByGPS() {
		return activitiesThatExecuteByGPS;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public double getLastCalculatedDistanceToUser() {
		return lastCalculatedDistanceToUser;
	}

	public int getOrdination() {
		return ordination;
	}

	public Task getTask() {
		return task;
	}

	public long getTaskId() {
		return taskId;
	}

	/**
	 * Read through hasEnteredRadiusNow and hasLeftRadiusNow, while the three longer-lived flags
	 * are read through was... methods.
	 */
	public boolean hasEnteredRadiusNow() {
		return enteredRadiusNow;
	}

	public boolean hasLeftRadiusNow() {
		return leftRadiusNow;
	}

	public boolean isInsideExecutionRadius() {
		return insideExecutionRadius;
	}

	public void setActivitiesThatExecuteByGPS(List<ActivityTask> activitiesThatExecuteByGPS) {
		this.activitiesThatExecuteByGPS = activitiesThatExecuteByGPS;
	}

	public void setAlertShownAndDismissedSinceEnteredRadius(boolean alertShownAndDismissedSinceEnteredRadius) {
		this.alertShownAndDismissedSinceEnteredRadius = alertShownAndDismissedSinceEnteredRadius;
	}

	public void setAlertShownAndDismissedSinceLeftRadius(boolean alertShownAndDismissedSinceLeftRadius) {
		this.alertShownAndDismissedSinceLeftRadius = alertShownAndDismissedSinceLeftRadius;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public void setEnteredRadiusNow(boolean enteredRadiusNow) {
		this.enteredRadiusNow = enteredRadiusNow;
	}

	public void setInsideExecutionRadius(boolean insideExecutionRadius) {
		this.insideExecutionRadius = insideExecutionRadius;
	}

	public void setInsideExecutionRadiusAtLeastOnce(boolean insideExecutionRadiusAtLeastOnce) {
		this.insideExecutionRadiusAtLeastOnce = insideExecutionRadiusAtLeastOnce;
	}

	public void setLastCalculatedDistanceToUser(double lastCalculatedDistanceToUser) {
		this.lastCalculatedDistanceToUser = lastCalculatedDistanceToUser;
	}

	public void setLeftRadiusNow(boolean leftRadiusNow) {
		this.leftRadiusNow = leftRadiusNow;
	}

	public void setOrdination(int ordination) {
		this.ordination = ordination;
	}

	/**
	 * Keeps taskId consistent with the object: a null task sets taskId to 0. Calling setTaskId
	 * afterwards changes only the id and leaves the task object unchanged.
	 */
	public void setTask(Task task) {
		this.task = task;
		this.taskId = task == null ? 0 : task.getId();
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public boolean wasAlertShownAndDismissedSinceEnteredRadius() {
		return alertShownAndDismissedSinceEnteredRadius;
	}

	public boolean wasAlertShownAndDismissedSinceLeftRadius() {
		return alertShownAndDismissedSinceLeftRadius;
	}

	public boolean wasInsideExecutionRadiusAtLeastOnce() {
		return insideExecutionRadiusAtLeastOnce;
	}

	/**
	 * Returns the result of super.clone. If that throws, the stack trace is printed and null is
	 * returned, so callers cannot rely on a non-null copy.
	 */
	@Override
	public TaskGPSState clone() {
		try {
			return (TaskGPSState) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
}
