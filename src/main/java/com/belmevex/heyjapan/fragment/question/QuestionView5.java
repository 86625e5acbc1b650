/*
 * Builds a word-ordering question from a JSON Content string. It shows the question text and an
 * optional note button, may auto-play the question audio, and lays out one chip per answer in
 * random order in binding.badgeView. Tapping a chip goes to selectListener, which hides it and
 * puts a copy in binding.dividerView and selectedWords; tapping a copy goes to deselectListener,
 * which undoes that. Each change recolours the check button through refreshCheckButton, line
 * counts from the chip layout go to flowListener to draw ruled lines, and while attached the view
 * listens on EventBus for script-mode changes.
 */
package com.belmevex.heyjapan.fragment.question;

import app.helpers.StringHelpers;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ItemLayoutBinding;
import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import app.furigana.WordItemView;
import unzip.RomajiConverter;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuestionView5 extends RelativeLayout {
    /**
     * Resolved question audio path, set in setupUI; an empty value skips auto-play.
     */
    public String audioPath;
    public final BaseActivity activity;
    public final Content content;
    public final BaseActivity hostActivity;
    public final String lessonFolder;
    /**
     * Indexed by original answer position. Slots for null or empty answers stay null, which is why
     * the listeners and onLessonEvent check for null.
     */
    public WordItemView[] wordViews;
    /**
     * Copies of the picked chips, in the order they were picked; when this is null or empty the
     * check button is grey.
     */
    public ArrayList<WordItemView> selectedWords;
    /**
     * -1 stops cycleHintIcon from cycling; WordSelectionListener resets it to -1 whenever a picked
     * word plays audio.
     */
    public int hintStep = -1;
    public final ItemLayoutBinding binding;


    /**
     * Given to every original chip; mode 0 moves a tapped chip into the selected row.
     */
    public final WordSelectionListener selectListener = new WordSelectionListener(this, 0);
    /**
     * Given to each selected copy, so a tap sends it back.
     */
    public final WordSelectionListener deselectListener = new WordSelectionListener(this, 1);
    /**
     * Used only for its onRangeChanged, which setupUI hooks to the chip layout.
     */
    public final WordSelectionListener flowListener = new WordSelectionListener(this, 2);
    /**
     * Passed, together with audioEndCallback, as the start and end callbacks of question audio
     * playback.
     */
    public final QuestionAnswerAction audioStartCallback = new QuestionAnswerAction(this, 0);
    public final QuestionAnswerAction audioEndCallback = new QuestionAnswerAction(this, 1);

    /**
     * listener is cast to BaseActivity, so passing any other kind of ChatEventListener throws
     * ClassCastException.
     */
    public QuestionView5(BaseActivity context,
                         String contentStr,
                         String lessonFolder,
                         ChatEventListener listener) {
        super(context);
        // Inflated without a parent and added to this view below; the root is cast to
        // ConstraintLayout, so the layout's root must be one.
        View customView = LayoutInflater.from(context).inflate(R.layout.item_layout, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.check_button;
        TextButton checkButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.check_button);
        if (checkButton != null) {
            missingId = R.id.first_image;
            ImageButton noteButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.first_image);
            if (noteButton != null) {
                missingId = R.id.hint_button;
                ImageButton hintButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.hint_button);
                if (hintButton != null) {
                    missingId = R.id.first_flow_layout;
                    FlowLayout firstFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.first_flow_layout);
                    if (firstFlowLayout != null) {
                        missingId = R.id.second_flow_layout;
                        FlowLayout secondFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.second_flow_layout);
                        if (secondFlowLayout != null) {
                            missingId = R.id.lines_layout;
                            LinearLayout linesLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.lines_layout);
                            if (linesLayout != null) {
                                missingId = R.id.overlay_view;
                                NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.overlay_view);
                                if (scrollView != null) {
                                    missingId = R.id.firstTextView_1357;
                                    TextView firstTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.firstTextView_1357);
                                    if (firstTextView != null) {
                                        missingId = R.id.tv_title;
                                        TextView secondTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(customView, R.id.tv_title);
                                        if (secondTextView != null) {
                                            ConstraintLayout rootLayout = (ConstraintLayout) customView;
                                            missingId = R.id.btn_confirm;
                                            LinearButton titleButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(customView,
                                                    R.id.btn_confirm);
                                            if (titleButton != null) {
                                                this.binding = new ItemLayoutBinding(rootLayout, checkButton, noteButton,
                                                        hintButton, firstFlowLayout, secondFlowLayout, linesLayout,
                                                        scrollView, firstTextView, secondTextView, rootLayout, titleButton);
                                                this.addView(rootLayout);
                                                this.activity = context;
                                                // setupUI reads content together with binding and
                                                // lessonFolder, so the call to setupUI has to stay
                                                // after these assignments.
                                                this.content = AppHelpers.fromJson(Content.class, new Gson(), contentStr);
                                                this.lessonFolder = lessonFolder;
                                                this.hostActivity = (BaseActivity) listener;
                                                this.setupUI(this.content);

                                                // Each button gets its own QuestionAnswerAction,
                                                // told apart by the mode numbers 2 to 5.
                                                checkButton.setOnClick(new QuestionAnswerAction(this, 2));
                                                hintButton.setOnClick(new QuestionAnswerAction(this, 3));
                                                titleButton.setOnClick(new QuestionAnswerAction(this, 4));
                                                noteButton.setOnClick(new QuestionAnswerAction(this, 5));
                                                return;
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
        // Reached only when a lookup returned null, so the view is never left with a partial
        // binding.
        String resourceName = customView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static so that listeners can call it with the owner. With no picks the button is grey (the
     * light or dark variant, by theme value); otherwise it uses the theme's color_question_check
     * when getColor2 returns non-zero, else green_light.
     */
    public static void refreshCheckButton(QuestionView5 view) {
        ItemLayoutBinding binding = view.binding;
        if (view.selectedWords == null || view.selectedWords.isEmpty()) {
            PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bg_btn_disable : R.color.bg_btn_disable_dark,
                    view.getContext(), 20f, ((TextButton) binding.bodyView));
            return;
        }

        int colorId2 = AppTheme.getInstance().getColor2("color_question_check");
        if (colorId2 != 0) {
            ((TextButton) binding.bodyView).setBackground(DrawableHelper.rectangleAtt(view.activity, colorId2, 20f));
        } else {
            PracticeHelpers.applyButtonBackground(R.color.green_light, view.getContext(), 20f, ((TextButton) binding.bodyView));
        }

    }

    private void setupUI(Content content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        ItemLayoutBinding binding = this.binding;
        // The binding fields are generic, so each is cast to the view type it is used as here; a
        // mismatch throws ClassCastException.
        ConstraintLayout rootView = (ConstraintLayout) binding.overlayView;
        FlowLayout flowLayout = (FlowLayout) binding.badgeView;
        TextView tvTitle = (TextView) binding.descriptionView;
        ImageButton imageBtn = (ImageButton) binding.footerView;
        LinearButton bodyView = (LinearButton) binding.headerView;

        rootView.setLayoutParams(layoutParams);
        int colorId = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A zero colour id from the theme falls back to fixed light or dark colours chosen by
        // theme value.
        if (colorId != 0) {
            bodyView.setBackground(DrawableHelper.rectangleAtt(this.getContext(), colorId, 20f));
        } else {
            bodyView.setBackground(DrawableHelper.rectangle(this.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040", 20f));
        }
        ((TextView) binding.actionView).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        ((TextButton) binding.bodyView).setBackground(DrawableHelper.rectangle(this.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bg_btn_disable : R.color.bg_btn_disable_dark, 20f));
        // The note button shows only for a non-null, non-empty note.
        if (content.getNote() != null && !content.getNote().isEmpty()) {
            imageBtn.setVisibility(View.VISIBLE);
        } else {
            imageBtn.setVisibility(View.GONE);
        }

        tvTitle.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");
        // Base size 14 plus the user's size difference; for example, a difference of 2 gives 16.
        tvTitle.setTextSize(AppPreferences.getInstance().getDifferenceSizeText() + 14);

        this.audioPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.lessonFolder, content.getAudioQuestion());
        // Auto-play needs a non-empty path, lesson audio on and hide-listen off.
        if (!this.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(this.audioPath, this.audioStartCallback, this.audioEndCallback);
        }

        // Null lists become empty, so their sizes are 0 and the loops below skip them or pad with
        // empty strings.
        List<String> answerList = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerSize = answerList.size();
        List<String> romanjiList = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romanjiSize = romanjiList.size();
        List<String> kanaList = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaSize = kanaList.size();
        List<String> audioList = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int audioSize = audioList.size();

        ArrayList<String> kanaConverted = new ArrayList<>();
        List<String> romajiConverted = new ArrayList<>();
        List<String> audioConverted = new ArrayList<>();
        RomajiConverter converter = new RomajiConverter(false);

        int kanaIndex = 0;
        for (int i = 0; i < answerSize; i++) {
            String ansLine = answerList.get(i) != null ? answerList.get(i).trim() : "";
            String kana = "";
            // When the two lists are the same length, kana is matched by index. Otherwise answers
            // accepted by isKana get no kana, and the rest take kana entries in order via
            // kanaIndex. For example, answers 私, は, 学生 with kana わたし, がくせい give わたし, empty, がくせい
            // when isKana accepts only は.
            if (kanaSize == answerSize) {
                kana = kanaList.get(i);
            } else if (converter.isKana(ansLine)) {
                kana = "";
            } else if (kanaSize > kanaIndex) {
                kana = kanaList.get(kanaIndex);
                kanaIndex++;
            }

            // kanaConverted.get(i) below relies on this adding one entry per answer, which keeps
            // it aligned with answerList.
            PracticeHelpers.addReplaced(kana, "　", "", kanaConverted);
            // Missing romaji or audio entries become empty strings, so every index used below
            // exists.
            romajiConverted.add(romanjiSize > i ? romanjiList.get(i).replace("　", "").trim() : "");
            audioConverted.add(audioSize > i ? PracticeHelpers.resolveLocalizedText(this.getContext(), this.lessonFolder, audioList.get(i).trim()) : "");
        }

        this.wordViews = new WordItemView[answerSize];
        this.selectedWords = new ArrayList<>();
        // Each line count reported by the chip layout redraws the ruled lines through
        // flowListener.
        flowLayout.setListener(this.flowListener::onRangeChanged);

        List<Integer> shuffsleIndices = new ArrayList<>();
        for (int i = 0; i < answerSize; i++) {
            // Null or empty answers get no chip and no place in the shuffle, but the lists stay
            // indexed by the original position.
            if (answerList.get(i) == null || answerList.get(i).isEmpty()) continue;
            // The chip id is its original index, which the listeners use to reach wordViews.
            this.wordViews[i] = new WordItemView(this.getContext(),
                    answerList.get(i).replace("　", "").trim(),
                    kanaConverted.get(i),
                    romajiConverted.get(i),
                    i,
                    this.selectListener,
                    true,
                    true,
                    audioConverted.get(i),
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356()
            );
            shuffsleIndices.add(i);
        }
        // Only the display order is random; ids and wordViews keep the original order.
        Collections.shuffle(shuffsleIndices);
        for (Integer index : shuffsleIndices) {
            flowLayout.addView(this.wordViews[index]);
        }
    }

    public final void cycleHintIcon() {
        // At -1 the icon is set to the check image and nothing is scheduled.
        if (this.hintStep == -1) {
            ((ImageButton) binding.iconView).setImageResource(R.drawable.ic_help_check);
            return;
        }
        this.hintStep++;
        // The increment comes first, so starting from 0 the sequence is helper_2, check, helper_1,
        // helper_2, and so on.
        switch (this.hintStep % 3) {
            case 0:
                ((ImageButton) binding.iconView).setImageResource(R.drawable.ic_helper_1);
                break;
            case 1:
                ((ImageButton) binding.iconView).setImageResource(R.drawable.ic_helper_2);
                break;
            case 2:
                ((ImageButton) binding.iconView).setImageResource(R.drawable.ic_help_check);
                break;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler h = new Handler();
        h.postDelayed(new ViewActionRunnable(this, 9), 200);
    }


    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled; every chip and selected copy is redrawn with the current three
        // script-mode flags.
        if (event.type == 4) {
            if (this.wordViews != null) {
                for (WordItemView w : this.wordViews) {
                    if (w == null) continue;
                    w.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
            if (this.selectedWords != null) {
                for (WordItemView w : this.selectedWords) {
                    w.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }

    /**
     * Rescales the question text via offsetByCounter(14) and every chip in both flow layouts,
     * skipping children that are not WordItemView.
     */
    public final void refreshWordViews() {
        if (this.binding == null) return;
        ((TextView) this.binding.descriptionView).setTextSize(StringHelpers.offsetByCounter(14));
        for (int i = 0; i < ((FlowLayout) this.binding.badgeView).getChildCount(); i++) {
            if (((FlowLayout) this.binding.badgeView).getChildAt(i) instanceof WordItemView) {
                ((WordItemView) ((FlowLayout) this.binding.badgeView).getChildAt(i)).updateTextSizes();
            }
        }
        for (int i = 0; i < ((FlowLayout) this.binding.dividerView).getChildCount(); i++) {
            if (((FlowLayout) this.binding.dividerView).getChildAt(i) instanceof WordItemView) {
                ((WordItemView) ((FlowLayout) this.binding.dividerView).getChildAt(i)).updateTextSizes();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice, which EventBus rejects with an exception, when the
        // view is attached again.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach pairs with onAttachedToWindow, so a detached view stops
        // receiving lesson events.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
