/*
 * Runs a one-time setup step once a fragment's view has been laid out, choosing the fragment class
 * and views by kind. Every branch first unregisters this listener through the view it reads, so
 * the step runs once per registration and the sizes read afterwards are the laid-out ones. target
 * must be of the class its kind names; any other kind falls through to AnswerWordFragment.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.telveno.OpenFragment;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.FlowLayout;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final int kind;
	public final OpenFragment target;

	public ViewLayoutListener(OpenFragment target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onGlobalLayout() {
		switch (kind) {

            case 0 -> {
                ReadMeanMergeSentenceFragmentAnswer f = (ReadMeanMergeSentenceFragmentAnswer) target;
                f.iv_note.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                f.iv_note.getLocationOnScreen(location);
            }
            case 1 -> {
                AnswerFragment3 f = (AnswerFragment3) target;
                ((RelativeLayout) f.binding.secondaryButton).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = ((RelativeLayout) f.binding.secondaryButton).getWidth();
                int height = ((RelativeLayout) f.binding.secondaryButton).getHeight();

                // Uses the measured size when both sides are positive. Otherwise, a positive saved
                // index from PracticeHelpers gives a square side of that value minus twice 12 dp,
                // or the raw value with no context. For example, a saved 300 with 12 dp equal to
                // 36 px gives 228. With neither, no answers are populated.
                if (width > 0 && height > 0) {
                    AnswerFragment3.populateAnswers(f, width, height);
                } else if (PracticeHelpers.getSavedIndex() > 0) {
                    int size = (int) (PracticeHelpers.getSavedIndex() - (f.getContext() != null
                            ? HeyJapanHelper.dpToPx(f.getContext(), 12.0F) * 2.0F : 0.0F));
                    AnswerFragment3.populateAnswers(f, size, size);
                }
            }
            case 2 -> {
                MeanImageMergeFragmentAnswer f = (MeanImageMergeFragmentAnswer) target;
                f.fl_choose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Matches fl_answer's height to fl_choose's measured height before the
                // animation starts.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) f.fl_answer.getLayoutParams();
                params.height = f.fl_choose.getHeight();
                f.fl_answer.setLayoutParams(params);

                f.fl_choose.startAnimation(AnimationUtils.loadAnimation(f.getContext(), R.anim.fade_in_anim));
            }
            case 3 -> {
                PracticeQuestionFragment f = (PracticeQuestionFragment) target;
                f.strokeButtons[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Stores the first stroke button's laid-out width in itemsPerRow and passes it to
                // layoutStrokes before showSvgView is called.
                f.itemsPerRow = f.strokeButtons[0].getWidth();
                f.layoutStrokes(f.itemsPerRow);
                f.showSvgView();
            }
            default -> {
                AnswerWordFragment f = (AnswerWordFragment) target;
                f.binding.noteButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                f.binding.noteButton.getLocationOnScreen(location);
            }
        }
	}
}
