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

/**
 * Fragment shown to a user who is not logged in. The part here holds its view bindings, a
 * self-advancing banner slider, and click handlers for history items and banners.
 */
public class UserNotLoginFragment extends BaseFragment {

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

    private int themeID;
    private int height;

    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;

    private AnimationDrawable animationDrawable;
    private RewardsCallBack userNotSignInCallBack;
    private StringCallback stringCallback;

    private MainActivity activity;
    private RankUserAdapter rankUserAdapter;

    private TrophiesAdapter trophiesAdapter;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;

    private boolean isShowMoreAppellation = false;

    /**
     * Handler() with no argument binds to the Looper of the thread that constructs the fragment,
     * so posted work runs on that thread.
     */
    private final Handler handler = new Handler();

    private final StringBuilder idsNew = new StringBuilder();

    private ArrayList<BannerAndroid> listSaleTop2Android;

    private ViewPagerSlideAdapter slideAdapter;

    /**
     * Opens AnswerQuestionActivity for a history item, passing the item id as "ID" and its
     * position as "POS". The click is dropped while the fragment has no activity.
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
            // The loop stops when the list is null, when sliding has been turned off, or when
            // there are fewer than two banners. The else branch also clears any copy still queued
            // on myHandler.
            if (listSaleTop2Android != null && isSlideImage && listSaleTop2Android.size() > 1) {
                // Wraps around at the end. For example, with 3 banners and page 2 showing,
                // nextItem becomes 3, which equals the size, so the pager returns to page 0.
                int nextItem = view_pagerSlide.getCurrentItem() + 1;
                if (nextItem == listSaleTop2Android.size()) nextItem = 0;
                view_pagerSlide.setCurrentItem(nextItem);
                // The runnable reposts itself, so one initial post keeps the slider running every
                // 3000 ms until the condition above fails. myHandler is declared further down, but
                // run() only reads it after construction, so the order is fine.
                myHandler.postDelayed(loadSlideViewpager, 3000);
            } else {
                myHandler.removeCallbacks(this);
            }
        }
    };

    private final Handler myHandler = new Handler();

    /**
     * Only removeAdsCallBack sets this to false. Once false, the slider loop ends on its next tick
     * and nothing here restarts it.
     */
    private boolean isSlideImage = true;

    /**
     * Removes the whole banner slider and records every banner image so those banners stay hidden.
     * The work runs only after the scale animation on the tapped view finishes.
     */
    private final SlideImageCallBack removeAdsCallBack = (type, view) -> {
        AnimationHelper.ScaleAnimation(view, () -> {
            if (view_pagerSlide != null && listSaleTop2Android != null) {
                // Cleared before the pager is detached, so a pending slider tick stops instead of
                // advancing a pager that is no longer shown. The pager's parent must be a
                // LinearLayout, or the cast throws.
                isSlideImage = false;
                ((LinearLayout) view_pagerSlide.getParent()).removeView(view_pagerSlide);

                Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
                for (BannerAndroid item : listSaleTop2Android) {
                    String imgURL = item.getImage();
                    // Each stored entry is the image URL wrapped in parentheses and appended to
                    // one preference string. Banners with no image are not recorded.
                    if (imgURL != null && !imgURL.isEmpty())
                        Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() + "(" + imgURL + ")");
                }
            }
        }, 0.96f);
    };

    /**
     * type is the page index of the tapped banner. Handling order is: report the click, run the
     * banner's action, then remove that banner from the slider.
     */
    private final SlideImageCallBack imageSlideClick = (type, view) -> {
        AnimationHelper.ScaleAnimation(view, () -> {
            // Guards against a stale index, for example a tap on a page that an earlier click has
            // already removed from the list.
            if (listSaleTop2Android == null || type >= listSaleTop2Android.size())
                return;

            BannerAndroid banner = listSaleTop2Android.get(type);
            // Null fields become "" so the switch below and the isEmpty checks never see null. A
            // switch on a null String throws.
            String url = (banner.getImage() != null) ? banner.getImage() : "";
            String link = (banner.getLink() != null) ? banner.getLink() : "";
            String action = (banner.getAction() != null) ? banner.getAction() : "";
            String packageName = (banner.getPackage() != null) ? banner.getPackage() : "";
            // The click is reported before the activity and action checks. A banner with no
            // action, or a tap while detached, is still counted.
            new AdsInHouseAPI().postAdsInhouseAction(0, banner.getAdGroupId(), banner.getAdId(), 2, 1, (banner.getName() != null) ? banner.getName() : "", returnMess -> Log.d("check_post_ads", "not_user_top2Android_click= " + returnMess));
            // An early return here leaves the banner in the list and does not record it as
            // removed.
            if (activity == null || action.isEmpty()) return;
            switch (action) {
                case "package":
                    if (!packageName.isEmpty())
                        GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=" + packageName);
                    break;
                case "game_alphabet":
                    // Both game actions pass their own action name on to stringCallback. The
                    // action is skipped if no callback has been set.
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
            // The index is checked again before remove(type) so that call stays in range. A banner
            // without an image is never removed from the slider.
            if (url.isEmpty() || type >= listSaleTop2Android.size()) return;
            // The parentheses make contains() match a whole entry. For example, with "(xa.png)"
            // stored, "(a.png)" is not found, whereas a bare "a.png" would match inside it.
            String imgURL = "(" + url + ")";
            if (!Preference.getInstance().getLinksItemBannerRemove().contains(imgURL))
                Preference.getInstance().setLinksItemBannerRemove(Preference.getInstance().getLinksItemBannerRemove() + imgURL);

            // Removing the banner shifts the later ones down by one, so indices held from before
            // this call no longer point to the same banner.
            listSaleTop2Android.remove(type);
            Preference.getInstance().setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
            slideAdapter.setNewList(listSaleTop2Android);
            // The pager is hidden once the last banner is removed. With one banner left, the
            // slider loop stops on its next tick because the size is no longer above 1.
            view_pagerSlide.setVisibility((listSaleTop2Android.isEmpty()) ? View.GONE : View.VISIBLE);
        }, 0.96f);
    };

    private IntegerCallback requestTabLayoutCallback;
}
