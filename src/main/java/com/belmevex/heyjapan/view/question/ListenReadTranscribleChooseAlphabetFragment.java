/*
 * Shows a two-choice listening question: the learner hears the question audio and taps one of two
 * cards. The correct index (1 or 2) comes from the content's first correct-answer entry. A correct
 * tap plays the question audio again and, when that audio finishes, reports isCorrect to the
 * SwipCallBack 700 ms later. A wrong tap plays the other option's audio, shakes and greys that
 * card, and makes the eventual report false. All playback goes through GlobalHelper at normal
 * speed, or at 0.7 when slow mode is on. The start and finish callbacks drive a speaker-wave
 * animation that ticks every 100 ms on the shared handler.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.List;

public class ListenReadTranscribleChooseAlphabetFragment extends BaseRelativeLayout {

    @BindView(R.id.card1)
    CardView card1;

    @BindView(R.id.txt1)
    TextView txt1;

    @BindView(R.id.card2)
    CardView card2;

    @BindView(R.id.txt2)
    TextView txt2;

    @BindView(R.id.btn_normal)
    TextView btn_normal;

    @BindView(R.id.btn_slow)
    TextView btn_slow;

    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;

    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

    @BindDrawable(R.drawable.bg_button_white_33_light)
    Drawable bg_button_white_33_light;

    @BindDrawable(R.drawable.bg_button_white_33_night)
    Drawable bg_button_white_33_night;

    @BindDrawable(R.drawable.bg_button_black)
    Drawable bg_button_black;

    @BindDrawable(R.drawable.bg_button_white_32_light)
    Drawable bg_button_white_32_light;

    @BindDrawable(R.drawable.bg_button_white_32_night)
    Drawable bg_button_white_32_night;

    @BindDrawable(R.drawable.bg_button_white_34_light)
    Drawable bg_button_white_34_light;

    @BindDrawable(R.drawable.bg_button_white_34_night)
    Drawable bg_button_white_34_night;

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

    private Activity activity;
    private Content content;
    private SwipCallBack swipCallBack;
    /**
     * id is kept so the wrong-answer audio can be resolved with the same question id in initUI.
     */
    private String id, audio_url, audio_url_wrong;
    /**
     * Holds 1 or 2 for the correct card. 0 means the value could not be read, and then neither
     * card matches, so every tap takes the wrong branch.
     */
    private int corect_answer = 0;
    private int themeID;
    private boolean isswitch_hira_kata = true;

    public ListenReadTranscribleChooseAlphabetFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenReadTranscribleChooseAlphabetFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and sets content, id and audio_url. The attribute
     * constructors only call super.
     */
    public ListenReadTranscribleChooseAlphabetFragment(@NonNull Context context, String json, SwipCallBack swipCallBack, String id, boolean isswitch_hira_kata) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.audio_url = GlobalHelper.convertUrlData(getContext(), this.id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        this.swipCallBack = swipCallBack;
        this.isswitch_hira_kata = isswitch_hira_kata;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_listen_read_transcrible_choose_alphabet, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The single handler for wave ticks, delayed background resets and the delayed callback post;
     * removeCallbacks(waveTick) relies on it being shared.
     */
    public final Handler handler = new Handler();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initUI();
    }

    /**
     * isSwipCallBack decides whether the next finished playback reports the answer. Only a correct
     * tap sets it to true, and the speed and speaker buttons set it back to false.
     */
    private boolean isSpeedSlow = false, isSwipCallBack = false;

    private void initUI() {

        // A theme value of 0 selects the light drawables; any other value selects the night or
        // black ones.
        themeID = Preference.getInstance().getThemeValue();

        List<String> digraph = content.getAnswer();
        List<String> kana = content.getKanaAnswer();

        try {
            // Any failure here jumps to the catch: a missing list, an empty list or a non-numeric
            // entry. That resets the answer to 0 and also skips the question audio below.
            corect_answer = Integer.parseInt(content.getCorectAnswer().get(0));

            // audio_url_wrong is the other option's audio. If card 1 is correct it is answer index
            // 1; if card 2 is correct it is index 0. Any other value leaves it unset before
            // conversion.
            if (corect_answer == 1) {
                audio_url_wrong = content.getAudioAnswer().get(1);
            } else if (corect_answer == 2) {
                audio_url_wrong = content.getAudioAnswer().get(0);
            }

            audio_url_wrong = GlobalHelper.convertUrlData(getContext(), this.id, audio_url_wrong, Preference.getInstance().getValueVoice());

            // Slow mode is false on the first attach. On a later re-attach, the speed the learner
            // last picked is kept.
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, this.audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(this.audio_url, onStartAudio, onFinishAudio);
            }

        } catch (Exception e) {
            corect_answer = 0;
        }

        // The flag selects whether the cards show the kana list or the plain answer list.
        if (isswitch_hira_kata) {
            setupHiraOrKata(kana);
        } else {
            setupHiraOrKata(digraph);
        }
    }

    @OnClick({R.id.layout_speaker, R.id.btn_speed, R.id.card1, R.id.card2})
    public void onClick(View view) {
        // After a correct tap, every click is ignored, including the speaker and speed buttons.
        // This keeps a replay from clearing isSwipCallBack before the answer is reported.
        if(isChosing) return;

        switch (view.getId()) {
            case R.id.btn_speed:
                isSwipCallBack = false;
                setSpeed(!isSpeedSlow);
                break;
            case R.id.card1:
                // Each card can be tapped only once, so a wrong card stays disabled after its
                // shake.
                card1.setClickable(false);
                if (corect_answer == 1) {
                    isChosing = true;
                    // Setting this before playback makes onFinishAudio report the answer once the
                    // question audio ends.
                    isSwipCallBack = true;
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, this.audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(this.audio_url, onStartAudio, onFinishAudio);
                    }
                    card1.setClickable(false);
                    card1.setBackground(themeID == 0 ? bg_button_white_32_light : bg_button_white_32_night);
                } else {
                    // Once set false it is never set back, so a later correct tap still reports
                    // false.
                    isCorrect = false;
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url_wrong, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    }
                    card1.setBackground(themeID == 0 ? bg_button_white_34_light : bg_button_white_34_night);
                    Animation wiggleAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc2);
                    card1.startAnimation(wiggleAnimation);
                    // The red-style background shows for 500 ms, then the card switches to the
                    // dimmed background for the rest of the question.
                    handler.postDelayed(() -> card1.setBackground(themeID == 0 ? bg_button_white_33_light : bg_button_black), 500);
                    txt1.setTextColor(Color.GRAY);
                }
                break;
            case R.id.card2:
                card2.setClickable(false);
                if (corect_answer == 2) {
                    isChosing = true;
                    isSwipCallBack = true;
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, this.audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(this.audio_url, onStartAudio, onFinishAudio);
                    }
                    card2.setBackground(themeID == 0 ? bg_button_white_32_light : bg_button_white_32_night);
                } else {
                    isCorrect = false;
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url_wrong, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    }
                    card2.setBackground(themeID == 0 ? bg_button_white_34_light : bg_button_white_34_night);
                    Animation wiggleAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc2);
                    card2.startAnimation(wiggleAnimation);
                    handler.postDelayed(() -> card2.setBackground(themeID == 0 ? bg_button_white_33_light : bg_button_black), 500);
                    txt2.setTextColor(Color.GRAY);
                }
                break;
            case R.id.layout_speaker:
                // Replays the question audio only; clearing isSwipCallBack means this playback
                // never triggers the report.
                if (audio_url != null && !audio_url.isEmpty()) {
                    isSwipCallBack = false;
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, this.audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(this.audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Flips between the normal and slow labels and replays the question audio at the new speed.
     * Resetting countPlayAudio to -1 lets onStartAudio restart the wave for this playback.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);
        if(audio_url != null && !audio_url.isEmpty()) {
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, this.audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(this.audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    /**
     * A value of -1 shows the idle frame 0 and does not reschedule, which stops the loop.
     * Otherwise it shows frame (count % 9) + 1, increments the count and reschedules itself after
     * 100 ms. For example, count 10 gives 10 % 9 = 1, which shows frame 2. The nine frames cycle
     * every 0.9 s.
     */
    private void replaceImageSpeaker() {
        if(countPlayAudio == -1) {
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

        countPlayAudio += 1;

        handler.postDelayed(waveTick, 100);
    }

    private int countPlayAudio = -1;
    private final Runnable waveTick = this::replaceImageSpeaker;
    private boolean isChosing = false;
    private boolean isCorrect = true;
    /**
     * Starts the loop only when it is idle. removeCallbacks drops any pending tick, so two loops
     * never run at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            handler.removeCallbacks(waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next pending tick show frame 0 and stop. When a correct tap is waiting,
     * the report is posted 700 ms later with isCorrect as it stands at that time.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if(isSwipCallBack) {
                handler.postDelayed(() -> swipCallBack.execute(isCorrect), 700);
            }
        }
    };


    /**
     * A null or empty list blanks both cards. Otherwise the first two entries go to txt1 and txt2,
     * and a null or empty entry leaves that card's text as it is.
     */
    private void setupHiraOrKata(List<String> strings) {
        if (strings == null || strings.isEmpty()) {
            txt1.setText("");
            txt2.setText("");
        } else {
            if (strings.get(0) != null && !strings.get(0).isEmpty()) {
                txt1.setText(strings.get(0));
            }
            if (strings.get(1) != null && !strings.get(1).isEmpty()) {
                txt2.setText(strings.get(1));
            }
        }
    }
}
