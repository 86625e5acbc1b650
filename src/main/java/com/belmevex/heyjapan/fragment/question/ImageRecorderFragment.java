/*
 * Shows a picture-choice question. The question JSON from the arguments is parsed into a Content,
 * and its audio prompt plays once the image area has been measured. Up to four image answers are
 * then split, two each, across two containers. Tapping an image selects it; the check button
 * compares the selection with the first correct answer and passes the result, along with text
 * split out of the explanation, to the CheckCallback. The playback start and finish callbacks
 * drive a speaker wave animation through countPlayAudio, and the speed button replays the audio
 * slow or normal. The fragment must be built through newInstance, and imageAnswers exists only
 * after the first layout pass.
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
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.ItemImageAnswer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ImageRecorderFragment extends BaseFragment {

    /**
     * Host activity, set only when attached to QuestionsActivity or TestOutActivity. It is null
     * otherwise and after detach, and checking and speaker taps both test it first.
     */
    private Activity activity;

    /**
     * Receives the check result; it is set only through newInstance and is kept in this field, not
     * in the arguments bundle.
     */
    private CheckCallback checkListener;
    /**
     * id is passed with each relative path to GlobalHelper.convertUrlData. audioUrl stays null
     * until setLayoutImage runs, so speaker and speed taps test it before playing.
     */
    private String id, audioUrl;
    /**
     * Holds four entries once built, indexed by the position each item reports to clickCallback.
     */
    private ItemImageAnswer[] imageAnswers;
    /**
     * selectPos -1 means nothing has been chosen yet. countPlayAudio -1 means the wave animation
     * is idle; otherwise it counts the frames already shown.
     */
    private int selectPos = -1, countPlayAudio = -1;
    private boolean isSpeedSlow = false;
    private Content content;

    /**
     * The check button is gray until the first selection and green after it. The stroke drawable
     * marks the selected image, and the theme-dependent white drawables reset the one previously
     * selected.
     */
    @BindDrawable(R.drawable.bg_button_green_4) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_stroke_button_green_1) Drawable bg_button_green_11;

    /**
     * Frame 0 is the idle picture; frames 1 to 9 cycle while audio plays.
     */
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

    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;

    @BindView(R.id.iv_wave_left) ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right) ImageView iv_wave_right;
    @BindView(R.id.btn_slow) TextView btn_slow;
    @BindView(R.id.btn_normal) TextView btn_normal;

    @BindView(R.id.layout_image) RelativeLayout layout_image;
    @BindView(R.id.layout_image_1) LinearLayout layout_image_1;
    @BindView(R.id.layout_image_2) LinearLayout layout_image_2;
    @BindView(R.id.txt_title) TextView txt_title;

    public ImageRecorderFragment() {
        // Required empty public constructor
    }

    /**
     * The content stays a JSON string until onViewCreated parses it; the listener is set directly
     * on the new instance.
     */
    public static ImageRecorderFragment newInstance(String content, CheckCallback checkListener, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        ImageRecorderFragment fragment = new ImageRecorderFragment();
        fragment.setArguments(bundle);
        fragment.setListener(checkListener);
        return fragment;
    }

    /**
     * Tapping the already selected image does nothing. Otherwise the new image gets the green
     * stroke and the old one gets white by theme (0 picks light). On the very first selection, the
     * check button turns from gray to green instead. For example, tapping 2 then 0 leaves
     * selectPos 0 and item 2 reset to white.
     */
    private final IntergerCallback clickCallback = position -> {
        if (position != selectPos) {
            imageAnswers[position].setSelect(bg_button_green_11, true);

            if (selectPos != -1) {
                imageAnswers[selectPos].setSelect(preferenceHelper.getThemeValue() == 0 ?
                        bg_button_white_5_light : bg_button_white_5_night, false);
            } else {
                btn_check.setBackground(bg_button_green_4);
            }
            selectPos = position;
        }
    };

    /**
     * Starts the wave loop only when it is idle, so a repeated start event does not launch a
     * second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the running loop show frame 0 and stop on its next tick. The scroll is
     * posted so it runs after pending layout work on the view's queue.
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
     * Each call shows one frame and reschedules itself 100 ms later, until countPlayAudio is back
     * to -1. Frames follow countPlayAudio % 9: count 0 shows frame 1, count 8 shows frame 9, and
     * count 10 shows frame 2.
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

        // Advancing the count makes the next tick pick the following frame.
        countPlayAudio++;

        new Handler().postDelayed(() -> replaceImageSpeaker(), 100);
    }

    /**
     * Every tap first plays a 0.96 scale animation, and the matching action runs in its completion
     * callback.
     */
    @OnClick({R.id.btn_check, R.id.btn_speed, R.id.layout_speaker})
    void action(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.btn_check:
                    // Checking needs a selection, an attached activity and a listener; otherwise the
                    // tap only animates.
                    if (selectPos != -1 && activity != null && checkListener != null) {
                        // A second scale runs before the check; in it the check button fades out
                        // and is made invisible when the fade ends.
                        AnimationHelper.ScaleAnimation(view, () -> {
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

                            // Answers are numbered from 1 as strings, so selectPos 2 is correct
                            // when the first correct answer is "3". A missing or empty list, or a
                            // null first entry, counts as wrong.
                            boolean correct = false;
                            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
                                    && content.getCorectAnswer().get(0) != null) {
                                correct = String.valueOf((selectPos + 1)).equals(content.getCorectAnswer().get(0));
                            }

                            // The explanation may carry three marked spans: {{…}} becomes
                            // commentOrigin, [[…]] becomes comment and ((…)) becomes reference.
                            // Each span runs from the first opening marker to the first closing
                            // marker and is removed from explain. For example, "A{{B}}C[[D]]"
                            // gives commentOrigin "B", comment "D" and explain "AC".
                            String commentOrigin = "",
                                    comment = "",
                                    reference = "",
                                    explain = content.getExplain();
                            if (explain == null || explain.isEmpty()) {
                                explain = "";
                            } else if (explain.contains("{{") && explain.contains("}}")) {
                                String tmp = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                commentOrigin = tmp.replace("{{", "").replace("}}", "");
                                explain = explain.replace(tmp, "");
                            }

                            if (explain != null && !explain.isEmpty() && explain.contains("[[") && explain.contains("]]")) {
                                String tmp = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                comment = tmp.replace("[[", "").replace("]]", "");
                                explain = explain.replace(tmp, "");
                            }

                            if (explain != null && !explain.isEmpty() && explain.contains("((") && explain.contains("))")) {
                                String tmp = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                reference = tmp.replace("((", "").replace("))", "");
                                explain = explain.replace(tmp, "");
                            }

                            // Passes the result, the three extracted texts, the remaining
                            // explanation and the resolved audio URL to the host's listener.
                            checkListener.execute(correct, commentOrigin, comment, reference, explain, audioUrl, false, content.getCountQuestion());
                        }, 0.96f);
                    }
                    break;
                case R.id.btn_speed:
                    // Each tap flips between slow and normal mode.
                    setSpeed(!isSpeedSlow);
                    break;
                case R.id.layout_speaker:
                    // Replays at rate 0.7 in slow mode. A tap does nothing before the URL is
                    // resolved or while no activity is attached.
                    if (audioUrl != null && !audioUrl.isEmpty() && activity != null) {
                        if (isSpeedSlow) {
                            GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
                        } else {
                            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                        }
                    }
                    break;
            }
        }, 0.96f);
    }

    private void setListener(CheckCallback checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Shows the label for the current mode and restarts playback at the new speed. countPlayAudio
     * is reset so the next onStartAudio begins the wave animation again.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);
        if (audioUrl != null && !audioUrl.isEmpty()) {
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, audioUrl, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host type leaves activity null.
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With the reference cleared, check and speaker taps do nothing after detach.
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the view and drawable fields here; they are unset before this call.
        View view = inflater.inflate(R.layout.fragment_image_recorder, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, content stays null and the UI is never set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String contentJson = bundle.getString("CONTENT", "");
            content = new Gson().fromJson(contentJson, Content.class);

            id = bundle.getString("ID", "");

            setupUI();
        }
    }

    private void setupUI() {
        // The title follows the stored preference; setShowTitle applies it again later.
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        // The button starts gray and hidden, then becomes visible after 400 ms. The context check
        // skips the fade-in if the fragment has lost its host in the meantime.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null)
                return;
            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_2);
            btn_check.setAnimation(fadeIn);
        }, 400);

        // The listener removes itself first, so setLayoutImage runs only once. If the container
        // has no size yet, the screen width minus 12 dp on each side is used for both dimensions.
        layout_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_image.getWidth();
                int height = layout_image.getHeight();
                if (width > 0 && height > 0) {
                    setLayoutImage(width, height);
                } else if (preferenceHelper.getWidthScreen() > 0) {
                    width = (int) (preferenceHelper.getWidthScreen() - (getContext() != null ? GlobalHelper.convertDpToPixel(12f, getContext()) * 2 : 0));
                    setLayoutImage(width, width);
                }
            }
        });
    }

    private void setLayoutImage(int width, int height) {
        // The audio prompt starts here, after the first layout pass rather than at creation.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audioUrl.isEmpty()) {
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
        }

        // Tile size is half the smaller side: a 1000 × 800 area gives 400.
        int size = height > width ? width / 2 : height / 2;

        List<String> imgAnswers = content.getImageAnswer();
        if (imgAnswers == null) {
            imgAnswers = new ArrayList<>();
        }
        int countImage = imgAnswers.size();

        // All four items are built even when fewer images exist, so every index stays valid. Only
        // the first countImage items are added: the first two go to layout_image_1 and the next
        // two to layout_image_2. Images past the fourth are ignored.
        imageAnswers = new ItemImageAnswer[4];
        imageAnswers[0] = new ItemImageAnswer(getContext(), 0, size, countImage > 0 ? GlobalHelper.convertUrlData(getContext(), id, imgAnswers.get(0)) : "",
                clickCallback, preferenceHelper.getThemeValue());
        if (countImage > 0) {
            layout_image_1.addView(imageAnswers[0]);
        }

        imageAnswers[1] = new ItemImageAnswer(getContext(), 1, size, countImage > 1 ? GlobalHelper.convertUrlData(getContext(), id, imgAnswers.get(1)) : "",
                clickCallback, preferenceHelper.getThemeValue());
        if (countImage > 1) {
            layout_image_1.addView(imageAnswers[1]);
        }

        imageAnswers[2] = new ItemImageAnswer(getContext(), 2, size, countImage > 2 ? GlobalHelper.convertUrlData(getContext(), id, imgAnswers.get(2)) : "",
                clickCallback, preferenceHelper.getThemeValue());
        if (countImage > 2) {
            layout_image_2.addView(imageAnswers[2]);
        }

        imageAnswers[3] = new ItemImageAnswer(getContext(), 3, size, countImage > 3 ? GlobalHelper.convertUrlData(getContext(), id, imgAnswers.get(3)) : "",
                clickCallback, preferenceHelper.getThemeValue());
        if (countImage > 3) {
            layout_image_2.addView(imageAnswers[3]);
        }
    }

    /**
     * Lets the host reapply the title preference after it changes; views must already be bound.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }
}
