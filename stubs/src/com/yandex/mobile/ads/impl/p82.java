// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name p82); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class p82 {
    public void a(n82 value) {
    }
}
