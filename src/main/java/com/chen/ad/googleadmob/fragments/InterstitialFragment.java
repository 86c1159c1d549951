/*
 * Keeps one AdMob interstitial per configured unit id and shows the one picked by index.
 * onCreateView creates a placeholder view, builds an InterstitialAd for each slot in initAD, then
 * posts a load-all message 100 ms later to a main-thread Handler. That message fans out into one
 * delayed load message per slot, each carrying its slot index in arg1. Every close or load failure
 * of a slot posts a new load for that same slot 5000 ms later. showAD displays a loaded slot and
 * shows the fragment; otherwise it hides the fragment.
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

import com.chen.ad.common.AdConfigInfo;
import com.chen.ad.common.GameAdFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialFragment extends GameAdFragment {

    private static final String TAG = InterstitialFragment.class.getName();

    Handler mLoadHandler;
    /**
     * Empty placeholder returned as the fragment's view; the interstitial itself is shown full
     * screen by the SDK, not inside this view.
     */
    View adView = null;
    private InterstitialAd[] interstitialAds;
    /**
     * The slot count comes from this array and interstitialAds is sized to match, so an index
     * valid for one is valid for the other.
     */
    private String[] unitIds = AdConfigInfo.mGoogleAdmobInfo_Interstitial_unitIDs;
    int nFaileCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (adView != null) {
            return adView;
        }
        adView=new View(getActivity());
        initAD();

        mLoadHandler=new Handler(Looper.getMainLooper(),new LoadADCallBack());
        sendLoadAllADDelaytime(100);
        return adView;
    }

    protected void sendLoadAllADDelaytime(long delayTime){
        mLoadHandler.sendEmptyMessageDelayed(MSG_LOAD_ALL_AD,delayTime);
    }
    protected void sendLoadADDelaytime(int nIndex,long delayTime){
        // obtainMessage takes a Message from the pool; arg1 carries the slot so the callback knows
        // which ad to load.
        Message message = mLoadHandler.obtainMessage();
        message.what=MSG_LOAD_AD;
        message.arg1=nIndex;
        mLoadHandler.sendMessageDelayed(message,delayTime);
    }

    protected void initAD(){
        interstitialAds = new InterstitialAd[unitIds.length];
        for (int i = 0; i < unitIds.length; i++) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(unitIds[i]);
            // SlotAdListener keeps i as mIndex, so the callbacks below reload the slot that fired.
            interstitialAd.setAdListener(new SlotAdListener(i){
                @Override
                public void onAdClosed() {
                    // Load the next ad once this one is closed.
                    sendLoadADDelaytime(mIndex,5000);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    sendLoadADDelaytime(mIndex,5000);
                }
            });
            interstitialAds[i] = interstitialAd;
        }
    }

    protected void loadAllAD(){
        for (int i = 0; i < unitIds.length; i++) {
            // Staggers the first loads one second apart: with three unit ids, slots 0, 1 and 2
            // load 0, 1000 and 2000 ms after this runs.
            sendLoadADDelaytime(i,i*1000);
        }
    }
    protected void loadAD(int nIndex){
        // Out-of-range indexes are ignored, so a bad arg1 returns quietly instead of throwing.
        if(nIndex<0||nIndex>=interstitialAds.length){
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds[nIndex].loadAd(adRequest);
    }

    @Override
    public boolean showAD(int nIndex) {
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex);
        // Checked against unitIds, which has the same length as the interstitialAds array built in
        // initAD.
        if(nIndex<0||nIndex>=unitIds.length){
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            this.hideAD();
            return false;
        }

        InterstitialAd interstitialAd = interstitialAds[nIndex];
        // Only a loaded ad is shown; otherwise the fragment is hidden and false tells the caller
        // that nothing appeared.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
            interstitialAd.show();
            // The fragment is made visible along with the ad; closing the ad reloads the slot but
            // does not hide the fragment here.
            getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
            return true;
        } else {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false2");
            this.hideAD();
            return false;
        }
    }

    @Override
    public void hideADHandler() {
        if(isVisible()) {
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean getIsCanShow() {
        // Always true; whether a particular slot is ready is checked only in showAD.
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops the queued loads, so the slots stop reloading for a destroyed fragment.
        if (mLoadHandler != null) {
            mLoadHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * MSG_LOAD_ALL_AD fans out into per-slot MSG_LOAD_AD messages, and the switch below relies on
     * the two codes being distinct.
     */
    protected final static int MSG_LOAD_ALL_AD=1000;
    protected final static int MSG_LOAD_AD=1001;
    class LoadADCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD_ALL_AD:
                    loadAllAD();
                    break;
                case MSG_LOAD_AD:{
                    loadAD(msg.arg1);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Base listener that carries a slot index into the anonymous subclasses made in initAD.
     */
    public class SlotAdListener extends AdListener{

        public int mIndex;
        public SlotAdListener(int nIndex){
            mIndex=nIndex;
        }
    }
}
