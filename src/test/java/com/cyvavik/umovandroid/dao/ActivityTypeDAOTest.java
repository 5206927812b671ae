/*
 * Checks ActivityTypeDAO's activity-type queries against a Robolectric database that is seeded
 * again before each test. Three types are stored through ActivityTypeExtractor. They are then
 * reached from tasks through ACTIVITYTASK and TASKACTIVITYTASKRELATIONSHIP rows, so a task lookup
 * goes from task to activity task to type. Both tests read the same seeded rows, and the second
 * one deletes a type to flip a flag query.
 */
package com.cyvavik.umovandroid.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.model.ActivityType;
import com.cyvavik.umovandroid.sync.extraction.ActivityTypeExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cyvavik.umovandroid.sync.extraction.ActivityTypeExtractorTest.record;

@RunWith(RobolectricTestRunner.class)
public class ActivityTypeDAOTest {
    private Context context;
    private ActivityTypeDAO dao;

    @Before
    public void storeTypes() {
        context = RuntimeEnvironment.getApplication();
        dao = new ActivityTypeDAO(context);
        // id|description|...|viewType|taskViewType|structuralFunction|order|activityTaskViewType|scripted|count|distance|...
        new ActivityTypeExtractor(context).extract(Arrays.asList(
                record("1|B|0||||||0|1|0||2|1|1|0|0|0|0|0"),
                record("2|A|0||||||0|1|0|menu_lateral|2|1|0|0|1|0|0|0"),
                record("3|C|0||||||0|1|0||1|1|0|0|0|0|0|0")));
        // Task 10 reaches type 1 through activity tasks 100 and 101 and type 2 through 102. Type 3
        // is reached only by 103, which no task links to, and task 11 has no links at all.
        SQLiteDatabase db = DataBaseManager.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT INTO TASK (id, description) VALUES (10, 'T'), (11, 'U')");
        db.execSQL("INSERT INTO ACTIVITYTASK (id, activityTypeId, description) VALUES (100, 1, 'x'), (101, 1, 'y'), (102, 2, 'z'), (103, 3, 'w')");
        db.execSQL("INSERT INTO TASKACTIVITYTASKRELATIONSHIP (taskId, activityTaskId) VALUES (10, 100), (10, 101), (10, 102)");
    }

    private static List<Long> ids(List<ActivityType> types) {
        List<Long> ids = new ArrayList<>();
        for (ActivityType type : types) {
            ids.add(type.getId());
        }
        return ids;
    }

    @Test
    public void activityTypesOfATaskComeOnceInExhibitionOrder() {
        // Type 1 is linked twice yet is expected once, and type 2 is expected before it even
        // though its id is higher.
        assertEquals(Arrays.asList(2L, 1L), ids(dao.retrieveAllActivityTypeFromTask("10").getQueryResult()));
        assertTrue(dao.retrieveAllActivityTypeFromTask("11").getQueryResult().isEmpty());
    }

    @Test
    public void filtersByRoutingMenuAndTraveledDistance() {
        // Only type 1 is expected to have routing. Type 2's record carries menu_lateral, so the
        // next query drops it and keeps 3 and then 1.
        assertEquals(Arrays.asList(1L), ids(dao.retrieveAllActivityTypesHasRouting().getQueryResult()));
        assertEquals(Arrays.asList(3L, 1L), ids(dao.retrieveAllWithoutMenuLateralStructuralFunction().getQueryResult()));
        assertTrue(dao.thereAreActivitiesTypesWithTraveledDistance());
        // Once type 2 is deleted no stored type reports traveled distance, so among these records
        // only type 2 carried that flag.
        dao.delete(dao.retrieve(new com.cyvavik.umovandroid.db.Criteria("id", 2)).getQueryResult().get(0));
        assertFalse(dao.thereAreActivitiesTypesWithTraveledDistance());
    }
}
