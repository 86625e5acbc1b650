/*
 * Shows a finished word-ordering question for review: a JSON Content is parsed into answer words
 * with kana, romaji and audio, shuffled into one flow, and the saved pick order is rebuilt in a
 * second flow with each word coloured against the correct answer. newInstance stores the JSON and
 * id as arguments, onCreate parses them, and onViewCreated binds views before setupUI reads the
 * result, so that order must hold. Question audio plays at normal or 0.7 speed while a 100 ms loop
 * cycles speaker frames through the shared countPlayAudio counter. The check button splits the
 * explanation text into marked sections and passes them to the ExplainCallback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordSentenceFragmentAnswer extends BaseFragment {

    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.iv_note)
    ImageView iv_note;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.layout_line)
    LinearLayout layout_line;

    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1)
    Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2)
    Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3)
    Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4)
    Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5)
    Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6)
    Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7)
    Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8)
    Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9)
    Drawable ic_wave_left_9;

    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1)
    Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2)
    Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3)
    Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4)
    Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5)
    Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6)
    Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7)
    Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8)
    Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9)
    Drawable ic_wave_right_9;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;

    @BindColor(R.color.colorGray_4)
    int colorGray;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;

    /**
     * Set only when the host is AnswerQuestionActivity and cleared on detach; initSizeText does
     * nothing while this is null.
     */
    private Activity activity;
    private Content content;
    /**
     * Indexed by each word's position in Content.getAnswer(); null or empty answers leave a null
     * slot, so readers must skip nulls.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Holds the rebuilt answer items in the order the user picked them, which is the order used
     * for grading and colouring.
     */
    private List<ItemFlowTextView> answerFlowList;

    private ExplainCallback explainCallback;

    private String id;
    private String audioUrl;
    /**
     * -1 means the speaker animation is idle; a positive value is the current frame step and keeps
     * the animation loop running.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;
    /**
     * Mirrors the stored text-size difference; initSizeText updates it whenever a nonzero delta is
     * applied.
     */
    private int do_lech;
    private boolean isDialogShowing = false;

    /**
     * The callback is kept only in a field, not in the Bundle, so an instance rebuilt from its
     * arguments alone has no callback, and btn_check then skips the call.
     */
    public static WordSentenceFragmentAnswer newInstance(String json_content, ExplainCallback back, String id) {
        WordSentenceFragmentAnswer fragment = new WordSentenceFragmentAnswer();

        Bundle bundle = new Bundle();
        bundle.putString("JSON_CONTENT", json_content);
        bundle.putString("ID", id);
        fragment.setArguments(bundle);
        fragment.setListener(back);
        return fragment;
    }

    public WordSentenceFragmentAnswer() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String json_content = getArguments().getString("JSON_CONTENT");
            // An empty or malformed JSON string leaves content null, and setupUI then returns at
            // once, leaving the layout as inflated.
            if (json_content.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json_content, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_word_sentence_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupUI(content);
    }

    @SuppressLint("SetTextI18n")
    private void setupUI(Content content) {
        if (content == null) return;
        // Title visibility follows the saved preference; setShowTitle reapplies it later.
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        // The button colour comes from the stored content.isCorrect(), not from the local grading
        // further down.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        if (content.getNote() != null && !content.getNote().isEmpty()) {
            iv_note.setVisibility(View.VISIBLE);
            iv_note.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    iv_note.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] realLocation = new int[2];
                    iv_note.getLocationOnScreen(realLocation);
                }
            });
        } else {
            iv_note.setVisibility(View.GONE);
        }

        // The question audio URL is resolved once here and reused by the speaker button, setSpeed
        // and the explain callback.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        // Each missing list becomes empty, so the sizes below are 0 and the loops work without
        // null checks.
        List<String> arr_answer = content.getAnswer() == null ? new ArrayList<>() : content.getAnswer();
        int arr_answer_size = arr_answer.size();

        List<String> arr_romaji_answer = content.getRomanjiAnswer() == null ? new ArrayList<>() : content.getRomanjiAnswer();
        int arr_romaji_answer_size = arr_romaji_answer.size();

        List<String> arr_kana_answer = content.getKanaAnswer() == null ? new ArrayList<>() : content.getKanaAnswer();
        int arr_kana_answer_size = arr_kana_answer.size();

        List<String> arr_audio_answer = content.getAudioAnswer() == null ? new ArrayList<>() : content.getAudioAnswer();
        int arr_audio_answer_size = arr_audio_answer.size();

        List<String> listKana = new ArrayList<>();
        List<String> listRomaji = new ArrayList<>();
        List<String> listAudio = new ArrayList<>();

        WanaKanaJava wanaKanaJava = new WanaKanaJava(false);
        // k is the next unused entry in the kana list when that list is shorter than the answers.
        int j = 0, k = 0;
        for (int i = 0; i < arr_answer_size; i++) {
            String kana = "";
            // When the kana list matches the answers one to one, it is indexed directly. Otherwise
            // kana entries are used in order, and only for answers that are not already kana. For
            // answers ["私","は","学生"] with kana ["わたし","がくせい"], 私 gets わたし, は gets "" and 学生 gets
            // がくせい.
            if (arr_kana_answer_size == arr_answer_size) {
                kana = arr_kana_answer.get(i);
            } else if (!wanaKanaJava.isKana(arr_answer.get(i)) && arr_kana_answer_size > k) {
                kana = arr_kana_answer.get(k);
                k++;
            }

            // The full-width space is stripped as well as the outer whitespace, so the displayed
            // words have no padding.
            listKana.add(kana.replace("　", "").trim());
            // Romaji and audio are matched by index and fall back to "" when their lists are
            // shorter than the answers.
            listRomaji.add(arr_romaji_answer_size > i ? arr_romaji_answer.get(i).replace("　", "").trim() : "");
            listAudio.add(arr_audio_answer_size > i ? GlobalHelper.convertUrlData(getContext(), id, arr_audio_answer.get(i).trim(), Preference.getInstance().getValueVoice()) : "");
        }

        chooseList = new ItemFlowTextView[arr_answer_size];
        answerFlowList = new ArrayList<>();

        // The choice flow reports its line count through lineCallback, which draws one divider per
        // line.
        fl_choose.setListener(lineCallback);

        List<Integer> listIndex = new ArrayList<>();
        // Null or empty answers get no item and no shuffle index, so they never appear among the
        // choices.
        for (int i = 0; i < arr_answer_size; i++) {
            if (arr_answer.get(i) != null && !arr_answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), arr_answer.get(i).replace("　", "").trim(), listKana.get(i), listRomaji.get(i), i, null, true, true, listAudio.get(i), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                listIndex.add(i);
            }
        }

        // Shuffling the indices rather than the items keeps chooseList addressable by original
        // position while the on-screen order is random on each view creation.
        Collections.shuffle(listIndex);

        for (Integer item : listIndex) {
            fl_choose.addView(chooseList[item]);
        }

        boolean isCorrect = true;

        // The saved choice is a JSON array of original answer indices in pick order; if it is
        // malformed, this stays null and no answer is rebuilt.
        ArrayList<Integer> your_choose = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type integerTypes = new TypeToken<ArrayList<Integer>>() {}.getType();
            try {
                your_choose = new Gson().fromJson(content.getYourChoose(), integerTypes);
            } catch (JsonSyntaxException ignored) {}
        }

        if (your_choose != null && !your_choose.isEmpty()) {
            // Each picked index hides its tile among the choices and adds a copy to the answer
            // flow, so the answer row reproduces the user's sequence.
            for (int i : your_choose) {
                chooseList[i].hideView(true);
                ItemFlowTextView answerItem = new ItemFlowTextView(getContext(), chooseList[i].getWord(), chooseList[i].getKana(), chooseList[i].getRomaji(), i, null, true, false, chooseList[i].getAudio_url(), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                answerItem.updateTextSize(0, do_lech);
                answerFlowList.add(answerItem);
                fl_answer.addView(answerItem);
            }
            List<String> your_answer = content.getCorectAnswer() == null ? new ArrayList<>() : content.getCorectAnswer();
            // Grading needs equal length and a match at every position, after removing "." and
            // "。", trimming and lowercasing both sides. For example, "Gakusei." matches "gakusei",
            // but three picked words against four correct ones fail at once.
            if (your_answer.size() == answerFlowList.size()) {
                for (int i = 0, your_answerSize = your_answer.size(); i < your_answerSize; i++) {
                    if (!answerFlowList.get(i).getWord().replace(".", "").replace("。","").trim().toLowerCase().equals(your_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                        isCorrect = false;
                        break;
                    }
                }
            } else {
                isCorrect = false;
            }

            // On a wrong answer, each position is green or red on its own. Picked words beyond the
            // length of the correct answer are all red. With no correct-answer list, the items
            // keep their default colour.
            if (!isCorrect && your_answer.size() > 0 && answerFlowList != null) {
                for (int i = 0; i < your_answer.size(); i++) {
                    if (i < answerFlowList.size()) {
                        if (answerFlowList.get(i).getWord().replace(".", "").replace("。","").trim().toLowerCase().equals(your_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase()))
                            answerFlowList.get(i).setTextColor(colorGreen);
                        else
                            answerFlowList.get(i).setTextColor(colorRed);
                    }
                }

                if (your_answer.size() < answerFlowList.size()) {
                    for (int i = your_answer.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (isCorrect && your_answer.size() > 0 && answerFlowList != null) {
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }
        }

        // The stored difference is read only after the items exist, and initSizeText(0) then
        // applies it to every item without changing the stored value.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * do_lech here is a delta to add; nghieng is the stored difference before the change. Each
     * item in both flows gets updateTextSize(delta, stored). A nonzero delta is then added and
     * saved. With stored 2 and a call with 1, the items receive (1, 2) and the stored value
     * becomes 3.
     */
    public void initSizeText(int do_lech) {
        // Nothing happens without a host activity, when detached, or when the stored difference
        // and the delta are both 0, because there is nothing to apply.
        if (activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && do_lech == 0) || !isAdded()) return;
        int nghieng = Preference.getInstance().getDifferenceSizeText();

        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            // The cast assumes the flows contain only ItemFlowTextView children, as setupUI adds.
            ItemFlowTextView itemFlowTextView = (ItemFlowTextView) fl_choose.getChildAt(i);
            itemFlowTextView.updateTextSize(do_lech, nghieng);
        }

        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            ItemFlowTextView itemFlowTextView = (ItemFlowTextView) fl_answer.getChildAt(i);
            itemFlowTextView.updateTextSize(do_lech, nghieng);
        }

        if (do_lech != 0) {
            nghieng += do_lech;
            this.do_lech = nghieng;
            Preference.getInstance().setDifferenceSizeText(nghieng);
        }
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @OnClick({R.id.layout_speaker, R.id.btn_speed, R.id.iv_note, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_speaker:
                if (audioUrl != null && !audioUrl.isEmpty()) {
                    // The slow path uses a 0.7 speed factor and needs the activity; the normal
                    // path does not.
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.iv_note:
                AnimationHelper.ScaleAnimation(view, () -> {
                    // isDialogShowing blocks a second note dialog during the animation or while
                    // one is open. The dismiss lambda clears it.
                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        GlobalHelper.showDialogNote(activity, Preference.getInstance().getThemeValue(), content.getNote(), () -> isDialogShowing = false);
                    }
                },0.96f);
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_check:
                // With no rebuilt answer there is nothing to explain, so the click is ignored.
                if (answerFlowList == null || answerFlowList.isEmpty()) break;
                AnimationHelper.ScaleAnimation(view, () -> {
                    String explain = content.getExplain();
                    String note = "";
                    String notes = "";
                    String example = "";
                    if (explain != null && !explain.isEmpty()) {
                        // Explanation markup is split into sections: {{…}} becomes note, [[…]]
                        // becomes notes, ((…)) becomes example, and each marked span is removed.
                        // Only the first span of each kind is taken. For "A{{n}}B((e))", note is
                        // "n", example is "e" and explain is "AB".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String note_str = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            note = note_str.replace("{{", "").replace("}}", "");
                            explain = explain.replace(note_str, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String notes_str = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            notes = notes_str.replace("[[", "").replace("]]", "");
                            explain = explain.replace(notes_str, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String example_str = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            example = example_str.replace("((", "").replace("))", "");
                            explain = explain.replace(example_str, "");
                        }
                    } else {
                        explain = "";
                    }
                    // The note icon is hidden once the explanation is handed off.
                    iv_note.setVisibility(View.GONE);
                    if (explainCallback != null)
                        explainCallback.execute(content.isCorrect(), note, notes, example, explain, audioUrl, false, content.getCountQuestion());
                },0.96f);
                break;
        }
    }

    /**
     * The -1 check ensures that only an idle animation is started, so repeated start signals do
     * not chain extra 100 ms loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting the counter ends the frame loop at its next tick, which also restores the idle
     * frame. The scroll is posted so it runs after any pending layout.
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
     * Unlike the private callback, this only stops the animation, and does nothing once the
     * fragment is detached.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;
        countPlayAudio = -1;
    }

    private void replaceImageSpeaker() {
        // The idle state shows frame 0 and schedules nothing more, which is how the loop stops.
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        } else {
            // Playing steps cycle through frames 1 to 9: a count of 1 shows frame 2, 8 shows frame
            // 9, and 9 wraps to frame 1. The view reschedules itself every 100 ms until the count
            // returns to -1.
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
            Handler handler = new Handler();
            handler.postDelayed(this::replaceImageSpeaker, 100);
        }
    }

    private void setSpeed(boolean isSlow) {
        // Exactly one of the two speed labels is visible, and it shows the current mode.
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSlow ? View.GONE : View.VISIBLE);

        if (audioUrl != null && !audioUrl.isEmpty()) {
            // Resetting to -1 first lets onStartAudio start the animation for the new playback.
            countPlayAudio = -1;
            if (isSlow) {
                GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
            }
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper eventHelper) {
        super.onLessonEvent(eventHelper);
        // Only a change to the script settings re-applies the Japanese, hiragana and romaji
        // visibility to both the choice items and the answer items.
        if (eventHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView item : chooseList) {
                    // empty answers leave their slot unset
                    if (item == null) continue;
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView item : answerFlowList) {
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
        }
    }

    public void setShowTitle() {
        // Guarded so that txt_title is touched only while the fragment is attached.
        if (!isAdded()) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void setListener(ExplainCallback explainCallback) {
        this.explainCallback = explainCallback;
    }

    private final FlowCallback lineCallback = (lineCount, margins_v) -> {
        // A zero or negative count, or a missing context, leaves the current dividers untouched.
        if (lineCount <= 0) return;
        if (getContext() == null) return;
        int height = (int) (GlobalHelper.convertDpToPixel(1f, getContext()));
        int mgTop = (int) (GlobalHelper.convertDpToPixel(5f, getContext()));
        int mgLR = (int) (GlobalHelper.convertDpToPixel(8f, getContext()));
        // The old dividers are cleared first, so that repeated layout callbacks do not stack them.
        // One 1 dp gray line is added per flow line, for example three lines give three views,
        // each with an 8 dp side margin.
        layout_line.removeAllViews();
        for (int i = 0; i < lineCount; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // The top margin is margins_v, plus 5 dp only when all three scripts are shown.
            layoutParams.setMargins(mgLR, (Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo() ? mgTop : 0) + margins_v, mgLR, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(colorGray);
            layout_line.addView(view);
        }
    };
}
