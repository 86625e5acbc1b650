/*
 * Builds a word-ordering question. It shows a meaning text and plays the question audio, then lays
 * out the answer words, with their kana and romaji readings, as shuffled chips. Tapping a chip
 * hides it in the choice area and adds a copy to the answer area, and tapping that copy brings the
 * original back. On check, the chosen sequence is compared position by position with the correct
 * answer, the explanation is split into parts, and everything goes to the CheckCallback. The
 * content arrives as JSON in the arguments and is parsed in onViewCreated, after onCreateView has
 * bound the views. countPlayAudio is shared by the audio callbacks to drive the speaker-icon
 * animation.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanWordSentenceFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.layout_line)
    LinearLayout layout_line;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindColor(R.color.colorGray_4)
    int colorGray;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    /**
     * id is the lesson id that convertUrlData uses to resolve audio paths. audioUrl holds the
     * question audio, and an empty value means there is none.
     */
    private String id, audioUrl;

    /**
     * Chips currently in the answer area, kept in tap order, because checking compares by
     * position. It stays null until setupUI runs.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * A value of -1 means the speaker animation is stopped. Any other value is a frame counter
     * that replaceImageSpeaker advances every 200 ms.
     */
    private int countPlayAudio = -1;
    /**
     * The text-size difference applied to newly created answer chips. It starts from the stored
     * preference and is updated by initSizeText.
     */
    private int do_lech;
    private Content content;
    private CheckCallback checkListener;
    /**
     * Indexed by the original answer position. Entries stay null for null or empty answers, which
     * is why both chip callbacks check for null.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Set only when the host is QuestionsActivity or TestOutActivity, and cleared in onDetach.
     * Code that needs it returns early while it is null.
     */
    private Activity activity;

    /**
     * The callback is stored in a field on the instance rather than in the arguments bundle. Only
     * the content JSON and the lesson id travel in the bundle.
     */
    public static MeanWordSentenceFragment newInstance(String contentSTR, CheckCallback checkListener, String idLesson) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", contentSTR);
        bundle.putString("ID", idLesson);
        MeanWordSentenceFragment fragment = new MeanWordSentenceFragment();
        fragment.setArguments(bundle);
        fragment.setListener(checkListener);
        return fragment;
    }

    /**
     * Turns the button green once at least one chip is in the answer area, otherwise gray. It runs
     * after every add and every remove.
     */
    private void checkChoose() {
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Advances the speaker icon by one frame. Trace: onStartAudio sets the counter to 1 and this
     * raises it to 2, and 2 % 3 gives ic_speaker; 200 ms later 3 gives ic_speaker_3, then 4 gives
     * ic_speaker_2, and so on. Once the counter is reset to -1, the next tick shows ic_speaker and
     * stops.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        } else countPlayAudio = countPlayAudio + 1;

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
        // Reschedules itself. The chain ends only when countPlayAudio is -1 at the next tick.
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    private void setListener(CheckCallback checkListener) {
        this.checkListener = checkListener;
    }

    private void setupUI(Content content) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        // The check button starts gray and hidden and appears after 400 ms. If the fragment has
        // lost its context by then, the button is still shown but the fade-in is skipped.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // An empty result means there is no question audio, so nothing auto-plays and the replay
        // taps do nothing.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audioUrl.isEmpty()) {
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }

        // Null lists are replaced with empty ones, so every size below is defined and the loop can
        // use the counts safely.
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int answerNumber = answer.size();
        List<String> answerRomanji = content.getRomanjiAnswer();
        if (answerRomanji == null) answerRomanji = new ArrayList<>();
        int romanjiNumber = answerRomanji.size();
        List<String> answerKana = content.getKanaAnswer();
        if (answerKana == null) answerKana = new ArrayList<>();
        int kanaNumber = answerKana.size();
        List<String> answerAudio = content.getAudioAnswer();
        if (answerAudio == null) answerAudio = new ArrayList<>();
        int audioNumber = answerAudio.size();
        List<String> audioList = new ArrayList<>();
        List<String> answerKanaList = new ArrayList<>();
        List<String> answerRomanjiList = new ArrayList<>();

        WanaKanaJava wanaKanaJava = new WanaKanaJava(false);
        // Builds kana, romaji and audio lists running in parallel with answer, each entry aligned
        // with its answer index. k is a separate cursor into answerKana.
        for (int i = 0, k = 0; i < answerNumber; i++) {
            String answerItem = answer.get(i).trim();
            String romanjino = "";
            String kanaItem = "";
            // With equal counts, kana is matched by index. Otherwise, for answers ["私","は","学生"]
            // and kana ["わたし","がくせい"], "は" is already kana and gets "", 私 takes わたし (k=0) and 学生
            // takes がくせい (k=1).
            if (kanaNumber == answerNumber) {
                kanaItem = answerKana.get(i);
            } else {
                // when kana readings are given only for non-kana answers, consume them in order
                if (!wanaKanaJava.isKana(answerItem) && kanaNumber > k) {
                    kanaItem = answerKana.get(k);
                    k++;
                }
            }
            // Full-width spaces (U+3000) are stripped from the readings before display.
            answerKanaList.add(kanaItem
                    .replace("\u3000", "")
                    .trim());
            // Romaji is matched by index when present, otherwise it is an empty string.
            answerRomanjiList.add(romanjiNumber > i ? answerRomanji.get(i)
                    .replace("\u3000", "")
                    .trim() : romanjino);
            String audio = "";
            if (audioNumber > i) {
                audio = GlobalHelper.convertUrlData(getContext(), id, answerAudio.get(i).trim());
            }
            audioList.add(audio);
        }
        // The array covers every answer, but chips are created only for non-empty entries, so null
        // slots remain.
        chooseList = new ItemFlowTextView[answerNumber];
        answerFlowList = new ArrayList<>();
        // fl_choose reports its line count and height to lineCallback, which draws the underline
        // rules.
        fl_choose.setListener(lineCallback);
        List<Integer> chooseIndexList = new ArrayList<>();
        // A chip's id is its original index i, and that index is the order the chip callbacks
        // later receive.
        for (int i = 0; i < answerNumber; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(),
                        answer.get(i).replace("\u3000", "").trim(),
                        answerKanaList.get(i),
                        answerRomanjiList.get(i),
                        i,
                        chooseListener,
                        true,
                        true,
                        audioList.get(i),
                        preferenceHelper.isShowJapanese(),
                        preferenceHelper.isShowHira(),
                        preferenceHelper.isShowRo(),
                        preferenceHelper.getThemeValue());
                chooseIndexList.add(i);
            }
        }
        // Only the display order is shuffled. Indices and words are unchanged, so checking is
        // unaffected.
        Collections.shuffle(chooseIndexList);
        for (Integer index : chooseIndexList) {
            fl_choose.addView(chooseList[index]);
        }

        do_lech = preferenceHelper.getDifferenceSizeText();
        // Passing 0 applies the stored size difference to the views just built, without changing
        // the preference.
        initSizeText(0);
    }

    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // A check with an empty answer area is ignored.
                if (answerFlowList == null || answerFlowList.isEmpty())
                    break;
                // The result is computed after a scale-down to 0.96 and is dropped if the fragment
                // has detached or has no callback.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null || checkListener == null) return;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(animation);

                    // The answer is correct only if the sizes match and each position matches
                    // after removing "." and "。", trimming and lowercasing. For example, chosen
                    // ["学生","です。"] matches correct ["学生","です"], while a length mismatch fails
                    // without comparing.
                    List<String> corectAnswer = content.getCorectAnswer();
                    if (corectAnswer == null) corectAnswer = new ArrayList<>();
                    boolean isCorrect = false;
                    if (corectAnswer.size() == answerFlowList.size()) {
                        isCorrect = true;
                        for (int i = 0, n = corectAnswer.size(); i < n; i++) {
                            isCorrect = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase()
                                    .equals(corectAnswer.get(i).replace(".", "").replace("。", "").trim().toLowerCase());
                            if (!isCorrect) break;
                        }
                    }
                    String explainDialogStr = "", comment = "", grammar = "", err = "";
                    String explain = content.getExplain();
                    // explain may embed {{dialog}}, [[comment]] and ((grammar)) parts
                    if (explain != null && !explain.isEmpty()) {
                        // Only the first pair of each marker is taken, and the whole marked span
                        // is removed from explain. For example, "ab{{d}}c[[e]]" gives dialog "d",
                        // comment "e" and explain "abc".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String subStr = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            explainDialogStr = subStr.replace("{{", "").replace("}}", "");
                            explain = explain.replace(subStr, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String subStr = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            comment = subStr.replace("[[", "").replace("]]", "");
                            explain = explain.replace(subStr, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String subStr = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            grammar = subStr.replace("((", "").replace("))", "");
                            explain = explain.replace(subStr, "");
                        }
                    } else {
                        explain = "";
                    }

                    // Reports the result, the three extracted parts, the remaining explanation,
                    // the question audio and the question count to the host.
                    checkListener.execute(isCorrect, explainDialogStr, comment, grammar, explain, audioUrl, false, content.getCountQuestion());
                }, 0.96f);
                break;
            case R.id.btn_speaker:
            case R.id.layout_queston:
                // The speaker button and the question card both replay the question audio, if
                // there is any.
                if (audioUrl.isEmpty())
                    break;
                GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                break;
        }
    }

    /**
     * Called with the tapped chip's original index and its audio. The original chip is hidden
     * rather than removed, so it keeps its slot in the choice area.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int order, String audio) {
            if (chooseList[order] == null) return;
            chooseList[order].hideView(true);
            ItemFlowTextView itemAnswer = new ItemFlowTextView(getContext(),
                    chooseList[order].getWord(),
                    chooseList[order].getKana(),
                    chooseList[order].getRomaji(),
                    order, removeAnswerListener, true, false, audio,
                    preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(),
                    preferenceHelper.isShowRo(),
                    preferenceHelper.getThemeValue());
            // Applies the current size difference so the new chip matches chips already resized.
            itemAnswer.updateTextSize(0, do_lech);
            answerFlowList.add(itemAnswer);
            fl_answer.addView(itemAnswer);
            checkChoose();
            // Resetting the counter stops any running speaker animation at its next tick, since
            // this word audio plays without callbacks.
            if (audio != null && !audio.isEmpty()) {
                countPlayAudio = -1;
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };

    /**
     * Un-hides the original chip and removes the first answer chip whose id matches. Returning
     * right after the removal avoids continuing to iterate a list that was just modified.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int order, String audio) {
            if (chooseList[order] == null) return;
            chooseList[order].hideView(false);
            for (ItemFlowTextView itemFlowTextView : answerFlowList) {
                if (itemFlowTextView.getIdItem() == order) {
                    fl_answer.removeView(itemFlowTextView);
                    answerFlowList.remove(itemFlowTextView);
                    checkChoose();
                    return;
                }
            }
        }
    };

    /**
     * Rebuilds one 1 dp gray rule per text line in layout_line, each offset by the reported
     * height, plus 5 dp when all three scripts are shown. A line count of 0 leaves the existing
     * rules untouched.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int line, int height) {
            if (line > 0 && getContext() != null) {
                int lineHeight = (int) GlobalHelper.convertDpToPixel(1, getContext());
                int lineSpan = (int) GlobalHelper.convertDpToPixel(5, getContext());
                int lineMargin = (int) GlobalHelper.convertDpToPixel(8, getContext());
                layout_line.removeAllViews();
                for (int i = 0; i < line; i++) {
                    View view = new View(getContext());
                    int span = preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() && preferenceHelper.isShowRo() ? lineSpan : 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
                    params.setMargins(lineMargin, span + height, lineMargin, 0);
                    view.setLayoutParams(params);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };

    /**
     * Starts the animation chain only when none is running, so overlapping playbacks do not start
     * a second chain.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Stops the icon animation and scrolls to the bottom. The scroll is posted so that it runs
     * after pending layout.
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
     * size is a change in sp, and 0 means "apply the stored difference". Trace with a stored
     * difference of 2: at size 0, 16sp text becomes 18; later at size 3, default = 18 - 2 = 16,
     * new = 16 + 3 + 2 = 21, and the stored difference becomes 5. A non-positive result falls back
     * to the default.
     */
    public void initSizeText(int size) {
        if (activity == null || (preferenceHelper.getDifferenceSizeText() == 0 && size == 0))
            return;

        int differenceSizeText = preferenceHelper.getDifferenceSizeText();
        float tv = tv_mean.getTextSize();
        float defaultSize = size == 0 ? GlobalHelper.convertPxToSp(tv, activity) : GlobalHelper.convertPxToSp(tv, getContext()) - differenceSizeText;
        float newSize = defaultSize + size + differenceSizeText;
        tv_mean.setTextSize(newSize > 0 ? newSize : defaultSize);
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView itemFlowTextView = (ItemFlowTextView) fl_choose.getChildAt(i);
                itemFlowTextView.updateTextSize(size, differenceSizeText);
            }
        }
        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ItemFlowTextView itemFlowTextView = (ItemFlowTextView) fl_answer.getChildAt(i);
                itemFlowTextView.updateTextSize(size, differenceSizeText);
            }
        }

        // Only a real change is persisted. do_lech is updated too, so answer chips added later use
        // the new size.
        if (size != 0) {
            differenceSizeText += size;
            do_lech = differenceSizeText;
            preferenceHelper.setDifferenceSizeText(differenceSizeText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other host types leave activity null, which makes checking and text resizing do nothing.
        if (context instanceof QuestionsActivity)
            activity = (QuestionsActivity) context;
        else if (context instanceof TestOutActivity)
            activity = (TestOutActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills the view fields and resources that setupUI reads in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_mean_word_sentence, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing activity makes the delayed check-button work and text resizing skip their work
        // after detach.
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        // Reapplies the three script-visibility preferences to chips in both areas. The null
        // checks cover events that arrive before setupUI has run.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView itemFlowTextView : chooseList) {
                    if (itemFlowTextView == null) continue;
                    itemFlowTextView.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView itemAnswer : answerFlowList) {
                    itemAnswer.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, nothing is parsed or built, and the lists stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contentSTR = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(contentSTR, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Refreshes title visibility from the preference, for callers outside the fragment.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }
}
