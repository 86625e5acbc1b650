/*
 * Builds one handwriting practice question inside a RelativeLayout. The constructor inflates a
 * layout, looks up each required child view, parses an AlphabetObject from JSON and calls setupUI.
 * setupUI shows the question word, resolves an audio file path and splits the answer into
 * per-character StrokeObjects that carry SVG stroke data. With several characters it builds a
 * selector row; with one it builds the drawing square through setupStrokeView. showCorrectFeedback
 * writes answer, streak and styling state into the host WritingAlphabetActivity reached through
 * the callback. While attached, the view is registered on the default EventBus and rebinds its
 * word views on LessonEvent type 4.
 */
package com.belmevex.heyjapan.fragment.question;

import app.helpers.StringHelpers;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ItemLayoutBinding;
import app.callbacks3.IndexListener;
import app.util2.ColorCompat;
import dashline.DashedLineView;
import app.delegate.DelegateHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.ui.motion.HandWriteView;
import app.furigana.OptionButton;
import app.furigana.WordItemView2;
import app.support3.AppHelpers;
import app.dispatch.HashUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetCounterTask;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetDelayedAction;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.AlphabetObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;
import com.google.gson.Gson;

import events.LessonEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * The inflated layout is added as the only child of this view. The helper listener objects built
 * below (WritingActionTask, StrokeAnimationListener, LayoutPassListener, DelayedRefreshTask) each
 * receive this instance, and many of its fields are public.
 */
public final class WritingQuestionView
        extends RelativeLayout {
    /**
     * Only resultAnimation gets a listener (StrokeAnimationListener with code 0), in setupUI.
     */
    public Animation shakeAnimation, resultAnimation, bounceAnimation;

    /**
     * One StrokeObject per answer character, in answer order. It stays null if setupUI returns
     * early because activity is null.
     */
    public ArrayList strokes;
    public final ArrayList spareList = new ArrayList<>();
    /**
     * Created only when the answer has more than one character; setupUI fills only index 0.
     */
    public OptionButton[] charViews;

    /**
     * Binding built in the constructor; the root ConstraintLayout is passed twice, as the root and
     * as a child slot.
     */
    public final ItemLayoutBinding views;
    public final WritingAlphabetActivity activity;
    public final AlphabetObject alphabet;
    public String question, audioPath = "";
    public final String lessonName;

    /**
     * At -1, advanceHint only sets the first icon and returns. Any other value is incremented and
     * cycled through three icons.
     */
    public int hintStep = -1;
    public int pendingCount = 0;

    public boolean stopped = false;
    public boolean enabled = true;
    public boolean answered = false;
    /**
     * Reported to progressListener at the end of showCorrectFeedback.
     */
    public int attempts = 0;

    /**
     * Its target is cast to WritingAlphabetActivity in showCorrectFeedback. Its resetDrawing is
     * called when the answer yields no strokes.
     */
    public final DelegateHandler callback;
    public final IndexListener progressListener;
    /**
     * Holds the WordItemView2 added to the question flow so that onLessonEvent can rebind it.
     */
    public ArrayList questionViews;

    /**
     * Field initializers, including the four WritingActionTask listeners, run after super() and
     * before this body, so setupUI can already pass strokeListener and completeListener. Each
     * required view is checked in turn; the first null result skips to the throw at the end.
     */
    public WritingQuestionView(WritingAlphabetActivity activity,
                               String strAlphabet,
                               DelegateHandler callback,
                               String lessonName,
                               WritingAlphabetCounterTask progressListener) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent and attachToRoot false, so root layout params from the XML are
        // not applied; setupUI sets MATCH_PARENT params afterwards.
        View view = inflater.inflate(2131558800, null, false);
        // i always holds the id of the view being looked up, so the exception below can name the
        // view that was absent.
        int i = R.id.btn_check;
        TextButton btnCheck = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_check);
        if (btnCheck != null) {
            i = R.id.btn_info;
            ImageButton btnInfo = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_info);
            if (btnInfo != null) {
                i = R.id.btn_next;
                ImageButton btnNext = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_next);
                if (btnNext != null) {
                    i = R.id.btn_retry;
                    TextButton btnRetry = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_retry);
                    if (btnRetry != null) {
                        i = R.id.btn_show_strokes;
                        ImageButton btnShowStrokes = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_show_strokes);
                        if (btnShowStrokes != null) {
                            i = R.id.btn_sound;
                            ImageButton btnSound = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_sound);
                            if (btnSound != null) {
                                i = R.id.flow_stroke_question;
                                FlowLayout flowStrokeQuestion = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flow_stroke_question);
                                if (flowStrokeQuestion != null) {
                                    i = R.id.layout_answer_content;
                                    LinearLayout layoutAnswerContent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_answer_content);
                                    if (layoutAnswerContent != null) {
                                        i = R.id.layout_answer_title;
                                        SquareFrameLayout squareFrameLayout = (SquareFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_answer_title);
                                        if (squareFrameLayout != null) {
                                            i = R.id.tv_meaning_answer;
                                            TextView mTVMeaningAnswer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_meaning_answer);
                                            if (mTVMeaningAnswer != null) {
                                                i = R.id.tv_meaning_question;
                                                TextView mMeaningQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_meaning_question);
                                                if (mMeaningQuestion != null) {
                                                    // The root is not looked up by id, so it has no null
                                                    // check; the cast requires the layout root to be a
                                                    // ConstraintLayout.
                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                    i = R.id.view_bottom;
                                                    RelativeButton viewBottom = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.view_bottom);
                                                    if (viewBottom != null) {
                                                        this.views = new ItemLayoutBinding(rootView, btnCheck, btnInfo, btnNext, btnRetry, btnShowStrokes, btnSound, flowStrokeQuestion, layoutAnswerContent, squareFrameLayout, mTVMeaningAnswer, mMeaningQuestion, rootView, viewBottom);
                                                        // Makes the inflated layout this view's single child
                                                        // before setupUI sizes it.
                                                        addView(rootView);
                                                        this.activity = activity;
                                                        // Gson turns strAlphabet into the AlphabetObject.
                                                        // setupUI and showCorrectFeedback dereference
                                                        // alphabet, so the JSON must produce a non-null
                                                        // object.
                                                        this.alphabet = (AlphabetObject) AppHelpers.fromJson(
                                                                AlphabetObject.class,
                                                                new Gson(), strAlphabet);
                                                        this.lessonName = lessonName;
                                                        this.callback = callback;
                                                        this.progressListener =
                                                                progressListener;

                                                        // Must follow the assignments above, because setupUI
                                                        // reads activity, alphabet, lessonName and callback.
                                                        setupUI(alphabet);

                                                        // Each button gets its own WritingActionTask for
                                                        // this view. The integer picks the handler, and the
                                                        // listener fields below use the other codes (0, 5,
                                                        // 6, 7).
                                                        btnSound.applyStyle(new
                                                                WritingActionTask(
                                                                this, 8));
                                                        viewBottom.applyStyle(new
                                                                WritingActionTask(
                                                                this, 9));

                                                        btnCheck.applyStyle(new
                                                                WritingActionTask(
                                                                this, 10));
                                                        btnRetry.applyStyle(new
                                                                WritingActionTask(
                                                                this, 1));
                                                        btnInfo.applyStyle(new
                                                                WritingActionTask(
                                                                this, 2));
                                                        btnShowStrokes.applyStyle(new
                                                                WritingActionTask(
                                                                this, 3));
                                                        btnNext.applyStyle(new
                                                                WritingActionTask(
                                                                this, 4));

                                                        // Returning here is the only way to skip the
                                                        // exception below; it is reached only after every
                                                        // lookup succeeded.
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
        // For example, if btn_next is absent, i equals R.id.btn_next and the message ends with
        // that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
        view.getResources().getResourceName(i)));
    }

    /**
     * Takes the question from showing the word to building the writing targets. It returns early
     * without strokes when activity is null, and without a stroke view when the answer yields no
     * characters.
     */
    private void setupUI(AlphabetObject alphabet) {
        // Resolves to RelativeLayout.LayoutParams because this class extends RelativeLayout, the
        // parent of the inflated root.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((ConstraintLayout) views.rootLayout).setLayoutParams(params);
        ((ImageButton) views.btnStrokeOrder).setImageResource(AppPreferences.getInstance().isShowWriteStrokeWord() ? 2131231411 : 2131231410);
        ((ImageButton) views.btnHandwrite).setImageResource(AppPreferences.getInstance().isStrokeHandwrite() ? 2131231460 : 2131231461);
        shakeAnimation = AnimationUtils.loadAnimation(activity, 2130772058);
        bounceAnimation = AnimationUtils.loadAnimation(activity, 2130772062);
        
        resultAnimation = AnimationUtils.loadAnimation(activity,
                2130772007);
        // Only this shared result animation gets a listener in setup; showCorrectFeedback loads
        // its own instance.
        resultAnimation.setAnimationListener(new StrokeAnimationListener(this, 0));

        // Uses getTextQues unless it is empty, then falls back to getKanaQues; getTextQues must
        // not be null here.
        question = !alphabet.getTextQues().isEmpty() ? alphabet.getTextQues() : alphabet.getKanaQues();

        audioPath = HeyJapanHelper.getLessonAudioPath(this.lessonName, AppPreferences.getInstance().getValueVoice(), getContext(), question);

        // Null kana or romaji become empty strings, so later isEmpty checks never see null.
        String mMeaningAnswer = alphabet.getKanaQues() != null ? alphabet.getKanaQues().trim() : "";
        String mRomajiAnswer = alphabet.getRomajiQues() != null ? alphabet.getRomajiQues().trim() : "";
        // Chooses text or kana by the same feature flag used for the answer and for
        // showCorrectFeedback, so the shown word and the strokes come from the same field.
        String mMeaning = AppHelpers.isFeatureEnabled() ? alphabet.getTextQues() : alphabet.getKanaQues();

        questionViews = new ArrayList<>();
        // Kept in questionViews as well as added to the flow so that a later LessonEvent can
        // rebind it.
        WordItemView2 wordItemView = new WordItemView2(activity, mMeaning, mMeaningAnswer, mRomajiAnswer, false, null);
        questionViews.add(wordItemView);
        ((FlowLayout) views.flowQuestion).addView(wordItemView);
        ((TextView) views.tvMeaningQuestion).setVisibility(View.GONE);
        ((TextView) views.tvMeaningAnswer).setVisibility(View.GONE);

        // Finalize and adjust the audio path if necessary.
        if (audioPath.isEmpty() && activity != null && (!mMeaningAnswer.trim().isEmpty() || (mMeaning != null && !mMeaning.trim().isEmpty()))) {
            // The fallback path is the app files directory, then the lesson folder name from a
            // formatted string resource, then "/audios/", then the file name with ".mp3" appended.
            StringBuilder audioFolder = new StringBuilder().append(activity.getFilesDir()).append("/").append(String.format(activity.getString(2131952113), lessonName)).append("/audios/");
            // Names the file after the meaning text and falls back to the trimmed kana when the
            // meaning is blank.
            String finalAudioOptionName = mMeaning.trim().isEmpty() ? mMeaningAnswer.trim() : mMeaning.trim();
            String strAudioPath = HashUtils.appendAndBuild(audioFolder, finalAudioOptionName, ".mp3");
            File file = new File(strAudioPath);
            // A zero-length file counts as absent, so audioPath is cleared and the audio button
            // stays hidden later.
            if (file.exists() && file.length() > 0L) {
                audioPath = strAudioPath;
            } else {
                audioPath = "";
            }
        }
        String answer = AppHelpers.isFeatureEnabled() ? alphabet.getTextQues() : alphabet.getKanaQues();
        // Returning here leaves strokes null; setupStrokeView also returns when activity is null,
        // so it never reads it.
        if (activity == null) return;
        strokes = new ArrayList<>();

        if (answer != null) {
            // With alternatives split by a full-width slash, the longest one is kept; ties keep
            // the earlier one because only a strictly longer part replaces it. For example, "あい／か"
            // gives "あい". ASCII slashes are split only when no full-width slash is present.
            if (answer.contains("／")) {
                String[] parts = answer.split("／");
                answer = "";
                for (String s : parts) {
                    if (s.length() > answer.length()) {
                        answer = s;
                    }
                }
            } else if (answer.contains("/")) {
                String[] parts = answer.split("/");
                answer = "";
                for (String s : parts) {
                    if (s.length() > answer.length()) {
                        answer = s;
                    }
                }
            }

            // Brackets and spaces are removed only when both bracket kinds appear; for example,
            // "[あ] い" becomes "あい".
            if (answer.contains("[") && answer.contains("]")) {
                answer = answer.replace("[", "").replace("]", "").replace(" ", "");
            }

            // Remaining slashes and spaces are dropped so that each char left is one writing
            // target; for example, "あ／い/う" keeps "い/う", which becomes "いう" and gives two strokes.
            if (answer.contains("／")) {
                answer = answer.replace("／", "").replace(" ", "");
            }

            if (answer.contains("/")) {
                answer = answer.replace("/", "").replace(" ", "");
            }

            // Iterates by UTF-16 unit, and each unit becomes one StrokeObject holding that
            // character and its SVG from HeyJapanHelper.getStrokeSvg.
            for (int i = 0; i < answer.length(); i++) {
                String cc = String.valueOf(answer.charAt(i));
                String strStroke = HeyJapanHelper.getStrokeSvg(activity, cc);
                StrokeObject strokeObject = new StrokeObject(cc, strStroke);
                strokes.add(strokeObject);
            }
        }

        int length = strokes.size();

        // No characters means nothing to draw: the callback resets drawing and neither the
        // selector nor the stroke view is built.
        if (strokes.isEmpty()) {
            if (callback != null) callback.resetDrawing();
            return;
        }

        // Several characters get a centred horizontal selector row with an 8dp bottom margin
        // instead of an immediate stroke view.
        if (length > 1) {
            int margin = (int) HeyJapanHelper.dpToPx(activity, 8);
            charViews = new OptionButton[length];
            LinearLayout chSpace = new LinearLayout(activity);
            chSpace.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams chParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            chParams.setMargins(0, 0, 0, margin);
            chParams.gravity = Gravity.CENTER_HORIZONTAL;
            chSpace.setLayoutParams(chParams);
            // Only the first character button is created and pre-selected. It uses strokeListener
            // as its listener and index 0.
            charViews[0] = new OptionButton(activity,
                    ((StrokeObject) strokes.get(0)).getWord(), 0, strokeListener,
                    AppPreferences.getInstance().getThemeValue());
            charViews[0].setSelect(true);
            chSpace.addView(charViews[0]);
            ((LinearLayout) views.layoutCharacters).addView(chSpace);
            // The LayoutPassListener (code 4) runs on the first button's layout pass; this branch
            // does not call setupStrokeView itself.
            charViews[0].getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPassListener(this, 4));
        } else {
            ((LinearLayout) views.layoutCharacters).setVisibility(View.GONE);
            // A single character hides the selector row and builds the drawing square right away.
            setupStrokeView();
        }
    }

    /**
     * Built during construction before the constructor body runs. completeListener goes to the
     * HandWriteView, and strokeListener goes to the character buttons.
     */
    public final WritingActionTask completeListener =
            new WritingActionTask(this, 0);
    public final WritingActionTask strokeListener =
            new WritingActionTask(this, 5);
    public final WritingActionTask clickListener =
            new WritingActionTask(this, 6);
    public final WritingActionTask touchListener =
            new WritingActionTask(this, 7);

    /**
     * Fills the host activity's result panel the first time the question is answered: answer text,
     * romaji, audio button, streak image, colours and text sizes. progressListener then receives
     * attempts on every call that passes the activity null check.
     */
    public final void showCorrectFeedback() {
        Integer correctColor = 2131099741;
        // With no activity, the method returns before notifying progressListener.
        if (activity == null) return;
        Animation animator = AnimationUtils.loadAnimation(activity, 2130772007);
        animator.setAnimationListener(new StrokeAnimationListener(this, 1));

        String strRomaji = "";
        String strMeaningAnswer = "";
        String answer = "";
        if (alphabet.getKanaQues() != null) {
           strMeaningAnswer = alphabet.getKanaQues();
        }
        String mMeaning = AppHelpers.isFeatureEnabled() ? alphabet.getTextQues() : alphabet.getKanaQues();
        
        if (alphabet.getRomajiQues() != null) {
            strRomaji = alphabet.getRomajiQues();
        }

        if (callback != null) {
            // The path is copied into the activity so its audio button plays this question's file.
            String currentAudioPath = audioPath;
            WritingAlphabetActivity target = (WritingAlphabetActivity) callback.target;
            // Show the result panel only once per question
            if (!target.isAnswered) {
                // The flag is set before any UI work, so a repeated call skips the whole panel and
                // only reports progress.
                target.isAnswered = true;
                // Strips markup tags with a non-greedy pattern; for example, "<b>山</b>" becomes
                // "山".
                String plainMeaning = mMeaning.replaceAll("<.*?>", "");
                String plainKana = strMeaningAnswer.replaceAll("<.*?>", "");
                // The answer text is built only when some text exists and either kanji or hiragana
                // display is on; otherwise it stays empty and the answer views are hidden.
                if ((!plainMeaning.isEmpty() || !plainKana.isEmpty()) && (AppPreferences.getInstance().isShowKanji()
                        || AppPreferences.getInstance().isShowHiragana())) {
                    // With both texts present, the main text is the meaning when kanji display is
                    // on, else the kana. The kana is used as the furigana reading only when both
                    // kanji and hiragana are on; otherwise an empty reading is passed.
                    if (!plainKana.isEmpty() && !plainMeaning.isEmpty()) {
                        String mainText = AppPreferences.getInstance().isShowKanji() ? plainMeaning.trim() : plainKana.trim();
                        if (AppPreferences.getInstance().isShowKanji()
                                && AppPreferences.getInstance().isShowHiragana()) {
                            answer = plainKana.trim();
                        }
                        answer = StringHelper.stringToFurigana(mainText, answer);
                    } else if (plainKana.isEmpty()) {
                        answer = plainMeaning;
                    } else {
                        answer = plainKana;
                    }
                }
                target.audioPath = currentAudioPath;
                ((ImageButton) target.binding.btnAudio).setVisibility(currentAudioPath.isEmpty() ? View.GONE : View.VISIBLE);
                if (AppPreferences.getInstance().isSoundEffectOn()) {
                    HeyJapanHelper.playAssetAudio(target, "correct.mp3");
                }
                target.isCorrect = true;
                // Each correct answer extends the streak, and maxStreak keeps the highest value
                // reached.
                int streak = target.correctStreak + 1;
                target.correctStreak = streak;
                if (streak > target.maxStreak) {
                    target.maxStreak = streak;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView) target.binding.ivStreak)
                        .getLayoutParams();
                int streakWidth = (int) HeyJapanHelper.dpToPx(target, 140.0F);
                int streakHeight = (int) HeyJapanHelper.dpToPx(target, 100.0F);
                HeyJapanHelper.dpToPx(target, 80.0F);
                int currentStreak = target.correctStreak;
                int streakLevel;
                // Streak 1 uses level 0 with wrap-content height (-2), streak 2 uses level 1, and
                // 3 or more uses level 2 at 100dp height. All levels are 140dp wide.
                if (currentStreak < 2) {
                    layoutParams.height = -2;
                    layoutParams.width = streakWidth;
                    streakLevel = 0;
                } else {
                    layoutParams.height = streakHeight;
                    layoutParams.width = streakWidth;
                    if (currentStreak == 2) {
                        streakLevel = 1;
                    } else {
                        streakLevel = 2;
                    }
                }
                ((ImageView) target.binding.ivStreak).setLayoutParams(layoutParams);
                switch (streakLevel) {
                    case 0:
                        ((ImageView) target.binding.ivStreak).setImageResource(2131232134);
                        break;
                    case 1:
                        ((ImageView) target.binding.ivStreak).setImageResource(2131232135);
                        break;
                    case 2:
                        ((ImageView) target.binding.ivStreak).setImageResource(2131232136);
                        break;
                    default:
                        ((ImageView) target.binding.ivStreak).setImageResource(2131231278);
                        break;
                }
                // The first four radii are 20dp and the last four zero, with the answer colour as
                // fill.
                int cornerRadius = (int) HeyJapanHelper.dpToPx(target, 20.0F);
                float radius = cornerRadius;
                ((LinearButton) target.binding.layoutContinue).setBackground(DrawableHelper.rectangle(target, correctColor,
                        new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F}));
                ((ImageButton) target.binding.btnAudio).setBackground(DrawableHelper.createSolidBackground(correctColor, target));
                ((TextButton) target.binding.btnContinue).setTextColor(ColorCompat.getColor(target, 2131099741));
                // An empty answer hides both answer views. With kanji and hiragana both on, the
                // furigana text is handed to a runnable posted 70ms later; otherwise the plain
                // answer view shows the text directly.
                if (answer.isEmpty()) {
                    ((FuriganaTextView) target.binding.tvFurigana).setVisibility(View.INVISIBLE);
                    ((TextView) target.binding.tvAnswer).setVisibility(View.GONE);
                } else if (AppPreferences.getInstance(target).isShowKanji()
                        && AppPreferences.getInstance(target).isShowHiragana()) {
                    ((FuriganaTextView) target.binding.tvFurigana).setVisibility(View.VISIBLE);
                    ((TextView) target.binding.tvAnswer).setVisibility(View.GONE);
                    new Handler().postDelayed(new androidx.media3.common.audio.PostedRunnable(11, target, answer), 70L);
                } else {
                    ((FuriganaTextView) target.binding.tvFurigana).setVisibility(View.GONE);
                    ((TextView) target.binding.tvAnswer).setVisibility(View.VISIBLE);
                    ((TextView) target.binding.tvAnswer).setText(answer);
                }
                // Romaji shows only when present and enabled. If neither kanji nor hiragana is
                // shown, it takes the main answer slot instead of its own line.
                if (!strRomaji.isEmpty() && AppPreferences.getInstance(target).isShowRomaji()) {
                    if (!AppPreferences.getInstance(target).isShowKanji()
                            && !AppPreferences.getInstance(target).isShowHiragana()) {
                        ((TextView) target.binding.tvRomaji).setVisibility(View.GONE);
                        ((TextView) target.binding.tvAnswer).setVisibility(View.VISIBLE);
                        ((TextView) target.binding.tvAnswer).setText(strRomaji);
                    } else {
                        ((TextView) target.binding.tvRomaji).setVisibility(View.VISIBLE);
                        ((TextView) target.binding.tvRomaji).setText(strRomaji);
                    }
                } else {
                    ((TextView) target.binding.tvRomaji).setVisibility(View.GONE);
                }
                target.binding.tvExplain.setVisibility(View.GONE);
                // Spacing steps are 4dp with a 2dp minimum. For font level 5, quotient 1 and
                // remainder 1 give (1+1)*4dp = 8dp; level 4 gives (1+1)*4dp = 8dp; level 0 gives
                // 4dp; any negative level uses 2dp.
                int spacingStep = (int) HeyJapanHelper.dpToPx(target, 4.0F);
                int minSpacing = (int) HeyJapanHelper.dpToPx(target, 2.0F);
                float answerBaseSize = HeyJapanHelper.dpToPx(target, 20.0F);
                float furiganaSize = HeyJapanHelper.getTextSizeOffset(AppPreferences.getInstance(target).getFontSizeLevel(), target)
                        + answerBaseSize;
                // Only resize while the text size stays in the supported range
                if (!(furiganaSize < 33.0F) && !(furiganaSize > 108.0F)) {
                    int levelQuotient = AppPreferences.getInstance(target).getFontSizeLevel() / 4;
                    int levelRemainder = AppPreferences.getInstance(target).getFontSizeLevel() % 4;
                    float levelSpacing = levelRemainder == 0 ? (float) ((levelQuotient + 1) * spacingStep) : (levelRemainder + levelQuotient) * spacingStep;
                    float textSpacing = AppPreferences.getInstance(target).getFontSizeLevel() < 0 ? minSpacing : levelSpacing;
                    ((FuriganaTextView) target.binding.tvFurigana).setTextSize(furiganaSize);
                    ((FuriganaTextView) target.binding.tvFurigana).setTextSpacing(textSpacing);
                    ((FuriganaTextView) target.binding.tvFurigana).setmFuriganaSize(furiganaSize / 2.0F);
                    float answerSize = HeyJapanHelper.getTextSizeOffset(AppPreferences.getInstance(target).getFontSizeLevel(),
                            target) + answerBaseSize;
                    ((TextView) target.binding.tvAnswer).setTextSize(HeyJapanHelper.pxToSp(target, answerSize));
                    float romajiBaseSize = HeyJapanHelper.dpToPx(target, 12.0F);
                    float romajiSize = HeyJapanHelper.getTextSizeOffset(AppPreferences.getInstance(target).getFontSizeLevel(),
                            target) + romajiBaseSize;
                    ((TextView) target.binding.tvRomaji).setTextSize(HeyJapanHelper.pxToSp(target, romajiSize));
                    float explainBaseSize = HeyJapanHelper.dpToPx(target, 15.0F);
                    float explainSize = HeyJapanHelper.getTextSizeOffset(AppPreferences.getInstance(target).getFontSizeLevel(),
                            target) + explainBaseSize;
                    target.binding.tvExplain.setTextSize(HeyJapanHelper.pxToSp(target, explainSize));
                }
                ((RelativeLayout) target.binding.layoutResult).post(new WritingAlphabetDelayedAction(target, 1));
            }
        }

        // IndexListener callback
        if (progressListener != null) progressListener.onIndexSelected(attempts);
    }

    /**
     * While hintStep is -1, this only shows the first icon and schedules nothing. Otherwise it
     * increments first, so 0 becomes 1 (case 1), 2 gives case 2 and 3 gives case 0, and then it
     * posts DelayedRefreshTask (code 0) after 200ms.
     */
    public final void advanceHint() {
        if (hintStep == -1) {
            ((ImageButton) views.btnHint).setImageResource(2131231763);
            return;
        }
        hintStep++;
        // A negative remainder, possible only when hintStep is below -1, falls to default and
        // leaves the icon unchanged.
        switch (hintStep % 3) {
            default:
                break;
            case 1:
                ((ImageButton) views.btnHint).setImageResource(2131231764);
                break;
            case 2:
                ((ImageButton) views.btnHint).setImageResource(2131231763);
                break;
            case 0:
                ((ImageButton) views.btnHint).setImageResource(2131231766);
                break;
        }
            new Handler().postDelayed(new DelayedRefreshTask(this, 0), 200);
    }

    public HandWriteView mStrokeView;

    /**
     * Rebuilds the writing square from scratch: background by theme, dashed centre guides, then a
     * full-size HandWriteView loaded with the first character's SVG, followed by a text size
     * refresh of the question views.
     */
    public final void setupStrokeView() {
        if (activity == null) return;
        // mLayoutSquare and layoutTitle are the same view, so clearing it first removes earlier
        // guides and stroke views and stops repeated calls from stacking them.
        SquareFrameLayout mLayoutSquare = (SquareFrameLayout) views.layoutWriting;
        FlowLayout mLayoutFlow = (FlowLayout) views.flowQuestion;
        SquareFrameLayout layoutTitle = (SquareFrameLayout) views.layoutWriting;

        mLayoutSquare.removeAllViews();

        // Theme 0 gets a white square with 20 corner radius; any other theme gets a dark,
        // square-cornered one.
        layoutTitle.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ? DrawableHelper.rectangle(activity, "#FFFFFF", "#9E9E9E", 1f, 20f) : DrawableHelper.rectangle(activity, "#404040", "#BDBDBD", 1f, 0f));

        // Both dashed guide lines are 1dp thick and cross at the centre.
        int height = (int) HeyJapanHelper.dpToPx(activity, 1);
        View horizontalSelectLine = new DashedLineView(activity, 0);
        horizontalSelectLine.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER_VERTICAL));
        layoutTitle.addView(horizontalSelectLine);

        View verticalSelectLine = new DashedLineView(activity, 1);
        verticalSelectLine.setLayoutParams(new FrameLayout.LayoutParams(height, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        layoutTitle.addView(verticalSelectLine);

        mStrokeView = new HandWriteView(activity);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mStrokeView.setLayoutParams(mLayoutParams);
        mStrokeView.setCompleteListener(completeListener);
        layoutTitle.addView(mStrokeView);
        // With no strokes, the empty HandWriteView stays in place and no text sizes are refreshed.
        if (strokes.isEmpty()) {
            return;
        }
        // Always loads index 0. The stroke-order and handwrite preferences passed here match the
        // icons set in setupUI.
        mStrokeView.loadSvg(((StrokeObject) strokes.get(0)).getSvg(), false,
                AppPreferences.getInstance().isShowWriteStrokeWord(), AppPreferences.getInstance().isStrokeHandwrite());
        for (int i = 0; i < mLayoutFlow.getChildCount(); i++) {
            // The cast requires every child of the flow to be a WordItemView2; setupUI adds only
            // one.
            WordItemView2 wordItemView = (WordItemView2) mLayoutFlow.getChildAt(i);
            wordItemView.updateTextSizes();
        }

        // charViews is null for single-character answers, so only the multi-character selector is
        // resized.
        if (charViews != null) {
            for (int i = 0; i < charViews.length; i++) {
                OptionButton charButton = charViews[i];
                charButton.updateTextSize();
            }
        }

        // setupUI hides both meaning views, so these resizes apply only if something shows them
        // later.
        if (((TextView) views.tvMeaningQuestion).getVisibility() == View.VISIBLE) {
            ((TextView) views.tvMeaningQuestion).setTextSize(StringHelpers.offsetByCounter(13));
        }

        if (((TextView) views.tvMeaningAnswer).getVisibility() == View.VISIBLE) {
            ((TextView) views.tvMeaningAnswer).setTextSize(StringHelpers.offsetByCounter(13));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first avoids registering twice when the view is attached again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters on detach so events stop reaching a view that is no longer on screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only event type 4 is handled; it rebinds each stored question word view.
        if (event.eventType == 4) {
            if (questionViews != null) {
                for (Object item : questionViews) {
                    ((WordItemView2) item).bindViews();
                }
            }
        }
    }
}
