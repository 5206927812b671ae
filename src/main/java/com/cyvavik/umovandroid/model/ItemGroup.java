/*
 * Represents a group of items under a master group, with description, display order, item count,
 * alternative id and icon URL. Its completeness is not stored: isComplete asks the
 * TaskExecutionManager singleton for the current activity historical and section and checks this
 * group there.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.manager.TaskExecutionManager;

import java.io.Serializable;

public class ItemGroup extends BaseEntity implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private long masterGroupId;

	private String description = "";

	private int exhibitionOrder;

	private int countItems;

	private String alternativeId;

	private String urlIconDownload;
	
	/**
	 * An explicit no-argument constructor is needed because declaring the id constructor below
	 * removes the default one.
	 */
	public ItemGroup() {
		
	}

	public String getAlternativeId() {
		return this.alternativeId;
	}

	public int getCountItems() {
		return this.countItems;
	}

	public String getDescription() {
		return this.description;
	}

	public int getExhibitionOrder() {
		return this.exhibitionOrder;
	}

	public long getMasterGroupId() {
		return this.masterGroupId;
	}

	public String getUrlIconDownload() {
		return this.urlIconDownload;
	}

	/**
	 * The result depends on global state at call time: false when there is no current activity
	 * historical or section; otherwise the historical decides, given the current section id, this
	 * group's master group id and its own id.
	 */
	public boolean isComplete() {
		boolean result = false;

		final TaskExecutionManager manager = TaskExecutionManager.getInstance();

		final ActivityHistorical activityHistorical = manager.getCurrentActivityHistorical();

		final Section section = manager.getCurrentSection();

		if (activityHistorical != null && section != null) {
			result = activityHistorical.containsCompletedItemGroup(section.getId(), this.getMasterGroupId(), this.getId());
		}

		return result;
	}

	public void setAlternativeId(final String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setCountItems(final int countItems) {
		this.countItems = countItems;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setExhibitionOrder(final int exhibitionOrder) {
		this.exhibitionOrder = exhibitionOrder;
	}

	public void setMasterGroupId(final long masterGroupId) {
		this.masterGroupId = masterGroupId;
	}

	public void setUrlIconDownload(final String urlIconDownload) {
		this.urlIconDownload = urlIconDownload;
	}

	@Override
	public String toString() {
		return this.getDescription();
	}	

	/**
	 * Narrows the return type to ItemGroup; the copy is shallow, as with Object.clone.
	 */
	@Override
	public ItemGroup clone() throws CloneNotSupportedException {
		return (ItemGroup) super.clone();
	}

	/**
	 * Sets only the id through the inherited setter; all other fields keep their defaults.
	 */
	public ItemGroup(long id) {
		this.setId(id);
	}

}
