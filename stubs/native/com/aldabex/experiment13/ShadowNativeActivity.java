// Stand-in for the device's native loading: NativeActivity.onCreate hands the game's native library,
// which is no part of this code, to the platform's loader. This Robolectric shadow runs
// Activity.onCreate and skips that loading.
package com.aldabex.experiment13;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
    @RealObject private NativeActivity realActivity;

    @Implementation
    protected void onCreate( Bundle savedInstanceState )
    {
        // Also skips NativeActivity's own window setup, such as taking the surface and input
        // queue.
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector
    {
        @Direct
        void onCreate( Bundle savedInstanceState );
    }
}
