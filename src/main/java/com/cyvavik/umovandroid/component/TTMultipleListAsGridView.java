/*
 * Shows a list field's data set as a read-only table instead of check boxes: a header row of the
 * field names to show, one row per external value row, and a footer with the row count unless a
 * feature toggle turns it off. Cell values that match the date pattern are shown in the device
 * locale. The overrides turn off the parent's box building, refresh and flag copying. The
 * selection flags are always a new all-false array, so getAnswerListValue returns an empty list.
 */
package com.cyvavik.umovandroid.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.theme.CustomTheme;
import com.cyvavik.umovandroid.lib.util.DateFormatter;
import com.cyvavik.umovandroid.manager.TaskExecutionManager;
import com.cyvavik.umovandroid.model.Field;
import com.cyvavik.umovandroid.service.CustomThemeService;
import com.cyvavik.umovandroid.service.FeatureToggleService;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TTMultipleListAsGridView extends TTMultipleList {

    private DateFormatter dateFormatter = new DateFormatter();
    /**
     * Theme read once in the constructor; it supplies the header fill and text colors.
     */
    private CustomTheme customTheme;

    public TTMultipleListAsGridView(Field sectionField, Context context, TaskExecutionManager taskExecutionManager) {
        super(sectionField, context, R.layout.ttmultiplelistasgrid, taskExecutionManager);
        customTheme = new CustomThemeService(context).getCustomTheme();
    }

    /**
     * Header row with one bold, themed cell per field name to show from the buffered data.
     */
    private void addFieldsNames(Activity activity, TableLayout tableLayout) {
        TableRow dataRow = new TableRow(activity);
        for (String str : getDataSource().getBufferedData().getFieldsNamesToShow()) {
            dataRow.addView(createTitleLabel(activity, str, true));
        }
        tableLayout.addView(dataRow);
    }

    /**
     * One row per entry of externalValueRows and one cell per value, kept in the order the
     * parent's ordering produced.
     */
    private void addValues(Activity activity, TableLayout tableLayout) {
        for (List<String> rowOfValues : externalValueRows) {
            TableRow dataRow = new TableRow(activity);
            for (String elementValue : rowOfValues) {
                dataRow.addView(createTitleLabel(activity, elementValue, false));
            }
            tableLayout.addView(dataRow);
        }
    }

    /**
     * Header cells get a rectangle filled with the theme's primary color, a one-pixel black
     * outline, and bold text in the theme's button-group color.
     */
    private void configureTitle(TextView titleLabel) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(customTheme.getComponentsPrimaryColor());
        shape.setStroke(1, ContextCompat.getColor(context, R.color.black_1));
        titleLabel.setBackground(shape);
        titleLabel.setTypeface(null, Typeface.BOLD);
        titleLabel.setTextColor(customTheme.getColorByButtonGroup(context));
    }

    private void createCountElementsLabel(Activity activity, TableLayout tableLayout) {
        TableRow dataRowTextView = new TableRow(activity);
        dataRowTextView.addView(createTitleLabel(activity,
                activity.getResources().getString(R.string.countElementsToFieldGrid), true));
        // The count is the number of rows shown, so "none of the previous" does not add to it.
        dataRowTextView.addView(createTitleLabel(activity, String.valueOf(externalValueRows.size()), true));
        tableLayout.addView(dataRowTextView);
    }

    /**
     * Every cell gets 25-pixel padding and black text; configureTitle then overrides the text
     * color for headers, while data cells use the ttmultiplelistasgrid_data background.
     */
    private View createTitleLabel(Activity activity, String content, boolean isTitle) {
        TextView titleLabel = new TextView(activity);
        titleLabel.setText(getElementValueFormatted(content));
        titleLabel.setPadding(25, 25, 25, 25);
        titleLabel.setTextColor(activity.getResources().getColor(R.color.black_1));
        if (isTitle) {
            configureTitle(titleLabel);
        } else {
            titleLabel.setBackgroundResource(R.drawable.ttmultiplelistasgrid_data);
        }
        return titleLabel;
    }

    /**
     * Values that match the date pattern are parsed from the database format and shown in the
     * default locale; others are shown unchanged.
     */
    private String getElementValueFormatted(String elementValue) {
        if (dateFormatter.matchesWithDatePattern(elementValue)) {
            Date date = dateFormatter.convertStringDBFormatToDate(elementValue);
            return dateFormatter.convertDateToStringLocalizedFormat(date, Locale.getDefault());
        }
        return elementValue;
    }

    @Override
    public View createView(Activity activity, boolean firstTime) {
        // The base createView is called without firstTime. It inflates a fresh layout, so each call
        // fills a new, empty table.
        final View componentView = super.createView(activity);
        if (isComponentViewCreated()) {
            TableLayout tableView = componentView.findViewById(R.id.ttMultipleListGridTableView);
            addFieldsNames(activity, tableView);
            addValues(activity, tableView);
            if (!new FeatureToggleService(activity).getFeatureToggle().isDisableCounterFooterOnGridSectionField()) {
                createCountElementsLabel(activity, tableView);
            }
        }
        return componentView;
    }

    @Override
    protected void addCheckBoxesToContainerView(Activity activity, boolean firstTime) {
    }

    @Override
    protected boolean[] getSelectedFlagsFromCheckBoxes() {
        return new boolean[getListSize()];
    }

    @Override
    public void refreshContent() {
    }

    @Override
    protected void setSelectedFlagsToCheckBoxes() {
    }
}
