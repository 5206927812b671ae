/*
 * Stores an activity type as a set of fields, each with a getter and a setter and no checks or
 * derived values. Unlike Section and ActivityTask, no field has an initializer, so string and enum
 * fields are null, flags false and numbers 0 until a setter runs. Callers must handle null before
 * calling methods on them. The id and equality come from BaseEntity, so two instances with the
 * same id compare equal whatever their other fields hold.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.larepublica.ActivityTaskViewType;
import com.cyvavik.umovandroid.model.larepublica.TaskViewType;
import com.cyvavik.umovandroid.type.ActivityTypeStructuralFunctionsType;
import com.cyvavik.umovandroid.type.ViewTaskOnListOrGridType;

/**
 * A kind of activity, as the server sends it in sync, with how its tasks are shown.
 */
public class ActivityType extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set. Compare it by calling equals on the other string, or check it for null
	 * first.
	 */
	private String description;
	private boolean showTaskList;
	/**
	 * Stored as received. Nothing here downloads it or checks its form.
	 */
	private String urlIconDownload;
	/**
	 * The four exhibition fields are independent strings, each null until set. Nothing here
	 * requires them to be filled in order.
	 */
	private String taskExhibitionField1;
	private String taskExhibitionField2;
	private String taskExhibitionField3;
	private String taskExhibitionField4;
	private boolean showHeaderDataLocationAndTask;
	/**
	 * Null until set, and a switch on a null enum throws NullPointerException, so compare with ==
	 * or check for null first.
	 */
	private ViewTaskOnListOrGridType viewTypeTaskOnListOrGrid;
	/**
	 * Also null until set. It is an enum type, unlike Section's structural function, which is a
	 * plain string.
	 */
	private ActivityTypeStructuralFunctionsType structuralFunction;
	/**
	 * This and activityTaskViewType come from a separate model package and are both null until
	 * set.
	 */
	private TaskViewType taskViewType;
	/**
	 * Zero until set. Nothing here keeps the order unique among types.
	 */
	private int exhibitionOrder;
	private ActivityTaskViewType activityTaskViewType;
	/**
	 * This and the flags that follow are independent of one another and all start false.
	 */
	private boolean tasksCanBeScripted;
	private boolean showCountTasksByActivityType;
	private boolean calculateTraveledDistance;
	private boolean showMapOptionInTask;
	private boolean showAnaliticalQueryOptionInTask;
	/**
	 * Held as a raw int with no named values in this class, and 0 until set.
	 */
	private int ordinationWayTask;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isShowTaskList() {
		return showTaskList;
	}

	public void setShowTaskList(boolean showTaskList) {
		this.showTaskList = showTaskList;
	}

	public String getUrlIconDownload() {
		return urlIconDownload;
	}

	public void setUrlIconDownload(String urlIconDownload) {
		this.urlIconDownload = urlIconDownload;
	}

	public String getTaskExhibitionField1() {
		return taskExhibitionField1;
	}

	public void setTaskExhibitionField1(String taskExhibitionField1) {
		this.taskExhibitionField1 = taskExhibitionField1;
	}

	public String getTaskExhibitionField2() {
		return taskExhibitionField2;
	}

	public void setTaskExhibitionField2(String taskExhibitionField2) {
		this.taskExhibitionField2 = taskExhibitionField2;
	}

	public String getTaskExhibitionField3() {
		return taskExhibitionField3;
	}

	public void setTaskExhibitionField3(String taskExhibitionField3) {
		this.taskExhibitionField3 = taskExhibitionField3;
	}

	public String getTaskExhibitionField4() {
		return taskExhibitionField4;
	}

	public void setTaskExhibitionField4(String taskExhibitionField4) {
		this.taskExhibitionField4 = taskExhibitionField4;
	}

	public boolean isShowHeaderDataLocationAndTask() {
		return showHeaderDataLocationAndTask;
	}

	public void setShowHeaderDataLocationAndTask(boolean showHeaderDataLocationAndTask) {
		this.showHeaderDataLocationAndTask = showHeaderDataLocationAndTask;
	}

	/**
	 * Returns null when the setter has never been called.
	 */
	public ViewTaskOnListOrGridType getViewTypeTaskOnListOrGrid() {
		return viewTypeTaskOnListOrGrid;
	}

	public void setViewTypeTaskOnListOrGrid(ViewTaskOnListOrGridType viewTypeTaskOnListOrGrid) {
		this.viewTypeTaskOnListOrGrid = viewTypeTaskOnListOrGrid;
	}

	public ActivityTypeStructuralFunctionsType getStructuralFunction() {
		return structuralFunction;
	}

	public void setStructuralFunction(ActivityTypeStructuralFunctionsType structuralFunction) {
		this.structuralFunction = structuralFunction;
	}

	public TaskViewType getTaskViewType() {
		return taskViewType;
	}

	public void setTaskViewType(TaskViewType taskViewType) {
		this.taskViewType = taskViewType;
	}

	public int getExhibitionOrder() {
		return exhibitionOrder;
	}

	public void setExhibitionOrder(int exhibitionOrder) {
		this.exhibitionOrder = exhibitionOrder;
	}

	public ActivityTaskViewType getActivityTaskViewType() {
		return activityTaskViewType;
	}

	public void setActivityTaskViewType(ActivityTaskViewType activityTaskViewType) {
		this.activityTaskViewType = activityTaskViewType;
	}

	public boolean isTasksCanBeScripted() {
		return tasksCanBeScripted;
	}

	public void setTasksCanBeScripted(boolean tasksCanBeScripted) {
		this.tasksCanBeScripted = tasksCanBeScripted;
	}

	public boolean isShowCountTasksByActivityType() {
		return showCountTasksByActivityType;
	}

	public void setShowCountTasksByActivityType(boolean showCountTasksByActivityType) {
		this.showCountTasksByActivityType = showCountTasksByActivityType;
	}

	public boolean isCalculateTraveledDistance() {
		return calculateTraveledDistance;
	}

	public void setCalculateTraveledDistance(boolean calculateTraveledDistance) {
		this.calculateTraveledDistance = calculateTraveledDistance;
	}

	public boolean isShowMapOptionInTask() {
		return showMapOptionInTask;
	}

	public void setShowMapOptionInTask(boolean showMapOptionInTask) {
		this.showMapOptionInTask = showMapOptionInTask;
	}

	public boolean isShowAnaliticalQueryOptionInTask() {
		return showAnaliticalQueryOptionInTask;
	}

	public void setShowAnaliticalQueryOptionInTask(boolean showAnaliticalQueryOptionInTask) {
		this.showAnaliticalQueryOptionInTask = showAnaliticalQueryOptionInTask;
	}

	public int getOrdinationWayTask() {
		return ordinationWayTask;
	}

	public void setOrdinationWayTask(int ordinationWayTask) {
		this.ordinationWayTask = ordinationWayTask;
	}
}
