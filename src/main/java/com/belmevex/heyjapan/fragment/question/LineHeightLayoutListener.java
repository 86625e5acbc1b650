/*
 * Runs once after layout over the answer buttons in one column of an AnswerOptionsView, passing
 * each button's Japanese-text height and romaji height to AnswerOptionsView.syncHeights in child
 * order. The listener removes itself from the column's view tree observer before looping, so a
 * registration handles one global layout pass and not the later ones.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

/**
 * Index 0 measures the second column (contentView) and any other index the first (secondView). Heights are only
 * known after layout, so the work is done in a layout listener.
 */
public final class LineHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int index;
    public final AnswerOptionsView optionsView;

    public LineHeightLayoutListener(AnswerOptionsView answerOptionsView, int i) {
        this.index = i;
        this.optionsView = answerOptionsView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.index) {
            case 0:
                AnswerOptionsView answerOptionsView = this.optionsView;
                ((LinearLayout) answerOptionsView.binding.contentView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i = 0; i < ((LinearLayout) answerOptionsView.binding.contentView).getChildCount(); i++) {
                    // Every child is cast to FuriganaMeaningButton, so a child of any other type
                    // in this column throws ClassCastException.
                    FuriganaMeaningButton furiganaMeaningButton = (FuriganaMeaningButton) ((LinearLayout) answerOptionsView.binding.contentView).getChildAt(i);
                    AnswerOptionsView.syncHeights(answerOptionsView, furiganaMeaningButton.getRelative_japanese().getHeight(), furiganaMeaningButton.getTv_romaji().getHeight());
                }
                return;
            default:
                AnswerOptionsView answerOptionsView2 = this.optionsView;
                ((LinearLayout) answerOptionsView2.binding.secondView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (int i2 = 0; i2 < ((LinearLayout) answerOptionsView2.binding.secondView).getChildCount(); i2++) {
                    FuriganaMeaningButton furiganaMeaningButton2 = (FuriganaMeaningButton) ((LinearLayout) answerOptionsView2.binding.secondView).getChildAt(i2);
                    AnswerOptionsView.syncHeights(answerOptionsView2, furiganaMeaningButton2.getRelative_japanese().getHeight(), furiganaMeaningButton2.getTv_romaji().getHeight());
                }
                return;
        }
    }
}
