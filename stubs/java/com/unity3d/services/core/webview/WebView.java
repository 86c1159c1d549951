// Stand-in for the Unity Ads SDK's web view: talks to no server.
package com.unity3d.services.core.webview;

public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
