// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name tk2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class tk2 {
    public static void a(tk2 owner, kd1 value) {
    }

    public static void a(tk2 owner, l4_2 value) {
    }
}
