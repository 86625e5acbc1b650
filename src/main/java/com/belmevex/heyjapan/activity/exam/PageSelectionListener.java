/*
 * Keeps every exam page informed of which page is currently selected. On the first selection, if
 * PageSetupRunnable has not already done so, it raises the pager's offscreen limit so all pages
 * stay alive. It then records the selected index in activity.currentPage and pushes to each
 * fragment of the three page types whether it is the selected one, plus the selected index. The
 * scroll callbacks do nothing. The shared pageLimitSet flag makes sure the limit is set only once
 * across this listener and PageSetupRunnable.
 */
package com.belmevex.heyjapan.activity.exam;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;

import app.viewpager.PageChangeListener;

public final class PageSelectionListener implements PageChangeListener {
    public final JLPTTestActivity activity;

    public PageSelectionListener(JLPTTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        JLPTTestActivity a = activity;

        if (!a.pageLimitSet) {
            a.pageLimitSet = true;
            // A limit of size - 1 keeps every other page in memory; with 4 pages the limit is 3.
            a.view_page.setOffscreenPageLimit(a.adapter.fragments.size() - 1);
        }

        // Stored before the loop because the loop compares each index against a.currentPage.
        a.currentPage = position;

        for (int i = 0; i < a.adapter.fragments.size(); i++) {
            Fragment d = a.adapter.getFragment(i);

            if (d instanceof JLPTTestOneFragment) {
                JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                f.setPageSelected(i == a.currentPage);
                f.selectedPage = a.currentPage;
            } else if (d instanceof JLPTTestTwoFragment) {
                JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                f.setPageSelected(i == a.currentPage);
                f.selectedPage = a.currentPage;
            } else if (d instanceof JLPTTestThreeFragment) {
                JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                f.setPageSelected(i == a.currentPage);
                f.selectedPage = a.currentPage;
            }
        }
    }
}
