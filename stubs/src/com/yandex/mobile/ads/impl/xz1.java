// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name xz1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class xz1 {
    public static void a(xz1 owner, j5_2 value) {
    }
}
