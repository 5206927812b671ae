/*
 * Records one activity execution for a task, with its start and finish times, status flags,
 * counters, and two sets of progress markers: completed section ids and completed item groups.
 * Item groups are stored as "taskItemId|customFormId|itemGroupId" strings, and the add, contains
 * and remove methods each build that key the same way. Both sets are turned into
 * semicolon-terminated strings by their List getters and rebuilt from such strings by the matching
 * setters, so a value written by a getter reads back through the setter.
 */
package com.cyvavik.umovandroid.model;

import com.cyvavik.umovandroid.model.interfaces.AutoIncrementIndex;

import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ActivityHistorical extends BaseEntity implements Cloneable, AutoIncrementIndex {

    private static final long serialVersionUID = 1L;
    private long taskId;
    private long activityId;
    /**
     * Both timestamps default to an empty string rather than null.
     */
    private String dateAndTimeStart = "";
    private String dateAndTimeFinish = "";
    private boolean completed;
    private int mediaHistoricalCount;
    private String identifier = "";
    /**
     * A HashSet, so adding the same section id twice keeps one entry.
     */
    private HashSet<Long> completedSectionIds = new HashSet<Long>();
    private String activityTaskDescription = "";
    private String activityTaskAlternativeId = "";
    private long downloadedActivityHistoricalId;
    // Entries are "taskItemId|customFormId|itemGroupId"
    private HashSet<String> completedItemGroups = new HashSet<String>();
    private boolean hasAudioByActivityTask;
    private boolean blockActivityTaskExecutionEdit;
    private boolean backgroundExecution;
    private boolean requestHistoricalApproval;
    private boolean selectedToBeDeleted;
    private boolean changeStatusToReturnedFromField;
    private boolean taskUsingInternalId;
    /**
     * Unlike the other string fields it has no default and stays null until set.
     */
    private String locationDescription;
    private long syncCounter;
    private int gpsRetryCount;
    private boolean waitingForMandatorySync;

    /**
     * Builds the key from the three ids; for example (12, 3, 7) gives "12|3|7". Adding the same
     * triple again leaves the set unchanged.
     */
    public void addCompletedItemGroup(long taskItemId, long customFormId, long itemGroupId) {
        String completedGroup = String.valueOf(taskItemId) + "|" + String.valueOf(customFormId) + "|" + String.valueOf(itemGroupId);
        completedItemGroups.add(completedGroup);
    }

    public void addCompletedSectionId(long sectionId) {
        completedSectionIds.add(sectionId);
    }

    /**
     * Exact string lookup, so it only finds entries built in the same "a|b|c" format, either by
     * addCompletedItemGroup or parsed back by setCompletedItemGroupsList.
     */
    public boolean containsCompletedItemGroup(long taskItemId, long customFormId, long itemGroupId) {
        String completedGroup = String.valueOf(taskItemId) + "|" + String.valueOf(customFormId) + "|" + String.valueOf(itemGroupId);
        return completedItemGroups.contains(completedGroup);
    }

    public boolean containsCompletedSectionId(long sectionId) {
        return completedSectionIds.contains(sectionId);
    }

    public long getActivityId() {
        return activityId;
    }

    public String getActivityTaskAlternativeId() {
        return activityTaskAlternativeId;
    }

    public String getActivityTaskDescription() {
        return activityTaskDescription;
    }

    /**
     * Each entry is followed by ';', so a non-empty result ends with ';' and an empty set gives
     * "". The order follows HashSet iteration and is not guaranteed; {"12|3|7", "5|1|2"} gives
     * those two keys each ending in ';'.
     */
    public String getCompletedItemGroupsList() {
        StringBuilder builder = new StringBuilder();
        for (String completedGroup : completedItemGroups) {
            builder.append(completedGroup).append(';');
        }
        return builder.toString();
    }

    /**
     * Same format as the item group list; ids {4, 9} give "4;9;" or "9;4;".
     */
    public String getCompletedSectionsIdsList() {
        StringBuilder builder = new StringBuilder();
        for (Long section : completedSectionIds) {
            builder.append(section).append(';');
        }
        return builder.toString();
    }

    public String getDateAndTimeFinish() {
        return dateAndTimeFinish;
    }

    public String getDateAndTimeStart() {
        return dateAndTimeStart;
    }

    public long getDownloadedActivityHistoricalId() {
        return downloadedActivityHistoricalId;
    }

    public int getGpsRetryCount() {
        return gpsRetryCount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public int getMediaHistoricalCount() {
        return mediaHistoricalCount;
    }

    public long getSyncCounter() {
        return syncCounter;
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isBackgroundExecution() {
        return backgroundExecution;
    }

    public boolean isBlockActivityTaskExecutionEdit() {
        return blockActivityTaskExecutionEdit;
    }

    public boolean isChangeStatusToReturnedFromField() {
        return changeStatusToReturnedFromField;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isHasAudioByActivityTask() {
        return hasAudioByActivityTask;
    }

    public boolean isRequestHistoricalApproval() {
        return requestHistoricalApproval;
    }

    public boolean isSelectedToBeDeleted() {
        return selectedToBeDeleted;
    }

    public boolean isTaskUsingInternalId() {
        return taskUsingInternalId;
    }

    public boolean isWaitingForMandatorySync() {
        return waitingForMandatorySync;
    }

    public void removeCompletedItemGroup(long taskItemId, long customFormId, long itemGroupId) {
        String completedGroup = String.valueOf(taskItemId) + "|" + String.valueOf(customFormId) + "|" + String.valueOf(itemGroupId);
        completedItemGroups.remove(completedGroup);
    }

    /**
     * Removes every group of one task item, whatever its form and group ids. The local taskId
     * holds the item id as text and shadows the taskId field.
     */
    public void removeCompletedItemGroups(long taskItemId) {

        String taskId = String.valueOf(taskItemId);

        Iterator<String> i = completedItemGroups.iterator();

        while (i.hasNext()) {

            // The first token is the text before the first '|', and the split then keeps only the
            // part before any ';'. The comparison is whole-token equality, so removing 12 drops
            // "12|3|7" but keeps "120|3|7".
            StringTokenizer stringTokenizer = new StringTokenizer(i.next(), "|");
            String taskItemString = stringTokenizer.nextToken();
            taskItemString = taskItemString.split(";")[0];

            if (taskItemString.equals(taskId)) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing directly from the set during iteration would raise.
                i.remove();
            }

        }

    }

    public void removeCompletedSectionId(long sectionId) {
        completedSectionIds.remove(sectionId);
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityTaskAlternativeId(String activityTaskAlternativeId) {
        this.activityTaskAlternativeId = activityTaskAlternativeId;
    }

    public void setActivityTaskDescription(String activityTaskDescription) {
        this.activityTaskDescription = activityTaskDescription;
    }

    public void setBackgroundExecution(boolean backgroundExecution) {
        this.backgroundExecution = backgroundExecution;
    }

    public void setBlockActivityTaskExecutionEdit(boolean blockActivityTaskExecutionEdit) {
        this.blockActivityTaskExecutionEdit = blockActivityTaskExecutionEdit;
    }

    public void setChangeStatusToReturnedFromField(boolean changeStatusToReturnedFromField) {
        this.changeStatusToReturnedFromField = changeStatusToReturnedFromField;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Replaces the set with a new instance instead of clearing the old one; null or "" leaves it
     * empty. split drops trailing empty strings, so "12|3|7;5|1|2;" yields exactly two entries.
     */
    public void setCompletedItemGroupsList(String completedGroups) {

        completedItemGroups = new HashSet<String>();

        if (completedGroups != null && completedGroups.length() > 0) {
            String[] groups = completedGroups.split(";");
            for (String g : groups)
                completedItemGroups.add(g);
        }

    }

    /**
     * Each piece goes through Long.parseLong, so "4;9;" gives {4, 9}. A non-numeric piece throws
     * NumberFormatException and leaves the new set holding only the ids parsed before it.
     */
    public void setCompletedSectionsIdsList(String completedSections) {

        completedSectionIds = new HashSet<Long>();

        if (completedSections != null && completedSections.length() > 0) {
            String[] sections = completedSections.split(";");
            for (String s : sections)
                completedSectionIds.add(Long.parseLong(s));
        }

    }

    public void setDateAndTimeFinish(String dateAndTimeFinish) {
        this.dateAndTimeFinish = dateAndTimeFinish;
    }

    public void setDateAndTimeStart(String dateAndTimeStart) {
        this.dateAndTimeStart = dateAndTimeStart;
    }

    public void setDownloadedActivityHistoricalId(long downloadedActivityHistoricalId) {
        this.downloadedActivityHistoricalId = downloadedActivityHistoricalId;
    }

    public void setGpsRetryCount(int gpsRetryCount) {
        this.gpsRetryCount = gpsRetryCount;
    }

    public void setHasAudioByActivityTask(boolean hasAudioByActivityTask) {
        this.hasAudioByActivityTask = hasAudioByActivityTask;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setMediaHistoricalCount(int mediaHistoricalCount) {
        this.mediaHistoricalCount = mediaHistoricalCount;
    }

    public void setRequestHistoricalApproval(boolean requestHistoricalApproval) {
        this.requestHistoricalApproval = requestHistoricalApproval;
    }

    public void setSelectedToBeDeleted(boolean selectedToBeDeleted) {
        this.selectedToBeDeleted = selectedToBeDeleted;
    }

    public void setSyncCounter(long syncCounter) {
        this.syncCounter = syncCounter;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskUsingInternalId(boolean taskUsingInternalId) {
        this.taskUsingInternalId = taskUsingInternalId;
    }

    public void setWaitingForMandatorySync(boolean waitingForMandatorySync) {
        this.waitingForMandatorySync = waitingForMandatorySync;
    }

    /**
     * The covariant return type saves callers a cast; the copy itself comes from super.clone,
     * which needs the Cloneable interface this class implements.
     */
    @Override
    public ActivityHistorical clone() throws CloneNotSupportedException {
        return (ActivityHistorical) super.clone();
    }
}
