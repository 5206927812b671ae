/*
 * Describes one capture window for geocoordinates: a start and end time kept as strings, a
 * day-of-week type, and an id set through AutoIncrementIndex. The time strings can also be read as
 * Date values by parsing them through DateFormatter.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.lib.util.DateFormatter;
import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;
import com.cyvavik.umovandroid.type.GeocoordinateCapturePolicyDayOfWeekType;

import java.util.Date;

public class GeocoordinateCapturePolicy implements AutoIncrementIndex {

	private long id;

	private String startTime;

	private String endTime;

	private GeocoordinateCapturePolicyDayOfWeekType geocoordinateCapturePolicyDayOfWeekType;

	/**
	 * Parses a stored time string with DateFormatter; any exception during parsing yields null, so
	 * callers of the AsDate getters must handle null for missing or unparsable times.
	 */
	private Date getAsDate(final String time) {

		try {
			final DateFormatter formatter = new DateFormatter();

			return formatter.convertStringDBFormatToDate(time, false, true);
		} catch (final Exception ex) {
			return null;
		}
	}

	public String getEndTime() {
		return this.endTime;
	}

	public Date getEndTimeAsDate() {
		return this.getAsDate(this.getEndTime());
	}

	public GeocoordinateCapturePolicyDayOfWeekType getGeocoordinateCapturePolicyDayOfWeekType() {
		return this.geocoordinateCapturePolicyDayOfWeekType;
	}

	public long getId() {
		return this.id;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public Date getStartTimeAsDate() {
		return this.getAsDate(this.getStartTime());
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public void setGeocoordinateCapturePolicyDayOfWeekType(final GeocoordinateCapturePolicyDayOfWeekType geocoordinateCapturePolicyDayOfWeekType) {
		this.geocoordinateCapturePolicyDayOfWeekType = geocoordinateCapturePolicyDayOfWeekType;
	}

	@Override
	public void setId(final long id) {
		this.id = id;

	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

}
