/*
 * Performs one action for an AnswerFragment, selected by type. Type 0 starts and type 1 stops the
 * sound-icon animation. Type 2 checks the user's selected words against the correct answers,
 * colors them and sends the split explanation to the activity. Types 3 and 4 play the question
 * audio. Any other value shows the content's note in an HTML dialog. Every branch works through
 * the owner's public state, such as hintState, selectedViews, content, questionAudio and listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionCallback;
import app.util2.ColorCompat;
import app.furigana.WordItemView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.ArrayList;
import java.util.List;

public final class AnswerResultTask implements ActionCallback {
	public final int type;
	public final AnswerFragment owner;

	public AnswerResultTask(AnswerFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void execute() {
		switch (type) {
			case 0 -> {
				// Starting only from -1 keeps a repeated start from calling cycleHint while the
				// animation is already in progress.
				if (owner.hintState == -1) {
					owner.hintState = 1;
					owner.cycleHint();
				}
			}
			case 1 -> {
				// Resetting to -1 marks the sound icon as at rest before the view scrolls.
				owner.hintState = -1;
				((NestedScrollView) owner.binding.bottomView).post(new ScrollToBottomRunnable(owner, 6));
			}
			case 2 -> {
				ArrayList selectedViews = owner.selectedViews;
				// Until at least one word is selected, checking does nothing: no coloring and no
				// explanation.
				if (selectedViews != null && !selectedViews.isEmpty()) {
					List<String> correctAnswers = owner.content.getCorectAnswer();
					// A null correct list is treated as empty, so any non-empty selection then
					// counts as wrong.
					if (correctAnswers == null) {
						correctAnswers = new ArrayList<>();
					}

					int correctSize = correctAnswers.size();
					int selectedSize = selectedViews.size();

					boolean isCorrect = false;
					// The answer is correct only when the counts are equal and every position
					// matches after both sides are normalized, with "." and "。" passed to the
					// normalizers alongside empty replacements.
					if (correctSize == selectedSize) {
						isCorrect = true;
						int correctMatchCount = 0;
						int correctSize1 = correctAnswers.size();

						while (correctMatchCount < correctSize1) {
							String normalizedSelected = PracticeHelpers.normalizeWord((WordItemView) selectedViews.get(correctMatchCount), ".", "", "。", "");
							String normalizedCorrect = PracticeHelpers.normalizeReplaced(correctAnswers.get(correctMatchCount), ".", "", "。", "");
							if (!normalizedSelected.equals(normalizedCorrect)) {
								isCorrect = false;
							}

							correctMatchCount++;
						}
					}

					// For a wrong answer, each selected word at a position covered by the correct
					// list is colored by whether it matches. For example, 4 selected words against
					// 3 correct ones color the first three by match, and the fourth is marked
					// incorrect below.
					if (!isCorrect && !correctAnswers.isEmpty() && selectedViews != null) {
						int correctMatchCount = 0;

						for (int correctSize2 = correctAnswers.size(); correctMatchCount < correctSize2; correctMatchCount++) {
							if (correctMatchCount < selectedViews.size()) {
								String normalizedSelected = PracticeHelpers.normalizeWord((WordItemView) selectedViews.get(correctMatchCount), ".", "", "。", "");
								String normalizedCorrect = PracticeHelpers.normalizeReplaced(correctAnswers.get(correctMatchCount), ".", "", "。", "");
								if (normalizedSelected.equals(normalizedCorrect)) {
									((WordItemView) selectedViews.get(correctMatchCount)).setTextColor(ColorCompat.getColor(owner.activity, R.color.correct_practice));
								} else {
									((WordItemView) selectedViews.get(correctMatchCount)).setTextColor(ColorCompat.getColor(owner.activity, R.color.incorrect_practice));
								}
							}
						}

						// Selected words beyond the length of the correct list have nothing to
						// match, so all of them are colored incorrect.
						if (correctAnswers.size() < selectedViews.size()) {
							int selectedMatchCount = correctAnswers.size();
							int selectedSize1 = selectedViews.size();

							for (int correctSize2 = selectedMatchCount; correctSize2 < selectedSize1; correctSize2++) {
								((WordItemView) selectedViews.get(correctSize2)).setTextColor(ColorCompat.getColor(owner.activity, R.color.incorrect_practice));
							}
						}
					} else if (isCorrect && !correctAnswers.isEmpty() && selectedViews != null) {
						int correctMatchCount = 0;

						// For a correct answer every selected word is colored correct.
						for (int correctSize2 = selectedViews.size(); correctMatchCount < correctSize2; correctMatchCount++) {
							((WordItemView) selectedViews.get(correctMatchCount)).setTextColor(ColorCompat.getColor(owner.activity, R.color.correct_practice));
						}
					}

					String explain = owner.content.getExplain();
					String meaningVi = "";
					String peopleSpeak = "";
					String otherExplain = "";
					// Explanation sections are marked with {{ }}, [[ ]] and (( ))
					if (explain != null && !explain.isEmpty()) {
						String v;
						// The {{ }} section goes into meaningVi and is removed from explain before
						// the other markers are searched.
						if (explain.contains("{{") && explain.contains("}}")) {
							v = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
							meaningVi = v.replace("{{", "").replace("}}", "");
							explain = explain.replace(v, "");
						}

						if (explain.contains("[[") && explain.contains("]]")) {
							// From the first ]], up to ten further ]] markers are followed, so the
							// [[ ]] section ends at the last of at most eleven closings.
							int indexStart = explain.indexOf("]]");
							int i = 10;

							while (i > 0) {
								if (explain.indexOf("]]", indexStart + 1) != -1) {
									indexStart = explain.indexOf("]]", indexStart + 1);
								}

								i--;
							}

							v = explain.substring(explain.indexOf("[["), indexStart + 2);
							peopleSpeak = v.replace("[[", "").replace("]]", "");
							explain = explain.replace(v, "");
						}

						if (explain.contains("((") && explain.contains("))")) {
							v = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
							otherExplain = v.replace("((", "").replace("))", "");
							explain = explain.replace(v, "");
						}
					} else {
						// A null or empty explanation becomes "", so showExplain receives non-null
						// text.
						explain = "";
					}

					// With no listener set, the coloring still happens but no explanation is
					// shown.
					if (owner.listener != null) {
						boolean correct = owner.content.isCorrect();
						String audio = owner.questionAudio;
						int _count = owner.content.getCountQuestion();
						AnswerQuestionActivity act = owner.listener;
						act.showExplain(correct, meaningVi, peopleSpeak, otherExplain, explain, audio);
					}
				}
			}
			case 3 -> {
				String path = owner.questionAudio;
				// An empty questionAudio path skips playback.
				if (!path.isEmpty()) {
					HeyJapanHelper.playAudio(path, owner.primaryTask, owner.secondaryTask);
				}
			}
			case 4 -> {
				String path = owner.questionAudio;
				if (!path.isEmpty()) {
					HeyJapanHelper.playAudio(path, owner.primaryTask, owner.secondaryTask);
				}
			}
			// Any type other than 0 to 4 opens the content's note as an HTML message dialog.
			default -> HeyJapanHelper.showHtmlMessageDialog(owner.activity, owner.content.getNote());
		}
	}
}
