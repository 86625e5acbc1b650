/*
 * Handles a tap on a lesson row's delete area. It acts only for a row bound with status 1 while
 * the adapter is enabled, and then plays a 200 ms scale-up to 1.1 on the delete icon. The values
 * captured at bind time (position, holder, adapter and lesson) are handed to a
 * DownloadLessonClickHandler, which is set as the animation's listener.
 */
package com.belmevex.heyjapan.adapter.exam;

import ui.AccessibilityUtil;
import ui.AnimationBuilder;

import android.view.View;

import anim.AnimationSettings;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import app.lesson.download.DownloadLessonClickHandler;

import java.lang.ref.Reference;

public final class LessonDeleteClickListener implements View.OnClickListener {
    public final int status;
    public final DowloadLessonAdapter$MyViewHolder holder;
    public final DownloadLessonAdapter adapter;
    public final int position;
    public final LessonListJSONObject.Lesson lesson;

    public LessonDeleteClickListener(DownloadLessonAdapter downloadLessonAdapter, int status, DowloadLessonAdapter$MyViewHolder myViewHolder, int position, LessonListJSONObject.Lesson lesson) {
        this.adapter = downloadLessonAdapter;
        this.status = status;
        this.holder = myViewHolder;
        this.position = position;
        this.lesson = lesson;
    }

    @Override
    public final void onClick(View view) {
        DownloadLessonAdapter downloadLessonAdapter = this.adapter;
        int status = this.status;
        DowloadLessonAdapter$MyViewHolder myViewHolder = this.holder;
        // Uses the status from bind time, not the lesson's current one, so the check matches what
        // the row was drawn with.
        if (status != 1 || !downloadLessonAdapter.enabled)
            return;
        // Short scale-up animation on the delete icon before handing the lesson over
        AnimationBuilder animator = AccessibilityUtil.animate(myViewHolder.img_delete_lesson);
        // The reference can return null once the view is gone. Each use is checked, so a missing
        // view skips that step while the duration, interpolator, listener and start still apply.
        Reference viewRef = animator.viewRef;
        animator.setDuration(200L);
        View scaleXView = (View) viewRef.get();
        if (scaleXView != null)
            scaleXView.animate().scaleX(1.1F);
        View scaleYView = (View) viewRef.get();
        if (scaleYView != null)
            scaleYView.animate().scaleY(1.1F);
        animator.setInterpolator(new AnimationSettings(2));
        animator.setListener(new DownloadLessonClickHandler(this.position, myViewHolder, downloadLessonAdapter, this.lesson));
        View layerView = (View) viewRef.get();
        if (layerView != null)
            layerView.animate().withLayer();
        animator.start();
    }
}
