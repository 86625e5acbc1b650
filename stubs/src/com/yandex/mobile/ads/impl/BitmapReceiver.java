// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name BitmapReceiver); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public interface BitmapReceiver {
    void deliverBitmap(android.graphics.Bitmap bitmap);
}
