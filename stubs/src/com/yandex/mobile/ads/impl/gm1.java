// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name gm1); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class gm1 {
}
