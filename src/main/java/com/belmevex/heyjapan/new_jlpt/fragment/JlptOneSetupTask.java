package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Handler;

/**
 * Step 0 attaches the page change listener and refreshes. Step 1 schedules step 2 after 700 ms.
 * Step 2 starts the test. Any other step only refreshes.
 */
public final class JlptOneSetupTask implements Runnable {

    public final int step;
    public final JLPTTestOneFragment fragment;

    public JlptOneSetupTask(JLPTTestOneFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (step) {
            case 0: {
                JLPTTestOneFragment fragment = this.fragment;
                fragment.viewPager.addOnPageChangeListener(new PageChangeListener(fragment, 0));
                fragment.refreshPage();
                break;
            }
            case 1: {
                // The new Handler binds to the current thread's looper, so step 1 must run on a
                // looper thread.
                new Handler().postDelayed(new JlptOneSetupTask(fragment, 2), 700);
                break;
            }
            case 2: {
                JLPTTestOneFragment fragment = this.fragment;
                fragment.beginTest();
                break;
            }
            default: {
                JLPTTestOneFragment fragment = this.fragment;
                fragment.refreshPage();
                break;
            }
        }

    }

}
