// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name cl3); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class cl3 {
}
