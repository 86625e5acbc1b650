package com.belmevex.heyjapan.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.user.MoreNotebookActivity;
import com.belmevex.heyjapan.activity.user.MoreTipsLearningActivity;
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;

public class UserNotLoginFragment extends BaseFragment {

    private ArrayList<BannerAndroid> listSaleTop2Android;
    private boolean isShowDialog = false;

    private boolean isShowChartsExp = true;

    private int themeID;

    private RewardsCallBack userNotSignInCallBack;
    private IntegerCallback requestTabLayoutCallback;
    private StringCallback stringCallback;

    private MainActivity activity;

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_6;
    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;

    @BindColor(R.color.colorGray_3)
    int colorGray_3;

    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;

    @BindView(R.id.view_line_navigate_top)
    View view_line_navigate_top;
    @BindView(R.id.view_line_short_rank)
    View view_line_short_rank;
    @BindView(R.id.view_line_navigate)
    View view_line_navigate;

    @BindView(R.id.card_short_rank)
    CardView card_short_rank;
    @BindView(R.id.card_reload_rank)
    CardView card_reload_rank;

    @BindView(R.id.layout_short_rank)
    RelativeLayout layout_short_rank;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;

    @BindView(R.id.linear_type_rank)
    LinearLayout linear_type_rank;

    @BindView(R.id.rv_short_rank)
    RecyclerView rv_short_rank;

    @BindView(R.id.tv_title_rank)
    TextView tv_title_rank;

    @BindView(R.id.tv_exp_rank)
    TextView tv_exp_rank;
    @BindView(R.id.tv_achieve_rank)
    TextView tv_achieve_rank;

    @BindView(R.id.pb_loading_rank)
    ProgressBar pb_loading_rank;

    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;

    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;

    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    private void showMoreTip() {
        if (activity == null) return;
        startActivity(new Intent(activity, MoreTipsLearningActivity.class));
    }

    private void showMoreNotebook() {
        if (activity == null) return;
        Intent intent = new Intent(activity, MoreNotebookActivity.class);
        // The lesson list travels to the notebook screen as JSON under the "DATA_LESSON" extra. A
        // null list is passed to Gson as well.
        intent.putExtra("DATA_LESSON", new Gson().toJson(arrayLesson));
        startActivity(intent);
    }

    private TipsLearningAdapter adapterTips;

    private RankUserAdapter rankUserAdapter;

    private void updateTips() {
        // Tips are reloaded only when saved tip data exists. Otherwise the shown list and its like
        // flags stay as they are. arrayTipsShow and adapterTips must already be set, because
        // neither is checked for null here.
        if (DataDB.checkExistData("data_tips", "data_tips")) {
            String strTips = "";
            try {
                strTips = DataDB.loadData("data_tips", "data_tips");
            } catch (SQLiteException ignored) {
            }
            Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
            }.getType();
            // A failed read or unparseable JSON both end with an empty saved list, so every shown
            // tip is then marked as not liked.
            try {
                arrayTips = (new Gson()).fromJson(strTips, type);
            } catch (JsonSyntaxException ignored) {
                arrayTips = new ArrayList<>();
            }
            // Gson can return null instead of throwing, so null is treated the same as empty.
            if (arrayTips == null) arrayTips = new ArrayList<>();
            // a tip is liked when it appears in the saved tips
            for (TipsLearningJSONObject.Tip item : arrayTipsShow) {
                boolean isLike = false;
                for (TipsLearningJSONObject.Tip data : arrayTips) {
                    // Matching is by id only, so each shown tip needs a non-null id.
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

    private void setupLinearNavigate() {
        // Clearing first lets this method run again without duplicating items, as onSigninEvent
        // does when membership changes.
        fl_layout.removeAllViews();
        view_line_navigate.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        view_line_navigate_top.setBackgroundColor(themeID == 0 ? colorGray_3 : Color.parseColor("#2C2C2E"));
        // Items are built for indexes 0 to 8, but index 2 and index 5 are added only
        // conditionally, so children positions do not match item indexes.
        for (int i = 0; i < 9; i++) {
            ItemNavigateUser itemNavigate = new ItemNavigateUser(activity, Preference.getInstance().getThemeValue(), Preference.getInstance().getWidthScreen(), i, itemNavigateClick);
            if (i == 2) {
                // The notebook entry appears only when there is at least one lesson.
                if (checkHasNoteBook()) fl_layout.addView(itemNavigate);
            } else if (i == 5) {
                // Entry 5 is hidden only for a member whose member type is non-empty.
                if (!Preference.getInstance().isMemberPackage() || Preference.getInstance().getTypeMember().isEmpty())
                    fl_layout.addView(itemNavigate);
            } else fl_layout.addView(itemNavigate);
        }
    }

    private void showDialogSocial() {
        // The flag stops a second dialog from opening while one is shown, and the dismiss callback
        // clears it.
        if (activity == null || isShowDialog) return;
        isShowDialog = true;
        GlobalHelper.showDialogSocial(themeID, activity, Preference.getInstance().getCountryCode(), () -> isShowDialog = false);
    }

    private boolean checkHasNoteBook() {
        // A null list and an empty list both count as no notebook.
        return arrayLesson != null && !arrayLesson.isEmpty();
    }

    private void setupShortRank() {
        if (activity == null) return;
        int pixel8Dp = (int) GlobalHelper.convertDpToPixel(8.0F, activity);
        int pixel12Dp = (int) GlobalHelper.convertDpToPixel(12.0F, activity);
        int pixel20Dp = (int) GlobalHelper.convertDpToPixel(20.0F, activity);
        // Theme 0 uses a flat layout with no insets. Other themes wrap the rank in a card inset by
        // 12dp on each side.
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
        // The rank is fetched again after every layout setup, not only the first time.
        getDataShortRank();
    }

    private void getDataShortRank() {
        String type = isShowChartsExp ? "experience_day" : "achievement_day";
        new HeyJapanAPI().getRankUser(type,
                5, 0, Preference.getInstance().getAccessToken(),
                () -> {
                    rv_short_rank.setVisibility(View.INVISIBLE);
                    pb_loading_rank.setVisibility(View.VISIBLE);
                    card_reload_rank.setVisibility(View.GONE);
                }, response -> {
                    // An empty reply and a parse failure both show the reload card instead of the
                    // list.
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
     * A null response or a null rank list is shown as an empty list.
     */
    private void handleDataRank(final ObjectRankUser response, boolean showChartExp, int unitId) {
        ArrayList<ObjectRankUser.Rank> listRanks = new ArrayList<>();
        if (response != null && response.getRank() != null)
            listRanks.addAll(response.getRank());
        rv_short_rank.setVisibility(View.VISIBLE);
        pb_loading_rank.setVisibility(View.GONE);
        card_reload_rank.setVisibility(View.GONE);
        // The adapter and layout manager are created once. Later results only replace the adapter
        // data.
        if (rankUserAdapter == null) {
            rankUserAdapter = new RankUserAdapter(getContext(), 2, listRanks, themeID, showChartExp, itemRankClick, -1, unitId,"");
            rv_short_rank.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_short_rank.setHasFixedSize(true);
            rv_short_rank.setNestedScrollingEnabled(false);
            rv_short_rank.setAdapter(rankUserAdapter);
        } else
            rankUserAdapter.setNewData(listRanks, showChartExp, -1, unitId,"");
    }

    private void swapTabClickShortRank(boolean state) {
        // Selecting the tab that is already active neither restyles nor fetches again.
        if (isShowChartsExp == state) return;
        if (state) {
            tv_exp_rank.setBackground(bg_button_white_30_light);
            tv_achieve_rank.setBackground(null);
        } else {
            tv_achieve_rank.setBackground(bg_button_white_30_light);
            tv_exp_rank.setBackground(null);
        }
        // The flag must be set before fetching, because getDataShortRank picks the rank type from
        // it.
        isShowChartsExp = state;
        getDataShortRank();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is kept only when the host is MainActivity. For any other host it stays null
        // and the guarded methods do nothing.
        if (context instanceof MainActivity)
            this.activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach makes later calls to the activity-guarded methods
        // return early.
        activity = null;
    }

    public void onLessonEventBus(EventLessonHelper event) {
        switch (event.getStateChange()) {
            // An experience change refreshes experience, progress and daily study. An achievement
            // change skips the progress view.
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

    @Override
    @Subscribe
    public void onLessonEvent(EventLessonHelper event) {
        if (event.getStateChange() == EventLessonHelper.StateChange.UPDATE_MISSION) {
            DailyMissionHelper.getInstance(getContext()).reloadMissionPercent();
            setDataDataDailyStudy();
        }
    }

    @Override
    public void onSigninEvent(EventSigninHelper event) {
        if (event.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE) {
            // Views are touched only while the fragment is added.
            if (isAdded()) {
                if (Preference.getInstance().isMemberPackage()) {
                    view_pagerSlide.setVisibility(View.GONE);
                    for (int i = 0; i < fl_layout.getChildCount(); i++) {
                        if (fl_layout.getChildAt(i) instanceof ItemNavigateUser) {
                            // The navigation is rebuilt only if entry 5 is currently shown, so
                            // that the rebuild can drop it for members. The loop stops at once
                            // because the rebuild replaces the children being iterated.
                            if (((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 5) {
                                setupLinearNavigate();
                                break;
                            }
                        }
                    }
                } else setupSlideImage();
            }
        }
        // The base handler runs after this fragment's own update.
        super.onSigninEvent(event);
    }

    public void setMarginContent(int margin) {
        // This may be called before views are bound, so nothing is done while layout_content is
        // null.
        if (layout_content != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            // The bottom margin is the action bar height plus the extra margin. For example, 56
            // plus 10 gives 66.
            layoutParams.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + margin);
        }
    }

    public void checkPostAdsInHouseAction() {
        if (isAdded()) {
            if (listSaleTop2Android != null) {
                // One action is posted per banner. A missing banner name is sent as an empty
                // string.
                for (BannerAndroid banner : listSaleTop2Android) {
                    new AdsInHouseAPI().postAdsInhouseAction(0, banner.getAdGroupId(), banner.getAdId(), 2, 0, banner.getName() != null ? banner.getName() : "", null);
                }
            }
        }
    }

    private void setListener(RewardsCallBack optionCallback, StringCallback openRankCallback, IntegerCallback tabLayoutCallback) {
        userNotSignInCallBack = optionCallback;
        stringCallback = openRankCallback;
        requestTabLayoutCallback = tabLayoutCallback;
    }
}
