// Stand-in for the Chartboost SDK: talks to no server. Its loads never fail, so no error is made.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
    }

    public enum CBClickError {
    }
}
