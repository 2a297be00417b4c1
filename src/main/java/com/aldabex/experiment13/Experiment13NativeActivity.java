/*
 * Ties Flurry session handling to this native activity's lifecycle: onCreate prepares the shared
 * FlurryHandler, onStart opens a session and onStop ends it before the superclass stops.
 */
package com.aldabex.experiment13;

import android.app.NativeActivity;
import android.os.Bundle;

import com.aldabex.flurry.FlurryHandler;

public class Experiment13NativeActivity extends NativeActivity
{
    private static final boolean    FLURRY_ENABLED = true;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        if (FLURRY_ENABLED)
        {
            // This must run before onStart, because StartSession reads the handler object that
            // Prepare creates.
            FlurryHandler.Prepare(this);
            // Flurry initialization done when StartSession is called
        }

        // This runs even when Prepare fails, since Prepare reports failure through a return value
        // that is ignored here.
        InAppPurchase.Init(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        if (FLURRY_ENABLED)
            FlurryHandler.StartSession();
    }

    @Override
    protected void onStop()
    {
        if (FLURRY_ENABLED)
            FlurryHandler.EndSession();

        super.onStop();
    }
}
