/*
 * Registers PageSelectionListener on the pager. If the offscreen limit has not been set yet, it
 * sets the limit so all pages stay alive and, when restorePosition is set, moves the pager back to
 * the saved page.
 */
package com.belmevex.heyjapan.activity.exam;

public final class PageSetupRunnable implements Runnable {
    public final JLPTTestActivity activity;

    public PageSetupRunnable(JLPTTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JLPTTestActivity a = activity;
        // The listener is added before setCurrentItem below, so the restored page change is seen
        // by PageSelectionListener.
        a.view_page.addOnPageChangeListener(new PageSelectionListener(a));
        if (!a.pageLimitSet) {
            a.pageLimitSet = true;
            a.view_page.setOffscreenPageLimit(a.adapter.fragments.size() - 1);
            // Page 0 is skipped because no restore is needed for the first page.
            if (a.restorePosition && a.currentPage != 0) {
                a.view_page.setCurrentItem(a.currentPage);
            }
        }
    }
}
