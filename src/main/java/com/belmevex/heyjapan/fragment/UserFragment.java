/*
 * Builds the signed-in user's profile screen: level and experience, a seven-day experience chart,
 * a daily study plan, earned and upcoming trophies, saved vocabulary and grammar, finished
 * lessons, learning tips and a promotional image slider. onViewCreated first copies the stored
 * profile into fields, then setupUI fills every section from preferences, the local databases and
 * bundled assets; nothing is filled while the user is signed out. Several sections write back to
 * preferences and post progress to the server on background executors, and their completion
 * callbacks refresh the achievement section. Adapter callbacks and event-bus messages re-run
 * single sections later, so most setup methods can be called again and reuse the adapters they
 * created. Many methods return early while the fragment is detached, because the activity field is
 * set only in onAttach and cleared in onDetach.
 */
package com.belmevex.heyjapan.fragment;

import android.database.sqlite.SQLiteException;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.ProcessPerDayAdapter;
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.adapter.VocabularyAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.ListImageSaleOff;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import java.io.IOException;
import org.greenrobot.eventbus.EventBus;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.belmevex.heyjapan.adapter.TrophyAdapter;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import java.util.Locale;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.UserAttributeHelper;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.belmevex.heyjapan.model.ProcessPracticeObject;
import java.text.ParseException;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import androidx.core.content.res.ResourcesCompat;
import butterknife.OnClick;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import android.content.Context;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.utils.get_post_data.GetDataHelper;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.utils.PostUserUpdateHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusAccount;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * preferenceHelper and onLessonEvent are not declared here; they come from BaseFragment, and
 * nearly every section reads its stored state through preferenceHelper.
 */
public class UserFragment extends BaseFragment {


    /**
     * Horizontal list of earned trophies, ordered in setupDataAchievement so the ids listed last
     * in the stored title list come first.
     */
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    /**
     * Horizontal row of seven day bars whose heights are percentages of the week's largest daily
     * experience, built in setupProcessView.
     */
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    /**
     * Top margin is raised by the status bar height in onViewCreated when that height is known;
     * tapping it opens profile editing like btn_edit.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_appellation)
    TextView tv_appellation;
    /**
     * pb_level is set to 100 minus the value that GlobalHelper.getProcessLevel returns for
     * selector 6, and pb_question to the value for selector 5.
     */
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    /**
     * Shown only when at least one trophy is earned; hidden otherwise by setupDataAchievement.
     */
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    /**
     * Shown only when getTrophyGoingAchieve returns a non-empty list of trophies not yet earned.
     */
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    /**
     * Collapsible rank panel that showMoreAppellation slides between 1 px and the height field.
     */
    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.btn_edit)
    ImageView btn_edit;
    /**
     * Promotional slider; its height is computed from the screen width in setupSlideImage and it
     * is hidden whenever no usable slide remains.
     */
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    //Notebook
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.rela_vocabulary)
    RelativeLayout rela_vocabulary;
    @BindView(R.id.rela_grammar)
    RelativeLayout rela_grammar;
    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.recycler_vocabulary)
    RecyclerView recycler_vocabulary;
    @BindView(R.id.recycler_grammar)
    RecyclerView recycler_grammar;
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;
    @BindView(R.id.tv_more_vocabulary)
    TextView tv_more_vocabulary;
    @BindView(R.id.tv_more_grammar)
    TextView tv_more_grammar;
    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;
    @BindView(R.id.tv_list_grammar)
    TextView tv_list_grammar;
    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;
    /**
     * The six rank markers, with their label, dot, icon and requirement views below, are restyled
     * by setProcessLevel depending on whether the experience has reached each rank.
     */
    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;
    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;
    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;
    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;
    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;
    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;

    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;
    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;
    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;
    @BindView(R.id.tv_daita)
    TextView tv_daita;
    @BindView(R.id.tv_daituong)
    TextView tv_daituong;
    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;

    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;
    @BindView(R.id.tv_trophy_tanbinh)
    TextView tv_trophy_tanbinh;
    @BindView(R.id.tv_trophy_thuongsi)
    TextView tv_trophy_thuongsi;
    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;
    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;
    @BindView(R.id.tv_trophy_daiuy)
    TextView tv_trophy_daiuy;

    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;
    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;
    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;
    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;
    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;
    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;

    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;
    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;
    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;
    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;
    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;
    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;

    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;
    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;
    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;
    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;
    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;
    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;

    /**
     * Section cards whose background and margins depend on themeID; each setup method styles its
     * own card.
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
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.view_8)
    View view_8;

    /**
     * Theme 0 shows the separator views and removes card backgrounds; any other value hides the
     * separators, gives cards a background drawable and uses 12dp margins instead.
     */
    private int themeID;
    /**
     * Expanded height in pixels of the rank panel: 370dp converted when a context exists, else the
     * raw number 370.
     */
    private int height;
    /**
     * Filled from the stored profile by checkSigInAndGetData and sent as the user id in every
     * server post.
     */
    private int idUser;
    /**
     * Appended to the server URLs as the access token; empty when the profile has none.
     */
    private String accessTokenUser;
    /**
     * Number of plan days, set to 30 in setDataDataDailyStudy; getToDay clamps the computed day to
     * it.
     */
    private int totalDay;
    /**
     * Set only while attached to a MainActivity; null before onAttach and after onDetach, which is
     * why many methods check it first.
     */
    private MainActivity activity;
    private TrophiesAdapter trophiesAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;
    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;
    private ViewPagerSlideAdapter slideAdapter;

    /**
     * Speaker animation of the row being played; word audio and sentence speech share it, so
     * starting one stops the animation of the other.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Slides parsed from the stored sale data; setupSlideImage filters them into listSlide.
     */
    private List<ListImageSaleOff> listImageSaleOffs;
    /**
     * Set only through newInstance; onSettingDailyStudyResult does nothing while it is null.
     */
    private RewardsCallBack userFragmentCallBack;

    /**
     * Links actually shown in the slider; null until setupSlideImage runs, and loadSlideViewpager
     * reads its size.
     */
    private ArrayList<String> listSlide;
    //button
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;
    @BindDrawable(R.drawable.bg_button_white_20)
    Drawable bg_button_white_20;
    /**
     * The same drawable resource is bound into a separate field for each card, so each card is
     * given its own field instead of one shared object.
     */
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

    //Drawable
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;
    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_yellow_1)
    Drawable bg_button_yellow_1;
    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;
    @BindDrawable(R.drawable.bg_button_green_8)
    Drawable bg_button_green_8;

    /**
     * List of the plan day's trophies, filled by getDataLessonTrophy.
     */
    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    /**
     * Created on the first setupDataAchievement and reused afterwards through setNewData.
     */
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;

    //Colors
    @BindColor(R.color.colorTextBlack) int colorTextBlack;
    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorGray_7) int colorGray_7;

    //string
    @BindString(R.string.language) String language;
    /**
     * Part of every saved word and grammar key and of the lesson database key, so data saved under
     * another language code is not matched here.
     */
    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.title_tu_vung) String title_tu_vung;
    @BindString(R.string.title_ngu_phap) String title_ngu_phap;
    @BindString(R.string.trophies) String trophies;
    @BindString(R.string.trophies_to_achive) String trophies_to_achive;
    @BindString(R.string.trophy_to_achive) String trophy_to_achive;
    @BindString(R.string.number_trophies) String number_trophies;
    @BindString(R.string.trophy) String trophy;
    @BindString(R.string.today) String today_string;
    @BindString(R.string.mins) String mins;
    @BindString(R.string.min) String min;
    @BindString(R.string.reach_exp) String reach_exp;
    @BindString(R.string.dai_tuong) String dai_tuong;
    @BindString(R.string.dai_uy) String dai_uy;
    @BindString(R.string.dai_ta) String dai_ta;
    @BindString(R.string.thuong_si) String thuong_si;
    @BindString(R.string.tan_binh) String tan_binh;
    @BindString(R.string.binh_nhat) String binh_nhat;
    @BindString(R.string.tu_vung) String tu_vung;
    @BindString(R.string.ngu_phap) String ngu_phap;
    @BindString(R.string.db_name) String db_name;
    /**
     * Lesson id left out of the notebook even when finished.
     */
    @BindString(R.string.id_bang_chu_cai) String id_bang_chu_cai;
    @BindString(R.string.score_practice_en) String score_practice_en;

    /**
     * Saved words currently displayed; positions passed back by the vocabulary adapter index this
     * list.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    /**
     * Finished lessons for the notebook, most recently matched first; null when the lesson list or
     * status data is missing.
     */
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    /**
     * Keys of every saved word and grammar item, kept as a JSON array in preferences; the key
     * order decides the order of arrayWord and arrayGrammar.
     */
    private ArrayList<String> arrayKeyWord;

    /**
     * The one or two tips on screen; the adapter passes an index into this list back to
     * tipsLearningCallBack.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    /**
     * All tips from the asset, later replaced by the stored liked tips in updateTips.
     */
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;

    /**
     * Plan days parsed from plan_study_daily.json; getDataLessonTrophy reads entry today - 1.
     */
    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;

    @BindView(R.id.iv_trophies_tanbinh) ImageView iv_trophies_tanbinh;
    @BindView(R.id.iv_trophies_binhnhat) ImageView iv_trophies_binhnhat;
    @BindView(R.id.iv_trophies_thuongsi) ImageView iv_trophies_thuongsi;
    @BindView(R.id.iv_trophies_daiuy) ImageView iv_trophies_daiuy;
    @BindView(R.id.iv_trophies_daita) ImageView iv_trophies_daita;
    @BindView(R.id.iv_trophies_daituong) ImageView iv_trophies_daituong;

    /**
     * Profile values filled by checkSigInAndGetData; checkPremium sends them when syncing the
     * profile, and name_user also gates that sync.
     */
    private String avatar = "";
    private String name_user = "";
    private String email = "";
    /**
     * Position whose speaker animation last started, or -1; used to reset that row's icon when
     * another row is tapped.
     */
    private int posBerfore = -1;
    /**
     * Position of the row being played, read by the finish callbacks to find the row to reset.
     */
    private int posCurrent = -1;
    /**
     * Delays the grammar removal until its animation ends; kept apart from myHandler, whose
     * callbacks onDestroyView removes.
     */
    private final Handler handler = new Handler();
    private boolean isShowMoreAppellation = false;
    /**
     * Newly earned trophy ids written as "(id)" pieces back to back, passed to the trophies
     * adapter and to AchievementActivity.
     */
    private final StringBuilder idsNew = new StringBuilder();

    private boolean isSlideImage = true;

    /**
     * Opens the lesson theory screen for a notebook unit, passing the lesson id as the "ID" extra.
     */
    private final StringCallback lessonCallBack = id -> {
        if (activity != null) {
            Intent intent = new Intent(activity, TheoryActivity.class);
            intent.putExtra("ID", id);
            startActivity(intent);
        }
    };

    /**
     * Opens the word detail screen, passing the tapped key as the "word" extra.
     */
    private final StringCallback clickDetailListener = key -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", key);
            startActivity(intent);
        }
    };
    // Marks the tip as liked and appends it to the saved liked tips
    private final TipsLearningCallBack tipsLearningCallBack = (type, isLike, holder) -> {
        // type is the tip's index in arrayTipsShow. Only a tip not yet liked is handled: the row
        // is marked liked first, then the whole stored liked list is read, the tip appended and
        // the list written back.
        if (!isLike) {
            arrayTipsShow.get(type).setLike(true);
            adapterTips.notifyPosition(arrayTipsShow, type);
            ArrayList<TipsLearningJSONObject.Tip> arrayTipsLike;
            // The liked list lives in DataDB under "data_tips"; when it is absent or cannot be
            // parsed the new list starts empty.
            if (DataDB.checkExistData("data_tips", "data_tips")) {
                String result = "";
                try {
                    result = DataDB.loadData("data_tips", "data_tips");
                } catch (SQLiteException ignored) {
                }
                Type type1 = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                }.getType();
                try {
                    arrayTipsLike = new Gson().fromJson(result, type1);
                } catch (JsonSyntaxException e) {
                    arrayTipsLike = new ArrayList<>();
                }
            } else {
                arrayTipsLike = new ArrayList<>();
            }
            arrayTipsLike.add(arrayTipsShow.get(type));
            DataDB.saveData(new DataItem("data_tips", new Gson().toJson(arrayTipsLike)), "data_tips");
        }
    };

    /**
     * Advances the slider one page every five seconds: with three slides on page 2 the next index
     * 3 equals the size and wraps to page 0.
     */
    private final Runnable loadSlideViewpager = new Runnable() {
        @Override
        public void run() {
            Log.d("CHECK_HANLDERR", "run");
            if(isSlideImage && listSlide.size() > 1){
                int current_slide = view_pagerSlide.getCurrentItem() + 1;
                if(current_slide == listSlide.size()) current_slide = 0;
                view_pagerSlide.setCurrentItem(current_slide);
                // Reposting itself keeps the cycle going; onDestroyView removes it so it does not
                // run against a destroyed view.
                myHandler.postDelayed(loadSlideViewpager, 5 * 1000); // Delay in between
            }else {
                // Stops when sliding is turned off or one slide or fewer remain.
                myHandler.removeCallbacks(this);
            }
        }
    };

    private final SlideImageCallBack removeAdsCallBack = id -> {
        activity.callRemoveAdsDetailActivity(id);
    };

    /**
     * Maps a slide's action string to an activity screen: "purchase" passes -1 and "shop" passes 1
     * as the second argument; any other action does nothing.
     */
    private final SlideImageCallBack slideImageCallback = slideImage -> {
        switch (slideImage.getActionSlide()){
            case "remove_ads":
                activity.callRemoveAdsDetailActivity(slideImage);
                break;
            case "purchase":
                activity.callInAppPurchaseActivity(slideImage, -1);
                break;
            case "shop":
                activity.callInAppPurchaseActivity(slideImage, 1);
                break;
            default:break;
        }
    };

    /**
     * Runs only the slider runnable, so removing its callbacks cannot cancel the grammar removal
     * posted on handler.
     */
    private final Handler myHandler = new Handler();
    /**
     * One-based day of the study plan; -1 until getToDay sets it, and getToDay always leaves it at
     * 1 or more before getDataLessonTrophy reads it.
     */
    private int today = -1;
    private final BooleanCallback onPostUserAttribute = (isSuccess, data) -> {
    };

    /***
     * Grammar callback
     */
    private final GrammarCallBack2 grammarCallBack = (pos, action, holder) -> {
        // Only action 2 (remove from saved) is handled; the position is checked because the list
        // can change under a pending tap.
        if (action == 2 && pos < arrayGrammar.size()) {
            TheoryGrammarLessonObject.Theorize.Grammar item = arrayGrammar.get(pos);
            Animation zoomGrammar = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
            Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
            holder.itemView.startAnimation(zoomGrammar);
            // Clicks are disabled for the 800 ms animation so a second tap cannot act on rows
            // whose positions are about to shift.
            if (item.isSave() && item.getId_grammar() != null) {
                adapterGrammar.setClickable(false);
                item.setSave(false);
                // The key must equal the one built when the item was saved;
                // setUpDataVocabularyGrammar matches it by "key_theory_Grammar_" plus the language
                // code.
                String key = item.getId_grammar() + "_key_theory_Grammar" + "_" + language_code;

                int pos_del = arrayKeyWord.indexOf(key);
                if (pos_del != -1) {
                    arrayKeyWord.remove(pos_del);
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                }

                // Rows below the removed one play the slide animation; rows off screen have no
                // view holder and are skipped.
                for (int i = pos + 1; i < arrayGrammar.size(); i++) {
                    GrammarAdapter.MyViewHolder holder2 = (GrammarAdapter.MyViewHolder) recycler_grammar.findViewHolderForAdapterPosition(i);
                    if (holder2 != null) {
                        holder2.itemView.startAnimation(slideDown);
                    }
                }
                // After the animation the item leaves the list and the grammar section is rebuilt
                // from the saved keys, which no longer contain this key, so the rebuild does not
                // bring it back.
                handler.postDelayed(() -> {
                    arrayGrammar.remove(pos);
                    adapterGrammar.notifyDataSetChanged();
                    adapterGrammar.setClickable(true);
                    // Cái này trigger cập nhât lister
                    setUpDataVocabularyGrammar(false, true);
                }, 800);
            }
        }
    };

    /***
     * Vocabulary callback
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word item, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            // Action 1 plays the word's audio with the row's speaker animation; action 2 toggles
            // the saved state.
            if (action == 1) {
                if (activity == null) return;
                // Recorded before playback so onFinishAudio can find the row when the audio ends.
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                // Tapping a different row restores the previous row's idle speaker icon; that
                // holder is null when the row is off screen.
                if (posBerfore >= 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holder_befor = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holder_befor != null) {
                        holder_befor.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    // The background is not always an AnimationDrawable; then the field is null
                    // and the start and finish callbacks return at once.
                    animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }
                // GlobalHelper.checkUrlAudio2 picks the audio source from the word text, lesson id
                // and audio field; onStartAudio and onFinishAudio drive the animation around
                // playback.
                GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(activity, arrayWord.get(pos).getWord(), arrayWord.get(pos).getId_lesson(), arrayWord.get(pos).getAudio()), onStartAudio, onFinishAudio);
            } else if (action == 2) {
                if (pos < arrayWord.size()) {
                    TheoryWordLessonObject.Theorize.Word item_del = arrayWord.get(pos);
                    // Without an id no key can be built, so such words cannot be saved or unsaved.
                    if (item_del.getId_word() == null || item_del.getId_word().isEmpty()) return;
                    item_del.setSave(!item_del.isSave());
                    // Same key format that addNotesCallback writes to WordDB and the rebuild
                    // matches with "key_theory_Word_" plus the language code.
                    String key = item_del.getId_word() + "_key_theory_Word_" + language_code;

                    int pos_del = arrayKeyWord.indexOf(key);
                    // The key leaves the saved list only when the word became unsaved; the list is
                    // stored in preferences either way.
                    if (pos_del >= 0 && !item_del.isSave()) {
                        arrayKeyWord.remove(pos_del);
                    }
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                    adapterVocabulary.setPrevItem(-1);
                    adapterVocabulary.notifyPos(arrayWord, pos);

                    // Notifi change State
                    EventBusNotify tabVocabulary = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    EventBus.getDefault().post(tabVocabulary);
                }
            }
        }
    };

    /***
     * Vocabulary Sentence callback
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        // Same flow as word playback but speaks the sentence text through SpeakTextHelper and
        // animates the second speaker icon, ima_speaker3.
        @Override
        public void execute(String item, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            if (action == 1) {
                if (getActivity() == null) return;
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }

                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder holder_befor = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posBerfore);
                    if (holder_befor != null) {
                        holder_befor.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }

                SpeakTextHelper.SpeakText(getActivity(), item, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Stops the sentence animation and restores the idle icon on ima_speaker3 of the row at
     * posCurrent.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null) {
                holder.ima_speaker3.setBackground(ic_speaker_3_green);
            }
        }
    };

    /***
     * Vocabulary writing callback
     */
    private final IntergerCallback writingCallback = pos -> {
    };

    /***
     * AUDIO CALLBACK
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            posBerfore = posCurrent;
            animationDrawable.start();
        }
    };

    /***
     * AUDIO CALLBACK
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder holder = (VocabularyAdapter.MyViewHolder) recycler_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (holder != null) {
                holder.ima_speaker.setBackground(ic_speaker_3_green);
            }
        }
    };

    /***
     * add notes
     */
    private final IntergerCallback addNotesCallback = new IntergerCallback() {
        @Override
        public void execute(int value) {
            if (value < arrayWord.size() && activity != null) {
                String notes = arrayWord.get(value).getString_notes() != null ? arrayWord.get(value).getString_notes() : "";
                GlobalHelper.showDialogAddNotes(activity, notes, notes2 -> {
                    // Set Notes
                    arrayWord.get(value).setString_notes(notes2);
                    String key = arrayWord.get(value).getId_word() + "_key_theory_Word_" + language_code;
                    WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(value)), key));
                    // notify
                    adapterVocabulary.notifyPos(arrayWord, value);
                });
            }
        }
    };

    /**
     * setting a daily study plan
     */
    private final IntergerCallback settingDailyStudyCallback = value -> {
    };

    private final StringCallback moreVocabularyCallBack = text -> {
    };

    private final BooleanCallback syncListener = isSuccess -> {
    };
    /**
     * Rank indexes passed to GlobalHelper.getExpReach; setupExperience passes the same numbers 1
     * to 6 directly, so both places rely on this order.
     */
    private final static int

            TROPHY_TAN_BINH = 1,
            TROPHY_BINH_NHAT = 2,
            TROPHY_THUONG_SI = 3,
            TROPHY_DAI_UY = 4,
            TROPHY_DAI_TA = 5,
            TROPHY_DAI_TUONG = 6;


    /**
     * The only place the rewards listener is attached, so the fragment should be created through
     * this factory.
     */
    public static UserFragment newInstance(RewardsCallBack userFragmentCallBack) {
        UserFragment fragment = new UserFragment();
        fragment.setListener(userFragmentCallBack);
        return fragment;
    }

    private void setListener(RewardsCallBack userFragmentCallBack) {
        this.userFragmentCallBack = userFragmentCallBack;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates without attaching; views are bound later in onViewCreated.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: every later step touches the bound views, drawables, colors and
        // strings.
        ButterKnife.bind(this, view);

        // Keep the avatar below the status bar
        if (preferenceHelper.getStatusBarHeight() > 0) {
            ((RelativeLayout.LayoutParams) iv_avatar.getLayoutParams()).setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }

        themeID = preferenceHelper.getThemeValue();
        // Converted once here; showMoreAppellation uses it as the expanded panel height.
        height = getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;

        // Profile fields must be filled before setupUI, since the server URLs and the profile sync
        // later read idUser, accessTokenUser, name_user, email and avatar.
        checkSigInAndGetData();
        setupUI();
    }

    /**
     * Check Login and get data user
     */
    private void checkSigInAndGetData() {
        // Get data user current
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null && userProfile.getUser().getId() != null) {
                    UserProfile.User userProfileUser = userProfile.getUser();

                    // ID user
                    idUser = userProfileUser.getId();
                    // Token
                    accessTokenUser = userProfileUser.getAccessToken() != null ? userProfileUser.getAccessToken() : "";
                    // Email
                    email = userProfileUser.getEmail() != null ? userProfileUser.getEmail() : "";
                    // Name user
                    name_user = userProfileUser.getName() != null ? userProfileUser.getName() : "";
                    // Avatar user
                    avatar = userProfileUser.getAvatar() != null ? userProfileUser.getAvatar() : "";
                    Log.d("LOG_ID_USER", "ID_USERUser = " + idUser);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds every section in turn, and only for a signed-in user with a parsable profile;
     * otherwise the screen keeps its layout defaults.
     */
    private void setupUI() {
        // Setup user
        if (preferenceHelper != null && preferenceHelper.getSignin() > 0) {
            UserProfile userProfile1 = null;
            try {
                userProfile1 = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (userProfile1 != null && userProfile1.getUser() != null) {
                UserProfile.User userProfileUser1 = userProfile1.getUser();

                tv_name.setText(userProfileUser1.getName() != null ? userProfileUser1.getName() : "");
                // Caching is turned off, so the avatar is fetched again on each setup; a missing
                // or empty avatar falls back to a default image.
                Glide.with(this)
                        .load(userProfileUser1.getAvatar() != null && !userProfileUser1.getAvatar().isEmpty() ?
                                userProfileUser1.getAvatar() : "https://avatars.example/assets/img/avatar_default.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).into(iv_avatar);

                // The edit button shows only for sign-in value 1, the same value editProfile
                // requires.
                btn_edit.setVisibility(preferenceHelper.getSignin() == 1 ? View.VISIBLE : View.GONE);
                checkShowSlideImage();
                sendUserAttribute(userProfileUser1);
                // Setup experience
                setupExperience();
                // Setup process
                setupProcessView();
                // Setup achievement
                setupAchievement();
                // Setup premium
                getPremium(userProfile1);
                // set up vocabulary - Grammar
                setUpVocabularyGrammar();
                // set up notebook
                setDataNoteBook();
                // Tip user
                setUpTipsLearning();
                // Daily Study
                setupDailyStudy();
            }
        }
    }

    /**
     * Styles the daily study card for the theme, then loads the plan data; nothing happens while
     * detached.
     */
    private void setupDailyStudy() {
        if (activity == null) return;
        view_8.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_8.setBackground(themeID == 0 ? null : bg_button_black_1_8);

        if (activity != null) {
            int mInt = (int) GlobalHelper.convertDpToPixel(8, activity);
            int mDef = (int) GlobalHelper.convertDpToPixel(12, activity);
            int mBot = (int) GlobalHelper.convertDpToPixel(20, activity);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_8.getLayoutParams();
            // Theme 0 uses 8dp side margins and no top margin; other themes use 12dp on the top
            // and sides.
            params.setMargins(themeID == 0 ? mInt : mDef, themeID == 0 ? 0 : mDef, themeID == 0 ? mInt : mDef, 0);
            card_8.setLayoutParams(params);

            relative_card_8.setPadding(mDef, themeID == 0 ? 0 : mDef, mDef, themeID == 0 ? mInt : mBot);
        }

        setDataDataDailyStudy();
    }

    /**
     * Reloads the plan from the asset, finds today's plan day and fills the daily card; also
     * re-run by events and after the setting dialog saves.
     */
    public void setDataDataDailyStudy() {
        // Plan length used by getToDay to skip entries and clamp the day.
        totalDay = 30;

        String plan_study_daily = "";
        try {
            plan_study_daily = GlobalHelper.getStringFromAsset(activity, "plan_study_daily.json");
        } catch (IOException ignored) {
        }

        // When the asset cannot be read the text stays empty and arrayPlanStudy keeps whatever it
        // held before.
        if (!plan_study_daily.isEmpty()) {
            Type listType = new TypeToken<ArrayList<ModelPlanStudyDaily>>() {
            }.getType();
            try {
                arrayPlanStudy = new Gson().fromJson(plan_study_daily, listType);
            } catch (JsonSyntaxException e) {
                arrayPlanStudy = new ArrayList<>();
            }
        }

        LessonListJSONObject lessonListJSONObjectFinish = getLessonListJSONObject();

        // getToDay must run first, since getDataLessonTrophy reads the today field it sets.
        getToDay(lessonListJSONObjectFinish);

        getDataLessonTrophy(lessonListJSONObjectFinish);
    }


    /**
     * Finds the lesson to study next and maps it to a plan day. Lessons are scanned from the end
     * for the last started lesson (type "lesson", current unit above 0); if it is complete, the
     * next lesson after it is taken instead, and the plan entry listing that lesson id gives the
     * day. The result is stored in preferences.
     */
    private void getToDay(LessonListJSONObject lessonList) {
        String idLasted = "";
        if (lessonList != null && lessonList.getLessons() != null && !lessonList.getLessons().isEmpty()) {
            int size = lessonList.getLessons().size();
            int count = lessonList.getLessons().size() - 1;

            for (int i = count; i >= 0; i--) {
                LessonListJSONObject.Lesson lesson = lessonList.getLessons().get(i);
                if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getCurrentUnit() <= 0)
                    continue;

                int totalUnit = lesson.getTotalUnit();
                int currentUnit = lesson.getCurrentUnit();
                // A tagFree of 0 counts as 3. With 10 units and tagFree 3 the lesson needs 7
                // units: 5 done gives 5 * 100 / 7 = 71, 7 done gives 100.
                int tagFree = lesson.getTagFree() == 0 ? 3 : lesson.getTagFree();
                int percent;
                if (totalUnit == 0) {
                    percent = 0;
                } else if (totalUnit >= tagFree) {
                    totalUnit -= tagFree;
                    if (currentUnit >= totalUnit) {
                        percent = 100;
                    } else {
                        percent = (currentUnit * 100 / totalUnit);
                    }
                } else {
                    // Lessons with fewer units than tagFree use all units: 1 of 2 done gives 50.
                    percent = (currentUnit * 100 / totalUnit);
                }

                if (percent == 100) {
                    // When the complete lesson is the last entry, the backward search starts at
                    // that same entry and so returns its own id.
                    if (i + 1 == size) {
                        for (int j = count; j >= 0; j--) {
                            LessonListJSONObject.Lesson lessonTemp = lessonList.getLessons().get(j);
                            if (lessonTemp.getType() != null && lessonTemp.getType().equals("lesson")) {
                                idLasted = lessonTemp.getKeyId();
                                break;
                            }
                        }
                    } else {
                        for (int j = i + 1; j < size; j++) {
                            LessonListJSONObject.Lesson lessonTemp = lessonList.getLessons().get(j);
                            if (lessonTemp.getType() != null && lessonTemp.getType().equals("lesson")) {
                                idLasted = lessonTemp.getKeyId();
                                break;
                            }
                        }
                    }
                } else {
                    idLasted = lesson.getKeyId();
                }
                // Only the last started lesson is examined; the scan stops after it whatever the
                // result.
                break;
            }
        }

        today = -1;
        if (!idLasted.isEmpty()) {

            for (int i = 0; i < arrayPlanStudy.size(); i++) {
                // With more than 30 plan entries, entries 0, 3 and 27 are skipped.
                if (arrayPlanStudy.size() > totalDay && (i == 0 || i == 3 || i == 27))
                    continue;
                // Plan time 15, 30 or 45 selects time mode 0, 1 or 2; any other value finds no
                // day, which leads to the last day.
                int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
                arrayPlanStudy.get(i).setTimeDefault(timeDefaulPlan);
                if (timeDefaulPlan == 15) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(0).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 30) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(1).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                } else if (timeDefaulPlan == 45) {
                    ArrayList<String> timeMode = arrayPlanStudy.get(i).getTimeMode().get(2).getLesson();
                    for (int j = 0; j < timeMode.size(); j++) {
                        if (idLasted.equals(timeMode.get(j))) {
                            today = arrayPlanStudy.get(i).getDay();
                            break;
                        }
                    }
                }
                // The first matching entry wins and its day is clamped to totalDay.
                if (today != -1) {
                    if (today > totalDay)
                        today = totalDay;
                    preferenceHelper.setTodayPlan(today);
                    break;
                }
            }
            // A lesson id found in no entry puts the user on the last plan day.
            if (today == -1)
                today = totalDay;
        } else {
            // Without any started lesson the saved day is kept, and a saved 0 becomes day 1.
            today = preferenceHelper.getTodayPlan();
            if (today == 0)
                today = 1;
        }
        preferenceHelper.setTodayPlan(today);
    }


    /**
     * Fills the daily card for today's plan entry: builds each lesson's status, sets each trophy's
     * current count, computes the day's percent and shows names, time, trophy count and progress.
     */
    private void getDataLessonTrophy(LessonListJSONObject lessonList) {
        ArrayList<StatusLessonObject> listStatusUser = getListStatusUserPre();
        AchievementJSONObject json = getAchievementJSONObject();
        int experience = preferenceHelper.getExperience();
        int expToDay = getExpToday();

        // Requires arrayPlanStudy to be loaded and today to lie between 1 and its size.
        ModelPlanStudyDaily modelPlanStudyDaily = arrayPlanStudy.get(today - 1);

        int timeDefaulPlan = preferenceHelper.getTimeDefaulPlan();
        modelPlanStudyDaily.setTimeDefault(timeDefaulPlan);
        // Each case fills the same fields for time mode 0, 1 or 2; a time other than 15, 30 or 45
        // leaves the entry unchanged.
        switch (timeDefaulPlan) {
            case 15:
                ModelPlanStudyDaily.TimeMode timeMode15Min = modelPlanStudyDaily.getTimeMode().get(0);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson15 = new ArrayList<>();
                if (timeMode15Min.getLesson() != null && timeMode15Min.getLesson().size() > 0) {
                    for (String s : timeMode15Min.getLesson())
                        listStatusLesson15.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode15Min.setArraystatusLesson(listStatusLesson15);
                }
                if (timeMode15Min.getTrophy() != null && timeMode15Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode15Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode15Min.getArraystatusLesson(), timeMode15Min.getTrophy(), listStatusUser));
                break;
            case 30:
                ModelPlanStudyDaily.TimeMode timeMode30Min = modelPlanStudyDaily.getTimeMode().get(1);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson30 = new ArrayList<>();
                if (timeMode30Min.getLesson() != null && timeMode30Min.getLesson().size() > 0) {
                    for (String s : timeMode30Min.getLesson())
                        listStatusLesson30.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode30Min.setArraystatusLesson(listStatusLesson30);
                }

                if (timeMode30Min.getTrophy() != null && timeMode30Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode30Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode30Min.getArraystatusLesson(), timeMode30Min.getTrophy(), listStatusUser));
                break;
            case 45:
                ModelPlanStudyDaily.TimeMode timeMode45Min = modelPlanStudyDaily.getTimeMode().get(2);
                ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> listStatusLesson45 = new ArrayList<>();
                if (timeMode45Min.getLesson() != null && timeMode45Min.getLesson().size() > 0) {
                    for (String s : timeMode45Min.getLesson())
                        listStatusLesson45.add(getStatusLessonObjectV2(s, listStatusUser, lessonList));
                    timeMode45Min.setArraystatusLesson(listStatusLesson45);
                }
                if (timeMode45Min.getTrophy() != null && timeMode45Min.getTrophy().size() > 0) {
                    for (ModelPlanStudyDaily.Trophy trophy : timeMode45Min.getTrophy())
                        trophy.setCurrent(getCurrentTrophy(trophy.getId(), json, experience, expToDay));
                }
                modelPlanStudyDaily.setPercent(getPercentDay(timeMode45Min.getArraystatusLesson(), timeMode45Min.getTrophy(), listStatusUser));
                break;
        }
        ModelPlanStudyDaily.TimeMode timeMode = null;
        // Reads back the time just stored on the entry, so this picks the same time mode as the
        // switch above.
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
                StringBuilder name = new StringBuilder(timeMode.getArraystatusLesson().get(0).getName());
                for (int i = 1; i < timeMode.getArraystatusLesson().size(); i++)
                    name.append("\u318d").append(timeMode.getArraystatusLesson().get(i).getName());
                txt_name_hoc_phan.setText(name.toString());
            } else
                txt_name_hoc_phan.setText("");
            int time = modelPlanStudyDaily.getTimeDefault();
            // For example "30 mins"; the singular string is used only for a time of 1.
            txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

            // The count picks the singular or plural strings: 1 gives the single trophy label, 2
            // gives "2" with the plural label.
            int trophies = timeMode.getTrophy().size();
            txt_danhhieu_candat.setText(trophies > 1 ? trophies_to_achive : trophy_to_achive);
            txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", trophies, trophies > 1 ? this.trophies : trophy));


            txt_process.setText(modelPlanStudyDaily.getPercent() + " %");
            pb_daily_study.setProgress(modelPlanStudyDaily.getPercent());

            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter also gets the entry's day, today and the theme.
            recycler_trophy.setAdapter(new TrophyAdapter(timeMode.getTrophy(), modelPlanStudyDaily.getDay(), today, themeID));
        }

    }

    /**
     * Looks up the lesson's name and tagFree (3 when not positive) in the lesson list and its
     * status in the user's status list. Without a lesson list all three stay empty or zero,
     * including the status.
     */
    private ModelPlanStudyDaily.StatusLessonObjectV2 getStatusLessonObjectV2(String s, ArrayList<StatusLessonObject> listStatusUserPre, LessonListJSONObject lessonList) {
        int tagFree = 0;
        int status = 0;
        String name = "";
        if (lessonList != null && lessonList.getLessons() != null && !lessonList.getLessons().isEmpty()) {
            for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
                if (lesson.getType() != null && lesson.getType().equals("lesson") && lesson.getKeyId().equals(s)) {
                    name = lesson.getLessonName();
                    if (lesson.getTagFree() > 0)
                        tagFree = lesson.getTagFree();
                    else
                        tagFree = 3;
                    break;
                }
            }
            if (listStatusUserPre != null) {
                for (StatusLessonObject lesson : listStatusUserPre) {
                    if (lesson.getId().equals(s)) {
                        status = lesson.getStatus();
                        break;
                    }
                }
            }
        }
        return new ModelPlanStudyDaily.StatusLessonObjectV2(name, s, status, tagFree);
    }

    /**
     * Maps a trophy id to the counter that measures it: ids 1 to 5 read the lesson count, 26 to 28
     * today's experience, 100 to 105 total experience, and flag trophies return 1 or 0. Ids not
     * listed, and a null achievement object, give 0.
     */
    public int getCurrentTrophy(int id, AchievementJSONObject json, int experience, int expToday) {
        if (json == null) return 0;
        switch (id) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return json.getHocPhan();
            case 6:
            case 7:
            case 8:
            case 9:
                return json.getDungLienTiep();
            case 13:
            case 14:
            case 15:
                return json.getKhongSai();
            case 16:
            case 17:
                return json.getVuotCap();
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return json.getLuyenNoi();
            case 23:
            case 24:
            case 25:
                return json.getOnTap();
            case 26:
            case 27:
            case 28:
                return expToday;
            case 10:
            case 11:
            case 12:
            case 40:
                return json.getDangNhap();
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return experience;
            case 31:
                return json.getPassLessonNotWrong();
            case 42:
                return json.getTimeOnlineADay();
            case 43:
                return json.getHocphaninday();
            case 32:
            case 33:
            case 34:
                return json.getListDanhHieu().size();
            case 35:
                return json.isCuDem() ? 1 : 0;
            case 30:
                boolean is3Time = getCheckTimeTrophy(3, json);
                // The time trophies return their target (3, 5 or 1) when any recorded time falls
                // in the matching range, else 0, so they count as either fully met or not at all.
                return is3Time ? 3 : 0;
            case 29:
                boolean is5Time = getCheckTimeTrophy(5, json);
                return is5Time ? 5 : 0;
            case 36:
            case 37:
            case 38:
            case 39:
                return json.getVietTu();
            case 41:
                boolean is1Time = getCheckTimeTrophy(1, json);
                return is1Time ? 1 : 0;
            case 45:
                return json.isKOL() ? 1 : 0;
            case 46:
                return json.isRating() ? 1 : 0;
            case 44:
                return json.isPremium() ? 1 : 0;
            default:
                return 0;
        }
    }

    /**
     * Returns the day's percent: lessons share 70 points and trophies 30. A lesson status packs
     * total units times 100 plus current units, and each lesson's percent uses tagFree (0 counts
     * as 3) like getToDay.
     */
    private int getPercentDay(ArrayList<ModelPlanStudyDaily.StatusLessonObjectV2> lesson, ArrayList<ModelPlanStudyDaily.Trophy> trophies, List<StatusLessonObject> listStatusUser) {
        int processLesson = 0;
        int value = 0, level = 0;
        if (lesson != null && lesson.size() > 0) {
            for (ModelPlanStudyDaily.StatusLessonObjectV2 status : lesson) {
                for (StatusLessonObject objectId : listStatusUser) {
                    if (status.getId().equals(objectId.getId())) {
                        status.setStatus(objectId.getStatus());
                        // Status 1204 means 12 units with 4 done; with tagFree 3, 9 units count,
                        // so the percent is 4 * 100 / 9 = 44.
                        int currentUnit = status.getStatus() % 100;
                        int totalUnit = status.getStatus() / 100;
                        int tagFree = status.getTagFree() == 0 ? 3 : status.getTagFree();
                        int percent;
                        if (totalUnit == 0) {
                            percent = 0;
                        } else if (totalUnit < tagFree) {
                            percent = currentUnit * 100 / totalUnit;
                        } else {
                            int remainUnit = totalUnit - tagFree;
                            if (currentUnit < remainUnit) {
                                percent = currentUnit * 100 / remainUnit;
                            } else {
                                percent = 100;
                            }
                        }
                        if (totalUnit == 0) {
                            processLesson = 0;
                        } else {
                            processLesson += currentUnit >= totalUnit ? (70 / lesson.size()) : (percent / 100) * (70 / lesson.size());
                        }
                        if (percent == 100) {
                            level++;
                        }
                        break;
                    }
                }
            }
        }
        // With an odd number of lessons all complete, the lesson part is set to exactly 70: three
        // complete lessons add 23 each, which is only 69.
        if (lesson != null && lesson.size() % 2 != 0) {
            if (level == lesson.size()) {
                value = 70;
            } else {
                value = processLesson;
            }
        } else {
            value = processLesson;
        }
        int processTrophy = 0;
        if (trophies != null && trophies.size() > 0) {
            for (ModelPlanStudyDaily.Trophy trophy : trophies) {
                int current = trophy.getCurrent();
                int total = trophy.getTotal();
                // Each trophy adds 30 / count when met; with four trophies all met that is 7 each,
                // 28 in total.
                if (current >= total)
                    processTrophy += 30 / trophies.size();
                else
                    processTrophy += (current / total) * (30 / trophies.size());
            }
        } else
            processTrophy = 30;
        return value + processTrophy;
    }


    /**
     * An empty or unparsable stored achievement gives a fresh object instead of null.
     */
    private AchievementJSONObject getAchievementJSONObject() {
        AchievementJSONObject json;
        if (preferenceHelper.getAchievement().isEmpty()) {
            json = new AchievementJSONObject();
        } else {
            try {
                json = new Gson().fromJson(preferenceHelper.getAchievement(), AchievementJSONObject.class);
            } catch (JsonSyntaxException e) {
                json = new AchievementJSONObject();
            }
        }
        return json;
    }

    /**
     * Picks today's experience from the stored week by the stored three-letter day name;
     * unparsable data or an unknown day gives 0.
     */
    private int getExpToday() {
        int value = 0;
        if (!preferenceHelper.getProcessWeek().isEmpty()) {
            ExpObject expObject;
            try {
                expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
            } catch (JsonSyntaxException e) {
                return value;
            }
            switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
                case "mon":
                    value = expObject.getExpMon();
                    break;
                case "tue":
                    value = expObject.getExpTue();
                    break;
                case "wed":
                    value = expObject.getExpWed();
                    break;
                case "thu":
                    value = expObject.getExpThu();
                    break;
                case "fri":
                    value = expObject.getExpFri();
                    break;
                case "sat":
                    value = expObject.getExpSat();
                    break;
                case "sun":
                    value = expObject.getExpSun();
                    break;
            }
        }
        return value;
    }


    /**
     * Sorts the recorded times into three ranges, above 0 to 1, above 1 to 3 and above 3 to 5, and
     * reports whether any value fell in the range chosen by time 1, 3 or 5; a value of 2 satisfies
     * only time 3. Any other time gives false.
     */
    private boolean getCheckTimeTrophy(int time, AchievementJSONObject json) {
        boolean value1Hour = false, value2Hour = false, value3Hour = false;
        for (int i = 0; i < json.getListTime().size(); i++) {
            if (json.getListTime().get(i) <= 1 && json.getListTime().get(i) > 0 && !value1Hour)
                value1Hour = true;
            if (json.getListTime().get(i) <= 3 && json.getListTime().get(i) > 1 && !value2Hour)
                value2Hour = true;
            if (json.getListTime().get(i) <= 5 && json.getListTime().get(i) > 3 && !value3Hour)
                value3Hour = true;
        }
        if (time == 1)
            return value1Hour;
        else if (time == 3)
            return value2Hour;
        else if (time == 5)
            return value3Hour;
        return false;
    }


    /**
     * An empty string, the literal "[]" or unparsable JSON all give an empty list, not null.
     */
    private ArrayList<StatusLessonObject> getListStatusUserPre() {
        ArrayList<StatusLessonObject> value;
        if (preferenceHelper.getListJSONStatusUser().isEmpty() || preferenceHelper.getListJSONStatusUser().equals("[]")) {
            value = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<StatusLessonObject>>() {
            }.getType();
            try {
                value = new Gson().fromJson(preferenceHelper.getListJSONStatusUser(), type);
            } catch (JsonSyntaxException e) {
                value = new ArrayList<>();
            }
        }
        return value;

    }

    /**
     * Reads the lesson list from the database when updated data exists, otherwise from the bundled
     * asset. Empty text from either source makes Gson return null, so callers must handle a null
     * result.
     */
    private LessonListJSONObject getLessonListJSONObject(){
        String json = "";
        LessonListJSONObject lessonListJSONObject = null;
        if(preferenceHelper.isUpdatedData()){
            if(getActivity() != null && DataDB.checkExistData("data_unit_v6", language_code)) {
                try {
                    json = DataDB.loadData("data_unit_v6", language_code);
                } catch (SQLiteException e) {
                    // keep the empty data
                }
            }
        }else{
            try {
                if(getActivity() != null) json = GlobalHelper.getStringFromAsset(getActivity(), "data_lesson.txt");
            } catch (IOException e) {
                // keep the empty data
            }
        }
        try {
            lessonListJSONObject = new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            // invalid data gives no lesson list
        }
        return lessonListJSONObject;
    }

    /**
     * A removed banner comes back after the app has been opened at least 3 times: the flag,
     * counter and removed links are reset and the slider rebuilt. While removed with fewer opens,
     * the slider is left as it is.
     */
    private void checkShowSlideImage(){
        if(preferenceHelper.isRemoveBannerSaleOff() && preferenceHelper.getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3){
            preferenceHelper.setRemoveBannerSaleOff(false);
            preferenceHelper.setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
            preferenceHelper.setLinksItemBannerRemove("");
            getDataSlideImage();
        }else if(!preferenceHelper.isRemoveBannerSaleOff()){
            getDataSlideImage();
        }
    }

    /**
     * Reads the stored sale data, then the image list embedded in it as a JSON string; any missing
     * or unparsable step hides the slider.
     */
    private void getDataSlideImage(){
        String json = preferenceHelper.getDataSaleOff();
        if(json.length() > 0) {
            SaleOff saleOff = null;
            try {
                saleOff = new Gson().fromJson(json, SaleOff.class);
            } catch (JsonSyntaxException e) {
                // invalid data hides the slider below
            }
            if(saleOff != null && saleOff.getSale() != null && saleOff.getSale().getListImageAndroid() != null){
                String listString = saleOff.getSale().getListImageAndroid();
                if(listString != null && !listString.isEmpty()) {
                    TypeToken<List<ListImageSaleOff>> token = new TypeToken<List<ListImageSaleOff>>() {};
                    try {
                        listImageSaleOffs = new Gson().fromJson(listString, token.getType());
                    } catch (JsonSyntaxException e) {
                        listImageSaleOffs = null;
                    }
                    if(listImageSaleOffs != null && !listImageSaleOffs.isEmpty()){
                        setupSlideImage();
                    }else view_pagerSlide.setVisibility(View.GONE);
                }else view_pagerSlide.setVisibility(View.GONE);
            }else view_pagerSlide.setVisibility(View.GONE);
        }else view_pagerSlide.setVisibility(View.GONE);
    }

    /**
     * Sizes the slider, keeps the slides still worth showing and starts the auto slide; nothing
     * happens while detached or before the screen width is known.
     */
    private void setupSlideImage(){
        if(activity != null && preferenceHelper.getWidthScreen() != 0) {
            int margin_24 = (int) GlobalHelper.convertDpToPixel(themeID == 0 ? 40 : 24, activity);
            int height_unit = (int) GlobalHelper.convertDpToPixel(4, activity);
            // Height keeps a 349:114 ratio plus 4dp: on a 1080 px screen at density 3 with a
            // non-zero theme, (1080 - 72) * 114 / 349 = 329, plus 12, gives 341 px.
            int height = ((preferenceHelper.getWidthScreen() - margin_24) * 114) / 349 + height_unit;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
            params.height = height;
            view_pagerSlide.setLayoutParams(params);

            listSlide = new ArrayList<>();
            for (ListImageSaleOff item : listImageSaleOffs) {
                if ((item.getLink() != null) && (!item.getLink().isEmpty())) {
                    String link = item.getLink();
                    String name = item.getName();
                    String action = item.getAction();
                    boolean isExist = true;
                    // Removed links are stored as "(link)" pieces, and the parentheses keep one
                    // link from matching inside a longer one.
                    if (preferenceHelper.getLinksItemBannerRemove().contains("(" + item.getLink() + ")"))
                        isExist = false;
                    if (isExist) isExist = checkExistNameApp(link, name, action);
                    if (isExist) listSlide.add(item.getLink());
                }
            }

            if (listSlide.size() > 0) {
                slideAdapter = new ViewPagerSlideAdapter(activity, listSlide, slideImageCallback, themeID, removeAdsCallBack);
                view_pagerSlide.setAdapter(slideAdapter);
                // Auto slide starts only with two or more slides; with a single slide there is
                // nothing to rotate.
                if (listSlide.size() > 1) myHandler.postDelayed(loadSlideViewpager, 5000);
            } else {
                // When every slide was filtered out, the removed-links list is cleared before the
                // slider is hidden.
                preferenceHelper.setLinksItemBannerRemove("");
                view_pagerSlide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false for a null link. For "com.belmevex.mytest" the action and the name are checked as
     * well as the link.
     */
    private boolean checkExistNameApp(String link, String name, String action){
        // Each check pairs an installed package with a marker in the link; the first installed
        // match hides the slide.
        boolean isExist = true;
        if(link == null) return false;
        if(GlobalHelper.isAppInstalled(activity, "com.belmevex.janki") && link.contains("janki"))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "mobi.eup.jpnews") && link.contains("jpnews"))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "com.belmevex.mytest") && (link.contains("mytest")
            || (action != null && action.contains("mytest")) || (name != null && name.contains("mytest"))))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "com.belmevex.japanvoice") && link.contains("japanvoice"))
            isExist = false;
        return isExist;
    }

    /**
     * Records today's date as the first login date on every call, then sends the user attributes
     * in the background while the pushed flag is not set.
     */
    private void sendUserAttribute(UserProfile.User user) {
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        preferenceHelper.setLoginDateFirst(currentDate);
        if(!preferenceHelper.isPushUserAttributes()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("first_name", user.getName() != null ? user.getName() : "");
            map.put("country_code", preferenceHelper.getCountryCode());
            map.put("contact_language", language);
            map.put("platform", "Android");
            // The Object cast lets the ternary mix the Boolean flag with an empty string before it
            // is turned to text.
            map.put("purchased_an_item", String.valueOf(user.getIsPremium() != null ? (Object) user.getIsPremium() : ""));
            new UserAttributeHelper(onPostUserAttribute).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, "heyjapan_user_attributes",
                    user.getEmail() != null ? user.getEmail() : "", new Gson().toJson(map));
        }
    }

    /**
     * Styles the tips card for the theme, sets up a non-scrolling vertical list and fills it.
     */
    private void setUpTipsLearning(){
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if(activity != null){
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
            rela_tips.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0 : margin_12, 0);
            card_7.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            params1.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_list_tips.setLayoutParams(params1);
        }

        recycler_tips.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_tips.setLayoutManager(mLayoutManager);
        recycler_tips.setNestedScrollingEnabled(false);
        setDataTipsLearning();
    }

    /**
     * Loads tips from tips.json; they are used only when the file sets its update flag and has at
     * least one tip, otherwise the section is hidden.
     */
    private void setDataTipsLearning(){
        TipsLearningJSONObject result;
        try {
            String json = GlobalHelper.getStringFromAsset(activity, "tips.json");
            result = new Gson().fromJson(json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        if(result != null && result.getUpdate() && result.getTips() != null && !result.getTips().isEmpty()) arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) result.getTips();
        else arrayTips = new ArrayList<>();
        if(arrayTips.size() > 0){
            arrayTipsShow = new ArrayList<>();
            rela_tips.setVisibility(View.VISIBLE);
            // The more link shows only with more than two tips, the same condition that adds a
            // second tip.
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            Random r = new Random();
            int vt = r.nextInt(arrayTips.size());
            arrayTipsShow.add(arrayTips.get(vt));

            // A second, different index is drawn until it differs from the first; with exactly two
            // tips only one is shown.
            if(arrayTips.size() > 2) {
                int vt1 = r.nextInt(arrayTips.size());
                while (vt == vt1){
                    vt1 = r.nextInt(arrayTips.size());
                }
                arrayTipsShow.add(arrayTips.get(vt1));
            }
            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack, language_code, themeID, true);
            recycler_tips.setAdapter(adapterTips);
        }else{
            rela_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Collects finished lessons for the notebook, then waits for the first layout pass to know the
     * container width before building the units.
     */
    public void setDataNoteBook(){
        if(activity == null) return;
        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);
        int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
        int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
        int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
        rela_notebook.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
        params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0 : margin_12, 0);
        card_4.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
        params1.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
        tv_list_notebooky.setLayoutParams(params1);

        ArrayList<StatusLessonObject> ary_lesson_sts = getListStatusUserPre();
        LessonListJSONObject lessonListJSONObject = getLessonListJSONObject();
        if(lessonListJSONObject != null && lessonListJSONObject.getLessons() != null && !lessonListJSONObject.getLessons().isEmpty() && ary_lesson_sts != null){
            arrayLesson = new ArrayList<>();
            for (int i = 0; i < ary_lesson_sts.size(); i++) {

                /*Chuyển đổi sang số hàng đv trên giao diện*/
                int number_sts_unit = ary_lesson_sts.get(i).getStatus() / 100;

                for (LessonListJSONObject.Lesson item : lessonListJSONObject.getLessons()) {
                    if(item.getType() != null && item.getType().equals("lesson")){
                        // A status is total units times 100 plus units done, so the threshold asks
                        // for all units but tagFree: status 1007 with tagFree 3 passes 1007 >=
                        // 1000 + 7, while 1005 does not. A tagFree of 0 is used as is here, which
                        // needs 1010.
                        int number_status = (number_sts_unit * 100) + (number_sts_unit - item.getTagFree());
                        if(ary_lesson_sts.get(i).getStatus() >= number_status) {
                            if(!item.getKeyId().equals(id_bang_chu_cai) && item.getKeyId().equals(ary_lesson_sts.get(i).getId())) {
                                // Each match goes to the front, so the notebook lists the status
                                // entries in reverse order.
                                arrayLesson.add(0, item);
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            arrayLesson = null;
        }

        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the units are built once per call; a width of 0
                // before layout falls back to the width saved last time.
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_unit.getWidth();
                initUiNoteBook(width <= 0 ? preferenceHelper.getWidthUnitNoteBook() : width);
            }
        });
    }

    /**
     * Saves the width for later calls, then builds at most six units in rows of three, each a
     * third of the width: with 900 px and five lessons, rows of 3 and 2 units of 300 px.
     */
    private void initUiNoteBook(int width) {
        if (activity == null) return;
        preferenceHelper.setWidthUnitNoteBook(width);

        // An empty list or zero width hides the notebook instead of building empty rows.
        if (arrayLesson == null || arrayLesson.size() == 0 || width == 0 || activity == null) {
            rela_notebook.setVisibility(View.GONE);
            return;
        }
        layout_unit.removeAllViews();

        rela_notebook.setVisibility(View.VISIBLE);
        // The more link appears only when lessons were left out, above six.
        tv_more_notebooky.setVisibility(arrayLesson.size() > 6 ? View.VISIBLE : View.GONE);
        int size_temp = Math.min(arrayLesson.size(), 6);

        final int width_item = width / 3;

        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(lParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        boolean check = false;
        for (int i = 0; i < size_temp; i++) {
            LessonListJSONObject.Lesson lesson = arrayLesson.get(i);
            if (check){
                layout = new LinearLayout(getContext());
                lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.gravity = Gravity.CENTER;
                layout.setLayoutParams(lParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                check = false;
            }
            ItemUnitView2 unit = new ItemUnitView2(getActivity(), width_item, lesson.getIdCountLesson(), lesson.getKeyId(), lesson.getLessonName(), lesson.getVersion(), lesson.getLinkData(), lesson.getId(), lessonCallBack, themeID);
            layout.addView(unit);
            // A row is added to the container after every third unit and after the last one; the
            // flag makes the next unit start a new row.
            if ((i + 1) % 3 == 0 || (i + 1) == size_temp) {
                check = true;
                layout_unit.addView(layout);
            }
        }
    }

    /**
     * Takes the lesson id left in preferences, clears it so it is used once, puts that lesson at
     * the front of the notebook and rebuilds the units with the saved width.
     */
    public void updateNoteBook(){
        LessonListJSONObject lessonListJSONObject = getLessonListJSONObject();
        String idLesson = preferenceHelper.getIdNoteBook();
        preferenceHelper.setIdNoteBook("");
        for (LessonListJSONObject.Lesson lesson: lessonListJSONObject.getLessons()) {
            if (lesson.getType() == null || !lesson.getType().equals("lesson")) continue;
            if (!idLesson.isEmpty() && lesson.getKeyId().equals(idLesson)){
                if (arrayLesson == null) arrayLesson = new ArrayList<>();
                arrayLesson.add(0, lesson);
                break;
            }
        }
        initUiNoteBook(preferenceHelper.getWidthUnitNoteBook());
    }

    /**
     * Styles the vocabulary and grammar cards for the theme, sets both lists to non-scrolling
     * vertical layouts and fills both sections.
     */
    private void setUpVocabularyGrammar() {
        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);
        card_6.setBackground(themeID == 0 ? null : bg_button_black_1_6);
        view2.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);

        if (activity != null) {
            final int padding = (int) GlobalHelper.convertDpToPixel(8f, activity);
            final int margin = (int) GlobalHelper.convertDpToPixel(12f, activity);
            final int margin2 = (int) GlobalHelper.convertDpToPixel(20f, activity);

            rela_vocabulary.setPadding(0, themeID == 0 ? 0 : margin, 0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            layoutParams.setMargins(themeID == 0 ? 0 : margin, 0, themeID == 0 ? 0 : margin, 0);
            card_5.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            layoutParams2.setMargins(themeID == 0 ? margin2 : margin, themeID == 0 ? 0 : padding, themeID == 0 ? margin2 : margin, padding);
            tv_list_vocabulary.setLayoutParams(layoutParams2);

            rela_grammar.setPadding(0, themeID == 0 ? 0 : margin, 0, 0);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) card_6.getLayoutParams();
            layoutParams3.setMargins(themeID == 0 ? 0 : margin, 0, themeID == 0 ? 0 : margin, 0);
            card_6.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tv_list_grammar.getLayoutParams();
            layoutParams4.setMargins(themeID == 0 ? margin2 : margin, themeID == 0 ? 0 : padding, themeID == 0 ? margin2 : margin, padding);
            tv_list_grammar.setLayoutParams(layoutParams4);
        }

        recycler_vocabulary.setHasFixedSize(true);
        recycler_vocabulary.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_vocabulary.setNestedScrollingEnabled(false);

        recycler_grammar.setHasFixedSize(true);
        recycler_grammar.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_grammar.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    @SuppressLint("SetTextI18n")
    private void setUpDataVocabularyGrammar(boolean isVocab, boolean isGram){
        arrayWord = new ArrayList<>();
        arrayGrammar = new ArrayList<>();
        arrayKeyWord = new ArrayList<>();

        Random random = new Random();

        //list save key
        Type stringStringMap = new TypeToken<ArrayList<String>>(){}.getType();
        if (preferenceHelper.getKeyContentVocaGram().isEmpty()) arrayKeyWord = new ArrayList<>();
        else {
            try {
                arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram(), stringStringMap);
            } catch (Exception e) {
                arrayKeyWord = new ArrayList<>();
            }
        }

        //rebuild data list save
        for (int i = 0; i < arrayKeyWord.size(); i++) {
            String keySaved = arrayKeyWord.get(i);
            String json = "";
            try {
                json = WordDB.loadDataJson(keySaved);
            }catch (SQLiteException ignored){}
            Object object = null;

            // Keys are told apart by the "key_theory_Word_" or "key_theory_Grammar_" marker plus
            // the language code; keys for other languages are ignored.
            if (keySaved.contains("key_theory_Word_" + language_code)) {
                if (!json.isEmpty()) {
                    try {
                        TheoryWordLessonObject.Theorize.Word word = new Gson().fromJson(json, TheoryWordLessonObject.Theorize.Word.class);
                        // Items come back marked as saved so their save icon and the remove action
                        // work.
                        word.setSave(true);
                        object = word;
                    }catch (Exception ignored){}
                }
                if (object != null) arrayWord.add((TheoryWordLessonObject.Theorize.Word) object);
            }else if (keySaved.contains("key_theory_Grammar_" + language_code)){
                if (!json.isEmpty()) {
                    try {
                        TheoryGrammarLessonObject.Theorize.Grammar grammar = new Gson().fromJson(json, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        grammar.setSave(true);
                        object = grammar;
                    }catch (Exception ignored){}
                }

                if (object != null) arrayGrammar.add((TheoryGrammarLessonObject.Theorize.Grammar) object);
            }
        }

        //vocabulary
        if (isVocab) {
            if (arrayWord.size() == 0) {
                rela_vocabulary.setVisibility(View.GONE);
            } else {
                rela_vocabulary.setVisibility(View.VISIBLE);
                int time;
                // From four items on, the list keeps 2 or 3: removal runs from index size - time
                // down to 1, so of five items with time 2 the items at indexes 0 and 4 stay.
                if (arrayWord.size() >= 4) {
                    tv_more_vocabulary.setVisibility(View.VISIBLE);
                    //keep only a random 2 or 3 items
                    time = random.nextInt(2) + 2;
                    int minus = arrayWord.size() - time;
                    while (minus > 0 && arrayWord.size() > 0) {
                        arrayWord.remove(minus);
                        minus--;
                    }
                } else {
                    tv_more_vocabulary.setVisibility(View.GONE);
                }
                // The adapter is created once; later calls hand it the new list.
                if (adapterVocabulary == null && getActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, clickDetailListener, addNotesCallback, sentenceCallback, writingCallback);
                    recycler_vocabulary.setAdapter(adapterVocabulary);
                }else if (getActivity() != null) {
                    recycler_vocabulary.removeAllViews();
                    adapterVocabulary.setNewist(arrayWord);
                }
            }
        }

        //grammar
        if (isGram) {
            if (arrayGrammar.size() == 0) {
                rela_grammar.setVisibility(View.GONE);
            } else {
                rela_grammar.setVisibility(View.VISIBLE);
                int time;
                if (arrayGrammar.size() >= 4) {
                    tv_more_grammar.setVisibility(View.VISIBLE);
                    //keep only a random 2 or 3 items
                    time = random.nextInt(2) + 2;
                    int minus = arrayGrammar.size() - time;
                    while (minus > 0 && arrayGrammar.size() > 0) {
                        arrayGrammar.remove(minus);
                        minus--;
                    }
                } else {
                    tv_more_grammar.setVisibility(View.GONE);
                }
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, preferenceHelper.getThemeValue(), true);
                    recycler_grammar.setAdapter(adapterGrammar);
                }else {
                    recycler_grammar.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                    adapterGrammar.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows total experience, the rank reached, the login streak and the percent of correct
     * answers, and awards login trophies when the stored login count rises.
     */
    private void setupExperience() {
        if (language_code.equals("es")) tv_score_practice.setText(score_practice_en);

        //setup experience
        int exp = preferenceHelper.getExperience();
        tv_exp.setText(String.valueOf(exp));
        // Below the first rank threshold no rank name or icon is shown; each later branch shows
        // the highest rank whose threshold is reached.
        if (exp < GlobalHelper.getExpReach(1)) {
            tv_appellation.setVisibility(View.GONE);
            iv_level.setVisibility(View.INVISIBLE);
        } else if (exp < GlobalHelper.getExpReach(2)) {
            //tan binh
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(tan_binh);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_tanbinh));
        } else if (exp < GlobalHelper.getExpReach(3)) {
            //binh nhat
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(binh_nhat);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_binhnhat));
        } else if (exp < GlobalHelper.getExpReach(4)) {
            //thuong si
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(thuong_si);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_thuongsi));
        } else if (exp < GlobalHelper.getExpReach(5)) {
            //dai uy
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_uy);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daiuy));
        } else if (exp < GlobalHelper.getExpReach(6)) {
            //dai ta
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_ta);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daita));
        } else {
            //dai tuong
            tv_appellation.setVisibility(View.VISIBLE);
            tv_appellation.setText(dai_tuong);
            iv_level.setVisibility(View.VISIBLE);
            if (getContext() != null)
                iv_level.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_level_daituong));
        }

        setProcessLevel(exp);

        //setup level
        String loginDaily = preferenceHelper.getLoginDaily();
        // The stored daily login value holds two parts separated by "-", the second being the
        // streak; any other shape shows 1, and an unparsable count also counts as 1.
        String[] mILoginDaily = loginDaily.split("-");
        if (mILoginDaily.length == 2) {
            int countDang = 1;
            try {
                countDang = Integer.parseInt(mILoginDaily[1]);
            }catch (NumberFormatException ignored){}

            tv_star.setText(String.valueOf(countDang));

            AchievementJSONObject achievementObject = preferenceHelper.getAchievementObject();
            // Only a streak above the stored login count updates it, and only the highest newly
            // crossed threshold posts its trophy: stored 5 and streak 31 posts trophy 11 for 30,
            // not 10 for 7.
            if (achievementObject.getDangNhap() < countDang) {
                if (countDang >= 60){
                    if (achievementObject.getDangNhap() < 60) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 12));
                }else if (countDang >= 30){
                    if (achievementObject.getDangNhap() < 30) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 11));
                }else if (countDang >= 7){
                    if (achievementObject.getDangNhap() < 7) EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 10));
                }

                achievementObject.setDangNhap(countDang);

                //gui len server
                String achieve = new Gson().toJson(achievementObject);
                // The content field carries the achievement JSON with each double quote replaced
                // by "()".
                String mData = "id_user=" + idUser
                        + "&" + "title=" + "achievement"
                        + "&" + "content=" + achieve.replace("\"", "()");

                // Only after the post returns is the raised count saved to preferences and the
                // trophy section refreshed.
                new PostDataHelper("https://service.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, result -> {
                    preferenceHelper.setAchievement(new Gson().toJson(achievementObject));
                    setupDataAchievement();
                })
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mData);
            }
        } else{
            tv_star.setText("1");
        }

        //correct
        if (preferenceHelper.getPercentCorrect().isEmpty()) {
            tv_percent.setText("0");
        }else{
            // The stored value is "score/total": "45/60" shows 100 * 45 / 60 = 75; a total of 0 or
            // a bad value shows 0.
            String[] mICorrect = preferenceHelper.getPercentCorrect().split("/");
            int score = 0, total = 0;
            if (mICorrect.length == 2){
                try {
                    score = Integer.parseInt(mICorrect[0]);
                    total = Integer.parseInt(mICorrect[1]);
                } catch (NumberFormatException ignored){}
            }
            if (total == 0){
                tv_percent.setText("0");
            }else{
                tv_percent.setText(String.valueOf(100 * score / total));
            }
        }
    }

    /**
     * Fills the seven-day chart and today's experience from the stored week, creating an empty
     * week in preferences when none exists.
     */
    private void setupProcessView() {
        view_trophies_process.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_1.setBackground(themeID == 0 ? null : bg_button_black_1);
        if (activity != null) {
            int _8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
            int _12dp = (int) GlobalHelper.convertDpToPixel(12, activity);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_1.getLayoutParams();
            params.setMargins(themeID == 0 ? _8dp : _12dp, 0, themeID == 0 ? _8dp : _12dp, 0);
            card_1.setLayoutParams(params);
        }

        ExpObject expObject;
        if (preferenceHelper.getProcessWeek().isEmpty()) {
            expObject = new ExpObject(0, 0, 0, 0, 0, 0, 0);
            expObject.setDayOfWeek(GlobalHelper.convertDayOfWeek(preferenceHelper.getDayOfWeek().toLowerCase()));
            expObject.setDayOfMonth(preferenceHelper.getDayOfMonth());
            preferenceHelper.setProcessWeek(new Gson().toJson(expObject));
        } else {
            expObject = new Gson().fromJson(preferenceHelper.getProcessWeek(), ExpObject.class);
        }

        // Bars are scaled to the week's highest day, but never to less than 50: a best day of 120
        // makes a 60 day 50 %, while a best day of 25 draws at 50 %.
        int maxExp = 50;
        if (expObject.getExpMon() > maxExp) {
            maxExp = expObject.getExpMon();
        }
        if (expObject.getExpTue() > maxExp) {
            maxExp = expObject.getExpTue();
        }
        if (expObject.getExpWed() > maxExp) {
            maxExp = expObject.getExpWed();
        }
        if (expObject.getExpThu() > maxExp) {
            maxExp = expObject.getExpThu();
        }
        if (expObject.getExpFri() > maxExp) {
            maxExp = expObject.getExpFri();
        }
        if (expObject.getExpSat() > maxExp) {
            maxExp = expObject.getExpSat();
        }
        if (expObject.getExpSun() > maxExp) {
            maxExp = expObject.getExpSun();
        }
        switch (preferenceHelper.getDayOfWeek().toLowerCase()) {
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
        }

        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(preferenceHelper.getDayOfMonth());
        } catch (ParseException ignored) {
        }
        // The stored date is expected as dd/MM/yyyy and shown as dd/MM; if parsing fails the
        // stored text is shown unchanged.
        tv_today.setText(String.format(today_string, date == null ? preferenceHelper.getDayOfMonth() : new SimpleDateFormat("dd/MM", Locale.ENGLISH).format(date)));

        String day = preferenceHelper.getDayOfWeek().toLowerCase();
        List<ProcessPracticeObject> processPracticeObjects = new ArrayList<>();
        // Walk seven days starting after today and wrapping, so today comes last
        for (int i = GlobalHelper.convertDayOfWeek(day) + 1, j = 0; j < 7; i++, j++) {
            // The switch treats 2 as Monday through 8 as Sunday: on Wednesday (4) the walk starts
            // at 5 and gives Thu, Fri, Sat, Sun, then wraps from 9 to Mon, Tue, Wed.
            if (i > 8) {
                i = 2;
            }
            switch (i) {
                case 2:
                    processPracticeObjects.add(new ProcessPracticeObject("Mon", expObject.getExpMon() * 100 / maxExp, day.equals("mon")));
                    break;
                case 3:
                    processPracticeObjects.add(new ProcessPracticeObject("Tue", expObject.getExpTue() * 100 / maxExp, day.equals("tue")));
                    break;
                case 4:
                    processPracticeObjects.add(new ProcessPracticeObject("Wed", expObject.getExpWed() * 100 / maxExp, day.equals("wed")));
                    break;
                case 5:
                    processPracticeObjects.add(new ProcessPracticeObject("Thu", expObject.getExpThu() * 100 / maxExp, day.equals("thu")));
                    break;
                case 6:
                    processPracticeObjects.add(new ProcessPracticeObject("Fri", expObject.getExpFri() * 100 / maxExp, day.equals("fri")));
                    break;
                case 7:
                    processPracticeObjects.add(new ProcessPracticeObject("Sat", expObject.getExpSat() * 100 / maxExp, day.equals("sat")));
                    break;
                case 8:
                    processPracticeObjects.add(new ProcessPracticeObject("Sun", expObject.getExpSun() * 100 / maxExp, day.equals("sun")));
                    break;
            }
        }

        // The rank requirement texts are filled only with the first adapter, since their values do
        // not change.
        if (processPerDayAdapter == null) {
            rv_process.setNestedScrollingEnabled(false);
            rv_process.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            processPerDayAdapter = new ProcessPerDayAdapter(activity, processPracticeObjects);
            rv_process.setAdapter(processPerDayAdapter);
            setupTrophiesProcessView();
        } else {
            processPerDayAdapter.setNewData(processPracticeObjects);
        }
    }

    /**
     * Styles the earned and upcoming trophy cards for the theme, sets up both lists and fills
     * them.
     */
    private void setupAchievement() {
        view_more_trophies_achieved.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_2.setBackground(themeID == 0 ? null : bg_button_black_1_2);
        card_3.setBackground(themeID != 0 ? bg_button_black_1_3 : null);
        if (activity != null) {
            int _8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
            int _12dp = (int) GlobalHelper.convertDpToPixel(12, activity);
            int _20dp = (int) GlobalHelper.convertDpToPixel(20, activity);

            layout_achieved.setPadding(0, themeID == 0 ? 0 : _12dp, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_2.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : _12dp, 0, themeID == 0 ? 0 : _12dp, 0);
            card_2.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_trophies.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, themeID == 0 ? 0 : _8dp, themeID == 0 ? _20dp : _12dp, _8dp);
            tv_trophies.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_number_trophies.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, 0, themeID == 0 ? _20dp : _12dp, 0);
            tv_number_trophies.setLayoutParams(params);

            layout_achieved_yet.setPadding(0, themeID == 0 ? 0 : _12dp, 0, 0);
            params = (RelativeLayout.LayoutParams) card_3.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : _12dp, 0, themeID == 0 ? 0 : _12dp, 0);
            card_3.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) tv_trophies_going_achieve.getLayoutParams();
            params.setMargins(themeID == 0 ? _20dp : _12dp, themeID == 0 ? 0 : _8dp, themeID == 0 ? _20dp : _12dp, _8dp);
            tv_trophies_going_achieve.setLayoutParams(params);
        }

        rv_trophies.setHasFixedSize(true);
        rv_trophies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_trophies_going_achieve.setNestedScrollingEnabled(false);
        rv_trophies_going_achieve.setLayoutManager(new LinearLayoutManager(getContext()));

        setupDataAchievement();
    }

    /**
     * Checks every trophy against the stored counters, splitting them into earned and not earned
     * and adding each earned id to the title list. Grown lists are posted to the server, milestone
     * events fire for 10, 20 and 50 trophies, and both lists are shown.
     */
    private void setupDataAchievement(){

        AchievementJSONObject achivementEarnTemp = preferenceHelper.getAchievementObject();

        ArrayList<Integer> listDanhHieuLevelFromServer = achivementEarnTemp.getListDanhHieu();

        // Title count before this pass; a larger list at the end means new titles were earned.
        int daDatDanhHieu = listDanhHieuLevelFromServer.size();

        List<TrophyJSONObject> achievementEarn = new ArrayList<>();
        List<TrophyJSONObject> achievementNotEarn = new ArrayList<>();

        // Each block compares one counter with one threshold: a lesson count of 12 earns ids 1 and
        // 2 and leaves 3 (20) with current 12.
        if (achivementEarnTemp.getHocPhan() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(1, achivementEarnTemp.getHocPhan(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(1, achivementEarnTemp.getHocPhan(), 1));
            if (!listDanhHieuLevelFromServer.contains(1))
                listDanhHieuLevelFromServer.add(1);
        }

        if (achivementEarnTemp.getHocPhan() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(2, achivementEarnTemp.getHocPhan(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(2, achivementEarnTemp.getHocPhan(), 10));
            if (!listDanhHieuLevelFromServer.contains(2))
                listDanhHieuLevelFromServer.add(2);
        }

        if (achivementEarnTemp.getHocPhan() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(3, achivementEarnTemp.getHocPhan(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(3, achivementEarnTemp.getHocPhan(), 20));
            if (!listDanhHieuLevelFromServer.contains(3))
                listDanhHieuLevelFromServer.add(3);
        }

        if (achivementEarnTemp.getHocPhan() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(4, achivementEarnTemp.getHocPhan(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(4, achivementEarnTemp.getHocPhan(), 50));
            if (!listDanhHieuLevelFromServer.contains(4))
                listDanhHieuLevelFromServer.add(4);
        }

        if (achivementEarnTemp.getHocPhan() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(5, achivementEarnTemp.getHocPhan(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(5, achivementEarnTemp.getHocPhan(), 100));
            if (!listDanhHieuLevelFromServer.contains(5))
                listDanhHieuLevelFromServer.add(5);
        }

        if (achivementEarnTemp.getDungLienTiep() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(6, achivementEarnTemp.getDungLienTiep(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(6, achivementEarnTemp.getDungLienTiep(), 10));
            if (!listDanhHieuLevelFromServer.contains(6))
                listDanhHieuLevelFromServer.add(6);
        }

        if (achivementEarnTemp.getDungLienTiep() < 15) {
            achievementNotEarn.add(new TrophyJSONObject(7, achivementEarnTemp.getDungLienTiep(), 15));
        } else {
            achievementEarn.add(new TrophyJSONObject(7, achivementEarnTemp.getDungLienTiep(), 15));
            if (!listDanhHieuLevelFromServer.contains(7))
                listDanhHieuLevelFromServer.add(7);
        }

        if (achivementEarnTemp.getSaiLienTiep() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(8, achivementEarnTemp.getSaiLienTiep(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(8, achivementEarnTemp.getSaiLienTiep(), 10));
            if (!listDanhHieuLevelFromServer.contains(8))
                listDanhHieuLevelFromServer.add(8);
        }

        if (achivementEarnTemp.getSaiLienTiep() < 15) {
            achievementNotEarn.add(new TrophyJSONObject(9, achivementEarnTemp.getSaiLienTiep(), 15));
        } else {
            achievementEarn.add(new TrophyJSONObject(9, achivementEarnTemp.getSaiLienTiep(), 15));
            if (!listDanhHieuLevelFromServer.contains(9))
                listDanhHieuLevelFromServer.add(9);
        }

        if (achivementEarnTemp.getDangNhap() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(10, achivementEarnTemp.getDangNhap(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(10, achivementEarnTemp.getDangNhap(), 7));
            if (!listDanhHieuLevelFromServer.contains(10))
                listDanhHieuLevelFromServer.add(10);
        }

        if (achivementEarnTemp.getDangNhap() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(40, achivementEarnTemp.getDangNhap(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(40, achivementEarnTemp.getDangNhap(), 14));
            if (!listDanhHieuLevelFromServer.contains(40))
                listDanhHieuLevelFromServer.add(40);
        }

        if (achivementEarnTemp.getDangNhap() < 30) {
            achievementNotEarn.add(new TrophyJSONObject(11, achivementEarnTemp.getDangNhap(), 30));
        } else {
            achievementEarn.add(new TrophyJSONObject(11, achivementEarnTemp.getDangNhap(), 30));
            if (!listDanhHieuLevelFromServer.contains(11))
                listDanhHieuLevelFromServer.add(11);
        }

        if (achivementEarnTemp.getDangNhap() < 60) {
            achievementNotEarn.add(new TrophyJSONObject(12, achivementEarnTemp.getDangNhap(), 60));
        } else {
            achievementEarn.add(new TrophyJSONObject(12, achivementEarnTemp.getDangNhap(), 60));
            if (!listDanhHieuLevelFromServer.contains(12))
                listDanhHieuLevelFromServer.add(12);
        }

        if (achivementEarnTemp.getKhongSai() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(13, achivementEarnTemp.getKhongSai(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(13, achivementEarnTemp.getKhongSai(), 10));
            if (!listDanhHieuLevelFromServer.contains(13))
                listDanhHieuLevelFromServer.add(13);
        }

        if (achivementEarnTemp.getKhongSai() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(14, achivementEarnTemp.getKhongSai(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(14, achivementEarnTemp.getKhongSai(), 20));
            if (!listDanhHieuLevelFromServer.contains(14))
                listDanhHieuLevelFromServer.add(14);
        }

        if (achivementEarnTemp.getKhongSai() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(15, achivementEarnTemp.getKhongSai(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(15, achivementEarnTemp.getKhongSai(), 50));
            if (!listDanhHieuLevelFromServer.contains(15))
                listDanhHieuLevelFromServer.add(15);
        }

        if (achivementEarnTemp.getVuotCap() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(16, achivementEarnTemp.getVuotCap(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(16, achivementEarnTemp.getVuotCap(), 1));
            if (!listDanhHieuLevelFromServer.contains(16))
                listDanhHieuLevelFromServer.add(16);
        }

        if (achivementEarnTemp.getVuotCap() < 3) {
            achievementNotEarn.add(new TrophyJSONObject(17, achivementEarnTemp.getVuotCap(), 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(17, achivementEarnTemp.getVuotCap(), 3));
            if (!listDanhHieuLevelFromServer.contains(17))
                listDanhHieuLevelFromServer.add(17);
        }

        if (achivementEarnTemp.getLuyenNoi() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(18, achivementEarnTemp.getLuyenNoi(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(18, achivementEarnTemp.getLuyenNoi(), 1));
            if (!listDanhHieuLevelFromServer.contains(18))
                listDanhHieuLevelFromServer.add(18);
        }

        if (achivementEarnTemp.getLuyenNoi() < 3) {
            achievementNotEarn.add(new TrophyJSONObject(19, achivementEarnTemp.getLuyenNoi(), 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(19, achivementEarnTemp.getLuyenNoi(), 3));
            if (!listDanhHieuLevelFromServer.contains(19))
                listDanhHieuLevelFromServer.add(19);
        }

        if (achivementEarnTemp.getLuyenNoi() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(20, achivementEarnTemp.getLuyenNoi(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(20, achivementEarnTemp.getLuyenNoi(), 7));
            if (!listDanhHieuLevelFromServer.contains(20))
                listDanhHieuLevelFromServer.add(20);
        }

        if (achivementEarnTemp.getLuyenNoi() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(21, achivementEarnTemp.getLuyenNoi(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(21, achivementEarnTemp.getLuyenNoi(), 14));
            if (!listDanhHieuLevelFromServer.contains(21))
                listDanhHieuLevelFromServer.add(21);
        }

        if (achivementEarnTemp.getLuyenNoi() < 21) {
            achievementNotEarn.add(new TrophyJSONObject(22, achivementEarnTemp.getLuyenNoi(), 21));
        } else {
            achievementEarn.add(new TrophyJSONObject(22, achivementEarnTemp.getLuyenNoi(), 21));
            if (!listDanhHieuLevelFromServer.contains(22))
                listDanhHieuLevelFromServer.add(22);
        }

        if (achivementEarnTemp.getOnTap() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(23, achivementEarnTemp.getOnTap(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(23, achivementEarnTemp.getOnTap(), 1));
            if (!listDanhHieuLevelFromServer.contains(23))
                listDanhHieuLevelFromServer.add(23);
        }

        if (achivementEarnTemp.getOnTap() < 7) {
            achievementNotEarn.add(new TrophyJSONObject(24, achivementEarnTemp.getOnTap(), 7));
        } else {
            achievementEarn.add(new TrophyJSONObject(24, achivementEarnTemp.getOnTap(), 7));
            if (!listDanhHieuLevelFromServer.contains(24))
                listDanhHieuLevelFromServer.add(24);
        }

        if (achivementEarnTemp.getOnTap() < 14) {
            achievementNotEarn.add(new TrophyJSONObject(25, achivementEarnTemp.getOnTap(), 14));
        } else {
            achievementEarn.add(new TrophyJSONObject(25, achivementEarnTemp.getOnTap(), 14));
            if (!listDanhHieuLevelFromServer.contains(25))
                listDanhHieuLevelFromServer.add(25);
        }

        if (achivementEarnTemp.getExpMax() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(26, achivementEarnTemp.getExpMax(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(26, achivementEarnTemp.getExpMax(), 100));
            if (!listDanhHieuLevelFromServer.contains(26))
                listDanhHieuLevelFromServer.add(26);
        }

        if (achivementEarnTemp.getExpMax() < 200) {
            achievementNotEarn.add(new TrophyJSONObject(27, achivementEarnTemp.getExpMax(), 200));
        } else {
            achievementEarn.add(new TrophyJSONObject(27, achivementEarnTemp.getExpMax(), 200));
            if (!listDanhHieuLevelFromServer.contains(27))
                listDanhHieuLevelFromServer.add(27);
        }

        if (achivementEarnTemp.getExpMax() < 400) {
            achievementNotEarn.add(new TrophyJSONObject(28, achivementEarnTemp.getExpMax(), 400));
        } else {
            achievementEarn.add(new TrophyJSONObject(28, achivementEarnTemp.getExpMax(), 400));
            if (!listDanhHieuLevelFromServer.contains(28))
                listDanhHieuLevelFromServer.add(28);
        }

        // Recorded times are sorted into the three ranges of getCheckTimeTrophy; a trophy holds
        // only whether its range occurred.
        boolean timeMin = false;
        boolean timeNormal = false;
        boolean timeMax = false;

        for (int i = 0; i < achivementEarnTemp.getListTime().size(); i++) {
            if (achivementEarnTemp.getListTime().get(i) <= 1 && achivementEarnTemp.getListTime().get(i) > 0) {
                if (!timeMin) timeMin = true;
            }

            if (achivementEarnTemp.getListTime().get(i) <= 3 && achivementEarnTemp.getListTime().get(i) > 1) {
                if (!timeNormal) timeNormal = true;
            }

            if (achivementEarnTemp.getListTime().get(i) <= 5 && achivementEarnTemp.getListTime().get(i) > 3) {
                if (!timeMax) timeMax = true;
            }
        }

        // Ids 41, 30 and 29 cover the ranges up to 1, 3 and 5, and when earned their current value
        // is their target.
        if (!timeMin) {
            achievementNotEarn.add(new TrophyJSONObject(41, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(41, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(41))
                listDanhHieuLevelFromServer.add(41);
        }

        if (!timeNormal) {
            achievementNotEarn.add(new TrophyJSONObject(30, 0, 3));
        } else {
            achievementEarn.add(new TrophyJSONObject(30, 3, 3));
            if (!listDanhHieuLevelFromServer.contains(30))
                listDanhHieuLevelFromServer.add(30);
        }

        if (!timeMax) {
            achievementNotEarn.add(new TrophyJSONObject(29, 0, 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(29, 5, 5));
            if (!listDanhHieuLevelFromServer.contains(29))
                listDanhHieuLevelFromServer.add(29);
        }

        if (achivementEarnTemp.getPassLessonNotWrong() < 1) {
            achievementNotEarn.add(new TrophyJSONObject(31, achivementEarnTemp.getPassLessonNotWrong(), 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(31, achivementEarnTemp.getPassLessonNotWrong(), 1));
            if (!listDanhHieuLevelFromServer.contains(31))
                listDanhHieuLevelFromServer.add(31);
        }

        if (achivementEarnTemp.getVietTu() < 5) {
            achievementNotEarn.add(new TrophyJSONObject(36, achivementEarnTemp.getVietTu(), 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(36, achivementEarnTemp.getVietTu(), 5));
            if (!listDanhHieuLevelFromServer.contains(36))
                listDanhHieuLevelFromServer.add(36);
        }

        if (achivementEarnTemp.getVietTu() < 25) {
            achievementNotEarn.add(new TrophyJSONObject(37, achivementEarnTemp.getVietTu(), 25));
        } else {
            achievementEarn.add(new TrophyJSONObject(37, achivementEarnTemp.getVietTu(), 25));
            if (!listDanhHieuLevelFromServer.contains(37))
                listDanhHieuLevelFromServer.add(37);
        }

        if (achivementEarnTemp.getVietTu() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(38, achivementEarnTemp.getVietTu(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(38, achivementEarnTemp.getVietTu(), 50));
            if (!listDanhHieuLevelFromServer.contains(38))
                listDanhHieuLevelFromServer.add(38);
        }

        if (achivementEarnTemp.getVietTu() < 100) {
            achievementNotEarn.add(new TrophyJSONObject(39, achivementEarnTemp.getVietTu(), 100));
        } else {
            achievementEarn.add(new TrophyJSONObject(39, achivementEarnTemp.getVietTu(), 100));
            if (!listDanhHieuLevelFromServer.contains(39))
                listDanhHieuLevelFromServer.add(39);
        }

        if (!achivementEarnTemp.isCuDem()) {
            achievementNotEarn.add(new TrophyJSONObject(35, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(35, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(35))
                listDanhHieuLevelFromServer.add(35);
        }

        // Premium counts when either the flag or id 44 in the title list says so, and the flag is
        // then set on the object.
        if (achivementEarnTemp.getListDanhHieu().contains(44) || achivementEarnTemp.isPremium()) {
            achivementEarnTemp.setPremium(true);
            achievementEarn.add(new TrophyJSONObject(44, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(44))
                listDanhHieuLevelFromServer.add(44);
        } else {
            achievementNotEarn.add(new TrophyJSONObject(44, 0, 1));
        }

        if (!achivementEarnTemp.isRating()) {
            achievementNotEarn.add(new TrophyJSONObject(46, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(46, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(46))
                listDanhHieuLevelFromServer.add(46);
        }

        if (!achivementEarnTemp.isKOL()) {
            achievementNotEarn.add(new TrophyJSONObject(45, 0, 1));
        } else {
            achievementEarn.add(new TrophyJSONObject(45, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(45))
                listDanhHieuLevelFromServer.add(45);
        }

        // The reminder trophy counts when any of the title list, the object flag or the preference
        // says so.
        if (!achivementEarnTemp.getListDanhHieu().contains(47) && !achivementEarnTemp.isNotifyReminder() && !preferenceHelper.isNotifyReminder()) {
            achievementNotEarn.add(new TrophyJSONObject(47, 0, 1));
        } else {
            achivementEarnTemp.setNotifyReminder(true);
            achievementEarn.add(new TrophyJSONObject(47, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(47))
                listDanhHieuLevelFromServer.add(47);
        }

        if (achivementEarnTemp.getTimeOnlineADay() < 30) {
            achievementNotEarn.add(new TrophyJSONObject(49, achivementEarnTemp.getTimeOnlineADay(), 30));
        } else {
            achievementEarn.add(new TrophyJSONObject(49, achivementEarnTemp.getTimeOnlineADay(), 30));
            if (!listDanhHieuLevelFromServer.contains(49))
                listDanhHieuLevelFromServer.add(49);
        }

        if (achivementEarnTemp.getTimeOnlineADay() < 60) {
            achievementNotEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnlineADay(), 60));
        } else {
            achievementEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnlineADay(), 60));
            if (!listDanhHieuLevelFromServer.contains(42))
                listDanhHieuLevelFromServer.add(42);
        }

        if (achivementEarnTemp.getTimeOnline() < 1000) {
            achievementNotEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnline(), 1000));
        } else {
            achievementEarn.add(new TrophyJSONObject(42, achivementEarnTemp.getTimeOnline(), 1000));
            if (!listDanhHieuLevelFromServer.contains(42))
                listDanhHieuLevelFromServer.add(42);
        }

        if (achivementEarnTemp.getHocphaninday() < 5) {
            achievementNotEarn.add(new TrophyJSONObject(43, achivementEarnTemp.getHocphaninday(), 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(43, achivementEarnTemp.getHocphaninday(), 5));
            if (!listDanhHieuLevelFromServer.contains(43))
                listDanhHieuLevelFromServer.add(43);
        }

        if (achivementEarnTemp.getCurrentLesson() >= 54) {
            achievementEarn.add(new TrophyJSONObject(48, 1, 1));
            if (!listDanhHieuLevelFromServer.contains(48))
                listDanhHieuLevelFromServer.add(48);
        } else {
            achievementNotEarn.add(new TrophyJSONObject(48, 0, 1));
        }

        // Daily online times, newest last, checked only after 5 or more logins.
        ArrayList<Integer> daysHaveTime = achivementEarnTemp.getlistTimeOnEveryDay();

        int numDayHaveTime = 0;
        // Looks at the last five entries and counts those of at least 30: [40, 10, 30, 35, 50]
        // gives 4, so trophy 50 stays unearned.
        if (achivementEarnTemp.getDangNhap() >= 5 && daysHaveTime.size() - 1 >= 0) {
            for (int i = daysHaveTime.size() - 1; i >= daysHaveTime.size() - 5; i--) {
                if (i >= 0)
                    if (daysHaveTime.get(i) >= 30) {
                        numDayHaveTime++;
                    }
            }
        }

        if (numDayHaveTime < 5) {
            achievementNotEarn.add(new TrophyJSONObject(50, numDayHaveTime, 5));
        } else {
            achievementEarn.add(new TrophyJSONObject(50, 5, 5));
            if (!listDanhHieuLevelFromServer.contains(50))
                listDanhHieuLevelFromServer.add(50);
        }

        boolean overCollect = false;

        // New ids were added in this pass, so the enlarged list is stored on the object and must
        // be posted.
        if (daDatDanhHieu < listDanhHieuLevelFromServer.size()) {
            achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            overCollect = true;
        }

        boolean shouldPost = false;

        // Collection trophies count earned entries, and that count already includes trophy 32 when
        // it was added just before the next check: 19 earned plus trophy 32 makes 20, which also
        // earns 33.
        if (achievementEarn.size() < 10) {
            achievementNotEarn.add(new TrophyJSONObject(32, achivementEarnTemp.getListDanhHieu().size(), 10));
        } else {
            achievementEarn.add(new TrophyJSONObject(32, achivementEarnTemp.getListDanhHieu().size(), 10));
            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(32))
                listDanhHieuLevelFromServer.add(32);
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                if (newDanhHieu > 10 && oldDanhHieu <= 10) {
                    // The milestone event fires only once per level, since the shown level kept in
                    // preferences is raised first.
                    if (preferenceHelper.checkShowAchieveCollect() < 10) {
                        preferenceHelper.setShowAchieveCollect(10);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 32));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        if (achievementEarn.size() < 20) {
            achievementNotEarn.add(new TrophyJSONObject(33, achivementEarnTemp.getListDanhHieu().size(), 20));
        } else {
            achievementEarn.add(new TrophyJSONObject(33, achivementEarnTemp.getListDanhHieu().size(), 20));
            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(33))
                listDanhHieuLevelFromServer.add(33);
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                if (newDanhHieu > 20 && oldDanhHieu <= 20) {
                    if (preferenceHelper.checkShowAchieveCollect() < 20) {
                        preferenceHelper.setShowAchieveCollect(20);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 33));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        if (achievementEarn.size() < 50) {
            achievementNotEarn.add(new TrophyJSONObject(34, achivementEarnTemp.getListDanhHieu().size(), 50));
        } else {
            achievementEarn.add(new TrophyJSONObject(34, achivementEarnTemp.getListDanhHieu().size(), 50));

            int oldDanhHieu = achivementEarnTemp.getListDanhHieu().size();
            if (!listDanhHieuLevelFromServer.contains(34))
                listDanhHieuLevelFromServer.add(34);
            int newDanhHieu = achievementEarn.size();
            if (oldDanhHieu < newDanhHieu) {
                if (newDanhHieu > 50 && oldDanhHieu <= 50) {
                    if (preferenceHelper.checkShowAchieveCollect() < 50) {
                        preferenceHelper.setShowAchieveCollect(50);

                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 34));
                    }
                }
                shouldPost = true;
                achivementEarnTemp.setListDanhHieu(listDanhHieuLevelFromServer);
            }
        }

        // On a successful send, only the title list is copied into the stored achievement object;
        // its other fields are kept.
        if (shouldPost || overCollect) {
            Gson gson = new Gson();
            String data = gson.toJson(achivementEarnTemp);

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("id_user=").append(idUser)
                    .append("&title=").append("achievement")
                    .append("&content=").append(data.replace("\"", "()"));

            new PostDataHelper("https://lessons-api.example/resapi/Users/userLevelUpdate?access_token=" + accessTokenUser, null, executePostDataHelper ->
            {
                AchievementJSONObject dataAchiveNow = preferenceHelper.getAchievementObjectNotGetServer();

                dataAchiveNow.setListDanhHieu(achivementEarnTemp.getListDanhHieu());

                preferenceHelper.setAchievementObject(dataAchiveNow);
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringBuilder.toString());
        }
        // achievement chưa đạt được
        if (!achievementNotEarn.isEmpty() && getTrophyGoingAchieve(achievementNotEarn).size() != 0) {

            layout_achieved_yet.setVisibility(View.VISIBLE);
            if (trophiesGoingAchieveAdapter == null) {
                trophiesGoingAchieveAdapter = new TrophiesGoingAchieveAdapter(getTrophyGoingAchieve(achievementNotEarn), false, "", themeID);
                rv_trophies_going_achieve.setAdapter(trophiesGoingAchieveAdapter);
            } else {
                trophiesGoingAchieveAdapter.setNewData(getTrophyGoingAchieve(achievementNotEarn));
            }

        } else {
            layout_achieved_yet.setVisibility(View.GONE);
        }

        // achievement dã`đạt được

        if (!achievementEarn.isEmpty()) {

            // Each trophy whose id is in the title list moves to the front in list order, so the
            // last listed id ends first: list [1, 10, 23] shows 23, 10, 1, then trophies not
            // listed.
            if (listDanhHieuLevelFromServer.size() > 0) {
                for (int i = 0; i < listDanhHieuLevelFromServer.size(); i++) {
                    for (int x = 0; x < achievementEarn.size(); x++) {
                        if (listDanhHieuLevelFromServer.get(i).intValue() == achievementEarn.get(x).getId()) {
                            TrophyJSONObject tempObject = achievementEarn.get(x);
                            achievementEarn.remove(x);
                            achievementEarn.add(0, tempObject);
                            break;
                        }
                    }
                }
            }
            layout_achieved.setVisibility(View.VISIBLE);
            if (trophiesAdapter == null) {
                trophiesAdapter = new TrophiesAdapter(achievementEarn, idsNew.toString());
                rv_trophies.setAdapter(trophiesAdapter);
            } else {
                trophiesAdapter.setNewData(achievementEarn);
            }

            tv_number_trophies.setText(String.format(number_trophies, achievementEarn.size()));
        } else {
            layout_achieved.setVisibility(View.GONE);
        }

    }
    //endregion

    public void saveAchievement(AchievementJSONObject achievement, String uid) {
        Gson gson = new Gson();
        preferenceHelper.setAchievement(gson.toJson(achievement));

    }

    /**
     * Fills each rank's requirement text with its experience threshold from
     * GlobalHelper.getExpReach.
     */
    private void setupTrophiesProcessView() {
        tv_require_tanbinh.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_TAN_BINH)));
        tv_require_binhnhat.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_BINH_NHAT)));
        tv_require_thuongsi.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_THUONG_SI)));
        tv_require_daiuy.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_DAI_UY)));
        tv_require_daita.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_DAI_TA)));
        tv_require_daituong.setText(String.format(reach_exp, GlobalHelper.getExpReach(TROPHY_DAI_TUONG)));
    }

    @OnClick({R.id.btn_edit, R.id.btn_more_appellation, R.id.tv_more_vocabulary, R.id.tv_more_grammar,
            R.id.tv_more_tips, R.id.iv_avatar, R.id.iv_setting_daily, R.id.txt_see_more_daily_study, R.id.tv_more_notebooky,
            R.id.tv_more_trophies})
    void action(View v) {
        // Most actions run after a scale animation on the tapped view; the rank panel toggle runs
        // at once.
        switch (v.getId()) {
            case R.id.tv_more_trophies:
                AnimationHelper.ScaleAnimation(v, this::showAchievement, 0.96F);
                break;
            case R.id.btn_more_appellation:
                showMoreAppellation(!isShowMoreAppellation);
                break;
            case R.id.tv_more_vocabulary:
                AnimationHelper.ScaleAnimation(v, moreVocabularyCallBack, "0");
                break;
            case R.id.tv_more_grammar:
                AnimationHelper.ScaleAnimation(v, moreVocabularyCallBack, "1");
                break;
            case R.id.tv_more_tips:
                AnimationHelper.ScaleAnimation(v, this::showMoreTip, 0.96F);
                break;
            case R.id.iv_setting_daily:
                AnimationHelper.ScaleAnimation(v, this::showDialogSettingDailyStudy, 0.96F);
                break;
            case R.id.txt_see_more_daily_study:
                AnimationHelper.ScaleAnimation(v, this::openPlanStudyDaily, 0.96F);
                break;
            case R.id.tv_more_notebooky:
                AnimationHelper.ScaleAnimation(v, this::showMoreNotebook, 0.96F);
                break;
            case R.id.iv_avatar:
            case R.id.btn_edit:
                AnimationHelper.ScaleAnimation(v, this::editProfile, 0.96F);
                break;
        }
    }

    /**
     * The "IS_MAIN" extra tells the plan screen it was opened from the main screen; nothing
     * happens while detached.
     */
    public void openPlanStudyDaily() {
        if (activity == null) return;

        Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
        intent.putExtra("IS_MAIN", true);
        startActivity(intent);
    }

    /**
     * Opens the daily study settings as a bottom sheet in this fragment's child manager.
     */
    private void showDialogSettingDailyStudy() {
        BsSettingDailyStudyFragment fragment = BsSettingDailyStudyFragment.newInstance(settingDailyStudyCallback);
        if (!fragment.isAdded()) {
            fragment.show(getChildFragmentManager(), fragment.getTag());
        }
    }

    /**
     * Result 0 reloads the plan card and reports 0 to the rewards listener; result 1 only reports
     * 1. Other values do nothing.
     */
    public void onSettingDailyStudyResult(int isSaved) {
        if (userFragmentCallBack == null) return;

        if (isSaved == 0) {
            setDataDataDailyStudy(); // update plan daily study UI
            userFragmentCallBack.execute(0, -1, null);

        } else if (isSaved == 1) {
            userFragmentCallBack.execute(1, -1, null);
        }
    }

    private void showMoreTip() {
        startActivity(new Intent(activity, MoreTipsLearningActivity.class));
    }

    /**
     * Both "0" and "1" are passed on as the "TYPE_VOCABULARY_GRAMMAR" extra; any other value opens
     * the screen without it.
     */
    public void openMoreVocabuGrammar(String typeVocabuGrammar) {
         Intent intent =  new Intent(getActivity(), MoreVocabuGrammarActivity.class);
        if(typeVocabuGrammar.equals("0")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", typeVocabuGrammar);
        }else if(typeVocabuGrammar.equals("1")){
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", typeVocabuGrammar);
        }
        startActivity(intent);
    }

    private void showAchievement() {
        Intent intent = new Intent(activity, AchievementActivity.class);
        // Passes the new trophy ids as "(id)" pieces so that screen can mark them.
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);
    }

    private void editProfile() {
        // Only sign-in value 1 can edit the profile, matching the visibility of btn_edit.
        if(preferenceHelper.getSignin() == 1) {
            startActivity(new Intent(activity, EditProfileActivity.class));
        }
    }

    private void showMoreAppellation(boolean isExpand) {
        isShowMoreAppellation = isExpand;
        // Expanding grows the panel from 1 px to its height over 500 ms; collapsing shrinks it
        // back to 1 px over 200 ms.
        GlobalHelper.slideView(layout_trophies_process, isExpand ? 1 : height, isExpand ? height : 1, isExpand ? 500 : 200);
        iv_arrow.setImageDrawable(isExpand ? ic_arrow_up : ic_arrow_down);
    }

    private void showMoreNotebook() {
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        // The notebook list goes to the next screen as JSON; a null list is sent as "null".
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    /**
     * Styles the six ranks on the progress track: ranks reached get big green markers, bold text
     * and theme colors, others stay small and gray. Only the highest rank reached keeps its
     * current marker and icon visible, because each rank hides the ones of the rank below.
     */
    private void setProcessLevel(int exp) {
        if (getContext() == null) return;

        int currentLevelExp = GlobalHelper.getProcessLevel(exp, 5);
        int expForNextLevel = GlobalHelper.getProcessLevel(exp, 6);

        pb_question.setProgress(currentLevelExp);
        pb_level.setProgress(100 - expForNextLevel);

        int sizeSmall = (int) GlobalHelper.convertDpToPixel(22, getContext());
        int sizeBig = (int) GlobalHelper.convertDpToPixel(26, getContext());

        final FrameLayout.LayoutParams sizeSmallLayoutParam = new FrameLayout.LayoutParams(sizeSmall, sizeSmall);
        sizeSmallLayoutParam.gravity = Gravity.CENTER;
        final FrameLayout.LayoutParams sizeBigLayoutParams = new FrameLayout.LayoutParams(sizeBig, sizeBig);
        sizeBigLayoutParams.gravity = Gravity.CENTER;

        Typeface svnBold = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
        Typeface svnRegular = ResourcesCompat.getFont(getContext(), R.font.svn_avo);

        // Reached means experience at or above the rank's threshold from GlobalHelper.getExpReach.
        boolean _tanbinh = exp >= GlobalHelper.getExpReach(TROPHY_TAN_BINH);
        iv_current_tanbinh.setVisibility(_tanbinh ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(_tanbinh ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(_tanbinh ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_tanbinh.setBackground(_tanbinh ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(_tanbinh ? bg_button_green_3 : bg_button_white_10);
        tv_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_tanbinh.setTypeface(_tanbinh ? svnBold : svnRegular);
        tv_trophy_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_tanbinh.setTypeface(_tanbinh ? svnBold : svnRegular);
        tv_require_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean _binhnhat = exp >= GlobalHelper.getExpReach(TROPHY_BINH_NHAT);
        //Remove thu hien anh khi bat cap
        if (_binhnhat) {
            iv_current_tanbinh.setVisibility(View.INVISIBLE);
            iv_trophies_tanbinh.setVisibility(View.INVISIBLE);
        }
        iv_current_binhnhat.setVisibility(_binhnhat ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_binhnhat.setVisibility(_binhnhat ? View.VISIBLE : View.INVISIBLE);
        iv_point_binhnhat.setLayoutParams(_binhnhat ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_binhnhat.setBackground(_binhnhat ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_binhnhat.setBackground(_binhnhat ? bg_button_green_3 : bg_button_white_10);
        tv_binhnhat.setTextColor(_binhnhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_binhnhat.setTypeface(_binhnhat ? svnBold : svnRegular);
        tv_trophy_binhnhat.setTextColor(_binhnhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_binhnhat.setTypeface(_binhnhat ? svnBold : svnRegular);
        tv_require_binhnhat.setTextColor(_binhnhat ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean _thuongsi = exp >= GlobalHelper.getExpReach(TROPHY_THUONG_SI);
        //Remove thu hien anh khi bat cap
        if (_thuongsi) {
            iv_current_binhnhat.setVisibility(View.INVISIBLE);
            iv_trophies_binhnhat.setVisibility(View.INVISIBLE);
        }
        iv_current_thuongsi.setVisibility(_thuongsi ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_thuongsi.setVisibility(_thuongsi ? View.VISIBLE : View.INVISIBLE);
        iv_point_thuongsi.setLayoutParams(_thuongsi ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_thuongsi.setBackground(_thuongsi ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_thuongsi.setBackground(_thuongsi ? bg_button_green_3 : bg_button_white_10);
        tv_thuongsi.setTextColor(_thuongsi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_thuongsi.setTypeface(_thuongsi ? svnBold : svnRegular);
        tv_trophy_thuongsi.setTextColor(_thuongsi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_thuongsi.setTypeface(_thuongsi ? svnBold : svnRegular);
        tv_require_thuongsi.setTextColor(_thuongsi ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean _daiuy = exp >= GlobalHelper.getExpReach(TROPHY_DAI_UY);
        //Remove thu hien anh khi bat cap
        if (_daiuy) {
            iv_current_thuongsi.setVisibility(View.INVISIBLE);
            iv_trophies_thuongsi.setVisibility(View.INVISIBLE);
        }
        iv_current_daiuy.setVisibility(_daiuy ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daiuy.setVisibility(_daiuy ? View.VISIBLE : View.INVISIBLE);
        iv_point_daiuy.setLayoutParams(_daiuy ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_daiuy.setBackground(_daiuy ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daiuy.setBackground(_daiuy ? bg_button_green_3 : bg_button_white_10);
        tv_daiuy.setTextColor(_daiuy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daiuy.setTypeface(_daiuy ? svnBold : svnRegular);
        tv_trophy_daiuy.setTextColor(_daiuy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daiuy.setTypeface(_daiuy ? svnBold : svnRegular);
        tv_require_daiuy.setTextColor(_daiuy ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean _daita = exp >= GlobalHelper.getExpReach(TROPHY_DAI_TA);
        //Remove thu hien anh khi bat cap
        if (_daita) {
            iv_current_daiuy.setVisibility(View.INVISIBLE);
            iv_trophies_daiuy.setVisibility(View.INVISIBLE);
        }
        iv_current_daita.setVisibility(_daita ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daita.setVisibility(_daita ? View.VISIBLE : View.INVISIBLE);
        iv_point_daita.setLayoutParams(_daita ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_daita.setBackground(_daita ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daita.setBackground(_daita ? bg_button_green_3 : bg_button_white_10);
        tv_daita.setTextColor(_daita ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daita.setTypeface(_daita ? svnBold : svnRegular);
        tv_trophy_daita.setTextColor(_daita ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daita.setTypeface(_daita ? svnBold : svnRegular);
        tv_require_daita.setTextColor(_daita ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        boolean _daituong = exp >= GlobalHelper.getExpReach(TROPHY_DAI_TUONG);
        //Remove thu hien anh khi bat cap
        if (_daituong) {
            iv_current_daita.setVisibility(View.INVISIBLE);
            iv_trophies_daita.setVisibility(View.INVISIBLE);
        }
        iv_current_daituong.setVisibility(_daituong ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_daituong.setVisibility(_daituong ? View.VISIBLE : View.INVISIBLE);
        iv_point_daituong.setLayoutParams(_daituong ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_daituong.setBackground(_daituong ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_daituong.setBackground(_daituong ? bg_button_green_3 : bg_button_white_10);
        tv_daituong.setTextColor(_daituong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_daituong.setTypeface(_daituong ? svnBold : svnRegular);
        tv_trophy_daituong.setTextColor(_daituong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_daituong.setTypeface(_daituong ? svnBold : svnRegular);
        tv_require_daituong.setTextColor(_daituong ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
    }

    /**
     * Picks up to five unearned trophies spread over id groups. With fewer than five the input is
     * returned unchanged; otherwise rounds take one trophy from each non-empty group in order (ids
     * 10 to 12, below 6, 6 to 7, 8 to 9, then 13 and up) until at least five are taken.
     */
    private List<TrophyJSONObject> getTrophyGoingAchieve(List<TrophyJSONObject> dataListInput) {
        List<TrophyJSONObject> listShow = new ArrayList<>();

        if(dataListInput.size() < 5)
            return dataListInput;
        else {
            List<TrophyJSONObject> arrGroup13 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup6  = new ArrayList<>();
            List<TrophyJSONObject> arrGroup8 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup10 = new ArrayList<>();
            List<TrophyJSONObject> arrGroup5 = new ArrayList<>();
            for(TrophyJSONObject t : dataListInput) {
                if(t.getId() < 6) {
                    arrGroup6.add(t);
                } else if (t.getId() < 8) {
                    arrGroup8.add(t);
                } else if (t.getId() < 10) {
                    arrGroup10.add(t);
                } else if (t.getId() < 13) {
                    arrGroup13.add(t);
                } else {
                    arrGroup5.add(t);
                }
            }

            // One round can add up to five: groups holding 3,4,5 / 7 / 11,12 / 20,21 give 11, 3,
            // 7, 20 then 12, 4, 21, seven trophies in all.
            while(listShow.size() < 5) {
                if (!arrGroup13.isEmpty()) {
                    listShow.add(arrGroup13.get(0));
                    arrGroup13.remove(0);
                }

                if (!arrGroup6.isEmpty()) {
                    listShow.add(arrGroup6.get(0));
                    arrGroup6.remove(0);
                }

                if (!arrGroup8.isEmpty()) {
                    listShow.add(arrGroup8.get(0));
                    arrGroup8.remove(0);
                }

                if (!arrGroup10.isEmpty()) {
                    listShow.add(arrGroup10.get(0));
                    arrGroup10.remove(0);
                }

                if (!arrGroup5.isEmpty()) {
                    listShow.add(arrGroup5.get(0));
                    arrGroup5.remove(0);
                }
            }

            // Drop the trophies furthest from completion until five remain
            while(listShow.size() > 5) {
                // Ties keep the earlier trophy as the one removed, and when no gap is above 0 the
                // first trophy is removed.
                int index = 0;
                int value = 0;
                for(int i = 0; i < listShow.size(); i++) {
                    if((listShow.get(i).getTotal() - listShow.get(i).getCurrent()) > value) {
                        value = listShow.get(i).getTotal() - listShow.get(i).getCurrent();
                        index = i;
                    }
                }
                listShow.remove(index);
            }
        }
        return listShow;
    }

    /**
     * With a network connection the premium state is fetched from the server before checking;
     * offline, the stored profile is checked as it is.
     */
    private void getPremium(UserProfile userProfile) {
        if (NetworkHelper.isNetWork(getContext())) {
            new GetDataHelper(null, result -> onPremiumFetched(userProfile, result))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            String.format(Locale.getDefault(), "https://api.learning.example/resapi/Users/userPremiumGet?id_user=%d&access_token=" + accessTokenUser, userProfile.getUser().getId()));
        } else checkPremium(userProfile);
    }

    /**
     * A parsable answer copies both premium fields into the profile and stores it; a null or bad
     * answer still runs the check with the old data.
     */
    public void onPremiumFetched(UserProfile userProfile, String result) {
        if (result != null) {
            UserProfile res = null;
            try {
                res = new Gson().fromJson(result, UserProfile.class);
            } catch (JsonSyntaxException ignored) {}

            if (res != null && res.getUser() != null) {
                userProfile.getUser().setIsPremium(res.getUser().getIsPremium());
                userProfile.getUser().setPremium(res.getUser().getPremium());
                preferenceHelper.setProfile(new Gson().toJson(userProfile));
            }
        }
        checkPremium(userProfile);
    }

    /**
     * Brings local membership in line with the profile's premium data: grants it for a valid
     * product, revokes it when expired or no longer premium, then syncs the profile, reports the
     * purchase and updates country and language when needed.
     */
    private void checkPremium(UserProfile userProfile) {
        if(userProfile.getUser().getIsPremium() != null && userProfile.getUser().getIsPremium() && userProfile.getUser().getPremium() != null && userProfile.getUser().getPremium().getProductId() != null) {
            // A grant sets the member and premium flags, records the member type, awards trophy 44
            // through isPremium and posts the membership and remove-ads events. Timed products are
            // granted only while the current time is at or before timeExpired; the branch using
            // contains on the product id needs no expiry.
            if(!preferenceHelper.isMemberPackage()) {
                if(userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        if(preferenceHelper.isPacketPremiumNew())
                            preferenceHelper.setTypeMember("new_heyj_pre6months");
                        else preferenceHelper.setTypeMember("heyj_pre6months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                } else if("new_heyj_pre12months".contains(userProfile.getUser().getPremium().getProductId()) && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        preferenceHelper.setTypeMember("new_heyj_pre12months");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                } else if(userProfile.getUser().getPremium().getProductId().contains("heyj_preforever")) {
                    preferenceHelper.setMemberPackage(true);
                    isPremium();
                    preferenceHelper.setPremiumAccount(true);
                    if(preferenceHelper.isPacketPremiumNew())
                        preferenceHelper.setTypeMember("heyj_lifetime");
                    else preferenceHelper.setTypeMember("heyj_preforever");
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                    EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                } else if(userProfile.getUser().getPremium().getProductId().equals("heyj_pretry") && userProfile.getUser().getPremium().getTimeExpired() != null) {
                    if(System.currentTimeMillis() <= userProfile.getUser().getPremium().getTimeExpired()) {
                        preferenceHelper.setMemberPackage(true);
                        isPremium();
                        preferenceHelper.setPremiumAccount(true);
                        preferenceHelper.setTypeMember("heyj_pretry");
                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                        EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                    }
                }
            } else {
                // Already a member: trophy 44 is still ensured, and an expired timed product
                // clears membership and restarts the activity with its own intent so every screen
                // reloads as free.
                isPremium();

                if(preferenceHelper.isPremiumAccount() && (userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") || userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months")
                        || userProfile.getUser().getPremium().getProductId().equals("heyj_pre6months") || userProfile.getUser().getPremium().getProductId().equals("heyj_pretry")) &&
                        userProfile.getUser().getPremium().getTimeExpired() != null && System.currentTimeMillis() > userProfile.getUser().getPremium().getTimeExpired()) {
                    preferenceHelper.setMemberPackage(false);
                    preferenceHelper.setPremiumAccount(false);
                    preferenceHelper.setTypeMember("");
                    if (activity != null) {
                        startActivity(activity.getIntent());
                        activity.finish();
                    }
                }
            }
            // Sends the profile once membership is set, while the synced flag is off and a real
            // name is known; "undefined" counts as no name.
            if(preferenceHelper.isMemberPackage() && preferenceHelper.getSignin() > 0 && !preferenceHelper.isSyncPremiumAccount() && !name_user.isEmpty() && !name_user.equals("undefined")) {
                new PostUserUpdateHelper(syncListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email, name_user, String.valueOf(idUser), avatar);
            }
            // The purchase report is repeated on each setup until onPurchaseInserted sees
            // "Success" and clears the flag.
            if(preferenceHelper.isMemberPackage() && preferenceHelper.isUserPurchaseInsert()) {
                long purchased_time = 0;
                long expired_time = 0;
                if (preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                    try {
                        purchased_time = Long.parseLong(String.valueOf(userProfile.getUser().getPremium().getPurchaseDate()));
                        expired_time = userProfile.getUser().getPremium().getTimeExpired();
                    } catch (NumberFormatException ignored) {}
                } else if (preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                    try {
                        purchased_time = Long.parseLong(String.valueOf(userProfile.getUser().getPremium().getPurchaseDate()));
                        expired_time = userProfile.getUser().getPremium().getTimeExpired();
                    } catch (NumberFormatException ignored) {}
                }

                if(purchased_time > 0 && expired_time > 0) {
                    String data = "user_id=" + idUser + "&product_id=" + preferenceHelper.getTypeMember()
                            + "&platforms=android&purchase_date=" + purchased_time + "&time_expired=" + expired_time;

                    new PostDataHelper("https://api.learning.example/resapi/Users/userPurchaseInsert?access_token=" + accessTokenUser, null, this::onPurchaseInserted)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
                }
            }
        } else {
            // The server says not premium while local flags say premium: membership is cleared and
            // the activity restarted.
            if(userProfile.getUser() != null && userProfile.getUser().getIsPremium() != null && !userProfile.getUser().getIsPremium() && preferenceHelper.isMemberPackage() && preferenceHelper.isPremiumAccount()) {
                preferenceHelper.setMemberPackage(false);
                preferenceHelper.setPremiumAccount(false);
                preferenceHelper.setTypeMember("");
                if (activity != null) {
                    startActivity(activity.getIntent());
                    activity.finish();
                }
            }
        }

        // Posts the device country and language when the profile lacks them or they differ;
        // onAccountUpdated stores them so the next check passes.
        if(userProfile.getUser() != null && (userProfile.getUser().getCountry() == null || userProfile.getUser().getCountry().isEmpty() || userProfile.getUser().getLanguage() == null || userProfile.getUser().getLanguage().isEmpty() || (!userProfile.getUser().getLanguage().equals(preferenceHelper.getLanguageDevice())) || (!userProfile.getUser().getCountry().equals(preferenceHelper.getCountryCode())))) {
            // This return also skips the purchase report below when the profile has no token.
            if(userProfile.getUser().getAccessToken() == null || userProfile.getUser().getAccessToken().isEmpty())
                return;
            String data = "id=" + idUser + "&country=" + preferenceHelper.getCountryCode() +
                    "&language=" + preferenceHelper.getLanguageDevice();

            new PostDataHelper("https://api.learning.example/resapi/Users/updateUserAccount?access_token=" + userProfile.getUser().getAccessToken(), null, result -> onAccountUpdated(userProfile, result)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        }

        // Reports a purchase recorded locally, deriving the expiry from the stored purchase time
        // and a fixed length per member type; other types send nothing.
        if(preferenceHelper.getSignin() != 0 && !preferenceHelper.getTypeMember().isEmpty() && preferenceHelper.isUserPurchaseInsert()) {
            long purchased_time = 0;
            long expired_time = 0;
            if (preferenceHelper.getTypeMember().contains("heyj_preforever")) {
                purchased_time = preferenceHelper.getPurchasedTime("heyj_preforever");
                // 3600 days in milliseconds
                expired_time = purchased_time + 311040000000L;
            } else  if (preferenceHelper.getTypeMember().contains("heyj_pre6months")) {
                purchased_time = preferenceHelper.getPurchasedTime("heyj_pre6months");
                // 180 days in milliseconds
                expired_time = purchased_time + 15552000000L;
            }

            if(purchased_time > 0 && expired_time > 0) {
                String data = "user_id=" + idUser + "&product_id=" + preferenceHelper.getTypeMember()
                        + "&platforms=android&purchase_date=" + purchased_time + "&time_expired=" + expired_time;

                new PostDataHelper("https://api.learning.example/resapi/Users/userPurchaseInsert?access_token=" + accessTokenUser, null, this::onPurchaseInsertedAgain)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            }
        }
    }

    public void onPurchaseInserted(String result) {
        // Any answer containing "Success" stops further purchase reports.
        if(result != null && result.contains("Success"))
            preferenceHelper.setUserPurchaseInsert(false);
    }

    /**
     * Stores the sent country and language in the profile only after the server reports success.
     */
    public void onAccountUpdated(UserProfile userProfile, String result) {
        if(result != null && result.contains("Success")) {
            userProfile.getUser().setCountry(preferenceHelper.getCountryCode());
            userProfile.getUser().setLanguage(preferenceHelper.getLanguageDevice());
            preferenceHelper.setProfile(new Gson().toJson(userProfile));
        }
    }

    public void onPurchaseInsertedAgain(String result) {
        if(result != null && result.contains("Success"))
            preferenceHelper.setUserPurchaseInsert(false);
    }

    /**
     * Each id is added once as "(id)"; the parentheses keep id 1 from matching inside "(12)". The
     * adapter then gets the full string.
     */
    void setNewAchieve(List<Integer> ids) {
        for (Integer id : ids)
            if (!idsNew.toString().contains("(" + id + ")")) idsNew.append("(").append(id).append(")");
        if (trophiesAdapter != null) trophiesAdapter.setNewIds(idsNew.toString());
    }

    /**
     * Re-marks the shown tips as liked or not from the stored liked list; arrayTips is replaced by
     * that liked list. Nothing changes when no liked list is stored.
     */
    private void updateTips() {
        if(DataDB.checkExistData("data_tips", "data_tips")) {
            String data = "";
            try {
                data = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {}
            Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            try {
                this.arrayTips = new Gson().fromJson(data, type);
            } catch (JsonSyntaxException ex) {
                this.arrayTips = new ArrayList<>();
            }

            for(TipsLearningJSONObject.Tip t1 : arrayTipsShow) {
                t1.setLike(false);
                for(TipsLearningJSONObject.Tip t2 : arrayTips)
                    if (t1.getId().equals(t2.getId())) t1.setLike(true);
            }

            adapterTips.setNewList(arrayTipsShow);
        }
    }

    /**
     * Sets the premium flag, saves it, refreshes the trophy section and posts the trophy 44 event
     * whenever the stored object lacks the flag or lacks id 44 in its title list; so the event
     * fires on every call until both are stored.
     */
    private void isPremium() {
        AchievementJSONObject achievementJSONObject = preferenceHelper.getAchievementObject();

        if (!(achievementJSONObject.isPremium() && achievementJSONObject.getListDanhHieu().contains(44))) {
            achievementJSONObject.setPremium(true);
            preferenceHelper.setAchievement(new Gson().toJson(achievementJSONObject));

            setupDataAchievement();
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EARN_ACHIEVE, 44));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a MainActivity host is kept; the activity launches and screen callbacks depend on
        // it.
        if (context instanceof MainActivity) activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detaching see null and return instead of using a
        // finished activity.
        activity = null;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending slide step before the views go away, since the runnable moves
        // view_pagerSlide.
        myHandler.removeCallbacks(loadSlideViewpager);
        super.onDestroyView();
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        switch (event.getStateChange().ordinal()) {
            case 1:
                setupExperience();
                setupProcessView();
                setDataDataDailyStudy();
                break;
            case 2:
                setupDataAchievement();
                setDataDataDailyStudy();
                break;
            default: break;
        }
    }

    @Subscribe
    public void eventBusNotify(EventBusNotify event) {
        switch (event.getStateChange().ordinal()) {
            case 3:
                setDataDataDailyStudy();
                break;
            case 0:
                setUpDataVocabularyGrammar(true, false);
                break;
            case 1:
                setUpDataVocabularyGrammar(false, true);
                break;
            case 2:
                updateTips();
                break;
            default: break;
        }
    }

    @Subscribe
    public void updateNameUser(EventBusAccount busAccountHelper) {
        if (busAccountHelper.getStateChange() == EventBusAccount.StateChange.UPDATE_NAME) {
            name_user = busAccountHelper.getContent();
            tv_name.setText(name_user);
        }
    }

    /**
     * Sets the bottom margin of the content to b plus the action bar height; does nothing before
     * the view is bound.
     */
    public void setMarginContent(int b) {
        if(layout_content != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            params.setMargins(0, 0, 0, b + preferenceHelper.getActionBarHeight());
        }
    }


    /**
     * These static helpers let other classes run the fragment's private actions on a given
     * instance.
     */
    public static void showDialogSettingDailyStudyFrom(UserFragment fragment) {
        fragment.showDialogSettingDailyStudy();
    }

    public static void editProfileFrom(UserFragment fragment) {
        fragment.editProfile();
    }

    public static void showMoreTipFrom(UserFragment fragment) {
        fragment.showMoreTip();
    }

    public static void showMoreNotebookFrom(UserFragment fragment) {
        fragment.showMoreNotebook();
    }

    public static void showAchievementFrom(UserFragment fragment) {
        fragment.showAchievement();
    }
}
