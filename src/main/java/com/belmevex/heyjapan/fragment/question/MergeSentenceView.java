/*
 * Shows a multiple-choice question of up to four answer buttons in two rows, built from a Content
 * object parsed out of JSON. The constructor inflates the layout, fills in the question text and
 * attaches a global layout listener to the answer box. Given the box width and height,
 * buildAnswerViews creates the buttons in shuffled order, sizes them from the box and resolves the
 * audio of the correct answer. Equal heights are reached in rounds: adjustOptionLayouts sets every
 * button back to wrap content, and each measured button reports through onAnswerMeasured until the
 * last report makes all of them as tall as the tallest. While attached to a window the view
 * listens on the default EventBus, so display-setting events redraw the buttons.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import app.helpers.StringHelpers;

import app.ui.binding.AnswerFragmentBinding;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import app.callbacks3.ChatEventListener;
import app.furigana.FuriganaAnswerButton;
import app.support3.AppHelpers;

import events.LessonEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MergeSentenceView extends RelativeLayout {
    public final BaseActivity activity;
    public final AnswerFragmentBinding binding;
    public final Content content;
    public final String lessonFolder;
    /**
     * Filled by buildAnswerViews with one button per shown answer; null until then, which
     * onLessonEvent checks before using it.
     */
    public FuriganaAnswerButton[] answerViews;
    public int selectedIndex = -1;
    /**
     * Local path of the correct answer's audio, or an empty string when the correct position is
     * missing, not a number, or beyond the audio list.
     */
    public String audioUrl;
    /**
     * Number of buttons still to report a measurement in the current round; onAnswerMeasured
     * counts it down and refills it to the button count when it reaches zero.
     */
    public int pendingCount;
    /**
     * Running maximum of the heights reported in the current round, reset to 0 once the round has
     * been applied.
     */
    public int maxOptionHeight = 0;
    public int maxRomajiHeight = 0;
    /**
     * One shared callback handed to every answer button; the same instance is reused each time the
     * buttons are rebuilt.
     */
    public final QuestionEventHandler layoutCallback = new QuestionEventHandler(this, 8);

    /**
     * The activity argument only serves as the Context for inflating; the stored activity is taken
     * from listener, so listener must be a BaseActivity or the cast throws ClassCastException.
     */
    public MergeSentenceView(BaseActivity activity, String contentJson, String lessonFolder, ChatEventListener listener) {
        super(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.view_merge_sentence, null, false);
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that missing view.
        int id = R.id.check_button;
        TextButton btnMain = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.check_button);
        if (btnMain != null) {
            id = R.id.box_layout;
            RelativeLayout rlAnswer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.box_layout);
            if (rlAnswer != null) {
                id = R.id.left_column;
                LinearLayout answer1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.left_column);
                if (answer1 != null) {
                    id = R.id.layout2;
                    LinearLayout answer2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.layout2);
                    if (answer2 != null) {
                        id = R.id.question_text;
                        TextView textQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.question_text);
                        if (textQuestion != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            this.binding = new AnswerFragmentBinding(rootLayout, btnMain, rlAnswer, answer1, answer2, textQuestion, rootLayout);
                            addView(rootLayout);

                            this.lessonFolder = lessonFolder;
                            this.activity = (BaseActivity) listener;
                            // Content is parsed before anything reads it; the question text,
                            // answers and correct answer used below and in buildAnswerViews all
                            // come from this object.
                            this.content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);

                            // -1 is MATCH_PARENT in both directions, so the inflated layout fills
                            // this view.
                            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                            // The theme setting, 0 or any other value, selects one of two color
                            // resources for the check button background.
                            btnMain.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20.0f));

                            // A null question becomes "" so that highlightQuotedText and
                            // Html.fromHtml always get a string.
                            if (this.content.getTextQuestion() == null) {
                                this.content.setTextQuestion("");
                            }

                            // Quoted parts of the question are marked up by highlightQuotedText
                            // before the HTML is parsed into spans; the base size of 15 is shifted
                            // by the user's text-size difference setting.
                            textQuestion.setText(Html.fromHtml(HeyJapanHelper.highlightQuotedText(this.content.getTextQuestion()), 0), TextView.BufferType.SPANNABLE);
                            textQuestion.setTextSize((float) (15 + AppPreferences.getInstance().getDifferenceSizeText()));
                            // The answer box has no real size until it is laid out, so a global
                            // layout listener is attached to react once layout has happened.
                            rlAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new AnswerLayoutListener(this, 0));
                            btnMain.setOnClick(new FeedbackTask(this, 3));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returns null; the resource name of the id
        // being looked up goes into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only events of type 4 matter here: each button reloads its text from the current
        // furigana, romaji and kana preferences, and the equal-height round is restarted because
        // the new texts may measure differently.
        if (event.type == 4 && this.answerViews != null) {
            for (FuriganaAnswerButton fab : this.answerViews) {
                fab.refreshContent(AppPreferences.getInstance().isShowFurigana(), AppPreferences.getInstance().isShowRomaji(), AppPreferences.getInstance().isShowKana());
            }
            adjustOptionLayouts();
        }
    }

    /**
     * Static and working on the passed view, it clears both rows first, so calling it again
     * replaces the earlier buttons instead of adding to them.
     */
    public static void buildAnswerViews(MergeSentenceView mergeSentenceView, int width, int height) {
        QuestionEventHandler callback = mergeSentenceView.layoutCallback;
        Content content = mergeSentenceView.content;
        String lessonFolder = mergeSentenceView.lessonFolder;
        AnswerFragmentBinding binding = mergeSentenceView.binding;
        ViewGroup firstRow = binding.leftColumn;
        firstRow.removeAllViews();
        ViewGroup secondRow = binding.rightColumn;
        secondRow.removeAllViews();

        // Each option takes half of the smaller side
        int optionSize = height > width ? width / 2 : height / 2;

        // Missing lists become empty so the count checks below treat those fields as absent
        // instead of throwing.
        List<String> answer = content.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        int answerCount = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) {
            romanjiAnswer = new ArrayList<>();
        }
        int romanjiCount = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) {
            kanaAnswer = new ArrayList<>();
        }
        int kanaCount = kanaAnswer.size();
        List<String> imageAnswer = content.getImageAnswer();
        if (imageAnswer == null) {
            imageAnswer = new ArrayList<>();
        }
        int imageCount = imageAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) {
            audioAnswer = new ArrayList<>();
        }
        int audioCount = audioAnswer.size();

        // The correct answer is stored as a 1-based position
        List<String> correctAnswer = content.getCorectAnswer();
        int correctPosition;
        if (correctAnswer != null && !correctAnswer.isEmpty()) {
            try {
                // Only the first entry counts; text that is not a whole number, such as "2.0",
                // falls back to 0, which the check below treats as no correct answer.
                correctPosition = Integer.parseInt(correctAnswer.get(0));
            } catch (NumberFormatException e) {
                correctPosition = 0;
            }
        } else {
            correctPosition = 0;
        }
        // Example: correctPosition 2 with three audio entries reads audioAnswer.get(1); a position
        // of 0, or 4 with three entries, leaves audioUrl empty.
        if (correctPosition > 0 && audioCount >= correctPosition) {
            mergeSentenceView.audioUrl = PracticeHelpers.resolveLocalizedText(mergeSentenceView.getContext(), lessonFolder, audioAnswer.get(correctPosition - 1));
        } else {
            mergeSentenceView.audioUrl = "";
        }

        // The array is sized to at most four answers, matching the indices filled by the loop.
        mergeSentenceView.answerViews = new FuriganaAnswerButton[Math.min(answerCount, 4)];
        ArrayList<Integer> order = new ArrayList<>();
        // Only the first four answers get a view
        for (int index = 0; index < answerCount && index < 4; index++) {
            Context context = mergeSentenceView.getContext();
            String japanese = answer.get(index);
            // The lists may be shorter than the answers: a missing romaji, kana, image or audio
            // entry becomes an empty string for that button.
            String romaji = romanjiCount > index ? romanjiAnswer.get(index) : "";
            String kana = kanaCount > index ? kanaAnswer.get(index) : "";
            String image = imageCount > index ? PracticeHelpers.resolveLocalizedText(mergeSentenceView.getContext(), lessonFolder, imageAnswer.get(index)) : "";
            String audio = audioCount > index ? PracticeHelpers.resolveLocalizedText(mergeSentenceView.getContext(), lessonFolder, audioAnswer.get(index)) : "";
            boolean showFurigana = AppPreferences.getInstance().isShowFurigana();
            boolean showRomaji = AppPreferences.getInstance().isShowRomaji();
            boolean showKana = AppPreferences.getInstance().isShowKana();
            int theme = AppPreferences.getInstance().getThemeValue();
            // The button gets its original answer index, not its shuffled place on screen.
            mergeSentenceView.answerViews[index] = new FuriganaAnswerButton(context, index, optionSize, japanese, romaji, kana, callback, image, audio, showFurigana, showRomaji, showKana, theme);
            order.add(index);
        }

        // Only the display order is shuffled: answerViews keeps the original positions, the first
        // two shuffled entries go to the first row and the next two to the second, so with three
        // answers the second row holds a single button.
        Collections.shuffle(order);
        if (!order.isEmpty()) {
            firstRow.addView(mergeSentenceView.answerViews[order.get(0)]);
        }
        if (order.size() > 1) {
            firstRow.addView(mergeSentenceView.answerViews[order.get(1)]);
        }
        if (order.size() > 2) {
            secondRow.addView(mergeSentenceView.answerViews[order.get(2)]);
        }
        if (order.size() > 3) {
            secondRow.addView(mergeSentenceView.answerViews[order.get(3)]);
        }
        // Starts the first measuring round, expecting one report per button.
        mergeSentenceView.pendingCount = mergeSentenceView.answerViews.length;
    }

    /**
     * Called once per button measurement with its Japanese and romaji heights. Example: three
     * buttons report Japanese heights of 40, 60 and 50; after the third call pendingCount is 0 and
     * all three get height 60.
     */
    public static void onAnswerMeasured(MergeSentenceView mergeSentenceView, int japaneseHeight, int romajiHeight) {
        mergeSentenceView.pendingCount--;
        mergeSentenceView.maxOptionHeight = Math.max(japaneseHeight, mergeSentenceView.maxOptionHeight);
        mergeSentenceView.maxRomajiHeight = Math.max(romajiHeight, mergeSentenceView.maxRomajiHeight);

        if (mergeSentenceView.pendingCount == 0) {

            // All options are measured: give every option the tallest heights

            for (FuriganaAnswerButton btn : mergeSentenceView.answerViews) {
                LinearLayout.LayoutParams furiganaJapaneseLayoutParam = (LinearLayout.LayoutParams) btn.getRelative_japanese().getLayoutParams();
                furiganaJapaneseLayoutParam.height = mergeSentenceView.maxOptionHeight;
                btn.getRelative_japanese().setLayoutParams(furiganaJapaneseLayoutParam);

                LinearLayout.LayoutParams furiganaRomajiLayoutParam = (LinearLayout.LayoutParams) btn.getTv_romaji().getLayoutParams();
                furiganaRomajiLayoutParam.height = mergeSentenceView.maxRomajiHeight;
                btn.getTv_romaji().setLayoutParams(furiganaRomajiLayoutParam);
            }

            // Resetting the maxima and the count lets a later round, such as after a text-size or
            // setting change, shrink the heights instead of keeping old peaks.
            mergeSentenceView.maxOptionHeight = 0;
            mergeSentenceView.maxRomajiHeight = 0;
            mergeSentenceView.pendingCount = mergeSentenceView.answerViews.length;
        }

    }

    /**
     * Starts a new equal-height round and expects answerViews to be built. Each button's Japanese
     * block and romaji line go back to wrap content (-2) so they can be measured at their natural
     * size, and gravity 17 is Gravity.CENTER for the romaji line.
     */
    public final void adjustOptionLayouts() {
        FuriganaAnswerButton[] views = this.answerViews;
        for (FuriganaAnswerButton view : views) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getRelative_japanese().getLayoutParams();
            params.height = -2;
            view.getRelative_japanese().setLayoutParams(params);

            LinearLayout.LayoutParams romajiParams = (LinearLayout.LayoutParams) view.getTv_romaji().getLayoutParams();
            romajiParams.gravity = 17;
            romajiParams.height = -2;

            view.getTv_romaji().setLayoutParams(romajiParams);
        }
        AnswerFragmentBinding binding = this.binding;
        // Each column gets its own global layout listener after the heights are released, so the
        // natural sizes are picked up on the next layout pass.
        binding.rightColumn.getViewTreeObserver().addOnGlobalLayoutListener(new AnswerLayoutListener(this, 1));
        binding.leftColumn.getViewTreeObserver().addOnGlobalLayoutListener(new AnswerLayoutListener(this, 2));
    }

    public final void refreshLayout() {
        AnswerFragmentBinding b = this.binding;
        if (b == null) {
            return;
        }
        // The question text size is recomputed from a base of 15; each button then updates its own
        // text sizes before the heights are measured afresh.
        b.questionText.setTextSize(StringHelpers.offsetByCounter(15));
        FuriganaAnswerButton[] furiganaAnswerButtonArr = this.answerViews;
        for (FuriganaAnswerButton furiganaAnswerButton : furiganaAnswerButtonArr) {
            furiganaAnswerButton.updateTextSizes();
        }
        adjustOptionLayouts();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // attach from throwing.
        if (!eventBus.isRegistered(this)) {
            EventBus eventBus2 = EventBus.getDefault();
            eventBus2.register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        EventBus eventBus = EventBus.getDefault();
        // Unregistering before super stops events from reaching a detached view, and the check
        // avoids unregistering a subscriber that was never registered.
        if (eventBus.isRegistered(this)) {
            EventBus eventBus2 = EventBus.getDefault();
            eventBus2.unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
