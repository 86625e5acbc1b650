/*
 * Scrolls a fragment's NestedScrollView to its bottom edge with fullScroll(FOCUS_DOWN), picking
 * the fragment class and binding field by kind. Kinds 2, 5, 6, 9 and 10 reach the scroll view
 * through a binding field with another name and cast it, so the view behind each of those fields
 * must be a NestedScrollView. target must be of the class its kind names, and kinds not listed,
 * including 4, fall through to AnswerWordFragment.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import app.telveno.OpenFragment;

public final class ScrollToBottomRunnable implements Runnable {

	public final int kind;
	public final OpenFragment target;

	public ScrollToBottomRunnable(OpenFragment target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// Reads binding without a null check, so this must run while the target's binding is set.
		switch (kind) {

			case 0 -> ((AnswerQuestionFragment3) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			case 1 -> ((AnswerQuestionFragment4) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			case 2 -> ((NestedScrollView) ((AnswerFragment3) target).binding.footer).fullScroll(NestedScrollView.FOCUS_DOWN);
			case 3 -> ((AnswerFragment7) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			// case 4 moved to com.belmevex.heyjapan.fragment.answer.AvailableProductsScrollRunnable (its only creator,
			// ExplainActionTask2, is constructed by nothing).
			case 5 -> ((NestedScrollView) ((AnswerQuestionFragment) target).binding.speakerText).fullScroll(NestedScrollView.FOCUS_DOWN);
			case 6 -> ((NestedScrollView) ((AnswerFragment) target).binding.bottomView).fullScroll(NestedScrollView.FOCUS_DOWN);
			case 7 -> ((QuestionFragment2) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			case 8 -> ((AnswerFragment2) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			case 9 -> ((NestedScrollView) ((AnswerQuestionFragment5) target).binding.meaningText).fullScroll(NestedScrollView.FOCUS_DOWN);
            // AnswerFragment4 holds its scroll view in BelmeRiaBinding.resultList.
            case 10 -> ((NestedScrollView) ((AnswerFragment4) target).binding.resultList).fullScroll(NestedScrollView.FOCUS_DOWN);
            default -> ((AnswerWordFragment) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        }
    }
}
