package com.belmevex.heyjapan.new_jlpt.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the question pager of a test part: kind 0 is JLPTTestOneFragment, 1 JLPTTestThreeFragment
 * and 2 JLPTTestTwoFragment. On a new page it stops the audio of the page left, updates the
 * question counter and loads the new page and its neighbours.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final JLPTTestPartFragment fragment;
    public final int kind;

    public PageChangeListener(JLPTTestPartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        JLPTTestPartFragment f = fragment;
        // Only the parts with audio (two and three) have a player to stop on the page left.
        if (kind != 0) {
            f.pauseAudio();
        }
        f.currentPosition = position;
        f.beginTest();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
