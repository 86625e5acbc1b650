/*
 * Runs one listening question: it plays a clip, animates speaker waves while the clip plays, lists
 * shuffled answer rows and reports the chosen answer through a callback. newInstance puts the JSON
 * content and id in the arguments and keeps the callback in a field. onViewCreated parses the JSON
 * and calls setupUI, which starts playback and builds the adapter. The audio start and finish
 * callbacks share countPlayAudio with replaceImageSpeaker, and a value of -1 stops the wave loop.
 * A row tap sets selectPos through answerCallback; the check button then compares it with the
 * correct answer, splits the explanation text and calls the listener.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenWordPhoneticFragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is QuestionsActivity or TestOutActivity, and cleared in
     * onDetach, so code run later from callbacks checks it for null.
     */
    private Activity activity;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;

    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

    @BindView(R.id.btn_slow)
    TextView btn_slow;

    @BindView(R.id.btn_normal)
    TextView btn_normal;

    /**
     * Check button background while nothing is selected; answerCallback swaps in bg_button_green_4
     * on the first pick.
     */
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    private WordAnswerAdapter wordAnswerAdapter;

    /**
     * Parsed from the CONTENT argument in onViewCreated; the check handler reads the correct
     * answer, explanation and question count from it.
     */
    private Content content;

    private String id;

    /**
     * Receives the check result; set only through newInstance.
     */
    private CheckCallback checkListener;

    /**
     * Clip location built in setupUI; when it is empty, the speaker and speed buttons play
     * nothing.
     */
    private String audio_url;

    /**
     * Position reported by the adapter for the chosen row, -1 until the first pick; the check
     * button does nothing while it is -1.
     */
    private int selectPos = -1;

    /**
     * -1 means no clip is playing and the wave loop must stop; otherwise it counts the 100 ms
     * animation ticks since playback started.
     */
    private int countPlayAudio = -1;

    /**
     * Toggled by btn_speed; decides whether replays go through playAudioSlow at rate 0.7.
     */
    private boolean isSpeedSlow = false;

    /**
     * Ten frames per side: frame 0 is the idle image, and frames 1 to 9 cycle while audio plays.
     */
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
     * Content travels as JSON in the arguments, but the callback is only kept in a field, so it is
     * not part of the saved arguments.
     */
    public static ListenWordPhoneticFragment newInstance(String content, CheckCallback listener, String id) {
        final Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        final ListenWordPhoneticFragment fragment = new ListenWordPhoneticFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Draws one wave frame and reposts itself every 100 ms while countPlayAudio is not -1. Tick n
     * shows frame n % 9 + 1, so ticks 0, 8 and 9 show frames 1, 9 and 1. Once onFinishAudio or
     * setSpeed sets the counter to -1, the next run shows frame 0 and posts nothing, which ends
     * the loop.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        } else {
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
                default:
                    break;
            }
            countPlayAudio += 1;
            new Handler().postDelayed(() -> replaceImageSpeaker(), 100);
        }
    }

    private void setListener(CheckCallback checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Handles a row tap. A repeat tap on the chosen row does nothing, the first pick turns the
     * check button green, and each later pick clears the old row before marking the new one.
     */
    private final IntergerCallback answerCallback = new IntergerCallback() {
        @Override
        public void execute(int position) {
            if (position == selectPos) return;
            if (selectPos == -1) {
                btn_check.setBackground(bg_button_green_4);
            } else {
                // set unselected
                wordAnswerAdapter.unSelected(selectPos);
            }

            wordAnswerAdapter.setSelected(position);
            selectPos = position;
        }
    };

    /**
     * Shows btn_slow in slow mode and btn_normal otherwise, then replays the clip at the new
     * speed. Resetting countPlayAudio to -1 first lets onStartAudio start the wave loop again from
     * tick 0.
     */
    private void setSpeed(boolean isSlow) {
        isSpeedSlow = isSlow;
        btn_slow.setVisibility(isSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSlow ? View.GONE : View.VISIBLE);
        if (audio_url != null && !audio_url.isEmpty()) {
            countPlayAudio = -1;
            if (isSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    /**
     * The check button starts gray and hidden, then appears with a fade after 400 ms; the
     * getContext check skips the animation if the fragment has lost its host by then.
     */
    private void setupUI(Content content) {
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(animFadeIn);
        }, 400);
        // convertUrlData builds the clip location from the fragment id and the question's audio
        // field, and the clip starts at normal speed as soon as setup runs.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        // The answer list sets the row count; missing kana or romanji lists count as empty.
        List<String> words = content.getAnswer();
        if (words == null) {
            words = new ArrayList<>();
        }
        int sizeWords = words.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) {
            romanjiAnswer = new ArrayList<>();
        }
        int sizeRomanji = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) {
            kanaAnswer = new ArrayList<>();
        }
        int sizeKana = kanaAnswer.size();

        List<WordAnswerObject> data = new ArrayList<>();
        // Shorter kana or romanji lists leave later rows blank: with 3 answers and 2 kana entries,
        // row index 2 gets an empty kana string. Each row keeps its original index i.
        for (int i = 0; i < sizeWords; i++) {
            String word = words.get(i);
            String kana = "";
            String romanji = "";
            if (sizeKana > i) {
                kana = kanaAnswer.get(i);
            }
            if (sizeRomanji > i) {
                romanji = romanjiAnswer.get(i);
            }
            data.add(new WordAnswerObject(word, kana, romanji, i));
        }

        // Shuffling changes display order only; the index stored in each WordAnswerObject still
        // names its place in the content lists.
        Collections.shuffle(data);

        rv_answer.setHasFixedSize(true);
        // Nested scrolling is off, so the list moves with scroll_view, which onFinishAudio scrolls
        // to the bottom.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(data
                , true
                , answerCallback
                , preferenceHelper.isShowJapanese()
                , preferenceHelper.isShowHira()
                , preferenceHelper.isShowRo()
                , 0
                , preferenceHelper.getDifferenceSizeText()
                , activity
                , preferenceHelper.getThemeValue());
        rv_answer.setAdapter(wordAnswerAdapter);
    }

    /**
     * Starts the wave loop only from the idle state, so a start event while the loop runs does not
     * launch a second self-posting loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next pending replaceImageSpeaker run show the idle frame and stop. The
     * scroll is posted to scroll_view, so it runs on the main thread after work already queued
     * there.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    };

    @OnClick({R.id.btn_check, R.id.btn_speed, R.id.layout_speaker})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.layout_speaker:
                // Replays use the current speed; a null or empty audio_url makes the tap do
                // nothing.
                if (audio_url != null && !audio_url.isEmpty()) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.btn_check:
                // No check until an answer is picked.
                if (selectPos == -1) return;
                // The rest runs as the callback given to AnimationHelper.ScaleAnimation with scale
                // 0.96; activity is checked because the fragment may have detached by then.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;
                    Animation animFadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Once the fade ends the button is invisible and takes no more taps.
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(animFadeOut);
                    // Answers are stored 1-based as strings: selectPos 2 matches a first correct
                    // entry of "3". A null or empty list, or a null first entry, counts as wrong.
                    boolean isTrue = false;
                    if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                        if (content.getCorectAnswer().get(0) != null) {
                            isTrue = String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));
                        }
                    }
                    String explain = content.getExplain();
                    String explainWordKanji = "";
                    String explainWordHira = "";
                    String explainWordExtra = "";
                    // Each marker pair is cut out of explain and its inner text goes to its own
                    // field, using the first opening and first closing of each kind. For
                    // "{{A}}[[b]]((c)) text" the fields become A, b and c, and explain becomes "
                    // text".
                    if (explain != null && !explain.isEmpty()) {
                        // pull the {{...}}, [[...]] and ((...)) parts out of the explanation text
                        if (explain.contains("{{") && explain.contains("}}")) {
                            int indexStart = explain.indexOf("{{");
                            int indexEnd = explain.indexOf("}}");
                            String explainWordKanjiFull = explain.substring(indexStart, indexEnd + 2);
                            explainWordKanji = explainWordKanjiFull.replace("{{", "").replace("}}", "");
                            // replace removes every copy of the bracketed text, not just the
                            // first.
                            explain = explain.replace(explainWordKanjiFull, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int indexStart = explain.indexOf("[[");
                            int indexEnd = explain.indexOf("]]");
                            String explainWordHiraFull = explain.substring(indexStart, indexEnd + 2);
                            explainWordHira = explainWordHiraFull.replace("[[", "").replace("]]", "");
                            explain = explain.replace(explainWordHiraFull, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            int indexStart = explain.indexOf("((");
                            int indexEnd = explain.indexOf("))");
                            String expFull = explain.substring(indexStart, indexEnd + 2);
                            explainWordExtra = expFull.replace("((", "").replace("))", "");
                            explain = explain.replace(expFull, "");
                        }
                    } else {
                        // A null explanation becomes empty, so the listener never gets null here.
                        explain = "";
                    }
                    // Passes the clip URL and the question count along with the result; nothing is
                    // sent when no listener was set.
                    if (checkListener != null)
                        checkListener.execute(isTrue, explainWordKanji, explainWordHira, explainWordExtra, explain, audio_url, false, content.getCountQuestion());
                }, 0.96f);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when both the stored offset and the old one are 0. With an old offset, the
     * adapter resizes from the old to the stored value, and then the stored value becomes their
     * sum: stored 2 and old 1 call updateTextSize(1, 2) and save 3. An old offset of 0 with a
     * nonzero stored one changes nothing.
     */
    public void initSizeText(int oldDifferenceSizeText) {
        if (activity == null) return;

        if (preferenceHelper.getDifferenceSizeText() == 0 && oldDifferenceSizeText == 0)
            return;

        int newDiffSizeText = preferenceHelper.getDifferenceSizeText();

        if (oldDifferenceSizeText != 0) {
            wordAnswerAdapter.updateTextSize(oldDifferenceSizeText, newDiffSizeText);

            newDiffSizeText += oldDifferenceSizeText;
            preferenceHelper.setDifferenceSizeText(newDiffSizeText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_word_phonetic, container, false);
        // Binding has to happen here, before onViewCreated, since setupUI uses the bound views and
        // drawables.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Parsing and setup run only when arguments exist; a missing CONTENT key gives an
            // empty JSON string.
            final String json = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(json, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only a script visibility change is handled: the adapter re-reads the three script flags
        // from preferenceHelper. The null check covers events that arrive before setupUI has built
        // the adapter.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
        }
    }
}
