package com.belmevex.heyjapan.activity.practice.answer;

import android.widget.TextView;

import com.belmevex.heyjapan.activity.CompleteActivity;

/**
 * Moved from AnswerActivityTask kind 2 (its default branch): filled CompleteActivity's two labels
 * with "..." when the lesson's highlight words could not be loaded. Nothing in the tree creates
 * AnswerActivityTask with 2 (its one creator, app.task.CompleteLessonWordHighlightTask, is left out
 * for good), and the lines read a CompleteActivity binding that this CompleteActivity does not have.
 * The lines are as they stood there.
 */
public final class AnswerActivityCompleteLabelsTask implements Runnable {

    public final CompleteActivity activity;

    public AnswerActivityCompleteLabelsTask(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
                CompleteActivity completeActivity = (CompleteActivity) this.activity;
                completeActivity.binding.labelPrimary.setText("...");
                ((TextView) completeActivity.binding.labelSecondary).setText("...");
                return;
    }
}
