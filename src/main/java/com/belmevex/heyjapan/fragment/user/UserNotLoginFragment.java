/*
 * Builds the profile screen for a user who is not signed in. It fills a long scrolling column of
 * sections from preferences, local databases, a bundled tips asset and a ranking request.
 * onViewCreated binds the views, reads the theme and calls setupUI, which runs one setup method
 * per section; each setup applies theme-dependent spacing and then calls a data method that other
 * code can run again on its own. Event-bus handlers and the public update methods rerun those data
 * methods when experience, trophies, notes, tips, missions or membership change. Most work needs
 * the MainActivity reference held between onAttach and onDetach. Requests aimed at the host leave
 * through the three callbacks passed to newInstance, while detail screens are started here
 * directly.
 */
package com.belmevex.heyjapan.fragment.user;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.plan_study.ProcessPerDayAdapter;
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.view.FlowLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.database.ResultDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntegerBooleanCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.listener.ViewCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.utils.GetBitmapTask;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import achievement.ui.DailyTrophyAdapter;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import app.ui.adapter2.HistoryAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import com.belmevex.heyjapan.model.plan_study.ProcessPracticeObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import androidx.core.content.res.ResourcesCompat;
import butterknife.OnClick;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.MoreHistoryUnitActivity;
import com.belmevex.heyjapan.activity.user.SigninActivity;
import com.belmevex.heyjapan.dialog.BsSettingDailyStudyFragment;
import android.graphics.Color;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expects to be attached to a MainActivity. With any other host the activity field stays null, so
 * most setup steps skip their spacing or data work and click handlers return without starting
 * anything.
 */
public class UserNotLoginFragment extends BaseFragment {

    /**
     * Every view, colour, string and drawable field annotated below is injected by
     * ButterKnife.bind in onViewCreated. They are all null until that call, so no setup or
     * callback may touch them earlier.
     */
    @BindView(R.id.card_history)
    CardView card_history;
    @BindView(R.id.rela_history)
    RelativeLayout rela_history;
    @BindView(R.id.tv_list_history)
    TextView tv_list_history;
    @BindView(R.id.view_history)
    View view_history;
    @BindView(R.id.tv_more_history)
    TextView tv_more_history;
    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.layout_process)
    RelativeLayout layout_process;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.nested_content)
    NestedScrollView nested_content;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;

    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;
    @BindView(R.id.tv_more_theory)
    TextView tv_more_theory;
    @BindView(R.id.rela_theory)
    RelativeLayout rela_theory;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;

    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;
    @BindView(R.id.tv_not_theory)
    TextView tv_not_theory;
    @BindView(R.id.btn_voca)
    TextView btn_voca;
    @BindView(R.id.btn_grammar)
    TextView btn_grammar;
    @BindView(R.id.view_under_voca)
    View view_under_voca;
    @BindView(R.id.view_under_grammar)
    View view_under_grammar;
    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;

    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;
    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;
    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;
    @BindView(R.id.view_8)
    View view_8;
    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.card_3)
    CardView card_3;

    @BindView(R.id.card_4)
    CardView card_4;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.linear_type_rank)
    LinearLayout linear_type_rank;
    @BindView(R.id.rv_short_rank)
    RecyclerView rv_short_rank;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_achieve_rank)
    TextView tv_achieve_rank;
    @BindView(R.id.card_5)
    CardView card_5;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.tv_exp_rank)
    TextView tv_exp_rank;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.card_7)
    CardView card_7;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    @BindView(R.id.card_8)
    CardView card_8;
    @BindView(R.id.card_short_rank)
    CardView card_short_rank;
    @BindView(R.id.view_line_short_rank)
    View view_line_short_rank;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.pb_loading_rank)
    ProgressBar pb_loading_rank;
    @BindView(R.id.card_reload_rank)
    CardView card_reload_rank;
    @BindView(R.id.layout_short_rank)
    RelativeLayout layout_short_rank;
    @BindView(R.id.tv_title_rank)
    TextView tv_title_rank;
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;
    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindColor(R.color.colorGray_7)
    int colorGray_7;

    @BindColor(R.color.colorGray_3)
    int colorGray_3;

    @BindColor(R.color.colorGray_14)
    int colorGray_14;

    @BindView(R.id.view_line_navigate)
    View view_line_navigate;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    /**
     * Language code from resources. It is the suffix of the WordDB keys for saved words and
     * grammar, the lookup key for the lesson list and stored lesson versions, and when it equals
     * "es" setupExperience switches the practice label to score_practice_en.
     */
    @BindString(R.string.language_code)
    String language_code;

    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;

    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;

    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;

    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;

    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;

    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;

    /**
     * Each of these fields backs exactly one card's background in non-zero themes.
     * bg_button_black_1 is for card_1, and the suffixes _2, _3, _4, _5, _6, _7 and _8 are for
     * card_2, card_3, card_4, card_5, card_short_rank, card_7 and card_8. bg_button_black_his is
     * for card_history. With themeID 0 those cards get a null background instead.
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
     * Background of a rank point that has been reached in setProcessLevel; points not yet reached
     * use bg_button_gray_2.
     */
    @BindDrawable(R.drawable.bg_button_circle_green_dark_20)
    Drawable bg_button_green_8;

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_his;

    @BindString(R.string.trophy)
    String trophy;

    @BindString(R.string.trophies)
    String trophies;

    @BindString(R.string.today)
    String today_string;

    @BindString(R.string.see_list_vocabulary)
    String see_list_vocabulary;

    @BindString(R.string.see_list_grammar)
    String see_list_grammar;

    @BindString(R.string.not_voca_saved)
    String not_voca_saved;

    @BindString(R.string.not_grammar_saved)
    String not_grammar_saved;

    @BindString(R.string.min)
    String min;

    @BindString(R.string.mins)
    String mins;

    @BindString(R.string.reach_exp)
    String reach_exp;

    @BindString(R.string.score_practice_en)
    String score_practice_en;

    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;

    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;

    /**
     * Six groups of rank-ladder views follow, one per rank string (tan_binh, binh_nhat, thuong_si,
     * dai_uy, dai_ta, dai_tuong). setProcessLevel styles group n according to whether exp has
     * reached GlobalHelper.getExpReach(n), for n from 1 to 6 in that order.
     * setupTrophiesProcessView fills each tv_require_ label.
     */
    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;
    @BindView(R.id.iv_trophies_tanbinh)
    ImageView iv_trophies_tanbinh;
    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;
    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;
    @BindView(R.id.tv_trophy_tanbinh)
    TextView tv_trophy_tanbinh;
    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;
    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;

    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;
    @BindView(R.id.iv_trophies_thuongsi)
    ImageView iv_trophies_thuongsi;
    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;
    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;
    @BindView(R.id.tv_trophy_thuongsi)
    TextView tv_trophy_thuongsi;
    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;
    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;

    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;
    @BindView(R.id.iv_trophies_daiuy)
    ImageView iv_trophies_daiuy;
    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;
    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;
    @BindView(R.id.tv_trophy_daiuy)
    TextView tv_trophy_daiuy;
    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;
    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;

    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;
    @BindView(R.id.iv_trophies_daituong)
    ImageView iv_trophies_daituong;
    @BindView(R.id.tv_daituong)
    TextView tv_daituong;
    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;
    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;
    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;
    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;

    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;
    @BindView(R.id.iv_trophies_daita)
    ImageView iv_trophies_daita;
    @BindView(R.id.tv_daita)
    TextView tv_daita;
    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;
    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;
    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;
    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;

    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;
    @BindView(R.id.iv_trophies_binhnhat)
    ImageView iv_trophies_binhnhat;
    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;
    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;
    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;
    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;
    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;

    @BindView(R.id.view_line_navigate_top)
    View view_line_navigate_top;

    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;
    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    /**
     * Key of the one lesson that setDataNoteBook never adds to the notebook, whatever its status.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    @BindString(R.string.number_trophies)
    String number_trophies;

    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;

    @BindString(R.string.tan_binh)
    String tan_binh;

    @BindString(R.string.thuong_si)
    String thuong_si;

    @BindString(R.string.dai_uy)
    String dai_uy;

    @BindString(R.string.dai_tuong)
    String dai_tuong;

    @BindString(R.string.dai_ta)
    String dai_ta;

    @BindString(R.string.binh_nhat)
    String binh_nhat;

    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;

    @BindString(R.string.children_day)
    String children_day;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.tv_appellation)
    TextView tv_appellation;

    @BindView(R.id.txt_time)
    TextView txt_time;

    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;

    @BindString(R.string.login)
    String login;

    @BindString(R.string.register_2)
    String register_2;

    /**
     * Theme value read in onViewCreated. 0 selects the flat layout with divider views, no card
     * margins and 20 dp label sides. Any other value selects the card backgrounds, 12 dp card
     * margins and 12 dp label sides.
     */
    private int themeID;
    /**
     * Expanded height in pixels of the rank ladder panel: 370 dp converted when a context exists,
     * raw 370 otherwise. showMoreAppellation slides the panel between 1 and this value.
     */
    private int height;

    /**
     * Saved words currently displayed, already trimmed by setUpDataVocabularyGrammar. Adapter
     * positions index into this list, so the callbacks that read or edit an entry compare pos with
     * its size first.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    /**
     * Notebook lessons, with newer matches inserted at index 0. It is null when no lesson list is
     * available for the language; checkHasNoteBook and initUiNoteBook treat null like an empty
     * list.
     */
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    /**
     * arrayTips holds the asset tips after setDataTipsLearning, but updateTips replaces it with
     * the stored liked tips. arrayTipsShow holds the one or two tips on screen, and
     * tipsLearningCallBack indexes it by page.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;

    /**
     * Animation of the speaker icon in the row that is playing. Word audio and sentence speech
     * share it, so starting either one first stops whatever animation is still running.
     */
    private AnimationDrawable animationDrawable;
    private RewardsCallBack userNotSignInCallBack;
    /**
     * Receives named requests for the host: game_alphabet, shibigame, premium, exam, setting and
     * charts. Every use checks it for null first.
     */
    private StringCallback stringCallback;

    private MainActivity activity;
    private RankUserAdapter rankUserAdapter;

    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;

    /**
     * Banners currently in the slider after filtering in checkShowSlideImage. The tap handler
     * removes entries from it, the auto-advance runnable reads its size and
     * checkPostAdsInHouseAction reports each entry, so it alone decides the slider length.
     */
    private ArrayList<BannerAndroid> listSaleTop2Android;

    private ViewPagerSlideAdapter slideAdapter;

    private IntegerCallback requestTabLayoutCallback;


    /**
     * Whether the rank ladder panel is expanded; btn_more_appellation flips it through
     * showMoreAppellation.
     */
    private boolean isShowMoreAppellation = false;

    /**
     * Delays the removal of an unsaved grammar row until its animations have run. It is separate
     * from myHandler, which only drives the banner slider, so cancelling one never affects the
     * other.
     */
    private final Handler handler = new Handler();

    /**
     * Its text is passed to TrophiesAdapter and to AchievementActivity under the extra IDS.
     */
    private final StringBuilder idsNew = new StringBuilder();

    /**
     * Opens AnswerQuestionActivity for a history entry, passing the entry id as ID and its list
     * position as POS. HistoryAdapter reports (pos, id), and setupDataHistoryUnit swaps the
     * arguments to match this (id, pos) order.
     */
    private final StringIntegerCallback itemHistoryClick = (s, i) -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra("ID", s);
        intent.putExtra("POS", i);
        startActivity(intent);
    };

    // Advances the banner slider every 3 seconds, wrapping back to the first page
    private final Runnable loadSlideViewpager = new Runnable() {
        @Override
        public void run() {
            // Keeps running only while a banner list exists, the slider has not been closed
            // (isSlideImage) and at least two pages remain; otherwise it cancels its own pending
            // posts. Example with three banners: pages 0, 1, 2, then nextItem 3 equals the size
            // and wraps to 0. The first run is posted 5 seconds after setupSlideImage.
            if (listSaleTop2Android != null && isSlideImage && listSaleTop2Android.size() > 1) {
                int nextItem = view_pagerSlide.getCurrentItem() + 1;
                if (nextItem == listSaleTop2Android.size()) nextItem = 0;
                view_pagerSlide.setCurrentItem(nextItem);
                myHandler.postDelayed(loadSlideViewpager, 3000);
            } else {
                myHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Handler used only for loadSlideViewpager; removeCallbacks on it stops the slider loop.
     */
    private final Handler myHandler = new Handler();

    /**
     * Set to false once the slider has been removed from its parent, which makes
     * loadSlideViewpager stop rescheduling itself.
     */
    private boolean isSlideImage = true;

    /**
     * Close button on the slider. After the press animation it detaches the ViewPager from its
     * LinearLayout parent, resets the REMOVE_BANNER_SALE_OFF counter to 0, and appends every
     * current banner image to the removed-links string as "(url)". checkShowSlideImage skips any
     * banner whose "(url)" is in that string and empties the string once the counter reaches 3, so
     * a closed banner stays hidden until then.
     */
    private final SlideImageCallBack removeAdsCallBack = (type, view) -> {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (view_pagerSlide != null && listSaleTop2Android != null) {
                isSlideImage = false;
                ((LinearLayout) view_pagerSlide.getParent()).removeView(view_pagerSlide);

                Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
                for (BannerAndroid item : listSaleTop2Android) {
                    String imgURL = item.getImage();
                    if (imgURL != null && !imgURL.isEmpty())
                        Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() + "(" + imgURL + ")");
                }
            }
        }, 0.96f);
    };

    /**
     * Banner tap, where type is the page index. It first reports the tap through AdsInHouseAPI,
     * then acts on the banner's action. package opens the store page for its package;
     * game_alphabet and shibigame are forwarded by name to stringCallback; link opens the link;
     * premium calls userNotSignInCallBack with 2, -1 and null. Unknown actions do nothing.
     */
    private final SlideImageCallBack imageSlideClick = (type, view) -> {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (listSaleTop2Android == null || type >= listSaleTop2Android.size())
                return;

            BannerAndroid banner = listSaleTop2Android.get(type);
            String url = (banner.getImage() != null) ? banner.getImage() : "";
            String link = (banner.getLink() != null) ? banner.getLink() : "";
            String action = (banner.getAction() != null) ? banner.getAction() : "";
            String packageName = (banner.getPackage() != null) ? banner.getPackage() : "";
            new AdsInHouseAPI().postAdsInhouseAction(0, banner.getAdGroupId(), banner.getAdId(), 2, 1, (banner.getName() != null) ? banner.getName() : "", returnMess -> Log.d("check_post_ads", "not_user_top2Android_click= " + returnMess));
            // Without an activity or an action the handler stops here, so the tapped banner stays
            // in the slider.
            if (activity == null || action.isEmpty()) return;
            switch (action) {
                case "package":
                    if (!packageName.isEmpty())
                        GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
                    break;
                case "game_alphabet":
                    if (stringCallback != null)
                        stringCallback.execute("game_alphabet");
                    break;
                case "shibigame":
                    if (stringCallback != null)
                        stringCallback.execute("shibigame");
                    break;
                case "link":
                    if (!link.isEmpty())
                        GlobalHelper.visit(activity, link);
                    break;
                case "premium":
                    userNotSignInCallBack.execute(2, -1, null);
                    break;
                default:
                    break;
            }
            // A tapped banner that has an image is then taken out of the slider and remembered as
            // removed. Its "(url)" is appended once, the counter is reset to 0, the adapter gets
            // the shorter list, and the pager hides when the list becomes empty.
            if (url.isEmpty() || type >= listSaleTop2Android.size()) return;
            String imgURL = "(" + url + ")";
            if (!Preference.getInstance().getLinksItemBannerRemove().contains(imgURL))
                Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() + imgURL);

            listSaleTop2Android.remove(type);
            Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
            slideAdapter.setNewList(listSaleTop2Android);
            view_pagerSlide.setVisibility((listSaleTop2Android.isEmpty()) ? View.GONE : View.VISIBLE);
        }, 0.96f);
    };

    /**
     * Like action on a tip page, run only when is_vip is false. It marks the shown tip liked,
     * refreshes that row and appends the tip to the JSON list stored in DataDB under data_tips. A
     * missing, unreadable or unparsable stored list counts as empty, so the result is then a list
     * holding only this tip. updateTips later reads the same entry to restore like flags.
     */
    private final TipsLearningCallBack tipsLearningCallBack = (current_page, is_vip, container) -> {
        if (!is_vip) {
            arrayTipsShow.get(current_page).setLike(true);
            adapterTips.notifyPosition(arrayTipsShow, current_page);
            ArrayList<TipsLearningJSONObject.Tip> array;
            if (DataDB.checkExistData("data_tips", "data_tips")) {
                String saveData = "";
                try {
                    saveData = DataDB.loadData("data_tips", "data_tips");
                } catch (SQLiteException e) {
                }
                Type jsonType = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                }.getType();
                try {
                    array = new Gson().fromJson(saveData, jsonType);
                } catch (JsonSyntaxException e) {
                    array = new ArrayList<>();
                }
                if (array == null) array = new ArrayList<>();
            } else array = new ArrayList<>();
            array.add(arrayTipsShow.get(current_page));
            DataDB.saveData(new DataItem("data_tips", new Gson().toJson(array)), "data_tips");
        }
    };

    /**
     * Notebook unit tap. When the stored version for this lesson and language is lower than the
     * given version and the device is online, the cached results under lesson_id + "word" and
     * lesson_id + "grammar" are deleted before TheoryActivity opens with the lesson id. Offline or
     * up to date, the cache is kept. Example: stored version 2, version 3, online: both entries
     * are deleted if present.
     */
    private final StringIntegerCallback lessonCallBack = (lesson_id, version) -> {
        if (activity != null) {
            int old_version = Preference.getInstance().getVersionLeson(lesson_id, language_code);
            if (old_version < version && NetworkHelper.isNetWork(activity)) {
                String key_get_data_word_lesson_theory = lesson_id + "word";
                String key_get_data_grammar_lesson_theory = lesson_id + "grammar";
                if (ResultDB.checkExistResult(key_get_data_grammar_lesson_theory))
                    ResultDB.deleteResult(key_get_data_grammar_lesson_theory);
                if (ResultDB.checkExistResult(key_get_data_word_lesson_theory))
                    ResultDB.deleteResult(key_get_data_word_lesson_theory);
            }
            Intent intent = new Intent(activity, TheoryActivity.class);
            intent.putExtra("ID", lesson_id);
            startActivity(intent);
        }
    };

    private int posTabTheory = 0; // VOCABULARY:0 , GRAMMAR:1

    /**
     * Counts of saved words and grammar before trimming to the two or three shown.
     * tabTheorySelected uses them to show the see-more link at 4 or more and the empty message at
     * 0.
     */
    private int sizeWordOrigin = 0;
    private int sizeGrammarOrigin = 0;

    /**
     * Opens WritingActivity with the word at pos serialized to JSON as JSON_WORD. Out-of-range
     * positions and a detached fragment are ignored.
     */
    private final IntegerCallback writingCallback = (pos) -> {
        if (pos >= 0 && pos < arrayWord.size() && getActivity() != null && activity != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(pos);
            Intent intent = new Intent(getActivity(), WritingActivity.class);
            intent.putExtra("JSON_WORD", new Gson().toJson(word));
            startActivity(intent);
        }
    };

    /**
     * Opens the add-note dialog prefilled with the word's current note, or empty when there is
     * none. A returned note is saved through updateDBNoteBook only when it is non-empty and
     * differs from the old one, so emptying the text here never removes a note; clearNoteCallback
     * does that. The second callback sets the activity window's soft input mode to always hidden.
     */
    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                String old_note = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";
                @SuppressWarnings("UnnecessaryLocalVariable")
                String finalOldNote = old_note;
                GlobalHelper.showDialogAddNotes(activity, old_note, newNote -> {
                    if (!newNote.isEmpty() && !newNote.equals(finalOldNote)) {
                        updateDBNoteBook(pos, newNote);
                    }
                }, () -> {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                });
            }
        }
    };

    /**
     * Clears a word's note by saving an empty note. Unless the preference isShowCheckbookNoteBook
     * is set, a confirmation dialog comes first, and the position and word id are checked again
     * when the user confirms.
     */
    private final IntegerCallback clearNoteCallback = pos -> {
        if (activity != null) {
            if (!Preference.getInstance().isShowCheckbookNoteBook()) {
                GlobalHelper.showDialogDeleteNoteBook(activity, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                            updateDBNoteBook(pos, "");
                        }
                    }
                });
            } else if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                updateDBNoteBook(pos, "");
            }
        }
    };

    /**
     * Opens DetailWordActivity with the tapped word text as the extra "word".
     */
    private final StringCallback clickDetailListener = word -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", word);
            startActivity(intent);
        }
    };

    /**
     * Handles only action 2 (unsave), and only on the grammar tab. The tapped row starts fading.
     * If the grammar is saved and has an id, clicks are disabled, the id is removed from the
     * favorite-grammar JSON in preferences, and every laid-out row below slides up. After 800 ms
     * the item leaves arrayGrammar, the adapter refreshes, clicks come back, and the grammar list
     * is rebuilt from preferences, which also picks a new sample.
     */
    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int pos, int action, GrammarAdapter.MyViewHolder holder) {
            switch (action) {
                case 2: {
                    if (pos < arrayGrammar.size()) {
                        if (posTabTheory == 1) {
                            TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(pos);
                            Animation removeItem = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
                            Animation translate = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
                            holder.itemView.startAnimation(removeItem);
                            if (grammar.isSave() && grammar.getId_grammar() != null && !grammar.getId_grammar().isEmpty()) {
                                adapterGrammar.setClickable(false);
                                grammar.setSave(false);
                                ArrayList<String> array_favorite;
                                if (Preference.getInstance().getFavoriteGrammar().isEmpty())
                                    array_favorite = new ArrayList<>();
                                else {
                                    Type jsonType_array_favorite_grammar = new TypeToken<ArrayList<String>>() {
                                    }.getType();
                                    try {
                                        array_favorite = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), jsonType_array_favorite_grammar);
                                    } catch (JsonSyntaxException e) {
                                        array_favorite = new ArrayList<>();
                                    }
                                }
                                // The loop removes at most one matching id and breaks right away,
                                // so changing the list inside the for-each never reaches another
                                // iteration.
                                ArrayList<String> finalArray_favorite = array_favorite;
                                for (String key_grammar : finalArray_favorite) {
                                    if (key_grammar.equals(grammar.getId_grammar())) {
                                        finalArray_favorite.remove(key_grammar);
                                        Preference.getInstance().setFavoriteGrammar(new Gson().toJson(finalArray_favorite));
                                        break;
                                    }
                                }
                                // Only rows after pos that currently have a view holder get the
                                // slide; rows off screen return null and are skipped.
                                for (int i = pos + 1; i < arrayGrammar.size(); i++) {
                                    GrammarAdapter.MyViewHolder myViewHolder = (GrammarAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(i);
                                    if (myViewHolder != null)
                                        myViewHolder.itemView.startAnimation(translate);
                                }
                                // The 800 ms delay lets the animations finish before the data
                                // changes. Clicks stay disabled until then, so no second tap can
                                // act on the list while pos is still pending removal.
                                handler.postDelayed(() -> {
                                    arrayGrammar.remove(pos);
                                    adapterGrammar.notifyDataSetChanged();
                                    adapterGrammar.setClickable(true);
                                    setUpDataVocabularyGrammar(false, true);
                                }, 800);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * posBerfore is the row whose audio last started playing, and posCurrent is the row of the
     * latest tap. When they differ, the previous row's speaker icon is reset before the new one
     * animates. Both start at -1, meaning no row yet.
     */
    private int posBerfore = -1;
    private int posCurrent = -1;

    /**
     * Action 1 plays a word's audio on the vocabulary tab. It stops any running animation, resets
     * the previous row's icon, and takes the tapped row's speaker background as the new animation
     * (null if it is not an AnimationDrawable). It then plays the URL built by
     * GlobalHelper.checkUrlAudio2, with onStartAudio and onFinishAudio driving the animation.
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            switch (action) {
                case 1:
                    if (posTabTheory == 0) {
                        posCurrent = pos;
                        if (animationDrawable != null && animationDrawable.isRunning())
                            animationDrawable.stop();
                        if (posBerfore >= 0) {
                            if (posCurrent != posBerfore) {
                                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                                if (myViewHolder != null)
                                    myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
                            }
                        }
                        try {
                            animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                        } catch (ClassCastException ignored) {
                            animationDrawable = null;
                        }
                        int index = pos;
                        String url = GlobalHelper.checkUrlAudio2(activity, arrayWord.get(index).getWord(), arrayWord.get(index).getId_lesson(), arrayWord.get(index).getAudio(), Preference.getInstance().getValueVoice());
                        GlobalHelper.playAudio(url, onStartAudio, onFinishAudio);
                    }
                    break;
                case 2:
                    // Action 2 toggles the saved flag. When the word ends up unsaved, its entry is
                    // removed from the favorite-word JSON. The list is then rebuilt from that JSON
                    // by setUpDataVocabularyGrammar(true, false). Words loaded there are always
                    // flagged saved, so a tap normally unsaves; a toggle to saved changes only the
                    // in-memory flag.
                    if (pos < arrayWord.size()) {
                        ArrayList<TheoryFavoriteWord> array_favorite;
                        if (Preference.getInstance().getFavoriteWord().isEmpty())
                            array_favorite = new ArrayList<>();
                        else {
                            Type jsonType_array_favorite_word = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();
                            try {
                                array_favorite = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), jsonType_array_favorite_word);
                            } catch (JsonSyntaxException e) {
                                array_favorite = new ArrayList<>();
                            }
                        }
                        TheoryWordLessonObject.Theorize.Word temp = arrayWord.get(pos);
                        if (temp.getId_word() != null && !temp.getId_word().isEmpty()) {
                            temp.setSave(!temp.isSave());
                            for (TheoryFavoriteWord favoriteWord : array_favorite) {
                                if (favoriteWord.getId_word() != null && favoriteWord.getId_word().equals(temp.getId_word())) {
                                    if (!temp.isSave()) {
                                        array_favorite.remove(favoriteWord);
                                        Preference.getInstance().setFavoriteWord(new Gson().toJson(array_favorite));
                                    }
                                    break;
                                }
                            }
                            adapterVocabulary.setPrevItem(-1);
                            adapterVocabulary.notifyPos(arrayWord, pos);
                            setUpDataVocabularyGrammar(true, false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Same flow as word playback, but for an example sentence. It animates ima_speaker3 instead of
     * ima_speaker and speaks the text through SpeakTextHelper, ending in onFinishAudioSentence.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            if (action == 1 && getActivity() != null && posTabTheory == 0) {
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                if (posBerfore >= 0) {
                    if (posCurrent != posBerfore) {
                        VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                        if (myViewHolder != null)
                            myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException ignored) {
                    animationDrawable = null;
                }
                SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Restores the sentence speaker icon on the current row. Unlike onFinishAudio it resets the
     * icon even when no animation was captured; it does nothing while the grammar tab is showing.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (posTabTheory != 0)
                return;
            if (animationDrawable == null) {
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
            } else {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
            }
        }
    };

    /**
     * Shared start hook for words and sentences. It records the playing row as posBerfore, which
     * lets the next tap on another row reset this row's icon.
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                posBerfore = posCurrent;
                animationDrawable.start();
            }
        }
    };

    /**
     * Stops the word animation and resets ima_speaker on the current row. It does nothing when no
     * animation was captured or the grammar tab is showing. If the row has scrolled away its
     * holder is null, and only the animation stops.
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
            }
        }
    };

    /**
     * Blocks a second trophy dialog. It is set before a dialog is shown and cleared by that
     * dialog's dismiss callback.
     */
    private boolean dialogShowing = false;

    /**
     * Trophy tap. For a non-member on a locked trophy, a trophy matching
     * GlobalHelper.isTrophyPremiumV1 opens the unlock dialog and one matching
     * isTrophyPremiumChildrenDay opens the children_day dialog; both forward premium to
     * stringCallback, and other locked trophies do nothing. An unlocked trophy opens the info
     * dialog, whose view callback passes the view to GetBitmapTask on the thread pool. A member
     * tapping a locked trophy gets no dialog.
     */
    private final IntegerBooleanCallback itemTrophiesClick = new IntegerBooleanCallback() {
        @Override
        public void execute(int pos, boolean isUnlock) {
            if (activity != null && !dialogShowing) {
                if (!Preference.getInstance().isMemberPackage() && !isUnlock) {
                    if (GlobalHelper.isTrophyPremiumV1(pos)) {
                        dialogShowing = true;
                        GlobalHelper.showDialogUnlockTrophiesPremium(themeID, activity, new VoidCallback() {
                            @Override
                            public void execute() {
                                if (stringCallback != null)
                                    stringCallback.execute("premium");
                            }
                        }, () -> dialogShowing = false);
                    } else if (GlobalHelper.isTrophyPremiumChildrenDay(pos)) {
                        dialogShowing = true;
                        boolean isMemberPackage = Preference.getInstance().isMemberPackage();
                        int index[] = GlobalHelper.getListTrophiesChildrenDay();
                        GlobalHelper.showDialogTrophiesChildrenDay(children_day, index, isMemberPackage, Preference.getInstance().getThemeValue(), activity, () -> {
                            if (stringCallback != null) {
                                stringCallback.execute("premium");
                            }
                        }, () -> dialogShowing = false);
                    }
                } else {
                    if (isUnlock) {
                        dialogShowing = true;
                        GlobalHelper.showDialogInfoTrophy(themeID, activity, pos, new ViewCallback() {
                            @Override
                            public void execute(View view) {
                                if (activity != null)
                                    new GetBitmapTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
                            }
                        }, () -> dialogShowing = false);
                    }
                }
            }
        }
    };

    /**
     * Opens MoreVocabuGrammarActivity. The tab string "0" or "1" is passed as
     * TYPE_VOCABULARY_GRAMMAR; any other value opens the screen without that extra.
     */
    StringCallback moreVocabularyCallBack = new StringCallback() {
        @Override
        public void execute(String type) {
            if (activity == null)
                return;
            Intent intent = new Intent(activity, MoreVocabuGrammarActivity.class);
            if (type.equals("0")) {
                intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
            } else if (type.equals("1")) {
                intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
            }
            startActivity(intent);
        }
    };
    /**
     * Guards the social dialog against being opened twice; its dismiss callback clears it.
     */
    private boolean isShowDialog = false;
    /**
     * Selected short-rank tab: true requests experience_day, false requests achievement_day.
     */
    private boolean isShowChartsExp = true;

    // navigation item click: scroll to a section or open a screen
    public final IntegerCallback itemNavigateClick = position -> {
        switch (position) {
            case 0: {
                // Scroll targets are brought to about a third of the screen height from the top:
                // the distance is the section's on-screen y minus a third of the screen height.
                // Example: a section at y 1500 on an 1800 px screen scrolls by 1500 - 600 = 900.
                int[] location = new int[2];
                layout_process.getLocationOnScreen(location);
                nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                Firebase.getInstance().trackEvent("ProfileScr_Progress_Clicked", "");
                break;
            }
            case 1: {
                int[] location = new int[2];
                // Targets the earned-trophy list when it has items, otherwise the list of trophies
                // not yet earned.
                if (trophiesAdapter != null && trophiesAdapter.getItemCount() > 0) {
                    rv_trophies.getLocationOnScreen(location);
                } else {
                    rv_trophies_going_achieve.getLocationOnScreen(location);
                }
                nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                Firebase.getInstance().trackEvent("ProfileScr_Trophies_Clicked", "");
                break;
            }
            case 2:
                // With more than six notebook lessons the full notebook screen opens, because
                // initUiNoteBook draws at most six. Otherwise the notebook card is scrolled into
                // view.
                if (arrayLesson.size() > 6) {
                    showMoreNotebook();
                } else {
                    int[] location = new int[2];
                    rela_notebook.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                }
                Firebase.getInstance().trackEvent("ProfileScr_NoteBook_Clicked", "");
                break;
            case 3:
                showMoreTip();
                Firebase.getInstance().trackEvent("ProfileScr_Tips_Clicked", "");
                break;
            // Items 4, 5, 6 and 8 hand a fixed key (exam, premium, setting, charts) to
            // stringCallback, and item 7 opens the social dialog. Each of the nine cases also logs
            // its own analytics event.
            case 4:
                if (stringCallback != null) stringCallback.execute("exam");
                Firebase.getInstance().trackEvent("ProfileScr_JLPT_Clicked", "");
                break;
            case 5:
                if (stringCallback != null) stringCallback.execute("premium");
                Firebase.getInstance().trackEvent("ProfileScr_Upgrade_Clicked", "");
                break;
            case 6:
                if (stringCallback != null) stringCallback.execute("setting");
                Firebase.getInstance().trackEvent("ProfileScr_Setting_Clicked", "");
                break;
            case 7:
                showDialogSocial();
                Firebase.getInstance().trackEvent("ProfileScr_Community_Clicked", "");
                break;
            case 8:
                if (stringCallback != null) stringCallback.execute("charts");
                Firebase.getInstance().trackEvent("ProfileScr_Charts_Clicked", "");
                break;
            default:
                break;
        }
    };

    // rank item click: show the user's rank details
    private final StringCallback itemRankClick = data -> {
        // Shows the rank detail sheet for the tapped entry. show throws IllegalStateException once
        // the fragment manager has saved its state; that case is ignored, so the tap then does
        // nothing.
        BsDetailRankUser bsDetailRankUser = BsDetailRankUser.newInstance(Preference.getInstance().getThemeValue(),
                Preference.getInstance().getActionBarHeight(), data, () -> {
                });
        try {
            if (!bsDetailRankUser.isAdded()) {
                bsDetailRankUser.show(getChildFragmentManager(), bsDetailRankUser.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    };


    /**
     * Creates the fragment and stores the three callbacks directly on the instance.
     * userNotSignInCallBack gets banner premium requests, stringCallback gets named actions, and
     * requestTabLayoutCallback gets 0 or 1 from scrolling.
     */
    public static UserNotLoginFragment newInstance(RewardsCallBack userNotSignInCallBack,
                                                   StringCallback stringCallback,
                                                   IntegerCallback requestTabLayoutCallback) {
        UserNotLoginFragment fragment = new UserNotLoginFragment();

        fragment.setListener(userNotSignInCallBack, stringCallback, requestTabLayoutCallback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usernotlogin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every annotated field is null until this call and all
        // of the setup below uses them.
        ButterKnife.bind(this, view);
        // Moves the avatar below the status bar when that height is known; the existing params
        // object is changed in place.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            layoutParams.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        }
        this.themeID = Preference.getInstance().getThemeValue();
        this.height = this.getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;
        // setupUI runs after themeID and height are set, because every section reads the theme and
        // the ladder panel uses the height.
        setupUI();
    }

    /**
     * Draws the signed-out header (default avatar and underlined login and register links) and
     * then builds every section in turn.
     */
    private void setupUI() {
        iv_avatar.setImageResource(R.drawable.avatar_default);
        tv_login.setText(Html.fromHtml("<u>" + login + "</u>"));
        tv_register.setText(Html.fromHtml("<u>" + register_2 + "</u>"));
        checkShowSlideImage();

        setupExperience();
        setupProcessView();
        setupAchievement();
        setUpVocabularyGrammar();
        // setDataNoteBook must run before setupLinearNavigate, which adds the notebook shortcut
        // only when arrayLesson already holds lessons.
        setDataNoteBook();
        setupHistoryUnit();
        setUpTipsLearning();
        setupDailyStudy();
        setupLinearNavigate();
        setupShortRank();

        // requestTabLayoutCallback gets 1 at the very top or when scrolling up, and 0 when
        // scrolling down. An unchanged position sends nothing.
        nested_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(1);
            } else {
                if (scrollY > oldScrollY) {
                    if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(0);
                } else if (scrollY < oldScrollY) {
                    if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(1);
                }
            }
        });
    }

    /**
     * Applies theme spacing to the daily mission card and fills it; it returns at once while
     * detached. Theme 0 uses 8 dp side margins with no top margin, and 12 dp side padding with 8
     * dp below. Other themes use 12 dp margins including the top, and 12 dp padding with 20 dp
     * below.
     */
    private void setupDailyStudy() {
        if (activity == null) return;
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);
        if (activity != null) {
            int eightPx = (int) GlobalHelper.convertDpToPixel(8, activity);
            int twelvePx = (int) GlobalHelper.convertDpToPixel(12, activity);
            int twentyPx = (int) GlobalHelper.convertDpToPixel(20, activity);
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            cardParams.setMargins(themeID == 0 ? eightPx : twelvePx, themeID == 0 ? 0 : twelvePx, themeID == 0 ? eightPx : twelvePx, 0);
            card_8.setLayoutParams(cardParams);

            relative_card_8.setPadding(twelvePx, themeID == 0 ? 0 : twelvePx, twelvePx, themeID == 0 ? eightPx : twentyPx);
        }

        setDataDataDailyStudy();
    }

    /**
     * Fills the daily mission card from DailyMissionHelper's current mission; nothing changes when
     * there is no mission or it has no time mode. It is public and runs again after experience,
     * achievement and mission events.
     */
    public void setDataDataDailyStudy() {
        DailyMissionObject dailyMission = DailyMissionHelper.getInstance(getContext()).getMissionCurrent();
        if (dailyMission != null && dailyMission.getTimeMode() != null) {
            DailyMissionObject.TimeMode timeMode = dailyMission.getTimeMode();
            if (timeMode.getLesson() != null && !timeMode.getLesson().isEmpty()) {
                // Lesson names are joined with a fixed separator character placed only between
                // names. Three names get two separators, one name gets none, and an empty lesson
                // list clears the text.
                StringBuilder lessonNames = new StringBuilder(timeMode.getLesson().get(0).getName());

                for (int i = 1; i < timeMode.getLesson().size(); i++) {
                    lessonNames.append("\u318d").append(timeMode.getLesson().get(i).getName());
                }
                txt_name_hoc_phan.setText(lessonNames.toString());
            } else {
                txt_name_hoc_phan.setText("");
            }

            int time = dailyMission.getTimeDefault();
            // The plural label is used above 1: a value of 1 gives "1" plus min, and 15 gives "15"
            // plus mins.
            txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

            // The trophy count comes from the time mode's trophy list. With none, both trophy
            // labels become INVISIBLE, so they keep their space in the layout.
            int numberTrophies = timeMode.getTrophy() != null ? timeMode.getTrophy().size() : 0;

            if (numberTrophies > 0) {
                txt_danhhieu_candat.setVisibility(View.VISIBLE);
                txt_danhhieu_candat.setText(numberTrophies > 1 ? trophies_to_achive : trophy_to_achive);
                txt_number_danhhieu.setVisibility(View.VISIBLE);
                txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", numberTrophies, numberTrophies > 1 ? trophies : trophy));
            } else {
                txt_danhhieu_candat.setVisibility(View.INVISIBLE);
                txt_number_danhhieu.setVisibility(View.INVISIBLE);
            }

            // The stored mission progress, a whole percent, drives both the text and the bar. For
            // example, 40 shows "40 %" and sets progress 40.
            int process = Preference.getInstance().getMissionCurrentProcess();
            txt_process.setText(process + " %");
            pb_daily_study.setProgress(process);

            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
            // Daily mission trophies (DailyMissionObject) are shown by the daily trophy adapter.
            DailyTrophyAdapter trophyAdapter = new DailyTrophyAdapter(timeMode.getTrophy());
            recycler_trophy.setAdapter(trophyAdapter);
        }
    }

    /**
     * Decides whether the banner slider shows, and with which banners; members never see it. For
     * others it parses the ads config JSON from preferences and keeps each top2Android banner that
     * has both an image and an action. A banner is dropped when its "(image)" marker is in the
     * removed-links string or, for a package action, when that app is already installed. A missing
     * config, a parse failure or an empty result hides the slider.
     */
    private void checkShowSlideImage() {
        boolean isPremium = Preference.getInstance().isMemberPackage();
        if (isPremium) {
            view_pagerSlide.setVisibility(View.GONE);
        } else {
            // Once the removal counter reaches 3 the removed-links string is emptied, so banners
            // closed earlier become eligible again.
            if (Preference.getInstance().getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3) {
                Preference.getInstance().setLinksItemBannerRemove("");
            }
            if (!Preference.getInstance().getDataAdsInHouse().isEmpty()) {
                DataAdsInHouse ads_config = null;
                try {
                    ads_config = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (ads_config != null && ads_config.getAds() != null && ads_config.getAds().getTop2Android() != null) {
                    listSaleTop2Android = new ArrayList<>();
                    for (BannerAndroid sale : ads_config.getAds().getTop2Android()) {
                        if (sale.getImage() != null && !sale.getImage().isEmpty() && sale.getAction() != null && !sale.getAction().isEmpty()) {
                            // The config's ad group and ad ids are copied onto each kept banner,
                            // because the tap and view reports read them from the banner itself.
                            sale.setAdGroupId(ads_config.getAds().getAdGroupId());
                            sale.setAdId(ads_config.getAds().getAdId());
                            String image = sale.getImage();
                            String action = sale.getAction();
                            boolean isShowBanner = !Preference.getInstance().getLinksItemBannerRemove().contains("(" + image + ")");
                            if (isShowBanner) {
                                if (action.equals("package") && sale.getPackage() != null && !sale.getPackage().isEmpty()) {
                                    isShowBanner = !GlobalHelper.isAppInstalled(activity, sale.getPackage());
                                }
                            }
                            if (isShowBanner) {
                                listSaleTop2Android.add(sale);
                            }
                        }
                    }
                    if (!listSaleTop2Android.isEmpty()) {
                        setupSlideImage();
                    } else {
                        view_pagerSlide.setVisibility(View.GONE);
                    }
                } else {
                    view_pagerSlide.setVisibility(View.GONE);
                }
            } else {
                view_pagerSlide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the slider, works out the promotional price text, and creates or refreshes the pager
     * adapter. It needs a context, the activity and a known screen width; without them nothing
     * changes.
     */
    private void setupSlideImage() {
        if (this.getContext() != null) {
            if (activity != null && Preference.getInstance().getWidthScreen() != 0) {
                int widthScreen = (int) GlobalHelper.convertDpToPixel(themeID == 0 ? 40 : 24, activity);
                int p = (int) GlobalHelper.convertDpToPixel(4, activity);
                // The height keeps a 349 to 114 ratio over the screen width minus side space (40
                // dp for theme 0, 24 dp otherwise), plus 4 dp. Example: a 1080 px width with 120
                // px side space and 12 px extra gives (960 * 114) / 349 = 313, so 325 px.
                int slideHeight = (((Preference.getInstance().getWidthScreen() - widthScreen) * 114) / 349) + p;

                // chiều cao cho slide
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
                params.height = slideHeight;
                view_pagerSlide.setLayoutParams(params);

                ArrayList<PackagePremiumObject> arrayList = Preference.getInstance().getListPackagePremiumObject();

                List<String> arrayConfigPremium = Preference.getInstance().getConfigPremiumPackage();
                // The package code defaults to heyj_preforever. A second config entry of month_12,
                // month_6 or month_3 switches to the matching period code; any other value keeps
                // the default.
                String codePremium = "heyj_preforever";
                String priceInHouse = "";
                if (arrayConfigPremium.size() >= 2) {
                    switch (arrayConfigPremium.get(1)) {
                        case "month_12":
                            codePremium = "heyj_pre12months";
                            break;
                        case "month_6":
                            codePremium = "heyj_pre6months";
                            break;
                        case "month_3":
                            codePremium = "heyj_pre3months";
                            break;
                    }
                }

                // The first package whose id contains the chosen code supplies the price. When its
                // original price is above 0 and it has an in-house SKU, the coupon price for the
                // country code is rounded into priceInHouse; otherwise priceInHouse stays empty.
                // The loop stops at the first id match either way.
                Iterator<PackagePremiumObject> iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    PackagePremiumObject packagePremiumObject = iterator.next();
                    if (packagePremiumObject.getIdPackage() != null
                            && packagePremiumObject.getIdPackage().contains(codePremium)) {
                        String code = Preference.getInstance().getCountryCode();
                        if (packagePremiumObject.getPriceLongOrigin() > 0
                                && packagePremiumObject.getSkuAdsInHouse() != null) {
                            priceInHouse = GlobalHelper.getStringRoundingPrice(
                                    GlobalHelper.getFloatCouponsFull(code,
                                            packagePremiumObject.getPriceLongOrigin(),
                                            packagePremiumObject.getSkuAdsInHouse().getPriceInHouse()), false);
                        }
                        break;
                    }
                }

                // This check is needed because onSigninEvent calls the method directly, when the
                // banner list may be null or empty.
                if (listSaleTop2Android == null || listSaleTop2Android.size() <= 0) {
                    view_pagerSlide.setVisibility(View.GONE);
                    return;
                }

                view_pagerSlide.setVisibility(View.VISIBLE);
                // The adapter is created only once; later calls hand it the current list and
                // price.
                if (this.slideAdapter == null) {
                    this.slideAdapter = new ViewPagerSlideAdapter(this.getContext(),
                            priceInHouse,
                            Preference.getInstance().getCurrency(),
                            listSaleTop2Android,
                            imageSlideClick,
                            this.themeID,
                            removeAdsCallBack);
                    view_pagerSlide.setAdapter(slideAdapter);
                } else {
                    this.slideAdapter.setNewList(listSaleTop2Android, priceInHouse);
                }
                // Auto-advance is scheduled 5 seconds after setup, and only when there are at
                // least two banners.
                if (listSaleTop2Android.size() > 1) {
                    myHandler.postDelayed(loadSlideViewpager, 5000);
                }
            }
        }
    }

    /**
     * Styles the history card for the theme and configures its list. Both the spacing and the data
     * load are skipped while detached, since dp conversion needs the activity.
     */
    private void setupHistoryUnit() {
        view_history.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_history.setBackground(themeID == 0 ? null : bg_button_black_his);
        if (activity != null) {
            int eightPx = (int) GlobalHelper.convertDpToPixel(8, activity);
            int twelvePx = (int) GlobalHelper.convertDpToPixel(12, activity);
            int twentyPx = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_history.setPadding(0, themeID == 0 ? 0 : twelvePx, 0, 0);

            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) card_history.getLayoutParams();
            cardParams.setMargins(themeID == 0 ? 0 : twelvePx, 0, themeID == 0 ? 0 : twelvePx, 0);
            card_history.setLayoutParams(cardParams);

            RelativeLayout.LayoutParams historyLabelParams = (RelativeLayout.LayoutParams) tv_list_history.getLayoutParams();
            historyLabelParams.setMargins(themeID == 0 ? twentyPx : twelvePx, themeID == 0 ? 0 : eightPx, themeID == 0 ? twentyPx : twelvePx, eightPx);
            tv_list_history.setLayoutParams(historyLabelParams);

            recycler_history.setHasFixedSize(true);
            recycler_history.setLayoutManager(new LinearLayoutManager(this.getContext()));
            recycler_history.setNestedScrollingEnabled(false);

            setupDataHistoryUnit();
        }
    }

    /**
     * Styles the tips card and loads the tips. Theme 0 has no card margin and 20 dp label sides.
     * Other themes use 12 dp card margins, 12 dp label sides and an 8 dp label top. Labels always
     * get 8 dp below.
     */
    private void setUpTipsLearning() {
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_tips.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_7.setLayoutParams(lParams3);

            RelativeLayout.LayoutParams lParams41 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            lParams41.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_tips.setLayoutParams(lParams41);
        }

        recycler_tips.setHasFixedSize(true);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_tips.setNestedScrollingEnabled(false);

        setDataTipsLearning();
    }

    /**
     * Loads tips from the tips.json asset. The list is used only when the file has its update flag
     * set and contains at least one tip; otherwise the tips card is hidden. One random tip is
     * always shown, and a second, different one only when there are more than two tips, which is
     * also when the see-more link appears. With exactly two tips only one is shown.
     */
    private void setDataTipsLearning() {
        TipsLearningJSONObject tipsLearningJSONObject;
        try {
            String jsonData = GlobalHelper.getStringFromAsset(activity, "tips.json");
            Gson json = new Gson();
            tipsLearningJSONObject = json.fromJson(jsonData, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
            tipsLearningJSONObject = null;
        }
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty())
            arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        else arrayTips = new ArrayList<>();

        if (!arrayTips.isEmpty()) {
            arrayTipsShow = new ArrayList<>();

            rela_tips.setVisibility(View.VISIBLE);

            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            // Indices are drawn from 0 to size-1. With 5 tips the draws fall in 0..4.
            int first = new Random().nextInt(arrayTips.size()), second;
            arrayTipsShow.add(arrayTips.get(first));
            if (arrayTips.size() > 2) {
                second = new Random().nextInt(arrayTips.size());
                // Draws again until the second index differs from the first; with more than two
                // tips such an index always exists.
                while (first == second)
                    second = new Random().nextInt(arrayTips.size());
                arrayTipsShow.add(arrayTips.get(second));
            }

            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack);
            recycler_tips.setAdapter(adapterTips);
        } else {
            rela_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the notebook card, computes arrayLesson, and waits for layout_unit to be measured
     * before drawing the units.
     */
    private void setDataNoteBook() {
        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_notebook.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_4.setLayoutParams(lParams3);

            RelativeLayout.LayoutParams lParams51 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
            lParams51.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_notebooky.setLayoutParams(lParams51);
        }

        ArrayList<StatusLessonObject> statusLessonObjects = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject listJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if (listJSONObject != null && listJSONObject.getLessons() != null && !listJSONObject.getLessons().isEmpty()) {
            arrayLesson = new ArrayList<>();

            // A lesson enters the notebook when the status entry with its key id reaches 100 *
            // level + (level - tagFree), where level = status / 100; the excluded key is skipped.
            // Example: status 305 and tagFree 1 give level 3 and a threshold of 302, so the lesson
            // is added. Each match goes to index 0, so later status entries appear first.
            for (int i = 0; i < statusLessonObjects.size(); i++) {
                int level = statusLessonObjects.get(i).getStatus() / 100;
                for (LessonListJSONObject.Lesson lessonTmp : listJSONObject.getLessons()) {
                    if (lessonTmp.getType() != null && lessonTmp.getType().equals("lesson")) {
                        int max = (100 * level) + (level - lessonTmp.getTagFree());
                        if (statusLessonObjects.get(i).getStatus() >= max && !lessonTmp.getKeyId().equals(id_bang_chu_cai) && lessonTmp.getKeyId().equals(statusLessonObjects.get(i).getId())) {
                            arrayLesson.add(0, lessonTmp);
                            break;
                        }
                    }
                }
            }
        } else arrayLesson = null;

        // The listener removes itself after the first layout pass. If the width is still 0 it
        // falls back to the width stored by an earlier run.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int widthUnit = layout_unit.getWidth() > 0 ? layout_unit.getWidth() : Preference.getInstance().getWidthUnitNoteBook();
                initUiNoteBook(widthUnit);
            }
        });
    }

    /**
     * Draws up to six notebook units in rows of three, each width / 3 wide, and stores the width
     * for later redraws from updateNoteBook. It hides the card when there are no lessons or the
     * width is 0. Example: five lessons give a row of three, closed at i + 1 = 3, and a row of
     * two, closed at i + 1 = size.
     */
    private void initUiNoteBook(int width) {
        if (activity == null) return;

        Preference.getInstance().setWidthUnitNoteBook(width);

        if (arrayLesson == null || arrayLesson.size() == 0 || width == 0) {
            rela_notebook.setVisibility(View.GONE);
            return;
        }

        layout_unit.removeAllViews();

        rela_notebook.setVisibility(View.VISIBLE);

        tv_more_notebooky.setVisibility(arrayLesson.size() > 0 ? View.VISIBLE : View.GONE);

        int size = Math.min(arrayLesson.size(), 6);

        int widthItem = width / 3;
        boolean check = false;
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            LessonListJSONObject.Lesson lessonTmp = arrayLesson.get(i);
            // check means the previous row has been added, so a fresh centred horizontal row is
            // started for this unit.
            if (check) {
                linearLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams parmNavigate = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parmNavigate.gravity = Gravity.CENTER;
                linearLayout.setLayoutParams(parmNavigate);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                check = false;
            }
            ItemUnitView2 unitView = new ItemUnitView2(getActivity(), widthItem, lessonTmp.getKeyId(), lessonTmp.getLessonName(), lessonTmp.getVersion(), lessonTmp.getId(), lessonCallBack, themeID);
            linearLayout.addView(unitView);
            if ((i + 1) % 3 == 0 || i + 1 == size) {
                layout_unit.addView(linearLayout);
                check = true;
            }
        }
    }

    /**
     * Public entry for a newly studied lesson. It takes the pending notebook id from preferences
     * and clears it so it is used once. It prepends the matching lesson, creating the list if
     * needed, then redraws the navigation row and notebook with the stored width. An empty id or
     * no match leaves arrayLesson unchanged and only redraws.
     */
    public void updateNoteBook() {
        LessonListJSONObject listJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);
        String id = Preference.getInstance().getIdNoteBook();
        Preference.getInstance().setIdNoteBook("");
        if (listJSONObject != null && listJSONObject.getLessons() != null) {
            for (LessonListJSONObject.Lesson lessonTmp : listJSONObject.getLessons()) {
                if (lessonTmp.getType() != null && lessonTmp.getType().equals("lesson") && !id.isEmpty() && lessonTmp.getKeyId().equals(id)) {
                    if (arrayLesson == null) arrayLesson = new ArrayList<>();
                    arrayLesson.add(0, lessonTmp);
                    break;
                }
            }
            updateNoteBookNavigate();
            initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
        } else {
            updateNoteBookNavigate();
            initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
        }
    }

    /**
     * Rebuilds the navigation row only when the notebook now has lessons, the row has fewer than
     * seven items and no type 2 item is present, which adds the notebook shortcut after lessons
     * first appear.
     */
    private void updateNoteBookNavigate() {
        if (arrayLesson == null || arrayLesson.size() <= 0 || fl_layout.getChildCount() >= 7)
            return;

        // Navigation item of type 2 is already present
        for (int i = 0; i < fl_layout.getChildCount(); i++) {
            if (fl_layout.getChildAt(i) instanceof ItemNavigateUser && ((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 2)
                return;
        }

        setupLinearNavigate();

    }

    /**
     * Styles the saved vocabulary and grammar card the same way as the other cards, then loads
     * both lists.
     */
    private void setUpVocabularyGrammar() {
        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);
        if (activity != null) {
            int horizontal0 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int horizontal10 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int horizontal20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_theory.setPadding(0, themeID == 0 ? 0 : horizontal10, 0, 0);
            RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            lParams2.setMargins(themeID == 0 ? 0 : horizontal10, 0, themeID == 0 ? 0 : horizontal10, 0);
            card_5.setLayoutParams(lParams2);

            RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            lParams3.setMargins(themeID == 0 ? horizontal20 : horizontal10, themeID == 0 ? 0 : horizontal0, themeID == 0 ? horizontal20 : horizontal10, horizontal0);
            tv_list_vocabulary.setLayoutParams(lParams3);
        }

        recycler_theory.setHasFixedSize(true);
        recycler_theory.setLayoutManager(new LinearLayoutManager(activity));
        recycler_theory.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    /**
     * Rebuilds the saved word list, the saved grammar list or both from preferences and WordDB,
     * trims each to a short random sample and redraws the selected tab. Each favorite id is looked
     * up in WordDB under id + "_key_theory_Word_" or id + "_key_theory_Grammar_" followed by
     * language_code. Missing, unreadable or unparsable entries are skipped, and loaded items are
     * flagged saved.
     */
    private void setUpDataVocabularyGrammar(boolean updateWord, boolean updateGrammar) {
        Random random = new Random();

        if (updateWord) {
            arrayWord = new ArrayList<>();
            ArrayList<TheoryFavoriteWord> theoryList;
            if (Preference.getInstance().getFavoriteWord().isEmpty()) theoryList = new ArrayList<>();
            else {
                Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                }.getType();
                try {
                    theoryList = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                } catch (JsonSyntaxException e) {
                    theoryList = new ArrayList<>();
                }
            }

            for (TheoryFavoriteWord theoryFavoriteWord : theoryList) {
                // Entries without an id cannot form a key, so they are skipped.
                if (theoryFavoriteWord.getId_word() == null) continue;
                String key = theoryFavoriteWord.getId_word() + "_key_theory_Word_" + language_code;
                String jsonString_theory;
                try {
                    jsonString_theory = WordDB.loadDataJson(key);
                } catch (SQLiteException e) {
                    jsonString_theory = "";
                }

                TheoryWordLessonObject.Theorize.Word word;
                if (!jsonString_theory.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        word = gson.fromJson(jsonString_theory, TheoryWordLessonObject.Theorize.Word.class);
                        word.setSave(true);
                    } catch (Exception e) {
                        word = null;
                    }
                } else word = null;
                if (word != null) {
                    // The favorite entry's note overwrites whatever note the stored word JSON
                    // carries.
                    word.setString_notes(theoryFavoriteWord.getNote());
                    arrayWord.add(word);
                }
            }
        }

        if (updateGrammar) {
            arrayGrammar = new ArrayList<>();
            ArrayList<String> theoryList;
            if (Preference.getInstance().getFavoriteGrammar().isEmpty())
                theoryList = new ArrayList<>();
            else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    theoryList = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type);
                } catch (JsonSyntaxException e) {
                    theoryList = new ArrayList<>();
                }
            }

            // Grammar favorites are plain id strings, whereas word favorites are objects that also
            // carry a note.
            for (String tmp : theoryList) {
                String key = tmp + "_key_theory_Grammar_" + language_code;
                String jsonString_theory;
                try {
                    jsonString_theory = WordDB.loadDataJson(key);
                } catch (SQLiteException e) {
                    jsonString_theory = "";
                }

                TheoryGrammarLessonObject.Theorize.Grammar grammar;
                if (!jsonString_theory.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        grammar = gson.fromJson(jsonString_theory, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        grammar.setSave(true);
                    } catch (Exception e) {
                        grammar = null;
                    }
                } else grammar = null;
                if (grammar != null) arrayGrammar.add(grammar);
            }
        }

        // With four or more items, 2 or 3 are kept: the first item plus the last size - 1.
        // Example: 5 words with size 2 remove indices 3, 2 and 1, leaving items 0 and 4; size 3
        // removes 2 and 1, leaving 0, 3 and 4. With fewer than four, all items are kept and the
        // see-more link is hidden.
        if (updateWord) {
            sizeWordOrigin = arrayWord.size();
            if (arrayWord.size() >= 4) {
                int size = random.nextInt(2) + 2;
                for (int i = arrayWord.size() - size; i > 0; i--) {
                    if (arrayWord.size() > 0) arrayWord.remove(i);
                }
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
        }

        if (updateGrammar) {
            sizeGrammarOrigin = arrayGrammar.size();
            if (arrayGrammar.size() >= 4) {
                int size = random.nextInt(2) + 2;
                for (int i = arrayGrammar.size() - size; i > 0; i--) {
                    if (arrayGrammar.size() > 0) arrayGrammar.remove(i);
                }
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
        }

        // The card shows when either list had saved items, judged by the counts before trimming. A
        // list not rebuilt in this call keeps its earlier count.
        if (sizeWordOrigin != 0 || sizeGrammarOrigin != 0) {
            rela_theory.setVisibility(View.VISIBLE);
            tabTheorySelected();
        } else {
            rela_theory.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the two most recent unit history entries from the preference JSON, newest first, each
     * typed UNIT for the adapter. The card hides when there are none, and the see-more link
     * appears with more than two. Empty or unparsable JSON counts as no history.
     */
    private void setupDataHistoryUnit() {
        ArrayList<ObjectHistory> array_history_result = new ArrayList<>();
        ArrayList<ObjectHistory> array_history;
        Type type = new TypeToken<ArrayList<ObjectHistory>>() {
        }.getType();
        try {
            if (Preference.getInstance().getJsonHistoryUnit().isEmpty()) array_history = new ArrayList<>();
            else array_history = new Gson().fromJson(Preference.getInstance().getJsonHistoryUnit(), type);
        } catch (JsonSyntaxException e) {
            array_history = new ArrayList<>();
        }

        // Sorts by time, newest first. getTime returns an object, which is why equals decides the
        // tie case before the numeric comparison.
        Collections.sort(array_history, (a, b) -> {
            if (a.getTime().equals(b.getTime())) return 0;
            return a.getTime() > b.getTime() ? -1 : 1;
        });

        if (array_history.size() > 0) {
            array_history.get(0).setType(ObjectHistory.Type.UNIT);
            array_history_result.add(array_history.get(0));
        }

        if (array_history.size() > 1) {
            array_history.get(1).setType(ObjectHistory.Type.UNIT);
            array_history_result.add(array_history.get(1));
        }

        if (!array_history_result.isEmpty()) {

            rela_history.setVisibility(View.VISIBLE);

            tv_more_history.setVisibility(array_history.size() > 2 ? View.VISIBLE : View.GONE);

            HistoryAdapter adapter = new HistoryAdapter(array_history_result, (pos, id) -> itemHistoryClick.execute(id, pos));
            recycler_history.setAdapter(adapter);

        } else rela_history.setVisibility(View.GONE);
    }

    /**
     * Redraws the tab chosen by posTabTheory. The underline and text colour mark the active tab,
     * the see-more link shows when the untrimmed count is 4 or more, and either the list or the
     * empty message is shown. Each adapter is created on first use with its callbacks and reused
     * afterwards with the new list.
     */
    private void tabTheorySelected() {
        if (posTabTheory == 0) {
            view_under_voca.setVisibility(View.VISIBLE);
            view_under_grammar.setVisibility(View.INVISIBLE);

            btn_voca.setTextColor(colorGreen);
            btn_grammar.setTextColor(colorGray_14);

            if (sizeWordOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeWordOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);

                if (adapterVocabulary == null && getActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, Preference.getInstance().getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, clearNoteCallback);
                } else if (getActivity() != null) {
                    // The old rows are cleared before the adapter receives the rebuilt list and is
                    // attached again.
                    recycler_theory.removeAllViews();
                    adapterVocabulary.setNewList(arrayWord);
                }
                recycler_theory.setAdapter(adapterVocabulary);
            } else {
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setText(not_voca_saved);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        } else if (posTabTheory == 1) {
            view_under_voca.setVisibility(View.INVISIBLE);
            view_under_grammar.setVisibility(View.VISIBLE);

            btn_voca.setTextColor(colorGray_14);
            btn_grammar.setTextColor(colorGreen);

            if (sizeGrammarOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeGrammarOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, Preference.getInstance().getThemeValue(), true);
                } else {
                    recycler_theory.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                    adapterGrammar.notifyDataSetChanged();
                }
                recycler_theory.setAdapter(adapterGrammar);
            } else {
                tv_not_theory.setText(not_grammar_saved);
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes a note, or an empty string to clear it, in three places. These are the in-memory
     * word, its JSON in WordDB under the same key that setUpDataVocabularyGrammar reads, and the
     * matching entry in the favorite-word preference JSON. The preference is rewritten only when
     * an entry with that id is found.
     */
    private void updateDBNoteBook(int pos, String note) {
        arrayWord.get(pos).setString_notes(note);

        String key = arrayWord.get(pos).getId_word() + "_key_theory_Word_" + language_code;
        WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(pos)), key));
        adapterVocabulary.notifyPos(arrayWord, pos);

        ArrayList<TheoryFavoriteWord> array;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            array = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                array = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
            } catch (JsonSyntaxException e) {
                array = new ArrayList<>();
            }
        }

        for (TheoryFavoriteWord word : array) {
            if (word.getId_word() != null && word.getId_word().equals(arrayWord.get(pos).getId_word())) {
                word.setNote(note);
                Preference.getInstance().setFavoriteWord(new Gson().toJson(array));
                break;
            }
        }
    }

    /**
     * Fills the header from stored experience, login streak and answer accuracy, and posts
     * login-streak trophy events. The title and level icon come from the highest
     * GlobalHelper.getExpReach(n) threshold reached, for n from 1 to 6. Below the first threshold
     * the title is gone and the icon is invisible.
     */
    private void setupExperience() {
        if (language_code.equals("es")) tv_score_practice.setText(score_practice_en);

        int exp = Preference.getInstance().getExperience();
        tv_exp.setText(String.valueOf(exp));

        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            iv_level.setVisibility(View.INVISIBLE);
        } else {
            if (exp < GlobalHelper.getExpReach(2)) {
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
        }

        setProcessLevel(exp);

        // The daily login record is split on "-", and its second part is the streak shown as
        // stars. A record without exactly two parts shows 1, and a non-numeric count also gives 1.
        String[] strings = Preference.getInstance().getLoginDaily().split("-");
        if (strings.length == 2) {
            int star = 1;
            try {
                star = Integer.parseInt(strings[1]);
            } catch (NumberFormatException e) {
            }
            tv_star.setText(String.valueOf(star));

            AchievementJSONObject obj = Preference.getInstance().getAchievementObject();
            // When the streak exceeds the recorded login count, only the highest band crossed
            // posts an event: 60 gives 12, 30 gives 11 and 7 gives 10. Example: recorded 5 and
            // streak 35 post 11 only. The record is then raised and the trophies rebuilt.
            if (obj.getDangNhap() < star) {
                if (star >= 60) {
                    if (obj.getDangNhap() < 60)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                } else if (star >= 30) {
                    if (obj.getDangNhap() < 30)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                } else if (star >= 7) {
                    if (obj.getDangNhap() < 7)
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                }
                obj.setDangNhap(star);
                setupDataAchievement();
            }
        } else {
            tv_star.setText("1");
        }

        // Accuracy text comes from "correct/total" with integer division, so "45/60" shows 75. An
        // empty value, a malformed pair, a parse failure or a total of 0 shows 0.
        if (Preference.getInstance().getPercentCorrect().isEmpty()) tv_percent.setText("0");
        else {
            int correct = 0, sum = 0;
            String[] percent = Preference.getInstance().getPercentCorrect().split("/");
            if (percent.length == 2) {
                try {
                    correct = Integer.parseInt(percent[0]);
                    sum = Integer.parseInt(percent[1]);
                } catch (NumberFormatException e) {
                    correct = 0;
                }
            }
            if (sum == 0) tv_percent.setText("0");
            else tv_percent.setText(String.valueOf((correct * 100) / sum));
        }
    }

    /**
     * Builds the weekly experience bars and today's figures from the stored ExpObject. When
     * nothing is stored, a zeroed object for the current day is created and saved first, so later
     * reads always parse an existing value.
     */
    private void setupProcessView() {
        layout_process.setBackground(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night);
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);

        if (activity != null) {
            int dp8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int dp12 = (int) GlobalHelper.convertDpToPixel(12, activity);

            RelativeLayout.LayoutParams layoutCard = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            layoutCard.setMargins(themeID == 0 ? dp8 : dp12, 0, themeID == 0 ? dp8 : dp12, 0);
            card_1.setLayoutParams(layoutCard);
        }

        ExpObject obj;
        if (Preference.getInstance().getProcessWeek().isEmpty()) {
            obj = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            obj.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance().getDayOfWeek().toLowerCase()));
            obj.setDayOfMonth(Preference.getInstance().getDayOfMonth());
            Preference.getInstance().setProcessWeek(new Gson().toJson(obj));
        } else {
            obj = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
        }

        // Bars are scaled to the best day, but the scale is never below 50. Example: Monday 20 and
        // Tuesday 80 give bars of 25 and 100; if the best day is 25 it shows as 50.
        int max = 50;
        if (obj.getExpMon() > max) max = obj.getExpMon();
        if (obj.getExpTue() > max) max = obj.getExpTue();
        if (obj.getExpWed() > max) max = obj.getExpWed();
        if (obj.getExpThu() > max) max = obj.getExpThu();
        if (obj.getExpFri() > max) max = obj.getExpFri();
        if (obj.getExpSat() > max) max = obj.getExpSat();
        if (obj.getExpSun() > max) max = obj.getExpSun();

        String dayOfWeek = Preference.getInstance().getDayOfWeek().toLowerCase();
        switch (dayOfWeek) {
            case "mon":
                tv_exp_today.setText(String.valueOf(obj.getExpMon()));
                break;
            case "tue":
                tv_exp_today.setText(String.valueOf(obj.getExpTue()));
                break;
            case "wed":
                tv_exp_today.setText(String.valueOf(obj.getExpWed()));
                break;
            case "thu":
                tv_exp_today.setText(String.valueOf(obj.getExpThu()));
                break;
            case "fri":
                tv_exp_today.setText(String.valueOf(obj.getExpFri()));
                break;
            case "sat":
                tv_exp_today.setText(String.valueOf(obj.getExpSat()));
                break;
            case "sun":
                tv_exp_today.setText(String.valueOf(obj.getExpSun()));
                break;
        }

        // The stored day is expected as dd/MM/yyyy and is shown as dd/MM. If it does not parse,
        // the raw string is used.
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            date = formatter.parse(Preference.getInstance().getDayOfMonth());
        } catch (ParseException ignored) {
        }

        tv_today.setText(String.format(today_string, date == null ? Preference.getInstance().getDayOfMonth() : new SimpleDateFormat("dd/MM", Locale.getDefault()).format(date)));

        String dayOfWeek2 = Preference.getInstance().getDayOfWeek().toLowerCase();
        List<ProcessPracticeObject> list = new ArrayList<>();
        // Start the week view on the day after today, wrapping from Sunday (8) back to Monday (2)
        int ID = GlobalHelper.convertDayOfWeek(dayOfWeek2) + 2;
        // Produces seven entries, one per day, starting at ID and wrapping from 8 back to 2.
        // Example: ID 5 yields Thu, Fri, Sat, Sun, Mon, Tue, Wed. The today flag marks the entry
        // whose label matches the stored day.
        for (int i = 0; i < 7; i++) {
            if (ID > 8) ID = 2;
            switch (ID) {
                default:
                    break;
                case 2:
                    list.add(new ProcessPracticeObject("Mon", (obj.getExpMon() * 100) / max, dayOfWeek2.equals("mon")));
                    break;
                case 3:
                    list.add(new ProcessPracticeObject("Tue", (obj.getExpTue() * 100) / max, dayOfWeek2.equals("tue")));
                    break;
                case 4:
                    list.add(new ProcessPracticeObject("Wed", (obj.getExpWed() * 100) / max, dayOfWeek2.equals("wed")));
                    break;
                case 5:
                    list.add(new ProcessPracticeObject("Thu", (obj.getExpThu() * 100) / max, dayOfWeek2.equals("thu")));
                    break;
                case 6:
                    list.add(new ProcessPracticeObject("Fri", (obj.getExpFri() * 100) / max, dayOfWeek2.equals("fri")));
                    break;
                case 7:
                    list.add(new ProcessPracticeObject("Sat", (obj.getExpSat() * 100) / max, dayOfWeek2.equals("sat")));
                    break;
                case 8:
                    list.add(new ProcessPracticeObject("Sun", (obj.getExpSun() * 100) / max, dayOfWeek2.equals("sun")));
                    break;
            }
            ID++;
        }

        // The layout manager and adapter are set up on the first call only, and
        // setupTrophiesProcessView runs only then too; later calls just pass the new data.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, list);
            rv_process.setAdapter(processPerDayAdapter);

            setupTrophiesProcessView();
        } else processPerDayAdapter.setNewData(list);
    }

    /**
     * Styles the earned and not-yet-earned trophy cards and sets up both lists, then fills them.
     */
    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID == 0 ? null : bg_button_black_1_3);

        if (activity != null) {
            int dp8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int dp12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int dp20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            layout_achieved.setPadding(0, themeID == 0 ? 0 : dp12, 0, 0);
            RelativeLayout.LayoutParams layoutCard2 = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            layoutCard2.setMargins(themeID == 0 ? 0 : dp12, 0, themeID == 0 ? 0 : dp12, 0);
            card_2.setLayoutParams(layoutCard2);

            RelativeLayout.LayoutParams layoutTrophies = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            layoutTrophies.setMargins(themeID == 0 ? dp20 : dp12, themeID == 0 ? 0 : dp8, themeID == 0 ? dp20 : dp12, dp8);
            tv_trophies.setLayoutParams(layoutTrophies);

            RelativeLayout.LayoutParams layoutNumberTrophies = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            layoutNumberTrophies.setMargins(themeID == 0 ? dp20 : dp12, 0, themeID == 0 ? dp20 : dp12, 0);
            tv_number_trophies.setLayoutParams(layoutNumberTrophies);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : dp12, 0, 0);
            RelativeLayout.LayoutParams layoutCard3 = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            layoutCard3.setMargins(themeID == 0 ? 0 : dp12, 0, themeID == 0 ? 0 : dp12, 0);
            card_3.setLayoutParams(layoutCard3);

            RelativeLayout.LayoutParams layoutTrophies2 = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            layoutTrophies2.setMargins(themeID == 0 ? dp20 : dp12, themeID == 0 ? 0 : dp8, themeID == 0 ? dp20 : dp12, dp8);
            tv_trophies_going_achieve.setLayoutParams(layoutTrophies2);
        }

        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        setupDataAchievement();
    }

    /**
     * Sorts every trophy into earned (achievedList) or not yet earned (goingAchieveList) from the
     * counters in the stored achievement object; each entry holds an id, a current value and a
     * target. Earned ids missing from the recorded id list are appended, and the object is saved
     * back when the list grew. Collector trophies 32, 33 and 34 follow. The not-yet-earned list is
     * cut to five entries, and the earned list is reordered with the recorded ids first.
     */
    private void setupDataAchievement() {
        AchievementJSONObject achievementObject = Preference.getInstance().getAchievementObject();
        ArrayList<Integer> listNew = achievementObject.getListDanhHieu();
        // Size before this pass; it is compared with the size after all threshold checks to decide
        // whether to save.
        int sizeOld = listNew.size();
        List<TrophyJSONObject> achievedList = new ArrayList<>();
        List<TrophyJSONObject> goingAchieveList = new ArrayList<>();
        // Each block has the same shape: a counter below the target means not earned, with
        // progress shown; otherwise the trophy is earned and its id is recorded once. Several ids
        // share one counter with rising targets, such as ids 1 to 5 at 1, 10, 20, 50 and 100. A
        // value of 25 earns 1, 2 and 3 and leaves 4 and 5 at 25/50 and 25/100.
        if (achievementObject.getHocPhan() < 1) {
            goingAchieveList.add(new TrophyJSONObject(1, achievementObject.getHocPhan(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(1, achievementObject.getHocPhan(), 1));
            if (!listNew.contains(1)) {
                listNew.add(1);
            }
        }
        if (achievementObject.getHocPhan() < 10) {
            goingAchieveList.add(new TrophyJSONObject(2, achievementObject.getHocPhan(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(2, achievementObject.getHocPhan(), 10));
            if (!listNew.contains(2)) {
                listNew.add(2);
            }
        }
        if (achievementObject.getHocPhan() < 20) {
            goingAchieveList.add(new TrophyJSONObject(3, achievementObject.getHocPhan(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(3, achievementObject.getHocPhan(), 20));
            if (!listNew.contains(3)) {
                listNew.add(3);
            }
        }
        if (achievementObject.getHocPhan() < 50) {
            goingAchieveList.add(new TrophyJSONObject(4, achievementObject.getHocPhan(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(4, achievementObject.getHocPhan(), 50));
            if (!listNew.contains(4)) {
                listNew.add(4);
            }
        }
        if (achievementObject.getHocPhan() < 100) {
            goingAchieveList.add(new TrophyJSONObject(5, achievementObject.getHocPhan(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(5, achievementObject.getHocPhan(), 100));
            if (!listNew.contains(5)) {
                listNew.add(5);
            }
        }
        if (achievementObject.getDungLienTiep() < 10) {
            goingAchieveList.add(new TrophyJSONObject(6, achievementObject.getDungLienTiep(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(6, achievementObject.getDungLienTiep(), 10));
            if (!listNew.contains(6)) {
                listNew.add(6);
            }
        }
        if (achievementObject.getDungLienTiep() < 15) {
            goingAchieveList.add(new TrophyJSONObject(7, achievementObject.getDungLienTiep(), 15));
        } else {
            achievedList.add(new TrophyJSONObject(7, achievementObject.getDungLienTiep(), 15));
            if (!listNew.contains(7)) {
                listNew.add(7);
            }
        }
        if (achievementObject.getSaiLienTiep() < 10) {
            goingAchieveList.add(new TrophyJSONObject(8, achievementObject.getSaiLienTiep(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(8, achievementObject.getSaiLienTiep(), 10));
            if (!listNew.contains(8)) {
                listNew.add(8);
            }
        }
        if (achievementObject.getSaiLienTiep() < 15) {
            goingAchieveList.add(new TrophyJSONObject(9, achievementObject.getSaiLienTiep(), 15));
        } else {
            achievedList.add(new TrophyJSONObject(9, achievementObject.getSaiLienTiep(), 15));
            if (!listNew.contains(9)) {
                listNew.add(9);
            }
        }
        if (achievementObject.getDangNhap() < 7) {
            goingAchieveList.add(new TrophyJSONObject(10, achievementObject.getDangNhap(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(10, achievementObject.getDangNhap(), 7));
            if (!listNew.contains(10)) {
                listNew.add(10);
            }
        }
        if (achievementObject.getDangNhap() < 14) {
            goingAchieveList.add(new TrophyJSONObject(40, achievementObject.getDangNhap(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(40, achievementObject.getDangNhap(), 14));
            if (!listNew.contains(40)) {
                listNew.add(40);
            }
        }
        if (achievementObject.getDangNhap() < 30) {
            goingAchieveList.add(new TrophyJSONObject(11, achievementObject.getDangNhap(), 30));
        } else {
            achievedList.add(new TrophyJSONObject(11, achievementObject.getDangNhap(), 30));
            if (!listNew.contains(11)) {
                listNew.add(11);
            }
        }
        if (achievementObject.getDangNhap() < 60) {
            goingAchieveList.add(new TrophyJSONObject(12, achievementObject.getDangNhap(), 60));
        } else {
            achievedList.add(new TrophyJSONObject(12, achievementObject.getDangNhap(), 60));
            if (!listNew.contains(12)) {
                listNew.add(12);
            }
        }
        if (achievementObject.getKhongSai() < 1) {
            goingAchieveList.add(new TrophyJSONObject(31, achievementObject.getKhongSai(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(31, achievementObject.getKhongSai(), 1));
            if (!listNew.contains(31)) {
                listNew.add(31);
            }
        }
        if (achievementObject.getKhongSai() < 10) {
            goingAchieveList.add(new TrophyJSONObject(13, achievementObject.getKhongSai(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(13, achievementObject.getKhongSai(), 10));
            if (!listNew.contains(13)) {
                listNew.add(13);
            }
        }
        if (achievementObject.getKhongSai() < 20) {
            goingAchieveList.add(new TrophyJSONObject(14, achievementObject.getKhongSai(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(14, achievementObject.getKhongSai(), 20));
            if (!listNew.contains(14)) {
                listNew.add(14);
            }
        }
        if (achievementObject.getKhongSai() < 50) {
            goingAchieveList.add(new TrophyJSONObject(15, achievementObject.getKhongSai(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(15, achievementObject.getKhongSai(), 50));
            if (!listNew.contains(15)) {
                listNew.add(15);
            }
        }
        if (achievementObject.getVuotCap() < 1) {
            goingAchieveList.add(new TrophyJSONObject(16, achievementObject.getVuotCap(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(16, achievementObject.getVuotCap(), 1));
            if (!listNew.contains(16)) {
                listNew.add(16);
            }
        }
        if (achievementObject.getVuotCap() < 3) {
            goingAchieveList.add(new TrophyJSONObject(17, achievementObject.getVuotCap(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(17, achievementObject.getVuotCap(), 3));
            if (!listNew.contains(17)) {
                listNew.add(17);
            }
        }
        if (achievementObject.getLuyenNoi() < 1) {
            goingAchieveList.add(new TrophyJSONObject(18, achievementObject.getLuyenNoi(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(18, achievementObject.getLuyenNoi(), 1));
            if (!listNew.contains(18)) {
                listNew.add(18);
            }
        }
        if (achievementObject.getLuyenNoi() < 3) {
            goingAchieveList.add(new TrophyJSONObject(19, achievementObject.getLuyenNoi(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(19, achievementObject.getLuyenNoi(), 3));
            if (!listNew.contains(19)) {
                listNew.add(19);
            }
        }
        if (achievementObject.getLuyenNoi() < 7) {
            goingAchieveList.add(new TrophyJSONObject(20, achievementObject.getLuyenNoi(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(20, achievementObject.getLuyenNoi(), 7));
            if (!listNew.contains(20)) {
                listNew.add(20);
            }
        }
        if (achievementObject.getLuyenNoi() < 14) {
            goingAchieveList.add(new TrophyJSONObject(21, achievementObject.getLuyenNoi(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(21, achievementObject.getLuyenNoi(), 14));
            if (!listNew.contains(21)) {
                listNew.add(21);
            }
        }
        if (achievementObject.getLuyenNoi() < 21) {
            goingAchieveList.add(new TrophyJSONObject(22, achievementObject.getLuyenNoi(), 21));
        } else {
            achievedList.add(new TrophyJSONObject(22, achievementObject.getLuyenNoi(), 21));
            if (!listNew.contains(22)) {
                listNew.add(22);
            }
        }
        if (achievementObject.getOnTap() < 1) {
            goingAchieveList.add(new TrophyJSONObject(23, achievementObject.getOnTap(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(23, achievementObject.getOnTap(), 1));
            if (!listNew.contains(23)) {
                listNew.add(23);
            }
        }
        if (achievementObject.getOnTap() < 7) {
            goingAchieveList.add(new TrophyJSONObject(24, achievementObject.getOnTap(), 7));
        } else {
            achievedList.add(new TrophyJSONObject(24, achievementObject.getOnTap(), 7));
            if (!listNew.contains(24)) {
                listNew.add(24);
            }
        }
        if (achievementObject.getOnTap() < 14) {
            goingAchieveList.add(new TrophyJSONObject(25, achievementObject.getOnTap(), 14));
        } else {
            achievedList.add(new TrophyJSONObject(25, achievementObject.getOnTap(), 14));
            if (!listNew.contains(25)) {
                listNew.add(25);
            }
        }
        if (achievementObject.getExpMax() < 100) {
            goingAchieveList.add(new TrophyJSONObject(26, achievementObject.getExpMax(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(26, achievementObject.getExpMax(), 100));
            if (!listNew.contains(26)) {
                listNew.add(26);
            }
        }
        if (achievementObject.getExpMax() < 200) {
            goingAchieveList.add(new TrophyJSONObject(27, achievementObject.getExpMax(), 200));
        } else {
            achievedList.add(new TrophyJSONObject(27, achievementObject.getExpMax(), 200));
            if (!listNew.contains(27)) {
                listNew.add(27);
            }
        }
        if (achievementObject.getExpMax() < 400) {
            goingAchieveList.add(new TrophyJSONObject(28, achievementObject.getExpMax(), 400));
        } else {
            achievedList.add(new TrophyJSONObject(28, achievementObject.getExpMax(), 400));
            if (!listNew.contains(28)) {
                listNew.add(28);
            }
        }
        // Trophies 41, 30 and 29 need any recorded time in the ranges (0, 1], (1, 3] and (3, 5]
        // respectively. Earned ones show their target as progress; the others show 0.
        boolean isHanhLangBinhThuong = false;
        boolean isHanhLangTinhHoa = false;
        boolean isHieuSu = false;
        for (int i = 0; i < achievementObject.getListTime().size(); i++) {
            if (achievementObject.getListTime().get(i) <= 1 && achievementObject.getListTime().get(i) > 0 && !isHanhLangBinhThuong) {
                isHanhLangBinhThuong = true;
            }
            if (achievementObject.getListTime().get(i) <= 3 && achievementObject.getListTime().get(i) > 1 && !isHanhLangTinhHoa) {
                isHanhLangTinhHoa = true;
            }
            if (achievementObject.getListTime().get(i) <= 5 && achievementObject.getListTime().get(i) > 3 && !isHieuSu) {
                isHieuSu = true;
            }
        }
        if (!isHanhLangBinhThuong) {
            goingAchieveList.add(new TrophyJSONObject(41, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(41, 1, 1));
            if (!listNew.contains(41)) {
                listNew.add(41);
            }
        }
        if (!isHanhLangTinhHoa) {
            goingAchieveList.add(new TrophyJSONObject(30, 0, 3));
        } else {
            achievedList.add(new TrophyJSONObject(30, 3, 3));
            if (!listNew.contains(30)) {
                listNew.add(30);
            }
        }
        if (!isHieuSu) {
            goingAchieveList.add(new TrophyJSONObject(29, 0, 5));
        } else {
            achievedList.add(new TrophyJSONObject(29, 5, 5));
            if (!listNew.contains(29)) {
                listNew.add(29);
            }
        }
        if (achievementObject.getVietTu() < 5) {
            goingAchieveList.add(new TrophyJSONObject(36, achievementObject.getVietTu(), 5));
        } else {
            achievedList.add(new TrophyJSONObject(36, achievementObject.getVietTu(), 5));
            if (!listNew.contains(36)) {
                listNew.add(36);
            }
        }
        if (achievementObject.getVietTu() < 25) {
            goingAchieveList.add(new TrophyJSONObject(37, achievementObject.getVietTu(), 25));
        } else {
            achievedList.add(new TrophyJSONObject(37, achievementObject.getVietTu(), 25));
            if (!listNew.contains(37)) {
                listNew.add(37);
            }
        }
        if (achievementObject.getVietTu() < 50) {
            goingAchieveList.add(new TrophyJSONObject(38, achievementObject.getVietTu(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(38, achievementObject.getVietTu(), 50));
            if (!listNew.contains(38)) {
                listNew.add(38);
            }
        }
        if (achievementObject.getVietTu() < 100) {
            goingAchieveList.add(new TrophyJSONObject(39, achievementObject.getVietTu(), 100));
        } else {
            achievedList.add(new TrophyJSONObject(39, achievementObject.getVietTu(), 100));
            if (!listNew.contains(39)) {
                listNew.add(39);
            }
        }
        if (!achievementObject.isCuDem()) {
            goingAchieveList.add(new TrophyJSONObject(35, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(35, 1, 1));
            if (!listNew.contains(35)) {
                listNew.add(35);
            }
        }
        // Trophy 44 is earned when its id is already recorded or the premium flag is set, and the
        // flag is then kept true on the object.
        if (achievementObject.getListDanhHieu().contains(44) || achievementObject.isPremium()) {
            achievementObject.setPremium(true);
            achievedList.add(new TrophyJSONObject(44, 1, 1));
            if (!listNew.contains(44)) {
                listNew.add(44);
            }
        } else {
            goingAchieveList.add(new TrophyJSONObject(44, 0, 1));
        }
        if (!achievementObject.isRating()) {
            goingAchieveList.add(new TrophyJSONObject(46, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(46, 1, 1));
            if (!listNew.contains(46)) {
                listNew.add(46);
            }
        }
        if (!achievementObject.isKOL()) {
            goingAchieveList.add(new TrophyJSONObject(45, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(45, 1, 1));
            if (!listNew.contains(45)) {
                listNew.add(45);
            }
        }
        // Trophy 47 also counts the reminder preference, and marks the object's reminder flag once
        // any of the three sources holds.
        if (achievementObject.getListDanhHieu().contains(47) || achievementObject.isNotifyReminder() || Preference.getInstance().isNotifyReminder()) {
            achievementObject.setNotifyReminder(true);
            achievedList.add(new TrophyJSONObject(47, 1, 1));
            if (!listNew.contains(47)) {
                listNew.add(47);
            }
        } else {
            goingAchieveList.add(new TrophyJSONObject(47, 0, 1));
        }
        if (achievementObject.getTimeOnlineADay() < 30) {
            goingAchieveList.add(new TrophyJSONObject(49, achievementObject.getTimeOnlineADay(), 30));
        } else {
            achievedList.add(new TrophyJSONObject(49, achievementObject.getTimeOnlineADay(), 30));
            if (!listNew.contains(49)) {
                listNew.add(49);
            }
        }
        if (achievementObject.getTimeOnlineADay() < 60) {
            goingAchieveList.add(new TrophyJSONObject(42, achievementObject.getTimeOnlineADay(), 60));
        } else {
            achievedList.add(new TrophyJSONObject(42, achievementObject.getTimeOnlineADay(), 60));
            if (!listNew.contains(42)) {
                listNew.add(42);
            }
        }
        if (achievementObject.getTimeOnline() < 1000) {
            goingAchieveList.add(new TrophyJSONObject(51, achievementObject.getTimeOnline(), 1000));
        } else {
            achievedList.add(new TrophyJSONObject(51, achievementObject.getTimeOnline(), 1000));
            if (!listNew.contains(51)) {
                listNew.add(51);
            }
        }
        if (achievementObject.getHocphaninday() < 5) {
            goingAchieveList.add(new TrophyJSONObject(43, achievementObject.getHocphaninday(), 5));
        } else {
            achievedList.add(new TrophyJSONObject(43, achievementObject.getHocphaninday(), 5));
            if (!listNew.contains(43)) {
                listNew.add(43);
            }
        }
        // Trophy 48 is earned once the current lesson counter reaches 54; it shows 0/1 or 1/1
        // rather than the counter itself.
        if (achievementObject.getCurrentLesson() < 54) {
            goingAchieveList.add(new TrophyJSONObject(48, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(48, 1, 1));
            if (!listNew.contains(48)) {
                listNew.add(48);
            }
        }
        // Trophy 50 needs a run of five or more consecutive per-day online values of 30 or more,
        // counted only once the login count is at least 5. Example: 40, 10, 35, 31, 30, 5 has a
        // longest run of 3, so it shows 3/5.
        ArrayList<Integer> listTimeOnline = achievementObject.getlistTimeOnEveryDay();
        int result50m = 0;
        if (achievementObject.getDangNhap() >= 5) {
            int total = 0;
            for (int i = 0; i < listTimeOnline.size(); i++) {
                if (listTimeOnline.get(i) >= 30) {
                    total = 0;
                    for (int j = i; j < listTimeOnline.size(); j++) {
                        if (listTimeOnline.get(j) >= 30) {
                            total++;
                        } else {
                            break;
                        }
                    }
                }
                if (total > result50m) {
                    result50m = total;
                }
            }
        }
        if (result50m < 5) {
            goingAchieveList.add(new TrophyJSONObject(50, result50m, 5));
        } else {
            achievedList.add(new TrophyJSONObject(50, 5, 5));
            if (!listNew.contains(50)) {
                listNew.add(50);
            }
        }
        // Exam trophies 52, 53 and 54 count all N3, N4 and N5 records at 1, 5 and 10. Trophies 55
        // and 56 need one N3 or N4 record whose non-zero pass score is at or below the achieved
        // score. Trophy 57 needs an N4 score exactly equal to its pass score.
        int resultExam = achievementObject.getListExamN3().size() + achievementObject.getListExamN4().size() + achievementObject.getListExamN5().size();
        if (resultExam < 1) {
            goingAchieveList.add(new TrophyJSONObject(52, resultExam, 1));
        } else {
            achievedList.add(new TrophyJSONObject(52, resultExam, 1));
            if (!listNew.contains(52)) {
                listNew.add(52);
            }
        }
        if (resultExam < 5) {
            goingAchieveList.add(new TrophyJSONObject(53, resultExam, 5));
        } else {
            achievedList.add(new TrophyJSONObject(53, resultExam, 5));
            if (!listNew.contains(53)) {
                listNew.add(53);
            }
        }
        if (resultExam < 10) {
            goingAchieveList.add(new TrophyJSONObject(54, resultExam, 10));
        } else {
            achievedList.add(new TrophyJSONObject(54, resultExam, 10));
            if (!listNew.contains(54)) {
                listNew.add(54);
            }
        }
        int resultN3 = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN3()) {
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() <= objectStatusExam.getScoreAchieve()) {
                resultN3++;
            }
        }
        if (resultN3 < 1) {
            goingAchieveList.add(new TrophyJSONObject(55, resultN3, 1));
        } else {
            achievedList.add(new TrophyJSONObject(55, resultN3, 1));
            if (!listNew.contains(55)) {
                listNew.add(55);
            }
        }
        int resultN4 = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN4()) {
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() <= objectStatusExam.getScoreAchieve()) {
                resultN4++;
            }
        }
        if (resultN4 < 1) {
            goingAchieveList.add(new TrophyJSONObject(56, resultN4, 1));
        } else {
            achievedList.add(new TrophyJSONObject(56, resultN4, 1));
            if (!listNew.contains(56)) {
                listNew.add(56);
            }
        }
        int resultN4Max = 0;
        for (ObjectStatusExam objectStatusExam : achievementObject.getListExamN4()) {
            if (objectStatusExam.getPassScore() != 0 && objectStatusExam.getPassScore() == objectStatusExam.getScoreAchieve()) {
                resultN4Max++;
            }
        }
        if (resultN4Max < 1) {
            goingAchieveList.add(new TrophyJSONObject(57, resultN4Max, 1));
        } else {
            achievedList.add(new TrophyJSONObject(57, resultN4Max, 1));
            if (!listNew.contains(57)) {
                listNew.add(57);
            }
        }
        if (achievementObject.getCountCompleteQuickUnlockNotWrong() < 1) {
            goingAchieveList.add(new TrophyJSONObject(72, achievementObject.getCountCompleteQuickUnlockNotWrong(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(72, achievementObject.getCountCompleteQuickUnlockNotWrong(), 1));
            if (!listNew.contains(72)) {
                listNew.add(72);
            }
        }
        if (achievementObject.getCountCompleteUnitNotSingleSentenceCorrect() < 1) {
            goingAchieveList.add(new TrophyJSONObject(64, achievementObject.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(64, achievementObject.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
            if (!listNew.contains(64)) {
                listNew.add(64);
            }
        }
        if (achievementObject.getCountCompleteLessonWithin30min() < 1) {
            goingAchieveList.add(new TrophyJSONObject(73, achievementObject.getCountCompleteLessonWithin30min(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(73, achievementObject.getCountCompleteLessonWithin30min(), 1));
            if (!listNew.contains(73)) {
                listNew.add(73);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenSmallestFontSize() < 1) {
            goingAchieveList.add(new TrophyJSONObject(75, achievementObject.getCountCompleteUnitWhenSmallestFontSize(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(75, achievementObject.getCountCompleteUnitWhenSmallestFontSize(), 1));
            if (!listNew.contains(75)) {
                listNew.add(75);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenLargestFontSize() < 1) {
            goingAchieveList.add(new TrophyJSONObject(70, achievementObject.getCountCompleteUnitWhenLargestFontSize(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(70, achievementObject.getCountCompleteUnitWhenLargestFontSize(), 1));
            if (!listNew.contains(70)) {
                listNew.add(70);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowHira() < 1) {
            goingAchieveList.add(new TrophyJSONObject(76, achievementObject.getCountCompleteUnitWhenOnlyShowHira(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(76, achievementObject.getCountCompleteUnitWhenOnlyShowHira(), 1));
            if (!listNew.contains(76)) {
                listNew.add(76);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenUsingVoiceMan() < 1) {
            goingAchieveList.add(new TrophyJSONObject(71, achievementObject.getCountCompleteUnitWhenUsingVoiceMan(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(71, achievementObject.getCountCompleteUnitWhenUsingVoiceMan(), 1));
            if (!listNew.contains(71)) {
                listNew.add(71);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowKanji() < 1) {
            goingAchieveList.add(new TrophyJSONObject(69, achievementObject.getCountCompleteUnitWhenOnlyShowKanji(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(69, achievementObject.getCountCompleteUnitWhenOnlyShowKanji(), 1));
            if (!listNew.contains(69)) {
                listNew.add(69);
            }
        }
        if (achievementObject.getCountCompleteConversation() < 1) {
            goingAchieveList.add(new TrophyJSONObject(66, achievementObject.getCountCompleteConversation(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(66, achievementObject.getCountCompleteConversation(), 1));
            if (!listNew.contains(66)) {
                listNew.add(66);
            }
        }
        if (achievementObject.getCountCompleteConversation() < 3) {
            goingAchieveList.add(new TrophyJSONObject(65, achievementObject.getCountCompleteConversation(), 3));
        } else {
            achievedList.add(new TrophyJSONObject(65, achievementObject.getCountCompleteConversation(), 3));
            if (!listNew.contains(65)) {
                listNew.add(65);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenOnlyShowRomaji() < 1) {
            goingAchieveList.add(new TrophyJSONObject(68, achievementObject.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(68, achievementObject.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
            if (!listNew.contains(68)) {
                listNew.add(68);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenUsingDarkMode() < 1) {
            goingAchieveList.add(new TrophyJSONObject(67, achievementObject.getCountCompleteUnitWhenUsingDarkMode(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(67, achievementObject.getCountCompleteUnitWhenUsingDarkMode(), 1));
            if (!listNew.contains(67)) {
                listNew.add(67);
            }
        }
        if (achievementObject.getCountCompleteUnitWhenTurnOffSound() < 1) {
            goingAchieveList.add(new TrophyJSONObject(77, achievementObject.getCountCompleteUnitWhenTurnOffSound(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(77, achievementObject.getCountCompleteUnitWhenTurnOffSound(), 1));
            if (!listNew.contains(77)) {
                listNew.add(77);
            }
        }
        if (achievementObject.getCountCompleteLessonGreater30min() < 1) {
            goingAchieveList.add(new TrophyJSONObject(74, achievementObject.getCountCompleteLessonGreater30min(), 1));
        } else {
            achievedList.add(new TrophyJSONObject(74, achievementObject.getCountCompleteLessonGreater30min(), 1));
            if (!listNew.contains(74)) {
                listNew.add(74);
            }
        }
        // Trophies 78 to 88 appear only once earned and are never added to the not-yet-earned
        // list. Trophies 81 and 82 need counts of 2 and 20; the others need a flag.
        if (achievementObject.isShidragon()) {
            achievedList.add(new TrophyJSONObject(78, 1, 1));
            if (!listNew.contains(78)) {
                listNew.add(78);
            }
        }
        if (achievementObject.isLuckyMoney()) {
            achievedList.add(new TrophyJSONObject(79, 1, 1));
            if (!listNew.contains(79)) {
                listNew.add(79);
            }
        }
        if (achievementObject.isLanmelixFamily()) {
            achievedList.add(new TrophyJSONObject(80, 1, 1));
            if (!listNew.contains(80)) {
                listNew.add(80);
            }
        }
        if (achievementObject.getShicupid() >= 2) {
            achievedList.add(new TrophyJSONObject(81, achievementObject.getShicupid(), 2));
            if (!listNew.contains(81)) {
                listNew.add(81);
            }
        }
        if (achievementObject.getChocolate() >= 20) {
            achievedList.add(new TrophyJSONObject(82, achievementObject.getChocolate(), 20));
            if (!listNew.contains(82)) {
                listNew.add(82);
            }
        }
        if (achievementObject.isGold_egg()) {
            achievedList.add(new TrophyJSONObject(83, 1, 1));
            if (!listNew.contains(83)) {
                listNew.add(83);
            }
        }
        if (achievementObject.isGreen_egg()) {
            achievedList.add(new TrophyJSONObject(84, 1, 1));
            if (!listNew.contains(84)) {
                listNew.add(84);
            }
        }
        if (achievementObject.isRed_egg()) {
            achievedList.add(new TrophyJSONObject(85, 1, 1));
            if (!listNew.contains(85)) {
                listNew.add(85);
            }
        }
        if (achievementObject.isEaster_bunny()) {
            achievedList.add(new TrophyJSONObject(86, 1, 1));
            if (!listNew.contains(86)) {
                listNew.add(86);
            }
        }
        if (achievementObject.isSumo()) {
            achievedList.add(new TrophyJSONObject(87, 1, 1));
            if (!listNew.contains(87)) {
                listNew.add(87);
            }
        }
        if (achievementObject.isKnockOut()) {
            achievedList.add(new TrophyJSONObject(88, 1, 1));
            if (!listNew.contains(88)) {
                listNew.add(88);
            }
        }
        if (!achievementObject.isAlphabetMaster()) {
            goingAchieveList.add(new TrophyJSONObject(89, 0, 1));
        } else {
            achievedList.add(new TrophyJSONObject(89, 1, 1));
            if (!listNew.contains(89)) {
                listNew.add(89);
            }
        }
        // Saves only when new ids were appended. listNew is the list returned by the object's own
        // getter, and setListDanhHieu stores it back before serializing.
        int sizeNew = listNew.size();
        if (sizeOld < sizeNew) {
            achievementObject.setListDanhHieu(listNew);
            String dataLocalNew = new Gson().toJson(achievementObject);
            Preference.getInstance().setAchievement(dataLocalNew);
        }
        // Collector trophies compare against the size of achievedList, which already includes the
        // collector just added. Example for 32: ten earned trophies make 11 entries. If the
        // recorded list had at most 10 ids and the stored collect level is below 10, the level
        // becomes 10 and EARN_ACHIEVE 32 is posted, so the event fires once per level.
        boolean isChangeAchieve = false;
        if (achievedList.size() < 10) {
            goingAchieveList.add(new TrophyJSONObject(32, achievementObject.getListDanhHieu().size(), 10));
        } else {
            achievedList.add(new TrophyJSONObject(32, achievementObject.getListDanhHieu().size(), 10));

            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(32)) {
                listNew.add(32);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                if (newAchieve > 10 && oldAchieve <= 10 && Preference.getInstance().checkShowAchieveCollect() < 10) {
                    Preference.getInstance().setShowAchieveCollect(10);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        if (achievedList.size() < 20) {
            goingAchieveList.add(new TrophyJSONObject(33, achievementObject.getListDanhHieu().size(), 20));
        } else {
            achievedList.add(new TrophyJSONObject(33, achievementObject.getListDanhHieu().size(), 20));

            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(33)) {
                listNew.add(33);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                if (newAchieve > 20 && oldAchieve <= 20 && Preference.getInstance().checkShowAchieveCollect() < 20) {
                    Preference.getInstance().setShowAchieveCollect(20);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        if (achievedList.size() < 50) {
            goingAchieveList.add(new TrophyJSONObject(34, achievementObject.getListDanhHieu().size(), 50));
        } else {
            achievedList.add(new TrophyJSONObject(34, achievementObject.getListDanhHieu().size(), 50));

            int oldAchieve = achievementObject.getListDanhHieu().size();

            if (!listNew.contains(34)) {
                listNew.add(34);
            }

            int newAchieve = achievedList.size();
            if (oldAchieve < newAchieve) {
                if (newAchieve > 50 && oldAchieve <= 50 && Preference.getInstance().checkShowAchieveCollect() < 50) {
                    Preference.getInstance().setShowAchieveCollect(50);
                    EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                }
                achievementObject.setListDanhHieu(listNew);
                isChangeAchieve = true;
            }
        }
        // One save covers every collector change made in this pass.
        if (isChangeAchieve) {
            String dataLocalNew3 = new Gson().toJson(achievementObject);
            Preference.getInstance().setAchievement(dataLocalNew3);
        }
        if (goingAchieveList.isEmpty()) {
            layout_achieved_yet.setVisibility(View.GONE);
        } else {
            layout_achieved_yet.setVisibility(View.VISIBLE);
            // The not-yet-earned adapter is built once and shows at most five entries chosen by
            // getTrophyGoingAchieve.
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(goingAchieveList), false, "", themeID, itemTrophiesClick, Preference.getInstance().isMemberPackage());
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(goingAchieveList));
            }
        }
        if (achievedList.isEmpty()) {
            layout_achieved.setVisibility(View.GONE);
        } else {
            // Each recorded id, taken in list order, moves its trophy to the front, so the last
            // recorded ids end up first. Example: recorded 1, 10, 2 yields 2, 10, 1, followed by
            // the rest.
            if (listNew.size() > 0) {
                for (int i = 0; i < listNew.size(); i++) {
                    for (int j = 0; j < achievedList.size(); j++) {
                        if (listNew.get(i) == achievedList.get(j).getId()) {
                            TrophyJSONObject trophyChangePosition = achievedList.get(j);
                            achievedList.remove(j);
                            achievedList.add(0, trophyChangePosition);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            if (trophiesAdapter == null) {
                trophiesAdapter = new TrophiesAdapter(achievedList, idsNew.toString(), position -> {
                    itemTrophiesClick.execute(position, true);
                });
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(achievedList);
            }
            // The count includes collector trophies, since they were appended to achievedList.
            tv_number_trophies.setText(String.format(number_trophies, achievedList.size()));
        }

    }

    /**
     * Opens the full trophy screen with the idsNew text and logs the tap.
     */
    private void showAchievement() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AchievementActivity.class);
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);
        Firebase.getInstance().trackEvent("ProfileScr_TrophiesList_Clicked", "");
    }

    /**
     * Expands the panel from 1 px to height over 500 ms, or collapses it back over 200 ms, and
     * flips the arrow icon to match.
     */
    private void showMoreAppellation(boolean isShow) {
        isShowMoreAppellation = isShow;
        GlobalHelper.slideView(layout_trophies_process, isShow ? 1 : height, isShow ? height : 1, isShow ? 500 : 200);
        iv_arrow.setImageDrawable(isShow ? ic_arrow_up : ic_arrow_down);
    }

    /**
     * Styles the six-rank ladder for the given experience. Both bars take their values from
     * GlobalHelper.getProcessLevel, and the level bar shows 100 minus its value. A reached rank
     * gets the 26 dp green point, the green dot, a bold font and the theme's normal text colour. A
     * rank not yet reached gets the 22 dp gray point and gray regular text. A context is needed
     * for dp conversion and fonts.
     */
    private void setProcessLevel(int exp) {
        Context context = getContext();
        if (context == null) return;
        int processQuestion = GlobalHelper.getProcessLevel(exp, 5);
        pb_question.setProgress(processQuestion);
        int processLevel = GlobalHelper.getProcessLevel(exp, 6);
        pb_level.setProgress(100 - processLevel);

        int dot = (int) GlobalHelper.convertDpToPixel(22, context);
        int dotCurrent = (int) GlobalHelper.convertDpToPixel(26, context);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(dotCurrent, dotCurrent);
        params2.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dot, dot);
        params.gravity = Gravity.CENTER;

        Typeface boldFont = ResourcesCompat.getFont(context, R.font.svn_avo_bold);
        Typeface regularFont = ResourcesCompat.getFont(context, R.font.svn_avo);

        iv_current_tanbinh.setVisibility(exp >= GlobalHelper.getExpReach(1) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(exp >= GlobalHelper.getExpReach(1) ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(exp >= GlobalHelper.getExpReach(1) ? params2 : params);
        iv_point_tanbinh.setBackground(exp >= GlobalHelper.getExpReach(1) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(exp >= GlobalHelper.getExpReach(1) ? bg_button_green_3 : bg_button_white_10);
        tv_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_tanbinh.setTypeface(exp >= GlobalHelper.getExpReach(1) ? boldFont : regularFont);
        tv_trophy_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_tanbinh.setTypeface(exp >= GlobalHelper.getExpReach(1) ? boldFont : regularFont);
        tv_require_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        // Reaching the next rank hides this rank's current markers, so only the highest reached
        // rank keeps them. Example: exp between thresholds 3 and 4 styles the first three ranks as
        // reached and shows markers only on the third.
        if(exp >= GlobalHelper.getExpReach(2)){
            iv_current_tanbinh.setVisibility(View.INVISIBLE);
            iv_trophies_tanbinh.setVisibility(View.INVISIBLE);
        }
        iv_current_binhnhat.setVisibility(exp >= GlobalHelper.getExpReach(2) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_binhnhat.setVisibility(exp >= GlobalHelper.getExpReach(2) ? View.VISIBLE : View.INVISIBLE);
        iv_point_binhnhat.setLayoutParams(exp >= GlobalHelper.getExpReach(2) ? params2 : params);
        iv_point_binhnhat.setBackground(exp >= GlobalHelper.getExpReach(2) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_binhnhat.setBackground(exp >= GlobalHelper.getExpReach(2) ? bg_button_green_3 : bg_button_white_10);
        tv_binhnhat.setTextColor(exp >= GlobalHelper.getExpReach(2) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_binhnhat.setTypeface(exp >= GlobalHelper.getExpReach(2) ? boldFont : regularFont);
        tv_trophy_binhnhat.setTextColor(exp >= GlobalHelper.getExpReach(2) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_binhnhat.setTypeface(exp >= GlobalHelper.getExpReach(2) ? boldFont : regularFont);
        tv_require_binhnhat.setTextColor(exp >= GlobalHelper.getExpReach(2) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        if(exp >= GlobalHelper.getExpReach(3)){
            iv_current_binhnhat.setVisibility(View.INVISIBLE);
            iv_trophies_binhnhat.setVisibility(View.INVISIBLE);
        }
        iv_current_thuongsi.setVisibility(exp >= GlobalHelper.getExpReach(3) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_thuongsi.setVisibility(exp >= GlobalHelper.getExpReach(3) ? View.VISIBLE : View.INVISIBLE);
        iv_point_thuongsi.setLayoutParams(exp >= GlobalHelper.getExpReach(3) ? params2 : params);
        iv_point_thuongsi.setBackground(exp >= GlobalHelper.getExpReach(3) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_thuongsi.setBackground(exp >= GlobalHelper.getExpReach(3) ? bg_button_green_3 : bg_button_white_10);
        tv_thuongsi.setTextColor(exp >= GlobalHelper.getExpReach(3) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_thuongsi.setTypeface(exp >= GlobalHelper.getExpReach(3) ? boldFont : regularFont);
        tv_trophy_thuongsi.setTextColor(exp >= GlobalHelper.getExpReach(3) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_thuongsi.setTypeface(exp >= GlobalHelper.getExpReach(3) ? boldFont : regularFont);
        tv_require_thuongsi.setTextColor(exp >= GlobalHelper.getExpReach(3) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        if(exp >= GlobalHelper.getExpReach(4)){
            iv_current_thuongsi.setVisibility(View.INVISIBLE);
            iv_trophies_thuongsi.setVisibility(View.INVISIBLE);
        }
        iv_current_daiuy.setVisibility(exp >= GlobalHelper.getExpReach(4) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daiuy.setVisibility(exp >= GlobalHelper.getExpReach(4) ? View.VISIBLE : View.INVISIBLE);
        iv_point_daiuy.setLayoutParams(exp >= GlobalHelper.getExpReach(4) ? params2 : params);
        iv_point_daiuy.setBackground(exp >= GlobalHelper.getExpReach(4) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daiuy.setBackground(exp >= GlobalHelper.getExpReach(4) ? bg_button_green_3 : bg_button_white_10);
        tv_daiuy.setTextColor(exp >= GlobalHelper.getExpReach(4) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daiuy.setTypeface(exp >= GlobalHelper.getExpReach(4) ? boldFont : regularFont);
        tv_trophy_daiuy.setTextColor(exp >= GlobalHelper.getExpReach(4) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daiuy.setTypeface(exp >= GlobalHelper.getExpReach(4) ? boldFont : regularFont);
        tv_require_daiuy.setTextColor(exp >= GlobalHelper.getExpReach(4) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        if(exp >= GlobalHelper.getExpReach(5)){
            iv_current_daiuy.setVisibility(View.INVISIBLE);
            iv_trophies_daiuy.setVisibility(View.INVISIBLE);
        }
        iv_current_daita.setVisibility(exp >= GlobalHelper.getExpReach(5) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daita.setVisibility(exp >= GlobalHelper.getExpReach(5) ? View.VISIBLE : View.INVISIBLE);
        iv_point_daita.setLayoutParams(exp >= GlobalHelper.getExpReach(5) ? params2 : params);
        iv_point_daita.setBackground(exp >= GlobalHelper.getExpReach(5) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daita.setBackground(exp >= GlobalHelper.getExpReach(5) ? bg_button_green_3 : bg_button_white_10);
        tv_daita.setTextColor(exp >= GlobalHelper.getExpReach(5) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daita.setTypeface(exp >= GlobalHelper.getExpReach(5) ? boldFont : regularFont);
        tv_trophy_daita.setTextColor(exp >= GlobalHelper.getExpReach(5) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daita.setTypeface(exp >= GlobalHelper.getExpReach(5) ? boldFont : regularFont);
        tv_require_daita.setTextColor(exp >= GlobalHelper.getExpReach(5) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        if(exp >= GlobalHelper.getExpReach(6)){
            iv_current_daita.setVisibility(View.INVISIBLE);
            iv_trophies_daita.setVisibility(View.INVISIBLE);
        }
        iv_current_daituong.setVisibility(exp >= GlobalHelper.getExpReach(6) ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daituong.setVisibility(exp >= GlobalHelper.getExpReach(6) ? View.VISIBLE : View.INVISIBLE);
        iv_point_daituong.setLayoutParams(exp >= GlobalHelper.getExpReach(6) ? params2 : params);
        iv_point_daituong.setBackground(exp >= GlobalHelper.getExpReach(6) ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daituong.setBackground(exp >= GlobalHelper.getExpReach(6) ? bg_button_green_3 : bg_button_white_10);
        tv_daituong.setTextColor(exp >= GlobalHelper.getExpReach(6) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daituong.setTypeface(exp >= GlobalHelper.getExpReach(6) ? boldFont : regularFont);
        tv_trophy_daituong.setTextColor(exp >= GlobalHelper.getExpReach(6) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daituong.setTypeface(exp >= GlobalHelper.getExpReach(6) ? boldFont : regularFont);
        tv_require_daituong.setTextColor(exp >= GlobalHelper.getExpReach(6) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
    }


    //Lấy tối đa 5 danh hiệu chưa sở hữu
    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> listSource) {
        // Lists with fewer than five entries are returned unchanged. Otherwise ids are grouped as
        // below 6, 6 to 7, 8 to 9, 10 to 12 and the rest. Each round takes the head of every
        // non-empty group, in the order 10-12, below 6, 6-7, 8-9, rest, until at least five are
        // picked. A source of five or more guarantees the loop ends.
        if (listSource.size() < 5) return listSource;
        List<TrophyJSONObject> listRank3 = new ArrayList<>();
        List<TrophyJSONObject> listRank4 = new ArrayList<>();
        List<TrophyJSONObject> listRank5 = new ArrayList<>();
        List<TrophyJSONObject> listRank6 = new ArrayList<>();
        List<TrophyJSONObject> listOther = new ArrayList<>();
        for (TrophyJSONObject model : listSource) {
            if (model.getId() < 6) {
                listRank3.add(model);
            } else if (model.getId() < 8) {
                listRank4.add(model);
            } else if (model.getId() < 10) {
                listRank5.add(model);
            } else if (model.getId() < 13) {
                listRank6.add(model);
            } else {
                listOther.add(model);
            }
        }
        List<TrophyJSONObject> listTro = new ArrayList<>();
        while (listTro.size() < 5) {
            if (!listRank6.isEmpty()) {
                listTro.add(listRank6.get(0));
                listRank6.remove(0);
            }
            if (!listRank3.isEmpty()) {
                listTro.add(listRank3.get(0));
                listRank3.remove(0);
            }
            if (!listRank4.isEmpty()) {
                listTro.add(listRank4.get(0));
                listRank4.remove(0);
            }
            if (!listRank5.isEmpty()) {
                listTro.add(listRank5.get(0));
                listRank5.remove(0);
            }
            if (!listOther.isEmpty()) {
                listTro.add(listOther.get(0));
                listOther.remove(0);
            }
        }

        // If a round overshot, the entry with the largest remaining gap (total - current) is
        // dropped until five remain. On ties the first such entry is dropped, and when no gap is
        // positive index 0 goes. Example: four picks in round one plus three in round two make 7,
        // so two are removed.
        while (listTro.size() > 5) {
            int distance = 0;
            int index = 0;
            for (int i = 0; i < listTro.size(); i++) {
                TrophyJSONObject sb = listTro.get(i);
                if (sb.getTotal() - sb.getCurrent() > distance) {
                    distance = sb.getTotal() - sb.getCurrent();
                    index = i;
                }
            }
            listTro.remove(index);
        }
        return listTro;
    }

    /**
     * Fills each rank's requirement label with its threshold through the reach_exp format, in the
     * same 1 to 6 order as the ladder.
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
     * ButterKnife click dispatch for all the listed ids. Links that open screens or dialogs run
     * after the scale press animation. The rank tabs, reload card, ladder toggle and theory tabs
     * act at once, and tapping the tab already selected does nothing. tv_more_rank reuses
     * navigation item 8.
     */
    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_more_history, R.id.tv_more_rank, R.id.tv_more_theory, R.id.tv_more_tips,
            R.id.tv_more_trophies, R.id.btn_voca, R.id.btn_grammar, R.id.iv_setting_daily, R.id.txt_see_more_daily_study, R.id.tv_more_notebooky, R.id.btn_more_appellation,
            R.id.tv_achieve_rank, R.id.tv_exp_rank, R.id.card_reload_rank})
    void action(View view) {
        switch (view.getId()) {
            case R.id.card_reload_rank:
                getDataShortRank();
                break;
            case R.id.tv_achieve_rank:
                swapTabClickShortRank(false);
                break;
            case R.id.tv_exp_rank:
                swapTabClickShortRank(true);
                break;
            case R.id.btn_more_appellation:
                showMoreAppellation(!isShowMoreAppellation);
                break;
            // Login and register both open SigninActivity, with ACTION 0 and 1 respectively.
            case R.id.tv_login:
                if (activity == null) return;
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;
                    Intent intent = new Intent(activity, SigninActivity.class);
                    intent.putExtra("ACTION", 0);
                    startActivity(intent);
                }, 0.96f);
                break;
            case R.id.tv_register:
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;
                    Intent intent = new Intent(activity, SigninActivity.class);
                    intent.putExtra("ACTION", 1);
                    startActivity(intent);
                }, 0.96f);
                break;
            case R.id.iv_setting_daily:
                AnimationHelper.ScaleAnimation(view, this::showDialogSettingDailyStudy, 0.96f);
                break;
            case R.id.txt_see_more_daily_study:
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;
                    Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
                    intent.putExtra("IS_MAIN", true);
                    startActivity(intent);
                }, 0.96f);
                break;
            case R.id.btn_voca:
                if (posTabTheory != 0) {
                    posTabTheory = 0;
                    tabTheorySelected();
                }
                break;
            case R.id.btn_grammar:
                if (posTabTheory != 1) {
                    posTabTheory = 1;
                    tabTheorySelected();
                }
                break;
            case R.id.tv_more_history:
                AnimationHelper.ScaleAnimation(view, this::showMoreHistoryUnit, 0.96f);
                break;
            case R.id.tv_more_notebooky:
                AnimationHelper.ScaleAnimation(view, this::showMoreNotebook, 0.96f);
                break;
            case R.id.tv_more_rank:
                AnimationHelper.ScaleAnimation(view, () -> itemNavigateClick.execute(8), 0.92f);
                break;
            case R.id.tv_more_theory:
                // This overload passes the tab position to moreVocabularyCallBack as "0" or "1".
                AnimationHelper.ScaleAnimation(view, moreVocabularyCallBack, String.valueOf(posTabTheory));
                break;
            case R.id.tv_more_tips:
                AnimationHelper.ScaleAnimation(view, this::showMoreTip, 0.96f);
                Firebase.getInstance().trackEvent("ProfileScr_TipsList_Clicked", "");
                break;
            case R.id.tv_more_trophies:
                AnimationHelper.ScaleAnimation(view, this::showAchievement, 0.96f);
                break;
        }
    }

    private void showMoreHistoryUnit() {
        if (activity == null) return;
        startActivity(new Intent(activity, MoreHistoryUnitActivity.class));
    }

    /**
     * Opens the daily plan sheet. When it reports back, a chosen plan time of 15, 30 or 45 minutes
     * is logged, and UPDATE_MISSION is posted, which onLessonEvent handles by reloading the
     * mission percent and the card.
     */
    private void showDialogSettingDailyStudy() {
        BsSettingDailyStudyFragment bottomSheetFragment = BsSettingDailyStudyFragment.newInstance(() -> {
            if (Preference.getInstance().getTimeDefaultPlan() == 15) {
                Firebase.getInstance().trackEvent("DailyMissionScr_15min", "");
            } else if (Preference.getInstance().getTimeDefaultPlan() == 30) {
                Firebase.getInstance().trackEvent("DailyMissionScr_30min", "");
            } else if (Preference.getInstance().getTimeDefaultPlan() == 45) {
                Firebase.getInstance().trackEvent("DailyMissionScr_45min", "");
            }
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        });
        if (!bottomSheetFragment.isAdded()) {
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        }
    }

    private void showMoreTip() {
        if (activity == null) return;
        startActivity(new Intent(activity, MoreTipsLearningActivity.class));
    }

    private void showMoreNotebook() {
        if (activity == null) return;
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    /**
     * Re-reads liked tips from DataDB, sets each shown tip's like flag by matching ids, and passes
     * the list to the adapter. Without stored tips nothing changes; unreadable or unparsable data
     * counts as an empty list, which clears every flag. arrayTips is replaced by the stored tips.
     */
    private void updateTips() {
        if (DataDB.checkExistData("data_tips", "data_tips")) {
            String strTips = "";
            try {
                strTips = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {
            }
            Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                arrayTips = (new Gson()).fromJson(strTips, type);
            } catch (JsonSyntaxException ignored) {
                arrayTips = new ArrayList<>();
            }
            if (arrayTips == null) arrayTips = new ArrayList<>();
            // a tip is liked when it appears in the saved tips
            for (TipsLearningJSONObject.Tip item : arrayTipsShow) {
                boolean isLike = false;
                for (TipsLearningJSONObject.Tip data : arrayTips) {
                    if (item.getId().equals(data.getId())) {
                        isLike = true;
                        break;
                    }
                }
                item.setLike(isLike);
            }
            adapterTips.setNewList(arrayTipsShow);
        }
    }

    /**
     * Rebuilds the navigation row from scratch with items 0 to 8. Item 2 is added only when the
     * notebook has lessons, and item 5 is left out only for a member with a member type set, so
     * the row holds seven to nine items.
     */
    private void setupLinearNavigate() {
        fl_layout.removeAllViews();
        view_line_navigate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_navigate_top.setBackgroundColor(themeID == 0 ? colorGray_3 : Color.parseColor("#2C2C2E"));
        for (int i = 0; i < 9; i++) {
            ItemNavigateUser itemNavigate = new ItemNavigateUser(activity, Preference.getInstance().getThemeValue(), Preference.getInstance().getWidthScreen(), i, itemNavigateClick);
            if (i == 2) {
                if (checkHasNoteBook()) fl_layout.addView(itemNavigate);
            } else if (i == 5) {
                if (!Preference.getInstance().isMemberPackage() || Preference.getInstance().getTypeMember().isEmpty())
                    fl_layout.addView(itemNavigate);
            } else fl_layout.addView(itemNavigate);
        }
    }

    /**
     * Opens the social dialog for the stored country code; the flag blocks a second one until it
     * is dismissed.
     */
    private void showDialogSocial() {
        if (activity == null || isShowDialog) return;
        isShowDialog = true;
        GlobalHelper.showDialogSocial(themeID, activity, Preference.getInstance().getCountryCode(), () -> isShowDialog = false);
    }

    private boolean checkHasNoteBook() {
        return arrayLesson != null && !arrayLesson.isEmpty();
    }

    /**
     * Applies theme spacing to the short ranking card and then requests the ranking; it is skipped
     * while detached. It also sets layout_achieved_yet's top padding, using the same rule as
     * setupAchievement.
     */
    private void setupShortRank() {
        if (activity == null) return;
        int pixel8Dp = (int) GlobalHelper.convertDpToPixel(8.0F, activity);
        int pixel12Dp = (int) GlobalHelper.convertDpToPixel(12.0F, activity);
        int pixel20Dp = (int) GlobalHelper.convertDpToPixel(20.0F, activity);
        layout_short_rank.setPadding(0, themeID == 0 ? 0 : pixel12Dp, 0, 0);
        view_line_short_rank.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_short_rank.setBackground(themeID == 0 ? null : bg_button_black_1_6);

        layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : pixel12Dp, 0, 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card_short_rank.getLayoutParams();
        layoutParams.setMargins(themeID == 0 ? 0 : pixel12Dp, 0, themeID == 0 ? 0 : pixel12Dp, 0);
        card_short_rank.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_title_rank.getLayoutParams();
        layoutParams2.setMargins(themeID == 0 ? pixel20Dp : pixel12Dp, themeID == 0 ? 0 : pixel8Dp, themeID == 0 ? pixel20Dp : pixel12Dp, pixel8Dp);
        tv_title_rank.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) linear_type_rank.getLayoutParams();
        layoutParams3.setMargins(themeID == 0 ? pixel20Dp : pixel12Dp, themeID != 0 ? pixel8Dp : 0, themeID == 0 ? pixel20Dp : pixel12Dp, pixel8Dp);
        linear_type_rank.setLayoutParams(layoutParams3);
        getDataShortRank();
    }

    /**
     * Requests the top five entries, at offset 0, of the daily experience or achievement ranking
     * with the stored access token. The first callback shows the spinner and hides the list and
     * reload card. An empty response or invalid JSON shows the reload card, and tapping it calls
     * this method again.
     */
    private void getDataShortRank() {
        String type = isShowChartsExp ? "experience_day" : "achievement_day";
        new HeyJapanAPI().getRankUser(type,
                5, 0, Preference.getInstance().getAccessToken(),
                () -> {
                    rv_short_rank.setVisibility(View.INVISIBLE);
                    pb_loading_rank.setVisibility(View.VISIBLE);
                    card_reload_rank.setVisibility(View.GONE);
                }, response -> {
                    if (response == null || response.isEmpty()) {
                        rv_short_rank.setVisibility(View.INVISIBLE);
                        pb_loading_rank.setVisibility(View.GONE);
                        card_reload_rank.setVisibility(View.VISIBLE);
                        return;
                    }
                    try {
                        ObjectRankUser objectRank = (new Gson()).fromJson(response, ObjectRankUser.class);
                        handleDataRank(objectRank, isShowChartsExp, 0);
                    } catch (JsonSyntaxException e) {
                        rv_short_rank.setVisibility(View.INVISIBLE);
                        pb_loading_rank.setVisibility(View.GONE);
                        card_reload_rank.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shows the ranks, or none when the response has no list, and hides the spinner and reload
     * card. The adapter and list setup are created once; later calls pass the new data and tab
     * type.
     */
    private void handleDataRank(final ObjectRankUser response, boolean showChartExp, int unitId) {
        ArrayList<ObjectRankUser.Rank> listRanks = new ArrayList<>();
        if (response != null && response.getRank() != null)
            listRanks.addAll(response.getRank());
        rv_short_rank.setVisibility(View.VISIBLE);
        pb_loading_rank.setVisibility(View.GONE);
        card_reload_rank.setVisibility(View.GONE);
        if (rankUserAdapter == null) {
            rankUserAdapter = new RankUserAdapter(getContext(), 2, listRanks, themeID, showChartExp, itemRankClick, -1, unitId,"");
            rv_short_rank.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_short_rank.setHasFixedSize(true);
            rv_short_rank.setNestedScrollingEnabled(false);
            rv_short_rank.setAdapter(rankUserAdapter);
        } else
            rankUserAdapter.setNewData(listRanks, showChartExp, -1, unitId,"");
    }

    /**
     * Switches between the experience tab (true) and the achievement tab (false). Choosing the
     * current tab does nothing; otherwise the highlight moves and the ranking is requested again.
     */
    private void swapTabClickShortRank(boolean state) {
        if (isShowChartsExp == state) return;
        if (state) {
            tv_exp_rank.setBackground(bg_button_white_30_light);
            tv_achieve_rank.setBackground(null);
        } else {
            tv_achieve_rank.setBackground(bg_button_white_30_light);
            tv_exp_rank.setBackground(null);
        }
        isShowChartsExp = state;
        getDataShortRank();
    }

    /**
     * Keeps the host only when it is a MainActivity; most handlers in this class check this field
     * before acting.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity)
            this.activity = (MainActivity) context;
    }

    /**
     * Clears the reference, so callbacks arriving after detachment return early instead of
     * starting activities or dialogs.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * EXPERIENCE refreshes the header, weekly bars and mission card. ACHIEVEMENT rebuilds the
     * trophy lists and the mission card. Other states are ignored.
     */
    public void onLessonEventBus(EventLessonHelper event) {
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
     * Reloads only the part named by the event: saved words, saved grammar, unit history or tip
     * like flags.
     */
    @Subscribe
    public void eventBusNotify(EventBusNotify event) {
        switch (event.getStateChange()) {
            case VOCABULARY_UPDATE:
                setUpDataVocabularyGrammar(true, false);
                break;
            case GRAMMAR_UPDATE:
                setUpDataVocabularyGrammar(false, true);
                break;
            case UPDATE_HISTORY:
                setupDataHistoryUnit();
                break;
            case TIPS_UPDATE:
                updateTips();
                break;
        }
    }

    /**
     * Handles only UPDATE_MISSION. The helper recomputes the mission percent before the card reads
     * it.
     */
    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper event) {
        if (event.getStateChange() == EventLessonHelper.StateChange.UPDATE_MISSION) {
            DailyMissionHelper.getInstance(getContext()).reloadMissionPercent();
            setDataDataDailyStudy();
        }
    }

    /**
     * On a membership change while added, members lose the banner slider. If the upgrade item
     * (type 5) is in the navigation row, the row is rebuilt so its visibility rule is applied
     * again. Non-members get setupSlideImage with whatever banner list was built earlier. The base
     * class handling runs last in every case.
     */
    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            if (isAdded()) {
                if (Preference.getInstance().isMemberPackage()) {
                    view_pagerSlide.setVisibility(View.GONE);
                    for (int i = 0; i < fl_layout.getChildCount(); i++) {
                        if (fl_layout.getChildAt(i) instanceof ItemNavigateUser) {
                            if (((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 5) {
                                setupLinearNavigate();
                                break;
                            }
                        }
                    }
                } else setupSlideImage();
            }
        }
        super.onSigninEvent(event);
    }

    /**
     * Sets the content's bottom margin to the action bar height plus margin, for example 56 + 20 =
     * 76 px; it does nothing before binding.
     */
    public void setMarginContent(int margin) {
        if (layout_content != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + margin);
        }
    }

    /**
     * Reports each banner now in the slider with the same ids as a tap, but with 0 in place of 1
     * and no result callback. It does nothing when detached or when no banner list exists.
     */
    public void checkPostAdsInHouseAction() {
        if (isAdded()) {
            if (listSaleTop2Android != null) {
                for (BannerAndroid banner : listSaleTop2Android) {
                    new AdsInHouseAPI().postAdsInhouseAction(0, banner.getAdGroupId(), banner.getAdId(), 2, 0, banner.getName() != null ? banner.getName() : "", null);
                }
            }
        }
    }

    /**
     * Fills the three callback fields; called only from newInstance.
     */
    private void setListener(RewardsCallBack optionCallback, StringCallback openRankCallback, IntegerCallback tabLayoutCallback) {
        userNotSignInCallBack = optionCallback;
        stringCallback = openRankCallback;
        requestTabLayoutCallback = tabLayoutCallback;
    }
}
