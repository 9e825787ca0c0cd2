// Stand-in for Umeng analytics (host SDK, not rebuilt): nothing is collected, so nothing needs saving before the process ends.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "process ending; no analytics host, nothing to save");
    }
}
