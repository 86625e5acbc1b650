/*
 * A question view that shows up to four picture answers, plays the question audio while animating
 * a speaker wave, and grades the picked picture when the check button is pressed. The constructor
 * that takes a JSON string inflates and binds the layout and parses the question with Gson. Each
 * attach then schedules the check button and waits for the first layout pass, which sizes and adds
 * the answer tiles once and starts the audio automatically. Audio start and finish callbacks drive
 * a self-reposting wave loop through countPlayAudio. Tile clicks update selectPos, and the check
 * press reads selectPos, splits the explanation text into marked parts and reports everything
 * through the CheckCallback.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.item_question.ItemImageAnswer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The views and drawables below are filled in by ImageRecorderFragment_ViewBinding when
 * ButterKnife.bind runs in initView.
 */
public class ImageRecorderFragment extends BaseRelativeLayout {

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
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
    @BindView(R.id.layout_image)
    RelativeLayout layout_image;
    @BindView(R.id.layout_image_1)
    LinearLayout layout_image_1;
    @BindView(R.id.layout_image_2)
    LinearLayout layout_image_2;
    @BindView(R.id.txt_title)
    TextView txt_title;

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
    @BindDrawable(R.drawable.bg_stroke_button_green_1)
    Drawable bg_button_green_11;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    /**
     * Cast from the constructor's context and used to load animations and to play slowed audio.
     */
    private Activity activity;
    private Content content;
    /**
     * audioUrl is set on the first layout and reused for replays and in the check result.
     */
    private String audioUrl, id;
    private CheckCallback checkListener;
    /**
     * Stays null until setLayoutImage runs, and that method returns early once it is set, so the
     * tiles are built only once even if the view is attached again.
     */
    private ItemImageAnswer[] imageAnswers;

    // -1: no answer selected / audio not playing
    private int selectPos = -1, countPlayAudio = -1;
    /**
     * When true, playback goes through playAudioSlow at a 0.7 rate instead of playAudio.
     */
    private boolean isSpeedSlow = false;
    private final Handler waveHandler = new Handler();
    /**
     * One shared Runnable instance, so that waveHandler.removeCallbacks can cancel a pending wave
     * frame before a new loop starts.
     */
    private final Runnable waveTick = this::replaceImageSpeaker;

    /**
     * The view must be inflated before the fields are set, and the context must be an Activity or
     * the cast throws. The content argument is JSON for a Content object.
     */
    public ImageRecorderFragment(Context context, String content, CheckCallback checkListener, String id) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = id;
        this.checkListener = checkListener;
    }

    /**
     * This constructor and the next one neither inflate the layout nor parse content, so the bound
     * views, content and callbacks stay null.
     */
    public ImageRecorderFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageRecorderFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.fragment_image_recorder, this);
        ButterKnife.bind(this, root);
    }

    /**
     * Runs on every attach. The tile-building guard in setLayoutImage keeps a second attach from
     * adding duplicate tiles.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI();
    }

    private void setupUI() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        // The check button starts gray and hidden, fades in after 400 ms, and turns green only
        // when clickCallback records the first selection.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (getContext() == null) return;
            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(fadeIn);
        }, 400);

        // Width and height are zero until layout, so sizing waits for the first global layout. The
        // listener removes itself so it fires once per setupUI.
        layout_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_image.getWidth();
                int height = layout_image.getHeight();
                if (width > 0 && height > 0) {
                    setLayoutImage(width, height);
                } else if (Preference.getInstance().getWidthScreen() > 0) {
                    int size = (int) (Preference.getInstance().getWidthScreen() - (getContext() != null ? GlobalHelper.convertDpToPixel(12.0f, getContext()) * 2 : 0));
                    setLayoutImage(size, size);
                }
            }
        });
    }

    /**
     * Builds the answer grid from the measured size and starts the question audio. The early
     * return makes repeated layout passes harmless.
     */
    private void setLayoutImage(int width, int height) {
        if (imageAnswers != null) return;
        audioUrl = GlobalHelper.convertUrlData(
                getContext(),
                id,
                content.getAudioQuestion(),
                Preference.getInstance().getValueVoice()
        );
        // The audio plays on its own only when the URL is non-empty and the audio-lesson
        // preference is on. Its start and finish callbacks drive the wave animation.
        if (!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson())
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);

        // Each tile is half of the smaller side, so a 2x2 grid fits. For example, 1000x800 gives
        // 400 per tile, and two rows of 400 fill the 800 height.
        int sizeItem;
        if (height > width) sizeItem = width / 2;
        else sizeItem = height / 2;

        List<String> imgAnswers = content.getImageAnswer();
        // A missing image list is treated as empty, so no tiles are added but the array is still
        // created.
        if (imgAnswers == null) imgAnswers = new ArrayList<>();

        int count = imgAnswers.size();
        // Four tiles are always created, and tile i gets an image URL and is added only when more
        // than i images exist. Tiles 0 and 1 go in the first row and tiles 2 and 3 in the second.
        // Images after the fourth are ignored.
        imageAnswers = new ItemImageAnswer[4];
        imageAnswers[0] = new ItemImageAnswer(
                getContext(),
                0,
                sizeItem,
                count > 0 ? GlobalHelper.convertUrlData(
                        getContext(),
                        id,
                        imgAnswers.get(0),
                        Preference.getInstance().getValueVoice()) : "",
                clickCallback,
                Preference.getInstance().getThemeValue()
        );
        if (count > 0) layout_image_1.addView(imageAnswers[0]);
        imageAnswers[1] = new ItemImageAnswer(
                getContext(),
                1,
                sizeItem,
                count > 1 ? GlobalHelper.convertUrlData(
                        getContext(),
                        id,
                        imgAnswers.get(1),
                        Preference.getInstance().getValueVoice()) : "",
                clickCallback,
                Preference.getInstance().getThemeValue()
        );
        if (count > 1) layout_image_1.addView(imageAnswers[1]);
        imageAnswers[2] = new ItemImageAnswer(
                getContext(),
                2,
                sizeItem,
                count > 2 ? GlobalHelper.convertUrlData(
                        getContext(),
                        id,
                        imgAnswers.get(2),
                        Preference.getInstance().getValueVoice()) : "",
                clickCallback,
                Preference.getInstance().getThemeValue()
        );
        if (count > 2) layout_image_2.addView(imageAnswers[2]);
        imageAnswers[3] = new ItemImageAnswer(
                getContext(),
                3,
                sizeItem,
                count > 3 ? GlobalHelper.convertUrlData(
                        getContext(),
                        id,
                        imgAnswers.get(3),
                        Preference.getInstance().getValueVoice()) : "",
                clickCallback,
                Preference.getInstance().getThemeValue()
        );
        if (count > 3) layout_image_2.addView(imageAnswers[3]);
    }

    /**
     * Each click first plays a 0.96 scale pulse on the view and only then acts according to the
     * view id.
     */
    @OnClick({R.id.btn_check, R.id.btn_speed, R.id.layout_speaker})
    void action(View v) {
        AnimationHelper.ScaleAnimation(v, () -> {
            switch (v.getId()) {
                case R.id.btn_check:
                    // Nothing happens until an answer is selected. Grading runs after a second
                    // scale pulse.
                    if (selectPos != -1 && activity != null) {
                        AnimationHelper.ScaleAnimation(v, () -> {
                            Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    btn_check.setVisibility(INVISIBLE);
                                }
                            });
                            // The button fades out and is set INVISIBLE when the fade ends.
                            btn_check.setAnimation(fadeOut);

                            // The selection is 0-based but the stored answer is a 1-based string,
                            // and only the first entry counts. For example, selectPos 2 is correct
                            // when the answer is "3".
                            boolean check = content.getCorectAnswer() != null &&
                                    !content.getCorectAnswer().isEmpty() &&
                                    content.getCorectAnswer().get(0) != null &&
                                    (selectPos + 1 + "").equals(content.getCorectAnswer().get(0));

                            // This local content shadows the field, so this.content refers to the
                            // parsed question. The explanation is split into a {{...}} part, a
                            // [[...]] part, a ((...)) part and the text that remains.
                            String content = this.content.getExplain(), colorText, colorSign, colorFurigana, answerContent;
                            if (content != null && !content.isEmpty()) {
                                // Takes the text from the first "{{" to the first "}}". For
                                // example, "{{red}}Hello" gives colorText "red" and leaves
                                // "Hello". replace removes every copy of that exact marked text.
                                if (content.contains("{{") && content.contains("}}")) {
                                    int startIndex = content.indexOf("{{");
                                    int endIndex = content.indexOf("}}") + 2;
                                    String text = content.substring(startIndex, endIndex);
                                    colorText = text.replace("{{", "").replace("}}", "");
                                    content = content.replace(text, "");
                                } else {
                                    colorText = "";
                                }
                                if (content.contains("[[") && content.contains("]]")) {
                                    // Moves indexOfEnd to the last "]]", following at most eleven
                                    // occurrences, so the span runs from the first "[[" to there.
                                    // For example, "[[a]] x [[b]]" yields colorSign "a x b".
                                    int indexOfEnd = content.indexOf("]]");
                                    for (int i = 10; i > 0; i--) {
                                        if (content.indexOf("]]", indexOfEnd + 1) == -1) break;
                                        indexOfEnd = content.indexOf("]]", indexOfEnd + 1);
                                    }
                                    int startIndex = content.indexOf("[[");
                                    int endIndex = indexOfEnd + 2;
                                    String text = content.substring(startIndex, endIndex);
                                    colorSign = text.replace("[[", "").replace("]]", "");
                                    content = content.replace(text, "");
                                } else {
                                    colorSign = "";
                                }
                                // Same first-open to first-close rule as the {{...}} part. The
                                // text left after all three removals becomes answerContent.
                                if (content.contains("((") && content.contains("))")) {
                                    int startIndex = content.indexOf("((");
                                    int endIndex = content.indexOf("))") + 2;
                                    String text = content.substring(startIndex, endIndex);
                                    colorFurigana = text.replace("((", "").replace("))", "");
                                    content = content.replace(text, "");
                                } else {
                                    colorFurigana = "";
                                }
                                answerContent = content;
                            } else {
                                colorText = "";
                                colorSign = "";
                                colorFurigana = "";
                                answerContent = "";
                            }
                            // Reports the result, the three marked parts, the remaining text, the
                            // audio URL, a false flag, the question count and the 0-based selected
                            // index as a string.
                            checkListener.execute(check, colorText, colorSign, colorFurigana, answerContent, audioUrl, false, this.content.getCountQuestion(), selectPos + "");

                        }, 0.96f);
                    }
                    break;
                case R.id.layout_speaker:
                    // Replays at the currently chosen speed, subject to the same URL and
                    // audio-lesson checks as autoplay.
                    if (audioUrl != null && !audioUrl.isEmpty() && activity != null && Preference.getInstance().isAudioLesson()) {
                        if (isSpeedSlow)
                            GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
                        else
                            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                    }
                    break;
                case R.id.btn_speed:
                    // Toggling the speed also replays the audio straight away through setSpeed.
                    setSpeed(!isSpeedSlow);
                    break;
            }
        }, 0.96f);
    }

    /**
     * One frame of the wave loop. A count of -1 shows the idle frame and stops, because it does
     * not repost. Otherwise it shows frame (count % 9) + 1 and reposts itself after 100 ms, so a
     * full cycle takes 900 ms. For example, a count of 10 shows frame 2.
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
        // The loop keeps running until onFinishAudio sets the count to -1. The next tick then
        // resets the icons.
        countPlayAudio++;
        waveHandler.postDelayed(waveTick, 100);
    }

    /**
     * Shows the label for the chosen speed. Before replaying, it resets the count to -1 so that
     * onStartAudio for the new playback restarts the wave from the first frame.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        btn_slow.setVisibility(isSpeedSlow ? VISIBLE : GONE);
        btn_normal.setVisibility(isSpeedSlow ? GONE : VISIBLE);

        if (audioUrl != null && !audioUrl.isEmpty() && Preference.getInstance().isAudioLesson()) {
            countPlayAudio = -1;
            if (isSpeedSlow)
                GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
            else
                GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }
    }

    /**
     * Starts the wave only when it is idle. Removing a pending tick first keeps two loops from
     * running at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            waveHandler.removeCallbacks(waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Called by a tile with its index. The new tile gets the green stroke, and the previous one
     * goes back to the white background for the current theme (0 means light). The first selection
     * turns the check button green. Clicking the selected tile again changes nothing, so a
     * selection can be moved but not cleared.
     */
    private final IntegerCallback clickCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            if (position != selectPos) {
                imageAnswers[position].setSelect(
                        bg_button_green_11,
                        true);
                if (selectPos != -1)
                    imageAnswers[selectPos].setSelect(
                            Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night,
                            false);
                else btn_check.setBackground(bg_button_green_4);
                selectPos = position;
            }
        }
    };

    /**
     * Marks playback finished so that the wave loop stops on its next tick. The scroll is posted
     * so that it runs after any pending layout.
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

    /**
     * Re-reads the title preference so the title can be shown or hidden after the view is set up.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }
}
