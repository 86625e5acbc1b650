// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name bt1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class bt1 {
    public static void a(bt1 owner, String message, Throwable error) {
    }
}
