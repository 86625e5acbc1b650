/*
 * Download listener for TestOutActivity that steps through a list of files one at a time. Each
 * event first unregisters this callback from the shared FileDownloader. It then starts the next
 * file, retries the same one, or shows a failure on screen.
 */
package com.belmevex.heyjapan.activity.practice;

import download.FileDownloader;
import app.log.LogSink;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.util.List;

public final class TestOutProgressCallback implements LogSink {
    public final TestOutActivity activity;
    public final int total;
    public final int index;
    public final List items;
    public final String code;
    public final int retries;

    public TestOutProgressCallback(int total, int index, int retries, TestOutActivity testOutActivity, String code, List items) {
        this.activity = testOutActivity;
        this.total = total;
        this.index = index;
        this.items = items;
        this.code = code;
        this.retries = retries;
    }

    @Override // app.log.LogSink
    public final void info(String str) {
        FileDownloader.getInstance().setLogSink(null);
        int index = this.index;
        int total = this.total;
        // Integer percent of files done: index 2 of 8 gives 300 / 8 = 37, shown as "37%". A total
        // of 0 shows "0%".
        String percent = (total == 0 ? 0 : ((index + 1) * 100) / total) + "%";
        this.activity.binding.progressText.setText(percent);
        // The next file starts with a fresh retry count of 3.
        this.activity.downloadFile(3, index + 1, this.total, this.code, this.items);
    }

    @Override // app.log.LogSink
    public final void error(String str, Throwable th) {
        FileDownloader.getInstance().setLogSink(null);
        TestOutActivity testOutActivity = this.activity;
        int retries = this.retries;
        // Retries the same index with one fewer retry. When none are left, a live connection shows
        // the load-failed state and no connection shows the offline state.
        if (retries > 0) {
            testOutActivity.downloadFile(retries - 1, this.index, this.total, this.code, this.items);
            return;
        }
        if (RetrofitRouter.getInstance().checkConnection(testOutActivity.getApplicationContext())) {
            testOutActivity.showLoadFailed();
            return;
        }
        testOutActivity.showNoConnection();
    }
}
