/*
 * Applies a view state to the units screen, reaching it through the public activity field of a
 * DownloadCallback. Mode 0 calls updateViewState(true, false, false). Any other mode calls
 * updateViewState(false, false, true), the same state that DownloadCallback.error sets.
 */
package app.conversation;

import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;

public final class UnitsDelayedRunnable implements Runnable {
    private final int mode;
    private final DownloadCallback owner;

    public UnitsDelayedRunnable(DownloadCallback downloadCallback, int i) {
        this.mode = i;
        this.owner = downloadCallback;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DownloadCallback downloadCallback = this.owner;
        switch (i) {
            case 0:
                UnitsConversationActivity unitsConversationActivity = downloadCallback.activity;
                int i2 = UnitsConversationActivity.REQUEST_CODE;
                unitsConversationActivity.updateViewState(true, false, false);
                return;
            default:
                UnitsConversationActivity unitsConversationActivity2 = downloadCallback.activity;
                int i3 = UnitsConversationActivity.REQUEST_CODE;
                unitsConversationActivity2.updateViewState(false, false, true);
                return;
        }
    }
}
