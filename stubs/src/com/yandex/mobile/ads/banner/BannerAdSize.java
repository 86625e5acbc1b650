// Plain stand-in for the Yandex Mobile Ads SDK, not the SDK: it loads no ad and reports no fill.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;
    private final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp as asked; the height a 50dp sticky banner has. */
    public static BannerAdSize stickySize(Context context, int width) { return new BannerAdSize(width, 50); }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
