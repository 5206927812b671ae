/*
 * Pins down small rules of model and lib classes: the text form of completed sections and item
 * groups, JSON round trips, the sync query string, GPS activation, header and sort rules, index
 * lookups, time parsing, equality, copying, identifier parsing and theme colors. Every test builds
 * its objects directly and checks them through their getters. The theme test uses the Robolectric
 * application context to resolve color resources.
 */
package com.cyvavik.umovandroid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.theme.CustomTheme;
import com.cyvavik.umovandroid.lib.type.CustomFieldEntityType;
import com.cyvavik.umovandroid.lib.type.CustomFieldFunctionType;
import com.cyvavik.umovandroid.lib.type.CustomFieldStructuralFunctionType;
import com.cyvavik.umovandroid.lib.type.CustomFieldSubType;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void activityHistoricalKeepsCompletedSectionsAndGroupsAsText() {
        // Completed sections and item groups are kept as text, so copying the two strings into a
        // new instance must restore every lookup.
        ActivityHistorical historical = new ActivityHistorical();
        historical.addCompletedSectionId(3);
        historical.addCompletedSectionId(5);
        historical.addCompletedItemGroup(12, 3, 7);
        historical.addCompletedItemGroup(12, 4, 8);
        historical.addCompletedItemGroup(13, 3, 7);

        ActivityHistorical restored = new ActivityHistorical();
        restored.setCompletedSectionsIdsList(historical.getCompletedSectionsIdsList());
        restored.setCompletedItemGroupsList(historical.getCompletedItemGroupsList());
        assertTrue(restored.containsCompletedSectionId(5));
        assertFalse(restored.containsCompletedSectionId(4));
        assertTrue(restored.containsCompletedItemGroup(12, 4, 8));

        // Removes every group whose first number is 12 and keeps the 13 group. That group
        // serializes as its three numbers joined by '|' and ended by ';'.
        restored.removeCompletedItemGroups(12);
        assertFalse(restored.containsCompletedItemGroup(12, 3, 7));
        assertFalse(restored.containsCompletedItemGroup(12, 4, 8));
        assertTrue(restored.containsCompletedItemGroup(13, 3, 7));
        assertEquals("13|3|7;", restored.getCompletedItemGroupsList());

        // An empty string clears the list and reads back as empty, not as a list holding one blank
        // id.
        restored.setCompletedSectionsIdsList("");
        assertEquals("", restored.getCompletedSectionsIdsList());
    }

    @Test
    public void fieldHistoricalListValueGoesToJsonAndBack() {
        FieldHistorical historical = new FieldHistorical();
        // The list is stored as JSON and rebuilt on read, so each SimpleModel's alternative id,
        // description and object id must survive the round trip.
        historical.setListValue(Arrays.asList(new SimpleModel("4", "Quatro", "40"), new SimpleModel("7", "Sete", "70")));
        List<SimpleModel> back = historical.getListValue();
        assertEquals(2, back.size());
        assertEquals("7", back.get(1).getAlternativeId());
        assertEquals("Sete", back.get(1).getDescription());
        assertEquals("70", back.get(1).getObjectId());

        // An empty list stores an empty string rather than an empty JSON array. Text that is not
        // JSON reads back as an empty list instead of throwing.
        historical.setListValue(new ArrayList<SimpleModel>());
        assertEquals("", historical.getJsonValue());
        assertTrue(historical.getListValue().isEmpty());
        historical.setJsonValue("not json");
        assertTrue(historical.getListValue().isEmpty());
    }

    @Test
    public void syncHeaderBuildsItsQueryString() {
        SyncHeader header = new SyncHeader();
        header.setDateAndTime("2026-01-02 10:00");
        header.setStat(2);
        header.setVerbas(9);
        header.setPackageSize(50);
        header.setSyncCounter(4);
        header.setLogin("secret-login");
        // Parameters come in a fixed order, and unset ones use defaults such as pdvcod=-1,
        // compacta=N and partner=0. The login set above does not appear in the string.
        assertEquals("pdvcod=-1&ver=08.36&verdic=80&dth=2026-01-02 10:00&stat=2&verbas=9&size=50&sinccounter=4"
                + "&app=mob&platform=android&compacta=N&partner=0&compilacao=umovme", header.toUrlParametersString());
        // Enabling compression switches compacta from N to S, and the partner and compilation
        // values come straight from the setters.
        header.setDataCompressionEnable(true);
        header.setPartnerId(77L);
        header.setCompilationName("alpha");
        assertTrue(header.toUrlParametersString().endsWith("&compacta=S&partner=77&compilacao=alpha"));
    }

    @Test
    public void gpsTrackingIsActivatedByTimeOrDistance() {
        GpsTrackingParameters parameters = new GpsTrackingParameters();
        assertFalse(parameters.thereIsGpsTrackingActivated());
        parameters.setGpsDistanceInterval(50);
        assertTrue(parameters.thereIsGpsTrackingActivated());
        // With the Google Play service flag on, a distance interval alone no longer counts.
        // Tracking reads as off until a time interval of 30 is set.
        parameters.setGpsTrackingUsesGooglePlayService(true);
        assertFalse(parameters.thereIsGpsTrackingActivated());
        parameters.setGpsTimeInterval(30);
        assertTrue(parameters.thereIsGpsTrackingActivated());
    }

    @Test
    public void itemHeaderJoinsMasterGroupAndGroup() {
        Item item = new Item();
        assertEquals("", item.getHeader());
        item.setMasterGroupDescription("Master");
        // A master group without a group still gets the trailing separator, while a group without
        // a master drops it.
        assertEquals("Master > ", item.getHeader());
        item.setItemGroupDescription("Group");
        assertEquals("Master > Group", item.getHeader());
        item.setMasterGroupDescription("");
        assertEquals("Group", item.getHeader());
    }

    @Test
    public void tasksSortByOrdinationInPortuguese() {
        List<Task> tasks = new ArrayList<>();
        for (String ordination : new String[] {"b", "\u00e1", "a", "c"}) {
            Task task = new Task();
            task.setOrdination(ordination);
            tasks.add(task);
        }
        // Ordination follows Portuguese collation. By plain character code á (U+00E1) would sort
        // after c, but here it lands right after a, giving a, á, b, c.
        Collections.sort(tasks);
        assertEquals("a", tasks.get(0).getOrdination());
        assertEquals("\u00e1", tasks.get(1).getOrdination());
        assertEquals("c", tasks.get(3).getOrdination());
    }

    @Test
    public void locationFieldSelectsByValueId() {
        LocationField field = new LocationField();
        List<LocationFieldValue> values = new ArrayList<>();
        for (String id : new String[] {"a", "b", "c"}) {
            LocationFieldValue value = new LocationFieldValue();
            value.setValueId(id);
            value.setValueDescription(id.toUpperCase());
            values.add(value);
        }
        field.setValuesList(values);
        field.setValue("c");
        // The index is found by value id: "c" is the third value, so it gives 2, and an unknown id
        // falls back to 0.
        assertEquals(2, field.getValueSelectedIndex());
        field.setValue("z");
        assertEquals(0, field.getValueSelectedIndex());
        field.setValueSelectedIndex(1);
        assertEquals("b", field.getValue());
        assertEquals("B", field.getValueDescription());
        // Index 3 is past the three values, so the value becomes empty while the description keeps
        // the last valid one, B.
        field.setValueSelectedIndex(3);
        assertEquals("", field.getValue());
        assertEquals("B", field.getValueDescription());
    }

    @Test
    public void capturePolicyReadsItsTimes() {
        GeocoordinateCapturePolicy policy = new GeocoordinateCapturePolicy();
        policy.setStartTime("08:30:00");
        policy.setEndTime("8h");
        Calendar start = Calendar.getInstance();
        // "08:30:00" parses to 8:30. "8h" does not fit that form and gives null, and a null end
        // time also gives null.
        start.setTime(policy.getStartTimeAsDate());
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        assertNull(policy.getEndTimeAsDate());
        policy.setEndTime(null);
        assertNull(policy.getEndTimeAsDate());
    }

    @Test
    public void alertDataEqualsByIdsAndTexts() {
        Task task = new Task();
        task.setId(1);
        task.setLocationDescription("Loja");
        ActivityTask activityTask = new ActivityTask();
        activityTask.setId(2);
        activityTask.setDescription("Visita");
        // The task description is taken from the task's location description.
        TaskGPSExecutionAlertData first = new TaskGPSExecutionAlertData(task, activityTask);
        assertEquals("Loja", first.getTaskDescription());
        assertEquals(first, new TaskGPSExecutionAlertData(task, activityTask));
        assertEquals(1, new HashSet<>(List.of(first, new TaskGPSExecutionAlertData(task, activityTask))).size());
        // The location address also takes part in equality, so changing it makes a new alert
        // unequal. Equal alerts share a hash code, as the set built from two of them holding one
        // shows.
        task.setLocationAddress("Rua 1");
        assertNotEquals(first, new TaskGPSExecutionAlertData(task, activityTask));
        assertNotEquals(first, "Loja");
    }

    @Test
    public void loginCopiesAreShallowAndNfcFillsCredentials() {
        // The NFC data fills in workspace, user and password and turns on device validation.
        Login login = new Login(new LoginNFCData("ws", "ana", "pw"));
        assertEquals("ws", login.getWorkspace());
        assertEquals("ana", login.getUser());
        assertTrue(login.mustValidateDevice());
        login.setName("Ana");
        Login copy = login.createCopy();
        assertNotSame(login, copy);
        assertEquals("Ana", copy.getName());
        assertEquals("pw", copy.getPassword());
        // The copy is a distinct Login with the same field values, but its sync options are the
        // same object. A change made through either login shows in both.
        assertSame(login.getSyncOptions(), copy.getSyncOptions());
    }

    @Test
    public void libTypesParseTheirIdentifiers() {
        // Identifiers without a match fall back to UNKNOW or NO_SUBTYPE instead of failing. The
        // structural function lookup is case-sensitive, so "MIX" is unknown.
        assertEquals(CustomFieldEntityType.LOCATION_TYPE, CustomFieldEntityType.parseByIdentifier(8));
        assertEquals(CustomFieldEntityType.UNKNOW, CustomFieldEntityType.parseByIdentifier(7));
        assertEquals(CustomFieldStructuralFunctionType.ITEM_MIX, CustomFieldStructuralFunctionType.parseByIdentifier("mix"));
        assertEquals(CustomFieldStructuralFunctionType.UNKNOW, CustomFieldStructuralFunctionType.parseByIdentifier("MIX"));
        assertEquals(CustomFieldSubType.LIST_MULTIPLE, CustomFieldSubType.parseByIdentifier("4"));
        assertEquals(CustomFieldSubType.NO_SUBTYPE, CustomFieldSubType.parseByIdentifier("9"));
        assertEquals(CustomFieldFunctionType.CURRENT_DATE, CustomFieldFunctionType.parseByIdentifier("0"));
        assertEquals(CustomFieldFunctionType.UNKNOW, CustomFieldFunctionType.parseByIdentifier(""));
    }

    @Test
    public void themeColorFollowsTheButtonGroup() {
        Context context = RuntimeEnvironment.getApplication();
        CustomTheme theme = new CustomTheme();
        // A fresh theme gives black, group 1 gives white, group 3 gives gray, and an unknown group
        // 9 gives 0 instead of a color.
        assertEquals(ContextCompat.getColor(context, R.color.black_1), theme.getColorByButtonGroup(context));
        theme.setButtonsIconsGroup(1);
        assertEquals(ContextCompat.getColor(context, R.color.white_1), theme.getColorByButtonGroup(context));
        theme.setButtonsIconsGroup(3);
        assertEquals(ContextCompat.getColor(context, R.color.gray_1), theme.getColorByButtonGroup(context));
        theme.setButtonsIconsGroup(9);
        assertEquals(0, theme.getColorByButtonGroup(context));
    }
}
