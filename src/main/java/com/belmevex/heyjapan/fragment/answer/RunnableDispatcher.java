/*
 * Runs one fragment's animation or scroll step, choosing the method by kind and casting target to
 * the matching class. Each kind must therefore be paired with a target of that class, or run
 * throws ClassCastException. Kind 16 works differently: its target is an AnswerCallbacks whose own
 * target is an AnswerSentenceFragment, and run scrolls that fragment's scroll view to the bottom.
 * Any unlisted kind, including 6, falls through to AnswerWordFragment.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

public final class RunnableDispatcher implements Runnable {

	public final int kind;
	public final Object target;

	public RunnableDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {

			case 0 -> ((AnswerQuestionFragment3) target).cycleHintImage();
			case 1 -> ((AnswerQuestionFragment4) target).cycleHintIcon();
			case 2 -> ((AnswerFragment3) target).animateNextFrame();
			case 3 -> ((AnswerFragment7) target).animateIcons();
			case 4 -> ((QuestionAnswerFragment2) target).startFrameAnimation();
			case 5 -> ((AnswerState) target).cycleIcons();
			// case 6 moved to com.belmevex.heyjapan.fragment.answer.AvailableProductsHintRunnable (nothing creates it).
			case 8 -> ((AnswerFragment) target).cycleHint();
			case 9 -> ((PracticeQuestionFragment) target).toggleIcon();
			case 10 -> ((QuestionFragment2) target).cycleHintImage();
			case 11 -> ((AnswerFragment2) target).cycleHintImage();
			case 12 -> ((QuestionReadAnswerFragmentAnswer) target).cycleHintImage();
			case 13 -> ((AnswerQuestionFragment5) target).cycleHintIcon();
			case 14 -> ((AnswerFragment4) target).animateButtonIcon();
			case 15 -> ((AnswerSentenceFragment) target).cycleImageResource();
			case 16 -> {
				AnswerCallbacks callback = (AnswerCallbacks) target;
				AnswerSentenceFragment f = (AnswerSentenceFragment) callback.target;
				f.binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			}
			case 7 -> ((AnswerQuestionFragment) target).updateHintImage();
			default -> ((AnswerWordFragment) target).animateIndicators();
		}
	}
}
