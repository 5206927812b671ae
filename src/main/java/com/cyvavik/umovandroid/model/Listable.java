package com.cyvavik.umovandroid.model;

/**
 * An entry of an alert dialog list, with the icon it shows.
 */
public interface Listable {
	int getDrawableResourceId();

	String getUrlIconDownloadForAlertDialogList();

	boolean mustLoadIconByRecordOnAlertDialogList();

	boolean mustReturnIconThroughGetDrawableResourceId();
}
