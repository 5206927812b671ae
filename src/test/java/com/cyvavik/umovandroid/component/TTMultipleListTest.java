/*
 * Robolectric tests of the multiple-choice list field and its grid variant, built on a bare
 * Activity rather than the fields screen. Each test stores the fruit records, then builds a
 * TTMultipleList or TTMultipleListAsGridView from a Field. That field's listData starts with the
 * entity id, then the code column, then the displayed columns. Rows, checkboxes, answers and grid
 * cells are read back from the created view. codes prints each selected answer as
 * alternativeId:description:objectId, so object ids match record ids (A is 1).
 */
package com.cyvavik.umovandroid.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.lib.expressions.operand.ExpressionValue;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TTMultipleListTest {
    /**
     * A new host activity is built in setUp before every test.
     */
    private Activity activity;

    /** Entity 5: records A, B, C with a date (field 50) and a weight (field 51); entity 6 has none. */
    public static void storeFruits(android.content.Context context) {
        // Record ids 1 to 3 become the answers' object ids, and A, B and C are their codes.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO CUSTOMENTITYRECORD (id, customEntityId, alternativeId, description) VALUES"
                + " (1, 5, 'A', 'Alfa'), (2, 5, 'B', 'Bravo'), (3, 5, 'C', 'Charlie')");
        // Field 50 holds a date and field 51 holds a weight. The grid header uses their
        // descriptions.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO CUSTOMFIELD (id, description, entityType, customEntityId) VALUES"
                + " (50, 'Validade', 6, 5), (51, 'Peso', 6, 5)");
        // Record 1 has a database-format date and record 2 has plain text instead, which the grid
        // shows unchanged. Record 3 has no date. The weights are A=10, B=9 and C=30.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("INSERT INTO CUSTOMFIELDVALUE (customFieldId, entityId, internalValue) VALUES"
                + " (50, 1, '2026-03-01'), (50, 2, 'sem data'), (51, 1, '10'), (51, 2, '9'), (51, 3, '30')");
    }

    public static Field listField(String listData) {
        Field field = new Field(false, "Frutas", true, 0, "L");
        // A fixed id of 900 is set on every list field built here.
        field.setId(900);
        field.setListData(listData);
        return field;
    }

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so views can be inflated against it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        storeFruits(activity);
    }

    private static LinearLayout rows(View view) {
        // Each child of this layout is one option row holding a checkbox and a description.
        return view.findViewById(R.id.ttMultipleListLayoutCheckBoxes);
    }

    private static CheckBox box(View view, int row) {
        return rows(view).getChildAt(row).findViewById(R.id.ttMultipleListItemCheckBox);
    }

    private static List<String> descriptions(View view) {
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < rows(view).getChildCount(); i++) {
            descriptions.add(((TextView) rows(view).getChildAt(i).findViewById(R.id.ttMultipleListItemDescription)).getText().toString());
        }
        return descriptions;
    }

    /** As the fields screen shows a list: its stored answer (none here) first, then its view. */
    private View show(TTMultipleList list) {
        try {
            // Mirrors the fields screen, which sets the stored answer before building the view.
            // Here the answer is empty.
            list.setAnswer("", "", new ArrayList<SimpleModel>());
        } catch (Exception e) {
            // setAnswer declares a checked exception. Wrapping it keeps the cause and fails the
            // test.
            throw new AssertionError(e);
        }
        return list.createView(activity, true);
    }

    private static String codes(List<SimpleModel> answers) {
        StringBuilder codes = new StringBuilder();
        for (SimpleModel answer : answers) {
            codes.append(answer.getAlternativeId()).append(':').append(answer.getDescription()).append(':').append(answer.getObjectId()).append(' ');
        }
        // trim drops the trailing space; no answers give "".
        return codes.toString().trim();
    }

    @Test
    public void optionsComeInTheOrderTheFieldAsks() {
        // The fourth listData part names weight field 51. With A=10, B=9 and C=30, the default
        // order is stored order: Alfa, Bravo, Charlie. Mode 1 is expected to sort ascending
        // (Bravo, Alfa, Charlie), and mode 2 descending (Charlie, Alfa, Bravo).
        Field field = listField("5;alternativeId;description;51");
        assertEquals(List.of("Alfa", "Bravo", "Charlie"), descriptions(show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()))));
        field.setDatasetColumnOrderOnListField(1);
        assertEquals(List.of("Bravo", "Alfa", "Charlie"), descriptions(show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()))));
        field.setDatasetColumnOrderOnListField(2);
        assertEquals(List.of("Charlie", "Alfa", "Bravo"), descriptions(show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()))));
        field.setShuffleListField(true);
        // The shuffled order is random, so only the set of options is checked, after sorting.
        List<String> shuffled = new ArrayList<>(descriptions(show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()))));
        Collections.sort(shuffled);
        assertEquals(List.of("Alfa", "Bravo", "Charlie"), shuffled);
    }

    @Test
    public void tappedRowsSelectAllAndTheFormattedAnswer() {
        TTMultipleList list = new TTMultipleList(listField("5;alternativeId;description"), activity, TaskExecutionManager.getInstance());
        View view = show(list);
        assertEquals("Frutas", ((TextView) view.findViewById(R.id.fieldDescription)).getText().toString());
        // Clicking the description text toggles the row's checkbox just as clicking the box does.
        rows(view).getChildAt(0).findViewById(R.id.ttMultipleListItemDescription).performClick();
        box(view, 2).performClick();
        // A and C are chosen, with object ids 1 and 3.
        assertEquals("A:Alfa:1 C:Charlie:3", codes(list.getAnswerListValue()));
        assertTrue(list.getValueChangedType().isValueChangedByUser());
        // Each option takes its own line, prefixed "[x] " when chosen and "[  ] " otherwise.
        assertEquals("\n[x] Alfa\n[  ] Bravo\n[x] Charlie", list.getFormattedListElementsWithAnswer());

        TextView selectAll = view.findViewById(R.id.txtSelectAllOptions);
        assertEquals(activity.getString(R.string.selectAll), selectAll.getText().toString());
        // The first click selects all three and switches the label to deselectAll. The second
        // click clears the selection.
        selectAll.performClick();
        assertEquals(3, list.getAnswerListValue().size());
        assertEquals(activity.getString(R.string.deselectAll), selectAll.getText().toString());
        selectAll.performClick();
        assertTrue(list.getAnswerListValue().isEmpty());
    }

    @Test
    public void noneOfThePreviousClearsTheOthers() {
        Field field = listField("5;alternativeId;description");
        field.setShowNoneOfPreviousOption(true);
        TTMultipleList list = new TTMultipleList(field, activity, TaskExecutionManager.getInstance());
        View view = show(list);
        // The extra option is appended after the stored records.
        assertEquals(List.of("Alfa", "Bravo", "Charlie", "Nenhuma das anteriores"), descriptions(view));
        TextView selectAll = view.findViewById(R.id.txtSelectAllOptions);
        selectAll.performClick();
        assertEquals(3, list.getAnswerListValue().size());
        // Choosing the extra option, with code and object id -1, drops A, B and C.
        box(view, 3).performClick();
        assertEquals("-1:Nenhuma das anteriores:-1", codes(list.getAnswerListValue()));
        // While it is chosen, select-all is dimmed to half alpha.
        assertEquals(0.5f, selectAll.getAlpha(), 0.001);
        // A click on select-all then leaves the single extra answer in place.
        selectAll.performClick();
        assertEquals(1, list.getAnswerListValue().size());
    }

    @Test
    public void expressionValuesCheckByCode() throws Exception {
        TTMultipleList list = new TTMultipleList(listField("5;alternativeId;description"), activity, TaskExecutionManager.getInstance());
        View view = show(list);
        // Codes joined by '@' check the matching rows: "A@C" checks rows 0 and 2.
        list.setExpressionValueForEachFieldType(new ExpressionValue("A@C"));
        assertTrue(box(view, 0).isChecked());
        assertFalse(box(view, 1).isChecked());
        assertTrue(box(view, 2).isChecked());
        assertTrue(list.getValueChangedType().isValueChangedByExpressionValue());
        // A JSON array of objects replaces the selection with the listed codes, here only B.
        list.setExpressionValueForEachFieldType(new ExpressionValue("[{\"alternativeId\":\"B\"}]"));
        assertEquals("B:Bravo:2", codes(list.getAnswerListValue()));
        // Malformed JSON clears the selection and resets the last expression value to "".
        list.setExpressionValueForEachFieldType(new ExpressionValue("[broken"));
        assertTrue(list.getAnswerListValue().isEmpty());
        assertEquals("", list.getLastValueSettedByValueExpressions());
    }

    @Test
    public void refreshKeepsTheSelectionByCode() {
        TTMultipleList list = new TTMultipleList(listField("5;alternativeId;description"), activity, TaskExecutionManager.getInstance());
        View view = show(list);
        // Row 1 is B, whose code survives the deletion of record A below.
        box(view, 1).performClick();
        DataBaseManager.getInstance(activity).getWritableDatabase().execSQL("DELETE FROM CUSTOMENTITYRECORD WHERE id = 1");
        // refreshContent reloads the rows from the database and keeps the selection by code, so B
        // stays chosen though its row moves up.
        list.refreshContent();
        assertEquals(List.of("Bravo", "Charlie"), descriptions(view));
        assertEquals("B:Bravo:2", codes(list.getAnswerListValue()));
    }

    @Test
    public void readOnlyAndEmptyLists() {
        Field field = listField("5;alternativeId;description");
        // A non-editable list showing check icons dims its boxes, makes them unclickable and hides
        // select-all.
        field.setEditable(false);
        field.setShowCheckIconOnNotEditableMultipleList(true);
        View view = show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()));
        assertEquals(0.5f, box(view, 0).getAlpha(), 0.001);
        assertFalse(box(view, 0).isClickable());
        assertEquals(View.GONE, view.findViewById(R.id.txtSelectAllOptions).getVisibility());
        // Without check icons, the boxes are hidden while descriptions still show.
        field.setShowCheckIconOnNotEditableMultipleList(false);
        view = show(new TTMultipleList(field, activity, TaskExecutionManager.getInstance()));
        assertEquals(View.GONE, box(view, 0).getVisibility());
        assertEquals("Alfa", descriptions(view).get(0));

        // Entity 6 has no records, so the list shows a single message row, and that message
        // depends on editability.
        Field empty = listField("6;alternativeId;description");
        view = show(new TTMultipleList(empty, activity, TaskExecutionManager.getInstance()));
        assertEquals(activity.getString(R.string.emptyFieldListValuesEditable),
                ((TextView) rows(view).getChildAt(0).findViewById(R.id.ttMultipleListItemMessageWhenEmptyList)).getText().toString());
        empty.setEditable(false);
        view = show(new TTMultipleList(empty, activity, TaskExecutionManager.getInstance()));
        assertEquals(activity.getString(R.string.emptyFieldListValuesNotEditable),
                ((TextView) rows(view).getChildAt(0).findViewById(R.id.ttMultipleListItemMessageWhenEmptyList)).getText().toString());
    }

    @Test
    public void aListBuiltFromDescriptionsNumbersItsCodes() throws Exception {
        // Built from plain descriptions, options take their position as code, starting at 0, and
        // an empty object id. So choosing Talvez gives "1:Talvez:".
        TTMultipleList list = new TTMultipleList("role", activity, Arrays.asList("Sim", "Talvez"), null, TaskExecutionManager.getInstance());
        View view = show(list);
        assertEquals(List.of("Sim", "Talvez"), descriptions(view));
        box(view, 1).performClick();
        assertEquals("1:Talvez:", codes(list.getAnswerListValue()));
        // setAnswer replaces the user's choice with the given answer.
        list.setAnswer("role", "", Arrays.asList(new SimpleModel("0", "Sim", "")));
        assertEquals("0:Sim:", codes(list.getAnswerListValue()));
    }

    private static List<String> texts(TableLayout table, int row) {
        List<String> texts = new ArrayList<>();
        TableRow tableRow = (TableRow) table.getChildAt(row);
        for (int i = 0; i < tableRow.getChildCount(); i++) {
            // Every cell in a grid row is read as a TextView.
            texts.add(((TextView) tableRow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void gridShowsNamesRecordsAndCount() {
        // Several displayed columns make the data source show a grid. Header cells name each
        // column, and custom field 50 is labelled by its description.
        Field field = listField("5;alternativeId;id alternativeId description 50");
        TTMultipleListAsGridView grid = new TTMultipleListAsGridView(field, activity, TaskExecutionManager.getInstance());
        assertTrue(grid.getDataSource().mustShowListAsGrid());
        TableLayout table = grid.createView(activity, true).findViewById(R.id.ttMultipleListGridTableView);
        assertEquals(List.of("Código interno", "Código alternativo", "Descrição", "Validade"), texts(table, 0));
        // The expected date is built the same way the grid formats it: parsed from database
        // format, then shown in the default locale's short style.
        String localDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                .format(new com.cyvavik.umovandroid.lib.util.DateFormatter().convertStringDBFormatToDate("2026-03-01"));
        assertEquals(List.of("1", "A", "Alfa", localDate), texts(table, 1));
        assertEquals(List.of("2", "B", "Bravo", "sem data"), texts(table, 2));
        // Row 0 is the header, rows 1 to 3 are the records, and row 4 is the footer counting 3
        // records.
        assertEquals(List.of(activity.getString(R.string.countElementsToFieldGrid), "3"), texts(table, 4));
        assertTrue(grid.getAnswerListValue().isEmpty());

        // Turning off the counter footer leaves 4 rows: the header and the three records.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("disableCounterFooterOnGridSectionField", true).commit();
        table = new TTMultipleListAsGridView(field, activity, TaskExecutionManager.getInstance()).createView(activity, true).findViewById(R.id.ttMultipleListGridTableView);
        assertEquals(4, table.getChildCount());
        // A single displayed column does not make a grid.
        assertFalse(new TTMultipleList(listField("5;alternativeId;description"), activity, TaskExecutionManager.getInstance()).getDataSource().mustShowListAsGrid());
    }
}
