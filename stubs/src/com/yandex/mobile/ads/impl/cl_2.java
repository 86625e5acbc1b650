// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name cl_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class cl_2 {
    public void b(nx0 first, va0 second) {
    }
}
