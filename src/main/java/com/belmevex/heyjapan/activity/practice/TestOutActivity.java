/*
 * Runs a timed test over one set of lessons: it loads the questions, shows them in shuffled parts
 * of seven as question views, and passes the score and time to CompleteTestOutActivity. Questions
 * come either from a JSON file saved on the device or from a server response. A server response
 * first starts an offline preparation chain: each link is downloaded with Fetch, each archive is
 * unzipped, stroke SVGs are fetched per character for stroke questions, and the JSON is saved
 * before the unit is marked as synced. Answers arrive through checkListener, which opens a result
 * panel. Closing the panel takes a life for a wrong answer and moves that question to the end of
 * its part, and the end of the slide-down animation calls setNewQuestion. Part, question index,
 * lives and streaks live in fields that these callbacks share.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.fragment.BsSettingQuestionFragment;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.GetSVGHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.unzip.UnZipTask;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.question.AnswerMergeQuestionFragment;
import com.belmevex.heyjapan.view.question.AnswerQuestionFragment;
import com.belmevex.heyjapan.view.question.ImageRecorderFragment;
import com.belmevex.heyjapan.view.question.ImageWordPhoneticFragment;
import com.belmevex.heyjapan.view.question.ListenMeanFragment;
import com.belmevex.heyjapan.view.question.ListenSpeakFragment;
import com.belmevex.heyjapan.view.question.ListenSuggestSpeakFragment;
import com.belmevex.heyjapan.view.question.ListenWordPhoneticFragment;
import com.belmevex.heyjapan.view.question.MeanImageMergeFragment;
import com.belmevex.heyjapan.view.question.MeanImageTextFragment;
import com.belmevex.heyjapan.view.question.MeanSentenceFragment;
import com.belmevex.heyjapan.view.question.MeanWordSentenceFragment;
import com.belmevex.heyjapan.view.question.PhoneticEmptyFragment;
import com.belmevex.heyjapan.view.question.PhoneticStrokeManyFragment;
import com.belmevex.heyjapan.view.question.QuestionAnswerFragment;
import com.belmevex.heyjapan.view.question.QuestionMergeAnswerFragment;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;
import com.belmevex.heyjapan.view.question.ReadWordPhoneticFragment;
import com.belmevex.heyjapan.view.question.SentenceChooseWordFragment;
import com.belmevex.heyjapan.view.question.SentenceMeanFragment;
import com.belmevex.heyjapan.view.question.SentenceMergeMeanFragment;
import com.belmevex.heyjapan.view.question.SentencePhoneticWordFragment;
import com.belmevex.heyjapan.view.question.SentenceSpeakFragment;
import com.belmevex.heyjapan.view.question.WordSentenceFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.CompleteTestOutActivity;

/**
 * Implements BannerEvent so that the banner height can set the bottom margin of the question area,
 * and a REMOVE_ADS event can hide the banner.
 */
public class TestOutActivity extends BaseActivity implements BannerEvent {
    // Bound by the ButterKnife binding of this package (TestOutActivity_ViewBinding.java).
    ProgressBar pb_loading;
    ImageView iv_note_ques;
    FrameLayout btn_note_ques;
    LinearLayout layout_ads;
    Drawable bg_green_corner_top_16_light;
    Drawable bg_green_corner_top_16_night;
    Drawable bg_button_red2;
    String not_found_data_word;


    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.btn_quit)
    ImageView btn_quit;
    @BindView(R.id.btn_more)
    ImageView btn_more;

    @BindView(R.id.card_loading)
    CardView card_loading;
    @BindView(R.id.tv_loading_percent)
    TextView tv_loading_percent;
    @BindView(R.id.tv_loading)
    TextView tv_loading;

    @BindView(R.id.layout_tips)
    LinearLayout layout_tips;
    @BindView(R.id.txt_tips)
    TextView txt_tips;
    /**
     * Slides the result panel away. When it ends, the current question view is removed and
     * setNewQuestion runs, staying on the same index after a wrong answer because that question
     * has been moved out of the slot.
     */
    private Animation slide_down;

    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.tv_place_holder)
    TextView tv_place_holder;
    @BindView(R.id.iv_place_holder)
    ImageView iv_place_holder;

    @BindView(R.id.iv_background)
    View iv_background;
    @BindView(R.id.dialog_check)
    RelativeLayout dialog_check;
    @BindView(R.id.iv_character)
    ImageView iv_character;
    @BindView(R.id.layout_result)
    LinearLayout layout_result;
    @BindView(R.id.iv_speaker)
    ImageView iv_speaker;
    @BindView(R.id.fv_question)
    FuriganaTextView fv_question;
    @BindView(R.id.tv_romaji)
    TextView tv_romaji;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.btn_next)
    TextView btn_next;
    /**
     * Slides the result panel in. Its start makes the dim background and panel visible, and its
     * end sets isShowingExplain so that btn_next can close the panel.
     */
    private Animation slide_top;

    @BindView(R.id.btn_again)
    CardView btn_again;
    @BindView(R.id.layout_next)
    CardView layout_next;
    @BindView(R.id.iv_heart_1)
    ImageView iv_heart_1;
    @BindView(R.id.iv_heart_2)
    ImageView iv_heart_2;
    @BindView(R.id.iv_heart_3)
    ImageView iv_heart_3;
    @BindView(R.id.layout_pb_question)
    RelativeLayout layout_pb_question;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.layout_queston)
    RelativeLayout layout_queston;
    @BindView(R.id.fragment_question)
    FrameLayout fragment_question;
    /**
     * Question view hosted in fragment_question, or null between questions. zoomCallBack,
     * titleQuestionListener and kuromojiTextView dispatch on its runtime type.
     */
    private View viewQuestion;
    /**
     * Tips whose lesson id is at most idCountLessonEnd. The field is null when tips.json gave no
     * usable tips, and it can be an empty list when the filter removed every tip.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;

    @BindColor(R.color.colorGreen_3)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.ic_character_no_connect)
    Drawable ic_character_no_connect;
    @BindDrawable(R.drawable.ic_character_wrong)
    Drawable ic_character_wrong;
    @BindDrawable(R.drawable.ic_character_correct)
    Drawable ic_character_correct;
    @BindDrawable(R.drawable.ic_character_error)
    Drawable ic_character_error;
    @BindDrawable(R.drawable.bg_button_white_11_light)
    Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_red)
    Drawable bg_button_red;
    @BindDrawable(R.drawable.bg_button_red_5)
    Drawable bg_button_red_5;
    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_red_2)
    Drawable bg_button_red_2;
    @BindDrawable(R.drawable.bg_button_green_10)
    Drawable bg_button_green_10;
    @BindDrawable(R.drawable.ic_heart)
    Drawable ic_heart;
    @BindDrawable(R.drawable.ic_heart_none)
    Drawable ic_heart_none;

    @BindView(R.id.adView)
    LinearLayout containerAdView;

    /**
     * audioUrl is the audio of the last shown answer, replayed by btn_speaker and layout_result.
     * textTime is the elapsed time as mm:ss, sent on a pass.
     */
    public String audioUrl, textTime;
    /**
     * Result of the answer shown in the panel. hideDialogCheck reads it to decide on a life loss,
     * and the end of slide_down reads it to decide whether to advance the index.
     */
    private boolean isCorrect;
    /**
     * Speaker animation counter. -1 means no audio is playing, and any other value keeps
     * replaceImageSpeaker cycling the icon.
     */
    private int countPlayAudio = -1;
    /**
     * True only after slide_top has finished, so a tap on btn_next during the slide-in animation
     * is ignored.
     */
    private boolean isShowingExplain = false;
    /**
     * Set by the first checkListener call for a question and cleared by setNewQuestion, so only
     * the first answer to each question counts.
     */
    private boolean isShowAnswer = false;
    private AdsInterval adsInterval;
    /**
     * Counts questions answered correctly on their first showing. A requeued question answered
     * correctly later does not add to it.
     */
    private int score_correct = 0;
    /**
     * The current streaks reset each other. The maxima keep the longest run of each kind and are
     * sent on a pass.
     */
    private int wrong_continuously = 0;
    private int correct_continuously = 0;
    private int max_wrong_continuously = 0;
    private int max_correct_continuously = 0;

    /**
     * Set once questions are shown. After that, back asks for confirmation before leaving.
     */
    private boolean isLoadedData = false;

    /**
     * Position inside partsListContent: the question index within the current part, the part
     * index, the size of the current part and the number of parts.
     */
    private int currentQues, currentPart, sizeQues, sizePart;

    /**
     * Lives left. setLife shows 3, 2, 1 or 0 hearts, and the value -1 ends the test as failed the
     * next time setNewQuestion runs. With 3 lives, the fourth wrong answer that reaches the result
     * panel fails the test.
     */
    private int number_life = 3;
    /**
     * Running total added through countWordDoneCallback by stroke questions and sent to
     * CompleteTestOutActivity.
     */
    private int countWord_Done = 0;

    /**
     * Tagger created 2 seconds after start-up and handed to sentence question views by
     * kuromojiTextView.
     */
    private StringTagger stringTagger;
    /**
     * Drives countTime. second and minute hold the elapsed time that it advances.
     */
    public final Handler myHandler = new Handler();
    public long second = 0;
    public long minute = 0;

    // Updates the elapsed time text (mm:ss) every second until the test is finished
    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {
            textTime = "";
            // Example: at minute 0, second 9 becomes 10 and gives "0:10", then "00:10". Second 59
            // becomes 60, which rolls over to minute 1, second 0, giving "1:00" and then "01:00".
            second++;
            if (second >= 60) {
                minute++;
                second = 0;
                textTime = minute + ":0" + second;
            } else if (second < 10) {
                textTime = minute + ":0" + second;
            } else {
                textTime = minute + ":" + second;
            }
            if (minute < 10) {
                textTime = "0" + textTime;
            }
            // The next tick is posted first and then removed if the test is over or the activity
            // is finishing, which ends the loop.
            myHandler.postDelayed(this, 1000);
            if (isFinish || isFinishing()) {
                myHandler.removeCallbacks(this);
            }
        }
    };

    private Animation animSlideDown;
    /**
     * Lesson ids from the IDS extra, sent to the server and passed on to CompleteTestOutActivity.
     * An empty value shows the error placeholder.
     */
    private String ids;
    /**
     * Upper bound for tip lesson ids, from the ID_COUNT_LESSON extra, 50 when absent.
     */
    private int idCountLessonEnd;
    /**
     * Key for this lesson set. It is formatted into db_name for the storage folder and JSON file
     * name, and it is stored as "(key)" in the synced-unit preference.
     */
    String idsCount;
    /**
     * Stays false until onAdded has counted a download, so that completions reported before that
     * are ignored.
     */
    boolean isCheckAdd = false;
    /**
     * File names already counted by onAdded. Downloads whose target files share a name count once.
     */
    Set<String> urlSet;
    /**
     * Questions of the current part. hideDialogCheck reorders this list in place when an answer is
     * wrong.
     */
    private List<Content> contentList;
    /**
     * Test data being prepared or shown. The stroke chain fills in its contents, and it is then
     * saved to disk as JSON.
     */
    private TestOutJSONObject.Tests tests;

    /**
     * All parts of up to seven questions, built by convertPartContent.
     */
    private List<List<Content>> partsListContent;
    /**
     * Server request started when the unit is not yet synced. onDestroy cancels it.
     */
    private GetDataHelper getLessonHelper;
    /**
     * Set when the test passes. It stops countTime.
     */
    public boolean isFinish = false;
    /**
     * Number of questions over all parts, the denominator for the question progress bar.
     */
    private int totalQues;

    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.loadingError)
    String loadingError;
    /**
     * Format string that turns idsCount into the folder and file name used for offline data.
     */
    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.no_connect)
    String no_connect;

    /**
     * Distinct downloads counted in onAdded, and completions counted toward the total.
     */
    int countDownload;
    int countDownLoadComplete;
    /**
     * Downloader created per offline preparation. Any previous instance is closed first, and
     * onDestroy closes it.
     */
    Fetch fetch;

    /**
     * Applies the saved theme, sets up the edge-to-edge window, binds views, starts loading and
     * creates the banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // the chosen theme. A value of 0 selects AppTheme, any other value selects ThemeDark.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        int themeValue = preferenceHelper.getThemeValue();
        if (themeValue == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lollipop and later draw a transparent status bar. KitKat can only use a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_test_out);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Content is laid out behind the status bar. getDataFromIntent then moves btn_quit and
        // btn_back down by the stored status bar height.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ButterKnife.bind(TestOutActivity.this);

        // Has to run after ButterKnife.bind because it uses the bound views and resources straight
        // away.
        getDataFromIntent();

        adsInterval = new AdsInterval(this);

        AdsmodBanner adsmodBanner = new AdsmodBanner(TestOutActivity.this);
        // The ad container is drawn with a software layer before the banner is created in it.
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);
    }

    /**
     * Prepares the views and the three shared animations, reads the extras, then starts the tips,
     * the data load, the timer and the delayed tagger setup.
     */
    private void getDataFromIntent() {
        layout_next.setBackground(bg_button_white_11_light);

        // The margins are only adjusted when a status bar height has been stored, so without one
        // the buttons keep their layout margins.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int px = (int) GlobalHelper.convertDpToPixel(4, getApplicationContext());

            ((RelativeLayout.LayoutParams) btn_quit.getLayoutParams()).setMargins(px, preferenceHelper.getStatusBarHeight(), px, 0);
            ((RelativeLayout.LayoutParams) btn_back.getLayoutParams()).setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        btn_again.setBackground(bg_button_red_2);

        slide_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_2);
        slide_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_background.setVisibility(View.VISIBLE);
                dialog_check.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowingExplain = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down_2);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_background.setVisibility(View.GONE);
                dialog_check.setVisibility(View.GONE);
                // A view is only removed when one is attached, so the end of the animation can
                // safely run after the question view was already cleared.
                if (fragment_question.getChildCount() > 0 && viewQuestion != null) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                // After a wrong answer the index stays the same, because hideDialogCheck moved
                // that question to the end and the next one now sits in its slot.
                setNewQuestion(contentList, sizeQues, isCorrect ? currentQues + 1 : currentQues, sizePart, currentPart, totalQues);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Together these swap questions: fade_out runs on the container, and its end attaches the
        // new viewQuestion and slides it in.
        slide_in_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left_2);
        fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_2);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new view is attached only after the old content has faded, so it never
                // appears during the fade.
                fragment_question.addView(viewQuestion);
                fragment_question.startAnimation(slide_in_left);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Intent bundle = getIntent();
        if (bundle != null) {
            ids = bundle.getStringExtra("IDS") != null ? bundle.getStringExtra("IDS") : "";
            Log.d("test_out", "id - " + ids);
            idsCount = bundle.getStringExtra("IDS_COUNT") != null ? bundle.getStringExtra("IDS_COUNT") : "";
            // Defaults to 50 when the extra is absent.
            idCountLessonEnd = bundle.getIntExtra("ID_COUNT_LESSON", 50);
            getDataTips();
            getDataLesson();

            myHandler.postDelayed(countTime, 1000);
            // The tagger is built 2 seconds later and handed to whatever question is then on
            // screen. An OutOfMemoryError while building it is caught, and the test goes on
            // without it.
            new Handler().postDelayed(() -> {
                try {
                    stringTagger = SenFactory.getStringTagger(null);
                    kuromojiTextView();
                } catch (OutOfMemoryError er) {

                }
            }, 2000);

        }
    }

    /**
     * Reads tips.json from the assets and keeps the tips for lessons up to idCountLessonEnd. A
     * read failure, an update flag set to false, or an empty list leave arrayTips null.
     */
    private void getDataTips() {
        TipsLearningJSONObject tipsLearningJSONObject = null;
        ArrayList<TipsLearningJSONObject.Tip> jsonArrayTip = null;
        try {
            String jsonTips = GlobalHelper.getStringFromAsset(this, "tips.json");
            tipsLearningJSONObject = new Gson().fromJson(jsonTips, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tips are used only when the JSON parsed, its update flag is true and it has at least one
        // tip.
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty()) {
            jsonArrayTip = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        } else {
            jsonArrayTip = new ArrayList<>();
        }
        if (jsonArrayTip != null && jsonArrayTip.size() > 0) {
            arrayTips = new ArrayList<>();
            for (TipsLearningJSONObject.Tip tip : jsonArrayTip) {
                // Example: with idCountLessonEnd 50, a tip for lesson 50 is kept and one for
                // lesson 51 is dropped.
                if (tip.getIdLesson() <= idCountLessonEnd) {
                    arrayTips.add(tip);
                }
            }
        } else {
            arrayTips = null;
        }
    }

    /**
     * Chooses the data source. Saved JSON is used when the unit is marked synced, and a server
     * request is made otherwise. Missing ids show the error placeholder.
     */
    private void getDataLesson() {
        if (ids.isEmpty() || idsCount.isEmpty()) {
            showErrorPlaceholder();
        } else {
            // The synced list is one string of "(key)" entries, so the parentheses stop key 1 from
            // matching inside (12).
            if (preferenceHelper.getSyncUnit().contains("(" + idsCount + ")")) {
                // Synced data is opened only for members or when a network is available. Otherwise
                // the no-connection placeholder is shown even though the file exists.
                if (preferenceHelper.isMemberPackage() || NetworkHelper.isNetWork(getApplicationContext())) {
                    String idList = String.format(db_name, idsCount);
                    String jsonData = GlobalHelper.readData(this, idList + "/" + idList + ".json");
                    TestOutJSONObject.Tests tests = null;
                    try {
                        // Malformed JSON is caught and leaves tests null, which shows the error
                        // placeholder.
                        tests = new Gson().fromJson(jsonData, TestOutJSONObject.Tests.class);
                    } catch (JsonSyntaxException er) {

                    }
                    if (tests != null) {
                        setupTests(tests, true);
                    } else {
                        showErrorPlaceholder();
                    }
                } else {
                    showNoConnectionPlaceholder();
                }
            } else {
                // GetDataHelper receives onPreLesson and onPostLesson. onPostLesson parses the
                // reply and calls setupTests with isLocal false.
                getLessonHelper = new GetDataHelper(onPreLesson, onPostLesson);
                getLessonHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.format("https://lessons.example/resapi/tests/testByIdsLesson?ids=%s", ids));
            }
        }
    }

    /**
     * Local data is split into parts and shown after a 2 second loading screen. Server data first
     * goes through the download, unzip and stroke chain, which ends in getStrokeData saving the
     * JSON and showing the questions.
     */
    private void setupTests(TestOutJSONObject.Tests tests, boolean isLocal) {
        this.tests = tests;
        if (isLocal == false) { // Prepare Offline

            // An earlier downloader from a retry through btn_again is closed, and the counters are
            // reset, so completions from an old run do not count toward this one.
            if (fetch != null) fetch.close();
            countDownload = 0;
            countDownLoadComplete = 0;
            isCheckAdd = false;
            // Up to 10 downloads run at the same time. The listener is attached before any request
            // is enqueued so that no onAdded call is missed.
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(TestOutActivity.this)
                    .setDownloadConcurrentLimit(10)
                    .build();
            fetch = Fetch.Impl.getInstance(fetchConfiguration);
            fetch.addListener(fetchListener);

            // The unit folder is deleted and made again, so files left by an earlier attempt are
            // not unzipped or reused.
            File directory2 = new File(getFilesDir(), String.format(db_name, idsCount));
            if (directory2.exists()) {
                GlobalHelper.deleteData(getFilesDir() + "/" + String.format(db_name, idsCount));
            }
            directory2.mkdirs();

            urlSet = new HashSet<>();

            // A test without links cannot be prepared for offline use, so the error placeholder is
            // shown.
            if (tests.getLinkData() != null && !tests.getLinkData().isEmpty()) {
                downloadData(String.format(db_name, idsCount), false, false);
            } else {
                showErrorPlaceholder();
            }

        } else { // Ready

            showLoadingPlaceholder();

            // Sets totalQues and the parts, which showHidePlaceholder needs when it starts the
            // first question.
            partsListContent = convertPartContent(tests.getContents());

            new Handler().postDelayed(() -> showHidePlaceholder(true, false, false), 2000);
        }

    }

    /**
     * One step of the preparation chain, chosen by the flags. false/false enqueues every link, any
     * call with isZip true unzips every archive, and true/false starts fetching stroke data.
     */
    final void downloadData(String idList, boolean isDone, boolean isZip) {
        if (isDone && !isZip) {
            if (tests.getContents() != null && !tests.getContents().isEmpty()) {
                getStrokeData(tests.getContents(), 0, tests.getContents().size(), idList);
            } else {
                showErrorPlaceholder();
            }
        } else {
            List<String> urlList = tests.getLinkData();
            if (isZip) {
                startUnzip(urlList, urlList.size(), 0, idList, 10);
            } else {
                for (String url : urlList) {
                    startDownload(url.replaceFirst("^http://", "https://"), idList, 10);
                }
            }
        }
    }

    /**
     * Walks the questions from index i to all one at a time. Stroke questions wait for
     * getItemStroke, which calls back here with i + 1. Once i reaches all, the test JSON, now
     * holding the stroke data, is saved, and on success the questions are shown and the unit is
     * marked synced.
     */
    private void getStrokeData(List<Content> contentList, int i, int all, String idList) {
        if (i == all) {
            String jsonData = new Gson().toJson(tests);
            boolean isSaved = GlobalHelper.writeToData(TestOutActivity.this, idList + "/" + idList + ".json", jsonData);
            // When the save fails the unit is not marked synced, and the placeholder depends on
            // whether a network is available.
            if (!isSaved) {
                if (NetworkHelper.isNetWork(getApplicationContext())) {
                    showErrorPlaceholder();
                } else {
                    showNoConnectionPlaceholder();
                }
            } else {
                partsListContent = convertPartContent(contentList);
                showHidePlaceholder(true, false, false);

                // Marking the unit synced after the save means the next visit reads the file
                // instead of downloading again.
                preferenceHelper.setSyncUnit(preferenceHelper.getSyncUnit() + "(" + idsCount + ")");
            }
        } else {
            Content content = contentList.get(i);
            int typeQuestion = GlobalHelper.getTypeQuestion(content.getKind());
            // Only question types 7 and 11 draw strokes. For any other type, and for an empty
            // question text, the walk moves on.
            if (typeQuestion == 7 || typeQuestion == 11) {
                String word = content.getTextQuestion() == null ? "" : content.getTextQuestion();
                if (!word.trim().isEmpty()) {
                    // For a text with several forms split by a full-width or ASCII slash, the
                    // longest form is kept. Example: "ab／abc" gives "abc". On a tie the earlier
                    // form wins, because the test is a strict greater-than.
                    if (word.contains("／")) {
                        String[] textJapanese = word.split("／");
                        word = "";
                        for (String text : textJapanese) {
                            if (text.length() > word.length()) {
                                word = text;
                            }
                        }
                    } else if (word.contains("/")) {
                        String[] textJapanese = word.split("/");
                        word = "";
                        for (String text : textJapanese) {
                            if (text.length() > word.length()) {
                                word = text;
                            }
                        }
                    }
                    // Starts the character walk at index 0 with an empty list that collects this
                    // question's strokes.
                    getItemStroke(contentList, i, all, idList, word.trim(), 0, new ArrayList<>());
                } else {
                    getStrokeData(contentList, i + 1, all, idList);
                }
            } else {
                getStrokeData(contentList, i + 1, all, idList);
            }
        }
    }

    /**
     * Fetches the stroke SVG for each character of word, one request after another, skipping
     * characters already collected. At the end, a non-empty list is stored on the question and
     * getStrokeData continues with the next question.
     */
    private void getItemStroke(List<Content> contentList, int i, int all, String idList, String word, int y, List<StrokeObject> strokeObjectList) {
        // Questions without any fetched stroke keep hasStroke false, and setNewQuestion later
        // skips them.
        if (y == word.length()) {
            if (!strokeObjectList.isEmpty()) {
                contentList.get(i).setHasStroke(true);
                contentList.get(i).setStrokeData(strokeObjectList);
            }
            getStrokeData(contentList, i + 1, all, idList);
        } else {
            String word_item = String.valueOf(word.charAt(y));
            boolean isValid = false;
            // A character that repeats in the word is fetched once. Example: for "aba" the last
            // character is skipped because "a" is already in the list.
            for (StrokeObject strokeObject : strokeObjectList) {
                if (strokeObject.getWord().equals(word_item)) {
                    isValid = true;
                    break;
                }
            }
            if (isValid) {
                getItemStroke(contentList, i, all, idList, word, y + 1, strokeObjectList);
            } else {
                String char_svg = GlobalHelper.stringToHex(word_item);
                // A four-character hex result gets one leading zero so that it has five
                // characters.
                if (char_svg.length() == 4) char_svg = "0" + char_svg;
                // An empty or null SVG adds nothing, but the walk still moves to the next
                // character, so a failed fetch only leaves out that character.
                GetSVGHelper getSVGHelper = new GetSVGHelper(svg -> {
                    if (svg != null && !svg.isEmpty()) {
                        StrokeObject strokeObject = new StrokeObject(word_item, svg);
                        String keyAddWord = "key_word_svg_" + word_item;
                        // The SVG is also stored in WordDB under "key_word_svg_" plus the
                        // character, only if that key is not there yet.
                        boolean isExitsSVG = WordDB.checkExistData(keyAddWord);
                        if (!isExitsSVG) {
                            WordItem wordItem = new WordItem(keyAddWord, new Gson().toJson(strokeObject), keyAddWord);
                            WordDB.saveData(wordItem);
                        }
                        strokeObjectList.add(strokeObject);
                    }
                    getItemStroke(contentList, i, all, idList, word, y + 1, strokeObjectList);
                }, char_svg);
                getSVGHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Unzips the archive for link i into the unit folder, then calls itself for i + 1. Each link
     * gets up to 10 retries. A missing archive or a failed unzip retries the same index, and when
     * retries run out the error placeholder is shown. After the last link, the stroke stage
     * starts.
     */
    void startUnzip(List<String> urlList, int size, int i, String idList, int reTry) {

        if (i == size) {
            downloadData(String.format(db_name, idsCount), true, false);
        } else {
            String url = urlList.get(i);
            // Links that are empty or contain no slash are skipped, matching startDownload, which
            // enqueues nothing for them.
            if (url.isEmpty() || !url.contains("/")) {
                startUnzip(urlList, size, i + 1, idList, 10);
                return;
            }

            // The archive name is the last path segment of the link with ".zip" added. Example:
            // ".../unit/12/file.json" gives "12.zip" in the unit folder, the same path
            // startDownload saved to.
            String urlZip = url.substring(0, url.lastIndexOf("/")) + ".zip";
            String nameFileZip = urlZip.substring(urlZip.lastIndexOf("/") + 1);

            final String pathFileZip = getFilesDir() + "/" + idList + "/" + nameFileZip;
            File currentFile = new File(pathFileZip);
            if (currentFile.exists()) {

                Log.d("url_unit", "file _ " + currentFile.length());

                UnZipTask unZipTask = new UnZipTask(success -> {
                    Log.d("url_unit", "unzip_" + success);

                    // A successful unzip deletes the archive and gives the next link a fresh count
                    // of 10 retries.
                    if (success) {
                        GlobalHelper.deleteData(pathFileZip);
                        startUnzip(urlList, size, i + 1, idList, 10);
                    } else {
                        if (reTry == 0) {
                            showErrorPlaceholder();
                        } else {
                            startUnzip(urlList, size, i, idList, reTry - 1);
                        }
                    }
                });
                // Arguments are the archive path and the folder to extract into.
                unZipTask.execute(pathFileZip, getFilesDir() + "/" + idList + "/");

            } else if (reTry == 0) {
                showErrorPlaceholder();
            } else {
                startUnzip(urlList, size, i, idList, reTry - 1);
            }
        }

    }

    /**
     * Enqueues one link, saved under the archive name derived from the link. Progress is then
     * reported through fetchListener. An enqueue failure retries up to 10 times, and then shows an
     * error or no-connection placeholder depending on the network.
     */
    private void startDownload(String url, String idList, int reTry) {
        if (!url.isEmpty() && url.contains("/")) {
            String urlZip = url.substring(0, url.lastIndexOf("/")) + ".zip";
            String nameFileZip = urlZip.substring(urlZip.lastIndexOf("/") + 1);
            final String pathFileZip = getFilesDir() + "/" + idList + "/" + nameFileZip;

            // The file named by the link is saved at pathFileZip, the path that startUnzip later
            // expects.
            Request request = new Request(url, pathFileZip);

            fetch.enqueue(request, updatedRequest -> {
                //Request was successfully enqueued for download.
                Log.d("url_unit", "enqueue");
            }, error -> {
                // Each retry makes a new request with the retry count one lower. At 0 the
                // placeholder is chosen by network state.
                if (reTry == 0) {
                    Log.d("url_unit", "error_enqueue");

                    if (NetworkHelper.isNetWork(getApplicationContext())) {
                        showErrorPlaceholder();
                    } else {
                        showNoConnectionPlaceholder();
                    }
                } else {
                    startDownload(url, idList, reTry - 1);
                }
            });
        }

    }

    /**
     * Counts the downloads and starts unzipping once every counted download has completed. Failed
     * downloads are queued again. The other events only log or do nothing.
     */
    final FetchListener fetchListener = new FetchListener() {
        @Override
        public void onAdded(@NotNull Download download) {

            String url = download.getFile();
            Log.d("url_unit", url + " - " + download.getUrl());
            // The key is the file name of the download target, so two links that map to the same
            // archive name count once.
            String idunit = url.substring(url.lastIndexOf("/") + 1).trim();
            if (urlSet.contains(idunit)) {

            } else {
                urlSet.add(idunit);
                isCheckAdd = true;
                countDownload++;
            }
        }

        @Override
        public void onQueued(@NotNull Download download, boolean b) {

            Log.d("url_unit", "onQueued - " + download.getUrl());
        }

        @Override
        public void onWaitingNetwork(@NotNull Download download) {

        }

        @Override
        public void onCompleted(@NotNull Download download) {
            // Completions arriving before any onAdded count are ignored.
            if (!isCheckAdd) return;

            Log.d("url_unit", "onCompleted - " + download.getUrl());
            countDownLoadComplete++;
            // Example: 3 of 4 counted downloads complete gives 75%. The check for zero avoids a
            // division by zero.
            int percent = countDownload == 0 ? 0 : (countDownLoadComplete * 100 / countDownload);
            String text_percent = percent + "%";
            tv_loading_percent.setText(text_percent);
            // A closed downloader means this run was replaced or the activity was destroyed, so
            // the chain stops here.
            if (fetch.isClosed()) return;
            // The listener is removed before unzipping starts, so later events cannot start the
            // unzip stage a second time.
            if (countDownload <= countDownLoadComplete) {
                fetch.removeListener(fetchListener);
                downloadData(String.format(db_name, idsCount), true, true);
            }

        }

        @Override
        public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            Log.d("url_unit", "onError - 1 - " + download.getUrl());
            // A failed download is queued again with the same link and file path, and counts
            // toward the completed total only once it completes. The results of that enqueue are
            // not observed.
            Request firstRequest = new Request(download.getUrl(), download.getFile());
            if (fetch.isClosed()) return;
            Log.d("url_unit", "onError - " + download.getUrl());
            fetch.enqueue(firstRequest, updatedRequest -> {
            }, error1 -> {
            });
        }

        @Override
        public void onProgress(@NotNull Download download, long l, long l1) {

        }

        @Override
        public void onPaused(@NotNull Download download) {

        }

        @Override
        public void onResumed(@NotNull Download download) {

        }

        @Override
        public void onCancelled(@NotNull Download download) {
            Log.d("url_unit", "onCancelled " + download.getUrl());
        }

        @Override
        public void onRemoved(@NotNull Download download) {
            Log.d("url_unit", "onRemoved " + download.getUrl());

        }

        @Override
        public void onDeleted(@NotNull Download download) {
            Log.d("url_unit", "onDeleted " + download.getUrl());

        }

        @Override
        public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int i) {

        }

        @Override
        public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> list, int i) {

        }
    };

    /**
     * Shows the question at currentQues of currentPart, or ends the test. Past the last part it
     * passes, at the end of a part it moves to the next part, and at -1 lives it fails. Types that
     * cannot be shown are skipped by calling itself with the next index. A new view is swapped in
     * through the fade_out animation.
     */
    private void setNewQuestion(List<Content> contentList, int sizeQues, int currentQues, int sizePart, int currentPart, int total) {
        // Resetting here lets the next question accept an answer and stops any running speaker
        // animation.
        isShowAnswer = false;
        countPlayAudio = -1;
        // currentPart reaches sizePart only after the last question of the last part, so this is
        // the pass exit. It sends the score, streaks, word count and elapsed time.
        if (currentPart == sizePart) {
            isFinish = true;
            Intent intent = new Intent(this, CompleteTestOutActivity.class);
            intent.putExtra("IS_PASS", true);
            intent.putExtra("PASS_QUESTION", score_correct);
            intent.putExtra("MAX_CORRECT", max_correct_continuously);
            intent.putExtra("MAX_WRONG", max_wrong_continuously);
            intent.putExtra("IDS", ids);
            intent.putExtra("COUN_WROD_DONE", countWord_Done);
            intent.putExtra("TIME_FINISH", textTime);
            intent.putExtra("JSON_LESSON_TEST_OUT", getIntent().getStringExtra("JSON_LESSON_TEST_OUT"));
            startActivity(intent);
            finish();

        } else {
            // At the end of a part, the next part's list is loaded when it exists, and the call is
            // made again at index 0 of that part. After the last part that call lands in the pass
            // branch above.
            if (currentQues == sizeQues) {
                int part = (currentPart + 1);
                // After the last part the old list is kept, because the call that follows exits
                // before reading it.
                if (part < sizePart) {
                    this.contentList = partsListContent.get(part);
                    this.sizeQues = this.contentList.size();
                }
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                setNewQuestion(this.contentList, this.sizeQues, 0, sizePart, part, total);
            } else {
                // The hearts are updated before the fail check, so all four show empty at -1.
                setLife(number_life);

                // Lives fall to -1 in hideDialogCheck, and this check runs on the next question
                // request, so the test fails after the result panel is closed.
                if (number_life == -1) {
                    Intent intent = new Intent(this, CompleteTestOutActivity.class);
                    intent.putExtra("IS_PASS", false);
                    intent.putExtra("COUN_WROD_DONE", countWord_Done);
                    intent.putExtra("TIME_FINISH", "");
                    startActivity(intent);
                    finish();

                } else {
                    this.currentQues = currentQues;
                    this.currentPart = currentPart;

                    // Progress assumes parts of seven. Example: 20 questions, part 2 and index 3
                    // give number 18, so 18 × 100 / 20 = 90%.
                    int number = (currentPart * 7) + currentQues + 1;
                    int percent = (number * 100 / total);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pb_question.setProgress(percent, true);
                    } else {
                        pb_question.setProgress(percent);
                    }

                    Content content = contentList.get(currentQues);
                    int typeQuestion = GlobalHelper.getTypeQuestion(content.getKind());

                    // Stroke questions whose stroke data could not be fetched are skipped.
                    if (typeQuestion == 7 || typeQuestion == 11) {
                        if (!content.isHasStroke()) {
                            if (fragment_question.getChildCount() > 0) {
                                fragment_question.removeView(viewQuestion);
                                viewQuestion = null;
                            }
                            setNewQuestion(contentList, sizeQues, currentQues + 1, sizePart, currentPart, total);
                            return;
                        }
                    }
                    // Types 5 and 12 always count as passed over: no view is made and the next
                    // index is shown.
                    if (typeQuestion == 5 || typeQuestion == 12) {
                        if (fragment_question.getChildCount() > 0) {
                            fragment_question.removeView(viewQuestion);
                            viewQuestion = null;
                        }
                        setNewQuestion(contentList, sizeQues, currentQues + 1, sizePart, currentPart, total);
                    } else {
                        switch (typeQuestion) {
                            case 1:
                                viewQuestion = new ImageWordPhoneticFragment(TestOutActivity.this, new Gson().toJson(content), idsCount, checkListener, null);
                                break;
                            case 2:
                                viewQuestion = new ListenWordPhoneticFragment(TestOutActivity.this, new Gson().toJson(content), idsCount, checkListener, null);
                                break;
                            case 3:
                                viewQuestion = new SentenceMeanFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 4:
                                viewQuestion = new SentenceMergeMeanFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 6:
                                viewQuestion = new ReadWordPhoneticFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount, null);
                                break;
                            case 7:
                            case 11:
                                // Stroke questions report completed words through
                                // countWordDoneCallback, which adds to countWord_Done.
                                viewQuestion = new PhoneticStrokeManyFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount, grammarCallback, countWordDoneCallback::execute, false, null, null);
                                break;
                            case 8:
                                viewQuestion = new ListenMeanFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount);
                                break;
                            case 9:
                                viewQuestion = new MeanSentenceFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount, null);
                                break;
                            case 10:
                                // These views report ten values, and the last one is dropped
                                // before checkListener is called.
                                viewQuestion = new WordSentenceFragment(TestOutActivity.this, new Gson().toJson(content), (a, b, d, e, f, g, h, k, q, r) -> checkListener.execute(a, b, d, e, f, g, h, k, q), idsCount, null);
                                break;
                            case 13:
                                viewQuestion = new MeanWordSentenceFragment(TestOutActivity.this, new Gson().toJson(content), (a, b, d, e, f, g, h, k, q, r) -> checkListener.execute(a, b, d, e, f, g, h, k, q), idsCount, null);
                                break;
                            case 14:
                                viewQuestion = new ImageRecorderFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount);
                                break;
                            case 15:
                                viewQuestion = new PhoneticEmptyFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, null);
                                break;
                            case 16:
                                viewQuestion = new QuestionMergeAnswerFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount, grammarCallback, kuromojiCallback, null);
                                break;
                            case 17:
                                viewQuestion = new QuestionAnswerFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 18:
                                viewQuestion = new AnswerQuestionFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 19:
                                viewQuestion = new AnswerMergeQuestionFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 20:
                                viewQuestion = new MeanImageTextFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount);
                                break;
                            case 22:
                                viewQuestion = new SentencePhoneticWordFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, grammarCallback, idsCount, kuromojiCallback, null);
                                break;
                            case 23:
                                viewQuestion = new MeanImageMergeFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount);
                                break;
                            case 25:
                                viewQuestion = new SentenceChooseWordFragment(TestOutActivity.this, new Gson().toJson(content), checkListener, idsCount, null);
                                break;
                            // Unknown types give a null view and are skipped below like types 5
                            // and 12.
                            default:
                                Log.d("CHECK_CHANGE", "default viewQuestion = null");
                                viewQuestion = null;
                                break;
                        }
                        // The fade starts on the container, and the end of fade_out attaches
                        // viewQuestion.
                        if (viewQuestion != null) {
                            fragment_question.startAnimation(fade_out);
                        } else {
                            Log.d("CHECK_CHANGE", "viewQuestion == null");
                            if (fragment_question.getChildCount() > 0) {
                                fragment_question.removeView(viewQuestion);
                                viewQuestion = null;
                            }
                            setNewQuestion(contentList, sizeQues, currentQues + 1, sizePart, currentPart, total);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared swap animations loaded in getDataFromIntent and used whenever setNewQuestion shows a
     * view.
     */
    private Animation slide_in_left, fade_out;

    /**
     * Passes the tagger to the current view when it is one of the sentence-based question types.
     * Other types and a null view are ignored. It runs after the delayed tagger setup and whenever
     * a view calls kuromojiCallback.
     */
    private void kuromojiTextView() {
        if (viewQuestion == null) return;
        if (viewQuestion instanceof SentenceMeanFragment) {
            ((SentenceMeanFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof SentenceMergeMeanFragment) {
            ((SentenceMergeMeanFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof ListenSpeakFragment) {
            ((ListenSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof SentenceSpeakFragment) {
            ((SentenceSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof QuestionMergeAnswerFragment) {
            ((QuestionMergeAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof QuestionAnswerFragment) {
            ((QuestionAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof AnswerQuestionFragment) {
            ((AnswerQuestionFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof AnswerMergeQuestionFragment) {
            ((AnswerMergeQuestionFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof SentencePhoneticWordFragment) {
            ((SentencePhoneticWordFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof QuestionReadAnswerFragment) {
            ((QuestionReadAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof ListenSuggestSpeakFragment) {
            ((ListenSuggestSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        }
    }

    /**
     * Animates the speaker icon every 200 ms while audio plays. onStartAudio sets the counter to
     * 1, so the first tick shows ic_speaker, then ic_speaker_3, then ic_speaker_2, and so on. When
     * onFinishAudio sets -1, the next tick shows ic_speaker and stops.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio++;
        // Counter values 2, 3, 4, 5 give remainders 2, 0, 1, 2, so the three icons take turns.
        switch (countPlayAudio % 3) {
            case 2:
                iv_speaker.setImageDrawable(ic_speaker);
                break;
            case 1:
                iv_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 0:
                iv_speaker.setImageDrawable(ic_speaker_3);
                break;
        }
        new Handler().postDelayed(() -> replaceImageSpeaker(), 200);
    }

    /**
     * Updates the streaks, colors the panel for a correct or wrong answer, fills in the Japanese,
     * romaji and meaning as the display settings allow, sizes the text and slides the panel in.
     */
    private void showDialogCheck(boolean isCorrect, String japanese, String romaji, String mean) {
        this.isCorrect = isCorrect;
        // Example: correct, correct, wrong leaves max_correct_continuously at 2 and
        // wrong_continuously at 1.
        if (isCorrect) {
            wrong_continuously = 0;
            correct_continuously++;
            if (correct_continuously > max_correct_continuously) max_correct_continuously = correct_continuously;
        } else {
            correct_continuously = 0;
            wrong_continuously++;
            if (wrong_continuously > max_wrong_continuously) max_wrong_continuously = wrong_continuously;
        }

        iv_character.setImageDrawable(isCorrect ? ic_character_correct : ic_character_wrong);
        layout_result.setBackground(isCorrect ? bg_button_green_10 : bg_button_red_5);
        iv_speaker.setBackground(isCorrect ? bg_button_green_2 : bg_button_red);
        btn_next.setTextColor(isCorrect ? colorGreen : colorRed);

        // An empty text hides the furigana view but keeps its space, because it is set INVISIBLE
        // and not GONE.
        if (japanese.isEmpty()) {
            fv_question.setVisibility(View.INVISIBLE);
            tv_question.setVisibility(View.GONE);
        } else if (preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira()) {
            fv_question.setVisibility(View.VISIBLE);
            tv_question.setVisibility(View.GONE);
            // The furigana text is set 70 ms later, after the view has become visible.
            new Handler().postDelayed(() -> {
                fv_question.setText(StringHelper.htlm2Furigana(japanese));
            }, 70);
        } else {
            fv_question.setVisibility(View.GONE);
            tv_question.setVisibility(View.VISIBLE);
            tv_question.setText(japanese);
        }
        // When neither script is shown, the romaji takes the place of the main text in
        // tv_question.
        if (!romaji.isEmpty() && preferenceHelper.isShowRo()) {
            if (preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira()) {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(romaji);
            } else {
                tv_romaji.setVisibility(View.GONE);
                tv_question.setVisibility(View.VISIBLE);
                tv_question.setText(romaji);
            }
        } else {
            tv_romaji.setVisibility(View.GONE);
        }
        if (mean.isEmpty()) {
            tv_mean.setVisibility(View.GONE);
        } else {
            tv_mean.setVisibility(View.VISIBLE);
            // Brackets of every kind are removed from the meaning. Example: "{eat}(to)" becomes
            // "eatto".
            String newMean = mean.replace("}", "").replace("{", "").replace("]", "").replace("[", "").replace(")", "").replace("(", "");
            tv_mean.setText(newMean);
        }
        setSizeTextDialogCheck();
        // The end of slide_top sets isShowingExplain, which makes btn_next work.
        dialog_check.startAnimation(slide_top);
    }

    /**
     * Scales the panel text by the user's size difference setting. A base of 20 dp is added to the
     * difference in sp converted to px. When the result lies outside 33 to 108 px, nothing is
     * changed.
     */
    private void setSizeTextDialogCheck() {
        int slp24 = (int) GlobalHelper.convertDpToPixel(4, this);
        int slp6 = (int) GlobalHelper.convertDpToPixel(2, this);
        float sbs = GlobalHelper.convertDpToPixel(20, this);
        float sbo = sbs + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        if (sbo < 33 || sbo > 108) return;

        int size = preferenceHelper.getDifferenceSizeText() / 4;
        int P = preferenceHelper.getDifferenceSizeText() % 4;
        // Spacing grows with the difference in steps of 4. Example: a difference of 0 gives 1 × 4
        // dp, 6 gives (1 + 2) × 4 dp = 12 dp, and 8 gives (2 + 1) × 4 dp = 12 dp.
        float spacingText = P == 0 ? (size + 1) * slp24 : (size + P) * slp24;
        // Any negative difference uses a fixed 2 dp spacing.
        if (preferenceHelper.getDifferenceSizeText() < 0) spacingText = slp6;

        fv_question.setTextSize(sbo);
        fv_question.setTextSpacing(spacingText);
        fv_question.setmFuriganaSize(sbo / 2);

        // The same base and difference as sbo, converted back to sp for the TextView.
        float textSize = sbs + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        tv_question.setTextSize(GlobalHelper.convertPxToSp(textSize, this));

        float textSize2 = GlobalHelper.convertDpToPixel(12, this) + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        tv_romaji.setTextSize(GlobalHelper.convertPxToSp(textSize2, this));

        float textSize3 = GlobalHelper.convertDpToPixel(15, this) + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        tv_mean.setTextSize(GlobalHelper.convertPxToSp(textSize3, this));

    }

    /**
     * Closes the result panel and settles the answer. A wrong answer costs a life and moves the
     * question to the end of its part, and a correct first-time answer scores a point. slide_down
     * then leads to the next question.
     */
    private void hideDialogCheck() {
        if (isShowingExplain) {
            isShowingExplain = false;
            Content content = contentList.get(currentQues);
            if (isCorrect == false) { // Redo
                number_life--;
                content.setRedo(true);
                // Moves the question to the end. Example: in [A, B, C] a wrong B gives [A, C, B]
                // and play goes on at index 1 with C. A wrong C at the last index gives back [A,
                // B, C], so C is asked again at once.
                contentList.add(content);
                contentList.remove(currentQues);
            } else {
                // A requeued question answered correctly does not score, so score_correct counts
                // only first-time correct answers.
                if (content.isRedo() == false) score_correct++;
            }
            dialog_check.startAnimation(slide_down);
        }
    }

    /**
     * Handles the bound buttons. Back and quit go through onBackPressed, the speaker and the
     * result area replay the answer audio, next closes the panel, again reloads the data, and more
     * opens the question settings sheet.
     */
    @OnClick({R.id.btn_again, R.id.btn_back, R.id.btn_quit, R.id.layout_result,
            R.id.btn_speaker, R.id.btn_next, R.id.btn_more})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_quit:
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_speaker:
            case R.id.layout_result:
                // Replay only works when the answer has audio. playAudio drives the speaker
                // animation through onStartAudio and onFinishAudio.
                if (!audioUrl.isEmpty()) {
                    GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_next:
                hideDialogCheck();
                break;
            case R.id.btn_again:
                // Retrying after an error starts the whole load again, from saved data or from the
                // server.
                getDataLesson();
                break;
            case R.id.btn_more:
                BsSettingQuestionFragment fragment = BsSettingQuestionFragment.newInstance(scriptStyleListener, zoomCallBack, titleQuestionListener, null, false);
                if (!fragment.isAdded()) {
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                }
                break;
        }
    }

    /**
     * Sorts all questions by Content's own ordering, cuts them into parts of seven, and shuffles
     * inside each part. The parts themselves keep their sorted order. Example: 16 questions give
     * parts of 7, 7 and 2.
     */
    private List<List<Content>> convertPartContent(List<Content> contentList) {
        // totalQues is the total before splitting, the denominator in setNewQuestion's progress.
        totalQues = contentList.size();
        Collections.sort(contentList);
        List<List<Content>> partContent = new ArrayList<>();
        List<Content> list = new ArrayList<>();
        for (Content content : contentList) {
            list.add(content);
            if (list.size() == 7) {
                Collections.shuffle(list);

                partContent.add(list);
                list = new ArrayList<>();
            }
        }
        if (list.size() > 0) {
            Collections.shuffle(list);
            partContent.add(list);
        }
        return partContent;
    }

    /**
     * Shows the hearts for the lives left: 3 fills all, 2 empties heart_3, 1 keeps only heart_1,
     * and 0 or less empties all.
     */
    private void setLife(int number_life) {
        iv_heart_3.setImageDrawable(number_life == 3 ? ic_heart : ic_heart_none);
        iv_heart_2.setImageDrawable(number_life > 1 ? ic_heart : ic_heart_none);
        iv_heart_1.setImageDrawable(number_life > 0 ? ic_heart : ic_heart_none);
    }

    /**
     * Once questions are on screen, leaving needs confirmation in the quiz dialog. Before that,
     * back leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (isLoadedData) {
            GlobalHelper.showDialogQuiz(this, () -> {
                super.onBackPressed();
            }, preferenceHelper.getThemeValue());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passed to GetDataHelper as its first callback. It shows the loading card with tips.
     */
    private final VoidCallback onPreLesson = this::showLoadingPlaceholder;
    /**
     * Reply from the server request. A parsed reply that has tests starts offline preparation.
     * Malformed JSON or missing tests shows an error, and an empty reply shows an error or
     * no-connection placeholder depending on the network.
     */
    private final StringCallback onPostLesson = json -> {
        if (json != null && !json.isEmpty()) {
            TestOutJSONObject testOutJSONObject = null;
            try {
                testOutJSONObject = new Gson().fromJson(json, TestOutJSONObject.class);
            } catch (JsonSyntaxException er) {

            }
            if (testOutJSONObject != null && testOutJSONObject.getTests() != null) {
                setupTests(testOutJSONObject.getTests(), false);
            } else {
                showErrorPlaceholder();
            }
        } else {
            if (NetworkHelper.isNetWork(getApplicationContext())) {
                showErrorPlaceholder();
            } else {
                showNoConnectionPlaceholder();
            }
        }
    };

    /**
     * Handed to sentence question views so that they can ask for the tagger to be applied to them
     * again.
     */
    private final VoidCallback kuromojiCallback = this::kuromojiTextView;

    /**
     * Starts the rotating tips, then shows only the loading card, the tips and the back button.
     */
    private void showLoadingPlaceholder() {
        animationTips();

        place_holder.setVisibility(View.GONE);
        layout_queston.setVisibility(View.GONE);
        btn_back.setVisibility(View.VISIBLE);
        card_loading.setVisibility(View.VISIBLE);
        layout_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error image and text with back available, and hides the questions, the loading
     * card and the tips. Hiding the tips ends their rotation.
     */
    void showErrorPlaceholder() {
        tv_place_holder.setText(loadingError);
        iv_place_holder.setImageDrawable(ic_character_error);

        place_holder.setVisibility(View.VISIBLE);
        layout_queston.setVisibility(View.GONE);
        btn_back.setVisibility(View.VISIBLE);
        card_loading.setVisibility(View.GONE);
        layout_tips.setVisibility(View.GONE);
    }

    /**
     * Same layout as the error placeholder, with the no-connection text and image.
     */
    private void showNoConnectionPlaceholder() {
        tv_place_holder.setText(no_connect);
        iv_place_holder.setImageDrawable(ic_character_no_connect);

        place_holder.setVisibility(View.VISIBLE);
        layout_queston.setVisibility(View.GONE);
        btn_back.setVisibility(View.VISIBLE);
        card_loading.setVisibility(View.GONE);
        layout_tips.setVisibility(View.GONE);
    }

    /**
     * Sets which state is visible. The back button shows whenever the questions are hidden.
     * Showing questions also starts part 0 at question 0 and may show an interval ad.
     */
    private void showHidePlaceholder(Boolean isShowQuestion, Boolean isShowError, Boolean isShowLoading) {
        layout_queston.setVisibility(isShowQuestion ? View.VISIBLE : View.GONE);
        btn_back.setVisibility(isShowQuestion ? View.GONE : View.VISIBLE);
        place_holder.setVisibility(isShowError ? View.VISIBLE : View.GONE);
        card_loading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        layout_tips.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        // partsListContent has to be set before this branch runs. Both setupTests and
        // getStrokeData set it first.
        if (isShowQuestion) {
            isLoadedData = true;
            sizePart = partsListContent.size();
            contentList = partsListContent.get(0);
            sizeQues = contentList.size();
            if (fragment_question.getChildCount() > 0) {
                fragment_question.removeView(viewQuestion);
                viewQuestion = null;
            }
            setNewQuestion(contentList, sizeQues, 0, sizePart,
                    0, totalQues);

            // An OutOfMemoryError while showing the interval ad is caught and logged, so the test
            // goes on.
            try {
                if (adsInterval != null && adsInterval.showIntervalAds()) {
                    Log.d("adsInterval", "ADS Interval show");
                }
            } catch (OutOfMemoryError ooer) {
                Log.d("adsInterval", "ADS Rewards OutOfMemoryError");
            }
        }

    }

    /**
     * Applies the same fade transition on every finish, including the pass and fail exits.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Adds each count reported by a stroke question to the total sent to CompleteTestOutActivity.
     */
    private final IntergerCallback countWordDoneCallback = count -> {
        countWord_Done += count;
    };

    /**
     * Forwards a new text size from the settings sheet to the current view when its type supports
     * it. Any other type ignores the change.
     */
    private final IntergerCallback zoomCallBack = new IntergerCallback() {
        @Override
        public void execute(int value) {
            if (viewQuestion instanceof ImageWordPhoneticFragment) {
                ((ImageWordPhoneticFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof ListenWordPhoneticFragment) {
                ((ListenWordPhoneticFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof SentenceMeanFragment) {
                ((SentenceMeanFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof SentenceMergeMeanFragment) {
                ((SentenceMergeMeanFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof ListenSpeakFragment) {
                ((ListenSpeakFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof ReadWordPhoneticFragment) {
                ((ReadWordPhoneticFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof PhoneticStrokeManyFragment) {
                ((PhoneticStrokeManyFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof ListenMeanFragment) {
                ((ListenMeanFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof MeanSentenceFragment) {
                ((MeanSentenceFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof WordSentenceFragment) {
                ((WordSentenceFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof SentenceSpeakFragment) {
                ((SentenceSpeakFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof MeanWordSentenceFragment) {
                ((MeanWordSentenceFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof PhoneticEmptyFragment) {
                ((PhoneticEmptyFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof QuestionMergeAnswerFragment) {
                ((QuestionMergeAnswerFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof QuestionAnswerFragment) {
                ((QuestionAnswerFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof AnswerQuestionFragment) {
                ((AnswerQuestionFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof AnswerMergeQuestionFragment) {
                ((AnswerMergeQuestionFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof SentencePhoneticWordFragment) {
                ((SentencePhoneticWordFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof MeanImageMergeFragment) {
                ((MeanImageMergeFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof SentenceChooseWordFragment) {
                ((SentenceChooseWordFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof QuestionReadAnswerFragment) {
                ((QuestionReadAnswerFragment) viewQuestion).initSizeText(value);
            } else if (viewQuestion instanceof ListenSuggestSpeakFragment) {
                ((ListenSuggestSpeakFragment) viewQuestion).initSizeText(value);
            }
        }
    };

    /**
     * Shows a grammar dialog. The example's <h> tags become bold, newlines become <br>, and the
     * first $...$ span becomes bold italic. Example: "a $b$ c" becomes "a <i><b>b</b></i> c".
     * Every occurrence of that same span is replaced.
     */
    private final GrammarCallback grammarCallback = (mean, explain, example) -> {
        String resultHtml = example.trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
        Pattern pattern = Pattern.compile("\\$.*?\\$");
        Matcher matcher = pattern.matcher(resultHtml);
        if (matcher.find()) {
            String mt = matcher.group();
            resultHtml = resultHtml.replace(mt, "<i><b>" + mt.replace("$", "") + "</b></i>");
        }
        // A title followed by " :" only when an explanation follows it.
        String title = explain.trim().isEmpty() ? mean.trim() : mean.trim() + " :";
        GlobalHelper.showDialogGrammar(TestOutActivity.this, title, explain.trim(), resultHtml, preferenceHelper.getDifferenceSizeText(), preferenceHelper.getThemeValue());
    };

    /**
     * Called by the settings sheet to make the current view show its title. The first check stands
     * alone, and the rest form one else-if chain, so any type matches at most one branch.
     */
    VoidCallback titleQuestionListener = new VoidCallback() {
        @Override
        public void execute() {
            if (viewQuestion instanceof SentenceMergeMeanFragment) {
                ((SentenceMergeMeanFragment) viewQuestion).setShowTitle();
            }
            // Separate from the check above, so a SentenceMergeMeanFragment view still reaches
            // this chain, where none of its branches match.
            if(viewQuestion instanceof AnswerMergeQuestionFragment) {
                ((AnswerMergeQuestionFragment) viewQuestion).setShowTitle();
            } else if(viewQuestion instanceof AnswerQuestionFragment) {
                ((AnswerQuestionFragment) viewQuestion).setShowTitle();
            } else if(viewQuestion instanceof QuestionAnswerFragment) {
                ((QuestionAnswerFragment) viewQuestion).setShowTitle();
            } else if(viewQuestion instanceof ListenSpeakFragment) {
                ((ListenSpeakFragment) viewQuestion).setShowTitle();
            } else if(viewQuestion instanceof WordSentenceFragment) {
                ((WordSentenceFragment) viewQuestion).setShowTitle();
            } else if(viewQuestion instanceof MeanWordSentenceFragment) {
                ((MeanWordSentenceFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof ImageRecorderFragment) {
                ((ImageRecorderFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof QuestionMergeAnswerFragment) {
                ((QuestionMergeAnswerFragment) viewQuestion).setShowTitle();
            }
        }
    };

    /**
     * Posts SCRIPT_SHOW on the default EventBus so that listening views can redraw with the new
     * script settings.
     */
    private final VoidCallback scriptStyleListener = () -> EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.SCRIPT_SHOW));

    /**
     * Receives each answer from a question view. It builds the Japanese text for the panel from
     * the display settings, plays the sound effect and any autoplay audio, and opens the result
     * panel. A wrong answer with no text, no audio and no autoplay skips the panel.
     */
    private final CheckCallback checkListener = (isCorrect, japanese, hiragana, romaji, mean, audioUrl, autoPlay, actionCheck) -> {
        // Later calls for the same question are ignored until setNewQuestion clears the flag.
        if (!isShowAnswer) {
            isShowAnswer = true;
            // HTML tags are removed from both texts before they are compared or shown.
            String onlyTextJapanese = japanese.replaceAll("<.*?>", "");
            String onlyTextHiragana = hiragana.replaceAll("<.*?>", "");

            String japa = "";
            if ((!onlyTextJapanese.isEmpty() || !onlyTextHiragana.isEmpty()) &&
                    (preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira())) {
                if (!onlyTextHiragana.isEmpty() && !onlyTextJapanese.isEmpty()) {
                    // Example: with Japanese shown and hiragana hidden, the Japanese text gets no
                    // reading. With both shown, the hiragana becomes its furigana. With only
                    // hiragana shown, the hiragana is the main text.
                    String kanji = preferenceHelper.isShowJapanese() ? onlyTextJapanese.trim() : onlyTextHiragana.trim();
                    String hira = preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira() ? onlyTextHiragana.trim() : "";

                    japa = StringHelper.stringToFurigana(kanji, hira);
                } else {
                    japa = onlyTextHiragana.isEmpty() ? onlyTextJapanese : onlyTextHiragana;
                }
            }

            // The panel is skipped and the next index is shown directly. hideDialogCheck does not
            // run, so no life is lost and the question is not moved to the end.
            if (isCorrect == false && !autoPlay && japa.isEmpty() && audioUrl.isEmpty()) {
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                setNewQuestion(contentList, sizeQues, currentQues + 1, sizePart, currentPart, totalQues);
            } else {
                // The shown answer's audio is stored for replay, and the speaker button shows only
                // when there is audio.
                TestOutActivity.this.audioUrl = audioUrl;
                iv_speaker.setVisibility(audioUrl.isEmpty() ? View.GONE : View.VISIBLE);
                if (preferenceHelper.isSoundEffect()) {
                    GlobalHelper.audioPlayer(this, isCorrect ? "correct.mp3" : "wrong.mp3", 80);
                }
                // countPlayAudio is set to -1 first so that onStartAudio starts the speaker
                // animation again.
                if (!audioUrl.isEmpty() && autoPlay) {
                    countPlayAudio = -1;
                    GlobalHelper.playAudio(audioUrl, TestOutActivity.this.onStartAudio, TestOutActivity.this.onFinishAudio);
                }
                showDialogCheck(isCorrect, japa, romaji, mean);
            }
        }
    };

    /**
     * Starts the speaker animation only if it is not already running.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Stops the speaker animation at its next 200 ms tick.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
    };

    /**
     * Drops the ad helper, cancels any server request and closes the downloader, whose check in
     * onCompleted then stops the preparation chain.
     */
    @Override
    public void onDestroy() {
        adsInterval = null;
        if (getLessonHelper != null) getLessonHelper.cancel(true);
        if (fetch != null) fetch.close();
        super.onDestroy();
    }

    /**
     * Shows a random tip in the user's language. A new one slides in every 15 s, but only while
     * layout_tips is VISIBLE. INVISIBLE or GONE ends the chain.
     */
    private void animationTips() {
        // An empty or null list shows no tip and starts no rotation.
        if (arrayTips != null && arrayTips.size() > 0) {
            animSlideDown = AnimationUtils.loadAnimation(TestOutActivity.this, R.anim.slide_down);
            int randNumber = new Random().nextInt(arrayTips.size());

            // The first tip is read through getTextTipsLanguage for the language code. When that
            // text is empty, the English text of a new random tip is used.
            String tip = GlobalHelper.getTextTipsLanguage(language_code, randNumber, arrayTips);
            if (tip.isEmpty()) { // get tip english
                tip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
            }
            // Tip markup becomes HTML: newlines become <br>, <h> becomes bold, and <p> becomes red
            // text.
            tip = tip.replace("\n", "<br>")
                    .replace("<h>", "<b>").replace("</h>", "</b>")
                    .replace("<p>", "<font color = '#FF001F'>").replace("</p>", "</font>");
            txt_tips.setText(Html.fromHtml(tip));

            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The next tip is scheduled only while the tips are VISIBLE when the animation
                    // ends. The rotation checks visibility only here, so a tip already scheduled
                    // is still shown 15 seconds later.
                    if (layout_tips.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(() -> {
                            String newTip = "";
                            // Later tips use the field for the app language code. Codes not listed
                            // fall back to English.
                            switch (language_code) {
                                case "es":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEs();
                                    break;

                                case "de":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataDe();
                                    break;

                                case "pt":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataPt();
                                    break;

                                case "ru":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataRu();
                                    break;

                                case "vn":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataVn();
                                    break;

                                case "fr":
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataFr();
                                    break;
                                default:
                                    newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
                                    break;
                            }
                            // An empty translation falls back to the English text of a different
                            // random tip.
                            if (newTip.isEmpty()) { // get tip english
                                newTip = arrayTips.get(new Random().nextInt(arrayTips.size())).getDataEn();
                            }
                            newTip = newTip.replace("\n", "<br>")
                                    .replace("<h>", "<b>").replace("</h>", "</b>")
                                    .replace("<p>", "<font color = '#FF001F'>").replace("</p>", "</font>");
                            txt_tips.setText(Html.fromHtml(newTip));

                            txt_tips.startAnimation(animSlideDown);
                        }, 15 * 1000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            txt_tips.startAnimation(animSlideDown);

        }
    }

    /**
     * Gives the question area a bottom margin equal to the banner height. When the height differs
     * from the stored value, the new value is saved, and a stroke question is resized once after
     * the next layout pass.
     */
    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment_question.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bannerHeight);
        fragment_question.setLayoutParams(layoutParams);
        if (bannerHeight != preferenceHelper.getBannerHeight()) {
            preferenceHelper.setBannerHeight(bannerHeight);
            if (viewQuestion instanceof PhoneticStrokeManyFragment) {
                PhoneticStrokeManyFragment fragment = (PhoneticStrokeManyFragment) viewQuestion;
                // The listener removes itself, so the new height is measured and passed on only
                // once, after the margin change has taken effect.
                fragment_question.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        fragment_question.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        preferenceHelper.setFragmentQuesHeight(fragment_question.getHeight());
                        fragment.setLayoutContent(fragment_question.getHeight());
                    }
                });
            }
        }
    }

    /**
     * On a REMOVE_ADS event the banner is hidden and the bottom margin is set to 0.
     */
    @Override
    public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
        super.onAdsmobEvent(adsmobHelper);
        if (adsmobHelper.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

}
