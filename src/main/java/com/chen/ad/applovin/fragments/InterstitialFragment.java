/*
 * Preloads one AppLovin interstitial into lovinAd and shows it on request. onCreateView starts the
 * first load, a failed load retries after 3 seconds through mHandler, and displaying an ad starts
 * loading the next one, so lovinAd holds either the ad to show next or null while a load is
 * pending. showAD returns false rather than waiting when nothing is loaded.
 */
package com.chen.ad.applovin.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.chen.ad.common.GameAdFragment;

public class InterstitialFragment extends GameAdFragment {
    private static final String TAG = InterstitialFragment.class.getName();

    private View adView = null;

    private AppLovinAd lovinAd = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare placeholder view; the ad itself appears in the SDK dialog, not in this fragment's
        // layout.
        adView = new View(getActivity());
        load();
        return adView;
    }

    public void load() {
        // Cleared first so showAD cannot replay an ad that was already shown while the next one
        // loads.
        lovinAd = null;
        Activity act = getActivity();
        // With no attached activity there is no context for the SDK and no retry is scheduled, so
        // loading stops until load is called again.
        if(act == null) return;
        AppLovinSdk.getInstance(act).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                lovinAd = ad;
                Log.d("InterstitialFragment", "ApplovinAd preload suc");
            }
            @Override
            public void failedToReceiveAd(int i) {
                Log.d("InterstitialFragment", "ApplovinAd preload false i="+i);
                // retry loading after a short delay
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity has gone by then, load returns at its null check, which
                        // ends the retry chain.
                        load();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void hideADHandler() {
        // Hides only when visible; commitAllowingStateLoss lets the hide go through even after the
        // activity has saved its state.
        if (isVisible()) {
            this.getActivity().getFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean showAD(final int nIndex) {
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex);
        // Returns false at once when no ad has arrived yet; the caller gets no later callback.
        if(lovinAd == null){
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        Activity act = getActivity();
        AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( act ), act );
        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                // The next load starts on display, not on hide, and clears lovinAd at once, so a
                // second showAD during this ad returns false.
                load();
            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });
        adDialog.showAndRender(lovinAd);
        return true;
    }
}
