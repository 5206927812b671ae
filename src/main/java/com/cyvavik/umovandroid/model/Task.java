/*
 * Holds one task as the mobile app keeps it: identifiers, schedule strings, location data, chat
 * settings, ten custom fields, searchable copies of text columns and display flags. All of these
 * are set and read through plain accessors that do no validation. Tasks sort by their ordination
 * string through a pt-BR collator in compareTo, and toString returns the description. The Listable
 * overrides give every task the same drawable, report true for both icon-mode questions, and pass
 * the stored icon URL through for alert dialog lists.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.alpharh.R;

import java.text.Collator;
import java.util.Locale;

public class Task extends BaseEntity
		implements Comparable<Task>, Listable, Cloneable {
	private long activityTypeId;
	private String alternativeId = "";
	/**
	 * Date and time values are kept as strings and are never parsed here, so their format is
	 * whatever the setter was given.
	 */
	private String dateAndTime = "";
	private String description = "";
	/**
	 * Read through mustRecreateTaskAfterFinish() and written through setRecreateTaskAfterFinish.
	 * Neither name matches the usual get/set pattern for this field.
	 */
	private boolean mustRecreateTaskAfterFinish;
	private String locationAddress;
	private String locationAlternativeId;
	private String locationCorporateName;
	private String locationDescription;
	/**
	 * A plain id, kept apart from the location object below. Setting one never updates the other.
	 */
	private long locationId;
	/**
	 * The only key used by compareTo. Because it is a string, ordering is textual, not numeric.
	 */
	private String ordination = "";
	private int priority;
	private long taskTypeId;
	private long acceleratedActivityTaskId;
	private String startDateAndTime = "";
	private String expectedEndingDateAndTime = "";
	private String checkinStartTime;
	private String urlIconDownload;
	private String observation = "";
	/**
	 * Independent of the flat locationAddress, locationDescription and related strings. Code that
	 * reads both must fill both.
	 */
	private Location location;
	private boolean taskRoutingByRadiusOrCurrentDate;
	private boolean hasSomeActivityTaskExecuted;
	private boolean hasBeginExecutionHistorical;
	private boolean enableChat;
	private String chatUser;
	private String chatGroupChannel;
	private String chatToken;
	private boolean usingInternalId;
	/**
	 * The ten custom fields start empty. Their getters return exactly what the setters stored,
	 * including null.
	 */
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
	private String taskToken;
	private boolean firstTaskAvailable;
	private boolean onlyHeader;
	private boolean hasChatMessageNotRead;
	private String groupingField;
	private boolean validateDateTime;
	/**
	 * The searchable columns default to empty and are filled only through their setters. This
	 * class never derives them from the matching plain fields.
	 */
	private String searchableLocationAlternativeIdColumn = "";
	private String searchableLocationDescriptionColumn = "";
	private String searchableLocationAddressColumn = "";
	private String searchableObservationColumn = "";
	private String searchableLocationCorporateNameColumn = "";
	private String searchableColumnWithoutAccentsAndCedilla = "";
	private boolean hasMandatoryActivity;
	private boolean mustShowWhatsAppActivityTaskIcon;

	public long getAcceleratedActivityTaskId() {
		return acceleratedActivityTaskId;
	}

	public long getActivityTypeId() {
		return activityTypeId;
	}

	public String getAlternativeId() {
		return alternativeId;
	}

	public String getChatGroupChannel() {
		return chatGroupChannel;
	}

	public String getChatToken() {
		return chatToken;
	}

	public String getChatUser() {
		return chatUser;
	}

	public String getCheckinStartTime() {
		return checkinStartTime;
	}

	public String getCustomField1() {
		return customField1;
	}

	public String getCustomField10() {
		return customField10;
	}

	public String getCustomField2() {
		return customField2;
	}

	public String getCustomField3() {
		return customField3;
	}

	public String getCustomField4() {
		return customField4;
	}

	public String getCustomField5() {
		return customField5;
	}

	public String getCustomField6() {
		return customField6;
	}

	public String getCustomField7() {
		return customField7;
	}

	public String getCustomField8() {
		return customField8;
	}

	public String getCustomField9() {
		return customField9;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public String getDescription() {
		return description;
	}

	public String getExpectedEndingDateAndTime() {
		return expectedEndingDateAndTime;
	}

	public String getGroupingField() {
		return groupingField;
	}

	public Location getLocation() {
		return location;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public String getLocationAlternativeId() {
		return locationAlternativeId;
	}

	public String getLocationCorporateName() {
		return locationCorporateName;
	}

	public String getLocationDescription() {
		return locationDescription;
	}

	public long getLocationId() {
		return locationId;
	}

	public String getObservation() {
		return observation;
	}

	public String getOrdination() {
		return ordination;
	}

	public int getPriority() {
		return priority;
	}

	public String getSearchableColumnWithoutAccentsAndCedilla() {
		return searchableColumnWithoutAccentsAndCedilla;
	}

	public String getSearchableLocationAddressColumn() {
		return searchableLocationAddressColumn;
	}

	public String getSearchableLocationAlternativeIdColumn() {
		return searchableLocationAlternativeIdColumn;
	}

	public String getSearchableLocationCorporateNameColumn() {
		return searchableLocationCorporateNameColumn;
	}

	public String getSearchableLocationDescriptionColumn() {
		return searchableLocationDescriptionColumn;
	}

	public String getSearchableObservationColumn() {
		return searchableObservationColumn;
	}

	public String getStartDateAndTime() {
		return startDateAndTime;
	}

	public String getTaskToken() {
		return taskToken;
	}

	public long getTaskTypeId() {
		return taskTypeId;
	}

	public String getUrlIconDownload() {
		return urlIconDownload;
	}

	/**
	 * Returns the same value as getUrlIconDownload, so it is null until setUrlIconDownload is
	 * called.
	 */
	@Override
	public String getUrlIconDownloadForAlertDialogList() {
		return getUrlIconDownload();
	}

	public boolean getValidateDateTime() {
		return validateDateTime;
	}

	/**
	 * Only a strictly positive id counts: 15 gives true, while 0 and -1 give false.
	 */
	public boolean hasAcceleratedActivity() {
		return getAcceleratedActivityTaskId() > 0;
	}

	public boolean hasBeginExecutionHistorical() {
		return hasBeginExecutionHistorical;
	}

	public boolean isAllActivitiesConfiguredToKeepOnMobile() {
		return allActivitiesConfiguredToKeepOnMobile;
	}

	public boolean isEnableChat() {
		return enableChat;
	}

	/**
	 * A task whose inherited id is still 0 counts as fake, which is the state of a task never
	 * given an id.
	 */
	public boolean isFake() {
		return getId() == 0;
	}

	public boolean isFirstTaskAvailable() {
		return firstTaskAvailable;
	}

	public boolean isHasChatMessageNotRead() {
		return hasChatMessageNotRead;
	}

	public boolean isHasMandatoryActivity() {
		return hasMandatoryActivity;
	}

	public boolean isHasSomeActivityTaskExecuted() {
		return hasSomeActivityTaskExecuted;
	}

	public boolean isMustShowWhatsAppActivityTaskIcon() {
		return mustShowWhatsAppActivityTaskIcon;
	}

	public boolean isOnlyHeader() {
		return onlyHeader;
	}

	public boolean isShowTaskDataWhenShowFirstTaskOnlyDataIsTrue() {
		return showTaskDataWhenShowFirstTaskOnlyDataIsTrue;
	}

	public boolean isUsingInternalId() {
		return usingInternalId;
	}

	public boolean mustRecreateTaskAfterFinish() {
		return mustRecreateTaskAfterFinish;
	}

	public void setAcceleratedActivityTaskId(long acceleratedActivityTaskId) {
		this.acceleratedActivityTaskId = acceleratedActivityTaskId;
	}

	public void setActivityTypeId(long activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public void setAllActivitiesConfiguredToKeepOnMobile(boolean allActivitiesConfiguredToKeepOnMobile) {
		this.allActivitiesConfiguredToKeepOnMobile = allActivitiesConfiguredToKeepOnMobile;
	}

	public void setAlternativeId(String alternativeId) {
		this.alternativeId = alternativeId;
	}

	public void setChatGroupChannel(String chatGroupChannel) {
		this.chatGroupChannel = chatGroupChannel;
	}

	public void setChatToken(String chatToken) {
		this.chatToken = chatToken;
	}

	public void setChatUser(String chatUser) {
		this.chatUser = chatUser;
	}

	public void setCheckinStartTime(String checkinStartTime) {
		this.checkinStartTime = checkinStartTime;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	public void setCustomField10(String customField10) {
		this.customField10 = customField10;
	}

	public void setCustomField2(String customField2) {
		this.customField2 = customField2;
	}

	public void setCustomField3(String customField3) {
		this.customField3 = customField3;
	}

	public void setCustomField4(String customField4) {
		this.customField4 = customField4;
	}

	public void setCustomField5(String customField5) {
		this.customField5 = customField5;
	}

	public void setCustomField6(String customField6) {
		this.customField6 = customField6;
	}

	public void setCustomField7(String customField7) {
		this.customField7 = customField7;
	}

	public void setCustomField8(String customField8) {
		this.customField8 = customField8;
	}

	public void setCustomField9(String customField9) {
		this.customField9 = customField9;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnableChat(boolean enableChat) {
		this.enableChat = enableChat;
	}

	public void setExpectedEndingDateAndTime(String expectedEndingDateAndTime) {
		this.expectedEndingDateAndTime = expectedEndingDateAndTime;
	}

	public void setFirstTaskAvailable(boolean firstTaskAvailable) {
		this.firstTaskAvailable = firstTaskAvailable;
	}

	public void setGroupingField(String groupingField) {
		this.groupingField = groupingField;
	}

	public void setHasBeginExecutionHistorical(boolean hasBeginExecutionHistorical) {
		this.hasBeginExecutionHistorical = hasBeginExecutionHistorical;
	}

	public void setHasChatMessageNotRead(boolean hasChatMessageNotRead) {
		this.hasChatMessageNotRead = hasChatMessageNotRead;
	}

	public void setHasMandatoryActivity(boolean hasMandatoryActivity) {
		this.hasMandatoryActivity = hasMandatoryActivity;
	}

	public void setHasSomeActivityTaskExecuted(boolean hasSomeActivityTaskExecuted) {
		this.hasSomeActivityTaskExecuted = hasSomeActivityTaskExecuted;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	/**
	 * Despite the parameter name, this writes locationAlternativeId and leaves the task's own
	 * alternativeId unchanged.
	 */
	public void setLocationAlternativeId(String alternativeId) {
		this.locationAlternativeId = alternativeId;
	}

	public void setLocationCorporateName(String locationCorporateName) {
		this.locationCorporateName = locationCorporateName;
	}

	public void setLocationDescription(String locationDescription) {
		this.locationDescription = locationDescription;
	}

	public void setLocationId(long locationId) {
		this.locationId = locationId;
	}

	public void setMustShowWhatsAppActivityTaskIcon(boolean mustShowWhatsAppActivityTaskIcon) {
		this.mustShowWhatsAppActivityTaskIcon = mustShowWhatsAppActivityTaskIcon;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public void setOnlyHeader(boolean onlyHeader) {
		this.onlyHeader = onlyHeader;
	}

	public void setOrdination(String ordination) {
		this.ordination = ordination;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Setter paired with the mustRecreateTaskAfterFinish() query.
	 */
	public void setRecreateTaskAfterFinish(boolean mustRecreateTaskAfterFinish) {
		this.mustRecreateTaskAfterFinish = mustRecreateTaskAfterFinish;
	}

	public void setSearchableColumnWithoutAccentsAndCedilla(String searchableColumnWithoutAccentsAndCedilla) {
		this.searchableColumnWithoutAccentsAndCedilla = searchableColumnWithoutAccentsAndCedilla;
	}

	public void setSearchableLocationAddressColumn(String searchableLocationAddressColumn) {
		this.searchableLocationAddressColumn = searchableLocationAddressColumn;
	}

	public void setSearchableLocationAlternativeIdColumn(String searchableLocationAlternativeIdColumn) {
		this.searchableLocationAlternativeIdColumn = searchableLocationAlternativeIdColumn;
	}

	public void setSearchableLocationCorporateNameColumn(String searchableLocationCorporateNameColumn) {
		this.searchableLocationCorporateNameColumn = searchableLocationCorporateNameColumn;
	}

	public void setSearchableLocationDescriptionColumn(String searchableLocationDescriptionColumn) {
		this.searchableLocationDescriptionColumn = searchableLocationDescriptionColumn;
	}

	public void setSearchableObservationColumn(String searchableObservationColumn) {
		this.searchableObservationColumn = searchableObservationColumn;
	}

	public void setShowTaskDataWhenShowFirstTaskOnlyDataIsTrue(
			boolean showTaskDataWhenShowFirstTaskOnlyDataIsTrue) {
		this.showTaskDataWhenShowFirstTaskOnlyDataIsTrue = showTaskDataWhenShowFirstTaskOnlyDataIsTrue;
	}

	public void setStartDateAndTime(String startDateAndTime) {
		this.startDateAndTime = startDateAndTime;
	}

	public void setTaskRoutingByRadiusOrCurrentDate(boolean taskRoutingByRadiusOrCurrentDate) {
		this.taskRoutingByRadiusOrCurrentDate = taskRoutingByRadiusOrCurrentDate;
	}

	public void setTaskToken(String taskToken) {
		this.taskToken = taskToken;
	}

	public void setTaskTypeId(long taskTypeId) {
		this.taskTypeId = taskTypeId;
	}

	public void setUrlIconDownload(String urlIconDownload) {
		this.urlIconDownload = urlIconDownload;
	}

	public void setUsingInternalId(boolean usingInternalId) {
		this.usingInternalId = usingInternalId;
	}

	public void setValidateDateTime(boolean validateDateTime) {
		this.validateDateTime = validateDateTime;
	}

	/**
	 * Any code that turns a task into text with String.valueOf or concatenation shows its
	 * description, and that text is null if the description was set to null.
	 */
	@Override
	public String toString() {
		return getDescription();
	}

	/**
	 * The covariant return type lets callers get a Task without casting. Any
	 * CloneNotSupportedException from super.clone passes straight to the caller.
	 */
	@Override
	public Task clone() throws CloneNotSupportedException {
		return (Task) super.clone();
	}

	/**
	 * Sorting is ascending by ordination under pt-BR collation rules. Digits compare character by
	 * character, so "10" sorts before "9". An empty ordination sorts before any non-empty one.
	 * Accented and plain letters such as "á" and "a" rank close together instead of by code point.
	 * Both ordinations must be non-null, because Collator.compare rejects null.
	 */
	@Override
	public int compareTo(Task another) {
		// The locale is fixed instead of taken from the device, so the order is the same whatever
		// language the phone uses.
		Locale myLocale = new Locale("pt", "BR");
		Collator brCollator = Collator.getInstance(myLocale);

		String thisOrdination = getOrdination();
		String anotherOrdination = another.getOrdination();

		return brCollator.compare(thisOrdination, anotherOrdination);
	}

	/**
	 * The same icon resource is returned for every task, whatever urlIconDownload holds.
	 */
	@Override
	public int getDrawableResourceId() {
		return R.drawable.icon_task;
	}

	/**
	 * Constant true for every task; no field influences it.
	 */
	@Override
	public boolean mustLoadIconByRecordOnAlertDialogList() {
		return true;
	}

	@Override
	public boolean mustReturnIconThroughGetDrawableResourceId() {
		return true;
	}

	/**
	 * Declared after the methods but initialised like any other field; it defaults to false until
	 * its setter runs.
	 */
	private boolean allActivitiesConfiguredToKeepOnMobile;

	private boolean showTaskDataWhenShowFirstTaskOnlyDataIsTrue = false;
	/**
	 * The four tolerance values are strings that default to empty. Nothing here parses them, so
	 * callers that need minutes must convert the strings and handle the empty value themselves.
	 */
	private String minutesOfToleranceBeforeDateTime = "";
	private String minutesOfToleranceAfterDateTime = "";
	private String minutesOfToleranceBeforeEnd = "";
	private String minutesOfToleranceAfterEnd = "";

	public String getMinutesOfToleranceAfterDateTime() {
		return minutesOfToleranceAfterDateTime;
	}

	public String getMinutesOfToleranceAfterEnd() {
		return minutesOfToleranceAfterEnd;
	}

	public String getMinutesOfToleranceBeforeDateTime() {
		return minutesOfToleranceBeforeDateTime;
	}

	public String getMinutesOfToleranceBeforeEnd() {
		return minutesOfToleranceBeforeEnd;
	}

	public void setMinutesOfToleranceAfterDateTime(String minutesOfToleranceAfterDateTime) {
		this.minutesOfToleranceAfterDateTime = minutesOfToleranceAfterDateTime;
	}

	public void setMinutesOfToleranceAfterEnd(String minutesOfToleranceAfterEnd) {
		this.minutesOfToleranceAfterEnd = minutesOfToleranceAfterEnd;
	}

	public void setMinutesOfToleranceBeforeDateTime(String minutesOfToleranceBeforeDateTime) {
		this.minutesOfToleranceBeforeDateTime = minutesOfToleranceBeforeDateTime;
	}

	public void setMinutesOfToleranceBeforeEnd(String minutesOfToleranceBeforeEnd) {
		this.minutesOfToleranceBeforeEnd = minutesOfToleranceBeforeEnd;
	}

}
