/*
 * Builds and runs a listening question whose answers are pictures. The constructor inflates
 * view_read_question, fails with the name of the first required child it cannot find, parses the
 * question Content from JSON and wires the buttons to ReadQuestionTask actions. setupAnswers takes
 * two sizes, resolves and plays the question audio, and creates the four PictureButton slots,
 * adding only those that have an image. Each playback call gets the audioStart and audioEnd tasks,
 * which start and stop cycleAnimation through animationIndex. setSpeed switches between normal and
 * slow playback, and the check task uses selectedIndex and content to report the result to the
 * ChatEventListener host.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.ui.binding.ItemLayoutBinding;
import app.callbacks3.ChatEventListener;
import app.furigana.PictureButton;
import app.support3.AppHelpers;

import java.util.ArrayList;
import java.util.List;

public final class ReadQuestionView extends RelativeLayout {
    public final BaseActivity activity;
    /**
     * One handler with code 6 is shared by all four picture buttons.
     */
    public final QuestionEventHandler answerClick = new QuestionEventHandler(this, 6);
    /**
     * Empty until setupAnswers fills it with four slots.
     */
    public PictureButton[] answerImages;
    /**
     * Start (code 0) and end (code 1) tasks go to every playback call on this view.
     */
    public final ReadQuestionTask audioEnd;
    /**
     * Set in setupAnswers; the replay and speed code checks for null and empty before using it.
     */
    public String audioPath;
    public final ReadQuestionTask audioStart;
    public final ItemLayoutBinding binding;
    public final Content content;
    public final String folderPath;
    /**
     * The ChatEventListener from the constructor, stored as BaseActivity; the cast fails if the
     * listener is not a BaseActivity.
     */
    public final BaseActivity hostActivity;
    /**
     * -1 means the speaker animation is stopped; any other value picks the next frame pair, taken
     * modulo 9.
     */
    public int animationIndex = -1;
    public boolean speedMode = false;
    /**
     * 0-based index of the chosen picture, -1 while none is chosen; the check task does nothing
     * until it changes.
     */
    public int selectedIndex = -1;

    public ReadQuestionView(BaseActivity baseActivity, String str, String str2, ChatEventListener chatEventListener) {
        super(baseActivity);
        LayoutInflater from = LayoutInflater.from(baseActivity);
        this.audioStart = new ReadQuestionTask(this, 0);
        this.audioEnd = new ReadQuestionTask(this, 1);
        View inflate = from.inflate(R.layout.view_read_question, (ViewGroup) null, false);
        // i2 always holds the id being looked up, so the exception at the end names the first
        // child that is missing.
        int i2 = R.id.check_button;
        TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.check_button);
        if (textButton != null) {
            i2 = R.id.next_button;
            TextButton textButton2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.next_button);
            if (textButton2 != null) {
                i2 = R.id.skip_button;
                TextButton textButton3 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.skip_button);
                if (textButton3 != null) {
                    i2 = R.id.third_button;
                    TextButton textButton4 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.third_button);
                    if (textButton4 != null) {
                        i2 = R.id.extraView;
                        RelativeButton relativeButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.extraView);
                        if (relativeButton != null) {
                            // This child is only checked for presence and is not kept in the
                            // binding.
                            i2 = 2131363850;
                            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363850) != null) {
                                i2 = R.id.left_image;
                                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.left_image);
                                if (imageView != null) {
                                    i2 = R.id.right_image;
                                    ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.right_image);
                                    if (imageView2 != null) {
                                        i2 = R.id.box_layout;
                                        RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.box_layout);
                                        if (relativeLayout != null) {
                                            i2 = R.id.left_column;
                                            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.left_column);
                                            if (linearLayout != null) {
                                                i2 = R.id.layout2;
                                                LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout2);
                                                if (linearLayout2 != null) {
                                                    i2 = R.id.btn_listen;
                                                    LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_listen);
                                                    if (linearButton != null) {
                                                        i2 = R.id.overlay_view;
                                                        NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.overlay_view);
                                                        if (nestedScrollView != null) {
                                                            i2 = R.id.tv_title;
                                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                                            if (textView != null) {
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                ItemLayoutBinding itemLayoutBinding = new ItemLayoutBinding(constraintLayout, textButton, textButton2, textButton3, textButton4, relativeButton, imageView, imageView2, relativeLayout, linearLayout, linearLayout2, linearButton, nestedScrollView, textView, constraintLayout);
                                                                this.binding = itemLayoutBinding;
                                                                addView(constraintLayout);
                                                                this.activity = baseActivity;
                                                                // Content is parsed with Gson from the JSON string
                                                                // passed as str.
                                                                this.content = AppHelpers.fromJson(Content.class, new Gson(), str);
                                                                this.folderPath = str2;
                                                                this.hostActivity = (BaseActivity) chatEventListener;
                                                                constraintLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                                                                textView.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
                                                                // The check button gets a rounded rectangle with
                                                                // radius 20, in one of two colour resources chosen
                                                                // by whether the theme value is 0.
                                                                textButton.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20.0f));
                                                                // The listener is attached to box_layout, so its
                                                                // work runs after a layout pass, when sizes are
                                                                // known.
                                                                relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPassListener(this, 2));
                                                                linearButton.applyStyle(new ReadQuestionTask(this, 2));
                                                                relativeButton.applyStyle(new ReadQuestionTask(this, 3));
                                                                textButton.applyStyle(new ReadQuestionTask(this, 4));
                                                                // The hide-listening button is offered once: it
                                                                // appears only inside a QuestionsActivity, which
                                                                // code 5 casts to, and the preference is cleared as
                                                                // soon as it is shown.
                                                                if (AppPreferences.getInstance().getAskHideListening() && (baseActivity instanceof QuestionsActivity)) {
                                                                    textButton3.setVisibility(View.VISIBLE);
                                                                    textButton3.applyStyle(new ReadQuestionTask(this, 5));
                                                                    AppPreferences.getInstance().setAskHideListening(Boolean.FALSE);
                                                                    return;
                                                                } else {
                                                                    // Otherwise the button is hidden and its action is
                                                                    // cleared with null.
                                                                    textButton3.setVisibility(View.GONE);
                                                                    textButton3.applyStyle(null);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup before overlay_view returns null; i2 names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    public static void toggleSpeed(ReadQuestionView readQuestionView) {
        // Flipping speedMode through setSpeed also updates the icons and replays the audio.
        readQuestionView.setSpeed(!readQuestionView.speedMode);
    }

    public static void setupAnswers(ReadQuestionView readQuestionView, int i, int i2) {
        ItemLayoutBinding itemLayoutBinding = readQuestionView.binding;
        QuestionEventHandler questionEventHandler = readQuestionView.answerClick;
        Context context = readQuestionView.getContext();
        String str = readQuestionView.folderPath;
        Content content = readQuestionView.content;
        // Resolves the question audio against folderPath; isEmpty is called on the result
        // directly, so a null result would throw.
        String mediaPath = PracticeHelpers.resolveLocalizedText(context, str, content.getAudioQuestion());
        readQuestionView.audioPath = mediaPath;
        if (!mediaPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            HeyJapanHelper.playAudio(readQuestionView.audioPath, readQuestionView.audioStart, readQuestionView.audioEnd);
        }
        // Each picture gets half of the smaller side.
        int imageSize = i2 > i ? i / 2 : i2 / 2;
        List<String> imageAnswer = content.getImageAnswer();
        // A null image list is treated as empty, so the four slots are still created.
        if (imageAnswer == null) {
            imageAnswer = new ArrayList<>();
        }
        int size = imageAnswer.size();
        // All four slots are always created, with an empty path where an image is missing, so
        // answerImages[0] to [3] are never null after this; entries after the fourth are never
        // read.
        PictureButton[] pictureButtons = new PictureButton[4];
        readQuestionView.answerImages = pictureButtons;
        pictureButtons[0] = new PictureButton(readQuestionView.getContext(), 0, imageSize,
                size > 0 ? PracticeHelpers.resolveLocalizedText(readQuestionView.getContext(), str, imageAnswer.get(0)) : "", questionEventHandler);
        // Slots 0 and 1 go into rootLayout and slots 2 and 3 into contentView; three images, for
        // example, put two in rootLayout and one in contentView.
        if (size > 0) {
            ((LinearLayout) itemLayoutBinding.rootLayout).addView(readQuestionView.answerImages[0]);
        }
        readQuestionView.answerImages[1] = new PictureButton(readQuestionView.getContext(), 1, imageSize,
                size > 1 ? PracticeHelpers.resolveLocalizedText(readQuestionView.getContext(), str, imageAnswer.get(1)) : "", questionEventHandler);
        if (size > 1) {
            ((LinearLayout) itemLayoutBinding.rootLayout).addView(readQuestionView.answerImages[1]);
        }
        readQuestionView.answerImages[2] = new PictureButton(readQuestionView.getContext(), 2, imageSize,
                size > 2 ? PracticeHelpers.resolveLocalizedText(readQuestionView.getContext(), str, imageAnswer.get(2)) : "", questionEventHandler);
        if (size > 2) {
            ((LinearLayout) itemLayoutBinding.contentView).addView(readQuestionView.answerImages[2]);
        }
        readQuestionView.answerImages[3] = new PictureButton(readQuestionView.getContext(), 3, imageSize,
                size > 3 ? PracticeHelpers.resolveLocalizedText(readQuestionView.getContext(), str, imageAnswer.get(3)) : "", questionEventHandler);
        if (size > 3) {
            ((LinearLayout) itemLayoutBinding.contentView).addView(readQuestionView.answerImages[3]);
        }
    }

    /**
     * With animationIndex -1, shows the resting pair and schedules nothing. Otherwise it shows the
     * pair for animationIndex % 9 on bodyView and titleView, then advances the index and schedules
     * a ViewActionRunnable (code 4) 100 ms later; index 10, for example, shows pair 1 and leaves
     * 11.
     */
    public final void cycleAnimation() {
        int i = this.animationIndex;
        ItemLayoutBinding itemLayoutBinding = this.binding;
        if (i == -1) {
            ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232076);
            ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232086);
        } else {
            switch (i % 9) {
                case 0:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232077);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232087);
                    break;
                case 1:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232078);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232088);
                    break;
                case 2:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232079);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232089);
                    break;
                case 3:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232080);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232090);
                    break;
                case 4:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232081);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232091);
                    break;
                case 5:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232082);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232092);
                    break;
                case 6:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232083);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232093);
                    break;
                case 7:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232084);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232094);
                    break;
                case 8:
                    ((ImageView) itemLayoutBinding.bodyView).setImageResource(2131232085);
                    ((ImageView) itemLayoutBinding.titleView).setImageResource(2131232095);
                    break;
            }
            // The index is advanced after the frame is shown, so the next call shows the following
            // pair.
            this.animationIndex++;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new ViewActionRunnable(this, 4), 100);
        }
    }

    private void setSpeed(boolean z) {
        this.speedMode = z;
        ItemLayoutBinding itemLayoutBinding = this.binding;
        // badgeView shows in slow mode and iconView in normal mode (0 is VISIBLE, 8 is GONE).
        itemLayoutBinding.badgeView.setVisibility(z ? 0 : 8);
        itemLayoutBinding.iconView.setVisibility(z ? 8 : 0);
        String str = this.audioPath;
        // With playable audio, animationIndex is reset to -1 before replaying, so the code 0 start
        // callback sees a stopped animation and can start it again at the new speed.
        if (str != null && !str.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            this.animationIndex = -1;
            ReadQuestionTask readQuestionTask = this.audioEnd;
            ReadQuestionTask readQuestionTask2 = this.audioStart;
            if (z) {
                HeyJapanHelper.playAudioSlow(this.audioPath, readQuestionTask2, readQuestionTask);
            } else {
                HeyJapanHelper.playAudio(this.audioPath, readQuestionTask2, readQuestionTask);
            }
        }
    }
}
