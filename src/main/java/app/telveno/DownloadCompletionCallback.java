/*
 * The fields carry the download context from the caller to TelveNoRunnable unchanged. onToggled is
 * the only behaviour, and its flag reaches downloadLesson inverted, as the fourth argument.
 */
package app.telveno;

import app.callbacks3.ToggleListener;
import com.belmevex.heyjapan.adapter.DowloadLessonAdapter;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.List;

/**
 * Turns a toggle result into a TelveNoRunnable on the UI thread, first clearing the cached
 * directory when the flag is true.
 */
public final class DownloadCompletionCallback implements ToggleListener {
    public final TelveNoFragment fragment;
    public final String cacheKey;
    public final List lessons;
    public final String lessonId;
    public final int position;
    public final String topic;
    public final String lessonType;
    public final DowloadLessonAdapter.MyViewHolder viewHolder;
    public final int index;

    public DownloadCompletionCallback(TelveNoFragment fragment, String cacheKey, List lessons, String lessonId, int position, String topic, String lessonType, DowloadLessonAdapter.MyViewHolder viewHolder, int index) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.lessons = lessons;
        this.lessonId = lessonId;
        this.position = position;
        this.topic = topic;
        this.lessonType = lessonType;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public final void onToggled(boolean isDownloadRequested) {
        if (isDownloadRequested) {
            // The deletion runs on the callback's thread before the UI post, so the directory is
            // already gone when downloadLesson starts.
            HeyJapanHelper.deleteDirectory(this.cacheKey);
        }
        TelveNoFragment fragment = this.fragment;
        // hostActivity is dereferenced without a check and must be non-null. lessonId goes into
        // TelveNoRunnable's cacheKey slot, so cacheKey itself is used only for the deletion. A
        // true flag ends as downloadLesson(..., true, false, ...).
        fragment.hostActivity.runOnUiThread(
            new TelveNoRunnable(
                fragment,
                this.lessons,
                this.lessonId,
                isDownloadRequested,
                this.position,
                this.topic,
                this.lessonType,
                this.viewHolder,
                this.index
            )
        );
    }
}
