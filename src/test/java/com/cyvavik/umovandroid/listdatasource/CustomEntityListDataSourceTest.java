/*
 * Exercises CustomEntityListDataSource, which turns a list field's semicolon-separated setting
 * into internal, external and order columns and loads the matching custom-entity records into an
 * ActivityListContent. The fruit records come from TTMultipleListTest.storeFruits. The buffered
 * data is built once and then reused until forceRefreshBufferedData is called.
 */
package com.cyvavik.umovandroid.listdatasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvavik.umovandroid.component.TTMultipleListTest;
import com.cyvavik.umovandroid.db.DataBaseManager;
import com.cyvavik.umovandroid.model.ActivityListContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomEntityListDataSourceTest {

    @Test
    public void argsNamesAndBufferedData() {
        Context context = RuntimeEnvironment.getApplication();
        TTMultipleListTest.storeFruits(context);
        // The setting splits on ';' into the internal value field, the external value field and
        // the order column, which the three getters below return unchanged.
        ListDataSource source = new CustomEntityListDataSource(context, TTMultipleListTest.listField("5;description;50  99 id;51"));
        assertEquals("description", source.getInternalValueField());
        assertEquals("50  99 id", source.getExternalValueField());
        assertEquals("51", source.getOrderColumn());
        assertEquals(900, source.getListFieldId());
        // a doubled space gives an empty id and an unknown id gives "", so names stay aligned with ids
        assertEquals(Arrays.asList("Validade", "", "", "Código interno"), source.getBufferedData().getFieldsNamesToShow());

        ActivityListContent data = source.getBufferedData();
        assertEquals("Alfa", data.toListableObject().getListIdentifiers().get(0));
        // There is one external value per shown field id, so the two empty ids in the names list
        // also give two empty values in this row.
        assertEquals(List.of("2026-03-01", "", "", "1"), data.toListableObject().getExternalValuesList().get(0));
        assertEquals(List.of("10", "9", "30"), data.toListableObject().getOrderColumnValues());
        // Repeated calls return the same cached object rather than running a new query.
        assertSame(data, source.getBufferedData());

        // The row is removed directly from the table, so the cached list still shows three
        // elements until the refresh.
        DataBaseManager.getInstance(context).getWritableDatabase().execSQL("DELETE FROM CUSTOMENTITYRECORD WHERE id = 3");
        assertEquals(3, source.getBufferedData().getElements().size());
        source.forceRefreshBufferedData();
        assertEquals(2, source.getBufferedData().getElements().size());

        // An empty setting yields no rows but still reports one field id. With no elements there
        // is no unique first element, so the result is null.
        ListDataSource fake = new CustomEntityListDataSource(context, TTMultipleListTest.listField(""));
        assertTrue(fake.getBufferedData().getElements().isEmpty());
        assertEquals(1, fake.getFieldsIdsToShow().length);
        assertEquals(null, fake.getFirstElementWhenUniqueListHasOneElement());
    }
}
