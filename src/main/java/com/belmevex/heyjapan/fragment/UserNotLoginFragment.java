/*
 * Builds the profile screen shown before sign-in. It covers the experience level and rank ladder,
 * a seven-day experience chart, earned and pending trophies, saved vocabulary and grammar,
 * recently studied lessons, learning tips, an optional rotating banner and the daily study plan.
 * onViewCreated binds the views, reads the theme once and then calls setupUI, which fills each
 * section in turn from preferences, bundled assets, the DataDB and WordDB stores and Gson-parsed
 * JSON. Sections share fields such as themeID, activity, arrayWord, arrayGrammar, arrayKeyWord and
 * today, and several sections are rebuilt when lesson events or EventBus notifications arrive. For
 * the daily plan, getToDay must set today before getDataLessonTrophy reads arrayPlanStudy at index
 * today - 1.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.SigninActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.ProcessPerDayAdapter;
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.adapter.TrophyAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.adapter.VocabularyAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.ListImageSaleOff;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.ProcessPracticeObject;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for a user who has not signed in. It is built through newInstance so the
 * RewardsCallBack is in place; the host activity is captured in onAttach and cleared in onDetach.
 */
public class UserNotLoginFragment extends BaseFragment {

    /**
     * Posts the delayed removal of a grammar row, 800 ms after the remove animation starts, so the
     * list only changes once the animation has played.
     */
    private final Handler handler = new Handler();
    /**
     * Tracks whether the rank ladder panel is expanded; each click on btn_more_appellation flips
     * it through showMoreAppellation.
     */
    private boolean isShowMoreAppellation = false;
    /**
     * Expanded height in pixels of the rank ladder panel, 370 dp converted in onViewCreated. It
     * falls back to the raw number 370 when no context is available.
     */
    private int height;
    /**
     * Passed as the id string to TrophiesAdapter and AchievementActivity; nothing in this class
     * appends to it.
     */
    private final StringBuilder idsNew = new StringBuilder();
    private TipsLearningAdapter adapterTips;
    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    /**
     * Every field marked with a ButterKnife annotation, whether a view, colour, drawable or
     * string, is filled by ButterKnife.bind in onViewCreated. Any use of these fields before that
     * call sees null or zero.
     */
    @BindView(R.id.recycler_vocabulary)
    RecyclerView recycler_vocabulary;
    @BindView(R.id.recycler_grammar)
    RecyclerView recycler_grammar;
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;
    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;
    @BindView(R.id.rela_vocabulary)
    RelativeLayout rela_vocabulary;
    @BindView(R.id.card_5)
    CardView card_5;
    @BindView(R.id.card_6)
    CardView card_6;
    @BindView(R.id.card_7)
    CardView card_7;
    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;
    @BindView(R.id.tv_more_grammar)
    TextView tv_more_grammar;
    @BindView(R.id.tv_list_grammar)
    TextView tv_list_grammar;
    @BindView(R.id.rela_grammar)
    RelativeLayout rela_grammar;
    @BindView(R.id.tv_more_vocabulary)
    TextView tv_more_vocabulary;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;
    @BindView(R.id.card_4)
    CardView card_4;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    @BindView(R.id.card_3)
    CardView card_3;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_appellation)
    TextView tv_appellation;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;
    @BindView(R.id.iv_trophies_tanbinh)
    ImageView iv_trophies_tanbinh;
    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;
    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;
    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;
    @BindView(R.id.tv_trophy_tanbinh)
    TextView tv_trophy_tanbinh;
    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;
    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;
    @BindView(R.id.iv_trophies_binhnhat)
    ImageView iv_trophies_binhnhat;
    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;
    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;
    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;
    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;
    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;
    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;
    @BindView(R.id.iv_trophies_thuongsi)
    ImageView iv_trophies_thuongsi;
    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;
    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;
    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;
    @BindView(R.id.tv_trophy_thuongsi)
    TextView tv_trophy_thuongsi;
    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;
    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;
    @BindView(R.id.iv_trophies_daiuy)
    ImageView iv_trophies_daiuy;
    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;
    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;
    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;
    @BindView(R.id.tv_trophy_daiuy)
    TextView tv_trophy_daiuy;
    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;
    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;
    @BindView(R.id.iv_trophies_daita)
    ImageView iv_trophies_daita;
    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;
    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;
    @BindView(R.id.tv_daita)
    TextView tv_daita;
    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;
    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;
    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;
    @BindView(R.id.iv_trophies_daituong)
    ImageView iv_trophies_daituong;
    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;
    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;
    @BindView(R.id.tv_daituong)
    TextView tv_daituong;
    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;
    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.btn_dangnhap)
    CardView btn_dangnhap;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.view_8)
    View view_8;
    @BindView(R.id.card_8)
    CardView card_8;
    /**
     * Text colours for the rank ladder: reached steps use colorTextBlack on theme 0 and colorWhite
     * on other themes, and steps not yet reached use colorGray_7.
     */
    @BindColor(R.color.colorWhite)
    int colorWhite;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorGray_7)
    int colorGray_7;
    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;
    /**
     * Arrow icons that iv_arrow switches between when the rank ladder panel opens (up) and closes
     * (down).
     */
    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;
    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;
    @BindDrawable(R.drawable.bg_button_green_18)
    Drawable bg_button_green_18;
    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;
    @BindDrawable(R.drawable.bg_button_green_8)
    Drawable bg_button_green_8;
    @BindDrawable(R.drawable.bg_button_white_20)
    Drawable bg_button_white_20;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_yellow_1)
    Drawable bg_button_yellow_1;
    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    /**
     * Card backgrounds for the non-zero themes. Several fields bind the same drawable resource so
     * that each card section assigns its own field.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_2;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_3;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_4;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_5;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_6;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_7;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_8;
    /**
     * Localised labels for rank names, minute and trophy counts and date captions. The Spanish
     * language code swaps the practice score label for score_practice_en.
     */
    @BindString(R.string.score_practice_en)
    String score_practice_en;
    @BindString(R.string.tan_binh)
    String tan_binh;
    @BindString(R.string.binh_nhat)
    String binh_nhat;
    @BindString(R.string.thuong_si)
    String thuong_si;
    @BindString(R.string.dai_uy)
    String dai_uy;
    @BindString(R.string.dai_ta)
    String dai_ta;
    @BindString(R.string.dai_tuong)
    String dai_tuong;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.mins)
    String mins;
    @BindString(R.string.number_trophies)
    String number_trophies;
    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;
    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;
    @BindString(R.string.trophies)
    String trophies;
    @BindString(R.string.trophy)
    String trophy;
    @BindString(R.string.today)
    String today_string;
    @BindString(R.string.reach_exp)
    String reach_exp;
    /**
     * Key id of one lesson that the notebook section always leaves out when it collects studied
     * lessons.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;
    @BindString(R.string.db_name)
    String db_name;
    /**
     * Language code that is built into the WordDB keys for saved words and grammar and is passed
     * to the unit data lookup and the tips adapter.
     */
    @BindString(R.string.language_code)
    String language_code;
    /**
     * Adapter for the banner pager. It is created in setupSlideImage and given a shorter list
     * whenever a clicked banner is removed from rotation.
     */
    private ViewPagerSlideAdapter slideAdapter;
    /**
     * Banner links currently in rotation, after removed and filtered ones are dropped. Positions
     * here are compared with listImageSaleOffs when a banner is clicked.
     */
    private ArrayList<String> listSlide;
    /**
     * Studied lessons for the notebook grid, newest first because each match is inserted at index
     * 0. It stays null when the lesson list cannot be loaded.
     */
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    /**
     * arrayTips holds every tip that is loaded; arrayTipsShow holds the one or two randomly chosen
     * tips bound to the tips adapter, whose positions the like callback uses.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips, arrayTipsShow;
    /**
     * Saved words that are shown. This list is trimmed to a random sample, so adapter positions
     * index into it and not into the full saved list.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private AnimationDrawable animationDrawable;
    /**
     * posCurrent is the row whose speaker was last tapped; posBerfore is set from posCurrent when
     * playback starts, so the next tap on another row can reset the earlier row's icon.
     */
    private int posBerfore = -1, posCurrent = -1;
    /**
     * Saved-item keys parsed from preferences. Unsaving a word or grammar point removes its key
     * here, and the list is written back as JSON.
     */
    private ArrayList<String> arrayKeyWord;
    /**
     * Theme value read once in onViewCreated. 0 selects the flat layout with divider views and no
     * card backgrounds; any other value uses card backgrounds and wider margins.
     */
    private int themeID;
    /**
     * Drives the banner auto-advance; loadSlideViewpager reposts itself on this handler every 3000
     * ms.
     */
    private final Handler myHandler = new Handler();
    /**
     * today is the 1-based day in the study plan that getToDay picks; totalDay is the plan length,
     * set to 30 in setDataDataDailyStudy and used to cap today.
     */
    private int today = -1, totalDay;
    /**
     * Host callback set only through newInstance. The code calls execute(0 or 1, -1, null) for
     * daily study setting changes and execute(2, -1, null) for the premium banner action.
     */
    private RewardsCallBack userNotSignInCallBack;
    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;
    /**
     * Cleared when the banner is removed so that the pending auto-advance runnable stops reposting
     * itself.
     */
    private boolean isSlideImage = true;
    /**
     * Banner entries parsed from the stored sale data; click positions index this list.
     */
    private List<ListImageSaleOff> listImageSaleOffs;
    /**
     * Host activity, set only when the context is a MainActivity. Null means most section setup
     * steps that need it return early or skip their margin changes.
     */
    private MainActivity activity;

    /**
     * Factory that stores the callback on the new fragment. A fragment built any other way keeps a
     * null callback, and onSettingDailyStudyChanged then does nothing.
     */
    public static UserNotLoginFragment newInstance(RewardsCallBack callback) {
        UserNotLoginFragment fragment = new UserNotLoginFragment();
        fragment.setListener(callback);
        return fragment;
    }

    private void setListener(RewardsCallBack callback) {
        this.userNotSignInCallBack = callback;
    }

    /**
     * Both banner callbacks are method references held as fields so the slide adapter receives the
     * same instances each time it is built.
     */
    private final SlideImageCallBack removeAdsCallBack = this::onRemoveAdsClick;
    private final SlideImageCallBack slideImageCallback = this::onSlideItemClick;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_usernotlogin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because every later step reads bound views, colours, drawables
        // or strings.
        ButterKnife.bind(this, view);

        // leave room for the status bar above the avatar
        if (preferenceHelper.getStatusBarHeight() > 0) {
            // Pushes the avatar down by the stored status bar height so it sits below the status
            // bar; when the stored height is 0 the layout margins stay as inflated.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        // Read once here; the section setup methods all branch on this value, so a theme change
        // only shows after the view is recreated.
        themeID = preferenceHelper.getThemeValue();

        // Example: on a device where 1 dp is 3 px, the expanded rank panel height is 1110 px.
        height = getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;

        // Fills every section in a fixed order; setupExperience may already call
        // setupDataAchievement when the login streak has grown.
        setupUI();
    }

    /**
     * Runs each section builder in turn. Each builder reads its own data from preferences, assets
     * or the local databases, so a failure in one section's data leaves the others unaffected.
     */
    private void setupUI() {

        // Loads the default avatar with both the disk and memory caches turned off, so each call
        // fetches the image again.
        Glide.with(this).load("https://cdn.example/assets/img/avatar_default.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_avatar);

        btn_dangnhap.setBackground(bg_button_green_18);

        // The banner only appears when it has not been dismissed, or when the dismissal has
        // expired; see checkShowSlideImage.
        checkShowSlideImage();

        setupExperience();

        setupProcessView();

        setupAchievement();

        setUpVocabularyGrammar();

        setDataNoteBook();

        setUpTipsLearning();

        // Built last; it returns at once when the fragment is not attached to a MainActivity.
        setupDailyStudy();

    }

    //-------------Daily study------------
    private void setupDailyStudy() {

        // Without a host activity the plan card is neither styled nor filled.
        if (activity == null)
            return;

        // Theme 0 shows a divider above the card and leaves the card background empty; other
        // themes hide the divider and give the card its own background.
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);
        if (activity != null) {

            // The local names do not match the sizes: margin_4 is 8 dp, margin_8 is 12 dp and
            // margin_16 is 20 dp, each converted to pixels.
            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_16 = (int) GlobalHelper.convertDpToPixel(20, activity);
            RelativeLayout.LayoutParams layoutParams_card_8 = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            // Theme 0 uses 8 dp side margins and no top margin; other themes use 12 dp on the
            // sides and at the top.
            layoutParams_card_8.setMargins(themeID == 0 ? margin_4 : margin_8, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_4 : margin_8, 0);
            card_8.setLayoutParams(layoutParams_card_8);

            // Bottom padding is 8 dp on theme 0 and 20 dp on other themes, so the card has room
            // below it.
            relative_card_8.setPadding(margin_8, themeID == 0 ? 0 : margin_8, margin_8, themeID == 0 ? margin_4 : margin_16);

        }
        // Loads the plan and fills the card; this same method is called again on experience,
        // achievement and daily study events and after the setting dialog reports a change.
        setDataDataDailyStudy();
    }

    /**
     * Loads the 30-day plan from the bundled asset, works out today's plan day and then fills the
     * card for that day. getToDay must run before getDataLessonTrophy, because getDataLessonTrophy
     * reads the plan entry at today - 1 (day 1 is element 0).
     */
    public void setDataDataDailyStudy() {
        // Plan length used both to cap the day that getToDay finds and as the fallback day when
        // the current lesson is not in any plan day.
        totalDay = 30;

        // Starts empty so that a failed asset read skips parsing and leaves arrayPlanStudy as it
        // was before the call.
        String jsonData = "";
        try {
            jsonData = GlobalHelper.getStringFromAsset(activity, "plan_study_daily.json");
        } catch (IOException e) {
        }


        // A malformed asset gives an empty plan instead of an exception.
        if (!jsonData.isEmpty()) {
            Type classType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();
            try {
                arrayPlanStudy = new Gson().fromJson(jsonData, classType);
            } catch (JsonSyntaxException e) {
                arrayPlanStudy = new ArrayList<>();
            }
        }
        // Parsed once and shared by both steps below, so they see the same lesson data.
        LessonListJSONObject jsonObject = getLessonListJSONObject();

        getToDay(jsonObject);

        getDataLessonTrophy(jsonObject);

    }

    /**
     * Chooses the plan day that matches the lesson the user is on. It scans lessons from the end
     * for the last entry of type lesson with a current unit above 0. An unfinished lesson is the
     * current one; a finished lesson hands over to the next lesson entry after it; a finished last
     * entry falls back to the last lesson entry in the list. The lesson id is then looked up in
     * each plan day's lesson list for the chosen session length.
     */
    private void getToDay(LessonListJSONObject jsonObject) {
        // Stays empty when no lesson has been started or when a finished lesson has no later
        // lesson entry; the stored plan day is then used instead.
        String idCurrentLesson = "";
        if (jsonObject != null) {
            if (jsonObject.getLessons() != null && !jsonObject.getLessons().isEmpty()) {
                int size = jsonObject.getLessons().size();
                // Scanning backwards finds the most recently reached lesson first, so the loop can
                // stop at the first started one.
                for (int i = size - 1; i >= 0; i--) {
                    LessonListJSONObject.Lesson lesson = jsonObject.getLessons().get(i);
                    if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                        if (lesson.getCurrentUnit() > 0) {
                            //  Lấy ra id lesson đang học
                            int totalUnit = lesson.getTotalUnit();
                            int currentUnit = lesson.getCurrentUnit();
                            // A tag-free count of 0 is read as 3, matching the default used in
                            // getStatusLessonObjectV2 and getPercentDay.
                            int tagFree = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();
                            int percent;
                            // A lesson with no units counts as 0 % and so becomes the current
                            // lesson.
                            if (totalUnit == 0) {
                                percent = 0;
                            } else if (totalUnit >= tagFree) {
                                // The last tagFree units do not count toward completion. Example:
                                // 10 units with tagFree 3 gives a target of 7, so unit 5 gives 5 *
                                // 100 / 7 = 71 % and unit 7 or more gives 100 %. When totalUnit
                                // equals tagFree the target is 0, every currentUnit satisfies the
                                // test, and the result is 100 with no division.
                                percent = currentUnit >= totalUnit - tagFree ? 100 : (int) currentUnit * 100 / (totalUnit - tagFree);
                            } else {
                                // With fewer units than tagFree, the percentage is measured
                                // against all units; for example, 1 of 2 units gives 50 %.
                                percent = (currentUnit * 100 / totalUnit);
                            }
                            //  Chưa học xong
                            if (percent < 100) {
                                // An unfinished lesson is the one the user is studying, so its key
                                // decides the plan day.
                                idCurrentLesson = lesson.getKeyId();
                                break;
                            } else if (i + 1 != size) {
                                // A finished lesson points to the next entry of type lesson after
                                // it; entries of other types are skipped.
                                for (int j = i + 1; j < size; j++) {
                                    LessonListJSONObject.Lesson lessonNext = jsonObject.getLessons().get(j);
                                    if (lessonNext.getType() != null && lessonNext.getType().equals("lesson")) {
                                        idCurrentLesson = lessonNext.getKeyId();
                                        break;
                                    }
                                }
                                break;
                            } else {
                                // The finished lesson is the final entry, so the search takes the
                                // last lesson-type entry in the whole list.
                                for (int j = size - 1; j >= 0; j--) {
                                    LessonListJSONObject.Lesson lessonNext = jsonObject.getLessons().get(j);
                                    if (lessonNext.getType() != null && lessonNext.getType().equals("lesson")) {
                                        idCurrentLesson = lessonNext.getKeyId();
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Reset so that the -1 test below can tell whether any plan day matched.
        today = -1;
        // The lookup only runs when a current lesson was found; otherwise the previously stored
        // plan day is reused.
        if (!idCurrentLesson.isEmpty()) {
            for (int i = 0; i < arrayPlanStudy.size(); i++) {
                if (arrayPlanStudy.size() > totalDay) {
                    if (i == 0 || i == 3 || i == 27) continue;
                }
                // Session length setting: 15, 30 or 45 select time modes 0, 1 and 2 of a plan day.
                // Any other value matches nothing, so today ends up as totalDay.
                int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
                arrayPlanStudy.get(i).setTimeDefault(timeDefaulPlan);
                // Each plan day lists lessons per session length; the first day whose list holds
                // the current lesson id becomes today.
                if (timeDefaulPlan == 15) {
                    ArrayList<String> arrayLesson = arrayPlanStudy.get(i).getTimeMode().get(0).getLesson();
                    for (int j = 0; j < arrayLesson.size(); j++) {
                        if (idCurrentLesson.equals(arrayLesson.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 30) {
                    ArrayList<String> arrayLesson = arrayPlanStudy.get(i).getTimeMode().get(1).getLesson();
                    for (int j = 0; j < arrayLesson.size(); j++) {
                        if (idCurrentLesson.equals(arrayLesson.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 45) {
                    ArrayList<String> arrayLesson = arrayPlanStudy.get(i).getTimeMode().get(2).getLesson();
                    for (int j = 0; j < arrayLesson.size(); j++) {
                        if (idCurrentLesson.equals(arrayLesson.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                }
                if (today != -1) {
                    // Caps the day at the plan length; for example, a plan day of 35 becomes 30.
                    today = today > totalDay ? totalDay : today;
                    preferenceHelper.setTodayPlan(today);
                    break;
                }
            }

            // A lesson that appears in no plan day is treated as the end of the plan.
            if (today == -1) {
                today = totalDay;
            }
        } else {
            // A stored value of 0, for example before any plan day has been saved, is raised to
            // day 1 so that the lookup at index today - 1 stays in range.
            today = preferenceHelper.getTodayPlan();
            if (today == 0) today = 1;
        }
        // Persists the day so a later call with no current lesson can reuse it.
        preferenceHelper.setTodayPlan(today);

    }

    /**
     * Fills the daily plan card for the day in today. For the chosen session length it builds a
     * status object for each planned lesson, sets each planned trophy's current value from the
     * achievement data and computes the day's percentage. It then writes the lesson names, session
     * length, trophy count and progress, and binds the trophy list.
     */
    private void getDataLessonTrophy(LessonListJSONObject jsonObject) {
        // Lesson statuses, achievements, total experience and today's experience are each read
        // once and shared by every planned lesson and trophy below.
        ArrayList<StatusLessonObject> listStatusUserPre = getListStatusUserPre();
        AchievementJSONObject achievementObject = getAchievementJSONObject();
        int totalExp = preferenceHelper.getExperience();
        int expToday = getExpToday();
        // Requires today to be at least 1 and arrayPlanStudy to hold at least today entries; day 1
        // maps to element 0.
        ModelPlanStudyDaily modelPlanStudyDaily = arrayPlanStudy.get(today - 1);

        // Stored on the plan day so that the switch further down picks the same time mode that was
        // just filled.
        int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
        modelPlanStudyDaily.setTimeDefault(timeDefaulPlan);

        // The three branches differ only in the time mode index (0, 1 or 2) that they fill.
        if (timeDefaulPlan == 15) {
            ModelPlanStudyDaily.TimeMode timeMode_15 = modelPlanStudyDaily.getTimeMode().get(0);

            ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> arraystatusLesson_session_15 = new ArrayList<>();
            // The status list is only replaced when the day has planned lessons; otherwise the
            // time mode keeps whatever status list it already had.
            if (timeMode_15.getLesson() != null && timeMode_15.getLesson().size() > 0) {
                for (String lesson : timeMode_15.getLesson()) {
                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lesson, listStatusUserPre, jsonObject);
                    arraystatusLesson_session_15.add(statusLessonObjectV2);
                }
                timeMode_15.setArraystatusLesson(arraystatusLesson_session_15);
            }

            // Each planned trophy's current value comes from getCurrentTrophy, so the adapter can
            // show progress toward its total.
            if (timeMode_15.getTrophy() != null && timeMode_15.getTrophy().size() > 0) {
                for (ModelPlanStudyDaily.Trophy trophy : timeMode_15.getTrophy()) {
                    int currentTrophy = getCurrentTrophy(trophy.getId(), achievementObject, totalExp, expToday);
                    trophy.setCurrent(currentTrophy);
                }
            }
            // Lessons carry up to 70 points of the day and trophies up to 30; see getPercentDay.
            modelPlanStudyDaily.setPercent(getPercentDay(timeMode_15.getArraystatusLesson(), timeMode_15.getTrophy(), listStatusUserPre));
        } else if (timeDefaulPlan == 30) {
            ModelPlanStudyDaily.TimeMode timeMode_30 = modelPlanStudyDaily.getTimeMode().get(1);

            ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> arraystatusLesson_session_30 = new ArrayList<>();
            if (timeMode_30.getLesson() != null && timeMode_30.getLesson().size() > 0) {
                for (String lesson : timeMode_30.getLesson()) {
                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lesson, listStatusUserPre, jsonObject);
                    arraystatusLesson_session_30.add(statusLessonObjectV2);
                }
                timeMode_30.setArraystatusLesson(arraystatusLesson_session_30);
            }

            if (timeMode_30.getTrophy() != null && timeMode_30.getTrophy().size() > 0) {
                for (ModelPlanStudyDaily.Trophy trophy : timeMode_30.getTrophy()) {
                    int currentTrophy = getCurrentTrophy(trophy.getId(), achievementObject, totalExp, expToday);
                    trophy.setCurrent(currentTrophy);
                }
            }
            modelPlanStudyDaily.setPercent(getPercentDay(timeMode_30.getArraystatusLesson(), timeMode_30.getTrophy(), listStatusUserPre));
        } else if (timeDefaulPlan == 45) {
            ModelPlanStudyDaily.TimeMode timeMode_45 = modelPlanStudyDaily.getTimeMode().get(2);

            ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> arraystatusLesson_session_45 = new ArrayList<>();
            if (timeMode_45.getLesson() != null && timeMode_45.getLesson().size() > 0) {
                for (String lesson : timeMode_45.getLesson()) {
                    ModelPlanStudyDaily.StatusLessonObjectV2 statusLessonObjectV2 = getStatusLessonObjectV2(lesson, listStatusUserPre, jsonObject);
                    arraystatusLesson_session_45.add(statusLessonObjectV2);
                }
                timeMode_45.setArraystatusLesson(arraystatusLesson_session_45);
            }

            if (timeMode_45.getTrophy() != null && timeMode_45.getTrophy().size() > 0) {
                for (ModelPlanStudyDaily.Trophy trophy : timeMode_45.getTrophy()) {
                    int currentTrophy = getCurrentTrophy(trophy.getId(), achievementObject, totalExp, expToday);
                    trophy.setCurrent(currentTrophy);
                }
            }
            modelPlanStudyDaily.setPercent(getPercentDay(timeMode_45.getArraystatusLesson(), timeMode_45.getTrophy(), listStatusUserPre));
        }
        // Picks the time mode again from the stored session length; when the setting is not 15, 30
        // or 45 the card is left unchanged.
        ModelPlanStudyDaily.TimeMode timeMode = null;
        switch (modelPlanStudyDaily.getTimeDefault()) {
            case 15:
                timeMode = modelPlanStudyDaily.getTimeMode().get(0);
                break;
            case 30:
                timeMode = modelPlanStudyDaily.getTimeMode().get(1);
                break;
            case 45:
                timeMode = modelPlanStudyDaily.getTimeMode().get(2);
                break;
        }
        if (timeMode != null) {
            if (timeMode.getLesson() != null && timeMode.getLesson().size() > 0) {
                // Joins the names of the planned lessons with a middle dot; for example, names A
                // and B give "AㆍB". It depends on the status list built above for the same time
                // mode.
                StringBuilder stringBuilder = new StringBuilder(timeMode.getArraystatusLesson().get(0).getName());
                for (int i = 1; i < timeMode.getArraystatusLesson().size(); i++) {
                    stringBuilder.append("ㆍ").append(timeMode.getArraystatusLesson().get(i).getName());
                }
                txt_name_hoc_phan.setText(stringBuilder.toString());
            } else {
                txt_name_hoc_phan.setText("");
            }
            int timeDefault = modelPlanStudyDaily.getTimeDefault();
            // Uses the plural label for any length above 1, so 15 gives "15 " followed by the mins
            // string.
            txt_time.setText(String.format(Locale.getDefault(), "%d %s", timeDefault, timeDefault > 1 ? mins : min));
            int sizeTrophies = timeMode.getTrophy().size();
            // Both the header and the count switch to plural wording when more than one trophy is
            // planned; for example, 2 gives "2 " followed by the trophies string.
            txt_danhhieu_candat.setText(sizeTrophies > 1 ? trophies_to_achive : trophy_to_achive);
            txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", sizeTrophies, sizeTrophies > 1 ? trophies : trophy));
            // The same percentage drives the text and the progress bar, which keeps them in step.
            txt_process.setText(modelPlanStudyDaily.getPercent() + " %");
            pb_daily_study.setProgress(modelPlanStudyDaily.getPercent());

            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
            // A new adapter is built on every refresh and given the plan day number and today, so
            // it can tell today's card apart from others.
            recycler_trophy.setAdapter(new TrophyAdapter(timeMode.getTrophy(), modelPlanStudyDaily.getDay(), today, themeID));
        }
    }

    /**
     * Builds the status object for one planned lesson. The name and tag-free count come from the
     * lesson list, and the raw status value comes from the stored status list. An id found in
     * neither list gives an empty name, status 0 and the 0 count.
     */
    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String id, ArrayList<StatusLessonObject> listStatusUserPre, LessonListJSONObject jsonObject) {
        int totalUnit = 0;
        int status = 0;
        String name = "";
        // With no lesson data at all, both lookups are skipped, including the status lookup.
        if (jsonObject != null) {
            if (jsonObject.getLessons() != null && !jsonObject.getLessons().isEmpty()) {
                for (LessonListJSONObject.Lesson lesson : jsonObject.getLessons()) {
                    if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                        if (lesson.getKeyId().equals(id)) {
                            name = lesson.getLessonName();
                            // The fourth constructor argument receives the lesson's tag-free
                            // count, with 3 used when the count is 0 or negative.
                            totalUnit = lesson.getTagFree() > 0 ? lesson.getTagFree() : 3;
                            break;
                        }
                    }
                }

                // The first status entry with a matching id wins; later duplicates are ignored.
                for (StatusLessonObject statusLesson : listStatusUserPre) {
                    if (statusLesson.getId().equals(id)) {
                        status = statusLesson.getStatus();
                        break;
                    }
                }
            }
        }
        return new ModelPlanStudyDaily.StatusLessonObjectV2(name, id, status, totalUnit);
    }

    /**
     * Maps a trophy id to the progress value it is measured by. Ids in one group share one
     * counter. For example, ids 1 to 5 all read the lesson counter and 100 to 105 read total
     * experience. Unknown ids give 0.
     */
    public int getCurrentTrophy(int id, AchievementJSONObject achievementObject, int totalExp, int expToday) {
        // No achievement data means no progress for any trophy.
        if (achievementObject == null) return 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return achievementObject.getHocPhan();
            case 6:
            case 7:
            case 8:
            case 9:
                return achievementObject.getDungLienTiep();
            case 10:
            case 11:
            case 12:
            case 40:
                return achievementObject.getDangNhap();
            case 13:
            case 14:
            case 15:
                return achievementObject.getKhongSai();
            case 16:
            case 17:
                return achievementObject.getVuotCap();
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return achievementObject.getLuyenNoi();
            case 23:
            case 24:
            case 25:
                return achievementObject.getOnTap();
            case 26:
            case 27:
            case 28:
                // Ids 26 to 28 measure today's experience, which comes from getExpToday and is not
                // stored on the achievement object.
                return expToday;
            case 29:
                // Time-window trophies report their full target once the matching window has been
                // hit and 0 before that; for example, id 29 reports 5 or 0.
                return getCheckTimeTrophy(5, achievementObject) ? 5 : 0;
            case 30:
                return getCheckTimeTrophy(3, achievementObject) ? 3 : 0;
            case 31:
                return achievementObject.getPassLessonNotWrong();
            case 32:
            case 33:
            case 34:
                // Ids 32 to 34 count how many trophy ids are already recorded as earned.
                return achievementObject.getListDanhHieu().size();
            case 35:
                return achievementObject.isCuDem() ? 1 : 0;
            case 36:
            case 37:
            case 38:
            case 39:
                return achievementObject.getVietTu();
            case 41:
                return getCheckTimeTrophy(1, achievementObject) ? 1 : 0;
            case 42:
                return achievementObject.getTimeOnlineADay();
            case 43:
                return achievementObject.getHocphaninday();
            case 44:
                return achievementObject.isPremium() ? 1 : 0;
            case 45:
                return achievementObject.isKOL() ? 1 : 0;
            case 46:
                return achievementObject.isRating() ? 1 : 0;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return totalExp;
        }
        return 0;
    }

    /**
     * Computes a plan day's completion as a lesson part worth up to 70 plus a trophy part worth up
     * to 30. Each planned lesson takes its latest status from the stored list; the status value
     * holds the total unit count in its hundreds and the current unit in its last two digits. A
     * day with no planned trophies gets the full 30 for the trophy part.
     */
    private int getPercentDay(ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> arraystatusLesson, ArrayList<ModelPlanStudyDaily.Trophy> trophies, List<StatusLessonObject> listStatusUserPre) {
        int percentHocPhan;
        int percentDanhHieu = 0;
        int totalStar = 0;
        int totalTime = 0;
        // Lessons with no stored status add nothing to the lesson part.
        if (arraystatusLesson != null && arraystatusLesson.size() > 0) {

            for (ModelPlanStudyDaily.StatusLessonObjectV2 lesson : arraystatusLesson) {
                for (StatusLessonObject status : listStatusUserPre) {
                    if (lesson.getId().equals(status.getId())) {
                        lesson.setStatus(status.getStatus());
                        int countCurrent = lesson.getStatus() % 100;
                        int countTotal = lesson.getStatus() / 100;
                        int tagFree = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();
                        int percent = countTotal == 0 ? 0 : countTotal < tagFree ? countCurrent * 100 / countTotal : (countCurrent >= countTotal - tagFree ? 100 : countCurrent * 100 / (countTotal - tagFree));
                        if (countTotal == 0) {
                            totalTime = 0;
                        } else {
                            totalTime += countCurrent >= countTotal ? 70 / arraystatusLesson.size() : (70 / arraystatusLesson.size()) * (percent / 100);
                        }
                        if (percent == 100) {
                            totalStar++;
                        }
                        break;
                    }
                }
            }
        }
        percentHocPhan = arraystatusLesson == null || arraystatusLesson.size() % 2 == 0 || totalStar != arraystatusLesson.size() ? totalTime : 70;

        // Each planned trophy that has reached its total adds an equal share of 30; for example,
        // with 3 trophies each finished one adds 10.
        if (trophies != null && trophies.size() > 0) {
            for (ModelPlanStudyDaily.Trophy trophy : trophies) {
                int current = trophy.getCurrent();
                int total = trophy.getTotal();
                if (current >= total) {
                    percentDanhHieu += (30 / trophies.size());
                } else {
                    int percentWordsSaved = current / total;
                    percentDanhHieu += percentWordsSaved * (30 / trophies.size());
                }
            }
        } else {
            // With no trophies planned, the trophy share counts as complete.
            percentDanhHieu = 30;
        }

        return percentHocPhan + percentDanhHieu;
    }

    /**
     * Reads the stored achievement JSON. An empty string or malformed JSON gives a fresh default
     * object, so callers can assume the result is not null.
     */
    private AchievementJSONObject getAchievementJSONObject() {
        AchievementJSONObject achievementObject;
        if (preferenceHelper.getAchievement().isEmpty()) {
            achievementObject = new AchievementJSONObject();
        } else {
            try {
                achievementObject = new Gson().fromJson(preferenceHelper.getAchievement(), AchievementJSONObject.class);
            } catch (JsonSyntaxException e) {
                achievementObject = new AchievementJSONObject();
            }
        }
        return achievementObject;
    }

    /**
     * Returns the experience earned on the stored day of the week, taken from the weekly JSON. It
     * is 0 when nothing is stored, the JSON is malformed or the stored day is not one of the seven
     * three-letter names.
     */
    private int getExpToday() {
        int expToday = 0;
        if (!preferenceHelper.getProcessWeek().isEmpty()) {
            ExpObject expObject;
            try {
                expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
            } catch (JsonSyntaxException e) {
                return 0;
            }
            // The stored day is compared in lower case, so "Mon" and "mon" both select the Monday
            // value.
            switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                case "mon":
                    expToday = expObject.getExpMon();
                    break;
                case "tue":
                    expToday = expObject.getExpTue();
                    break;
                case "wed":
                    expToday = expObject.getExpWed();
                    break;
                case "thu":
                    expToday = expObject.getExpThu();
                    break;
                case "fri":
                    expToday = expObject.getExpFri();
                    break;
                case "sat":
                    expToday = expObject.getExpSat();
                    break;
                case "sun":
                    expToday = expObject.getExpSun();
                    break;
            }
        }
        return expToday;
    }

    /**
     * Reports whether any recorded time value falls in the window picked by time: (0, 1] for 1,
     * (1, 3] for 3 and (3, 5] for 5. Example: a list holding only 2.5 or 2 sets the 3 window, so
     * time 3 gives true and times 1 and 5 give false. Any other time gives false.
     */
    private boolean getCheckTimeTrophy(int time, AchievementJSONObject achievementObject) {
        boolean check_1 = false, check_3 = false, check_5 = false;
        // The three flags are set once and never cleared, so a single entry in a window is enough.
        for (int i = 0; i < achievementObject.getListTime().size(); i++) {
            if (achievementObject.getListTime().get(i) <= 1 && achievementObject.getListTime().get(i) > 0 && !check_1)
                check_1 = true;
            if (achievementObject.getListTime().get(i) <= 3 && achievementObject.getListTime().get(i) > 1 && !check_3)
                check_3 = true;
            if (achievementObject.getListTime().get(i) <= 5 && achievementObject.getListTime().get(i) > 3 && !check_5)
                check_5 = true;
        }
        return time == 1 ? check_1 : time == 3 ? check_3 : time == 5 && check_5;
    }

    /**
     * Reads the stored per-lesson status list. An empty string, the literal "[]" or malformed JSON
     * all give an empty list, so callers can loop over it without a null check.
     */
    private ArrayList<StatusLessonObject> getListStatusUserPre() {
        ArrayList<StatusLessonObject> listStatusUserPre;
        if (!preferenceHelper.getListJSONStatusUser().isEmpty() && !preferenceHelper.getListJSONStatusUser().equals("[]")) {
            Type type_list_status_user = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                listStatusUserPre = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), type_list_status_user);
            } catch (JsonSyntaxException e) {
                listStatusUserPre = new ArrayList<>();
            }
        } else {
            listStatusUserPre = new ArrayList<>();
        }
        return listStatusUserPre;
    }

    /**
     * Loads the unit and lesson list. When the updated-data flag is set it comes from DataDB under
     * the data_unit_v5 key for the current language; otherwise it comes from the bundled
     * data_lesson.txt asset. Any read or parse failure, or no host activity, returns null, so
     * callers check for null before use.
     */
    private LessonListJSONObject getLessonListJSONObject() {
        String jsonData = "";
        // The updated-data flag decides the source: the database copy once updated data has been
        // flagged, the bundled asset otherwise.
        if (preferenceHelper.isUpdatedData()) {
            if (getActivity() != null)
                if (DataDB.checkExistData("data_unit_v5", language_code))
                    try {
                        // The existence check above keeps this read from running when no record is
                        // stored; a database error leaves the text empty.
                        jsonData = DataDB.loadData("data_unit_v5", language_code);
                    } catch (SQLiteException e) {
                    }
        } else {
            try {
                if (getActivity() != null)
                    jsonData = GlobalHelper.getStringFromAsset(getActivity(), "data_lesson.txt");
            } catch (IOException e) {
            }
        }
        // Gson returns null for empty input, so a failed read also ends up as null here.
        LessonListJSONObject jsonObject = null;
        try {
            jsonObject = new Gson().fromJson(jsonData, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
        }
        return jsonObject;
    }

    /**
     * Decides whether to show the banner. A dismissed banner comes back once the counter stored
     * under REMOVE_BANNER_SALE_OFF reaches 3: the flag, the counter and the list of removed links
     * are all reset first. A dismissed banner with a lower counter stays as inflated and is not
     * filled.
     */
    private void checkShowSlideImage() {
        // Both conditions are needed; a dismissal with a counter below 3 falls through to the
        // second branch, which only handles the case where the banner was not dismissed.
        if (preferenceHelper.isRemoveBannerSaleOff() && preferenceHelper.getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3) {
            preferenceHelper.setRemoveBannerSaleOff(false);
            preferenceHelper.setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
            preferenceHelper.setLinksItemBannerRemove("");
            getDataSlideImage();
        } else if (!preferenceHelper.isRemoveBannerSaleOff()) {
            getDataSlideImage();
        }
    }

    /**
     * Reads the stored sale JSON, then the Android image list string inside it, and parses that
     * string as a list of banner entries. Any missing or malformed layer hides the pager, so the
     * banner shows only with at least one parsed entry.
     */
    private void getDataSlideImage() {
        if (preferenceHelper.getDataSaleOff().length() > 0) {
            SaleOff saleOff = null;
            try {
                saleOff = new Gson().fromJson(preferenceHelper.getDataSaleOff(), SaleOff.class);
            } catch (JsonSyntaxException e) {
            }
            if (saleOff != null) {
                // The image list is itself a JSON string nested in the sale object and needs a
                // second parse.
                if (saleOff.getSale() != null && saleOff.getSale().getListImageAndroid() != null) {
                    String listImageAndroidString = saleOff.getSale().getListImageAndroid();
                    if (listImageAndroidString != null && !listImageAndroidString.isEmpty()) {
                        Type type = new TypeToken<List<ListImageSaleOff>>() {
                        }.getType();
                        try {
                            listImageSaleOffs = new Gson().fromJson(listImageAndroidString, type);
                        } catch (JsonSyntaxException e) {
                            listImageSaleOffs = null;
                        }
                        // An empty parsed list hides the pager just like a parse failure does.
                        if (listImageSaleOffs != null && !listImageSaleOffs.isEmpty())
                            setupSlideImage();
                        else
                            view_pagerSlide.setVisibility(View.GONE);
                    } else view_pagerSlide.setVisibility(View.GONE);
                } else
                    view_pagerSlide.setVisibility(View.GONE);
            } else view_pagerSlide.setVisibility(View.GONE);
        } else view_pagerSlide.setVisibility(View.GONE);
    }

    /**
     * Sizes the pager to the screen and fills it with the banner links that are still eligible. A
     * link is dropped when it was removed earlier or when checkExistNameApp rejects it.
     * Auto-advance starts only with two or more banners, and an empty result clears the removed
     * links and hides the pager.
     */
    private void setupSlideImage() {
        if (activity == null)
            return;

        // A stored screen width of 0 would make the height negative, so the banner is left unsized
        // and unfilled.
        if (preferenceHelper.getWidthScreen() == 0)
            return;

        // Total horizontal margin is 40 dp on theme 0 and 24 dp on other themes, which is twice
        // the side margin.
        int margin = (int) GlobalHelper.convertDpToPixel(themeID == 0 ? 20 * 2 :12 * 2, activity);
        int padding = (int) GlobalHelper.convertDpToPixel(4, activity);
        // Keeps the pager height at 114/349 of the usable width plus the padding. Example: width
        // 1080 px at 3 px per dp on theme 0 gives margin 120 and padding 12, so (960 * 114 / 349)
        // + 12 = 313 + 12 = 325 px.
        int height = (int) (((preferenceHelper.getWidthScreen() - margin) * 114 / 349) + padding);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
        layoutParams.height = height;
        view_pagerSlide.setLayoutParams(layoutParams);

        // Rebuilt from scratch so positions match the current eligible links only.
        listSlide = new ArrayList<>();
        for (ListImageSaleOff item : listImageSaleOffs) {
            if (item.getLink() != null && !item.getLink().isEmpty()) {
                String link = item.getLink();
                String name = item.getName();
                String action = item.getAction();

                // Removed links are stored wrapped in parentheses, so this test matches a whole
                // link and not a link that is part of a longer one.
                boolean check = !preferenceHelper.getLinksItemBannerRemove().contains("(" + link + ")");

                // The installed-app check only runs for links that were not removed.
                if (check)
                    check = checkExistNameApp(link, name, action);

                if (check)
                    listSlide.add(item.getLink());
            }
        }

        // With no eligible link left, the stored removed links are cleared, so everything can show
        // again the next time the banner is built.
        if (listSlide.size() > 0) {
            slideAdapter = new ViewPagerSlideAdapter(activity, listSlide, slideImageCallback, themeID, removeAdsCallBack);
            view_pagerSlide.setAdapter(slideAdapter);
            // A single banner has nothing to rotate to, so no timer is started.
            if (listSlide.size() > 1) {
                myHandler.postDelayed(loadSlideViewpager, 3000);
            }
        } else {
            preferenceHelper.setLinksItemBannerRemove("");
            view_pagerSlide.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when a banner promotes an app that is already installed. Each check pairs one
     * installed package with a substring of the link, and for one package also of the action or
     * the name. A null link is always rejected.
     */
    private boolean checkExistNameApp(String link, String name, String action) {
        if (link == null)
            return false;

        if (GlobalHelper.isAppInstalled(activity, "com.belmevex.janki") && link.contains("janki"))
            return false;

        if (GlobalHelper.isAppInstalled(activity, "mobi.eup.jpnews") && link.contains("jpnews"))
            return false;

        if (GlobalHelper.isAppInstalled(activity, "com.belmevex.mytest")
                && (link.contains("mytest")
                || (action != null && action.contains("mytest"))
                || (name != null && name.contains("mytest")))) {
            return false;
        }

        if (GlobalHelper.isAppInstalled(activity, "com.belmevex.japanvoice")
                && link.contains("japanvoice"))
            return false;

        // Links that match no installed app stay eligible.
        return true;
    }

    /**
     * Runs the press animation, then takes the whole banner off the screen.
     */
    public void onRemoveAdsClick(int position, View view) {
        AnimationHelper.ScaleAnimation(view, this::removeSlideBanner, 0.96f);
    }

    /**
     * Removes the banner for this view and remembers the dismissal, so checkShowSlideImage skips
     * it until its counter reaches 3.
     */
    public void removeSlideBanner() {
        // Cleared first so the pending auto-advance runnable stops reposting itself on its next
        // run.
        isSlideImage = false;
        ((LinearLayout) view_pagerSlide.getParent()).removeView(view_pagerSlide);
        // Persisted so the dismissal outlives this fragment; checkShowSlideImage clears it later.
        preferenceHelper.setRemoveBannerSaleOff(true);
    }

    /**
     * Plays the press animation before acting, so the click feedback shows even when the action
     * leaves the screen.
     */
    public void onSlideItemClick(int position, View view) {
        AnimationHelper.ScaleAnimation(view, () -> onSlideItemAction(position), 0.96f);
    }

    /**
     * Handles a banner click. It logs the link and action, then either asks the host to show
     * premium or visits the action target. Finally it takes the clicked link out of rotation and
     * appends it in parentheses to the stored removed list. When the last link goes, the banner is
     * marked dismissed and hidden.
     */
    public void onSlideItemAction(int position) {
        // Guards against a position beyond the parsed entries.
        if (position < listImageSaleOffs.size()) {
            String link = "", action = "";
            if (listImageSaleOffs.get(position).getLink() != null)
                link = listImageSaleOffs.get(position).getLink();
            if (listImageSaleOffs.get(position).getAction() != null)
                action = listImageSaleOffs.get(position).getAction();
            // The tracking event is sent before the action checks, so clicks with an empty action
            // are still logged.
            trackerEvent("Click_Account screen_banner header", "link: " + link + "_action : " + action);

            // With no action, or no host activity, nothing is opened and the clicked link stays in
            // rotation.
            if (activity == null || action.isEmpty())
                return;

            // The premium action is handed to the host callback with code 2; any other action text
            // goes to GlobalHelper.visit.
            if ("premium".equals(action)) {
                userNotSignInCallBack.execute(2, -1, null);
            } else {
                GlobalHelper.visit(activity, action);
            }

            // Removal only happens when the same position in the rotation list still holds this
            // link. Filtering can make the two lists differ, and this check stops the wrong banner
            // from being removed.
            if (!link.isEmpty() && position < listSlide.size() && listSlide.get(position).equals(link)) {
                String link_ = "(" + link + ")";
                preferenceHelper.setLinksItemBannerRemove(preferenceHelper.getLinksItemBannerRemove() + link_);
                // The adapter gets the shortened list so the clicked banner disappears at once.
                listSlide.remove(position);
                slideAdapter.setNewList(listSlide);

                // With every link removed, the whole banner is treated as dismissed, which starts
                // the same expiry as the close button.
                if (listSlide.isEmpty()) {
                    preferenceHelper.setRemoveBannerSaleOff(true);
                    view_pagerSlide.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Auto-advance step. It moves to the next page every 3000 ms and wraps from the last page back
     * to the first. It stops rescheduling once the banner is removed or fewer than two links
     * remain.
     */
    private final Runnable loadSlideViewpager = new Runnable() {
        public void run() {
            if (isSlideImage && listSlide.size() > 1) {
                int indexPager = view_pagerSlide.getCurrentItem();
                indexPager++;
                // Example: with 3 banners, page 2 advances to 3, which equals the size, so it
                // wraps to 0.
                if (indexPager == listSlide.size()) indexPager = 0;
                view_pagerSlide.setCurrentItem(indexPager);
                myHandler.postDelayed(this, 3000);
            } else {
                // Stops any pending copy of this runnable so the loop ends completely.
                myHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Applies the theme styling to the tips card and then fills it with random tips.
     */
    private void setUpTipsLearning() {

        // Theme 0 shows a divider and no card background; other themes add top padding, side
        // margins and a card background.
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if (activity != null) {

            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_16 = (int) GlobalHelper.convertDpToPixel(20, activity);
            rela_tips.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_7 = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            layoutParams_card_7.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_7.setLayoutParams(layoutParams_card_7);

            RelativeLayout.LayoutParams layoutParams_tv_list_tips = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            layoutParams_tv_list_tips.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_list_tips.setLayoutParams(layoutParams_tv_list_tips);

        }

        // The list sits inside a scrolling screen, so nested scrolling is turned off and the
        // parent scrolls instead.
        recycler_tips.setHasFixedSize(true);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_tips.setNestedScrollingEnabled(false);
        setDataTipsLearning();

    }

    /**
     * Reads the bundled tips file and shows one random tip, or two different random tips when more
     * than two exist. The section hides when the file fails to load, its update flag is off or it
     * holds no tips. The more link shows only with more than two tips, so exactly two tips show
     * one.
     */
    private void setDataTipsLearning() {
        TipsLearningJSONObject jsonObject = null;
        try {
            // An IO failure leaves jsonObject null, which empties the tip list below.
            String jsonData = GlobalHelper.getStringFromAsset(activity, "tips.json");
            jsonObject = new Gson().fromJson(jsonData, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //  list tips
        if (jsonObject != null && jsonObject.getUpdate() && jsonObject.getTips() != null && !jsonObject.getTips().isEmpty()) {
            // The update flag in the file must be true, otherwise the file's tips are ignored.
            arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) jsonObject.getTips();
        } else {
            arrayTips = new ArrayList<>();
        }

        if (arrayTips.size() > 0) {
            arrayTipsShow = new ArrayList<>();
            rela_tips.setVisibility(View.VISIBLE);
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            // The first tip is picked uniformly from all tips.
            int randomTips_1 = new Random().nextInt(arrayTips.size());
            arrayTipsShow.add(arrayTips.get(randomTips_1));

            if (arrayTips.size() > 2) {
                // Draws again until the second index differs from the first; with at least 3 tips
                // a different index always exists, so the loop ends.
                int randomTips_2 = new Random().nextInt(arrayTips.size());
                while (randomTips_1 == randomTips_2)
                    randomTips_2 = new Random().nextInt(arrayTips.size());

                arrayTipsShow.add(arrayTips.get(randomTips_2));
            }

            // A new adapter is made on every call; the like callback uses positions in
            // arrayTipsShow.
            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack, language_code, themeID, true);
            recycler_tips.setAdapter(adapterTips);
        } else
            rela_tips.setVisibility(View.GONE);
    }

    /**
     * Styles the notebook card and collects the lessons the user has studied. It then waits for
     * the unit layout to be measured before drawing the grid, because the cell width depends on
     * the layout width.
     */
    private void setDataNoteBook() {

        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);
        if (activity != null) {

            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_16 = (int) GlobalHelper.convertDpToPixel(20, activity);
            rela_notebook.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_4 = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
            layoutParams_card_4.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_4.setLayoutParams(layoutParams_card_4);

            RelativeLayout.LayoutParams layoutParams_tv_list_tips = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
            layoutParams_tv_list_tips.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_list_notebooky.setLayoutParams(layoutParams_tv_list_tips);

        }

        // Lesson statuses and the lesson list are read afresh here, so the notebook matches the
        // latest stored progress.
        ArrayList<StatusLessonObject> listStatusUserPre = getListStatusUserPre();
        LessonListJSONObject jsonObject = getLessonListJSONObject();

        // Without lesson data arrayLesson stays null, and initUiNoteBook then hides the section.
        if (jsonObject == null || jsonObject.getLessons() == null || jsonObject.getLessons().isEmpty())
            arrayLesson = null;
        else {
            arrayLesson = new ArrayList<>();
            // Outer loop over statuses; each status adds at most one lesson because of the break.
            // Inserting each match at index 0 reverses the status order, so the last status entry
            // comes first.
            for (int j = 0; j < listStatusUserPre.size(); j++) {
                int status = listStatusUserPre.get(j).getStatus() / 100;
                for (LessonListJSONObject.Lesson lesson : jsonObject.getLessons()) {
                    if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                        int min = status * 100 + (status - lesson.getTagFree());

                        if ((listStatusUserPre.get(j).getStatus() >= min) && !lesson.getKeyId().equals(id_bang_chu_cai) && lesson.getKeyId().equals(listStatusUserPre.get(j).getId())) {
                            // The lesson must be of type lesson, must not be the excluded lesson
                            // and must carry the status entry's id.
                            arrayLesson.add(0, lesson);
                            break;
                        }
                    }
                }
            }
        }

        // The width is only known after layout, so the grid is drawn from a one-time global layout
        // callback.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the grid is built once per call and not on every later layout
                // pass.
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_unit.getWidth();
                // A width of 0 falls back to the width saved from an earlier layout.
                initUiNoteBook(width <= 0 ? preferenceHelper.getWidthUnitNoteBook() : width);
            }
        });
    }

    /**
     * Draws up to six notebook lessons in rows of three, each cell one third of the given width.
     * The width is saved for updateNoteBook, and the section hides when there are no lessons or
     * the width is 0.
     */
    private void initUiNoteBook(int width) {
        if (activity == null)
            return;

        // Saved even when it is 0, so a later call through updateNoteBook uses the same value.
        preferenceHelper.setWidthUnitNoteBook(width);
        if (arrayLesson == null || arrayLesson.size() == 0 || width == 0) {
            rela_notebook.setVisibility(View.GONE);
        } else {
            // Clears the earlier grid so refreshes do not stack rows.
            layout_unit.removeAllViews();
            rela_notebook.setVisibility(View.VISIBLE);
            // The more link appears only when lessons are cut off, that is with more than six.
            tv_more_notebooky.setVisibility(arrayLesson.size() > 6 ? View.VISIBLE : View.GONE);
            int size = Math.min(arrayLesson.size(), 6);
            // Example: a width of 900 px gives 300 px cells.
            int w = width / 3;
            // Set after each finished row, so the next lesson starts a fresh horizontal row.
            boolean isNewLayout = false;
            LinearLayout layoutChild = new LinearLayout(activity);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            layoutChild.setLayoutParams(params);
            layoutChild.setOrientation(LinearLayout.HORIZONTAL);

            // Example: 5 lessons give a row for j = 0 to 2, added when j + 1 = 3, and a row for j
            // = 3 and 4, added when j + 1 equals the size 5.
            for (int j = 0; j < size; j++) {
                LessonListJSONObject.Lesson lesson = arrayLesson.get(j);
                if (isNewLayout) {
                    layoutChild = new LinearLayout(activity);

                    LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    paramsChild.gravity = Gravity.CENTER;
                    layoutChild.setLayoutParams(paramsChild);
                    layoutChild.setOrientation(LinearLayout.HORIZONTAL);

                    isNewLayout = false;
                }
                // Each cell gets the lesson data and lessonCallBack, which opens the theory screen
                // for that lesson key.
                layoutChild.addView(new ItemUnitView2(getActivity(), w, lesson.getIdCountLesson(), lesson.getKeyId(), lesson.getLessonName(), lesson.getVersion(), lesson.getLinkData(), lesson.getId(), lessonCallBack, themeID));
                // A row is attached when it holds three cells or when the last lesson has been
                // placed.
                if ((j + 1) % 3 == 0 || j + 1 == size) {
                    layout_unit.addView(layoutChild);
                    isNewLayout = true;
                }
            }
        }
    }

    /**
     * Adds the lesson whose key id is stored as the pending notebook id to the front of the list
     * and redraws with the saved width. The pending id is cleared first, so each stored id is
     * added only once.
     */
    public void updateNoteBook() {
        LessonListJSONObject jsonObject = getLessonListJSONObject();
        // An empty stored id matches no lesson, and the grid is simply redrawn.
        String id_lesson = preferenceHelper.getIdNoteBook();
        preferenceHelper.setIdNoteBook("");
        for (LessonListJSONObject.Lesson lesson : jsonObject.getLessons()) {
            if (lesson.getType() != null && lesson.getType().equals("lesson")) {
                if (!id_lesson.isEmpty() && lesson.getKeyId().equals(id_lesson)) {
                    if (arrayLesson == null)
                        arrayLesson = new ArrayList<>();
                    // Inserted at the front to keep the newest-first order used by
                    // setDataNoteBook.
                    arrayLesson.add(0, lesson);
                    break;
                }
            }
        }
        // Uses the width saved by the last layout because this call does not wait for a new
        // measurement.
        initUiNoteBook(preferenceHelper.getWidthUnitNoteBook());
    }

    private final StringCallback lessonCallBack = this::openTheory;

    /**
     * Opens the theory screen for a lesson key, passed under the ID extra; it does nothing when
     * detached.
     */
    public void openTheory(String key_lesson) {
        if (activity != null) {
            Intent intent = new Intent(activity, TheoryActivity.class);
            intent.putExtra("ID", key_lesson);
            startActivity(intent);
        }
    }

    /**
     * Styles the saved words and saved grammar cards for the theme, sets up both lists and fills
     * them with samples from the saved items.
     */
    private void setUpVocabularyGrammar() {

        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);
        card_6.setBackground(themeID != 0 ? bg_button_black_1_6 : null);
        view2.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        if (activity != null) {
            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_16 = (int) GlobalHelper.convertDpToPixel(20, activity);
            rela_vocabulary.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_5 = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            layoutParams_card_5.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_5.setLayoutParams(layoutParams_card_5);

            RelativeLayout.LayoutParams layoutParams_tv_vocabulary = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            layoutParams_tv_vocabulary.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_list_vocabulary.setLayoutParams(layoutParams_tv_vocabulary);

            rela_grammar.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_6 = (RelativeLayout.LayoutParams) card_6.getLayoutParams();
            layoutParams_card_6.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_6.setLayoutParams(layoutParams_card_6);

            RelativeLayout.LayoutParams layoutParams_tv_grammar = (RelativeLayout.LayoutParams) tv_list_grammar.getLayoutParams();
            layoutParams_tv_grammar.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_list_grammar.setLayoutParams(layoutParams_tv_grammar);

        }

        // Both lists sit inside the scrolling screen and do not scroll on their own.
        recycler_vocabulary.setHasFixedSize(true);
        recycler_vocabulary.setLayoutManager(new LinearLayoutManager(activity));
        recycler_vocabulary.setNestedScrollingEnabled(false);

        recycler_grammar.setHasFixedSize(true);
        recycler_grammar.setLayoutManager(new LinearLayoutManager(activity));
        recycler_grammar.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    /**
     * Rebuilds both saved lists from the stored keys. Each key is loaded from WordDB and sorted
     * into words or grammar by the language-specific marker it contains, and keys that fail to
     * load or parse are skipped. Only the sections whose flag is set are redrawn. Four or more
     * items are cut to a random two or three, and the more link is shown.
     */
    private void setUpDataVocabularyGrammar(boolean isVocabulary, boolean isGrammar) {
        // Both lists are rebuilt even when only one flag is set, so callbacks for the other
        // section see fresh data.
        arrayWord = new ArrayList<>();
        arrayGrammar = new ArrayList<>();
        arrayKeyWord = new ArrayList<>();
        Random rander = new Random();

        // No stored keys means both sections end up hidden.
        if (preferenceHelper.getKeyContentVocaGram().isEmpty()) {
            arrayKeyWord = new ArrayList<>();
        } else {
            Type type_store_voca_gram = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram(), type_store_voca_gram);
            } catch (Exception e) {
                arrayKeyWord = new ArrayList<>();
            }
        }

        Object object;
        // Each key is loaded and parsed on its own, so one broken entry does not hide the rest.
        for (int i = 0; i < arrayKeyWord.size(); i++) {
            object = null;
            String key_docu = arrayKeyWord.get(i);
            String value_docu = "";
            try {
                // A database error leaves the value empty, and the key is skipped.
                value_docu = WordDB.loadDataJson(key_docu);
            } catch (SQLiteException e) {
            }

            // The key contains the word marker plus the language code, matching the key written
            // when a word note is saved.
            if (key_docu.contains("key_theory_Word_" + language_code)) {
                if (!value_docu.isEmpty()) {
                    try {
                        TheoryWordLessonObject.Theorize.Word data = new Gson().fromJson(value_docu, TheoryWordLessonObject.Theorize.Word.class);
                        // Marked as saved because it came from the saved list; the adapter and the
                        // toggle callback rely on this flag.
                        data.setSave(true);
                        object = data;
                    } catch (Exception e) {
                    }
                }
                if (object != null)
                    arrayWord.add((TheoryWordLessonObject.Theorize.Word) object);
            } else if (key_docu.contains("key_theory_Grammar_" + language_code)) {
                if (!value_docu.isEmpty()) {
                    try {
                        TheoryGrammarLessonObject.Theorize.Grammar data = new Gson().fromJson(value_docu, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        data.setSave(true);
                        object = data;
                    } catch (Exception e) {
                    }
                }
                if (object != null)
                    arrayGrammar.add((TheoryGrammarLessonObject.Theorize.Grammar) object);
            }
        }

        // The vocabulary section is redrawn only when asked, for example on the first setup or a
        // review notification.
        if (isVocabulary) {
            if (arrayWord.size() == 0) {
                rela_vocabulary.setVisibility(View.GONE);
            } else {
                rela_vocabulary.setVisibility(View.VISIBLE);
                // Four or more saved words are cut down to a sample, and the more link opens the
                // full list.
                if (arrayWord.size() >= 4) {
                    tv_more_vocabulary.setVisibility(View.VISIBLE);
                    // Number of words to keep: 2 or 3, chosen at random.
                    int remove = rander.nextInt(2) + 2;
                    // Removes from index size - remove down to 1, keeping the first word and the
                    // last remove - 1 words. Example: 5 words with remove = 2 delete indices 3, 2
                    // and 1, leaving the original first and fifth words.
                    for (int i = arrayWord.size() - remove; i > 0; i--) {
                        if (arrayWord.size() > 0)
                            arrayWord.remove(i);
                        else
                            break;
                    }
                } else {
                    tv_more_vocabulary.setVisibility(View.GONE);
                }

                // The adapter is created once and then given new lists, so its callbacks keep
                // working across refreshes.
                if (adapterVocabulary == null) {
                    if (getActivity() != null) {
                        adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, clickDetailListener, addNotesCallback, sentenceCallback, writingCallback);
                        recycler_vocabulary.setAdapter(adapterVocabulary);
                    }
                } else {
                    // Old row views are cleared before the new list is bound.
                    recycler_vocabulary.removeAllViews();
                    adapterVocabulary.setNewist(arrayWord);
                }
            }
        }

        // The grammar section is redrawn on first setup, on the vocabulary update notification and
        // after a grammar item is removed.
        if (isGrammar) {
            if (arrayGrammar.size() == 0) {
                rela_grammar.setVisibility(View.GONE);
            } else {
                rela_grammar.setVisibility(View.VISIBLE);
                // The same trim as for words: keep the first item plus one or two from the end.
                if (arrayGrammar.size() >= 4) {
                    tv_more_grammar.setVisibility(View.VISIBLE);
                    int remove = rander.nextInt(2) + 2;
                    for (int i = arrayGrammar.size() - remove; i > 0; i--) {
                        if (arrayGrammar.size() > 0)
                            arrayGrammar.remove(i);
                        else
                            break;
                    }
                } else {
                    tv_more_grammar.setVisibility(View.GONE);
                }

                if (adapterGrammar == null) {
                    if (activity != null) {
                        // Reads the theme from preferences again, not from themeID; both come from
                        // the same stored value.
                        adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, preferenceHelper.getThemeValue(), true);
                        recycler_grammar.setAdapter(adapterGrammar);
                    }
                } else {
                    // Clears old rows and refreshes the adapter in full, because the whole list
                    // changes.
                    recycler_grammar.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                    adapterGrammar.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Opens the note dialog for a saved word. On confirm it stores the note on the word, rewrites
     * the word's JSON in WordDB under its key and refreshes that row.
     */
    private final IntergerCallback addNotesCallback = new IntergerCallback() {
        @Override
        public void execute(int pos) {
            // A position beyond the current sample, or no host activity, is ignored.
            if (pos < arrayWord.size() && activity != null) {
                // Starts the dialog with the existing note, or with empty text when there is none.
                String string = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";

                GlobalHelper.showDialogAddNotes(activity, string, value -> {
                    arrayWord.get(pos).setString_notes(value);
                    // Key format: word id, then the word marker, then the language code; the same
                    // form is built when a word is unsaved.
                    String key = arrayWord.get(pos).getId_word() + "_key_theory_Word_" + language_code;
                    WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(pos)), key));
                    // Refreshes only the edited row, passing the current list so the adapter reads
                    // the new note.
                    adapterVocabulary.notifyPos(arrayWord, pos);
                });
            }

        }
    };

    private final IntergerCallback writingCallback = this::openWriting;

    /**
     * Opens the writing practice screen for the word at pos, passed as JSON under the JSON_WORD
     * extra; an out-of-range position or no activity does nothing.
     */
    public void openWriting(int pos) {
        if (pos >= 0 && pos < arrayWord.size() && getActivity() != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(pos);
            Intent intent = new Intent(getActivity(), WritingActivity.class);
            intent.putExtra("JSON_WORD", new Gson().toJson(word));
            startActivity(intent);
        }
    }

    /**
     * Opens the word detail screen with the tapped word text under the word extra.
     */
    private final StringCallback clickDetailListener = this::openDetailWord;

    public void openDetailWord(String word) {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", word);
            startActivity(intent);
        }
    }

    /**
     * Handles word row actions. State 1 plays the word's audio and animates the row's speaker
     * icon; state 2 toggles the saved flag. Other states do nothing.
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word data, int position, int states, VocabularyAdapter.MyViewHolder holder) {
            if (states == 1) {
                // Remembered so onFinishAudio can find this row later and reset its icon.
                posCurrent = position;
                // Stops any animation still running from an earlier tap before a new one starts.
                if (animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                // When a different row played before, its speaker icon is set back to the still
                // green icon.
                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holderBefore = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holderBefore != null)
                        holderBefore.ima_speaker.setBackground(ic_speaker_3_green);
                }
                // The icon background is only animated when it is an AnimationDrawable; otherwise
                // the start and finish callbacks skip the animation.
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                } catch (ClassCastException exception) {
                    animationDrawable = null;
                }
                // Plays the audio path that GlobalHelper.checkUrlAudio2 works out from the word,
                // its lesson id and its audio field, with start and finish callbacks to drive the
                // icon.
                GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(activity, arrayWord.get(position).getWord(), arrayWord.get(position).getId_lesson(), arrayWord.get(position).getAudio()), onStartAudio, onFinishAudio);
            } else if (states == 2) {
                // Toggling requires a position inside the sample and a word id; without an id
                // there is no key to update.
                if (position < arrayWord.size()) {
                    TheoryWordLessonObject.Theorize.Word object = arrayWord.get(position);
                    if (object.getId_word() == null || object.getId_word().isEmpty()) return;

                    // The row flips between saved and unsaved, and only the unsaved case changes
                    // the stored key list.
                    object.setSave(!object.isSave());
                    String key = object.getId_word() + "_key_theory_Word_" + language_code;
                    // The key matches the form used in addNotesCallback, so the saved entry can be
                    // found and removed.
                    int indexKey = arrayKeyWord.indexOf(key);
                    if (indexKey >= 0 && !object.isSave()) {
                        arrayKeyWord.remove(indexKey);
                    }
                    // Writes the key list back even when it did not change.
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                    // Resets the adapter's previous-item marker before refreshing the changed row.
                    adapterVocabulary.setPrevItem(-1);
                    adapterVocabulary.notifyPos(arrayWord, position);
                    // Notifies other screens that vocabulary changed; this fragment's own handler
                    // reloads only the grammar section for this event.
                    EventBusNotify notify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    EventBus.getDefault().post(notify);
                }
            }
        }
    };

    /**
     * Plays a word's example sentence through text to speech and animates the third speaker icon
     * in the row; only click type 1 is handled.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int postion, int clickType, VocabularyAdapter.MyViewHolder holder) {
            if (clickType == 1 && getActivity() != null) {

                posCurrent = postion;
                if (animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holderBefore = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holderBefore != null)
                        holderBefore.ima_speaker3.setBackground(ic_speaker_3_green);
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException exception) {
                    animationDrawable = null;
                }
                // Uses the shared start callback but a sentence-specific finish callback, because
                // the sentence icon is a different view from the word icon.
                SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Resets the sentence speaker icon of the row in posCurrent to the still green icon. It first
     * stops the animation when one exists, and does nothing more when that row is off screen.
     */
    VoidCallback onFinishAudioSentence = () -> {
        if (animationDrawable == null) {
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null)
                holder.ima_speaker3.setBackground(ic_speaker_3_green);
        } else {
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null)
                holder.ima_speaker3.setBackground(ic_speaker_3_green);
        }
    };

    /**
     * Runs when playback starts. It records the playing row in posBerfore and starts the icon
     * animation; with no animatable icon it does nothing.
     */
    VoidCallback onStartAudio = () -> {
        if (animationDrawable == null)
            return;
        posBerfore = posCurrent;
        animationDrawable.start();
    };

    /**
     * Runs when word audio ends: it stops the animation and puts the still icon back on the word
     * speaker of the row in posCurrent, if that row is still on screen.
     */
    VoidCallback onFinishAudio = () -> {
        if (animationDrawable == null)
            return;
        animationDrawable.stop();
        VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
        if (holder != null) {
            holder.ima_speaker.setBackground(ic_speaker_3_green);
        }
    };

    /**
     * Handles grammar row actions. Only state 2 on a saved item does anything: it unsaves the
     * item, animates the row out and the rows below it upward, and removes the item after 800 ms.
     */
    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int position, int states, GrammarAdapter.MyViewHolder holder) {
            if (states == 2) {
                if (position < arrayGrammar.size()) {
                    TheoryGrammarLessonObject.Theorize.Grammar object = arrayGrammar.get(position);
                    // The fade-out plays on the tapped row and the upward move on each visible row
                    // below it.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);

                    // Started before the saved check, so an item that is not saved still plays the
                    // fade.
                    holder.itemView.startAnimation(animation);

                    if (object.isSave()) {
                        if (object.getId_grammar() == null || object.getId_grammar().isEmpty())
                            return;

                        // Clicks are turned off until removeGrammarItem runs, so the position
                        // cannot change while the removal is pending.
                        adapterGrammar.setClickable(false);
                        object.setSave(false);
                        String key = object.getId_grammar() + "_key_theory_Grammar_" + language_code;

                        // The key is removed and the list saved only when the key was present.
                        int indexKey = arrayKeyWord.indexOf(key);
                        if (indexKey != -1) {
                            arrayKeyWord.remove(indexKey);
                            preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                        }

                        // Rows that are off screen have no holder and simply get no animation.
                        for (int i = position + 1; i < arrayGrammar.size(); i++) {
                            GrammarAdapter.MyViewHolder holder1 = (GrammarAdapter.MyViewHolder) recycler_grammar.findViewHolderForAdapterPosition(i);
                            if (holder1 != null)
                                holder1.itemView.startAnimation(anim);
                        }

                        // The delay lets the animations finish before the list changes.
                        handler.postDelayed(() -> removeGrammarItem(position), 800);
                    }
                }
            }
        }

        // Drops the item, turns clicks back on and reloads the grammar section from storage, which
        // also picks a fresh sample.
        public void removeGrammarItem(int position) {
            arrayGrammar.remove(position);
            adapterGrammar.notifyDataSetChanged();
            adapterGrammar.setClickable(true);
            // Rebuilds only the grammar section; the vocabulary sample stays as shown.
            setUpDataVocabularyGrammar(false, true);
        }

    };

    /**
     * Shows total experience, the rank reached, the rank ladder state, the login streak and the
     * correct-answer percentage. When the stored login streak exceeds the achievement's login
     * count, it posts the highest crossed login trophy event and refreshes the trophy lists.
     */
    private void setupExperience() {

        // For the Spanish language code, the practice score label is replaced with
        // score_practice_en.
        if (language_code.equals("es")) {
            tv_score_practice.setText(score_practice_en);
        }

        // Ranks come from the thresholds GlobalHelper.getExpReach(1) to (6). Below the first there
        // is no rank label or icon; at or above the sixth the last rank is shown.
        int exp = preferenceHelper.getExperience();
        tv_exp.setText(String.valueOf(exp));

        // The checks climb in order, so the first threshold the experience is still below decides
        // the rank shown.
        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            iv_level.setVisibility(View.INVISIBLE);
        } else if (exp < GlobalHelper.getExpReach(2)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(tan_binh);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
        } else if (exp < GlobalHelper.getExpReach(3)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(binh_nhat);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
        } else if (exp < GlobalHelper.getExpReach(4)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(thuong_si);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
        } else if (exp < GlobalHelper.getExpReach(5)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_uy);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
        } else if (exp < GlobalHelper.getExpReach(6)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_ta);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
        } else {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_tuong);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
        }
        // The ladder below the header is styled from the same experience value.
        setProcessLevel(exp);

        // The login record is text of the form "prefix-count"; only a value that splits into
        // exactly two parts is read, and otherwise the streak shows 1.
        String[] loginSp = preferenceHelper.getLoginDaily().split("-");
        // An unparsable count keeps the default of 1.
        if (loginSp.length == 2) {
            int loginTurn = 1;
            try {
                loginTurn = Integer.parseInt(loginSp[1]);
            } catch (NumberFormatException ignored) {
            }
            // The streak count is shown before any trophy check.
            tv_star.setText(String.valueOf(loginTurn));
            AchievementJSONObject achievement = preferenceHelper.getAchievementObject();

            // Only a streak longer than the recorded login count can earn login trophies.
            if (achievement.getDangNhap() < loginTurn) {
                // Only the highest threshold crossed is announced. Example: a recorded count of 5
                // and a streak of 31 post trophy 11 only. The ids match setupDataAchievement: 10
                // for 7 days, 11 for 30 and 12 for 60.
                if (loginTurn >= 60) {
                    if (achievement.getDangNhap() < 60)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                } else if (loginTurn >= 30) {
                    if (achievement.getDangNhap() < 30)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                } else if (loginTurn >= 7) {
                    if (achievement.getDangNhap() < 7)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                }
                // Updates the in-memory login count before refreshing the trophy lists.
                achievement.setDangNhap(loginTurn);
                // Rebuilds the earned and pending trophy lists so newly crossed login thresholds
                // appear.
                setupDataAchievement();
            }
        } else {
            tv_star.setText("1");
        }

        // The correct-answer record is text of the form "correct/total". An empty, malformed or
        // zero-total value shows 0; otherwise the value is the whole percentage, for example
        // "45/60" gives 75.
        if (preferenceHelper.getPercentCorrect().isEmpty()) {
            tv_percent.setText("0");
        } else {
            String[] correctTurn = preferenceHelper.getPercentCorrect().split("/");
            int correct = 0, total = 0;
            if (correctTurn.length == 2) {
                try {
                    correct = Integer.parseInt(correctTurn[0]);
                    total = Integer.parseInt(correctTurn[1]);
                } catch (NumberFormatException ignored) {
                }
            }
            if (total == 0)
                tv_percent.setText("0");
            else
                tv_percent.setText(String.valueOf((int) (correct * 100 / total)));
        }

    }

    /**
     * Styles the weekly card and draws a seven-day experience chart from the stored weekly record.
     * Each bar is scaled against the week's highest day, with a floor of 50. The first call also
     * creates the adapter and fills the rank requirement labels; later calls only replace the
     * data.
     */
    private void setupProcessView() {

        // Theme 0 shows the divider and no card background; other themes use the card background
        // and 12 dp side margins.
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);

        if (activity != null) {

            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            RelativeLayout.LayoutParams layoutParams_card_1 = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            layoutParams_card_1.setMargins(themeID == 0 ? margin_4 : margin_8, 0, themeID == 0 ? margin_4 : margin_8, 0);
            card_1.setLayoutParams(layoutParams_card_1);
        }

        // When no weekly record exists, a zero record for the stored day of the week and date is
        // created and saved, so later reads find one.
        ExpObject triphies;
        if (preferenceHelper.getProcessWeek().isEmpty()) {
            triphies = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            triphies.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));

            triphies.setDayOfMonth(preferenceHelper.getDayOfMonth());
            preferenceHelper.setProcessWeek(new Gson().toJson(triphies));
        } else {
            // An existing record is parsed without a fallback.
            triphies = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
        }
        // The scale starts at 50 so that small amounts do not fill the bar. Example: if the best
        // day has 80, a day with 40 draws at 50 %, and if every day is below 50, a day with 25
        // also draws at 50 %.
        int max_exp_week = 50;
        if (triphies.getExpMon() > max_exp_week)
            max_exp_week = triphies.getExpMon();
        if (triphies.getExpTue() > max_exp_week)
            max_exp_week = triphies.getExpTue();
        if (triphies.getExpWed() > max_exp_week)
            max_exp_week = triphies.getExpWed();
        if (triphies.getExpThu() > max_exp_week)
            max_exp_week = triphies.getExpThu();
        if (triphies.getExpFri() > max_exp_week)
            max_exp_week = triphies.getExpFri();
        if (triphies.getExpSat() > max_exp_week)
            max_exp_week = triphies.getExpSat();
        if (triphies.getExpSun() > max_exp_week)
            max_exp_week = triphies.getExpSun();

        // Today's total is picked by the stored three-letter day name; an unknown name leaves the
        // label unchanged.
        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
            case "mon":
                tv_exp_today.setText(String.valueOf(triphies.getExpMon()));
                break;
            case "tue":
                tv_exp_today.setText(String.valueOf(triphies.getExpTue()));
                break;
            case "wed":
                tv_exp_today.setText(String.valueOf(triphies.getExpWed()));
                break;
            case "thu":
                tv_exp_today.setText(String.valueOf(triphies.getExpThu()));
                break;
            case "fri":
                tv_exp_today.setText(String.valueOf(triphies.getExpFri()));
                break;
            case "sat":
                tv_exp_today.setText(String.valueOf(triphies.getExpSat()));
                break;
            case "sun":
                tv_exp_today.setText(String.valueOf(triphies.getExpSun()));
                break;
        }

        // The stored date is expected as dd/MM/yyyy; a parse failure shows the raw stored text in
        // the caption instead of the short form.
        Date dayOfMonth = null;
        try {
            dayOfMonth = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(preferenceHelper.getDayOfMonth());
        } catch (ParseException ignored) {
        }
        tv_today.setText(String.format(today_string, dayOfMonth == null ? preferenceHelper.getDayOfMonth() : new SimpleDateFormat("dd/MM", Locale.ENGLISH).format(dayOfMonth)));

        // Numbers 2 to 8 stand for Mon to Sun in the switch below. Counting from one past today's
        // number and wrapping 9 back to 2 visits each day once, ending on today when today's
        // number lies in that range.
        List<ProcessPracticeObject> listDay = new ArrayList<>();
        String todayTime = preferenceHelper.getDayOfWeek().toLowerCase();
        int indexOfWeek = GlobalHelper.convertDayOfWeek(todayTime) + 1;
        for (int i = 0; i < 7; i++) {
            // Wraps past Sunday (8) back to Monday (2).
            if (indexOfWeek > 8)
                indexOfWeek = 2;
            switch (indexOfWeek) {
                case 2:
                    // Each bar holds the day label, its percentage of the week's scale and whether
                    // it is today; for example, 40 exp on a scale of 80 gives 50.
                    listDay.add(new ProcessPracticeObject("Mon", (int) (triphies.getExpMon() * 100 / max_exp_week), todayTime.equals("mon")));
                    break;
                case 3:
                    listDay.add(new ProcessPracticeObject("Tue", (int) (triphies.getExpTue() * 100 / max_exp_week), todayTime.equals("tue")));
                    break;
                case 4:
                    listDay.add(new ProcessPracticeObject("Wed", (int) (triphies.getExpWed() * 100 / max_exp_week), todayTime.equals("wed")));
                    break;
                case 5:
                    listDay.add(new ProcessPracticeObject("Thu", (int) (triphies.getExpThu() * 100 / max_exp_week), todayTime.equals("thu")));
                    break;
                case 6:
                    listDay.add(new ProcessPracticeObject("Fri", (int) (triphies.getExpFri() * 100 / max_exp_week), todayTime.equals("fri")));
                    break;
                case 7:
                    listDay.add(new ProcessPracticeObject("Sat", (int) (triphies.getExpSat() * 100 / max_exp_week), todayTime.equals("sat")));
                    break;
                case 8:
                    listDay.add(new ProcessPracticeObject("Sun", (int) (triphies.getExpSun() * 100 / max_exp_week), todayTime.equals("sun")));
                    break;
            }
            indexOfWeek++;
        }
        // The adapter is made once, and on that first call the rank requirement labels are filled
        // too.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(this.activity, listDay);
            rv_process.setAdapter(processPerDayAdapter);

            setupTrophiesProcessView();
        } else {
            // Later refreshes, such as those after experience events, only swap the bar data.
            processPerDayAdapter.setNewData(listDay);
        }
    }

    /**
     * Styles the earned and pending trophy cards for the theme, sets up the horizontal earned list
     * and the vertical pending list, then fills both.
     */
    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID != 0 ? bg_button_black_1_3 : null);

        if (activity != null) {
            int margin_4 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_8 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_16 = (int) GlobalHelper.convertDpToPixel(20, activity);

            layout_achieved.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_2 = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            layoutParams_card_2.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_2.setLayoutParams(layoutParams_card_2);

            RelativeLayout.LayoutParams layoutParams_tv_trophies = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            layoutParams_tv_trophies.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_trophies.setLayoutParams(layoutParams_tv_trophies);

            RelativeLayout.LayoutParams layoutParams_tv_number_trophies = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            layoutParams_tv_number_trophies.setMargins(themeID == 0 ? margin_16 : margin_8, 0, themeID == 0 ? margin_16 : margin_8, 0);
            tv_number_trophies.setLayoutParams(layoutParams_tv_number_trophies);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : margin_8, 0, 0);
            RelativeLayout.LayoutParams layoutParams_card_3 = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            layoutParams_card_3.setMargins(themeID == 0 ? 0 : margin_8, 0, themeID == 0 ? 0 : margin_8, 0);
            card_3.setLayoutParams(layoutParams_card_3);

            RelativeLayout.LayoutParams layoutParams_tv_trophies_going_achieve = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            layoutParams_tv_trophies_going_achieve.setMargins(themeID == 0 ? margin_16 : margin_8, themeID == 0 ? 0 : margin_4, themeID == 0 ? margin_16 : margin_8, margin_4);
            tv_trophies_going_achieve.setLayoutParams(layoutParams_tv_trophies_going_achieve);

        }

        // Earned trophies scroll sideways; pending trophies are listed vertically without their
        // own scrolling.
        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));
        setupDataAchievement();
    }

    /**
     * Sorts each trophy into earned (listTrophy) or pending (listReach) by comparing a counter
     * with the trophy's target, and records newly earned ids in the earned-id list. Collection
     * trophies 32, 33 and 34 are then judged by how many trophies were earned. New ids are
     * persisted, earned trophies are reordered by the id list, and pending ones are cut to five
     * for display.
     */
    private void setupDataAchievement() {
        AchievementJSONObject achievement = preferenceHelper.getAchievementObject();

        // New earned ids are added to this list as they are found and are saved only when it
        // grows.
        ArrayList<Integer> listDanhHieu = achievement.getListDanhHieu();
        // Size before this pass; a larger size afterwards means new trophies were earned and must
        // be saved.
        int currentData = listDanhHieu.size();


        // Each entry is built with id, current value and target; for example, (2, 7, 10) means 7
        // of 10 for trophy 2.
        List<TrophyJSONObject> listTrophy = new ArrayList<>();
        List<TrophyJSONObject> listReach = new ArrayList<>();

        // Lesson counter tiers: 1, 10, 20, 50 and 100 for ids 1 to 5. Each tier is checked on its
        // own, so a counter of 25 earns ids 1 to 3 and leaves ids 4 and 5 pending.
        if (achievement.getHocPhan() < 1) {
            listReach.add(new TrophyJSONObject(1, achievement.getHocPhan(), 1));
        } else {
            listTrophy.add(new TrophyJSONObject(1, achievement.getHocPhan(), 1));
            if (!listDanhHieu.contains(1)) listDanhHieu.add(1);
        }
        if (achievement.getHocPhan() < 10) {
            listReach.add(new TrophyJSONObject(2, achievement.getHocPhan(), 10));
        } else {
            listTrophy.add(new TrophyJSONObject(2, achievement.getHocPhan(), 10));
            if (!listDanhHieu.contains(2)) listDanhHieu.add(2);
        }
        if (achievement.getHocPhan() < 20) {
            listReach.add(new TrophyJSONObject(3, achievement.getHocPhan(), 20));
        } else {
            listTrophy.add(new TrophyJSONObject(3, achievement.getHocPhan(), 20));
            if (!listDanhHieu.contains(3)) listDanhHieu.add(3);
        }
        if (achievement.getHocPhan() < 50) {
            listReach.add(new TrophyJSONObject(4, achievement.getHocPhan(), 50));
        } else {
            listTrophy.add(new TrophyJSONObject(4, achievement.getHocPhan(), 50));
            if (!listDanhHieu.contains(4)) listDanhHieu.add(4);
        }
        if (achievement.getHocPhan() < 100) {
            listReach.add(new TrophyJSONObject(5, achievement.getHocPhan(), 100));
        } else {
            listTrophy.add(new TrophyJSONObject(5, achievement.getHocPhan(), 100));
            if (!listDanhHieu.contains(5)) listDanhHieu.add(5);
        }


        // Ids 6 and 7 use thresholds 10 and 15 on one streak counter.
        if (achievement.getDungLienTiep() < 10) {
            listReach.add(new TrophyJSONObject(6, achievement.getDungLienTiep(), 10));
        } else {
            listTrophy.add(new TrophyJSONObject(6, achievement.getDungLienTiep(), 10));
            if (!listDanhHieu.contains(6)) listDanhHieu.add(6);
        }
        if (achievement.getDungLienTiep() < 15) {
            listReach.add(new TrophyJSONObject(7, achievement.getDungLienTiep(), 15));
        } else {
            listTrophy.add(new TrophyJSONObject(7, achievement.getDungLienTiep(), 15));
            if (!listDanhHieu.contains(7)) listDanhHieu.add(7);
        }


        // Ids 8 and 9 use thresholds 10 and 15 on a second streak counter.
        if (achievement.getSaiLienTiep() < 10) {
            listReach.add(new TrophyJSONObject(8, achievement.getSaiLienTiep(), 10));
        } else {
            listTrophy.add(new TrophyJSONObject(8, achievement.getSaiLienTiep(), 10));
            if (!listDanhHieu.contains(8)) listDanhHieu.add(8);
        }
        if (achievement.getSaiLienTiep() < 15) {
            listReach.add(new TrophyJSONObject(9, achievement.getSaiLienTiep(), 15));
        } else {
            listTrophy.add(new TrophyJSONObject(9, achievement.getSaiLienTiep(), 15));
            if (!listDanhHieu.contains(9)) listDanhHieu.add(9);
        }


        // Login tiers are 7, 14, 30 and 60 days for ids 10, 40, 11 and 12; setupExperience posts
        // events for the 7, 30 and 60 tiers.
        if (achievement.getDangNhap() < 7) {
            listReach.add(new TrophyJSONObject(10, achievement.getDangNhap(), 7));
        } else {
            listTrophy.add(new TrophyJSONObject(10, achievement.getDangNhap(), 7));
            if (!listDanhHieu.contains(10)) listDanhHieu.add(10);
        }
        if (achievement.getDangNhap() < 14) {
            listReach.add(new TrophyJSONObject(40, achievement.getDangNhap(), 14));
        } else {
            listTrophy.add(new TrophyJSONObject(40, achievement.getDangNhap(), 14));
            if (!listDanhHieu.contains(40)) listDanhHieu.add(40);
        }
        if (achievement.getDangNhap() < 30) {
            listReach.add(new TrophyJSONObject(11, achievement.getDangNhap(), 30));
        } else {
            listTrophy.add(new TrophyJSONObject(11, achievement.getDangNhap(), 30));
            if (!listDanhHieu.contains(11)) listDanhHieu.add(11);
        }
        if (achievement.getDangNhap() < 60) {
            listReach.add(new TrophyJSONObject(12, achievement.getDangNhap(), 60));
        } else {
            listTrophy.add(new TrophyJSONObject(12, achievement.getDangNhap(), 60));
            if (!listDanhHieu.contains(12)) listDanhHieu.add(12);
        }


        if (achievement.getKhongSai() < 10) {
            listReach.add(new TrophyJSONObject(13, achievement.getKhongSai(), 10));
        } else {
            listTrophy.add(new TrophyJSONObject(13, achievement.getKhongSai(), 10));
            if (!listDanhHieu.contains(13)) listDanhHieu.add(13);
        }
        if (achievement.getKhongSai() < 20) {
            listReach.add(new TrophyJSONObject(14, achievement.getKhongSai(), 20));
        } else {
            listTrophy.add(new TrophyJSONObject(14, achievement.getKhongSai(), 20));
            if (!listDanhHieu.contains(14)) listDanhHieu.add(14);
        }
        if (achievement.getKhongSai() < 50) {
            listReach.add(new TrophyJSONObject(15, achievement.getKhongSai(), 50));
        } else {
            listTrophy.add(new TrophyJSONObject(15, achievement.getKhongSai(), 50));
            if (!listDanhHieu.contains(15)) listDanhHieu.add(15);
        }


        if (achievement.getVuotCap() < 1) {
            listReach.add(new TrophyJSONObject(16, achievement.getVuotCap(), 1));
        } else {
            listTrophy.add(new TrophyJSONObject(16, achievement.getVuotCap(), 1));
            if (!listDanhHieu.contains(16)) listDanhHieu.add(16);
        }
        if (achievement.getVuotCap() < 3) {
            listReach.add(new TrophyJSONObject(17, achievement.getVuotCap(), 3));
        } else {
            listTrophy.add(new TrophyJSONObject(17, achievement.getVuotCap(), 3));
            if (!listDanhHieu.contains(17)) listDanhHieu.add(17);
        }


        if (achievement.getLuyenNoi() < 1) {
            listReach.add(new TrophyJSONObject(18, achievement.getLuyenNoi(), 1));
        } else {
            listTrophy.add(new TrophyJSONObject(18, achievement.getLuyenNoi(), 1));
            if (!listDanhHieu.contains(18)) listDanhHieu.add(18);
        }
        if (achievement.getLuyenNoi() < 3) {
            listReach.add(new TrophyJSONObject(19, achievement.getLuyenNoi(), 3));
        } else {
            listTrophy.add(new TrophyJSONObject(19, achievement.getLuyenNoi(), 3));
            if (!listDanhHieu.contains(19)) listDanhHieu.add(19);
        }
        if (achievement.getLuyenNoi() < 7) {
            listReach.add(new TrophyJSONObject(20, achievement.getLuyenNoi(), 7));
        } else {
            listTrophy.add(new TrophyJSONObject(20, achievement.getLuyenNoi(), 7));
            if (!listDanhHieu.contains(20)) listDanhHieu.add(20);
        }
        if (achievement.getLuyenNoi() < 14) {
            listReach.add(new TrophyJSONObject(21, achievement.getLuyenNoi(), 14));
        } else {
            listTrophy.add(new TrophyJSONObject(21, achievement.getLuyenNoi(), 14));
            if (!listDanhHieu.contains(21)) listDanhHieu.add(21);
        }
        if (achievement.getLuyenNoi() < 21) {
            listReach.add(new TrophyJSONObject(22, achievement.getLuyenNoi(), 21));
        } else {
            listTrophy.add(new TrophyJSONObject(22, achievement.getLuyenNoi(), 21));
            if (!listDanhHieu.contains(22)) listDanhHieu.add(22);
        }


        if (achievement.getOnTap() < 1) {
            listReach.add(new TrophyJSONObject(23, achievement.getOnTap(), 1));
        } else {
            listTrophy.add(new TrophyJSONObject(23, achievement.getOnTap(), 1));
            if (!listDanhHieu.contains(23)) listDanhHieu.add(23);
        }
        if (achievement.getOnTap() < 7) {
            listReach.add(new TrophyJSONObject(24, achievement.getOnTap(), 7));
        } else {
            listTrophy.add(new TrophyJSONObject(24, achievement.getOnTap(), 7));
            if (!listDanhHieu.contains(24)) listDanhHieu.add(24);
        }
        if (achievement.getOnTap() < 14) {
            listReach.add(new TrophyJSONObject(25, achievement.getOnTap(), 14));
        } else {
            listTrophy.add(new TrophyJSONObject(25, achievement.getOnTap(), 14));
            if (!listDanhHieu.contains(25)) listDanhHieu.add(25);
        }


        // Ids 26 to 28 compare the highest recorded experience with targets 100, 200 and 400.
        if (achievement.getExpMax() < 100) {
            listReach.add(new TrophyJSONObject(26, achievement.getExpMax(), 100));
        } else {
            listTrophy.add(new TrophyJSONObject(26, achievement.getExpMax(), 100));
            if (!listDanhHieu.contains(26)) listDanhHieu.add(26);
        }
        if (achievement.getExpMax() < 200) {
            listReach.add(new TrophyJSONObject(27, achievement.getExpMax(), 200));
        } else {
            listTrophy.add(new TrophyJSONObject(27, achievement.getExpMax(), 200));
            if (!listDanhHieu.contains(27)) listDanhHieu.add(27);
        }
        if (achievement.getExpMax() < 400) {
            listReach.add(new TrophyJSONObject(28, achievement.getExpMax(), 400));
        } else {
            listTrophy.add(new TrophyJSONObject(28, achievement.getExpMax(), 400));
            if (!listDanhHieu.contains(28)) listDanhHieu.add(28);
        }


        //  Hoc trong 1h, 3h, 5h ke tu 0h
        boolean check_1 = false, check_3 = false, check_5 = false;
        // The same window test as getCheckTimeTrophy, inlined: windows (0, 1], (1, 3] and (3, 5]
        // feed ids 41, 30 and 29.
        for (int i = 0; i < achievement.getListTime().size(); i++) {
            if (achievement.getListTime().get(i) <= 1 && achievement.getListTime().get(i) > 0 && !check_1)
                check_1 = true;
            if (achievement.getListTime().get(i) <= 3 && achievement.getListTime().get(i) > 1 && !check_3)
                check_3 = true;
            if (achievement.getListTime().get(i) <= 5 && achievement.getListTime().get(i) > 3 && !check_5)
                check_5 = true;
        }

        // Time-window trophies are all-or-nothing, recorded as 0 or the full target.
        if (!check_1) {
            listReach.add(new TrophyJSONObject(41, 0, 1));
        } else {
            listTrophy.add(new TrophyJSONObject(41, 1, 1));
            if (!listDanhHieu.contains(41)) listDanhHieu.add(41);
        }
        if (!check_3) {
            listReach.add(new TrophyJSONObject(30, 0, 3));
        } else {
            listTrophy.add(new TrophyJSONObject(30, 3, 3));
            if (!listDanhHieu.contains(30)) listDanhHieu.add(30);
        }
        if (!check_5) {
            listReach.add(new TrophyJSONObject(29, 0, 5));
        } else {
            listTrophy.add(new TrophyJSONObject(29, 5, 5));
            if (!listDanhHieu.contains(29)) listDanhHieu.add(29);
        }


        if (achievement.getPassLessonNotWrong() < 1) {
            listReach.add(new TrophyJSONObject(31, achievement.getPassLessonNotWrong(), 1));
        } else {
            listTrophy.add(new TrophyJSONObject(31, achievement.getPassLessonNotWrong(), 1));
            if (!listDanhHieu.contains(31)) listDanhHieu.add(31);
        }


        if (achievement.getVietTu() < 5) {
            listReach.add(new TrophyJSONObject(36, achievement.getVietTu(), 5));
        } else {
            listTrophy.add(new TrophyJSONObject(36, achievement.getVietTu(), 5));
            if (!listDanhHieu.contains(36)) listDanhHieu.add(36);
        }
        if (achievement.getVietTu() < 25) {
            listReach.add(new TrophyJSONObject(37, achievement.getVietTu(), 25));
        } else {
            listTrophy.add(new TrophyJSONObject(37, achievement.getVietTu(), 25));
            if (!listDanhHieu.contains(37)) listDanhHieu.add(37);
        }
        if (achievement.getVietTu() < 50) {
            listReach.add(new TrophyJSONObject(38, achievement.getVietTu(), 50));
        } else {
            listTrophy.add(new TrophyJSONObject(38, achievement.getVietTu(), 50));
            if (!listDanhHieu.contains(38)) listDanhHieu.add(38);
        }
        if (achievement.getVietTu() < 100) {
            listReach.add(new TrophyJSONObject(39, achievement.getVietTu(), 100));
        } else {
            listTrophy.add(new TrophyJSONObject(39, achievement.getVietTu(), 100));
            if (!listDanhHieu.contains(39)) listDanhHieu.add(39);
        }

        // Flag-based trophies such as 35, 44, 46 and 45 are recorded as 0 of 1 or 1 of 1.
        if (!achievement.isCuDem()) {
            listReach.add(new TrophyJSONObject(35, 0, 1));
        } else {
            listTrophy.add(new TrophyJSONObject(35, 1, 1));
            if (!listDanhHieu.contains(35)) listDanhHieu.add(35);
        }

        // Trophy 44 stays earned once its id is recorded, even if the premium flag is off later.
        if (!achievement.getListDanhHieu().contains(44) && !achievement.isPremium()) {
            listReach.add(new TrophyJSONObject(44, 0, 1));
        } else {
            // Sets the premium flag on the in-memory object, so a later save keeps it.
            achievement.setPremium(true);
            listTrophy.add(new TrophyJSONObject(44, 1, 1));
            if (!listDanhHieu.contains(44)) listDanhHieu.add(44);
        }

        if (!achievement.isRating()) {
            listReach.add(new TrophyJSONObject(46, 0, 1));
        } else {
            listTrophy.add(new TrophyJSONObject(46, 1, 1));
            if (!listDanhHieu.contains(46)) listDanhHieu.add(46);
        }

        if (!achievement.isKOL()) {
            listReach.add(new TrophyJSONObject(45, 0, 1));
        } else {
            listTrophy.add(new TrophyJSONObject(45, 1, 1));
            if (!listDanhHieu.contains(45)) listDanhHieu.add(45);
        }

        // Trophy 47 counts as earned when its id is recorded, the achievement flag is set or the
        // preference flag is set; any one of these marks the object as well.
        if (!achievement.getListDanhHieu().contains(47) && !achievement.isNotifyReminder() && !preferenceHelper.isNotifyReminder()) {
            listReach.add(new TrophyJSONObject(47, 0, 1));
        } else {
            achievement.setNotifyReminder(true);
            listTrophy.add(new TrophyJSONObject(47, 1, 1));
            if (!listDanhHieu.contains(47)) listDanhHieu.add(47);
        }

        // Ids 49 and 42 use daily online time targets of 30 and 60.
        if (achievement.getTimeOnlineADay() < 30) {
            listReach.add(new TrophyJSONObject(49, achievement.getTimeOnlineADay(), 30));
        } else {
            listTrophy.add(new TrophyJSONObject(49, achievement.getTimeOnlineADay(), 30));
            if (!listDanhHieu.contains(49)) listDanhHieu.add(49);
        }


        if (achievement.getTimeOnlineADay() < 60) {
            listReach.add(new TrophyJSONObject(42, achievement.getTimeOnlineADay(), 60));
        } else {
            listTrophy.add(new TrophyJSONObject(42, achievement.getTimeOnlineADay(), 60));
            if (!listDanhHieu.contains(42)) listDanhHieu.add(42);
        }

        if (achievement.getTimeOnline() < 1000) {
            listReach.add(new TrophyJSONObject(42, achievement.getTimeOnline(), 1000));
        } else {
            listTrophy.add(new TrophyJSONObject(42, achievement.getTimeOnline(), 1000));
            if (!listDanhHieu.contains(42)) listDanhHieu.add(42);
        }

        if (achievement.getHocphaninday() < 5) {
            listReach.add(new TrophyJSONObject(43, achievement.getHocphaninday(), 5));
        } else {
            listTrophy.add(new TrophyJSONObject(43, achievement.getHocphaninday(), 5));
            if (!listDanhHieu.contains(43)) listDanhHieu.add(43);
        }

        // Trophy 48 is earned once the current lesson number reaches 54.
        if (achievement.getCurrentLesson() < 54) {
            listReach.add(new TrophyJSONObject(48, 0, 1));
        } else {
            listTrophy.add(new TrophyJSONObject(48, 1, 1));
            if (!listDanhHieu.contains(48)) listDanhHieu.add(48);
        }

        // Counts how many of the last five daily online times are at least 30. This is only
        // checked when the login count is 5 or more.
        int countDay = 0;
        ArrayList<Integer> listTimeUserOnMonth = achievement.getlistTimeOnEveryDay();
        // The inner index check skips negative positions, so a list shorter than five only counts
        // the entries it has.
        if (achievement.getDangNhap() >= 5) {
            if (listTimeUserOnMonth.size() - 1 >= 0)
                for (int i = (listTimeUserOnMonth.size() - 1); i >= listTimeUserOnMonth.size() - 5; i--) {
                    if (i >= 0)
                        if (listTimeUserOnMonth.get(i) >= 30) countDay++;
                }
        }

        if (countDay < 5) {
            listReach.add(new TrophyJSONObject(50, 5, 5));
        } else {
            listTrophy.add(new TrophyJSONObject(50, 5, 5));
            if (!listDanhHieu.contains(50)) listDanhHieu.add(50);
        }

        // New ids are saved right away, before the collection tiers are checked.
        if (currentData < listDanhHieu.size()) {
            currentData = listDanhHieu.size();
            achievement.setListDanhHieu(listDanhHieu);
            preferenceHelper.setAchievement(new Gson().toJson(achievement));
        }

        // Set when a collection tier adds ids, so the achievement is saved again once all tiers
        // have been checked.
        boolean setJsonAchievement = false;

        // Collection tier 1: ten or more earned trophies earn id 32. The tiers at 20 and 50 below
        // follow the same steps.
        if (listTrophy.size() < 10) {
            listReach.add(new TrophyJSONObject(32, achievement.getListDanhHieu().size(), 10));
        } else {
            listTrophy.add(new TrophyJSONObject(32, achievement.getListDanhHieu().size(), 10));

            // Earned-id count before the tier id is added, used to decide whether to announce the
            // tier.
            int currentData_dangSo_10 = achievement.getListDanhHieu().size();

            if (!listDanhHieu.contains(32)) listDanhHieu.add(32);

            // Number of earned trophies in this pass, including the tier trophy just added.
            int dataAchiveCollect = listTrophy.size();
            if (currentData_dangSo_10 < dataAchiveCollect) {
                int Achievement_dangSo = 10;
                // The event is posted only when the earned count has passed the tier while the
                // recorded count had not yet passed it.
                if (dataAchiveCollect > Achievement_dangSo && currentData_dangSo_10 <= Achievement_dangSo) {
                    // A stored marker records the highest tier already announced, so each tier's
                    // event is posted at most once.
                    if (preferenceHelper.checkShowAchieveCollect() < Achievement_dangSo) {
                        preferenceHelper.setShowAchieveCollect(Achievement_dangSo);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                    }
                }

                // Any tier change marks the achievement to be saved after all tiers are processed.
                setJsonAchievement = true;
                achievement.setListDanhHieu(listDanhHieu);
            }
        }

        if (listTrophy.size() < 20) {
            listReach.add(new TrophyJSONObject(33, achievement.getListDanhHieu().size(), 20));
        } else {
            listTrophy.add(new TrophyJSONObject(33, achievement.getListDanhHieu().size(), 20));
            int currentData_dangSo_20 = achievement.getListDanhHieu().size();
            if (!listDanhHieu.contains(33)) listDanhHieu.add(33);
            int dataAchiveCollect = listTrophy.size();
            if (currentData_dangSo_20 < dataAchiveCollect) {
                int Achievement_dangSo = 20;
                if (dataAchiveCollect > Achievement_dangSo && currentData_dangSo_20 <= Achievement_dangSo) {
                    if (preferenceHelper.checkShowAchieveCollect() < Achievement_dangSo) {
                        preferenceHelper.setShowAchieveCollect(Achievement_dangSo);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                    }
                }

                setJsonAchievement = true;
                achievement.setListDanhHieu(listDanhHieu);
            }
        }


        if (listTrophy.size() < 50) {
            listReach.add(new TrophyJSONObject(34, achievement.getListDanhHieu().size(), 50));
        } else {
            listTrophy.add(new TrophyJSONObject(34, achievement.getListDanhHieu().size(), 50));
            int currentData_dangSo_50 = achievement.getListDanhHieu().size();
            if (!listDanhHieu.contains(34)) listDanhHieu.add(34);
            int dataAchiveCollect = listTrophy.size();
            if (currentData_dangSo_50 < dataAchiveCollect) {
                int Achievement_pro_50 = 50;
                if (dataAchiveCollect > Achievement_pro_50 && currentData_dangSo_50 <= Achievement_pro_50) {
                    if (preferenceHelper.checkShowAchieveCollect() < Achievement_pro_50) {
                        preferenceHelper.setShowAchieveCollect(Achievement_pro_50);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                    }
                }

                setJsonAchievement = true;
                achievement.setListDanhHieu(listDanhHieu);
            }
        }

        // Saves once after all three tiers instead of once per tier.
        if (setJsonAchievement) {
            preferenceHelper.setAchievement(new Gson().toJson(achievement));
        }

        // Nothing pending hides the pending card; otherwise up to five entries are chosen by
        // getTrophyGoingAchieve.
        if (listReach.isEmpty()) {
            layout_achieved_yet.setVisibility(View.GONE);
        } else {
            layout_achieved_yet.setVisibility(View.VISIBLE);
            if (trophiesGoingAchieveAdapter == null) {
                // The pending adapter is created once and refreshed afterwards.
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(listReach), false, "", themeID);
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(listReach));
            }
        }

        // No earned trophy hides the earned card.
        if (listTrophy.isEmpty()) {
            layout_achieved.setVisibility(View.GONE);
        } else {
            // Each earned id in the list is moved to the front in turn, so the last id in the list
            // ends up first. Example: ids [1, 6] put trophy 6 before trophy 1.
            if (listDanhHieu.size() > 0) {
                for (int i = 0; i < listDanhHieu.size(); i++) {
                    for (int j = 0; j < listTrophy.size(); j++) {
                        // Only the first entry with the matching id is moved; an id entered twice
                        // in listTrophy moves once per pass.
                        if (listDanhHieu.get(i) == listTrophy.get(j).getId()) {
                            TrophyJSONObject object = listTrophy.get(j);
                            listTrophy.remove(j);
                            listTrophy.add(0, object);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            if (trophiesAdapter == null) {
                // The earned adapter is created once; later calls swap its data.
                trophiesAdapter = new TrophiesAdapter(listTrophy, idsNew.toString());
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(listTrophy);
            }
            // The count shown is the number of earned entries, including repeated ids.
            tv_number_trophies.setText(String.format(number_trophies, listTrophy.size()));
        }

    }

    /**
     * One click handler for every button in the section headers; each open action plays the 0.96
     * press animation before it runs.
     */
    @OnClick({R.id.iv_setting_daily, R.id.tv_more_trophies, R.id.btn_dangnhap, R.id.txt_see_more_daily_study, R.id.tv_more_notebooky, R.id.btn_more_appellation, R.id.tv_more_vocabulary, R.id.tv_more_grammar, R.id.tv_more_tips})
    void action(View view) {
        // Expanding the rank ladder and signing in react at once, without the press animation.
        switch (view.getId()) {
            case R.id.iv_setting_daily:
                AnimationHelper.ScaleAnimation(view, this::showDialogSettingDailyStudy, 0.96f);
                break;
            case R.id.txt_see_more_daily_study:
                AnimationHelper.ScaleAnimation(view, this::openPlanStudyDaily, 0.96f);
                break;
            case R.id.tv_more_tips:
                AnimationHelper.ScaleAnimation(view, this::showMoreTip, 0.96f);
                break;
            case R.id.tv_more_notebooky:
                AnimationHelper.ScaleAnimation(view, this::showMoreNotebook, 0.96f);
                break;
            case R.id.tv_more_vocabulary:
                // The same callback opens both saved lists; "0" selects vocabulary and "1"
                // grammar.
                AnimationHelper.ScaleAnimation(view, moreVocabularyCallBack, "0");
                break;
            case R.id.tv_more_grammar:
                AnimationHelper.ScaleAnimation(view, moreVocabularyCallBack, "1");
                break;
            case R.id.tv_more_trophies:
                AnimationHelper.ScaleAnimation(view, this::showAchievement, 0.96f);
                break;
            case R.id.btn_more_appellation:
                // Each click flips the ladder between open and closed.
                showMoreAppellation(!isShowMoreAppellation);
                break;
            // Opens the sign-in screen from the host activity.
            case R.id.btn_dangnhap:
                Intent intent = new Intent(activity, SigninActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the full study plan with IS_MAIN set to true; it does nothing when detached.
     */
    public void openPlanStudyDaily() {
        if (activity != null) {
            Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
            intent.putExtra("IS_MAIN", true);
            startActivity(intent);
        }
    }

    /**
     * Opens the daily study settings sheet as a child fragment; its callback reports changes
     * through onSettingDailyStudyChanged.
     */
    private void showDialogSettingDailyStudy() {
        BsSettingDailyStudyFragment settingDailyStudyFragment = BsSettingDailyStudyFragment.newInstance(settingDailyStudyCallback);
        if (!settingDailyStudyFragment.isAdded())
            settingDailyStudyFragment.show(getChildFragmentManager(), settingDailyStudyFragment.getTag());
    }

    /**
     * Held as a field so the sheet receives a stable callback instance.
     */
    private final IntergerCallback settingDailyStudyCallback = this::onSettingDailyStudyChanged;

    /**
     * Handles the settings sheet result. State 0 reloads the plan card and reports code 0 to the
     * host; state 1 only reports code 1. Other states are ignored.
     */
    public void onSettingDailyStudyChanged(int state) {
        // Without a host callback, the card is not reloaded either.
        if (userNotSignInCallBack == null)
            return;

        // The card is refreshed before the host is told, so the host sees the updated stored day.
        if (state == 0) {
            setDataDataDailyStudy();
            userNotSignInCallBack.execute(0, -1, null);
        } else if (state == 1) {
            userNotSignInCallBack.execute(1, -1, null);
        }
    }

    /**
     * Fills each rank's requirement text with its experience threshold from
     * GlobalHelper.getExpReach(1) to (6).
     */
    private void setupTrophiesProcessView() {
        tv_require_tanbinh.setText(String.format(reach_exp, GlobalHelper.getExpReach(1)));
        tv_require_binhnhat.setText(String.format(reach_exp, GlobalHelper.getExpReach(2)));
        tv_require_thuongsi.setText(String.format(reach_exp, GlobalHelper.getExpReach(3)));
        tv_require_daiuy.setText(String.format(reach_exp, GlobalHelper.getExpReach(4)));
        tv_require_daita.setText(String.format(reach_exp, GlobalHelper.getExpReach(5)));
        tv_require_daituong.setText(String.format(reach_exp, GlobalHelper.getExpReach(6)));
    }

    /**
     * Routes both the vocabulary and grammar more links to openMoreVocabuGrammar.
     */
    StringCallback moreVocabularyCallBack = this::openMoreVocabuGrammar;

    private void showMoreTip() {
        Intent intent = new Intent(activity, MoreTipsLearningActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the full notebook with every studied lesson passed as JSON under DATA_LESSON, not just
     * the six drawn in the grid.
     */
    private void showMoreNotebook() {
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        String jsonLesson = new Gson().toJson(arrayLesson);
        intent.putExtra("DATA_LESSON", jsonLesson);
        startActivity(intent);
    }

    /**
     * Passes the type "0" or "1" under TYPE_VOCABULARY_GRAMMAR; any other value starts the screen
     * without that extra.
     */
    public void openMoreVocabuGrammar(String type) {
        Intent intent = new Intent(activity, MoreVocabuGrammarActivity.class);
        if (type.equals("0")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
        } else if (type.equals("1")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
        }
        startActivity(intent);
    }

    /**
     * Opens the full achievement screen, passing idsNew under IDS.
     */
    private void showAchievement() {
        Intent intent = new Intent(activity, AchievementActivity.class);
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);
    }

    /**
     * Opens the ladder from 1 px to the full height over 500 ms, or closes it from the full height
     * to 1 px over 200 ms, and switches the arrow icon to match.
     */
    private void showMoreAppellation(boolean check) {
        isShowMoreAppellation = check;
        GlobalHelper.slideView(layout_trophies_process, check ? 1 : height, check ? height : 1, check ? 500 : 200);
        iv_arrow.setImageDrawable(check ? ic_arrow_up : ic_arrow_down);
    }

    /**
     * Chooses up to five pending trophies. Lists with fewer than five entries are returned
     * unchanged. Otherwise trophies are grouped by id range and taken in rounds, one from each
     * group in a fixed order. When a round overshoots five, the entries furthest from their target
     * are dropped until five remain.
     */
    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> list) {
        // With four or fewer pending trophies, all of them are shown in their original order.
        if (list.size() < 5)
            return list;
        else {
            List<TrophyJSONObject> listMax = new ArrayList<>();
            List<TrophyJSONObject> list_2 = new ArrayList<>();
            List<TrophyJSONObject> list_3 = new ArrayList<>();
            List<TrophyJSONObject> list_4 = new ArrayList<>();
            List<TrophyJSONObject> list_5 = new ArrayList<>();

            // Groups by id: below 6, 6 to 7, 8 to 9, 10 to 12 and all others. The 10 to 12 group
            // (listMax) is taken first in each round.
            for (TrophyJSONObject trophy : list) {
                if (trophy.getId() < 6)
                    list_2.add(trophy);
                else if (trophy.getId() < 8)
                    list_3.add(trophy);
                else if (trophy.getId() < 10)
                    list_4.add(trophy);
                else if (trophy.getId() < 13)
                    listMax.add(trophy);
                else
                    list_5.add(trophy);
            }

            List<TrophyJSONObject> listReturn = new ArrayList<>();
            // Each round adds at most one entry per group. The input holds at least five entries,
            // so the loop ends with five or more.
            while (listReturn.size() < 5) {
                if (!listMax.isEmpty()) {
                    listReturn.add(listMax.get(0));
                    listMax.remove(0);
                }
                if (!list_2.isEmpty()) {
                    listReturn.add(list_2.get(0));
                    list_2.remove(0);
                }
                if (!list_3.isEmpty()) {
                    listReturn.add(list_3.get(0));
                    list_3.remove(0);
                }
                if (!list_4.isEmpty()) {
                    listReturn.add(list_4.get(0));
                    list_4.remove(0);
                }
                if (!list_5.isEmpty()) {
                    listReturn.add(list_5.get(0));
                    list_5.remove(0);
                }
            }
            // Example: a second round that brings the count to 6 removes the entry with the
            // largest gap between total and current. When no gap is above 0, the entry at index 0
            // is removed.
            while (listReturn.size() > 5) {
                int min = 0;
                int remove = 0;
                for (int i = 0, size = listReturn.size(); i < size; i++) {
                    TrophyJSONObject obj = listReturn.get(i);
                    // A strict comparison means the first of several equal largest gaps is the one
                    // removed.
                    if (obj.getTotal() - obj.getCurrent() > min) {
                        min = obj.getTotal() - obj.getCurrent();
                        remove = i;
                    }
                }
                listReturn.remove(remove);
            }
            return listReturn;
        }
    }

    /**
     * Keeps the host only when it is a MainActivity; with any other host, every step that needs
     * the activity is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that arrive after detach skip their activity work instead of using
        // a stale host.
        activity = null;
    }

    /**
     * Reacts to lesson events from the base fragment. Experience changes refresh the header, the
     * weekly chart and the plan card; achievement changes refresh the trophy lists and the plan
     * card. Other events are ignored here.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        // The base handling runs first, before this fragment refreshes its own sections.
        super.onLessonEvent(event);
        switch (event.getStateChange()) {
            case EXPERIENCE:
                setupExperience();
                setupProcessView();
                setDataDataDailyStudy();
                break;
            case ACHIEVEMENT:
                setupDataAchievement();
                setDataDataDailyStudy();
                break;
        }
    }

    /**
     * EventBus subscriber. A daily study change reloads the plan card, a tips change reloads liked
     * state, a vocabulary update reloads grammar only and a vocabulary review reloads vocabulary
     * only.
     */
    @Subscribe
    public void eventBusNotify(EventBusNotify eventBusNotify) {
        switch (eventBusNotify.getStateChange()) {
            case DAILY_STUDY:
                setDataDataDailyStudy();
                break;
            case TIPS_LEARNING:
                updateTips();
                break;
            case VOCABULARY_UPDATE:
                setUpDataVocabularyGrammar(false, true);
                break;
            case VOCABULARY_REVIEW:
                setUpDataVocabularyGrammar(true, false);
                break;
        }
    }

    /**
     * Handles a like on a shown tip. It marks the tip as liked, refreshes its row and appends the
     * tip to the liked list stored in DataDB under data_tips. A tip that is already liked is left
     * alone.
     */
    private final TipsLearningCallBack tipsLearningCallBack = new TipsLearningCallBack() {
        @Override
        public void execute(int position, boolean isLiked, TipsLearningAdapter.MyViewHolder holder) {
            if (!isLiked) {
                arrayTipsShow.get(position).setLike(true);
                adapterTips.notifyPosition(arrayTipsShow, position);

                // With no stored list, or one that fails to load or parse, the liked list starts
                // empty and the new tip becomes its only entry.
                ArrayList<TipsLearningJSONObject.Tip> list = new ArrayList<>();
                if (DataDB.checkExistData("data_tips", "data_tips")) {
                    String jsonString = "";
                    try {
                        jsonString = DataDB.loadData("data_tips", "data_tips");
                    } catch (SQLiteException e) {
                    }

                    Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                    }.getType();
                    try {
                        list = new Gson().fromJson(jsonString, type);
                    } catch (JsonSyntaxException e) {
                        list = new ArrayList<>();
                    }
                }
                // The whole list is written back with the new tip at the end.
                list.add(arrayTipsShow.get(position));
                DataDB.saveData(new DataItem("data_tips", new Gson().toJson(list)), "data_tips");
            }
        }
    };

    /**
     * Reloads the liked tips from DataDB when a record exists and rebinds the shown tips. When
     * nothing is stored, the shown tips are left unchanged.
     */
    private void updateTips() {
        if (DataDB.checkExistData("data_tips", "data_tips")) {
            String jsonString = "";
            try {
                jsonString = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException e) {
            }

            Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                arrayTips = new Gson().fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {
                arrayTips = new ArrayList<>();
            }

            for (TipsLearningJSONObject.Tip tipShow : arrayTipsShow) {
                for (TipsLearningJSONObject.Tip tip : arrayTips) {
                    tipShow.setLike(tipShow.getId().equals(tip.getId()));
                }
            }

            // Rebinds the same shown tips; only their liked flags can have changed.
            adapterTips.setNewList(arrayTipsShow);
        }
    }

    /**
     * Static entry points that let other code open the screens or dialogs of a given instance;
     * each calls the matching private method on that fragment.
     */
    public static void showAchievementScreen(UserNotLoginFragment fragment) {
        fragment.showAchievement();
    }

    public static void showMoreTipScreen(UserNotLoginFragment fragment) {
        fragment.showMoreTip();
    }

    public static void showSettingDailyStudyDialog(UserNotLoginFragment fragment) {
        fragment.showDialogSettingDailyStudy();
    }

    public static void showMoreNotebookScreen(UserNotLoginFragment fragment) {
        fragment.showMoreNotebook();
    }

    /**
     * Sets the bottom margin of the content to the stored action bar height plus margin; it does
     * nothing before views are bound.
     */
    public void setMarginContent(int margin) {
        if (layout_content != null)
            ((FrameLayout.LayoutParams) layout_content.getLayoutParams()).setMargins(0, 0, 0, preferenceHelper.getActionBarHeight() + margin);
    }

    /**
     * Styles the six-step rank ladder for the given experience. A step is marked reached when
     * experience meets its threshold. Its point grows from 22 dp to 26 dp, it switches to the
     * green backgrounds and its labels get the theme text colour and the bold font. The current
     * marker and trophy icon show on a reached step and are hidden again once the next threshold
     * is reached.
     */
    private void setProcessLevel(int exp) {
        // The sizes and fonts need a context, so a detached fragment leaves the ladder unchanged.
        if (getContext() == null)
            return;
        // Two progress values from GlobalHelper.getProcessLevel, one with argument 5 and one with
        // argument 6; the level bar shows 100 minus the second value.
        int width_exp_change_label = GlobalHelper.getProcessLevel(exp, 5);
        int height_exp_change_label = GlobalHelper.getProcessLevel(exp, 6);

        pb_question.setProgress(width_exp_change_label);
        pb_level.setProgress(100 - height_exp_change_label);

        // Points are 22 dp when the step is not reached and 26 dp when it is, centred in their
        // frames.
        int width_pb_normal_both = (int) GlobalHelper.convertDpToPixel(22, getContext());
        int width_pb_full_both = (int) GlobalHelper.convertDpToPixel(26, getContext());

        FrameLayout.LayoutParams layoutParams_full = new FrameLayout.LayoutParams(width_pb_full_both, width_pb_full_both);
        layoutParams_full.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams layoutParams_normal = new FrameLayout.LayoutParams(width_pb_normal_both, width_pb_normal_both);
        layoutParams_normal.gravity = Gravity.CENTER;

        // typefaceNormal uses the svn_avo_bold font resource for reached steps; typefaceGray_bold
        // uses svn_avo for steps not yet reached.
        Typeface typefaceNormal = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
        Typeface typefaceGray_bold = ResourcesCompat.getFont(getContext(), R.font.svn_avo);

        // Each flag is named after the step that follows the widgets it styles. This flag is true
        // from the first threshold and styles the tan_binh widgets.
        boolean isMinBinhNhat = exp >= GlobalHelper.getExpReach(1);
        // The current marker set here can be hidden again by the next flag, so only the highest
        // reached step keeps it.
        iv_current_tanbinh.setVisibility(isMinBinhNhat ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(isMinBinhNhat ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(isMinBinhNhat ? layoutParams_full : layoutParams_normal);

        iv_point_tanbinh.setBackground(isMinBinhNhat ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(isMinBinhNhat ? bg_button_green_3 : bg_button_white_10);

        tv_tanbinh.setTextColor(isMinBinhNhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_tanbinh.setTypeface(isMinBinhNhat ? typefaceNormal : typefaceGray_bold);
        tv_trophy_tanbinh.setTextColor(isMinBinhNhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_tanbinh.setTypeface(isMinBinhNhat ? typefaceNormal : typefaceGray_bold);
        tv_require_tanbinh.setTextColor(isMinBinhNhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean isMinThuongSi = exp >= GlobalHelper.getExpReach(2);
        // Example: experience between thresholds 2 and 3 hides the tan_binh markers here and shows
        // the binh_nhat ones, so the marker moves up one step.
        if (isMinThuongSi) {
            iv_current_tanbinh.setVisibility(View.INVISIBLE);
            iv_trophies_tanbinh.setVisibility(View.INVISIBLE);
        }
        iv_current_binhnhat.setVisibility(isMinThuongSi ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_binhnhat.setVisibility(isMinThuongSi ? View.VISIBLE : View.INVISIBLE);
        iv_point_binhnhat.setLayoutParams(isMinThuongSi ? layoutParams_full : layoutParams_normal);

        iv_point_binhnhat.setBackground(isMinThuongSi ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_binhnhat.setBackground(isMinThuongSi ? bg_button_green_3 : bg_button_white_10);

        tv_binhnhat.setTextColor(isMinThuongSi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_binhnhat.setTypeface(isMinThuongSi ? typefaceNormal : typefaceGray_bold);
        tv_trophy_binhnhat.setTextColor(isMinThuongSi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_binhnhat.setTypeface(isMinThuongSi ? typefaceNormal : typefaceGray_bold);
        tv_require_binhnhat.setTextColor(isMinThuongSi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean isMinDaiUy = exp >= GlobalHelper.getExpReach(3);
        if (isMinDaiUy) {
            iv_current_binhnhat.setVisibility(View.INVISIBLE);
            iv_trophies_binhnhat.setVisibility(View.INVISIBLE);
        }
        iv_current_thuongsi.setVisibility(isMinDaiUy ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_thuongsi.setVisibility(isMinDaiUy ? View.VISIBLE : View.INVISIBLE);
        iv_point_thuongsi.setLayoutParams(isMinDaiUy ? layoutParams_full : layoutParams_normal);

        iv_point_thuongsi.setBackground(isMinDaiUy ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_thuongsi.setBackground(isMinDaiUy ? bg_button_green_3 : bg_button_white_10);

        tv_thuongsi.setTextColor(isMinDaiUy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_thuongsi.setTypeface(isMinDaiUy ? typefaceNormal : typefaceGray_bold);
        tv_trophy_thuongsi.setTextColor(isMinDaiUy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_thuongsi.setTypeface(isMinDaiUy ? typefaceNormal : typefaceGray_bold);
        tv_require_thuongsi.setTextColor(isMinDaiUy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean isMinDaiTa = exp >= GlobalHelper.getExpReach(4);
        if (isMinDaiTa) {
            iv_current_thuongsi.setVisibility(View.INVISIBLE);
            iv_trophies_thuongsi.setVisibility(View.INVISIBLE);
        }
        iv_current_daiuy.setVisibility(isMinDaiTa ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daiuy.setVisibility(isMinDaiTa ? View.VISIBLE : View.INVISIBLE);
        iv_point_daiuy.setLayoutParams(isMinDaiTa ? layoutParams_full : layoutParams_normal);

        iv_point_daiuy.setBackground(isMinDaiTa ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daiuy.setBackground(isMinDaiTa ? bg_button_green_3 : bg_button_white_10);

        tv_daiuy.setTextColor(isMinDaiTa ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daiuy.setTypeface(isMinDaiTa ? typefaceNormal : typefaceGray_bold);
        tv_trophy_daiuy.setTextColor(isMinDaiTa ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daiuy.setTypeface(isMinDaiTa ? typefaceNormal : typefaceGray_bold);
        tv_require_daiuy.setTextColor(isMinDaiTa ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean isMinDaiTuong = exp >= GlobalHelper.getExpReach(5);
        if (isMinDaiTuong) {
            iv_current_daiuy.setVisibility(View.INVISIBLE);
            iv_trophies_daiuy.setVisibility(View.INVISIBLE);
        }
        iv_current_daita.setVisibility(isMinDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daita.setVisibility(isMinDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_point_daita.setLayoutParams(isMinDaiTuong ? layoutParams_full : layoutParams_normal);

        iv_point_daita.setBackground(isMinDaiTuong ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daita.setBackground(isMinDaiTuong ? bg_button_green_3 : bg_button_white_10);

        tv_daita.setTextColor(isMinDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daita.setTypeface(isMinDaiTuong ? typefaceNormal : typefaceGray_bold);
        tv_trophy_daita.setTextColor(isMinDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daita.setTypeface(isMinDaiTuong ? typefaceNormal : typefaceGray_bold);
        tv_require_daita.setTextColor(isMinDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        // Reaching the sixth threshold moves the marker from the dai_ta step to the dai_tuong
        // step, the top of the ladder.
        boolean isMaxDaiTuong = exp >= GlobalHelper.getExpReach(6);
        if (isMaxDaiTuong) {
            iv_current_daita.setVisibility(View.INVISIBLE);
            iv_trophies_daita.setVisibility(View.INVISIBLE);
        }
        iv_current_daituong.setVisibility(isMaxDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daituong.setVisibility(isMaxDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_point_daituong.setLayoutParams(isMaxDaiTuong ? layoutParams_full : layoutParams_normal);

        iv_point_daituong.setBackground(isMaxDaiTuong ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daituong.setBackground(isMaxDaiTuong ? bg_button_green_3 : bg_button_white_10);

        tv_daituong.setTextColor(isMaxDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daituong.setTypeface(isMaxDaiTuong ? typefaceNormal : typefaceGray_bold);
        tv_trophy_daituong.setTextColor(isMaxDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daituong.setTypeface(isMaxDaiTuong ? typefaceNormal : typefaceGray_bold);
        tv_require_daituong.setTextColor(isMaxDaiTuong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

    }
}
