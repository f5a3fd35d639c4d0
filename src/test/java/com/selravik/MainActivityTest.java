/*
 * Runs MainActivity against a live Parse backend. One test saves two predictions, starts the
 * activity and waits until the query callback attaches an adapter, then checks the row layout. The
 * other points Parse at a server that cannot be reached and expects the single no-data row. Both
 * rely on the same polling helper and leave Parse reset for the next test.
 */
package com.selravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseReset;
import com.selravik.data.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Needs the backend of backend/start.sh, holding no other predictions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 seconds. Each round runs the queued main-looper
     * tasks so the background query's callback can set the adapter. Returns null if no adapter was
     * set in that time.
     */
    private static ListAdapter startAndWaitForList() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.listView);
        for (int i = 0; i < 300 && listView.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return listView.getAdapter();
    }

    @Test
    public void startShowsThePredictionsOfTheBackend() throws Exception {
        // Cleared so that no saved ads-free flag hides the buy_full row the expected tags include.
        PreferenceManager.getInstance().preferencesEditor.clear().commit();
        List<ParseObject> saved = Arrays.asList(ListViewAdapterTest.parseObject("Slip B", 1.5, 0, false),
                ListViewAdapterTest.parseObject("Slip A", 2.0, 1, true));
        try {
            for (ParseObject parseObject : saved) {
                parseObject.save();
            }
            // Slip A sorts before Slip B, and buy_full appears only after the first slip's footer.
            assertEquals(Arrays.asList("header", "listview_each_item", "footer", "buy_full",
                    "header", "listview_each_item", "footer"), ListViewAdapterTest.tags(startAndWaitForList()));
        } finally {
            // Deletes only objects that received an id, that is those the backend stored, so
            // cleanup runs even if a save failed.
            for (ParseObject parseObject : saved) {
                if (parseObject.getObjectId() != null) {
                    parseObject.delete();
                }
            }
        }
    }

    @Test
    public void failedQueryShowsTheNoDataRow() throws Exception {
        // Drops the application's own configuration so that initialize can point Parse at an
        // unreachable server. retryAtOnce keeps the failure inside the polling window.
        ParseReset.reset();
        ParseReset.retryAtOnce();
        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId("betshoot").server("http://localhost:1/parse/").build());

        ListAdapter adapter = startAndWaitForList();

        // The callback received an exception and built an empty list, so the only row is the
        // no-data one.
        assertEquals(1, adapter.getCount());
        assertNotNull(adapter.getView(0, null, null).findViewById(R.id.no_data));
    }
}
