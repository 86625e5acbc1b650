package com.belmevex.heyjapan.fragment;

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
import com.belmevex.heyjapan.activity.AchievementActivity;
import com.belmevex.heyjapan.activity.EditProfileActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.MoreTipsLearningActivity;
import com.belmevex.heyjapan.activity.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.PlanStudyDailyActivity;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.GlobalHelper;
import com.google.gson.Gson;
import java.util.ArrayList;

public class UserFragment extends BaseFragment {
    /**
     * Tier ids passed to GlobalHelper.getExpReach. setProcessLevel walks them in this order. It
     * leaves only one tier showing its current marker only if the thresholds rise with the id.
     */
    private final static int

            TROPHY_TAN_BINH = 1,
            TROPHY_BINH_NHAT = 2,
            TROPHY_THUONG_SI = 3,
            TROPHY_DAI_UY = 4,
            TROPHY_DAI_TA = 5,
            TROPHY_DAI_TUONG = 6;

    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorTextBlack) int colorTextBlack;
    @BindColor(R.color.colorGray_7) int colorGray_7;

    @BindDrawable(R.drawable.ic_arrow_up) Drawable ic_arrow_up;
    @BindDrawable(R.drawable.ic_arrow_down) Drawable ic_arrow_down;
    @BindDrawable(R.drawable.bg_button_gray_2) Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_green_3) Drawable bg_button_green_3;
    @BindDrawable(R.drawable.bg_button_white_10) Drawable bg_button_white_10;
    @BindDrawable(R.drawable.bg_button_green_8) Drawable bg_button_green_8;

    @BindString(R.string.reach_exp) String reach_exp;

    @BindView(R.id.iv_arrow) ImageView iv_arrow;

    @BindView(R.id.layout_trophies_process) RelativeLayout layout_trophies_process;
    @BindView(R.id.pb_question) ProgressBar pb_question;
    @BindView(R.id.pb_level) ProgressBar pb_level;

    @BindView(R.id.tv_binhnhat) TextView tv_binhnhat;
    @BindView(R.id.tv_daita) TextView tv_daita;
    @BindView(R.id.tv_daituong) TextView tv_daituong;

    @BindView(R.id.tv_require_tanbinh) TextView tv_require_tanbinh;
    @BindView(R.id.tv_require_binhnhat) TextView tv_require_binhnhat;
    @BindView(R.id.tv_require_thuongsi) TextView tv_require_thuongsi;
    @BindView(R.id.tv_require_daiuy) TextView tv_require_daiuy;
    @BindView(R.id.tv_require_daita) TextView tv_require_daita;
    @BindView(R.id.tv_require_daituong) TextView tv_require_daituong;

    @BindView(R.id.iv_current_tanbinh) ImageView iv_current_tanbinh;
    @BindView(R.id.iv_current_binhnhat) ImageView iv_current_binhnhat;
    @BindView(R.id.iv_current_thuongsi) ImageView iv_current_thuongsi;
    @BindView(R.id.iv_current_daiuy) ImageView iv_current_daiuy;
    @BindView(R.id.iv_current_daita) ImageView iv_current_daita;
    @BindView(R.id.iv_current_daituong) ImageView iv_current_daituong;

    @BindView(R.id.iv_dot_tanbinh) ImageView iv_dot_tanbinh;
    @BindView(R.id.iv_dot_binhnhat) ImageView iv_dot_binhnhat;
    @BindView(R.id.iv_dot_thuongsi) ImageView iv_dot_thuongsi;
    @BindView(R.id.iv_dot_daiuy) ImageView iv_dot_daiuy;
    @BindView(R.id.iv_dot_daita) ImageView iv_dot_daita;
    @BindView(R.id.iv_dot_daituong) ImageView iv_dot_daituong;

    @BindView(R.id.iv_point_tanbinh) ImageView iv_point_tanbinh;
    @BindView(R.id.iv_point_binhnhat) ImageView iv_point_binhnhat;
    @BindView(R.id.iv_point_thuongsi) ImageView iv_point_thuongsi;
    @BindView(R.id.iv_point_daiuy) ImageView iv_point_daiuy;
    @BindView(R.id.iv_point_daita) ImageView iv_point_daita;
    @BindView(R.id.iv_point_daituong) ImageView iv_point_daituong;

    @BindView(R.id.iv_trophies_tanbinh) ImageView iv_trophies_tanbinh;
    @BindView(R.id.iv_trophies_binhnhat) ImageView iv_trophies_binhnhat;
    @BindView(R.id.iv_trophies_thuongsi) ImageView iv_trophies_thuongsi;
    @BindView(R.id.iv_trophies_daiuy) ImageView iv_trophies_daiuy;
    @BindView(R.id.iv_trophies_daita) ImageView iv_trophies_daita;
    @BindView(R.id.iv_trophies_daituong) ImageView iv_trophies_daituong;

    /**
     * height is the expanded height that showMoreAppellation slides layout_trophies_process to.
     * themeID 0 picks black text for reached tiers, and any other value picks white.
     */
    private int height, themeID;

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private boolean isShowMoreAppellation = false;
    private MainActivity activity;
    private RewardsCallBack userFragmentCallBack;
    /**
     * Read with toString() only when the achievement screen opens, so later appends still reach
     * the "IDS" extra.
     */
    private final StringBuilder idsNew = new StringBuilder();

    //region LISTERNER
    private final IntergerCallback settingDailyStudyCallback = isSaved -> onSettingDailyStudyResult(isSaved);

    /**
     * The type string comes from action: "0" for the vocabulary link and "1" for the grammar link.
     */
    private final StringCallback moreVocabularyCallBack = type -> openMoreVocabuGrammar(type);
    //endregion

    public void saveAchievement(AchievementJSONObject achievement, String uid) {
        // The whole achievement is stored as one JSON string in preferences and replaces whatever
        // was stored before.
        Gson gson = new Gson();
        preferenceHelper.setAchievement(gson.toJson(achievement));

    }

    private void setupTrophiesProcessView() {
        // reach_exp must hold one format placeholder that fits the value returned by getExpReach.
        // A mismatch throws at format time.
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
        // Every navigation target runs only after the 0.96 scale animation finishes. The
        // appellation toggle is the only case that acts immediately.
        switch (v.getId()) {
            case R.id.tv_more_trophies:
                AnimationHelper.ScaleAnimation(v, this::showAchievement, 0.96F);
                break;
            case R.id.btn_more_appellation:
                // Toggles the trophy panel, so the next tap reverses this one.
                showMoreAppellation(!isShowMoreAppellation);
                break;
            case R.id.tv_more_vocabulary:
                // The same callback serves both links, and the string argument tells
                // openMoreVocabuGrammar which list to show.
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
            // The avatar and the edit button share one action on purpose.
            case R.id.iv_avatar:
            case R.id.btn_edit:
                AnimationHelper.ScaleAnimation(v, this::editProfile, 0.96F);
                break;
        }
    }

    public void openPlanStudyDaily() {
        // Without the hosting activity no Intent can be built, so the tap is dropped silently.
        if (activity == null) return;

        Intent intent = new Intent(activity, PlanStudyDailyActivity.class);
        intent.putExtra("IS_MAIN", true);
        startActivity(intent);
    }

    private void showDialogSettingDailyStudy() {
        BsSettingDailyStudyFragment fragment = BsSettingDailyStudyFragment.newInstance(settingDailyStudyCallback);
        if (!fragment.isAdded()) {
            fragment.show(getChildFragmentManager(), fragment.getTag());
        }
    }

    /**
     * With no callback registered, nothing happens, not even the UI refresh for result 0. Result 0
     * refreshes the daily-study views before notifying, result 1 only notifies, and any other
     * value is ignored.
     */
    public void onSettingDailyStudyResult(int isSaved) {
        if (userFragmentCallBack == null) return;

        if (isSaved == 0) {
            setDataDataDailyStudy(); // update plan daily study UI
            // The first argument forwards the result code. The -1 and null are passed unchanged
            // for every result.
            userFragmentCallBack.execute(0, -1, null);

        } else if (isSaved == 1) {
            userFragmentCallBack.execute(1, -1, null);
        }
    }

    private void showMoreTip() {
        startActivity(new Intent(activity, MoreTipsLearningActivity.class));
    }

    public void openMoreVocabuGrammar(String typeVocabuGrammar) {
         Intent intent =  new Intent(getLifecycleActivity(), MoreVocabuGrammarActivity.class);
        // Only "0" and "1" attach the TYPE_VOCABULARY_GRAMMAR extra. Any other type starts the
        // activity without it.
        if(typeVocabuGrammar.equals("0")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", typeVocabuGrammar);
        }else if(typeVocabuGrammar.equals("1")){
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", typeVocabuGrammar);
        }
        startActivity(intent);
    }

    private void showAchievement() {
        Intent intent = new Intent(activity, AchievementActivity.class);
        intent.putExtra("IDS", idsNew.toString());
        startActivity(intent);
    }

    private void editProfile() {
        // Profile editing opens only when getSignin() returns 1. Otherwise the tap does nothing.
        if(preferenceHelper.getSignin() == 1) {
            startActivity(new Intent(activity, EditProfileActivity.class));
        }
    }

    private void showMoreAppellation(boolean isExpand) {
        isShowMoreAppellation = isExpand;
        // Expanding slides from 1 px to height over 500 ms, and collapsing slides back to 1 px
        // over 200 ms.
        GlobalHelper.slideView(layout_trophies_process, isExpand ? 1 : height, isExpand ? height : 1, isExpand ? 500 : 200);
        iv_arrow.setImageDrawable(isExpand ? ic_arrow_up : ic_arrow_down);
    }

    private void showMoreNotebook() {
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        // Gson writes the literal "null" when arrayLesson has not been set, so the receiver must
        // handle that string.
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    private void setProcessLevel(int exp) {
        // Returns while the fragment is detached, because dp conversion and font loading both need
        // a Context.
        if (getContext() == null) return;

        // Both progress bars expect values in 0..100. The second argument to getProcessLevel
        // selects which value comes back.
        int currentLevelExp = GlobalHelper.getProcessLevel(exp, 5);
        int expForNextLevel = GlobalHelper.getProcessLevel(exp, 6);

        pb_question.setProgress(currentLevelExp);
        // The level bar shows the remainder. If getProcessLevel(exp, 6) returns 30, the bar is set
        // to 70.
        pb_level.setProgress(100 - expForNextLevel);

        int sizeSmall = (int) GlobalHelper.convertDpToPixel(22, getContext());
        int sizeBig = (int) GlobalHelper.convertDpToPixel(26, getContext());

        // The same LayoutParams instances are assigned to all six point views. A change to one
        // object after this method therefore resizes every view that holds it.
        final FrameLayout.LayoutParams sizeSmallLayoutParam = new FrameLayout.LayoutParams(sizeSmall, sizeSmall);
        sizeSmallLayoutParam.gravity = Gravity.CENTER;
        final FrameLayout.LayoutParams sizeBigLayoutParams = new FrameLayout.LayoutParams(sizeBig, sizeBig);
        sizeBigLayoutParams.gravity = Gravity.CENTER;

        Typeface svnBold = ResourcesCompat.getFont(getContext(), R.font.svn_avo_bold);
        Typeface svnRegular = ResourcesCompat.getFont(getContext(), R.font.svn_avo);

        // A tier counts as reached when exp equals its threshold, not only when it exceeds it.
        boolean _tanbinh = exp >= GlobalHelper.getExpReach(TROPHY_TAN_BINH);
        iv_current_tanbinh.setVisibility(_tanbinh ? View.VISIBLE : View.INVISIBLE);
        iv_trophies_tanbinh.setVisibility(_tanbinh ? View.VISIBLE : View.INVISIBLE);
        iv_point_tanbinh.setLayoutParams(_tanbinh ? sizeBigLayoutParams : sizeSmallLayoutParam);
        iv_point_tanbinh.setBackground(_tanbinh ? bg_button_green_8 : bg_button_gray_2);
        iv_dot_tanbinh.setBackground(_tanbinh ? bg_button_green_3 : bg_button_white_10);
        // Reached tiers use theme-dependent text and the bold font. Unreached tiers always use
        // colorGray_7 and the regular font.
        tv_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_tanbinh.setTypeface(_tanbinh ? svnBold : svnRegular);
        tv_trophy_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);
        tv_trophy_tanbinh.setTypeface(_tanbinh ? svnBold : svnRegular);
        tv_require_tanbinh.setTextColor(_tanbinh ? (themeID == 0 ? colorTextBlack : colorWhite) : colorGray_7);

        // Each block after the first hides the previous tier's current marker and trophy once the
        // next tier is reached. That hiding only works if it runs after the previous block has set
        // those views visible, so the blocks must stay in ascending order.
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

        // The last tier has no successor, so once reached its marker and trophy stay visible.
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

}
