// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name vt1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class vt1 {
    public static void a(vt1 owner, android.content.Context context, l00 value) {
    }
}
