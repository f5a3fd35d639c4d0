/*
 * Checks how ListViewAdapter turns MatchPredictions into rows. Each test builds predictions from
 * in-memory ParseObjects, renders positions with getView and reads the row's tag, text, overlay
 * visibility or result colour. Because each row type carries its own tag, one list of tags
 * describes the whole layout. Saved slips and the ads-free flag come from the shared
 * PreferenceManager, which is cleared before every test.
 */
package com.selravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseReset;
import com.selravik.data.Item;
import com.selravik.data.MatchPrediction;
import com.selravik.data.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewAdapterTest {
    /**
     * Calendar months count from zero, so 11 is the twelfth month. The premium test's saved day
     * strings must name this same day for the overlay to clear, and 18:30 is what the time column
     * shows.
     */
    public static final Date KICK_OFF = new GregorianCalendar(2026, 11, 16, 18, 30).getTime();
    /**
     * The result colour expected when the adapter leaves the layout's own colour in place: a
     * result code other than 0, 1 or 2, or a premium row that is still locked.
     */
    static final int LAYOUT_RESULT_COLOUR = 0xFF2196F3;

    /**
     * Same singleton the adapter reads, so a change made here shows in rows rendered afterwards.
     */
    private final PreferenceManager preferenceManager = PreferenceManager.getInstance();

    @Before
    public void clearPreferences() {
        // Without this, saved slips and the ads-free flag would carry over from earlier tests.
        // commit writes synchronously, so the store is empty before the test body runs.
        preferenceManager.preferencesEditor.clear().commit();
    }

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    /**
     * Fills every key MatchPrediction reads. Both teams get the slip name as a suffix, so rows
     * from different slips can be told apart. MainActivityTest also saves these objects to the
     * backend.
     */
    public static ParseObject parseObject(String slipName, double odd, int result, boolean premium) {
        ParseObject parseObject = ParseObject.create("MatchPrediction");
        parseObject.put("slipName", slipName);
        parseObject.put("slipDate", KICK_OFF);
        parseObject.put("details", "Derby");
        parseObject.put("team1", "Home " + slipName);
        parseObject.put("team2", "Away " + slipName);
        parseObject.put("tip", "X");
        parseObject.put("odd", odd);
        parseObject.put("result", result);
        parseObject.put("premium", premium);
        parseObject.put("date", KICK_OFF);
        return parseObject;
    }

    private static MatchPrediction match(String slipName, double odd, int result, boolean premium) {
        return new MatchPrediction(parseObject(slipName, odd, result, premium));
    }

    /**
     * Varargs become a fixed-size list; a call with no arguments gives the empty list the no-data
     * test needs.
     */
    private static ListViewAdapter adapter(MatchPrediction... matches) {
        return new ListViewAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(matches));
    }

    /**
     * Passes no recycled view, so every row is built fresh, and collects the tags in position
     * order.
     */
    static List<Object> tags(Adapter adapter) {
        List<Object> tags = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tags.add(adapter.getView(i, null, null).getTag());
        }
        return tags;
    }

    private static String text(Adapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    private static int overlay(Adapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.overlay).getVisibility();
    }

    private static int resultColour(Adapter adapter, int position) {
        View result = adapter.getView(position, null, null).findViewById(R.id.result);
        // The cast assumes the result view's background is a plain ColorDrawable.
        return ((ColorDrawable) result.getBackground()).getColor();
    }

    /**
     * Three matches over two slips. Slip A sorts first although it is listed second, and each slip
     * gets a header, its matches and a footer. buy_full follows only the first slip's footer. The
     * footer total 3.00 is the product 1.5 × 2.0, not the sum 3.5.
     */
    @Test
    public void sectionsFollowSlipNameWithBuyFullRowAfterTheFirst() {
        ListViewAdapter adapter = adapter(match("B", 1.5, 0, false), match("A", 1.25, 0, false),
                match("B", 2.0, 0, false));

        // Positions: 0 header A, 1 match A, 2 footer A, 3 buy_full, 4 header B, 5 and 6 the two B
        // matches in their given order, 7 footer B.
        assertEquals(Arrays.asList("header", "listview_each_item", "footer", "buy_full",
                "header", "listview_each_item", "listview_each_item", "footer"), tags(adapter));
        assertEquals("A", text(adapter, 0, R.id.textViewSlipName));
        assertEquals("B", text(adapter, 4, R.id.textViewSlipName));
        assertEquals("Home B", text(adapter, 6, R.id.textViewTeam1));
        assertEquals("Away B", text(adapter, 6, R.id.textViewTeam2));
        assertEquals("X", text(adapter, 6, R.id.textViewTip));
        // The odd is printed with two decimals, so 2.0 shows as 2.00.
        assertEquals("2.00", text(adapter, 6, R.id.textViewOdd));
        assertEquals("18:30", text(adapter, 6, R.id.textViewTime));
        assertEquals("Total Odd", text(adapter, 7, R.id.textViewTotalOdd));
        assertEquals("3.00", text(adapter, 7, R.id.textViewTotalOddValue));
    }

    /**
     * Even with no predictions the adapter reports one row, whose image must be created from the
     * no_data drawable.
     */
    @Test
    public void noPredictionsGiveOneNoDataRow() {
        ListViewAdapter adapter = adapter();

        assertEquals(1, adapter.getCount());
        ImageView image = adapter.getView(0, null, null).findViewById(R.id.no_data);
        assertEquals(R.drawable.no_data, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void premiumOverlayStaysUntilTheSameSlipAndDayIsSaved() {
        // rows: header A, four matches, footer, buy_full, header B, the premium match, footer
        ListViewAdapter adapter = adapter(match("A", 1, 0, false), match("A", 1, 1, false),
                match("A", 1, 2, false), match("A", 1, 7, false), match("B", 1, 2, true));
        // Result codes 0, 1 and 2 map to gray, green and red; code 7 leaves the layout colour.
        int[] colours = {Color.GRAY, Color.GREEN, Color.RED, LAYOUT_RESULT_COLOUR};
        for (int i = 0; i < colours.length; i++) {
            // Positions 1 to 4 are slip A's four matches; none is premium, so none is covered.
            assertEquals(View.GONE, overlay(adapter, 1 + i));
            assertEquals(colours[i], resultColour(adapter, 1 + i));
        }
        // Position 8 is slip B's premium match. It is covered, and its colour stays the layout one
        // even though its code is 2.
        assertEquals(View.VISIBLE, overlay(adapter, 8));
        assertEquals(LAYOUT_RESULT_COLOUR, resultColour(adapter, 8));

        // A saved item with the right slip name but the following day does not unlock the row:
        // both name and day must match.
        preferenceManager.add(new Item("B", "17/12/2026"));
        assertEquals(View.VISIBLE, overlay(adapter, 8));

        // Name and kick-off day now match, so the overlay goes and result 2 shows red. The same
        // adapter is reused, which shows the preferences are read at render time, not at
        // construction.
        preferenceManager.add(new Item("B", "16/12/2026"));
        assertEquals(View.GONE, overlay(adapter, 8));
        assertEquals(Color.RED, resultColour(adapter, 8));
    }

    /**
     * Once ads-free is set, the buy_full row disappears and the premium match shows uncovered
     * without any saved item. The adapter was built before the flag was set, so the row count is
     * recomputed from preferences.
     */
    @Test
    public void adsFreeDropsBuyFullRowAndOverlays() {
        ListViewAdapter adapter = adapter(match("A", 1, 0, true));
        assertFalse(preferenceManager.isAdsFree());
        assertEquals(Arrays.asList("header", "listview_each_item", "footer", "buy_full"), tags(adapter));

        preferenceManager.setAdsFree();

        assertTrue(preferenceManager.isAdsFree());
        assertEquals(Arrays.asList("header", "listview_each_item", "footer"), tags(adapter));
        assertEquals(View.GONE, overlay(adapter, 1));
    }
}
