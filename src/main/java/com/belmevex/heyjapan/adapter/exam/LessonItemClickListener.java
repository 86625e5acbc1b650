/*
 * Handles a tap on a whole lesson row. For a row bound with status 0, it asks the fragment to act
 * on the lesson when the adapter is enabled, or shows a toast anchored to the holder's content
 * view when it is not; taps on rows with any other status do nothing.
 */
package com.belmevex.heyjapan.adapter.exam;

import android.view.View;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import toast.CustomToast;

public final class LessonItemClickListener implements View.OnClickListener {
    public final int status;
    public final DowloadLessonAdapter$MyViewHolder holder;
    public final DownloadLessonAdapter adapter;
    public final LessonListJSONObject.Lesson lesson;

    public LessonItemClickListener(int status, DowloadLessonAdapter$MyViewHolder myViewHolder, DownloadLessonAdapter downloadLessonAdapter, LessonListJSONObject.Lesson lesson) {
        this.adapter = downloadLessonAdapter;
        this.status = status;
        this.holder = myViewHolder;
        this.lesson = lesson;
    }

    @Override
    public final void onClick(View view) {
        DownloadLessonAdapter downloadLessonAdapter = this.adapter;
        int status = this.status;
        DowloadLessonAdapter$MyViewHolder myViewHolder = this.holder;
        if (status != 0 || !downloadLessonAdapter.enabled) {
            if (status == 0)
                CustomToast.make(downloadLessonAdapter.activity, 2132018915, myViewHolder.content_dowload_alll).show();
        } else {
            this.lesson.getLinkData();
            // The position is read at tap time with getBindingAdapterPosition, so it reflects
            // moves since binding and is -1 if the row is no longer bound.
            downloadLessonAdapter.fragment.onLessonAction(myViewHolder.getBindingAdapterPosition(), 0, this.lesson.getId());
        }
    }
}
