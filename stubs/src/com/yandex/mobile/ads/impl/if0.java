// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name if0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class if0 {
    public java.util.List a(af0 value, boolean flag, int index, i73 group, int[] formatSupport) {
        return new java.util.ArrayList();
    }
}
