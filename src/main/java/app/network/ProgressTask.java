/*
 * Runnable posted by FileDownloadCallback that reports a download's completion in mode 0, or its
 * progress in any other mode, to the manager's listener. It skips the report when no listener is
 * set.
 */
package app.network;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

public final class ProgressTask implements Runnable {
    public final FileDownloadCallback owner; public final String url; public final int mode;
    public ProgressTask(FileDownloadCallback owner, String url, int mode) { this.mode = mode; this.owner = owner; this.url = url; }
    @Override public final void run() {
        switch (mode) {
            case 0: {
                DelegateHolder delegateHolder = owner.manager.listener;
                if (delegateHolder != null) delegateHolder.onSuccess(url);
                return;
            }
            default: {
                FileDownloadCallback callback = owner;
                DelegateHolder delegateHolder = callback.manager.listener;
                // Needs a positive total, and integer division truncates: 512,000 of 2,048,000
                // bytes gives 25. A percent equal to lastPercent is not reported again.
                if (delegateHolder != null && callback.totalBytes > 0) {
                    int percent = (int) (callback.bytesWritten * 100 / callback.totalBytes);
                    if (percent != callback.lastPercent) {
                        callback.lastPercent = percent;
                        delegateHolder.onProgress(percent, url);
                    }
                }
                return;
            }
        }
    }
}
