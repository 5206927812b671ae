/*
 * Turns each incoming activity-type record into an ActivityType and stores it through
 * ActivityTypeService. onExtractBegin removes all stored activity types, so records extracted
 * after it replace the previous set instead of adding to it. extractRecord reads the record's
 * values strictly in sequence, so the order of its getNext calls defines the record's field
 * layout.
 */
package com.cyvavik.umovandroid.sync.extraction;

import android.content.Context;

import com.cyvavik.umovandroid.model.ActivityType;
import com.cyvavik.umovandroid.model.larepublica.ActivityTaskViewType;
import com.cyvavik.umovandroid.model.larepublica.TaskViewType;
import com.cyvavik.umovandroid.service.ActivityTypeService;
import com.cyvavik.umovandroid.service.CrudService;
import com.cyvavik.umovandroid.type.ActivityTypeStructuralFunctionsType;
import com.cyvavik.umovandroid.type.ViewTaskOnListOrGridType;

public class ActivityTypeExtractor extends EntityExtractor {
    /**
     * The same service instance is returned by getService and used for every create and deleteAll.
     */
    private final ActivityTypeService activityTypeService;

    public ActivityTypeExtractor(Context context) {
        this.activityTypeService = new ActivityTypeService(context);
    }

    @Override
    public CrudService getService() {
        return activityTypeService;
    }

    @Override
    public void extractRecord(RecordData recordData) {
        ActivityType activityType = new ActivityType();
        activityType.setId(recordData.getNextLong());
        activityType.setDescription(recordData.getNextString());
        activityType.setShowTaskList(recordData.getNextBooleanAs1Or0());
        activityType.setUrlIconDownload(recordData.getNextString());
        activityType.setTaskExhibitionField1(recordData.getNextString());
        activityType.setTaskExhibitionField2(recordData.getNextString());
        activityType.setTaskExhibitionField3(recordData.getNextString());
        activityType.setTaskExhibitionField4(recordData.getNextString());
        activityType.setShowHeaderDataLocationAndTask(recordData.getNextBooleanAs1Or0());
        // Numeric and text codes become types through their parseByIdentifier lookups.
        activityType.setViewTypeTaskOnListOrGrid(ViewTaskOnListOrGridType.parseByIdentifier(recordData.getNextInt()));
        activityType.setTaskViewType(TaskViewType.parseByIdentifier(recordData.getNextInt()));
        activityType.setStructuralFunction(ActivityTypeStructuralFunctionsType.parseByIdentifier(recordData.getNextString()));
        activityType.setExhibitionOrder(recordData.getNextInt());

        // Read into a local first so that a popup code can be swapped for the list code before
        // parsing.
        int activityTaskViewTypeIdentifier = recordData.getNextInt();

        // Popup view type is handled as a list
        if (activityTaskViewTypeIdentifier == ActivityTaskViewType.POPUP.getIdentifier())
            activityTaskViewTypeIdentifier = ActivityTaskViewType.LIST.getIdentifier();

        activityType.setActivityTaskViewType(ActivityTaskViewType.parseByIdentifier(activityTaskViewTypeIdentifier));
        activityType.setTasksCanBeScripted(recordData.getNextBooleanAs1Or0());
        activityType.setShowCountTasksByActivityType(recordData.getNextBooleanAs1Or0());
        activityType.setCalculateTraveledDistance(recordData.getNextBooleanAs1Or0());

        activityType.setShowMapOptionInTask(recordData.getNextBooleanAs1Or0());
        activityType.setShowAnaliticalQueryOptionInTask(recordData.getNextBooleanAs1Or0());
        activityType.setOrdinationWayTask(recordData.getNextInt());

        // One row is created per record, with its id taken from the record's first value.
        activityTypeService.create(activityType);
    }

    @Override
    public void onExtractBegin() {
        activityTypeService.deleteAll();
    }
}
