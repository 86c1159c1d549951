package com.chen.pay.common;

/**
 * Value read by CommonInfo.getJsonString for shop_key.
 */
public class GoodsBuild
{
    public static String getShopKey()
    {
        String strShopKey = "YOUR_SHOP_KEY";
        return strShopKey;
    }
}
