/*
 * Shows a listening question: it plays the question audio, lists the answer texts in shuffled
 * order and lets the user pick one. On check it reports whether the pick matched, together with
 * text parsed out of the explanation. The question arrives as JSON in the arguments and is parsed
 * in onViewCreated, which calls setupUI to start the audio and fill the list. The answer callback
 * tracks selectPos, which the check button reads. Audio start and finish callbacks drive
 * countPlayAudio, which the speaker animation loop reads every 100 ms.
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenMeanFragment extends BaseFragment {

    /**
     * CONTENT carries the question JSON and ID the id used to resolve the audio URL. The listener
     * is set as a field on this instance and is not put in the bundle.
     */
    public static ListenMeanFragment newInstance(String content, CheckCallback listener, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        ListenMeanFragment fragment = new ListenMeanFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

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

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    private Content content;
    private Activity activity;
    private CheckCallback checkListener;
    /**
     * selectPos is -1 until an answer is picked, and btn_check does nothing while it is -1.
     * countPlayAudio is -1 while no wave animation runs; otherwise it is the counter the next
     * animation frame is chosen from.
     */
    private int selectPos = -1, countPlayAudio = -1;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Chooses between playAudioSlow at rate 0.7 and playAudio whenever the speaker is tapped or
     * the speed is toggled.
     */
    private boolean isSpeedSlow = false;
    /**
     * audio_url stays null until setupUI resolves it, which is why setSpeed and the speaker tap
     * check it for null.
     */
    private String id, audio_url;

    public ListenMeanFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only for these two hosts. For any other host it stays null, and
        // initSizeText and the check handler then do nothing.
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            this.activity = (TestOutActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_mean, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late callbacks see the fragment as detached.
        this.activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the view keeps its layout defaults, and no audio or answers are set
        // up.
        if (args != null) {
            String contentString = args.getString("CONTENT", "");
            content = new Gson().fromJson(contentString, Content.class);
            id = args.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Draws one frame of the speaker wave animation and reschedules itself 100 ms later. Once
     * countPlayAudio reads -1, it shows the idle images and does not reschedule, which ends the
     * loop.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }

        // With onStartAudio starting the counter at 1, the frames go through image pairs 2 to 9.
        // At count 9 (9 % 9 = 0) they return to pair 1, so one full cycle takes 900 ms.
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

        // The loop ends only when the counter reads -1, which onFinishAudio and setSpeed set.
        new Handler().postDelayed(() -> replaceImageSpeaker(), 100);
    }

    private void setListener(CheckCallback checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Applies a speed choice, where isChange true means slow. It shows btn_slow or btn_normal to
     * match and replays the audio at that speed. Resetting countPlayAudio to -1 lets the next
     * onStartAudio begin a fresh animation loop.
     */
    private void setSpeed(boolean isChange) {
        isSpeedSlow = isChange;
        btn_slow.setVisibility(isChange ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isChange ? View.GONE : View.VISIBLE);
        if (audio_url != null) {
            if (!audio_url.isEmpty()) {
                countPlayAudio = -1;
                if (isChange) {
                    GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                } else {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
            }
        }
    }

    /**
     * Adds size to the stored text-size difference and updates the adapter. For example, with a
     * stored difference of 2 and a size of 1, the adapter gets (1, 2) and 3 is saved. A size of 0
     * or a missing host changes nothing.
     */
    public void initSizeText(int size) {
        if (activity != null) {
            if (preferenceHelper.getDifferenceSizeText() != 0 || size != 0) {

                final int currentDiffSizeText = preferenceHelper.getDifferenceSizeText();
                if (size != 0) {
                    wordAnswerAdapter.updateTextSize(size, currentDiffSizeText);
                    preferenceHelper.setDifferenceSizeText(currentDiffSizeText + size);
                }
            }
        }
    }

    /**
     * The check button starts gray and hidden, then becomes visible 400 ms later. The fade is
     * skipped when the fragment no longer has a context.
     */
    private void setupUI(Content content) {

        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // The question audio starts as soon as its URL is resolved, before the answer list is
        // built.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        List<String> a = content.getAnswer();
        // A missing answer list is treated as an empty one instead of failing.
        if (a == null) a = new ArrayList<>();
        final int length = a.size();
        List<WordAnswerObject> answerList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            String answer = a.get(i);
            // Each answer keeps its original index i, which survives the shuffle below.
            answerList.add(new WordAnswerObject(answer, "", "", i));
        }

        // The display order differs on each setup.
        Collections.shuffle(answerList);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the display flags, a starting size change of 0, the stored text-size
        // difference and the theme value from preferences.
        wordAnswerAdapter = new WordAnswerAdapter(answerList, false, answerCallback,
                preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(),
                0, preferenceHelper.getDifferenceSizeText(), activity, preferenceHelper.getThemeValue());
        rv_answer.setAdapter(wordAnswerAdapter);

    }

    /**
     * Picking the row that is already selected does nothing. The first pick turns the check button
     * green; each later pick clears the previous row before marking the new one.
     */
    private final IntergerCallback answerCallback = new IntergerCallback() {
        @Override
        public void execute(int pos) {
            if (pos == selectPos) return;
            if (selectPos == -1) {
                btn_check.setBackground(bg_button_green_4);
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(pos);
            selectPos = pos;
        }
    };

    /**
     * Starts the animation only when it is idle, so a second start while it runs does not add a
     * second loop. Starting at 1 makes the first frame image pair 2.
     */
    private VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }

    };

    /**
     * Setting -1 makes the running animation loop show the idle images and stop. The scroll is
     * posted so that it runs after pending layout and reaches the bottom of the content.
     */
    private VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;

        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });

    };

    /**
     * Handles the three bound buttons. The check button acts only after a selection, the speaker
     * replays the audio at the current speed, and the speed button toggles the speed.
     */
    @OnClick({R.id.btn_speed, R.id.layout_speaker, R.id.btn_check})
    void action(View v) {
        int id = v.getId();
        if (id == R.id.btn_check) {
            if (selectPos != -1) {
                // The check runs only after the press animation at scale 0.96 ends. A host that
                // detached in the meantime is caught by the null checks below.
                AnimationHelper.ScaleAnimation(v, () -> {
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

                    // isRightAnswer stays false unless a first correct answer exists.
                    boolean isRightAnswer = false;
                    if(content.getCorectAnswer() != null) {
                        if(!content.getCorectAnswer().isEmpty()) {
                            if(content.getCorectAnswer().get(0) != null) {
                                String correctAnswer = content.getCorectAnswer().get(0);
                                // Only the part before the first dot is compared, and only when
                                // that dot is not the first character. For example, "2.xyz"
                                // becomes "2", while ".5" is kept whole.
                                if(correctAnswer.contains(".") && correctAnswer.indexOf(".") != 0) {
                                    correctAnswer = correctAnswer.substring(0, correctAnswer.indexOf("."));
                                }

                                // The selection is compared as one-based text. For example,
                                // selectPos 1 gives "2", which matches a correct answer of "2" or
                                // "2.xyz".
                                String selectAnswer = String.valueOf(selectPos + 1);
                                isRightAnswer = selectAnswer.equals(correctAnswer);
                            }
                        }
                    }

                    String japanTTS = "";
                    String hiraTTS = "";
                    String meanTTS = "";
                    // The explanation can carry three marked segments, each taken from its first
                    // opening marker to its first closing marker: {{...}} fills japanTTS, [[...]]
                    // fills hiraTTS and ((...)) fills meanTTS. Each segment is removed from what
                    // is left, markers included. For example, "{{A}}[[b]]((c)) note" yields "A",
                    // "b", "c" and " note".
                    String explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {
                        if(explain.contains("{{") && explain.contains("}}")) {
                            String ssJa = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            japanTTS = ssJa.replace("{{", "")
                                    .replace("}}", "");
                            // replace removes every copy of this exact segment, not only the
                            // first.
                            explain = explain.replace(ssJa, "");
                        }

                        if(explain.contains("[[") && explain.contains("]]")) {
                            String ssH = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            hiraTTS = ssH.replace("[[", "")
                                    .replace("]]", "");
                            explain = explain.replace(ssH, "");
                        }

                        if(explain.contains("((") && explain.contains("))")) {
                            String ssV = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            meanTTS = ssV.replace("((", "")
                                    .replace("))", "");
                            explain = explain.replace(ssV, "");
                        }
                    } else {
                        // A null or empty explanation is passed on as an empty string.
                        explain = "";
                    }


                    // Reports the result, the three extracted texts, the remaining explanation and
                    // the audio URL, followed by false and the question count.
                    checkListener.execute(isRightAnswer, japanTTS, hiraTTS, meanTTS, explain,
                            audio_url, false, content.getCountQuestion());
                }, 0.96f);

            }
        } else if (id == R.id.layout_speaker) {
            if (audio_url != null) {
                if (!audio_url.isEmpty()) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
            }
        } else if (id == R.id.btn_speed) {
            // setSpeed also replays the audio at the new speed.
            setSpeed(!isSpeedSlow);
        }
    }
}
