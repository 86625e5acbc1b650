/*
 * Shows one multiple-choice question: the constructor inflates the layout, parses the question
 * JSON into a Content, loads the optional image, and builds up to four answer buttons that it
 * shuffles into two columns of two. It also finds the audio path of the correct answer.
 * setupLayout resets each button's Japanese and romaji rows to wrap their content and attaches
 * layout listeners. syncHeights then collects one measurement per button in pendingMeasures and
 * the two max fields, and when the count reaches zero it gives every button the tallest heights. A
 * LessonEvent of type 4, received while attached to a window, refreshes the script modes and runs
 * this measuring again.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ScreenBinding3;
import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import events.LessonEvent;
import app.furigana.FuriganaMeaningButton;
import app.support3.AppHelpers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;

/**
 * Custom View cho dạng câu hỏi chọn đáp án đúng.
 * Hiển thị các đáp án theo thứ tự ngẫu nhiên trong 2 cột và đồng bộ chiều cao giữa các đáp án.
 */
public final class AnswerOptionsView extends RelativeLayout {
    public final ScreenBinding3 binding;
    public final QuestionsActivity activity;
    /**
     * Holds at most four buttons, indexed in the order of the answer lists, not in the shuffled
     * screen order.
     */
    public final FuriganaMeaningButton[] answerViews;
    /**
     * Counts how many button measurements syncHeights still waits for in the current round; it is
     * reset to answerViews.length after each round.
     */
    public int pendingMeasures;
    public int maxJapaneseHeight = 0;
    public int maxRomajiHeight = 0;
    
    public final Content content;
    public final String audioPath;
    public int selectedIndex = -1;

    public AnswerOptionsView(QuestionsActivity hostActivity, QuestionsActivity context, String contentJson, String localPath) {
        super(hostActivity);
        // Inflated without a parent, so it is attached to this view by addView below and then
        // given MATCH_PARENT params.
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.view_answer_options, null, false);
        int missingId = R.id.check_button;
        // Each required child is looked up in turn, and missingId is set to the ID about to be
        // checked, so a null lookup falls through to the exception naming that exact ID.
        TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_button);
        if (textButton != null) {
            missingId = 2131363835;
            ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363835);
            if (imageButton != null) {
                missingId = 2131363924;
                if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363924) != null) {
                    missingId = R.id.first_column;
                    LinearLayout firstColumn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_column);
                    if (firstColumn != null) {
                        missingId = R.id.second_column;
                        LinearLayout secondColumn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_column);
                        if (secondColumn != null) {
                            missingId = R.id.question_text;
                            TextView questionTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.question_text);
                            if (questionTextView != null) {
                                ConstraintLayout rootContainer = (ConstraintLayout) view;
                                this.binding = new ScreenBinding3(rootContainer, textButton, imageButton, firstColumn,
                                        secondColumn, questionTextView, rootContainer);
                                addView(rootContainer);
                                this.activity = context;

                                // Gson parses the JSON into Content; every later step reads its
                                // question and answer lists.
                                this.content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);

                                // Gán giao diện gốc
                                rootContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                ((TextButton) binding.firstView).setBackground(DrawableHelper.rectangle(getContext(),
                                    AppPreferences.getInstance().getThemeValue() == 0 ? R.color.bgInputActive : R.color.colorSecondary, 20.0F));

                                // Khởi tạo chữ hỏi và hình ảnh minh họa (nếu có)
                                if (this.content.getTextQuestion() == null) {
                                    // A missing question text becomes an empty string, so later
                                    // readers get "" instead of null.
                                    this.content.setTextQuestion("");
                                }
                                String imagePath = this.content.getImageQuestion();
                                if (imagePath != null && !imagePath.isEmpty()) {
                                    // The image is loaded only when the path is non-empty; it is
                                    // resolved with the local path and the voice preference before
                                    // Glide puts it into the image button.
                                    Glide.with(getContext())
                                        .load(HeyJapanHelper.resolveAudioPath(localPath, AppPreferences.getInstance().getValueVoice(), getContext(), imagePath))
                                        .into(imageButton);
                                }

                                // Xóa trắng UI và lấy dữ liệu từ Model Content
                                firstColumn.removeAllViews();
                                // Both columns are emptied so that only the buttons built below
                                // are shown.
                                secondColumn.removeAllViews();

                                java.util.List<String> ansList = this.content.getAnswer();
                                // Each null list is replaced by an empty one so its size is 0; the
                                // button constructor then gets "" for that field instead of
                                // failing.
                                if (ansList == null) ansList = new java.util.ArrayList<>();
                                int ansSize = ansList.size();
                                
                                java.util.List<String> romList = this.content.getRomanjiAnswer();
                                if (romList == null) romList = new java.util.ArrayList<>();
                                int romSize = romList.size();

                                java.util.List<String> meaList = this.content.getMean_answer();
                                if (meaList == null) meaList = new java.util.ArrayList<>();
                                int meaSize = meaList.size();

                                java.util.List<String> kanaList = this.content.getKanaAnswer();
                                if (kanaList == null) kanaList = new java.util.ArrayList<>();
                                int kanaSize = kanaList.size();

                                java.util.List<String> audList = this.content.getAudioAnswer();
                                if (audList == null) audList = new java.util.ArrayList<>();
                                int audSize = audList.size();

                                // Lấy đường dẫn audio của đáp án đúng (nếu có)
                                int correctIndex = 0;
                                try {
                                    if (!this.content.getCorectAnswer().isEmpty()) {
                                        // The correct answer is stored as a 1-based string index,
                                        // so "2" selects audList.get(1) below; text that is not a
                                        // number leaves correctIndex at 0.
                                        correctIndex = Integer.parseInt(this.content.getCorectAnswer().get(0));
                                    }
                                } catch (NumberFormatException ignored) {}
                                
                                // Index 0 or an index past the audio list (for example 5 with
                                // three audio entries) gives an empty audioPath.
                                if (correctIndex > 0 && correctIndex <= audSize) {
                                    this.audioPath = PracticeHelpers.resolveLocalizedText(getContext(), localPath, audList.get(correctIndex - 1));
                                } else {
                                    this.audioPath = "";
                                }

                                // Khởi tạo View Component (tối đa 4 đáp án được tạo)
                                this.answerViews = new FuriganaMeaningButton[Math.min(ansSize, 4)];
                                java.util.List<Integer> viewList = new java.util.ArrayList<>();

                                for (int i = 0; i < ansSize && i < 4; i++) {
                                    // clickHandler is a field initializer, so it is already set
                                    // here even though it is declared after the constructor.
                                    answerViews[i] = new FuriganaMeaningButton(
                                        getContext(),
                                        i,
                                        ansList.get(i),
                                        romSize > i ? romList.get(i) : "",
                                        kanaSize > i ? kanaList.get(i) : "",
                                        meaSize > i ? meaList.get(i) : "",
                                        clickHandler,
                                        audSize > i ? PracticeHelpers.resolveLocalizedText(getContext(), localPath, audList.get(i)) : "",
                                        AppPreferences.getInstance().isScriptModePrimary(),
                                        AppPreferences.getInstance().isScriptModeSecondary(),
                                        AppPreferences.getInstance().isScriptModeTertiary(),
                                        AppPreferences.getInstance().getThemeValue()
                                    );
                                    // The indices, not the views, are collected so the shuffle
                                    // reorders positions while answerViews keeps list order.
                                    viewList.add(i);
                                }

                                // Đảo ngẫu nhiên vị trí đáp án và phân phối đều 2 cột
                                Collections.shuffle(viewList);
                                // The first two shuffled indices fill the first column and the
                                // next two the second; with three answers the second column gets
                                // one button.
                                if (!viewList.isEmpty()) firstColumn.addView(answerViews[viewList.get(0)]);
                                if (viewList.size() > 1) firstColumn.addView(answerViews[viewList.get(1)]);
                                if (viewList.size() > 2) secondColumn.addView(answerViews[viewList.get(2)]);
                                if (viewList.size() > 3) secondColumn.addView(answerViews[viewList.get(3)]);

                                // One measurement per button is expected before the heights are
                                // made equal.
                                pendingMeasures = answerViews.length;
                                ((TextButton) binding.firstView).setClickAction(new FeedbackTask(this, 2));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Listener truyền cho các nút đáp án.
     */
    public final QuestionEventHandler clickHandler = new QuestionEventHandler(this, 7);

    /**
     * Each call lowers the counter and keeps the running maximum of both heights. For four buttons
     * with Japanese heights 40, 52, 46 and 48, the fourth call brings the counter to zero and
     * every Japanese row is set to 52.
     */
    public static void syncHeights(AnswerOptionsView target, int newJapHeight, int newRomHeight) {
        target.pendingMeasures--;
        target.maxJapaneseHeight = Math.max(newJapHeight, target.maxJapaneseHeight);
        target.maxRomajiHeight = Math.max(newRomHeight, target.maxRomajiHeight);

        if (target.pendingMeasures == 0) {
            for (FuriganaMeaningButton view : target.answerViews) {
                LinearLayout.LayoutParams japParams = (LinearLayout.LayoutParams) view.getRelative_japanese().getLayoutParams();
                japParams.height = target.maxJapaneseHeight;
                view.getRelative_japanese().setLayoutParams(japParams);

                LinearLayout.LayoutParams romParams = (LinearLayout.LayoutParams) view.getTv_romaji().getLayoutParams();
                romParams.height = target.maxRomajiHeight;
                view.getTv_romaji().setLayoutParams(romParams);
            }
            // The maxima and the counter are reset so a later measuring round, after setupLayout,
            // starts from zero instead of keeping old, larger heights.
            target.maxJapaneseHeight = 0;
            target.maxRomajiHeight = 0;
            target.pendingMeasures = target.answerViews.length;
        }
    }

    /**
     * Heights must go back to WRAP_CONTENT first; otherwise the rows would keep the forced height
     * from the last round and could never shrink to fit new content.
     */
    public final void setupLayout() {
        for (FuriganaMeaningButton view : answerViews) {
            LinearLayout.LayoutParams japParams = (LinearLayout.LayoutParams) view.getRelative_japanese().getLayoutParams();
            japParams.height = LayoutParams.WRAP_CONTENT;
            view.getRelative_japanese().setLayoutParams(japParams);

            LinearLayout.LayoutParams romParams = (LinearLayout.LayoutParams) view.getTv_romaji().getLayoutParams();
            // The romaji row is also centered, so its text stays centered once the row is
            // stretched to the shared height.
            romParams.gravity = Gravity.CENTER;
            romParams.height = LayoutParams.WRAP_CONTENT;
            view.getTv_romaji().setLayoutParams(romParams);
        }

        ((LinearLayout) binding.contentView).getViewTreeObserver().addOnGlobalLayoutListener(new LineHeightLayoutListener(this, 0));
        ((LinearLayout) binding.secondView).getViewTreeObserver().addOnGlobalLayoutListener(new LineHeightLayoutListener(this, 1));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is guarded because the view can be attached more than once, and registering
        // an already registered subscriber twice would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer on screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 events are handled, and only once the buttons exist.
        if (event.type == 4 && answerViews != null) {
            for (FuriganaMeaningButton view : answerViews) {
                view.refreshContent(
                    AppPreferences.getInstance().isScriptModePrimary(),
                    AppPreferences.getInstance().isScriptModeSecondary(),
                    AppPreferences.getInstance().isScriptModeTertiary()
                );
            }
            // Refreshed content can change the row heights, so the rows are reset and measured
            // again.
            setupLayout();
        }
    }
}
