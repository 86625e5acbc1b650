// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name jm_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class jm_2 {
    public static void a(jm_2 owner, l4_2 value) {
    }

    public static void a(jm_2 owner, j5_2 value) {
    }
}
