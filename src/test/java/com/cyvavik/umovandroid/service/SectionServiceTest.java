/*
 * Drives SectionService through activity-task scenarios on a Robolectric database: section lists
 * and navigation, item mix loading, default items, value and validation expressions, completion
 * status, barcode reading and entry rules. Each test seeds rows through Execution.start and then
 * builds a service for the returned SectionsActivity. TaskExecutionManager is a singleton holding
 * the current task, activity task, sections, historical and pending edits. The service reads and
 * writes state through it, and the tests read results back from it or from table counts. Settings
 * are written before start, and the service is rebuilt whenever a setting changes partway through
 * a test.
 */
package com.cyvavik.umovandroid.service;

import static com.cyvavik.umovandroid.Execution.count;
import static com.cyvavik.umovandroid.Execution.section;
import static com.cyvavik.umovandroid.Execution.setting;
import static com.cyvavik.umovandroid.Execution.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.Execution;
import com.cyvavik.umovandroid.activity.SectionsActivity;
import com.cyvavik.umovandroid.component.input.BarcodeScanner;
import com.cyvavik.umovandroid.component.input.ScanditScanner;
import com.cyvavik.umovandroid.component.input.cognex.CognexScanner;
import com.cyvavik.umovandroid.lib.expressions.flow.ExpressionsFlow;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.ActivityHistorical;
import com.cyvavik.umovandroid.model.ActivityTask;
import com.cyvavik.umovandroid.model.DataResult;
import com.cyvavik.umovandroid.model.FieldHistorical;
import com.cyvavik.umovandroid.model.GeneralStatusAndMessage;
import com.cyvavik.umovandroid.model.Item;
import com.cyvavik.umovandroid.model.Section;
import com.cyvavik.umovandroid.model.SectionFieldAnswersOnListItems;
import com.cyvavik.umovandroid.model.hidebyexpressionvalidation.EntityHideByValidationExpression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SectionServiceTest {
    private final TaskExecutionManager manager = TaskExecutionManager.getInstance();
    private SectionsActivity activity;
    private SectionService service;

    /**
     * Seeds the given SQL rows for a fresh execution and binds a new service to the resulting
     * activity. Every test calls this before using the service.
     */
    private void start(String... rows) {
        activity = Execution.start(true, rows);
        service = new SectionService(activity);
    }

    private ActivityHistorical historical() {
        return manager.getCurrentActivityHistorical();
    }

    /**
     * The default-item check runs first, so a section that links no items has item 99 to run its
     * expressions on, as the run of section 3 shows. The section is then made current on the
     * manager before its expressions execute.
     */
    private ExpressionsFlow run(long sectionId) {
        Section section = section(sectionId);
        service.checkSectionUsingDefaultItem(section);
        manager.setCurrentSection(section);
        return service.executeExpressionsForSection(section, manager.getCurrentTask(), historical(), manager);
    }

    /**
     * Saves the value "x" for one item and field of a section, which creates the answer that the
     * completion and predecessor checks look for. The item carries only its id.
     */
    private void answer(long sectionId, long itemId, long fieldId) {
        Item item = new Item();
        item.setId(itemId);
        FieldHistoricalService answers = new FieldHistoricalService(activity);
        FieldHistorical answer = answers.getOrCreateAnswer(sectionId, item, fieldId, manager);
        answer.setValue("x");
        answers.save(answer, manager);
    }

    /**
     * Nulls are kept in place so that positions still line up with the input list.
     */
    private static List<Long> ids(List<Section> sections) {
        List<Long> ids = new ArrayList<>();
        for (Section section : sections) {
            ids.add(section == null ? null : section.getId());
        }
        return ids;
    }

    @Test
    public void sectionsOfAnActivityTaskAndTheirNavigation() {
        // Section 1 is the search section, sections 2 and 4 are mandatory, 4 runs automatically, 5
        // is flagged hidden, and 3 has a SHOW expression with flow 7.
        start("INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, structuralFunction) VALUES (1, 10, 1, 'Busca', 'search_items')",
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, mandatory, itemCompletionMode) VALUES (2, 10, 2, 1, 1)",
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder) VALUES (3, 10, 3)",
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, mandatory, modeExecuteItem, mustExecuteAutomatically) VALUES (4, 10, 4, 1, 2, 1)",
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, hidden) VALUES (5, 10, 5, 1)",
                "INSERT INTO EXPRESSION (sectionId, kind, flow) VALUES (3, 'SHOW', 7)");
        List<Section> sections = manager.getCurrentSections();
        // Section 3 is left out of the current sections and recorded as hidden by its expression.
        // Section 5 stays in the list and is dropped only by getVisibleSections.
        assertEquals(List.of(1L, 2L, 4L, 5L), ids(sections));
        assertEquals(3, EntityHideByValidationExpression.getInstance().getSectionHiddenByValidationExpression().getId());
        assertEquals(List.of(1L, 2L, 4L), ids(service.getVisibleSections(sections)));
        ActivityTask other = new ActivityTask();
        other.setId(11);
        // Activity task 11 has no SECTION rows, so the result is not ok and carries the no-section
        // message.
        DataResult<Section> none = service.retrieveSectionsFromActivity(other, manager);
        assertFalse(none.isOk());
        assertEquals(activity.getString(R.string.message_noSectionForSelectedActivity), none.getMessage());

        assertEquals(1, service.retrieveSearchSection(manager.getCurrentActivityTask()).getId());
        // After section 2 comes 4, because 3 is hidden by its expression. After the last section,
        // 5, there is none.
        assertEquals(4, service.getSectionToBeExecutedAfterSection(section(2), manager).getId());
        assertNull(service.getSectionToBeExecutedAfterSection(section(5), manager));
        // The next mandatory section after 1 is 2. After 4 no mandatory section follows, though a
        // next section, 5, still exists.
        assertEquals(2, service.getNextMandatorySection(section(1), sections).getId());
        assertNull(service.getNextMandatorySection(section(4), sections));
        assertTrue(service.hasNextSection(section(4), sections));
        assertFalse(service.hasNextSection(section(5), sections));
        assertEquals(4, service.getSectionMustExecuteAutomatically(sections).getId());
        assertTrue(service.mustBackToSectionsAndConference());
        assertTrue(service.thereAreMoreThanOneVisibleSection());
        // Moving from section 4 to 5 requires search section 1 first. Moving to the search section
        // itself, or starting from section 2, does not.
        assertEquals(List.of(1L), ids(service.mustExecuteSearchSectionBeforeNextSection(section(4), section(5), manager.getCurrentActivityTask()).getQueryResult()));
        assertFalse(service.mustExecuteSearchSectionBeforeNextSection(section(4), section(1), manager.getCurrentActivityTask()).isOk());
        assertFalse(service.mustExecuteSearchSectionBeforeNextSection(section(2), section(5), manager.getCurrentActivityTask()).isOk());
        assertFalse(service.mustFocusSearchTextFieldWhenStartSection(section(4), manager.getCurrentActivityTask()));
        // A lone section passes only when its item completion mode is 1, as section 2's is.
        assertTrue(service.thereIsOnlyOneSectionAndItemCompletionIsJustOne(List.of(section(2))));
        assertFalse(service.thereIsOnlyOneSectionAndItemCompletionIsJustOne(List.of(section(1))));

        // With a single section the conference screen is skipped unless the activity task
        // explicitly asks for it.
        manager.setCurrentSections(List.of(section(2)));
        assertFalse(service.mustBackToSectionsAndConference());
        manager.getCurrentActivityTask().setShowSectionsAndConferenceScreenWhenActivityTaskHasOnlyOneSection(true);
        assertTrue(service.mustBackToSectionsAndConference());
    }

    @Test
    public void itemMixComesFromTheSectionTheLocationOrAStructuralField() {
        // typeLinkItems picks where the mix comes from: 3 uses the section's own mixId, 7 uses the
        // activity-task and location link, 4 and 5 use a structural custom field, and 1 uses none.
        // All sections start with mixId 0 except section 5, which starts with 9.
        start("INSERT INTO SECTION (id, activityTaskId, typeLinkItems, mixId) VALUES (1, 10, 3, 0), (2, 10, 7, 0), (3, 10, 4, 0), (4, 10, 5, 0), (5, 10, 1, 9)");
        GeneralStatusAndMessage status = service.loadItemMix(section(1));
        assertEquals(activity.getString(R.string.section_with_invalid_itemmix), status.getMessage());
        // A mixId of 0 is rejected as invalid, while a set value such as 7 is accepted.
        section(1).setMixId(7);
        assertTrue(service.loadItemMix(section(1)).isOk());

        assertEquals(activity.getString(R.string.withoutItemsMixRelationshipBetweenActivityTaskAndLocation), service.loadItemMix(section(2)).getMessage());
        sql("INSERT INTO ACTIVITYLOCATIONMIX (activityTaskId, locationId, mixId) VALUES (10, 100, 55)");
        // The link row for activity task 10 and location 100 supplies the section's mix, giving
        // mixId 55.
        assertTrue(service.loadItemMix(section(2)).isOk());
        assertEquals(55, section(2).getMixId());

        // Each step adds one missing piece: no custom field, then a field without a value, then
        // the non-numeric 'abc' (still reported as not found), then zero (invalid), and finally
        // 77, which becomes the mixId.
        assertEquals(activity.getString(R.string.structural_custom_field_not_localized), service.loadItemMix(section(3)).getMessage());
        sql("INSERT INTO CUSTOMFIELD (id, entityType, structuralFunction) VALUES (60, 2, 'mix'), (61, 8, 'mix')");
        assertEquals(activity.getString(R.string.items_mixNotFound), service.loadItemMix(section(3)).getMessage());
        sql("INSERT INTO CUSTOMFIELDVALUE (customFieldId, entityId, internalValue) VALUES (60, 100, 'abc')");
        assertEquals(activity.getString(R.string.items_mixNotFound), service.loadItemMix(section(3)).getMessage());
        sql("UPDATE CUSTOMFIELDVALUE SET internalValue = '0'");
        assertEquals(activity.getString(R.string.structural_custom_field_with_invalid_value), service.loadItemMix(section(3)).getMessage());
        sql("UPDATE CUSTOMFIELDVALUE SET internalValue = '77'");
        assertTrue(service.loadItemMix(section(3)).isOk());
        assertEquals(77, section(3).getMixId());
        // Section 4 reads field 61, whose entity type is 8, for entity 8, giving 88.
        sql("INSERT INTO CUSTOMFIELDVALUE (customFieldId, entityId, internalValue) VALUES (61, 8, '88')");
        service.loadItemMix(section(4));
        assertEquals(88, section(4).getMixId());

        // With typeLinkItems 1 the load succeeds, and the section reports mixId 0 although its row
        // had 9.
        assertTrue(service.loadItemMix(section(5)).isOk());
        assertEquals(0, section(5).getMixId());
    }

    @Test
    public void sectionsWithoutItemsUseTheDefaultItem() {
        // The default item id comes from a setting, which is written before start.
        setting("defaultItemId", 99L);
        start("INSERT INTO SECTION (id, activityTaskId, typeLinkItems) VALUES (1, 10, 0), (2, 10, 0), (3, 10, 1)",
                "INSERT INTO ITEM (id) VALUES (5)", "INSERT INTO SECTIONITEM (sectionId, itemId) VALUES (2, 5)");
        // Section 1 links no items (typeLinkItems 0 and no SECTIONITEM rows), so it takes default
        // item 99. Section 2 has item 5 and section 3 uses typeLinkItems 1, so neither takes it.
        service.checkSectionUsingDefaultItem(section(1));
        assertTrue(section(1).isUsesDefaultItem());
        assertEquals(99, section(1).getDefaultItem().getId());
        service.checkSectionUsingDefaultItem(section(2));
        service.checkSectionUsingDefaultItem(section(3));
        assertFalse(section(2).isUsesDefaultItem());
        assertFalse(section(3).isUsesDefaultItem());
    }

    /**
     * Generates items 1 to 150 with a recursive CTE, all in item group 5 and master group 4, so
     * one section holds many items in a single group.
     */
    private static final String ITEMS = "WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 150)"
            + " INSERT INTO ITEM (id, itemGroupId, masterGroupId) SELECT i, 5, 4 FROM n";

    @Test
    public void valueExpressionsRunForEveryItemThenStatusGroupsAndRetroalimentations() {
        // Section 1 links all 150 items and sets field 70 to 'novo' through a VALUE expression. It
        // has a VALIDATION expression with flow 2 and feeds field 70 back into custom field 80 of
        // entity 1, which starts as 'velho'.
        start(ITEMS, "INSERT INTO SECTION (id, activityTaskId, itemCompletionMode) VALUES (1, 10, 2)",
                "INSERT INTO SECTIONITEM (sectionId, itemId) SELECT 1, id FROM ITEM",
                "INSERT INTO EXPRESSION (sectionId, kind, fieldId, value) VALUES (1, 'VALUE', 70, 'novo')",
                "INSERT INTO EXPRESSION (sectionId, kind, flow, message) VALUES (1, 'VALIDATION', 2, 'Confira')",
                "INSERT INTO RETROALIMENTATION (activityTaskId, sectionId, fieldId, customFieldId, moment) VALUES (10, 1, 70, 80, 2)",
                "INSERT INTO CUSTOMFIELDVALUE (customFieldId, entityId, internalValue) VALUES (80, 1, 'velho')");
        ExpressionsFlow flow = run(1);
        assertEquals(2, flow.getFlow());
        assertEquals("Confira", flow.getMessage());
        // One answer is saved per item, so there are 150 rows. The section and its single group
        // (section 1, master 4, group 5) are then marked complete.
        assertEquals(150, count("FIELDHISTORICAL", "sectionId = 1 AND fieldId = 70 AND value = 'novo'"));
        assertTrue(historical().containsCompletedSectionId(1));
        assertTrue(historical().containsCompletedItemGroup(1, 4, 5));
        // The fed-back value replaces 'velho' for entity 1. One rollback row is kept per item, 150
        // in all, which lets cancelling restore the old value.
        assertEquals(1, count("CUSTOMFIELDVALUE", "customFieldId = 80 AND entityId = 1 AND internalValue = 'novo'"));
        assertEquals(150, count("RETROALIMENTATIONROLLBACK", "sectionId = 1"));

        // The preference marks section 1 as incomplete, and cancelling must remove it.
        setting("incompleteSectionId", 1L);
        // Cancelling undoes the run: the answers, the completion marks in the historical and its
        // stored text, the preference, and the custom field value. That value returns to 'velho'
        // as the only row for field 80, and the rollback rows are cleared.
        service.cancelSection(section(1), manager);
        assertEquals(0, count("FIELDHISTORICAL", "sectionId = 1"));
        assertFalse(service.thereAreFieldsHistoricalsFromSection(section(1), manager));
        assertFalse(historical().containsCompletedSectionId(1));
        assertFalse(historical().containsCompletedItemGroup(1, 4, 5));
        assertEquals(0, count("ACTIVITYHISTORICAL", "completedSections <> ''"));
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).contains("incompleteSectionId"));
        assertEquals(1, count("CUSTOMFIELDVALUE", "customFieldId = 80 AND entityId = 1 AND internalValue = 'velho'"));
        assertEquals(1, count("CUSTOMFIELDVALUE", "customFieldId = 80"));
        assertEquals(0, count("RETROALIMENTATIONROLLBACK", null));
    }

    @Test
    public void valueExpressionsDuplicateStopOrUseTheDefaultItemOrCustomRules() {
        setting("defaultItemId", 99L);
        // Sections 1 to 3 have an empty alternative id and section 4 has 'customrules2'. Only
        // section 1 allows duplicate items, section 3 links no items, and section 2's VALUE
        // expression has flow 3 with the message 'Pare'.
        start("INSERT INTO ITEM (id) VALUES (1), (2), (3)",
                "INSERT INTO SECTION (id, activityTaskId, allowDuplicateItems, alternativeId) VALUES (1, 10, 1, ''), (2, 10, 0, ''), (3, 10, 0, ''), (4, 10, 0, 'customrules2')",
                "INSERT INTO SECTIONITEM (sectionId, itemId) SELECT s.id, i.id FROM SECTION s, ITEM i WHERE s.id IN (1, 2, 4)",
                "INSERT INTO EXPRESSION (sectionId, kind, fieldId, value, flow, message) VALUES (1, 'VALUE', 70, 'a', 1, ''),"
                        + " (2, 'VALUE', 70, 'b', 3, 'Pare'), (2, 'VALIDATION', 0, '', 2, 'Nunca'), (3, 'VALUE', 70, 'c', 1, ''), (4, 'VALUE', 70, 'd', 1, '')");
        run(1);
        Set<Long> groupings = new HashSet<>();
        // Keys have the form itemId|grouping. Three items with duplicates allowed give three
        // distinct groupings, none of them negative.
        for (String key : FieldHistoricalService.retrieveCurrentFieldHistoricalsFromSection(1, manager).keySet()) {
            long grouping = Long.parseLong(key.split("\\|")[1]);
            assertTrue(grouping >= 0);
            groupings.add(grouping);
        }
        assertEquals(3, groupings.size());

        // Flow 3 stops after the first item, so only one answer is saved and the later VALIDATION
        // message 'Nunca' never appears. The current item for expressions is reset to null.
        ExpressionsFlow stop = run(2);
        assertEquals(3, stop.getFlow());
        assertEquals("Pare", stop.getMessage());
        assertEquals(1, count("FIELDHISTORICAL", "sectionId = 2"));
        assertNull(manager.getCurrentItemForExpression());

        // Section 3 links no items, so its expression runs once on default item 99.
        run(3);
        assertEquals(1, count("FIELDHISTORICAL", "sectionId = 3 AND itemId = 99"));

        // Under the 'customrules2' alternative id, only items linked to task 1 through TASKITEM
        // get answers, here item 2.
        sql("INSERT INTO TASKITEM (taskId, itemId) VALUES (1, 2)");
        run(4);
        assertEquals(List.of(2L), itemIds(4));
        // With the setting enabled and TASKITEM now linking item 3, the rebuilt service answers
        // item 3, while item 2's earlier answer stays, giving 2 and 3.
        setting("enableDarcyPachecoRules", true);
        sql("DELETE FROM TASKITEM", "INSERT INTO TASKITEM (taskId, itemId) VALUES (1, 3)");
        service = new SectionService(activity);
        run(4);
        assertEquals(List.of(2L, 3L), itemIds(4));
    }

    /**
     * Takes the item id, the part before '|', from each current answer key of the section and
     * sorts the ids so the result does not depend on map order.
     */
    private static List<Long> itemIds(long sectionId) {
        List<Long> ids = new ArrayList<>();
        for (String key : FieldHistoricalService.retrieveCurrentFieldHistoricalsFromSection(sectionId, TaskExecutionManager.getInstance()).keySet()) {
            ids.add(Long.parseLong(key.split("\\|")[0]));
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void sectionStatusAndTheDecisionsAfterAnItemOrTheSection() {
        // Item 1 is mandatory and item 2 is not. Field 71 is required (acceptNull 0) and 72 is
        // optional. Sections 1, 2 and 3 use completion modes 0, 1 and 3, and only section 3 does
        // not go forward after completion.
        start("INSERT INTO ITEM (id, mandatory) VALUES (1, 1), (2, 0)",
                "INSERT INTO SECTION (id, activityTaskId, itemCompletionMode, goForwardAfterCompleted) VALUES (1, 10, 0, 1), (2, 10, 1, 1), (3, 10, 3, 0)",
                "INSERT INTO SECTIONITEM (sectionId, itemId) VALUES (1, 1), (1, 2), (2, 1), (3, 1)",
                "INSERT INTO FIELD (id, sectionId, acceptNull) VALUES (71, 1, 0), (72, 1, 1)");
        Section first = section(1);
        service.manageSectionStatus(manager.getCurrentTask(), first, historical(), manager);
        assertFalse(first.isComplete());
        // An answer to optional field 72 alone leaves the section incomplete, and answering
        // required field 71 on mandatory item 1 completes it.
        answer(1, 1, 72);
        service.manageSectionStatus(manager.getCurrentTask(), first, historical(), manager);
        assertFalse(first.isComplete());
        answer(1, 1, 71);
        service.manageSectionStatus(manager.getCurrentTask(), first, historical(), manager);
        assertTrue(first.isComplete());

        answer(1, 2, 72);
        Item second = new Item();
        second.setId(2);
        // Marking non-mandatory item 2 incomplete keeps the section complete. Doing the same for
        // mandatory item 1 reopens it while its answers remain.
        service.onItemIncompleted(second, manager, first);
        assertTrue(first.isComplete());
        Item mandatory = new Item();
        mandatory.setId(1);
        mandatory.setMandatory(true);
        service.onItemIncompleted(mandatory, manager, first);
        assertFalse(first.isComplete());
        assertTrue(service.sectionHasFieldHistoricalsAndIsIncompleted(first, manager));

        answer(2, 1, 72);
        answer(3, 1, 72);
        // With mode 1, one answered item completes section 2, while mode 3 leaves section 3
        // incomplete with the same single answer.
        service.manageSectionStatus(manager.getCurrentTask(), section(2), historical(), manager);
        service.manageSectionStatus(manager.getCurrentTask(), section(3), historical(), manager);
        assertTrue(section(2).isComplete());
        assertFalse(section(3).isComplete());

        // Section 2 moves on after each filled item, while section 1 waits for the section to be
        // finalized. Neither finalizes the activity while the section list is in use.
        assertTrue(service.mustGoToNextSectionAfterFillAnItemOnSection(section(2), manager));
        assertFalse(service.mustGoToNextSectionAfterFillAnItemOnSection(first, manager));
        assertFalse(service.mustFinalizeActivityAfterFillAnItemOnSection(section(2), manager));
        assertTrue(service.mustGoToNextSectionAfterFinalizeSection(first, manager));
        assertFalse(service.mustGoToNextSectionAfterFinalizeSection(section(3), manager));
        assertFalse(service.mustFinalizeActivityAfterFinalizeSection(first, manager));
        // Flagging section 3 as the activity finisher makes its finalization end the activity.
        section(3).setActivityFinisher(true);
        assertTrue(service.mustFinalizeActivityAfterFinalizeSection(section(3), manager));
        // Without the section list, filling an item on section 2 or finalizing section 1 ends the
        // activity.
        manager.setUsingSectionList(false);
        assertTrue(service.mustFinalizeActivityAfterFillAnItemOnSection(section(2), manager));
        assertTrue(service.mustFinalizeActivityAfterFinalizeSection(first, manager));
    }

    @Test
    public void barcodeOnSectionFocusStartsTheChosenReader() {
        // With the setting at 5, the started reader receives code type 4 for section 1, whose
        // additional search is 0. Section 2, with additional search 2, sends code type 2.
        setting("additionalSearchTypeByItems", 5);
        // Sections 1 and 2 execute items on barcode focus (mode 3), while section 3 uses mode 1
        // and must not start a reader.
        start("INSERT INTO SECTION (id, activityTaskId, modeExecuteItem, additionalItemsSearch) VALUES (1, 10, 3, 0), (2, 10, 3, 2), (3, 10, 1, 2)");
        assertTrue(service.readBarcodeWhenExecuteItemBarcodeFocus(activity, section(1)));
        Intent read = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BarcodeScanner.ACTION_READ, read.getAction());
        assertEquals(4, read.getIntExtra(BarcodeScanner.EXTRA_CODE_TYPE, 0));
        // Each reader setting is followed by a rebuilt service. With both reader settings on, the
        // second one's action is the one started.
        setting("enableCognexAsBarcodeReader", true);
        service = new SectionService(activity);
        service.readBarcodeWhenExecuteItemBarcodeFocus(activity, section(2));
        read = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CognexScanner.ACTION_READ, read.getAction());
        assertEquals(2, read.getIntExtra(BarcodeScanner.EXTRA_CODE_TYPE, 0));
        setting("enableScanditAsBarcodeReader", true);
        service = new SectionService(activity);
        service.readBarcodeWhenExecuteItemBarcodeFocus(activity, section(2));
        assertEquals(ScanditScanner.ACTION_READ, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // No reader starts for section 3, so the call returns false and no activity is queued.
        assertFalse(service.readBarcodeWhenExecuteItemBarcodeFocus(activity, section(3)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void entryRulesOfASection() {
        // Sections 2 and 3 name 1 as their previous section, section 1 is mandatory and 4 finishes
        // the activity. Section 2 has the scheduling structural function and 3 the payment one,
        // with field 90 on section 3.
        start("INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, mandatory, previousSectionId, activityFinisher, structuralFunction)"
                        + " VALUES (1, 10, 1, 'Um', 1, 0, 0, ''), (2, 10, 2, 'Dois', 0, 1, 0, 'create_task_for_scheduling'),"
                        + " (3, 10, 3, 'Tres', 0, 1, 0, 'payment'), (4, 10, 4, 'Fim', 0, 0, 1, '')",
                "INSERT INTO FIELD (id, sectionId) VALUES (90, 3)");
        // Section 2 is blocked while section 1 has no answers. One saved answer on section 1 lifts
        // the block, and section 1 itself has no predecessor.
        assertTrue(service.hasPredecessorSection(section(2), manager));
        answer(1, 1, 70);
        assertFalse(service.hasPredecessorSection(section(2), manager));
        assertFalse(service.hasPredecessorSection(section(1), manager));

        // The finisher is refused while mandatory section 1 is not among the completed sections of
        // the historical.
        assertTrue(service.isActivityFinisherSectionWithoutAllOthersMandatorySectionsExecuted(section(4), manager.getCurrentSections()));
        service.updateCompletedSectionOnActivityHistorical(historical(), section(1));
        assertFalse(service.isActivityFinisherSectionWithoutAllOthersMandatorySectionsExecuted(section(4), manager.getCurrentSections()));

        // Section 1 has completed dependents only once both sections depending on it, 2 and 3, are
        // completed. The message names section 1 and then the dependents in order.
        assertFalse(service.hasCompletedPredecessorSection(section(1)));
        service.updateCompletedSectionOnActivityHistorical(historical(), section(2));
        service.updateCompletedSectionOnActivityHistorical(historical(), section(3));
        assertTrue(service.hasCompletedPredecessorSection(section(1)));
        assertEquals(activity.getString(R.string.dependentSectionPart1) + " \"Um\" " + activity.getString(R.string.dependentSectionPart2)
                + " \"Dois\", \"Tres\". " + activity.getString(R.string.dependentSectionPart3), service.getMessageForCompletedDependentSection(section(1)));
        // With this setting on, a new service no longer reports the dependents.
        setting("disableValidationOfDeleteOrInsertSectionWithDependSection", true);
        assertFalse(new SectionService(activity).hasCompletedPredecessorSection(section(1)));

        assertFalse(service.hasPendingEditions());
        // A loaded answer alone is not a pending edit, but an edited answer is. The map is cleared
        // afterwards because the manager is a shared singleton.
        SectionFieldAnswersOnListItems edits = new SectionFieldAnswersOnListItems();
        edits.putLoadedAnswer(70, "a");
        manager.getEditableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId().put(1L, edits);
        assertFalse(service.hasPendingEditions());
        edits.putEditedAnswer(70, "b");
        assertTrue(service.hasPendingEditions());
        manager.getEditableSectionFieldsAnswersOnListItemsNotAppliedYetByItemId().clear();

        // Only section 2 carries the scheduling function, so the full list matches and section 1
        // alone does not.
        assertTrue(service.hasCreateTaskForSchedulingStructuralFunction(manager.getCurrentSections()));
        assertFalse(service.hasCreateTaskForSchedulingStructuralFunction(List.of(section(1))));
        // The list containing the payment section fails until its field has the payment split
        // structural function. A list without a payment section passes.
        assertFalse(service.verifyPaymentStructuralFunction(manager.getCurrentSections()).isOk());
        sql("UPDATE FIELD SET structuralFunction = 'PAYMENT_SPLIT_STRUCTURAL_FUNCTION'");
        assertTrue(service.verifyPaymentStructuralFunction(manager.getCurrentSections()).isOk());
        assertTrue(service.verifyPaymentStructuralFunction(List.of(section(1))).isOk());
    }
}
