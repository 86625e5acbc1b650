package com.belmevex.heyjapan.activity.practice.answer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import adapter.BannerPagerAdapter;
import app.billing.plan.ClickHandler;
import app.callbacks3.ValueListener;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.CompleteActivity;
import com.belmevex.heyjapan.dialog.DialogExplainQuestion;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.CustomViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Practice screen: one pager page per question of a lesson unit. Each answered page reports back
 * through showExplain, which opens the explain panel; closing it moves to the next page, and
 * closing it on the last page opens the result screen.
 */
public class AnswerQuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /** Mode passed along with grammar lookups made from a question page. */
    public static final int SET_QUESTION = 1;

    /** Touched to make sure the class is initialised before background work uses it. */
    public static final Object initMarker = new Object();

    ImageView iv_error;
    TextView tv_error;
    ProgressBar pb_loading_circle;
    ImageView btn_over_view;
    ImageView btn_more;
    ProgressBar pb_question;
    ImageView btn_quit;
    CustomViewPager viewPager;
    String id_bang_chu_cai, db_name, not_found_data_word, language, language_code;

    /** Lesson id from the "ID" extra. */
    public String lessonId = "";
    /** Unit index from the "POS" extra. */
    public int questionPosition;
    /** Page currently shown. */
    public int currentPosition;
    /** Number of pages built; set by AnswerActivityTask. */
    public int questionCount;
    public List<Content> contents = new ArrayList<>();
    public BannerPagerAdapter pagerAdapter;
    public TheoryGrammarLessonObject grammarLesson;
    /** Cleared once a blocking dialog must no longer be shown. */
    public boolean canShowDialog = true;
    /** Set once the questions are loaded; the history overview needs them. */
    public Boolean historyEnabled;
    public int correctCount;
    /** Answer of each answered page (page index to correct), for the history overview. */
    public final java.util.HashMap<Integer, Boolean> pageResults = new java.util.HashMap<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ClickHandler clickHandler = new ClickHandler(this, 0);
    /** Receives page jumps from the history overview. */
    public final AnswerQuestionCallback answerCallback = new AnswerQuestionCallback(this, 8);
    /** Text size changes from the settings dialog. */
    public final AnswerQuestionCallback settings = new AnswerQuestionCallback(this, 0);
    /** Title visibility changes from the settings dialog. */
    public final AnswerQuestionCallback answerType = new AnswerQuestionCallback(this, 0);
    /** Report text typed in the input dialog. */
    public final ValueListener inputListener = text -> {
        Content content = currentPosition < contents.size() ? contents.get(currentPosition) : null;
        String stringPost = "content=Android_IPA:" + android.os.Build.VERSION.SDK_INT + "_L" + lessonId + "_U" + questionPosition
                + "_Q" + (currentPosition + 1) + "_(" + (content != null ? content.getKind() : "") + "): " + android.net.Uri.encode(String.valueOf(text));
        stringPost += "&id_lesson=" + lessonId + "&language=" + AppPreferences.getInstanceOrCreate(this).getLanguageDevice() + "&version=75";
        PostDataHelper postDataHelper = new PostDataHelper("https://reports.example/resapi/reports/report", null, result ->
                Toast.makeText(getApplicationContext(), getString(R.string.thank_report), Toast.LENGTH_SHORT).show());
        postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringPost);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            lessonId = intent.getStringExtra("ID") != null ? intent.getStringExtra("ID") : "";
            questionPosition = intent.getIntExtra("POS", 0);
        }
        updateState(false, true, false);
        loadContents();
    }

    /**
     * Reads the unit's questions from the lesson file. The unit list is indexed with the theory
     * entry first, so POS 0 has no questions.
     */
    private void loadContents() {
        String name = String.format(db_name, lessonId);
        String json = GlobalHelper.readData(this, name + "/" + name + ".json");
        List<LessonJSONObject.Unit> units = null;
        if (!json.isEmpty()) {
            try {
                Type type = new TypeToken<ArrayList<LessonJSONObject.Unit>>() {
                }.getType();
                units = new Gson().fromJson(json, type);
            } catch (JsonSyntaxException e) {
                units = null;
            }
        }
        int index = questionPosition - 1;
        if (units == null || index < 0 || index >= units.size()
                || units.get(index).getContent() == null || units.get(index).getContent().isEmpty()) {
            updateState(false, false, true);
            return;
        }
        contents = units.get(index).getContent();
        historyEnabled = Boolean.TRUE;
        new AnswerActivityTask(this, 1).run();
        if (questionCount == 0) {
            updateState(false, false, true);
        }
    }

    /**
     * Shows the pager, the loading circle or the error message.
     */
    public void updateState(boolean showContent, boolean showLoading, boolean showError) {
        viewPager.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
        pb_loading_circle.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        iv_error.setVisibility(showError ? View.VISIBLE : View.GONE);
        tv_error.setVisibility(showError ? View.VISIBLE : View.GONE);
        if (showError) {
            tv_error.setText(not_found_data_word);
        }
    }

    /**
     * Opens the explain panel for the answered page. Closing it moves on to the next page.
     */
    public void showExplain(boolean isCorrect, String text, String kana, String romaji, String meaning, String audio) {
        if (isCorrect) {
            correctCount++;
        }
        pageResults.put(currentPosition, isCorrect);
        if (isFinishing()) {
            return;
        }
        DialogExplainQuestion dialog = DialogExplainQuestion.newInstance(isCorrect, text, kana, romaji, meaning, audio,
                AppPreferences.getInstanceOrCreate(this).getThemeValue());
        dialog.onClose = this::nextQuestion;
        dialog.onReport = new AnswerQuestionCallback(this, 3);
        try {
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        } catch (IllegalStateException e) {
            nextQuestion();
        }
    }

    /**
     * Shows a grammar point; "$...$" marks the example part, which is shown in bold italics.
     */
    public void showGrammar(String grammar, String note, String explain) {
        String html = explain == null ? "" : explain.trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\$.*?\\$").matcher(html);
        if (matcher.find()) {
            String match = matcher.group();
            html = html.replace(match, "<i><b>" + match.replace("$", "") + "</b></i>");
        }
        String title = grammar == null ? "" : grammar.trim();
        String noteText = note == null ? "" : note.trim();
        AppPreferences preferences = AppPreferences.getInstanceOrCreate(this);
        GlobalHelper.showDialogGrammar(this, noteText.isEmpty() ? title : title + " : ", noteText, html,
                preferences.getDifferenceSizeText(), preferences.getThemeValue());
    }

    /**
     * Moves to the next page, or to the result screen after the last one.
     */
    public void nextQuestion() {
        if (currentPosition + 1 < questionCount) {
            viewPager.setCurrentItem(currentPosition + 1, true);
            return;
        }
        Intent intent = new Intent(this, CompleteActivity.class);
        intent.putExtra("ID", lessonId);
        intent.putExtra("POS", questionPosition);
        intent.putExtra("TOTAL_QUESTION", questionCount);
        intent.putExtra("PASS_QUESTION", correctCount);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    void action(View v) {
        int id = v.getId();
        if (id == R.id.btn_quit) {
            onBackPressed();
        } else if (id == R.id.btn_more) {
            new AnswerQuestionCallback(this, 5).execute();
        } else if (id == R.id.btn_over_view) {
            new AnswerQuestionCallback(this, 6).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first.
        GlobalHelper.showDialogQuiz(this, super::onBackPressed, AppPreferences.getInstanceOrCreate(this).getThemeValue());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (questionCount > 0) {
            pb_question.setProgress(100 * (position + 1) / questionCount, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
