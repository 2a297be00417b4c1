/*
 * Stores the activity passed to Init in a static field; each call replaces the previous one and
 * always returns true.
 */
package com.aldabex.experiment13;

import android.app.Activity;

/**
 * Keeps the activity that the game's store calls need.
 */
public class InAppPurchase
{
    static Activity activity = null;

    public static boolean Init( Activity _activity )
    {
        System.out.println( "InAppPurchase - Init()" );
        System.out.println( "Activity=" + _activity );

        activity = _activity;
        return true;
    }
}
