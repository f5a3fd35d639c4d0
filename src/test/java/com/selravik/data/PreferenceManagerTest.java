/*
 * Checks that PreferenceManager stores saved Items as a single JSON array string under
 * SAVED_ITEMS, and that add appends to the list save wrote rather than replacing it.
 */
package com.selravik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    @Test
    public void savedItemsAreKeptAsJsonAndAddAppends() {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.preferencesEditor.clear().commit();
        // After a clear, getList returns null rather than an empty list, so callers must check for
        // null.
        assertNull(preferenceManager.getList());

        preferenceManager.save(Arrays.asList(new Item("A", "16/12/2026")));
        // add keeps the earlier item and appends after it, so the list stays in insertion order.
        preferenceManager.add(new Item("B", "17/12/2026"));

        List<Item> items = preferenceManager.getList();
        assertEquals(2, items.size());
        assertEquals("A", items.get(0).getSlipName());
        assertEquals("17/12/2026", items.get(1).getDate());
        // The stored string opens with the first item as a JSON object whose keys are Item's field
        // names.
        assertTrue(preferenceManager.sharedPreferences.getString(PreferenceManager.SAVED_ITEMS, "")
                .startsWith("[{\"slipName\":\"A\",\"date\":\"16/12/2026\"}"));
    }
}
