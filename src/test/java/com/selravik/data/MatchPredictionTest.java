/*
 * Checks that MatchPrediction copies each ParseObject key into the field of the same name, reading
 * both dates as the stored Date. It also checks that when the numeric and boolean keys are absent,
 * the fields fall back to zero and false instead of failing. Parse is reset after each test.
 */
package com.selravik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.parse.ParseObject;
import com.parse.ParseReset;
import com.selravik.ListViewAdapterTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchPredictionTest {

    @After
    public void resetParse() {
        ParseReset.reset();
    }

    @Test
    public void fieldsComeFromTheirKeys() {
        MatchPrediction match = new MatchPrediction(ListViewAdapterTest.parseObject("Slip", 1.85, 2, true));

        assertEquals("Slip", match.slipName);
        assertEquals(ListViewAdapterTest.KICK_OFF, match.slipDate);
        assertEquals("Derby", match.details);
        assertEquals("Home Slip", match.team1);
        assertEquals("Away Slip", match.team2);
        assertEquals("X", match.tip);
        assertEquals(ListViewAdapterTest.KICK_OFF, match.date);
        // A delta of 0 requires exactly the double that was stored.
        assertEquals(1.85, match.odd, 0);
        assertEquals(2, (int) match.result);
        assertTrue(match.premium);
    }

    @Test
    public void missingNumbersGiveZeroOrFalse() {
        // A new object with none of the keys set.
        MatchPrediction match = new MatchPrediction(ParseObject.create("MatchPrediction"));

        assertEquals(0, match.odd, 0);
        assertEquals(0, (int) match.result);
        assertFalse(match.premium);
    }
}
