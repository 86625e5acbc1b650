// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name zc0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class zc0 {
    public static void a(Exception error, pk0 value) {
    }
}
