/*
 * Holds fixed ad settings: a test flag, per-channel app and unit identifiers, and the queue
 * strings that AdConfig.initQueue parses. Each queue string lists channel IDs in the order they
 * are tried for one show type.
 */
package com.chen.ad.common;

public class AdConfigInfo {
    public static final boolean bIsAdTest = false;
    public static final String  mVungleInfo_App_id = "YOUR_VUNGLE_APP_ID";
    public static final String  mVungleInfo_Placement_id = "YOUR_VUNGLE_PLACEMENT_ID";
    public static final String  mFacebookInfo_Placement_id = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static final String  mGoogleAdmobInfo_App_id = "";
    public static final String  mGoogleAdmobInfo_Reward_unitID = "YOUR_ADMOB_REWARD_UNIT_ID";
    public static final String  mGoogleAdmobInfo_Banner_unitID = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String  mGoogleAdmobInfo_Native_unitID = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String[] mGoogleAdmobInfo_Interstitial_unitIDs = {"YOUR_ADMOB_INTERSTITIAL_UNIT_ID"};
    public static final String  mChartboostInfo_App_id = "YOUR_CHARTBOOST_APP_ID";
    public static final String  mChartboostInfo_App_Signature = "YOUR_CHARTBOOST_APP_SIGNATURE";
    public static final String  mUnityInfo_GameID = "YOUR_UNITY_GAME_ID";
    // Ad queues: comma-separated channel IDs in priority order
    protected static final String sInterstitialQueue = "1,4,6,3";
    protected static final String sNativeQueue = "";
    /**
     * Rewarded ads try channel 6 first, then 4, 3 and 1. GameAdManager.showAd walks this order and
     * stops at the first channel whose fragment shows.
     */
    protected static final String sRewardQueue = "6,4,3,1";
    protected static final String sBannerQueue = "1";

}
