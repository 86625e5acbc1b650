/*
 * Shows one single-choice lesson question as a RelativeLayout: it inflates the question layout,
 * parses the content JSON into a Content and fills a RecyclerView with shuffled answer rows
 * through AnswerAdapter. The view's behaviour lives in QuestionViewAction objects built with ids 0
 * to 4. Ids 0 and 1 are the audio start and stop hooks that drive hintStep and the scroll. Ids 2
 * and 3 replay the question audio, and id 4 falls to the grading branch. Those actions read this
 * view's public fields directly. While the view is attached it is registered on the default
 * EventBus, so that a LessonEvent of type 4 refreshes the script display flags of the adapter.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import answer.ui.AnswerAdapter;
import app.ui.binding.FeatureScreenBinding;
import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LessonQuestionView extends RelativeLayout {
    /**
     * Localized question audio path resolved in setupUI. An empty value means there is no audio,
     * and each play path checks isEmpty before playing.
     */
    public String audioPath;
    /**
     * Index of the chosen answer. It stays -1 until something sets it, and grading does nothing
     * while it is -1.
     */
    public int selectedIndex;
    /**
     * Hint icon step. -1 means idle; the audio start hook moves it to 1 and cycleHintIcon advances
     * it from there.
     */
    public int hintStep;
    public final BaseActivity activity;
    public final FeatureScreenBinding binding;
    public final Content content;
    public final String lessonDir;
    /**
     * Listener handed to AnswerAdapter, through which the adapter reports back to this view.
     */
    public final QuestionEventHandler answerListener;
    public AnswerAdapter adapter;
    /**
     * Start and stop callbacks passed to every HeyJapanHelper.playAudio call for this question.
     */
    public final QuestionViewAction audioPlayAction;
    public final QuestionViewAction audioStopAction;
    /**
     * Audio answers taken from content in setupUI, with null replaced by an empty list;
     * answerCount holds its size.
     */
    public List audioAnswers;
    public int answerCount;

    /**
     * The activity parameter only serves as the context for super and the inflater. The activity
     * field comes from listener cast to BaseActivity, so listener must be a BaseActivity.
     */
    public LessonQuestionView(BaseActivity activity, String contentJson, String lessonDir, ChatEventListener listener) {
        super(activity);
        // Both markers start at -1, so grading and hint cycling stay idle until audio or a
        // selection changes them.
        this.selectedIndex = -1;
        this.hintStep = -1;
        this.answerListener = new QuestionEventHandler(this, 14);
        this.audioPlayAction = new QuestionViewAction(this, 0);
        this.audioStopAction = new QuestionViewAction(this, 1);
        // The layout is inflated without a parent and attached later through addView, after every
        // required child has been found.
        View question_feature_3 = LayoutInflater.from(activity).inflate(R.layout.question_feature_3, null, false);
        int id = R.id.headerView;
        // Each required child is looked up in turn, and id is updated before each lookup. If one
        // lookup returns null, control falls out of the nested ifs with id naming the missing
        // view.
        TextButton firstObject = (TextButton) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
        if (firstObject != null) {
            id = R.id.extraView;
            ImageButton headerView = (ImageButton) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
            if (headerView != null) {
                id = R.id.thirdView;
                RecyclerView secondObject = (RecyclerView) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
                if (secondObject != null) {
                    id = R.id.secondView;
                    NestedScrollView thirdView = (NestedScrollView) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
                    if (thirdView != null) {
                        id = R.id.fourthView;
                        TextView fourthView = (TextView) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
                        if (fourthView != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) question_feature_3;
                            id = R.id.firstView;
                            RelativeButton extraView = (RelativeButton) (androidx.viewbinding.ViewBindings.findChildViewById(question_feature_3, id));
                            if (extraView != null) {
                                // The variable names do not match the view ids. The RecyclerView
                                // from R.id.thirdView fills secondItem, the NestedScrollView from
                                // R.id.secondView fills thirdView and the root fills secondView.
                                // setupUI and the actions read these views by their binding names.
                                FeatureScreenBinding testView = new FeatureScreenBinding(
                                        constraintLayout, (Object) firstObject, headerView, secondObject, constraintLayout, thirdView, fourthView, extraView, 8);
                                this.binding = testView;
                                this.addView(constraintLayout);
                                Gson gson = new Gson();
                                this.content = (AppHelpers.fromJson(Content.class, gson, contentJson));
                                this.lessonDir = lessonDir;
                                this.activity = ((BaseActivity) listener);
                                // content and lessonDir must be assigned before this call, because
                                // setupUI reads content and resolves the audio path against
                                // lessonDir.
                                this.setupUI(this.content);

                                // The ImageButton and the RelativeButton get ids 2 and 3, which
                                // replay the audio. The TextButton gets id 4, which reaches the
                                // default branch that grades the answer.
                                headerView.applyStyle(new QuestionViewAction(this, 2));
                                extraView.applyStyle(new QuestionViewAction(this, 3));
                                firstObject.applyStyle(new QuestionViewAction(this, 4));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; the message uses the resource name of the last id
        // tried.
        String resourceName = (question_feature_3.getResources()).getResourceName(id);
        throw (new NullPointerException("Missing required view with ID: ".concat(resourceName)));
    }

    private final void setupUI(Content content) {
        Float radius = 20.0F;
        // -1 in both dimensions is MATCH_PARENT, so the inflated root fills this layout.
        RelativeLayout.LayoutParams question = new RelativeLayout.LayoutParams(-1, -1);
        ConstraintLayout buttonView = (ConstraintLayout) binding.secondView;
        TextView titleView = (TextView) binding.fourthView;
        RelativeButton extraView = (RelativeButton) binding.fifthView;
        RecyclerView questionView = (RecyclerView) binding.secondItem;

        buttonView.setLayoutParams(question);
        // A theme colour id of 0 means the theme gives no title background, so a fixed hex colour
        // is chosen instead by theme value: 0 takes the first colour and any other value takes the
        // second.
        int color2Id = AppTheme.getInstance().getColor2("color_question_title_bg");

        if (color2Id != 0) {
            extraView.setBackground(DrawableHelper.rectangleAtt(this.getContext(), color2Id, radius));
        } else {

            String themeValue = AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040";

            extraView.setBackground(DrawableHelper.rectangle(this.getContext(), themeValue, radius));
        }
        // The stroke colour resource is also chosen by theme value 0 versus any other value.
        int btnAnswerStrokeResId = AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731;
        ((TextButton) (this.binding.firstItem))
                .setBackground(DrawableHelper.rectangle(this.getContext(), btnAnswerStrokeResId, radius));
        // A null question text shows as empty rather than failing.
        titleView.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");
        // The text size is the preference offset plus 15. For example, an offset of 2 gives 17 and
        // an offset of -3 gives 12.
        titleView.setTextSize(AppPreferences.getInstance().getDifferenceSizeText() + 15);

        this.audioPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.lessonDir, content.getAudioQuestion());
        // Audio plays automatically only when a path exists, audio lessons are on and the
        // hide-listen mode is off; otherwise the user has to press a replay button.
        if (!this.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(this.audioPath, this.audioPlayAction, this.audioStopAction);
        }

        // Each null list becomes an empty list so that the size reads below are valid. The answer
        // count alone decides how many rows exist.
        List answers = content.getAnswer();
        if (answers == null) {
            answers = new ArrayList();
        }
        int numAnswers = answers.size();
        List romanji = content.getRomanjiAnswer();
        if (romanji == null) {
            romanji = new ArrayList();
        }
        int romanjiSize = romanji.size();
        List kana = content.getKanaAnswer();
        if (kana == null) {
            kana = new ArrayList();
        }
        int kanaSize = kana.size();

        this.audioAnswers = content.getAudioAnswer();
        if (this.audioAnswers == null) {
            this.audioAnswers = new ArrayList();
        }
        this.answerCount = this.audioAnswers.size();

        ArrayList wordAnswers = new ArrayList();
        for (int i = 0; i < numAnswers; ++i) {
            String answer = (String) (answers.get(i));
            Object word;
            // Replaces one known answer sentence
            if (answer.equals("彼女が東京へ来たことがあります。")) {
                word = "彼女は東京へ来たことがあります。";
            } else {
                word = answer;
            }

            Object kanaWord;
            // The kana and romanji lists may be shorter than the answers. For example, with 3
            // answers and 2 kana entries, the third row gets "" as its kana.
            if (kanaSize > i) {
                kanaWord = kana.get(i);
            } else {
                kanaWord = "";
            }

            Object romanjiWord;
            if (romanjiSize > i) {
                romanjiWord = romanji.get(i);
            } else {
                romanjiWord = "";
            }
            // The original position i is stored before the shuffle, so each row keeps its source
            // index after reordering.
            WordAnswerObject wordAnswer = new WordAnswerObject((String) word, (String) kanaWord, (String) romanjiWord, i);
            wordAnswers.add(wordAnswer);

        }
        // The order is shuffled on each setup, so row position on screen does not reveal the
        // answer order.
        Collections.shuffle(wordAnswers);
        questionView.setHasFixedSize(true);
        // Nested scrolling is turned off for the answer list.
        questionView.setNestedScrollingEnabled(false);
        Context context = this.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        questionView.setLayoutManager(linearLayoutManager);

        // These three script flags set what the adapter shows. The same three are read again when
        // a type 4 LessonEvent arrives.
        boolean isScript0145 = AppPreferences.getInstance().isScriptMode0145();
        boolean isScript0246 = AppPreferences.getInstance().isScriptMode0246();
        boolean isScript0356 = AppPreferences.getInstance().isScriptMode0356();

        this.adapter = new AnswerAdapter(wordAnswers, true, this.answerListener, isScript0145, isScript0246, isScript0356);
        questionView.setAdapter(this.adapter);
    }

    /**
     * When hintStep is -1, shows the opened-eye icon and stops. Otherwise it advances one step,
     * picks an icon by step modulo 3 and posts ViewActionRunnable id 8 after 200 ms. For example,
     * the start hook sets 1, so the first call makes 2 and shows the opened eye; later steps make
     * 3 (font hint) and then 4 (furigana hint). Once the stop hook resets hintStep to -1, the next
     * call posts nothing.
     */
    public final void cycleHintIcon() {
        int hintStep = this.hintStep;
        FeatureScreenBinding binding = this.binding;
        if (hintStep == -1) {
            ((ImageButton) (binding.firstView)).setImageResource(R.drawable.ic_eye_opened);
        } else {
            this.hintStep = hintStep + 1;
            switch (this.hintStep % 3) {
                case 0:
                    ((ImageButton) (binding.firstView)).setImageResource(R.drawable.ic_word_hint_font_18);
                    break;
                case 1:
                    ((ImageButton) (binding.firstView)).setImageResource(R.drawable.ic_word_hint_furigana_18);
                    break;
                case 2:
                    ((ImageButton) (binding.firstView)).setImageResource(R.drawable.ic_eye_opened);
                    break;
            }
            new Handler().postDelayed(new ViewActionRunnable(this, 8), 200L);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check stops a repeated attach from registering the same view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // The view unregisters before super so that no event reaches a detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled: it rereads the three script preferences into the existing
        // adapter so that rows already shown follow the new setting. Other types are ignored.
        switch (event.type) {
            case 4:
                if (this.adapter != null) {
                    this.adapter.setDisplayFlags(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            default:
                break;
        }
    }
}
