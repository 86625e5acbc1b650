/*
 * Shows one question with its answer choices and a result button colored by whether the stored
 * content is marked correct. The lesson content arrives as JSON in the arguments and is parsed in
 * onCreate. onCreateView then builds the binding by hand, and onViewCreated fills the views, so
 * content must be non-null by then. The adapter's three script display flags come from
 * AppPreferences and are refreshed when a type-4 LessonEvent reaches the EventBus subscriber.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import app.helpers.StringHelpers;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeLearningDownloadBinding;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.telveno.OpenFragment;
import app.support3.AppHelpers;
import answer.ui.AnswerAdapter;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerFragment extends OpenFragment {

    public String lessonId;
    public Content content;
    public HomeLearningDownloadBinding binding;
    public AnswerAdapter adapter;
    /**
     * -1 means no parsed choice. It is set from content.getYourChoose() in onViewCreated and
     * passed to the adapter together with the correct answer.
     */
    public int selectedIndex = -1;
    /**
     * Stays empty unless the correct-answer number points inside audioAnswers; see the 1-based
     * lookup in onViewCreated.
     */
    public String audioPath;
    public List audioAnswers;
    public int audioCount;
    public AnswerQuestionActivity listener;

    /**
     * Created once with this fragment and the value 11, and handed as item listener to the
     * AnswerAdapter built in onViewCreated.
     */
    public final AnswerCallbacks itemListener = new AnswerCallbacks(this, 11);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments, lessonId and content both keep their default of null.
        if (getArguments() != null) {
            lessonId = getArguments().getString("ID");

            String jsonString = getArguments().getString("JSON_CONTENT");
            if (jsonString != null && !jsonString.isEmpty()) {
                // Malformed JSON is caught and leaves content null. onViewCreated reads content
                // without a null check, so a valid JSON_CONTENT argument is required.
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(jsonString, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_answer_0214, container, false);
        // id is updated before each lookup, so if a view is missing the exception names the first
        // absent one.
        int id = R.id.view2;
        TextButton view2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view2);
        if (view2 != null) {
            id = R.id.progressBar;
            RecyclerView progressBar = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar != null) {
                id = R.id.textView58;
                TextButton textView58 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textView58);
                if (textView58 != null) {
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    binding = new HomeLearningDownloadBinding(layout, view2, progressBar, textView58, 22);
                    return layout;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 events re-read the script flags. The adapter is null until onViewCreated has
        // run, hence the check.
        if (event.type == 4) {
            if (adapter != null) {
                adapter.setDisplayFlags(
                        AppPreferences.getInstance().isScriptMode0145(),
                        AppPreferences.getInstance().isScriptMode0246(),
                        AppPreferences.getInstance().isScriptMode0356()
                );
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Float cornerRadius = 20.0F;

        // === Apply background color (theme-aware)
        int bgColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A theme color of 0 is treated as unset and falls back to a fixed hex color chosen by the
        // theme value, with 0 selecting the first.
        if (bgColor != 0) {
            ((TextButton) binding.hlHomeBottomDownloadImg).setBackground(DrawableHelper.rectangleAtt(getContext(), bgColor, cornerRadius));
        } else {
            String hexColor = (AppPreferences.getInstance().getThemeValue() == 0)
                    ? "#EAF4E0"
                    : "#404040";
            ((TextButton) binding.hlHomeBottomDownloadImg).setBackground(DrawableHelper.rectangle(getContext(), hexColor, cornerRadius));
        }

        // === Result button background (correct or wrong)
        TextButton resultButton = (TextButton) binding.hlHomeBottomDownloadTitle;
        Context context = getContext();
        // Correct content uses R.color.selected_color; otherwise a literal resource id is passed.
        PracticeHelpers.applyButtonBackground(content.isCorrect() ? R.color.selected_color : 2131099768, context, cornerRadius, resultButton);

        // === Display question
        ((TextButton) binding.hlHomeBottomDownloadImg).setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");
        ((TextButton) binding.hlHomeBottomDownloadImg).setTextSize(StringHelpers.offsetByCounter(15));

        // === Prepare answers
        List<String> answers = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerCount = answers.size();

        List<String> romaji = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romajiCount = romaji.size();

        List<String> kana = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaCount = kana.size();

        // === Prepare audio
        audioAnswers = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        audioCount = audioAnswers.size();

        int correctIndex = 0;
        try {
            // getCorectAnswer() must be a non-empty list. Only NumberFormatException is caught, so
            // a non-numeric first entry leaves correctIndex at 0.
            correctIndex = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
            // Keep 0
        }

        // The correct answer is 1-based: with three audio entries and a correct answer of 2,
        // audioAnswers.get(1) is resolved. Zero, a negative number, or a number past the list
        // leaves audioPath empty.
        if (correctIndex > 0 && audioCount >= correctIndex) {
            audioPath = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, (String) audioAnswers.get(correctIndex - 1));
        } else {
            audioPath = "";
        }

        // === Combine answer components into one list
        ArrayList<WordAnswerObject> answerList = new ArrayList<>();
        // Builds one row per answer. Kana and romaji lists shorter than answers give empty strings
        // for the missing rows; for example, 4 answers with 2 kana entries leave rows 2 and 3
        // without kana. Extra kana or romaji entries are ignored.
        for (int i = 0; i < answerCount; i++) {
            String answerText = answers.get(i);
            String kanaText = (kanaCount > i) ? kana.get(i) : "";
            String romajiText = (romajiCount > i) ? romaji.get(i) : "";
            answerList.add(new WordAnswerObject(answerText, kanaText, romajiText, i));
        }

        // === Setup RecyclerView
        ((RecyclerView) binding.hlHomeBottomDownloadProgressBar).setHasFixedSize(true);
        ((RecyclerView) binding.hlHomeBottomDownloadProgressBar).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.hlHomeBottomDownloadProgressBar).setLayoutManager(new LinearLayoutManager(getContext()));

        // These flags are read once here and later change only through onLessonEvent.
        boolean ro = AppPreferences.getInstance().isScriptMode0145();
        boolean rt = AppPreferences.getInstance().isScriptMode0246();
        boolean rh = AppPreferences.getInstance().isScriptMode0356();

        adapter = new AnswerAdapter(answerList, true, itemListener, ro, rt, rh);
        ((RecyclerView) binding.hlHomeBottomDownloadProgressBar).setAdapter(adapter);

        // === Pass selected and correct answer to the adapter
        int correctAnswer = -1;
        try {
            // A missing or non-numeric choice becomes -1, because Integer.parseInt throws
            // NumberFormatException for null as well.
            selectedIndex = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e) {
            selectedIndex = -1;
        }
        try {
            // Parses the same first entry again. Here an unparseable value stays -1 rather than 0.
            correctAnswer = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored) {
        }

        // Runs after setAdapter, on the adapter already attached to the list.
        adapter.setRange(selectedIndex, correctAnswer);

        // === Result button click
        ((TextButton) binding.hlHomeBottomDownloadTitle).applyStyle(new AnswerResultTask2(this, 5));

    } // end onViewCreated
}
