package com.cyvavik.umovandroid.model;

/**
 * A task's location, known to the server by its central id.
 */
public class Location extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * The server's id for this location, separate from the local row id in BaseEntity. Zero until
	 * set.
	 */
	private long centralId;
	private long locationTypeId;

	public long getCentralId() {
		return centralId;
	}

	public long getLocationTypeId() {
		return locationTypeId;
	}

	public void setCentralId(long centralId) {
		this.centralId = centralId;
	}

	public void setLocationTypeId(long locationTypeId) {
		this.locationTypeId = locationTypeId;
	}
}
