/*
 * Connects the Unity Ads SDK to the game's ad layer through GameAdListener. initGameActivity must
 * run first: it stores the activity, installs a shared listener that only logs, turns on SDK and
 * WebView debugging, then initializes Unity Ads with the game ID from UnityInfo. createADFragment
 * then turns an ad type code into a fragment that shows that kind of ad; each fragment swaps in
 * itself as the SDK listener when it shows.
 */
package com.chen.ad.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.unity.fragments.InterstitialFragment;
import com.chen.ad.unity.fragments.RewardVideoFragment;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.webview.WebView;

public class UnityAd extends GameAdListener
{
    /**
     * Set by initGameActivity and null until then.
     */
    protected Activity mActivity;

    @Override
    public void initGameActivity(Context gameActivity)
    {
        // The cast throws ClassCastException if the context passed is not an Activity.
        mActivity = (Activity)gameActivity;
        UnityAds.setListener(unityAdsListener);
        UnityAds.setDebugMode(true);
        // setWebContentsDebuggingEnabled exists only from KitKat (API 19) on, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The last argument is test mode, turned off here.
        UnityAds.initialize(mActivity, UnityInfo.getGameID(), unityAdsListener, false);
    }

    @Override
    public boolean getIsCanShow(int nAdType)
    {
        // Returns true for every ad type; whether an ad is ready is checked later in each
        // fragment's showAD.
        return true;
    }

    @Override
    public AdFragmentInterface createADFragment(int nAdType)
    {
        AdFragmentInterface fragment = null;
        // Only types 3 and 5 are mapped; any other type returns null, which callers must handle.
        switch (nAdType)
        {
            case 3: // interstitial
                fragment = new InterstitialFragment();
                break;
            case 5: // rewarded video
                fragment = new RewardVideoFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void initApplication(Context application)
    {

    }

    /**
     * Default listener set at init; it only logs and is replaced by a fragment's listener once
     * that fragment shows an ad.
     */
    IUnityAdsListener unityAdsListener = new IUnityAdsListener()
    {
        @Override
        public void onUnityAdsReady(String s)
        {
          System.out.println("Unityad:onUnityAdsReady:s="+s);
        }

        @Override
        public void onUnityAdsStart(String s)
        {
            System.out.println("Unityad:onUnityAdsStart:s="+s);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
        {
            System.out.println("Unityad:onUnityAdsFinish:s="+s);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
        {
            System.out.println("Unityad:onUnityAdsError:s="+s);
        }
    };
}
