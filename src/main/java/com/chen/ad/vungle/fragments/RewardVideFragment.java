/*
 * Hosts a full-screen rewarded video as a fragment. Creating its view starts a poll that waits for
 * the SDK to finish initializing and then loads the placement. showAD plays the video when the SDK
 * reports that the placement can play, and shows the fragment. When playback ends or fails, it
 * reports the outcome, loads the next ad and hides the fragment. hideADHandler clears the
 * container and hides the fragment if it is visible.
 */
package com.chen.ad.vungle.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdFragment;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

public class RewardVideFragment extends GameAdFragment implements AdFragmentInterface {
    protected   VungleNativeAd vungleNativeAd=null;
    protected FrameLayout adView=null;
    /**
     * The same placement ID is used for every load, availability check and play call.
     */
    protected String sPlacementID="REWARDED_VIDEO-2188446";
    /**
     * Cleared when a load starts or fails, set when the placement finishes loading.
     */
    protected boolean bIsPlay=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the existing view keeps a recreated view from starting a second initCheck
        // poll.
        if(null!=adView)
        {
            return adView;
        }

        adView = new FrameLayout(getActivity());
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initCheck();

        return adView;
    }
    // Poll every 500 ms until the SDK has finished initializing, then load an ad. Polling stops
    // once the fragment has no activity.
    protected void initCheck()
    {
        if (Vungle.isInitialized()) {
            loadAd();
        } else {
            // The Handler is built on the thread that called onCreateView, so each retry runs back
            // on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        initCheck();
                    }
                }
            }, 500);
        }
    }
    protected void loadAd()
    {
        // Reset before the request so a result from an earlier load is not carried over.
        bIsPlay=false;
        if(!Vungle.isInitialized())
        {
            return;
        }
        Vungle.loadAd(sPlacementID, new LoadAdCallback() {
            @Override
            public void onAdLoad(String s) {
                bIsPlay=true;
            }

            @Override
            public void onError(String s, Throwable throwable) {
                bIsPlay=false;
            }
        });
    }
    @Override
    public boolean showAD(int nIndex)
    {
        // If no ad is ready, the else branch hides the fragment, requests a fresh load and returns
        // false so the caller knows nothing was shown.
        if (Vungle.isInitialized() && Vungle.canPlayAd(sPlacementID)) {

            Vungle.playAd(sPlacementID, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String s) {
                    System.out.println("RewardVideFragment:onAdStart:s="+s);
                }

                @Override
                public void onAdEnd(String s, boolean b, boolean b2) {
                    System.out.println("RewardVideFragment:onAdEnd:s="+s);
                    // The first flag, whether the video was completed, decides the reward result.
                    watchVedioResultGetResult(b);
                    // Loading again right after playback prepares an ad for the next showAD call.
                    loadAd();
                    hideAD();
                }

                @Override
                public void onError(String s, Throwable throwable) {
                    System.out.println("RewardVideFragment:onError:s="+s);
                    loadAd();
                    hideAD();
                }
            });
            // commitAllowingStateLoss lets the show go through even if the activity state has
            // already been saved.
            getActivity().getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
            return true;

        } else {
            hideAD();
            loadAd();
            return false;
        }
    }
    @Override
    public void hideADHandler()
    {
        // Empties the ad container before the fragment is hidden.
        adView.removeAllViews();
        // Hiding only a visible fragment avoids committing a transaction that would change
        // nothing.
        if(this.isVisible()) {
            getActivity().getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }
}
