/*
 * Wraps Flurry analytics behind static calls keyed by small integer event IDs. Prepare reads the
 * app ID from the manifest meta-data and stores one handler instance holding the activity.
 * StartSession and EndSession pass that activity to FlurryAgent, so Prepare has to succeed first
 * or they return false. ReportEvent and ReportTimedEvent look up an ID's name and parameter names,
 * turn the integer and float arguments into a string map, and log it.
 */
package com.aldabex.flurry;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FlurryHandler
{
    // Event IDs
    public static final int         EVENT_GAME_STARTED = 0;
    public static final int         EVENT_GAME_EXITED = 1;
    public static final int         EVENT_GAME_PURCHASED = 2;
    public static final int         EVENT_LEVEL_STARTED = 3;
    public static final int         EVENT_LEVEL_COMPLETED = 4;
    /**
     * One past the highest ID. Both report methods reject IDs outside 0 to EVENT_COUNT-1 before
     * indexing EVENT_NAMES, so this must equal that array's length.
     */
    public static final int         EVENT_COUNT = 5;

    /**
     * Prepare sets this from the manifest meta-data, and StartSession passes it to FlurryAgent; it
     * stays empty until Prepare runs.
     */
    public static String              APP_ID = "";

    /**
     * Holds the handler made by Prepare, whose activity field the static session calls read after
     * a cast; it is null until Prepare gets past the app ID lookup.
     */
    public static Object            FLURRY_HANDLER_OBJECT = null;

    /**
     * The event ID constants index this array directly, so its entries must stay in the same order
     * as those constants.
     */
    public static final String[]    EVENT_NAMES = {
        "Game started",
        "Game exited",
        "Game purchased",
        "Level started",
        "Level completed",
    };

    /**
     * Built once when the class loads and wrapped as unmodifiable, so callers cannot add or
     * replace entries.
     */
    public static final Map<Integer, String[]>     EVENT_PARAMETERS_NAMES = CreateEventParameterMap();

    private static Map<Integer, String[]>    CreateEventParameterMap()
    {
        Map<Integer, String[]> result = new HashMap<Integer, String[]>();

        // A null entry means the event is logged by name alone; the report methods test get() for
        // null to pick that path.
        result.put( EVENT_GAME_STARTED, null );
        result.put( EVENT_GAME_EXITED, new String[] { "World", "Level" } );
        result.put( EVENT_GAME_PURCHASED, new String[] { "World", "Level", "Time" } );
        result.put( EVENT_LEVEL_STARTED, new String[] { "World", "Level" } );
        result.put( EVENT_LEVEL_COMPLETED, new String[] { "World", "Level" } );

        return Collections.unmodifiableMap(result);
    }

    /**
     * Returns false if the package lookup throws, if the app has no meta-data bundle, or if Init
     * throws; the exception is only printed.
     */
    public static boolean Prepare( Activity _activity )
    {
        boolean success = false;

        try
        {
            ApplicationInfo ai = _activity.getPackageManager().getApplicationInfo( _activity.getPackageName(), PackageManager.GET_META_DATA);
            APP_ID = ai.metaData.getString("com.aldabex.flurry.app_id");
            FLURRY_HANDLER_OBJECT = new FlurryHandler();
            ((FlurryHandler)FLURRY_HANDLER_OBJECT).Init( _activity );
            success = true;
        }
        catch (Exception e)
        {
            System.out.println( "Failed to find APP_ID in AndroidManifest.xml meta-data!" );
        }

        return success;
    }

    private Activity activity = null;

    public FlurryHandler()
    {
    }

    /**
     * Keeps the activity that StartSession and EndSession hand to FlurryAgent; this always returns
     * true.
     */
    public boolean Init( Activity _activity )
    {
        System.out.println( "FlurryHandler - Init()" );
        System.out.println( "APP_ID=" + APP_ID );
        System.out.println( "Activity=" + _activity );

        activity = _activity;
        return true;
    }

    public static boolean StartSession()
    {
        System.out.println( "Starting Flurry Analytics session" );
        boolean    success = false;
        try
        {
            // If Prepare never succeeded, reading activity through the null handler object throws,
            // and the catch turns that into a false return.
            FlurryAgent.onStartSession(((FlurryHandler)FLURRY_HANDLER_OBJECT).activity, APP_ID);
            success = true;
        } catch (Exception e)
        {
            System.out.println( "Starting Flurry Analytics session failed!" );
        }

        return success;
    }

    public static boolean EndSession()
    {
        System.out.println( "Ending Flurry Analytics session" );
        boolean    success = false;
        try
        {
            FlurryAgent.onEndSession(((FlurryHandler)FLURRY_HANDLER_OBJECT).activity);
            success = true;
        } catch (Exception e)
        {
            System.out.println( "Ending Flurry Analytics session failed!" );
        }

        return success;
    }

 /**
  * Returns false only for an out-of-range ID, and exceptions from FlurryAgent are not caught.
  * _arg1 and _arg2 fill the first two parameter names and _timeArg the third, read as seconds.
  */
 public static boolean ReportEvent( int _eventID, int _arg1, int _arg2, float _timeArg )
    {
        boolean    success = false;

        if (_eventID < 0 || _eventID >= EVENT_COUNT)
            System.out.println( "Failed to report Flurry event: EventID (" + _eventID + ") is not valid." );
        else
        if (EVENT_PARAMETERS_NAMES.get(_eventID) == null)
        {
            System.out.println( "Reporting Flurry event \"" + EVENT_NAMES[_eventID] + "\" without parameters." );
            FlurryAgent.logEvent(EVENT_NAMES[_eventID]);
            success = true;
        }
        else
        {
            Map<String,String> epMap = new HashMap<String,String>();
            String[]    parameters = EVENT_PARAMETERS_NAMES.get(_eventID);

            if (parameters.length == 1)
            {
                epMap.put(parameters[0], "" + _arg1);
            }
            else
            if (parameters.length == 2)
            {
                // Reference comparison holds here because the names come from string literals in
                // CreateEventParameterMap, and literals are interned. A World-Level pair folds
                // into one entry, so world 2 and level 5 give Level = 2-5.
                if (parameters[0] == "World" && parameters[1] == "Level")
                    epMap.put("Level", "" + _arg1 + "-" + _arg2);
                else
                {
                    epMap.put(parameters[0], "" + _arg1);
                    epMap.put(parameters[1], "" + _arg2);
                }
            }
            else
            if (parameters.length == 3)
            {
                if (parameters[0] == "World" && parameters[1] == "Level" && parameters[2] == "Time")
                {
                    epMap.put("Level", "" + _arg1 + "-" + _arg2);
                    // The int casts truncate, so a _timeArg of 125.7 gives Time (seconds) 125 and
                    // Time (minutes) 2, from 125.7 / 60 = 2.095.
                    epMap.put("Time (seconds)", "" + (int)(_timeArg));
                    epMap.put("Time (minutes)", "" + (int)(_timeArg/60.0f));
                }
                else
                {
                    epMap.put(parameters[0], "" + _arg1);
                    epMap.put(parameters[1], "" + _arg2);
                    epMap.put(parameters[2], "" + _timeArg);
                }
            }

            System.out.print( "Reporting Flurry event \"" + EVENT_NAMES[_eventID] + "\" with parameters: " );
            // HashMap order is not defined, so the printed parameter order may differ from the put
            // order.
            for (Map.Entry<String, String> entry : epMap.entrySet())
            {
                System.out.print(entry.getKey() + " " + entry.getValue() + " ");
            }
            System.out.print( "\n" );

            FlurryAgent.logEvent(EVENT_NAMES[_eventID], epMap);
            success = true;
        }

        return success;
    }

    /**
     * Starts a timed event, or, with _stop set, ends it by name and ignores the arguments. Lists
     * of one or two names are mapped the same way as in ReportEvent.
     */
    public static boolean ReportTimedEvent( int _eventID, boolean _stop, int _arg1, int _arg2 )
    {
        boolean    success = false;

        if (_eventID < 0 || _eventID >= EVENT_COUNT)
            System.out.println( "Failed to report timed Flurry event: EventID (" + _eventID + ") is not valid." );
        else
        {
            if (_stop)
            {
                System.out.println( "Reporting timed (stop) Flurry event \"" + EVENT_NAMES[_eventID] + "." );
                // Flurry pairs the stop with the start by event name, so both calls must use the
                // same ID.
                FlurryAgent.endTimedEvent(EVENT_NAMES[_eventID]);
            }
            else
            if (EVENT_PARAMETERS_NAMES.get(_eventID) == null)
            {
                System.out.println( "Reporting timed (start) Flurry event \"" + EVENT_NAMES[_eventID] + "\" without parameters." );
                // The true argument logs this as a timed event that endTimedEvent later closes.
                FlurryAgent.logEvent(EVENT_NAMES[_eventID], true);
            }
            else
            {
                Map<String,String> epMap = new HashMap<String,String>();
                String[]    parameters = EVENT_PARAMETERS_NAMES.get(_eventID);

                if (parameters.length == 1)
                {
                    epMap.put(parameters[0], "" + _arg1);
                }
                else
                if (parameters.length == 2)
                {
                    if (parameters[0] == "World" && parameters[1] == "Level")
                        epMap.put("Level", "" + _arg1 + "-" + _arg2);
                    else
                    {
                        epMap.put(parameters[0], "" + _arg1);
                        epMap.put(parameters[1], "" + _arg2);
                    }
                }

                System.out.print( "Reporting Flurry event \"" + EVENT_NAMES[_eventID] + "\" with parameters: " );
                for (Map.Entry<String, String> entry : epMap.entrySet())
                {
                    System.out.print(entry.getKey() + " " + entry.getValue() + " ");
                }
                System.out.print( "\n" );

                FlurryAgent.logEvent(EVENT_NAMES[_eventID], epMap, true);
            }

            // Reached for every valid ID, whichever branch ran.
            success = true;
        }

        return success;
    }

}
