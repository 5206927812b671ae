/*
 * Stores an activity of a task as an entity with a description that starts empty and two flags
 * that start false. The id and equality come from BaseEntity.
 */
package com.cyvavik.umovandroid.model;

/**
 * An activity of a task, made of sections.
 */
public class ActivityTask extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String description = "";
	private boolean accelerated;
	/**
	 * Defaults to false. The getter returns it as stored, and nothing here relates it to how many
	 * sections exist.
	 */
	private boolean showSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection;

	public String getDescription() {
		return description;
	}

	public boolean isAccelerated() {
		return accelerated;
	}

	public boolean isShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection() {
		return showSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection;
	}

	public void setAccelerated(boolean accelerated) {
		this.accelerated = accelerated;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection(boolean show) {
		this.showSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection = show;
	}
}
