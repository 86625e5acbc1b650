/*
 * Runs a timed practice exam split into parts, or replays a stored attempt when opened in history
 * mode. Questions come from a network request or from a JSON file cached under the app's files
 * directory. Answers live in an ObjectResultExamJLPT that is loaded from, and saved back to,
 * DataDB under a key built from level and exam id. One fragment per part sits in a ViewPager, and
 * the fragments report choices, word lookups, grammar requests and speech requests back through
 * callbacks held in fields. A CountDownTimer drives the exam; expiry, the submit dialog and the
 * back dialog's save choice all end in submitExam, which scores, stores the result, posts an
 * EventBus event and closes the activity. In history mode two worker threads fetch word details
 * and grammar analyses and cache them.
 */
package com.belmevex.heyjapan.activity.exam;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.database.DataDB;
import app.util6.Utils;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.new_jlpt.ChoiceQuestionCallback2;
import com.belmevex.heyjapan.new_jlpt.GrammarAnalysCallback;
import com.belmevex.heyjapan.new_jlpt.WordReviewListener;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;
import com.belmevex.heyjapan.new_jlpt.model.PartContent;
import com.belmevex.heyjapan.new_jlpt.model.PartNew;
import com.belmevex.heyjapan.new_jlpt.model.Question;
import com.belmevex.heyjapan.new_jlpt.model.Questions;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.new_jlpt.utils.HandlerThreadAnalystGrammar;
import com.belmevex.heyjapan.new_jlpt.utils.HandlerThreadSearchHelper;
import com.belmevex.heyjapan.new_jlpt.utils.ExamAnswerThread;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusExamJLPT;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;

/**
 * Implements BannerEvent so banner ad changes can resize the content area through onAdsmobEvent
 * and updateContentViewWithBanner.
 */
public class JLPTTestActivity extends BaseActivity implements BannerEvent {
    /**
     * Parsed question set; stays null when loading or parsing fails, and initObjectResult and
     * initViewPage then return without doing anything.
     */
    Questions questions;
    /**
     * Answer sheet for this exam: one ObjectAnswerJLPT per part, in the same order as
     * questions.getPartNews(), each mapping a running question index within the part to the chosen
     * option list. saveChoice writes into it and submitExam scores and stores it.
     */
    ObjectResultExamJLPT resultExam;
    ViewPagerAdapterFragment adapter;
    @BindView(R.id.view_page_alphabet)
    ViewPager view_page;
    @BindView(R.id.tv_see_result)
    TextView tv_see_result;
    @BindView(R.id.txt_dap_an)
    TextView txt_dap_an;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_pos_ques)
    TextView txt_pos_ques;
    @BindView(R.id.img_pauseTime)
    ImageView img_pauseTime;
    @BindDrawable(R.drawable.ic_pause_circle)
    Drawable ic_pause_circle;
    @BindDrawable(R.drawable.ic_play_circle)
    Drawable ic_play_circle;
    @BindDrawable(R.drawable.bg_button_green_1)
    Drawable bg_button_green_1;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;
    @BindDrawable(R.drawable.bg_button_white_22_light)
    Drawable bg_button_white_22_light;
    @BindView(R.id.tab_layout_alphabet)
    TabLayout tab_layout;
    @BindView(R.id.crad_submit)
    CardView crad_submit;
    @BindView(R.id.txt_score_pass)
    TextView txt_score_pass;
    @BindView(R.id.txt_title_exam)
    TextView txt_title_exam;
    @BindView(R.id.txt_explain)
    TextView txt_explain;
    @BindView(R.id.rela_content)
    RelativeLayout rela_content;
    @BindView(R.id.line_test)
    LinearLayout line_test;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.relative_start)
    RelativeLayout relative_start;
    @BindView(R.id.line_card_start)
    LinearLayout line_card_start;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.card_start)
    CardView card_start;
    @BindView(R.id.card_see_result)
    CardView card_see_result;
    @BindView(R.id.txt_time_countdown)
    TextView txt_time_countdown;
    @BindView(R.id.txt_card_start)
    TextView txt_card_start;
    /**
     * Index of the selected pager page; starts from the PART_NUMBER extra and is updated by the
     * page listener. Pause, report, explain and clearAudio all act on the fragment at this index.
     */
    int currentPage = 0;
    /**
     * Copied from the stored result: -1 means no saved attempt, 1 an attempt saved to continue
     * later, 0 a submitted attempt. submitExam writes it back, so the dialog handlers set it just
     * before calling onFinish.
     */
    int saveState = -1;
    private boolean isHistory = false;
    /**
     * idExam comes from the parsed exam or the ID_EXAM extra; together with levelJlpt it names
     * both the cached question file and the answer key.
     */
    int idExam, levelJlpt;
    int minutes;
    int seconds;
    /**
     * time_practice is in minutes; time_remain is in milliseconds and is set to the time left on
     * each timer tick.
     */
    long time_practice, timeRemaining;
    /**
     * True while the timer is meant to run; the pause button clears it and the pause dialog's
     * resume choice sets it again, so a second resume cannot start a second timer.
     */
    private boolean isAutoPlayTime = true;
    /**
     * Lets the offscreen page limit be raised to all pages only once, whether onViewPageReady or
     * the page listener gets there first.
     */
    boolean pageLimitSet = false;
    private AdsInterval adsInterval;
    /**
     * Replaced on each start or resume; the pause, submit and back paths call it directly, so they
     * expect a timer to have been created.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.adView)
    LinearLayout containerAdView;
    /**
     * Created only in history mode by setupHandlerGetWord; it fetches word details off the main
     * thread and reports to onWordFetched.
     */
    HandlerThreadSearchHelper handlerThreadSearchHelper;
    /** Takes answers that ProgressListener cannot show yet; null until a thread is started. */
    ExamAnswerThread answerThread;

    //strings
    @BindString(R.string.start_exam)
    String start_exam;
    @BindString(R.string.continues)
    String continues;
    @BindString(R.string.see_result_exam)
    String see_result_exam;
    @BindString(R.string.re_practice)
    String re_practice;
    @BindString(R.string.pass_point_2)
    String pass_point_2;
    @BindString(R.string.time_practice)
    String time_practice_string;
    @BindString(R.string.mins_2)
    String mins_2;
    @BindString(R.string.test_subject)
    String test_subject;
    @BindString(R.string.language)
    String language;
    @BindString(R.string.language_code)
    String language_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initUi, which reads status bar height, sign-in state and membership from
        // it.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        Window window = this.getWindow();
        // On Lollipop and later the status bar is made transparent, on KitKat translucent; with
        // the fullscreen layout flags below, content draws under the status bar, and initUi
        // offsets that with padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_j_l_p_t_test);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            // History mode replays a stored attempt; the level defaults to 5 when the extra is
            // missing.
            isHistory = intent.getBooleanExtra("IS_HISTORY", false);
            levelJlpt = intent.getIntExtra("LEVEL_JLPT", 5);
            currentPage = this.getIntent().getIntExtra("PART_NUMBER", 0);
            if (!isHistory) {
                String json_exam = intent.getStringExtra("JSON_EXAM");
                try {
                    examInfo = new Gson().fromJson(json_exam, JLPTExamObject.Question.class);
                } catch (JsonSyntaxException e) {
                    examInfo = null;
                }
                // The screen is built only when the exam JSON parsed and carries an id; otherwise
                // nothing is loaded.
                if (examInfo != null && examInfo.getId() != null) {
                    idExam = examInfo.getId();
                    status_exam = examInfo.getSave_status();
                    this.initUi();
                }

            } else {
                // In history mode the exam id comes straight from the extras, and the questions
                // are later read from the local cache file.
                idExam = intent.getIntExtra("ID_EXAM", -1);
                this.initUi();
            }

            adsInterval = new AdsInterval(this);

            AdsmodBanner adsmodBanner = new AdsmodBanner(this);
            containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adsmodBanner.createBanner(containerAdView, false);
        }
    }

    /**
     * Exam summary from the JSON_EXAM extra; set only for a new attempt and used for the header
     * and for opening the result screen.
     */
    JLPTExamObject.Question examInfo;
    int status_exam = 0;

    /**
     * Returns the signed-in user's email from the stored profile JSON, or an empty string when
     * signed out, when the profile is missing or unparseable, or when the field is null; used when
     * reporting a question.
     */
    private String getEmail() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null &&
                        profile.getUser().getEmail() != null) {
                    return profile.getUser().getEmail();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same lookup as getEmail but for the access token, with the same empty-string fallbacks.
     */
    private String getAccessToken() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null &&
                        profile.getUser().getAccessToken() != null) {
                    return profile.getUser().getAccessToken();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Fills the header, then either loads the exam for a new attempt or sets up review mode. A new
     * attempt needs network or a member package, because the member path only reads the cached
     * file; without either the retry placeholder is shown.
     */
    private void initUi() {
        if (preferenceHelper.getStatusBarHeight() > 0) {
            relative_start.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
            line_test.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        crad_submit.setBackground(bg_button_green_1);
        btn_again.setBackground(bg_button_red_2);
        if (!isHistory) {
            String title = examInfo.getTitle();
            // Only the literal word Test in the title is replaced with the localized subject
            // label.
            if (title.contains("Test")) {
                title = title.replace("Test", test_subject);
            }
            txt_title_exam.setText(title);
            // The exam time is in minutes and is converted to milliseconds only when the attempt
            // starts.
            time_practice = examInfo.getTime();
            txt_time.setText(time_practice_string + ": " + time_practice + " " + mins_2);
            txt_score_pass.setText(pass_point_2 + ": " + examInfo.getPassScore());
            img_pauseTime.setImageDrawable(ic_pause_circle);
            if (NetworkHelper.isNetWork(this) || preferenceHelper.isMemberPackage()) {
                getDataQuestion();
            } else {
                showPlaceHolder(false, true, false, false);
            }
        } else {
            img_pauseTime.setVisibility(View.GONE);
            crad_submit.setVisibility(View.GONE);
            txt_dap_an.setVisibility(View.VISIBLE);
            // The explain button appears when online, or offline for any language code other than
            // de.
            if (NetworkHelper.isNetWork(this) || !language_code.equals("de")) {
                txt_explain.setVisibility(View.VISIBLE);
            } else txt_explain.setVisibility(View.GONE);
            // Order matters: questions must be read before initObjectResult builds or loads
            // answers, and both must exist before initViewPage uses them.
            getDataQuestion();
            initObjectResult();
            initViewPage();
        }
    }

    /**
     * History and offline member paths read the cached file and build the UI synchronously; the
     * online path runs a background request whose callbacks show the loading view and later call
     * onQuestionsLoaded. Offline without a member package nothing happens here.
     */
    private void getDataQuestion() {
        if (isHistory) {
            readJsonQuestionLocal();
        } else {
            if (NetworkHelper.isNetWork(this)) {
                new GetDataHelper(this::showLoadingPlaceHolder, this::onQuestionsLoaded).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://exam.example/resapi/Questions/testJlpt?id=%s", idExam));
            } else if (preferenceHelper.isMemberPackage()) {
                readJsonQuestionLocal();
                initObjectResult();
                initLayoutStart();
                initViewPage();
            }
        }
    }

    public void showLoadingPlaceHolder() {
        showPlaceHolder(false, false, false, true);
    }

    /**
     * Pulls the Questions field out of the response as a raw string, parses it and, when it has at
     * least one part, caches that string and builds the answer sheet, start screen and pager.
     * Empty, malformed or part-less responses return quietly and leave the loading view showing.
     */
    public void onQuestionsLoaded(String json_exam) {
        if (json_exam == null || json_exam.isEmpty()) return;
        JSONObject obj = null;
        try {
            obj = new JSONObject(json_exam);
        } catch (JSONException ignored) {
        }
        if (obj == null) return;
        String Questions = "";
        try {
            Questions = obj.getString("Questions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            questions = new Gson().fromJson(Questions, Questions.class);
        } catch (JsonSyntaxException e) {
            questions = null;
        }
        if (questions != null && questions.getPartNews() != null && !questions.getPartNews().isEmpty()) {
            // The cache name uses level and id from the response, while readJsonQuestionLocal
            // rebuilds it from levelJlpt and idExam, so a later offline read finds the file only
            // when they match; level 3 and id 42 give 3_42_question.json.
            String file_name = questions.getLevel() + "_" + questions.getID() + "_question.json";
            File folder = new File(getFilesDir(), "jsonJLPT");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder.getPath(), file_name);
            // A failed write is only logged; the exam still starts from the in-memory questions.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(Questions.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            initObjectResult();
            initLayoutStart();
            initViewPage();
        }

    }

    /**
     * Reads the cached question file line by line and parses it; lines are joined without
     * separators, which JSON tolerates. If reading fails, the text collected so far is still
     * parsed, and a syntax error leaves questions null for the callers to check.
     */
    private void readJsonQuestionLocal() {
        StringBuilder sb = new StringBuilder();

        try {
            File folder = new File(getFilesDir(), "jsonJLPT");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String file_name = levelJlpt + "_" + idExam + "_question.json";
            File file = new File(folder.getPath(), file_name);
            FileInputStream fstream = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String strLine;
            while ((strLine = br.readLine()) != null) {
                sb.append(strLine);
            }
            in.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        try {
            questions = new Gson().fromJson(sb.toString(), Questions.class);
        } catch (JsonSyntaxException e) {
            questions = null;
        }
    }

    /**
     * Loads a stored answer sheet for this level and exam from DataDB, or builds a fresh one when
     * none exists. The key matches the one submitExam saves under, so a finished or saved attempt
     * is picked up here. A stored value that fails to parse leaves resultExam null, and
     * initLayoutStart then returns early.
     */
    private void initObjectResult() {
        if (questions == null) return;
        String key = levelJlpt + "_" + idExam + "_answer.json";
        String json_answer = "";
        if (DataDB.checkExistData(key, "")) {
            try {
                json_answer = DataDB.loadData(key, "");
            } catch (SQLiteException ignored) {
            }
            try {
                resultExam = new Gson().fromJson(json_answer, ObjectResultExamJLPT.class);
            } catch (JsonSyntaxException e) {
                resultExam = null;
            }


        } else {
            this.restartObjectResultExamJLPT();
        }
    }

    /**
     * Builds an empty answer sheet mirroring the question structure. Within a part the index key3
     * runs across all content blocks, so blocks of 3 and 2 questions give keys 0 to 4, matching
     * the order in which submitExam counts with k. Each list holds -1 once per correct answer, so
     * a question with one correct answer starts as [-1].
     */
    private void restartObjectResultExamJLPT() {
        ArrayList<ObjectResultExamJLPT.ObjectAnswerJLPT> listAnswer = new ArrayList<>();
        for (PartNew pn : questions.getPartNews()) {
            int key3 = 0;
            HashMap<Integer, ArrayList<Integer>> hmChoice = new HashMap<>();
            for (PartContent pConten : pn.getContent()) {
                for (Question qs : pConten.getQuestions()) {
                    ArrayList<Integer> listChoice = new ArrayList<>();
                    for (Integer i : qs.getCorrectAnswers()) {
                        listChoice.add(-1);
                    }
                    hmChoice.put(key3, listChoice);
                    key3++;
                }
            }

            ObjectResultExamJLPT.ObjectAnswerJLPT answer = new ObjectResultExamJLPT.ObjectAnswerJLPT();
            // The stored name is trimmed, and submitExam compares it with the trimmed part name; a
            // part scores only when the two are equal.
            answer.setNameParts(pn.getName().trim());
            answer.setHmChoice(hmChoice);
            listAnswer.add(answer);
        }
        resultExam = new ObjectResultExamJLPT();
        resultExam.setListAnswer(listAnswer);
        resultExam.setID(questions.getID());
        resultExam.setTitle(questions.getTitle());
        resultExam.setLevel(questions.getLevel());
        resultExam.setTime(questions.getTime());
        resultExam.setScore(questions.getScore());
        resultExam.setPassScore(questions.getPassScore());
        resultExam.setPoint(0);
        // -1 marks the sheet as never started, which initLayoutStart shows as a single start
        // button.
        resultExam.setSave_state(-1);
        resultExam.setTime_end(0L);
    }

    /**
     * Lays out the start screen from the saved state: a saved (1) or submitted (0) attempt gets
     * two equal-width buttons side by side, the second reading continue or see result; no attempt
     * (-1) shows only the start button. Any other value leaves the layout unchanged.
     */
    private void initLayoutStart() {
        if (resultExam == null) return;
        saveState = resultExam.getSave_state();
        int mr16 = (int) GlobalHelper.convertDpToPixel(8, this);
        int mr8 = (int) GlobalHelper.convertDpToPixel(4, this);
        switch (saveState) {
            case 0:
            case 1:
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                line_card_start.setOrientation(LinearLayout.HORIZONTAL);
                params.setMargins(mr16, mr8, mr16, mr8);
                card_start.setLayoutParams(params);
                card_see_result.setLayoutParams(params);
                card_start.setBackground(bg_button_white_22_light);
                card_see_result.setBackground(bg_button_white_22_light);
                card_start.setVisibility(View.VISIBLE);
                card_see_result.setVisibility(View.VISIBLE);
                if (saveState == 0) {
                    tv_see_result.setText(see_result_exam);
                } else {
                    tv_see_result.setText(continues);
                }
                txt_card_start.setText(re_practice);
                break;
            case -1:
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                params2.setMargins(mr16, mr8, mr16, mr8);
                card_start.setLayoutParams(params2);
                card_start.setBackground(bg_button_white_22_light);
                card_start.setVisibility(View.VISIBLE);
                card_see_result.setVisibility(View.GONE);
                txt_card_start.setText(start_exam);
                break;
        }

    }

    /**
     * Fragments report a zero-based question position and a total; the label is one-based, so 0 of
     * 20 reads 1/20.
     */
    private final Integer2Callback scrollCallback = new Integer2Callback() {
        @Override
        public void execute(int cur, int total) {
            txt_pos_ques.setText((cur + 1) + "/" + total);
        }
    };

    /**
     * Fragments send each choice through this to saveChoice.
     */
    private final ChoiceQuestionCallback2 answerCallback = this::saveChoice;

    /**
     * Creates one page per part, picking the fragment class by the trimmed part name; a part whose
     * name matches none of the three cases adds no page. Each fragment gets its part and its
     * answers as JSON, the part index i and the shared callbacks.
     */
    private void initViewPage() {
        if (questions == null) return;
        ArrayList<Fragment> listView = new ArrayList<>();
        ArrayList<String> listName = new ArrayList<>();
        int post_child = 0;
        // POS_FRAGMENT, the question to scroll to, is passed only to the page at currentPage,
        // while CORRECT_ANSWER_NUMBER goes to every page.
        if (isHistory) {
            post_child = getIntent().getIntExtra("POS_FRAGMENT", 0);
        }
        int max_point = 0;
        if (isHistory) {
            max_point = getIntent().getIntExtra("CORRECT_ANSWER_NUMBER", 0);
        }

        for (int i = 0; i < questions.getPartNews().size(); i++) {
            String nameTitle = questions.getPartNews().get(i).getName().trim();
            String content_json = new Gson().toJson(questions.getPartNews().get(i));
            // resultExam must already hold one answer per part in the same order, which
            // initObjectResult provides.
            ObjectResultExamJLPT.ObjectAnswerJLPT answerJLPT = resultExam.getListAnswer().get(i);
            switch (nameTitle) {
                case "\u6587\u5b57\u30fb\u8a9e\u5f59":
                    listView.add(JLPTTestOneFragment.newInstance(isHistory, currentPage, (currentPage == i) ? post_child : 0, max_point, content_json, new Gson().toJson(answerJLPT), i, scrollCallback, answerCallback, detailWordListener, speakerListener, clickDetailListener, grammarCallback));
                    listName.add(nameTitle);
                    break;
                case "\u6587\u6cd5\u30fb\u8aad\u89e3":
                    listView.add(JLPTTestTwoFragment.newInstance(isHistory, currentPage, (currentPage == i) ? post_child : 0, max_point, content_json, new Gson().toJson(answerJLPT), i, scrollCallback, answerCallback, detailWordListener, speakerListener, clickDetailListener, grammarCallback));
                    listName.add(nameTitle);
                    break;
                case "\u8074\u89e3":
                    listView.add(JLPTTestThreeFragment.newInstance(isHistory, currentPage, (currentPage == i) ? post_child : 0, max_point, content_json, new Gson().toJson(answerJLPT), i, scrollCallback, answerCallback, detailWordListener, speakerListener, clickDetailListener, grammarCallback));
                    listName.add(nameTitle);
                    break;
            }

        }
        adapter = new ViewPagerAdapterFragment(getSupportFragmentManager(),
                listView, listName);
        view_page.setAdapter(adapter);
        // Starts at one; onViewPageReady then raises it to all pages so every part's fragment
        // stays loaded.
        view_page.setOffscreenPageLimit(1);
        // runOnUiThread runs this at once when already on the main thread, so the listener and
        // page limit are set before the tabs are bound.
        runOnUiThread(this::onViewPageReady);
        tab_layout.setupWithViewPager(view_page);
        // Tab texts are set again from the adapter's page titles after setupWithViewPager.
        for (int k = 0; k < adapter.getCount(); k++) {
            String pageTitle = adapter.getPageTitle(k);
            Objects.requireNonNull(tab_layout.getTabAt(k)).setText(pageTitle);
        }
        // A new attempt waits on the start screen; history goes straight to the questions and
        // starts the word and grammar workers, which exist only in this mode.
        if (!isHistory) {
            showPlaceHolder(false, false, true, false);
            Log.d("CHECK_JLPT", "sstart2");
        } else {
            showPlaceHolder(true, false, false, false);

            setupHandlerGetWord();
            setupHandlerAnalystGrammar();
        }


    }

    /**
     * Attaches the page listener and, once, raises the offscreen limit; in history mode it also
     * jumps to the part given by PART_NUMBER.
     */
    public void onViewPageReady() {
        view_page.addOnPageChangeListener(new JLPTTestActivityPageListener(this));
        if (!pageLimitSet) {
            pageLimitSet = true;
            view_page.setOffscreenPageLimit(adapter.getCount() - 1);
            if (isHistory && currentPage != 0) {
                view_page.setCurrentItem(currentPage);
            }
        }
    }

    //check position view pager
    final void pagerSelected() {
        // Tells every page whether it is now the selected one and which index is selected, so only
        // the visible part reacts.
        Fragment fragment;
        for (int i = 0; i < adapter.getCount(); i++) {
            fragment = adapter.getItem(i);
            if (fragment instanceof JLPTTestOneFragment) {
                ((JLPTTestOneFragment) fragment).updatePage(i == currentPage);
                ((JLPTTestOneFragment) fragment).setPos_viewpagerParent(currentPage);
            } else if (fragment instanceof JLPTTestTwoFragment) {
                ((JLPTTestTwoFragment) fragment).updatePage(i == currentPage);
                ((JLPTTestTwoFragment) fragment).setPos_viewpagerParent(currentPage);
            } else if (fragment instanceof JLPTTestThreeFragment) {
                ((JLPTTestThreeFragment) fragment).updatePage(i == currentPage);
                ((JLPTTestThreeFragment) fragment).setPos_viewpagerParent(currentPage);
            }
        }

    }


    /**
     * Shows one of four screens. Flags are checked in the order questions, loading, retry
     * placeholder, start screen, so the first true flag wins and all false changes nothing.
     * Loading and start share relative_start and differ only in whether the spinner or the buttons
     * show.
     */
    private void showPlaceHolder(boolean line_test_, boolean place_holder_, boolean relative_start_, boolean animation_) {
        if (line_test_) {
            line_test.setVisibility(View.VISIBLE);
            place_holder.setVisibility(View.GONE);
            relative_start.setVisibility(View.GONE);
        } else if (animation_) {
            line_test.setVisibility(View.GONE);
            place_holder.setVisibility(View.GONE);
            relative_start.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.VISIBLE);
            line_card_start.setVisibility(View.GONE);
        } else if (place_holder_) {
            line_test.setVisibility(View.GONE);
            place_holder.setVisibility(View.VISIBLE);
            relative_start.setVisibility(View.GONE);
        } else if (relative_start_) {
            line_test.setVisibility(View.GONE);
            place_holder.setVisibility(View.GONE);
            relative_start.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
            line_card_start.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole choice list for one question, keyed by its running index within the part;
     * a part index beyond the sheet is ignored.
     */
    public void saveChoice(int pos_part, int pos_question, ArrayList choice_) {
        if (pos_part < resultExam.getListAnswer().size()) {
            resultExam.getListAnswer()
                    .get(pos_part).getHmChoice()
                    .put(pos_question, choice_);
        }
    }

    /**
     * One click handler for the bound buttons, dispatched by view id.
     */
    @OnClick({R.id.btn_again, R.id.card_start, R.id.crad_submit, R.id.txt_explain, R.id.img_pauseTime, R.id.img_back, R.id.img_back_2, R.id.card_see_result, R.id.img_report})
    public void action(View view) {

        switch (view.getId()) {
            // Retrying from the placeholder needs network; offline it stays on the placeholder.
            case R.id.btn_again:
                if (NetworkHelper.isNetWork(this)) {
                    getDataQuestion();
                } else {
                    showPlaceHolder(false, true, false, false);
                }
                break;
            case R.id.card_see_result:
                // Submitted attempt: show an interstitial, open the result screen and close this
                // one.
                if (saveState == 0) {
                    if (adsInterval != null) {
                        adsInterval.showIntervalAds();
                    }
                    Intent i = new Intent(this, JLPTResultExamActivity.class);
                    i.putExtra("ID_EXAM", examInfo.getId());
                    i.putExtra("LEVEL_JLPT", levelJlpt);
                    startActivity(i);
                    finish();
                } else if (saveState == 1) {
                    if (resultExam == null) return;

                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            relative_start.setVisibility(View.GONE);
                            // The stored time is in seconds, so 1350 becomes 1,350,000 ms, a 22:30
                            // timer.
                            timeRemaining = resultExam.getTime_end() * 1000L;
                            initCountDownTimer();
                            showPlaceHolder(true, false, false, false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    relative_start.startAnimation(animation);
                }
                break;
            case R.id.card_start:
                // Starting or restarting runs after a slide-out animation of the start screen.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.d("CHECK_JLPT", "start3");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        relative_start.setVisibility(View.GONE);
                        // Always a full run, so 60 minutes gives 3,600,000 ms, whatever time was
                        // saved before.
                        timeRemaining = time_practice * 60 * 1000;
                        // A previous attempt is wiped both in the activity and in every fragment
                        // so old choices don't carry into the new run.
                        if (saveState == 1 || saveState == 0) {
                            restartObjectResultExamJLPT();
                            Fragment fragment;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                fragment = adapter.getItem(i);
                                if (fragment instanceof JLPTTestOneFragment) {
                                    ((JLPTTestOneFragment) fragment).restartAnswer();
                                } else if (fragment instanceof JLPTTestTwoFragment) {
                                    ((JLPTTestTwoFragment) fragment).restartAnswer();
                                } else if (fragment instanceof JLPTTestThreeFragment) {
                                    ((JLPTTestThreeFragment) fragment).restartAnswer();
                                }
                            }
                        }
                        initCountDownTimer();
                        // Online the questions appear when the animation ends; offline they were
                        // already shown by the check right after startAnimation.
                        if (NetworkHelper.isNetWork(JLPTTestActivity.this)) {
                            showPlaceHolder(true, false, false, false);
                        }
                        Log.d("CHECK_JLPT", "start4");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                relative_start.startAnimation(animation);
                if (!NetworkHelper.isNetWork(this)) {
                    showPlaceHolder(true, false, false, false);
                }

                break;
            case R.id.crad_submit:
                // Result 0 from the submit dialog ends the attempt through onSubmitDialogResult.
                GlobalHelper.showDialogNopBai(this, this::onSubmitDialogResult);
                break;
            case R.id.img_back:
            case R.id.img_back_2:
                onBackPressed();
                break;
            case R.id.img_pauseTime:
                // Stops the timer only if it is running; timeRemaining keeps the last tick so a
                // resume can restart from it.
                if (isAutoPlayTime) {
                    isAutoPlayTime = false;
                    countDownTimer.cancel();
                }
                GlobalHelper.showDialogStopJLPT(this, this::onPauseDialogResult);
                // Only the second and third fragment classes have audio to pause here.
                if (currentPage < adapter.getCount()) {
                    Fragment fragment = adapter.getItem(currentPage);
                    if (fragment instanceof JLPTTestTwoFragment) {
                        ((JLPTTestTwoFragment) fragment).pauseAudio();
                    } else if (fragment instanceof JLPTTestThreeFragment) {
                        ((JLPTTestThreeFragment) fragment).pauseAudio();
                    }
                }
                break;
            case R.id.img_report:
                // Reports the question on the current page with the user's email and token, which
                // are empty strings when signed out.
                if (currentPage < adapter.getCount()) {
                    Fragment fragment = adapter.getItem(currentPage);
                    if (fragment instanceof JLPTTestOneFragment) {
                        ((JLPTTestOneFragment) fragment).reportQuestion(this.getEmail(), this.getAccessToken());
                    } else if (fragment instanceof JLPTTestTwoFragment) {
                        ((JLPTTestTwoFragment) fragment).reportQuestion(this.getEmail(), this.getAccessToken());
                    } else if (fragment instanceof JLPTTestThreeFragment) {
                        ((JLPTTestThreeFragment) fragment).reportQuestion(this.getEmail(), this.getAccessToken());
                    }
                }
                break;
            case R.id.txt_explain:
                // Explanations are only offered when reviewing a stored attempt.
                if (isHistory) showExplain();
                break;
        }
    }

    /**
     * Only result 1 resumes, with a new timer built from timeRemaining; any other result leaves
     * the timer stopped and isAutoPlayTime false.
     */
    public void onPauseDialogResult(int type) {
        switch (type) {
            case 1:
                if (!isAutoPlayTime) {
                    isAutoPlayTime = true;
                    initCountDownTimer();
                }
                break;
        }
    }

    /**
     * Result 0 marks the attempt submitted and calls onFinish directly, which cancels the timer
     * and runs submitExam; other results leave the timer running.
     */
    public void onSubmitDialogResult(int type) {
        if (type == 0) {
            saveState = 0;
            countDownTimer.onFinish();
        }
    }

    /**
     * Set by the first timer tick and cleared in submitExam; while true, back asks whether to save
     * or leave.
     */
    boolean isCounting = false;

    /**
     * Scores the answer sheet, stores it with remaining time and state, notifies subscribers and
     * closes the screen. A part scores only when its stored name equals the trimmed part name, and
     * its questions are walked in the same order as when the sheet was built.
     */
    private void submitExam() {
        clearAudio();
        isCounting = false;
        int corest_answer = 0;
        // Remaining time is saved in whole seconds, so 754,321 ms becomes 754.
        long total_remain = timeRemaining / 1000;
        if (questions != null && questions.getPartNews() != null) {
            for (int i = 0; i < questions.getPartNews().size(); i++) {
                ObjectResultExamJLPT.ObjectAnswerJLPT answerJLPT = resultExam.getListAnswer().get(i);
                PartNew pn = questions.getPartNews().get(i);
                if (answerJLPT.getNameParts().equals(pn.getName().trim())) {
                    int k = 0;
                    for (PartContent pConten : pn.getContent()) {
                        for (Question qs : pConten.getQuestions()) {
                            // Questions without correct answers add nothing but still advance k
                            // below, so indices keep matching the sheet.
                            if (qs.getCorrectAnswers() != null && !qs.getCorrectAnswers().isEmpty()) {
                                ArrayList<Integer> listChoice = answerJLPT.getHmChoice().get(k);
                                ArrayList<Integer> listCorect = (ArrayList<Integer>) qs.getCorrectAnswers();
                                ArrayList<Integer> listScore = (ArrayList<Integer>) qs.getScores();
                                // A question scores only when its choice list has the same length
                                // as the correct list; then each position adds its own score when
                                // the choice equals the answer and a score exists for it. Correct
                                // [2, 0], scores [1, 1] and choices [2, 3] add one point.
                                if ((listChoice != null && (listChoice.size() == listCorect.size()))) {
                                    for (int c = 0; c < listChoice.size(); c++) {
                                        if (listChoice.get(c).equals(listCorect.get(c)) && c < listScore.size()) {
                                            corest_answer += listScore.get(c);
                                        }
                                    }
                                }
                            }
                            k++;
                        }
                    }
                }
            }
        }
        resultExam.setTime_end(total_remain);
        resultExam.setPoint(corest_answer);
        // State 0 opens the result screen below and state 1 is later offered as continue; when the
        // timer expires on its own, saveState keeps the value set by initLayoutStart.
        resultExam.setSave_state(saveState);
        String jsonResult = new Gson().toJson(resultExam);
        String key = resultExam.getLevel() + "_" + resultExam.getID() + "_answer.json";
        // Stored under the same key initObjectResult reads, so the next visit sees this attempt.
        DataDB.saveData(new DataItem(key, jsonResult), "");
        // Posts the completion event with the storage key for any subscribers.
        EventBusExamJLPT eventBusExamJLPT = new EventBusExamJLPT(EventBusExamJLPT.StateChange.COMPLETE_EXAM_JLPT, key);
        EventBus.getDefault().post(eventBusExamJLPT);
        if (saveState == 0) {
            Intent i = new Intent(this, JLPTResultExamActivity.class);
            i.putExtra("ID_EXAM", idExam);
            i.putExtra("LEVEL_JLPT", levelJlpt);
            startActivity(i);
        }
        JLPTTestActivity.this.finish();
    }

    /**
     * Stops audio on the current page, for the two fragment classes that have it, before the
     * activity closes.
     */
    private void clearAudio() {
        Fragment fragment = adapter.getItem(currentPage);
        if (fragment instanceof JLPTTestTwoFragment) {
            ((JLPTTestTwoFragment) fragment).clearAudio();
        } else if (fragment instanceof JLPTTestThreeFragment) {
            ((JLPTTestThreeFragment) fragment).clearAudio();
        }
    }

    /**
     * Asks the fragment on the current page to show its explanation.
     */
    private void showExplain() {
        Fragment fragment = adapter.getItem(currentPage);
        if (fragment instanceof JLPTTestOneFragment) {
            ((JLPTTestOneFragment) fragment).showExplain();
        } else if (fragment instanceof JLPTTestTwoFragment) {
            ((JLPTTestTwoFragment) fragment).showExplain();
        } else if (fragment instanceof JLPTTestThreeFragment) {
            ((JLPTTestThreeFragment) fragment).showExplain();
        }
    }

    /**
     * Starts a timer from timeRemaining that ticks each second and updates timeRemaining, so
     * cancelling and calling this again resumes where it stopped. The label is minutes:seconds
     * with seconds padded to two digits and minutes unpadded: 125,000 ms shows 2:05 and 4,500,000
     * ms shows 75:00.
     */
    private void initCountDownTimer() {
        countDownTimer = new CountDownTimer(timeRemaining, 1000) {

            public void onTick(long millisUntilFinished) {
                isCounting = true;
                timeRemaining = millisUntilFinished;
                minutes = (int) (millisUntilFinished / 60000);
                seconds = (int) (millisUntilFinished % 60000 / 1000);

                String timeLeftText = minutes + ":";
                if (seconds < 10) timeLeftText += "0";
                timeLeftText += seconds;

                txt_time_countdown.setText(timeLeftText);
            }

            // Also called directly by the submit and back dialogs; cancelling first stops further
            // ticks before submitting.
            public void onFinish() {
                countDownTimer.cancel();
                submitExam();
            }
        }.start();
    }

    /**
     * Clearing the bundle after super drops everything it saved, including fragment state, so a
     * recreated activity rebuilds only from its intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * During a running attempt back asks first; otherwise it behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isCounting) {
            GlobalHelper.showDialogNopBai2(this, this::onBackDialogResult);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Result 1 saves the attempt as continuable and submits it without opening the result screen;
     * any other result discards this session's answers, shows an interstitial and closes.
     */
    public void onBackDialogResult(int type) {
        if (type == 1) {
            saveState = 1;
            countDownTimer.onFinish();
        } else {
            countDownTimer.cancel();
            if (adsInterval != null) {
                adsInterval.showIntervalAds();
            }
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Listeners handed to every fragment: word details, speech, and opening the word detail
     * screen.
     */
    private final WordReviewListener detailWordListener = this::onWordCheckRequested;
    private final StringCallback speakerListener = this::onSpeakRequested;
    private final StringCallback clickDetailListener = this::onDetailRequested;
    private HandlerThreadAnalystGrammar mHandlerAnalystGrammar;

    /**
     * Looks up a cached analysis under the question id joined with the language name; a non-empty
     * entry goes straight to the fragment at pos_parent, while a missing or empty one is queued
     * for the grammar worker. That worker exists only in history mode, so outside it a cache miss
     * does nothing.
     */
    private final GrammarAnalysCallback grammarCallback = new GrammarAnalysCallback() {
        @Override
        public void execute(int pos_parent, int key, int iD_question, String text) {
            if (Utils.existsResultItem(iD_question + "_" + language)) {
                String result = "";
                try {
                    result = Utils.getDataJsonById(iD_question + "_" + language);

                } catch (SQLiteException ignored) {
                }
                if (result == null || result.isEmpty()) {
                    if (mHandlerAnalystGrammar != null) {
                        mHandlerAnalystGrammar.queueAnalystGrammar(key, iD_question, text);
                    }
                } else {
                    // The question index is key / 100, so key 1502 gives question 15, the same
                    // split onGrammarAnalysed uses.
                    int questionResult = key / 100;
                    if (pos_parent < adapter.getCount()) {
                        Fragment fragment = adapter.getItem(pos_parent);
                        if (fragment instanceof JLPTTestOneFragment) {
                            ((JLPTTestOneFragment) fragment).setGrammarAnalyzer(questionResult, result.trim());
                        } else if (fragment instanceof JLPTTestTwoFragment) {
                            ((JLPTTestTwoFragment) fragment).setGrammarAnalyzer(questionResult, result.trim());
                        } else if (fragment instanceof JLPTTestThreeFragment) {
                            ((JLPTTestThreeFragment) fragment).setGrammarAnalyzer(questionResult, result.trim());
                        }
                    }

                }
            } else {
                if (mHandlerAnalystGrammar != null) {
                    mHandlerAnalystGrammar.queueAnalystGrammar(key, iD_question, text);
                }
            }

        }
    };

    /**
     * Creates the word worker with a Handler made on the calling main thread for replies,
     * registers onWordFetched and starts it.
     */
    private void setupHandlerGetWord() {
        Handler handler = new Handler();
        handlerThreadSearchHelper = new HandlerThreadSearchHelper(handler, this);
        handlerThreadSearchHelper.setHandlerCheckSeenListener(this::onWordFetched);
        handlerThreadSearchHelper.start();
        handlerThreadSearchHelper.getLooper();
    }

    /**
     * Caches and delivers a word result from the worker. The key is code * 10 + page as built in
     * onWordCheckRequested, so key % 10 gives the page and key / 10 / 100000 the question: key
     * 12000031 gives page 1, question 12. The page must be a single digit for this split to hold.
     * Empty or unparseable content is neither cached nor shown.
     */
    public void onWordFetched(int key, String word, String content) {
        if (content == null || content.isEmpty()) return;
        WordJSONObject wordObj = null;
        try {
            wordObj = new Gson().fromJson(content, WordJSONObject.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (wordObj != null) {
            DataDB.saveData(new DataItem(word, content), language);
            int po_Child = key % 10;
            int questionResult = key / 10 / 100000;
            if (po_Child < adapter.getCount()) {
                Fragment fragment = adapter.getItem(po_Child);
                if (fragment instanceof JLPTTestOneFragment) {
                    ((JLPTTestOneFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                } else if (fragment instanceof JLPTTestTwoFragment) {
                    ((JLPTTestTwoFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                } else if (fragment instanceof JLPTTestThreeFragment) {
                    ((JLPTTestThreeFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                }
            }
        }
    }

    /**
     * Starts the grammar worker for the current language; its results arrive in onGrammarAnalysed.
     */
    private void setupHandlerAnalystGrammar() {
        Handler handler = new Handler();
        mHandlerAnalystGrammar = new HandlerThreadAnalystGrammar(handler, language);
        mHandlerAnalystGrammar.setHandlerCheckSeenListener(this::onGrammarAnalysed);
        mHandlerAnalystGrammar.start();
        mHandlerAnalystGrammar.getLooper();

    }

    /**
     * Caches a non-blank analysis under question id plus language, the key grammarCallback checks
     * first, then sends it to page key % 10 as question key / 100: key 1502 gives page 2, question
     * 15.
     */
    public void onGrammarAnalysed(int key, int iD_question, String data) {
        if (data == null || data.trim().isEmpty()) return;
        Utils.saveResultItem(new ResultItem(iD_question + "_" + language, data.trim()));
        int po_child = key % 10;
        int questionResult = key / 100;
        if (po_child < adapter.getCount()) {
            Fragment fragment = adapter.getItem(po_child);
            if (fragment instanceof JLPTTestOneFragment) {
                ((JLPTTestOneFragment) fragment).setGrammarAnalyzer(questionResult, data.trim());
            } else if (fragment instanceof JLPTTestTwoFragment) {
                ((JLPTTestTwoFragment) fragment).setGrammarAnalyzer(questionResult, data.trim());
            } else if (fragment instanceof JLPTTestThreeFragment) {
                ((JLPTTestThreeFragment) fragment).setGrammarAnalyzer(questionResult, data.trim());
            }
        }
    }

    /**
     * Serves word details from DataDB when a parseable entry exists for this language, using code
     * / 100000 as the question index; otherwise queues a search keyed code * 10 + position, which
     * onWordFetched splits back apart.
     */
    public void onWordCheckRequested(String word, int position, int code, boolean isJLPT) {
        if (DataDB.checkExistData(word,language)) {
            String jsonWord = "";
            try {
                jsonWord = DataDB.loadData(word, language);
            } catch (SQLiteException ignored) {
            }
            WordJSONObject wordObj = null;
            try {
                wordObj = new Gson().fromJson(jsonWord, WordJSONObject.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (wordObj != null) {
                DataDB.saveData(new DataItem(word, jsonWord), language);
                int questionResult = code / 100000;
                if (position < adapter.getCount()) {
                    Fragment fragment = adapter.getItem(position);
                    if (fragment instanceof JLPTTestOneFragment) {
                        ((JLPTTestOneFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                    } else if (fragment instanceof JLPTTestTwoFragment) {
                        ((JLPTTestTwoFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                    } else if (fragment instanceof JLPTTestThreeFragment) {
                        ((JLPTTestThreeFragment) fragment).setDetailVocabs(questionResult, word, wordObj);
                    }
                }
            } else {
                handlerThreadSearchHelper.queueAutoSearch(code * 10 + position, word, language);
            }

        } else {
            handlerThreadSearchHelper.queueAutoSearch(code * 10 + position, word, language);
        }
    }

    public void onSpeakRequested(String text) {
        SpeakTextHelper.speak(this, text);
    }

    /**
     * Opens the word detail screen for the tapped text.
     */
    public void onDetailRequested(String text) {
        Intent i = new Intent(this, DetailWordActivity.class);
        i.putExtra("word", text);
        startActivity(i);
    }

    /**
     * Stops the timer so it cannot submit after the screen is gone, and shuts down both workers,
     * clearing pending word searches first; either worker may be null outside history mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adsInterval = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mHandlerAnalystGrammar != null) {
            mHandlerAnalystGrammar.quit();
        }
        if (handlerThreadSearchHelper != null) {
            handlerThreadSearchHelper.clearQueue();
            handlerThreadSearchHelper.quit();
        }
    }

    /**
     * When ads are removed the banner is hidden and its bottom padding dropped.
     */
    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);
        if (event.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            this.updateContentViewWithBanner(0);
        }
    }

    /**
     * Reserves bottom padding equal to the banner height; zero or negative removes it.
     */
    @Override
    public void updateContentViewWithBanner(int height) {
        if (height > 0) {
            rela_content.setPadding(0, 0, 0, height);
        } else {
            rela_content.setPadding(0, 0, 0, 0);
        }
    }
}
