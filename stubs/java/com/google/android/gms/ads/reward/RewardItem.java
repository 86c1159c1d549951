// Stand-in for the Google Mobile Ads SDK: talks to no server.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
