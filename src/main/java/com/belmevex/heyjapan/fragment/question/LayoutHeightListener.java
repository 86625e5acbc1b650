/*
 * Waits for one layout pass of an answer row, then reports the measured heights of its buttons to
 * the fill-blank panel. Mode 0 watches binding.textView and any other mode watches binding.button.
 * In both cases it unregisters itself first, then passes each FuriganaMeaningButton child's
 * Japanese-part height and romaji height to FillBlankQuestionView.updateAnswerHeights.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.furigana.FuriganaMeaningButton;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FillBlankQuestionView panel;
    /**
     * 0 selects the textView row; every other value selects the button row.
     */
    public final int mode;

    public LayoutHeightListener(FillBlankQuestionView panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ((LinearLayout) this.panel.binding.textView).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                for (int ingredientId = 0; ingredientId < ((LinearLayout) panel.binding.textView).getChildCount(); ++ingredientId) {
                    // Every child of the row must be a FuriganaMeaningButton, or the cast throws
                    // ClassCastException.
                    FuriganaMeaningButton furiganaButton = (FuriganaMeaningButton) ((LinearLayout) panel.binding.textView).getChildAt(ingredientId);
                    // Called once per child, in child order, with that child's two heights
                    // measured after layout.
                    FillBlankQuestionView.updateAnswerHeights(this.panel, furiganaButton.getRelative_japanese().getHeight(),
                            furiganaButton.getTv_romaji().getHeight());
                }
                break;
            }

            default: {

                ((LinearLayout) this.panel.binding.button).getViewTreeObserver().removeOnGlobalLayoutListener(this);

                for (int ingredientId = 0; ingredientId < ((LinearLayout) panel.binding.button).getChildCount(); ++ingredientId) {
                    FuriganaMeaningButton furiganaButton = (FuriganaMeaningButton) ((LinearLayout) panel.binding.button).getChildAt(ingredientId);
                    FillBlankQuestionView.updateAnswerHeights(this.panel, furiganaButton.getRelative_japanese().getHeight(),
                            furiganaButton.getTv_romaji().getHeight());
                }
                break;
            }
        }
    }

}
