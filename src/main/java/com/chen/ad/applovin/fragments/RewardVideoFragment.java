/*
 * Preloads an AppLovin incentivized interstitial and plays it on request. onCreateView creates
 * rewardAD and calls load, which defers the real preload by 100 ms through mHandler; failures
 * retry after 3 seconds while an activity is attached. showAD resets bIsGetReward, the end of
 * playback records fullyWatched, and closing the ad hands that flag to watchVedioResultGetResult
 * before reloading and hiding the fragment.
 */
package com.chen.ad.applovin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.chen.ad.common.GameAdFragment;

/**
 * Fragment wrapping an AppLovin incentivized interstitial. It reports the reward result when the
 * ad is closed: true only if the video was watched to its end.
 */
public class RewardVideoFragment extends GameAdFragment {
    private static final String TAG = RewardVideoFragment.class.getName();

    private View adView = null;

    private AppLovinAd lovinAd = null;
    /**
     * Created in onCreateView; showAD depends on it being non-null before it can play anything.
     */
    private AppLovinIncentivizedInterstitial rewardAD;

    /**
     * Set only by videoPlaybackEnded, so it stays false if the ad is closed before playback ends.
     */
    private boolean bIsGetReward = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adView = new View(getActivity());
        rewardAD = new AppLovinIncentivizedInterstitial( getActivity() );
        load();
        return adView;
    }

    public void load() {
        // Cleared before the delayed preload; showAD checks readiness through rewardAD, not
        // through this field.
        lovinAd = null;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHandler();
            }
        }, 100);
    }

    /**
     * Reached only through load's 100 ms delay, and needs rewardAD to exist, which onCreateView
     * ensures by creating it before calling load.
     */
    public void loadHandler() {
        rewardAD.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                lovinAd = ad;
                Log.d("RewardVideoFragment", "ApplovinAd preload succ");
            }

            @Override
            public void failedToReceiveAd(int i) {
                // A failed preload retries after a short delay while the fragment has an activity.
                System.out.println("ApplovinAd failedToReceiveAd: i=" + i);
                Log.d("RewardVideoFragment", "ApplovinAd preload false i ="+i);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // load adds its own 100 ms delay, so each retry preloads about 3.1 s after
                        // the failure.
                        if (getActivity() != null) load();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void hideADHandler() {
        if (isVisible()) {
            this.getActivity().getFragmentManager()
                    .beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean showAD(int nIndex) {
        // Reset before any check so a reward from an earlier showing cannot carry over into this
        // one.
        bIsGetReward = false;
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex);
        // When rewardAD is missing it is created here without starting a preload, and this call
        // returns false.
        if(rewardAD == null){
            rewardAD = new AppLovinIncentivizedInterstitial( getActivity() );
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        }
        // Returns false while the preload has not completed.
        if(rewardAD.isAdReadyToDisplay() == false){
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false2");
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        // The null argument is the reward listener, so SDK reward callbacks are not used; the
        // result comes from the playback listener instead.
        rewardAD.show( getActivity(), null, new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                // Only fullyWatched counts and percentViewed is ignored, so a video that ends with
                // fullyWatched false reports no reward.
                bIsGetReward = fullyWatched;
            }
        }, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {
                // Reports whether the video was watched to its end, then preloads the next ad and
                // hides the fragment.
                watchVedioResultGetResult(bIsGetReward);
                load();
                hideAD();
            }
        } );
        return true;
    }
}
