/*
 * Defers one downloadLesson call so it can be posted to the UI thread, passing every captured
 * value through in order.
 */
package app.telveno;

import com.belmevex.heyjapan.adapter.DowloadLessonAdapter;
import com.belmevex.heyjapan.fragment.TelveNoFragment;

import java.util.List;

public final class TelveNoRunnable implements Runnable {
    public final TelveNoFragment fragment;
    public final List lessons;
    public final String cacheKey;
    public final boolean success;
    public final int position;
    public final String topic;
    public final String lessonType;
    public final DowloadLessonAdapter.MyViewHolder viewHolder;
    public final int index;

    public TelveNoRunnable(TelveNoFragment fragment, List lessons, String cacheKey, boolean success, int position, String topic, String lessonType, DowloadLessonAdapter.MyViewHolder viewHolder, int index) {
        this.fragment = fragment;
        this.lessons = lessons;
        this.cacheKey = cacheKey;
        this.success = success;
        this.position = position;
        this.topic = topic;
        this.lessonType = lessonType;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public final void run() {
        // The third flag is always true and the fourth is the inverse of success: success true
        // gives (true, false), and false gives (true, true). topic fills the slot where
        // TelveNoListener passes lessonId.
        boolean z = !this.success;
        TelveNoFragment fragment = this.fragment;
        fragment.downloadLesson(this.lessons, this.cacheKey, true, z, this.position, this.topic, this.lessonType, this.viewHolder, this.index);
    }
}
