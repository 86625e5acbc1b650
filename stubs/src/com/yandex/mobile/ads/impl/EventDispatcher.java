// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name EventDispatcher); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class EventDispatcher {
    public static void dispatch(EventSink sink, PlaybackSource source, AdEvent event) {
    }

    public static void dispatch(EventSink sink, LoadSource source, AdEvent event) {
    }

    public static void dispatch(EventSink sink, ViewSource source, AdEvent event) {
    }
}
