/*
 * Implements LogSink with behaviour chosen by kind. Kind 0 owns a CronetDownloader and forwards
 * each call to the sink stored in its map under the message, falling back to the downloader's sink
 * field. Any other kind owns a PreDownloader: info clears the downloader's sink, writes the
 * version and lesson list as JSON files when present and reloads the cached lessons, while the
 * other methods do nothing.
 */
package app.log;

import com.belmevex.heyjapan.activity.BaseActivity;

import com.belmevex.heyjapan.utils.get_post_data.PreDownloader;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;

import svg.util.SvgUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class LogRouter implements LogSink {
    // 0: forwards to the sink registered for the key, else to the downloader's global sink
    public final int kind;
    public final Object owner;

    public LogRouter(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // app.log.LogSink
    public final void info(String msg) {
        switch (this.kind) {
            case 0:
                // remove makes a per-key sink single-use: after info or error for a key, later
                // calls for that key fall back to the global sink.
                LogSink sink = (LogSink) ((ConcurrentHashMap) ((CronetDownloader) this.owner).lock).remove(msg);
                if (sink != null) {
                    sink.info(msg);
                    return;
                } else {
                    if (((CronetDownloader) this.owner).sink != null) {
                        ((LogSink) ((CronetDownloader) this.owner).sink).info(msg);
                        return;
                    }
                    return;
                }
            default:
                // Clears the shared downloader's sink, which also reapplies its backend listener,
                // before any file is written.
                CronetDownloader.getInstance().setLogSink(null);
                PreDownloader downloader = (PreDownloader) this.owner;
                String dir = downloader.preDownloadDir;
                BaseActivity activity = downloader.context;
                // Each file is written only when its data is non-null; loadCachedLessons runs
                // either way.
                if (downloader.version != null) {
                    // Files are named version.json and lessons.json under preDownloadDir, and each
                    // is serialized with a new Gson.
                    HeyJapanHelper.writeTextFile(activity, SvgUtils.concatTwo(dir, "/version.json"), new Gson().toJson(downloader.version));
                }
                if (downloader.lessonList != null) {
                    HeyJapanHelper.writeTextFile(activity, SvgUtils.concatTwo(dir, "/lessons.json"), new Gson().toJson(downloader.lessonList));
                }
                downloader.loadCachedLessons();
                return;
        }
    }

    @Override // app.log.LogSink
    public final void error(String msg, Throwable t) {
        switch (this.kind) {
            case 0:
                // Same single-use lookup as info; the throwable is passed on unchanged.
                LogSink sink = (LogSink) ((ConcurrentHashMap) ((CronetDownloader) this.owner).lock).remove(msg);
                if (sink != null) {
                    sink.error(msg, t);
                    return;
                } else {
                    if (((CronetDownloader) this.owner).sink != null) {
                        ((LogSink) ((CronetDownloader) this.owner).sink).error(msg, t);
                        return;
                    }
                    return;
                }
            default:
                // Kinds other than 0 ignore errors.
                return;
        }
    }

    private final void skipInfo(String msg) {
    }

    private final void skipError(String msg, Throwable t) {
    }

    private final void skipLevel(int level, String msg) {
    }

    @Override // app.log.LogSink
    public final void logAt(int level, String message) {
        switch (this.kind) {
            case 0:
                // Uses get, not remove, so logAt and debug leave the per-key sink in place for a
                // later info or error.
                LogSink sink = (LogSink) ((ConcurrentHashMap) ((CronetDownloader) this.owner).lock).get(message);
                if (sink != null) {
                    sink.logAt(level, message);
                    return;
                } else {
                    if (((CronetDownloader) this.owner).sink != null) {
                        ((LogSink) ((CronetDownloader) this.owner).sink).logAt(level, message);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override // app.log.LogSink
    public final void debug(String msg) {
        switch (this.kind) {
            case 0:
                LogSink sink = (LogSink) ((ConcurrentHashMap) ((CronetDownloader) this.owner).lock).get(msg);
                if (sink != null) {
                    sink.debug(msg);
                    return;
                } else {
                    if (((CronetDownloader) this.owner).sink != null) {
                        ((LogSink) ((CronetDownloader) this.owner).sink).debug(msg);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }
}
