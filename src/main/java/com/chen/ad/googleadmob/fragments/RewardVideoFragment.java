/*
 * Loads and shows an AdMob rewarded video and reports whether the user earned the reward.
 * onCreateView gets the SDK's rewarded-video instance, registers this fragment as its listener and
 * schedules a load 100 ms later on a main-thread Handler. showAD clears the reward flag and plays
 * a loaded video, or else schedules a load in 5000 ms and returns false. onRewarded sets the flag,
 * and onRewardedVideoAdClosed queues the next load, passes the flag to watchVedioResultGetResult
 * and hides the fragment.
 */
package com.chen.ad.googleadmob.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardVideoFragment extends GameAdFragment implements RewardedVideoAdListener {
    private static final String TAG = RewardVideoFragment.class.getName();

    Handler mLoadHandler;
    View adView=null;
    private RewardedVideoAd rewardedVideoAd;
    private String unitID="YOUR_REWARDED_AD_UNIT_ID";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(adView!=null){
            return adView;
        }
        adView=new View(getActivity());

        // The instance comes from MobileAds rather than from a constructor, and this fragment is
        // set as its listener.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);

        mLoadHandler=new Handler(Looper.getMainLooper(),new LoadADCallBack());
        loadDelayTime(100);
        return adView;
    }

    protected final static int MSG_LOAD_REWARD_AD =1000;
    protected void loadDelayTime(long delayTime){
        mLoadHandler.sendEmptyMessageDelayed(MSG_LOAD_REWARD_AD,delayTime);
    }

    protected void loadAD(){
        // Skips the request when a video is already loaded, so extra queued messages do not reload
        // a ready ad.
        if(!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(unitID, new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG,"onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG,"onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d(TAG,"onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next video is queued before the result is reported, so a replacement starts loading
        // 100 ms after each close.
        loadDelayTime(100);
        watchVedioResultGetResult(bIsGetReward);
        hideAD();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d(TAG,"onRewarded");
        // Read by onRewardedVideoAdClosed; because showAD resets it, it reflects only the video
        // started by the latest showAD call.
        bIsGetReward=true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d(TAG,"onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only logged: no retry is scheduled here, so the next load comes from showAD or from a
        // close.
        Log.d(TAG,"onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(TAG,"onRewardedVideoCompleted");
    }

    protected boolean bIsGetReward=false;
    @Override
    public boolean showAD(int nIndex) {
        bIsGetReward=false;

        Log.d(TAG, "ADInfo showAD nIndex="+nIndex);

        // When no video is ready, a load is scheduled for later and false is returned, without
        // hiding the fragment.
        if (!rewardedVideoAd.isLoaded()) {
            loadDelayTime(5000);
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        } else {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
            rewardedVideoAd.show();
            return true;
        }
    }

    @Override
    public void hideADHandler() {
        if(isVisible()){
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    class LoadADCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            // Any message code leads to loadAD, which itself checks whether a video is already
            // loaded.
            loadAD();
            return false;
        }
    }
}
