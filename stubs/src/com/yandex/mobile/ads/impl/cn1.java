// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name cn1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class cn1 {
    public void a(dn1 value, zm1 second, im1 third) {
    }

    public void a(dn1 value, im1 second) {
    }
}
