/*
 * Builds a word question from JSON content. The constructor inflates the layout, checks three
 * required child views, wraps them in a binding and parses the Content, then fills the flow
 * container through setupUI. setupUI first builds kana, romaji and audio lists with one entry per
 * answer, then creates the word views from those lists. wordViews and answerStates are sized to
 * the full answer count, so the slots for empty answers stay null and 0. The word views share one
 * listener, and the check button gets a feedback task; both are built with this view.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import app.ui.binding.HomeLearningDownloadBinding;
import app.callbacks3.ChatEventListener;
import unzip.RomajiConverter;
import app.support3.AppHelpers;
import app.furigana.WordItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Question view that places one WordItemView per non-empty answer in a FlowLayout, with kana, romaji
 * and audio aligned by answer index.
 */
public final class FlowWordQuestionView extends RelativeLayout {
    /**
     * setupUI and resetWords read its fields by casting them to FlowLayout, ConstraintLayout and
     * TextButton, so those casts must match what the constructor passes in.
     */
    public final HomeLearningDownloadBinding binding;
    public final Content content;
    /**
     * One listener, created with kind 17 and this view, shared by every word view.
     */
    public final QuestionEventHandler wordListener = new QuestionEventHandler(this, 17);
    public WordItemView[] wordViews;
    /**
     * Holds a state per answer index; setupUI sets it to 0 for each answer that gets a view.
     */
    public int[] answerStates;
    public final BaseActivity activity;
    public final String audioFolder;

    public FlowWordQuestionView(BaseActivity activity, String jsonContent, String audioFolder, ChatEventListener listener) {
        super(activity);
        View inflated = LayoutInflater.from(activity).inflate(R.layout.view_flow_word_question, null, false);
        // id follows the lookup in progress, so the exception below names the first required view
        // that is missing.
        int id;
        FlowLayout flowView;
        TextButton view2;
        id = R.id.view2;
        view2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.view2);
        if (view2 != null) {
            id = R.id.progressBar;
            flowView = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.progressBar);
            if (flowView != null) {
                id = R.id.textView36;
                TextView textView36 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.textView36);
                if(textView36!=null) {

                        this.binding = new HomeLearningDownloadBinding(((ConstraintLayout) inflated), view2, flowView, ((ConstraintLayout) inflated), 23);


                        this.addView(((ConstraintLayout) inflated));
                        Content content = AppHelpers.fromJson(Content.class, new Gson(), jsonContent);
                        this.content = content;
                        this.audioFolder = audioFolder;
                        // The listener is cast to BaseActivity, so passing any other
                        // ChatEventListener throws a ClassCastException.
                        this.activity = (BaseActivity) listener;
                        // Runs after the field assignments because setupUI reads binding, content
                        // and audioFolder.
                        this.setupUI(content);
                        view2.applyStyle(new FeedbackTask(this, 6));
                        return;

                }
            }
        }
        // Reached only when a required view is missing; the message carries that view's resource
        // name.
        String missingId = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Asks each WordItemView child to update its text sizes. Other child types are skipped.
     */
    public final void resetWords() {
        if (this.binding != null) {
            for (int i = 0; i < ((FlowLayout) this.binding.hlHomeBottomDownloadProgressBar).getChildCount(); ++i) {
                if (((FlowLayout) this.binding.hlHomeBottomDownloadProgressBar).getChildAt(i) instanceof WordItemView) {
                    ((WordItemView) ((FlowLayout) this.binding.hlHomeBottomDownloadProgressBar).getChildAt(i)).updateTextSizes();
                }
            }
        }

    }

    private void setupUI(Content content) {
        ViewGroup.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        View contentView = (ConstraintLayout) binding.hlHomeBottomDownloadTitle;
        FlowLayout flowHint = (FlowLayout) binding.hlHomeBottomDownloadProgressBar;

        contentView.setLayoutParams(params);

        // Set up button background
        TextButton textListen = (TextButton) binding.hlHomeBottomDownloadImg;
        // The button colour resource depends only on whether the theme value is 0.
        textListen.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20f));

        // Get answer data
        List<String> answers = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerCount = answers.size();

        List<String> romanjiAnswers = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romanjiCount = romanjiAnswers.size();

        List<String> kanaAnswers = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaCount = kanaAnswers.size();
        List<String> audioUrls = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int audioCount = audioUrls.size();


        // The three corrected lists get one entry per answer, and the second loop reads them by
        // answer index i.
        ArrayList<String> correctedKanaAnswers = new ArrayList<>();
        List<String> correctedRomanjiAnswers = new ArrayList<>();
        List<String> correctedAudioAnswers = new ArrayList<>();

        RomajiConverter converter = new RomajiConverter(false);
        int kanaIndex = 0;

        for (int j = 0; j < answerCount; j++) {
            String ja = answers.get(j);
            // When the counts match, kana is taken by index. Otherwise kana entries are used up in
            // order, only by answers the converter does not see as romaji, and every other answer
            // gets "". For example, answers A, B, C with one kana entry, where only B is not
            // romaji, give "", kana[0], "".
            String kanaValue = kanaCount == answerCount ? kanaAnswers.get(j) : (!converter.isRomaji(ja) && kanaCount > kanaIndex ? kanaAnswers.get(kanaIndex++) : "");
            PracticeHelpers.addReplaced(kanaValue, "　", "", correctedKanaAnswers);

            // Romaji keeps its index, with full-width spaces removed and the value trimmed;
            // answers past the end of the romaji list get "".
            String romanjiValue = romanjiCount > j ? romanjiAnswers.get(j).replace("　", "").trim() : "";
            correctedRomanjiAnswers.add(romanjiValue);

            // Audio is resolved against audioFolder, and answers past the end of the audio list
            // get "".
            String audioValue = audioCount > j ? PracticeHelpers.resolveLocalizedText(getContext(), audioFolder, audioUrls.get(j).trim()) : "";
            correctedAudioAnswers.add(audioValue);
        }


        wordViews = new WordItemView[answerCount];
        answerStates = new int[answerCount];
        for (int i = 0; i < answerCount; i++) {
            // Create a word view for each non-empty answer
            if (answers.get(i) != null && !answers.get(i).isEmpty()) {
                String kana = correctedKanaAnswers.get(i);
                String romanji = correctedRomanjiAnswers.get(i);
                String audioUrl = correctedAudioAnswers.get(i);

                // The script mode flags are read from preferences each time a word view is made.
                boolean showAnswer0145 = AppPreferences.getInstance().isScriptMode0145();
                boolean showAnswer0246 = AppPreferences.getInstance().isScriptMode0246();
                boolean showAnswer0356 = AppPreferences.getInstance().isScriptMode0356();
                
                // The shown word has full-width spaces removed and is trimmed, in the same way as
                // the romaji above.
                wordViews[i] = new WordItemView(getContext(), answers.get(i).replace("　", "").trim(), kana, romanji, i, wordListener, true, true, audioUrl, showAnswer0145, showAnswer0246, showAnswer0356);
                flowHint.addView(wordViews[i]);
                answerStates[i] = 0;
            }
        }
    }
}
