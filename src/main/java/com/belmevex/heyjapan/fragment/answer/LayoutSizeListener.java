/*
 * Layout callback for AnswerFragment6 that runs once, with the constructor's selectedIndex
 * choosing its job. Mode 0 sizes the answers from the measured answerBox, falling back to a saved
 * size. Mode 1 and every other value report each child's heights from the right or the left column
 * to updateAnswerHeights.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.ViewTreeObserver;

import app.furigana.FuriganaAnswerButton;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Chooses the job rather than naming an option: 0 is the answer box, 1 is the right column,
     * any other value is the left column.
     */
    public final int selectedIndex;
    public final AnswerFragment6 owner;

    public LayoutSizeListener(AnswerFragment6 owner, int selectedIndex) {

        this.selectedIndex = selectedIndex;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (selectedIndex) {
            case 0: {
                AnswerFragment6 fragment = owner;


                // Each branch removes the listener first, so it handles only the first layout pass
                // after registration.
                fragment.binding.answerBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = fragment.binding.answerBox.getWidth();
                int height = fragment.binding.answerBox.getHeight();

                // Before layout the box can measure zero. The fallback then uses a square of the
                // saved size minus 12dp of padding on each side. For example, a saved 700 at 2x
                // density gives 700 - 48 = 652 for both width and height. With no context nothing
                // is subtracted, and with a saved value of 0 or less no answers are populated.
                if (width > 0 && height > 0) {
                    AnswerFragment6.populateAnswers(fragment, width, height);
                } else if (PracticeHelpers.getSavedIndex() > 0) {
                    // Fall back to the saved size minus horizontal padding
                    int size = (int) (PracticeHelpers.getSavedIndex() - (fragment.getContext() != null
                            ? HeyJapanHelper.dpToPx(fragment.getContext(), 12.0F) * 2.0F : 0.0F));
                    AnswerFragment6.populateAnswers(fragment, size, size);
                }
                break;
            }
            case 1: {
                AnswerFragment6 fragment = owner;


                fragment.binding.rightColumn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Every child is cast to FuriganaAnswerButton, and one height report is sent per
                // child with its japanese block height and romaji height.
                for (int i = 0; i < fragment.binding.rightColumn.getChildCount(); i++) {
                    FuriganaAnswerButton child = (FuriganaAnswerButton) fragment.binding.rightColumn.getChildAt(i);
                    AnswerFragment6.updateAnswerHeights(fragment, child.getRelative_japanese().getHeight(), child.getTv_romaji().getHeight());
                }
                break;
            }
            default: {
                AnswerFragment6 fragment = owner;


                fragment.binding.leftColumn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                for (int i = 0; i < fragment.binding.leftColumn.getChildCount(); i++) {
                    FuriganaAnswerButton child = (FuriganaAnswerButton) fragment.binding.leftColumn.getChildAt(i);
                    AnswerFragment6.updateAnswerHeights(fragment, child.getRelative_japanese().getHeight(), child.getTv_romaji().getHeight());
                }
                break;
            }
        }
    }
}
