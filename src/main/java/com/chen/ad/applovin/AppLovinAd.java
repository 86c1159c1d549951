/*
 * Adapts the AppLovin SDK to the game's ad listener: it starts the SDK when the game activity
 * arrives and builds one ad fragment per supported type code.
 */
package com.chen.ad.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.chen.ad.applovin.fragments.InterstitialFragment;
import com.chen.ad.applovin.fragments.RewardVideoFragment;
import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdListener;

public class AppLovinAd extends GameAdListener {
  protected Activity mActivity = null;

  @Override
  public void initApplication(Context application) {

  }

  @Override
  public void initGameActivity(Context ga) {
    AppLovinSdk.initializeSdk(ga);
  }

  @Override
  public AdFragmentInterface createADFragment(int nAdType) {
    // 3: interstitial, 5: rewarded video
    switch (nAdType)
    {
      case 3:
        return new InterstitialFragment();
      case 5:
        return new RewardVideoFragment();
      // Type codes other than 3 and 5 get null, so callers must handle an unsupported type.
      default:
        return null;
    }
  }

  @Override
  public boolean getIsCanShow(int nAdType) {
    // Always reports false, whatever the type.
    return false;
  }
}
