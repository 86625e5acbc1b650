package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.home.ConversationItemView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ConversationListener;
import app.telveno.OpenFragment;
import app.ui.motion.LayoutDispatchListener;
import app.viewmodel.HomeViewModel;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import lesson.LessonClickListener;
import lesson.LessonItemView;
import lesson.TestOutItemView;

/**
 * The home tab: the roadmap of the current level (lessons, conversations and test-outs in rows by
 * map index), the lesson status reload, and the first-run guide drawn over the roadmap.
 */
public class MainHomeFragment extends OpenFragment {
    /** Lessons that are free for everyone, counted by their idCountLesson. */
    private static final int FREE_LESSON_COUNT = 8;

    public Context context;
    public OldMainActivity activity;
    public OldMainActivity mainActivity;

    public MainHomeViewModel viewModel;
    public HomeViewModel homeViewModel;

    /** The guide overlay; guideHelper and guideView name the same overlay. */
    public HomeGuideView guideHelper;
    public HomeGuideView guideView;

    public HomeEventListener homeListener = event -> {
    };
    public final LessonStatusCallback observer = new LessonStatusCallback(this);

    public String lesson_tutorial_title;
    public String lesson_tutorial_des;
    public String quick_unlock_tutorial_title;
    public String quick_unlock_tutorial_des;
    public String loadingError;
    public String no_connect;
    public String language_code;
    public String id_bang_chu_cai;
    public String[] listLanguageCode = new String[0];
    public int colorGreen;

    public NestedScrollView layout_content;
    public LinearLayout contentView;
    public RelativeLayout rootLayout;
    public LinearLayout headerView;
    public TextView tv_star;
    public TextView tv_place_holder;
    public ImageView iv_place_holder;
    public View place_holder;
    public View pb_loading;
    public View tv_syncing;
    public View card_banner;
    /** The offer the top banner shows (null: none). */
    public BannerAndroid bannerShowing;

    public LessonItemView[] lessonItemViews;
    public ConversationItemView[] conversationItemViews;
    public final ArrayList<TestOutItemView> testOutItemViews = new ArrayList<>();

    /** Scroll callbacks are ignored until the roadmap has finished its entry animation. */
    public boolean scrollHandlingEnabled;
    /** While set, scrolling does not show or hide the header. */
    public boolean headerLocked;
    /** Set once the roadmap animation finished, so the guide can be placed. */
    public boolean guideReady;
    /** A reload or guide update that arrived while the fragment had no view. */
    public boolean pendingReload;
    public boolean pendingGuide;
    public boolean headerShown = true;

    private List<LessonListJSONObject.Lesson> lessons = new ArrayList<>();
    private int contentWidth;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A roadmap lesson's tap (LessonClickListener): a locked lesson offers the unlock, one whose previous lesson is
     * not done (index -1) says so, any other opens the lesson's units.
     */
    public final ConversationListener lessonOpener = new ConversationListener() {
        @Override
        public void onMessageSaved(int idCountLesson, String id, String keyId, String name, int currentUnit, boolean isLocked,
                                   String linkData, int version, int tagFree, String type, String background) {
            if (activity == null) return;
            if (isLocked) {
                GlobalHelper.showDialogUnlock(activity, activity::openUnlockScreen);
            } else if (idCountLesson == -1) {
                Toast.makeText(activity, R.string.complete_lesson_previous, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, UnitActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("KEY_ID", keyId);
                intent.putExtra("VERSION_LESSON", version);
                intent.putExtra("ID_LESSON", idCountLesson);
                intent.putExtra("NAME", name);
                intent.putExtra("CURRENT", currentUnit);
                intent.putExtra("URL_DOWNLOAD", linkData);
                intent.putExtra("TAG_FREE", tagFree);
                intent.putExtra("TYPE_LESSON", type);
                startActivity(intent);
            }
        }

        @Override public void onListUpdated(int isLoading, boolean loadMore, List itemList, String message, int offset) { }
        @Override public void onProfileUpdated(int userId, String userName, String messageText, String lessonName, int unreadCount, String dateStr, int isMuted, int userIdLast, String hasImage, String className) { }
        @Override public void onTagSelected(int edittextId, String s, boolean isFocused) { }
        @Override public void onLoadingChanged(int itemCount, boolean isVisible) { }
    };

    /**
     * A conversation tile's tap (ConversationItemView): it opens the lesson's units as a lesson's tap does, and
     * UnitActivity downloads the conversation and hands on to ConversationActivity.
     */
    private final UnitClickCallback conversationOpener = new UnitClickCallback() {
        @Override
        public void conversationExecute(boolean isLocked, int idCountLesson, String id, String keyId, String name, int version,
                                        String linkData, String type, boolean isPass) {
            lessonOpener.onMessageSaved(idCountLesson, id, keyId, name, 0, isLocked, linkData, version, 0, type, null);
        }

        @Override public void execute(int unit, String theoryJson, String examJson, String review, int level, boolean isPremium, String privateIDStr, int numUnit, int indexRoom, String unitIDStr, String levelIDStr) { }
        @Override public void gameExecute(int gameMode, String levelJsonStr, boolean value) { }
        @Override public void gameAlphabetExecute(int gameAlphabetMode, String levelJsonStr, String privateIDStr, String unitIDStr, int numUnit, String value6, int value7, int value8, String unitIDStr2, String levelIDstr2) { }
        @Override public void changeLevelExecute(boolean status, int newPriceLevel) { }
        @Override public void testOutExecute(int id, boolean is_premium, List<String> list, String link, int level) { }
    };

    public MainHomeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OldMainActivity) {
            activity = (OldMainActivity) context;
            mainActivity = activity;
        }
        lesson_tutorial_title = context.getString(R.string.lesson_tutorial_title);
        lesson_tutorial_des = context.getString(R.string.lesson_tutorial_des);
        quick_unlock_tutorial_title = context.getString(R.string.quick_unlock_tutorial_title);
        quick_unlock_tutorial_des = context.getString(R.string.quick_unlock_tutorial_des);
        loadingError = context.getString(R.string.loadingError);
        no_connect = context.getString(R.string.no_connect);
        language_code = context.getString(R.string.language_code);
        id_bang_chu_cai = context.getString(R.string.id_bang_chu_cai);
        listLanguageCode = context.getResources().getStringArray(R.array.languageArray);
        colorGreen = context.getResources().getColor(R.color.colorGreen, context.getTheme());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        activity = null;
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.fragment_home);
        layout_content = view.findViewById(R.id.layout_content);
        // The roadmap rows go into one vertical column, the scroll view's only child.
        contentView = new LinearLayout(view.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_content.removeAllViews();
        layout_content.addView(contentView);
        headerView = view.findViewById(R.id.view_logo);
        tv_star = view.findViewById(R.id.tv_star);
        tv_place_holder = view.findViewById(R.id.tv_place_holder);
        iv_place_holder = view.findViewById(R.id.iv_place_holder);
        place_holder = view.findViewById(R.id.place_holder);
        pb_loading = view.findViewById(R.id.pb_loading);
        tv_syncing = view.findViewById(R.id.tv_syncing);
        card_banner = view.findViewById(R.id.card_banner);

        guideHelper = new HomeGuideView(view.getContext());
        guideHelper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideHelper.setVisibility(View.GONE);
        guideView = guideHelper;
        rootLayout.addView(guideHelper);

        int[] clickIds = {R.id.btn_again, R.id.btn_swap_level, R.id.tv_star, R.id.iv_sync_data, R.id.linear_banner_top1};
        for (int i = 0; i < clickIds.length; i++) {
            View button = view.findViewById(clickIds[i]);
            if (button != null) button.setOnClickListener(new FragmentClickListener(this, i));
        }

        HomeActionListener scrollListener = new HomeActionListener(this, 1);
        layout_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                scrollListener.onScrolled(v, scrollY, oldScrollY));

        viewModel = new ViewModelProvider(this).get(MainHomeViewModel.class);
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        viewModel.lessonLevelList.observe(getViewLifecycleOwner(), event -> {
            List<LessonListJSONObject.Lesson> list = event.getContentIfNotHandled();
            if (list != null) showLessons(list);
        });
        HomeDataConsumer lessonConsumer = new HomeDataConsumer(this, 0);
        homeViewModel.lessonEvent.observe(getViewLifecycleOwner(), event -> {
            Object value = event.getContentIfNotHandled();
            if (value != null) lessonConsumer.accept(value);
        });
        HomeDataConsumer stateConsumer = new HomeDataConsumer(this, 1);
        homeViewModel.tertiary.observe(getViewLifecycleOwner(), event -> {
            Boolean value = event.getContentIfNotHandled();
            if (value != null) stateConsumer.accept(value);
        });
        HomeDataConsumer visibilityConsumer = new HomeDataConsumer(this, 2);
        homeViewModel.quaternary.observe(getViewLifecycleOwner(), event -> {
            Boolean value = event.getContentIfNotHandled();
            if (value != null) visibilityConsumer.accept(value);
        });
        // The guide request carries true to show the guide and false to close it.
        homeViewModel.guideEvent.observe(getViewLifecycleOwner(), event -> {
            Object show = event.getContentIfNotHandled();
            if (show == null) return;
            if (Boolean.FALSE.equals(show)) closeGuide();
            else startTutorial();
        });
        // The main screen's tab request after its pre-download stored the lessons (MainActionHandler 16): the
        // roadmap is read again. Its content is null, so the event itself is taken.
        homeViewModel.tabEvent.observe(getViewLifecycleOwner(), event -> {
            if (event.hasBeenHandled()) return;
            event.getContentIfNotHandled();
            reloadLessons();
        });
        homeViewModel.scrollTopEvent.observe(getViewLifecycleOwner(), event -> {
            if (event.getContentIfNotHandled() != null) layout_content.smoothScrollTo(0, 0);
        });

        updateBanner(false, false, true);
        reloadData(true);
        if (pendingGuide) handler.post(new HomeTaskRunner(this, 7));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) handler.post(new HomeTaskRunner(this, 6));
    }

    /** Click on the header buttons. */
    public void action(View view) {
        int id = view.getId();
        if (id == R.id.btn_again) {
            reloadData(true);
        } else if (id == R.id.btn_swap_level) {
            new HomeActionListener(this, 2).execute();
        } else if (id == R.id.tv_star) {
            new HomeActionListener(this, 0).execute();
        } else if (id == R.id.iv_sync_data) {
            reloadData(true);
        } else if (id == R.id.linear_banner_top1 && bannerShowing != null && bannerShowing.getAction() != null) {
            // The offer's action, as the older home's banner takes it: the upgrade sheet, a web page or an app's store page.
            if (bannerShowing.getAction().equals("premium") && getActivity() instanceof OldMainActivity) {
                ((OldMainActivity) getActivity()).openPremium();
            } else if (bannerShowing.getAction().equals("link") && bannerShowing.getLink() != null) {
                GlobalHelper.visit(getActivity(), bannerShowing.getLink());
            } else if (bannerShowing.getAction().equals("package") && bannerShowing.getPackage() != null) {
                GlobalHelper.visit(getActivity(), "https://play.google.com/store/apps/details?id=" + bannerShowing.getPackage());
            }
        }
    }

    /** Loads the lesson status from the server; the answer arrives in observer. */
    public void reloadData(boolean showLoading) {
        if (getView() == null) {
            pendingReload = true;
            return;
        }
        if (showLoading) setViewState(false, false, true);
        AppPreferences preferences = AppPreferences.getInstance();
        boolean isFirstLogin = !preferences.getDeviceFirst().isEmpty()
                && !preferences.getDeviceAndroidId().equals(preferences.getDeviceFirst());
        RetrofitRouter.getInstance().sendWithFlags(observer, preferences.getOnlySyncProcessForPremium(), isFirstLogin, preferences.isPremiumActive());
    }

    /** Called when the status request ended without an error: show the roadmap again. */
    public void onLoadFinished() {
        if (getView() == null) {
            pendingReload = true;
            return;
        }
        setViewState(true, false, false);
        reloadLessons();
    }

    /** Reads the lessons of the current level again and rebuilds the roadmap from them. */
    public void reloadLessons() {
        if (viewModel == null) return;
        new HomeTaskRunner(this, 0).run();
    }

    public void setViewState(boolean showContent, boolean showPlaceholder, boolean showLoading) {
        if (layout_content == null) return;
        layout_content.setVisibility(showContent ? View.VISIBLE : View.GONE);
        if (headerView != null) headerView.setVisibility(showContent ? View.VISIBLE : View.GONE);
        if (tv_star != null) {
            tv_star.setVisibility(showContent && AppPreferences.getInstance().getSignInCount() != 0 ? View.VISIBLE : View.GONE);
        }
        if (place_holder != null) place_holder.setVisibility(showPlaceholder ? View.VISIBLE : View.GONE);
        if (tv_syncing != null) tv_syncing.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        if (pb_loading != null) pb_loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the top banner: the in-house ads' top-1 offer (the first of its list, else its single one), as
     * the older home shows it. It is shown only to users without a subscription and when there is an offer; a banner
     * opened from the level screen or for an old user is kept hidden until the next reload.
     */
    public void updateBanner(boolean isFromLevel, boolean isOldUser, boolean reloadBanner) {
        if (card_banner == null) return;
        DataAdsInHouse ads = Preference.getInstance().getAdsInHouseObject();
        BannerAndroid banner = ads == null || ads.getAds() == null ? null
                : ads.getAds().getListTop1Android() != null && !ads.getAds().getListTop1Android().isEmpty()
                ? ads.getAds().getListTop1Android().get(0) : ads.getAds().getTop1Android();
        bannerShowing = banner;
        if (banner != null) {
            ((TextView) card_banner.findViewById(R.id.tv_title_banner)).setText(banner.getTitle());
            ((TextView) card_banner.findViewById(R.id.tv_content_banner)).setText(banner.getDescription());
        }
        boolean show = banner != null && !SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs) && !isFromLevel && !isOldUser;
        card_banner.setVisibility(show ? View.VISIBLE : View.GONE);
        if (reloadBanner && show) card_banner.requestLayout();
    }

    /** Slides the header in or out as the roadmap scrolls. */
    public void updateHeader(boolean show) {
        if (headerView == null || headerShown == show) return;
        headerShown = show;
        headerView.animate().translationY(show ? 0f : -headerView.getHeight()).setDuration(200L).start();
    }

    /** A lesson event changed whether the roadmap may react to scrolling. */
    public void updateState(boolean enabled) {
        scrollHandlingEnabled = enabled;
    }

    /** Shows or hides the roadmap when the tab becomes visible or hidden. */
    public void updateVisibility(boolean visible) {
        if (layout_content != null) layout_content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible && pendingReload) handler.post(new HomeTaskRunner(this, 6));
    }

    private void showLessons(List<LessonListJSONObject.Lesson> list) {
        lessons = list;
        if (contentWidth > 0) {
            buildRoadmap();
        } else if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDispatchListener(this, 7));
        }
    }

    /** The usable width of the roadmap, measured once the content view is laid out. */
    public void setContentWidth(int width) {
        contentWidth = width;
        buildRoadmap();
    }

    private void buildRoadmap() {
        if (contentView == null || context == null || lessons.isEmpty()) return;
        contentView.removeAllViews();
        testOutItemViews.clear();
        guideReady = false;
        scrollHandlingEnabled = false;

        int maxIndexMap = getMaxIndexMap();
        ArrayList<Integer> passedIds = getPassedLessonIds(lessons);
        ArrayList<Integer> unlockedIds = getUnlockedLessonIds(lessons);

        int lessonCount = 0, conversationCount = 0, widest = 1, rowSize = 0, rowMap = Integer.MIN_VALUE;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (lesson.getIndexMap() != rowMap) {
                rowMap = lesson.getIndexMap();
                rowSize = 0;
            }
            rowSize++;
            widest = Math.max(widest, rowSize);
            if ("lesson".equals(lesson.getType())) lessonCount++;
            else if ("conversation".equals(lesson.getType())) conversationCount++;
        }
        int cellWidth = contentWidth / widest;
        lessonItemViews = new LessonItemView[lessonCount];
        conversationItemViews = new ConversationItemView[conversationCount];

        int lessonIndex = 0, conversationIndex = 0, testMin = -1;
        LinearLayout row = null;
        rowMap = Integer.MIN_VALUE;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            String type = lesson.getType();
            if (type == null) continue;
            if ("test".equals(type)) {
                TestOutItemView testOut = new TestOutItemView(context);
                testOut.idItem = lesson.getId();
                testOut.idCountLessonEnd = lesson.getIdCountLesson() - 1;
                testOut.minIndex = testMin == -1 ? lesson.getIndexMap() : testMin;
                testOut.maxIndex = lesson.getIndexMap();
                testOut.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                testOut.updateState(getTestOutLevel(), maxIndexMap >= testOut.minIndex, false);
                testOut.setVisibility(View.INVISIBLE);
                testOutItemViews.add(testOut);
                contentView.addView(testOut);
                testMin = -1;
                row = null;
                continue;
            }
            if (!"lesson".equals(type) && !"conversation".equals(type)) continue;
            if (row == null || lesson.getIndexMap() != rowMap) {
                rowMap = lesson.getIndexMap();
                row = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                row.setLayoutParams(params);
                row.setOrientation(LinearLayout.HORIZONTAL);
                contentView.addView(row);
            }
            if (testMin == -1) testMin = lesson.getIndexMap();
            boolean locked = isLessonLocked(lesson.getIdCountLesson(), lesson.getIndexMap(), maxIndexMap, unlockedIds);
            if ("lesson".equals(type)) {
                LessonItemView item = new LessonItemView(context);
                item.context = context;
                item.idItem = lesson.getId();
                item.keyID = lesson.getKeyId();
                item.idCountLesson = lesson.getIdCountLesson();
                item.indexMap = lesson.getIndexMap();
                item.currentUnit = lesson.getCurrentUnit();
                item.version = lesson.getVersion();
                item.typeLesson = type;
                item.content = lesson.getLessonName();
                item.urlBackground = lesson.getBackground();
                item.tagFree = lesson.getTagFree();
                item.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                addLessonContent(item, cellWidth);
                // The lesson opens from its card and from its name under it.
                View.OnClickListener open = new LessonClickListener(item, lessonOpener, lesson.getIdCountLesson(), lesson.getId(), lesson.getKeyId(),
                        lesson.getLessonName(), lesson.getLinkData(), lesson.getVersion(), lesson.getTagFree(), type, lesson.getBackground());
                item.imageClick.setOnClickListener(open);
                item.titleText.setOnClickListener(open);
                item.setPass(passedIds.contains(lesson.getIdCountLesson()) || maxIndexMap >= lesson.getIndexMap());
                item.setLockLesson(locked);
                item.setVisibility(View.INVISIBLE);
                lessonItemViews[lessonIndex++] = item;
                row.addView(item);
            } else {
                // A finished conversation shows a full ring.
                int percent = lesson.getUnitsCount() > 0 && lesson.getUnitsCount() == lesson.getCurrentUnit() ? 100 : 0;
                ConversationItemView item = new ConversationItemView(lesson.getId(), lesson.getKeyId(), lesson.getVersion(), lesson.getLessonName(),
                        context, cellWidth, conversationOpener, AppPreferences.getInstance().getThemeValue(), lesson.getIndexMap(),
                        maxIndexMap >= lesson.getIndexMap(), locked, percent, lesson.getIdCountLesson(), lesson.getLinkData(), type);
                item.setVisibility(View.INVISIBLE);
                conversationItemViews[conversationIndex++] = item;
                row.addView(item);
            }
        }
        animateItems(0, 0, 0, -1, 0);
    }

    /**
     * Gives a lesson node its round card (with the lesson image) and its name under it, hidden until
     * showTitle reveals it.
     */
    private void addLessonContent(LessonItemView item, int cellWidth) {
        int size = cellWidth * 2 / 3;
        CardView card = new CardView(context);
        card.setId(View.generateViewId());
        card.setRadius(size / 2f);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(size, size);
        cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        item.addView(card, cardParams);
        item.backgroundCard = card;
        ImageView image = new ImageView(context);
        card.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        item.imageClick = image;
        TextView title = new TextView(context);
        title.setText(item.content);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, card.getId());
        item.addView(title, titleParams);
        item.titleText = title;
    }

    /**
     * Reveals the roadmap item by item: each step shows item index and schedules the next one.
     * rowCount counts the maps passed since the last test-out, mapIndex is the last map shown and
     * testIndex the next test-out to reveal.
     */
    public void animateItems(int phase, int index, int rowCount, int mapIndex, int testIndex) {
        int total = Math.max(lessonItemViews == null ? 0 : lessonItemViews.length, conversationItemViews == null ? 0 : conversationItemViews.length);
        if (index < total) {
            handler.postDelayed(new HomeLessonAnimationRunner(this, index, rowCount, mapIndex, testIndex, phase), phase == 0 ? 60L : 0L);
            return;
        }
        for (int i = testIndex; i < testOutItemViews.size(); i++) {
            testOutItemViews.get(i).setVisibility(View.VISIBLE);
        }
        scrollHandlingEnabled = true;
        handler.post(new HomeTaskRunner(this, 5));
        if (pendingGuide) handler.post(new HomeTaskRunner(this, 7));
    }

    /** A lesson's progress was saved: record the highest completed lesson. */
    public void updateLessonCompletion(int idCountLesson, String keyId, boolean completed) {
        if (!completed || idCountLesson < 0) return;
        com.belmevex.heyjapan.model.AchievementJSONObject achievement = AppPreferences.getInstance().getAchievement();
        if (achievement.getCurrentLesson() < idCountLesson) {
            achievement.setCurrentLesson(idCountLesson);
            AppPreferences.getInstance().setAchievementJson(new com.google.gson.Gson().toJson(achievement));
        }
    }

    /** A lesson was completed: the pass and lock state of the roadmap items change with it. */
    public void onLessonCompleted() {
        int maxIndexMap = getMaxIndexMap();
        ArrayList<Integer> passedIds = getPassedLessonIds(lessons);
        ArrayList<Integer> unlockedIds = getUnlockedLessonIds(lessons);
        if (lessonItemViews != null) {
            for (LessonItemView item : lessonItemViews) {
                if (item == null) continue;
                item.setPass(passedIds.contains(item.getIdCountLesson()) || maxIndexMap >= item.getIndexMap());
                item.setLockLesson(isLessonLocked(item.getIdCountLesson(), item.getIndexMap(), maxIndexMap, unlockedIds));
            }
        }
        int level = getTestOutLevel();
        for (TestOutItemView testOut : testOutItemViews) {
            testOut.updateState(level, maxIndexMap >= testOut.getMinIndex(), true);
        }
    }

    /** The lesson the user reached, as stored in the achievement. */
    public int getCurrentLessonCount() {
        return AppPreferences.getInstance().getAchievement().getCurrentLesson();
    }

    /**
     * The highest map reached: lessons are walked in order and the walk stops at the first
     * unfinished lesson; the first lessons of the level count as passed.
     */
    public int getMaxIndexMap() {
        ArrayList<Integer> passedIds = getPassedLessonIds(lessons);
        int indexMap = 0;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (!"lesson".equals(lesson.getType())) continue;
            if (passedIds.contains(lesson.getIdCountLesson()) && indexMap <= lesson.getIndexMap()) {
                indexMap = lesson.getIndexMap();
                continue;
            }
            if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                indexMap = Math.max(indexMap, lesson.getIndexMap());
            } else {
                return lesson.getIndexMap();
            }
        }
        return indexMap;
    }

    /** The idCountLesson of the last completed lesson, the count test-outs compare with. */
    public int getTestOutLevel() {
        int completed = 0;
        for (LessonListJSONObject.Lesson lesson : lessons) {
            if (!"lesson".equals(lesson.getType())) continue;
            if (lesson.getUnitsCount() != 0 && lesson.getUnitsCount() - lesson.getTagFree() <= lesson.getCurrentUnit()) {
                completed = lesson.getIdCountLesson();
            } else if (id_bang_chu_cai == null || !id_bang_chu_cai.equals(lesson.getKeyId())) {
                break;
            }
        }
        return completed;
    }

    /** The lessons of a level as the roadmap shows them: null entries and untyped ones left out. */
    public static ArrayList<LessonListJSONObject.Lesson> toLessonLevelList(List<LessonListJSONObject.Lesson> list) {
        ArrayList<LessonListJSONObject.Lesson> result = new ArrayList<>();
        if (list == null) return result;
        for (LessonListJSONObject.Lesson lesson : list) {
            if (lesson != null && lesson.getType() != null) result.add(lesson);
        }
        return result;
    }

    /** The first lessons of a level count as passed: three on the first level, one on the others. */
    public static ArrayList<Integer> getPassedLessonIds(List<LessonListJSONObject.Lesson> list) {
        int limit = AppPreferences.getInstance().getLevelRoadMap() == 1 ? 3 : 1;
        ArrayList<Integer> ids = new ArrayList<>();
        for (LessonListJSONObject.Lesson lesson : list) {
            if (ids.size() == limit) break;
            ids.add(lesson.getIdCountLesson());
        }
        return ids;
    }

    /** Every item before the first test-out of the level is unlocked. */
    public static ArrayList<Integer> getUnlockedLessonIds(List<LessonListJSONObject.Lesson> list) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (LessonListJSONObject.Lesson lesson : list) {
            if ("test".equals(lesson.getType())) break;
            ids.add(lesson.getIdCountLesson());
        }
        return ids;
    }

    /**
     * Subscribers and the free lessons are never locked, nor are the items before the first
     * test-out; otherwise an item on a later map than the one reached is locked.
     */
    public static boolean isLessonLocked(int idCountLesson, int indexMap, int maxIndexMap, List<Integer> unlockedIds) {
        if (SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)) return false;
        if (idCountLesson <= FREE_LESSON_COUNT || unlockedIds.contains(idCountLesson)) return false;
        return indexMap > maxIndexMap;
    }

    /** Starts the guide on the next lesson once the roadmap is shown. */
    public void startTutorial() {
        if (!guideReady || lessonItemViews == null || lessonItemViews.length == 0) {
            pendingGuide = true;
            return;
        }
        pendingGuide = false;
        guideHelper.setGuideShown(true);
        handler.post(new HomeTaskRunner(this, 3));
    }

    /** Places the guide again after the roadmap changed. */
    public void updateGuide() {
        if (!guideReady) {
            pendingGuide = true;
            return;
        }
        if (guideHelper != null && guideHelper.isGuideShown()) handler.post(new HomeTaskRunner(this, 3));
    }

    /**
     * Shows guide step 0 (the lesson at index) or step 1 (the first test-out, for the quick
     * unlock): the overlay is cleared, the target scrolled into view, and the guide's lines drawn
     * from the target.
     */
    public void showGuideAt(int step, int index) {
        View target;
        if (step == 0) {
            if (lessonItemViews == null || index >= lessonItemViews.length) return;
            target = lessonItemViews[index];
        } else {
            if (testOutItemViews.isEmpty()) return;
            target = testOutItemViews.get(0);
        }
        guideView.setGuideVisible(true);
        guideView.setGuideShown(true);
        guideView.listener = new GuideDismissListener(this, index);
        headerLocked = true;
        scrollHandlingEnabled = false;

        RelativeLayout layer = new RelativeLayout(context);
        layer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideView.addGuideItem(step == 0 ? 1 : 7, layer);

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int[] origin = new int[2];
        guideView.getLocationOnScreen(origin);
        int left = location[0] - origin[0];
        int top = location[1] - origin[1];
        int gap = (int) HeyJapanHelper.dpToPx(context, 10f);
        int margin = (int) HeyJapanHelper.dpToPx(context, 16f);
        if (step == 0) {
            boolean leftSide = left < AppPreferences.getInstance().getWidthScreen() / 2;
            handler.postDelayed(new GuideRightLineTask(this, top, target.getHeight(), left, layer, leftSide, gap, margin, 0), 300L);
        } else {
            HomeTutorialViewTask task = new HomeTutorialViewTask(this, target, margin, layer, 3);
            handler.postDelayed(task::execute, 300L);
        }
    }

    /** Removes the guide and gives scrolling back to the roadmap. */
    public void closeGuide() {
        if (guideView != null) {
            guideView.setGuideVisible(false);
            guideView.setGuideShown(false);
        }
        headerLocked = false;
        scrollHandlingEnabled = true;
    }

    /** Hides the overlay without ending the guide, so updateGuide can show it again. */
    public void hideGuideOverlay() {
        if (guideView != null) guideView.setVisibility(View.GONE);
        headerLocked = false;
        scrollHandlingEnabled = true;
    }
}
