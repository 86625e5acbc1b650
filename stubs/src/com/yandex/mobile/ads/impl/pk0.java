// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name pk0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class pk0 {
    public void a(qk0 value, Exception error) {
    }
}
