/*
 * Runs one practice unit as a queue of quiz questions. The unit's content list is read from a
 * stored lesson JSON, and setNewQuestion builds a question view for each item's kind, fades it
 * into the container and moves the progress bar. Most views report answers through checkListener,
 * which formats the Japanese, hiragana, romaji and meaning, then slides up a result panel. Tapping
 * next slides the panel down, re-queues a wrongly answered item until it has failed three times,
 * and advances. Alphabet views answer through swipCallBack and skip the panel, and speaking views
 * start the speech recognizer, whose transcript comes back through onActivityResult. The score,
 * streak maxima and timer text go to the completion screen, which opens when the index reaches the
 * list size.
 */
package com.belmevex.heyjapan.activity.practice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BsSettingQuestionFragment;
import com.belmevex.heyjapan.google.admod.AdsInterval;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.google.admod.AdsmodBanner;
import com.belmevex.heyjapan.google.admod.BannerEvent;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.belmevex.heyjapan.view.question.AnswerMergeQuestionFragment;
import com.belmevex.heyjapan.view.question.AnswerQuestionFragment;
import com.belmevex.heyjapan.view.question.ImageRecorderFragment;
import com.belmevex.heyjapan.view.question.ImageWordPhoneticFragment;
import com.belmevex.heyjapan.view.question.ListenMeanFragment;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;
import com.belmevex.heyjapan.view.question.ListenReadTranscribleChooseAlphabetFragment;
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
import com.belmevex.heyjapan.view.question.ReadTranscicbleConcatenateTranscicbleFragment;
import com.belmevex.heyjapan.view.question.ReadTranscribeAndChooseAlphabet;
import com.belmevex.heyjapan.view.question.ReadWordPhoneticFragment;
import com.belmevex.heyjapan.view.question.SentenceChooseWordFragment;
import com.belmevex.heyjapan.view.question.SentenceMeanFragment;
import com.belmevex.heyjapan.view.question.SentenceMergeMeanFragment;
import com.belmevex.heyjapan.view.question.SentencePhoneticWordFragment;
import com.belmevex.heyjapan.view.question.SentenceSpeakFragment;
import com.belmevex.heyjapan.view.question.WordSentenceFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.CompleteActivity;

/**
 * Also receives banner ad events through BannerEvent, so the question area's bottom margin can
 * follow the banner's height.
 */
@SuppressWarnings("all")
public class QuestionsActivity extends BaseActivity implements BannerEvent {
    /** What the speaking questions ask for before they record (PermissionDialogClickListener). */
    public final String[] requiredPermissions = {android.Manifest.permission.RECORD_AUDIO};

    // Bound by the ButterKnife binding of this package (QuestionsActivity_ViewBinding.java).
    LinearLayout layout_ads;
    ImageView iv_note_ques;
    FrameLayout btn_note_ques;
    RelativeLayout rela_unit;
    RelativeLayout relative_detail_word;
    TextView tv_word_detail_word;
    TextView txt_pron_detail_word;
    ImageView iv_speak_detail_word;
    TextView tv_mean_detail_word;
    TextView tv_syno_detail_word;
    ProgressBar pb_quick_search;
    TextView tv_not_data;
    RelativeLayout synsetLayout;
    TextView synsetTitleTextView;
    TextView synsetPosTextView;
    TextView synsetWordsTextView;
    Drawable bg_circle_green_20_light;
    Drawable bg_green_corner_top_16_light;
    Drawable bg_green_corner_top_16_night;
    Drawable bg_button_red2;
    String error_record_without_dialog;
    String error_internet;
    String not_found_data_word;
    String notify_google_not_enable;
    String turn_on;
    String not_result;
    String synonymOf;
    String language;
    String language_code;

    /**
     * Holds the current question view. Each path that moves to another question removes the old
     * view first, and the next one is added only when fade_out ends.
     */
    @BindView(R.id.fragment_question)
    FrameLayout fragment_question;
    @BindView(R.id.adView)
    LinearLayout containerAdView;
    @BindView(R.id.layout_pb_question)
    RelativeLayout layout_pb_question;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.txt_practice_time)
    public TextView txt_practice_time;
    @BindView(R.id.card_practice_time)
    LinearLayout card_practice_time;
    @BindView(R.id.btn_more)
    ImageView btn_more;
    @BindView(R.id.btn_quit)
    ImageView btn_quit;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.iv_background)
    View iv_background;
    /**
     * Tapping the result panel replays the answer audio, just as the speaker button does.
     */
    @BindView(R.id.layout_result)
    LinearLayout layout_result;

    @BindView(R.id.layout_next)
    CardView layout_next;
    @BindView(R.id.fv_question)
    FuriganaTextView fv_question;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.tv_romaji)
    TextView tv_romaji;

    @BindView(R.id.iv_speaker)
    ImageView iv_speaker;
    @BindView(R.id.iv_report)
    ImageView iv_report;
    @BindView(R.id.iv_character)
    ImageView iv_character;
    /**
     * The slide-up result panel. It and the dimming iv_background become visible when slide_top
     * starts and are hidden when slide_down ends.
     */
    @BindView(R.id.dialog_check)
    RelativeLayout dialog_check;

    @BindDrawable(R.drawable.bg_button_green_10)
    Drawable bg_button_green_10;
    @BindDrawable(R.drawable.bg_button_red_5)
    Drawable bg_button_red_5;
    @BindDrawable(R.drawable.bg_button_white_11_light)
    Drawable bg_button_white_11_light;

    @BindDrawable(R.drawable.bg_button_green_2)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_red)
    Drawable bg_button_red;

    @BindColor(R.color.colorGreen_3)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    /**
     * The three correct and three wrong drawables are mascot images that showDialogCheck picks
     * from the length of the current streak.
     */
    @BindDrawable(R.drawable.correct_1)
    Drawable ic_correct_1;
    @BindDrawable(R.drawable.correct_2)
    Drawable ic_correct_2;
    @BindDrawable(R.drawable.correct_3)
    Drawable ic_correct_3;
    @BindDrawable(R.drawable.ic_character_correct)
    Drawable ic_character_correct;

    @BindDrawable(R.drawable.wrong_1)
    Drawable ic_wrong_1;
    @BindDrawable(R.drawable.wrong_2)
    Drawable ic_wrong_2;
    @BindDrawable(R.drawable.wrong_3)
    Drawable ic_wrong_3;
    @BindDrawable(R.drawable.ic_character_wrong)
    Drawable ic_character_wrong;

    /**
     * Frames that replaceImageSpeaker cycles through while answer audio plays.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    /**
     * keyID is compared with this string to detect the alphabet course. That course hides the
     * settings button, never starts the practice timer, gets a different placeholder unit title
     * and is flagged IS_ALPHABEL on completion.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    /**
     * A format pattern. The lesson id formatted into it names both the folder and the JSON file of
     * a synced lesson.
     */
    @BindString(R.string.db_name)
    String db_name;

    /**
     * Loaded in getDataFromIntent. Their listeners chain the transitions: fade_out and then
     * slide_in_left bring in a new question view, while slide_top and slide_down open and close
     * the result panel.
     */
    private Animation slide_in_left, slide_top, slide_down, fade_out;
    /**
     * Japanese tokenizer created two seconds after start. It stays null until then, and also stays
     * null if creating it runs out of memory.
     */
    private StringTagger stringTagger;
    private AdsInterval adsInterval;
    /**
     * The question view on screen or waiting for fade_out to end. It is null after a removal and
     * when an item's kind maps to no view.
     */
    private View viewQuestion;
    /** The lesson's grammar, stored by GrammarLessonResponseHandler (kind 25) as AnswerQuestionActivity keeps its own. */
    public com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject grammarLesson;
    /**
     * textTime holds the formatted elapsed time sent as TIME_FINISH, and stays null if the timer
     * never ticks. audioUrl is the last answer's audio, replayed from the result panel.
     */
    public String email, textTime, tag, title, id, keyID, audioUrl;
    /**
     * currentQues indexes contentList. sizeQues serves both as the progress denominator and as the
     * end marker. pos is the unit index in a list whose slot 0 is a placeholder. typeQues is the
     * mapped kind of the current item.
     */
    private int currentQues, sizeQues, pos, typeQues, tagFree, id_count_lesson, size_unit;
    private List<Content> contentList;
    /**
     * isCorrect is the last answer's result, read when the panel closes. isShowingExplain turns
     * true only once the panel has finished sliding up, so taps on next during the animation do
     * nothing. isShowAnswer blocks a second answer report for the same question.
     */
    private boolean isCorrect, isPassed, isShowingExplain = false, isShowAnswer = false;

    /**
     * Runs the countTime ticks on the main thread.
     */
    public final Handler myHandler = new Handler();
    /**
     * Elapsed practice time, advanced once per tick by countTime.
     */
    public long second = 0, minute = 0;
    public boolean isFinish = false;
    /**
     * Sum of the word counts reported by stroke questions, sent to the completion screen as
     * COUN_WROD_DONE.
     */
    private int countWord_Done = 0;
    /**
     * Read from the intent only when ID_COUNT is 0, and passed to the four alphabet question
     * views.
     */
    private boolean isswitch_hira_kata = true;

    /**
     * Stays -1 when no signed-in profile is parsed, and -1 leaves id_user out of the report form.
     */
    private int idUser = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The stored theme has to be applied before super.onCreate and setContentView so that the
        // inflated views take its attributes. A value of 0 selects the light theme and any other
        // value the dark one.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);

        // From Lollipop on the status bar is drawn transparent, and on KitKat it is translucent.
        // Together with the fullscreen layout flags the content reaches under the status bar,
        // which is why getDataFromIntent pushes the quit button down by the stored status bar
        // height.
        Window w = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_questions);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding has to come before getDataFromIntent, which immediately uses the bound views and
        // strings such as id_bang_chu_cai and db_name.
        ButterKnife.bind(this);
        getDataFromIntent();

        // Fills email and idUser, which are used only by the report form.
        checkSigIn();
        //banner ads
        AdsmodBanner adsmodBanner = new AdsmodBanner(this);
        containerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        adsmodBanner.createBanner(containerAdView, false);
        // The stored banner height is reset to zero, so the first updateContentViewWithBanner call
        // with a real height counts as a change and lets a stroke question re-measure its
        // container.
        preferenceHelper.setBannerHeight(0);

        //interstitial ads
        adsInterval = new AdsInterval(this);
    }

    private void getDataFromIntent() {
        layout_next.setBackground(bg_button_white_11_light);

        // Applies only once a status bar height has been stored. The quit button's top margin
        // becomes that height, with 4 dp on each side, and the params object is changed in place.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int margin4dp = (int) GlobalHelper.convertDpToPixel(4, getApplicationContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_quit.getLayoutParams();
            params.setMargins(margin4dp, preferenceHelper.getStatusBarHeight(), margin4dp, 0);
        }

        slide_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_2);
        slide_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_background.setVisibility(View.VISIBLE);
                dialog_check.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // hideDialogCheck acts only after this flag is set, so the panel cannot start
                // closing before it has fully opened.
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
                // Once the panel is gone, the old view is removed and the next index is chosen.
                // After a correct answer it is currentQues + 1. After a wrong one it is
                // currentQues itself, because hideDialogCheck has already moved the failed item to
                // the end of the list or stepped past it.
                iv_background.setVisibility(View.GONE);
                dialog_check.setVisibility(View.GONE);

                //set new question
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                setNewQuestion(contentList, sizeQues, isCorrect ? currentQues + 1 : currentQues);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slide_in_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left_2);

        fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_2);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container fades out before the new view is attached. Only at the end of the
                // fade is the view added and slid in from the left.
                fragment_question.addView(viewQuestion);
                fragment_question.startAnimation(slide_in_left);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // ID and KEY_ID identify the lesson and the course, and POS selects the unit. TAG_FREE
        // defaults to 3. NAME, PASSED and TOTAL are passed on unchanged to the completion screen.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("ID");
            keyID = intent.getStringExtra("KEY_ID");
            id_count_lesson = intent.getIntExtra("ID_COUNT", 0);
            pos = intent.getIntExtra("POS", 0);
            tagFree = intent.getIntExtra("TAG_FREE", 3);
            title = intent.getStringExtra("NAME");
            isPassed = intent.getBooleanExtra("PASSED", false);
            size_unit = intent.getIntExtra("TOTAL", 0);
            if (id_count_lesson == 0) {
                isswitch_hira_kata = intent.getBooleanExtra("CHECK_HIRA_KATA", true);

            }

            // Only a unit whose id appears in parentheses in the synced list is read from disk.
            // Otherwise contentList stays null and no question is shown.
            if (preferenceHelper.getSyncUnit().contains("(" + id + ")")) {
                String id_lesson = String.format(db_name, id);
                // The formatted name is used twice, so a name N gives the path N/N.json.
                String path = id_lesson + "/" + id_lesson + ".json";

                String json = GlobalHelper.readData(this, path);
                if (!json.isEmpty()) {
                    Type type = new TypeToken<ArrayList<LessonJSONObject.Unit>>() {
                    }.getType();
                    List<LessonJSONObject.Unit> list = new Gson().fromJson(json, type);

                    // A placeholder unit with a fixed title and no content is inserted at index 0.
                    // As a result pos 1 selects the file's first unit, and pos 0 finds no content.
                    if (keyID.equals(id_bang_chu_cai)) {
                        list.add(0, new LessonJSONObject.Unit("Giới Thiệu", null));
                    } else {
                        list.add(0, new LessonJSONObject.Unit("Lý thuyết", null));
                    }

                    LessonJSONObject.Unit lesson = list.get(pos);
                    // Questions start only for a unit with non-empty content. The unit's tag is
                    // read in any case and decides below whether the practice timer runs.
                    if (lesson.getContent() != null && !lesson.getContent().isEmpty()) {
                        contentList = lesson.getContent();
                        sizeQues = contentList.size();
                        if (fragment_question.getChildCount() > 0) {
                            fragment_question.removeView(viewQuestion);
                            viewQuestion = null;
                        }
                        setNewQuestion(contentList, sizeQues, 0);
                    }
                    tag = lesson.getTag() != null ? lesson.getTag() : "";
                }
            }
        }

        if (keyID.equals(id_bang_chu_cai)) {
            btn_more.setVisibility(View.INVISIBLE);
        } else {
            btn_more.startAnimation(slide_in_left);
        }

        if (!keyID.equals(id_bang_chu_cai)) {
            // For the "practice" tag the first timer tick comes one second later. The time card is
            // shown only when the preference asks for it, but the time is counted either way.
            if ("practice".equals(tag)) {
                myHandler.postDelayed(countTime, 1000);
                if (preferenceHelper.isCountPracticeTime()) {
                    card_practice_time.setVisibility(View.VISIBLE);
                    card_practice_time.startAnimation(slide_in_left);
                } else {
                    card_practice_time.setVisibility(View.GONE);
                }
            }
        }
        // The progress bar and the quit button animate in on every start, whatever the course.
        layout_pb_question.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_down));

        btn_quit.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
        //init string tagger
        new Handler().postDelayed(() -> {
            try {
                stringTagger = SenFactory.getStringTagger(null);
                kuromojiTextView();
            } catch (OutOfMemoryError e) {
            }
        }, 2000);
    }

    /**
     * Shows the item at newCurrentQues, or opens the completion screen when the index equals
     * sizeQues. An item it cannot show, such as a stroke question without stroke data or an
     * unknown kind, is skipped by calling itself with the next index, so a run of such items at
     * the end of the list still reaches the completion screen.
     */
    private void setNewQuestion(List<Content> contentList, int sizeQues, int newCurrentQues) {
        //init status show answer
        isShowAnswer = false;

        //reset play status audio
        countPlayAudio = -1;

        // CompleteActivity receives the unit's identity and the session statistics. RESULT_OK is
        // set before finish, so the caller learns that the unit was completed.
        if (newCurrentQues == sizeQues) {
            isFinish = true;
            Intent intent = new Intent(QuestionsActivity.this, CompleteActivity.class);
            intent.putExtra("NAME", title);
            intent.putExtra("LESSON", pos + 1);
            intent.putExtra("ID", id);
            intent.putExtra("KEY_ID", keyID);
            intent.putExtra("TAG", tag);
            intent.putExtra("PASSED", isPassed);
            intent.putExtra("TOTAL", size_unit);

            intent.putExtra("TOTAL_QUESTION", sizeQues);
            intent.putExtra("PASS_QUESTION", score_correct);
            intent.putExtra("MAX_CORRECT", max_correct_continuously);
            intent.putExtra("MAX_WRONG", max_wrong_continuously);
            intent.putExtra("IS_ALPHABEL", keyID.equals(id_bang_chu_cai));
            intent.putExtra("TIME_FINISH", textTime);
            intent.putExtra("POS", pos);
            intent.putExtra("COUN_WROD_DONE", countWord_Done);
            intent.putExtra("TAG_FREE", tagFree);

            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } else {
            currentQues = newCurrentQues;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The shown question counts as done, and integer division rounds down. With 10
                // questions and currentQues 2 the bar is at 30, and with 3 questions and index 0
                // it is at 33. Re-queuing a wrong answer keeps the index, so the bar does not
                // move.
                pb_question.setProgress((100 * (currentQues + 1) / sizeQues), true);
            } else {
                pb_question.setProgress(100 * (currentQues + 1) / sizeQues);
            }

            Content content = contentList.get(currentQues);

            // The item's kind is mapped to the type number that selects a view class in the switch
            // below.
            typeQues = GlobalHelper.getTypeQuestion(content.getKind());

            //skip stroke questions that have no stroke data
            if ((typeQues == 7 || typeQues == 11) && !content.isHasStroke()) {
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                setNewQuestion(contentList, sizeQues, currentQues + 1);
                return;
            }

            // Each view gets the item serialized to JSON and the lesson id. It also gets the
            // callbacks it uses: checkListener for answers, grammarCallback for grammar taps,
            // kuromojiCallback to request the tokenizer, and for speaking types a lambda that
            // launches the recognizer.
            switch (typeQues) {
                case 1:
                    viewQuestion = new ImageWordPhoneticFragment(QuestionsActivity.this, new Gson().toJson(content), id, checkListener, null);
                    break;

                case 2:
                    viewQuestion = new ListenWordPhoneticFragment(QuestionsActivity.this, new Gson().toJson(content), id, checkListener, null);
                    break;

                case 3:
                    viewQuestion = new SentenceMeanFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 4:
                    viewQuestion = new SentenceMergeMeanFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 5:
                    viewQuestion = new ListenSpeakFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, () -> recognizeListener.execute(true), id, kuromojiCallback, null);
                    break;

                case 6:
                    viewQuestion = new ReadWordPhoneticFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id, null);
                    break;

                case 7:
                case 11:
                    // Stroke views additionally report finished words through
                    // countWordDoneCallback.
                    viewQuestion = new PhoneticStrokeManyFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id, grammarCallback, countWordDoneCallback::execute, false, null, null);
                    break;

                case 8:
                    viewQuestion = new ListenMeanFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id);
                    break;

                case 9:
                    viewQuestion = new MeanSentenceFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id, null);
                    break;

                case 10:
                    // This view's callback passes a tenth argument, which is dropped before the
                    // call is forwarded to checkListener. Case 13 does the same.
                    viewQuestion = new WordSentenceFragment(QuestionsActivity.this, new Gson().toJson(content), (a, b, d, e, f, g, h, k, q, r) -> checkListener.execute(a, b, d, e, f, g, h, k, q), id, null);
                    break;

                case 12:
                    viewQuestion = new SentenceSpeakFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, () -> recognizeListener.execute(true), grammarCallback, id, kuromojiCallback, null);
                    break;

                case 13:
                    viewQuestion = new MeanWordSentenceFragment(QuestionsActivity.this, new Gson().toJson(content), (a, b, d, e, f, g, h, k, q, r) -> checkListener.execute(a, b, d, e, f, g, h, k, q), id, null);
                    break;

                case 14:
                    viewQuestion = new ImageRecorderFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id);
                    break;

                case 15:
                    viewQuestion = new PhoneticEmptyFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, null);
                    break;

                case 16:
                    viewQuestion = new QuestionMergeAnswerFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id, grammarCallback, kuromojiCallback, null);
                    break;

                case 17:
                    viewQuestion = new QuestionAnswerFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 18:
                    viewQuestion = new AnswerQuestionFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 19:
                    viewQuestion = new AnswerMergeQuestionFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 20:
                    viewQuestion = new MeanImageTextFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id);
                    break;

                case 22:
                    viewQuestion = new SentencePhoneticWordFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, id, kuromojiCallback, null);
                    break;

                case 23:
                    viewQuestion = new MeanImageMergeFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id);
                    break;

                case 25:
                    viewQuestion = new SentenceChooseWordFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, id, null);
                    break;

                case 26:
                    viewQuestion = new QuestionReadAnswerFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, grammarCallback, () -> recognizeListener.execute(true), id, kuromojiCallback, null);
                    break;

                case 27:
                    viewQuestion = new ListenSuggestSpeakFragment(QuestionsActivity.this, new Gson().toJson(content), checkListener, () -> recognizeListener.execute(true), id, kuromojiCallback, null);
                    break;

                case 28:
                    // The four alphabet types answer through swipCallBack. They bypass the result
                    // panel, the streak counters and re-queuing.
                    viewQuestion = new ListenReadTranscribeWriteAlphabetFragment(QuestionsActivity.this, new Gson().toJson(content), swipCallBack, id, isswitch_hira_kata);
                    break;
                case 29:
                    viewQuestion = new ListenReadTranscribleChooseAlphabetFragment(QuestionsActivity.this, new Gson().toJson(content), swipCallBack, id, isswitch_hira_kata);
                    break;
                case 30:
                    viewQuestion = new ReadTranscicbleConcatenateTranscicbleFragment(QuestionsActivity.this, new Gson().toJson(content), swipCallBack, id, isswitch_hira_kata);
                    break;
                case 31:
                    viewQuestion = new ReadTranscribeAndChooseAlphabet(QuestionsActivity.this, new Gson().toJson(content), swipCallBack, id, isswitch_hira_kata);
                    break;

                default:
                    Log.d("CHECK_CHANGE", "default viewQuestion = null");
                    viewQuestion = null;
                    break;
            }

            // When a view was built, the container fades out and fade_out's listener attaches the
            // view. An unknown kind is skipped by moving to the next index.
            if (viewQuestion != null) {
                fragment_question.startAnimation(fade_out);
            } else {
                Log.d("CHECK_CHANGE", "viewQuestion == null");
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeView(viewQuestion);
                    viewQuestion = null;
                }
                setNewQuestion(contentList, sizeQues, currentQues + 1);
            }
        }
    }

    /**
     * A question view's data that cannot be shown (reported to the server by the view): the question is skipped,
     * as one without stroke data is.
     */
    public void onQuestionError() {
        setNewQuestion(contentList, sizeQues, currentQues + 1);
    }

    /**
     * Correct answers sent as PASS_QUESTION. hideDialogCheck adds one for a correct item that was
     * never re-queued, and swipCallBack adds one for each correct alphabet answer.
     */
    private int score_correct = 0;
    /**
     * An alphabet answer moves straight to the next index, with no feedback panel and no retry for
     * a wrong answer.
     */
    private final SwipCallBack swipCallBack = new SwipCallBack() {
        @Override
        public void execute(boolean correct) {
            if (correct) {
                score_correct++;
            }
            if (fragment_question.getChildCount() > 0) {
                fragment_question.removeView(viewQuestion);
                viewQuestion = null;
            }
            setNewQuestion(contentList, sizeQues, currentQues + 1);
        }
    };
    /**
     * Streak counters updated by showDialogCheck. Only the maxima leave this class, as MAX_CORRECT
     * and MAX_WRONG.
     */
    private int wrong_continuously = 0, correct_continuously = 0, max_wrong_continuously = 0, max_correct_continuously = 0;

    /**
     * Formats the elapsed time as mm:ss. After 75 ticks minute is 1 and second is 15, giving
     * "01:15". On the 60th tick second wraps to 0 and minute becomes 1, giving "01:00".
     */
    private final Runnable countTime = new Runnable() {
        @Override
        public void run() {
            second++;

            if (second >= 60) {
                minute++;
                second = 0;
                textTime = minute + ":0" + second;
            } else {
                if (second < 10) {
                    textTime = minute + ":0" + second;
                } else {
                    textTime = minute + ":" + second;
                }
            }

            // Only minutes below ten get a leading zero, so eleven minutes and five seconds reads
            // "11:05".
            if (minute < 10) {
                textTime = "0" + textTime;
            }

            txt_practice_time.setText(textTime);

            // The next tick is posted before the check. When the unit has finished or the activity
            // is finishing, removeCallbacks drops that tick, so this update is the last one.
            myHandler.postDelayed(this, 1000);
            if (isFinish || isFinishing()) {
                myHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Hands the tokenizer to the current view for the types that accept one. The first two are
     * matched by class and the rest by typeQues, which setNewQuestion keeps in step with the class
     * it builds. Does nothing before a view exists.
     */
    private void kuromojiTextView() {
        if (viewQuestion == null) {
            return;
        }
        if (viewQuestion instanceof SentenceMeanFragment) {
            ((SentenceMeanFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (viewQuestion instanceof SentenceMergeMeanFragment) {
            ((SentenceMergeMeanFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 5) {
            ((ListenSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 12) {
            ((SentenceSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 16) {
            ((QuestionMergeAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 17) {
            ((QuestionAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 18) {
            ((AnswerQuestionFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 19) {
            ((AnswerMergeQuestionFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 22) {
            ((SentencePhoneticWordFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 26) {
            ((QuestionReadAnswerFragment) viewQuestion).initKuromojiText(stringTagger);
        } else if (typeQues == 27) {
            ((ListenSuggestSpeakFragment) viewQuestion).initKuromojiText(stringTagger);
        }
    }

    private final VoidCallback kuromojiCallback = this::kuromojiTextView;

    /**
     * Adds each count a stroke view reports. Nothing resets it during the session.
     */
    private final IntergerCallback countWordDoneCallback = count -> countWord_Done += count;

    /** A choice view's answer, reported the same way as the question fragments' checks. */
    public void onAnswered(boolean correct, String japanese, String hira, String romaji, String mean, String audioUrl,
                           boolean playAudio, int position, String yourChoice) {
        // Goes through the same guard as the fragments' checks, so only the first report per
        // question is handled.
        checkListener.execute(correct, japanese, hira, romaji, mean, audioUrl, playAudio, position, yourChoice);
    }

    /**
     * Handles an answer report. Only the first report for a question is processed, and
     * setNewQuestion re-opens the guard for the next one.
     */
    private final CheckCallback checkListener = (correct, japanese, hira, romaji, mean, audioUrl, playAudio, position) -> {
        //check is showing correct or wrong
        if (!isShowAnswer) {
            isShowAnswer = true;
        } else {
            return;
        }

        String jp = "";
        // Markup is stripped with a non-greedy tag pattern, so "<b>本</b>" becomes "本".
        String _jp = japanese.replaceAll("<.*?>", "");
        String _hira = hira.replaceAll("<.*?>", "");
        //replace furigana
        if ((!_jp.isEmpty() || !_hira.isEmpty())
                && (preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira())) {
            // When only one of the two texts is non-empty, it is shown plain. When both exist, the
            // text shown is the Japanese if that preference is on and the hiragana otherwise, and
            // the hiragana is added as furigana only when both preferences are on. With both
            // preferences off, jp stays empty.
            if (_hira.isEmpty() || _jp.isEmpty()) {
                if (_hira.isEmpty()) {
                    jp = _jp;
                } else {
                    jp = _hira;
                }
            } else {
                String kanji = preferenceHelper.isShowJapanese() ? _jp.trim() : _hira.trim();
                String furi = (preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira()) ? _hira.trim() : "";
                jp = StringHelper.stringToFurigana(kanji, furi);
            }
        }
        // A wrong answer with nothing to show and no audio skips the panel and advances. It is not
        // counted in the streaks and is not re-queued.
        if (!correct && !playAudio && jp.isEmpty() && audioUrl.isEmpty()) {
            if (fragment_question.getChildCount() > 0) {
                fragment_question.removeView(viewQuestion);
                viewQuestion = null;
            }
            setNewQuestion(contentList, sizeQues, currentQues + 1);
            return;
        }
        this.audioUrl = audioUrl;
        iv_speaker.setVisibility(audioUrl.isEmpty() ? View.GONE : View.VISIBLE);

        if (preferenceHelper.isSoundEffect()) {
            // The bundled correct or wrong effect is played at volume 80 when sound effects are
            // enabled.
            GlobalHelper.audioPlayer(QuestionsActivity.this, correct ? "correct.mp3" : "wrong.mp3", 80);
        }

        if (!audioUrl.isEmpty() && playAudio) {
            //reset count play audio
            countPlayAudio = -1;
            GlobalHelper.playAudio(audioUrl, this.onStartAudio, this.onFinishAudio);
        }
        showDialogCheck(correct, jp, romaji, mean);
    };

    /**
     * Asks the system speech recognizer for a free-form Japanese transcript, but only when the
     * search app package named here is installed; otherwise the install dialog is shown. The
     * answer arrives in onActivityResult under request code 123.
     */
    private void startRecorderActivity() throws ActivityNotFoundException {
        if (GlobalHelper.isAppInstalled(QuestionsActivity.this, "com.google.android.googlequicksearchbox")) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplication().getPackageName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.JAPANESE.toString());
            // Up to 1000 alternatives are requested, and onActivityResult uses only the first one.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000);
            startActivityForResult(intent, 123);
        } else {
            showDailogInstall();
        }
    }

    /**
     * Offers to install the missing recognizer app. Its background follows the theme, and the
     * install row opens the app's store page before closing.
     */
    private void showDailogInstall() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.quiz_dialog);
        LayoutInflater inflater = this.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_install_app, null);

        LinearLayout line_update = dialogView.findViewById(R.id.line_update);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        RelativeLayout relative_content = dialogView.findViewById(R.id.relative_content);

        builderSingle.setView(dialogView);

        final AlertDialog dialog = builderSingle.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        relative_content.setBackground(getResources().getDrawable(preferenceHelper.getThemeValue() == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night));

        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        line_update.setOnClickListener(view -> {
            GlobalHelper.visit(QuestionsActivity.this, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox");
            dialog.dismiss();
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Plays a ding and tells the current speaking view that recognition failed. Any other type is
     * left alone, and nothing happens without a view.
     */
    private void recognizeError(int typeQues) {
        if (viewQuestion == null) {
            return;
        }
        if (preferenceHelper.isSoundEffect()) {
            GlobalHelper.audioPlayer(QuestionsActivity.this, "ding.mp3", 80);
        }
        if (typeQues == 5) {
            ((ListenSpeakFragment) viewQuestion).recornizeError();
        } else if (typeQues == 12) {
            ((SentenceSpeakFragment) viewQuestion).recognizeError();
        } else if (typeQues == 27) {
            ((ListenSuggestSpeakFragment) viewQuestion).recognizeError();
        } else if (typeQues == 26) {
            ((QuestionReadAnswerFragment) viewQuestion).recornizeError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with RESULT_OK and data yields a transcript. Any other request
        // code or result is treated as a recognition error. An empty first transcript is ignored
        // without an error, and requireNonNull throws if the result list is missing.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String transcript = Objects.requireNonNull(result).get(0);

                if (!transcript.isEmpty()) {
                    recognizeResult(typeQues, transcript);
                }
            } else {
                recognizeError(typeQues);
            }
        } else {
            recognizeError(typeQues);
        }
    }

    /**
     * Removes the ideographic comma and full stop from the transcript, so "はい、そうです。" becomes
     * "はいそうです". The trimmed text is then passed as both arguments to the speaking view for the
     * current type.
     */
    private void recognizeResult(int typeQues, String text) {
        if (viewQuestion == null) {
            return;
        }
        if (preferenceHelper.isSoundEffect()) {
            GlobalHelper.audioPlayer(QuestionsActivity.this, "ding.mp3", 80);
        }
        if (text.trim().contains("、")) {
            text = text.trim().replace("、", "");
        }
        if (text.trim().contains("。")) {
            text = text.trim().replace("。", "");
        }
        if (typeQues == 5) {
            ((ListenSpeakFragment) viewQuestion).processResult(text.trim(), text.trim(), null);
        } else if (typeQues == 12) {
            ((SentenceSpeakFragment) viewQuestion).processResult(text.trim(), text.trim(), null);
        } else if (typeQues == 27) {
            ((ListenSuggestSpeakFragment) viewQuestion).processResult(text.trim(), text.trim(), null);
        } else if (typeQues == 26) {
            ((QuestionReadAnswerFragment) viewQuestion).processResult(text.trim(), text.trim(), null);
        }
    }

    /**
     * Called by the speaking views; the boolean they pass is ignored.
     */
    private final BooleanCallback recognizeListener = data -> {
        startRecorderActivity();
    };

    /**
     * Converts the explanation markup to HTML. <h> tags become bold and newlines become <br>. The
     * first $…$ span found is wrapped in italic bold with its $ signs removed, so "use $ga$ here"
     * becomes "use <i><b>ga</b></i> here". Later spans with different text keep their $ signs,
     * while identical repeats of the first span are replaced too.
     */
    private final GrammarCallback grammarCallback = (gramar, note, explan) -> {
        explan = explan.trim().replace("<h>", "<b>").replace("</h>", "</b>").replace("\n", "<br>");
        Pattern pattern = Pattern.compile("\\$.*?\\$");
        Matcher matcher = pattern.matcher(explan);
        if (matcher.find()) {
            String match = matcher.group();
            explan = explan.replace(match, "<i><b>" + match.replace( "$" , "")+ "</b></i>");
        }
        // The title is the grammar alone when the note is empty, and "grammar : " followed by the
        // note otherwise. The dialog also takes the text-size delta and the theme.
        GlobalHelper.showDialogGrammar(QuestionsActivity.this, note.trim().isEmpty() ? gramar.trim() : gramar.trim() + " : ", note.trim(), explan, preferenceHelper.getDifferenceSizeText(), preferenceHelper.getThemeValue());
    };

    /** Shows a grammar point of the current question (the question views' word taps). */
    public void showGrammar(String grammar, String note, String explain) {
        grammarCallback.execute(grammar, note, explain);
    }

    /**
     * Triggered from the settings sheet so the current view refreshes how it shows its title.
     * SentenceMergeMeanFragment is checked apart from the else-if chain. Views not listed here are
     * left as they are.
     */
    VoidCallback titleQuestionListener = new VoidCallback() {
        @Override
        public void execute() {
            if (viewQuestion instanceof SentenceMergeMeanFragment) {
                ((SentenceMergeMeanFragment) viewQuestion).setShowTitle();
            }
            if (viewQuestion instanceof AnswerMergeQuestionFragment) {
                ((AnswerMergeQuestionFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof AnswerQuestionFragment) {
                ((AnswerQuestionFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof QuestionAnswerFragment) {
                ((QuestionAnswerFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof ListenSpeakFragment) {
                ((ListenSpeakFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof WordSentenceFragment) {
                ((WordSentenceFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof MeanWordSentenceFragment) {
                ((MeanWordSentenceFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof ImageRecorderFragment) {
                ((ImageRecorderFragment) viewQuestion).setShowTitle();
            } else if (viewQuestion instanceof QuestionMergeAnswerFragment) {
                ((QuestionMergeAnswerFragment) viewQuestion).setShowTitle();
            }
        }
    };

    /**
     * Passes the settings sheet's text-size value to the current view. Views of classes not listed
     * here, such as the alphabet ones, ignore it.
     */
    private final IntergerCallback zoomCallBack = new IntergerCallback() {
        @Override
        public void execute(int data) {
            if (viewQuestion instanceof ImageWordPhoneticFragment) {
                ((ImageWordPhoneticFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof ListenWordPhoneticFragment) {
                ((ListenWordPhoneticFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof SentenceMeanFragment) {
                ((SentenceMeanFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof SentenceMergeMeanFragment) {
                ((SentenceMergeMeanFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof ListenSpeakFragment) {
                ((ListenSpeakFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof ReadWordPhoneticFragment) {
                ((ReadWordPhoneticFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof PhoneticStrokeManyFragment) {
                ((PhoneticStrokeManyFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof ListenMeanFragment) {
                ((ListenMeanFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof MeanSentenceFragment) {
                ((MeanSentenceFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof WordSentenceFragment) {
                ((WordSentenceFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof SentenceSpeakFragment) {
                ((SentenceSpeakFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof MeanWordSentenceFragment) {
                ((MeanWordSentenceFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof PhoneticEmptyFragment) {
                ((PhoneticEmptyFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof QuestionMergeAnswerFragment) {
                ((QuestionMergeAnswerFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof QuestionAnswerFragment) {
                ((QuestionAnswerFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof AnswerQuestionFragment) {
                ((AnswerQuestionFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof AnswerMergeQuestionFragment) {
                ((AnswerMergeQuestionFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof SentencePhoneticWordFragment) {
                ((SentencePhoneticWordFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof MeanImageMergeFragment) {
                ((MeanImageMergeFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof SentenceChooseWordFragment) {
                ((SentenceChooseWordFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof QuestionReadAnswerFragment) {
                ((QuestionReadAnswerFragment) viewQuestion).initSizeText(data);
            } else if (viewQuestion instanceof ListenSuggestSpeakFragment) {
                ((ListenSuggestSpeakFragment) viewQuestion).initSizeText(data);
            }
        }
    };

    /**
     * Sends the user's report about the current question as a form post on the thread-pool
     * executor, and shows a thank-you toast from the helper's completion callback. Only the user's
     * text is URL-encoded.
     */
    private final StringCallback reportListener = new StringCallback() {
        @Override
        public void execute(String text) {
            Content content = contentList.get(currentQues);
            // With SDK 30, no email, lesson count 2, pos 1 and currentQues 4, this gives
            // "content=Android_IPA:30_email:null_L2_U2_Q5_(kind): " followed by the encoded text.
            String stringPost = "content=" + "Android_IPA:" + android.os.Build.VERSION.SDK_INT + "_email:" + (email == null || email.isEmpty() ? "null" : email) + "_L" + id_count_lesson + "_U" + (pos + 1) + "_Q" + (currentQues + 1) + "_(" + content.getKind() + "): " + encodeFormValue(text);
            stringPost += "&id_lesson=" + id + "&language=" + preferenceHelper.getLanguageDevice() + "&version=75";
            if (idUser != -1) {
                stringPost += "&id_user=" + idUser;
            }

            PostDataHelper postDataHelper = new PostDataHelper("https://reports.example/resapi/reports/report", null, strings -> {
                StyleableToast.makeText(getApplicationContext(), getResources().getString(R.string.thank_report), Toast.LENGTH_SHORT, R.style.toast_report).show();
            });
            postDataHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringPost);
        }
    };

    /**
     * UTF-8 is a charset every Java platform must support, so the fallback to the raw value exists
     * only to satisfy the checked exception.
     */
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Broadcasts SCRIPT_SHOW on the default EventBus to the subscribers that redraw the script
     * display.
     */
    private final VoidCallback scriptStyleListener = () -> {
        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.SCRIPT_SHOW));
    };

    /**
     * -1 means idle. From 1 upward it counts speaker animation frames. onStartAudio starts the
     * animation only when idle, so repeated start callbacks never run two loops at once.
     */
    private int countPlayAudio = -1;
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
    };

    @OnClick({R.id.btn_quit, R.id.btn_report, R.id.btn_speaker, R.id.layout_result, R.id.btn_more, R.id.btn_next})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_report:
                GlobalHelper.showDialogReport(QuestionsActivity.this, reportListener, preferenceHelper.getThemeValue());
                break;

            case R.id.btn_more:
                // A new settings sheet is built on every tap and given the script, zoom and title
                // callbacks.
                BsSettingQuestionFragment bsSettingQuestionFragment = BsSettingQuestionFragment.newInstance(scriptStyleListener, zoomCallBack, titleQuestionListener, null, false);
                if (!bsSettingQuestionFragment.isAdded()) {
                    bsSettingQuestionFragment.show(getSupportFragmentManager(), bsSettingQuestionFragment.getTag());

                }
                break;

            case R.id.btn_next:
                hideDialogCheck();
                break;

            case R.id.btn_speaker:
            case R.id.layout_result:
                // Does nothing when the last answer had no audio.
                if (!audioUrl.isEmpty()) {
                    GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;

            case R.id.btn_quit:
                onBackPressed();
                break;
        }
    }

    /**
     * Cycles the speaker icon every 200 ms while countPlayAudio is active. The first call after
     * onStartAudio raises the count to 2, which shows ic_speaker; then 3 shows ic_speaker_3 and 4
     * shows ic_speaker_2, repeating. Once onFinishAudio sets -1, the next call restores ic_speaker
     * and stops posting.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_speaker.setImageDrawable(ic_speaker);
        } else {
            countPlayAudio++;
            switch (countPlayAudio % 3) {
                case 1:
                    iv_speaker.setImageDrawable(ic_speaker_2);
                    break;

                case 2:
                    iv_speaker.setImageDrawable(ic_speaker);
                    break;

                case 0:
                    iv_speaker.setImageDrawable(ic_speaker_3);
                    break;
            }

            new Handler().postDelayed(this::replaceImageSpeaker, 200);
        }
    }

    /**
     * Updates the streaks, picks the mascot image, colours the panel green or red, fills in the
     * texts and their sizes, then slides the panel up. isCorrect is stored here for
     * hideDialogCheck and slide_down to read.
     */
    private void showDialogCheck(boolean succes, String jp, String ro, String mean) {
        this.isCorrect = succes;

        if (isCorrect) {
            wrong_continuously = 0;
            correct_continuously += 1;

            if (correct_continuously > max_correct_continuously) {
                max_correct_continuously = correct_continuously;
            }
        } else {
            correct_continuously = 0;
            wrong_continuously += 1;

            if (wrong_continuously > max_wrong_continuously) {
                max_wrong_continuously = wrong_continuously;
            }
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_character.getLayoutParams();
        int width = (int) GlobalHelper.convertDpToPixel(140, this);
        int height = (int) GlobalHelper.convertDpToPixel(100, this);
        int smallHeight = (int) GlobalHelper.convertDpToPixel(80, this);

        // Correct streak 1 gives type 0 at natural height, streak 2 gives type 1 and 3 or more
        // gives type 2, both 140×100 dp. Wrong streak 1 gives type 3 at a smaller 100×80 dp,
        // streak 2 gives type 4 and 3 or more gives type 5.
        int iconType = 0;
        if (isCorrect) {
            if (correct_continuously < 2) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = width;
            } else {
                lp.height = height;
                lp.width = width;
                if (correct_continuously == 2) {
                    iconType = 1;
                } else {
                    iconType = 2;
                }
            }
        } else {
            if (wrong_continuously < 2) {
                iconType = 3;
                lp.height = smallHeight;
                lp.width = height;
                iv_character.setLayoutParams(lp);
            } else {
                lp.height = height;
                lp.width = width;
                iv_character.setLayoutParams(lp);

                if (wrong_continuously == 2) {
                    iconType = 4;
                } else {
                    iconType = 5;
                }
            }
        }

        iv_character.setLayoutParams(lp);

        switch (iconType) {
            case 0:
                iv_character.setImageDrawable(ic_correct_1);
                break;

            case 1:
                iv_character.setImageDrawable(ic_correct_2);
                break;

            case 2:
                iv_character.setImageDrawable(ic_correct_3);
                break;

            case 3:
                iv_character.setImageDrawable(ic_wrong_1);
                break;

            case 4:
                iv_character.setImageDrawable(ic_wrong_2);
                break;

            case 5:
                iv_character.setImageDrawable(ic_wrong_3);
                break;

            default:
                iv_character.setImageDrawable(isCorrect ? ic_character_correct : ic_character_wrong);
        }

        // The binder loads the green panel and circle under these names (QuestionsActivity_ViewBinding).
        layout_result.setBackground(isCorrect ? (preferenceHelper.getThemeValue() == 0 ? bg_green_corner_top_16_light : bg_green_corner_top_16_night) : bg_button_red_5);
        // A correct answer uses the green circle for both icons and a green next label. A wrong
        // one uses red for both.
        iv_speaker.setBackground(isCorrect ? bg_circle_green_20_light : bg_button_red);
        iv_report.setBackground(isCorrect ? bg_circle_green_20_light : bg_button_red);
        btn_next.setTextColor(isCorrect ? colorGreen : colorRed);

        // With both scripts enabled the text goes to the furigana view, which is filled 70 ms
        // later. Otherwise it goes to the plain text view. An empty text hides both.
        if (jp.isEmpty()) {
            fv_question.setVisibility(View.INVISIBLE);
            tv_question.setVisibility(View.GONE);
        } else {
            if (preferenceHelper.isShowJapanese() && preferenceHelper.isShowHira()) {
                fv_question.setVisibility(View.VISIBLE);
                tv_question.setVisibility(View.GONE);
                new Handler().postDelayed(() -> fv_question.setText(StringHelper.htlm2Furigana(jp)), 70);
            } else {
                fv_question.setVisibility(View.GONE);
                tv_question.setVisibility(View.VISIBLE);
                tv_question.setText(jp);
            }
        }

        // Romaji is shown only when it exists and its preference is on. If neither script is
        // shown, romaji takes the main question line instead of its own row.
        if (ro.isEmpty() || !preferenceHelper.isShowRo()) {
            tv_romaji.setVisibility(View.GONE);
        } else {
            if (preferenceHelper.isShowJapanese() || preferenceHelper.isShowHira()) {
                tv_romaji.setVisibility(View.VISIBLE);
                tv_romaji.setText(ro);
            } else {
                tv_romaji.setVisibility(View.GONE);
                tv_question.setVisibility(View.VISIBLE);
                tv_question.setText(ro);
            }
        }

        if (mean.isEmpty()) {
            tv_mean.setVisibility(View.GONE);
        } else {
            tv_mean.setVisibility(View.VISIBLE);
            tv_mean.setText(mean.trim());
        }

        setSizeTextDialogCheck();
        dialog_check.startAnimation(slide_top);
    }

    /**
     * Sizes the panel texts from a base dp size plus the user's size delta in sp, both in pixels.
     * If the question size falls outside 33–108 px, the method returns early and every text keeps
     * its previous size.
     */
    private void setSizeTextDialogCheck() {
        int width_le = (int) GlobalHelper.convertDpToPixel(4, this);
        int widthLe = (int) GlobalHelper.convertDpToPixel(2, this);

        float difsize = GlobalHelper.convertDpToPixel(20, this);
        float size = GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this) + difsize;

        if (size < 33 || size > 108) {
            return;
        }

        int w;
        // Letter spacing step: a delta of 4 gives 4/4+1 = 2, 6 gives 6%4+6/4 = 3, and 8 gives 3.
        // The spacing is that step times 4 dp. Any negative delta uses a flat 2 dp instead.
        if (preferenceHelper.getDifferenceSizeText() % 4 == 0) {
            w = preferenceHelper.getDifferenceSizeText() / 4 + 1;
        } else {
            w = preferenceHelper.getDifferenceSizeText() % 4 + preferenceHelper.getDifferenceSizeText() / 4;
        }

        float textSpacing = w * width_le;
        if (preferenceHelper.getDifferenceSizeText() < 0) {
            textSpacing = widthLe;
        }

        // The furigana view takes the pixel value as computed, and its furigana is half the main
        // size.
        fv_question.setTextSize(size);
        fv_question.setTextSpacing(textSpacing);
        fv_question.setmFuriganaSize(size / 2);

        size = difsize + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        // The plain TextViews take sp in setTextSize, so the pixel sizes are converted back.
        tv_question.setTextSize(GlobalHelper.convertPxToSp(size, this));

        size = GlobalHelper.convertDpToPixel(12, this) + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        tv_romaji.setTextSize(GlobalHelper.convertPxToSp(size, this));

        size = GlobalHelper.convertDpToPixel(15, this) + GlobalHelper.convertSpToPx(preferenceHelper.getDifferenceSizeText(), this);
        tv_mean.setTextSize(GlobalHelper.convertPxToSp(size, this));
    }

    /**
     * Acts only once the panel has fully opened. A wrong item is counted and re-queued at the end
     * until its third failure, after which the index steps past it. A correct item scores only if
     * it was never re-queued.
     */
    private void hideDialogCheck() {
        if (isShowingExplain) {
            isShowingExplain = false;

            Content content = contentList.get(currentQues);
            if (!isCorrect) {
                // a wrong answer is moved to the end of the list until it has failed three times
                content.setNumber_wrong(content.getNumber_wrong() + 1);
                if (content.getNumber_wrong() < 3) {
                    content.setRedo(true);
                    contentList.add(content);
                    // The item was just appended, so removing index currentQues drops its old
                    // slot. In a list of 5 with currentQues 1, the item moves to index 4 and the
                    // old third item is shown next at index 1. If the item was last, it stays at
                    // its index and is asked again.
                    contentList.remove(currentQues);
                } else {
                    currentQues += 1;
                }
            } else {
                if (!content.isRedo()) {
                    score_correct++;
                }
            }

            dialog_check.startAnimation(slide_down);
        }
    }

    @Override
    public void onBackPressed() {
        GlobalHelper.showDialogQuiz(QuestionsActivity.this, () -> {
            super.onBackPressed();
        }, preferenceHelper.getThemeValue());
    }

    @Override
    public void onDestroy() {
        if (adsInterval != null) {
            adsInterval.showIntervalAds();
            adsInterval = null;
        }
        countPlayAudio = -1;
        super.onDestroy();
    }

    @Override
    public void onAdsmobEvent(AdsmobHelper adsmobHelper) {
        super.onAdsmobEvent(adsmobHelper);
        if (adsmobHelper.getState() == AdsmobHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    @Override
    public void updateContentViewWithBanner(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment_question.getLayoutParams();
        params.setMargins(0, 0, 0, height);
        fragment_question.setLayoutParams(params);

        if (height != preferenceHelper.getBannerHeight()) {
            preferenceHelper.setBannerHeight(height);
            if (viewQuestion instanceof PhoneticStrokeManyFragment) {
                PhoneticStrokeManyFragment fragment = (PhoneticStrokeManyFragment) viewQuestion;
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

    @Override
    public void finish() {
        // The fade transition is applied after every finish, including the one that opens the
        // completion screen.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Reads the stored profile JSON when signed in. A missing user leaves email null and idUser
     * -1. A malformed profile is logged and has the same result. When not signed in, email is set
     * to empty.
     */
    private void checkSigIn() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null) {
                    UserProfile.User user = userProfile.getUser();
                    email = user.getEmail() != null ? user.getEmail() : "";
                    idUser = user.getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            email = "";
        }
    }
}
