/*
 * Starts the app: it loads the native library, sets up two nested full-screen layouts, then sets
 * up app info, the native bridge, analytics, ad config and the ad manager in that order.
 */
package com.chen.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chen.ad.common.AdConfig;
import com.chen.ad.common.GameAdManager;
import com.chen.analytics.AnalyticsManager;

/**
 * The start Activity: loads the native game and sets every part going.
 */
public class StartActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loaded first so the native methods, such as the one in JniAdAbout, can be bound before
        // any part calls them.
        System.loadLibrary("game");

        RelativeLayout center = new RelativeLayout(this);
        center.setId(View.generateViewId());
        RelativeLayout top = new RelativeLayout(this);
        top.setId(View.generateViewId());
        center.addView(top, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(center);

        try
        {
            CommonInfo.init(this);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the app's own package is not found, start-up ends with an unchecked exception.
            throw new RuntimeException(e);
        }
        JniAbout.init(this);
        AnalyticsManager.init(this);
        AnalyticsManager.getIntance().initActivity(this);
        // Must run before the manager: it gives each channel its ID, which GameAdManager puts into
        // fragment keys such as 1_3.
        AdConfig.init(getApplication());
        GameAdManager.getIntance().init(this, top, center);
    }
}
