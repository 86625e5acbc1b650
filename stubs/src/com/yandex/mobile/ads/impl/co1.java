// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name co1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class co1 {
    public static void a(co1 owner, gl3 first, cl3 second) {
    }
}
