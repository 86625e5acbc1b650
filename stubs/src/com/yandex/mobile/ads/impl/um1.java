// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name um1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class um1 {
    public void a(m51 first, zm1 second) {
    }
}
