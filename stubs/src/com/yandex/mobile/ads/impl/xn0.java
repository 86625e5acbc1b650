// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name xn0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class xn0 {
    public static void a(java.util.List items, ne2 listener) {
    }
}
