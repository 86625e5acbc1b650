package com.belmevex.heyjapan.fragment.user;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.trophy.TrophyAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Profile screen content shown while the user is not logged in. All views are filled in
 * onViewCreated, and navigation and rank taps are handled by the two callbacks below.
 */
public class UserNotLoginFragment extends BaseFragment {

    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_his;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_8;

    @BindString(R.string.trophy)
    String trophy;
    @BindString(R.string.trophies)
    String trophies;
    @BindString(R.string.trophy_to_achive)
    String trophy_to_achive;
    @BindString(R.string.trophies_to_achive)
    String trophies_to_achive;
    @BindString(R.string.register_2)
    String register_2;
    @BindString(R.string.login)
    String login;
    @BindString(R.string.min)
    String min;
    @BindString(R.string.mins)
    String mins;
    private MainActivity activity;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private ViewPagerSlideAdapter slideAdapter;
    private int themeID, height;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.card_8)
    CardView card_8;
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.layout_process)
    RelativeLayout layout_process;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.rela_history)
    RelativeLayout rela_history;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.view_history)
    View view_history;
    @BindView(R.id.view_8)
    View view_8;
    @BindView(R.id.card_history)
    CardView card_history;
    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    @BindView(R.id.tv_list_history)
    TextView tv_list_history;
    @BindView(R.id.nested_content)
    NestedScrollView nested_content;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;
    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;

    // Handler
    private final Handler myHandler = new Handler();

    // slide image
    private ArrayList<BannerAndroid> listSaleTop2Android;

    //listener
    private IntegerCallback requestTabLayoutCallback;
    private StringCallback stringCallback;
    private TrophiesAdapter trophiesAdapter;
    private boolean isShowDialog = false;
    private boolean isShowChartsExp = true;

    // navigation item click: scroll to a section or open a screen
    public final IntegerCallback itemNavigateClick = position -> {
        switch (position) {
            case 0: {
                int[] location = new int[2];
                layout_process.getLocationOnScreen(location);
                // Scrolls so the section's top lands one third down the screen. For example, a
                // section at y = 1500 on an 1800 px screen scrolls by 1500 - 600 = 900.
                nested_content.smoothScrollBy(0, location[1] - Preference.getInstance().getScreenHeight() / 3);
                Firebase.getInstance().trackEvent("ProfileScr_Progress_Clicked", "");
                break;
            }
            case 1: {
                int[] location = new int[2];
                // Targets the earned-trophies list only when it has items, otherwise the trophies
                // still to achieve.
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
                // With more than 6 lessons the full notebook is opened instead of scrolling to the
                // preview.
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
        BsDetailRankUser bsDetailRankUser = BsDetailRankUser.newInstance(Preference.getInstance().getThemeValue(),
                Preference.getInstance().getActionBarHeight(), data, () -> {
                });
        // show() throws IllegalStateException once the state is saved; the tap is then dropped
        // instead of crashing.
        try {
            if (!bsDetailRankUser.isAdded()) {
                bsDetailRankUser.show(getChildFragmentManager(), bsDetailRankUser.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    };

    /**
     * Callbacks go through setListener, not the arguments bundle, which is why every use of
     * stringCallback and requestTabLayoutCallback is null-checked.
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
        ButterKnife.bind(this, view);
        // Pushes the avatar below the status bar only when a status bar height is known.
        if (Preference.getInstance().getStatusBarHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            layoutParams.setMargins(0, Preference.getInstance().getStatusBarHeight(), 0, 0);
        }
        this.themeID = Preference.getInstance().getThemeValue();
        // 370 dp in pixels; without a context the raw value 370 is used as-is.
        this.height = this.getContext() != null ? (int) GlobalHelper.convertDpToPixel(370, getContext()) : 370;
        setupUI();
    }

    /**
     * The slide banner is checked first, then each section is filled, and the scroll listener is
     * attached last.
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
        setDataNoteBook();
        setupHistoryUnit();
        setUpTipsLearning();
        setupDailyStudy();
        setupLinearNavigate();
        setupShortRank();

        // Reaching the top or scrolling up sends 1, scrolling down sends 0, and an unchanged
        // scrollY sends nothing.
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

    private void setupDailyStudy() {
        if (activity == null) return;
        // Theme 0 uses the separator view and no card background; other themes use the dark card
        // background and wider margins.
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

    public void setDataDataDailyStudy() {
        DailyMissionObject dailyMission = DailyMissionHelper.getInstance(getContext()).getMissionCurrent();
        if (dailyMission != null && dailyMission.getTimeMode() != null) {
            DailyMissionObject.TimeMode timeMode = dailyMission.getTimeMode();
            if (timeMode.getLesson() != null && !timeMode.getLesson().isEmpty()) {
                // The first name starts the builder so the U+318D separator only goes between
                // names, never in front.
                StringBuilder lessonNames = new StringBuilder(timeMode.getLesson().get(0).getName());

                for (int i = 1; i < timeMode.getLesson().size(); i++) {
                    lessonNames.append("\u318d").append(timeMode.getLesson().get(i).getName());
                }
                txt_name_hoc_phan.setText(lessonNames.toString());
            } else {
                txt_name_hoc_phan.setText("");
            }

            int time = dailyMission.getTimeDefault();
            // Plural only above 1, so 0 and 1 both use the singular unit. The trophy texts follow
            // the same rule.
            txt_time.setText(String.format(Locale.getDefault(), "%d %s", time, time > 1 ? mins : min));

            int numberTrophies = timeMode.getTrophy() != null ? timeMode.getTrophy().size() : 0;

            if (numberTrophies > 0) {
                txt_danhhieu_candat.setVisibility(View.VISIBLE);
                txt_danhhieu_candat.setText(numberTrophies > 1 ? trophies_to_achive : trophy_to_achive);
                txt_number_danhhieu.setVisibility(View.VISIBLE);
                txt_number_danhhieu.setText(String.format(Locale.getDefault(), "%d %s", numberTrophies, numberTrophies > 1 ? trophies : trophy));
            } else {
                // INVISIBLE keeps the space of both labels so the card layout does not shift.
                txt_danhhieu_candat.setVisibility(View.INVISIBLE);
                txt_number_danhhieu.setVisibility(View.INVISIBLE);
            }

            int process = Preference.getInstance().getMissionCurrentProcess();
            // The stored percent is shown as text and set on the bar unchanged; setProgress clamps
            // it to the bar's range.
            txt_process.setText(process + " %");
            pb_daily_study.setProgress(process);

            // Disabled so the outer NestedScrollView handles all scrolling for this list.
            recycler_trophy.setNestedScrollingEnabled(false);
            recycler_trophy.setLayoutManager(new LinearLayoutManager(activity));
            TrophyAdapter trophyAdapter = new TrophyAdapter(timeMode.getTrophy(), dailyMission.getDay(), dailyMission.getDay(), themeID);
            recycler_trophy.setAdapter(trophyAdapter);
        }
    }

    private void checkShowSlideImage() {
        boolean isPremium = Preference.getInstance().isMemberPackage();
        if (isPremium) {
            view_pagerSlide.setVisibility(View.GONE);
        } else {
            // Once the open count under this key reaches 3, the list of dismissed banners is
            // cleared so they can show again.
            if (Preference.getInstance().getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3) {
                Preference.getInstance().setLinksItemBannerRemove("");
            }
            if (!Preference.getInstance().getDataAdsInHouse().isEmpty()) {
                DataAdsInHouse ads_config = null;
                try {
                    // Malformed JSON leaves ads_config null, which hides the slider below.
                    ads_config = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (ads_config != null && ads_config.getAds() != null && ads_config.getAds().getTop2Android() != null) {
                    listSaleTop2Android = new ArrayList<>();
                    for (BannerAndroid sale : ads_config.getAds().getTop2Android()) {
                        // Only banners with both an image and an action are kept, and each gets
                        // the shared ad group and ad ids.
                        if (sale.getImage() != null && !sale.getImage().isEmpty() && sale.getAction() != null && !sale.getAction().isEmpty()) {
                            sale.setAdGroupId(ads_config.getAds().getAdGroupId());
                            sale.setAdId(ads_config.getAds().getAdId());
                            String image = sale.getImage();
                            String action = sale.getAction();
                            // Dismissed banners are stored as their image wrapped in parentheses,
                            // so only a whole entry matches.
                            boolean isShowBanner = !Preference.getInstance().getLinksItemBannerRemove().contains("(" + image + ")");
                            if (isShowBanner) {
                                if (action.equals("package") && sale.getPackage() != null && !sale.getPackage().isEmpty()) {
                                    // A banner whose action is "package" is hidden when that app
                                    // is already installed.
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

    private void setupSlideImage() {
        if (this.getContext() != null) {
            if (activity != null && Preference.getInstance().getWidthScreen() != 0) {
                // Horizontal margin taken off the screen width: 40 dp for theme 0, 24 dp
                // otherwise.
                int widthScreen = (int) GlobalHelper.convertDpToPixel(themeID == 0 ? 40 : 24, activity);
                int p = (int) GlobalHelper.convertDpToPixel(4, activity);
                // Keeps the banner at a 349:114 width-to-height ratio plus 4 dp. For example, at
                // width 1080 px and density 3: (1080 - 120) * 114 / 349 = 313, plus 12 = 325 px.
                // Integer division truncates.
                int slideHeight = (((Preference.getInstance().getWidthScreen() - widthScreen) * 114) / 349) + p;

                // chiều cao cho slide
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
                params.height = slideHeight;
                view_pagerSlide.setLayoutParams(params);

                ArrayList<PackagePremiumObject> arrayList = Preference.getInstance().getListPackagePremiumObject();

                List<String> arrayConfigPremium = Preference.getInstance().getConfigPremiumPackage();
                String codePremium = "heyj_preforever";
                String priceInHouse = "";
                // The second config entry picks the plan. Any other value, or a shorter list,
                // keeps the lifetime code.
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

                Iterator<PackagePremiumObject> iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    PackagePremiumObject packagePremiumObject = iterator.next();
                    if (packagePremiumObject.getIdPackage() != null
                            && packagePremiumObject.getIdPackage().contains(codePremium)) {
                        String code = Preference.getInstance().getCountryCode();
                        // priceInHouse stays empty when no package matches, the origin price is
                        // not positive, or the in-house SKU is missing.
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

                // Checked again here because the slider is hidden whenever there is nothing to
                // show.
                if (listSaleTop2Android == null || listSaleTop2Android.size() <= 0) {
                    view_pagerSlide.setVisibility(View.GONE);
                    return;
                }

                view_pagerSlide.setVisibility(View.VISIBLE);
                // The adapter is created once; later calls only swap the list and price.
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
                // Auto-advance is scheduled only when there is more than one banner, first after 5
                // s.
                if (listSaleTop2Android.size() > 1) {
                    myHandler.postDelayed(loadSlideViewpager, 5000);
                }
            }
        }
    }

    private void setupHistoryUnit() {
        view_history.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_history.setBackground(themeID == 0 ? null : bg_button_black_his);
        if (activity != null) {
            int eightPx = (int) GlobalHelper.convertDpToPixel(8, activity);
            int twelvePx = (int) GlobalHelper.convertDpToPixel(12, activity);
            int twentyPx = (int) GlobalHelper.convertDpToPixel(20, activity);

            // Theme 0 has no top padding; other themes get 12 dp.
            rela_history.setPadding(0, themeID == 0 ? 0 : twelvePx, 0, 0);

            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) card_history.getLayoutParams();
            cardParams.setMargins(themeID == 0 ? 0 : twelvePx, 0, themeID == 0 ? 0 : twelvePx, 0);
            card_history.setLayoutParams(cardParams);

            RelativeLayout.LayoutParams historyLabelParams = (RelativeLayout.LayoutParams) tv_list_history.getLayoutParams();
            // Label margins follow the theme: 20 dp sides and no top for theme 0, 12 dp sides and
            // 8 dp top otherwise. The bottom is 8 dp in both.
            historyLabelParams.setMargins(themeID == 0 ? twentyPx : twelvePx, themeID == 0 ? 0 : eightPx, themeID == 0 ? twentyPx : twelvePx, eightPx);
            tv_list_history.setLayoutParams(historyLabelParams);

            // Item changes do not resize the list, and nested scrolling is left to the outer
            // scroll view.
            recycler_history.setHasFixedSize(true);
            recycler_history.setLayoutManager(new LinearLayoutManager(this.getContext()));
            recycler_history.setNestedScrollingEnabled(false);

            setupDataHistoryUnit();
        }
    }
}
