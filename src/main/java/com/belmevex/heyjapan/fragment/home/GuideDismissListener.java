/*
 * Guide dialog listener bound to a MainHomeFragment and a step. Closing hides the guide, clears
 * its shown flag and logs a home_closeguide_click event. Dismissing scrolls the content toward the
 * first test-out item and, 300 ms later, shows the guide again through DelayedScrollTask at the
 * stored step.
 */
package com.belmevex.heyjapan.fragment.home;

import android.os.Bundle;
import android.os.Handler;

import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import guide.GuideDialogListener;
import lesson.TestOutItemView;

public final class GuideDismissListener implements GuideDialogListener {
    public final MainHomeFragment fragment;
    public final int step;

    public GuideDismissListener(MainHomeFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onCloseClick() {
        this.fragment.closeGuide();
        // 8 is View.GONE.
        this.fragment.guideHelper.setGuideVisibility(8);
        this.fragment.guideHelper.setGuideShown(false);

        Bundle bundle = new Bundle();
        bundle.putString("close_features", "lesson");

        AnalyticsManager.getInstance().trackEvent(bundle, "home_closeguide_click");

    }

    @Override
    public void onDismiss() {
        MainHomeFragment homeFragment = this.fragment;
        int position = this.step;
        try {
            int[] location = new int[2];
            TestOutItemView firstItem = homeFragment.testOutItemViews.get(0);
            firstItem.getLocationOnScreen(location);
            // The scroll target is the item's on-screen top minus a third of the screen height,
            // e.g. 1200 - 1800/3 = 600.
            homeFragment.layout_content.smoothScrollTo(0,
                    location[1] - (AppPreferences.getInstance().getScreenHeight() / 3));
            (new Handler()).postDelayed(new DelayedScrollTask(this, position, 0), 300);
        } catch (IndexOutOfBoundsException e) {
            // An empty testOutItemViews makes get(0) throw, so the scroll is skipped but the guide
            // still appears after the same delay.
            android.os.Handler handler = new android.os.Handler();
            DelayedScrollTask task = new DelayedScrollTask(this, position, 1);
            handler.postDelayed(task, 300);
        }

    }
}
