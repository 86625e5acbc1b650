/*
 * Builds and refreshes a user profile screen: avatar and name, experience rank with a rank ladder,
 * weekly experience bars, the daily mission, achieved and in-progress trophies, saved words and
 * grammar, a notebook of learned lessons, recent history, learning tips, a banner slideshow and a
 * short ranking list. onViewCreated binds views with ButterKnife, reads cached lesson status and
 * calls setupUI, which runs the section setup methods in a fixed order only for a signed-in user
 * whose stored profile parses. Data comes from Preference JSON strings, the DataDB, ResultDB and
 * WordDB stores, and NetworkHelper or api requests whose callbacks redraw sections. Lists such as
 * arrayWord, arrayGrammar, arrayLesson and listSaleTop2Android are shared by the setup code,
 * adapter callbacks and EventBus handlers. Achievement and favorite changes are saved to
 * Preference, merged into a stored free-account sync copy when one exists, and sent to the server
 * with double quotes encoded as "()".
 */
package com.belmevex.heyjapan.fragment.user;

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
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.view.FlowLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.database.ResultDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntegerBooleanCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.listener.ViewCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.utils.GetBitmapTask;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import achievement.ui.DailyTrophyAdapter;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan;
import com.belmevex.heyjapan.listener.StatusLessonListener;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.Locale;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import app.ui.adapter2.HistoryAdapter;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.view.ItemUnitView2;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import android.text.Html;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import com.belmevex.heyjapan.model.plan_study.ProcessPracticeObject;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import androidx.core.content.res.ResourcesCompat;
import butterknife.OnClick;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.activity.user.MoreHistoryUnitActivity;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.dialog.BsSettingDailyStudyFragment;
import android.graphics.Color;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import android.content.Context;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.evenbus.EventBusAccount;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import org.greenrobot.eventbus.Subscribe;

public class UserFragment extends BaseFragment {
    /*======== resource ==========*/
    @BindString(R.string.language)
    String language;

    /**
     * language_code selects the per-language lesson list, forms the suffix of the WordDB keys for
     * saved words and grammar, and is the language argument of the version check in
     * lessonCallBack; language_lesson is the value requestFavoriteWord sends to the server
     * instead.
     */
    @BindString(R.string.language_code)
    String language_code;

    @BindString(R.string.language_lesson)
    String language_lesson;

    /**
     * Arrow icons swapped by showMoreAppellation: the up arrow while the rank ladder is expanded,
     * the down arrow while it is collapsed.
     */
    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;

    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;

    /**
     * Six rank title strings; setupExperience shows them in the order tan_binh, binh_nhat,
     * thuong_si, dai_uy, dai_ta, dai_tuong as the experience value crosses
     * GlobalHelper.getExpReach(1) through getExpReach(6).
     */
    @BindString(R.string.binh_nhat)
    String binh_nhat;

    @BindString(R.string.dai_ta)
    String dai_ta;

    @BindString(R.string.dai_tuong)
    String dai_tuong;

    @BindString(R.string.thuong_si)
    String thuong_si;

    @BindString(R.string.dai_uy)
    String dai_uy;

    @BindString(R.string.tan_binh)
    String tan_binh;

    /**
     * The single annotation applies to every declarator, so all eight fields hold the same
     * bg_button_black_1 drawable; the setup methods use them as card backgrounds when themeID is
     * not 0 and clear the background when it is 0.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1,bg_button_black_1_2,bg_button_black_1_3,bg_button_black_1_4,
            bg_button_black_1_5,bg_button_black_1_6,bg_button_black_1_7,bg_button_black_1_8;

    @BindDrawable(R.drawable.avatar_default)
    Drawable avatar_default;

    @BindString(R.string.trophies)
    String trophies;

    /**
     * Singular and plural minute labels; setDataDataDailyStudy picks mins when the mission time is
     * above 1, so a time of 1 uses min and a time of 15 uses mins.
     */
    @BindString(R.string.min)
    String min;

    @BindString(R.string.mins)
    String mins;

    /**
     * Format string with one placeholder, filled in setupProcessView with the stored date as
     * dd/MM, or with the raw stored text when it does not parse as dd/MM/yyyy.
     */
    @BindString(R.string.today)
    String today_string;

    /**
     * Format string that receives the number of achieved trophies in setupDataAchievement,
     * collection trophies included.
     */
    @BindString(R.string.number_trophies)
    String number_trophies;

    /**
     * Title passed to the children's day trophy dialog that itemTrophiesClick opens for a locked
     * trophy of that kind.
     */
    @BindString(R.string.children_day)
    String children_day;

    /**
     * Format string filled with getExpReach(1) to getExpReach(6) for the six requirement labels in
     * setupTrophiesProcessView.
     */
    @BindString(R.string.reach_exp)
    String reach_exp;

    /**
     * Singular trophy label; setDataDataDailyStudy uses trophies instead when the daily mission
     * lists more than one trophy.
     */
    @BindString(R.string.trophy)
    String trophy;

    /**
     * Lesson key that setDataNoteBook leaves out of the notebook even when its status passes the
     * threshold.
     */
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    /**
     * bg_button_gray_2 and bg_button_white_10 style rank points not yet reached in
     * setProcessLevel; bg_button_green_8 and bg_button_green_3 style the reached ones.
     */
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;

    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;

    /**
     * Background of the selected ranking tab in swapTabClickShortRank; the other tab gets a null
     * background.
     */
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;

    /**
     * Background of the weekly progress block, chosen by themeID in setupProcessView.
     */
    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;

    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;

    /**
     * Empty-state texts shown in tv_not_theory when the selected tab has no saved entries.
     */
    @BindString(R.string.not_voca_saved)
    String not_voca_saved;

    @BindString(R.string.not_grammar_saved)
    String not_grammar_saved;

    /**
     * Underlined link text for tv_more_theory, used on both tabs when the full saved count is 4 or
     * more.
     */
    @BindString(R.string.see_list_vocabulary)
    String see_list_vocabulary;

    /**
     * Static speaker icon put back on a row once its playback animation stops or another row
     * starts playing.
     */
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;

    /**
     * Singular and plural captions above the daily mission trophy count, chosen by whether the
     * count is above 1.
     */
    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;

    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;

    /**
     * Replaces the tv_score_practice text only when language_code is "es".
     */
    @BindString(R.string.score_practice_en)
    String score_practice_en;

    /**
     * Although named for green_8, this holds the circular dark-green drawable, used as the point
     * background of reached ranks in setProcessLevel.
     */
    @BindDrawable(R.drawable.bg_button_circle_green_dark_20)
    Drawable bg_button_green_8;

    /**
     * Same drawable resource as bg_button_black_1; setupHistoryUnit uses it as the history card
     * background when themeID is not 0.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_his;

    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;


    /**
     * Root content container whose bottom margin setMarginContent sets to the action bar height
     * plus an offset; the cast there expects FrameLayout parameters.
     */
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;

    @BindView(R.id.linear_type_rank)
    LinearLayout linear_type_rank;

    /**
     * Section cards; with themeID 0 their background is cleared and a separator view is shown,
     * otherwise a black drawable is applied and the margins widen to 12 dp.
     */
    @BindView(R.id.card_1)
    CardView card_1;

    @BindView(R.id.card_2)
    CardView card_2;

    @BindView(R.id.card_3)
    CardView card_3;

    @BindView(R.id.card_4)
    CardView card_4;

    @BindView(R.id.card_5)
    CardView card_5;

    @BindView(R.id.card_6)
    CardView card_6;

    @BindView(R.id.card_7)
    CardView card_7;

    @BindView(R.id.card_8)
    CardView card_8;

    @BindView(R.id.card_history)
    CardView card_history;

    /**
     * Retry card for the ranking request: shown when the response is empty or fails to parse,
     * hidden while loading and after data arrives.
     */
    @BindView(R.id.card_reload_rank)
    CardView card_reload_rank;

    @BindView(R.id.card_short_rank)
    CardView card_short_rank;

    /**
     * Text colors for the rank ladder: colorTextBlack or colorWhite by theme for reached ranks,
     * colorGray_7 for ranks not reached.
     */
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorGray_14)
    int colorGray_14;

    @BindColor(R.color.colorGray_3)
    int colorGray_3;

    /**
     * colorGreen marks the selected saved-items tab and colorGray_14 the other one in
     * tabTheorySelected.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindColor(R.color.colorGray_7)
    int colorGray_7;


    /**
     * Banner slideshow; removeAdsCallBack detaches it from its parent LinearLayout, and other
     * paths hide it with GONE when there is nothing to show or the user is a member.
     */
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;

    /**
     * Main scroll container; its scroll listener asks the host to show or hide the tab layout, and
     * itemNavigateClick scrolls it to sections.
     */
    @BindView(R.id.nested_content)
    NestedScrollView nested_content;

    @BindView(R.id.txt_time)
    TextView txt_time;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.btn_edit)
    ImageView btn_edit;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_appellation)
    TextView tv_appellation;

    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;

    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;

    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;

    @BindView(R.id.txt_process)
    TextView txt_process;

    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;

    @BindView(R.id.layout_process)
    RelativeLayout layout_process;

    /**
     * pb_question holds GlobalHelper.getProcessLevel(exp, 5) and pb_level holds 100 minus
     * getProcessLevel(exp, 6), both set in setProcessLevel.
     */
    @BindView(R.id.pb_question)
    ProgressBar pb_question;


    /**
     * Holds the ItemNavigateUser shortcuts built in setupLinearNavigate; its children are scanned
     * by type to find the notebook item (type 2) and the upgrade item (type 5).
     */
    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;

    @BindView(R.id.pb_level)
    ProgressBar pb_level;

    /**
     * Rank badge image inside relative_iv_level, set by setupExperience; the container is hidden
     * below the first threshold.
     */
    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.tv_star)
    TextView tv_star;

    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;


    /**
     * Vocabulary and grammar tab labels; clicks switch posTabTheory in action and redraw only on
     * an actual change.
     */
    @BindView(R.id.btn_voca)
    TextView btn_voca;

    @BindView(R.id.btn_grammar)
    TextView btn_grammar;

    @BindView(R.id.view_8)
    View view_8;



    /**
     * Daily mission card body whose padding depends on themeID in setupDailyStudy.
     */
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;

    @BindView(R.id.relative_iv_level)
    RelativeLayout relative_iv_level;


    /*============= Layout Rank =================*/

    @BindView(R.id.rv_short_rank)
    RecyclerView rv_short_rank;

    /**
     * Ranking section: rv_short_rank lists up to 5 entries, pb_loading_rank shows during the
     * request, and tv_exp_rank and tv_achieve_rank choose the ranking type.
     */
    @BindView(R.id.layout_short_rank)
    RelativeLayout layout_short_rank;

    @BindView(R.id.tv_achieve_rank)
    TextView tv_achieve_rank;

    @BindView(R.id.tv_title_rank)
    TextView tv_title_rank;

    @BindView(R.id.tv_exp_rank)
    TextView tv_exp_rank;

    @BindView(R.id.pb_loading_rank)
    ProgressBar pb_loading_rank;

    @BindView(R.id.view_line_short_rank)
    View view_line_short_rank;


    /*========== Layout trophies =================*/

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.view_under_voca)
    View view_under_voca;

    @BindView(R.id.view_under_grammar)
    View view_under_grammar;

    /**
     * Certificate section; made visible from onViewCreated or onPostStatusLesson when the N5 flag
     * is set, and padded by theme in setupAchievement.
     */
    @BindView(R.id.layout_certificate)
    RelativeLayout layout_certificate;

    @BindView(R.id.view_line_certificate)
    View view_line_certificate;

    /**
     * Expandable rank ladder that showMoreAppellation animates between 1 px and height.
     */
    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;

    @BindView(R.id.view_trophies_process)
    View view_trophies_process;

    /**
     * Two sync buttons shown only when Preference.isShowButtonSyncLeveUserAccFree is true; both
     * run showDialogUpdateSync from action.
     */
    @BindView(R.id.iv_sync_data)
    ImageView iv_sync_data;

    @BindView(R.id.iv_sync_data_2)
    ImageView iv_sync_data_2;

    /**
     * Achieved trophies: tv_number_trophies shows their count and rv_trophies lists them
     * horizontally through TrophiesAdapter.
     */
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;

    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;

    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;

    /**
     * The rank ladder has seven views per rank (name, trophy label, requirement, current marker,
     * trophy icon, point and dot); setProcessLevel restyles each group and keeps the current
     * markers visible only on the highest reached rank.
     */
    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;

    @BindView(R.id.tv_trophy_daiuy)
    TextView tv_trophy_daiuy;

    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;

    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;

    @BindView(R.id.iv_trophies_daiuy)
    ImageView iv_trophies_daiuy;

    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;

    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;

    @BindView(R.id.tv_daituong)
    TextView tv_daituong;

    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;

    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;

    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;

    @BindView(R.id.iv_trophies_daituong)
    ImageView iv_trophies_daituong;

    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;

    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;

    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;

    @BindView(R.id.tv_trophy_thuongsi)
    TextView tv_trophy_thuongsi;

    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;

    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;

    @BindView(R.id.iv_trophies_thuongsi)
    ImageView iv_trophies_thuongsi;

    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;

    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;

    @BindView(R.id.tv_daita)
    TextView tv_daita;

    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;

    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;

    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;

    @BindView(R.id.iv_trophies_daita)
    ImageView iv_trophies_daita;

    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;

    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;

    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;

    @BindView(R.id.tv_trophy_tanbinh)
    TextView tv_trophy_tanbinh;

    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;

    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;

    @BindView(R.id.iv_trophies_tanbinh)
    ImageView iv_trophies_tanbinh;

    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;

    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;

    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;

    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;

    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;

    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;

    @BindView(R.id.iv_trophies_binhnhat)
    ImageView iv_trophies_binhnhat;

    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;

    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;

    /**
     * Daily mission progress bar, set from Preference.getMissionCurrentProcess as a percentage.
     */
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;

    @BindView(R.id.tv_today)
    TextView tv_today;

    /**
     * Horizontal list of seven day bars built in setupProcessView.
     */
    @BindView(R.id.rv_process)
    RecyclerView rv_process;

    /*======= Layout tips - theory - history ======*/

    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;

    /**
     * Tip preview list showing one or two random tips from tips.json.
     */
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;

    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;

    @BindView(R.id.rela_theory)
    RelativeLayout rela_theory;

    /**
     * Shared list for the saved-items block; it holds either adapterVocabulary or adapterGrammar
     * depending on posTabTheory, so callbacks look up view holders here and cast them to the
     * holder type of the current tab.
     */
    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;

    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;

    /**
     * Empty-state text shown in place of recycler_theory when the selected tab has no saved items.
     */
    @BindView(R.id.tv_not_theory)
    TextView tv_not_theory;

    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;

    @BindView(R.id.tv_more_theory)
    TextView tv_more_theory;

    @BindView(R.id.rela_history)
    RelativeLayout rela_history;

    @BindView(R.id.tv_list_history)
    TextView tv_list_history;

    @BindView(R.id.tv_more_history)
    TextView tv_more_history;

    /**
     * Shows at most the two most recent history units.
     */
    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;

    @BindView(R.id.view_history)
    View view_history;


    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;

    /**
     * Notebook title; tv_more_notebooky opens MoreNotebookActivity with every lesson in
     * arrayLesson.
     */
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;

    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;


    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;

    /**
     * In-progress trophies, at most five, picked by getTrophyGoingAchieve.
     */
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;

    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;

    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;

    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;

    /**
     * Certificate buttons for levels 4 and 5, hidden until the matching lesson status is found.
     */
    @BindView(R.id.rl_n4)
    RelativeLayout rl_n4;

    /**
     * Total experience and today's experience, set in setupExperience and setupProcessView.
     */
    @BindView(R.id.tv_exp)
    TextView tv_exp;

    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;

    /**
     * Arrow beside the rank ladder toggle, swapped by showMoreAppellation.
     */
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.rl_n5)
    RelativeLayout rl_n5;

    @BindView(R.id.view4)
    View view4;

    @BindView(R.id.view5)
    View view5;

    /**
     * Separator lines of the navigation strip: the lower one is visible only with themeID 0, the
     * upper one is colored by theme.
     */
    @BindView(R.id.view_line_navigate)
    View view_line_navigate;

    @BindView(R.id.view_line_navigate_top)
    View view_line_navigate_top;

    /*==========================================*/

    private VoidCallback showDialogDownloadWhenPremium;
    /**
     * Host callbacks stored by setListener from newInstance; each use checks for null except
     * userFragmentCallBack in the premium banner action.
     */
    private VoidCallback showDialogUpdateSync;
    private IntegerCallback requestTabLayoutCallback;
    private RewardsCallBack userFragmentCallBack;
    private StringCallback stringCallback;

    /**
     * Lessons shown in the notebook, later status entries first; null when the lesson list or the
     * user status is missing, and read by checkHasNoteBook, showMoreNotebook and navigation case
     * 2.
     */
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    /**
     * Saved grammar shown on the grammar tab; setUpDataVocabularyGrammar rebuilds it and trims it
     * to a short preview when four or more exist.
     */
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    /**
     * Saved words shown on the vocabulary tab; positions passed to the vocabulary callbacks index
     * this preview list, not the full favorites list.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    /**
     * All tips: loaded from tips.json in setDataTipsLearning and replaced by the liked tips from
     * DataDB in updateTips.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    /**
     * Tips currently displayed, one or two entries of arrayTips; like flags are written on these
     * objects.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    /**
     * Adapters are created once and then fed new lists through their setNew methods, so each
     * RecyclerView keeps its adapter.
     */
    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;
    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;
    private RankUserAdapter rankUserAdapter;
    private ViewPagerSlideAdapter slideAdapter;

    /**
     * Client for level updates and ranking requests; created in onViewCreated, and
     * getDataShortRank returns early while it is null.
     */
    private HeyJapanAPI api;

    /**
     * Host activity, set in onAttach only when the context is a MainActivity and cleared in
     * onDetach; callbacks check it before starting activities or dialogs.
     */
    private MainActivity activity;
    /**
     * Animation of the speaker icon in the row being played; shared by the word and sentence audio
     * callbacks, so starting one stops the other.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Expanded height of the rank ladder: 370 dp converted to pixels, or 370 when no context is
     * available.
     */
    private int height;
    /**
     * Theme value read once in onViewCreated; 0 selects the flat layout with separators and no
     * card backgrounds, any other value selects the carded layout with wider margins.
     */
    private int themeID;
    /**
     * Set true when the user status has the matching fixed lesson id with status at least 502;
     * nothing in this class sets them back to false, so the certificate buttons stay visible once
     * shown.
     */
    private boolean isVisibleN4;
    private boolean isVisibleN5;
    /**
     * Banners shown in the slideshow after filtering; shared by both slide callbacks, the
     * auto-advance runnable and checkPostAdsInHouseAction.
     */
    private ArrayList<BannerAndroid> listSaleTop2Android;

    /**
     * Whether the rank ladder is expanded; toggled by btn_more_appellation.
     */
    private boolean isShowMoreAppellation = false;
    /**
     * posCurrent is the row whose audio was requested and posBerfore the row whose animation last
     * started; when they differ, the earlier row's speaker icon is reset.
     */
    private int posBerfore = -1;
    private int posCurrent = -1;

    /**
     * handler delays the grammar removal; myHandler drives the slideshow, so its pending runnable
     * can be removed on its own.
     */
    private final Handler handler = new Handler();
    /**
     * Ids of newly earned trophies written as "(id)" tokens; passed to TrophiesAdapter and to
     * AchievementActivity.
     */
    private final StringBuilder idsNew = new StringBuilder();
    private final Handler myHandler = new Handler();
    /**
     * Cleared when the user removes the banners, which makes loadSlideViewpager stop at its next
     * run.
     */
    private boolean isSlideImage = true;


    // Hides the banner slide and remembers its banners as removed
    private final SlideImageCallBack removeAdsCallBack = (position, view) -> AnimationHelper.ScaleAnimation(view, () -> {
        // Runs only when the slideshow and its list exist; the pager is detached from its parent,
        // so it leaves the screen for the rest of this view's life.
        if (view_pagerSlide != null && listSaleTop2Android != null) {
            isSlideImage = false;
            ((LinearLayout) view_pagerSlide.getParent()).removeView(view_pagerSlide);

            // Resets the counter for this key to 0; checkShowSlideImage clears the removed-banner
            // record once that counter reaches 3.
            Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");

            // Each banner image URI is appended as a "(uri)" token, the form checkShowSlideImage
            // looks for with contains; for banners a and b the stored text gains "(a)(b)".
            for (BannerAndroid itemSale : listSaleTop2Android) {
                String uri = itemSale.getImage();
                if (uri != null && !uri.isEmpty()) {
                    Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() +
                            "(" + uri +
                            ")");
                }
            }
        }
    }, 0.96f);

    // Runs the clicked banner's action, then drops that banner from the slide
    private final SlideImageCallBack imageSlideClick = (position, view) -> AnimationHelper.ScaleAnimation(view, () -> {
        // Rejects a position past the end, which can happen after an earlier click shortened the
        // list.
        if (listSaleTop2Android != null && position < listSaleTop2Android.size()) {
            String uri = "";
            String action = "";
            String link = "";
            String str_package = "";
            BannerAndroid itemSale = listSaleTop2Android.get(position);
            // Null banner fields become empty strings, so the switch and the isEmpty checks below
            // never see null.
            if (itemSale.getImage() != null) uri = itemSale.getImage();
            if (itemSale.getLink() != null) link = itemSale.getLink();
            if (itemSale.getAction() != null) action = itemSale.getAction();
            if (itemSale.getPackage() != null) str_package = itemSale.getPackage();

            int userId = Preference.getInstance().getUserId();
            // Reports the click with the fixed arguments 2 and 1; checkPostAdsInHouseAction
            // reports the same banners with 2 and 0.
            new AdsInHouseAPI().postAdsInhouseAction(userId, itemSale.getAdGroupId(), itemSale.getAdId(), 2, 1,
                    itemSale.getName() != null ? itemSale.getName() : "", result -> Log.d("check_post_ads", "not_user_top2Android_click = " + result));

            // Without an activity or an action only the report is sent; an action matching no case
            // still reaches the removal step.
            if (activity != null && !action.isEmpty()) {
                switch (action) {
                    case "link":
                        if (!link.isEmpty()) {
                            GlobalHelper.visit(activity, link);
                        }
                        break;

                    case "package":
                        if (!str_package.isEmpty()) {
                            // The package name is appended to the store's app-details address and
                            // opened through GlobalHelper.visit.
                            GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id="
                                    + str_package);
                        }
                        break;

                    // Game actions are forwarded to the host as strings; the host decides which
                    // screen opens.
                    case "game_alphabet":
                        if (stringCallback != null) {
                            stringCallback.execute("game_alphabet");
                        }
                        break;

                    case "shibigame":
                        if (stringCallback != null) {
                            stringCallback.execute("shibigame");
                        }
                        break;

                    case "premium":
                        // Called without a null check, unlike stringCallback, so this path relies
                        // on newInstance having received a RewardsCallBack.
                        userFragmentCallBack.execute(2, -1, null);
                        break;
                }

                // A clicked banner with an image is recorded as removed for later launches and
                // taken out of the current slideshow at once.
                if (!uri.isEmpty()) {
                    if ((position < listSaleTop2Android.size())) {
                        String str = "(" + uri + ")";
                        // Skips appending a token already present, so repeated clicks do not grow
                        // the stored text.
                        if (!Preference.getInstance().getLinksItemBannerRemove().contains(str)) {
                            Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() +
                                    "(" + uri +
                                    ")");
                        }
                        listSaleTop2Android.remove(position);
                        Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
                        // The adapter receives the shortened list, and the pager hides itself when
                        // the last banner is gone.
                        slideAdapter.setNewList(listSaleTop2Android);
                        view_pagerSlide.setVisibility(listSaleTop2Android.isEmpty()
                                ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }, 0.96f);

    /**
     * Opens the answer screen for a history entry; HistoryAdapter reports (pos, id) and
     * setupDataHistoryUnit swaps them into this (id, pos) order.
     */
    private final StringIntegerCallback itemHistoryClick = (id, pos) -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("POS", pos);
        startActivity(intent);
    };

    private final TipsLearningCallBack tipsLearningCallBack = new TipsLearningCallBack() {
        @Override
        public void execute(int post, boolean isButtonAds, TipsLearningAdapter.MyViewHolder viewHolder) {
            // Only a like tap is handled; a tap on the ad button does nothing here.
            if (!isButtonAds) {
                // Marks the tip liked and refreshes its row before saving, so the row changes even
                // if the save below fails.
                arrayTipsShow.get(post).setLike(true);
                adapterTips.notifyPosition(arrayTipsShow, post);
                ArrayList<TipsLearningJSONObject.Tip> arrayTipsSave;
                // Loads the liked-tips JSON under key data_tips; a read failure, bad JSON or a
                // null result each give an empty list.
                if (DataDB.checkExistData("data_tips", "data_tips")) {
                    String dataJsonOld = "";
                    Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                    }.getType();
                    try {
                        dataJsonOld = DataDB.loadData("data_tips", "data_tips");
                    } catch (SQLiteException ignored) {
                    }
                    try {
                        arrayTipsSave = (new Gson()).fromJson(dataJsonOld, type);
                    } catch (JsonSyntaxException e) {
                        arrayTipsSave = new ArrayList<>();
                    }
                    if (arrayTipsSave == null) arrayTipsSave = new ArrayList<>();
                } else {
                    arrayTipsSave = new ArrayList<>();
                }
                // Appends the shown tip and writes the whole list back as JSON under the same key;
                // updateTips later matches shown tips against it by id.
                arrayTipsSave.add(arrayTipsShow.get(post));
                DataDB.saveData(new DataItem("data_tips", (new Gson()).toJson(arrayTipsSave)), "data_tips");
            }
        }
    };

    /**
     * Opens TheoryActivity for a notebook lesson; ItemUnitView2 passes the lesson key and its
     * version.
     */
    private final StringIntegerCallback lessonCallBack = (s, version) -> {
        if (activity == null) {
            return;
        }
        // When the stored version for this lesson and language is older than the given version and
        // a network is present, cached results are deleted first; for key K the result ids are K +
        // "word" and K + "grammar", and each is deleted only if it exists.
        if (Preference.getInstance().getVersionLeson(s, language_code) < version) {
            if (NetworkHelper.isNetWork(activity)) {
                String idResultWord = s + "word";
                String idResultGrammar = s + "grammar";
                boolean isWord = false, isGrammar = false;
                if (ResultDB.checkExistResult(idResultGrammar)) {
                    isGrammar = true;
                }
                if (ResultDB.checkExistResult(idResultWord)) {
                    isWord = true;
                }
                if (isGrammar) ResultDB.deleteResult(idResultGrammar);
                if (isWord) ResultDB.deleteResult(idResultWord);
            }
        }
        // The lesson opens in every case that passes the activity check, whether or not results
        // were cleared.
        Intent intent = new Intent(activity, TheoryActivity.class);
        intent.putExtra("ID", s);
        startActivity(intent);
    };

    /**
     * posTabTheory is 0 for the vocabulary tab and 1 for grammar; the two size fields hold the
     * full saved counts before trimming and decide the visibility of the block and of the more
     * link.
     */
    private int posTabTheory = 0, sizeWordOrigin = 0, sizeGrammarOrigin = 0;

    /**
     * Opens DetailWordActivity with the word text under the extra "word".
     */
    private final StringCallback clickDetailListener = word -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DetailWordActivity.class);
        intent.putExtra("word", word);
        startActivity(intent);
    };

    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int position, int itemIndex, VocabularyAdapter.MyViewHolder holder) {
            // itemIndex 1 plays the word audio and 2 toggles the bookmark; other values do
            // nothing.
            if (itemIndex == 1) { // speaker
                // Audio runs only on the vocabulary tab, because recycler_theory holds grammar
                // holders otherwise and the casts below would not apply.
                if (activity == null || posTabTheory != 0) {
                    return;
                }
                posCurrent = position;
                // Stops any animation still running so that only one speaker icon animates at a
                // time.
                if (animationDrawable != null) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
                // When a different row played last, its holder gets the static icon back if it is
                // still laid out.
                if (posBerfore >= 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder viewHolderBefore = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                    if (viewHolderBefore != null) {
                        viewHolderBefore.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                // The holder's background is expected to be an AnimationDrawable; if it is not,
                // animation is skipped but the audio still plays.
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                } catch (ClassCastException ex) {
                    animationDrawable = null;
                }

                // GlobalHelper.checkUrlAudio2 builds the audio source from the word, its lesson
                // id, its audio field and the chosen voice; onStartAudio and onFinishAudio then
                // drive the icon animation.
                GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(activity, arrayWord.get(position).getWord(), arrayWord.get(position).getId_lesson(), arrayWord.get(position).getAudio(), Preference.getInstance().getValueVoice()), onStartAudio, onFinishAudio);
            } else if (itemIndex == 2) { // bookmark
                // Returns when the position lies past the preview list.
                if (position >= arrayWord.size()) {
                    return;
                }
                ArrayList<TheoryFavoriteWord> arrayAllWordSave;

                // Reads the full favorites list from Preference; an empty string or bad JSON gives
                // an empty list.
                if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                    arrayAllWordSave = new ArrayList<>();
                } else {
                    Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                    }.getType();
                    try {
                        arrayAllWordSave = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                    } catch (JsonSyntaxException e) {
                        arrayAllWordSave = new ArrayList<>();
                    }
                }

                TheoryWordLessonObject.Theorize.Word word1 = arrayWord.get(position);
                // Without a word id neither the favorites list nor WordDB could be matched.
                if (word1.getId_word() == null || word1.getId_word().isEmpty()) { // a word without id cannot be bookmarked
                    return;
                }

                // Flips the flag on the shown word; only the unsave case changes storage below.
                word1.setSave(!word1.isSave()); // toggle

                // Finds the favorite with the same word id; when the word is now unsaved it is
                // removed, the list is stored and synced with updateFavoriteWordGrammar(0). The
                // break right after the removal keeps the for-each iterator from running on the
                // changed list.
                for (TheoryFavoriteWord favoriteWord : arrayAllWordSave) {
                    if (favoriteWord.getId_word() != null && favoriteWord.getId_word().equals(word1.getId_word())) {
                        if (!word1.isSave()) {
                            arrayAllWordSave.remove(favoriteWord);
                            Preference.getInstance().setFavoriteWord((new Gson()).toJson(arrayAllWordSave));
                            updateFavoriteWordGrammar(0);
                        }
                        break;
                    }
                }
                // Resets the adapter's remembered item, refreshes the row, then rebuilds the
                // vocabulary preview from storage, which drops a word that was just unsaved.
                adapterVocabulary.setPrevItem(-1);
                adapterVocabulary.notifyPos(arrayWord, position);
                setUpDataVocabularyGrammar(true, false);
            }
        }
    };

    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int position, int itemIndex, VocabularyAdapter.MyViewHolder holder) {
            // Sentence audio is handled only for itemIndex 1 on the vocabulary tab while the
            // fragment has an activity.
            if (itemIndex != 1 ||
                    getActivity() == null ||
                    posTabTheory != 0)
                return;
            posCurrent = position;
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            // Same bookkeeping as word audio, but on the sentence speaker view ima_speaker3.
            if (posBerfore >= 0 && posCurrent != posBerfore) {
                VocabularyAdapter.MyViewHolder viewHolderBefore = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                if (viewHolderBefore != null) {
                    viewHolderBefore.ima_speaker3.setBackground(ic_speaker_3_green);
                }
            }
            try {
                animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
            } catch (ClassCastException ex) {
                animationDrawable = null;
            }
            // Speaks the sentence text; onFinishAudioSentence resets ima_speaker3 rather than
            // ima_speaker.
            SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
        }
    };

    private final IntegerCallback writingCallback = position -> {
        // Rejects positions outside the preview list before reading the word.
        if (position < 0 || position >= arrayWord.size()) return;
        if (getActivity() == null)
            return;
        if (activity != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(position);
            Intent intent = new Intent(getActivity(), WritingActivity.class);
            // The word travels to WritingActivity as JSON in the JSON_WORD extra.
            String jsonWord = (new Gson()).toJson(word);
            intent.putExtra("JSON_WORD", jsonWord);
            startActivity(intent);
        }
    };

    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            // Stops the animation and restores the sentence speaker icon of the current row,
            // checking the holder type because the grammar adapter may be attached.
            if (animationDrawable != null && posTabTheory == 0) {
                animationDrawable.stop();
                if (recycler_theory.findViewHolderForAdapterPosition(posCurrent) != null && recycler_theory.findViewHolderForAdapterPosition(posCurrent) instanceof VocabularyAdapter.MyViewHolder) {
                    VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                    if (viewHolder != null) {
                        viewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
            }
        }
    };

    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            // Records the playing row as posBerfore when playback begins, so a later request on
            // another row can reset this row's icon.
            if (animationDrawable != null && posTabTheory == 0) {
                posBerfore = posCurrent;
                animationDrawable.start();
            }
        }
    };

    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            // Restores the word speaker icon of posCurrent; the cast relies on the vocabulary
            // adapter being attached, which posTabTheory 0 indicates.
            if (animationDrawable != null && posTabTheory == 0) {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (viewHolder != null) {
                    viewHolder.ima_speaker.setBackground(ic_speaker_3_green);
                }
            }
        }
    };

    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            // Words without an id cannot be keyed in WordDB, so notes are refused for them.
            if (pos >= arrayWord.size()) return;
            if (activity == null || arrayWord.get(pos).getId_word() == null)
                return;
            String notesOld = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";
            String noteContent2 = notesOld;

            // Shows the notes dialog prefilled with the current note; the first action saves only
            // when the text changed, and the second hides the soft keyboard.
            GlobalHelper.showDialogAddNotes(activity, noteContent2, noteContent1 -> {
                if (!noteContent1.equals(notesOld)) {
                    updateDBNoteBook(pos, noteContent1);
                }
            }, () -> {
                if (getActivity() != null && getActivity().getWindow() != null)
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            });
        }
    };

    private final IntegerCallback clearNoteCallback = pos -> {
        if (activity == null) {
            return;
        }
        // Without the stored skip flag a confirmation dialog comes first; with it the note is
        // cleared at once. Both paths check the position and id again because the list may change
        // while the dialog is open.
        boolean isShowCheckBookNoteBook = Preference.getInstance().isShowCheckbookNoteBook();
        if (!isShowCheckBookNoteBook) {
            GlobalHelper.showDialogDeleteNoteBook(activity, new VoidCallback() {
                @Override
                public void execute() {
                    if (pos >= arrayWord.size()) return;
                    if (activity == null || arrayWord.get(pos).getId_word() == null) {
                        return;
                    }
                    // Clearing is saving an empty note through updateDBNoteBook.
                    updateDBNoteBook(pos, "");
                }
            });
        } else {
            if (pos >= arrayWord.size()) return;
            if (activity == null || arrayWord.get(pos).getId_word() == null) {
                return;
            }
            updateDBNoteBook(pos, "");
        }
    };

    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int position, int itemIndex, GrammarAdapter.MyViewHolder holder) {
            if (itemIndex != 2 || position >= arrayGrammar.size() || posTabTheory != 1) // only the bookmark button on the grammar tab
                return;
            TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(position);
            // The fade-out starts on the tapped row before the saved check, so an unsaved row
            // still animates.
            Animation animationRemove = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
            Animation animationUp = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
            holder.itemView.startAnimation(animationRemove);
            if (!grammar.isSave() || grammar.getId_grammar() == null) { // not saved or without grammar id: nothing to remove
                return;
            }
            // Disables clicks until the delayed removal ends, so a second tap cannot act on
            // shifted positions.
            adapterGrammar.setClickable(false);

            grammar.setSave(false);
            ArrayList<String> arrayAllGrammarSave;

            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                arrayAllGrammarSave = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    arrayAllGrammarSave = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type);
                } catch (JsonSyntaxException e) {
                    arrayAllGrammarSave = new ArrayList<>();
                }
            }

            // Removes the grammar id from the stored favorites and syncs with option 1; the break
            // right after the removal stops the for-each before it touches the changed list.
            for (String grammarID : arrayAllGrammarSave) {
                if (grammarID.equals(grammar.getId_grammar())) {
                    arrayAllGrammarSave.remove(grammarID);
                    Preference.getInstance().setFavoriteGrammar((new Gson()).toJson(arrayAllGrammarSave));
                    updateFavoriteWordGrammar(1);
                    break;
                }
            }
            // Rows below the removed one slide up, for each of them whose holder is laid out.
            for (int i = position + 1; i < arrayGrammar.size(); i++) {
                GrammarAdapter.MyViewHolder viewHolder1 = (GrammarAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(i);
                if (viewHolder1 != null) {
                    viewHolder1.itemView.startAnimation(animationUp);
                }
            }
            // After 800 ms, matching the animations, the item leaves the preview list, clicks are
            // enabled again and the grammar preview is rebuilt from storage.
            handler.postDelayed(() -> {
                arrayGrammar.remove(position);
                adapterGrammar.notifyDataSetChanged();
                adapterGrammar.setClickable(true);
                setUpDataVocabularyGrammar(false, true);

            }, 800);
        }
    };

    /**
     * Blocks a second trophy dialog while one is open; each dialog's dismiss action clears it.
     */
    private boolean dialogShowing = false;

    private final IntegerBooleanCallback itemTrophiesClick = (position, isUnlock) -> {
        if (activity == null || dialogShowing) {
            return;
        }
        boolean isUserPremium = Preference.getInstance().isMemberPackage();
        // Members and unlocked trophies enter the first branch, but only unlocked trophies open
        // the info dialog, so a member tapping a locked trophy gets no dialog.
        if (isUserPremium || isUnlock) {
            if (isUnlock) {
                dialogShowing = true;
                GlobalHelper.showDialogInfoTrophy(themeID, activity, position, new ViewCallback() {
                    @Override
                    public void execute(View view) {
                        if (activity != null) {
                            // The info dialog hands back a view, which GetBitmapTask processes on
                            // the thread pool executor.
                            GetBitmapTask mTask = new GetBitmapTask(activity, false);
                            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
                        }
                    }
                }, () -> dialogShowing = false);
            }
        } else {
            // For non-members with a locked trophy: premium trophies show an upgrade dialog,
            // children's day trophies show their list dialog, and other trophies do nothing.
            if (GlobalHelper.isTrophyPremiumV1(position)) {
                dialogShowing = true;
                GlobalHelper.showDialogUnlockTrophiesPremium(themeID, activity, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (stringCallback != null) {
                            stringCallback.execute("premium");
                        }
                    }
                }, () -> dialogShowing = false);
            } else if (GlobalHelper.isTrophyPremiumChildrenDay(position)) {
                dialogShowing = true;
                boolean isMemberPackage = Preference.getInstance().isMemberPackage();
                int[] childrenDayTrophiesPremium = GlobalHelper.getListTrophiesChildrenDay();
                // The upgrade action in both dialogs sends "premium" to the host.
                GlobalHelper.showDialogTrophiesChildrenDay(children_day, childrenDayTrophiesPremium, isMemberPackage, Preference.getInstance().getThemeValue(), activity, () -> {
                    if (stringCallback != null) {
                        stringCallback.execute("premium");
                    }
                }, () -> dialogShowing = false);
            }
        }
    };

    // Auto-advances the banner slideshow every 5 seconds, wrapping to the first page
    private final Runnable loadSlideViewpager = new Runnable() {
        @Override
        public void run() {
            // Advances only with two or more banners while the slideshow is not removed; with 3
            // banners and page 2 shown, nextPage 3 equals the size and wraps to 0.
            if (listSaleTop2Android != null && isSlideImage && listSaleTop2Android.size() > 1) {
                int nextPage = view_pagerSlide.getCurrentItem() + 1;
                if (nextPage == listSaleTop2Android.size()) {
                    nextPage = 0;
                }
                view_pagerSlide.setCurrentItem(nextPage);
                // Reposts itself every 5000 ms while the condition holds; otherwise it removes its
                // pending copies.
                myHandler.postDelayed(loadSlideViewpager, 5000);
            } else {
                myHandler.removeCallbacks(this);
            }
        }
    };
    private final StringCallback moreVocabularyCallBack = s -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MoreVocabuGrammarActivity.class);
        // Only "0" and "1" set TYPE_VOCABULARY_GRAMMAR; any other string opens the screen without
        // it. action passes posTabTheory as text.
        if (s.equals("0")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", s);
        } else if (s.equals("1")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", s);
        }
        startActivity(intent);
    };
    private boolean isShowDialog = false;
    private boolean isShowChartsExp = true;

    // Scrolls to the chosen profile section or opens the matching screen
    public final IntegerCallback itemNavigateClick = position -> {
        // The position is the index ItemNavigateUser received in setupLinearNavigate.
        switch (position) {
            case 0: {
                int[] location = new int[2];
                layout_process.getLocationOnScreen(location);
                // Scrolls so the section top lands about a third down the screen: a section at
                // 1500 px with an 1800 px screen height scrolls by 1500 − 600 = 900.
                nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                Firebase.getInstance().trackEvent("ProfileScr_Progress_Clicked", "");
                break;
            }
            case 1: {
                // Targets the achieved list when it has items, otherwise the in-progress list.
                if (trophiesAdapter != null && trophiesAdapter.getItemCount() > 0) {
                    int[] location = new int[2];
                    rv_trophies.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                } else {
                    int[] location = new int[2];
                    rv_trophies_going_achieve.getLocationOnScreen(location);
                    nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                }
                Firebase.getInstance().trackEvent("ProfileScr_Trophies_Clicked", "");
                break;
            }
            case 2:
                // With more than six lessons, which is more than initUiNoteBook shows, the full
                // list opens instead of scrolling.
                if (this.arrayLesson.size() > 6) {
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
            // Cases 4, 5, 6 and 8 forward the strings exam, premium, setting and charts to the
            // host; case 7 opens the social dialog.
            case 4:
                if (stringCallback != null) {
                    stringCallback.execute("exam");
                }
                Firebase.getInstance().trackEvent("ProfileScr_JLPT_Clicked", "");
                break;
            case 5:
                if (stringCallback != null) {
                    stringCallback.execute("premium");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Upgrade_Clicked", "");
                break;
            case 6:
                if (stringCallback != null) {
                    stringCallback.execute("setting");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Setting_Clicked", "");
                break;
            case 7:
                showDialogSocial();
                Firebase.getInstance().trackEvent("ProfileScr_Community_Clicked", "");
                break;
            case 8:
                if (stringCallback != null) {
                    stringCallback.execute("charts");
                }
                Firebase.getInstance().trackEvent("ProfileScr_Charts_Clicked", "");
                break;
            default:
                break;
        }
    };

    private final StringCallback itemRankClick = data -> {
        // Opens the rank detail sheet with an empty dismiss action; an IllegalStateException from
        // showing it is ignored.
        BsDetailRankUser bsDetailRankUser = BsDetailRankUser.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), data, () -> {
        });
        try {
            if (!bsDetailRankUser.isAdded()) {
                bsDetailRankUser.show(getChildFragmentManager(), bsDetailRankUser.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    };
    private final StatusLessonListener onPostStatusLesson = (code, response, isAnimation, isPutRank) -> {
        // An empty response changes nothing.
        if (response == null || response.isEmpty()) {
            return;
        }
        StatusLessonJSONObject statusLessonJSONObject = null;
        try {
            // A parse failure or a missing user list is treated as an empty status list.
            statusLessonJSONObject = new Gson().fromJson(response, StatusLessonJSONObject.class);
        } catch (JsonSyntaxException ignored) {
        }
        ArrayList<StatusLessonObject> arrayList;
        if (statusLessonJSONObject != null && statusLessonJSONObject.getUser() != null) {
            arrayList = (ArrayList<StatusLessonObject>) statusLessonJSONObject.getUser();
        } else {
            arrayList = new ArrayList<>();
        }

        // Raises the N5 and N4 flags for the two fixed lesson ids whose status is at least 502;
        // the loop stops at the N4 match. Flags are only raised, so earlier true values stay.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equals("7a493b60f31aa1e81681a5c5d91d5a16") && arrayList.get(i).getStatus() >= 502) {
                isVisibleN5 = true;
            }
            if (arrayList.get(i).getId().equals("9304edd939f5f85ea5c5433267eb1c64") && arrayList.get(i).getStatus() >= 502) {
                isVisibleN4 = true;
                break;
            }
        }
        // Reached levels reveal their certificate button; N5 also reveals the certificate section.
        if (isVisibleN5) {
            layout_certificate.setVisibility(View.VISIBLE);
            rl_n5.setVisibility(View.VISIBLE);
        }
        if (isVisibleN4) {
            rl_n4.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Sets the host callbacks on a new instance before it is attached.
     */
    public static UserFragment newInstance(RewardsCallBack userFragmentCallBack,
                                           StringCallback stringCallback,
                                           IntegerCallback requestTabLayoutCallback,
                                           VoidCallback showDialogDownloadWhenPremium,
                                           VoidCallback showDialogUpdateSync) {
        UserFragment userFragment = new UserFragment();
        userFragment.setListener(userFragmentCallBack, stringCallback, requestTabLayoutCallback, showDialogDownloadWhenPremium, showDialogUpdateSync);
        return userFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates fragment_user; binding waits until onViewCreated.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every annotated field becomes usable from here; setupUI and the handlers below depend on
        // it.
        ButterKnife.bind(this, view);

        // Pushes the avatar below the status bar when that height is known; the parameters are
        // changed in place.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            layoutParams.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        }

        themeID = Preference.getInstance().getThemeValue();
        height = getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;
        api = new HeyJapanAPI();

        // Uses the cached status list; when it is missing and the user is signed in, a status
        // request is sent whose callback onPostStatusLesson updates the certificate buttons later,
        // and an empty list is used for now.
        ArrayList<StatusLessonObject> arrayListStatus = Preference.getInstance().getArrayListJSONStatusUser();
        if (arrayListStatus == null || arrayListStatus.isEmpty()) {
            if (Preference.getInstance().getSignIn() != 0) {
                // Counts as a switched account when a first device id is stored and differs from
                // the current device id.
                boolean isSwitchAccount = !Preference.getInstance().getDeviceFirst().isEmpty() && !Preference.getInstance().getIdDevice().equals(Preference.getInstance().getDeviceFirst());
                NetworkHelper.getInstance().getStatusLesson(Preference.getInstance().isOnlySyncProcessForPremium(), isSwitchAccount, Preference.getInstance().checkPremiumAtAccount(), onPostStatusLesson);
                arrayListStatus = new ArrayList<>();
            }
        }
        // Same scan as onPostStatusLesson, applied to the cached list.
        if (arrayListStatus != null) {
            for (int i = 0; i < arrayListStatus.size(); i++) {
                if (arrayListStatus.get(i).getId().equals("7a493b60f31aa1e81681a5c5d91d5a16") && arrayListStatus.get(i).getStatus() >= 502) {
                    isVisibleN5 = true;
                }
                if (arrayListStatus.get(i).getId().equals("9304edd939f5f85ea5c5433267eb1c64") && arrayListStatus.get(i).getStatus() >= 502) {
                    isVisibleN4 = true;
                    break;
                }
            }
        }
        if (isVisibleN5) {
            layout_certificate.setVisibility(View.VISIBLE);
            rl_n5.setVisibility(View.VISIBLE);
        }
        if (isVisibleN4) {
            rl_n4.setVisibility(View.VISIBLE);
        }
        setupUI();
        // Opens the certificate sheet for level 5 with the user name; the rl_n4 handler below does
        // the same for level 4.
        rl_n5.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            BsGetCertificateHeyJapan bsGetCertificateHeyJapan = BsGetCertificateHeyJapan.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), 5, Preference.getInstance().getUserName(), () -> {
            });
            try {
                if (!bsGetCertificateHeyJapan.isAdded()) {
                    bsGetCertificateHeyJapan.show(requireActivity().getSupportFragmentManager(), bsGetCertificateHeyJapan.getTag());
                }
            } catch (IllegalStateException ignored) {
            }
        }, 0.96f));
        rl_n4.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            BsGetCertificateHeyJapan bsGetCertificateHeyJapan = BsGetCertificateHeyJapan.newInstance(Preference.getInstance().getThemeValue(), Preference.getInstance().getActionBarHeight(), 4, Preference.getInstance().getUserName(), () -> {
            });
            try {
                if (!bsGetCertificateHeyJapan.isAdded()) {
                    bsGetCertificateHeyJapan.show(requireActivity().getSupportFragmentManager(), bsGetCertificateHeyJapan.getTag());
                }
            } catch (IllegalStateException ignored) {
            }
        }, 0.96f));
        // For a signed-in user the messaging token is fetched on a new thread; a non-empty token
        // that differs from the stored one is sent to the server and stored only after a reported
        // success, so a failed send is tried again on a later view creation.
        if (Preference.getInstance().getSignIn() > 0) {
            new Thread(() -> {
                try {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String tokenNew = task.getResult();
                            if (!Preference.getInstance().getTokenFcm().equals(tokenNew) && !tokenNew.isEmpty()) {
                                NetworkHelper.getInstance().updateTokenFcm(0, tokenNew, Preference.getInstance().getAccessToken(), isSuccess -> {
                                    if (isSuccess) {
                                        Preference.getInstance().setTokenFcm(tokenNew);
                                    }
                                });
                            }
                        }
                    });
                } catch (IllegalStateException ignored) {
                }
            }).start();
        }
    }

    private void setupUI() {
        // Profile sections are set up only for a signed-in user whose stored profile JSON parses
        // with a user; otherwise only the scroll listener below is attached.
        if (Preference.getInstance() != null && Preference.getInstance().getSignIn() > 0) {
            UserProfile userProfile = null;
            try {
                userProfile = new Gson().fromJson(Preference.getInstance().getProfile(), UserProfile.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userProfile != null && userProfile.getUser() != null) {
                UserProfile.User userResponse = userProfile.getUser();
                tv_name.setText(userResponse.getName() != null ? userResponse.getName() : "");
                // Maps avatar names ending in avt_1.png to avt_10.png onto bundled drawables; an
                // empty or unmatched avatar uses the default. "avt_10.png" does not end with
                // "avt_1.png", so the check order does not mix them up.
                if (userResponse.getAvatar() != null && !userResponse.getAvatar().isEmpty()) {
                    if (userResponse.getAvatar().endsWith("avt_1.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_01);
                    } else if (userResponse.getAvatar().endsWith("avt_2.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_02);
                    } else if (userResponse.getAvatar().endsWith("avt_3.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_03);
                    } else if (userResponse.getAvatar().endsWith("avt_4.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_04);
                    } else if (userResponse.getAvatar().endsWith("avt_5.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_05);
                    } else if (userResponse.getAvatar().endsWith("avt_6.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_06);
                    } else if (userResponse.getAvatar().endsWith("avt_7.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_07);
                    } else if (userResponse.getAvatar().endsWith("avt_8.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_08);
                    } else if (userResponse.getAvatar().endsWith("avt_9.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_09);
                    } else if (userResponse.getAvatar().endsWith("avt_10.png")) {
                        iv_avatar.setImageResource(R.drawable.avt_10);
                    } else {
                        iv_avatar.setImageResource(R.drawable.avatar_default);
                    }
                } else {
                    iv_avatar.setImageResource(R.drawable.avatar_default);
                }

                // This block runs only with a sign-in value above 0, so the edit button is shown
                // here.
                btn_edit.setVisibility(Preference.getInstance().getSignIn() != 0 ? View.VISIBLE : View.GONE);
                if (Preference.getInstance().isShowButtonSyncLeveUserAccFree()) {
                    iv_sync_data.setVisibility(View.VISIBLE);
                    iv_sync_data_2.setVisibility(View.VISIBLE);
                } else {
                    iv_sync_data.setVisibility(View.GONE);
                    iv_sync_data_2.setVisibility(View.GONE);
                }
                // setDataNoteBook(1) fills arrayLesson before setupLinearNavigate decides whether
                // to add the notebook item, and setupProcessView creates the day chart and fills
                // the rank requirement labels on its first run.
                setupExperience();
                setupProcessView();
                setupAchievement();
                checkPremium(userProfile);
                checkShowSlideImage();
                setUpVocabularyGrammar();
                setDataNoteBook(1);
                setupHistoryUnit();
                setUpTipsLearning();
                setupDailyStudy();

                setupLinearNavigate();
                setupShortRank();
            }
        }

        // Reports 1 at the top or while scrolling up and 0 while scrolling down; an unchanged
        // position reports nothing.
        nested_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(1);
                }
            } else if (scrollY > oldScrollY) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(0);
                }
            } else if (scrollY < oldScrollY) {
                if (requestTabLayoutCallback != null) {
                    requestTabLayoutCallback.execute(1);
                }
            }
        });
    }

    private void setupDailyStudy() {
        // Needs the activity to convert dp values.
        if (activity == null) return;
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);
        if (activity != null) {
            int padding_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int padding_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int padding_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
            RelativeLayout.LayoutParams params_card = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            // themeID 0 gives 8 dp sides and no top margin; other themes give 12 dp on three
            // sides.
            params_card.setMargins(themeID == 0 ? padding_8 : padding_12, themeID == 0 ? 0 : padding_12, themeID == 0 ? padding_8 : padding_12, 0);
            card_8.setLayoutParams(params_card);
            relative_card_8.setPadding(padding_12, themeID == 0 ? 0 : padding_12, padding_12, themeID == 0 ? padding_8 : padding_20);
        }

        setDataDataDailyStudy();
    }

    @SuppressLint("DefaultLocale, SetTextI18n")
    public void setDataDataDailyStudy() {
        if (activity == null) return;
        if (Preference.getInstance() == null) return;

        // Without a current mission or its time mode the block keeps its previous contents.
        DailyMissionObject dailyMission = DailyMissionHelper.getInstance(getContext()).getMissionCurrent();
        if (dailyMission == null) return;
        if (dailyMission.getTimeMode() == null) return;
        DailyMissionObject.TimeMode timeMode = dailyMission.getTimeMode();
        if (timeMode.getLesson() != null && !timeMode.getLesson().isEmpty()) {
            // Lesson names are joined with "ㆍ": names A, B and C give "AㆍBㆍC"; no lessons give an
            // empty title.
            StringBuilder title = new StringBuilder(timeMode.getLesson().get(0).getName());
            for (int i = 1; i < timeMode.getLesson().size(); i++) {
                title.append("ㆍ").append(timeMode.getLesson().get(i).getName());
            }
            txt_name_hoc_phan.setText(title.toString());
        } else {
            txt_name_hoc_phan.setText("");
        }
        int time = dailyMission.getTimeDefault();
        txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

        // Trophy captions show only when the mission lists trophies; INVISIBLE keeps their space
        // in the layout.
        int trophy_achive = timeMode.getTrophy() != null ? timeMode.getTrophy().size() : 0;
        if (trophy_achive > 0) {
            txt_danhhieu_candat.setVisibility(View.VISIBLE);
            txt_danhhieu_candat.setText(trophy_achive > 1 ? trophies_to_achive : trophy_to_achive);
            txt_number_danhhieu.setVisibility(View.VISIBLE);
            txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophy_achive, trophy_achive > 1 ? trophies : trophy));
        } else {
            txt_danhhieu_candat.setVisibility(View.INVISIBLE);
            txt_number_danhhieu.setVisibility(View.INVISIBLE);
        }
        // Progress is shown as "N %" and on the bar: a value of 40 shows "40 %".
        int process = Preference.getInstance().getMissionCurrentProcess();
        txt_process.setText(process + " %");
        pb_daily_study.setProgress(process);
        recycler_trophy.setNestedScrollingEnabled(false);
        recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
        // Daily mission trophies (DailyMissionObject) are shown by the daily trophy adapter.
        recycler_trophy.setAdapter(new DailyTrophyAdapter(timeMode.getTrophy()));
    }

    /**
     * Builds listSaleTop2Android from the stored in-house ads JSON and shows the slideshow, or
     * hides it for members and when nothing qualifies.
     */
    private void checkShowSlideImage() {
        if(Preference.getInstance().isMemberPackage()) {
            view_pagerSlide.setVisibility(View.GONE);
            return;
        }
        // Once the counter for the removed-banner key reaches 3, earlier removed banners may show
        // again.
        int openApp = Preference.getInstance().getCheckOpenApp("REMOVE_BANNER_SALE_OFF");
        if(openApp >= 3) {
            Preference.getInstance().setLinksItemBannerRemove("");
        }

        if (!Preference.getInstance().getDataAdsInHouse().isEmpty()) {
            DataAdsInHouse dataAdsInHouse = null;
            try {
                dataAdsInHouse = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException ignored) {
            }
            // Missing or unparsable ads data hides the pager.
            if (dataAdsInHouse == null || dataAdsInHouse.getAds() == null || dataAdsInHouse.getAds().getTop2Android() == null) {
                view_pagerSlide.setVisibility(View.GONE);
                return;
            }
            listSaleTop2Android = new ArrayList<>();
            for (BannerAndroid item : dataAdsInHouse.getAds().getTop2Android()) {
                // Banners without an image or an action are skipped.
                if (item.getImage() == null || item.getImage().isEmpty() ||
                        item.getAction() == null || item.getAction().isEmpty())
                    continue;

                // Copies the group and ad ids onto each banner so the click and view reports can
                // send them.
                item.setAdGroupId(dataAdsInHouse.getAds().getAdGroupId());
                item.setAdId(dataAdsInHouse.getAds().getAdId());

                String image = item.getImage();
                String action = item.getAction();

                //remove
                boolean isShow = !Preference.getInstance().getLinksItemBannerRemove().contains("(" + image + ")");
                //check if install app with action is package
                if (isShow && action.equals("package") && item.getPackage() != null && !item.getPackage().isEmpty()) {
                    // A package banner is left out when that app is already installed.
                    isShow = !GlobalHelper.isAppInstalled(activity, item.getPackage());
                }
                if (isShow) listSaleTop2Android.add(item);
            }

            // An empty result after filtering hides the pager.
            if (!listSaleTop2Android.isEmpty()) {
                setupSlideImage();
            } else {
                view_pagerSlide.setVisibility(View.GONE);
            }
        } else {
            view_pagerSlide.setVisibility(View.GONE);
        }
    }

    private void setupSlideImage() {
        // Needs a known screen width to size the pager.
        if (activity == null || getContext() == null || Preference.getInstance().getWidthScreen() == 0)
            return;

        // The pager keeps a 349:114 ratio of the width left after side spacing, plus a small
        // margin. With a 1080 px width, 110 px spacing and an 11 px margin: (1080 − 110) × 114 /
        // 349 = 316 by integer division, giving 327.
        float dimen = themeID == 0 ? 40: 24;
        int zeroDimenScreen = (int) GlobalHelper.convertDpToPixel(dimen, activity);
        int margin = (int) GlobalHelper.convertDpToPixel(4f, activity);
        int heightSlider = (Preference.getInstance().getWidthScreen() - zeroDimenScreen) * 114 / 349 + margin;

        //set height viewpager
        LinearLayout.LayoutParams paramsViewPager = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
        paramsViewPager.height = heightSlider;
        view_pagerSlide.setLayoutParams(paramsViewPager);

        //setup adapter
        ArrayList<PackagePremiumObject> listPackagePremiumObject = Preference.getInstance().getListPackagePremiumObject();
        // Picks the premium product from the second config entry: month_3, month_6 and month_12
        // map to their products, and anything else keeps the lifetime product.
        String sku = "heyj_preforever";
        List<String> config = Preference.getInstance().getConfigPremiumPackage();
        if (config.size() >= 2) {
            switch (config.get(1)) {
                case "month_3":
                    sku = "heyj_pre3months";
                    break;
                case "month_6":
                    sku = "heyj_pre6months";
                    break;
                case "month_12":
                    sku = "heyj_pre12months";
                    break;
            }
        }
        String priceCoupon = "";

        // Takes the first package whose id contains the chosen sku and, when it has an original
        // price and in-house sku data, computes a rounded coupon price for the banners; no match
        // leaves the price empty.
        for (PackagePremiumObject object : listPackagePremiumObject) {
            if (object.getIdPackage() == null || !object.getIdPackage().contains(sku))
                continue;
            String countryCode = Preference.getInstance().getCountryCode();
            if (object.getPriceLongOrigin() > 0 && object.getSkuAdsInHouse() != null) {
                priceCoupon = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatCouponsFull(countryCode, object.getPriceLongOrigin(), object.getSkuAdsInHouse().getPriceInHouse()), false);
            }
            break;
        }

        if (listSaleTop2Android == null || listSaleTop2Android.isEmpty()) {
            view_pagerSlide.setVisibility(View.GONE);
        } else {
            view_pagerSlide.setVisibility(View.VISIBLE);
            // The adapter is created once with both slide callbacks; later calls pass only a new
            // list and price, and the auto-advance starts when there are two or more banners.
            if(slideAdapter == null) {
                slideAdapter = new ViewPagerSlideAdapter(getContext(), priceCoupon, Preference.getInstance().getCurrency(), listSaleTop2Android, imageSlideClick, themeID, removeAdsCallBack);
                view_pagerSlide.setAdapter(slideAdapter);
            } else {
                slideAdapter.setNewList(listSaleTop2Android, priceCoupon);
            }

            // slide banner
            if (listSaleTop2Android.size() > 1) myHandler.postDelayed(loadSlideViewpager, 5000);
        }
    }

    private void setupHistoryUnit() {
        // Separator visibility and card background depend only on themeID, so they are set before
        // the activity check.
        view_history.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_history.setBackground(themeID == 0 ? null : bg_button_black_his);
        if (activity == null) return;
        int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
        int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
        int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);


        rela_history.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
        RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_history.getLayoutParams();
        rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
        card_history.setLayoutParams(rlpCard6);
        RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_history.getLayoutParams();
        rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
        tv_list_history.setLayoutParams(rlp6);

        // A fixed size and disabled nested scrolling let the list sit inside nested_content.
        recycler_history.setHasFixedSize(true);
        recycler_history.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_history.setNestedScrollingEnabled(false);

        setupDataHistoryUnit();
    }

    private void setupDataHistoryUnit() {
        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<ObjectHistory>>() {
        }.getType();

        ArrayList<ObjectHistory> listHistoryUnit;
        // An empty string or bad JSON gives no history.
        if (Preference.getInstance().getJsonHistoryUnit().isEmpty()) {
            listHistoryUnit = new ArrayList<>();
        } else {
            try {
                listHistoryUnit = (ArrayList<ObjectHistory>) gson.fromJson(Preference.getInstance().getJsonHistoryUnit(), type);
            } catch (JsonSyntaxException e) {
                listHistoryUnit = new ArrayList<>();
            }
        }

        ArrayList<ObjectHistory> listHistoryCurrent = new ArrayList<>();

        // Sorts by time, newest first: times 30, 10 and 20 become 30, 20, 10.
        Collections.sort(listHistoryUnit, (o1, o2) -> {
            if (o1.getTime().equals(o2.getTime())) {
                return 0;
            } else {
                return o1.getTime() > o2.getTime() ? -1 : 1;
            }
        });

        // Keeps the two newest entries, each marked UNIT for the adapter.
        if (!listHistoryUnit.isEmpty()) {
            listHistoryUnit.get(0).setType(ObjectHistory.Type.UNIT);
            listHistoryCurrent.add(listHistoryUnit.get(0));
        }
        if (listHistoryUnit.size() > 1) {
            listHistoryUnit.get(1).setType(ObjectHistory.Type.UNIT);
            listHistoryCurrent.add(listHistoryUnit.get(1));
        }

        if (!listHistoryCurrent.isEmpty()) {
            rela_history.setVisibility(View.VISIBLE);
            // The more link appears only when there are entries beyond the first two.
            tv_more_history.setVisibility(listHistoryUnit.size() > 2 ? View.VISIBLE : View.GONE);
            // HistoryAdapter reports (pos, id), which is reordered here for itemHistoryClick.
            HistoryAdapter adapterHistoryUnit = new HistoryAdapter(listHistoryCurrent, (pos, id) -> itemHistoryClick.execute(id, pos));
            recycler_history.setAdapter(adapterHistoryUnit);
        } else {
            rela_history.setVisibility(View.GONE);
        }
    }

    private void setUpTipsLearning() {
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if (activity != null) {
            int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
            int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
            int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_tips.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
            RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
            card_7.setLayoutParams(rlpCard6);
            RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
            tv_list_tips.setLayoutParams(rlp6);
        }

        recycler_tips.setHasFixedSize(true);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_tips.setNestedScrollingEnabled(false);

        setDataTipsLearning();
    }

    private void setDataTipsLearning() {
        TipsLearningJSONObject tipsLearningJSONObject = null;
        try {
            // Reads tips.json from assets; an IOException is logged and leaves no tips.
            String json = GlobalHelper.getStringFromAsset(activity, "tips.json");
            Gson gson = new Gson();
            tipsLearningJSONObject = gson.fromJson(json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tips are used only when the file's update flag is true and it lists tips.
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty())
            arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        else arrayTips = new ArrayList<>();

        if (!arrayTips.isEmpty()) {
            arrayTipsShow = new ArrayList<>();
            rela_tips.setVisibility(View.VISIBLE);
            // The more link shows when more than two tips exist.
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            // The first index is drawn below size − 1; with more than two tips a second index is
            // drawn from the same range until it differs from the first.
            int r1 = new Random().nextInt(arrayTips.size() - 1);
            arrayTipsShow.add(arrayTips.get(r1));
            if (arrayTips.size() > 2) {
                int r2 = new Random().nextInt(arrayTips.size() - 1);
                while (r1 == r2) {
                    r2 = new Random().nextInt(arrayTips.size() - 1);
                }
                arrayTipsShow.add(arrayTips.get(r2));
            }

            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack);
            recycler_tips.setAdapter(adapterTips);
        } else {
            rela_tips.setVisibility(View.GONE);
        }
    }

    public void setDataNoteBook(int i) {
        // Needs the activity for dp conversion and building the grid.
        if(activity == null) return;

        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);

        int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
        int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
        int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);

        rela_notebook.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
        RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
        rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
        card_4.setLayoutParams(rlpCard6);
        RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
        rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
        tv_list_notebooky.setLayoutParams(rlp6);

        ArrayList<StatusLessonObject> arrayListStatusUser = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        // A missing lesson list, no lessons or no user status leave the notebook empty with
        // arrayLesson null.
        if(lessonListJSONObject == null || lessonListJSONObject.getLessons().isEmpty() || lessonListJSONObject.getLessons() == null || arrayListStatusUser == null) {
            arrayLesson = null;
        } else {
            arrayLesson = new ArrayList<>();
            for (int j = 0; j < arrayListStatusUser.size(); j++) {
                // For each status entry, finds its lesson among entries of type lesson and keeps
                // it when the status reaches tierPro, which is the hundreds part times 100 plus
                // the hundreds part minus the lesson's free tag. Status 505 with tag 1 gives tier
                // 5 and tierPro 504, so it qualifies; status 503 does not.
                int tier1 = arrayListStatusUser.get(j).getStatus() / 100;
                for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                    if(lesson.getType() == null || !lesson.getType().equals("lesson") || !lesson.getKeyId().equals(arrayListStatusUser.get(j).getId()))
                        continue;

                    int tierPro = tier1 * 100 + (tier1 - lesson.getTagFree());

                    if (arrayListStatusUser.get(j).getStatus() >= tierPro && !lesson.getKeyId().equals(id_bang_chu_cai)) {
                        // Inserting at 0 puts lessons from later status entries first.
                        arrayLesson.add(0, lesson);
                    }
                    break;
                }
            }
        }

        // A 0 argument lets the navigation strip gain its notebook item; setupUI passes 1 because
        // setupLinearNavigate runs after it anyway.
        if(i == 0) updateNoteBookNavigate();

        // Waits for layout so layout_unit has a width; the listener removes itself, so it fires
        // once.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int witdth = layout_unit.getWidth();
                // A zero width falls back to the last stored width.
                if (witdth <= 0) witdth = Preference.getInstance().getWidthUnitNoteBook();
                initUiNoteBook(witdth);
            }
        });
    }

    private void initUiNoteBook(int width) {
        if(activity == null) return;
        // Stores the width for updateNoteBook, which builds the grid without waiting for layout.
        Preference.getInstance().setWidthUnitNoteBook(width);

        if (arrayLesson == null || arrayLesson.isEmpty() || width == 0 || activity == null) {
            rela_notebook.setVisibility(View.GONE);
        } else {
            layout_unit.removeAllViews();
            rela_notebook.setVisibility(View.VISIBLE);
            tv_more_notebooky.setVisibility(arrayLesson.isEmpty() ? View.GONE : View.VISIBLE);
            // Up to six units, each a third of the width, in rows of three: five lessons give a
            // row of 3 and a row of 2.
            int total = Math.min(arrayLesson.size(), 6);
            int widthDimension = width / 3;
            boolean addLayout = false;
            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams llpLinear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpLinear.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(llpLinear);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < total; i++) {
                LessonListJSONObject.Lesson item = arrayLesson.get(i);

                // A fresh row starts after the previous one was added to layout_unit.
                if (addLayout) {
                    linearLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams llpLinear_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llpLinear_1.gravity = Gravity.CENTER;
                    linearLayout.setLayoutParams(llpLinear_1);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    addLayout = false;
                }

                // Each unit gets lessonCallBack, which opens the lesson on tap.
                ItemUnitView2 unitItemView = new ItemUnitView2(getActivity(), widthDimension, item.getKeyId(), item.getLessonName(), item.getVersion(), item.getId(), lessonCallBack, themeID);

                linearLayout.addView(unitItemView);
                // a row holds three units; the last row may hold fewer
                if ((i + 1) % 3 == 0 || i + 1 == total) {
                    layout_unit.addView(linearLayout);
                    addLayout = true;
                }
            }
        }
    }

    public void updateNoteBook() {
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);
        // Takes the pending notebook id and clears it, so it is applied once.
        String idNoteBook = Preference.getInstance().getIdNoteBook();
        Preference.getInstance().setIdNoteBook("");

        if(lessonListJSONObject != null && lessonListJSONObject.getLessons() != null) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                // Only lesson-type entries with a key are matched; an empty id matches nothing.
                if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getKeyId() == null || idNoteBook.isEmpty()) continue;

                if (lesson.getKeyId().equals(idNoteBook)) {
                    if(arrayLesson == null) arrayLesson = new ArrayList<>();
                    // Prepends the lesson so it shows first; arrayLesson is created when it was
                    // null.
                    arrayLesson.add(0, lesson);
                    break;
                }
            }
        }

        // Adds the notebook navigation item if needed, then redraws the grid with the stored
        // width.
        updateNoteBookNavigate();
        initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
    }

    private void updateNoteBookNavigate() {
        // Rebuilds the strip only when lessons exist, it has fewer than seven children and none of
        // them is the notebook item (type 2).
        if (arrayLesson != null && !arrayLesson.isEmpty() && fl_layout.getChildCount() < 7) {
            boolean flag = false;
            for (int i = 0; i < fl_layout.getChildCount(); i++) {
                if (fl_layout.getChildAt(i) instanceof ItemNavigateUser) {
                    if (((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 2) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) setupLinearNavigate();
        }
    }

    private void setUpVocabularyGrammar() {

        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);

        if (activity != null) {
            int sdp_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int sdp_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int sdp_20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            // Theme spacing: the flat theme has no top padding and 20 dp title sides, other themes
            // 12 dp.
            rela_theory.setPadding(0, themeID == 0 ? 0 : sdp_12, 0, 0);

            RelativeLayout.LayoutParams layoutParams_c = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            layoutParams_c.setMargins(themeID == 0 ? 0 : sdp_12, 0, themeID == 0 ? 0 : sdp_12, 0);
            card_5.setLayoutParams(layoutParams_c);

            RelativeLayout.LayoutParams layoutParams_v = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            layoutParams_v.setMargins(themeID == 0 ? sdp_20 : sdp_12, themeID == 0 ? 0 : sdp_8, themeID == 0 ? sdp_20 : sdp_12, sdp_8);
            tv_list_vocabulary.setLayoutParams(layoutParams_v);

        }

        recycler_theory.setHasFixedSize(true);
        recycler_theory.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_theory.setNestedScrollingEnabled(false);

        // Loads both tabs from storage.
        setUpDataVocabularyGrammar(true, true);
    }

    private void setUpDataVocabularyGrammar(boolean isVoca, boolean isGrammar) {
        Random r = new Random();
        // Each favorite word id is looked up in WordDB under id + "_key_theory_Word_" +
        // language_code; cached words get the favorite's note and join arrayWord, and the other
        // ids are collected for a request.
        if (isVoca) {
            ArrayList<String> arrayStrWord = new ArrayList<>();
            arrayWord = new ArrayList<>();
            List<TheoryFavoriteWord> list;
            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                list = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                }.getType();
                try {
                    list = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                } catch (JsonSyntaxException e) {
                    list = new ArrayList<>();
                }
            }
            for (TheoryFavoriteWord item : list) {
                if (item.getId_word() == null) continue;
                String key = item.getId_word() + "_key_theory_Word_" + language_code;
                String json = "";
                try {
                    json = WordDB.loadDataJson(key);
                } catch (SQLiteException ignored) {
                }
                TheoryWordLessonObject.Theorize.Word objW = null;
                if (!json.isEmpty()) {
                    try {
                        objW = new Gson().fromJson(json, TheoryWordLessonObject.Theorize.Word.class);
                        // Stored words are marked saved; a parse error leaves objW null, so that
                        // id is requested instead.
                        objW.setSave(true);
                    } catch (Exception ignored) {

                    }
                }
                if (objW != null) {
                    objW.setString_notes(item.getNote());
                    arrayWord.add(objW);
                } else arrayStrWord.add(item.getId_word());
            }
            // When any word is missing, the counts and trimming wait for the callback in
            // requestFavoriteWord.
            if (!arrayStrWord.isEmpty()) requestFavoriteWord(arrayStrWord, list);
            else {

                sizeWordOrigin = arrayWord.size();
                // With four or more words only a preview of keep = 2 or 3 stays: the loop removes
                // indices from size − keep down to 1, keeping the first word and the last keep −
                // 1. Five words with keep 2 remove indices 3, 2 and 1, leaving words 0 and 4.
                if (arrayWord.size() >= 4) {
                    // keep only a short preview of 2 or 3 items
                    int size = r.nextInt(2) + 2;
                    for (int i = arrayWord.size() - size; i > 0; i--) {
                        if (!arrayWord.isEmpty()) {
                            arrayWord.remove(i);
                        } else break;
                    }
                } else {
                    tv_more_theory.setVisibility(View.GONE);
                }
            }
        }
        // Grammar follows the same path, with id + "_key_theory_Grammar_" + language_code keys and
        // requestFavoriteGrammar for missing ids.
        if (isGrammar) {
            ArrayList<String> arrayStrGrammar = new ArrayList<>();
            arrayGrammar = new ArrayList<>();
            List<String> listStr;
            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                listStr = new ArrayList<>();
            } else {
                Type type2 = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    listStr = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type2);
                } catch (JsonSyntaxException e) {
                    listStr = new ArrayList<>();
                }
            }
            for (String item : listStr) {

                String key = item + "_key_theory_Grammar_" + language_code;
                String json = "";
                try {
                    json = WordDB.loadDataJson(key);
                } catch (SQLiteException ignored) {
                }
                TheoryGrammarLessonObject.Theorize.Grammar objG = null;
                if (!json.isEmpty()) {
                    try {
                        objG = new Gson().fromJson(json, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        objG.setSave(true);
                    } catch (Exception ignored) {

                    }
                }
                if (objG != null) arrayGrammar.add(objG);
                else arrayStrGrammar.add(item);
            }
            if (!arrayStrGrammar.isEmpty()) requestFavoriteGrammar(arrayStrGrammar);
            else {
                sizeGrammarOrigin = arrayGrammar.size();
                if (arrayGrammar.size() >= 4) {
                    // keep only a short preview of 2 or 3 items
                    int size = r.nextInt(2) + 2;
                    for (int i = arrayGrammar.size() - size; i > 0; i--) {
                        if (!arrayGrammar.isEmpty()) {
                            arrayGrammar.remove(i);
                        } else break;
                    }
                } else {
                    tv_more_theory.setVisibility(View.GONE);
                }
            }
        }
        // Hides the block only when both full counts are 0; a count still waiting on a request
        // keeps its earlier value until the callback runs.
        if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
            rela_theory.setVisibility(View.GONE);
        } else {
            rela_theory.setVisibility(View.VISIBLE);
            tabTheorySelected();
        }
    }

    private void requestFavoriteWord(List<String> listIdWord, List<TheoryFavoriteWord> listFavorite) {
        if (listIdWord == null || listIdWord.isEmpty()) return;
        // Requests the missing words with language_lesson; a null response, a non-200 code, an
        // empty body or a missing list ends without touching the view.
        NetworkHelper.getInstance().getWordTheoryByIds(listIdWord, language_lesson, response -> {
            if (response == null) return;
            if (response.code() != 200) return;
            if (response.body() == null) return;
            if (response.body().getTheorize() == null) return;

            for (JsonWordTheoryByIds.Theorize item : response.body().getTheorize()) {
                // Builds a saved vocabulary word from each returned item, skipping items without
                // an id.
                TheoryWordLessonObject.Theorize.Word word = new TheoryWordLessonObject.Theorize.Word();
                if (item == null || item.getIdWord() == null) continue;

                word.setId_word(item.getIdWord());
                word.setWord(item.getWord());
                word.setMean(item.getMean());
                word.setKana(item.getKana());
                word.setRomaji(item.getRomaji());
                word.setAudio(item.getAudio());
                word.setResults(item.getResults());
                word.setId_lesson(item.getIdLesson());
                word.setSave(true);
                word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY);

                // Copies the note from the favorite with the same id.
                for (TheoryFavoriteWord favorite : listFavorite) {
                    if (favorite != null) {
                        if (favorite.getId_word() != null && item.getIdWord() != null && favorite.getId_word().equals(item.getIdWord())) {
                            word.setString_notes(favorite.getNote());
                            break;
                        }
                    }
                }

                // Caches the word in WordDB, so the next load finds it locally.
                String key = word.getId_word() + "_key_theory_Word_" + language_code;
                WordDB.saveData(new WordItem(key, new Gson().toJson(word), key));

                // Appends to arrayWord, which already holds the words found in the cache.
                arrayWord.add(word);
            }

            // Then counts, trims and toggles visibility as the cached path does.
            sizeWordOrigin = arrayWord.size();
            if (arrayWord.size() >= 4) {
                // keep only a short preview of 2 or 3 items
                int size = new Random().nextInt(2) + 2;
                for (int i = arrayWord.size() - size; i > 0; i--) {
                    if (!arrayWord.isEmpty()) {
                        arrayWord.remove(i);
                    } else break;
                }
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
            if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
                rela_theory.setVisibility(View.GONE);
            } else {
                rela_theory.setVisibility(View.VISIBLE);
                tabTheorySelected();
            }
        });
    }

    private void requestFavoriteGrammar(List<String> listIdGrammar) {
        if (listIdGrammar == null || listIdGrammar.isEmpty())
            return;
        // Grammar is requested with language_code; items without an id are skipped, the rest are
        // marked saved, appended and cached with an empty third WordItem field.
        NetworkHelper.getInstance().getGrammarTheoryByIds(listIdGrammar, language_code, response -> {
            if (response != null && response.code() == 200) {
                if (response.body() != null) {
                    if (response.body().getListGrammar() != null) {
                        for (TheoryGrammarLessonObject.Theorize.Grammar item : response.body().getListGrammar()) {
                            if (item == null || item.getId_grammar() == null) continue;
                            item.setSave(true);
                            item.setType(TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR);
                            arrayGrammar.add(item);

                            String key = item.getId_grammar() + "_key_theory_Grammar_" + language_code;
                            WordDB.saveData(new WordItem(key, new Gson().toJson(item), ""));
                        }

                        sizeGrammarOrigin = arrayGrammar.size();
                        if (arrayGrammar.size() >= 4) {
                            // keep only a short preview of 2 or 3 items
                            int size = new Random().nextInt(2) + 2;
                            for (int i = arrayGrammar.size() - size; i > 0; i--) {
                                if (!arrayGrammar.isEmpty()) {
                                    arrayGrammar.remove(i);
                                } else break;
                            }
                        } else {
                            tv_more_theory.setVisibility(View.GONE);
                        }
                        if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
                            rela_theory.setVisibility(View.GONE);
                        } else {
                            rela_theory.setVisibility(View.VISIBLE);
                            tabTheorySelected();
                        }
                    }
                }
            }

        });
    }

    private void tabTheorySelected() {
        // Tab 0 styles the vocabulary tab and binds adapterVocabulary; tab 1 does the same for
        // grammar.
        if (posTabTheory == 0) {
            view_under_voca.setVisibility(View.VISIBLE);
            view_under_grammar.setVisibility(View.INVISIBLE);
            btn_voca.setTextColor(colorGreen);
            btn_grammar.setTextColor(colorGray_14);

            // The more link depends on the full count, four or more saved items, not on the
            // preview size.
            if (sizeWordOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeWordOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);
                // The adapter is created once; afterwards removeAllViews clears the old rows and
                // the adapter receives the new list.
                if (adapterVocabulary == null && getActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, Preference.getInstance().getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, clearNoteCallback);
                } else if (getActivity() != null) {
                    recycler_theory.removeAllViews();
                    adapterVocabulary.setNewList(arrayWord);
                }
                // Attached again on each call because the grammar tab shares recycler_theory.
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
                // The grammar adapter is created with the theme read from Preference rather than
                // themeID.
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, Preference.getInstance().getThemeValue(), true);
                } else {
                    recycler_theory.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                }
                recycler_theory.setAdapter(adapterGrammar);
            } else {
                tv_not_theory.setText(not_grammar_saved);
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateDBNoteBook(int pos, String notes) {
        //update database
        arrayWord.get(pos).setString_notes(notes);
        // Saves the whole word JSON with its new note under its WordDB key, then refreshes the
        // row.
        String key = arrayWord.get(pos).getId_word() + "_key_theory_Word_" + language_code;
        WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(pos)), key));
        adapterVocabulary.notifyPos(arrayWord, pos);

        //update list favorite
        List<TheoryFavoriteWord> list;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                list = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
            } catch (JsonSyntaxException e) {
                list = new ArrayList<>();
            }
        }
        // Updates the note inside the stored favorites list and syncs it with option 0; without a
        // matching favorite nothing is written there.
        for (TheoryFavoriteWord item : list) {
            if (item.getId_word() != null && item.getId_word().equals(arrayWord.get(pos).getId_word())) {
                item.setNote(notes);
                Preference.getInstance().setFavoriteWord(new Gson().toJson(list));
                updateFavoriteWordGrammar(0);
                break;
            }
        }

    }

    private void setupExperience() {
        // Without a language code nothing is shown.
        if (language_code == null) {
            return;
        }

        if (language_code.equals("es")) {
            tv_score_practice.setText(score_practice_en);
        }
        // Below getExpReach(1) no title or badge shows; each next threshold selects the next title
        // and badge, and at or above getExpReach(6) the last one.
        int exp = Preference.getInstance().getExperience();
        tv_exp.setText(String.valueOf(exp));

        // level
        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            relative_iv_level.setVisibility(View.GONE);
        } else if (exp < GlobalHelper.getExpReach(2)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(tan_binh);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
            }
        } else if (exp < GlobalHelper.getExpReach(3)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(binh_nhat);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
            }
        } else if (exp < GlobalHelper.getExpReach(4)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(thuong_si);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
            }
        } else if (exp < GlobalHelper.getExpReach(5)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_uy);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
            }
        } else if (exp < GlobalHelper.getExpReach(6)) {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_ta);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
            }
        } else {
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_tuong);
            relative_iv_level.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
            }
        }
        // Updates the rank ladder for the same experience value.
        setProcessLevel(exp);

        // count star & trophies
        int star = 1;
        // The daily login value is split at "-"; with exactly two parts the second is the star
        // count, so "x-8" gives 8, and a bad number keeps 1.
        String star_arr[] = Preference.getInstance().getLoginDaily().split("-");
        if (star_arr.length == 2) {
            //star
            try {
                star = Integer.parseInt(star_arr[1]);
            } catch (NumberFormatException ignored) {}

            tv_star.setText(String.valueOf(star));

            // trophies
            AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
            // When the star count exceeds the stored login count, at most one award event is
            // posted, for the highest threshold newly crossed: stored 5 and star 35 posts 11;
            // stored 5 and star 8 posts 10.
            if (achievementJSONObject.getDangNhap() < star) {
                if (star >= 60) {
                    if (achievementJSONObject.getDangNhap() < 60) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                    }
                } else if (star >= 30) {
                    if (achievementJSONObject.getDangNhap() < 30) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                    }
                } else if (star >= 7) {
                    if (achievementJSONObject.getDangNhap() < 7) {
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                    }
                }
                // Stores the new login count and redraws the trophy lists with it.
                achievementJSONObject.setDangNhap(star);
                String new_data = new Gson().toJson(achievementJSONObject);
                Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));

                setupDataAchievement();

                //sync with acc free
                if (Preference.getInstance().isShowButtonSyncLeveUserAccFree()
                        && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                    // With a free-account sync copy, its achievement entry is decoded ("()" back
                    // to quotes), its login count raised to the local value when lower, and
                    // stored; the merged JSON becomes the payload. An empty or unparsable entry is
                    // replaced by the local achievements.
                    UserLevelObject levelUserObjAccFree = Preference.getInstance().getUserLevelObjectSyncAccFree();
                    if (levelUserObjAccFree != null && levelUserObjAccFree.getUser() != null
                            && !levelUserObjAccFree.getUser().isEmpty()) {
                        for (UserLevelObject.User user : levelUserObjAccFree.getUser()) {
                            if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                                AchievementJSONObject achieveUserObjAccFree = null;
                                if (!user.getContent().isEmpty()) {
                                    try {
                                        achieveUserObjAccFree = new Gson().fromJson(user.getContent().replace("()", "\""), AchievementJSONObject.class);
                                    } catch (JsonSyntaxException ignored) {}
                                }

                                if (achieveUserObjAccFree != null) {
                                    if (achieveUserObjAccFree.getDangNhap() < achievementJSONObject.getDangNhap()) {
                                        achieveUserObjAccFree.setDangNhap(achievementJSONObject.getDangNhap());
                                    }
                                    user.setContent(new Gson().toJson(achieveUserObjAccFree));
                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(levelUserObjAccFree));

                                    new_data = new Gson().toJson(achieveUserObjAccFree);
                                } else {
                                    user.setContent(new Gson().toJson(achievementJSONObject));
                                    Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(levelUserObjAccFree));
                                }
                                break;
                            }
                        }
                    }
                }

                // Quotes are encoded as "()" before sending, the reverse of the decoding above.
                new_data = new_data.replace("\"", "()");
                api.updateLevelUser(Preference.getInstance().getUserId(), "achievement",
                        new_data, Preference.getInstance().getAccessToken(),
                        null, null);
            }
        } else {
            // Without a two-part value the star count shows 1 and nothing is saved.
            tv_star.setText("1");
        }

        // count percent
        if (Preference.getInstance().getPercentCorrect().isEmpty()) {
            tv_percent.setText("0");
        } else {
            int priority = 0;
            int total = 0;
            // The stored value has the form "correct/total": "45/60" shows 4500 / 60 = 75, and a
            // zero or unparsable total shows 0.
            String priority_total[] = Preference.getInstance().getPercentCorrect().split("/");
            if (priority_total.length == 2) {
                try {
                    priority = Integer.parseInt(priority_total[0]);
                    total = Integer.parseInt(priority_total[1]);
                } catch (NumberFormatException ignored) {}
            }
            if (total == 0) {
                tv_percent.setText("0");
            } else {
                tv_percent.setText(String.valueOf((priority*100) / total));
            }
        }
    }

    private void setupProcessView() {
        if (layout_process == null) {
            return;
        }
        // Backgrounds and separators follow themeID.
        layout_process.setBackground(themeID == 0 ? bg_button_green_5_light : bg_button_green_5_night);
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_certificate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);

        if (activity != null) {
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            params.setMargins(themeID == 0 ? margin_8 : margin_12, 0, themeID == 0 ? margin_8 : margin_12, 0);
            card_1.setLayoutParams(params);
        }

        ExpObject expObject;
        // On first run a zero week with today's day of week and date is stored.
        if (Preference.getInstance().getProcessWeek().isEmpty()) {
            expObject = new ExpObject(0, 0,
                    0, 0,
                    0, 0,
                    0);
            expObject.setDayOfWeek(GlobalHelper.convertDayOfWeek(Preference.getInstance().getDayOfWeek().toLowerCase()));
            expObject.setDayOfMonth(Preference.getInstance().getDayOfMonth());
            Preference.getInstance().setProcessWeek(new Gson().toJson(expObject));
        } else {
            expObject = new Gson().fromJson(Preference.getInstance().getProcessWeek(), ExpObject.class);
        }

        // value_max is the largest daily experience but at least 50, so the divisions below never
        // divide by 0: values 20, 80 and 10 give 80, and all values under 50 give 50.
        int maxMon = (expObject.getExpMon() > 50) ? expObject.getExpMon() : 50;
        int maxTue =(expObject.getExpTue() > maxMon) ? expObject.getExpTue() : maxMon;
        int maxWed = (expObject.getExpWed() > maxTue) ? expObject.getExpWed() : maxTue;
        int maxThu = (expObject.getExpThu() > maxWed) ? expObject.getExpThu() : maxWed;
        int maxFri = (expObject.getExpFri() > maxThu) ? expObject.getExpFri() : maxThu;
        int maxSat = (expObject.getExpSat() > maxFri) ? expObject.getExpSat() : maxFri;
        int value_max = (expObject.getExpSun() > maxSat) ? expObject.getExpSun() : maxSat;

        // Today's experience comes from the field named by the stored day-of-week text; unmatched
        // text leaves the view unchanged.
        switch (Preference.getInstance().getDayOfWeek().toLowerCase()) {
            case "mon":
                tv_exp_today.setText(String.valueOf(expObject.getExpMon()));
                break;
            case "tue":
                tv_exp_today.setText(String.valueOf(expObject.getExpTue()));
                break;
            case "wed":
                tv_exp_today.setText(String.valueOf(expObject.getExpWed()));
                break;
            case "thu":
                tv_exp_today.setText(String.valueOf(expObject.getExpThu()));
                break;
            case "fri":
                tv_exp_today.setText(String.valueOf(expObject.getExpFri()));
                break;
            case "sat":
                tv_exp_today.setText(String.valueOf(expObject.getExpSat()));
                break;
            case "sun":
                tv_exp_today.setText(String.valueOf(expObject.getExpSun()));
                break;
            default:
                break;
        }

        Date current_day_obj = null;
        try {
            // Shows the date as dd/MM when it parses as dd/MM/yyyy, otherwise the stored text as
            // is.
            current_day_obj = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(Preference.getInstance().getDayOfMonth());
        } catch (ParseException ignored) {}

        tv_today.setText(String.format(today_string, current_day_obj == null ? Preference.getInstance().getDayOfMonth() :
                new SimpleDateFormat("dd/MM", Locale.getDefault()).format(current_day_obj)));

        String current_day = Preference.getInstance().getDayOfWeek().toLowerCase();
        // Positions 2 to 8 stand for Mon to Sun. Starting at convertDayOfWeek(today) + 2 and
        // wrapping past 8 back to 2 yields seven bars: a start of 5 gives Thu, Fri, Sat, Sun, Mon,
        // Tue, Wed.
        int position = GlobalHelper.convertDayOfWeek(current_day) + 2;

        List<ProcessPracticeObject> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (position > 8) {
                position = 2;
            }

            switch (position) {
                case 2:
                    // Each bar is the day's share of value_max in whole percent, 40 of 80 giving
                    // 50; the current day is flagged.
                    list.add(new ProcessPracticeObject("Mon", (expObject.getExpMon()*100) / value_max, current_day.equals("mon")));
                    break;
                case 3:
                    list.add(new ProcessPracticeObject("Tue", (expObject.getExpTue()*100) / value_max, current_day.equals("tue")));
                    break;
                case 4:
                    list.add(new ProcessPracticeObject("Wed", (expObject.getExpWed()*100) / value_max, current_day.equals("wed")));
                    break;
                case 5:
                    list.add(new ProcessPracticeObject("Thu", (expObject.getExpThu()*100) / value_max, current_day.equals("thu")));
                    break;
                case 6:
                    list.add(new ProcessPracticeObject("Fri", (expObject.getExpFri()*100) / value_max, current_day.equals("fri")));
                    break;
                case 7:
                    list.add(new ProcessPracticeObject("Sat", (expObject.getExpSat()*100) / value_max, current_day.equals("sat")));
                    break;
                case 8:
                    list.add(new ProcessPracticeObject("Sun", (expObject.getExpSun()*100) / value_max, current_day.equals("sun")));
                    break;
            }
            position++;
        }

        // The first call creates the adapter and fills the rank requirement labels; later calls
        // only pass new data.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, list);
            rv_process.setAdapter(processPerDayAdapter);

            setupTrophiesProcessView();
        } else {
            processPerDayAdapter.setNewData(list);
        }
    }

    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_6.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID == 0 ? null : bg_button_black_1_3);

        if (activity != null) {
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            // Theme spacing for the trophy sections: 12 dp padding and margins for carded themes,
            // none or 20 dp title sides for the flat theme.
            layout_achieved.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_2.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) card_6.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_6.setLayoutParams(params);

            layout_certificate.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
            RelativeLayout.LayoutParams params_tv_trophies = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            params_tv_trophies.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_trophies.setLayoutParams(params_tv_trophies);

            RelativeLayout.LayoutParams params_tv_number_trophy = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            params_tv_number_trophy.setMargins(themeID == 0 ? margin_20 : margin_12, 0, themeID == 0 ? margin_20 : margin_12, 0);
            tv_number_trophies.setLayoutParams(params_tv_number_trophy);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);

            params = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0: margin_12, 0);
            card_3.setLayoutParams(params);

            RelativeLayout.LayoutParams params_tv_trophies_going_achieve = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            params_tv_trophies_going_achieve.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_trophies_going_achieve.setLayoutParams(params_tv_trophies_going_achieve);
        }

        // Achieved trophies scroll horizontally; in-progress ones stack vertically inside the
        // scroll view.
        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        setupDataAchievement();
    }

    private void setupDataAchievement() {
        if (Preference.getInstance() == null)
            return;

        // Recomputes every trophy from the stored counters. Each check puts TrophyJSONObject(id,
        // current, target) into trophies when reached, otherwise into trophiesGoingAchieve, and
        // adds reached ids to listDanhhieu; newSize records the starting id count to detect
        // additions.
        AchievementJSONObject object = Preference.getInstance().getAchievementObject();
        ArrayList<Integer> listDanhhieu = object.getListDanhHieu();
        int newSize = listDanhhieu.size();

        List<TrophyJSONObject> trophies = new ArrayList<>();
        List<TrophyJSONObject> trophiesGoingAchieve = new ArrayList<>();

        // Lesson count targets 1, 10, 20, 50 and 100 map to ids 1 to 5.
        if (object.getHocPhan() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(1, object.getHocPhan(), 1));
        } else {
            trophies.add(new TrophyJSONObject(1, object.getHocPhan(), 1));

            if (!listDanhhieu.contains(1)) {
                listDanhhieu.add(1);
            }
        }

        if (object.getHocPhan() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(2, object.getHocPhan(), 10));
        } else {
            trophies.add(new TrophyJSONObject(2, object.getHocPhan(), 10));

            if (!listDanhhieu.contains(2)) {
                listDanhhieu.add(2);
            }
        }

        if (object.getHocPhan() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(3, object.getHocPhan(), 20));
        } else {
            trophies.add(new TrophyJSONObject(3, object.getHocPhan(), 20));

            if (!listDanhhieu.contains(3)) {
                listDanhhieu.add(3);
            }
        }

        if (object.getHocPhan() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(4, object.getHocPhan(), 50));
        } else {
            trophies.add(new TrophyJSONObject(4, object.getHocPhan(), 50));

            if (!listDanhhieu.contains(4)) {
                listDanhhieu.add(4);
            }
        }

        if (object.getHocPhan() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(5, object.getHocPhan(), 100));
        } else {
            trophies.add(new TrophyJSONObject(5, object.getHocPhan(), 100));

            if (!listDanhhieu.contains(5)) {
                listDanhhieu.add(5);
            }
        }

        // Achievement streak correct
        if (object.getDungLienTiep() < 10) {
            // Correct-answer streak targets 10 and 15 give ids 6 and 7; the wrong-answer streak
            // below uses 8 and 9.
            trophiesGoingAchieve.add(new TrophyJSONObject(6, object.getDungLienTiep(), 10));
        } else {
            trophies.add(new TrophyJSONObject(6, object.getDungLienTiep(), 10));

            if (!listDanhhieu.contains(6)) {
                listDanhhieu.add(6);
            }
        }

        if (object.getDungLienTiep() < 15) {
            trophiesGoingAchieve.add(new TrophyJSONObject(7, object.getDungLienTiep(), 15));
        } else {
            trophies.add(new TrophyJSONObject(7, object.getDungLienTiep(), 15));

            if (!listDanhhieu.contains(7)) {
                listDanhhieu.add(7);
            }
        }

        // Achievement streak wrong
        if (object.getSaiLienTiep() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(8, object.getSaiLienTiep(), 10));
        } else {
            trophies.add(new TrophyJSONObject(8, object.getSaiLienTiep(), 10));

            if (!listDanhhieu.contains(8)) {
                listDanhhieu.add(8);
            }
        }

        if (object.getSaiLienTiep() < 15) {
            trophiesGoingAchieve.add(new TrophyJSONObject(9, object.getSaiLienTiep(), 15));
        } else {
            trophies.add(new TrophyJSONObject(9, object.getSaiLienTiep(), 15));

            if (!listDanhhieu.contains(9)) {
                listDanhhieu.add(9);
            }
        }

        // Achievement streak day
        if (object.getDangNhap() < 7) {
            // Login counts 7, 14, 30 and 60 give ids 10, 40, 11 and 12.
            trophiesGoingAchieve.add(new TrophyJSONObject(10, object.getDangNhap(), 7));
        } else {
            trophies.add(new TrophyJSONObject(10, object.getDangNhap(), 7));

            if (!listDanhhieu.contains(10)) {
                listDanhhieu.add(10);
            }
        }

        if (object.getDangNhap() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(40, object.getDangNhap(), 14));
        } else {
            trophies.add(new TrophyJSONObject(40, object.getDangNhap(), 14));

            if (!listDanhhieu.contains(40)) {
                listDanhhieu.add(40);
            }
        }

        if (object.getDangNhap() < 30) {
            trophiesGoingAchieve.add(new TrophyJSONObject(11, object.getDangNhap(), 30));
        } else {
            trophies.add(new TrophyJSONObject(11, object.getDangNhap(), 30));

            if (!listDanhhieu.contains(11)) {
                listDanhhieu.add(11);
            }
        }

        if (object.getDangNhap() < 60) {
            trophiesGoingAchieve.add(new TrophyJSONObject(12, object.getDangNhap(), 60));
        } else {
            trophies.add(new TrophyJSONObject(12, object.getDangNhap(), 60));

            if (!listDanhhieu.contains(12)) {
                listDanhhieu.add(12);
            }
        }

        // Achievement no mistake
        if (object.getKhongSai() < 1) {
            // No-mistake counts 1, 10, 20 and 50 give ids 31, 13, 14 and 15.
            trophiesGoingAchieve.add(new TrophyJSONObject(31, object.getKhongSai(), 1));
        } else {
            trophies.add(new TrophyJSONObject(31, object.getKhongSai(), 1));

            if (!listDanhhieu.contains(31)) {
                listDanhhieu.add(31);
            }
        }

        if (object.getKhongSai() < 10) {
            trophiesGoingAchieve.add(new TrophyJSONObject(13, object.getKhongSai(), 10));
        } else {
            trophies.add(new TrophyJSONObject(13, object.getKhongSai(), 10));

            if (!listDanhhieu.contains(13)) {
                listDanhhieu.add(13);
            }
        }

        if (object.getKhongSai() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(14, object.getKhongSai(), 20));
        } else {
            trophies.add(new TrophyJSONObject(14, object.getKhongSai(), 20));

            if (!listDanhhieu.contains(14)) {
                listDanhhieu.add(14);
            }
        }

        if (object.getKhongSai() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(15, object.getKhongSai(), 50));
        } else {
            trophies.add(new TrophyJSONObject(15, object.getKhongSai(), 50));

            if (!listDanhhieu.contains(15)) {
                listDanhhieu.add(15);
            }
        }

        // Achievement level skip (vuot cap)
        if (object.getVuotCap() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(16, object.getVuotCap(), 1));
        } else {
            trophies.add(new TrophyJSONObject(16, object.getVuotCap(), 1));

            if (!listDanhhieu.contains(16)) {
                listDanhhieu.add(16);
            }
        }
        if (object.getVuotCap() < 3) {
            trophiesGoingAchieve.add(new TrophyJSONObject(17, object.getVuotCap(), 3));
        } else {
            trophies.add(new TrophyJSONObject(17, object.getVuotCap(), 3));

            if (!listDanhhieu.contains(17)) {
                listDanhhieu.add(17);
            }
        }

        // Achivement practice talk
        if (object.getLuyenNoi() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(18, object.getLuyenNoi(), 1));
        } else {
            trophies.add(new TrophyJSONObject(18, object.getLuyenNoi(), 1));

            if (!listDanhhieu.contains(18)) {
                listDanhhieu.add(18);
            }
        }
        if (object.getLuyenNoi() < 3) {
            trophiesGoingAchieve.add(new TrophyJSONObject(19, object.getLuyenNoi(), 3));
        } else {
            trophies.add(new TrophyJSONObject(19, object.getLuyenNoi(), 3));

            if (!listDanhhieu.contains(19)) {
                listDanhhieu.add(19);
            }
        }
        if (object.getLuyenNoi() < 7) {
            trophiesGoingAchieve.add(new TrophyJSONObject(20, object.getLuyenNoi(), 7));
        } else {
            trophies.add(new TrophyJSONObject(20, object.getLuyenNoi(), 7));

            if (!listDanhhieu.contains(20)) {
                listDanhhieu.add(20);
            }
        }
        if (object.getLuyenNoi() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(21, object.getLuyenNoi(), 14));
        } else {
            trophies.add(new TrophyJSONObject(21, object.getLuyenNoi(), 14));

            if (!listDanhhieu.contains(21)) {
                listDanhhieu.add(21);
            }
        }
        if (object.getLuyenNoi() < 21) {
            trophiesGoingAchieve.add(new TrophyJSONObject(22, object.getLuyenNoi(), 21));
        } else {
            trophies.add(new TrophyJSONObject(22, object.getLuyenNoi(), 21));

            if (!listDanhhieu.contains(22)) {
                listDanhhieu.add(22);
            }
        }

        // Achievement revision
        if (object.getOnTap() < 1) {
            trophiesGoingAchieve.add(new TrophyJSONObject(23, object.getOnTap(), 1));
        } else {
            trophies.add(new TrophyJSONObject(23, object.getOnTap(), 1));

            if (!listDanhhieu.contains(23)) {
                listDanhhieu.add(23);
            }
        }
        if (object.getOnTap() < 7) {
            trophiesGoingAchieve.add(new TrophyJSONObject(24, object.getOnTap(), 7));
        } else {
            trophies.add(new TrophyJSONObject(24, object.getOnTap(), 7));

            if (!listDanhhieu.contains(24)) {
                listDanhhieu.add(24);
            }
        }
        if (object.getOnTap() < 14) {
            trophiesGoingAchieve.add(new TrophyJSONObject(25, object.getOnTap(), 14));
        } else {
            trophies.add(new TrophyJSONObject(25, object.getOnTap(), 14));

            if (!listDanhhieu.contains(25)) {
                listDanhhieu.add(25);
            }
        }

        // Achievement Max Exp
        if (object.getExpMax() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(26, object.getExpMax(), 100));
        } else {
            trophies.add(new TrophyJSONObject(26, object.getExpMax(), 100));

            if (!listDanhhieu.contains(26)) {
                listDanhhieu.add(26);
            }
        }
        if (object.getExpMax() < 200) {
            trophiesGoingAchieve.add(new TrophyJSONObject(27, object.getExpMax(), 200));
        } else {
            trophies.add(new TrophyJSONObject(27, object.getExpMax(), 200));

            if (!listDanhhieu.contains(27)) {
                listDanhhieu.add(27);
            }
        }
        if (object.getExpMax() < 400) {
            trophiesGoingAchieve.add(new TrophyJSONObject(28, object.getExpMax(), 400));
        } else {
            trophies.add(new TrophyJSONObject(28, object.getExpMax(), 400));

            if (!listDanhhieu.contains(28)) {
                listDanhhieu.add(28);
            }
        }

        // Achievement Time
        boolean isUnder1second = false;
        boolean isUnder3second = false;
        boolean isUnder5second = false;

        // Answer times fall into the bands (0, 1], (1, 3] and (3, 5]; a time of 2 reaches only id
        // 30. These three trophies use fixed current values instead of counts.
        for (int i = 0; i < object.getListTime().size(); i++) {
            if (object.getListTime().get(i) <= 1 && object.getListTime().get(i) > 0) {
                if (!isUnder1second) {
                    isUnder1second = true;
                }
            }
            if (object.getListTime().get(i) <= 3 && object.getListTime().get(i) > 1) {
                if (!isUnder3second) {
                    isUnder3second = true;
                }
            }
            if (object.getListTime().get(i) <= 5 && object.getListTime().get(i) > 3) {
                if (!isUnder5second) {
                    isUnder5second = true;
                }
            }
        }
        if (!isUnder1second) {
            trophiesGoingAchieve.add(new TrophyJSONObject(41, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(41, 1, 1));

            if (!listDanhhieu.contains(41)) {
                listDanhhieu.add(41);
            }
        }
        if (!isUnder3second) {
            trophiesGoingAchieve.add(new TrophyJSONObject(30, 0, 3));
        } else {
            trophies.add(new TrophyJSONObject(30, 3, 3));

            if (!listDanhhieu.contains(30)) {
                listDanhhieu.add(30);
            }
        }
        if (!isUnder5second) {
            trophiesGoingAchieve.add(new TrophyJSONObject(29, 0, 5));
        } else {
            trophies.add(new TrophyJSONObject(29, 5, 5));

            if (!listDanhhieu.contains(29)) {
                listDanhhieu.add(29);
            }
        }

        // Achievement write
        if (object.getVietTu() < 5) {
            trophiesGoingAchieve.add(new TrophyJSONObject(36, object.getVietTu(), 5));
        } else {
            trophies.add(new TrophyJSONObject(36, object.getVietTu(), 5));

            if (!listDanhhieu.contains(36)) {
                listDanhhieu.add(36);
            }
        }
        if (object.getVietTu() < 25) {
            trophiesGoingAchieve.add(new TrophyJSONObject(37, object.getVietTu(), 25));
        } else {
            trophies.add(new TrophyJSONObject(37, object.getVietTu(), 25));

            if (!listDanhhieu.contains(37)) {
                listDanhhieu.add(37);
            }
        }
        if (object.getVietTu() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(38, object.getVietTu(), 50));
        } else {
            trophies.add(new TrophyJSONObject(38, object.getVietTu(), 50));

            if (!listDanhhieu.contains(38)) {
                listDanhhieu.add(38);
            }
        }
        if (object.getVietTu() < 100) {
            trophiesGoingAchieve.add(new TrophyJSONObject(39, object.getVietTu(), 100));
        } else {
            trophies.add(new TrophyJSONObject(39, object.getVietTu(), 100));

            if (!listDanhhieu.contains(39)) {
                listDanhhieu.add(39);
            }
        }

        // Achivement Late Night
        if (!object.isCuDem()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(35, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(35, 1, 1));

            if (!listDanhhieu.contains(35)) {
                listDanhhieu.add(35);
            }
        }

        // Achivement Premium
        if (!object.getListDanhHieu().contains(44) && !object.isPremium()) {
            // The premium trophy stays reached once id 44 is listed or the premium flag is set,
            // and the flag is set on the object again.
            trophiesGoingAchieve.add(new TrophyJSONObject(44, 0, 1));
        } else {
            object.setPremium(true);
            trophies.add(new TrophyJSONObject(44, 1, 1));

            if (!listDanhhieu.contains(44)) {
                listDanhhieu.add(44);
            }
        }

        // Achivement Rating
        if (!object.isRating()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(46, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(46, 1, 1));

            if (!listDanhhieu.contains(46)) {
                listDanhhieu.add(46);
            }
        }

        // Achivement KOL
        if (!object.isKOL()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(45, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(45, 1, 1));

            if (!listDanhhieu.contains(45)) {
                listDanhhieu.add(45);
            }
        }

        // Achivement Notify Reminder
        if (!object.getListDanhHieu().contains(47) && !object.isNotifyReminder() && !Preference.getInstance().isNotifyReminder()) {
            // The reminder trophy is handled the same way and is also reached by the Preference
            // reminder setting.
            trophiesGoingAchieve.add(new TrophyJSONObject(47, 0, 1));
        } else {
            object.setNotifyReminder(true);
            trophies.add(new TrophyJSONObject(47, 1, 1));

            if (!listDanhhieu.contains(47)) {
                listDanhhieu.add(47);
            }
        }

        // Achieve Time Online ADay
        if (!(object.getTimeOnlineADay() >= 30)) {
            // Minutes online in a day: 30 gives id 49 and 60 gives id 42; a total online time of
            // 1000 gives id 51.
            trophiesGoingAchieve.add(new TrophyJSONObject(49, object.getTimeOnlineADay(), 30));
        } else {
            trophies.add(new TrophyJSONObject(49, object.getTimeOnlineADay(), 30));

            if (!listDanhhieu.contains(49)) {
                listDanhhieu.add(49);
            }
        }
        if (!(object.getTimeOnlineADay() >= 60)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(42, object.getTimeOnlineADay(), 60));
        } else {
            trophies.add(new TrophyJSONObject(42, object.getTimeOnlineADay(), 60));

            if (!listDanhhieu.contains(42)) {
                listDanhhieu.add(42);
            }
        }

        // Achieve Time Online
        if (!(object.getTimeOnline() >= 1000)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(51, object.getTimeOnline(), 1000));
        } else {
            trophies.add(new TrophyJSONObject(51, object.getTimeOnline(), 1000));

            if (!listDanhhieu.contains(51)) {
                listDanhhieu.add(51);
            }
        }

        // Achivement lessons in a day
        if (object.getHocphaninday() < 5) {
            trophiesGoingAchieve.add(new TrophyJSONObject(43, object.getHocphaninday(), 5));
        } else {
            trophies.add(new TrophyJSONObject(43, object.getHocphaninday(), 5));

            if (!listDanhhieu.contains(43)) {
                listDanhhieu.add(43);
            }
        }

        // Achivement current lesson reaches 54
        if (object.getCurrentLesson() < 54) {
            // Reached when the current lesson number is at least 54.
            trophiesGoingAchieve.add(new TrophyJSONObject(48, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(48, 1, 1));

            if (!listDanhhieu.contains(48)) {
                listDanhhieu.add(48);
            }
        }

        // Achievement 5 days in a row long 30 minutes
        ArrayList<Integer> loginDays = object.getlistTimeOnEveryDay();
        // Longest run of consecutive days with at least 30 in the daily list, checked only with 5
        // or more logins. Runs restart only at days of 30 or more, so [40, 35, 10, 50, 60, 70, 45,
        // 30] gives runs of 2 and then 5, and max 5.
        int max = 0;
        if (object.getDangNhap() >= 5) {
            int sum = 0;
            int i = 0;
            for (i = 0; i < loginDays.size(); i++) {
                if (loginDays.get(i) >= 30) {
                    sum = 0;
                    for (int j = i; j < loginDays.size(); j++) {
                        if (loginDays.get(j) >= 30) {
                            sum++;
                        } else break;
                    }
                }
                if (sum > max)
                    max = sum;
            }
        }

        if (!(max >= 5)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(50, max, 5));
        } else {
            trophies.add(new TrophyJSONObject(50, 5, 5));

            if (!listDanhhieu.contains(50)) {
                listDanhhieu.add(50);
            }
        }

        // Achievement Complete Exam
        int numberCompleteExam = object.getListExamN3().size() + object.getListExamN4().size() + object.getListExamN5().size();
        // Completed exams of the three levels count together toward targets 1, 5 and 10.
        if (!(numberCompleteExam >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(52, numberCompleteExam, 1));
        } else {
            trophies.add(new TrophyJSONObject(52, numberCompleteExam, 1));

            if (!listDanhhieu.contains(52)) {
                listDanhhieu.add(52);
            }
        }

        if (!(numberCompleteExam >= 5)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(53, numberCompleteExam, 5));
        } else {
            trophies.add(new TrophyJSONObject(53, numberCompleteExam, 5));

            if (!listDanhhieu.contains(53)) {
                listDanhhieu.add(53);
            }
        }

        if (!(numberCompleteExam >= 10)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(54, numberCompleteExam, 10));
        } else {
            trophies.add(new TrophyJSONObject(54, numberCompleteExam, 10));

            if (!listDanhhieu.contains(54)) {
                listDanhhieu.add(54);
            }
        }

        int numberSuccessExamN3 = 0;
        for (ObjectStatusExam obj : object.getListExamN3()) {
            // A pass needs a nonzero pass score not above the achieved score.
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN3;
        }

        if (!(numberSuccessExamN3 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(55, numberSuccessExamN3, 1));
        } else {
            trophies.add(new TrophyJSONObject(55, numberSuccessExamN3, 1));

            if (!listDanhhieu.contains(55)) {
                listDanhhieu.add(55);
            }
        }

        int numberSuccessExamN4 = 0;
        for (ObjectStatusExam obj : object.getListExamN4()) {
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN4;
        }

        if (!(numberSuccessExamN4 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(56, numberSuccessExamN4, 1));
        } else {
            trophies.add(new TrophyJSONObject(56, numberSuccessExamN4, 1));

            if (!listDanhhieu.contains(56)) {
                listDanhhieu.add(56);
            }
        }

        int numberSuccessExamN5 = 0;
        for (ObjectStatusExam obj : object.getListExamN5()) {
            if (obj.getPassScore() != 0 && (obj.getPassScore() <= obj.getScoreAchieve()))
                ++numberSuccessExamN5;
        }
        if (!(numberSuccessExamN5 >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(57, numberSuccessExamN5, 1));
        } else {
            trophies.add(new TrophyJSONObject(57, numberSuccessExamN5, 1));

            if (!listDanhhieu.contains(57)) {
                listDanhhieu.add(57);
            }
        }

        // Achievement Quick Unlock Not making any mistakes
        if (!(object.getCountCompleteQuickUnlockNotWrong() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(72, object.getCountCompleteQuickUnlockNotWrong(), 1));
        } else {
            trophies.add(new TrophyJSONObject(72, object.getCountCompleteQuickUnlockNotWrong(), 1));

            if (!listDanhhieu.contains(72)) {
                listDanhhieu.add(72);
            }
        }

        // Achievement All unit correct, not a single sentence
        if (!(object.getCountCompleteUnitNotSingleSentenceCorrect() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(64, object.getCountCompleteUnitNotSingleSentenceCorrect(), 1));
        } else {
            trophies.add(new TrophyJSONObject(64, object.getCountCompleteUnitNotSingleSentenceCorrect(), 1));

            if (!listDanhhieu.contains(64)) {
                listDanhhieu.add(64);
            }
        }

        // Number of complete lessons within 30 minutes
        if (!(object.getCountCompleteLessonWithin30min() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(73, object.getCountCompleteLessonWithin30min(), 1));
        } else {
            trophies.add(new TrophyJSONObject(73, object.getCountCompleteLessonWithin30min(), 1));

            if (!listDanhhieu.contains(73)) {
                listDanhhieu.add(73);
            }
        }

        // The unit finishes in the smallest font size
        if (!(object.getCountCompleteUnitWhenSmallestFontSize() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(75, object.getCountCompleteUnitWhenSmallestFontSize(), 1));
        } else {
            trophies.add(new TrophyJSONObject(75, object.getCountCompleteUnitWhenSmallestFontSize(), 1));

            if (!listDanhhieu.contains(75)) {
                listDanhhieu.add(75);
            }
        }

        // The unit finished in the largest font size
        if (!(object.getCountCompleteUnitWhenLargestFontSize() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(70, object.getCountCompleteUnitWhenLargestFontSize(), 1));
        } else {
            trophies.add(new TrophyJSONObject(70, object.getCountCompleteUnitWhenLargestFontSize(), 1));

            if (!listDanhhieu.contains(70)) {
                listDanhhieu.add(70);
            }
        }

        // Unit completed with Hiragana only
        if (!(object.getCountCompleteUnitWhenOnlyShowHira() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(76, object.getCountCompleteUnitWhenOnlyShowHira(), 1));
        } else {
            trophies.add(new TrophyJSONObject(76, object.getCountCompleteUnitWhenOnlyShowHira(), 1));

            if (!listDanhhieu.contains(76)) {
                listDanhhieu.add(76);
            }
        }

        // The unit finishes when using the man voice
        if (!(object.getCountCompleteUnitWhenUsingVoiceMan() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(71, object.getCountCompleteUnitWhenUsingVoiceMan(), 1));
        } else {
            trophies.add(new TrophyJSONObject(71, object.getCountCompleteUnitWhenUsingVoiceMan(), 1));

            if (!listDanhhieu.contains(71)) {
                listDanhhieu.add(71);
            }
        }

        // Unit completed with Kanji only
        if (!(object.getCountCompleteUnitWhenOnlyShowKanji() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(69, object.getCountCompleteUnitWhenOnlyShowKanji(), 1));
        } else {
            trophies.add(new TrophyJSONObject(69, object.getCountCompleteUnitWhenOnlyShowKanji(), 1));

            if (!listDanhhieu.contains(69)) {
                listDanhhieu.add(69);
            }
        }

        // Number of completed conversations
        if (!(object.getCountCompleteConversation() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(66, object.getCountCompleteConversation(), 1));
        } else {
            trophies.add(new TrophyJSONObject(66, object.getCountCompleteConversation(), 1));

            if (!listDanhhieu.contains(66)) {
                listDanhhieu.add(66);
            }
        }

        // Number of completed conversations
        if (!(object.getCountCompleteConversation() >= 3)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(65, object.getCountCompleteConversation(), 3));
        } else {
            trophies.add(new TrophyJSONObject(65, object.getCountCompleteConversation(), 3));

            if (!listDanhhieu.contains(65)) {
                listDanhhieu.add(65);
            }
        }

        // Unit completed with Romaji only
        if (!(object.getCountCompleteUnitWhenOnlyShowRomaji() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(68, object.getCountCompleteUnitWhenOnlyShowRomaji(), 1));
        } else {
            trophies.add(new TrophyJSONObject(68, object.getCountCompleteUnitWhenOnlyShowRomaji(), 1));

            if (!listDanhhieu.contains(68)) {
                listDanhhieu.add(68);
            }
        }

        // The unit finished when using dark mode
        if (!(object.getCountCompleteUnitWhenUsingDarkMode() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(67, object.getCountCompleteUnitWhenUsingDarkMode(), 1));
        } else {
            trophies.add(new TrophyJSONObject(67, object.getCountCompleteUnitWhenUsingDarkMode(), 1));

            if (!listDanhhieu.contains(67)) {
                listDanhhieu.add(67);
            }
        }

        // Unit finishes with sound off
        if (!(object.getCountCompleteUnitWhenTurnOffSound() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(77, object.getCountCompleteUnitWhenTurnOffSound(), 1));
        } else {
            trophies.add(new TrophyJSONObject(77, object.getCountCompleteUnitWhenTurnOffSound(), 1));

            if (!listDanhhieu.contains(77)) {
                listDanhhieu.add(77);
            }
        }

        // Complete lessons longer than 30 minutes
        if (!(object.getCountCompleteLessonGreater30min() >= 1)) {
            trophiesGoingAchieve.add(new TrophyJSONObject(74, object.getCountCompleteLessonGreater30min(), 1));
        } else {
            trophies.add(new TrophyJSONObject(74, object.getCountCompleteLessonGreater30min(), 1));

            if (!listDanhhieu.contains(74)) {
                listDanhhieu.add(74);
            }
        }

        // Achievement Shidragon event
        if (object.isShidragon()) {
            // Event trophies are added only when earned; none of them enters the in-progress list.
            trophies.add(new TrophyJSONObject(78, 1, 1));

            if (!listDanhhieu.contains(78)) {
                listDanhhieu.add(78);
            }
        }
        // Achievement lucky money event
        if (object.isLuckyMoney()) {
            trophies.add(new TrophyJSONObject(79, 1, 1));

            if (!listDanhhieu.contains(79)) {
                listDanhhieu.add(79);
            }
        }
        // Achievement family activities
        if (object.isLanmelixFamily()) {
            trophies.add(new TrophyJSONObject(80, 1, 1));

            if (!listDanhhieu.contains(80)) {
                listDanhhieu.add(80);
            }
        }

        // Achievement Shicupid event
        if (object.getShicupid() >= 2) {
            trophies.add(new TrophyJSONObject(81, object.getShicupid(), 2));

            if (!listDanhhieu.contains(81)) {
                listDanhhieu.add(81);
            }
        }
        // Achievement collect 20 chocolates
        if (object.getChocolate() >= 20) {
            trophies.add(new TrophyJSONObject(82, object.getChocolate(), 20));

            if (!listDanhhieu.contains(82)) {
                listDanhhieu.add(82);
            }
        }

        // Achievement gold egg activity
        if (object.isGold_egg()) {
            trophies.add(new TrophyJSONObject(83, 1, 1));

            if (!listDanhhieu.contains(83)) {
                listDanhhieu.add(83);
            }
        }
        // Achievement green egg activity
        if (object.isGreen_egg()) {
            trophies.add(new TrophyJSONObject(84, 1, 1));

            if (!listDanhhieu.contains(84)) {
                listDanhhieu.add(84);
            }
        }
        // Achievement red egg activity
        if (object.isRed_egg()) {
            trophies.add(new TrophyJSONObject(85, 1, 1));

            if (!listDanhhieu.contains(85)) {
                listDanhhieu.add(85);
            }
        }
        // Achievement Easter rabbit activity
        if (object.isEaster_bunny()) {
            trophies.add(new TrophyJSONObject(86, 1, 1));

            if (!listDanhhieu.contains(86)) {
                listDanhhieu.add(86);
            }
        }

        // Achievement sumo activity
        if (object.isSumo()) {
            trophies.add(new TrophyJSONObject(87, 1, 1));

            if (!listDanhhieu.contains(87)) {
                listDanhhieu.add(87);
            }
        }
        // Achievement Knocked out activity
        if (object.isKnockOut()) {
            trophies.add(new TrophyJSONObject(88, 1, 1));

            if (!listDanhhieu.contains(88)) {
                listDanhhieu.add(88);
            }
        }

        // Achievement Alphabet master
        if (!object.isAlphabetMaster()) {
            trophiesGoingAchieve.add(new TrophyJSONObject(89, 0, 1));
        } else {
            trophies.add(new TrophyJSONObject(89, 1, 1));

            if (!listDanhhieu.contains(89)) {
                listDanhhieu.add(89);
            }
        }

        boolean isUpdate = false;
        boolean isSuccessTrohies1 = false;
        boolean isSuccessTrohies2 = false;
        // The id list is stored when new ids were added.
        if (newSize < listDanhhieu.size()) {
            object.setListDanhHieu(listDanhhieu);
            isUpdate = true;
        }

        // Collect 10 trophies
        if (trophies.size() < 10) {
            // The collection trophies are judged on the number of entries in trophies and are
            // reached at 10, 20 and 50. An award event is posted only when the count exceeds the
            // threshold while the stored id count is at most that threshold and the stored shown
            // level is lower, so each is announced once.
            trophiesGoingAchieve.add(new TrophyJSONObject(32, object.getListDanhHieu().size(), 10));
        } else {
            trophies.add(new TrophyJSONObject(32, object.getListDanhHieu().size(), 10));
            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(32)) {
                listDanhhieu.add(32);
            }
            if (currentSize < trophies.size()) {
                if ((trophies.size() > 10 && currentSize <= 10)) {
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    if (s < 10) {
                        Preference.getInstance().setShowAchieveCollect(10);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies1 = true;
            }
        }

        // Collect 20 trophies
        if (trophies.size() < 20) {
            trophiesGoingAchieve.add(new TrophyJSONObject(33, object.getListDanhHieu().size(), 20));
        } else {
            trophies.add(new TrophyJSONObject(33, object.getListDanhHieu().size(), 20));

            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(33)) {
                listDanhhieu.add(33);
            }
            if (currentSize < trophies.size()) {
                if (trophies.size() > 20 && currentSize <= 20) {
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    if (s < 20) {
                        Preference.getInstance().setShowAchieveCollect(20);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies1 = true;
            }
        }

        // Collect 50 trophies
        if (trophies.size() < 50) {
            trophiesGoingAchieve.add(new TrophyJSONObject(34, object.getListDanhHieu().size(), 50));
        } else {
            trophies.add(new TrophyJSONObject(34, object.getListDanhHieu().size(), 50));

            int currentSize = object.getListDanhHieu().size();
            if (!listDanhhieu.contains(34)) {
                listDanhhieu.add(34);
            }
            if (currentSize < trophies.size()) {
                if ((trophies.size() > 50 && currentSize <= 50)){
                    int s = Preference.getInstance().checkShowAchieveCollect();
                    if (s < 50) {
                        Preference.getInstance().setShowAchieveCollect(50);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                    }
                }
                object.setListDanhHieu(listDanhhieu);
                isSuccessTrohies2 = true;
            }
        }

        // Any change is saved and sent; with a sync copy, the copy's id list gains the missing
        // local ids and becomes the payload, sent with quotes encoded as "()".
        if (isUpdate || isSuccessTrohies1 || isSuccessTrohies2) {
            String data = new Gson().toJson(object);
            Preference.getInstance().setAchievement(new Gson().toJson(object));
            // Sync to user account Free if exists
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject s = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (s != null && s.getUser() != null && !s.getUser().isEmpty()) {
                    for (UserLevelObject.User item : s.getUser()) {
                        if (item.getTitle() != null && item.getContent() != null && item.getTitle().equals("achievement")) {
                            AchievementJSONObject achieve = null;
                            if (!item.getContent().isEmpty()) {
                                try {
                                    achieve = new Gson().fromJson(item.getContent().replace("()", "\""), AchievementJSONObject.class);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            if (achieve != null) {
                                for (int trophy : object.getListDanhHieu()) {
                                    if (!achieve.getListDanhHieu().contains(trophy)) {
                                        achieve.getListDanhHieu().add(trophy);
                                    }
                                }
                                item.setContent(new Gson().toJson(achieve));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(s));
                                data = new Gson().toJson(achieve);
                            } else {
                                item.setContent(new Gson().toJson(object));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(s));
                            }
                            break;
                        }
                    }
                }
            }

            api.updateLevelUser(Preference.getInstance().getUserId(), "achievement", data.replace("\"", "()"),
                    Preference.getInstance().getAccessToken(), null, null);
        }

        // Update view achivement going achieve
        if (!trophiesGoingAchieve.isEmpty() && !(getTrophyGoingAchieve(trophiesGoingAchieve).isEmpty()))
        {
            // The in-progress list shows up to five picked trophies; an empty pick hides it.
            layout_achieved_yet.setVisibility(View.VISIBLE);
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(trophiesGoingAchieve), false, "", themeID, this.itemTrophiesClick, Preference.getInstance().isMemberPackage());
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(trophiesGoingAchieve));
            }
        } else
            layout_achieved_yet.setVisibility(View.GONE);

        // Update view achieve achieved
        if (trophies.isEmpty()) {
            layout_achieved.setVisibility(View.GONE);
        } else {
            // Moves trophies to the front in listDanhhieu order, so later ids end first: ids [1,
            // 6, 10] put 10, 6 and 1 at the head.
            if (!listDanhhieu.isEmpty()) {
                for (int i = 0; i < listDanhhieu.size(); i++) {
                    for (int j = 0; j < trophies.size(); j++) {
                        if (listDanhhieu.get(i).intValue() == trophies.get(j).getId()) {
                            TrophyJSONObject obj = trophies.get(j);
                            trophies.remove(j);
                            trophies.add(0, obj);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            if (trophiesAdapter == null) {
                // Every trophy in this list is reached, so taps pass true as the unlock flag.
                trophiesAdapter = new TrophiesAdapter(trophies, idsNew.toString(), id -> itemTrophiesClick.execute(id, true));
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(trophies);
            }

            // The count includes the collection trophies added above.
            tv_number_trophies.setText(String.format(number_trophies, trophies.size()));
        }
    }

    private void setupTrophiesProcessView() {
        // Requirement labels for the six ranks, filled once from setupProcessView.
        tv_require_tanbinh.setText(String.format(reach_exp, GlobalHelper.getExpReach(1)));
        tv_require_binhnhat.setText(String.format(reach_exp, GlobalHelper.getExpReach(2)));
        tv_require_thuongsi.setText(String.format(reach_exp, GlobalHelper.getExpReach(3)));
        tv_require_daiuy.setText(String.format(reach_exp, GlobalHelper.getExpReach(4)));
        tv_require_daita.setText(String.format(reach_exp, GlobalHelper.getExpReach(5)));
        tv_require_daituong.setText(String.format(reach_exp, GlobalHelper.getExpReach(6)));
    }

    @OnClick({R.id.iv_setting_daily, R.id.iv_avatar, R.id.btn_edit, R.id.iv_sync_data, R.id.iv_sync_data_2,
            R.id.btn_more_appellation, R.id.tv_more_theory, R.id.tv_more_tips, R.id.tv_more_history,
            R.id.tv_more_notebooky, R.id.btn_voca, R.id.btn_grammar, R.id.card_reload_rank, R.id.txt_see_more_daily_study,
            R.id.tv_exp_rank, R.id.tv_achieve_rank, R.id.tv_more_trophies, R.id.tv_more_rank})
    void action(View v) {
        // Most actions run through AnimationHelper.ScaleAnimation with a press scale of 0.96 or
        // 0.92.
        switch (v.getId()) {
            case R.id.txt_see_more_daily_study:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if(activity != null){
                        Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
                        intent.putExtra("IS_MAIN", true);
                        startActivity(intent);
                    }
                }, 0.96f);
                break;
            case R.id.iv_setting_daily:
                AnimationHelper.ScaleAnimation(v, this::showDialogSettingDailyStudy, 0.96f);
                break;
            case R.id.tv_more_tips:
                AnimationHelper.ScaleAnimation(v, this::showMoreTip, 0.96f);

                Firebase.getInstance().trackEvent("ProfileScr_TipsList_Clicked", "");
                break;
            case R.id.tv_more_trophies:
                AnimationHelper.ScaleAnimation(v, this::showAchievement, 0.96f);
                break;
            case R.id.tv_more_rank:
                AnimationHelper.ScaleAnimation(v, () -> {
                    // The more-ranking link reuses navigation case 8, which sends charts to the
                    // host.
                    itemNavigateClick.execute(8);
                }, 0.92f);
                break;
            case R.id.iv_avatar:
            case R.id.btn_edit:
                AnimationHelper.ScaleAnimation(v, this::editProfile, 0.96f);
                break;
            case R.id.btn_more_appellation:
                // Toggles the rank ladder.
                showMoreAppellation(!isShowMoreAppellation);
                break;
            case R.id.btn_voca:
                if(posTabTheory != 0) {
                    posTabTheory = 0;
                    tabTheorySelected();
                }
                break;
            case R.id.btn_grammar:
                if(posTabTheory != 1) {
                    posTabTheory = 1;
                    tabTheorySelected();
                }
                break;
            case R.id.iv_sync_data:
            case R.id.iv_sync_data_2:
                AnimationHelper.ScaleAnimation(v, () -> {
                    if(showDialogUpdateSync != null) showDialogUpdateSync.execute();
                }, 0.92f);
                break;
            case R.id.tv_more_theory:
                // Passes the tab index as text to moreVocabularyCallBack.
                AnimationHelper.ScaleAnimation(v, moreVocabularyCallBack, String.valueOf(posTabTheory));
                break;
            case R.id.tv_more_notebooky:
                AnimationHelper.ScaleAnimation(v, this::showMoreNotebook, 0.96f);
                break;
            case R.id.tv_more_history:
                AnimationHelper.ScaleAnimation(v, this::showMoreHistoryUnit, 0.96f);
                break;
            case R.id.card_reload_rank:
                // Retries the ranking request.
                getDataShortRank();
                break;
            case R.id.tv_exp_rank:
                swapTabClickShortRank(true);
                break;
            case R.id.tv_achieve_rank:
                swapTabClickShortRank(false);
                break;
        }
    }

    private void showDialogSettingDailyStudy() {
        // After the daily plan changes, a 15, 30 or 45 minute choice is tracked and UPDATE_MISSION
        // is posted, which onLessonEvent handles by reloading the mission.
        BsSettingDailyStudyFragment dialog = BsSettingDailyStudyFragment.newInstance(() -> {
            if(Preference.getInstance().getTimeDefaultPlan() == 15) {
                Firebase.getInstance().trackEvent("DailyMissionScr_15min", "");
            } else if(Preference.getInstance().getTimeDefaultPlan() == 30) {
                Firebase.getInstance().trackEvent("DailyMissionScr_30min", "");
            } else if(Preference.getInstance().getTimeDefaultPlan() == 45) {
                Firebase.getInstance().trackEvent("DailyMissionScr_45min", "");
            }
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        });
        if (!dialog.isAdded())
            dialog.show(getChildFragmentManager(), dialog.getTag());
    }

    private void showMoreTip() {
        if(activity == null) return;
        startActivity(new Intent(activity, MoreTipsLearningActivity.class));
    }

    private void showAchievement() {
        if(activity == null) return;
        Intent intent = new Intent(activity, AchievementActivity.class);
        // Passes the new-trophy tokens so the full list can mark them.
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);

        Firebase.getInstance().trackEvent("ProfileScr_TrophiesList_Clicked", "");
    }

    private void editProfile() {
        // Only signed-in users can open profile editing.
        if(Preference.getInstance().getSignIn() == 0 || activity == null) return;
        Intent intent = new Intent(activity, EditProfileActivity.class);
        startActivity(intent);

        Firebase.getInstance().trackEvent("ProfileScr_Edit_Clicked", "");
    }

    private void showMoreAppellation(boolean isShow) {
        isShowMoreAppellation = isShow;
        // Expands from 1 px to height in 500 ms, or collapses back in 200 ms.
        GlobalHelper.slideView(layout_trophies_process, isShow ? 1 : height, isShow ? height : 1, isShow ? 500 : 200);
        iv_arrow.setImageDrawable(isShow ? ic_arrow_up : ic_arrow_down);
    }

    private void showMoreNotebook() {
        if (activity == null) return;
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        // Sends the notebook lessons as JSON; a null list is serialised as "null".
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    private void showMoreHistoryUnit() {
        if(activity == null) return;
        startActivity(new Intent(activity, MoreHistoryUnitActivity.class));
    }

    private void setProcessLevel(int exp) {

        if(getContext() == null) return;
        // Both progress bars come from GlobalHelper.getProcessLevel.
        pb_question.setProgress(GlobalHelper.getProcessLevel(exp, 5));
        pb_level.setProgress(100 - GlobalHelper.getProcessLevel(exp, 6));

        // Reached rank points use a 26 dp square and others 22 dp, both centered.
        int widthDot = (int) GlobalHelper.convertDpToPixel(22f, getContext());
        int widthDotSelected = (int) GlobalHelper.convertDpToPixel(26f, getContext());

        FrameLayout.LayoutParams paramDot = new FrameLayout.LayoutParams(widthDotSelected, widthDotSelected);
        paramDot.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams paramDotNext = new FrameLayout.LayoutParams(widthDot, widthDot);
        paramDotNext.gravity = Gravity.CENTER;

        Typeface bold = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
        Typeface regular = ResourcesCompat.getFont(getContext(), R.font.svn_avo);

        // Each rank counts as reached when exp meets its threshold; reaching the next rank hides
        // the previous rank's markers, so with exp between getExpReach(3) and getExpReach(4) the
        // markers show only on the third rank.
        boolean isTanBinh = exp >= GlobalHelper.getExpReach(1);
        iv_current_tanbinh.setVisibility(isTanBinh ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(isTanBinh ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(isTanBinh ? paramDot : paramDotNext);
        iv_point_tanbinh.setBackground(isTanBinh ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(isTanBinh ? bg_button_green_3 : bg_button_white_10);
        tv_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_tanbinh.setTypeface(isTanBinh ? bold : regular);
        tv_trophy_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_tanbinh.setTypeface(isTanBinh ? bold : regular);
        tv_require_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        boolean isBinhNhat = exp >= GlobalHelper.getExpReach(2);
        if(isBinhNhat) {
            iv_current_tanbinh.setVisibility(View.INVISIBLE);
            iv_trophies_tanbinh.setVisibility(View.INVISIBLE);
        }
        iv_current_binhnhat.setVisibility(isBinhNhat ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_binhnhat.setVisibility(isBinhNhat ? View.VISIBLE : View.INVISIBLE);
        iv_point_binhnhat.setLayoutParams(isBinhNhat ? paramDot : paramDotNext);
        iv_point_binhnhat.setBackground(isBinhNhat ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_binhnhat.setBackground(isBinhNhat ? bg_button_green_3 : bg_button_white_10);
        tv_binhnhat.setTextColor(isBinhNhat ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_binhnhat.setTypeface(isBinhNhat ? bold : regular);
        tv_trophy_binhnhat.setTextColor(isBinhNhat ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_binhnhat.setTypeface(isBinhNhat ? bold : regular);
        tv_require_binhnhat.setTextColor(isBinhNhat ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        boolean isThuongSi = exp >= GlobalHelper.getExpReach(3);
        if(isThuongSi) {
            iv_current_binhnhat.setVisibility(View.INVISIBLE);
            iv_trophies_binhnhat.setVisibility(View.INVISIBLE);
        }
        iv_current_thuongsi.setVisibility(isThuongSi ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_thuongsi.setVisibility(isThuongSi ? View.VISIBLE : View.INVISIBLE);
        iv_point_thuongsi.setLayoutParams(isThuongSi ? paramDot : paramDotNext);
        iv_point_thuongsi.setBackground(isThuongSi ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_thuongsi.setBackground(isThuongSi ? bg_button_green_3 : bg_button_white_10);
        tv_thuongsi.setTextColor(isThuongSi ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_thuongsi.setTypeface(isThuongSi ? bold : regular);
        tv_trophy_thuongsi.setTextColor(isThuongSi ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_thuongsi.setTypeface(isThuongSi ? bold : regular);
        tv_require_thuongsi.setTextColor(isThuongSi ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        boolean isDaiUy = exp >= GlobalHelper.getExpReach(4);
        if(isDaiUy) {
            iv_current_thuongsi.setVisibility(View.INVISIBLE);
            iv_trophies_thuongsi.setVisibility(View.INVISIBLE);
        }
        iv_current_daiuy.setVisibility(isDaiUy ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daiuy.setVisibility(isDaiUy ? View.VISIBLE : View.INVISIBLE);
        iv_point_daiuy.setLayoutParams(isDaiUy ? paramDot : paramDotNext);
        iv_point_daiuy.setBackground(isDaiUy ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daiuy.setBackground(isDaiUy ? bg_button_green_3 : bg_button_white_10);
        tv_daiuy.setTextColor(isDaiUy ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daiuy.setTypeface(isDaiUy ? bold : regular);
        tv_trophy_daiuy.setTextColor(isDaiUy ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daiuy.setTypeface(isDaiUy ? bold : regular);
        tv_require_daiuy.setTextColor(isDaiUy ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        boolean isDaiTa = exp >= GlobalHelper.getExpReach(5);
        if(isDaiTa) {
            iv_current_daiuy.setVisibility(View.INVISIBLE);
            iv_trophies_daiuy.setVisibility(View.INVISIBLE);
        }
        iv_current_daita.setVisibility(isDaiTa ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daita.setVisibility(isDaiTa ? View.VISIBLE : View.INVISIBLE);
        iv_point_daita.setLayoutParams(isDaiTa ? paramDot : paramDotNext);
        iv_point_daita.setBackground(isDaiTa ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daita.setBackground(isDaiTa ? bg_button_green_3 : bg_button_white_10);
        tv_daita.setTextColor(isDaiTa ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daita.setTypeface(isDaiTa ? bold : regular);
        tv_trophy_daita.setTextColor(isDaiTa ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daita.setTypeface(isDaiTa ? bold : regular);
        tv_require_daita.setTextColor(isDaiTa ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        boolean isDaiTuong = exp >= GlobalHelper.getExpReach(6);
        if(isDaiTuong) {
            iv_current_daita.setVisibility(View.INVISIBLE);
            iv_trophies_daita.setVisibility(View.INVISIBLE);
        }
        iv_current_daituong.setVisibility(isDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daituong.setVisibility(isDaiTuong ? View.VISIBLE : View.INVISIBLE);
        iv_point_daituong.setLayoutParams(isDaiTuong ? paramDot : paramDotNext);
        iv_point_daituong.setBackground(isDaiTuong ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daituong.setBackground(isDaiTuong ? bg_button_green_3 : bg_button_white_10);
        tv_daituong.setTextColor(isDaiTuong ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_daituong.setTypeface(isDaiTuong ? bold : regular);
        tv_trophy_daituong.setTextColor(isDaiTuong ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_daituong.setTypeface(isDaiTuong ? bold : regular);
        tv_require_daituong.setTextColor(isDaiTuong ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

    }

    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> trophies) {
        // Fewer than five trophies are returned as given.
        if (trophies.size() < 5) {
            return trophies;
        }

        List<TrophyJSONObject> group10To12 = new ArrayList<>();
        List<TrophyJSONObject> group0To5 = new ArrayList<>();
        List<TrophyJSONObject> group6To7 = new ArrayList<>();
        List<TrophyJSONObject> group8To9 = new ArrayList<>();
        List<TrophyJSONObject> group13Up = new ArrayList<>();

        // Groups by id: below 6, 6 and 7, 8 and 9, 10 to 12, and 13 and up.
        for (TrophyJSONObject achievement : trophies) {
            if (achievement.getId() < 6) {
                group0To5.add(achievement);
            } else if (achievement.getId() < 8) {
                group6To7.add(achievement);
            } else if (achievement.getId() < 10) {
                group8To9.add(achievement);
            } else if (achievement.getId() < 13) {
                group10To12.add(achievement);
            } else {
                group13Up.add(achievement);
            }
        }

        List<TrophyJSONObject> topTrophies = new ArrayList<>();

        // Take one trophy from each group in turn until at least five are picked
        while (topTrophies.size() < 5) {
            // Each pass takes the next trophy of each nonempty group in the order 10–12, 0–5, 6–7,
            // 8–9, 13+; an input of at least five ends the loop, and a pass can reach more than
            // five.
            if (!group10To12.isEmpty()) {
                topTrophies.add(group10To12.get(0));
                group10To12.remove(0);
            }
            if (!group0To5.isEmpty()) {
                topTrophies.add(group0To5.get(0));
                group0To5.remove(0);

            }
            if (!group6To7.isEmpty()) {
                topTrophies.add(group6To7.get(0));
                group6To7.remove(0);
            }
            if (!group8To9.isEmpty()) {
                topTrophies.add(group8To9.get(0));
                group8To9.remove(0);
            }
            if (!group13Up.isEmpty()) {
                topTrophies.add(group13Up.get(0));
                group13Up.remove(0);
            }
        }

        // Drop the trophies farthest from completion until five remain
        while (topTrophies.size() > 5) {
            // Removes the trophy with the largest remaining amount (target minus current), the
            // first one on ties, and index 0 when no remainder is positive: remainders 9, 1, 40,
            // 0, 5 and 2 drop the 40.
            int maxIndex = 0;
            int maxValue = 0;
            int size = topTrophies.size();
            for (int i = 0; i < size; i++) {
                int temp = topTrophies.get(i).getTotal() - topTrophies.get(i).getCurrent();
                if (temp > maxValue) {
                    maxValue = temp;
                    maxIndex = i;
                }
            }
            topTrophies.remove(maxIndex);
        }
        return topTrophies;
    }

    private void checkPremium(UserProfile userProfile) {
        // Acts only when the profile reports premium with a product id; a profile reporting
        // non-premium instead clears local membership granted by the account.
        if (userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium() && userProfile.getUser().getPremium() != null && userProfile.getUser().getPremium().getProductId() != null) {
            // Not yet a member locally: membership is granted when the server time is not past the
            // expiry. Fixed-term products record the purchase date when positive, the lifetime
            // product needs no expiry, and unmatched products store the expiry as the purchase
            // time under heyj_sku_custom. Each grant awards the premium trophy, posts the
            // membership and ad-removal events and asks the host about downloads.
            if (!Preference.getInstance().isMemberPackage()) {
                if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre3months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre3months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre3months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre6months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre6months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pre12months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        long purchaseDate = userProfile.getUser().getPremium().getPurchaseDate();
                        if (purchaseDate > 0) {
                            Preference.getInstance().setPurchasedTime(purchaseDate, "heyj_pre12months");
                        }
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre12months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().contains("heyj_preforever")) {
                    Preference.getInstance().setMemberPackage(true);
                    isPremium();
                    Preference.getInstance().setPremiumAccount(true);
                    Preference.getInstance().setTypeMember("heyj_preforever");
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    showDialogDownloadWhenPremium();
                } else if (userProfile.getUser().getPremium().getProductId().contains("heyj_pre5days")) {
                    if (userProfile.getUser().getPremium().getTimeExpired() != null
                            && Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pre5days");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else if (userProfile.getUser().getPremium().getProductId().equals("heyj_pretry") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(true);
                        isPremium();
                        Preference.getInstance().setPremiumAccount(true);
                        Preference.getInstance().setTypeMember("heyj_pretry");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                        showDialogDownloadWhenPremium();
                    }
                } else {
                    if (userProfile.getUser().getPremium().getTimeExpired() != null) {
                        if (Preference.getInstance().getTimeStampServer() <= userProfile.getUser().getPremium().getTimeExpired()) {
                            Preference.getInstance().setMemberPackage(true);
                            isPremium();
                            Preference.getInstance().setPremiumAccount(true);
                            Preference.getInstance().setTypeMember("heyj_sku_custom");
                            Preference.getInstance().setPurchasedTime(userProfile.getUser().getPremium().getTimeExpired(), "heyj_sku_custom");
                            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                            EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                            showDialogDownloadWhenPremium();
                        }
                    }
                }
            } else {
                // Already a member: the premium trophy is ensured, and an account-based membership
                // past its expiry is removed.
                isPremium();
                if (Preference.getInstance().isPremiumAccount() && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if (Preference.getInstance().getTimeStampServer() > userProfile.getUser().getPremium().getTimeExpired()) {
                        Preference.getInstance().setMemberPackage(false);
                        Preference.getInstance().setPremiumAccount(false);
                        Preference.getInstance().setTypeMember("");
                        if (activity != null) {
                            // Restarts the activity with its own intent so the screens reload
                            // without membership.
                            startActivity(activity.getIntent());
                            activity.finish();
                        }
                    }
                }
            }
        } else if (userProfile.getUser() != null && userProfile.getUser().getIsPremium() != null && !userProfile.getUser().getIsPremium()) {
            // Clears membership only when it came from the account.
            if (Preference.getInstance().isMemberPackage() && Preference.getInstance().isPremiumAccount()) {
                Preference.getInstance().setMemberPackage(false);
                Preference.getInstance().setPremiumAccount(false);
                Preference.getInstance().setTypeMember("");
                if (activity != null) {
                    startActivity(activity.getIntent());
                    activity.finish();
                }
            }
        }
    }

    public void setNewAchieve(List<Integer> newAchieve) {
        // Adds each id once as a "(id)" token; the brackets keep 1 from matching inside (12). Ids
        // 3 and 12 give "(3)(12)".
        for (Integer id : newAchieve) {
            if (!idsNew.toString().contains("(" + id + ")")) {
                idsNew.append("(").append(id).append(")");
            }
        }

        if (trophiesAdapter != null) {
            trophiesAdapter.setNewIds(idsNew.toString());
        }
    }

    private void updateTips() {
        // Reloads the liked tips and marks each shown tip liked when its id appears; without
        // stored data nothing changes.
        if (DataDB.checkExistData("data_tips", "data_tips")) {
            String jsonObject = "";
            try {
                jsonObject = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {
            }
            Type typeTips = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                arrayTips = new Gson().fromJson(jsonObject, typeTips);
            } catch (JsonSyntaxException ignored) {
                arrayTips = new ArrayList<>();
            }
            if (arrayTips == null) arrayTips = new ArrayList<>();

            for (TipsLearningJSONObject.Tip tip : arrayTipsShow) {
                boolean liked = false;
                for (TipsLearningJSONObject.Tip like : arrayTips) {
                    if (tip.getId().equals(like.getId())) {
                        liked = true;
                        break;
                    }
                }
                tip.setLike(liked);
            }

            // Refreshes the shown rows with the new like flags.
            adapterTips.setNewList(arrayTipsShow);
        }
    }

    private void isPremium() {
        // Sets the premium flag and redraws the trophies only when the flag or id 44 is missing,
        // then posts the award event for 44; the redraw stores 44 in the list, so a second call
        // does nothing.
        AchievementJSONObject achievementJSONObject = Preference.getInstance().getAchievementObject();
        if (!achievementJSONObject.isPremium() || !achievementJSONObject.getListDanhHieu().contains(44)) {
            achievementJSONObject.setPremium(true);
            Preference.getInstance().setAchievement(new Gson().toJson(achievementJSONObject));
            setupDataAchievement();
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 44));
        }
    }


    private void setupLinearNavigate() {
        // Rebuilds the strip from scratch.
        fl_layout.removeAllViews();

        view_line_navigate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_navigate_top.setBackgroundColor(themeID == 0 ? colorGray_3 : Color.parseColor("#2C2C2E"));

        // Nine items, indices 0 to 8 matching the itemNavigateClick cases; item 2 needs notebook
        // lessons, and item 5 is left out for members with a stored member type.
        for (int i = 0; i < 9; i++) {
            ItemNavigateUser itemNavigateUser = new ItemNavigateUser(activity, Preference.getInstance().getThemeValue(),
                    Preference.getInstance().getWidthScreen(),
                    i, itemNavigateClick);
            if (i == 2) {
                if (checkHasNoteBook()) {
                    fl_layout.addView(itemNavigateUser);
                }
            } else if (i == 5) {
                if (!Preference.getInstance().isMemberPackage() || Preference.getInstance().getTypeMember().isEmpty()) {
                    fl_layout.addView(itemNavigateUser);
                }
            } else {
                fl_layout.addView(itemNavigateUser);
            }
        }

    }

    private void showDialogSocial() {
        // isShowDialog blocks repeated dialogs until the dismiss action clears it.
        if (activity != null && !isShowDialog) {
            isShowDialog = true;
            GlobalHelper.showDialogSocial(themeID, activity, Preference.getInstance().getCountryCode(),
                    () -> isShowDialog = false);
        }
    }

    private void updateFavoriteWordGrammar(int option) {
        // Option 0 sends favorite words and option 1 favorite grammar.
        if (option == 0) {
            String content = Preference.getInstance().getFavoriteWord();
            // With a free-account sync copy, its favorite_word entry is merged with the local list
            // by checkFavoriteWord; a difference stores the merged local list in the copy and
            // sends it, otherwise the copy's list is sent.
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User user : userLevelObject.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("favorite_word")) {

                            Type typeFavoriteWord = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();

                            ArrayList<TheoryFavoriteWord> arrayLocal;
                            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                arrayLocal = new ArrayList<>();
                            } else {
                                try {
                                    arrayLocal = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), typeFavoriteWord);
                                } catch (JsonSyntaxException ignored) {
                                    arrayLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<TheoryFavoriteWord> listUpdate = new ArrayList<>();
                            if (user.getContent() != null && !user.getContent().isEmpty()) {
                                try {
                                    listUpdate = new Gson().fromJson(user.getContent(), typeFavoriteWord);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            boolean isDif = checkFavoriteWord(listUpdate, arrayLocal);
                            if (isDif) {
                                user.setContent(new Gson().toJson(arrayLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                content = new Gson().toJson(arrayLocal);
                            } else {
                                content = new Gson().toJson(listUpdate);
                            }
                            break;
                        }
                    }

                }
            }
            // Words are sent on each call with option 0.
            api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", content, Preference.getInstance().getAccessToken(), null, null);
        } else if (option == 1) {
            String content = Preference.getInstance().getFavoriteGrammar();
            // Without sync data the local grammar list is always sent
            boolean isDif = true;
            // With a sync copy, grammar is sent only when the copy holds ids the local list lacks
            // or holds none while the local list has some; when no favorite_grammar entry exists
            // nothing is sent.
            if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                isDif = false;
                UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                    for (UserLevelObject.User user : userLevelObject.getUser()) {
                        if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("favorite_grammar")) {

                            Type typeFavoriteGrammar = new TypeToken<ArrayList<String>>() {
                            }.getType();

                            ArrayList<String> arrayLocal;
                            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                                arrayLocal = new ArrayList<>();
                            } else {
                                try {
                                    arrayLocal = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), typeFavoriteGrammar);
                                } catch (JsonSyntaxException ignored) {
                                    arrayLocal = new ArrayList<>();
                                }
                            }

                            ArrayList<String> listUpdate = new ArrayList<>();
                            if (user.getContent() != null && !user.getContent().isEmpty()) {
                                try {
                                    listUpdate = new Gson().fromJson(user.getContent(), typeFavoriteGrammar);
                                } catch (JsonSyntaxException ignored) {
                                }
                            }

                            if (!listUpdate.isEmpty()) {
                                for (String favoriteGrammar : listUpdate) {
                                    if (!arrayLocal.contains(favoriteGrammar)) {
                                        arrayLocal.add(favoriteGrammar);
                                        isDif = true;
                                    }
                                }
                            } else if (!arrayLocal.isEmpty()) {
                                isDif = true;
                            }


                            if (isDif) {
                                user.setContent(new Gson().toJson(arrayLocal));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                content = new Gson().toJson(arrayLocal);
                            }
                            break;
                        }
                    }

                }
            }

            if (isDif) {
                api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_grammar", content, Preference.getInstance().getAccessToken(), null, null);
            }
        }


    }

    /**
     * Merges remote favorites missing from the local list (by word id) into arrayLocal and returns
     * true when it added any, or when remote is empty but local is not. Remote [a, b] and local
     * [a] add b and return true; both empty return false; remote [a] with local [a, c] returns
     * false.
     */
    private boolean checkFavoriteWord(ArrayList<TheoryFavoriteWord> listUpdate, ArrayList<TheoryFavoriteWord> arrayLocal) {
        boolean isDif = true;
        if (!listUpdate.isEmpty()) {
            isDif = false;
            for (TheoryFavoriteWord favorite : listUpdate) {
                boolean need = true;
                for (TheoryFavoriteWord favDB : arrayLocal) {
                    if (favorite != null && favorite.getId_word() != null && favDB != null && favDB.getId_word() != null) {
                        if (favorite.getId_word().equals(favDB.getId_word())) {
                            need = false;
                            break;
                        }
                    }
                }

                if (need) {
                    arrayLocal.add(favorite);
                    isDif = true;
                }
            }
        } else if (arrayLocal.isEmpty()) {
            isDif = false;
        }
        return isDif;
    }

    private  void setupShortRank() {
        // Needs the activity for dp conversion.
        if(activity == null) return;
        int space8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
        int space12dp = (int) GlobalHelper.convertDpToPixel(12, activity);
        int space20dp = (int) GlobalHelper.convertDpToPixel(20, activity);
        layout_short_rank.setPadding(0, themeID == 0 ? 0 : space12dp, 0, 0);
        view_line_short_rank.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_short_rank.setBackground(themeID == 0 ? null : bg_button_black_1_6);
        // Also pads layout_achieved_yet, as setupAchievement does.
        layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : space12dp, 0, 0);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) card_short_rank.getLayoutParams();
        lp.setMargins(themeID == 0 ? 0 : space12dp, 0, themeID == 0 ?  0 : space12dp, 0);
        card_short_rank.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_title_rank.getLayoutParams();
        lp2.setMargins(themeID == 0 ? space20dp : space12dp, themeID == 0 ? 0 : space8dp, themeID == 0 ? space20dp : space12dp, space8dp);
        tv_title_rank.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) linear_type_rank.getLayoutParams();
        lp3.setMargins(themeID == 0 ? space20dp : space12dp, themeID == 0 ? 0 : space8dp, themeID == 0 ? space20dp : space12dp, space8dp);
        linear_type_rank.setLayoutParams(lp3);

        getDataShortRank();
    }

    private void getDataShortRank() {
        if(api == null) return;
        // Requests the top 5 of the daily experience or daily achievement ranking; the first
        // callback shows the spinner and the second handles the JSON.
        api.getRankUser(isShowChartsExp ? "experience_day" : "achievement_day", 5, 0, Preference.getInstance().getAccessToken(), () -> {
            rv_short_rank.setVisibility(View.INVISIBLE);
            pb_loading_rank.setVisibility(View.VISIBLE);
            card_reload_rank.setVisibility(View.GONE);
        }, json -> {
            // Empty or unparsable data shows the retry card.
            if(json == null || json.isEmpty()) {
                rv_short_rank.setVisibility(View.INVISIBLE);
                pb_loading_rank.setVisibility(View.GONE);
                card_reload_rank.setVisibility(View.VISIBLE);
            } else {
                try {
                    handleDataRank(new Gson().fromJson(json, ObjectRankUser.class), isShowChartsExp, 0);
                } catch (JsonSyntaxException e) {
                    rv_short_rank.setVisibility(View.INVISIBLE);
                    pb_loading_rank.setVisibility(View.GONE);
                    card_reload_rank.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void handleDataRank(ObjectRankUser objectRankUser, boolean isShowChartsExp, int option) {
        // A null result or rank list yields an empty list; the adapter and its layout are set up
        // once and then only updated.
        ArrayList<ObjectRankUser.Rank> arrayRank = new ArrayList<>();
        if (objectRankUser != null && objectRankUser.getRank() != null)
            arrayRank.addAll(objectRankUser.getRank());
        rv_short_rank.setVisibility(View.VISIBLE);
        pb_loading_rank.setVisibility(View.GONE);
        card_reload_rank.setVisibility(View.GONE);
        if (rankUserAdapter == null) {
            rankUserAdapter = new RankUserAdapter(getContext(), 2, arrayRank,
                    themeID, isShowChartsExp, itemRankClick, -1, option, "");
            rv_short_rank.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_short_rank.setHasFixedSize(true);
            rv_short_rank.setNestedScrollingEnabled(false);
            rv_short_rank.setAdapter(rankUserAdapter);
        } else rankUserAdapter.setNewData(arrayRank, isShowChartsExp, -1, option, "");
    }

    private void swapTabClickShortRank(boolean isShow) {
        // Does nothing when the tab is already selected; otherwise swaps the highlighted
        // background and reloads.
        if(isShowChartsExp == isShow) return;
        if(isShow)
            tv_exp_rank.setBackground(bg_button_white_30_light);
        else
            tv_achieve_rank.setBackground(bg_button_white_30_light);
        if(isShow)
            tv_achieve_rank.setBackground(null);
        else tv_exp_rank.setBackground(null);
        this.isShowChartsExp = isShow;
        getDataShortRank();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is kept; any other host leaves activity null, which disables
        // most actions.
        if(context instanceof MainActivity)
            activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host, so callbacks arriving later return early.
        activity = null;
    }

    public void onLessonEventBus(EventLessonHelper eventMessage) {
        // ACHIEVEMENT redraws the trophies and the daily mission; EXPERIENCE also redraws the rank
        // and the weekly progress.
        switch (eventMessage.getStateChange()) {
            case ACHIEVEMENT :
                setupDataAchievement();
                setDataDataDailyStudy();
                break;
            case EXPERIENCE :
                setupExperience();
                setupProcessView();
                setDataDataDailyStudy();
                break;
        }
    }
    @Subscribe
    public void eventBusNotify(EventBusNotify eventBusNotify) {
        // Reloads only the part of the screen that the notification names.
        switch (eventBusNotify.getStateChange()) {
            case GRAMMAR_UPDATE :
                setUpDataVocabularyGrammar(false, true);
                break;
            case VOCABULARY_UPDATE :
                setUpDataVocabularyGrammar(true, false);
                break;
            case TIPS_UPDATE :
                updateTips();
                break;
            case UPDATE_HISTORY :
                setupDataHistoryUnit();
                break;
        }
    }

    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper eventMessage) {
        // Recomputes the mission percentage before redrawing the block.
        if (eventMessage.getStateChange() == EventLessonHelper.StateChange.UPDATE_MISSION) {
            DailyMissionHelper.getInstance(getContext()).reloadMissionPercent();
            setDataDataDailyStudy();
        }
    }

    @Subscribe
    public void updateNameUser(EventBusAccount eventBusAccount) {
        // Both account handlers receive every EventBusAccount and filter by state.
        if (eventBusAccount.getStateChange() == EventBusAccount.StateChange.UPDATE_NAME) {
            tv_name.setText(eventBusAccount.getContent());
        }
    }

    @Subscribe
    public void updateAvtUser(EventBusAccount eventBusAccount) {
        if (eventBusAccount.getStateChange() == EventBusAccount.StateChange.UPDATE_AVT) {
            // The content is parsed as an avatar number from 1 to 10; other numbers use the
            // default image, and non-numeric content throws NumberFormatException.
            switch (Integer.parseInt(eventBusAccount.getContent())) {
                case 1: iv_avatar.setImageResource(R.drawable.avt_01); break;
                case 2: iv_avatar.setImageResource(R.drawable.avt_02); break;
                case 3: iv_avatar.setImageResource(R.drawable.avt_03); break;
                case 4: iv_avatar.setImageResource(R.drawable.avt_04); break;
                case 5: iv_avatar.setImageResource(R.drawable.avt_05); break;
                case 6: iv_avatar.setImageResource(R.drawable.avt_06); break;
                case 7: iv_avatar.setImageResource(R.drawable.avt_07); break;
                case 8: iv_avatar.setImageResource(R.drawable.avt_08); break;
                case 9: iv_avatar.setImageResource(R.drawable.avt_09); break;
                case 10: iv_avatar.setImageResource(R.drawable.avt_10); break;
                default: iv_avatar.setImageResource(R.drawable.avatar_default); break;
            }
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper eventSignin) {
        // On membership changes while attached: members lose the slideshow and the strip is
        // rebuilt when the upgrade item (type 5) is present; non-members get the slideshow set up
        // again.
        if (eventSignin.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE && isAdded()) {
            if(Preference.getInstance().isMemberPackage()) {
                view_pagerSlide.setVisibility(View.GONE);
                for(int i = 0; i < fl_layout.getChildCount(); i++) {
                    if(fl_layout.getChildAt(i) instanceof ItemNavigateUser && ((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 5) {
                        setupLinearNavigate();
                        break;
                    }
                }
            } else setupSlideImage();
        }
        // The base handler runs after this class's handling.
        super.onSigninEvent(eventSignin);
    }

    public void setMarginContent(int margin) {
        if(layout_content != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            // The bottom margin is the action bar height plus the given offset.
            lp.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + margin);
        }
    }

    private boolean checkHasNoteBook() {
        // True when at least one notebook lesson exists.
        return arrayLesson != null && !arrayLesson.isEmpty();
    }

    public void checkPostAdsInHouseAction() {
        // Reports each shown banner with the arguments 2 and 0 while attached.
        if(isAdded() && listSaleTop2Android != null) {
            for (BannerAndroid item: listSaleTop2Android) new AdsInHouseAPI().postAdsInhouseAction(Preference.getInstance().getUserId(), item.getAdGroupId(), item.getAdId(), 2, 0, (item.getName() != null ? item.getName() : ""), null);
        }
    }

    private void showDialogDownloadWhenPremium() {
        // Delegates to the host callback when present.
        if(showDialogDownloadWhenPremium != null) showDialogDownloadWhenPremium.execute();
    }

    private void setListener(RewardsCallBack userFragmentCallBack, StringCallback stringCallback,
                             IntegerCallback requestTabLayoutCallback, VoidCallback showDialogDownloadWhenPremium,
                             VoidCallback showDialogUpdateSync) {
        // Stores the host callbacks; newInstance is the caller.
        this.userFragmentCallBack = userFragmentCallBack;
        this.stringCallback = stringCallback;
        this.requestTabLayoutCallback = requestTabLayoutCallback;
        this.showDialogDownloadWhenPremium = showDialogDownloadWhenPremium;
        this.showDialogUpdateSync = showDialogUpdateSync;
    }
}
