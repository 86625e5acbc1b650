// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name l4_2); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class l4_2 {
}
