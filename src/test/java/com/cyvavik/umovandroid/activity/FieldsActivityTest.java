/*
 * Drives the fields screen as the sections screen opens it. Two sections of list fields, backed by
 * the fruit entity, go through save, advance and cancel. Each fields screen is built from the
 * intent the sections screen last started for a result. Its result intent is handed back by hand
 * with receiveResult, because Robolectric does not route results between activities. The checks
 * read FIELDHISTORICAL rows and each section's completion state.
 */
package com.cyvavik.umovandroid.activity;

import static com.cyvavik.umovandroid.Execution.count;
import static com.cyvavik.umovandroid.Execution.section;
import static com.cyvavik.umovandroid.activity.SectionsActivityTest.click;
import static com.cyvavik.umovandroid.activity.SectionsActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.Execution;
import com.cyvavik.umovandroid.component.TTMultipleListTest;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FieldsActivityTest {

    /**
     * field picks a child of the fields container and row picks an option row inside it. Only
     * multiple-list fields have the checkbox layout, so pointing it at another field fails.
     */
    private static CheckBox box(FieldsActivity fields, int field, int row) {
        View list = ((LinearLayout) fields.findViewById(R.id.fieldsContainer)).getChildAt(field);
        return ((LinearLayout) list.findViewById(R.id.ttMultipleListLayoutCheckBoxes)).getChildAt(row).findViewById(R.id.ttMultipleListItemCheckBox);
    }

    /** Opens the fields screen that the sections screen started. */
    private static FieldsActivity fieldsOpenedBy(SectionsActivity sections, ShadowActivity.IntentForResult[] started) {
        // The one-element array acts as an out parameter, keeping the request intent for the later
        // receiveResult. getNextStartedActivityForResult consumes that entry.
        started[0] = shadowOf(sections).getNextStartedActivityForResult();
        return Robolectric.buildActivity(FieldsActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void fillASectionThenTheNextOpensAndCancelRemovesWhatWasSaved() {
        // Field 21 lists several display columns, which makes it render as a grid (see the grid
        // table check below). Section 1 goes forward after completion and section 2 does not,
        // which the next-section checks rely on.
        SectionsActivity sections = Execution.start(true,
                "INSERT INTO SECTION (id, activityTaskId, exhibitionOrder, description, itemCompletionMode, goForwardAfterCompleted)"
                        + " VALUES (1, 10, 1, 'Produtos', 1, 1), (2, 10, 2, 'Final', 1, 0)",
                "INSERT INTO FIELD (id, sectionId, description, fieldType, listData) VALUES (20, 1, 'Frutas', 'L', '5;alternativeId;description'),"
                        + " (21, 1, 'Grade', 'L', '5;alternativeId;id description'), (22, 2, 'Outras', 'L', '5;alternativeId;description'),"
                        + " (23, 2, 'Nota', 'T', '')");
        // Stores entity 5's records A, B and C, which all four list fields read from.
        TTMultipleListTest.storeFruits(sections);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        click(sections, 0);
        FieldsActivity fields = fieldsOpenedBy(sections, started);
        LinearLayout container = fields.findViewById(R.id.fieldsContainer);
        // Both list fields of section 1 are shown, the second as a grid.
        assertEquals(2, container.getChildCount());
        assertNotNull(container.getChildAt(1).findViewById(R.id.ttMultipleListGridTableView));
        // Rows 0 and 2 are A and C, which the jsonValue check below looks for.
        box(fields, 0, 0).performClick();
        box(fields, 0, 2).performClick();
        fields.findViewById(R.id.buttonSave).performClick();
        assertTrue(fields.isFinishing());
        // Only one row is stored for section 1, because field 21 was left unanswered.
        assertEquals(1, count("FIELDHISTORICAL", "sectionId = 1"));
        assertEquals(1, count("FIELDHISTORICAL", "sectionId = 1 AND fieldId = 20 AND jsonValue LIKE '%\"A\"%' AND jsonValue LIKE '%\"C\"%'"));
        // The section counts as complete even though field 21 has no answer.
        assertTrue(section(1).isComplete());

        // Because section 1 goes forward, handing back the result makes the sections screen open
        // section 2 by itself. That is why the next screen is found without a click.
        shadowOf(sections).receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(fields).getResultIntent());
        assertEquals(2, TaskExecutionManager.getInstance().getCurrentSection().getId());
        fields = fieldsOpenedBy(sections, started);
        // Section 2 stores fields 22 and 23, yet a single view is expected here.
        assertEquals(1, ((LinearLayout) fields.findViewById(R.id.fieldsContainer)).getChildCount());
        // Row 1 is B.
        box(fields, 0, 1).performClick();
        fields.findViewById(R.id.buttonSave).performClick();
        Intent back = shadowOf(fields).getResultIntent();
        // Section 2 does not go forward, so the result names no next section.
        assertFalse(back.hasExtra(FieldsActivity.EXTRA_NEXT_SECTION_ID));
        shadowOf(sections).receiveResult(started[0].intent, Activity.RESULT_OK, back);
        // Both sections are now listed with the sectionComplete label.
        assertEquals(List.of(sections.getString(R.string.sectionComplete, "Produtos"), sections.getString(R.string.sectionComplete, "Final")), shown(sections));

        click(sections, 1);
        fields = fieldsOpenedBy(sections, started);
        // Reopening section 2 shows its saved answer, B, already checked.
        assertTrue(box(fields, 0, 1).isChecked());
        // Cancel removes the row saved for this section and clears its completion before any
        // result reaches the sections screen.
        fields.findViewById(R.id.buttonCancel).performClick();
        assertEquals(0, count("FIELDHISTORICAL", "sectionId = 2"));
        assertFalse(section(2).isComplete());
        shadowOf(sections).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        // After the cancel, the second entry is back to its plain description.
        assertEquals("Final", shown(sections).get(1));
    }
}
