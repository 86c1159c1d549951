// Stand-in for the Chartboost SDK: talks to no server.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
