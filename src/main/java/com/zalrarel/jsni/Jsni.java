/*
 * Keeps one static ad adapter: setPad stores it, replacing any earlier one, and getInstance hands
 * it to every caller, while java2NativeEvent carries event names into native code.
 */
package com.zalrarel.jsni;

import android.util.Log;

/**
 * Holds the ad adapter that the game calls, and carries events to the game's native code.
 */
public class Jsni {
    private static PlatformAD pad;

    public static void setPad(PlatformAD platformAD, String name) {
        Log.d("Jsni", "setPad " + name);
        pad = platformAD;
    }

    /**
     * Returns null until setPad has run.
     */
    public static PlatformAD getInstance() {
        return pad;
    }

    /**
     * Implemented by the game's native library.
     */
    public static native void java2NativeEvent(String eventType);
}
