// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name ve_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class ve_2 {
    public static void a(ve_2 owner, bg_2 value) {
    }
}
