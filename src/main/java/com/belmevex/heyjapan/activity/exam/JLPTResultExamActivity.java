/*
 * Shows the result screen for a finished JLPT practice exam, for the level and exam id passed in
 * the launching Intent. The saved answers come from DataDB and the exam questions from a JSON file
 * in app storage; both are parsed with Gson, and nothing is built unless both parse. From them it
 * builds three views in a fixed order: a score summary, a list that groups each content kind's
 * right/total counts, and tabbed pages of per-answer details. The field pos_layout records which
 * view is showing; it drives the toolbar title and decides whether the "see explain" card
 * responds. Tapping a detail reopens the test screen in history mode at that question, and a
 * banner plus an interval ad are managed around the activity's lifetime.
 */
package com.belmevex.heyjapan.activity.exam;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.alphabet.introduce.ViewPagerAdapterFragment;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.new_jlpt.ShowDetailResultCallback;
import com.belmevex.heyjapan.new_jlpt.adapter.ResultExplainExamAdapter;
import com.belmevex.heyjapan.new_jlpt.fragment.ResultExam3Fragment;
import com.belmevex.heyjapan.new_jlpt.model.PartContent;
import com.belmevex.heyjapan.new_jlpt.model.PartNew;
import com.belmevex.heyjapan.new_jlpt.model.Question;
import com.belmevex.heyjapan.new_jlpt.model.Questions;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult1;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult2;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResult3;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.new_jlpt.utils.GetBitmapTask;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import com.belmevex.heyjapan.activity.BaseActivity;

/**
 * Listens for banner ad events. REMOVE_ADS hides the ad container, and updateContentViewWithBanner
 * is left empty.
 */
public class JLPTResultExamActivity extends BaseActivity implements BannerEvent {
    @BindString(R.string.hey_japan)
    String hey_japan;

    @BindView(R.id.adView)
    LinearLayout containerAdView;
    @BindView(R.id.layout_result_1)
    ScrollView layout_result_1;
    @BindView(R.id.layout_result_2)
    NestedScrollView layout_result_2;
    @BindView(R.id.layout_certificate)
    RelativeLayout rlCertificate;
    @BindView(R.id.layout_result_3)
    LinearLayout layout_result_3;
    @BindView(R.id.line_back)
    LinearLayout line_back;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.card_see_explain)
    CardView card_see_explain;
    @BindView(R.id.tv5)
    TextView tvDateEn;
    @BindView(R.id.tv4)
    TextView tvDateJp;
    @BindView(R.id.tvLevel)
    TextView tvLv;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitleScoreV)
    TextView tvTitleScoreV;
    @BindView(R.id.tvTitleScoreR)
    TextView tvTitleScoreR;
    @BindView(R.id.tvScoreW)
    TextView tvScoreW;
    @BindView(R.id.tvScoreR)
    TextView tvScoreR;
    @BindView(R.id.tvScoreL)
    TextView tvScoreL;
    @BindView(R.id.tvScoreTotal)
    TextView tvScoreTotal;
    @BindView(R.id.tvPassed)
    TextView tvPassed;
    @BindView(R.id.recycle_result_explain)
    RecyclerView recycle_result_explain;
    @BindView(R.id.tab_layout_result3)
    TabLayout tab_layout_result3;
    @BindView(R.id.view_page_result3)
    ViewPager view_page_result3;
    @BindView(R.id.relative_note)
    RelativeLayout relative_note;

    @BindDrawable(R.drawable.bg_button_green_1)
    Drawable bg_button_green_1;
    @BindString(R.string.result_tv4)
    String result_tv4;
    @BindString(R.string.title_result_jlpt_1)
    String title_result_jlpt_1;
    @BindString(R.string.title_result_jlpt_2)
    String title_result_jlpt_2;
    @BindString(R.string.title_result_jlpt_3)
    String title_result_jlpt_3;
    /**
     * Saved answers for this exam, parsed from DataDB. Null means nothing was stored or the JSON
     * was invalid, and then none of the result views are built.
     */
    private ObjectResultExamJLPT objectResultExamJLPT;
    private Questions questions;
    private int iD_Exam;

    private int level;
    /**
     * Built in a fixed chain: setupScore fills listResult1 with one entry per content block,
     * initResultExam2 groups it into listResult2 by display name, and initResultExam3 makes one
     * tab per listResult2 group using listObjectResult3.
     */
    private ArrayList<ObjectResult1> listResult1;
    private ArrayList<ObjectResult2> listResult2;
    private ArrayList<ObjectResult3> listObjectResult3;
    /**
     * Holds the tab pages made in initResultExam3. showResultPage walks it to pass padding to each
     * ResultExam3Fragment, so it must be set before that callback fires.
     */
    ViewPagerAdapterFragment adapterResult3;
    private AdsInterval adsInterval;

    /**
     * 1 is the score summary, 2 the grouped explanation list and 3 the per-kind detail pages.
     * swapLayout reads it to pick the title, and the explain card reacts only while it is 1.
     */
    int pos_layout = 1;

    /**
     * The ad banner and interval ad are set up only when an Intent is present. Exam data is loaded
     * only for a positive id, so a missing ID_EXAM (default -1) leaves the layouts empty apart
     * from the ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        Window window = this.getWindow();
        // Lollipop and later get a transparent status bar and KitKat a translucent one. With the
        // fullscreen layout flags set below, content draws under the status bar, and
        // initResultExam1 pads the back row to make room for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_j_l_p_t_result_exam2);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults are -1 for the exam id, which skips loading, and 5 for the level, which
            // gives the label N5 and the "5_" file-name prefix.
            iD_Exam = intent.getIntExtra("ID_EXAM", -1);
            level = intent.getIntExtra("LEVEL_JLPT", 5);

            if (iD_Exam > 0) {
                getDataLocal();
            }

            adsInterval = new AdsInterval(this);

            AdsmodBanner adsmodBanner = new AdsmodBanner(this);
            containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adsmodBanner.createBanner(containerAdView, false);
        }
    }

    /**
     * Loads both inputs and builds the three views only when both parsed to non-null objects. The
     * answer JSON comes from DataDB under a key, and the question JSON is read line by line from
     * files/jsonJLPT. Any read or parse failure leaves the matching object null and quietly skips
     * the UI setup.
     */
    private void getDataLocal() {
        // For level 3 and exam 12 the key is "3_12_answer.json". The question file below uses the
        // same prefix, "3_12_question.json", so the two stay paired by level and id.
        String key = level + "_" + iD_Exam + "_answer.json";
        String result = "";
        // A load failure leaves result as an empty string. Gson then parses nothing and the result
        // object ends up null rather than throwing.
        if (DataDB.checkExistData(key, "")) {
            try {
                result = DataDB.loadData(key, "");
            } catch (SQLiteException e) {
                result = "";
            }
            try {
                Gson gson = new Gson();
                objectResultExamJLPT = gson.fromJson(result, ObjectResultExamJLPT.class);
            } catch (JsonSyntaxException e) {
                objectResultExamJLPT = null;
            }
        } else {
            objectResultExamJLPT = null;
        }


        StringBuilder text = new StringBuilder();
        try {

            // The directory is created when missing, but the question file itself is not. A
            // missing file throws FileNotFoundException, which is an IOException, so text stays
            // empty and questions becomes null.
            File mainFile = new File(getFilesDir(), "jsonJLPT");
            if (!mainFile.exists()) {
                mainFile.mkdirs();
            }

            String fileName = level + "_" + iD_Exam + "_question.json";
            File file = new File(mainFile.getPath(), fileName);
            FileInputStream fis = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String line;
            // readLine strips line breaks, so the lines are joined with no separator. That is
            // harmless for JSON, because a line break between tokens is only whitespace.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();

        }

        try {

            Gson gson = new Gson();
            // An empty string makes Gson return null rather than throw, which covers the case
            // where the question file could not be read.
            questions = gson.fromJson(text.toString(), Questions.class);
        } catch (JsonSyntaxException e) {
            questions = null;
        }

        // swapLayout runs first while pos_layout is still 1, so the summary title is set.
        // setupScore, called from initResultExam1, must run before initResultExam2, which reads
        // listResult1, and initResultExam3 reads listResult2.
        if ((questions != null) && (objectResultExamJLPT != null)) {
            swapLayout();
            initResultExam1();
            initResultExam2();
            initResultExam3();
        }
    }

    /**
     * The back row gets the stored status-bar height as top padding, with 6dp on each side. If no
     * positive height is stored, the layout's own padding is kept.
     */
    private void initResultExam1() {
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int padding = (int) GlobalHelper.convertDpToPixel(6, this);
            line_back.setPadding(padding, preferenceHelper.getStatusBarHeight(), padding, 0);
        }
        card_see_explain.setBackground(bg_button_green_1);

        setupTvTop();
        setupScore();
    }

    /**
     * Fills the certificate header: two date lines for the current device time, the level label
     * and the user's name.
     */
    private void setupTvTop() {
        Calendar c = Calendar.getInstance();
        // The pattern comes from a string resource and uses the default locale. A weekday in
        // parentheses is then added by hand, for example " (月曜日)" on a Monday. The switch covers
        // all seven Calendar day constants.
        String formattedDate_jp = new SimpleDateFormat(result_tv4).format(c.getTime());
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                formattedDate_jp += " (日曜日)";
                break;
            case Calendar.MONDAY:
                formattedDate_jp += " (月曜日)";
                break;
            case Calendar.TUESDAY:
                formattedDate_jp += " (火曜日)";
                break;

            case Calendar.WEDNESDAY:
                formattedDate_jp += " (水曜日)";
                break;

            case Calendar.THURSDAY:
                formattedDate_jp += " (木曜日)";
                break;

            case Calendar.FRIDAY:
                formattedDate_jp += " (金曜日)";
                break;

            case Calendar.SATURDAY:
                formattedDate_jp += " (土曜日)";
                break;
        }
        tvDateJp.setText(formattedDate_jp);
        // The English line uses Locale.ENGLISH, so month and day names stay English on any device
        // language.
        SimpleDateFormat simple = new SimpleDateFormat(getString(R.string.result_tv5), Locale.ENGLISH);
        String strDate = simple.format(c.getTime());
        tvDateEn.setText("Test Date "+strDate);
        // Level 3 gives "N3".
        String result = "N" + level;
        tvLv.setText(result);

        // The profile is JSON held in preferences. If it fails to parse, or has no user object,
        // setUserName is never called and tvName keeps whatever the layout gave it.
        UserProfile mUserProfile = null;
        try {
            mUserProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
        } catch (JsonSyntaxException ignored) {
        }

        if (mUserProfile != null && mUserProfile.getUser() != null) {
            setUserName(mUserProfile.getUser().getName());
        }
    }

    /**
     * A null or empty name falls back to the hey_japan string resource.
     */
    public void setUserName(String name) {
        if (name != null && !name.isEmpty()) {
            tvName.setText(name);
        } else {
            tvName.setText(hey_japan);
        }
    }

    /**
     * Walks every part and content block, comparing each saved choice with the correct answer slot
     * by slot. It adds each slot's point value to a per-section total, and also to a correct total
     * when the choice matches. Vocabulary and Grammar add up to the W score, while Read and Listen
     * stand alone. Each content block also adds one ObjectResult1 to listResult1.
     */
    @SuppressLint("SetTextI18n")
    private void setupScore() {
        int scoreV_answer = 0;
        int scoreV_correct = 0;
        int scoreG_answer = 0;
        int scoreG_correct = 0;

        int scoreW_total = 0;
        int scoreW_correct = 0;
        int scoreR_answer = 0;
        int scoreR_total = 0;
        int scoreR_correct = 0;
        int scoreL_answer = 0;
        int scoreL_total = 0;
        int scoreL_correct = 0;

        listResult1 = new ArrayList<>();
        if (questions != null && questions.getPartNews() != null) {

            // Parts are matched to saved answers by index j. A part counts only when the saved
            // part name equals the question part's trimmed name; otherwise the whole part adds
            // nothing and no ObjectResult1 is made for it.
            for (int j = 0; j < questions.getPartNews().size(); j++) {
                ObjectResultExamJLPT.ObjectAnswerJLPT answer = objectResultExamJLPT.getListAnswer().get(j);
                PartNew part = questions.getPartNews().get(j);
                List<PartContent> listContent = new ArrayList<>();
                if (answer.getNameParts().equals(part.getName().trim())) {
                    listContent = part.getContent();

                    // pos_fragment counts questions across all content blocks of one part and
                    // restarts at 0 for each part. It is the lookup index into the saved choices,
                    // so every branch must increase it for every question, skipped ones included,
                    // or later questions would read the wrong choices.
                    int pos_fragment = 0;

                    for (PartContent content : listContent) {
                        int sum_true = 0;
                        int sum_false = 0;

                        // The content kind is turned into an id and then into a section name. Only
                        // the four named sections add to the displayed scores, and anything else
                        // falls to the default branch.
                        int type = GlobalHelper.getIdFromKey(content.getKind());
                        switch (GlobalHelper.getTypeFromId(type)) {
                            case "Vocabulary":

                                for (Question question : content.getQuestions()) {

                                    // A question with no correct answers is skipped but still
                                    // takes one pos_fragment slot. The Grammar, Read and Listen
                                    // branches below repeat this logic and only feed different
                                    // totals.
                                    if (question.getCorrectAnswers() == null || question.getCorrectAnswers().isEmpty()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    boolean isRight = true;

                                    ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                                    List<Integer> arrAnswers = question.getCorrectAnswers();
                                    List<Integer> arrPoint = question.getScores();

                                    // A missing choice list, or one whose length differs from the
                                    // answer list, skips the question. Its points are then left
                                    // out of both the total and the correct score.
                                    if (arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    // Example: correct answers [2,1], scores [1,2] and choice
                                    // [2,3]. Slot 0 matches, so 1 point goes to both totals and
                                    // sum_true becomes 1. Slot 1 differs, so only the total gets 2
                                    // points. The result is 1 correct out of 3, with sum_true 1
                                    // and sum_false 2.
                                    for (int a = 0; a < arrChoice.size(); a++) {
                                        int point = arrPoint.get(a);
                                        isRight = arrChoice.get(a).equals(arrAnswers.get(a));
                                        scoreV_answer += point;
                                        if (isRight) {
                                            scoreV_correct += point;
                                        }

                                        if (isRight) {
                                            sum_true++;
                                        }
                                        // sum_false grows for every compared slot, right or wrong,
                                        // so it ends as the number of slots compared.
                                        sum_false++;
                                    }
                                    pos_fragment++;
                                }

                                break;
                            case "Grammar":

                                for (Question question : content.getQuestions()) {

                                    if (question.getCorrectAnswers() == null || question.getCorrectAnswers().isEmpty()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    boolean isRight = true;

                                    ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                                    List<Integer> arrAnswers = question.getCorrectAnswers();
                                    List<Integer> arrPoint = question.getScores();

                                    if (arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    for (int a = 0; a < arrChoice.size(); a++) {
                                        int point = arrPoint.get(a);
                                        isRight = arrChoice.get(a).equals(arrAnswers.get(a));
                                        scoreG_answer += point;
                                        if (isRight) {
                                            scoreG_correct += point;
                                        }

                                        if (isRight) {
                                            sum_true++;
                                        }
                                        sum_false++;
                                    }
                                    pos_fragment++;
                                }
                                break;
                            case "Read":
                                for (Question question : content.getQuestions()) {

                                    if (question.getCorrectAnswers() == null || question.getCorrectAnswers().isEmpty()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    boolean isRight = true;

                                    ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                                    List<Integer> arrAnswers = question.getCorrectAnswers();
                                    List<Integer> arrPoint = question.getScores();

                                    if (arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    for (int a = 0; a < arrChoice.size(); a++) {
                                        int point = arrPoint.get(a);
                                        isRight = arrChoice.get(a).equals(arrAnswers.get(a));
                                        scoreR_answer += point;
                                        if (isRight) {
                                            scoreR_correct += point;
                                        }
                                        if (isRight) {
                                            sum_true++;
                                        }
                                        sum_false++;
                                    }
                                    pos_fragment++;
                                }
                                break;
                            case "Listen":
                                for (Question question : content.getQuestions()) {

                                    if (question.getCorrectAnswers() == null || question.getCorrectAnswers().isEmpty()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    boolean isRight = true;

                                    ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                                    List<Integer> arrAnswers = question.getCorrectAnswers();
                                    List<Integer> arrPoint = question.getScores();

                                    if (arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    for (int a = 0; a < arrChoice.size(); a++) {
                                        int point = arrPoint.get(a);
                                        isRight = arrChoice.get(a).equals(arrAnswers.get(a));
                                        scoreL_answer += point;
                                        if (isRight) {
                                            scoreL_correct += point;
                                        }

                                        if (isRight) {
                                            sum_true++;
                                        }
                                        sum_false++;
                                    }
                                    pos_fragment++;
                                }
                                break;
                            default:
                                // other kinds still count answers and advance the fragment position, but add no section score
                                for (Question question : content.getQuestions()) {

                                    if (question.getCorrectAnswers() == null || question.getCorrectAnswers().isEmpty()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                                    List<Integer> arrAnswers = question.getCorrectAnswers();

                                    if (arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                                        pos_fragment++;
                                        continue;
                                    }

                                    for (int a = 0; a < arrChoice.size(); a++) {
                                        if (arrChoice.get(a).equals(arrAnswers.get(a))) {
                                            sum_true++;
                                        }
                                        sum_false++;
                                    }
                                    pos_fragment++;
                                }
                                break;
                        }

                        // One entry per content block, holding its kind and the two counts. Blocks
                        // of the same kind are merged later by display name in initResultExam2.
                        ObjectResult1 mObjectResult1_G3 = new ObjectResult1(content.getKind(), sum_true, sum_false);
                        listResult1.add(mObjectResult1_G3);
                    }
                }
            }
        }
        // For example, Vocabulary 20/30 plus Grammar 10/15 shows "30/45".
        scoreW_correct = scoreV_correct + scoreG_correct;
        scoreW_total = scoreV_answer + scoreG_answer;
        tvScoreW.setText(scoreW_correct + "/" + scoreW_total);

        scoreR_total = scoreR_answer;
        tvScoreR.setText(scoreR_correct + "/" + scoreR_total);

        scoreL_total = scoreL_answer;
        tvScoreL.setText(scoreL_correct + "/" + scoreL_total);

        int scoreTotal_correct = scoreW_correct + scoreR_correct + scoreL_correct;
        int scoreTotal = scoreW_total + scoreR_total + scoreL_total;
        String strScore = scoreTotal_correct + "/" + scoreTotal;
        tvScoreTotal.setText(strScore);


        // Pass or fail uses the point value saved with the answers and the exam's pass score, not
        // the totals worked out above.
        boolean isPass = objectResultExamJLPT.getPoint() >= questions.getPassScore();

        if (isPass) {
            tvPassed.setText(getString(R.string.result_tb_pass));
        } else {
            tvPassed.setText(getString(R.string.result_tb_notpass));
        }
    }

    /**
     * Groups listResult1 by the kind's display name, keeping the order in which each name first
     * appears. For example, kinds A, B and A, where A and B have different names, give two groups,
     * A holding two entries.
     */
    private void initResultExam2() {
        listResult2 = new ArrayList<>();
        for (ObjectResult1 mObjectResult1 : listResult1) {
            String nameType = GlobalHelper.getKindLesson(this, mObjectResult1.getKind());

            // Looking up a name scans the groups list, so each insert is linear in the number of
            // groups found so far.
            if (!checkExistResult2(nameType)) {
                ArrayList<ObjectResult1> newList = new ArrayList<>();
                newList.add(mObjectResult1);
                listResult2.add(new ObjectResult2(nameType, newList));
            } else {
                for (ObjectResult2 mObjectResult2 : listResult2) {
                    if (mObjectResult2.getNameType().equals(nameType)) {
                        mObjectResult2.getListResult1().add(mObjectResult1);
                        break;
                    }
                }
            }
        }

        // Taps on an item reach showResultPage through itemCallback, with the position the adapter
        // passes.
        ResultExplainExamAdapter mResultExplainExamAdapter = new ResultExplainExamAdapter(this,
                listResult2, itemCallback);
        recycle_result_explain.setHasFixedSize(true);
        recycle_result_explain.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycle_result_explain.setAdapter(mResultExplainExamAdapter);
    }

    private boolean checkExistResult2(String nameType) {
        for (ObjectResult2 mObjectResult2 : listResult2) {
            if (mObjectResult2.getNameType().equals(nameType)) return true;
        }
        return false;
    }

    /**
     * Any position the adapter sends is used as the ViewPager page. Tabs are built in listResult2
     * order, so a group's index matches its tab.
     */
    private final IntergerCallback itemCallback = this::showResultPage;

    /**
     * Fades out the explanation list and, when the fade ends, shows the detail pages at the given
     * tab. The title changes to page 3 as soon as the fade starts.
     */
    public void showResultPage(final int position) {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                pos_layout = 3;
                swapLayout();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_result_2.setVisibility(View.GONE);
                layout_result_3.setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(JLPTResultExamActivity.this, R.anim.fade_in);
                layout_result_3.startAnimation(fadeIn);

                // The page is set only when it differs from the current one.
                if (position != view_page_result3.getCurrentItem()){
                    view_page_result3.setCurrentItem(position);
                }

                // relative_note has its height only after layout, so a one-shot global layout
                // listener reads it and passes it as padding to each detail fragment. A height of
                // 0 skips the update.
                relative_note.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener at once means later layouts do not re-apply the
                        // padding. Each call of showResultPage adds a fresh listener.
                        relative_note.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int height = relative_note.getHeight();
                        if (height > 0) {
                            for (int i = 0; i < adapterResult3.getCount(); i++) {
                                Fragment fm = adapterResult3.getItem(i);
                                if (fm instanceof ResultExam3Fragment)
                                    ((ResultExam3Fragment) fm).setPaddingViewPager(height);
                            }
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_result_2.startAnimation(fadeOut);
    }


    /**
     * Builds one tab per group in listResult2, each holding, as JSON, the ObjectResult3 entries
     * whose kind maps to the same display name. It needs initResultExam2 to have filled
     * listResult2 first.
     */
    private void initResultExam3() {
        getDataResultExam3();
        // pos_layout is still 1 here, so this sets the summary title again.
        swapLayout();

        ArrayList<Fragment> listFragment = new ArrayList<>();
        ArrayList<String> listTabTitle = new ArrayList<>();

        for (int i = 0; i < listResult2.size(); i++) {
            String nameType = listResult2.get(i).getNameType();
            ArrayList<ObjectResult3> mListSameKind = new ArrayList<>();
            for (ObjectResult3 mObjectResult3 : listObjectResult3) {
                String type = GlobalHelper.getKindLesson(this, mObjectResult3.getNameKind());
                if (type.equals(nameType)) {
                    mListSameKind.add(mObjectResult3);
                }
            }
            // Each fragment receives its group's entries as JSON plus the shared callback that
            // opens a question in history mode.
            listFragment.add(ResultExam3Fragment.newInstance(nameType,
                    new Gson().toJson(mListSameKind), showDetailResultCallback5));
            listTabTitle.add(nameType);

        }

        adapterResult3 = new ViewPagerAdapterFragment(getSupportFragmentManager(), listFragment, listTabTitle);
        view_page_result3.setAdapter(adapterResult3);
        // The offscreen limit equals the page count, so once created no page is torn down while
        // the user swipes.
        view_page_result3.setOffscreenPageLimit(adapterResult3.getCount());

        tab_layout_result3.setupWithViewPager(view_page_result3);

        // Tab labels are set again from the adapter's page titles. requireNonNull throws if the
        // TabLayout has fewer tabs than the adapter has pages.
        for (int i = 0; i < adapterResult3.getCount(); i++) {
            String title = adapterResult3.getPageTitle(i);
            Objects.requireNonNull(tab_layout_result3.getTabAt(i)).setText(title);
        }
    }

    /**
     * Opens the test screen in history mode. The indexes it forwards are those stored in each
     * Questions3 by getDataResultExam3: part j, content i, question k, pos_fragment and the answer
     * count.
     */
    private final ShowDetailResultCallback showDetailResultCallback5 = new ShowDetailResultCallback() {
        @Override
        public void execute(int part_number, int content_number, int question_number, int pos_fragment, int correct_answersNumber_size) {
            Intent intent = new Intent(JLPTResultExamActivity.this, JLPTTestActivity.class);
            intent.putExtra("IS_HISTORY", true);
            intent.putExtra("ID_EXAM", iD_Exam);
            intent.putExtra("LEVEL_JLPT", level);
            intent.putExtra("PART_NUMBER", part_number);
            intent.putExtra("CONTENT_NUMBER", content_number);
            intent.putExtra("QUESTION_NUMBER", question_number);
            intent.putExtra("POS_FRAGMENT", pos_fragment);
            intent.putExtra("CORRECT_ANSWER_NUMBER", correct_answersNumber_size);
            startActivity(intent);
        }
    };

    /**
     * Repeats setupScore's walk over matched parts and content blocks, but records one Questions3
     * per answer slot with its indexes, the correct value and the user's choice. It adds no
     * scores.
     */
    private void getDataResultExam3() {
        listObjectResult3 = new ArrayList<>();

        for (int j = 0; j < questions.getPartNews().size(); j++) {

            ObjectResultExamJLPT.ObjectAnswerJLPT answer = objectResultExamJLPT.getListAnswer().get(j);
            PartNew part = questions.getPartNews().get(j);
            // The same name check as in setupScore, so the detail pages cover the same parts as
            // the scores.
            if (answer.getNameParts().equals(part.getName().trim())) {
                List<PartContent> listContent = new ArrayList<>();
                listContent = part.getContent();
                // Counted the same way as in setupScore, advancing once per question even when
                // skipped, so the stored pos_fragment matches the saved-choices index that the
                // test screen is sent.
                int pos_fragment = 0;

                for (int i = 0; i < listContent.size(); i++) {

                    PartContent content = listContent.get(i);

                    ObjectResult3 mObjectResult3 = new ObjectResult3();
                    String nameKind = content.getKind();
                    ArrayList<ObjectResult3.Questions3> listQuestion3 = new ArrayList<>();

                    for (int k = 0; k < content.getQuestions().size(); k++) {

                        Question question = content.getQuestions().get(k);

                        ArrayList<Integer> arrChoice = answer.getHmChoice().get(pos_fragment);
                        List<Integer> arrAnswers = question.getCorrectAnswers();

                        // The same skip rules as in setupScore, joined into one test. A block
                        // whose questions are all skipped still adds an ObjectResult3 with an
                        // empty list.
                        if (arrAnswers == null || arrAnswers.isEmpty() || arrChoice == null || arrChoice.size() != arrAnswers.size()) {
                            pos_fragment++;
                            continue;
                        }

                        // A question with two answer slots gives two entries. They share part,
                        // content and question numbers and differ in correct_answersNumber (0 and
                        // 1), with size 2.
                        for (int a = 0; a < arrChoice.size(); a++) {
                            ObjectResult3.Questions3 questions3 = new ObjectResult3.Questions3();

                            questions3.setPartNumber(j);
                            questions3.setContentNumber(i);
                            questions3.setQuestionNumber(k);
                            questions3.setPos_fragment(pos_fragment);
                            questions3.setCorrect_answersNumber(a);
                            questions3.setCorrect_answersNumber_size(arrAnswers.size());
                            questions3.setCorrect_answers(arrAnswers.get(a));
                            questions3.setYourChoice(arrChoice.get(a));

                            listQuestion3.add(questions3);
                        }
                        pos_fragment++;
                    }

                    mObjectResult3.setNameKind(nameKind);
                    mObjectResult3.setListQuestion3(listQuestion3);

                    listObjectResult3.add(mObjectResult3);
                }
            }
        }
    }

    /**
     * Handles the explain card, back arrow and share row. The explain card runs only while
     * pos_layout is 1, so repeated taps during or after the fade do nothing.
     */
    @OnClick({R.id.card_see_explain, R.id.img_back, R.id.line_share})
    void action(View view) {
        switch (view.getId()) {
            case R.id.card_see_explain:
                // pos_layout turns to 2 when the fade starts, which blocks a second tap at once.
                // The views are only swapped when the fade ends.
                if (pos_layout == 1) {
                    Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            pos_layout = 2;
                            swapLayout();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            layout_result_1.setVisibility(View.GONE);
                            layout_result_2.setVisibility(View.VISIBLE);
                            Animation fadeIn = AnimationUtils.loadAnimation(JLPTResultExamActivity.this, R.anim.fade_in);
                            layout_result_2.startAnimation(fadeIn);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    layout_result_1.startAnimation(fadeOut);
                }

                break;
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.line_share:
                shareImageResult();
                break;
        }
    }

    /**
     * Hands the certificate layout to GetBitmapTask on the shared thread pool, so it does not wait
     * behind other AsyncTasks on the default serial executor.
     */
    public void shareImageResult() {
        new GetBitmapTask(this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, rlCertificate);
    }

    /**
     * Sets the toolbar title from pos_layout. Values other than 1, 2 or 3 leave the title
     * unchanged.
     */
    final void swapLayout() {
        switch (pos_layout) {
            case 1:
                tv_title.setText(title_result_jlpt_1);
                break;
            case 2:
                tv_title.setText(title_result_jlpt_2);
                break;
            case 3:
                tv_title.setText(title_result_jlpt_3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The interval ad is shown as the activity is destroyed. Setting the field to null keeps it
     * from being shown twice.
     */
    @Override
    public void onDestroy() {
        if (adsInterval != null) {
            adsInterval.showIntervalAds();
            adsInterval = null;
        }

        super.onDestroy();
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
    }

    /**
     * The base class handles the event first. Removing ads hides the banner container and reports
     * a banner height of 0.
     */
    @Override
    public void onAdsmobEvent(AdsmobHelper event) {
        super.onAdsmobEvent(event);
        if (event.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }
}
