package com.chen.pay;

import android.content.Context;

/**
 * Keeps the context that JniAbout.init hands in.
 */
public class JavaJni
{
    public static Context mContext = null;

    public static void init(Context context)
    {
        mContext = context;
    }
}
