/*
 * Runs one sentence-building question: the question text is hidden behind underscores and laid out
 * as tappable word items, the answer words are shown in shuffled order, the user taps them into an
 * answer row, and the check button compares that row with the stored correct answer. onViewCreated
 * parses the JSON arguments into a Content and hands it to setupUI. setupUI splits the question,
 * its kana and its romaji into matching pieces, builds the choice items and the audio, and then
 * lays out the question through initKuromojiText. initKuromojiText uses ruby markup when there is
 * no tagger, or the Sen tokenizer plus initTextView to pair each token with its part of the
 * reading and its romaji. The choice and answer callbacks share chooseList and answerFlowList,
 * whose positions are the answer indexes.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Fragment for a single merge question, created through newInstance so that the content JSON, the
 * lesson id and the callbacks are all in place before the view is built.
 */
public class AnswerMergeQuestionFragment extends BaseFragment {
    /**
     * Milliseconds setupUI waits before showing and fading in the check button.
     */
    private static final int DELAY = 400;
    /**
     * Press scale passed to AnimationHelper.ScaleAnimation for the check button before the answer
     * is evaluated.
     */
    private static final float SCALE_VALUE = 0.96f;
    /**
     * Set in onAttach only when the host is QuestionsActivity or TestOutActivity, and cleared in
     * onDetach; when it is null, checking, text resizing and crash reporting do nothing.
     */
    private Activity activity;

    @BindView(R.id.card_queston)
    CardView card_queston;
    /**
     * Holds the question word items built by initKuromojiText and initTextView.
     */
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    /**
     * Holds the shuffled pool of answer words; its row count drives lineCallback.
     */
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    /**
     * Holds the words the user picked, in the order they were tapped.
     */
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    /**
     * Receives one gray divider view per row reported by the choice layout.
     */
    @BindView(R.id.layout_line)
    LinearLayout layout_line;
    /**
     * Shows one underscore per visible question character followed by " ?".
     */
    @BindView(R.id.tv_ques)
    TextView tv_ques;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    /**
     * The three speaker frames are cycled by replaceImageSpeaker while audio plays; ic_speaker is
     * also the idle image.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    /**
     * Color of the divider views built in lineCallback.
     */
    @BindColor(R.color.colorGray_4)
    int colorGray;

    /**
     * Indexed by answer position, which is also each item's idItem; slots stay null for empty
     * answer strings, so every lookup checks for null.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * The user's answer in tap order; the check compares it position by position with the correct
     * answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    private String audio_url;
    private String id;
    /**
     * Text size offset applied to answer items created after setup; loaded from preferences in
     * setupUI and updated by initSizeText.
     */
    private int do_lech;
    /**
     * -1 means no audio is playing; any other value is the frame counter for the speaker
     * animation.
     */
    private int countPlayAudio = -1;
    private Content content;
    /**
     * Question pieces produced in setupUI; each piece is either plain text or a whole <p>...</p>
     * block.
     */
    private List<String> quesList = new ArrayList<>();
    /**
     * Holds the kana pieces of the question until setupUI reassigns it to the kana answer list.
     */
    private List<String> kanaList = new ArrayList<>();
    /**
     * Holds the romaji pieces of the question until setupUI reassigns it to the trimmed romaji of
     * each answer.
     */
    private List<String> roList = new ArrayList<>();
    /**
     * Question word items currently shown; null until setupUI runs, which initKuromojiText uses as
     * its signal that setup has not happened yet.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private WanaKanaJava wanaKanaJava;

    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private VoidCallback kuromojiCallback;
    /**
     * Becomes true once the tokenizer branch of initKuromojiText has run, so later tokenizer calls
     * return at once; setupUI resets it.
     */
    private boolean isKuromoji = false;

    /**
     * Handles taps on the question card, the speaker and the check button.
     */
    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                // The card and the speaker both replay the question audio that setupUI resolved;
                // nothing plays when no audio was given.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // Checking needs at least one picked word and an attached host; the result is
                // worked out only after the press animation ends.
                if (answerFlowList != null && !answerFlowList.isEmpty() && activity != null) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        Animation disappear = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        disappear.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                btn_check.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The fade-out listener leaves the check button invisible once the check
                        // has run.
                        btn_check.setAnimation(disappear);
                        // The answer counts as correct only when both lists have the same length
                        // and every pair matches once "." and "。" are removed, the ends trimmed
                        // and the case lowered.
                        List<String> corectAnswer = content.getCorectAnswer();
                        if (corectAnswer == null) corectAnswer = new ArrayList<>();
                        boolean isCorrect;
                        if (corectAnswer.size() == answerFlowList.size()) {
                            isCorrect = true;
                            for (int i = 0, len = corectAnswer.size(); i < len; i++) {
                                // For example a picked "Watashi." and a stored "watashi" both
                                // become "watashi" and count as equal.
                                String datA = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                                String corectA = corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                                if (!datA.equals(corectA)) {
                                    isCorrect = false;
                                    break;
                                }
                            }
                        } else {
                            isCorrect = false;
                        }

                        // The explanation can carry three marked parts: the first {{...}} becomes
                        // the grammar text, the first [[...]] the grammar explanation and the
                        // first ((...)) the question explanation. Each marked part is removed from
                        // the explanation and the remainder is passed on. For example
                        // "{{A}}[[B]]rest" gives "A", "B", "" and "rest".
                        String grammarText = "";
                        String explainGrammarText = "";
                        String explainQuesText = "";
                        String explain = content.getExplain();
                        if (explain != null && !explain.isEmpty()) {
                            if (explain.contains("{{") && explain.contains("}}")) {
                                int sI = explain.indexOf("{{");
                                int eI = explain.indexOf("}}") + 2;
                                String grammar = explain.substring(sI, eI);
                                grammarText = grammar.replace("{{", "").replace("}}", "");
                                // replace removes every copy of the marked substring, not only the
                                // first one.
                                explain = explain.replace(grammar, "");
                            }
                            if (explain.contains("[[") && explain.contains("]]")) {
                                int sI = explain.indexOf("[[");
                                int eI = explain.indexOf("]]") + 2;
                                String grammar = explain.substring(sI, eI);
                                explainGrammarText = grammar.replace("[[", "").replace("]]", "");
                                explain = explain.replace(grammar, "");
                            }
                            if (explain.contains("((") && explain.contains("))")) {
                                int sI = explain.indexOf("((");
                                int eI = explain.indexOf("))") + 2;
                                String grammar = explain.substring(sI, eI);
                                explainQuesText = grammar.replace("((", "").replace("))", "");
                                explain = explain.replace(grammar, "");
                            }
                        } else {
                            // A null explanation is passed on as an empty string.
                            explain = "";
                        }

                        // The question count from the content goes to the host together with the
                        // result and the explanation parts.
                        if (checkListener != null)
                            checkListener.execute(isCorrect, grammarText, explainGrammarText, explainQuesText, explain, "", true, content.getCountQuestion());
                    }, SCALE_VALUE);
                }
                break;
        }
    }

    /**
     * Tap on a pool word: the pool item is hidden, and a copy with the same idItem, wired to
     * removeAnswerListener, is added to the end of the answer row. Its own audio is then played.
     */
    private final ImageCallback chooseListener = (int idItem, String audio) -> {
        if (chooseList[idItem] != null) {
            ItemFlowTextView i = chooseList[idItem];
            i.hideView(true);
            ItemFlowTextView addItem = new ItemFlowTextView(getContext(), i.getWord(), i.getKana(), i.getRomaji()
                    , idItem, this.removeAnswerListener, true, false, audio
                    , preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo()
                    , preferenceHelper.getThemeValue());
            // Items created after setup miss the earlier initSizeText pass, so the stored offset
            // is applied to each new item here.
            addItem.updateTextSize(0, do_lech);
            answerFlowList.add(addItem);
            fl_answer.addView(addItem);
            // Turns the check button green now that the row holds a word.
            checkChoose();
            if (audio != null && !audio.isEmpty()) {
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };

    /**
     * Called by the choice FlowLayout with its row count and a top margin; it rebuilds the
     * dividers so there is one per row. For example line = 3 gives three views, each 1 dp high. A
     * count of 0 leaves the existing dividers untouched.
     */
    private final FlowCallback lineCallback = (int line, int marginTop) -> {
        if (line > 0) {
            if (getContext() == null) return;
            int height = (int) GlobalHelper.convertDpToPixel(1, getContext());
            int spaceVer = (int) GlobalHelper.convertDpToPixel(5, getContext());
            int spaceHor = (int) GlobalHelper.convertDpToPixel(8, getContext());
            layout_line.removeAllViews();
            for (int idx = 0; idx < line; idx++) {
                View line_item = new View(getContext());
                // The extra 5 dp gap is added only when Japanese, hiragana and romaji are all
                // shown, since those items are taller.
                int margin = preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() && preferenceHelper.isShowRo() ? spaceVer : 0;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                params.setMargins(spaceHor, margin + marginTop, spaceHor, 0);
                line_item.setLayoutParams(params);
                line_item.setBackgroundColor(colorGray);
                layout_line.addView(line_item);
            }
        }
    };

    /**
     * Green when at least one word has been picked, gray otherwise.
     */
    private void checkChoose() {
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Reads the signed-in user's id from the stored profile JSON; returns -1 when signed out, when
     * the JSON cannot be parsed, or when the profile has no user.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                Gson gson = new Gson();
                UserProfile userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null) {
                    return userProfile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Tap on a picked word: the matching pool item is shown again and the picked copy is removed
     * from the layout and the list.
     */
    private final ImageCallback removeAnswerListener = (int idItem, String audio) -> {
        if (chooseList[idItem] != null) {
            chooseList[idItem].hideView(false);
            for (ItemFlowTextView i : answerFlowList) {
                if (i.getIdItem() == idItem) {
                    fl_answer.removeView(i);
                    // The loop stops right after removing from the list it iterates, so the
                    // for-each does not go on over the changed list.
                    answerFlowList.remove(i);
                    checkChoose();
                    break;
                }
            }
        }
    };

    /**
     * Tap on a question word: the first grammar entry whose trimmed value equals the word, its
     * kana or its romaji is sent to grammarCallback. A match on the word is shown in furigana form
     * when kana exists; a match on kana or romaji passes the stored value.
     */
    private final GrammarCallback wordClickCallback = (String word, String kanaJapanese, String romaji) -> {
        if (grammarCallback == null) return;
        List<LessonJSONObject.Grammar> gList = content.getGrammar();
        if (gList != null && !gList.isEmpty()) {
            for (LessonJSONObject.Grammar grammar : gList) {
                if (grammar.getValue().trim().equals(word)) {
                    word = !kanaJapanese.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kanaJapanese.trim()) : word;
                    grammarCallback.execute(word, grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(kanaJapanese)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(romaji)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Only the content JSON and the id go into the arguments; the callbacks are held only in
     * fields of this instance.
     */
    public static AnswerMergeQuestionFragment newInstance(String content, CheckCallback checkCallback, GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        AnswerMergeQuestionFragment fragment = new AnswerMergeQuestionFragment();
        fragment.setArguments(args);
        fragment.setListener(checkCallback, grammarCallback, kuromojiCallback);
        return fragment;
    }

    private void setListener(CheckCallback checkCallback, GrammarCallback grammarCallback, VoidCallback kuromojiCallback) {
        checkListener = checkCallback;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Builds the whole question from the parsed content. Order matters here: the question pieces
     * must be split before the layout call at the kuromoji step, and the choice lists come after
     * it.
     */
    private void setupUI(Content mContent) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        // The check button starts hidden and gray; the delayed task below shows it.
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            // Skips the fade-in when the fragment has been detached during the delay.
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, DELAY);

        // The question audio starts playing as soon as the question is set up.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, mContent.getAudioQuestion());
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);
        String ques = mContent.getTextQuestion() != null ? mContent.getTextQuestion().trim() : "";
        String quesKana = mContent.getKanaQuestion() != null ? mContent.getKanaQuestion().trim() : "";
        String quesRomanji = mContent.getRomajiQuestion() != null ? mContent.getRomajiQuestion().trim() : "";
        // If any of the three versions holds "。", the mark is appended to the versions that lack
        // it, so all three end with the same mark.
        if (ques.contains("。") || quesKana.contains("。") || quesRomanji.contains("。")) {
            if (!ques.contains("。")) ques = ques + "。";
            if (!quesKana.contains("。")) quesKana = quesKana + "。";
            if (!quesRomanji.contains("。")) quesRomanji = quesRomanji + "。";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();
        isKuromoji = false;
        // Tags are stripped before counting, so "<p>猫</p>です" gives 3 characters and the
        // placeholder "___ ?".
        int queLen = ques.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder queTextBuilder = new StringBuilder();
        for (int i = 0; i < queLen; i++) {
            queTextBuilder.append("_");
        }
        tv_ques.setText(queTextBuilder.toString() + " ?");

        // Splits the question into pieces: text before a <p> becomes its own piece and each
        // <p>...</p> block is kept whole with its tags. For example "AB<p>C</p>D" gives ["AB",
        // "<p>C</p>", "D"]. The kana and romaji are split the same way below, so index i refers to
        // the same piece in all three lists when they share that structure.
        while (ques.contains("<p>") && ques.contains("</p>")) {
            if (ques.indexOf("<p>") != 0) {
                quesList.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesList.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if (!ques.isEmpty()) quesList.add(ques);

        while (quesKana.contains("<p>") && quesKana.contains("</p>")) {
            if (quesKana.indexOf("<p>") != 0) {
                kanaList.add(quesKana.substring(0, quesKana.indexOf("<p>")));
                quesKana = quesKana.substring(quesKana.indexOf("<p>")).trim();
            }
            kanaList.add(quesKana.substring(0, quesKana.indexOf("</p>") + 4));
            quesKana = quesKana.substring(quesKana.indexOf("</p>") + 4).trim();
        }
        if (!quesKana.isEmpty()) kanaList.add(quesKana);

        while (quesRomanji.contains("<p>") && quesRomanji.contains("</p>")) {
            if (quesRomanji.indexOf("<p>") != 0) {
                roList.add(quesRomanji.substring(0, quesRomanji.indexOf("<p>")));
                quesRomanji = quesRomanji.substring(quesRomanji.indexOf("<p>")).trim();
            }
            roList.add(quesRomanji.substring(0, quesRomanji.indexOf("</p>") + 4));
            quesRomanji = quesRomanji.substring(quesRomanji.indexOf("</p>") + 4).trim();
        }
        if (!quesRomanji.isEmpty()) roList.add(quesRomanji);

        // With a kuromojiCallback the host is asked to provide the tagger step; without one the
        // question is laid out at once by the ruby-based branch.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        List<String> answer = mContent.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int idx_answer = answer.size();
        List<String> romaji_answer = mContent.getRomanjiAnswer();
        if (romaji_answer == null) romaji_answer = new ArrayList<>();
        int idx_roajima_answer = romaji_answer.size();
        // From here kanaList and roList are reused for the answer words, so they no longer hold
        // the question pieces built above.
        kanaList = mContent.getKanaAnswer();
        if (kanaList == null) kanaList = new ArrayList<>();
        int idx_kana_answer = kanaList.size();
        List<String> audio_answer = mContent.getAudioAnswer();
        if (audio_answer == null) audio_answer = new ArrayList<>();
        int idx_audio_answer = audio_answer.size();

        roList = new ArrayList<>();
        List<String> cloneKanaAnswer = new ArrayList<>();
        List<String> audioUrlAnswer = new ArrayList<>();

        int idxRemove = 0;
        // Picks a reading for each answer. When the kana list has one entry per answer, the
        // entries line up by index. Otherwise they are used up in order, only for answers that
        // isKana rejects. For example answers [私, は, 猫] with kana [わたし, ねこ] give わたし, "" and ねこ,
        // assuming isKana accepts は.
        for (int idx = 0; idx < idx_answer; idx++) {
            String japanese = answer.get(idx);
            String kanaStr;
            if (idx_kana_answer == idx_answer) {
                kanaStr = kanaList.get(idx);
            } else if (!wanaKanaJava.isKana(japanese) && idx_kana_answer > idxRemove) {
                kanaStr = kanaList.get(idxRemove);
                idxRemove += 1;
            } else {
                kanaStr = "";
            }
            // Full-width spaces are removed from every reading and romaji entry.
            cloneKanaAnswer.add(kanaStr.replace("　", "").trim());
            // Romaji and audio line up by index; a missing entry becomes "".
            String romaji = idx_roajima_answer > idx ? romaji_answer.get(idx).replace("　", "").trim() : "";
            roList.add(romaji);
            String audioUrl = idx_audio_answer > idx ? GlobalHelper.convertUrlData(getContext(), id, audio_answer.get(idx).trim()) : "";
            audioUrlAnswer.add(audioUrl);
        }

        // Sized to every answer so that idItem equals the answer index, even where an empty answer
        // leaves a null slot.
        chooseList = new ItemFlowTextView[idx_answer];
        answerFlowList = new ArrayList<>();
        fl_choose.setListener(lineCallback);

        List<Integer> idxInt = new ArrayList<>();
        for (int i = 0; i < idx_answer; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), cloneKanaAnswer.get(i)
                        , roList.get(i), i, chooseListener, true, true
                        , audioUrlAnswer.get(i), preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo()
                        , preferenceHelper.getThemeValue());
                idxInt.add(i);
            }
        }
        // Only the display order is shuffled; ids keep their answer index, and the check compares
        // word text.
        Collections.shuffle(idxInt);
        for (Integer idx : idxInt) {
            fl_choose.addView(chooseList[idx]);
        }

        do_lech = preferenceHelper.getDifferenceSizeText();
        // Applies the stored size offset to the items just built; it does nothing when the offset
        // is 0.
        initSizeText(0);
    }

    /**
     * Starts the speaker animation only when it is idle. The counter starts at 1 and the first
     * tick makes it 2, which shows ic_speaker; later ticks show ic_speaker_3, then ic_speaker_2,
     * and so on.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Marks audio as stopped, which ends the animation loop on its next tick, and scrolls to the
     * bottom. The scroll is posted so that it runs after layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            public void run() {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    };

    /**
     * Reschedules itself every 200 ms while audio plays, choosing the frame from the counter
     * modulo 3. Once the counter is -1 it resets to the idle image and stops.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio != -1) {
            countPlayAudio++;
            switch (countPlayAudio % 3) {
                case 0:
                    btn_speaker.setImageDrawable(ic_speaker_3);
                    break;
                case 1:
                    btn_speaker.setImageDrawable(ic_speaker_2);
                    break;
                case 2:
                    btn_speaker.setImageDrawable(ic_speaker);
                    break;
            }
            new Handler().postDelayed(() -> {
                replaceImageSpeaker();
            }, 200);
        } else {
            btn_speaker.setImageDrawable(ic_speaker);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which disables checking, text resizing and crash
        // reporting.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_merge_question, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the view stays empty, and content and the lists stay unset.
        Bundle args = getArguments();
        if (args != null) {
            String contentStr = args.getString("CONTENT", "");
            content = new Gson().fromJson(contentStr, Content.class);
            id = args.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Reapplies the title visibility preference, for example after it changes in settings.
     */
    public void setShowTitle() {
        this.txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * diff is the change requested now, on top of the stored offset. Each question, choice and
     * answer item gets updateTextSize(diff, storedOffset), and a nonzero diff is saved as the new
     * offset. For example stored 2 and diff 1 saves 3. When both are 0 nothing is done.
     */
    public void initSizeText(int diff) {
        if (activity != null && !(preferenceHelper.getDifferenceSizeText() == 0 && diff == 0)) {
            int thisDiff = preferenceHelper.getDifferenceSizeText();
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(diff, thisDiff);
                }
            }
            for (int i = 0; i < fl_choose.getChildCount(); i++) {
                if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(diff, thisDiff);
                }
            }
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(diff, thisDiff);
                }
            }
            if (diff != 0) {
                do_lech = thisDiff + diff;
                preferenceHelper.setDifferenceSizeText(do_lech);
            }
        }
    }

    /**
     * On SCRIPT_SHOW, every question, choice and answer item reapplies which scripts are visible.
     */
    public void onLessonEvent(EventLessonHelper lessonEvent) {
        super.onLessonEvent(lessonEvent);
        if (lessonEvent.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null)
                for (ItemFlowTextView_4 i : flowTextList) {
                    i.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            if (chooseList != null)
                for (ItemFlowTextView i : chooseList) {
                    // entries stay null for empty answers
                    if (i != null)
                        i.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            if (answerFlowList != null)
                for (ItemFlowTextView i : answerFlowList) {
                    i.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
        }
    }

    /**
     * With a null tagger, rebuilds the question layout from the ruby markup; this can run any
     * number of times. With a tagger, it runs the tokenizer layout once, until setupUI resets
     * isKuromoji. The tagger passed in only selects the branch; analysis calls
     * SenFactory.getStringTagger(null).
     */
    public void initKuromojiText(StringTagger tagger) {
        // Returns before setupUI has run, or when the tokenizer layout already exists.
        if (flowTextList == null || (tagger != null && isKuromoji)) return;
        flowTextList.clear();
        fl_question.removeAllViews();
        int quesSize = quesList.size();
        int kanaSize = kanaList.size();
        int roSize = roList.size();
        if (tagger == null) {
            for (int i = 0; i < quesSize; i++) {
                String item = quesList.get(i);
                String fixItem = item;
                boolean isUseFix = false;
                // A <p> piece is shown as one item holding the whole piece, with the flag set to
                // true.
                if (item.contains("<p>") && item.contains("</p>")) {
                    fixItem = item.replace("<p>", "").replace("</p>", "");
                    isUseFix = true;
                }
                String kanaItem = kanaSize > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji so that the syllables found below can be cut
                // from its start.
                String roItem = roSize > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                if (isUseFix) {
                    ItemFlowTextView_4 itemNewAdd = new ItemFlowTextView_4(getContext(), fixItem, kanaItem, roItem, true, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(itemNewAdd);
                    fl_question.addView(itemNewAdd);
                } else {
                    // The piece is turned into furigana markup and scanned for <ruby> groups;
                    // empty readings are dropped. Text without any ruby group is wrapped whole, so
                    // the loop still runs once.
                    String jp1 = kanaItem.isEmpty() ? fixItem.trim() : StringHelper.stringToFurigana(fixItem.trim(), kanaItem.trim()).replace("<rt></rt>", "");
                    if (!jp1.contains("<ruby>")) jp1 = String.format("<ruby>%s</ruby>", jp1);
                    Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher matcher = pattern.matcher(jp1);
                    String inpItem;
                    String inpKanaItem = "";

                    while (matcher.find()) {
                        inpItem = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                        // A group with a reading becomes one item holding word and kana; its
                        // romaji comes from the kana, or from the word when the kana is empty.
                        if (inpItem.contains("<rt>") && inpItem.contains("</rt>")) {
                            String mWord = inpItem.substring(0, inpItem.indexOf("<rt>"));
                            String mKana = inpItem.substring(inpItem.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String mRo = wanaKanaJava.toRomaji(!mKana.isEmpty() ? mKana : mWord).toLowerCase();
                            // Advances the remaining romaji past the first match. For example
                            // "watashiwa" minus "watashi" leaves "wa", which the は rule below then
                            // reads.
                            if (roItem.toLowerCase().contains(mRo)) {
                                roItem = roItem.substring(roItem.toLowerCase().indexOf(mRo) + mRo.length()).trim();
                            }
                            ItemFlowTextView_4 itemNewAdd = new ItemFlowTextView_4(getContext(), mWord, mKana, mRo, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(itemNewAdd);
                            fl_question.addView(itemNewAdd);
                        } else {
                            // plain kana: one item per syllable, small ya/yu/yo joined to the previous character
                            for (int z = 0, len = inpItem.length(); z < len; z++) {
                                // The characters are collected in inpKanaItem until an item is
                                // emitted; it is cleared only after an item is added.
                                inpKanaItem = inpKanaItem + inpItem.charAt(z);
                                boolean isSmallJP = false;
                                // For example "きょう": き is followed by ょ, so it waits, and "きょ" and
                                // "う" become the two items.
                                if (z < len - 1) {
                                    String JPNext = String.valueOf(inpItem.charAt(z + 1));
                                    switch (JPNext) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            isSmallJP = true;
                                            break;
                                    }
                                }
                                String mRo;
                                if (isSmallJP) continue;
                                switch (inpKanaItem) {
                                    // は becomes "wa" only when the remaining romaji starts with
                                    // "wa"; otherwise it is "ha". へ is handled the same way with
                                    // "e".
                                    case "は":
                                        if (roItem.indexOf("wa") == 0) {
                                            mRo = "wa";
                                            break;
                                        }
                                        mRo = "ha";
                                        break;
                                    // The long mark takes the last letter of the previous item's
                                    // romaji. When there is no previous item, or its romaji is
                                    // empty, the mark stays in inpKanaItem and becomes part of the
                                    // next character's item.
                                    case "ー":
                                        if (flowTextList.size() > 0) {
                                            ItemFlowTextView_4 v = flowTextList.get(flowTextList.size() - 1);
                                            String jaCharBefore = v.getRomaji();
                                            if (!jaCharBefore.isEmpty()) {
                                                mRo = String.valueOf(jaCharBefore.charAt(jaCharBefore.length() - 1));
                                                break;
                                            }
                                        }
                                        continue;
                                    case "へ":
                                        if (roItem.indexOf("e") == 0) {
                                            mRo = "e";
                                            break;
                                        }
                                        mRo = "he";
                                        break;
                                    // Small っ is kept in inpKanaItem, so it is romanized together
                                    // with the following kana as one item.
                                    case "っ":
                                        continue;
                                    default:
                                        mRo = wanaKanaJava.toRomaji(inpKanaItem);
                                        break;
                                }
                                if (roItem.toLowerCase().contains(mRo)) {
                                    roItem = roItem.substring(roItem.toLowerCase().indexOf(mRo) + mRo.length()).trim();
                                }
                                ItemFlowTextView_4 itemNewAdd = new ItemFlowTextView_4(getContext(), inpKanaItem, "", mRo, false, wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                flowTextList.add(itemNewAdd);
                                fl_question.addView(itemNewAdd);
                                inpKanaItem = "";
                            }
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            // Tokenizer branch: each piece is tokenized, and a "、" token is attached to the token
            // before it, so [私, は, 、, 猫] becomes [私, は、, 猫].
            for (int i = 0; i < quesSize; i++) {
                String item = quesList.get(i);
                String fixItem = item;
                boolean isUseFix = false;
                if (item.contains("<p>") && item.contains("</p>")) {
                    fixItem = item.replace("<p>", "").replace("</p>", "");
                    isUseFix = true;
                }
                String kanaItem = kanaSize > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                List<Token> tokenList = new ArrayList<>();
                try {
                    SenFactory.getStringTagger(null).analyze(fixItem, tokenList);
                } catch (IOException ex) {
                    // If analysis fails, tokenList stays empty and initTextView adds nothing for
                    // that piece.
                    ex.printStackTrace();
                }
                ArrayList<String> stringTag = new ArrayList<>();
                for (int idx = 0, len = tokenList.size(); idx < len; idx++) {
                    String itemTokenize = tokenList.get(idx).getSurface();
                    if (idx + 1 < len && tokenList.get(idx + 1).getSurface().equals("、")) {
                        itemTokenize += "、";
                        idx += 1;
                    }
                    stringTag.add(itemTokenize);
                }
                // initTextView and the romaji lookup throw IndexOutOfBoundsException when token,
                // reading and romaji do not line up. The lesson is then reported and the whole
                // question is rebuilt by the ruby branch, which clears what was added so far.
                try {
                    initTextView(fixItem, kanaItem, stringTag, roList.get(i).replace(" ", ""), isUseFix);
                } catch (IndexOutOfBoundsException ex) {
                    Log.d("CHECK_OUT_INDEX", "LOI");
                    reportCrash();
                    initKuromojiText(null);
                    break;
                }
            }
            // Set even after the fallback, so the tokenizer layout is not tried again for this
            // question.
            isKuromoji = true;
        }
    }

    /**
     * Posts a crash report for the current lesson as a form-encoded body on the thread pool. The
     * body holds the lesson id, question count and kind, and the device language, plus the user id
     * when signed in. The response is ignored.
     */
    private void reportCrash() {
        if (activity == null) return;
        String content_report = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ" + "_count_question = "
                + this.content.getCountQuestion() + "_(" + this.content.getKind() + "): " + "_LOI CRASH Kuromoji";
        String content = "content=" + content_report + "&id_lesson="
                + id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=56";
        content = (getIdUser() != -1) ? content + "&id_user=" + getIdUser() : content;
        String urlReportGramar = "https://api.example/resapi/reports/report";
        PostDataHelper task = new PostDataHelper(urlReportGramar, null, response -> {

        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
    }

    /**
     * Pairs each token of a piece with its part of the kana reading and its romaji, then adds one
     * item per pair. luist is changed in place: a tail that cannot be placed is moved to the front
     * of the next token. Segments and readings are built in parallel, and a merged token adds
     * nothing, so there can be fewer items than tokens.
     */
    public void initTextView(String jpStr, String kanaStr, ArrayList<String> luist, String roStr, boolean isUserFix) {
        ArrayList<String> tempSegmentText = new ArrayList<>();
        ArrayList<String> tempKanaText = new ArrayList<>();
        String fix_jp = null;
        String fix_kana = null;
        String fix_ro = null;
        if (isUserFix) {
            fix_jp = jpStr;
            fix_kana = kanaStr;
            fix_ro = roStr.replace("<p>", "").replace("</p>", "");
        }
        String inStr = jpStr;
        String inKana = kanaStr;
        String inRo = isUserFix ? fix_ro : roStr;
        int listJPTag = luist.size();
        // split the kana reading into the parts that belong to each token
        for (int i = 0; i < listJPTag; i++) {
            String itemTaskJP = luist.get(i);
            // The last token takes whatever reading is left.
            if (i == listJPTag - 1) {
                tempKanaText.add(inKana);
                tempSegmentText.add(itemTaskJP);
                inKana = "";
                inStr = inStr.substring(itemTaskJP.length());
            } else {
                // A token found at the very start of the remaining reading is kana itself; its
                // reading is the same text. For example は at the start of "はねこ".
                if (inKana.contains(itemTaskJP) && inKana.indexOf(itemTaskJP) == 0) {
                    tempKanaText.add(inKana.substring(0, itemTaskJP.length()));
                    inKana = inKana.substring(itemTaskJP.length());
                    tempSegmentText.add(itemTaskJP);
                    inStr = inStr.substring(itemTaskJP.length());
                } else {
                    // Next token not in the reading: the last character of this token that appears
                    // in the reading, but not at its start, marks where the kana tail begins. For
                    // example 行き先 with tokens [行き, 先] and reading いきさき gives 行/い, and き is moved
                    // on so the next token becomes き先 with reading きさき.
                    if (i + 1 < listJPTag) {
                        if (!inKana.contains(luist.get(i + 1))) {
                            // cut at the last character of the token that also appears in the reading
                            boolean isDone = false;
                            String tempWordRemove = null;
                            for (int m = itemTaskJP.length() - 1; m >= 0; m--) {
                                tempWordRemove = String.valueOf(itemTaskJP.charAt(m));
                                if (inKana.contains(tempWordRemove) && inKana.indexOf(tempWordRemove) != 0) {
                                    isDone = true;
                                    break;
                                }
                            }
                            int indexCutKanaTemp = -1;
                            if (isDone) {
                                // Grows the match with the following characters of the text while
                                // the longer string still occurs in the reading.
                                int startSegkma = inStr.indexOf(tempWordRemove);
                                StringBuilder eLong = new StringBuilder(tempWordRemove);
                                for (int m = startSegkma + 1, len = inStr.length(); m < len; m++) {
                                    if (inKana.contains(eLong.toString() + inStr.charAt(m))) {
                                        eLong.append(inStr.charAt(m));
                                    } else {
                                        break;
                                    }
                                }
                                indexCutKanaTemp = inKana.indexOf(eLong.toString());
                                // Skips matches whose reading prefix is shorter than the part of
                                // the token before the cut, since that part needs at least one
                                // kana per character.
                                while (indexCutKanaTemp != -1) {
                                    if (inKana.substring(0, indexCutKanaTemp).length() >= itemTaskJP.substring(0, itemTaskJP.indexOf(tempWordRemove)).length()) {
                                        break;
                                    }
                                    indexCutKanaTemp = inKana.indexOf(eLong.toString(), indexCutKanaTemp + 1);
                                }
                            }
                            if (isDone && indexCutKanaTemp != -1) {
                                String tempLK = inKana.substring(0, indexCutKanaTemp);
                                tempKanaText.add(tempLK);
                                inKana = inKana.substring(tempLK.length());
                                luist.set(i + 1, itemTaskJP.substring(itemTaskJP.indexOf(tempWordRemove)) + luist.get(i + 1));
                                itemTaskJP = itemTaskJP.substring(0, itemTaskJP.indexOf(tempWordRemove));
                                tempSegmentText.add(itemTaskJP);
                                inStr = inStr.substring(itemTaskJP.length());
                            } else {
                                // No usable character: the whole token is joined to the next one
                                // and this index adds nothing.
                                luist.set(i + 1, itemTaskJP + luist.get(i + 1));
                            }
                        } else {
                            // the reading of this token ends where the next token starts
                            String nextItem = luist.get(i + 1);
                            // Next token found in the reading: the reading is cut where the next
                            // token starts. For example 私は with tokens [私, は] and reading わたしは
                            // gives 私/わたし and then は/は.
                            int startSegkma = inStr.indexOf(nextItem);
                            StringBuilder eLong = new StringBuilder(nextItem);
                            for (int m = startSegkma + 1, len = inStr.length(); m < len; m++) {
                                if (inKana.contains(eLong.toString() + inStr.charAt(m))) {
                                    eLong.append(inStr.charAt(m));
                                } else {
                                    break;
                                }
                            }
                            int indexCutKanaTemp = inKana.indexOf(eLong.toString());
                            // When the match occurs more than once, later occurrences are tried
                            // while the reading prefix is shorter than the token, so the reading
                            // is not cut too early.
                            while (true) {
                                if (inKana.indexOf(eLong.toString(), indexCutKanaTemp + 1) == -1) {
                                    break;
                                } else {
                                    if (inKana.substring(0, indexCutKanaTemp).length() < itemTaskJP.length()) {
                                        indexCutKanaTemp = inKana.indexOf(eLong.toString(), indexCutKanaTemp + 1);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            String tempLK = inKana.substring(0, indexCutKanaTemp);
                            inKana = inKana.substring(tempLK.length());
                            tempKanaText.add(tempLK);
                            tempSegmentText.add(itemTaskJP);
                            inStr = inStr.substring(itemTaskJP.length());
                        }
                    } else {
                        tempKanaText.add(inKana.substring(0, itemTaskJP.length()));
                        inKana = inKana.substring(itemTaskJP.length());
                        tempSegmentText.add(itemTaskJP);
                        inStr = inStr.substring(itemTaskJP.length());
                    }
                }
            }
        }

        // Items are built only when every reading has a segment; the loop runs once per reading.
        if (tempSegmentText.size() >= tempKanaText.size()) {
            // set when a part ends with a small tsu, so the next romaji doubles its first letter
            boolean setLD = false;
            for (int idx = 0, len = tempKanaText.size(); idx < len; idx++) {
                String it = tempSegmentText.get(idx);
                String itKana = tempKanaText.get(idx);
                // An empty reading means the segment is kana already, so the segment itself is
                // romanized.
                String readKana = itKana.isEmpty() ? it : itKana;

                String tempRoItem;
                // は and へ are read as "wa" and "e" only when the remaining romaji starts with
                // those letters.
                switch (readKana) {
                    case "は":
                        if (inRo.indexOf("wa") == 0) {
                            tempRoItem = "wa";
                            break;
                        }
                        tempRoItem = "ha";
                        break;
                    case "へ":
                        if (inRo.indexOf("e") == 0) {
                            tempRoItem = "e";
                            break;
                        }
                        tempRoItem = "he";
                        break;
                    default:
                        tempRoItem = wanaKanaJava.toRomaji(readKana);
                        break;
                }

                // The previous part ended in っ, so the first letter is doubled; for example "te"
                // becomes "tte".
                if (setLD) {
                    tempRoItem = tempRoItem.charAt(0) + tempRoItem;
                    setLD = false;
                }

                // For each listed character, the toRomaji form of that character is replaced with
                // a fixed string, in the remaining romaji and for some characters also in this
                // part's romaji, so the two can still match. A final っ sets the doubling flag for
                // the next part.
                for (int c = 0; c < readKana.length(); c++) {
                    String charItem = String.valueOf(readKana.charAt(c));
                    switch (charItem) {
                        case "き":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "ki");
                            break;
                        case "っ":
                            if (c == readKana.length() - 1) {
                                setLD = true;
                            }
                            break;
                        case "人":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "hito");
                            tempRoItem = tempRoItem.replace(wanaKanaJava.toRomaji(charItem), "hito");
                            break;
                        case "働":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "hatara");
                            tempRoItem = tempRoItem.replace(wanaKanaJava.toRomaji(charItem), "hatara");
                            break;
                        case "日":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "ou");
                            tempRoItem = tempRoItem.replace(wanaKanaJava.toRomaji(charItem), "ou");
                            break;
                        case "昨":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "kin");
                            tempRoItem = tempRoItem.replace(wanaKanaJava.toRomaji(charItem), "kin");
                            break;
                        case "私":
                            inRo = inRo.replace(wanaKanaJava.toRomaji(charItem), "watashi");
                            break;
                    }
                }

                // Advances the remaining romaji past this part when it is found; otherwise the
                // fallbacks below try ha/wa swaps or rebuild the long vowel marks.
                if (inRo.toLowerCase().contains(tempRoItem)) {
                    inRo = inRo.substring(inRo.toLowerCase().indexOf(tempRoItem) + tempRoItem.length()).trim().trim();
                } else {
                    if (itKana.contains("は")) {
                        if (inRo.toLowerCase().contains(tempRoItem.replace("ha", "wa"))) {
                            tempRoItem = tempRoItem.replace("ha", "wa");
                            inRo = inRo.substring(inRo.toLowerCase().indexOf(tempRoItem) + tempRoItem.length()).trim().trim();
                        } else if (inRo.toLowerCase().contains(tempRoItem.replace("wa", "ha"))) {
                            tempRoItem = tempRoItem.replace("wa", "ha");
                            inRo = inRo.substring(inRo.toLowerCase().indexOf(tempRoItem) + tempRoItem.length()).trim().trim();
                        }
                    } else if (itKana.contains("ー")) {
                        // a long vowel mark repeats the vowel before it
                        StringBuilder mNew = new StringBuilder();
                        // Rebuilds romaji across long marks by repeating the vowel before each ー.
                        // For example こーひー gives "ko" plus "o" and "hi" plus "i", which makes
                        // "koohii". Any other last letter is passed through toRomaji.
                        String[] arrItKana = itKana.split("ー");
                        for (String temp : arrItKana) {
                            mNew.append(wanaKanaJava.toRomaji(temp));
                            int endIdx = itKana.indexOf(temp) + temp.length();
                            if (endIdx < itKana.length() && itKana.charAt(endIdx) == 'ー' && endIdx > 0) {
                                char cLast = mNew.charAt(mNew.length() - 1);
                                switch (cLast) {
                                    case 'a':
                                        mNew.append('a');
                                        break;
                                    case 'i':
                                        mNew.append('i');
                                        break;
                                    case 'e':
                                        mNew.append('e');
                                        break;
                                    case 'o':
                                        mNew.append('o');
                                        break;
                                    default:
                                        mNew.append(wanaKanaJava.toRomaji(String.valueOf(mNew.charAt(mNew.length() - 1))));
                                        break;
                                }
                            }
                        }
                        tempRoItem = mNew.toString();
                        if (inRo.toLowerCase().contains(tempRoItem)) {
                            inRo = inRo.substring(inRo.toLowerCase().indexOf(tempRoItem) + tempRoItem.length()).trim().trim();
                        }
                    }
                }
                // Stops if the fragment was detached mid-loop; items added so far stay in the
                // layout.
                if (getContext() == null) return;
                // Items for <p> pieces also receive the whole piece text, reading and romaji
                // through the fix_ values.
                ItemFlowTextView_4 item = isUserFix ? new ItemFlowTextView_4(getContext(), it, itKana, tempRoItem, true
                        , wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo()
                        , preferenceHelper.getThemeValue(), fix_jp, fix_kana, fix_ro)
                        : new ItemFlowTextView_4(getContext(), it, itKana, tempRoItem, false
                        , wordClickCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                flowTextList.add(item);
                fl_question.addView(item);
            }
        }
    }
}
