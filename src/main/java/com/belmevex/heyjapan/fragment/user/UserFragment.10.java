package com.belmevex.heyjapan.fragment.user;

import android.content.Context;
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
import butterknife.BindDrawable;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusAccount;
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

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;

/**
 * Profile screen: user name and avatar, a short rank list switchable between experience and
 * achievement, and views refreshed from event bus messages.
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)               CircleImageView iv_avatar;
    @BindView(R.id.linear_type_rank)        LinearLayout linear_type_rank;
    @BindView(R.id.tv_achieve_rank)         TextView tv_achieve_rank;
    @BindView(R.id.tv_exp_rank)             TextView tv_exp_rank;
    @BindView(R.id.pb_loading_rank)         ProgressBar pb_loading_rank;
    @BindView(R.id.card_reload_rank)        CardView card_reload_rank;
    @BindView(R.id.tv_name)                 TextView tv_name;
    @BindView(R.id.layout_content)          LinearLayout layout_content;
    @BindView(R.id.layout_short_rank)       RelativeLayout layout_short_rank;
    @BindView(R.id.view_line_short_rank)    View view_line_short_rank;
    @BindView(R.id.card_short_rank)         CardView card_short_rank;
    @BindView(R.id.tv_title_rank)           TextView tv_title_rank;
    @BindView(R.id.layout_achieved_yet)     RelativeLayout layout_achieved_yet;
    @BindView(R.id.rv_short_rank)           RecyclerView rv_short_rank;
    @BindView(R.id.fl_layout)               FlowLayout fl_layout;
    @BindView(R.id.view_pagerSlide)         ViewPager view_pagerSlide;
    @BindDrawable(R.drawable.bg_button_black_1)         Drawable bg_button_black_1_6;
    @BindDrawable(R.drawable.bg_button_white_30_light)  Drawable bg_button_white_30_light;
    /**
     * A value of 0 selects the flat layout in setupShortRank; any other value selects the carded
     * layout with 12dp insets.
     */
    private int themeID;
    private boolean isShowChartsExp = true;
    private RankUserAdapter rankUserAdapter;
    private ArrayList<BannerAndroid> listSaleTop2Android;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private MainActivity activity;

    private RewardsCallBack userFragmentCallBack;
    private StringCallback stringCallback;
    private IntegerCallback requestTabLayoutCallback;
    private VoidCallback showDialogDownloadWhenPremium, showDialogUpdateSync;

    private HeyJapanAPI api;

    /**
     * Does nothing while detached, since the dp conversions need the activity. The rank data is
     * fetched only after the paddings and margins for the current theme are applied.
     */
    private  void setupShortRank() {
        if(activity == null) return;
        int space8dp = (int) GlobalHelper.convertDpToPixel(8, activity);
        int space12dp = (int) GlobalHelper.convertDpToPixel(12, activity);
        int space20dp = (int) GlobalHelper.convertDpToPixel(20, activity);
        layout_short_rank.setPadding(0, themeID == 0 ? 0 : space12dp, 0, 0);
        view_line_short_rank.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_short_rank.setBackground(themeID == 0 ? null : bg_button_black_1_6);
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

    /**
     * Fetches the first page of the short rank for the tab chosen by isShowChartsExp. The first
     * callback shows the spinner; the second handles the result.
     */
    private void getDataShortRank() {
        if(api == null) return;
        api.getRankUser(isShowChartsExp ? "experience_day" : "achievement_day", 5, 0, Preference.getInstance().getAccessToken(), () -> {
            rv_short_rank.setVisibility(View.INVISIBLE);
            pb_loading_rank.setVisibility(View.VISIBLE);
            card_reload_rank.setVisibility(View.GONE);
        }, json -> {
            // A null or empty response and a JSON parse failure both end the same way: list
            // hidden, spinner hidden, reload card shown.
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

    /**
     * The parameter shadows the field so the adapter gets the tab the request was made for. A null
     * body or null rank list gives an empty list, not an error.
     */
    private void handleDataRank(ObjectRankUser objectRankUser, boolean isShowChartsExp, int option) {
        ArrayList<ObjectRankUser.Rank> arrayRank = new ArrayList<>();
        if (objectRankUser != null && objectRankUser.getRank() != null)
            arrayRank.addAll(objectRankUser.getRank());
        rv_short_rank.setVisibility(View.VISIBLE);
        pb_loading_rank.setVisibility(View.GONE);
        card_reload_rank.setVisibility(View.GONE);
        // The adapter and layout manager are set up once; later loads only replace the adapter's
        // data.
        if (rankUserAdapter == null) {
            rankUserAdapter = new RankUserAdapter(getContext(), 2, arrayRank,
                    themeID, isShowChartsExp, itemRankClick, -1, option, "");
            rv_short_rank.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_short_rank.setHasFixedSize(true);
            rv_short_rank.setNestedScrollingEnabled(false);
            rv_short_rank.setAdapter(rankUserAdapter);
        } else rankUserAdapter.setNewData(arrayRank, isShowChartsExp, -1, option, "");
    }

    /**
     * Tapping the tab that is already selected returns early, so there is no second request.
     */
    private void swapTabClickShortRank(boolean isShow) {
        if(isShowChartsExp == isShow) return;
        // The tapped tab gets the highlight and the other tab's background is cleared.
        if(isShow)
            tv_exp_rank.setBackground(bg_button_white_30_light);
        else
            tv_achieve_rank.setBackground(bg_button_white_30_light);
        if(isShow)
            tv_achieve_rank.setBackground(null);
        else tv_exp_rank.setBackground(null);
        // Set before fetching because getDataShortRank reads the field to pick the rank type.
        this.isShowChartsExp = isShow;
        getDataShortRank();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host other than MainActivity leaves activity null, and setupShortRank then does
        // nothing.
        if(context instanceof MainActivity)
            activity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no work that needs the activity runs after detach.
        activity = null;
    }

    public void onLessonEventBus(EventLessonHelper eventMessage) {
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
        switch (eventBusNotify.getStateChange()) {
            // Arguments are (vocabulary, grammar): a grammar update refreshes only grammar, and a
            // vocabulary update only vocabulary.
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
        if (eventMessage.getStateChange() == EventLessonHelper.StateChange.UPDATE_MISSION) {
            DailyMissionHelper.getInstance(getContext()).reloadMissionPercent();
            setDataDataDailyStudy();
        }
    }

    /**
     * Every EventBusAccount message reaches both this handler and updateAvtUser; each acts only on
     * its own state.
     */
    @Subscribe
    public void updateNameUser(EventBusAccount eventBusAccount) {
        if (eventBusAccount.getStateChange() == EventBusAccount.StateChange.UPDATE_NAME) {
            tv_name.setText(eventBusAccount.getContent());
        }
    }

    @Subscribe
    public void updateAvtUser(EventBusAccount eventBusAccount) {
        if (eventBusAccount.getStateChange() == EventBusAccount.StateChange.UPDATE_AVT) {
            // For UPDATE_AVT the content must be a decimal integer string, or parseInt throws.
            // Values 1 to 10 pick a preset avatar; any other number shows the default one.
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
        // Skipped when the fragment is not added, since the bound views may not exist.
        if (eventSignin.getStateChange() == EventSigninHelper.StateChange.MEMBER_PACKAGE && isAdded()) {
            // Members get no slide banner. The navigation row is rebuilt only if it still holds an
            // item of type 5.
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
        // Runs last, for every sign-in event, whatever the branch above did.
        super.onSigninEvent(eventSignin);
    }

    /**
     * Bottom margin is the action bar height plus margin, e.g. 56 + 8 = 64. Nothing happens before
     * the view is bound.
     */
    public void setMarginContent(int margin) {
        if(layout_content != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout_content.getLayoutParams();
            lp.setMargins(0, 0, 0, Preference.getInstance().getActionBarHeight() + margin);
        }
    }

    /**
     * True only when at least one lesson is loaded.
     */
    private boolean checkHasNoteBook() {
        return arrayLesson != null && !arrayLesson.isEmpty();
    }

    /**
     * Sends one action post per banner in listSaleTop2Android, with an empty string for a banner
     * that has no name.
     */
    public void checkPostAdsInHouseAction() {
        if(isAdded() && listSaleTop2Android != null) {
            for (BannerAndroid item: listSaleTop2Android) new AdsInHouseAPI().postAdsInhouseAction(Preference.getInstance().getUserId(), item.getAdGroupId(), item.getAdId(), 2, 0, (item.getName() != null ? item.getName() : ""), null);
        }
    }

    private void showDialogDownloadWhenPremium() {
        if(showDialogDownloadWhenPremium != null) showDialogDownloadWhenPremium.execute();
    }

    /**
     * Any callback may be null; showDialogDownloadWhenPremium checks for null before calling its
     * callback.
     */
    private void setListener(RewardsCallBack userFragmentCallBack, StringCallback stringCallback,
                             IntegerCallback requestTabLayoutCallback, VoidCallback showDialogDownloadWhenPremium,
                             VoidCallback showDialogUpdateSync) {
        this.userFragmentCallBack = userFragmentCallBack;
        this.stringCallback = stringCallback;
        this.requestTabLayoutCallback = requestTabLayoutCallback;
        this.showDialogDownloadWhenPremium = showDialogDownloadWhenPremium;
        this.showDialogUpdateSync = showDialogUpdateSync;
    }
}
