/*
 * Shows a word-ordering question: answer tiles built from a JSON Content appear in random order,
 * tapping one hides it and puts a copy in the selected row, and tapping a copy removes it and
 * reveals the original. Taps and the line drawing under the answer row come back through three
 * AnswerSlotListener instances, while click, audio and speed callbacks go to QuestionActionTask2
 * instances. The question audio can play on setup and again at normal or slow speed, and animFrame
 * is shared with animateIndicator, where -1 means the indicator is at rest. While attached, the
 * view listens on EventBus for display changes and refreshes every tile.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ViewQuestion0255Binding;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import app.furigana.DragDropListener;
import app.furigana.WordItemView;
import unzip.RomajiConverter;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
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

public final class QuestionView4 extends RelativeLayout implements DragDropListener {
    /**
     * Indexed by answer position; slots for null or empty answers stay null.
     */
    public WordItemView[] answerViews;
    public final ViewQuestion0255Binding binding;
    public final BaseActivity activity;
    /**
     * -1 stops animateIndicator; other values count frames.
     */
    public int animFrame = -1;
    /**
     * The copies currently in the selected row, in tap order; AnswerSlotListener creates and
     * removes them.
     */
    public ArrayList selectedViews;
    /**
     * answerListener (mode 0) goes to the original tiles, selectionListener (mode 1) to the
     * copies, and removeListener only lends its onRangeChanged to the answer flow layout.
     */
    public final AnswerSlotListener answerListener;

    public final AnswerSlotListener selectionListener;
    public final AnswerSlotListener removeListener;
    /**
     * audioListener and speedListener are passed as the two callbacks on each playback started by
     * setupUI or setSpeed.
     */
    public final QuestionActionTask2 audioListener;
    public boolean slowSpeed;
    public final Content content;
    public final String language;
    public final QuestionActionTask2 speedListener;
    /**
     * Resolved in setupUI; an empty value turns replay in setSpeed into a no-op.
     */
    public String audioPath;
    public final BaseActivity hostActivity;

    /**
     * The listeners are built before the layout because setupUI hands them to the tiles and to
     * playback. listener must be a BaseActivity, since the constructor casts it to one.
     */
    public QuestionView4(BaseActivity context, String contentJson, String language, ChatEventListener listener) {
        super(context);
        this.slowSpeed = false;
        this.answerListener = new AnswerSlotListener(this, 0);
        this.selectionListener = new AnswerSlotListener(this, 1);
        this.removeListener = new AnswerSlotListener(this, 2);
        this.audioListener = new QuestionActionTask2(this, 0);
        this.speedListener = new QuestionActionTask2(this, 2);

        View view = LayoutInflater.from(context).inflate(R.layout.view_question_0255, null, false);
        int id = R.id.check_button;
        // Each lookup nests inside the previous one; the first missing view falls out of the chain
        // with id still holding its resource id, and the throw at the end reports it.
        TextButton btnCheck = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (btnCheck != null) {
            id = R.id.next_button;
            TextButton speedLabel = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (speedLabel != null) {
                id = R.id.skip_button;
                TextButton btnHideListening = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (btnHideListening != null) {
                    id = R.id.third_button;
                    TextButton slowSpeedLabel = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (slowSpeedLabel != null) {
                        id = R.id.extraView;
                        RelativeButton btnNormalSpeed = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (btnNormalSpeed != null) {
                            id = R.id.first_flow_layout;
                            FlowLayout wordFlow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (wordFlow != null) {
                                id = R.id.second_flow_layout;
                                FlowLayout choiceFlow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (choiceFlow != null) {
                                    id = R.id.note_button;
                                    ImageButton btnNote = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (btnNote != null) {
                                        // This view is only checked for presence; it is not passed
                                        // to the binding.
                                        id = 2131363850;
                                        if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.left_image;
                                            ImageView ivQues1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (ivQues1 != null) {
                                                id = R.id.right_image;
                                                ImageView ivQues2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (ivQues2 != null) {
                                                    id = R.id.lines_layout;
                                                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout != null) {
                                                        id = R.id.btn_listen;
                                                        LinearButton btnListen = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (btnListen != null) {
                                                            id = R.id.overlay_view;
                                                            NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (scrollView != null) {
                                                                id = R.id.tv_title;
                                                                TextView tvQuesTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (tvQuesTitle != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // binding is final and is assigned only on this
                                                                    // path; every other path ends in the throw, so no
                                                                    // instance exists without a complete binding.
                                                                    this.binding = new ViewQuestion0255Binding(root, btnCheck, speedLabel, btnHideListening, slowSpeedLabel, btnNormalSpeed, wordFlow, choiceFlow, btnNote, ivQues1, ivQues2, linearLayout, btnListen, scrollView, tvQuesTitle, root);
                                                                    this.addView(root);
                                                                    this.activity = context;
                                                                    // The content is parsed and the fields are set
                                                                    // before setupUI, which reads language and the
                                                                    // listeners.
                                                                    this.content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);
                                                                    this.language = language;
                                                                    this.hostActivity = (BaseActivity) listener;
                                                                    this.setupUI(this.content);
                                                                    btnListen.setOnClickAction(new QuestionActionTask2(this, 3));
                                                                    btnNormalSpeed.setOnClickAction(new QuestionActionTask2(this, 4));
                                                                    btnCheck.setOnClickAction(new QuestionActionTask2(this, 5));
                                                                    btnNote.setOnClickAction(new QuestionActionTask2(this, 6));
                                                                    // The hide-listening button is offered once: showing
                                                                    // it clears the preference, so later questions take
                                                                    // the else branch. It appears only inside
                                                                    // QuestionsActivity.
                                                                    if (AppPreferences.getInstance().getAskHideListening() && context instanceof QuestionsActivity) {
                                                                        btnHideListening.setVisibility(View.VISIBLE);
                                                                        btnHideListening.setOnClickAction(new QuestionActionTask2(this, 7));
                                                                        AppPreferences.getInstance().setAskHideListening(Boolean.FALSE);
                                                                        return;
                                                                    } else {
                                                                        btnHideListening.setVisibility(View.GONE);
                                                                        btnHideListening.setOnClickAction(null);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; the message names the resource of the last id tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void toggleSpeed(QuestionView4 questionView) {
        // Flips between normal and slow playback; setSpeed also replays the audio.
        questionView.setSpeed(!questionView.slowSpeed);
    }

    /**
     * Called after every change to selectedViews, so the check button shows whether anything is
     * selected.
     */
    public static void updateCheckColor(QuestionView4 questionView) {
        Float f = 20.0F;
        ViewQuestion0255Binding activityBinding = questionView.binding;
        if (questionView.selectedViews != null && !questionView.selectedViews.isEmpty()) {
            int themeColor = AppTheme.getInstance().getColorByKey("color_question_check");
            // A zero from the theme lookup counts as no theme color and falls back to the
            // selected_color resource.
            if (themeColor != 0) {
                activityBinding.btnCheck.setBackground(DrawableHelper.rectangleAtt(questionView.getContext(), themeColor, f));
                return;
            } else {
                PracticeHelpers.applyButtonBackground(R.color.selected_color, questionView.getContext(), f, activityBinding.btnCheck);
                return;
            }
        }
        TextButton textButton = activityBinding.btnCheck;
        Context context = questionView.getContext();
        // An empty or null selection gets one of two color resources by theme value, the same pair
        // setupUI uses for the initial background.
        PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, context, f, textButton);
    }

    private void setSpeed(boolean slow) {
        this.slowSpeed = slow;
        ViewQuestion0255Binding activityBinding = this.binding;
        // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two speed labels shows;
        // the labels change even when no audio is played.
        activityBinding.labelSlowSpeed.setVisibility(slow ? 0 : 8);
        activityBinding.labelNormalSpeed.setVisibility(slow ? 8 : 0);
        String str = this.audioPath;
        if (str == null || str.isEmpty() || !AppPreferences.getInstance().isAudioLesson()) {
            return;
        }
        // Resetting animFrame puts the indicator at rest before the new playback starts.
        this.animFrame = -1;
        QuestionActionTask2 questionActionTask2 = this.speedListener;
        QuestionActionTask2 questionActionTask22 = this.audioListener;
        if (slow) {
            HeyJapanHelper.playAudioSlow(str, questionActionTask22, questionActionTask2);
        } else {
            HeyJapanHelper.playAudio(str, questionActionTask22, questionActionTask2);
        }
    }

    private void setupUI(Content content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ViewQuestion0255Binding activityBinding = this.binding;
        ConstraintLayout constraintLayout = activityBinding.root;
        FlowLayout flowLayout = activityBinding.answerFlow;
        ImageButton imageButton = activityBinding.btnNote;
        constraintLayout.setLayoutParams(layoutParams);
        // 0 and 8 are View.VISIBLE and View.GONE.
        activityBinding.tvQuesTitle.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
        activityBinding.btnCheck.setBackground(DrawableHelper.rectangle(this.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20.0f));
        if (content.getNote() == null || content.getNote().isEmpty()) {
            imageButton.setVisibility(View.GONE);
        } else {
            imageButton.setVisibility(View.VISIBLE);
        }
        this.audioPath = PracticeHelpers.resolveLocalizedText(getContext(), this.language, content.getAudioQuestion());
        // Autoplay on setup also needs hide-listening to be off, a check setSpeed does not make
        // when replaying.
        if (!this.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(this.audioPath, this.audioListener, this.speedListener);
        }
        // Missing lists become empty so the size comparisons below work; a shorter list just
        // yields empty strings for the answers it lacks.
        List<String> answer = content.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        int size = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) {
            romanjiAnswer = new ArrayList<>();
        }
        int size2 = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) {
            kanaAnswer = new ArrayList<>();
        }
        int size3 = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) {
            audioAnswer = new ArrayList<>();
        }
        int size4 = audioAnswer.size();
        ArrayList kanaList = new ArrayList();
        ArrayList romajiList = new ArrayList();
        ArrayList audioList = new ArrayList();
        RomajiConverter converter = new RomajiConverter(Boolean.FALSE);
        int kanaIndex = 0;
        for (int i = 0; i < size; i++) {
            String str = answer.get(i) == null ? "" : answer.get(i).replace("\r", "");
            String kana;
            // When there is a reading for every answer, they pair by index; otherwise readings are
            // consumed in order by answers that are not kana. Example: answers A (not kana), B
            // (kana), C (not kana) with readings R1, R2 give A→R1, B→empty, C→R2.
            if (size3 == size) {
                kana = kanaAnswer.get(i);
            } else if (!converter.isKana(str) && size3 > kanaIndex) {
                // Shorter kana lists only hold readings for answers that are not kana already
                kana = kanaAnswer.get(kanaIndex);
                kanaIndex++;
            } else {
                kana = "";
            }
            // kanaList.get(i) below assumes this adds exactly one entry per answer.
            PracticeHelpers.addReplaced(kana, "　", "", kanaList);
            // Romaji and audio pair with answers by index, with an empty string where their list
            // is shorter; full-width spaces are stripped from the romaji.
            romajiList.add(size2 > i ? romanjiAnswer.get(i).replace("　", "").trim() : "");
            audioList.add(size4 > i ? PracticeHelpers.resolveLocalizedText(this.getContext(), this.language, audioAnswer.get(i).trim()) : "");
        }
        this.answerViews = new WordItemView[size];
        this.selectedViews = new ArrayList();
        // The answer flow reports its line count and spacing through this, and onRangeChanged
        // redraws the separator lines to match.
        flowLayout.setListener(this.removeListener::onRangeChanged);
        ArrayList<Integer> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                // The tile id is the answer index i, which AnswerSlotListener uses to find the
                // slot in answerViews and the matching copy.
                this.answerViews[i] = new WordItemView(this.getContext(), answer.get(i).replace("　", "").trim(), (String) kanaList.get(i), (String) romajiList.get(i), i, this.answerListener, true, true, (String) audioList.get(i), AppPreferences.getInstance().isDisplayKanji(), AppPreferences.getInstance().isDisplayHiragana(), AppPreferences.getInstance().isDisplayRomaji());
                items.add(i);
            }
        }

        // Only the display order is shuffled; answerViews and the tile ids keep the original
        // answer order.
        Collections.shuffle(items);
        for (Integer i : items) {
            flowLayout.addView(this.answerViews[i.intValue()]);
        }
    }

    /**
     * Shows one frame of a nine-frame indicator per call, chosen by animFrame, then advances
     * animFrame.
     */
    public final void animateIndicator() {
        int i = this.animFrame;
        ViewQuestion0255Binding activityBinding = this.binding;
        // -1 shows the resting images and returns without posting, which ends the cycle.
        if (i == -1) {
            activityBinding.ivIndicator.setImageResource(2131232076);
            activityBinding.ivIndicatorGray.setImageResource(2131232086);
            return;
        }
        // For example, animFrame 10 gives 10 % 9 = 1, which shows the second image pair, and
        // animFrame then becomes 11.
        switch (i % 9) {
            case 0:
                activityBinding.ivIndicator.setImageResource(2131232077);
                activityBinding.ivIndicatorGray.setImageResource(2131232087);
                break;
            case 1:
                activityBinding.ivIndicator.setImageResource(2131232078);
                activityBinding.ivIndicatorGray.setImageResource(2131232088);
                break;
            case 2:
                activityBinding.ivIndicator.setImageResource(2131232079);
                activityBinding.ivIndicatorGray.setImageResource(2131232089);
                break;
            case 3:
                activityBinding.ivIndicator.setImageResource(2131232080);
                activityBinding.ivIndicatorGray.setImageResource(2131232090);
                break;
            case 4:
                activityBinding.ivIndicator.setImageResource(2131232081);
                activityBinding.ivIndicatorGray.setImageResource(2131232091);
                break;
            case 5:
                activityBinding.ivIndicator.setImageResource(2131232082);
                activityBinding.ivIndicatorGray.setImageResource(2131232092);
                break;
            case 6:
                activityBinding.ivIndicator.setImageResource(2131232083);
                activityBinding.ivIndicatorGray.setImageResource(2131232093);
                break;
            case 7:
                activityBinding.ivIndicator.setImageResource(2131232084);
                activityBinding.ivIndicatorGray.setImageResource(2131232094);
                break;
            case 8:
                activityBinding.ivIndicator.setImageResource(2131232085);
                activityBinding.ivIndicatorGray.setImageResource(2131232095);
                break;
        }
        this.animFrame++;
        // The runnable is posted 100 ms later; new Handler() binds to the calling thread's looper,
        // so this must run on a looper thread such as the main thread.
        new Handler().postDelayed(new FlowRefreshRunnable(this, 0), 100L);
    }

    /**
     * Reapplies text sizes to every tile in both rows; the casts assume every child of the two
     * flows is a WordItemView.
     */
    public final void resetChildren() {
        ViewQuestion0255Binding activityBinding = this.binding;
        if (activityBinding != null) {
            int i = 0;
            for (int i2 = 0; i2 < activityBinding.answerFlow.getChildCount(); i2++) {
                ((WordItemView) activityBinding.answerFlow.getChildAt(i2)).updateTextSizes();
            }
            while (i < activityBinding.selectedFlow.getChildCount()) {
                ((WordItemView) activityBinding.selectedFlow.getChildAt(i)).updateTextSizes();
                i++;
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, so the check lets the view
        // attach again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach keeps events from arriving after the view leaves the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent lessonEvent) {
        // Only type 4 is handled; it reapplies the current kanji, hiragana and romaji display
        // preferences to the original tiles, skipping null slots, and to the selected copies.
        if (lessonEvent.type == 4) {
            WordItemView[] wordItemViewArr = this.answerViews;
            if (wordItemViewArr != null) {
                for (WordItemView wordItemView : wordItemViewArr) {
                    if (wordItemView != null) {
                        wordItemView.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isDisplayKanji(), AppPreferences.getInstance().isDisplayHiragana(), AppPreferences.getInstance().isDisplayRomaji());
                    }
                }
            }
            ArrayList arrayList = this.selectedViews;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((WordItemView) arrayList.get(i)).refreshDependingOnTypeDisplay(AppPreferences.getInstance().isDisplayKanji(), AppPreferences.getInstance().isDisplayHiragana(), AppPreferences.getInstance().isDisplayRomaji());
                }
            }
        }
    }
}
