// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name UiPackage); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class UiPackage {
    public static void applyBitmap(ImageTarget target, UiPackage uiPackage, android.graphics.Bitmap bitmap) {
    }
}
