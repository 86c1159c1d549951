// Stand-in for the AppLovin SDK: talks to no server.
package com.applovin.sdk;

public interface AppLovinAd {
}
