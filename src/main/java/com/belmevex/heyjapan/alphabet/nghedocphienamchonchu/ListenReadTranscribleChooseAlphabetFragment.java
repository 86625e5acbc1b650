/*
 * Runs a two-choice listening question: it reads a JSON Content and an id from the fragment
 * arguments, shows two answer texts on cards and plays the question audio. Taps on the speaker,
 * speed button and cards all go through onClick. A wrong card plays the other option's audio,
 * shakes and greys out; a correct card locks the screen, replays the question and, once that
 * playback finishes, forwards the result to the SwipCallBack. The speaker wave animation is driven
 * by the shared handler and countPlayAudio, which the start and finish audio callbacks set.
 */
package com.belmevex.heyjapan.alphabet.nghedocphienamchonchu;

import android.content.Context;
import android.graphics.Color;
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

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.List;

public class ListenReadTranscribleChooseAlphabetFragment extends BaseFragment {

    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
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
    @BindDrawable(R.drawable.bg_button_white_32_light)
    Drawable bg_button_white_32_light;
    @BindDrawable(R.drawable.bg_button_white_32_night)
    Drawable bg_button_white_32_night;
    @BindDrawable(R.drawable.bg_button_white_34_light)
    Drawable bg_button_white_34_light;
    @BindDrawable(R.drawable.bg_button_white_34_night)
    Drawable bg_button_white_34_night;
    @BindDrawable(R.drawable.bg_button_white_33_light)
    Drawable bg_button_white_33_light;
    @BindDrawable(R.drawable.bg_button_white_33_night)
    Drawable bg_button_white_33_night;
    @BindDrawable(R.drawable.bg_button_black)
    Drawable bg_button_black;
    /**
     * True shows the kana answer list and false shows the plain answer list; the value is replaced
     * from the arguments in onViewCreated.
     */
    private boolean isswitch_hira_kata = true;
    private QuestionsActivity activity;
    private Content content;
    /**
     * Audio of the option that is not correct, played when the learner taps the wrong card.
     */
    private String audio_url_wrong;
    private String audio_url;
    /**
     * One-based index of the correct card (1 is card1, 2 is card2); 0 when parsing fails, which
     * makes both cards take the wrong branch.
     */
    private int corect_answer = 0;
    private SwipCallBack swipCallBack;
    private String id;
    private final Handler handler = new Handler();
    private boolean isSpeedSlow = false;
    /**
     * Set true only by a correct pick, so only that playback's finish forwards the result; speaker
     * and speed taps set it false so replays never advance.
     */
    private boolean isSwipCallBack = false;

    /**
     * -1 means idle (rest frame); 0 and above counts animation ticks while audio plays.
     */
    private int countPlayAudio = -1;
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel exactly the pending tick.
     */
    private final Runnable waveTick = this::replaceImageSpeaker;
    private int themeID;
    /**
     * Once true after a correct pick, onClick ignores every later tap.
     */
    private boolean isChosing = false;
    /**
     * Starts true and becomes false at the first wrong pick; nothing sets it back, so a correct
     * pick after a wrong one still reports false.
     */
    private boolean isCorrect = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity)
            activity = (QuestionsActivity) context;
    }

    /**
     * Starts the wave loop only from idle; clearing any pending tick first keeps two loops from
     * running at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if(countPlayAudio == -1) {
            countPlayAudio = 0;
            handler.removeCallbacks(waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting the counter makes the next scheduled tick draw the rest frame and stop
     * rescheduling; after a correct pick the result is sent 700 ms later.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if(isSwipCallBack) handler.postDelayed(() -> { if (swipCallBack != null) swipCallBack.execute(isCorrect); }, 700);
        }
    };

    /**
     * Applies the theme (0 is light, anything else night), parses the correct index, picks the
     * other option's audio and starts the question audio. For getCorectAnswer ["2"], corect_answer
     * becomes 2 and the wrong audio is getAudioAnswer() entry 0. Any exception in the try block
     * sets the index to 0 and skips the remaining steps there, including playback; the answer
     * texts are still set.
     */
    private void initUI() {
        themeID = preferenceHelper.getThemeValue();
        card1.setBackground(themeID == 0? bg_button_white_33_light : bg_button_white_33_night);
        card2.setBackground(themeID == 0? bg_button_white_33_light : bg_button_white_33_night);
        List<String> anwsers = content.getAnswer();
        List<String> kanas = content.getKanaAnswer();
        try {
            corect_answer = Integer.parseInt(content.getCorectAnswer().get(0));
            if(corect_answer == 1)
                audio_url_wrong = content.getAudioAnswer().get(1);
            else if(corect_answer == 2)
                audio_url_wrong = content.getAudioAnswer().get(0);
            // With an index other than 1 or 2, audio_url_wrong is passed here unchanged, still
            // null on the first call.
            audio_url_wrong = GlobalHelper.convertUrlData(getContext(), id, audio_url_wrong);

            if(isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url, 0.7F, onStartAudio, onFinishAudio);
            else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        } catch (Exception e) {
            corect_answer = 0;
        }

        // Chooses which list fills the two cards.
        setupHiraOrKata(isswitch_hira_kata ? kanas : anwsers);
    }

    /**
     * The content string must be a JSON Content; the callback is stored on the instance, not in
     * the Bundle.
     */
    public static ListenReadTranscribleChooseAlphabetFragment newInstance(String content, SwipCallBack swipCallBack, String id, boolean isswitch_hira_kata) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content);
        args.putString("ID", id);
        args.putBoolean("CHECK_HIRA_KATA", isswitch_hira_kata);
        ListenReadTranscribleChooseAlphabetFragment fragment = new ListenReadTranscribleChooseAlphabetFragment();
        fragment.setArguments(args);
        fragment.setListener(swipCallBack);
        return fragment;
    }

    // Cycles the speaker wave frames every 100 ms until playback resets the counter to -1.
    private void replaceImageSpeaker() {
        int value = countPlayAudio;
        if(value == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        } else {
            // Counts 0 to 8 map to frames 1 to 9 and then repeat, so count 10 gives 10 % 9 = 1 and
            // shows frame 2; frame 0 appears only at rest.
            switch (value % 9) {
                case 0: {
                    iv_wave_left.setImageDrawable(ic_wave_left_1);
                    iv_wave_right.setImageDrawable(ic_wave_right_1);
                    break;
                }
                case 1: {
                    iv_wave_left.setImageDrawable(ic_wave_left_2);
                    iv_wave_right.setImageDrawable(ic_wave_right_2);
                    break;
                }
                case 2: {
                    iv_wave_left.setImageDrawable(ic_wave_left_3);
                    iv_wave_right.setImageDrawable(ic_wave_right_3);
                    break;
                }
                case 3: {
                    iv_wave_left.setImageDrawable(ic_wave_left_4);
                    iv_wave_right.setImageDrawable(ic_wave_right_4);
                    break;
                }
                case 4: {
                    iv_wave_left.setImageDrawable(ic_wave_left_5);
                    iv_wave_right.setImageDrawable(ic_wave_right_5);
                    break;
                }
                case 5: {
                    iv_wave_left.setImageDrawable(ic_wave_left_6);
                    iv_wave_right.setImageDrawable(ic_wave_right_6);
                    break;
                }
                case 6: {
                    iv_wave_left.setImageDrawable(ic_wave_left_7);
                    iv_wave_right.setImageDrawable(ic_wave_right_7);
                    break;
                }
                case 7: {
                    iv_wave_left.setImageDrawable(ic_wave_left_8);
                    iv_wave_right.setImageDrawable(ic_wave_right_8);
                    break;
                }
                case 8: {
                    iv_wave_left.setImageDrawable(ic_wave_left_9);
                    iv_wave_right.setImageDrawable(ic_wave_right_9);
                    break;
                }
            }

            countPlayAudio++;

            // Schedules the next frame 100 ms later; the loop ends only after the counter is reset
            // to -1.
            handler.postDelayed(waveTick, 100);
        }
    }

    private void setListener(SwipCallBack swipCallBack) {
        this.swipCallBack = swipCallBack;
    }

    /**
     * Swaps which speed label is shown and, when question audio exists, replays it at once at the
     * new speed: 0.7 for slow, or the normal player. Setting the counter to -1 first lets the
     * start callback restart the animation.
     */
    private void setSpeed(boolean speedSlow) {
        isSpeedSlow = speedSlow;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);

        if(audio_url != null && !audio_url.isEmpty()) {
            countPlayAudio = -1;
            if(speedSlow) GlobalHelper.playAudioSlow(activity, audio_url, 0.7F, onStartAudio, onFinishAudio);
            else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
    }

    /**
     * Needs at least two entries; a null or empty entry leaves that card's text as the layout set
     * it.
     */
    private void setupHiraOrKata(List<String> answers) {
        if(answers.get(0) != null && !answers.get(0).isEmpty()) txt1.setText(answers.get(0));
        if(answers.get(1) != null && !answers.get(1).isEmpty()) txt2.setText(answers.get(1));
    }

    @OnClick({R.id.layout_speaker, R.id.btn_speed, R.id.card1, R.id.card2})
    void onClick(View view) {
        if(isChosing) return;
        switch (view.getId()) {
            case R.id.layout_speaker: {
                if (audio_url != null && !audio_url.isEmpty()) {
                    isSwipCallBack = false;
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url, 0.7F, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            }
            case R.id.btn_speed: {
                isSwipCallBack = false;
                setSpeed(!isSpeedSlow);
                break;
            }
            case R.id.card1: {
                // Disabling the card before checking means the same card cannot be chosen twice.
                card1.setClickable(false);
                // Correct pick: locks further taps, arms result forwarding, replays the question
                // audio and shows the 32 background.
                if(corect_answer == 1) {
                    isChosing = true;
                    isSwipCallBack = true;
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url, 0.7F, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    card1.setClickable(false);
                    card1.setBackground(themeID == 0? bg_button_white_32_light : bg_button_white_32_night);
                }
                else {
                    // Wrong pick: records the miss, plays the other option's audio, shows the 34
                    // background, shakes the card, restores a neutral background after 500 ms and
                    // greys the text.
                    isCorrect = false;
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url_wrong, 0.7F, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    card1.setBackground(themeID == 0? bg_button_white_34_light : bg_button_white_34_night);

                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc2);
                    card1.startAnimation(shake);
                    handler.postDelayed(() -> card1.setBackground(themeID == 0? bg_button_white_33_light : bg_button_black), 500);

                    txt1.setTextColor(Color.GRAY);
                }
                break;
            }
            // Mirrors card1, with 2 as the correct index.
            case R.id.card2: {
                card2.setClickable(false);
                if(corect_answer == 2) {
                    isChosing = true;
                    isSwipCallBack = true;
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url, 0.7F, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    card2.setBackground(themeID == 0? bg_button_white_32_light : bg_button_white_32_night);
                }
                else {
                    isCorrect = false;
                    if (isSpeedSlow) GlobalHelper.playAudioSlow(activity, audio_url_wrong, 0.7F, onStartAudio, onFinishAudio);
                    else GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    card2.setBackground(themeID == 0? bg_button_white_34_light : bg_button_white_34_night);

                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc2);
                    card2.startAnimation(shake);
                    handler.postDelayed(() -> card2.setBackground(themeID == 0? bg_button_white_33_light : bg_button_black), 500);

                    txt2.setTextColor(Color.GRAY);
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_read_transcrible_choose_alphabet, container, false);
        // Fills the bound fields, drawables and click listeners before onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; the audio calls pass activity, so it is null if they run after this.
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("CONTENT", "");
            this.content = new Gson().fromJson(content, Content.class);
            id = bundle.getString("ID", "");

            // Resolved before initUI because initUI plays it straight away.
            audio_url = GlobalHelper.convertUrlData(getContext(), id, this.content.getAudioQuestion());

            isswitch_hira_kata = bundle.getBoolean("CHECK_HIRA_KATA", true);

            // Runs only when arguments are present; without them content stays null and nothing is
            // shown or played.
            initUI();
        }
    }
}
