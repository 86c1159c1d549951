/*
 * Plays a Unity Ads rewarded video for rewardedPlacementId and reports whether the player earned
 * the reward. showAD clears the reward flag and refuses if the placement isn't ready or this
 * fragment is already visible. Otherwise it becomes the SDK listener, starts the video and shows
 * itself. When the SDK reports the finish, onUnityAdsFinish sets the flag on COMPLETED, passes it
 * to watchVedioResultGetResult and calls hideAD. The IShowAdListener callbacks only log.
 */
package com.chen.ad.unity.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chen.ad.common.GameAdFragment;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;

public class RewardVideoFragment extends GameAdFragment implements IUnityAdsListener,IShowAdListener
{
    private static final String TAG=RewardVideoFragment.class.getName();
    View adView = null;
    public String rewardedPlacementId = "rewardedVideo"; //激励广告id
    /**
     * Cleared at each showAD and set true only by a COMPLETED finish.
     */
    public boolean bIsHaveReward = false;

    private static int ordinal =1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (adView != null)
        {
            return adView;
        }
        adView = new View(getActivity());
        return adView;
    }

    @Override
    public boolean showAD(int nIndex)
    {
        // Cleared first so that the result of an earlier video cannot carry over into this one.
        bIsHaveReward = false;
        Log.d(TAG, "ADInfo showAD nIndex=" + nIndex);
        if (!UnityAds.isReady(rewardedPlacementId))
        {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        }
        // A visible fragment is taken as a video already under way, so a second call returns false
        // without starting another.
        if(isVisible())
        {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false2");
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        // The listener is set before show so that the finish of this video reaches
        // onUnityAdsFinish below.
        UnityAds.setListener(this);
        UnityAds.show(getActivity(),rewardedPlacementId);
        // The fragment is shown after the video starts and stays visible until hideADHandler hides
        // it, which is what the isVisible check above relies on.
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(this);
        transaction.commitAllowingStateLoss();

        return true;
    }

    @Override
    public void hideADHandler()
    {
        if(isVisible())
        {
            FragmentManager fm = getActivity().getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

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
        // A SKIPPED or ERROR finish leaves bIsHaveReward false, and false is reported.
        if(finishState.equals(UnityAds.FinishState.COMPLETED))
        {
            bIsHaveReward =true;
        }
        // Runs once per finish callback, for every finish state, passing the flag and then hiding
        // the fragment.
        watchVedioResultGetResult(bIsHaveReward);
        hideAD();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
    {
        System.out.println("Unityad:onUnityAdsError:s="+s);
    }

    @Override
    public void onAdFinished(String s, UnityAds.FinishState finishState)
    {
        System.out.println("Unityad:onAdFinished:s="+s);
    }

    @Override
    public void onAdStarted(String s)
    {
        System.out.println("Unityad:onAdStarted:s="+s);
    }
}
