// Stand-in for the Flurry Analytics SDK: its service can't be reached from here, and the served
// SDK lacks onStartSession(Context, String). Each call records what it was given in logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Every method here only writes a logcat line under this tag and sends nothing, unlike the Flurry
 * SDK.
 */
public final class FlurryAgent
{
    private static final String TAG = "FlurryAgent";

    public static void onStartSession( Context _context, String _appID )
    {
        Log.i( TAG, "session start: " + _appID );
    }

    public static void onEndSession( Context _context )
    {
        Log.i( TAG, "session end" );
    }

    public static void logEvent( String _eventID )
    {
        logEvent( _eventID, null, false );
    }

    public static void logEvent( String _eventID, Map<String,String> _parameters )
    {
        logEvent( _eventID, _parameters, false );
    }

    public static void logEvent( String _eventID, boolean _timed )
    {
        logEvent( _eventID, null, _timed );
    }

    public static void logEvent( String _eventID, Map<String,String> _parameters, boolean _timed )
    {
        Log.i( TAG, "event: " + _eventID + " " + (_parameters == null ? "{}" : new TreeMap<String,String>(_parameters)) + (_timed ? " timed" : "") );
    }

    public static void endTimedEvent( String _eventID )
    {
        Log.i( TAG, "end timed event: " + _eventID );
    }
}
