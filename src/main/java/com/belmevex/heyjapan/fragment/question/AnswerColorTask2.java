/*
 * Runs one of several steps of the word-building answer fragment, chosen by mode when the callback
 * executes. Modes 0 and 1 drive the icon stage and scrolling, 2 and 3 play the question audio, and
 * any other mode grades the built answer. Grading compares each WordItemView in answerViewList
 * with the expected words, recolors each view and pulls the tagged parts out of the explanation.
 * It then reports the result, those parts and a JSON list of the chosen item ids to the hosting
 * activity through ChatEventListener, so the activity must implement that interface or the cast
 * throws ClassCastException.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.furigana.WordItemView;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnswerColorTask2 implements ActionCallback {
    public final int mode;
    public final AnswerBuilderFragment owner;

    public AnswerColorTask2(AnswerBuilderFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void execute() {
        switch (this.mode) {
            case 0:
                AnswerBuilderFragment layout4 = this.owner;
                // The stage check keeps a second call from restarting the icon animation while
                // stage is already set; stage goes back to -1 only in mode 1.
                if (layout4.stage == -1) {
                    layout4.stage = 1;
                    layout4.animateIcon();
                }
                return;
            case 1:
                AnswerBuilderFragment layout41 = this.owner;
                layout41.stage = -1;
                // Resetting stage lets a later mode 0 call animate again, and the scroll is queued
                // on the scroll view's UI thread rather than run inline, using ScrollDownTask mode
                // 8 for this fragment.
                layout41.binding.scrollView.post(new ScrollDownTask(layout41, 8));
                return;
            case 2:
                AnswerBuilderFragment dummy1 = this.owner;
                // Audio plays only when a path is set and the audio-lesson preference is on;
                // otherwise this step does nothing.
                if (!(!dummy1.audioPath.isEmpty()) || !AppPreferences.getInstance().isAudioLesson())
                    return;
                HeyJapanHelper.playAudio(
                        dummy1.audioPath, dummy1.audioStartListener, dummy1.audioEndListener);
                return;
            case 3:
                AnswerBuilderFragment dummy2 = this.owner;
                if (!(!dummy2.audioPath.isEmpty()) || !AppPreferences.getInstance().isAudioLesson())
                    return;
                HeyJapanHelper.playAudio(
                        dummy2.audioPath, dummy2.audioStartListener, dummy2.audioEndListener);
                return;
            default:
                AnswerBuilderFragment layout42 = this.owner;
                Content content1 = layout42.content;
                // Grading needs at least one answer view; with a null or empty list no colors
                // change and nothing is reported to the activity.
                if (!(layout42.answerViewList == null) && !layout42.answerViewList.isEmpty()) {
                    List<String> correctAnswer = content1.getCorectAnswer();
                    // A missing answer key becomes an empty list, which can never match a
                    // non-empty answer list, so the result is reported as not correct and the
                    // recoloring branches are both skipped.
                    if (correctAnswer == null) {
                        correctAnswer = new ArrayList<>();
                    }
                    // All answers are correct only when counts match and every word matches
                    boolean allCorrect = false;
                    // Both sides pass through the PracticeHelpers normalizers with the same
                    // argument pairs, so the built word and the expected string are compared under
                    // the same rules; the first mismatch ends the loop with allCorrect false.
                    if (correctAnswer.size() == layout42.answerViewList.size()) {
                        allCorrect = true;
                        int count = correctAnswer.size();
                        for (int i = 0; i < count; ++i) {
                            if (!PracticeHelpers.normalizeWord(
                                            (WordItemView) layout42.answerViewList.get(i), ".", "", "。", "")
                                    .equals(PracticeHelpers.normalizeReplaced(correctAnswer.get(i), ".", "", "。", ""))) {
                                allCorrect = false;
                                break;
                            }
                        }
                    }
                    if (!allCorrect
                            && !correctAnswer.isEmpty()
                            && !(layout42.answerViewList == null)) {
                        // Partial answer: each position present in both lists is colored on its
                        // own, selected_color where the word matches and resource 2131099768 where
                        // it does not. For example, expected [A, B] and built [A, C, D] give A
                        // selected_color and C the other color, while D is left to the loop below.
                        for (int i = 0; i < correctAnswer.size() && i < layout42.answerViewList.size(); ++i) {
                            String normalizedAnswer =
                                    PracticeHelpers.normalizeWord(
                                            (WordItemView) layout42.answerViewList.get(i), ".", "", "。", "");
                            String normalizedCorrectAnswer =
                                    PracticeHelpers.normalizeReplaced(correctAnswer.get(i), ".", "", "。", "");

                            if (normalizedAnswer.equals(normalizedCorrectAnswer)) {
                                WordItemView correctAnswerView =
                                        (WordItemView) layout42.answerViewList.get(i);
                                correctAnswerView.setTextColor(
                                        ColorCompat.getColor(layout42.getContext(), R.color.selected_color)
                                );
                            } else {
                                WordItemView correctAnswerView =
                                        (WordItemView) layout42.answerViewList.get(i);
                                correctAnswerView.setTextColor(
                                        ColorCompat.getColor(layout42.getContext(), 2131099768)
                                );
                            }
                        }
                        // Extra answers beyond the expected count are marked wrong
                        if (correctAnswer.size() < layout42.answerViewList.size()) {
                            // Views past the end of the expected list have no word to compare
                            // with, so all of them get the non-matching color.
                            for (int i = correctAnswer.size(); i < layout42.answerViewList.size(); ++i) {
                                ((WordItemView) layout42.answerViewList.get(i)).setTextColor(
                                        ColorCompat.getColor(layout42.getContext(), 2131099768));
                            }
                        }
                    } else if (allCorrect
                            && !correctAnswer.isEmpty()
                            && !(layout42.answerViewList == null)) {
                        // A full match colors every answer view with selected_color.
                        for (int i = 0; i < layout42.answerViewList.size(); ++i) {
                            WordItemView correctAnswerView =
                                    (WordItemView) layout42.answerViewList.get(i);
                            correctAnswerView.setTextColor(
                                    ColorCompat.getColor(layout42.getContext(), R.color.selected_color));
                        }
                    }

                    String referTranslate = "";
                    String referSpeak = "";
                    String referText = "";
                    String speak = "";
                    // The explanation can carry one segment of each tag kind: the {{ }} segment
                    // becomes referTranslate, the [[ ]] segment becomes referSpeak and the (( ))
                    // segment becomes speak. Each is located from the first opening tag of its
                    // kind and cut out of explain, so only the remaining text is reported as the
                    // explanation.
                    String explain = content1.getExplain();

                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String START_TAG = "{{";
                            int start = explain.indexOf(START_TAG);
                            String END_TAG = "}}";

                            referText =
                                    PracticeHelpers.substringBetween(START_TAG.length(), start, explain, END_TAG);
                            // The tags are stripped from the extracted text to get the value,
                            // while the unstripped referText is what gets removed from explain.
                            referTranslate = referText.replace(START_TAG, "").replace(END_TAG, "");
                            explain = explain.replace(referText, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            String START_TAG = "[[";
                            int start = explain.indexOf(START_TAG);
                            String END_TAG = "]]";

                            referText =
                                    PracticeHelpers.substringBetween(START_TAG.length(), start, explain, END_TAG);
                            referSpeak = referText.replace(START_TAG, "").replace(END_TAG, "");
                            explain = explain.replace(referText, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String START_TAG = "((";
                            int start = explain.indexOf(START_TAG);
                            String END_TAG = "))";

                            referText =
                                    PracticeHelpers.substringBetween(START_TAG.length(), start, explain, END_TAG);
                            speak = referText.replace(START_TAG, "").replace(END_TAG, "");
                            explain = explain.replace(referText, "");
                        }
                    } else {
                        // A null explanation is reported as an empty string.
                        explain = "";
                    }

                    ArrayList res = new ArrayList();
                    // Collects each answer view's item id in display order; the list is sent as
                    // JSON in the report.
                    Iterator iterator = layout42.answerViewList.iterator();
                    while (iterator.hasNext()) {
                        WordItemView itemView = (WordItemView) iterator.next();
                        res.add(itemView.getIdItem());
                    }

                    // No answer audio is sent from this step, and the flag passed after it is true
                    // here, while the single-choice grading in QuestionStepTask passes false.
                    String audioAnswer = "";
                    ((ChatEventListener) layout42.activity)
                            .onMessageReceived(
                                    allCorrect,
                                    referTranslate,
                                    referSpeak,
                                    speak,
                                    explain,
                                    audioAnswer,
                                    true,
                                    content1.getCountQuestion(),
                                    MiscUtilsKt.toJson(res));
                }

        }
    }
}
