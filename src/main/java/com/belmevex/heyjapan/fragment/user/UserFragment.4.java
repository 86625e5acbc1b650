package com.belmevex.heyjapan.fragment.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.user.AdapterHistoryUnit;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.ItemUnitView2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * User page fragment with four sections: an in-house banner slider, the two most recent unit
 * histories, a grid of notebook lessons and two tips. Each section hides itself when it has
 * nothing to show, and themeID 0 gets a flat look while other themes get card backgrounds and
 * margins.
 */
public class UserFragment extends BaseFragment {
    private int themeID;
    private MainActivity activity;

    @BindString(R.string.min)
    String min;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.id_bang_chu_cai)
    String id_bang_chu_cai;


    //adv inhouse
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;
    private ArrayList<BannerAndroid> listSaleTop2Android;
    private ViewPagerSlideAdapter slideAdapter;
    /**
     * Posts the delayed banner auto-slide on the thread that created the fragment.
     */
    private final Handler myHandler = new Handler();
    //end adv inhouse
    // history
    @BindView(R.id.rela_history)
    RelativeLayout rela_history;
    @BindView(R.id.card_history)
    CardView card_history;
    @BindView(R.id.view_history)
    View view_history;
    @BindView(R.id.tv_list_history)
    TextView tv_list_history;
    @BindView(R.id.recycler_history)
    RecyclerView recycler_history;
    @BindView(R.id.tv_more_history)
    TextView tv_more_history;
    /**
     * The click can arrive after the fragment has lost its activity, so it does nothing then.
     */
    private final StringIntegerCallback itemHistoryClick = (id, pos) -> {
        if (activity == null) return;
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("POS", pos);
        startActivity(intent);
    };
    // note book
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.card_4)
    CardView card_4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    // tips
    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;
    @BindView(R.id.card_7)
    CardView card_7;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;
    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;
    private TipsLearningAdapter adapterTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;

    // drawable
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_his;
    /**
     * The same drawable is bound once per card, so each card gets its own field.
     */
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_4;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_7;

    private void checkShowSlideImage() {
        // Members never see the banner slider.
        if(Preference.getInstance().isMemberPackage()) {
            view_pagerSlide.setVisibility(View.GONE);
            return;
        }
        int openApp = Preference.getInstance().getCheckOpenApp("REMOVE_BANNER_SALE_OFF");
        // From the third counted open, the list of banners the user removed is cleared, so removed
        // banners can show again.
        if(openApp >= 3) {
            Preference.getInstance().setLinksItemBannerRemove("");
        }

        if (!Preference.getInstance().getDataAdsInHouse().isEmpty()) {
            DataAdsInHouse dataAdsInHouse = null;
            try {
                dataAdsInHouse = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
            } catch (JsonSyntaxException ignored) {
            }
            // Unparseable or incomplete ad data hides the slider and does not throw.
            if (dataAdsInHouse == null || dataAdsInHouse.getAds() == null || dataAdsInHouse.getAds().getTop2Android() == null) {
                view_pagerSlide.setVisibility(View.GONE);
                return;
            }
            listSaleTop2Android = new ArrayList<>();
            for (BannerAndroid item : dataAdsInHouse.getAds().getTop2Android()) {
                // Banners without an image or an action are skipped.
                if (item.getImage() == null || item.getImage().isEmpty() ||
                        item.getAction() == null || item.getAction().isEmpty())
                    continue;

                // Every banner carries the group and ad ids of the ads block it came from.
                item.setAdGroupId(dataAdsInHouse.getAds().getAdGroupId());
                item.setAdId(dataAdsInHouse.getAds().getAdId());

                String image = item.getImage();
                String action = item.getAction();

                //remove
                boolean isShow = !Preference.getInstance().getLinksItemBannerRemove().contains("(" + image + ")");
                //check if install app with action is package
                if (isShow && action.equals("package") && item.getPackage() != null && !item.getPackage().isEmpty()) {
                    // A banner that promotes a package is dropped once that app is installed.
                    isShow = !GlobalHelper.isAppInstalled(activity, item.getPackage());
                }
                if (isShow) listSaleTop2Android.add(item);
            }

            if (!listSaleTop2Android.isEmpty()) {
                setupSlideImage();
            } else {
                view_pagerSlide.setVisibility(View.GONE);
            }
        } else {
            view_pagerSlide.setVisibility(View.GONE);
        }
    }

    private void setupSlideImage() {
        // A screen width of 0 would give a useless height, so nothing is set up until it is known.
        if (activity == null || getContext() == null || Preference.getInstance().getWidthScreen() == 0)
            return;

        float dimen = themeID == 0 ? 40: 24;
        int zeroDimenScreen = (int) GlobalHelper.convertDpToPixel(dimen, activity);
        int margin = (int) GlobalHelper.convertDpToPixel(4f, activity);
        // Height follows a 349:114 banner ratio over the width left after side padding, plus a 4
        // dp margin. Multiplying before dividing keeps integer precision. Worked number: width
        // 1080, density 3 and themeID 0 give (1080 - 120) * 114 / 349 = 313, plus 12 = 325 px.
        int heightSlider = (Preference.getInstance().getWidthScreen() - zeroDimenScreen) * 114 / 349 + margin;

        //set height viewpager
        LinearLayout.LayoutParams paramsViewPager = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
        paramsViewPager.height = heightSlider;
        view_pagerSlide.setLayoutParams(paramsViewPager);

        //setup adapter
        ArrayList<PackagePremiumObject> listPackagePremiumObject = Preference.getInstance().getListPackagePremiumObject();
        // This is the default package. The second entry of the premium config picks a 3, 6 or 12
        // month package instead. Other values keep the default.
        String sku = "heyj_preforever";
        List<String> config = Preference.getInstance().getConfigPremiumPackage();
        if (config.size() >= 2) {
            switch (config.get(1)) {
                case "month_3":
                    sku = "heyj_pre3months";
                    break;
                case "month_6":
                    sku = "heyj_pre6months";
                    break;
                case "month_12":
                    sku = "heyj_pre12months";
                    break;
            }
        }
        String priceCoupon = "";

        // Only the first package whose id contains the sku is used. If it has no origin price or
        // in-house sku, priceCoupon stays empty.
        for (PackagePremiumObject object : listPackagePremiumObject) {
            if (object.getIdPackage() == null || !object.getIdPackage().contains(sku))
                continue;
            String countryCode = Preference.getInstance().getCountryCode();
            if (object.getPriceLongOrigin() > 0 && object.getSkuAdsInHouse() != null) {
                priceCoupon = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatCouponsFull(countryCode, object.getPriceLongOrigin(), object.getSkuAdsInHouse().getPriceInHouse()), false);
            }
            break;
        }

        if (listSaleTop2Android == null || listSaleTop2Android.isEmpty()) {
            view_pagerSlide.setVisibility(View.GONE);
        } else {
            view_pagerSlide.setVisibility(View.VISIBLE);
            // The adapter is created once and then given new data, so the pager keeps its adapter
            // across refreshes.
            if(slideAdapter == null) {
                slideAdapter = new ViewPagerSlideAdapter(getContext(), priceCoupon, Preference.getInstance().getCurrency(), listSaleTop2Android, imageSlideClick, themeID, removeAdsCallBack);
                view_pagerSlide.setAdapter(slideAdapter);
            } else {
                slideAdapter.setNewList(listSaleTop2Android, priceCoupon);
            }

            // slide banner
            if (listSaleTop2Android.size() > 1) myHandler.postDelayed(loadSlideViewpager, 5000);
        }
    }

    private void setupHistoryUnit() {
        view_history.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_history.setBackground(themeID == 0 ? null : bg_button_black_his);
        // The dp conversions below need the activity, so without it only the theme visibility and
        // background are applied.
        if (activity == null) return;
        int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
        int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
        int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);


        rela_history.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
        RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_history.getLayoutParams();
        rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
        card_history.setLayoutParams(rlpCard6);
        RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_history.getLayoutParams();
        rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
        tv_list_history.setLayoutParams(rlp6);

        recycler_history.setHasFixedSize(true);
        recycler_history.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_history.setNestedScrollingEnabled(false);

        setupDataHistoryUnit();
    }

    private void setupDataHistoryUnit() {
        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<ObjectHistory>>() {
        }.getType();

        ArrayList<ObjectHistory> listHistoryUnit;
        if (Preference.getInstance().getJsonHistoryUnit().isEmpty()) {
            listHistoryUnit = new ArrayList<>();
        } else {
            try {
                // Corrupt stored JSON falls back to an empty list, which hides the section.
                listHistoryUnit = (ArrayList<ObjectHistory>) gson.fromJson(Preference.getInstance().getJsonHistoryUnit(), type);
            } catch (JsonSyntaxException e) {
                listHistoryUnit = new ArrayList<>();
            }
        }

        ArrayList<ObjectHistory> listHistoryCurrent = new ArrayList<>();

        // Newest first. equals compares the time values directly, and identical times keep their
        // relative order.
        Collections.sort(listHistoryUnit, (o1, o2) -> {
            if (o1.getTime().equals(o2.getTime())) {
                return 0;
            } else {
                return o1.getTime() > o2.getTime() ? -1 : 1;
            }
        });

        if (!listHistoryUnit.isEmpty()) {
            // At most the two most recent entries are shown, each marked as a unit history.
            listHistoryUnit.get(0).setType(ObjectHistory.Type.UNIT);
            listHistoryCurrent.add(listHistoryUnit.get(0));
        }
        if (listHistoryUnit.size() > 1) {
            listHistoryUnit.get(1).setType(ObjectHistory.Type.UNIT);
            listHistoryCurrent.add(listHistoryUnit.get(1));
        }

        if (!listHistoryCurrent.isEmpty()) {
            rela_history.setVisibility(View.VISIBLE);
            // "More" appears only when some history is not shown, which means more than two
            // entries.
            tv_more_history.setVisibility(listHistoryUnit.size() > 2 ? View.VISIBLE : View.GONE);
            AdapterHistoryUnit adapterHistoryUnit = new AdapterHistoryUnit(activity, Preference.getInstance().getThemeValue(), listHistoryCurrent, itemHistoryClick, true);
            recycler_history.setAdapter(adapterHistoryUnit);
        } else {
            rela_history.setVisibility(View.GONE);
        }
    }

    private void setUpTipsLearning() {
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if (activity != null) {
            int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
            int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
            int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_tips.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
            RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
            card_7.setLayoutParams(rlpCard6);
            RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
            tv_list_tips.setLayoutParams(rlp6);
        }

        recycler_tips.setHasFixedSize(true);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_tips.setNestedScrollingEnabled(false);

        setDataTipsLearning();
    }

    private void setDataTipsLearning() {
        TipsLearningJSONObject tipsLearningJSONObject = null;
        try {
            String json = GlobalHelper.getStringFromAsset(activity, "tips.json");
            Gson gson = new Gson();
            tipsLearningJSONObject = gson.fromJson(json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tips are used only when the asset's update flag is true. A read failure or an empty list
        // hides the section.
        if (tipsLearningJSONObject != null && tipsLearningJSONObject.getUpdate() && tipsLearningJSONObject.getTips() != null && !tipsLearningJSONObject.getTips().isEmpty())
            arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) tipsLearningJSONObject.getTips();
        else arrayTips = new ArrayList<>();

        if (!arrayTips.isEmpty()) {
            arrayTipsShow = new ArrayList<>();
            rela_tips.setVisibility(View.VISIBLE);
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            // r1 and r2 are drawn from the same range. The loop redraws r2 until it differs from
            // r1, so the two tips shown are never the same entry. A second tip is added only when
            // there are more than two tips.
            int r1 = new Random().nextInt(arrayTips.size() - 1);
            arrayTipsShow.add(arrayTips.get(r1));
            if (arrayTips.size() > 2) {
                int r2 = new Random().nextInt(arrayTips.size() - 1);
                while (r1 == r2) {
                    r2 = new Random().nextInt(arrayTips.size() - 1);
                }
                arrayTipsShow.add(arrayTips.get(r2));
            }

            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack);
            recycler_tips.setAdapter(adapterTips);
        } else {
            rela_tips.setVisibility(View.GONE);
        }
    }

    public void setDataNoteBook(int i) {
        if(activity == null) return;

        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);

        int pad = (int) GlobalHelper.convertDpToPixel(8, activity);
        int mar = (int) GlobalHelper.convertDpToPixel(12, activity);
        int marTitle = (int) GlobalHelper.convertDpToPixel(20, activity);

        rela_notebook.setPadding(0, themeID == 0 ? 0 : mar, 0, 0);
        RelativeLayout.LayoutParams rlpCard6 = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
        rlpCard6.setMargins(themeID == 0 ? 0 : mar, 0, themeID == 0 ? 0 : mar, 0);
        card_4.setLayoutParams(rlpCard6);
        RelativeLayout.LayoutParams rlp6 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
        rlp6.setMargins(themeID == 0 ? marTitle : mar, themeID == 0 ? 0 : pad, themeID == 0 ? marTitle : mar, pad);
        tv_list_notebooky.setLayoutParams(rlp6);

        ArrayList<StatusLessonObject> arrayListStatusUser = Preference.getInstance().getArrayListJSONStatusUser();
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);

        if(lessonListJSONObject == null || lessonListJSONObject.getLessons().isEmpty() || lessonListJSONObject.getLessons() == null || arrayListStatusUser == null) {
            arrayLesson = null;
        } else {
            arrayLesson = new ArrayList<>();
            for (int j = 0; j < arrayListStatusUser.size(); j++) {
                int tier1 = arrayListStatusUser.get(j).getStatus() / 100;
                for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                    if(lesson.getType() == null || !lesson.getType().equals("lesson") || !lesson.getKeyId().equals(arrayListStatusUser.get(j).getId()))
                        continue;

                    // Worked number: status 305 gives tier1 = 3, and with tagFree 1 tierPro = 300
                    // + (3 - 1) = 302, so 305 >= 302 adds the lesson. With status 300 the same
                    // lesson is left out.
                    int tierPro = tier1 * 100 + (tier1 - lesson.getTagFree());

                    if (arrayListStatusUser.get(j).getStatus() >= tierPro && !lesson.getKeyId().equals(id_bang_chu_cai)) {
                        // Inserting at index 0 reverses the order, so lessons from later status
                        // entries appear first.
                        arrayLesson.add(0, lesson);
                    }
                    // Only the first lesson whose keyId matches this status entry is considered.
                    break;
                }
            }
        }

        // The notebook navigation is refreshed only when i is 0.
        if(i == 0) updateNoteBookNavigate();

        // The width is only known after layout, so the grid is built in a one-shot listener. It
        // removes itself first so later layouts don't rebuild the grid.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int witdth = layout_unit.getWidth();
                // An unmeasured view reports 0, so the width saved by an earlier build is used
                // instead.
                if (witdth <= 0) witdth = Preference.getInstance().getWidthUnitNoteBook();
                initUiNoteBook(witdth);
            }
        });
    }

    private void initUiNoteBook(int width) {
        if(activity == null) return;
        // Saved so updateNoteBook can rebuild the grid right away without waiting for a layout
        // pass.
        Preference.getInstance().setWidthUnitNoteBook(width);

        if (arrayLesson == null || arrayLesson.isEmpty() || width == 0 || activity == null) {
            rela_notebook.setVisibility(View.GONE);
        } else {
            // Old rows are cleared first so a rebuild does not append to the previous grid.
            layout_unit.removeAllViews();
            rela_notebook.setVisibility(View.VISIBLE);
            tv_more_notebooky.setVisibility(arrayLesson.isEmpty() ? View.GONE : View.VISIBLE);
            // At most six lessons, three per row, each a third of the width. Worked number: width
            // 900 and 5 lessons give two rows of 3 and 2 units, each 300 px wide.
            int total = Math.min(arrayLesson.size(), 6);
            int widthDimension = width / 3;
            boolean addLayout = false;
            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams llpLinear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpLinear.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(llpLinear);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < total; i++) {
                LessonListJSONObject.Lesson item = arrayLesson.get(i);

                // The previous row was attached on the last pass, so a new row is started for this
                // unit.
                if (addLayout) {
                    linearLayout = new LinearLayout(getContext());
                    LinearLayout.LayoutParams llpLinear_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llpLinear_1.gravity = Gravity.CENTER;
                    linearLayout.setLayoutParams(llpLinear_1);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    addLayout = false;
                }

                ItemUnitView2 unitItemView = new ItemUnitView2(getActivity(), widthDimension, item.getKeyId(), item.getLessonName(), item.getVersion(), item.getId(), lessonCallBack, themeID);

                linearLayout.addView(unitItemView);
                // a row holds three units; the last row may hold fewer
                if ((i + 1) % 3 == 0 || i + 1 == total) {
                    layout_unit.addView(linearLayout);
                    addLayout = true;
                }
            }
        }
    }

    public void updateNoteBook() {
        LessonListJSONObject lessonListJSONObject = LessonListInstance.getInstance().getLessonListObject(language_code);
        // The stored id is read and then cleared, so each id is added at most once per save. There
        // is no check against lessons already in arrayLesson.
        String idNoteBook = Preference.getInstance().getIdNoteBook();
        Preference.getInstance().setIdNoteBook("");

        if(lessonListJSONObject != null && lessonListJSONObject.getLessons() != null) {
            for (LessonListJSONObject.Lesson lesson : lessonListJSONObject.getLessons()) {
                if (lesson.getType() == null || !lesson.getType().equals("lesson") || lesson.getKeyId() == null || idNoteBook.isEmpty()) continue;

                if (lesson.getKeyId().equals(idNoteBook)) {
                    if(arrayLesson == null) arrayLesson = new ArrayList<>();
                    arrayLesson.add(0, lesson);
                    break;
                }
            }
        }

        // The grid is rebuilt straight away with the width saved by the last build. If no width
        // was ever saved, it is 0 and the section stays hidden.
        updateNoteBookNavigate();
        initUiNoteBook(Preference.getInstance().getWidthUnitNoteBook());
    }

}
