package com.belmevex.heyjapan.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.MoreHistoryUnitActivity;
import com.belmevex.heyjapan.activity.user.SigninActivity;
import com.belmevex.heyjapan.dialog.BsSettingDailyStudyFragment;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile screen shown without a signed-in user. It draws the six-tier rank ladder from exp, a
 * short trophy list, daily-study settings and entry points to sign in or register.
 */
public class UserNotLoginFragment extends BaseFragment {
    private MainActivity activity;
    /**
     * Passed unchanged to AchievementActivity as the "IDS" extra. An empty builder sends an empty
     * string.
     */
    private final StringBuilder idsNew = new StringBuilder();
    /**
     * 0 selects the vocabulary tab and 1 the grammar tab. This value is also what tv_more_theory
     * passes on.
     */
    private int posTabTheory = 0;
    /**
     * Tracks whether the trophy progress panel is expanded, so btn_more_appellation can toggle it.
     */
    private boolean isShowMoreAppellation = false;
    /**
     * Expanded height of layout_trophies_process, used as the slide target.
     */
    private int height;
    /**
     * 0 selects black text for reached tiers, any other value white.
     */
    private int themeID;

    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;

    @BindView(R.id.pb_level)
    ProgressBar pb_level;

    @BindView(R.id.pb_question)
    ProgressBar pb_question;

    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;

    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;

    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;

    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;

    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;

    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;

    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;

    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;

    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;

    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;

    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;

    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;

    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;

    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;

    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;

    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;

    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;

    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;

    @BindView(R.id.iv_trophies_binhnhat)
    ImageView iv_trophies_binhnhat;

    @BindView(R.id.iv_trophies_daita)
    ImageView iv_trophies_daita;

    @BindView(R.id.iv_trophies_daituong)
    ImageView iv_trophies_daituong;

    @BindView(R.id.iv_trophies_daiuy)
    ImageView iv_trophies_daiuy;

    @BindView(R.id.iv_trophies_tanbinh)
    ImageView iv_trophies_tanbinh;

    @BindView(R.id.iv_trophies_thuongsi)
    ImageView iv_trophies_thuongsi;

    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;

    @BindView(R.id.tv_daita)
    TextView tv_daita;

    @BindView(R.id.tv_daituong)
    TextView tv_daituong;

    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;

    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;

    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;

    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;

    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;

    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;

    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;

    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;

    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;

    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;

    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;

    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;

    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;

    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;

    @BindDrawable(R.drawable.bg_button_circle_green_dark_20)
    Drawable bg_button_green_8;

    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;

    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;

    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;

    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;

    @BindColor(R.color.colorGray_7)
    int colorGray_7;

    private void showAchievement() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AchievementActivity.class);
        // The receiving screen reads these ids under the "IDS" key.
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);
        Firebase.getInstance().trackEvent("ProfileScr_TrophiesList_Clicked", "");
    }

    private void showMoreAppellation(boolean isShow) {
        isShowMoreAppellation = isShow;
        // Expanding slides from 1 to height over 500 ms. Collapsing slides back to 1 over 200 ms.
        GlobalHelper.slideView(layout_trophies_process, isShow ? 1 : height, isShow ? height : 1, isShow ? 500 : 200);
        // The arrow points up while expanded and down while collapsed.
        iv_arrow.setImageDrawable(isShow ? ic_arrow_up : ic_arrow_down);
    }

    /**
     * Styles the six rank tiers against exp. A tier n counts as reached when exp >=
     * GlobalHelper.getExpReach(n). Reached tiers get the larger green point and bold,
     * theme-coloured text. Unreached tiers get the smaller gray point, a white dot and gray
     * regular text.
     */
    private void setProcessLevel(int exp) {
        Context context = getContext();
        // Without a context there are no dp sizes or fonts to load, so nothing is updated while
        // the fragment is detached.
        if (context == null) return;
        int processQuestion = GlobalHelper.getProcessLevel(exp, 5);
        pb_question.setProgress(processQuestion);
        int processLevel = GlobalHelper.getProcessLevel(exp, 6);
        // The level bar is given the complement of the computed value: a processLevel of 30 sets
        // its progress to 70.
        pb_level.setProgress(100 - processLevel);

        int dot = (int) GlobalHelper.convertDpToPixel(22, context);
        int dotCurrent = (int) GlobalHelper.convertDpToPixel(26, context);

        // A reached tier's point is 26dp square and an unreached one is 22dp, both centred in
        // their frame.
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
        // For a reached tier, themeID 0 picks black text and any other theme white. An unreached
        // tier is always gray.
        tv_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_tanbinh.setTypeface(exp >= GlobalHelper.getExpReach(1) ? boldFont : regularFont);
        tv_trophy_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_tanbinh.setTypeface(exp >= GlobalHelper.getExpReach(1) ? boldFont : regularFont);
        tv_require_tanbinh.setTextColor(exp >= GlobalHelper.getExpReach(1) ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        // Hide the lower tier's marker and trophy once the next tier is reached, so only the
        // highest reached tier keeps them. This must run after that tier's own visibility lines
        // above, or they would show it again. The same hand-off repeats before each later tier.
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
        // With fewer than five entries the source list itself is returned, not a new list.
        // Otherwise the result always holds exactly five entries.
        if (listSource.size() < 5) return listSource;
        List<TrophyJSONObject> listRank3 = new ArrayList<>();
        List<TrophyJSONObject> listRank4 = new ArrayList<>();
        List<TrophyJSONObject> listRank5 = new ArrayList<>();
        List<TrophyJSONObject> listRank6 = new ArrayList<>();
        List<TrophyJSONObject> listOther = new ArrayList<>();
        // Sorts by id into buckets: below 6, 6–7, 8–9, 10–12, and 13 or more.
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
        // Each pass takes at most one entry from each non-empty bucket, starting with the 10–12
        // bucket and then the below-6, 6–7, 8–9 and 13+ buckets. The loop ends because the source
        // holds at least five entries. A pass can overshoot: at 4 entries with all five buckets
        // non-empty it reaches 9.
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

        // Trims the overshoot by dropping the entry with the most left to go (total − current),
        // one at a time. For example, remaining counts 2, 7, 3, 7, 1, 4 drop the first 7 and leave
        // five.
        while (listTro.size() > 5) {
            int distance = 0;
            int index = 0;
            for (int i = 0; i < listTro.size(); i++) {
                TrophyJSONObject sb = listTro.get(i);
                // The strict > keeps the earliest entry on a tie. If no entry has a positive
                // remainder, index stays 0 and the first entry is removed.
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
     * Fills each tier's requirement label with its threshold. Tier numbers 1–6 must stay in the
     * same order as in setProcessLevel.
     */
    private void setupTrophiesProcessView() {
        tv_require_tanbinh.setText(String.format(reach_exp, GlobalHelper.getExpReach(1)));
        tv_require_binhnhat.setText(String.format(reach_exp, GlobalHelper.getExpReach(2)));
        tv_require_thuongsi.setText(String.format(reach_exp, GlobalHelper.getExpReach(3)));
        tv_require_daiuy.setText(String.format(reach_exp, GlobalHelper.getExpReach(4)));
        tv_require_daita.setText(String.format(reach_exp, GlobalHelper.getExpReach(5)));
        tv_require_daituong.setText(String.format(reach_exp, GlobalHelper.getExpReach(6)));
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_more_history, R.id.tv_more_rank, R.id.tv_more_theory, R.id.tv_more_tips,
            R.id.tv_more_trophies, R.id.btn_voca, R.id.btn_grammar, R.id.iv_setting_daily, R.id.txt_see_more_daily_study, R.id.tv_more_notebooky, R.id.btn_more_appellation,
            R.id.tv_achieve_rank, R.id.tv_exp_rank, R.id.card_reload_rank})
    void action(View view) {
        // Most navigation runs inside the scale-animation callback, so it starts only after the
        // press animation.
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
            case R.id.tv_login:
                // This early check skips the animation when already detached. The check inside the
                // callback is still needed, because the fragment can detach while the animation
                // runs.
                if (activity == null) return;
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (activity == null) return;
                    Intent intent = new Intent(activity, SigninActivity.class);
                    // ACTION 0 opens SigninActivity for sign-in; tv_register below sends 1.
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
                // Re-selecting the current tab is ignored, so tabTheorySelected runs only on an
                // actual change.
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
                // Passes the current tab index as a string, "0" or "1".
                AnimationHelper.ScaleAnimation(view, moreVocabularyCallBack, String.valueOf(posTabTheory));
                break;
            case R.id.tv_more_tips:
                AnimationHelper.ScaleAnimation(view, this::showMoreTip, 0.96f);
                // Logged at tap time, before the animation callback opens the tips.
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

    private void showDialogSettingDailyStudy() {
        BsSettingDailyStudyFragment bottomSheetFragment = BsSettingDailyStudyFragment.newInstance(() -> {
            // Only plan lengths of 15, 30 and 45 minutes log an analytics event. Any other value
            // logs nothing.
            if (Preference.getInstance().getTimeDefaultPlan() == 15) {
                Firebase.getInstance().trackEvent("DailyMissionScr_15min", "");
            } else if (Preference.getInstance().getTimeDefaultPlan() == 30) {
                Firebase.getInstance().trackEvent("DailyMissionScr_30min", "");
            } else if (Preference.getInstance().getTimeDefaultPlan() == 45) {
                Firebase.getInstance().trackEvent("DailyMissionScr_45min", "");
            }
            // Posted on every confirmation, whatever the plan length, so listeners refresh the
            // daily mission.
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        });
        if (!bottomSheetFragment.isAdded()) {
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        }
    }
}
