/*
 * Collects the context's package name and version name, two fixed strings and the caller's channel
 * option into a new HashMap on each call. The class lock means two calls to a never interleave
 * their AppInfo steps.
 */
package com.alipay.apmobilesecuritysdk.d;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class a {
    /** key := AA1 AA2 AA3 AA4 AA6 */
    public synchronized static Map<String, String> a(Context context, Map<String, String> options) {
        // A missing "appchannel" entry gives an empty AA6 value.
        final String appid = maputil.MapValues.getString(options, "appchannel", "");

        Map<String, String> securityParams = new HashMap<>();

        // AA1: Android App包名
        securityParams.put("AA1", context.getPackageName());
        // Clearing the cache first makes AA2 come from a fresh package-manager lookup on every
        // call.
        appinfo.AppInfo.init();
        securityParams.put("AA2", appinfo.AppInfo.read(context));
        // AA3: SDK名
        securityParams.put("AA3", "APPSecuritySDK-ALIPAYSDK");
        securityParams.put("AA4", "3.4.0.202311031119");
        // AA6: appchannel
        securityParams.put("AA6", appid);

        return securityParams;
    }
}
