/*
 * Provides the AdMob channel: the activity hook starts the Mobile Ads SDK with the app id from
 * AdConfigInfo, and each ad type code maps to a banner, interstitial or rewarded-video fragment.
 */
package com.chen.ad.googleadmob;

import android.content.Context;

import com.chen.ad.common.AdConfigInfo;
import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.googleadmob.fragments.BannerFragment;
import com.chen.ad.googleadmob.fragments.InterstitialFragment;
import com.chen.ad.googleadmob.fragments.RewardVideoFragment;
import com.google.android.gms.ads.MobileAds;

/**
 * Supplies AdMob fragments through the GameAdListener hooks.
 */
public class GoogleAdmobAd extends GameAdListener {

    @Override
    public void initApplication(Context application) {

    }

    @Override
    public void initGameActivity(Context ga) {
        // Setup happens at the activity stage because initApplication above does nothing.
        MobileAds.initialize(ga, AdConfigInfo.mGoogleAdmobInfo_App_id);
    }

    @Override
    public AdFragmentInterface createADFragment(int nAdType) {
        // 1: banner, 3: interstitial, 5: rewarded video
        switch (nAdType)
        {
            case 1:
                return new BannerFragment();
            case 3:
                return new InterstitialFragment();
            case 5:
                return new RewardVideoFragment();
            default:
                // Any other type code yields null, so this channel gives no fragment for it.
                return null;
        }
    }

    @Override
    public boolean getIsCanShow(int nAdType) {
        // The type is ignored and the answer is always true.
        return true;
    }
}
