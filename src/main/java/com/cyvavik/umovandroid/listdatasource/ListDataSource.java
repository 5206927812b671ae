/*
 * Base for list data providers: subclasses supply getData and getCustomEntityId, and this class
 * caches the data and works out display settings. The first getBufferedData call fills
 * bufferedData, and the cached value is reused until clearBufferedData or forceRefreshBufferedData
 * empties it. hasData and getFirstElementWhenUniqueListHasOneElement both read through that cache.
 * The args Vector is positional: index 1 holds the internal value field, and index 2 holds a
 * space-separated list of field ids to display.
 */
package com.cyvavik.umovandroid.listdatasource;

import android.content.Context;
import android.text.TextUtils;

import com.cyvavik.alpharh.R;
import com.cyvavik.umovandroid.lib.vo.CustomEntity;
import com.cyvavik.umovandroid.lib.vo.CustomField;
import com.cyvavik.umovandroid.lib.vo.SimpleModel;
import com.cyvavik.umovandroid.model.ActivityListContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class ListDataSource {

    /**
     * Untyped; the elements at indexes 1 and 2 are cast to String when read, so any other type
     * there throws ClassCastException.
     */
    private Vector args;
    private String orderColumn;
    /**
     * If getData returns null the cache stays null, so getData runs again on every later
     * getBufferedData call.
     */
    private ActivityListContent bufferedData;
    private long listFieldId;

    public void clearBufferedData() {
        bufferedData = null;
    }

    /**
     * Clearing the cache first makes the following getBufferedData call run getData now instead of
     * reusing the old content.
     */
    public void forceRefreshBufferedData() {
        clearBufferedData();
        getBufferedData();
    }

    public Vector getArgs() {
        return args;
    }

    public abstract long getCustomEntityId();

    public ActivityListContent getBufferedData() {

        if (bufferedData == null)
            bufferedData = getData();

        return bufferedData;

    }

    public abstract ActivityListContent getData();

    public String getExternalValueField() {

        // The size check guards elementAt(2); with fewer than three args, or no args at all, the
        // result is an empty string.
        if (getArgs() != null && getArgs().size() >= 3)
            return (String) getArgs().elementAt(2);
        else
            return "";

    }

    public String[] getFieldsIdsToShow() {

        // With no display setting this returns a one-element array holding "", so callers always
        // get a length of at least 1. For example, "description 17 id" splits into three ids, and
        // two spaces in a row would produce an empty id.
        if (!TextUtils.isEmpty(getExternalValueField())) {

            return getExternalValueField().split(" ");

        }

        return new String[]{""};
    }

    public List<String> getFieldsNamesToShow(Context context, CustomEntity entity) {

        List<String> fieldNames = new ArrayList<>();

        for (String id : getFieldsIdsToShow()) {

            // Three built-in keys map to localized resource strings, and any other id is looked up
            // among the entity's custom fields. An unknown id adds "", so the result stays
            // index-aligned with getFieldsIdsToShow.
            if (id.equals("description"))
                fieldNames.add(context.getResources().getString(R.string.description));
            else if (id.equals("alternativeId"))
                fieldNames.add(context.getResources().getString(R.string.alternativeId));
            else if (id.equals("id"))
                fieldNames.add(context.getResources().getString(R.string.internalId));
            else {

                CustomField field = entity.getCustomFields().get(id);

                if (field == null)
                    fieldNames.add("");
                else
                    fieldNames.add(field.getDescription());

            }

        }

        return fieldNames;

    }

    public SimpleModel getFirstElementWhenUniqueListHasOneElement() {

        ActivityListContent data = getBufferedData();

        // Counts the listable identifiers and returns element 0 only when there is exactly one;
        // zero or several give null.
        int elementCount = data.toListableObject().getListIdentifiers().size();

        if (elementCount == 1)
            return data.toListableObject().get(0);
        else
            return null;

    }

    public String getInternalValueField() {

        if (getArgs() != null && getArgs().size() >= 2)
            return (String) getArgs().elementAt(1);
        else
            return "";

    }

    public long getListFieldId() {

        return listFieldId;

    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean hasData() {
        ActivityListContent data = getBufferedData();
        // Treats both a null result and an empty element list as having no data.
        return data != null && data.getElements().size() > 0;
    }

    public boolean hasOrderColumn() {
        return !TextUtils.isEmpty(orderColumn);
    }

    public boolean mustShowListAsGrid() {
        // More than one field id means a grid: "description id" gives 2, while a single id or no
        // setting gives 1.
        return getFieldsIdsToShow().length > 1;
    }

    public void setArgs(Vector pArgs) {
        args = pArgs;
    }

    public void setListFieldId(long listFieldId) {
        this.listFieldId = listFieldId;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }
}
