/*
 * Holds constants for analytics: the app key AnalyticsManager gives Umeng, an empty list of event
 * names that sendLogEvent skips, and three event names.
 */
package com.chen.analytics;

public class AnalyticsInfo
{
    public static final String mUMengKey = "YOUR_UMENG_APP_KEY";

    public static final String[] mGameAnalyticsDefault = new String[0];

    public static final String mOpenGameThree = "OpenGameThree";
    public static final String mOpenGameTen = "OpenGameTen";
    public static final String mGmaeLevelUp = "GmaeLevelUp";
}
