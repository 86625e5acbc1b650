// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name o90); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class o90 {
    public static void a(Object handler, android.content.DialogInterface dialog, int which) {
    }
}
