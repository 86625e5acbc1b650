package com.belmevex.heyjapan.fragment.question;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

/**
 * Reports the measured heights of the answer buttons of one AnswerOptionsView column (mode 0 the
 * contentView column, any other mode the secondView column) to AnswerOptionsView.syncHeights,
 * once, after the column is laid out. Like LayoutHeightListener for FillBlankQuestionView.
 */
public final class AnswerOptionsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AnswerOptionsView view;
    public final int mode;

    public AnswerOptionsLayoutListener(AnswerOptionsView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        LinearLayout column = (LinearLayout) (mode == 0 ? view.binding.contentView : view.binding.secondView);
        // Removed first, so the heights are reported once per registration.
        column.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (int i = 0; i < column.getChildCount(); i++) {
            // Every child is one of the view's FuriganaMeaningButtons.
            FuriganaMeaningButton button = (FuriganaMeaningButton) column.getChildAt(i);
            AnswerOptionsView.syncHeights(view, button.getRelative_japanese().getHeight(), button.getTv_romaji().getHeight());
        }
    }
}
