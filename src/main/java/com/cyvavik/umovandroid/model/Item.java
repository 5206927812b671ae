/*
 * Models one item with a description, group and master group data, ten custom text fields, tags,
 * an icon URL and flags for header-only, mandatory and delete. Besides accessors, it builds a
 * display header from the two group descriptions, can blank its custom fields with
 * doLikeSimplifiedObject, and supports shallow cloning. toString returns the description.
 */
package com.cyvavik.umovandroid.model;

import android.text.TextUtils;

public class Item extends CustomFieldObject implements Cloneable {

	/**
	 * Most string fields start empty rather than null; itemGroupDescription,
	 * masterGroupDescription, additionalInfo and urlIconDownload start as null.
	 */
	private String description = "";

	private boolean onlyHeader;

	private long itemGroupId;

	private boolean mandatory;

	private String itemGroupDescription;

	private String masterGroupDescription;

	private long masterGroupId;

	private String additionalInfo;

	private String alternativeId = "";

	private String customField1 = "";

	private String customField2 = "";

	private String customField3 = "";

	private String customField4 = "";

	private String customField5 = "";

	private String customField6 = "";

	private String customField7 = "";

	private String customField8 = "";

	private String customField9 = "";

	private String customField10 = "";
	
	private long groupingDuplicateItemId;

	private String tags = "";

	private String urlIconDownload;

	private boolean delete;

	private long dateTimeOnInsertOrUpdateItem;

	/**
	 * True only for a non-null string of length greater than zero, the test getHeader applies to
	 * each group description.
	 */
	private boolean isNotEmpty(final String value) {

		return value != null && !TextUtils.isEmpty(value);
	}

	/**
	 * Shallow copy through Object.clone: string references are shared and primitives copied. If
	 * super.clone throws, the stack trace is printed and null is returned, so callers that cast
	 * the result should expect null in that case.
	 */
	@Override
	public Object clone() {

		Object result = null;

		try {
			result = super.clone();
		} catch (final Exception ex) {

			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Sets all ten custom fields to null, not to the empty string they start with, so afterwards
	 * their getters return null and callers must check for it.
	 */
	public void doLikeSimplifiedObject() {
		this.customField1 = null;
		this.customField2 = null;
		this.customField3 = null;
		this.customField4 = null;
		this.customField5 = null;
		this.customField6 = null;
		this.customField7 = null;
		this.customField8 = null;
		this.customField9 = null;
		this.customField10 = null;
	}

	public String getAdditionalInfo() {
		return this.additionalInfo;
	}

	public String getAlternativeId() {
		return this.alternativeId;
	}

	public String getCustomField1() {
		return this.customField1;
	}

	public String getCustomField10() {
		return this.customField10;
	}

	public String getCustomField2() {
		return this.customField2;
	}

	public String getCustomField3() {
		return this.customField3;
	}

	public String getCustomField4() {
		return this.customField4;
	}

	public String getCustomField5() {
		return this.customField5;
	}

	public String getCustomField6() {
		return this.customField6;
	}

	public String getCustomField7() {
		return this.customField7;
	}

	public String getCustomField8() {
		return this.customField8;
	}

	public String getCustomField9() {
		return this.customField9;
	}

	public long getDateTimeOnInsertOrUpdateItem() {
		return this.dateTimeOnInsertOrUpdateItem;
	}

	public String getDescription() {
		return this.description;
	}

	public long getGroupingDuplicateItemId() {
		return this.groupingDuplicateItemId;
	}

	/**
	 * Joins master group and item group descriptions, adding " > " only after a non-empty master
	 * description. Master "Tools" with group "Drills" gives "Tools > Drills"; master only gives
	 * "Tools > " with a trailing separator; group only gives "Drills"; neither gives the empty
	 * string.
	 */
	public String getHeader() {
		final StringBuilder sb = new StringBuilder();

		if (this.isNotEmpty(this.getMasterGroupDescription())) {
			sb.append(this.getMasterGroupDescription());
			sb.append(" > ");
		}

		if (this.isNotEmpty(this.getItemGroupDescription())) {
			sb.append(this.getItemGroupDescription());
		}

		return sb.toString();
	}

	public String getItemGroupDescription() {
		return this.itemGroupDescription;
	}

	public long getItemGroupId() {
		return this.itemGroupId;
	}

	public String getMasterGroupDescription() {
		return this.masterGroupDescription;
	}

	public long getMasterGroupId() {
		return this.masterGroupId;
	}

	public String getTags() {
		return this.tags;
	}

	public String getUrlIconDownload() {
		return this.urlIconDownload;
	}

	public boolean isDelete() {
		return this.delete;
	}

	public boolean isMandatory() {
		return this.mandatory;
	}

	public boolean isOnlyHeader() {
		return this.onlyHeader;
	}

	public void setAdditionalInfo(final String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setAlternativeId(final String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setCustomField1(final String customField1) {
		this.customField1 = customField1;
	}

	public void setCustomField10(final String customField10) {
		this.customField10 = customField10;
	}

	public void setCustomField2(final String customField2) {
		this.customField2 = customField2;
	}

	public void setCustomField3(final String customField3) {
		this.customField3 = customField3;
	}

	public void setCustomField4(final String customField4) {
		this.customField4 = customField4;
	}

	public void setCustomField5(final String customField5) {
		this.customField5 = customField5;
	}

	public void setCustomField6(final String customField6) {
		this.customField6 = customField6;
	}

	public void setCustomField7(final String customField7) {
		this.customField7 = customField7;
	}

	public void setCustomField8(final String customField8) {
		this.customField8 = customField8;
	}

	public void setCustomField9(final String customField9) {
		this.customField9 = customField9;
	}

	public void setDateTimeOnInsertOrUpdateItem(final long dateTimeOnInsertOrUpdateItem) {
		this.dateTimeOnInsertOrUpdateItem = dateTimeOnInsertOrUpdateItem;
	}

	public void setDelete(final boolean delete) {
		this.delete = delete;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setGroupingDuplicateItemId(final long groupingDuplicateItemId) {
		this.groupingDuplicateItemId = groupingDuplicateItemId;
	}

	public void setItemGroupDescription(final String itemGroupDescription) {
		this.itemGroupDescription = itemGroupDescription;
	}

	public void setItemGroupId(final long itemGroupId) {
		this.itemGroupId = itemGroupId;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}

	public void setMasterGroupDescription(final String masterGroupDescription) {
		this.masterGroupDescription = masterGroupDescription;
	}

	public void setMasterGroupId(final long masterGroupId) {
		this.masterGroupId = masterGroupId;
	}

	public void setOnlyHeader(final boolean onlyHeader) {
		this.onlyHeader = onlyHeader;
	}

	public void setTags(final String tags) {
		this.tags = tags;
	}

	public void setUrlIconDownload(final String urlIconDownload) {
		this.urlIconDownload = urlIconDownload;
	}

	/**
	 * Returns the description, which starts empty and is null only if set to null.
	 */
	@Override
	public String toString() {

		return this.getDescription();
	}

}
