// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name dj3); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class dj3 {
    public void a(Object value, long time) {
    }

    public void b(nx0 first, va0 second) {
    }
}
