// Stand-in for the Umeng analytics SDK: talks to no server, logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
        Log.d("MobclickAgent", "onKillProcess");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d("MobclickAgent", "onEventObject:" + eventId + "," + map);
    }
}
