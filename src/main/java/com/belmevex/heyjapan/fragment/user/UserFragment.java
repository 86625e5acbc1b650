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

/**
 * Fragment whose fields are bound from layout ids and resources by ButterKnife annotations. It
 * also holds two banner-slide click callbacks. Their actions go to the MainActivity,
 * StringCallback and RewardsCallBack fields, and removed banners are recorded in Preference.
 */
public class UserFragment extends BaseFragment {
    /*======== resource ==========*/
    @BindString(R.string.language)
    String language;

    @BindString(R.string.language_code)
    String language_code;

    @BindString(R.string.language_lesson)
    String language_lesson;

    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;

    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;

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
     * The annotation covers every field in this declaration, so all eight hold the drawable from
     * R.drawable.bg_button_black_1.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1,bg_button_black_1_2,bg_button_black_1_3,bg_button_black_1_4,
            bg_button_black_1_5,bg_button_black_1_6,bg_button_black_1_7,bg_button_black_1_8;

    @BindDrawable(R.drawable.avatar_default)
    Drawable avatar_default;

    @BindString(R.string.trophies)
    String trophies;

    @BindString(R.string.min)
    String min;

    @BindString(R.string.mins)
    String mins;

    @BindString(R.string.today)
    String today_string;

    @BindString(R.string.number_trophies)
    String number_trophies;

    @BindString(R.string.children_day)
    String children_day;

    @BindString(R.string.reach_exp)
    String reach_exp;

    @BindString(R.string.trophy)
    String trophy;

    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;

    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;

    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;

    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;

    @BindDrawable(R.drawable.bg_button_green_5_light)
    Drawable bg_button_green_5_light;

    @BindDrawable(R.drawable.bg_button_green_5_night)
    Drawable bg_button_green_5_night;

    @BindString(R.string.not_voca_saved)
    String not_voca_saved;

    @BindString(R.string.not_grammar_saved)
    String not_grammar_saved;

    @BindString(R.string.see_list_vocabulary)
    String see_list_vocabulary;

    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;

    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;

    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;

    @BindString(R.string.score_practice_en)
    String score_practice_en;

    /**
     * The field name differs from its resource: it holds
     * R.drawable.bg_button_circle_green_dark_20.
     */
    @BindDrawable(R.drawable.bg_button_circle_green_dark_20)
    Drawable bg_button_green_8;

    /**
     * Bound to the same resource as the fields above, under a separate name.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_his;

    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;


    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;

    @BindView(R.id.linear_type_rank)
    LinearLayout linear_type_rank;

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

    @BindView(R.id.card_reload_rank)
    CardView card_reload_rank;

    @BindView(R.id.card_short_rank)
    CardView card_short_rank;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorGray_14)
    int colorGray_14;

    @BindColor(R.color.colorGray_3)
    int colorGray_3;

    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindColor(R.color.colorGray_7)
    int colorGray_7;


    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;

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

    @BindView(R.id.pb_question)
    ProgressBar pb_question;


    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;

    @BindView(R.id.pb_level)
    ProgressBar pb_level;

    @BindView(R.id.iv_level)
    ImageView iv_level;

    @BindView(R.id.tv_percent)
    TextView tv_percent;

    @BindView(R.id.tv_star)
    TextView tv_star;

    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;


    @BindView(R.id.btn_voca)
    TextView btn_voca;

    @BindView(R.id.btn_grammar)
    TextView btn_grammar;

    @BindView(R.id.view_8)
    View view_8;



    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;

    @BindView(R.id.relative_iv_level)
    RelativeLayout relative_iv_level;


    /*============= Layout Rank =================*/

    @BindView(R.id.rv_short_rank)
    RecyclerView rv_short_rank;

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

    @BindView(R.id.layout_certificate)
    RelativeLayout layout_certificate;

    @BindView(R.id.view_line_certificate)
    View view_line_certificate;

    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;

    @BindView(R.id.view_trophies_process)
    View view_trophies_process;

    @BindView(R.id.iv_sync_data)
    ImageView iv_sync_data;

    @BindView(R.id.iv_sync_data_2)
    ImageView iv_sync_data_2;

    @BindView(R.id.tv_trophies)
    TextView tv_trophies;

    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;

    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;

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

    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;

    @BindView(R.id.tv_today)
    TextView tv_today;

    @BindView(R.id.rv_process)
    RecyclerView rv_process;

    /*======= Layout tips - theory - history ======*/

    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;

    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;

    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;

    @BindView(R.id.rela_theory)
    RelativeLayout rela_theory;

    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;

    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;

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

    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;

    @BindView(R.id.view_history)
    View view_history;


    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;

    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;

    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;


    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;

    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;

    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;

    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;

    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;

    @BindView(R.id.rl_n4)
    RelativeLayout rl_n4;

    @BindView(R.id.tv_exp)
    TextView tv_exp;

    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.rl_n5)
    RelativeLayout rl_n5;

    @BindView(R.id.view4)
    View view4;

    @BindView(R.id.view5)
    View view5;

    @BindView(R.id.view_line_navigate)
    View view_line_navigate;

    @BindView(R.id.view_line_navigate_top)
    View view_line_navigate_top;

    /*==========================================*/

    private VoidCallback showDialogDownloadWhenPremium;
    private VoidCallback showDialogUpdateSync;
    private IntegerCallback requestTabLayoutCallback;
    private RewardsCallBack userFragmentCallBack;
    private StringCallback stringCallback;

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;
    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;
    private RankUserAdapter rankUserAdapter;
    private ViewPagerSlideAdapter slideAdapter;

    private HeyJapanAPI api;

    private MainActivity activity;
    private AnimationDrawable animationDrawable;
    private int height;
    private int themeID;
    private boolean isShowMoreAppellation = false;
    private int posBerfore = -1;
    private int posCurrent = -1;
    private boolean isVisibleN4, isVisibleN5;
    /**
     * Null until banners are loaded, and both slide callbacks do nothing while it is null.
     * imageSlideClick removes items from this same list and then hands it back to slideAdapter.
     */
    private ArrayList<BannerAndroid> listSaleTop2Android;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * throws if that thread has none.
     */
    private final Handler handler = new Handler();
    private final StringBuilder idsNew = new StringBuilder();
    private final Handler myHandler = new Handler();
    /**
     * Starts true and is cleared only when removeAdsCallBack detaches the pager.
     */
    private boolean isSlideImage = true;


    // Hides the banner slide and remembers its banners as removed
    private final SlideImageCallBack removeAdsCallBack = (position, view) -> AnimationHelper.ScaleAnimation(view, () -> {
        // The pager and the list are checked inside the callback body, since that body runs as the
        // callback handed to AnimationHelper.ScaleAnimation. If either is null, nothing changes:
        // the flag, the layout and the preferences stay as they were.
        if (view_pagerSlide != null && listSaleTop2Android != null) {
            // The flag is cleared before the pager is detached. The cast on the next line assumes
            // the pager's parent is a LinearLayout, and any other parent throws
            // ClassCastException.
            isSlideImage = false;
            ((LinearLayout) view_pagerSlide.getParent()).removeView(view_pagerSlide);

            // Stores 0 under the key REMOVE_BANNER_SALE_OFF. The click path below stores the same
            // value after it removes a banner.
            Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");

            // Every banner in the list is recorded, not just the one tapped. Banners with a null
            // or empty image are skipped.
            for (BannerAndroid itemSale : listSaleTop2Android) {
                String uri = itemSale.getImage();
                if (uri != null && !uri.isEmpty()) {
                    // The removed links live in one stored string, one entry per banner, each
                    // wrapped in parentheses, e.g. "(a)(b)". Because of the wrapping, a lookup for
                    // "(" + uri + ")" matches a whole entry and not part of a longer link.
                    Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() +
                            "(" + uri +
                            ")");
                }
            }
        }
    }, 0.96f);

    // Runs the clicked banner's action, then drops that banner from the slide
    private final SlideImageCallBack imageSlideClick = (position, view) -> AnimationHelper.ScaleAnimation(view, () -> {
        // The position can be stale if the list shrank after the page was shown, so out-of-range
        // clicks are ignored.
        if (listSaleTop2Android != null && position < listSaleTop2Android.size()) {
            // Null banner fields become empty strings, so every later check needs only isEmpty().
            String uri = "";
            String action = "";
            String link = "";
            String str_package = "";
            BannerAndroid itemSale = listSaleTop2Android.get(position);
            if (itemSale.getImage() != null) uri = itemSale.getImage();
            if (itemSale.getLink() != null) link = itemSale.getLink();
            if (itemSale.getAction() != null) action = itemSale.getAction();
            if (itemSale.getPackage() != null) str_package = itemSale.getPackage();

            String userId = Preference.getInstance().getUserId();
            // The click is reported before the action runs, whatever the action is, even an empty
            // one. The result is only logged, and a null banner name is sent as "".
            new AdsInHouseAPI().postAdsInhouseAction(userId, itemSale.getAdGroupId(), itemSale.getAdId(), 2, 1,
                    itemSale.getName() != null ? itemSale.getName() : "", result -> Log.d("check_post_ads", "not_user_top2Android_click = " + result));

            // With no activity or an empty action, nothing below runs. The banner is then neither
            // acted on nor removed.
            if (activity != null && !action.isEmpty()) {
                // An action that matches no case does nothing here. The banner is still removed
                // below.
                switch (action) {
                    case "link":
                        if (!link.isEmpty()) {
                            GlobalHelper.visit(activity, link);
                        }
                        break;

                    case "package":
                        if (!str_package.isEmpty()) {
                            // The package name is appended as the id parameter of the Play Store
                            // details URL. An empty package opens nothing.
                            GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id="
                                    + str_package);
                        }
                        break;

                    case "game_alphabet":
                        // Game actions are passed on as the same string. Nothing happens if no
                        // StringCallback is set.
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
                        userFragmentCallBack.execute(2, -1, null);
                        break;
                }

                // A banner without an image is never dropped from the slide or recorded.
                if (!uri.isEmpty()) {
                    if ((position < listSaleTop2Android.size())) {
                        String str = "(" + uri + ")";
                        // Checking for the wrapped entry first keeps the same link from being
                        // stored twice.
                        if (!Preference.getInstance().getLinksItemBannerRemove().contains(str)) {
                            Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() +
                                    "(" + uri +
                                    ")");
                        }
                        // Removing by index shifts every later banner down by one. The adapter
                        // gets the shortened list right after, so page positions stay in step with
                        // list indices.
                        listSaleTop2Android.remove(position);
                        Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
                        slideAdapter.setNewList(listSaleTop2Android);
                        // The pager is hidden once the last banner is gone. Unlike
                        // removeAdsCallBack, it stays attached to its parent and isSlideImage
                        // keeps its value.
                        view_pagerSlide.setVisibility(listSaleTop2Android.isEmpty()
                                ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }
    }, 0.96f);


}
