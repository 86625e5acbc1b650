// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name ok3); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class ok3 {
    public static void a(android.view.ViewGroup parent, android.view.View view) {
    }
}
