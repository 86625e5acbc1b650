// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name EventReceiver); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public interface EventReceiver {
    void invoke(Object event);
}
