/*
 * Runs a Flurry session directly rather than through FlurryHandler. onStart reads the app ID from
 * manifest meta-data, starts the session and logs a fixed game-started event, and onStop ends the
 * session before the superclass stops. Failures in either method are caught and only printed.
 */
package com.aldabex.flurry;

import android.app.NativeActivity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;

public class FlurryNativeActivity extends NativeActivity
{
    @Override
    protected void onStart()
    {
        System.out.println( "Starting Flurry Analytics session" );
        super.onStart();

        // Any failure, including a missing meta-data bundle, skips both the session start and the
        // event log, because they share one try block.
        try {
            // Get metadata that has Flurry App ID.
            ApplicationInfo ai = getPackageManager().getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA);

            // get APP_ID from meta-data
            String APP_ID = ai.metaData.getString("com.aldabex.flurry.app_id");
            System.out.println( "APP ID: " + APP_ID );

            // init Flurry Analytics
            FlurryAgent.onStartSession(this,APP_ID);

            // report event: game started
            FlurryAgent.logEvent("GAME_STARTED");
        } catch (Exception e) {
            System.out.println( "Starting Flurry Analytics session failed!" );
        }
    }

    @Override
    protected void onStop()
    {
        System.out.println( "Stopping Flurry Analytics session" );

        try {
            // A failure here is only printed, and super.onStop still runs afterwards.
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
            System.out.println( "Stopping Flurry Analytics session" );
        }

        super.onStop();
    }
}
