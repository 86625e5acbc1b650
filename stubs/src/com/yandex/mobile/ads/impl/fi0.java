// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name fi0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class fi0 {
    public static void a(fi0 owner, android.content.DialogInterface dialog) {
    }
}
