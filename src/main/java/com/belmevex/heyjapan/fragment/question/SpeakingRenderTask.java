/*
 * Runs one UI step on a ConversationQuestionView, with the int given at construction choosing the
 * step. Type 0 builds the answer choices for the current question: one SentenceView per answer,
 * each given its kana, romaji, meaning and audio path paired by index. It lays them out in the
 * flow container, fades them in and then calls updateAnswerStates. Type 3 sets up the speaking
 * controls, resets attemptsLeft to 3 and wires the back, action, left-panel and primary buttons to
 * SpeakingActionHandler types 1, 2, 3 and 5. The other types delegate to fragment methods.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.ui.binding.ScreenLayoutBinding;
import app.furigana.SentenceView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public final class SpeakingRenderTask implements Runnable {

    public final int type;
    
    public final ConversationQuestionView fragment;

    public SpeakingRenderTask(ConversationQuestionView fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ScreenLayoutBinding binding = fragment.views;
                ConversationActivity activity = fragment.activity;
                // Returns without building anything if the activity is gone or questionIndex is
                // past the end of contents.
                if (activity == null || fragment.questionIndex >= fragment.contents.size()) {
                    return;
                }
                Content content = fragment.contents.get(fragment.questionIndex);
                // These raw casts need the content lists to be ArrayLists; any other List type
                // throws ClassCastException.
                ArrayList<String> answers = (ArrayList) content.getAnswer();
                ArrayList<String> kanaAnswers = (ArrayList) content.getKanaAnswer();
                ArrayList<String> romanjiAnswers = (ArrayList) content.getRomanjiAnswer();
                ArrayList<String> meanAnswers = (ArrayList) content.getMean_answer();
                List<String> audioFiles = content.getAudioAnswer();
                ArrayList<String> ka = new ArrayList<>();
                ArrayList<String> ra = new ArrayList<>();
                ArrayList<String> aa = new ArrayList<>();
                // With no answers, nothing is built and the previous layout stays.
                if (answers != null) {
                    // One SentenceView slot per answer, filled in the loop below.
                    fragment.questionButtons = new SentenceView[answers.size()];
                    TextView hint = binding.subtitleText;
                    FlowLayout flow = (FlowLayout) binding.listContainer;
                    hint.setText(HeyJapanHelper.getConversationHint(fragment.questionType, activity));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    flow.removeAllViews();
                    // Kana and romaji are gathered only when both lists are non-empty; otherwise
                    // ka and ra stay empty and every choice gets "" for both.
                    if (kanaAnswers != null && !kanaAnswers.isEmpty() && romanjiAnswers != null && !romanjiAnswers.isEmpty()) {
                        int answerCount = answers.size();
                        int romCount = romanjiAnswers.size();
                        int kanaCount = kanaAnswers.size();
                        int kanaPtr = 0;
                        for (int i = 0; i < answerCount; i++) {
                            String kanji = answers.get(i);
                            // When there are as many kana as answers they pair by index; otherwise
                            // kana are consumed in order, skipping answers that isKana accepts,
                            // and "" is used once kana run out. Example: three answers with two
                            // kana, the second answer being kana: first gets kana 0, second gets
                            // "", third gets kana 1.
                            String kana = kanaCount == answerCount
                                    ? kanaAnswers.get(i)
                                    : (DelegateHolder.getInstance().isKana(kanji) || kanaCount <= kanaPtr)
                                            ? ""
                                            : kanaAnswers.get(kanaPtr++);
                            PracticeHelpers.addReplaced(kana, "　", "", ka);
                            // Romaji pairs by index with full-width spaces removed and trimmed;
                            // answers beyond the romaji list get "".
                            String romaji = romCount > i ? romanjiAnswers.get(i).replace("　", "").trim() : "";
                            ra.add(romaji);
                        }
                    }
                    // Audio paths are resolved for each trimmed file name in list order, so they
                    // pair with answers by position.
                    if (audioFiles != null && !audioFiles.isEmpty()) {
                        for (String f : audioFiles) {
                            aa.add(HeyJapanHelper.getLessonAudioPath(fragment.lessonId, fragment.levelCode,
                                    fragment.getContext(), f.trim()));
                        }
                    }
                    for (int idx = 0; idx < answers.size(); idx++) {
                        String ans = answers.get(idx);
                        String ans1 = !ka.isEmpty() ? ka.get(idx) : "";
                        String ans2 = !ra.isEmpty() ? ra.get(idx) : "";
                        // Meanings pair by index, with "" past the end of the list or when it is
                        // null or empty.
                        String ans3 = meanAnswers != null && !meanAnswers.isEmpty() && idx < meanAnswers.size() ? meanAnswers.get(idx) : "";
                        // Answers with no matching audio entry get "".
                        String ans4 = idx < aa.size() ? aa.get(idx) : "";
                        fragment.questionButtons[idx] = new SentenceView(fragment.activity, ans, ans1, ans2, ans3, ans4, Message.TypeMessage.QUESTIONS,
                                fragment.questionIndex, idx, fragment.questionCallback, fragment.answerSelectCallback);
                        flow.addView(fragment.questionButtons[idx]);
                    }
                    flow.setVisibility(View.VISIBLE);
                    flow.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.ite_fade_in));
                    fragment.updateAnswerStates();
                }
                break;
            case 1:
                ConversationQuestionView.moveToNextQuestion(fragment);
                break;
            case 2:
                fragment.scheduleAutoQuestion();
                break;
            case 3:
                binding = fragment.views;
                binding.footerView.setVisibility(View.GONE);
                binding.secondaryView.setVisibility(View.VISIBLE);
                // Every setup of the speaking controls grants three fresh attempts.
                fragment.attemptsLeft = 3;
                ((ImageButton) binding.backButton).applyStyle(
                        new SpeakingActionHandler(fragment, 1));
                binding.actionButton.setClickAction(
                        new SpeakingActionHandler(fragment, 2));
                binding.gifView.setImageResource(R.drawable.ic_mic_off);
                binding.leftPanel.applyStyle(
                        new SpeakingActionHandler(fragment, 3));
                binding.primaryButton.applyStyle(
                        new SpeakingActionHandler(fragment, 5));
                break;
            case 4:
                fragment.cycleRepeatIcon();
                break;
            default:
                ConversationQuestionView.showInputAndNext(fragment);
                break;
        }
    }
}
