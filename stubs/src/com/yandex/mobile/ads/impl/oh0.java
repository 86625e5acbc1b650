// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name oh0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class oh0 {
    public static void a(Object ref, oh0 owner, String label, Object callback) {
    }
}
