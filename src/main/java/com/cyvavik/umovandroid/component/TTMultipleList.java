/*
 * Shows a field's options as a vertical list of check boxes that allows several choices, and
 * converts between those boxes and answers made of SimpleModel entries. Options come either from
 * the buffered data set, ordered by DatasetColumnOrderOrShuffleOnListFieldManager, or from the
 * description and code lists given to the fake-field constructors. getCodes, getDescriptions and
 * getObjectsIds pick the source, and index i in each list, in selectedFlags and among
 * checkBoxContainer's children refers to the same option. setAnswer turns an answer into
 * selectedFlags, updateCheckBoxesValues copies them onto the boxes on the main thread, and
 * getSelectedFlagsFromCheckBoxes reads them back once dataReady is true. An optional "none of the
 * previous" option is appended after the data-set options, and checking it clears the other boxes.
 */
package com.cyvavik.umovandroid.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.expressions.operand.ExpressionValue;
import com.cyvavik.umovandroid.lib.expressions.operand.field.FieldManipulationException;
import com.cyvavik.umovandroid.lib.vo.ListableObject;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.service.LanguageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TTMultipleList extends TTList {
    /**
     * Holds one inflated item view per option, in option order; each item's box is found by the
     * ttMultipleListItemCheckBox id.
     */
    protected LinearLayout checkBoxContainer;
    /**
     * Number of leading boxes that select all, deselect all and the all-selected check cover; it
     * leaves out the last box when the none-of-the-previous option is shown.
     */
    private int checkBoxCount;
    /**
     * Selection per option index, sized to the option count when the array was created; readers
     * check its length before indexing.
     */
    protected boolean[] selectedFlags;
    /**
     * Set by createView; while null, refreshContent does not rebuild the boxes and
     * addTextViewWhenEmptyList shows no message.
     */
    private Activity hostActivity;
    /**
     * Whether the select-all link currently reads as deselect all; evaluateSelection uses it to
     * choose the direction of the toggle.
     */
    private boolean allSelected;
    private TextView selectAllOptionsView;
    /**
     * Options for a fake field, used instead of the data-set lists only when the section field
     * reports itself as fake.
     */
    private List<String> fakeDescriptions;
    private List<String> fakeCodes;
    /**
     * Codes, labels and object ids of the data-set options, kept as parallel lists in display
     * order.
     */
    protected List<String> identifiers;
    protected List<String> values;
    protected List<String> objectIds;
    /**
     * Extra column values per data-set row, used by the grid subclass; it gets no entry for the
     * none-of-the-previous option.
     */
    protected List<List<String>> externalValueRows;

    public TTMultipleList(Field sectionField, Context context, TaskExecutionManager taskExecutionManager) {
        this(sectionField, context, R.layout.ttmultiplelist_new, taskExecutionManager);
    }

    /**
     * Loads the options at construction, so the lists exist before any view is built.
     */
    public TTMultipleList(Field sectionField, Context context, int layout, TaskExecutionManager taskExecutionManager) {
        super(sectionField, layout, context, taskExecutionManager);
        loadAvailableElements();
    }

    /**
     * Builds a fake list field for the given structural role; with null codes, each description's
     * position becomes its code.
     */
    public TTMultipleList(String structuralRole, Context context, List<String> descriptions, List<String> codes, TaskExecutionManager taskExecutionManager) {
        this(new Field(true, structuralRole, true, 0, "L"), context, R.layout.ttmultiplelist_new, descriptions, codes, taskExecutionManager);
    }

    /**
     * The delegated constructor has already loaded the data-set options; the lists set here take
     * over only when the field is fake.
     */
    public TTMultipleList(Field sectionField, Context context, int layout, List<String> descriptions, List<String> codes, TaskExecutionManager taskExecutionManager) {
        this(sectionField, context, layout, taskExecutionManager);
        this.fakeDescriptions = descriptions;
        if (codes == null) {
            createFakeCodes(descriptions);
        } else {
            this.fakeCodes = codes;
        }
    }

    /**
     * Adds the option with code and object id "-1" after ordering, so it is always the last box;
     * its label comes from LanguageService.
     */
    private void addNoneOfPreviousOptionWhenConfigurated() {
        if (this.sectionField.isShowNoneOfPreviousOption()) {
            identifiers.add("-1");
            values.add(LanguageService.getValue(context, "general.noneOfPreviousOption"));
            objectIds.add("-1");
        }
    }

    /**
     * Codes are positions as text: descriptions ["Yes", "No"] give codes ["0", "1"]. A null list
     * gives no codes, so getListSize is zero for the fake field.
     */
    private void createFakeCodes(List<String> descriptions) {
        fakeCodes = new ArrayList<>();
        if (descriptions == null) {
            descriptions = new ArrayList<>();
        }
        for (int i = 0; i < descriptions.size(); i++) {
            fakeCodes.add(String.valueOf(i));
        }
    }

    /**
     * Clears each box covered by checkBoxCount, leaving the none-of-the-previous box untouched,
     * and notifies listeners after each box.
     */
    private void deselectAll() {
        selectAllOptionsView.setText(R.string.selectAll);
        allSelected = false;
        for (int i = 0; i < checkBoxCount; i++) {
            CheckBox checkBox = checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox);
            checkBox.setChecked(false);
            updateCheckBoxImage(checkBox);
            doNotifications();
        }
    }

    private void doNotifications() {
        notifyValueChangedByUser();
        notifyValueChanged(true);
    }

    /**
     * All selected leads to deselect all; any other state leads to select all.
     */
    private void evaluateSelection() {
        if (allSelected) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Splits a joined id such as "3@7" into two models built from "3" and "7", with empty strings
     * for the other two arguments.
     */
    private List<SimpleModel> getIdsSeparatedByAt(String ids) {
        String[] idsCollection = ids.split("@");
        List<SimpleModel> list = new ArrayList<>(idsCollection.length);
        for (String id : idsCollection) {
            list.add(new SimpleModel(id, "", ""));
        }
        return list;
    }

    /**
     * Only a list of exactly one model whose alternative id contains "@" is expanded; any other
     * list, including an empty one, is returned unchanged.
     */
    private List<SimpleModel> getSimpleModels(List<SimpleModel> list) {
        if (list.size() == 1) {
            SimpleModel simpleModel = list.get(0);
            String ids = simpleModel.getAlternativeId();
            if (ids.contains("@")) {
                list = getIdsSeparatedByAt(ids);
            }
        }
        return list;
    }

    /**
     * Falls back to an empty ListableObject when the buffer has none, then replaces the option
     * lists with the manager's ordered ones; the manager gets all five lists together so their
     * entries stay aligned.
     */
    private void loadAvailableElements() {
        ListableObject listableObject = getDataSource().getBufferedData().toListableObject();
        if (listableObject == null) {
            listableObject = new ListableObject();
        }
        DatasetColumnOrderOrShuffleOnListFieldManager orderOrShuffleManager = new DatasetColumnOrderOrShuffleOnListFieldManager(sectionField, listableObject.getListIdentifiers(), listableObject.getListValues(),
                listableObject.getListObjectIds(), listableObject.getOrderColumnValues(), listableObject.getExternalValuesList());
        orderOrShuffleManager.doOrder();
        identifiers = orderOrShuffleManager.getOrderedIdentifiers();
        values = orderOrShuffleManager.getOrderedValues();
        objectIds = orderOrShuffleManager.getOrderedObjectsIds();
        externalValueRows = orderOrShuffleManager.getExternalValuesList();
        // Added after ordering so the ordering never moves this option.
        addNoneOfPreviousOptionWhenConfigurated();
    }

    /**
     * Applies the selection read before the options reloaded again by code and description, so
     * only entries that still match stay checked.
     */
    private void resetAnswer(List<SimpleModel> answer) {
        this.setAnswer(answer, true);
    }

    private void selectAll() {
        selectAllOptionsView.setText(R.string.deselectAll);
        allSelected = true;
        for (int i = 0; i < checkBoxCount; i++) {
            CheckBox checkBox = checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox);
            checkBox.setChecked(true);
            updateCheckBoxImage(checkBox);
            doNotifications();
        }
    }

    /**
     * With no options the flags are only stored and no box is touched.
     */
    private void setSelectedFlags(boolean[] selectedFlags) {
        this.selectedFlags = selectedFlags;
        if (getListSize() > 0) {
            updateCheckBoxesValues();
        }
    }

    /**
     * Keeps "none of the previous" exclusive: if the last box is checked, every other box is
     * cleared and the select-all link is dimmed to half opacity; otherwise the link is shown at
     * full opacity.
     */
    private void uncheckedCheckboxSelectedWhenSelectedNonePrevious() {
        if (this.sectionField.isShowNoneOfPreviousOption()) {
            final CheckBox checkBoxNoneOfPrevious =
                    checkBoxContainer.getChildAt(checkBoxContainer.getChildCount() - 1).findViewById(R.id.ttMultipleListItemCheckBox);
            if (checkBoxNoneOfPrevious.isChecked()) {
                for (int i = 0; i < checkBoxContainer.getChildCount() - 1; i++) {
                    final CheckBox checkBox = checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox);
                    checkBox.setChecked(false);
                    updateCheckBoxImage(checkBox);
                }
                // Recomputes the select-all label now that the other boxes are clear.
                verifyIfAllFieldsIsChecked();
                selectAllOptionsView.setAlpha(0.5f);
            } else {
                selectAllOptionsView.setAlpha(1f);
            }
        }
    }

    /**
     * Styles a box from its checked state and the field's editability, then refreshes the
     * select-all label, so every change routed through here keeps the label in step.
     */
    private void updateCheckBoxImage(final CheckBox checkBox) {
        if (checkBox.isChecked()) {
            checkBox.setAlpha(1f);
            checkBox.setButtonDrawable(R.drawable.icon_boolean_true);
            if (sectionField.isEditable()) {
                checkBox.setBackgroundColor(manager.getCustomTheme().getComponentsPrimaryColor());
            } else {
                checkBox.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_2));
            }
        } else {
            checkBox.setBackgroundColor(Color.WHITE);
            checkBox.setButtonDrawable(R.drawable.icon_option_not_selected);
            if (sectionField.isEditable()) {
                checkBox.setAlpha(1f);
            } else {
                checkBox.setAlpha(0.5f);
            }
        }
        verifyIfAllFieldsIsChecked();
    }

    /**
     * Does nothing until both the boxes and the flags exist; createView calls it again once the
     * boxes are built.
     */
    private void updateCheckBoxesValues() {
        if (checkBoxContainer != null && selectedFlags != null) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                setSelectedFlagsToCheckBoxes();
                dataReady = true;
            } else {
                // Check boxes may only be touched on the main thread
                dataReady = false;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSelectedFlagsToCheckBoxes();
                        dataReady = true;
                    }
                });
            }
        }
    }

    /**
     * Only the first checkBoxCount boxes count. With checkBoxCount at zero the loop never runs, so
     * the label reads deselect all and allSelected becomes true.
     */
    private void verifyIfAllFieldsIsChecked() {
        boolean isAllSelected = true;
        for (int i = 0; i < checkBoxCount; i++) {
            final CheckBox checkBox = checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox);
            if (!checkBox.isChecked()) {
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            selectAllOptionsView.setText(R.string.deselectAll);
            allSelected = true;
        } else {
            selectAllOptionsView.setText(R.string.selectAll);
            allSelected = false;
        }
    }

    /**
     * Rebuilds the boxes from scratch, one inflated item per option, labelled with its
     * description; firstTime is passed to setFocus for the first item.
     */
    protected void addCheckBoxesToContainerView(Activity activity, boolean firstTime) {
        checkBoxContainer.removeAllViewsInLayout();
        allSelected = false;
        for (int i = 0; i < getListSize(); i++) {
            final View parent = inflater.inflate(R.layout.ttmultiple_list_new_item, null);
            final CheckBox checkBox = parent.findViewById(R.id.ttMultipleListItemCheckBox);
            final Button description = parent.findViewById(R.id.ttMultipleListItemDescription);
            if (sectionField.isEditable()) {
                checkBox.setAlpha(1f);
                description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The description is a separate button, so it toggles the box itself; a
                        // tap on the box already toggles it before the box's own listener runs.
                        checkBox.setChecked(!checkBox.isChecked());
                        // The none-of-the-previous rule runs before this box is styled and
                        // listeners are notified, so they see the final state.
                        uncheckedCheckboxSelectedWhenSelectedNonePrevious();
                        updateCheckBoxImage(checkBox);
                        doNotifications();
                    }
                });
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uncheckedCheckboxSelectedWhenSelectedNonePrevious();
                        updateCheckBoxImage(checkBox);
                        doNotifications();
                    }
                });
                selectAllOptionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While none of the previous is checked, select all changes nothing and
                        // only moves focus to that box.
                        if (sectionField.isShowNoneOfPreviousOption()) {
                            final CheckBox checkBoxNoneOfPrevious =
                                    checkBoxContainer.getChildAt(checkBoxContainer.getChildCount() - 1).findViewById(R.id.ttMultipleListItemCheckBox);
                            if (checkBoxNoneOfPrevious.isChecked()) {
                                checkBoxNoneOfPrevious.requestFocus();
                            } else {
                                evaluateSelection();
                            }
                        } else {
                            evaluateSelection();
                        }
                    }
                });
            } else {
                // Read-only fields hide select all and either show dimmed, unclickable boxes or
                // hide the boxes, depending on the field setting.
                selectAllOptionsView.setVisibility(View.GONE);
                if (sectionField.isShowCheckIconOnNotEditableMultipleList()) {
                    checkBox.setAlpha(0.5f);
                    description.setTextColor(ContextCompat.getColor(context, R.color.gray_5));
                    checkBox.setClickable(false);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
            description.setText(getDescriptions().get(i));
            if (i == 0) {
                setFocus(checkBox, firstTime);
            }
            checkBoxContainer.addView(parent);
            // Recounted after each added item; once the loop ends, the excluded item is the last
            // one, which is none of the previous.
            if (sectionField.isShowNoneOfPreviousOption()) {
                checkBoxCount = checkBoxContainer.getChildCount() - 1;
            } else {
                checkBoxCount = checkBoxContainer.getChildCount();
            }
            verifyIfAllFieldsIsChecked();
        }
    }

    /**
     * Returns true whenever the list is empty, so callers skip building boxes, but shows the
     * message only once createView has set hostActivity. The message reuses the item layout with
     * its message text made visible, worded by whether the field is editable.
     */
    protected boolean addTextViewWhenEmptyList() {
        if (getListSize() > 0) {
            return false;
        }
        if (hostActivity != null) {
            checkBoxContainer.removeAllViewsInLayout();
            final View parent = inflater.inflate(R.layout.ttmultiple_list_new_item, null);
            final TextView textView = parent.findViewById(R.id.ttMultipleListItemMessageWhenEmptyList);
            textView.setVisibility(View.VISIBLE);
            if (getSectionField().isEditable()) {
                textView.setText(context.getResources().getString(R.string.emptyFieldListValuesEditable));
            } else {
                textView.setText(context.getResources().getString(R.string.emptyFieldListValuesNotEditable));
            }
            checkBoxContainer.addView(parent);
        }
        return true;
    }

    @Override
    public View createView(Activity activity, boolean firstTime) {
        final View componentView = super.createView(activity);
        if (isComponentViewCreated()) {
            this.hostActivity = activity;
            checkBoxContainer = componentView.findViewById(R.id.ttMultipleListLayoutCheckBoxes);
            selectAllOptionsView = componentView.findViewById(R.id.txtSelectAllOptions);
            if (!addTextViewWhenEmptyList()) {
                addCheckBoxesToContainerView(activity, firstTime);
                updateCheckBoxesValues();
            }
        }
        return componentView;
    }

    @Override
    public List<SimpleModel> getAnswerListValue() {
        List<SimpleModel> selectedValues = new ArrayList<>();
        final boolean[] checkedIds = getSelectedFlagsFromCheckBoxes();
        for (int i = 0; i < getListSize(); i++) {
            if (i < checkedIds.length) {
                if (checkedIds[i]) {
                    SimpleModel model = new SimpleModel();
                    model.setAlternativeId(getCodes().get(i));
                    model.setDescription(getDescriptions().get(i));
                    if (!this.getSectionField().isFakeField()) {
                        model.setObjectId(getObjectsIds().get(i));
                    }
                    selectedValues.add(model);
                }
            }
        }
        return selectedValues;
    }

    /**
     * The three getters must choose the same source so their indexes line up.
     */
    protected List<String> getCodes() {
        if (getSectionField().isFakeField()) {
            return fakeCodes;
        } else {
            return identifiers;
        }
    }

    protected List<String> getDescriptions() {
        if (getSectionField().isFakeField()) {
            return fakeDescriptions;
        } else {
            return values;
        }
    }

    @Override
    public String getFormattedListElementsWithAnswer() {
        StringBuilder sb = new StringBuilder();
        boolean[] checkedIds = getSelectedFlagsFromCheckBoxes();
        for (int i = 0; i < getListSize(); i++) {
            if (i == 0) {
                sb.append('\n');
            }
            if (checkedIds[i]) {
                sb.append("[x] ");
                sb.append(getDescriptions().get(i));
            } else {
                sb.append("[  ] ");
                sb.append(getDescriptions().get(i));
            }
            if (i + 1 < getListSize()) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Counts the codes, so it includes the none-of-the-previous option when that was added.
     */
    protected int getListSize() {
        return getCodes().size();
    }

    protected List<String> getObjectsIds() {
        if (getSectionField().isFakeField()) {
            return new Vector<>();
        } else {
            return objectIds;
        }
    }

    /**
     * Returns the selectedFlags array itself, created at the current option count if missing.
     * Payment-split fields report every option as selected; other fields refresh the flags from
     * the boxes only when dataReady is true and otherwise keep the stored values.
     */
    protected boolean[] getSelectedFlagsFromCheckBoxes() {
        if (selectedFlags == null) {
            selectedFlags = new boolean[getListSize()];
        }
        if (isSectionFieldWithStructuralFunctionPaymentSplit()) {
            for (int i = 0; i < selectedFlags.length; i++) {
                selectedFlags[i] = true;
            }
        } else if (checkBoxContainer != null) {
            if (dataReady) {
                for (int i = 0; i < checkBoxContainer.getChildCount(); i++) {
                    if (i < selectedFlags.length) {
                        selectedFlags[i] = ((CheckBox) checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox)).isChecked();
                    }
                }
            }
        }
        return selectedFlags;
    }

    protected boolean isSectionFieldWithStructuralFunctionPaymentSplit() {
        return getSectionField().isStructuralFunctionPaymentSplit();
    }

    @Override
    public void refreshContent() {
        // Captured before super.refreshContent and the reload replace the lists, because
        // getAnswerListValue reads codes and descriptions by index.
        List<SimpleModel> answer = getAnswerListValue();
        super.refreshContent();
        loadAvailableElements();
        resetAnswer(answer);
        // The boxes are rebuilt on the UI thread only when a view exists and there are options to
        // show.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getListSize() > 0) {
                        addCheckBoxesToContainerView(hostActivity, false);
                        updateCheckBoxesValues();
                    }
                }
            });
        }
    }

    @Override
    public void setAnswer(String structuralRole, String description, List<SimpleModel> list) throws FieldManipulationException {
        setAnswer(list, true);
    }

    @Override
    public void setExpressionValueForEachFieldType(ExpressionValue expressionValue) throws FieldManipulationException {
        try {
            setLastValueSettedByValueExpressions(expressionValue.toJsonString());
            this.setAnswer(getSimpleModels(expressionValue.toList()), false);
        } catch (Exception e) {
            setLastValueSettedByValueExpressions("");
            this.setAnswer("", "", new ArrayList<SimpleModel>());
        }
    }

    /**
     * Payment-split fields check every box; for other fields, an index past the flags array leaves
     * its box unchecked. The none-of-the-previous rule runs last, so a checked last box clears the
     * rest.
     */
    protected void setSelectedFlagsToCheckBoxes() {
        for (int i = 0; i < checkBoxContainer.getChildCount(); i++) {
            final CheckBox checkBox = checkBoxContainer.getChildAt(i).findViewById(R.id.ttMultipleListItemCheckBox);
            if (isSectionFieldWithStructuralFunctionPaymentSplit()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(i < selectedFlags.length && selectedFlags[i]);
            }
            verifyIfAllFieldsIsChecked();
            updateCheckBoxImage(checkBox);
        }
        uncheckedCheckboxSelectedWhenSelectedNonePrevious();
    }

    /**
     * When matchDescription is true, an option matches an answer only if both code and description
     * are equal. When it is false, the code alone decides. For each option, the first answer that
     * matches marks it.
     */
    private void setAnswer(List<SimpleModel> answerValues, boolean matchDescription) {
        final int listSize = getListSize();
        // A fresh local array shadows the field, so any unmatched option stays false; with no
        // options, the message is shown and an empty array is stored.
        final boolean[] selectedFlags = new boolean[listSize];
        if (!addTextViewWhenEmptyList()) {
            // Codes ["1", "2"] with descriptions ["Red", "Blue"] and an answer of code "2" with
            // description "Blue" give [false, true]; with description "Green" instead, matching by
            // description gives [false, false].
            for (int i = 0; i < listSize; i++) {
                String code = getCodes().get(i);
                String description = getDescriptions().get(i);
                for (SimpleModel answerValue : answerValues) {
                    if (matchDescription) {
                        if (answerValue.getAlternativeId().equals(code) && answerValue.getDescription().equals(description)) {
                            selectedFlags[i] = true;
                            break;
                        }
                    } else {
                        if (answerValue.getAlternativeId().equals(code)) {
                            selectedFlags[i] = true;
                            break;
                        }
                    }
                }
            }
        }
        setSelectedFlags(selectedFlags);
    }

    @Override
    public boolean isMediaType() {
        return false;
    }

    @Override
    public String getAnswer() {
        return "";
    }

    @Override
    public String getAnswerExternalValue() {
        return "";
    }

    @Override
    public void setAnswer(String answer) {
        // noop
    }
}
