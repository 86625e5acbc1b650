/*
 * Runs one setup step for a JLPTTestTwoFragment, chosen by step. Step 0 attaches a kind 2
 * PageChangeListener and refreshes the page, step 1 posts step 2 after 700 ms, step 2 calls
 * beginTest, and any other value only refreshes.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Handler;

public final class JlptTwoSetupTask implements Runnable {

    public final int step;
    public final JLPTTestTwoFragment fragment;

    public JlptTwoSetupTask(JLPTTestTwoFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (step) {
            case 0: {
                JLPTTestTwoFragment fragment = this.fragment;
                // Each run of step 0 adds another listener, so running it twice registers two.
                fragment.viewPager.addOnPageChangeListener(new PageChangeListener(fragment, 2));
                fragment.refreshPage();
                break;
            }
            case 1: {
                // The new Handler posts on the running thread's Looper; the Three variant waits
                // 1000 ms instead.
                new Handler().postDelayed(new JlptTwoSetupTask(fragment, 2), 700);
                break;
            }
            case 2: {
                JLPTTestTwoFragment fragment = this.fragment;
                fragment.beginTest();
                break;
            }
            default: {
                JLPTTestTwoFragment fragment = this.fragment;
                fragment.refreshPage();
                break;
            }
        }

    }

}
