/*
 * Runs one fragment action selected by type. Types 0 and 1 play the question audio, passing the
 * fragment's start and end tasks as callbacks. Type 2 starts the sound-icon animation. Any other
 * value stops it and scrolls the view. The fragment builds type-2 and type-3 instances as its
 * playback start and end callbacks.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class AnswerFragmentTask implements ActionCallback {
	public final int type;
	public final AnswerQuestionFragment fragment;

	public AnswerFragmentTask(AnswerQuestionFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void execute() {
		switch (type) {
			case 0 -> {
				// An empty path means no question audio could be resolved, so playback is skipped.
				if (!fragment.audioQuestionPath.isEmpty()) {
					HeyJapanHelper.playAudio(fragment.audioQuestionPath, fragment.playStartTask, fragment.playEndTask);
				}
			}
			case 1 -> {
				if (!fragment.audioQuestionPath.isEmpty()) {
					HeyJapanHelper.playAudio(fragment.audioQuestionPath, fragment.playStartTask, fragment.playEndTask);
				}
			}
			case 2 -> {
				// Starting only from -1 keeps a second start call from running updateHintImage
				// while the animation is already in progress.
				if (fragment.hintState == -1) {
					fragment.hintState = 1;
					fragment.updateHintImage();
				}
			}
			default -> {
				// Resetting to -1 makes the next updateHintImage call show the resting icon and
				// return without scheduling anything further.
				fragment.hintState = -1;
				((NestedScrollView) fragment.binding.speakerText).post(new ScrollToBottomRunnable(fragment, 5));
			}
		}
	}
}
