/*
 * Handles two user actions on an answered question. Picking an answer row plays that row's audio.
 * Tapping the note button splits the question's explanation into marked sections and passes them
 * to the hosting activity. It reads state that AnswerQuestionFragment fills in during
 * onViewCreated (audioAnswers, answerCount, chosenIndex, content), so it only has data to work
 * with after the fragment's views are built.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class AnswerFragmentListener implements ActionCallback, IndexListener {
	public final AnswerQuestionFragment fragment;

	public AnswerFragmentListener(AnswerQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIndexSelected(int index) {
		String audioMp3 = "";
		// answerCount is the size of audioAnswers, so this guard keeps index inside the list; a
		// row with no audio entry leaves audioMp3 empty and nothing plays.
		if (fragment.answerCount > index) {
			// audioAnswers is a raw List, hence the cast to String.
			audioMp3 = HeyJapanHelper.resolveAudioPath(fragment.questionId, AppPreferences.getInstance().getValueVoice(), fragment.activity, (String) fragment.audioAnswers.get(index));
		}

		if (!audioMp3.isEmpty()) {
			HeyJapanHelper.playAudio(audioMp3, null, null);
		}
	}

	@Override
	public void execute() {
		int chosen = fragment.chosenIndex;
		// chosenIndex is -1 when the user's choice could not be parsed from the content; in that
		// case no explanation is shown.
		if (chosen != -1) {
			String explain = fragment.content.getExplain();
			String meaningVi = "";
			String peopleSpeak = "";
			String otherExplain = "";
			// Explanation sections are marked with {{ }}, [[ ]] and (( ))
			if (explain != null && !explain.isEmpty()) {
				String v;
				if (explain.contains("{{") && explain.contains("}}")) {
					v = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
					// The {{ }} section is stripped of its markers into meaningVi and then removed
					// from explain, so the later markers are searched only in the remaining text.
					meaningVi = v.replace("{{", "").replace("}}", "");
					explain = explain.replace(v, "");
				}
				if (explain.contains("[[") && explain.contains("]]")) {
					// Starting at the first ]], the loop jumps forward to at most ten further ]]
					// markers, so the section ends at the last one when there are eleven or fewer;
					// e.g. with ]] at positions 5 and 20, indexStart ends at 20.
					int indexStart = explain.indexOf("]]");
					for (int i = 10; i > 0; i--) {
						if (explain.indexOf("]]", indexStart + 1) != -1) {
							indexStart = explain.indexOf("]]", indexStart + 1);
						}
					}
					// The end index indexStart + 2 keeps the closing ]] inside v, so the replace
					// below removes the markers too.
					v = explain.substring(explain.indexOf("[["), indexStart + 2);
					peopleSpeak = v.replace("[[", "").replace("]]", "");
					// String.replace removes every occurrence of v, not only the first.
					explain = explain.replace(v, "");
				}
				if (explain.contains("((") && explain.contains("))")) {
					v = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
					otherExplain = v.replace("((", "").replace("))", "");
					explain = explain.replace(v, "");
				}
			} else {
				// A null or empty explanation becomes "", so showExplain receives non-null text in
				// every case.
				explain = "";
			}

			// With no listener set, the parsed sections are discarded and nothing is shown.
			if (fragment.listener != null) {
				boolean correct = fragment.content.isCorrect();
				String audio = fragment.audioQuestionPath;
				int _count = fragment.content.getCountQuestion();
				AnswerQuestionActivity act = fragment.listener;
				act.showExplain(correct, meaningVi, peopleSpeak, otherExplain, explain, audio);
			}
		}
	}
}
