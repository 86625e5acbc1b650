// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name ActionCallback); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class ActionCallback {
    public static void deliver(ActionCallback callback, String key, String value) {
    }
}
