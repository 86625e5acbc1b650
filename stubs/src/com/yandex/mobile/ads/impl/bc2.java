// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name bc2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public interface bc2 {
    void accept(Object value);
}
