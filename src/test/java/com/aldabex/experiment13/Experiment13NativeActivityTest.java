/*
 * Robolectric tests that drive Experiment13NativeActivity through its lifecycle and check the
 * FlurryAgent log records. Setup must open a session with FlurryHandler.APP_ID and register the
 * activity with InAppPurchase, and stop must end that session. Prepare must fail without
 * application metadata and leave the handler object in place.
 */
package com.aldabex.experiment13;

import static org.junit.Assert.*;

import java.util.List;

import com.aldabex.flurry.FlurryHandler;
import com.aldabex.flurry.FlurryHandlerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Experiment13NativeActivityTest
{
    @Test
    public void startRunsFlurrySessionWithManifestAppId()
    {
        // setup runs create, start and resume, so the session start must already be logged at this
        // point.
        ActivityController<Experiment13NativeActivity> app = Robolectric.buildActivity(Experiment13NativeActivity.class).setup();
        assertEquals("FLURRY_APP_ID", FlurryHandler.APP_ID);
        assertSame(app.get(), InAppPurchase.activity);
        assertEquals(List.of("session start: FLURRY_APP_ID"), FlurryHandlerTest.records());

        app.stop();
        assertEquals(List.of("session start: FLURRY_APP_ID", "session end"), FlurryHandlerTest.records());
    }

    @Test
    public void prepareWithoutMetaDataFailsAndKeepsHandler()
    {
        // Only create runs here, so the test can clear the metadata and then call Prepare itself.
        Experiment13NativeActivity activity = Robolectric.buildActivity(Experiment13NativeActivity.class).create().get();
        Object handler = FlurryHandler.FLURRY_HANDLER_OBJECT;
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;

        // Without metadata, Prepare returns false and must not replace the handler object that
        // create already set.
        assertFalse(FlurryHandler.Prepare(activity));
        assertSame(handler, FlurryHandler.FLURRY_HANDLER_OBJECT);
    }
}
