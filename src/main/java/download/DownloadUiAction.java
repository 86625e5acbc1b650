package download;

import app.conversation.DownloadCallback;

/**
 * Posted to the conversation screen's UI thread once a downloaded unit has been unpacked: kind 0
 * shows the unpacked content, kind 1 the error state (as DownloadCallback.error does).
 */
public final class DownloadUiAction implements Runnable {
    public final DownloadCallback callback;
    public final int kind;

    public DownloadUiAction(DownloadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callback.activity.updateViewState(false, true, false);
        } else {
            callback.activity.updateViewState(false, false, true);
        }
    }
}
