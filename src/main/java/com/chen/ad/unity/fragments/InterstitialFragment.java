/*
 * Shows a Unity Ads interstitial for interstitialPlacementId when the host calls showAD. The
 * fragment's view is an empty View, made once and reused. showAD refuses if the placement isn't
 * ready; otherwise it makes this fragment the SDK listener, replacing any earlier one, and starts
 * the ad. The callbacks only log, so no result is passed back to the game.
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

public class InterstitialFragment extends GameAdFragment implements IUnityAdsListener
{
    private static final String TAG=InterstitialFragment.class.getName();
    /**
     * Cached so a repeated onCreateView returns the same view.
     */
    View adView = null;
    public String interstitialPlacementId = "video"; //插屏广告id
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
    public boolean getIsCanShow()
    {
        // Always true; readiness is checked inside showAD instead.
        return true;
    }

    @Override
    public boolean showAD(int nIndex)
    {
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex);
        // When the placement isn't ready it returns false before the listener is touched, so the
        // earlier listener stays in place.
        if (!UnityAds.isReady(interstitialPlacementId))
        {
            Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",false1");
            return false;
        }
        Log.d(TAG, "ADInfo showAD nIndex"+nIndex+",suc");
        // The listener is set before show so that this show's callbacks reach this fragment.
        UnityAds.setListener(this);
        UnityAds.show(getActivity(),interstitialPlacementId);
        return true;
    }

    @Override
    public void hideADHandler()
    {
        // A fragment that isn't visible is left as it is; only a visible one is hidden, through a
        // transaction that may commit after state is saved.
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
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
    {
        System.out.println("Unityad:onUnityAdsError:s="+s);
    }
}
