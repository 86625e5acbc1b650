// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name StringReceiver); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public interface StringReceiver {
    void dispatchString(String value);
}
