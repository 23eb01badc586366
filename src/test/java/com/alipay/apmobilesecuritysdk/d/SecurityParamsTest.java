/*
 * Checks under Robolectric that a.a fills each key from the test app's package name and manifest
 * version, the two fixed strings and the appchannel option. It also checks that leaving that
 * option out gives an empty AA6.
 */
package com.alipay.apmobilesecuritysdk.d;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecurityParamsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesPackageVersionSdkAndChannel() {
        Map<String, String> params = a.a(context, Collections.singletonMap("appchannel", "store"));
        // The package name and "1.0.0" are what the test build's manifest declares, so changing
        // either there means changing these expectations.
        assertEquals("com.kuaidianmiao.jsqapp", params.get("AA1"));
        assertEquals("1.0.0", params.get("AA2"));
        assertEquals("APPSecuritySDK-ALIPAYSDK", params.get("AA3"));
        assertEquals("3.4.0.202311031119", params.get("AA4"));
        assertEquals("store", params.get("AA6"));
    }

    @Test
    public void missingChannelGivesEmptyAa6() {
        assertEquals("", a.a(context, Collections.emptyMap()).get("AA6"));
    }
}
