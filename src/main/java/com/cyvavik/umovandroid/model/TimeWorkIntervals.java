package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;

/**
 * One work interval of the agent's day: its date (yyyy-MM-dd), its sequence in the day and its
 * hours (HH:mm); the final hour stays empty while the interval is open.
 */
public class TimeWorkIntervals extends BaseEntity implements AutoIncrementIndex {
	private static final long serialVersionUID = 1L;
	/**
	 * Text fields start empty rather than null, so readers need no null check unless a setter is
	 * given null.
	 */
	private String date = "";
	/**
	 * TimeWorkIntervalsService.deleteBySequence matches on this value alone, not on the date.
	 */
	private int sequence;
	private String initialHour = "";
	private String finalHour = "";

	public String getDate() {
		return date;
	}

	public String getFinalHour() {
		return finalHour;
	}

	public String getInitialHour() {
		return initialHour;
	}

	public int getSequence() {
		return sequence;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFinalHour(String finalHour) {
		this.finalHour = finalHour;
	}

	public void setInitialHour(String initialHour) {
		this.initialHour = initialHour;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
