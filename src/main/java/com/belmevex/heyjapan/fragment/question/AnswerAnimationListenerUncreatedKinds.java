package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.animation.Animation;

import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import app.ui.binding.ScreenLayoutBinding;
import app.furigana.WordItemView;
import app.util2.MiscUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Moved from AnswerAnimationListener kinds 3, 5 and 6: 3 and 6 checked the sentence built from the
 * picked word tiles against the correct answers (three attempts, then the answer is shown), 5 sent the
 * bot's answer for the selected option. Nothing in the tree creates AnswerAnimationListener with 3, 5
 * or 6. The lines are as they stood there (with the two locals only these kinds read).
 */
public final class AnswerAnimationListenerUncreatedKinds implements Animation.AnimationListener {
    public final ConversationQuestionView host;
    public final int step;

    public AnswerAnimationListenerUncreatedKinds(ConversationQuestionView host, int step) {
        this.host = host;
        this.step = step;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        String folderPath = host.folderPath;
        ConversationActivity conversationActivity = host.activity;
        ScreenLayoutBinding binding = host.views;

        switch (step) {
            case 3: {
                // Past the last content there is nothing to check.
                if (host.questionIndex >= host.contents.size()) {
                    break;
                }

                Content paragraph2 = host.contents.get(host.questionIndex);
                StringBuilder sb1 = new StringBuilder();
                // Picked words are trimmed and joined with no separator, so spacing inside tiles
                // never affects the match; e.g. tiles "a " and "b" give "ab".
                for (View vo : host.answerViews) {
                    sb1.append(((WordItemView) vo).getWord().trim());
                }

                List<List<String>> answerLists = paragraph2.getCorectAnswerList();
                // Each correct list is joined the same way and compared whole; the first list that
                // matches counts, so any listed variant is accepted.
                for (List<String> optText3 : answerLists) {

                    StringBuilder sb2 = new StringBuilder();
                    for (String v : optText3) {
                        sb2.append(v);
                    }
                    if (!sb2.toString().equals(sb1.toString())) continue;


                    // A correct answer restores the full 3 attempts for the next question.
                    host.attemptsLeft = 3;
                    ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.GONE);
                    host.answerViews.clear();

                    // Type 8 does not call advanceTo here; it sends a bot message with a random
                    // answerSounds entry and sets isNextQues instead.
                    if (host.questionType == 8) {
                        host.messageCallback.isNextQues = true;

                        host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                                host.questionType,
                                host.botUser,
                                host.answerSounds[new Random().nextInt(host.answerSounds.length)],
                                Calendar.getInstance().getTime(), host.questionIndex), true);
                        return;
                    }
                    host.advanceTo(host.questionIndex);
                    return;
                }

                // attemptsLeft drops before the test, so starting from 3 the third wrong check
                // reaches 0 and reveals the answer; the first two only ask for a retry.
                if (--host.attemptsLeft == 0) {
                    // Out of attempts: reveal the first correct answer
                    host.attemptsLeft = 3;
                    ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.GONE);
                    host.answerViews.clear();
                    // Uses the first correct list; answerLists has to hold at least one list at
                    // this point.
                    List<String> firstAnswer = answerLists.get(0);
                    ArrayList<Integer> usedIds = new ArrayList<>();
                    StringBuilder answerText = new StringBuilder();
                    for (String part : firstAnswer) {
                        answerText.append(part);
                        // For each part, every not-yet-used button whose trimmed word equals it is
                        // added, so two buttons with the same word both join when one part
                        // matches; usedIds keeps a button from being added twice.
                        for (WordItemView button : host.answerButtons) {
                            if (button.getWord().trim().equals(part) && !usedIds.contains(button.getIdItem())) {
                                usedIds.add(Integer.valueOf(button.getIdItem()));
                                host.answerViews.add(button);
                            }
                        }
                    }
                    host.showAnswerText(answerText.toString(), false);
                    host.advanceTo(host.questionIndex);
                    return;
                }

                // A wrong answer with attempts left drops the picked words and shows every button
                // again, clickable, so the sentence can be rebuilt.
                host.wordPicked = true;
                host.answerViews.clear();
                host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                        host.questionType,
                        host.botUser,
                        host.retryMessages[new Random().nextInt(host.retryMessages.length)],
                        Calendar.getInstance().getTime(), host.questionIndex), false);
                for (WordItemView button : host.answerButtons) {
                    button.setHiddenButton(false);
                    button.setClick(true);
                }
                break;
            }
            case 5: {
                ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
                if (host.questionIndex >= host.contents.size()) {
                    break;
                }

                Content content = host.contents.get(host.questionIndex);
                ArrayList<String> answer = (ArrayList<String>) content.getAnswer();
                ArrayList<String> kanaAnswer = (ArrayList<String>) content.getKanaAnswer();
                ArrayList<String> romanjiAnswer = (ArrayList<String>) content.getRomanjiAnswer();
                ArrayList<String> meanAnswer = (ArrayList<String>) content.getMean_answer();
                ArrayList<String> answer1 = (ArrayList<String>) content.getAnswer();

                int answerIndex = 0;
                // selectedAnswerIndex only matters when there are several answers; a single answer
                // always uses index 0. With several answers and the reset value -1, the range
                // check below fails and an empty bot message is sent instead.
                if (answer.size() != 1 && host.selectedAnswerIndex < answer.size()) {
                    answerIndex = host.selectedAnswerIndex;
                }

                if (answerIndex < answer.size() && answerIndex >= 0) {
                    String text = answer.get(answerIndex);
                    // Kana, romaji and meaning fall back to "" when their list is null or shorter
                    // than the answer list.
                    String kana = kanaAnswer != null && !kanaAnswer.isEmpty() && answerIndex < kanaAnswer.size()
                            ? kanaAnswer.get(answerIndex) : "";
                    String romaji = romanjiAnswer != null && !romanjiAnswer.isEmpty() && answerIndex < romanjiAnswer.size()
                            ? romanjiAnswer.get(answerIndex) : "";
                    String meaning = meanAnswer != null && !meanAnswer.isEmpty() && answerIndex < meanAnswer.size()
                            ? meanAnswer.get(answerIndex) : "";

                    // Fill in the current hour in Japan
                    if (text.contains("<hour_jp>")) {
                        // Uses the 24-hour clock in Asia/Tokyo time whatever the device zone, with
                        // no padding; e.g. 21:05 there gives "21". Kana, romaji and meaning are
                        // only filled when the main text has the placeholder.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                        text = text.replace("<hour_jp>", hour);
                        if (kana.contains("<hour_jp>")) {
                            kana = kana.replace("<hour_jp>", hour);
                        }
                        if (romaji.contains("<hour_jp>")) {
                            romaji = romaji.replace("<hour_jp>", hour);
                        }
                        if (meaning.contains("<hour_jp>")) {
                            meaning = meaning.replace("<hour_jp>", hour);
                        }
                    }

                    // Audio is looked up by the answer text before the hour is filled in, and is
                    // "" when none exists.
                    String correctAnswer = answer1 != null && answerIndex < answer1.size() ? answer1.get(answerIndex) : "";
                    String audio = HeyJapanHelper.hasAnswerAudio(folderPath, host.lessonId, conversationActivity, correctAnswer)
                            ? HeyJapanHelper.getAnswerAudio(folderPath, host.lessonId, conversationActivity, correctAnswer) : "";
                    host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                            host.questionType, text, kana, romaji, meaning,
                            Calendar.getInstance().getTime(), host.botUser, host.questionIndex, answerIndex,
                            Message.TypeMessage.ANSWERS, audio), true);
                } else {
                    host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                            host.questionType, host.botUser, "",
                            Calendar.getInstance().getTime(), host.questionIndex), true);
                }
                // Clears the choice so a later step 5 with no new selection falls back as above.
                host.selectedAnswerIndex = -1;
                break;
            }
            case 6: {
                if (host.questionIndex >= host.contents.size()) {
                    break;
                }

                Content paragraph2 = host.contents.get(host.questionIndex);
                StringBuilder sb1 = new StringBuilder();
                for (View vo : host.answerViews) {
                    sb1.append(((WordItemView) vo).getWord().trim());
                }

                List<List<String>> answerLists = paragraph2.getCorectAnswerList();
                for (List<String> optText3 : answerLists) {

                    StringBuilder sb2 = new StringBuilder();
                    for (String v : optText3) {
                        sb2.append(v);
                    }
                    // Unlike step 3, both joined strings are trimmed again before they are
                    // compared.
                    if (!sb2.toString().trim().equals(sb1.toString().trim())) continue;


                    host.attemptsLeft = 3;
                    ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.GONE);
                    host.answerViews.clear();

                    ArrayList<String> answer = (ArrayList<String>) paragraph2.getAnswer();
                    ArrayList<String> kanaAnswer = (ArrayList<String>) paragraph2.getKanaAnswer();
                    ArrayList<String> romanjiAnswer = (ArrayList<String>) paragraph2.getRomanjiAnswer();
                    ArrayList<String> meanAnswer = (ArrayList<String>) paragraph2.getMean_answer();
                    ArrayList<String> answer1 = (ArrayList<String>) paragraph2.getAnswer();
                    // A correct answer here always shows the first answer with its first kana,
                    // romaji and meaning, whatever was selected.
                    if (host.selectedAnswerIndex < answer.size()) {
                        String text = answer.get(0);
                        String kana = kanaAnswer != null && !kanaAnswer.isEmpty() ? kanaAnswer.get(0) : "";
                        String romaji = romanjiAnswer != null && !romanjiAnswer.isEmpty() ? romanjiAnswer.get(0) : "";
                        String meaning = meanAnswer != null && !meanAnswer.isEmpty() ? meanAnswer.get(0) : "";
                        String correctAnswer = answer1 != null && !answer1.isEmpty() ? answer1.get(0) : "";
                        String audio = HeyJapanHelper.hasAnswerAudio(folderPath, host.lessonId, conversationActivity, correctAnswer)
                                ? HeyJapanHelper.getAnswerAudio(folderPath, host.lessonId, conversationActivity, correctAnswer) : "";
                        host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                                host.questionType, text, kana, romaji, meaning,
                                Calendar.getInstance().getTime(), host.botUser, host.questionIndex, 0,
                                Message.TypeMessage.ANSWERS, audio), true);
                        return;
                    }
                    // Otherwise an empty bot message is sent.
                    host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                            host.questionType, host.botUser, "",
                            Calendar.getInstance().getTime(), host.questionIndex), true);
                    return;
                }

                // Same three-attempt rule as step 3.
                if (--host.attemptsLeft == 0) {
                    // Out of attempts: reveal the first correct answer
                    host.attemptsLeft = 3;
                    ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.GONE);
                    host.answerViews.clear();
                    List<String> firstAnswer = answerLists.get(0);
                    ArrayList<Integer> usedIds = new ArrayList<>();
                    StringBuilder answerText = new StringBuilder();
                    for (String part : firstAnswer) {
                        answerText.append(part);
                        for (WordItemView button : host.answerButtons) {
                            if (button.getWord().trim().equals(part) && !usedIds.contains(button.getIdItem())) {
                                usedIds.add(Integer.valueOf(button.getIdItem()));
                                host.answerViews.add(button);
                            }
                        }
                    }
                    host.showAnswerText(answerText.toString(), false);
                    host.advanceTo(host.questionIndex);
                    return;
                }

                // As in step 3, a wrong answer with attempts left resets the buttons and sends a
                // random retry message.
                host.wordPicked = true;
                host.answerViews.clear();
                host.sendMessage(new Message(MiscUtils.appendTimestamp("id", new StringBuilder()),
                        host.questionType,
                        host.botUser,
                        host.retryMessages[new Random().nextInt(host.retryMessages.length)],
                        Calendar.getInstance().getTime(), host.questionIndex), false);
                for (WordItemView button : host.answerButtons) {
                    button.setHiddenButton(false);
                    button.setClick(true);
                }
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
