// Stand-in for Umeng crash reporting (host SDK, not rebuilt): custom error logs go to android.util.Log instead of a crash server.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    private UMCrash() {
    }

    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e(TAG, "custom log [" + type + "]", throwable);
    }

    public static void generateCustomLog(String message, String type) {
        Log.e(TAG, "custom log [" + type + "]: " + message);
    }
}
