// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name zf3); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class zf3 {
    public static void a(zf3 owner) {
    }
}
