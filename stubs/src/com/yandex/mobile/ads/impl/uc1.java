// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name uc1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class uc1 {
    public static void b(uc1 owner, g9 value) {
    }
}
