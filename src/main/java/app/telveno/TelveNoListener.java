/*
 * Receives a lesson download's progress, completion and failure as a LogSink and reacts through
 * TelveNoFragment. Completion and failure both first detach the shared CronetDownloader's sink.
 * Completion then continues with downloadLesson; failure retries it while the fragment's
 * retryCount allows and shows a toast once the retries run out.
 */
package app.telveno;

import com.belmevex.heyjapan.R;
import android.widget.Toast;

import com.belmevex.heyjapan.activity.BaseActivity;
import app.log.CronetDownloader;
import app.log.LogSink;
import com.belmevex.heyjapan.adapter.DowloadLessonAdapter;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TelveNoListener implements LogSink {
    public final TelveNoFragment fragment;
    public final int position;
    public final List lessons;
    public final String cacheKey;
    public final String lessonId;
    public final String lessonType;
    public final DowloadLessonAdapter.MyViewHolder viewHolder;
    public final int index;

    public TelveNoListener(TelveNoFragment fragment, int position, List lessons, String cacheKey, String lessonId, String lessonType, DowloadLessonAdapter.MyViewHolder viewHolder, int index) {
        this.fragment = fragment;
        this.position = position;
        this.lessons = lessons;
        this.cacheKey = cacheKey;
        this.lessonId = lessonId;
        this.lessonType = lessonType;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public final void info(String message) {
        CronetDownloader.getInstance().setLogSink(null);
        TelveNoFragment fragment = this.fragment;
        List list = this.lessons;
        String key = this.cacheKey;
        DowloadLessonAdapter.MyViewHolder holder = this.viewHolder;
        int idx = this.index;
        // Success calls downloadLesson with both flags true; the retry path below passes both as
        // false.
        fragment.downloadLesson(list, key, true, true, this.position, this.lessonId, this.lessonType, holder, idx);
    }

    @Override
    public final void error(String message, Throwable t) {
        CronetDownloader.getInstance().setLogSink(null);
        TelveNoFragment fragment = this.fragment;
        int count = fragment.retryCount;
        // retryCount is shared through the fragment and counts down past zero. Starting at 2,
        // errors retry at 2, 1 and 0, and the fourth error sees -1 and shows the toast instead.
        if (count >= 0) {
            int nextCount = count - 1;
            fragment.retryCount = nextCount;
            List list = this.lessons;
            String key = this.cacheKey;
            int pos = this.position;
            DowloadLessonAdapter.MyViewHolder holder = this.viewHolder;
            int idx = this.index;
            fragment.downloadLesson(list, key, false, false, pos, this.lessonId, this.lessonType, holder, idx);
            return;
        }
        BaseActivity screenHost = fragment.hostActivity;
        // Without a host activity the final failure is dropped with no message. The duration 0 is
        // Toast.LENGTH_SHORT.
        if (screenHost != null) {
            String message2 = screenHost.getResources().getString(R.string.message2);
            Toast.makeText(screenHost, message2, 0).show();
        }
    }

    @Override
    public final void logAt(int percent, String message) {
        TelveNoFragment fragment = this.fragment;
        ArrayList list = fragment.lessons;
        int position = this.position;
        ((LessonListJSONObject.Lesson) list.get(position)).setProgress(percent);
        fragment.adapter.notifyItemChanged(position);
    }
}
