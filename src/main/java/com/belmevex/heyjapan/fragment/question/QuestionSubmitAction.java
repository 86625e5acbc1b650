/*
 * Handles the callbacks of QuestionView6, with actionId choosing the behaviour. Id 0 is the audio
 * start hook, which sets toggleState and updates the repeat icon, and id 1 is the stop hook, which
 * resets toggleState and scrolls. Ids 2 and 3 replay the question audio. Any other id grades the
 * arranged answerList against the content's correct answers, colours each word and reports the
 * result to owner.listener through onMessageReceived. The actions share their state through the
 * owner's public fields: toggleState, answerList, audioPath, content and the audio callbacks.
 */
package com.belmevex.heyjapan.fragment.question;

import androidx.core.content.ContextCompat;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.furigana.WordItemView;
import app.json.JsonUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public final class QuestionSubmitAction implements ActionCallback {
    public final int actionId;
    public final QuestionView6 owner;

    @Override
    public final void execute() {
        switch (this.actionId) {
            case 0:
                // The start hook acts only while idle (-1); it then sets 1 and lets
                // updateRepeatIcon show the new state.
                if (this.owner.toggleState == -1) {
                    this.owner.toggleState = 1;
                    this.owner.updateRepeatIcon();
                    break;
                }
                break;
            case 1:
                // Resetting to -1 marks the view idle, so the next start hook can begin again.
                this.owner.toggleState = -1;
                // The scroll is posted on the scroll view it moves, with task id 0.
                this.owner.binding.scrollView.post(new ScrollDownTask(this.owner, 0));
                break;
            case 2:
                // Replay needs a non-empty path and audio lessons turned on; ids 2 and 3 behave
                // the same.
                if (!this.owner.audioPath.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioStartCallback, this.owner.audioEndCallback);
                        break;
                    }
                }
                break;
            case 3:
                if (!this.owner.audioPath.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioStartCallback, this.owner.audioEndCallback);
                        break;
                    }
                }
                break;
            default:
                Content content = this.owner.content;
                ArrayList answerList = this.owner.answerList;
                // Grading needs a non-empty answerList and a non-null owner activity; otherwise
                // nothing is coloured or sent.
                if (answerList != null && !answerList.isEmpty() && this.owner.activity != null) {
                    boolean correct;
                    List<String> correctAnswers = this.owner.content.getCorectAnswer();
                    if (correctAnswers == null) {
                        correctAnswers = new ArrayList<>();
                    }

                    // The answer is correct only when the counts match and each position matches
                    // after the same '.' and '。' normalization on both sides. The loop stops at
                    // the first mismatch; for example, with a mismatch at position 1 of 3,
                    // position 2 is not compared here, though the colouring below still checks it.
                    if (correctAnswers.size() == answerList.size()) {
                        int size2 = correctAnswers.size();
                        boolean isTrue = true;
                        int i = 0;
                        while (i < size2) {
                            String replacedString = PracticeHelpers.normalizeWord((WordItemView) answerList.get(i), ".", "", "。", "");
                            String targetString = PracticeHelpers.normalizeReplaced(correctAnswers.get(i), ".", "", "。", "");
                            if (!replacedString.equals(targetString)) {
                                isTrue = false;
                                break;
                            }
                            i++;
                        }
                        correct = isTrue;
                    } else {
                        correct = false;
                    }

                    // On a wrong answer, each position gets the correct colour or the mistake
                    // colour, here given as a numeric colour resource id. Extra words beyond the
                    // correct answers all take the mistake colour, and correct positions without a
                    // word are skipped.
                    if (!correct && !correctAnswers.isEmpty() && answerList != null) {
                        for (int i = 0; i < correctAnswers.size(); i++) {
                            if (i < answerList.size()) {
                                String replacedString = PracticeHelpers.normalizeWord((WordItemView) answerList.get(i), ".", "", "。", "");
                                String targetString = PracticeHelpers.normalizeReplaced(correctAnswers.get(i), ".", "", "。", "");
                                if (replacedString.equals(targetString)) {
                                    ((WordItemView) answerList.get(i)).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.correct_text_light));
                                } else {
                                    ((WordItemView) answerList.get(i)).setTextColor(ContextCompat.getColor(this.owner.getContext(), 2131099768));
                                }
                            }
                        }

                        if (correctAnswers.size() < answerList.size()) {
                            for (int i = correctAnswers.size(); i < answerList.size(); i++) {
                                ((WordItemView) answerList.get(i)).setTextColor(ContextCompat.getColor(this.owner.getContext(), 2131099768));
                            }
                        }
                    } else if (correct && !correctAnswers.isEmpty() && answerList != null) {
                        for (int index = 0; index < answerList.size(); ++index) {
                            ((WordItemView) answerList.get(index)).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.correct_text_light));
                        }
                    }

                    // The explanation is split in order into {{…}}, [[…]] and ((…)) parts. Each
                    // block is cut from explain before the next search, and a part whose markers
                    // are missing stays "".
                    String explain = content.getExplain();
                    String curlyText;
                    String squareText;
                    String roundText;
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            curlyText = block.replace("{{", "").replace("}}", "");
                            explain = explain.replace(block, "");
                        } else {
                            curlyText = "";
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            // Moves to a later closing bracket, at most ten times
                            int end = explain.indexOf("]]");
                            int remaining = 10;
                            while (remaining > 0 && explain.indexOf("]]", end + 1) != -1) {
                                end = explain.indexOf("]]", end + 1);
                                remaining--;
                            }

                            // For example, with explain "p [[one]] q [[two]]" the end moves to the
                            // last "]]". The block is then the whole "[[one]] q [[two]]",
                            // squareText is "one q two" and explain becomes "p ".
                            String block = explain.substring(explain.indexOf("[["), end + 2);
                            squareText = block.replace("[[", "").replace("]]", "");
                            explain = explain.replace(block, "");
                        } else {
                            squareText = "";
                        }

                        if (explain.contains("((") && explain.contains("))")) {
                            String block = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            roundText = block.replace("((", "").replace("))", "");
                            explain = explain.replace(block, "");
                        } else {
                            roundText = "";
                        }
                    } else {
                        curlyText = "";
                        squareText = "";
                        roundText = "";
                        explain = "";
                    }

                    // The word ids, in arranged order, are sent as JSON. Unlike the single-choice
                    // view, this report passes an empty audio path and true as the flag.
                    List<Integer> idList = new ArrayList<>();
                    for (Object item : answerList) {
                        idList.add(((WordItemView) item).getIdItem());
                    }

                    ((ChatEventListener) this.owner.listener).onMessageReceived(correct, curlyText, squareText, roundText, explain, "", true, content.getCountQuestion(), JsonUtils.toJson(idList));
                }
                break;
        }
    }

    public QuestionSubmitAction(QuestionView6 owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }
}
