// Plain stand-in for an internal Yandex Mobile Ads SDK class (obfuscated name h72); the app's merged callbacks only pass it on.
package com.yandex.mobile.ads.impl;

public class h72 {
    public static void a(h72 owner, android.widget.CheckBox checkBox, android.view.View view) {
    }
}
