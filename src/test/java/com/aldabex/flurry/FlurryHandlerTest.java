/*
 * Tests FlurryHandler's static reporting calls by reading back, through ShadowLog, what the
 * FlurryAgent stub wrote to logcat. Callers pass events as index constants, and the log shows them
 * by display name. An index that is negative, or equal to or past EVENT_COUNT, makes the call
 * return false and logs nothing.
 */
package com.aldabex.flurry;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryHandlerTest
{
    /**
     * Returns only the message text of the entries under the FlurryAgent tag, in logging order;
     * the activity tests also use it as their source of records.
     */
    public static List<String> records()
    {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void reportEventLogsByNameWithMergedParameters()
    {
        assertTrue(FlurryHandler.ReportEvent(FlurryHandler.EVENT_GAME_STARTED, 1, 1, 0));
        assertTrue(FlurryHandler.ReportEvent(FlurryHandler.EVENT_LEVEL_STARTED, 2, 5, 0));
        // The expected record shows that 135.7 gives 135 seconds and 2 minutes, so both values are
        // truncated, not rounded.
        assertTrue(FlurryHandler.ReportEvent(FlurryHandler.EVENT_GAME_PURCHASED, 2, 5, 135.7f));
        assertFalse(FlurryHandler.ReportEvent(FlurryHandler.EVENT_COUNT, 2, 5, 0));
        assertFalse(FlurryHandler.ReportEvent(-1, 2, 5, 0));

        // The stub prints parameters through a TreeMap, so keys come out sorted. Game started
        // carries no Level entry even though level numbers were passed.
        assertEquals(List.of(
                "event: Game started {}",
                "event: Level started {Level=2-5}",
                "event: Game purchased {Level=2-5, Time (minutes)=2, Time (seconds)=135}"), records());
    }

    @Test
    public void reportTimedEventStartsAndStopsByName()
    {
        assertTrue(FlurryHandler.ReportTimedEvent(FlurryHandler.EVENT_GAME_STARTED, false, 0, 0));
        assertTrue(FlurryHandler.ReportTimedEvent(FlurryHandler.EVENT_LEVEL_COMPLETED, false, 3, 7));
        // With the flag set to true, the level numbers are ignored and only endTimedEvent is
        // logged, by event name.
        assertTrue(FlurryHandler.ReportTimedEvent(FlurryHandler.EVENT_LEVEL_COMPLETED, true, 0, 0));
        assertFalse(FlurryHandler.ReportTimedEvent(FlurryHandler.EVENT_COUNT, false, 3, 7));

        assertEquals(List.of(
                "event: Game started {} timed",
                "event: Level completed {Level=3-7} timed",
                "end timed event: Level completed"), records());
    }

    @Test
    public void sessionCallsFailBeforePrepare()
    {
        // Clearing the handler object restores the unprepared state, in which session calls return
        // false without reaching FlurryAgent.
        FlurryHandler.FLURRY_HANDLER_OBJECT = null;

        assertFalse(FlurryHandler.StartSession());
        assertFalse(FlurryHandler.EndSession());
        assertEquals(List.of(), records());
    }
}
