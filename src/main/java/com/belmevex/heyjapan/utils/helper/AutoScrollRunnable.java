/*
 * Advances a ViewPager one page every three seconds while a dialog is open, wrapping from the last
 * page back to the first. Each run reposts itself on the given Handler, so one initial post keeps
 * the cycle going. The cycle ends once the dialog is hidden or the adapter holds one item or
 * fewer. Both branches of the mode switch do the same work.
 */
package com.belmevex.heyjapan.utils.helper;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import pager.TrophyPagerAdapter;
import androidx.appcompat.app.AlertDialog;

public final class AutoScrollRunnable implements Runnable {
    public final int mode;
    public final TrophyPagerAdapter banner;
    public final AlertDialog dialog;
    public final ViewPager pager;
    public final Handler handler;

    public AutoScrollRunnable(TrophyPagerAdapter banner, AlertDialog dialog, ViewPager pager, Handler handler, int mode) {
        this.mode = mode;
        this.banner = banner;
        this.dialog = dialog;
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                if (banner.items.length > 1 && dialog.isShowing()) {
                    int nextItem = pager.getCurrentItem() + 1;
                    // With 4 items, page 3 gives 4, which equals the length and resets to 0, so
                    // the pager loops back to the start.
                    if (nextItem == banner.items.length) nextItem = 0;
                    pager.setCurrentItem(nextItem);
                    handler.postDelayed(this, 3000);
                } else {
                    // Stops the loop by removing any pending copy of this runnable instead of
                    // reposting it.
                    handler.removeCallbacks(this);
                }
                break;
            default:
                if (banner.items.length > 1 && dialog.isShowing()) {
                    int nextItem = pager.getCurrentItem() + 1;
                    if (nextItem == banner.items.length) nextItem = 0;
                    pager.setCurrentItem(nextItem);
                    handler.postDelayed(this, 3000);
                } else {
                    handler.removeCallbacks(this);
                }
                break;
        }
    }
}
