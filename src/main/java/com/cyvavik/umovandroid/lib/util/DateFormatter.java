package com.cyvavik.umovandroid.lib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the database keeps them: yyyy-MM-dd for dates and HH:mm:ss for times.
 */
public class DateFormatter {
	private static final String DATABASE_DATE_FORMAT = "yyyy-MM-dd";
	private static final String DATABASE_TIME_FORMAT = "HH:mm:ss";

	public String parseTodayAsISOFormat() {
		// Locale.US keeps the digits ASCII on any device. The date is taken in the device's
		// default time zone.
		return new SimpleDateFormat(DATABASE_DATE_FORMAT, Locale.US).format(new Date());
	}

	public boolean matchesWithDatePattern(String value) {
		// Checks only the shape: "9999-99-99" passes.
		return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}");
	}

	public Date convertStringDBFormatToDate(String value) {
		return convertStringDBFormatToDate(value, true, false);
	}

	/**
	 * Reads a date, a time, or both separated by a space; text in another form throws.
	 */
	public Date convertStringDBFormatToDate(String value, boolean hasDate, boolean hasTime) {
		String pattern = hasDate && hasTime ? DATABASE_DATE_FORMAT + " " + DATABASE_TIME_FORMAT
				: hasDate ? DATABASE_DATE_FORMAT : DATABASE_TIME_FORMAT;
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Non-lenient parsing makes a day 30 in February throw instead of rolling into March.
		format.setLenient(false);
		try {
			// parse reads from the start and ignores any text after a full match.
			return format.parse(value);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String convertDateToStringLocalizedFormat(Date date, Locale locale) {
		// The short style and field order come from the given locale.
		return DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
	}
}
