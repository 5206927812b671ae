/*
 * Holds a search mode and a description text for querying locations for a new task, and gives
 * fixed answers to the Listable methods.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.alpharh.R;

public class LocationQueryForNewTask implements Listable {

	private LocationSearchMode searchMode;

	private String localDescription = "";

	public String getLocalDescription() {
		return this.localDescription;
	}

	public LocationSearchMode getSearchMode() {
		return this.searchMode;
	}

	public void setLocalDescription(final String localizationDescription) {
		this.localDescription = localizationDescription;
	}

	public void setSearchMode(final LocationSearchMode searchMode) {
		this.searchMode = searchMode;
	}

	// Implementation from Listable
	@Override
	public int getDrawableResourceId() {
		// Always the task icon. The other Listable answers here are no icon URL, no per-record
		// icon loading, and false for returning the icon through this method, where
		// LocationQueryResult answers true.
		return R.drawable.icon_task;
	}

	@Override
	public String getUrlIconDownloadForAlertDialogList() {

		return null;
	}

	@Override
	public boolean mustLoadIconByRecordOnAlertDialogList() {
		return false;
	}

	@Override
	public boolean mustReturnIconThroughGetDrawableResourceId() {
		return false;
	}
	// End of implementation from Listable
}
