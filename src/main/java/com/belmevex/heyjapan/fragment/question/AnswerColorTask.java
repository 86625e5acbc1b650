/*
 * Runs one action of a QuestionLayout, chosen by the case index given at construction: starting
 * the audio animation, resetting it and scrolling, playing the lesson audio, or grading the words
 * the learner picked. Grading compares the picked WordItemView words, in order, with the main
 * answer key and then with the alternative keys. It colours each word, builds the question texts
 * and an explanation, and hands the result and the picked item ids to the hosting activity as a
 * ChatEventListener. Each instance reads and writes its host's fields, so content and audioPath
 * must be set before the grading or audio cases run.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.furigana.WordItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnswerColorTask implements ActionCallback {
    /**
     * Selects the branch of execute: 0 to 3 are fixed actions and any other value grades the
     * picked answer.
     */
    public final int caseIndex;
    public final QuestionLayout host;

    public AnswerColorTask(QuestionLayout questionLayout, int i) {
        this.caseIndex = i;
        this.host = questionLayout;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0:
                QuestionLayout hintLayout = this.host;
                // An audioAnimationStep of -1 means idle. It is set to 1 before updateAudioAnimation, so a repeat call
                // does not restart the cycle.
                if (hintLayout.audioAnimationStep == -1) {
                    hintLayout.audioAnimationStep = 1;
                    hintLayout.updateAudioAnimation();
                    break;
                }
                break;
            case 1:
                QuestionLayout scrollLayout = this.host;
                scrollLayout.audioAnimationStep = -1;
                // The second text view must be a NestedScrollView or this cast throws.
                NestedScrollView nestedScrollView = (NestedScrollView) scrollLayout.binding.secondTextView;
                // Resets the animation to idle first, then posts the scroll so it runs later on
                // the view's message queue rather than during the current call.
                nestedScrollView.post(new ScrollDownTask(scrollLayout, 10));
                break;
            case 2:
                QuestionLayout audioLayout = this.host;
                // Plays only when there is an audio path and audio lessons are enabled in
                // preferences; audioPath must not be null, because isEmpty is called on it
                // directly.
                if (!audioLayout.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(audioLayout.audioPath, audioLayout.audioSuccessListener, audioLayout.audioErrorListener);
                    break;
                }
                break;
            case 3:
                QuestionLayout replayLayout = this.host;
                // Same check and same playback call as case 2, reached through its own index.
                if (!replayLayout.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(replayLayout.audioPath, replayLayout.audioSuccessListener, replayLayout.audioErrorListener);
                    break;
                }
                break;
            default:
                QuestionLayout answerLayout = this.host;
                Content content = answerLayout.content;
                ArrayList selectedAnswers = answerLayout.selectedAnswers;
                // Nothing is graded or reported while no word has been picked, so an empty
                // selection leaves the colours and the activity untouched.
                if (selectedAnswers != null && !selectedAnswers.isEmpty()) {
                    List<String> corectAnswer = content.getCorectAnswer();
                    String explain = null;
                    List<String> correctWords;
                    boolean isCorrect = false;
                    if (corectAnswer != null && !content.getCorectAnswer().isEmpty()) {
                        correctWords = content.getCorectAnswer();
                        if (correctWords == null) {
                            correctWords = new ArrayList<>();
                        }
                        // A length mismatch leaves isCorrect false without comparing any word.
                        if (correctWords.size() == answerLayout.selectedAnswers.size()) {
                            isCorrect = true;
                            for (int i = 0; i < correctWords.size(); i++) {
                                // Both sides drop ASCII full stops and the ideographic full stop,
                                // then compare ignoring case, so a picked "Taberu。" matches an
                                // expected "taberu".
                                String word = ((WordItemView) answerLayout.selectedAnswers.get(i)).getWord().replace(".", "").replace("\u3002", "").trim();
                                String expected = correctWords.get(i).replace(".", "").replace("\u3002", "").trim();
                                if (!word.toLowerCase().trim().equals(expected.toLowerCase().trim())) {
                                    isCorrect = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        // A null correctWords tells the alternative block below to adopt the
                        // collected alternative as the reference for colouring.
                        correctWords = null;
                    }
                    // Try the alternative answers; the first non-empty one stands in for a missing main key
                    if (!isCorrect && content.getCorectAnswerList() != null && !content.getCorectAnswerList().isEmpty()) {
                        // Without a main key, correctWords becomes the first non-empty alternative
                        // list, and the colouring below compares against that. A correct main
                        // answer skips this block.
                        ArrayList<String> collectedAnswers = new ArrayList<>();
                        if (correctWords == null) {
                            correctWords = collectedAnswers;
                        }
                        // A null entry counts as an empty list, which cannot match here because at
                        // least one word is picked.
                        for (List<String> answerList : content.getCorectAnswerList()) {
                            if (answerList == null) {
                                answerList = new ArrayList<>();
                            }
                            if (answerList.size() == answerLayout.selectedAnswers.size()) {
                                isCorrect = true;
                                for (int i = 0; i < answerList.size(); i++) {
                                    String word = ((WordItemView) answerLayout.selectedAnswers.get(i)).getWord().replace(".", "").replace("\u3002", "").trim();
                                    String expected = answerList.get(i).replace(".", "").replace("\u3002", "").trim();
                                    if (!word.toLowerCase().trim().equals(expected.toLowerCase().trim())) {
                                        isCorrect = false;
                                        break;
                                    }
                                }
                            }
                            // This runs before the break, so when the first non-empty alternative
                            // is also the match it still becomes the collected reference.
                            if (collectedAnswers.isEmpty()) {
                                collectedAnswers.addAll(answerList);
                            }
                            if (isCorrect) {
                                break;
                            }
                        }
                    }
                    // On a wrong answer, each position is coloured by comparing it with the
                    // reference: equal words get selected_color and the rest get the other colour.
                    // The second loop gives that other colour to picks beyond the reference
                    // length. Example: reference [a, b] and picks [a, c, d] colour a as matched,
                    // and c and d as not.
                    if (!isCorrect && correctWords != null && !correctWords.isEmpty() && answerLayout.selectedAnswers != null) {
                        for (int i = 0; i < correctWords.size() && i < answerLayout.selectedAnswers.size(); i++) {
                            String word = ((WordItemView) answerLayout.selectedAnswers.get(i)).getWord().replace(".", "").replace("\u3002", "").trim();
                            String expected = correctWords.get(i).replace(".", "").replace("\u3002", "").trim();
                            // equalsIgnoreCase here gives the same result as the lower-cased
                            // comparison used for grading.
                            if (word.trim().equalsIgnoreCase(expected.trim())) {
                                ((WordItemView) answerLayout.selectedAnswers.get(i)).setTextColor(ColorCompat.getColor(answerLayout.getContext(), R.color.selected_color));
                            } else {
                                ((WordItemView) answerLayout.selectedAnswers.get(i)).setTextColor(ColorCompat.getColor(answerLayout.getContext(), 2131099766));
                            }
                        }
                        if (correctWords.size() < answerLayout.selectedAnswers.size()) {
                            for (int i = correctWords.size(); i < answerLayout.selectedAnswers.size(); i++) {
                                ((WordItemView) answerLayout.selectedAnswers.get(i)).setTextColor(ColorCompat.getColor(answerLayout.getContext(), 2131099766));
                            }
                        }
                    } else if (isCorrect && !correctWords.isEmpty() && answerLayout.selectedAnswers != null) {
                        for (int i = 0; i < answerLayout.selectedAnswers.size(); i++) {
                            ((WordItemView) answerLayout.selectedAnswers.get(i)).setTextColor(ColorCompat.getColor(answerLayout.getContext(), R.color.selected_color));
                        }
                    }
                    // Null question texts become empty strings so the trim calls in the report
                    // cannot fail; the romaji text also loses its <p> and </p> tags.
                    String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion() : "";
                    String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
                    String romajiQuestion = content.getRomajiQuestion() != null
                            ? content.getRomajiQuestion().replace("<p>", "").replace("</p>", "") : "";
                    if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                        String explainText = content.getExplain();
                        if (explainText != null && !explainText.isEmpty()) {
                            // Only the first {{...}} block, delimiters included, is located, but
                            // replace removes every identical copy of it; a later block with other
                            // content stays. Example: "a{{x}}b" becomes "ab".
                            if (explainText.contains("{{") && explainText.indexOf("}}", explainText.indexOf("{{")) >= 0) {
                                explainText = explainText.replace(explainText.substring(explainText.indexOf("{{"), explainText.indexOf("}}", explainText.indexOf("{{")) + 2), "");
                            }
                            // The first [[...]] block is cut the same way from the text that
                            // remains.
                            if (explainText.contains("[[") && explainText.indexOf("]]", explainText.indexOf("[[")) >= 0) {
                                explainText = explainText.replace(explainText.substring(explainText.indexOf("[["), explainText.indexOf("]]", explainText.indexOf("[[")) + 2), "");
                            }
                            // Last, the first ((...)) block is cut; when there is none, the text
                            // is used as it stands.
                            explain = explainText.contains("((") && explainText.indexOf("))", explainText.indexOf("((")) >= 0
                                    ? explainText.replace(explainText.substring(explainText.indexOf("(("), explainText.indexOf("))", explainText.indexOf("((")) + 2), "") : explainText;
                        }
                    } else if (correctWords != null) {
                        StringBuilder sb = new StringBuilder();
                        Iterator<String> it = correctWords.iterator();
                        while (it.hasNext()) {
                            sb.append(it.next().trim());
                            sb.append(" ");
                        }
                        explain = sb.toString();
                    }
                    // Collects the id of each picked word in pick order; the list goes through
                    // MiscUtilsKt.toJson as the last report argument. The activity must implement
                    // ChatEventListener or the cast in the report throws.
                    ArrayList<Integer> itemIds = new ArrayList<>();
                    Iterator it2 = answerLayout.selectedAnswers.iterator();
                    while (it2.hasNext()) {
                        itemIds.add(Integer.valueOf(((WordItemView) it2.next()).getIdItem()));
                    }
                    ((ChatEventListener) answerLayout.activity).onMessageReceived(isCorrect, textQuestion.trim(), kanaQuestion.trim(), romajiQuestion, explain, answerLayout.audioPath, false, content.getCountQuestion(), MiscUtilsKt.toJson(itemIds));
                }
                break;
        }
    }
}
