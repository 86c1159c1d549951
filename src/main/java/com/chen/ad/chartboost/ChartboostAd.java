/*
 * Connects the Chartboost SDK to the game's ad listener. initApplication must run first to
 * register appLifeCallback with the Application; initGameActivity then stores the game activity,
 * starts the SDK with ChartboostInfo's credentials and sets it up. From then on the callback
 * forwards start, resume, pause, stop and destroy of that one activity to Chartboost and ignores
 * every other activity. On destroy it clears gameActivity, so later events are ignored until a new
 * game activity is set.
 */
package com.chen.ad.chartboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chen.ad.chartboost.fragments.InterstitialFragment;
import com.chen.ad.chartboost.fragments.RewardVideoFragment;
import com.chen.ad.common.AdFragmentInterface;
import com.chen.ad.common.GameAdListener;

public class ChartboostAd extends GameAdListener {
    private static final String TAG = ChartboostAd.class.getName();

    /**
     * Shared with appLifeCallback, which forwards events only for this instance; null before
     * initGameActivity and after the activity is destroyed.
     */
    protected Activity gameActivity = null;

    /**
     * Casts to Application, so this needs the application context; the registered callback does
     * nothing until initGameActivity sets gameActivity.
     */
    @Override
    public void initApplication(Context application) {
        ((Application) application).registerActivityLifecycleCallbacks(appLifeCallback);
    }

    @Override
    public void initGameActivity(Context ga) {
        Log.d(TAG, "initGameActivity");
        // Casts to Activity, so a context that is not an activity throws ClassCastException here.
        gameActivity = (Activity)ga;
        Chartboost.startWithAppId(gameActivity, ChartboostInfo.getAppId(), ChartboostInfo.getAppSignature());
        // With the SDK's own activity callbacks off, the lifecycle reaches Chartboost only through
        // appLifeCallback.
        Chartboost.setActivityCallbacks(false);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        // Sent here directly, because appLifeCallback's onActivityCreated forwards nothing.
        Chartboost.onCreate(gameActivity);
        Chartboost.setActivityAttrs(gameActivity);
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
            default:
                return null;
        }
    }

    @Override
    public boolean getIsCanShow(int nAdType) {
        // Always true, whatever the type; whether an ad is actually loaded is checked in the
        // fragments' showAD.
        return true;
    }

    // forwards the game activity's lifecycle to the Chartboost SDK
    Application.ActivityLifecycleCallbacks appLifeCallback = new Application.ActivityLifecycleCallbacks(){
        @Override
        public void onActivityCreated(Activity act, Bundle savedInstanceState) {
            if(gameActivity == null) return;
        }

        @Override
        public void onActivityStarted(Activity act) {
            if(gameActivity == null) return;
            // A reference comparison, so only the stored game activity is forwarded.
            if(gameActivity == act){
                Log.d(TAG, "onActivityStarted");
                Chartboost.onStart( gameActivity );
            }
        }

        @Override
        public void onActivityResumed(Activity act) {
            if(gameActivity == null) return;
            if(gameActivity == act){
                Log.d(TAG, "onActivityResumed");
                Chartboost.onResume( gameActivity );
            }
        }

        @Override
        public void onActivityPaused(Activity act) {
            if(gameActivity == null) return;
            if(gameActivity == act) {
                Log.d(TAG, "onActivityPaused");
                Chartboost.onPause(gameActivity);
            }
        }

        @Override
        public void onActivityStopped(Activity act) {
            if(gameActivity == null) return;
            if(gameActivity == act){
                Log.d(TAG, "onActivityStopped");
                Chartboost.onStop(gameActivity);
            }

        }

        @Override //The onDestroy handle notifies the Chartboost SDK that mainActivity is being destroyed, then lets go of it.
        public void onActivityDestroyed(Activity act) {
            if(gameActivity == null) return;
            if(gameActivity == act) {
                Log.d(TAG, "onActivityDestroyed");
                Chartboost.onDestroy(act);
                gameActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity act, Bundle outState) {

        }
    };
}
