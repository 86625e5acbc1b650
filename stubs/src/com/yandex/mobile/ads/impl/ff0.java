// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name ff0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public interface ff0 {
    java.util.List a(int index, i73 group, int[] formatSupport);
}
