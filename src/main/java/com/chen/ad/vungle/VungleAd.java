/*
 * Connects the Vungle SDK to the game's ad listener by starting the SDK with the app ID from
 * VungleInfo when the application is set up. It builds a rewarded-video fragment for ad type 5.
 * Every type is reported as showable, so ad availability is checked later by the fragment's own
 * showAD.
 */
package com.chen.ad.vungle;

import android.content.Context;

import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdListener;
import com.chen.ad.vungle.fragments.RewardVideFragment;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class VungleAd extends GameAdListener {

    @Override
    public void initApplication(Context application){
        // The init callbacks do nothing; RewardVideFragment polls Vungle.isInitialized() to learn
        // when loading can begin.
        Vungle.init(VungleInfo.getAppID(), application, new InitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onAutoCacheAdAvailable(String s) {

            }
        });
    }

    @Override
    public void initGameActivity(Context gameActivity){

    }
    @Override
    public AdFragmentInterface createADFragment(int type)
    {
        AdFragmentInterface result=null;
        // Only type 5 yields a fragment; any other type returns null, so callers must expect null.
        switch(type)
        {
            case 5:
            {
               result=new RewardVideFragment();
            }
            break;

        }
        return result;
    }

    @Override
    public boolean getIsCanShow(int type)
    {
        switch(type){
            default:
            {
                return true;
            }
        }

    }
}
