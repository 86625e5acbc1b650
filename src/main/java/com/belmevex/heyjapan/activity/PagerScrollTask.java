/*
 * Switches MainActivity's ViewPager2 to a page without smooth scrolling, working around the
 * fragment manager's saved-state window. Kind 0 is the entry point: while state is saved it defers
 * by 50 ms as kind 2, and when the switch throws it re-posts as kind 3; kind 2 falls back to kind
 * 4. Kinds 3 and up are final attempts that give up silently, so a kind 0 request is tried at most
 * three times.
 */
package com.belmevex.heyjapan.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;

// Moves the main pager to a page, retrying later when the state is saved or the switch fails.
public final class PagerScrollTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final int position;

    public PagerScrollTask(MainActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.position;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = MainActivity.DEFAULT_MODE;
                // A finishing or destroyed activity is skipped entirely, including the home-tab
                // follow-up below.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                if (mainActivity.getSupportFragmentManager().isStateSaved()) {
                    mainActivity.binding.viewPager.postDelayed(new PagerScrollTask(mainActivity, i2, 2), 50L);
                } else {
                    try {
                        mainActivity.binding.viewPager.setCurrentItem(i2, false);
                    } catch (IllegalStateException ignored) {
                        mainActivity.binding.viewPager.post(new PagerScrollTask(mainActivity, i2, 3));
                    }
                }
                // The home-tab follow-up runs right after the switch is attempted or scheduled,
                // even when it was deferred or failed: a non-empty preview queue is advanced,
                // otherwise the next popup is shown.
                if (i2 == OldMainNavigationView.TAB_HOME) {
                    if (!mainActivity.previewQueue.isEmpty()) {
                        mainActivity.processNextPreview();
                        return;
                    } else {
                        mainActivity.showNextPopup();
                        return;
                    }
                }
                return;
            case 1:
                // Kind 1 switches directly, with no lifecycle guard and no exception handling.
                mainActivity.binding.viewPager.setCurrentItem(i2, false);
                return;
            case 2:
                int i4 = MainActivity.DEFAULT_MODE;
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    mainActivity.binding.viewPager.setCurrentItem(i2, false);
                    return;
                } catch (IllegalStateException ignored) {
                    mainActivity.binding.viewPager.post(new PagerScrollTask(mainActivity, i2, 4));
                    return;
                }
            case 3:
                int i5 = MainActivity.DEFAULT_MODE;
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    mainActivity.binding.viewPager.setCurrentItem(i2, false);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                int i6 = MainActivity.DEFAULT_MODE;
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    mainActivity.binding.viewPager.setCurrentItem(i2, false);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
