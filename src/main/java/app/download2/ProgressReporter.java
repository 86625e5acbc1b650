/*
 * Turns one file's byte progress into an overall download percentage and passes it, with
 * DownloadState.DOWNLOADING, to the given callback. Each instance is bound to one file's position
 * in files.
 */
package app.download2;

import kotlin.Unit;
import app.alphabet3.DownloadState;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ProgressReporter implements Function2 {
    public final int fileIndex;
    public final List files;

    public final Function2 fmTracker;


    // selects the caller that created this reporter; both report progress the same way
    public final int totalFilesd;


    public ProgressReporter(int index, List files, Function2 onProgress, int mode) {
        this.totalFilesd = mode;
        this.fileIndex = index;
        this.files = files;
        this.fmTracker = onProgress;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both arguments must be Long values, the bytes so far and the file's total, or the casts
        // throw ClassCastException.
        Long downloadedBytes = (Long) o;
        switch (this.totalFilesd) {
            case 0: {
                long downloaded = downloadedBytes;
                long total = (Long) o1;
                // A total of zero or less gives a fraction of 0 instead of dividing by zero.
                float fraction = total > 0L ? (float) downloaded / total : 0.0f;
                // For example, fileIndex 1 of 3 files at 50 of 100 bytes gives (1 + 0.5) / 3 * 100
                // = 50, which is truncated to an int.
                this.fmTracker.invoke(DownloadState.DOWNLOADING, Integer.valueOf((int) (((this.fileIndex + fraction) / this.files.size()) * 100.0f)));
                break;
            }
            default: {
                long downloaded = downloadedBytes;
                long total = (Long) o1;
                float fraction = total > 0L ? (float) downloaded / total : 0.0f;
                this.fmTracker.invoke(DownloadState.DOWNLOADING, Integer.valueOf((int) (((this.fileIndex + fraction) / this.files.size()) * 100.0f)));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
