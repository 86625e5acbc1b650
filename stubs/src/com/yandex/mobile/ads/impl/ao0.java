// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name ao0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class ao0 {
    public static void a(gm1 owner, Object value, ne2 listener) {
    }
}
