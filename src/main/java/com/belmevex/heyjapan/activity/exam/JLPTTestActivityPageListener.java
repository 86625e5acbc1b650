/*
 * Keeps the activity's current page index in step with the ViewPager and tells every part page
 * which one is selected; scroll callbacks do nothing.
 */
package com.belmevex.heyjapan.activity.exam;

import androidx.viewpager.widget.ViewPager;

class JLPTTestActivityPageListener implements ViewPager.OnPageChangeListener {
    final JLPTTestActivity activity;

    JLPTTestActivityPageListener(JLPTTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Raises the offscreen limit once, sharing pageLimitSet with onViewPageReady.
        if (!activity.pageLimitSet) {
            activity.pageLimitSet = true;
            activity.view_page.setOffscreenPageLimit(activity.adapter.getCount() - 1);
        }
        activity.currentPage = position;

        activity.pagerSelected();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
