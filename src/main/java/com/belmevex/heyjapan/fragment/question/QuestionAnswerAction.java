/*
 * Handles the callbacks of QuestionView5, with actionId choosing the behaviour. Id 0 is the audio
 * start hook, which begins hint cycling, and id 1 is the stop hook, which resets hintStep and
 * posts a scroll. Id 2 grades the words the learner arranged (selectedWords) against the content's
 * correct answers, colours each word and reports the result through onMessageSent. Ids 3 and 4
 * replay the question audio, and any other id shows the content note as an HTML dialog. Each
 * branch reads and writes owner state directly: hintStep, selectedWords, audioPath, content and
 * the two audio callbacks.
 */
package com.belmevex.heyjapan.fragment.question;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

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

public final class QuestionAnswerAction implements ActionCallback {
    public final int actionId;
    public final QuestionView5 owner;

    @Override
    public final void execute() {
        switch (this.actionId) {
            case 0:
                // Acts only when idle (-1), so a start hook that arrives while cycling is already
                // running does not restart it.
                if (this.owner.hintStep == -1) {
                    this.owner.hintStep = 1;
                    this.owner.cycleHintIcon();
                    break;
                }
                break;
            case 1:
                // The stop hook resets to idle and posts scroll task 6 on the titleView scroll
                // view, so the scroll runs on a later pass of the UI thread.
                this.owner.hintStep = -1;
                ((NestedScrollView) this.owner.binding.titleView).post(new ScrollDownTask(this.owner, 6));
                break;
            case 2:
                Content content = this.owner.content;
                ArrayList selectedWords = this.owner.selectedWords;
                // With no selected words, nothing is graded or sent.
                if (selectedWords != null && !selectedWords.isEmpty()) {
                    boolean b;
                    List<String> correctAnswers = content.getCorectAnswer();
                    if (correctAnswers == null) {
                        correctAnswers = new ArrayList<>();
                    }

                    // The answer is correct only when the counts match and every position matches
                    // after both sides go through the same '.' and '。' normalization. Every
                    // position is compared even after a mismatch.
                    if (correctAnswers.size() == selectedWords.size()) {
                        int size2 = correctAnswers.size();
                        int i = 0;
                        boolean correct = true;
                        while (i < size2) {
                            WordItemView word = (WordItemView) selectedWords.get(i);
                            String replacedString = PracticeHelpers.normalizeWord(word, ".", "", "。", "");
                            String targetString = PracticeHelpers.normalizeReplaced(correctAnswers.get(i), ".", "", "。", "");
                            correct = correct && replacedString.equals(targetString);
                            i++;
                        }
                        b = correct;
                    } else {
                        b = false;
                    }
                    // On a wrong answer, each word is coloured by its own position. For example,
                    // with 3 correct answers and 4 selected words, positions 0 to 2 are coloured
                    // by comparison and position 3 gets the mistake colour. If fewer words are
                    // selected, correct positions without a word are skipped.
                    if (!b && !correctAnswers.isEmpty() && selectedWords != null) {
                        for (int i = 0; i < correctAnswers.size(); i++) {
                            if (i < selectedWords.size()) {
                                String replacedString = PracticeHelpers.normalizeWord((WordItemView) (selectedWords.get(i)), ".", "", "。", "");
                                String targetString = PracticeHelpers.normalizeReplaced(correctAnswers.get(i), ".", "", "。", "");
                                if (replacedString.equals(targetString)) {
                                    ((WordItemView) (selectedWords.get(i))).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.correct_text_light));
                                } else {
                                    ((WordItemView) (selectedWords.get(i))).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.red_mistake_text_light));
                                }

                            }
                        }
                        if (correctAnswers.size() < selectedWords.size()) {
                            for (int i2 = correctAnswers.size(); i2 < selectedWords.size(); i2++) {
                                ((WordItemView) (selectedWords.get(i2))).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.red_mistake_text_light));
                            }
                        }
                    } else if (b && !correctAnswers.isEmpty() && selectedWords != null) {
                        for (int index = 0; index < selectedWords.size(); ++index) {
                            ((WordItemView) (selectedWords.get(index))).setTextColor(ContextCompat.getColor(this.owner.getContext(), R.color.correct_text_light));
                        }
                    }

                    // The explanation is split into three marked parts: {{…}}, then [[…]], then
                    // ((…)). Each search runs on the text left after the earlier block was cut
                    // out, and each part is "" when its markers are missing or the explanation is
                    // empty.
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

                            // The block runs from the first "[[" to the chosen "]]". For example,
                            // in "a [[x]] b [[y]] c" the end moves to the second "]]", so the
                            // block is "[[x]] b [[y]]", squareText becomes "x b y" and explain
                            // becomes "a  c".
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

                    // The ids of the selected words, in their arranged order, are serialized to
                    // JSON and sent to hostActivity along with the result, the parsed explanation
                    // parts, audioPath, the question count and the note.
                    List<Integer> idList = new ArrayList<>();
                    for (Object item : selectedWords) {
                        idList.add(((WordItemView) item).getIdItem());
                    }

                    ((ChatEventListener) (this.owner.hostActivity)).onMessageSent(b, curlyText, squareText, roundText, explain, this.owner.audioPath, content.getCountQuestion(), content.getNote(), JsonUtils.toJson(idList));
                }
                break;
            case 3:
                // Replay happens only when a path exists and audio lessons are on; ids 3 and 4
                // behave the same.
                if (!this.owner.audioPath.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioStartCallback, this.owner.audioEndCallback);
                        break;
                    }
                }
                break;
            case 4:
                if (!this.owner.audioPath.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        HeyJapanHelper.playAudio(this.owner.audioPath, this.owner.audioStartCallback, this.owner.audioEndCallback);
                        break;
                    }
                }
                break;
            default:
                // Any id other than 0 to 4 shows the content note as an HTML dialog over the
                // owner's activity.
                HeyJapanHelper.showHtmlMessageDialog(this.owner.activity, this.owner.content.getNote());
                break;
        }

    }

    public QuestionAnswerAction(QuestionView5 owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }
}
