package com.chen.common;

import android.content.Context;

/**
 * Looks resource ids up by name in the app's own package.
 */
public class ResourceUtil
{
    public static int getStringId(Context context, String name)
    {
        return getIdentifier(context, name, "string");
    }

    public static int getId(Context context, String name)
    {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type)
    {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
