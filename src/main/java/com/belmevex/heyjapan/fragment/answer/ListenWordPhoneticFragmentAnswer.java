/*
 * Shows the reviewed result of one listen-and-choose word question. The arguments carry the
 * question as JSON plus an id; onCreate turns the JSON into a Content, and onViewCreated binds the
 * views and, only when parsing succeeded, fills the answer list and colours the explain button.
 * Taps on the speaker and speed buttons play the question audio at normal or 0.7 speed, and the
 * start and finish callbacks drive a frame-by-frame wave animation through countPlayAudio. Tapping
 * explain splits the explanation text into marked parts and hands them, with the audio URL, to the
 * ExplainCallback given to newInstance. Text size and script visibility follow the shared
 * Preference values.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ListenWordPhoneticFragmentAnswer extends BaseFragment {
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_explain)
    CardView btn_explain;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;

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
     * Created in setupUI, so it stays null when the content failed to parse; onLessonEvent checks
     * for that before using it.
     */
    public WordAnswerAdapter wordAnswerAdapter;

    /**
     * id goes into building audio_url; audio_url stays null until setupUI runs, and both play
     * paths skip playback while it is null or empty.
     */
    private String id, audio_url;
    /**
     * Set only when the fragment is attached to an AnswerQuestionActivity and cleared on detach;
     * initSizeText does nothing while it is null.
     */
    private Activity activity;
    private Content content;
    /**
     * Index of the learner's choice parsed from the content, or -1 when it is not a number; the
     * explain button ignores taps while it is -1.
     */
    private int selectPos = -1;

    /**
     * -1 means the wave animation is idle; otherwise it counts the frames shown since playback
     * started, and replaceImageSpeaker stops at its next tick once the value is back to -1.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;

    /**
     * Starts the animation only from the idle state, so a start report during a running animation
     * does not launch a second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    private ExplainCallback explainCallback;

    /**
     * The JSON and id travel in the arguments bundle, while the listener is stored only in a field
     * and is not part of what the bundle keeps.
     */
    public static ListenWordPhoneticFragmentAnswer newInstance(String content, String id, ExplainCallback listener) {
        ListenWordPhoneticFragmentAnswer fragment = new ListenWordPhoneticFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", content);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Marks the animation idle, which makes the next replaceImageSpeaker tick show frame 0 and
     * stop, then posts the scroll so it runs after the current layout pass.
     */
    public final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both id and content stay null and no UI is filled.
        if (getArguments() != null) {
            id = getArguments().getString("ID");

            String json_target = getArguments().getString("JSON_CONTENT");
            // An empty string and malformed JSON both leave content null, which onViewCreated
            // treats as nothing to show.
            if (json_target.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json_target, Content.class);
                } catch (JsonSyntaxException ex) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_word_phonetic_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and drawables must be bound before setupUI touches them.
        ButterKnife.bind(this, view);
        if (content != null)
            setupUI(content);
    }

    private void setupUI(Content content) {
        // Green background for a correct answer, red otherwise.
        btn_explain.setBackground(content.isCorrect() ? bg_button_green_4 : bg_button_red_30);
        btn_explain.setVisibility(View.VISIBLE);

        try {
            // A non-numeric choice becomes -1, which later disables the explain button.
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e) {
            selectPos = -1;
        }

        // Only the first entry of the correct answer list is used; an empty list or a non-number
        // leaves -1.
        int correctPos = -1;
        if (!content.getCorectAnswer().isEmpty()) {
            try {
                correctPos = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException e) {
                correctPos = -1;
            }
        }
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        // Missing lists are treated as empty so the loop below needs no null checks.
        List<String> answers = content.getAnswer();
        if (answers == null) {
            answers = new ArrayList<>();
        }
        int answer_size = answers.size();

        List<String> answer_ro = content.getRomanjiAnswer();
        if (answer_ro == null) {
            answer_ro = new ArrayList<>();
        }
        int answer_ro_size = answer_ro.size();

        List<String> answer_hira = content.getKanaAnswer();
        if (answer_hira == null) {
            answer_hira = new ArrayList<>();
        }
        int answer_hira_size = answer_hira.size();

        final List<WordAnswerObject> objectList = new ArrayList<>();
        // The main answer list decides how many rows there are; shorter kana or romaji lists are
        // padded with empty strings, so three answers with one kana entry give kana for row 0 only
        // and empty strings for rows 1 and 2.
        for (int i = 0; i < answer_size; i++) {
            String answer = answers.get(i);
            String answer_hiragana = answer_hira_size > i ? answer_hira.get(i) : "";
            String answer_romanji = answer_ro_size > i ? answer_ro.get(i) : "";

            objectList.add(new WordAnswerObject(answer, answer_hiragana, answer_romanji, i));
        }

        rv_answer.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the outer NestedScrollView rather than
        // scrolling on its own.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Display flags, text size offset and theme are read from Preference once here; later
        // script changes arrive through onLessonEvent and size changes through initSizeText.
        wordAnswerAdapter = new WordAnswerAdapter(objectList, true, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), 0, Preference.getInstance().getDifferenceSizeText(), activity, Preference.getInstance().getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);

        // Marks the learner's and the correct positions, either of which may be -1.
        wordAnswerAdapter.setShowAnswer(selectPos, correctPos);
    }

    /**
     * Applies a change of differenceSizeText steps to the list and adds it to the stored offset:
     * with a stored 2 and a change of 1, the adapter gets (1, 2) and the stored value becomes 3. A
     * zero change, a detached fragment or a missing activity does nothing.
     */
    public void initSizeText(int differenceSizeText) {
        if (activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && differenceSizeText == 0)) {
            return;
        }
        if (!isAdded()) return;
        int oldValue = Preference.getInstance().getDifferenceSizeText();
        if (differenceSizeText == 0) return;
        wordAnswerAdapter.updateTextSize(differenceSizeText, oldValue);
        Preference.getInstance().setDifferenceSizeText(oldValue + differenceSizeText);
    }

    @OnClick({R.id.btn_speed, R.id.btn_explain, R.id.layout_speaker})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_speaker:
                // No playback without a URL, which is the case until setupUI has run.
                if (audio_url != null && !audio_url.isEmpty()) {
                    if (isSpeedSlow) {
                        // Slow mode plays at 0.7 speed and passes the activity; both paths report
                        // start and finish through the same two callbacks.
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.btn_speed:
                // setSpeed flips the mode and replays the audio at the new speed right away.
                setSpeed(!isSpeedSlow);
                break;
            case R.id.btn_explain:
                // No explanation until a numeric choice was parsed; the action below runs after a
                // scale animation to 0.96.
                if (selectPos == -1) return;
                AnimationHelper.ScaleAnimation(view, () -> {
                    // Split the explanation into its {{...}}, [[...]] and ((...)) parts
                    String explain = content.getExplain();
                    String trans = "", trans_translate = "", explain_english = "";
                    if (explain != null && !explain.isEmpty()) {
                        // Only the first {{...}} block is taken, from the first {{ to the first
                        // }}; its markers are stripped and every copy of that block is removed
                        // from the remaining text.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String new_trans = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            trans = new_trans.replace("{{", "").replace("}}", "");
                            explain = explain.replace(new_trans, "");
                        } else {
                            trans = "";
                        }

                        // Unlike the other two, this block runs from the first [[ to the last ]]
                        // found, checking up to ten further closings, so a[[x]]b[[y]]c gives xby
                        // as the translation and leaves ac.
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int posStart = explain.indexOf("]]");
                            int temps = 10;
                            while (temps > 0) {
                                int nextPos = explain.indexOf("]]", posStart + 1);
                                if (nextPos == -1) {
                                    break;
                                }
                                posStart = explain.indexOf("]]", posStart + 1);
                                temps--;
                            }
                            String new_trans = explain.substring(explain.indexOf("[["), posStart + 2);
                            trans_translate = new_trans.replace("[[", "").replace("]]", "");
                            explain = explain.replace(new_trans, "");
                        } else {
                            trans_translate = "";
                        }

                        // Handled like the {{...}} block, on the text left after the first two
                        // removals.
                        if (explain.contains("((") && explain.contains("))")) {
                            String new_trans = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            explain_english = new_trans.replace("((", "").replace("))", "");
                            explain = explain.replace(new_trans, "");
                        } else {
                            explain_english = "";
                        }
                    } else {
                        explain = "";
                    }
                    // Whatever text remains after the three removals is passed as the explanation
                    // body; the false flag and the question count go through unchanged.
                    if (explainCallback != null) {
                        explainCallback.execute(content.isCorrect(), trans, trans_translate, explain_english, explain, audio_url, false, content.getCountQuestion());
                    }
                }, 0.96f);
                break;
        }
    }

    /**
     * Resets the animation state only while the fragment is attached; the field with the same name
     * also scrolls the view.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;
        countPlayAudio = -1;
    }

    private void replaceImageSpeaker() {
        // A Handler made this way uses the calling thread's looper, and each tick posts the next
        // one 100 ms later on it.
        Handler ha = new Handler();

        // Idle state: show the resting frame 0 and post nothing, which ends the loop.
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        } else {
            // Cycles frames 1 to 9 on both sides: count 0 shows frame 1, count 8 shows frame 9,
            // and count 9 shows frame 1 again.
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
            countPlayAudio += 1;
            ha.postDelayed(this::replaceImageSpeaker, 100);
        }
    }

    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        // Only one of the two speed labels is visible at a time, showing the current mode.
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);
        if (audio_url != null && !audio_url.isEmpty()) {
            // Going back to idle first lets onStartAudio start the animation again for the new
            // playback.
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only script visibility changes are handled; the adapter may not exist yet if the content
        // never parsed.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void setListener(ExplainCallback listener) {
        explainCallback = listener;
    }
}
