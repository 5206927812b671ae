/*
 * Tests ActivityTypeExtractor in a Robolectric application context. ACTIVITYTYPE records are built
 * from pipe-separated lines, extracted, then read back through ActivityTypeService and checked
 * field by field. A second extract with one record must leave only that record, so extraction
 * replaces the table rather than adding to it.
 */
package com.cyvavik.umovandroid.sync.extraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.cyvavik.umovandroid.model.ActivityType;
import com.cyvavik.umovandroid.model.larepublica.ActivityTaskViewType;
import com.cyvavik.umovandroid.service.ActivityTypeService;
import com.cyvavik.umovandroid.type.ActivityTypeStructuralFunctionsType;
import com.cyvavik.umovandroid.type.ViewTaskOnListOrGridType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTypeExtractorTest {

    /** A downloaded ACTIVITYTYPE record, its fields in the order the extractor reads them. */
    public static RecordData record(String line) {
        // The limit of -1 keeps trailing empty fields. "a||" then gives three fields instead of
        // one, so records with empty last fields keep their full field count.
        return new RecordData(Arrays.asList(line.split("\\|", -1)));
    }

    @Test
    public void extractionReplacesTheWholeTable() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityTypeExtractor extractor = new ActivityTypeExtractor(context);
        extractor.extract(Arrays.asList(
                record("1|Visita|1|http://icon|f1|f2|f3|f4|0|2|0|menu_lateral|5|2|1|0|1|0|1|3"),
                record("2|Entrega|0||||||1|1|0||1|1|0|1|0|1|0|0")));

        List<ActivityType> stored = new ActivityTypeService(context).retrieveAll().getQueryResult();
        assertEquals(2, stored.size());
        // The assertions expect retrieveAll to return Entrega before Visita, even though Visita
        // has id 1 and Entrega id 2.
        ActivityType entrega = stored.get(0);
        ActivityType visita = stored.get(1);
        assertEquals("Entrega", entrega.getDescription());
        // Entrega's structural function field is empty, and the expected value for that case is
        // UNKNOW.
        assertEquals(ActivityTypeStructuralFunctionsType.UNKNOW, entrega.getStructuralFunction());
        assertEquals("Visita", visita.getDescription());
        assertTrue(visita.isShowTaskList());
        assertEquals("f3", visita.getTaskExhibitionField3());
        assertEquals(ViewTaskOnListOrGridType.GRID, visita.getViewTypeTaskOnListOrGrid());
        assertEquals(ActivityTypeStructuralFunctionsType.MENU_LATERAL_STRUCTURAL_FUNCTION, visita.getStructuralFunction());
        // a popup view type is stored as a list
        assertEquals(ActivityTaskViewType.LIST, visita.getActivityTaskViewType());
        assertTrue(visita.isTasksCanBeScripted());
        assertFalse(visita.isShowCountTasksByActivityType());
        assertTrue(visita.isCalculateTraveledDistance());
        assertEquals(3, visita.getOrdinationWayTask());

        // After this single-record extract, the two earlier rows must be gone and only id 7
        // remain.
        extractor.extract(new ArrayList<>(Arrays.asList(record("7|Coleta|0||||||0|1|0||1|1|0|0|0|0|0|0"))));
        stored = new ActivityTypeService(context).retrieveAll().getQueryResult();
        assertEquals(1, stored.size());
        assertEquals(7, stored.get(0).getId());
    }
}
