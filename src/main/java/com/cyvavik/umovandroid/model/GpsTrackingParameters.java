/*
 * Groups the GPS tracking settings: time and distance intervals, minimal distance and precision,
 * capture accuracy, and whether Google Play services is used. thereIsGpsTrackingActivated reads
 * the intervals and that flag to decide whether tracking is on at all.
 */
package com.cyvavik.umovandroid.model;

public class GpsTrackingParameters {

	private int gpsTimeInterval;

	private int gpsDistanceInterval;

	private int gpsMinimalDistanceBetweenTwoCoordinates;

	private int gpsCaptureAccuracy;

	private int gpsMinimalCoordinatePrecision;

	private boolean gpsTrackingUsesGooglePlayService;

	public int getGpsCaptureAccuracy() {
		return this.gpsCaptureAccuracy;
	}

	public int getGpsDistanceInterval() {
		return this.gpsDistanceInterval;
	}

	public int getGpsMinimalCoordinatePrecision() {
		return this.gpsMinimalCoordinatePrecision;
	}

	public int getGpsMinimalDistanceBetweenTwoCoordinates() {
		return this.gpsMinimalDistanceBetweenTwoCoordinates;
	}

	public int getGpsTimeInterval() {
		return this.gpsTimeInterval;
	}

	public boolean isGpsTrackingUsesGooglePlayService() {
		return this.gpsTrackingUsesGooglePlayService;
	}

	public void setGpsCaptureAccuracy(final int gpsCaptureAccuracy) {
		this.gpsCaptureAccuracy = gpsCaptureAccuracy;
	}

	public void setGpsDistanceInterval(final int gpsDistanceInterval) {
		this.gpsDistanceInterval = gpsDistanceInterval;
	}

	public void setGpsMinimalCoordinatePrecision(final int gpsMinimalCoordinatePrecision) {
		this.gpsMinimalCoordinatePrecision = gpsMinimalCoordinatePrecision;
	}

	public void setGpsMinimalDistanceBetweenTwoCoordinates(final int gpsMinimalDistanceBetweenTwoCoordinates) {
		this.gpsMinimalDistanceBetweenTwoCoordinates = gpsMinimalDistanceBetweenTwoCoordinates;
	}

	public void setGpsTimeInterval(final int gpsTimeInterval) {
		this.gpsTimeInterval = gpsTimeInterval;
	}

	public void setGpsTrackingUsesGooglePlayService(final boolean gpsTrackingUsesGooglePlayService) {
		this.gpsTrackingUsesGooglePlayService = gpsTrackingUsesGooglePlayService;
	}

	/**
	 * With Google Play services only a positive time interval turns tracking on; otherwise a
	 * positive time or distance interval is enough. For example, time 0 and distance 50 gives
	 * false with Play services and true without; zero or negative values count as off.
	 */
	public boolean thereIsGpsTrackingActivated() {

		boolean result = false;

		if (this.isGpsTrackingUsesGooglePlayService()) {
			result = this.gpsTimeInterval > 0;
		} else {
			result = this.gpsTimeInterval > 0 || this.gpsDistanceInterval > 0;
		}

		return result;
	}
}
