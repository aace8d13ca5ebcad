package com.veldavex.sdk.utils;

import android.util.Log;

public class OTLog {
    /**
     * Filter logcat by this tag to see all the SDK's messages.
     */
    private static final String TAG = "VeldavexSDK";

    /**
     * The message may be null (an exception's getMessage()); Log.d itself refuses null.
     */
    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
