/*
 * Runs one sentence-building question: the Content passed in as JSON becomes a shuffled set of
 * word chips, and the learner taps them in order to build an answer line. Tapping a chip in
 * fl_choose hides it and adds a copy to fl_answer with the same position id. Tapping that copy
 * removes it and shows the original again. The check button compares the tapped order with the
 * expected word list, splits the explanation text into its tagged segments and passes everything
 * to a CheckCallback. Question audio plays when the view is set up and can be replayed at normal
 * or slow speed, while onStartAudio, onFinishAudio and replaceImageSpeaker share countPlayAudio to
 * run the speaker wave animation. Views and resources are bound by ButterKnife in onCreateView,
 * and setupUI runs afterwards from onViewCreated.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class WordSentenceFragment extends BaseFragment {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindColor(R.color.colorGray_4)
    int colorGray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.layout_line)
    LinearLayout layout_line;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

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

    /**
     * Set in onAttach only when the host is a QuestionsActivity or TestOutActivity, and cleared in
     * onDetach; the check-button callback and initSizeText return early while it is null.
     */
    private Activity activity;
    private CheckCallback checkListener;
    /**
     * Indexed by the word's position in the answer list. The slot stays null for an empty word,
     * and chips in it are only hidden or shown, never removed.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Holds chips in the order they were tapped; the check compares this order, index by index,
     * with the expected answer list.
     */
    private List<ItemFlowTextView> answerFlowList;

    private String id;
    private Content content;
    private String audioUrl;

    /**
     * -1 means no wave animation is running; from 1 upward it counts animation frames. Setting it
     * back to -1 stops the Handler loop at its next tick.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;
    /**
     * Text size offset read from preferences in setupUI and updated by initSizeText; it is applied
     * by hand to each answer chip created later.
     */
    private int do_lech;

    /**
     * The copy keeps the original position as its id and gets removeAnswerListener, so tapping the
     * copy sends the word back. Word audio plays with no start or finish callbacks, and the
     * counter is reset so any running wave animation stops instead of running alongside it.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int position, String audio) {
            if (chooseList[position] == null || getContext() == null)
                return;

            chooseList[position].hideView(true);
            ItemFlowTextView item = new ItemFlowTextView(
                    getContext(),
                    chooseList[position].getWord(),
                    chooseList[position].getKana(),
                    chooseList[position].getRomaji(),
                    position,
                    removeAnswerListener,
                    true,
                    false,
                    audio,
                    preferenceHelper.isShowJapanese(),
                    preferenceHelper.isShowHira(),
                    preferenceHelper.isShowRo(),
                    preferenceHelper.getThemeValue()
            );
            // The copy is created after initSizeText has already resized the chips on screen, so
            // the stored offset is applied here; a size of 0 means the offset itself does not
            // change.
            item.updateTextSize(0, do_lech);

            answerFlowList.add(item);
            fl_answer.addView(item);
            checkChoose();

            if (audio != null && !audio.isEmpty()) {
                countPlayAudio = -1;
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };

    /**
     * Receives the id shared by a choice chip and its copy in the answer line, and shows the
     * choice chip again.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int position, String audio) {
            if (chooseList[position] == null)
                return;

            chooseList[position].hideView(false);
            // Removing from the list inside the for-each is only possible because the loop breaks
            // right after; one more iteration would throw a ConcurrentModificationException.
            for (ItemFlowTextView item : answerFlowList) {
                if (item.getIdItem() == position) {
                    fl_answer.removeView(item);
                    answerFlowList.remove(item);
                    checkChoose();
                    break;
                }
            }
        }
    };

    /**
     * Green only while at least one word is in the answer line, matching the check button, which
     * does nothing on an empty answer.
     */
    private void checkChoose() {
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_4 : bg_button_gray);
    }

    /**
     * Called by fl_choose with a row count and an offset x, and redraws that many 1dp gray lines
     * with 8dp side margins. When Japanese, hiragana and romaji are all shown, 5dp is added to the
     * top margin for the taller chips. Only a positive count clears and rebuilds the lines.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int count, int x) {
            if (count > 0) {
                if (getContext() == null)
                    return;

                int height = (int) GlobalHelper.convertDpToPixel(1, getContext());
                int margin_top = (int) GlobalHelper.convertDpToPixel(5, getContext());
                int margin_h = (int) GlobalHelper.convertDpToPixel(8, getContext());
                layout_line.removeAllViews();

                for (int i = 0; i < count; i++) {
                    View view = new View(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);
                    params.setMargins(margin_h, preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() && preferenceHelper.isShowRo() ? margin_top + x : x, margin_h, 0);
                    view.setLayoutParams(params);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };

    /**
     * Starts the frame loop only from the idle state, so repeated start events do not start
     * several Handler loops at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    // Cycles the speaker wave frames every 100 ms until playback resets the counter to -1
    private void replaceImageSpeaker() {
        // Idle state: shows the resting frame 0 and does not schedule another tick, which ends the
        // loop.
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }
        // The counter starts at 1, so frames cycle from 2 up to 9, then back to 1 when the count
        // reaches 9 (9 % 9 = 0), then 2 again at 10, and so on.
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
        // A new Handler on the calling thread's looper schedules the next frame every 100 ms.
        new Handler().postDelayed(() -> replaceImageSpeaker(), 100);
    }

    /**
     * The content is the JSON form of a Content object and is parsed again in onViewCreated. The
     * callback is stored in a field on the instance, not in the arguments bundle.
     */
    public static WordSentenceFragment newInstance(String content, CheckCallback listener, String id) {
        Bundle arguments = new Bundle();
        arguments.putString("CONTENT", content);
        arguments.putString("ID", id);
        WordSentenceFragment fragment = new WordSentenceFragment();
        fragment.setArguments(arguments);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Stops the wave animation at its next tick and scrolls to the bottom. The scroll is posted so
     * it runs after any pending layout pass.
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

    private void setListener(CheckCallback listener) {
        checkListener = listener;
    }

    /**
     * Switches which speed label is visible and replays the question audio at once at the new
     * speed: a 0.7 rate when slow, normal otherwise.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);

        if (audioUrl != null && !audioUrl.isEmpty()) {
            countPlayAudio = -1;
            if (isSpeedSlow)
                GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
            else
                GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }
    }

    private void setupUI(Content content) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        // The check button starts gray and hidden, then appears with a fade-in after 400 ms. It is
        // made visible before the context check, so it shows even if the animation is skipped.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null)
                return;

            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(fadeIn);
        }, 400);

        // Assumes convertUrlData returns a string, never null, because isEmpty is called on it
        // directly.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audioUrl.isEmpty()) {
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }

        // Four parallel lists from the content; a missing list becomes empty, so the index checks
        // below read missing entries as "".
        List<String> answer = content.getAnswer();
        if (answer == null)
            answer = new ArrayList<>();
        int countAnswer = answer.size();

        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null)
            romanjiAnswer = new ArrayList<>();
        int countRomanjiAnswer = romanjiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null)
            kanaAnswer = new ArrayList<>();
        int countKanaAnswer = kanaAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null)
            audioAnswer = new ArrayList<>();
        int countAudioAnswer = audioAnswer.size();

        List<String> listHiragana = new ArrayList<>();
        List<String> listRomaji = new ArrayList<>();
        List<String> listAudio = new ArrayList<>();

        String hiragana = "";
        String romanji = "";
        String audioChoose = "";

        int indexKana = 0;
        WanaKanaJava wanakanaJava = new WanaKanaJava(false);
        // Builds one hiragana, romaji and audio entry per answer word. Kana readings align by
        // index when the counts match; otherwise they are used in order, only for words that are
        // not already kana. Example: words 私, は, 学生 with readings わたし, がくせい give わたし, "" and がくせい.
        // Romaji and audio always align by index.
        for (int i = 0; i < countAnswer; i++) {
            String val = answer.get(i);
            hiragana = "";
            if (countKanaAnswer == countAnswer)
                hiragana = kanaAnswer.get(i);
            else {
                // Kana readings are only listed for words that are not already kana
                if (!wanakanaJava.isKana(val)) {
                    Log.d("kanaList", "3 - " + val);
                    if (countKanaAnswer > indexKana) {
                        hiragana = kanaAnswer.get(indexKana);
                        indexKana++;
                    }
                }
            }
            // Strips ideographic spaces (U+3000) that the source text may put around words.
            hiragana = hiragana.replace("\u3000", "").trim();
            listHiragana.add(hiragana);
            romanji = countRomanjiAnswer > i ? romanjiAnswer.get(i).replace("\u3000", "").trim() : "";
            listRomaji.add(romanji);
            audioChoose = "";
            if (countAudioAnswer > i)
                audioChoose = GlobalHelper.convertUrlData(getContext(), id, audioAnswer.get(i).trim());
            listAudio.add(audioChoose);
        }

        // Sized to the full answer list so chip ids stay equal to indexes into the parallel lists,
        // even when empty words leave null slots.
        chooseList = new ItemFlowTextView[countAnswer];
        answerFlowList = new ArrayList<>();
        fl_choose.setListener(lineCallback);

        // Only the display order is shuffled; each chip keeps its original index as its id.
        List<Integer> listIndex = new ArrayList<>();
        for (int i = 0; i < countAnswer; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(
                        getContext(),
                        answer.get(i).replace("\u3000", "").trim(),
                        listHiragana.get(i),
                        listRomaji.get(i),
                        i,
                        chooseListener,
                        true,
                        true,
                        listAudio.get(i),
                        preferenceHelper.isShowJapanese(),
                        preferenceHelper.isShowHira(),
                        preferenceHelper.isShowRo(),
                        preferenceHelper.getThemeValue()
                );
                listIndex.add(i);
            }
        }

        Collections.shuffle(listIndex);
        for (Integer i : listIndex)
            fl_choose.addView(chooseList[i]);

        // The offset is read after the chips exist, so initSizeText(0) resizes them to the stored
        // size; it returns at once when the stored offset is 0.
        do_lech = preferenceHelper.getDifferenceSizeText();
        initSizeText(0);
    }

    @OnClick({R.id.btn_check, R.id.btn_speed, R.id.layout_speaker})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // With an empty answer the tap does nothing and the button stays gray.
                if (answerFlowList != null && !answerFlowList.isEmpty()) {
                    // The result is built inside the callback that runs after the button's 0.96
                    // scale animation, and the button then fades out.
                    AnimationHelper.ScaleAnimation(v, () -> {
                        if (activity == null)
                            return;

                        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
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
                        btn_check.setAnimation(fadeOut);

                        String explain_ja = "";
                        String explain_romanji = "";
                        String explain_vi = "";
                        String explain = "";
                        String segment;

                        boolean result = false;

                        List<String> corect_answer = content.getCorectAnswer();
                        if (corect_answer == null)
                            corect_answer = new ArrayList<>();

                        // The answer is correct only when both lists have the same length and each
                        // position matches after removing "." and "。", trimming and lower-casing;
                        // for example "です。" matches "です".
                        if (corect_answer.size() == answerFlowList.size()) {
                            result = true;
                            for (int i = 0; i < corect_answer.size(); i++) {
                                if (!answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase().equals(corect_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase())) {
                                    result = false;
                                    break;
                                }
                            }
                        }

                        // The explanation embeds {{...}}, [[...]] and ((...)) segments, which are pulled out of the remaining text
                        explain = content.getExplain();
                        if (explain != null && !explain.isEmpty()) {
                            // Each delimiter pair is handled once, using the first opening and
                            // first closing marker. Whatever text is left over is passed on as the
                            // general explanation.
                            if (explain.contains("{{") && explain.contains("}}")) {
                                segment = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                explain_ja = segment.replace("{{", "").replace("}}", "");
                                explain = explain.replace(segment, "");
                            }

                            if (explain.contains("[[") && explain.contains("]]")) {
                                segment = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                explain_romanji = segment.replace("[[", "").replace("]]", "");
                                explain = explain.replace(segment, "");
                            }

                            if (explain.contains("((") && explain.contains("))")) {
                                segment = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                explain_vi = segment.replace("((", "").replace("))", "");
                                explain = explain.replace(segment, "");
                            }
                        } else {
                            explain = "";
                        }

                        // Reports the result, the three extracted segments, the remaining
                        // explanation, the question audio URL, a false flag and the content's
                        // question count.
                        if (checkListener != null)
                            checkListener.execute(result, explain_ja, explain_romanji, explain_vi, explain, audioUrl, false, content.getCountQuestion());
                    }, 0.96f);
                }
                break;

            case R.id.btn_speed:
                // Flips the speed, which also replays the audio at once.
                setSpeed(!isSpeedSlow);
                break;

            case R.id.layout_speaker:
                // Replays the question audio at the currently selected speed.
                if (audioUrl != null && !audioUrl.isEmpty()) {
                    if (isSpeedSlow)
                        GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
                    else
                        GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    /**
     * size is a change to the text offset; 0 means apply the stored offset without changing it.
     * Every child of both flow layouts is cast to ItemFlowTextView, so only such chips may be
     * added to them.
     */
    public void initSizeText(int size) {
        if (activity == null)
            return;

        // Nothing to change when the stored offset is 0 and no new change is asked for.
        if (preferenceHelper.getDifferenceSizeText() == 0 && size == 0)
            return;

        int do_lech = preferenceHelper.getDifferenceSizeText();
        ItemFlowTextView view;
        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            view = (ItemFlowTextView) fl_choose.getChildAt(i);
            view.updateTextSize(size, do_lech);
        }

        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            view = (ItemFlowTextView) fl_answer.getChildAt(i);
            view.updateTextSize(size, do_lech);
        }

        // Example: with a stored offset of 2 and size 1, the chips get updateTextSize(1, 2), and
        // the field and preference become 3.
        if (size != 0) {
            this.do_lech = size + do_lech;
            preferenceHelper.setDifferenceSizeText(this.do_lech);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which disables the check result and text resizing.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_sentence, container, false);
        // Binding has to happen before onViewCreated calls setupUI, which uses the bound views,
        // colors and drawables.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only the script-visibility change is handled here; it re-reads the Japanese, hiragana
        // and romaji preferences for every chip in both areas.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                // Null slots in chooseList are skipped because empty answer words never get a
                // chip.
                for (ItemFlowTextView item : chooseList)
                    if (item != null)
                        item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView item : answerFlowList)
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing CONTENT argument falls back to an empty string before parsing.
            content = new Gson().fromJson(arguments.getString("CONTENT", ""), Content.class);
            id = arguments.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Re-reads the title preference so the host can show or hide the question title after the view
     * is built.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }
}
