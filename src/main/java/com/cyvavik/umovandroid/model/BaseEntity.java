package com.cyvavik.umovandroid.model;

import java.io.Serializable;

/**
 * Base of every stored entity: a row id, with equality by class and id.
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object another) {
		// Requires an exact class match, so a subclass never equals its parent with the same id.
		// Two entities of one class both still at id zero are equal.
		return another != null && another.getClass() == getClass() && ((BaseEntity) another).getId() == getId();
	}

	@Override
	public int hashCode() {
		// Mixes in the class so that equal ids of different classes tend to hash apart, and stays
		// consistent with equals.
		return getClass().hashCode() * 31 + Long.hashCode(getId());
	}
}
