/*
 * Holds the state of the execution in progress in one lazily created instance that every caller of
 * getInstance shares. Each piece (the task, activity task, activity historical, current section
 * and section list, the item used for expressions, the answers and the expressions controller) is
 * set and read through plain accessors, with no check of order or consistency. The map getters
 * return the live maps, so callers change answers in place. Section.isComplete reads the activity
 * historical from here, so it answers false until that is set.
 */
package com.cyvavik.umovandroid.manager;

import com.cyvavik.umovandroid.lib.expressions.ExpressionsController;
import com.cyvavik.umovandroid.lib.theme.CustomTheme;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ActivityTask;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.model.SectionFieldAnswersOnListItems;
import com.cyvavik.umovandroid.model.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The execution that is running: its task, activity task, activity historical, sections, the
 * answers given so far (kept per section id, then per item key, then per field id), the answers
 * edited on item lists, and the expressions controller.
 */
public class TaskExecutionManager {
	/**
	 * Created by the first getInstance call. Nothing in this class resets it afterwards.
	 */
	private static TaskExecutionManager instance;

	private Task currentTask;
	private ActivityTask currentActivityTask;
	private ActivityHistorical currentActivityHistorical;
	private Section currentSection;
	/**
	 * Starts as an empty list, but setCurrentSections stores any list it is given, null included.
	 */
	private List<Section> currentSections = new ArrayList<Section>();
	private Item currentItemForExpression;
	private Section currentSectionForExpression;
	/**
	 * Nested by section id, then item key text, then field id. For example, the answer to field 5
	 * for item key "3" in section 10 is at get(10L).get("3").get(5L), and any level may be absent.
	 */
	private Map<Long, Map<String, Map<Long, FieldHistorical>>> fieldHistoricalsBySection = new HashMap<Long, Map<String, Map<Long, FieldHistorical>>>();
	/**
	 * Keyed by item id. Entries stay until a caller removes them through the live map.
	 */
	private Map<Long, SectionFieldAnswersOnListItems> editableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId = new HashMap<Long, SectionFieldAnswersOnListItems>();
	private ExpressionsController expressionsController;
	private boolean usingSectionList;
	private boolean usingItemList;
	private boolean usingGroupList;
	private boolean usingMasterGroupList;
	/**
	 * Starts as a default theme, so getCustomTheme returns a non-null value until replaced.
	 */
	private CustomTheme customTheme = new CustomTheme();

	/**
	 * Synchronized so that two threads calling it first at the same moment cannot build two
	 * instances. The other accessors are not synchronized.
	 */
	public static synchronized TaskExecutionManager getInstance() {
		if (instance == null) {
			instance = new TaskExecutionManager();
		}
		return instance;
	}

	/**
	 * Clears only the expression item and leaves the expression section as set.
	 */
	public void clearCurrentItemForExpression() {
		currentItemForExpression = null;
	}

	public ActivityHistorical getCurrentActivityHistorical() {
		return currentActivityHistorical;
	}

	public ActivityTask getCurrentActivityTask() {
		return currentActivityTask;
	}

	public Item getCurrentItemForExpression() {
		return currentItemForExpression;
	}

	public Section getCurrentSection() {
		return currentSection;
	}

	public List<Section> getCurrentSections() {
		return currentSections;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	public CustomTheme getCustomTheme() {
		return customTheme;
	}

	public Map<Long, SectionFieldAnswersOnListItems> getEditableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId() {
		return editableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId;
	}

	public ExpressionsController getExpressionsController() {
		return expressionsController;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers are seen by every other user of
	 * the instance.
	 */
	public Map<Long, Map<String, Map<Long, FieldHistorical>>> getFieldHistoricalsBySection() {
		return fieldHistoricalsBySection;
	}

	public boolean isUsingGroupList() {
		return usingGroupList;
	}

	public boolean isUsingItemList() {
		return usingItemList;
	}

	public boolean isUsingMasterGroupList() {
		return usingMasterGroupList;
	}

	public boolean isUsingSectionList() {
		return usingSectionList;
	}

	public void setCurrentActivityHistorical(ActivityHistorical currentActivityHistorical) {
		this.currentActivityHistorical = currentActivityHistorical;
	}

	public void setCurrentActivityTask(ActivityTask currentActivityTask) {
		this.currentActivityTask = currentActivityTask;
	}

	public void setCurrentItemForExpression(Item currentItemForExpression) {
		this.currentItemForExpression = currentItemForExpression;
	}

	public void setCurrentSection(Section currentSection) {
		this.currentSection = currentSection;
	}

	public void setCurrentSectionForExpression(Section currentSectionForExpression) {
		this.currentSectionForExpression = currentSectionForExpression;
	}

	public void setCurrentSections(List<Section> currentSections) {
		this.currentSections = currentSections;
	}

	public void setCurrentTask(Task currentTask) {
		this.currentTask = currentTask;
	}

	public void setCustomTheme(CustomTheme customTheme) {
		this.customTheme = customTheme;
	}

	public void setExpressionsController(ExpressionsController expressionsController) {
		this.expressionsController = expressionsController;
	}

	public void setUsingSectionList(boolean usingSectionList) {
		this.usingSectionList = usingSectionList;
	}
}
