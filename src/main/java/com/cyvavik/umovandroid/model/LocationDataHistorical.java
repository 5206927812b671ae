/*
 * Records data for a location: the Location object itself, its custom fields as a JSON string, a
 * flag asking for a task on a new location, and a sync counter. It extends BaseEntity and has no
 * logic beyond accessors; the boolean getter uses a get prefix.
 */
package com.cyvavik.umovandroid.model;

public class LocationDataHistorical extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private Location location;

	private String customFieldsJson;

	private boolean createTaskToNewLocation;
	
	private long syncCounter;

	public boolean getCreateTaskToNewLocation() {
		return this.createTaskToNewLocation;
	}

	public String getCustomFieldsJson() {
		return this.customFieldsJson;
	}

	public Location getLocation() {
		return this.location;
	}

	public long getSyncCounter() {
		return this.syncCounter;
	}

	public void setCreateTaskToNewLocation(final boolean createTaskToNewLocation) {
		this.createTaskToNewLocation = createTaskToNewLocation;
	}

	public void setCustomFieldsJson(final String customFieldsJson) {
		this.customFieldsJson = customFieldsJson;
	}

	public void setLocation(final Location location) {
		this.location = location;
	}

	public void setSyncCounter(final long syncCounter) {
		this.syncCounter = syncCounter;
	}

}
