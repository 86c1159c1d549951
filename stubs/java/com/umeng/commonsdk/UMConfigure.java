// Stand-in for the Umeng analytics SDK: talks to no server, logs each call.
package com.umeng.commonsdk;

import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.d("UMConfigure", "setLogEnabled:" + enabled);
    }
}
