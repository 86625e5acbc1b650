// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name kd1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class kd1 {
    public static void a(kd1 owner, android.app.Activity activity) {
    }
}
