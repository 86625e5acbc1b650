/*
 * Shows the review of one answered multiple-choice question. onCreate reads a content id and a
 * JSON-serialized Content from the fragment arguments. onCreateView inflates the layout, checks
 * that its required children exist and builds the binding. onViewCreated then colours the check
 * button by correctness and loads an optional question image. It builds up to four option buttons
 * laid out two per row, painting the correct option green and a wrong choice red. A type-4 lesson
 * event re-renders every option, resets its heights and asks both rows to measure again.
 * applyMeasuredHeights collects one report per option through pendingMeasures, then gives every
 * option the tallest heights seen.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import events.FragmentLifecycleObserver;
import events.LessonEvent;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.furigana.FuriganaMeaningButton;
import app.telveno.OpenFragment;
import app.ui.binding.ScreenBinding3;
import app.util2.ColorCompat;
import org.greenrobot.eventbus.Subscribe;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionsFragment extends OpenFragment {

    public ScreenBinding3 layoutBinding;
    /**
     * Option buttons indexed by answer position; null until onViewCreated builds them, and only
     * slots 0 to 3 are ever filled.
     */
    public FuriganaMeaningButton[] answerViews;
    public Content content;
    /**
     * One instance per fragment, handed to every option button it creates.
     */
    public final MainActionCallback viewPool;
    public AnswerQuestionActivity listener;
    public String contentId;
    public String audioPath;
    /**
     * Zero-based index of the option the user chose, or -1 when the stored choice is absent or not
     * a number.
     */
    public int selectedIndex = -1;
    /**
     * Running maxima of the reported heights, reset to 0 each time a round of reports has been
     * applied.
     */
    public int maxItemHeight = 0;
    public int maxRomajiHeight = 0;
    /**
     * Number of height reports still expected before the maxima are applied; set to the option
     * count.
     */
    public int pendingMeasures;

    public AnswerOptionsFragment() {

        viewPool = new MainActionCallback(8);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the arguments check, so the observer is attached even when the
        // fragment has no arguments.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // With no arguments, contentId and content both stay null.
        if (getArguments() == null) {
            return;
        }

        this.contentId = getArguments().getString("ID");
        Content obj = null;
        // A missing, empty or malformed JSON string leaves content null rather than failing here.
        String m = getArguments().getString("JSON_CONTENT");
        if (m != null && !m.isEmpty()) {
            try {
                obj = (Content) new Gson().fromJson(
                        m, TypeToken.get(Content.class));
            } catch (com.google.gson.JsonSyntaxException ex) {
                obj = null;
            }
        }
        this.content = obj;
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only event type 4 is acted on; every other type is ignored.
        switch (event.type) {
            case 4:
                // Before onViewCreated has built the options the array is null, so an early event
                // does nothing.
                if (answerViews != null) {
                    for (FuriganaMeaningButton btn : answerViews) {
                        // Passes the three current script-mode preferences so each button redraws
                        // its text in the chosen scripts.
                        btn.refreshContent(
                                AppPreferences.getInstance().isScriptMode0145(),
                                AppPreferences.getInstance().isScriptMode0246(),
                                AppPreferences.getInstance().isScriptMode0356()
                        );
                    }
                    // Reset heights so they can be measured again
                    for (FuriganaMeaningButton btn : answerViews) {
                        // Going back to WRAP_CONTENT lets each option measure at its natural size;
                        // without it every option would keep the old equalized height and could
                        // never shrink.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getRelative_japanese().getLayoutParams();
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        btn.getRelative_japanese().setLayoutParams(params);

                        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) btn.getTv_romaji().getLayoutParams();
                        tvParams.gravity = Gravity.CENTER;
                        tvParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        btn.getTv_romaji().setLayoutParams(tvParams);
                    }

                    // Re-measure both rows on the next layout pass
                    ((LinearLayout) layoutBinding.contentView).getViewTreeObserver().addOnGlobalLayoutListener(new ChildHeightLayoutListener2(this, 0));
                    ((LinearLayout) layoutBinding.titleView).getViewTreeObserver().addOnGlobalLayoutListener(new ChildHeightLayoutListener2(this, 1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call records one option's measured block and romaji heights. With four options
     * pendingMeasures starts at 4, and reports of 80, 120, 90 and 100 make only the fourth call
     * apply 120 to every option. Both values come from the same reports, so the block and romaji
     * maxima may come from different options.
     */
    public static void applyMeasuredHeights(AnswerOptionsFragment fragment, int itemHeight, int romajiHeight) {
        // Decremented before the check, so the call that brings the count to zero both adds its
        // own heights and applies the result.
        fragment.pendingMeasures--;
        fragment.maxItemHeight = Math.max(itemHeight, fragment.maxItemHeight);
        fragment.maxRomajiHeight = Math.max(romajiHeight, fragment.maxRomajiHeight);

        if (fragment.pendingMeasures == 0) {
            for (FuriganaMeaningButton btn : fragment.answerViews) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getRelative_japanese().getLayoutParams();
                params.height = fragment.maxItemHeight;
                btn.getRelative_japanese().setLayoutParams(params);

                LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) btn.getTv_romaji().getLayoutParams();
                tvParams.height = fragment.maxRomajiHeight;
                btn.getTv_romaji().setLayoutParams(tvParams);
            }
            // Resetting the maxima and the counter prepares the next round, so a later layout
            // starts from zero instead of the last maximum.
            fragment.maxItemHeight = 0;
            fragment.maxRomajiHeight = 0;
            fragment.pendingMeasures = fragment.answerViews.length;

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.explain_question_screen_dynamic, container, false);
        // Holds the id of the view being looked up, so the exception names the first required view
        // that is missing.
        int i = R.id.btn_enable;

        TextButton btnEnable = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_enable);
        if (btnEnable != null) {
            i = R.id.btn_record;

            ImageButton btnRecord = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_record);
            if (btnRecord != null) {
                i = R.id.layout_header;

                // The header, root, scroll view and tips are only checked for presence; none of
                // them is passed to the binding.
                RelativeLayout layoutHeader = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout_header);
                if (layoutHeader != null) {
                    i = R.id.l_box1;

                    LinearLayout lBox1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.l_box1);
                    if (lBox1 != null) {
                        i = R.id.l_box2;

                        LinearLayout lBox2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.l_box2);
                        if (lBox2 != null) {
                            i = R.id.layout_root;

                            ConstraintLayout layoutRoot = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.layout_root);
                            if (layoutRoot != null) {
                                i = R.id.sv_main;

                                NestedScrollView svMain = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.sv_main);
                                if (svMain != null) {
                                    i = R.id.tips;

                                    TextView tips = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tips);
                                    if (tips != null) {
                                        this.layoutBinding = new ScreenBinding3(
                                                (ConstraintLayout) inflate, btnEnable, btnRecord, lBox1, lBox2, 14
                                        );

                                        return inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if only l_box2 is missing, i is R.id.l_box2 and the message carries that
        // resource's name.
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        TextButton btnCheck = (TextButton) layoutBinding.firstView;
        Context context = getContext();
        // The check button is green when the stored answer is marked correct and red otherwise,
        // drawn with a 20f corner radius.
        boolean correct = content.isCorrect();

        int resDrawable;
        if (correct) {
            resDrawable = R.color.green_main;
        } else {
            resDrawable = R.color.red_main;
        }
        int colorRadius = resDrawable;
        btnCheck.setBackground(DrawableHelper.rectangle(context, colorRadius, 20f));

        // A null question text is replaced with an empty string, so later reads of it see a
        // non-null value.
        if (content.getTextQuestion() == null) {
            content.setTextQuestion("");
        }

        String imageUrl = content.getImageQuestion();

        // The image is loaded only for a non-empty path while a context exists. The path first
        // goes through resolveAudioPath together with the content id and the voice preference.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            if (getContext() != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(getContext());
                String imageUrlWithBelongLinks = HeyJapanHelper.resolveAudioPath(contentId, AppPreferences.getInstance().getValueVoice(), getContext(), imageUrl);
                requestManager
                        .load(imageUrlWithBelongLinks)
                        .into((ImageButton) layoutBinding.secondView);
            }
        }

        // Without a context no options are built; only the check button's style is applied.
        if (getContext() == null) {
            ((TextButton) layoutBinding.firstView)
                    .applyStyle(new AnswerResultTask2(this, 2));
            return;
        }

        ((LinearLayout) layoutBinding.titleView).removeAllViews();
        ((LinearLayout) layoutBinding.contentView).removeAllViews();

        // Each missing list becomes empty, so a field that has no entry at an option's index shows
        // an empty string.
        List<String> kaTuData = content.getAnswer() != null ? content.getAnswer() : new ArrayList<String>();
        int kaTuSize = kaTuData.size();

        List<String> romajiData = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<String>();
        int romajiSize = romajiData.size();

        List<String> meanData = content.getMean_answer() != null ? content.getMean_answer() : new ArrayList<String>();
        int meanSize = meanData.size();

        List<String> kanaData = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<String>();
        int kanaSize = kanaData.size();

        List<String> audioPhoneticData = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<String>();
        int audioPhoneticSize = audioPhoneticData.size();

        // The stored correct answer is 1-based; 0 means none or not a number.
        int correctIndex = 0;
        if (!content.getCorectAnswer().isEmpty()) {
            try {
                correctIndex = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException ex) {
                correctIndex = 0;
            }
        }

        // For example, a correct answer of "3" with four audio entries resolves entry index 2 into
        // audioPath; otherwise audioPath is empty.
        if (correctIndex > 0 && audioPhoneticSize >= correctIndex) {
            audioPath = PracticeHelpers.resolveLocalizedText(getContext(), contentId, audioPhoneticData.get(correctIndex - 1));
        } else {
            audioPath = "";
        }

        // Sized to the number of answer scripts, but only indices 0 to 3 are built below.
        answerViews = new FuriganaMeaningButton[kaTuSize];
        List<Integer> foreverKey = new ArrayList<>();

        // Each option takes the entry at its own index from every parallel list, using "" where a
        // list is too short.
        if (kaTuSize > 0) {
            String script = kaTuData.get(0);
            String romaji = romajiSize > 0 ? romajiData.get(0) : "";
            String kana = kanaSize > 0 ? kanaData.get(0) : "";
            String mean = meanSize > 0 ? meanData.get(0) : "";
            String audio = audioPhoneticSize > 0 ? PracticeHelpers.resolveLocalizedText(getContext(), contentId, audioPhoneticData.get(0)) : "";

            answerViews[0] = new FuriganaMeaningButton(
                    getContext(), 0, script, romaji, kana,
                    mean, viewPool, audio,
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356(),
                    AppPreferences.getInstance().getThemeValue()
            );
            // Records which option indices were actually built, in order, for placing them into
            // the rows.
            foreverKey.add(0);
        }

        if (kaTuSize > 1) {
            String script = kaTuData.get(1);
            String romaji = romajiSize > 1 ? romajiData.get(1) : "";
            String kana = kanaSize > 1 ? kanaData.get(1) : "";
            String mean = meanSize > 1 ? meanData.get(1) : "";
            String audio = audioPhoneticSize > 1 ? PracticeHelpers.resolveLocalizedText(getContext(), contentId, audioPhoneticData.get(1)) : "";

            answerViews[1] = new FuriganaMeaningButton(
                    getContext(), 1, script, romaji, kana,
                    mean, viewPool, audio,
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356(),
                    AppPreferences.getInstance().getThemeValue()
            );
            foreverKey.add(1);
        }

        if (kaTuSize > 2) {
            String script = kaTuData.get(2);
            String romaji = romajiSize > 2 ? romajiData.get(2) : "";
            String kana = kanaSize > 2 ? kanaData.get(2) : "";
            String mean = meanSize > 2 ? meanData.get(2) : "";
            String audio = audioPhoneticSize > 2 ? PracticeHelpers.resolveLocalizedText(getContext(), contentId, audioPhoneticData.get(2)) : "";

            answerViews[2] = new FuriganaMeaningButton(
                    getContext(), 2, script, romaji, kana,
                    mean, viewPool, audio,
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356(),
                    AppPreferences.getInstance().getThemeValue()
            );
            foreverKey.add(2);
        }

        if (kaTuSize > 3) {
            String script = kaTuData.get(3);
            String romaji = romajiSize > 3 ? romajiData.get(3) : "";
            String kana = kanaSize > 3 ? kanaData.get(3) : "";
            String mean = meanSize > 3 ? meanData.get(3) : "";
            String audio = audioPhoneticSize > 3 ? PracticeHelpers.resolveLocalizedText(getContext(), contentId, audioPhoneticData.get(3)) : "";

            answerViews[3] = new FuriganaMeaningButton(
                    getContext(), 3, script, romaji, kana,
                    mean, viewPool, audio,
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356(),
                    AppPreferences.getInstance().getThemeValue()
            );
            foreverKey.add(3);
        }

        // The first two built options go into the titleView row and the next two into the
        // contentView row, giving a two-by-two grid.
        if (!foreverKey.isEmpty()) {
            ((LinearLayout) layoutBinding.titleView).addView(answerViews[foreverKey.get(0)]);
        }
        if (foreverKey.size() > 1) {
            ((LinearLayout) layoutBinding.titleView).addView(answerViews[foreverKey.get(1)]);
        }
        if (foreverKey.size() > 2) {
            ((LinearLayout) layoutBinding.contentView).addView(answerViews[foreverKey.get(2)]);
        }
        if (foreverKey.size() > 3) {
            ((LinearLayout) layoutBinding.contentView).addView(answerViews[foreverKey.get(3)]);
        }

        // The stored choice is zero-based; a null or non-numeric value throws
        // NumberFormatException and ends up as -1.
        try {
            selectedIndex = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ex) {
            selectedIndex = -1;
        }

        // Determine correctness
        boolean isCorrect = false;
        // For example, a choice of "2" gives selectedIndex 2, and it is correct only when the
        // stored answer is "3".
        if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
            // The correct answer is stored 1-based, the selection 0-based
            isCorrect = String.valueOf(selectedIndex + 1).equals(content.getCorectAnswer().get(0));
            // Apply green color for correct answer
            if (correctIndex > 0 && correctIndex <= answerViews.length && answerViews[correctIndex - 1] != null) {
                // The green highlight is bounds-checked, so a stored answer outside 1 to the
                // option count paints nothing.
                answerViews[correctIndex - 1].applyColors(DrawableHelper.rectangle(getContext(), R.color.green_main, 16f), ColorCompat.getColor(getContext(), R.color.white));
            }
        }

        // If not correct and a selection was made, apply red color to the selected answer
        if (!isCorrect && selectedIndex != -1) {
            // For example, with stored answer "1" and choice 2, option 0 is green and option 2
            // turns red.
            answerViews[selectedIndex].applyColors(DrawableHelper.rectangle(getContext(), R.color.red_main, 16f), ColorCompat.getColor(getContext(), R.color.white));
        }

        // Arms the counter so applyMeasuredHeights applies heights only after one report per
        // option.
        pendingMeasures = answerViews.length;

        ((TextButton) layoutBinding.firstView)
                .applyStyle(new AnswerResultTask2(this, 2));
    }

}
