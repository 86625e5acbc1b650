// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name pb_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class pb_2 {
    public static void a(pb_2 owner, r90 value, android.view.View view) {
    }
}
