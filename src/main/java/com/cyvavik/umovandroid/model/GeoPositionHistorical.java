/*
 * Holds one recorded geographic position together with the device and task context captured with
 * it, such as provider, battery level, GPS and network state, retries, distances and related task
 * and activity ids. It extends BaseEntity and implements AutoIncrementIndex, and no id field is
 * declared here. Apart from plain getters and setters, its only logic is getKey, which joins
 * several fields into a single string.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;

public class GeoPositionHistorical extends BaseEntity implements AutoIncrementIndex {

	private static final long serialVersionUID = 1L;

	/**
	 * The date, hour and identifier strings start empty rather than null, so getKey adds no "null"
	 * text for them unless a setter is given null.
	 */
	private String date = "";

	private String hour = "";

	private String identifier = "";

	private double latitude;

	private double longitude;

	private String observation = "";

	private String provider = "";

	/**
	 * Battery level, GPS and network enabled, retry count, has-GPS and coordinate-valid values are
	 * boxed Integer, so each is null until set, unlike the primitive fields, which default to zero
	 * or false; unboxing a null one throws NullPointerException.
	 */
	private Integer phoneBatteryLevel;

	private int action;

	private Integer gpsEnabled;

	private Integer networkEnabled;

	private boolean onGoing;

	private Integer numberOfRetries;

	private long taskId;

	private long activityTaskId;

	private double distanceLastGeocoordinate;

	private boolean activitySynchronized;

	private Integer hasGPS;

	private double distanceLastExecution;

	private Integer geocoordinateValid;

	/**
	 * The location coordinates are kept apart from latitude and longitude; getKey reads only the
	 * latter pair.
	 */
	private double locationLatitude;

	private double locationLongitude;

	private long precision;

	private boolean activityComplete;

	public int getAction() {
		return this.action;
	}

	public long getActivityTaskId() {
		return this.activityTaskId;
	}

	public String getDate() {
		return this.date;
	}

	public double getDistanceLastExecution() {
		return this.distanceLastExecution;
	}

	public double getDistanceLastGeocoordinate() {
		return this.distanceLastGeocoordinate;
	}

	public Integer getGeocoordinateValid() {
		return this.geocoordinateValid;
	}

	public Integer getGpsEnabled() {
		return this.gpsEnabled;
	}

	public Integer getHasGPS() {
		return this.hasGPS;
	}

	public String getHour() {
		return this.hour;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	/**
	 * Builds the key by plain concatenation with no separator: strings as stored, doubles in
	 * Java's default double-to-text form. For example date "D", hour "H", identifier "X", latitude
	 * -30.5 and longitude -51.25 give "DHX-30.5-51.25"; a latitude of 0 appears as "0.0".
	 */
	public String getKey() {
		
		return this.getDate() + this.getHour() + this.getIdentifier() + this.getLatitude() + this.getLongitude();
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLocationLatitude() {
		return this.locationLatitude;
	}

	public double getLocationLongitude() {
		return this.locationLongitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public Integer getNetworkEnabled() {
		return this.networkEnabled;
	}

	public Integer getNumberOfRetries() {
		return this.numberOfRetries;
	}

	public String getObservation() {
		return this.observation;
	}

	public Integer getPhoneBatteryLevel() {
		return this.phoneBatteryLevel;
	}

	public long getPrecision() {
		return this.precision;
	}

	public String getProvider() {
		return this.provider;
	}

	public long getTaskId() {
		return this.taskId;
	}

	public boolean isActivityComplete() {
		return this.activityComplete;
	}

	public boolean isActivitySynchronized() {
		return this.activitySynchronized;
	}

	public boolean isOnGoing() {
		return this.onGoing;
	}

	public void setAction(final int action) {
		this.action = action;
	}

	public void setActivityComplete(final boolean activityComplete) {
		this.activityComplete = activityComplete;
	}

	public void setActivitySynchronized(final boolean activitySynchronized) {
		this.activitySynchronized = activitySynchronized;
	}

	public void setActivityTaskId(final long activityTaskId) {
		this.activityTaskId = activityTaskId;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setDistanceLastExecution(final double distanceLastExecution) {
		this.distanceLastExecution = distanceLastExecution;
	}

	public void setDistanceLastGeocoordinate(final double distanceLastGeocoordinate) {
		this.distanceLastGeocoordinate = distanceLastGeocoordinate;
	}

	public void setGeocoordinateValid(final Integer geocoordinateValid) {
		this.geocoordinateValid = geocoordinateValid;
	}

	public void setGpsEnabled(final Integer gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}

	public void setHasGPS(final Integer hasGPS) {
		this.hasGPS = hasGPS;
	}

	public void setHour(final String hour) {
		this.hour = hour;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	public void setLocationLatitude(final double locationLatitude) {
		this.locationLatitude = locationLatitude;
	}

	public void setLocationLongitude(final double locationLongitude) {
		this.locationLongitude = locationLongitude;
	}

	public void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	public void setNetworkEnabled(final Integer networkEnabled) {
		this.networkEnabled = networkEnabled;
	}

	public void setNumberOfRetries(final Integer numberOfRetries) {
		this.numberOfRetries = numberOfRetries;
	}

	public void setObservation(final String observation) {
		this.observation = observation;
	}

	public void setOnGoing(final boolean onGoing) {
		this.onGoing = onGoing;
	}

	public void setPhoneBatteryLevel(final Integer phoneBatteryLevel) {
		this.phoneBatteryLevel = phoneBatteryLevel;
	}

	public void setPrecision(final long precision) {
		this.precision = precision;
	}

	public void setProvider(final String provider) {
		this.provider = provider;
	}

	public void setTaskId(final long taskId) {
		this.taskId = taskId;
	}

}
