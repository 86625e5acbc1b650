package com.belmevex.heyjapan.fragment.user;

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
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.activity.user.MoreHistoryUnitActivity;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.dialog.BsSettingDailyStudyFragment;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends BaseFragment {

    @BindView(R.id.pb_question) ProgressBar pb_question;
    @BindView(R.id.pb_level) ProgressBar pb_level;

    @BindView(R.id.iv_current_tanbinh) ImageView iv_current_tanbinh;
    @BindView(R.id.tv_tanbinh) TextView tv_tanbinh;
    @BindView(R.id.iv_trophies_tanbinh) ImageView iv_trophies_tanbinh;
    @BindView(R.id.tv_require_tanbinh) TextView tv_require_tanbinh;
    @BindView(R.id.iv_dot_tanbinh) ImageView iv_dot_tanbinh;
    @BindView(R.id.iv_point_tanbinh) ImageView iv_point_tanbinh;

    @BindView(R.id.iv_current_binhnhat) ImageView iv_current_binhnhat;
    @BindView(R.id.tv_binhnhat) TextView tv_binhnhat;
    @BindView(R.id.iv_trophies_binhnhat) ImageView iv_trophies_binhnhat;
    @BindView(R.id.tv_require_binhnhat) TextView tv_require_binhnhat;
    @BindView(R.id.iv_dot_binhnhat) ImageView iv_dot_binhnhat;
    @BindView(R.id.iv_point_binhnhat) ImageView iv_point_binhnhat;

    @BindView(R.id.iv_current_thuongsi) ImageView iv_current_thuongsi;
    @BindView(R.id.tv_thuongsi) TextView tv_thuongsi;
    @BindView(R.id.iv_trophies_thuongsi) ImageView iv_trophies_thuongsi;
    @BindView(R.id.tv_require_thuongsi) TextView tv_require_thuongsi;
    @BindView(R.id.iv_dot_thuongsi) ImageView iv_dot_thuongsi;
    @BindView(R.id.iv_point_thuongsi) ImageView iv_point_thuongsi;

    @BindView(R.id.iv_current_daiuy) ImageView iv_current_daiuy;
    @BindView(R.id.tv_daiuy) TextView tv_daiuy;
    @BindView(R.id.iv_trophies_daiuy) ImageView iv_trophies_daiuy;
    @BindView(R.id.tv_require_daiuy) TextView tv_require_daiuy;
    @BindView(R.id.iv_dot_daiuy) ImageView iv_dot_daiuy;
    @BindView(R.id.iv_point_daiuy) ImageView iv_point_daiuy;

    @BindView(R.id.iv_current_daita) ImageView iv_current_daita;
    @BindView(R.id.tv_daita) TextView tv_daita;
    @BindView(R.id.tv_trophy_daita) TextView tv_trophy_daita;
    @BindView(R.id.iv_trophies_daita) ImageView iv_trophies_daita;
    @BindView(R.id.tv_require_daita) TextView tv_require_daita;
    @BindView(R.id.iv_dot_daita) ImageView iv_dot_daita;
    @BindView(R.id.iv_point_daita) ImageView iv_point_daita;

    @BindView(R.id.iv_current_daituong) ImageView iv_current_daituong;
    @BindView(R.id.tv_daituong) TextView tv_daituong;
    @BindView(R.id.iv_trophies_daituong) ImageView iv_trophies_daituong;
    @BindView(R.id.tv_require_daituong) TextView tv_require_daituong;
    @BindView(R.id.iv_dot_daituong) ImageView iv_dot_daituong;
    @BindView(R.id.iv_point_daituong) ImageView iv_point_daituong;

    @BindView(R.id.iv_arrow) ImageView iv_arrow;
    @BindView(R.id.layout_trophies_process) RelativeLayout layout_trophies_process;

    private int themeID;
    private MainActivity activity;
    private VoidCallback showDialogUpdateSync;
    /**
     * 0 selects the vocabulary tab and 1 the grammar tab. Only the two tab buttons change it.
     */
    private int posTabTheory = 0;

    private final StringBuilder idsNew = new StringBuilder();

    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorGray_7) int colorGray_7;
    @BindColor(R.color.colorTextBlack) int colorTextBlack;

    @BindDrawable(R.drawable.bg_button_circle_green_dark_20) Drawable bg_button_green_8;
    @BindDrawable(R.drawable.bg_button_green_3) Drawable bg_button_green_3;
    @BindDrawable(R.drawable.bg_button_gray_2) Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_white_10) Drawable bg_button_white_10;
    @BindString(R.string.reach_exp) String reach_exp;

    @BindDrawable(R.drawable.ic_arrow_down) Drawable ic_arrow_down;
    @BindDrawable(R.drawable.ic_arrow_up) Drawable ic_arrow_up;

    /**
     * Writes each rank's exp threshold into the reach_exp format, using rank numbers 1 to 6 in the
     * same order that setProcessLevel uses to test them.
     */
    private void setupTrophiesProcessView() {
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
        switch (v.getId()) {
            case R.id.txt_see_more_daily_study:
                AnimationHelper.ScaleAnimation(v, () -> {
                    // The null check sits inside the callback because it runs only when the
                    // animation invokes it, after the tap itself.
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
                    itemNavigateClick.execute(8);
                }, 0.92f);
                break;
            case R.id.iv_avatar:
            case R.id.btn_edit:
                AnimationHelper.ScaleAnimation(v, this::editProfile, 0.96f);
                break;
            case R.id.btn_more_appellation:
                showMoreAppellation(!isShowMoreAppellation);
                break;
            case R.id.btn_voca:
                // Re-renders only when the tab actually changes. Repeated taps on the active tab
                // do nothing.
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
                // The current theory tab (0 vocabulary, 1 grammar) is passed to the callback as a
                // string.
                AnimationHelper.ScaleAnimation(v, moreVocabularyCallBack, String.valueOf(posTabTheory));
                break;
            case R.id.tv_more_notebooky:
                AnimationHelper.ScaleAnimation(v, this::showMoreNotebook, 0.96f);
                break;
            case R.id.tv_more_history:
                AnimationHelper.ScaleAnimation(v, this::showMoreHistoryUnit, 0.96f);
                break;
            case R.id.card_reload_rank:
                // Reload runs immediately, with no scale animation.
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
        BsSettingDailyStudyFragment dialog = BsSettingDailyStudyFragment.newInstance(() -> {
            // Only 15, 30 and 45 minute plans are tracked. Any other value still posts the mission
            // update below, just without an event.
            if(Preference.getInstance().getTimeDefaultPlan() == 15) {
                Firebase.getInstance().trackEvent("DailyMissionScr_15min", "");
            } else if(Preference.getInstance().getTimeDefaultPlan() == 30) {
                Firebase.getInstance().trackEvent("DailyMissionScr_30min", "");
            } else if(Preference.getInstance().getTimeDefaultPlan() == 45) {
                Firebase.getInstance().trackEvent("DailyMissionScr_45min", "");
            }
            // Posted on every dialog callback, whatever plan was chosen, so listeners refresh the
            // daily mission.
            EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.UPDATE_MISSION));
        });
        // Shown with the child fragment manager, so the dialog belongs to this fragment rather
        // than the activity.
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
        // Sends whatever ids have been appended so far. An empty builder yields an empty string.
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);

        Firebase.getInstance().trackEvent("ProfileScr_TrophiesList_Clicked", "");
    }

    private void editProfile() {
        // Editing the profile is ignored when getSignIn() returns 0, as well as when the fragment
        // has no activity.
        if(Preference.getInstance().getSignIn() == 0 || activity == null) return;
        Intent intent = new Intent(activity, EditProfileActivity.class);
        startActivity(intent);

        Firebase.getInstance().trackEvent("ProfileScr_Edit_Clicked", "");
    }

    /**
     * Expanded height of the trophy ladder in pixels, used as the target of showMoreAppellation's
     * slide.
     */
    private int height;
    private boolean isShowMoreAppellation = false;

    /**
     * Slides the trophy ladder between 1px and the stored height. Opening takes 500ms and closing
     * 200ms. Collapsing stops at 1 rather than 0, and height must already hold the expanded size
     * or the expand has nowhere to go.
     */
    private void showMoreAppellation(boolean isShow) {
        isShowMoreAppellation = isShow;
        GlobalHelper.slideView(layout_trophies_process, isShow ? 1 : height, isShow ? height : 1, isShow ? 500 : 200);
        // The up arrow means expanded, and tapping again collapses.
        iv_arrow.setImageDrawable(isShow ? ic_arrow_up : ic_arrow_down);
    }

    private void showMoreNotebook() {
        if (activity == null) return;
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        // The lesson list travels to the notebook screen as a JSON string. If arrayLesson was
        // never set, Gson writes the literal "null".
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

    private void showMoreHistoryUnit() {
        if(activity == null) return;
        startActivity(new Intent(activity, MoreHistoryUnitActivity.class));
    }

    /**
     * Repaints the six-rank ladder for the given exp. Ranks are evaluated in ascending order, and
     * each one's state depends on the one before it, so the blocks must stay in this order. For
     * example, if exp is at least getExpReach(3) but below getExpReach(4), the first three ranks
     * get the large green point, the green dot and the theme text color. Only the third rank keeps
     * its current marker and trophy visible.
     */
    private void setProcessLevel(int exp) {

        // Dp conversion and font loading below both need a Context, so nothing is drawn while the
        // fragment is detached.
        if(getContext() == null) return;
        pb_question.setProgress(GlobalHelper.getProcessLevel(exp, 5));
        // This bar is filled in reverse: the more progress toward rank 6, the lower the value, so
        // 0 means fully progressed.
        pb_level.setProgress(100 - GlobalHelper.getProcessLevel(exp, 6));

        // Reached ranks get a 26dp point and unreached ranks a 22dp one; both are centered in
        // their FrameLayout.
        int widthDot = (int) GlobalHelper.convertDpToPixel(22f, getContext());
        int widthDotSelected = (int) GlobalHelper.convertDpToPixel(26f, getContext());

        FrameLayout.LayoutParams paramDot = new FrameLayout.LayoutParams(widthDotSelected, widthDotSelected);
        paramDot.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams paramDotNext = new FrameLayout.LayoutParams(widthDot, widthDot);
        paramDotNext.gravity = Gravity.CENTER;

        Typeface bold = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
        Typeface regular = ResourcesCompat.getFont(getContext(), R.font.svn_avo);

        // A rank counts as reached at exactly its threshold (>=), matching the value that
        // setupTrophiesProcessView prints for that rank.
        boolean isTanBinh = exp >= GlobalHelper.getExpReach(1);
        iv_current_tanbinh.setVisibility(isTanBinh ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(isTanBinh ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(isTanBinh ? paramDot : paramDotNext);
        iv_point_tanbinh.setBackground(isTanBinh ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(isTanBinh ? bg_button_green_3 : bg_button_white_10);
        // Reached ranks use black text when themeID is 0 and white for any other theme. Unreached
        // ranks are always gray, whatever the theme.
        tv_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_tanbinh.setTypeface(isTanBinh ? bold : regular);
        tv_trophy_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);
        tv_trophy_tanbinh.setTypeface(isTanBinh ? bold : regular);
        tv_require_tanbinh.setTextColor(isTanBinh ? themeID == 0 ? colorTextBlack : colorWhite : colorGray_7);

        // Reaching this rank hides the previous rank's current marker and trophy. That hiding has
        // to run after the previous block has set them visible, otherwise the lower rank would
        // show them again. Points, dots and text stay highlighted for every rank reached, so the
        // ladder reads as a filled trail.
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

        // The top rank has no higher rank after it, so its marker and trophy stay visible once
        // reached.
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


}
