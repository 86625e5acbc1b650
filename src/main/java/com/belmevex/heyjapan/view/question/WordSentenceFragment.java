/*
 * A word-ordering question view: the constructor parses a JSON question into a Content, and the
 * first attach to a window builds one word chip per answer word, added to fl_choose in shuffled
 * order. Tapping a chip hides it and appends a copy to fl_answer, and tapping that copy removes it
 * and shows the original again, while the check button background follows whether any answer chip
 * exists. The check button compares the answer chips in order with the correct answer, colours
 * each chip, splits tagged sections out of the explanation and passes the result to the
 * CheckCallback2. Audio playback drives a speaker wave animation through the shared countPlayAudio
 * field, and Preference supplies the script, title, audio and text size settings.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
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
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback2;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only the five-argument constructor inflates and binds the layout and parses the content;
 * setupUI, action and the callbacks all rely on both having happened.
 */
public class WordSentenceFragment extends BaseRelativeLayout {

    @BindColor(R.color.colorGray_4) int colorGray;
    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorRed) int colorRed;

    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.iv_wave_left) ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right) ImageView iv_wave_right;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.ic_wave_left_0) Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1) Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2) Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3) Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4) Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5) Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6) Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7) Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8) Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9) Drawable ic_wave_left_9;
    @BindDrawable(R.drawable.ic_wave_right_0) Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1) Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2) Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3) Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4) Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5) Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6) Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7) Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8) Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9) Drawable ic_wave_right_9;
    @BindView(R.id.layout_line) LinearLayout layout_line;
    @BindView(R.id.iv_note) ImageView iv_note;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.btn_normal) TextView btn_normal;
    @BindView(R.id.btn_slow) TextView btn_slow;
    private Activity activity;
    private Content content;
    private String id, audioUrl;
    private CheckCallback2 checkListener;
    private ActionShowDetailWord actionShowDetailWord;
    /**
     * Indexed by the word's position in the answer list, which is also the chip id passed to the
     * callbacks; slots for empty words stay null, and the array itself stays null until setupUI
     * runs, which is how onAttachedToWindow knows the UI is already built.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Holds the answer chips in the order the user tapped them; checking compares them position by
     * position with the correct answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * countPlayAudio is -1 while no wave animation is wanted and otherwise counts animation
     * frames; do_lech is the text size difference given to every new answer chip.
     */
    private int countPlayAudio = -1, do_lech;
    /**
     * isDialogShowing stops a second note dialog from opening while one is shown.
     */
    private boolean isSpeedSlow = false, isDialogShowing = false;

    public WordSentenceFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WordSentenceFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here;
     * initView runs first so the bound views exist before anything else is set, and s is the
     * question JSON deserialized by Gson.
     */
    public WordSentenceFragment(Context context, String s, CheckCallback2 listener, String id, ActionShowDetailWord actionShowDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(s, Content.class);
        this.id = id;
        this.checkListener = listener;
        this.actionShowDetailWord = actionShowDetailWord;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_word_sentence, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The UI is built on the first attach, from the content parsed in the constructor.
        if (chooseList == null) setupUI(content);
    }

    private void setupUI(Content q) {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);

        // The check button starts gray and invisible and only appears, with a fade-in, 400 ms
        // later.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        if (q.getNote() != null && !q.getNote().isEmpty()) {
            iv_note.setVisibility(VISIBLE);
        } else iv_note.setVisibility(GONE);

        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // The question audio URL is built from the lesson id, the question's audio value and the
        // chosen voice, then played at once only when it is non-empty and lesson audio is enabled,
        // with onStartAudio and onFinishAudio driving the wave.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, q.getAudioQuestion(), Preference.getInstance().getValueVoice());
        if (!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson()) {
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }

        // Missing lists are treated as empty; the word list length drives the loop below, and each
        // parallel list is read only where it is long enough, otherwise an empty string is used.
        List<String> sentencesList = q.getAnswer() != null ? q.getAnswer() : new ArrayList<>();
        int lengthSen = sentencesList.size();
        List<String> romanjiSen = q.getRomanjiAnswer() != null ? q.getRomanjiAnswer() : new ArrayList<>();
        int lengthRomanjiSen = romanjiSen.size();
        List<String> kanaSen = q.getKanaAnswer() != null ? q.getKanaAnswer() : new ArrayList<>();
        int lengthKanaSen = kanaSen.size();
        List<String> audioSen = q.getAudioAnswer() != null ? q.getAudioAnswer() : new ArrayList<>();
        int lengthAudioSen = audioSen.size();

        List<String> kanaSenFinal = new ArrayList<>();
        List<String> romanjiSenFinal = new ArrayList<>();
        List<String> audioSenFinal = new ArrayList<>();

        WanaKanaJava wanakana = new WanaKanaJava(false);
        int indexJapan = 0;

        // Example with words ["私", "は", "学生"] and kana ["わたし", "がくせい"]: the sizes differ, so "私"
        // is not kana and takes kana 0, "は" is kana and gets "", and "学生" takes kana 1.
        for (int i = 0; i < lengthSen; i++) {
            String word = sentencesList.get(i).replace("\r", "");
            // Without one kana entry per word, kana readings are consumed only by non-kana words
            String kana = lengthKanaSen == lengthSen ? kanaSen.get(i) :
                (!wanakana.isKana(word) && lengthKanaSen > indexJapan)
                    ? kanaSen.get(indexJapan++) : "";
            // Full-width spaces are removed before trimming, since trim only strips characters up
            // to the ASCII space.
            kanaSenFinal.add(kana.replace("　", "").trim());

            String romanji = lengthRomanjiSen > i ? romanjiSen.get(i) : "";
            romanjiSenFinal.add(romanji.replace("　", "").trim());

            String audio = lengthAudioSen > i ? GlobalHelper.convertUrlData(getContext(), id, audioSen.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            audioSenFinal.add(audio);
        }
        // Sized to every word, including empty ones, so each chip keeps its original index as its
        // id.
        chooseList = new ItemFlowTextView[lengthSen];
        answerFlowList = new ArrayList<>();

        fl_choose.setListener(lineCallback);
        List<Integer> index_list = new ArrayList<>();
        // Null or empty words get no chip and leave a null slot, which is why the callbacks and
        // closeActionMode skip nulls.
        for (int i = 0; i < sentencesList.size(); i++) {
            if (sentencesList.get(i) != null && !sentencesList.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), sentencesList.get(i).replace("　", "").trim(), kanaSenFinal.get(i),
                    romanjiSenFinal.get(i), i, chooseListener, true, true, audioSenFinal.get(i),
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    Preference.getInstance().getThemeValue()
                );
                index_list.add(i);
            }
        }
        // Only the display order is shuffled; each chip keeps its original index, so the check
        // compares the words themselves, not where they sat in fl_choose.
        Collections.shuffle(index_list);
        for (int i : index_list) {
            chooseList[i].setListener(actionShowDetailWord);
            fl_choose.addView(chooseList[i]);
        }
        // do_lech is taken from the stored preference before initSizeText(0), so answer chips
        // created later in chooseListener get the same offset.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * size is a change to apply: 0 just reapplies the stored difference, and a nonzero value is
     * applied and then saved as stored plus size; for example, a stored 2 with size 1 updates
     * every chip with (1, 2) and saves 3. It returns early when activity is unset or when there is
     * nothing to change.
     */
    public void initSizeText(int size) {
        if (activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() == 0 && size == 0) return;
        int lech = Preference.getInstance().getDifferenceSizeText();
        for (int i = 0; i < fl_choose.getChildCount(); i++)
            ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(size, lech);
        for (int i = 0; i < fl_answer.getChildCount(); i++)
            ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(size, lech);
        if (size != 0) {
            do_lech = lech + size;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    /**
     * A new chip is created for the answer area instead of moving the original, and the original
     * is only hidden so it can come back when the answer chip is removed. Setting countPlayAudio
     * to -1 makes a running wave loop show the idle frame on its next tick, and the word audio is
     * played without callbacks, so no new loop starts.
     */
    private final ImageCallback chooseListener = (id, audio) -> {
        if (chooseList[id] == null) return;
        if (getContext() == null) return;
        chooseList[id].hideView(true);
        ItemFlowTextView item = new ItemFlowTextView(getContext(), chooseList[id].getWord(),
            chooseList[id].getKana(), chooseList[id].getRomaji(), id, this.removeAnswerListener, true, false, audio,
            Preference.getInstance().isShowJapanese(),
            Preference.getInstance().isShowHira(),
            Preference.getInstance().isShowRo(),
            Preference.getInstance().getThemeValue()
        );
        // The new chip gets the current size offset so it matches the chips already shown.
        item.updateTextSize(0, do_lech);
        item.setListener(actionShowDetailWord);
        answerFlowList.add(item);
        fl_answer.addView(item);
        checkChoose();

        if (audio != null && !audio.isEmpty() && Preference.getInstance().isAudioLesson()) {
            countPlayAudio = -1;
            GlobalHelper.playAudio(audio, null, null);
        }
    };

    /**
     * The answer chip carrying the same id is removed and the original chip shown again.
     */
    private final ImageCallback removeAnswerListener = (id, audio) -> {
        if (chooseList[id] == null) return;
        chooseList[id].hideView(false);
        for (ItemFlowTextView item : answerFlowList) {
            if (item.getIdItem() == id) {
                fl_answer.removeView(item);
                // The break after removing is required: going on with the for-each loop after
                // changing the list would throw ConcurrentModificationException.
                answerFlowList.remove(item);
                checkChoose();
                break;
            }
        }
    };

    private void checkChoose() {
        // Gray means nothing to submit, and the check action ignores clicks in the same state.
        btn_check.setBackground(answerFlowList == null || answerFlowList.isEmpty() ? bg_button_gray : bg_button_green_4);
    }

    /**
     * FlowLayout reports its line count and a vertical offset; each call rebuilds the rules, one
     * 1dp gray line per row, with top margin offsetY plus 5dp only when Japanese, hiragana and
     * romaji are all shown.
     */
    private final FlowCallback lineCallback = (numLine, offsetY) -> {
        if (numLine <= 0) return;
        if (getContext() == null) return;
        int height = ((int) GlobalHelper.convertDpToPixel(1, getContext()));
        int space = ((int) GlobalHelper.convertDpToPixel(5, getContext()));
        int padding = ((int) GlobalHelper.convertDpToPixel(8, getContext()));
        layout_line.removeAllViews();
        for (int i = 0; i < numLine; i++) {
            View v = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(padding, (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo() ? space : 0) + offsetY, padding, 0);
            v.setLayoutParams(params);
            v.setBackgroundColor(colorGray);
            layout_line.addView(v);
        }
    };

    @OnClick({R.id.btn_check, R.id.iv_note, R.id.btn_speed, R.id.layout_speaker})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check: {
                // An empty answer is ignored, so nothing is submitted before at least one word is
                // chosen.
                if (answerFlowList == null || answerFlowList.isEmpty()) break;
                // The checking work runs in the callback given to AnimationHelper.ScaleAnimation,
                // with 0.96f passed along as its second argument.
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (activity == null) return;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_check.setAnimation(animation);
                    List<String> corectAnswer = content.getCorectAnswer() != null ? content.getCorectAnswer() : new ArrayList<>();
                    // The answer is correct only when the sizes match and each pair matches after
                    // removing "." and "。", trimming and lowercasing; for example, a chip
                    // "Gakusei." matches the expected "gakusei".
                    boolean isCorrect = corectAnswer.size() == answerFlowList.size();
                    if (corectAnswer.size() == answerFlowList.size()) {
                        isCorrect = true;
                        for (int i = 0; i < corectAnswer.size(); i++) {
                            String selectWord = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                            String word = corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                            if (!selectWord.equals(word)) {
                                isCorrect = false;
                                break;
                            }
                        }
                    }
                    // On a wrong answer, positions covered by both lists are coloured green or red
                    // by the same comparison, extra chips beyond the correct length are coloured
                    // red, and expected words the user left out have no chip to colour.
                    if (!isCorrect && corectAnswer.size() > 0 && answerFlowList != null) {
                        for (int i = 0; i < corectAnswer.size(); i++) {
                            if (i >= answerFlowList.size()) continue;
                            String selectWord = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                            String word = corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                            if (selectWord.equals(word)) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            } else answerFlowList.get(i).setTextColor(colorRed);
                        }
                        if (corectAnswer.size() < answerFlowList.size()) {
                            for (int i = corectAnswer.size(); i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                    } else if (isCorrect && corectAnswer.size() > 0 && answerFlowList != null) {
                        // On a correct answer every chip is coloured green.
                        for (int i = 0; i < answerFlowList.size(); i++) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        }
                    }
                    // The explanation may embed {{...}}, [[...]] and ((...)) sections that are extracted separately
                    String grammar = "", grammar_old = "";
                    String explain = "", trans = "", tips = "";
                    // Only the first section of each kind is taken, in the order {{ }}, [[ ]], ((
                    // )), and each is removed from explain before the next search; for example, "A
                    // {{G}} B ((T))" gives grammar "G", trans "T" and explain "A  B ".
                    if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                        explain = content.getExplain();
                        if (explain.contains("{{") && explain.contains("}}")) {
                            tips = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            grammar = tips.replace("{{", "").replace("}}", "");
                            explain = explain.replace(tips, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            tips = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            grammar_old = tips.replace("[[", "").replace("]]", "");
                            explain = explain.replace(tips, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            tips = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            trans = tips.replace("((", "").replace("))", "");
                            explain = explain.replace(tips, "");
                        }
                    }
                    // The ids of the answer chips, in answer order, are passed as a JSON array
                    // such as "[2,0,1]".
                    List<Integer> listId = new ArrayList<>();
                    for (ItemFlowTextView item : answerFlowList) {
                        listId.add(item.getIdItem());
                    }
                    checkListener.execute(isCorrect, grammar, grammar_old, trans, explain, audioUrl, false, content.getCountQuestion(), content.getNote(), new Gson().toJson(listId));
                }, 0.96f);
                break;
            }
            case R.id.iv_note:
                AnimationHelper.ScaleAnimation(v, () -> {
                    // The flag is cleared only by the callback given to showDialogNote.
                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        GlobalHelper.showDialogNote(activity, Preference.getInstance().getThemeValue(), content.getNote(), () -> {
                            isDialogShowing = false;
                        });
                    }
                }, 0.96f);
                break;
            case R.id.layout_speaker:
                // The speaker replays the question audio at the current speed, 0.7f when slow is
                // selected.
                if (audioUrl == null || audioUrl.isEmpty() || !Preference.getInstance().isAudioLesson())
                    break;
                if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
                else GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
        }
    }

    /**
     * Runs itself again every 100 ms while countPlayAudio is not -1, cycling through frames 1 to 9
     * by countPlayAudio % 9, and shows frame 0 and stops once countPlayAudio is -1. For example,
     * onStartAudio sets 1, which shows frame 2, then 2 shows frame 3, and so on until 9 gives
     * remainder 0 and frame 1.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }
        switch (countPlayAudio % 9) {
            case 0:
                iv_wave_left.setImageDrawable(ic_wave_left_1);
                iv_wave_right.setImageDrawable(ic_wave_right_1);
                break;
            case 1:
                iv_wave_left.setImageDrawable(ic_wave_left_2);
                iv_wave_right.setImageDrawable(ic_wave_right_2);
                break;
            case 2:
                iv_wave_left.setImageDrawable(ic_wave_left_3);
                iv_wave_right.setImageDrawable(ic_wave_right_3);
                break;
            case 3:
                iv_wave_left.setImageDrawable(ic_wave_left_4);
                iv_wave_right.setImageDrawable(ic_wave_right_4);
                break;
            case 4:
                iv_wave_left.setImageDrawable(ic_wave_left_5);
                iv_wave_right.setImageDrawable(ic_wave_right_5);
                break;
            case 5:
                iv_wave_left.setImageDrawable(ic_wave_left_6);
                iv_wave_right.setImageDrawable(ic_wave_right_6);
                break;
            case 6:
                iv_wave_left.setImageDrawable(ic_wave_left_7);
                iv_wave_right.setImageDrawable(ic_wave_right_7);
                break;
            case 7:
                iv_wave_left.setImageDrawable(ic_wave_left_8);
                iv_wave_right.setImageDrawable(ic_wave_right_8);
                break;
            case 8:
                iv_wave_left.setImageDrawable(ic_wave_left_9);
                iv_wave_right.setImageDrawable(ic_wave_right_9);
                break;
        }

        countPlayAudio++;
        new Handler().postDelayed(this::replaceImageSpeaker, 100);
    }

    /**
     * A start is ignored while a loop is already running, since countPlayAudio is not -1 then.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio != -1) return;
        countPlayAudio = 1;
        replaceImageSpeaker();
    };

    /**
     * Setting countPlayAudio to -1 ends the wave loop on its next tick; the scroll is posted so it
     * runs after pending layout passes, bringing the bottom of the content into view.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * The slow and normal labels are swapped, then the question audio is replayed at once at the
     * new speed; countPlayAudio is reset first so that onStartAudio accepts the new start.
     */
    private void setSpeed(boolean isSlow) {
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? VISIBLE : GONE);
        btn_normal.setVisibility(isSlow ? GONE : VISIBLE);

        if (audioUrl == null || audioUrl.isEmpty() || !Preference.getInstance().isAudioLesson())
            return;
        countPlayAudio = -1;
        if (isSlow) GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
        else GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
    }

    /**
     * On SCRIPT_SHOW every chip gets the current script settings; chooseList may hold null slots
     * for empty words, while answerFlowList holds only created chips.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) for (ItemFlowTextView item : chooseList) {
                if (item == null) continue;
                item.setScript(
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo()
                );
            }

            if (answerFlowList != null) for (ItemFlowTextView item : answerFlowList) {
                item.setScript(
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo()
                );
            }
        }
    }

    /**
     * Reads the title preference again, for use when it changes after the view was built.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }

    /**
     * Closes the action mode of every chip in both areas, skipping the null slots of chooseList.
     */
    public void closeActionMode() {
        if (chooseList != null) {
            for (ItemFlowTextView item : chooseList) {
                if (item != null) item.closeActionMode();
            }
        }

        if (answerFlowList != null) {
            for (ItemFlowTextView item : answerFlowList) {
                item.closeActionMode();
            }
        }
    }
}
