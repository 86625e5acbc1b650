/*
 * Runnable posted by FileDownloadCallback that passes a download's url and IOException to the
 * manager listener's onError, and does nothing when no listener is set.
 */
package app.network;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

import java.io.IOException;

public final class IoErrorTask implements Runnable {
    public final FileDownloadCallback owner; public final String url; public final IOException error; public final int mode;
    public IoErrorTask(FileDownloadCallback owner, String url, IOException error, int mode) { this.mode = mode; this.owner = owner; this.url = url; this.error = error; }
    /**
     * Mode 0 comes from a failed close after success and mode 1 from a failed chunk write; both
     * call onError the same way.
     */
    @Override public final void run() {
        switch (mode) {
            case 0: {
                DelegateHolder delegateHolder = owner.manager.listener;
                if (delegateHolder != null) delegateHolder.onError(url, error);
                return;
            }
            default: {
                DelegateHolder delegateHolder = owner.manager.listener;
                if (delegateHolder != null) delegateHolder.onError(url, error);
                return;
            }
        }
    }
}
