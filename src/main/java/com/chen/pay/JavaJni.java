package com.chen.pay;

import android.content.Context;

/**
 * Keeps the context that JniAbout.init hands in.
 */
public class JavaJni
{
    public static Context mContent = null;

    public static void init(Context mContent)
    {
        JavaJni.mContent = mContent;
    }
}
