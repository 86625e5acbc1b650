/*
 * Turns the progress and outcome of a unit download into changes on the units screen. Progress
 * updates the percentage label, and a failure shows the error view state. On completion, an unzip
 * of the unit archive starts on the shared thread pool. Its follow-up task holds this callback,
 * the destination folder and the archive. Both outcome paths first clear the log sink on the
 * downloader singleton, which detaches this object.
 */
package app.conversation;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import app.callback.MultiActionTask;
import app.log.CronetDownloader;
import app.log.LogSink;

import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;

import unzip.UnzipTask;

import java.io.File;

public final class DownloadCallback implements LogSink {
    public final UnitsConversationActivity activity;
    private final File destination;
    private final String unitId;

    public DownloadCallback(UnitsConversationActivity unitsConversationActivity, String str, File file) {
        this.activity = unitsConversationActivity;
        this.unitId = str;
        this.destination = file;
    }

    @Override
    public final void error(String str, Throwable th) {
        CronetDownloader.getInstance().setLogSink(null);
        UnitsConversationActivity unitsConversationActivity = this.activity;
        int i = UnitsConversationActivity.REQUEST_CODE;
        unitsConversationActivity.updateViewState(false, false, true);
    }

    @Override
    public final void info(String str) {
        CronetDownloader.getInstance().setLogSink(null);
        Context unitsConversationActivity = this.activity;
        // The archive is read from filesDir/conversation/<unitId> and unpacked into filesDir
        // itself. For example, unit "u3" is read from filesDir/conversation/u3.
        File file = new File(unitsConversationActivity.getFilesDir(), "conversation/".concat(this.unitId));
        new UnzipTask("conversation", file, null, unitsConversationActivity.getFilesDir(), new MultiActionTask(this, this.destination, file, 15)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void logAt(int i, String str) {
        // i is shown as a whole percent, so 42 becomes "42 %".
        this.activity.tv_loading_percent.setText(i + " %");
    }
}
