/*
 * Handles download callbacks for one theme in MelraTecDialog's queue: it forwards progress, unzips
 * the archive on success, and on error marks the theme failed and advances the queue. Both the
 * success and error callbacks first remove this listener as the downloader's log sink.
 */
package app.popup2;

import text.StringConcat;

import android.os.AsyncTask;

import app.callback.MultiActionTask;
import app.log.CronetDownloader;
import app.log.LogSink;
import unzip.UnzipTask;

import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.io.File;

public final class ThemeDownloadListener implements LogSink {
    public final MelraTecDialog owner;
    public final AppThemeObject theme;

    public ThemeDownloadListener(MelraTecDialog owner, AppThemeObject theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public final void debug(String message) {
        // Marks the dialog busy, so downloadNextTheme won't start another download.
        owner.downloading = true;
    }

    @Override
    public final void info(String message) {
        // Success path: rebuilds the zip path used by downloadNextTheme and unzips into theme/<id>
        // on the thread pool. pendingThemes and downloading are left unchanged here.
        CronetDownloader.getInstance().setLogSink(null);
        MelraTecDialog fragment = owner;
        if (fragment.getActivity() != null && fragment.isAdded()) {
            AppThemeObject appTheme = theme;
            String id = appTheme.getId();
            String data = appTheme.getData();
            File filesDir = fragment.getActivity().getFilesDir();
            String folder = StringConcat.concat("theme/", id);
            String zipFileName = HeyJapanHelper.getFileNameFromUrl(data);
            String zipFilePath = filesDir + "/" + folder + "/" + zipFileName;
            File zipFile = new File(zipFilePath);

            MultiActionTask callback = new MultiActionTask(fragment, zipFilePath, appTheme, 21);
            new UnzipTask(
                    folder,
                    zipFile,
                    null,
                    filesDir,
                    callback
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public final void error(String message, Throwable throwable) {
        CronetDownloader.getInstance().setLogSink(null);
        String id = theme.getId();
        // Stores -1 as the theme's progress, then removes index 0 because the failed theme is the
        // queue head.
        owner.updateProgress(-1, id);
        owner.pendingThemes.remove(0);
        owner.downloading = false;
        owner.downloadNextTheme();
    }

    @Override
    public final void logAt(int at, String message) {
        String id = theme.getId();
        // Passes the downloader's progress value straight to the adapter state; a value of 200
        // clears the entry.
        owner.updateProgress(at, id);
    }
}
