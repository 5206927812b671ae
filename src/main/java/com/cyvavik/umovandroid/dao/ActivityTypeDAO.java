/*
 * Maps rows of the ACTIVITYTYPE table to ActivityType objects and back, using query, count and
 * raw-SQL helpers inherited from the generic DAO base. readFromCursor builds one object per result
 * row, turning 0/1 integers into booleans and stored identifiers into their types through
 * parseByIdentifier. setContentValuesToCreateOrUpdate performs the reverse mapping for writes, so
 * the two methods must agree on column names and encodings. Finder methods either pass a Criteria
 * to the base class or, for lookups by task, run a hand-written join.
 */
package com.cyvavik.umovandroid.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.cyvavik.umovandroid.db.Criteria;
import com.cyvavik.umovandroid.model.ActivityType;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.larepublica.ActivityTaskViewType;
import com.cyvavik.umovandroid.model.larepublica.TaskViewType;
import com.cyvavik.umovandroid.type.ActivityTypeStructuralFunctionsType;
import com.cyvavik.umovandroid.type.ViewTaskOnListOrGridType;

public class ActivityTypeDAO extends DAO<ActivityType> {


    /**
     * Binds this DAO to the ACTIVITYTYPE table name, which the raw SQL below also hardcodes.
     */
    public ActivityTypeDAO(Context context) {
        super("ACTIVITYTYPE", context);
    }

    /**
     * Sorts by exhibitionOrder, with description breaking ties; retrieveAllActivityTypeFromTask
     * repeats this order by hand because it builds its own SQL.
     */
    @Override
    protected String[] getOrderByCollumnNames() {
        return new String[] { "exhibitionOrder", "description" };
    }

    /**
     * Walks activity type to activity task to relationship row to task and keeps only types linked
     * to the given task; DISTINCT collapses the duplicate rows that appear when one type reaches
     * the task through several activity tasks.
     */
    public DataResult<ActivityType> retrieveAllActivityTypeFromTask(String idTask) {
        // sqlEscapeString quotes the id and escapes its quotes, so the id is compared as a string
        // literal; the trailing space keeps it apart from the ORDER BY clause appended after it.
        String where = "JOIN TASK ON TASK.id = TASKACTIVITYTASKRELATIONSHIP.taskId WHERE TASK.id = "+ DatabaseUtils.sqlEscapeString(idTask)+" ";

        String sql = "SELECT DISTINCT ACTIVITYTYPE.* FROM ACTIVITYTYPE" +
                " JOIN ACTIVITYTASK ON ACTIVITYTYPE.id = ACTIVITYTASK.activityTypeId" +
                " JOIN TASKACTIVITYTASKRELATIONSHIP ON ACTIVITYTASK.id = TASKACTIVITYTASKRELATIONSHIP.activityTaskId " +
                where +
                "ORDER BY exhibitionOrder, description";

        return doQueryBySQL(sql);
    }

    /**
     * Boolean flags are stored as 1 for true, so matching 1 selects the types whose tasks can be
     * scripted.
     */
    public DataResult<ActivityType> retrieveAllActivityTypesHasRouting() {
        return this.retrieve(new Criteria("tasksCanBeScripted", 1));
    }

    /**
     * Keeps every type whose structuralFunction identifier differs from the menu-lateral one,
     * using the "<>" operator form of Criteria.
     */
    public DataResult<ActivityType> retrieveAllWithoutMenuLateralStructuralFunction() {
        Criteria criteria = new Criteria("structuralFunction",
                "<>", ActivityTypeStructuralFunctionsType.MENU_LATERAL_STRUCTURAL_FUNCTION.getIdentifier());

        return this.retrieve(criteria);
    }

    public boolean thereAreActivitiesTypesWithTraveledDistance() {
        Criteria criteria = new Criteria("calculateTraveledDistance", 1);
        // Only the count is needed, so no rows are mapped; any matching record makes this true.
        return getRecordsCount(criteria) > 0;
    }

    /**
     * Two ActivityType objects count as the same record when their ids match.
     */
    @Override
    protected Criteria getDefaultCriteriaToCompare(ActivityType object) {
        return new Criteria("id", object.getId());
    }

    @Override
    protected ActivityType readFromCursor(Cursor cursor) {
        ActivityType activityType = new ActivityType();
        String columnName;
        int columnIndex;

        columnName = "id";
        // Columns are found by name rather than position, so the method also works on the SELECT
        // ACTIVITYTYPE.* join; each column read here must be present in the result.
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setId(cursor.getLong(columnIndex));

        columnName = "description";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setDescription(cursor.getString(columnIndex));

        columnName = "showTaskList";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramTaskList = cursor.getInt(columnIndex);
        // Only exactly 1 becomes true; 0 or any other stored value reads as false, and the same
        // rule applies to every flag below.
        activityType.setShowTaskList(paramTaskList == 1);

        columnName = "urlIconDownload";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setUrlIconDownload(cursor.getString(columnIndex));

        columnName = "taskExhibitionField1";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setTaskExhibitionField1(cursor.getString(columnIndex));

        columnName = "taskExhibitionField2";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setTaskExhibitionField2(cursor.getString(columnIndex));

        columnName = "taskExhibitionField3";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setTaskExhibitionField3(cursor.getString(columnIndex));

        columnName = "taskExhibitionField4";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setTaskExhibitionField4(cursor.getString(columnIndex));

        columnName = "showHeaderDataLocationAndTask";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramShowHeaderDataLocationAndTask = cursor.getInt(columnIndex);
        activityType.setShowHeaderDataLocationAndTask(paramShowHeaderDataLocationAndTask == 1);

        columnName = "viewTypeTaskOnListOrGrid";
        columnIndex = cursor.getColumnIndex(columnName);
        // This identifier is stored as an integer, unlike structuralFunction, which is read as a
        // string; each read must match how the value is written in
        // setContentValuesToCreateOrUpdate.
        ViewTaskOnListOrGridType viewTaskOnListOrGridType =
                ViewTaskOnListOrGridType.parseByIdentifier(cursor.getInt(columnIndex));
        activityType.setViewTypeTaskOnListOrGrid(viewTaskOnListOrGridType);

        columnName = "structuralFunction";
        columnIndex = cursor.getColumnIndex(columnName);
        ActivityTypeStructuralFunctionsType activityTypeStructuralFunctionsType =
                ActivityTypeStructuralFunctionsType.parseByIdentifier(cursor.getString(columnIndex));
        activityType.setStructuralFunction(activityTypeStructuralFunctionsType);

        columnName = "viewTaskType";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setTaskViewType(
                TaskViewType.parseByIdentifier(cursor.getInt(columnIndex)));

        columnName = "exhibitionOrder";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setExhibitionOrder(cursor.getInt(columnIndex));

        columnName = "activityTaskViewType";
        columnIndex = cursor.getColumnIndex(columnName);
        activityType.setActivityTaskViewType(
                ActivityTaskViewType.parseByIdentifier(cursor.getInt(columnIndex)));

        columnName = "tasksCanBeScripted";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramTasksCanBeScripted = cursor.getInt(columnIndex);
        activityType.setTasksCanBeScripted(paramTasksCanBeScripted == 1);

        columnName = "showCountTasksByActivityType";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramShowCountTasksByActivityType = cursor.getInt(columnIndex);
        activityType.setShowCountTasksByActivityType(paramShowCountTasksByActivityType == 1);

        columnName = "calculateTraveledDistance";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramCalculateTraveledDistance = cursor.getInt(columnIndex);
        activityType.setCalculateTraveledDistance(paramCalculateTraveledDistance == 1);

        columnName = "showMapOptionInTask";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramShowMapOptionInTask = cursor.getInt(columnIndex);
        activityType.setShowMapOptionInTask(paramShowMapOptionInTask == 1);

        columnName = "showAnaliticalQueryOptionInTask";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramShowAnaliticalQueryOptionInTask = cursor.getInt(columnIndex);
        activityType.setShowAnaliticalQueryOptionInTask(paramShowAnaliticalQueryOptionInTask == 1);

        columnName = "ordinationWayTask";
        columnIndex = cursor.getColumnIndex(columnName);
        int paramOrdinationWayTask = cursor.getInt(columnIndex);
        // Kept as a raw int rather than parsed into a type, and written back unchanged.
        activityType.setOrdinationWayTask(paramOrdinationWayTask);

        return activityType;
    }

    @Override
    protected void setContentValuesToCreateOrUpdate(ActivityType object, ContentValues contentValues) {
        // An id of 0 leaves the id column out of the values instead of writing 0; any other id,
        // for example 42, is written as given.
        if (object.getId() != 0L) {
            contentValues.put("id", object.getId());
        }
        contentValues.put("description", object.getDescription());
        // ContentValues stores a Boolean as 1 or 0 in SQLite, which is the encoding readFromCursor
        // compares against 1.
        contentValues.put("showTaskList", object.isShowTaskList());
        contentValues.put("urlIconDownload", object.getUrlIconDownload());
        contentValues.put("taskExhibitionField1", object.getTaskExhibitionField1());
        contentValues.put("taskExhibitionField2", object.getTaskExhibitionField2());
        contentValues.put("taskExhibitionField3", object.getTaskExhibitionField3());
        contentValues.put("taskExhibitionField4", object.getTaskExhibitionField4());
        contentValues.put("showHeaderDataLocationAndTask",
                object.isShowHeaderDataLocationAndTask());
        // getIdentifier is called on each type-valued field, so all four of them must be non-null
        // or this method throws NullPointerException.
        contentValues.put("viewTypeTaskOnListOrGrid",
                object.getViewTypeTaskOnListOrGrid().getIdentifier());
        // Written as the identifier itself, which is read back with getString and parsed by
        // parseByIdentifier.
        contentValues.put("structuralFunction", object.getStructuralFunction().getIdentifier());
        contentValues.put("viewTaskType", object.getTaskViewType().getIdentifier());
        contentValues.put("exhibitionOrder", object.getExhibitionOrder());
        contentValues.put("activityTaskViewType",
                object.getActivityTaskViewType().getIdentifier());
        contentValues.put("tasksCanBeScripted", object.isTasksCanBeScripted());
        contentValues.put("showCountTasksByActivityType",
                object.isShowCountTasksByActivityType());
        contentValues.put("calculateTraveledDistance", object.isCalculateTraveledDistance());
        contentValues.put("showMapOptionInTask", object.isShowMapOptionInTask());
        contentValues.put("showAnaliticalQueryOptionInTask",
                object.isShowAnaliticalQueryOptionInTask());
        // Stored exactly as the int that readFromCursor set.
        contentValues.put("ordinationWayTask", object.getOrdinationWayTask());
    }
}
