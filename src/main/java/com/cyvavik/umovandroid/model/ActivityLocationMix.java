package com.cyvavik.umovandroid.model;

/**
 * The item mix an activity task uses at a location.
 */
public class ActivityLocationMix extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Zero until set.
	 */
	private long mixId;

	public long getMixId() {
		return mixId;
	}

	public void setMixId(long mixId) {
		this.mixId = mixId;
	}
}
