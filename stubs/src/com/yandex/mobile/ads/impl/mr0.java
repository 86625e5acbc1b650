// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name mr0); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class mr0 {
    public static void a(long time, kotlin.jvm.functions.Function0<?> first, kotlin.jvm.functions.Function0<?> second) {
    }
}
