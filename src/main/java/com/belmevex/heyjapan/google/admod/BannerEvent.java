/*
 * Lets the host activity receive a loaded standard banner's height in pixels to adjust its
 * content.
 */
package com.belmevex.heyjapan.google.admod;

public interface BannerEvent {
    void updateContentViewWithBanner(int height);
}
