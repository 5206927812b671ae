/*
 * Holds one location found by a query: id, description, start and end dates, observation, details,
 * address, and a list of task fields used as filters. It is Serializable and Listable, and its
 * toString turns '#' markers in the description into line breaks.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.alpharh.R;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LocationQueryResult implements Serializable, Listable {

	private static final long serialVersionUID = 1L;

	private long locationId;

	private String description;

	private Date startDate;

	private Date endDate;

	private String observation;

	private String locationDetails;

	private String locationAddress;

	private List<TaskField> filters;

	public String getDescription() {
		return this.description;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public List<TaskField> getFilters() {
		return this.filters;
	}

	public String getLocationAddress() {
		return this.locationAddress;
	}

	public String getLocationDetails() {
		return this.locationDetails;
	}

	public long getLocationId() {
		return this.locationId;
	}

	public String getObservation() {
		return this.observation;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setEndDate(final Date date) {
		this.endDate = date;
	}

	public void setFilters(final List<TaskField> filters) {
		this.filters = filters;
	}

	public void setLocationAddress(final String address) {
		this.locationAddress = address;
	}

	public void setLocationDetails(final String details) {
		this.locationDetails = details;
	}

	public void setLocationId(final long id) {
		this.locationId = id;
	}

	public void setObservation(final String observation) {
		this.observation = observation;
	}

	public void setStartDate(final Date date) {
		this.startDate = date;
	}

	@Override
	public String toString() {
		// Each '#' becomes a newline, so "Store 12#North Street" shows on two lines. The
		// description must be set first, since a null description throws NullPointerException
		// here.
		return this.getDescription().replace('#', '\n');
	}

	// Implementation from Listable
	@Override
	public int getDrawableResourceId() {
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
		// Unlike LocationQueryForNewTask, this returns true; the drawable it offers is the same
		// task icon.
		return true;
	}
	// End of implementation from Listable
}
