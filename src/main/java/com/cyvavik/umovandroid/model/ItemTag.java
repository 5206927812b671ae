/*
 * Pairs one tag string with the id of the item it belongs to; both fields are set through plain
 * setters.
 */
package com.cyvavik.umovandroid.model;

import java.io.Serializable;

public class ItemTag implements Serializable {

	private String tag;

	private long itemId;

	public long getItemId() {
		return this.itemId;
	}

	public String getTag() {
		return this.tag;
	}

	public void setItemId(final long itemId) {
		this.itemId = itemId;
	}

	public void setTag(final String tag) {
		this.tag = tag;
	}

}
