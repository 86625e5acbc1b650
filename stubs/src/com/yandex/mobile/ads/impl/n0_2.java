// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name n0_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class n0_2 {
    public static void a(n0_2 owner, u90 value, android.view.View view) {
    }
}
