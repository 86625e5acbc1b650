// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name uk2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class uk2 {
    public static void a(uk2 owner, j5_2 value) {
    }

    public static void a(n7_2 value, uk2 owner) {
    }
}
