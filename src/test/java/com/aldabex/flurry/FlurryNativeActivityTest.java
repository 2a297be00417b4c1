/*
 * Robolectric tests of FlurryNativeActivity. A full lifecycle must log a session start, a
 * GAME_STARTED event and a session end. Missing application metadata must let the activity run
 * with no Flurry records at all.
 */
package com.aldabex.flurry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlurryNativeActivityTest
{
    @Test
    public void startAndStopRunSessionAndLogGameStarted()
    {
        // setup followed by stop takes the activity through create, start, resume, pause and stop,
        // which yields all three records.
        Robolectric.buildActivity(FlurryNativeActivity.class).setup().stop();

        assertEquals(List.of("session start: FLURRY_APP_ID", "event: GAME_STARTED {}", "session end"),
                FlurryHandlerTest.records());
    }

    @Test
    public void runsWithoutSessionWhenMetaDataIsMissing()
    {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The metadata is cleared before the activity is built, so its create step already finds
        // none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = null;

        Robolectric.buildActivity(FlurryNativeActivity.class).setup();

        assertEquals(List.of(), FlurryHandlerTest.records());
    }
}
