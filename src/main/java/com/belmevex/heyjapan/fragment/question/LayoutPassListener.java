/*
 * Runs size-dependent setup once, after the first layout pass of a question view. The mode chosen
 * at construction decides how the RelativeLayout is cast and treated. Each branch removes this
 * listener before reading sizes, so the work happens only once per registration.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FeatureScreenBinding;
import app.ui.binding.ItemLayoutBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import app.furigana.OptionButton;

public final class LayoutPassListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final RelativeLayout view;

    public LayoutPassListener(RelativeLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Only 2 is a distinct case. Every other mode goes to the default branch and assumes the
        // view is a QuestionView7, so a mismatched mode and view throws ClassCastException.
        switch (this.mode) {
            // kind 0 moved to LayoutPassUncreatedKinds (nothing creates it).
            // kinds 1, 3 and 4 moved to LayoutPassLeftOutKinds (only views constructed by nothing create them).
            case 2 -> {
                ReadQuestionView readQuestionView = (ReadQuestionView) this.view;
                ((RelativeLayout) readQuestionView.binding.descriptionView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int rawWidth = ((RelativeLayout) readQuestionView.binding.descriptionView).getWidth();
                int rawHeight = ((RelativeLayout) readQuestionView.binding.descriptionView).getHeight();
                // A measured description area is used as it is. A zero width or height means
                // layout has not sized it yet.
                if(rawWidth > 0 && rawHeight > 0) {
                    ReadQuestionView.setupAnswers(readQuestionView, rawWidth, rawHeight);
                } else if(PracticeHelpers.getSavedIndex() > 0){
                    float padding = 0f;
                    if(readQuestionView.getContext() != null) {
                        float horizontal = HeyJapanHelper.dpToPx(readQuestionView.getContext(), 12.0F);
                        padding = horizontal * 2.0F;
                    }
                    int maxContainerSize = (int)(PracticeHelpers.getSavedIndex() - padding);
                    ReadQuestionView.setupAnswers(readQuestionView, maxContainerSize, maxContainerSize);
                }
            }
            default -> {
                QuestionView7 view7 = (QuestionView7) this.view;
                view7.kanjiButtons[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The width of the first kanji button is stored as columnCount and passed to
                // layoutKanjiGrid, and the stroke view is shown only after the grid is laid out.
                view7.columnCount = view7.kanjiButtons[0].getWidth();
                view7.layoutKanjiGrid(view7.columnCount);
                view7.showStrokeView();
            }
        }
    }
}
