/*
 * Stores one section's settings and derives answers from them: how items are linked, how they are
 * executed, which structural function applies and whether the section counts as complete. Most
 * methods are plain accessors, and the derived checks compare stored codes with fixed numbers or
 * strings. isComplete is the one method that reads outside state, from TaskExecutionManager's
 * activity historical. Its result therefore changes as the execution goes on, not with the
 * section's own fields.
 */
package com.cyvavik.umovandroid.model;

import android.text.TextUtils;

import com.cyvavik.umovandroid.manager.TaskExecutionManager;

/**
 * A section of an activity task: a page of fields filled for its items. modeExecuteItem 1 executes
 * items by search or selection with focus, 2 only by search and 3 by barcode focus.
 */
public class Section extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * These constants are matched against structuralFunction by exact, case-sensitive string
	 * equality.
	 */
	public static final String SEARCH_ITEMS_STRUCTURAL_FUNCTION = "search_items";
	public static final String PAYMENT_STRUCTURAL_FUNCTION = "payment";
	public static final String CREATE_TASK_FOR_SCHEDULING_STRUCTURAL_FUNCTION = "create_task_for_scheduling";

	private String description = "";
	private String alternativeId = "";
	private int exhibitionOrder;
	private int mandatory;
	private long mixId;
	private int typeLinkItems;
	private boolean allowDuplicateItems;
	/**
	 * Zero until set, which hasPreviousSection treats as no previous section.
	 */
	private long previousSectionId;
	private boolean mustExecuteAutomatically;
	private boolean hidden;
	private boolean consultationSection;
	/**
	 * Values outside 1 to 3, such as the default 0, make all three mode checks return false.
	 */
	private int modeExecuteItem;
	private int itemCompletionMode;
	private boolean goForwardAfterCompleted;
	private boolean activityFinisher;
	private int additionalItemsSearch;
	/**
	 * An empty string means the section has no structural function.
	 */
	private String structuralFunction = "";
	private boolean usesDefaultItem;
	/**
	 * Kept apart from usesDefaultItem, and nothing here keeps the two in step, so the flag can be
	 * true while this is null.
	 */
	private Item defaultItem;

	/**
	 * Reads the current activity historical the way ItemGroup.isComplete does.
	 */
	public boolean isComplete() {
		// Returns false when no activity historical is set.
		ActivityHistorical activityHistorical = TaskExecutionManager.getInstance().getCurrentActivityHistorical();
		return activityHistorical != null && activityHistorical.containsCompletedSectionId(getId());
	}

	public boolean isTypeLinkItemsByMix() {
		// Link types 3 to 8 inclusive count as linked by mix. For example, 3 and 8 give true,
		// while 2 and 9 give false.
		return typeLinkItems >= 3 && typeLinkItems <= 8;
	}

	public boolean hasPreviousSection() {
		// Zero (the default) and negative ids both mean there is no previous section.
		return previousSectionId > 0;
	}

	public boolean mustGoForwardAfterCompleted() {
		return goForwardAfterCompleted;
	}

	public boolean isExecuteItemBySearchOrSelectWithFocus() {
		return modeExecuteItem == 1;
	}

	public boolean isExecuteItemOnlyBySearch() {
		return modeExecuteItem == 2;
	}

	public boolean isExecuteItemByBarcodeFocus() {
		return modeExecuteItem == 3;
	}

	public boolean isSectionStructuralFunction() {
		// TextUtils.isEmpty is true for null as well as "", so a structural function set to null
		// also reads as none.
		return !TextUtils.isEmpty(structuralFunction);
	}

	public boolean isSearchItemsStructuralFunction() {
		// Calling equals on the constant means a null structuralFunction gives false instead of
		// throwing.
		return SEARCH_ITEMS_STRUCTURAL_FUNCTION.equals(structuralFunction);
	}

	public boolean isPaymentStructuralFunction() {
		return PAYMENT_STRUCTURAL_FUNCTION.equals(structuralFunction);
	}

	public boolean isCreateTaskForSchedulingStructuralFunction() {
		return CREATE_TASK_FOR_SCHEDULING_STRUCTURAL_FUNCTION.equals(structuralFunction);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlternativeId() {
		return alternativeId;
	}

	public void setAlternativeId(String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public int getExhibitionOrder() {
		return exhibitionOrder;
	}

	public void setExhibitionOrder(int exhibitionOrder) {
		this.exhibitionOrder = exhibitionOrder;
	}

	public int getMandatory() {
		return mandatory;
	}

	public void setMandatory(int mandatory) {
		this.mandatory = mandatory;
	}

	public long getMixId() {
		return mixId;
	}

	public void setMixId(long mixId) {
		this.mixId = mixId;
	}

	public int getTypeLinkItems() {
		return typeLinkItems;
	}

	public void setTypeLinkItems(int typeLinkItems) {
		this.typeLinkItems = typeLinkItems;
	}

	public boolean isAllowDuplicateItems() {
		return allowDuplicateItems;
	}

	public void setAllowDuplicateItems(boolean allowDuplicateItems) {
		this.allowDuplicateItems = allowDuplicateItems;
	}

	public long getPreviousSectionId() {
		return previousSectionId;
	}

	public void setPreviousSectionId(long previousSectionId) {
		this.previousSectionId = previousSectionId;
	}

	public boolean isMustExecuteAutomatically() {
		return mustExecuteAutomatically;
	}

	public void setMustExecuteAutomatically(boolean mustExecuteAutomatically) {
		this.mustExecuteAutomatically = mustExecuteAutomatically;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isConsultationSection() {
		return consultationSection;
	}

	public void setConsultationSection(boolean consultationSection) {
		this.consultationSection = consultationSection;
	}

	public int getModeExecuteItem() {
		return modeExecuteItem;
	}

	public void setModeExecuteItem(int modeExecuteItem) {
		this.modeExecuteItem = modeExecuteItem;
	}

	public int getItemCompletionMode() {
		return itemCompletionMode;
	}

	public void setItemCompletionMode(int itemCompletionMode) {
		this.itemCompletionMode = itemCompletionMode;
	}

	/**
	 * The matching getter is mustGoForwardAfterCompleted.
	 */
	public void setGoForwardAfterCompleted(boolean goForwardAfterCompleted) {
		this.goForwardAfterCompleted = goForwardAfterCompleted;
	}

	public boolean isActivityFinisher() {
		return activityFinisher;
	}

	public void setActivityFinisher(boolean activityFinisher) {
		this.activityFinisher = activityFinisher;
	}

	public int getAdditionalItemsSearch() {
		return additionalItemsSearch;
	}

	public void setAdditionalItemsSearch(int additionalItemsSearch) {
		this.additionalItemsSearch = additionalItemsSearch;
	}

	public String getStructuralFunction() {
		return structuralFunction;
	}

	public void setStructuralFunction(String structuralFunction) {
		this.structuralFunction = structuralFunction;
	}

	public boolean isUsesDefaultItem() {
		return usesDefaultItem;
	}

	public void setUsesDefaultItem(boolean usesDefaultItem) {
		this.usesDefaultItem = usesDefaultItem;
	}

	public Item getDefaultItem() {
		return defaultItem;
	}

	public void setDefaultItem(Item defaultItem) {
		this.defaultItem = defaultItem;
	}

	@Override
	public String toString() {
		// Returns the description, so views that show objects through toString, such as
		// ArrayAdapter, display it. The result is null if setDescription was given null.
		return description;
	}
}
