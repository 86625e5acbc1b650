package com.belmevex.heyjapan.fragment;

import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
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
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.model.ListImageSaleOff;
import com.belmevex.heyjapan.model.SaleOff;
import com.belmevex.heyjapan.model.StatusLessonObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.GlobalHelper;
import com.belmevex.heyjapan.utils.UserAttributeHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class UserFragment extends BaseFragment {

    @BindView(R.id.card_4) CardView card_4;
    @BindView(R.id.card_7) CardView card_7;
    @BindView(R.id.view4) View view4;
    @BindView(R.id.view5) View view5;
    @BindView(R.id.view_pagerSlide) ViewPager view_pagerSlide;
    @BindView(R.id.tv_list_tips) TextView tv_list_tips;
    @BindView(R.id.tv_list_notebooky) TextView tv_list_notebooky;
    @BindView(R.id.recycler_tips) RecyclerView recycler_tips;
    @BindView(R.id.rela_notebook) RelativeLayout rela_notebook;
    @BindView(R.id.rela_tips) RelativeLayout rela_tips;
    @BindView(R.id.tv_more_tips) TextView tv_more_tips;
    @BindDrawable(R.drawable.bg_button_black_1) Drawable bg_button_black_1_4;
    @BindDrawable(R.drawable.bg_button_black_1) Drawable bg_button_black_1_7;
    @BindView(R.id.layout_unit) LinearLayout layout_unit;
    @BindString(R.string.id_bang_chu_cai) String id_bang_chu_cai;
    @BindString(R.string.language) String language;
    @BindString(R.string.language_code) String language_code;

    private MainActivity activity;
    private int themeID;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private TipsLearningAdapter adapterTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private RewardsCallBack userFragmentCallBack;
    private ArrayList<String> listSlide;
    private ViewPagerSlideAdapter slideAdapter;
    private final Handler myHandler = new Handler();
    private List<ListImageSaleOff> listImageSaleOffs;
    private boolean isSlideImage = true;
    /**
     * Tapping a banner acts on it once and then drops it from the slider, provided its link is
     * still at the same position in listSlide.
     */
    private final SlideImageCallBack slideImageCallback = (position, v) -> AnimationHelper.ScaleAnimation(v, () -> {
        if (position < listImageSaleOffs.size()) {
            String link = "";
            String action = "";
            if (listImageSaleOffs.get(position).getLink() != null)
                link = listImageSaleOffs.get(position).getLink();
            if (listImageSaleOffs.get(position).getAction() != null)
                action = listImageSaleOffs.get(position).getAction();
            trackerEvent("Click_Account screen_banner header", "link: " + link + "_action : " + action);
            if(activity != null && !action.isEmpty()) {
                // The "premium" action goes to the host callback with code 2; any other non-empty
                // action is opened with GlobalHelper.visit.
                if("premium".equals(action))
                    userFragmentCallBack.execute(2, -1, null);
                else GlobalHelper.visit(activity, action);
                // a clicked banner is hidden until the banners are reset
                if(!link.isEmpty() && (position < listSlide.size()) && listSlide.get(position).equals(link)) {
                        // Dismissed links are stored wrapped in parentheses, for example "(a)(b)",
                        // so the contains check in setupSlideImage matches a whole link and not
                        // part of a longer one.
                        StringBuilder res = new StringBuilder(preferenceHelper.getLinksItemBannerRemove());
                        res.append("(").append(link).append(")");
                        preferenceHelper.setLinksItemBannerRemove(res.toString());
                        listSlide.remove(position);
                        slideAdapter.setNewList(listSlide);
                        // Once every banner has been dismissed, the flag hides the slider until
                        // checkShowSlideImage resets it.
                        if(listSlide.isEmpty()) {
                            preferenceHelper.setRemoveBannerSaleOff(true);
                            view_pagerSlide.setVisibility(View.GONE);
                        }
                }
            }
        }
    }, 0.96f);
    /**
     * This removes the pager from its parent entirely, so later code can no longer reach
     * view_pagerSlide through that parent.
     */
    private final SlideImageCallBack removeAdsCallBack = (position, v) -> AnimationHelper.ScaleAnimation(v, () -> {
        isSlideImage = false;
        LinearLayout parent = (LinearLayout) view_pagerSlide.getParent();
        parent.removeView(view_pagerSlide);
        preferenceHelper.setRemoveBannerSaleOff(true);
    }, 0.96f);
    /**
     * The flag is set only on success, so sendUserAttribute tries again on a later call after a
     * failed post.
     */
    private final BooleanCallback onPostUserAttribute = isUpdated -> {
        if (isUpdated) preferenceHelper.setPushUserAttributes(true);
    };

    /**
     * Updated data comes from the database and the bundled asset is used otherwise; returns null
     * when nothing loads, when the JSON is invalid, or when json stays empty.
     */
    private LessonListJSONObject getLessonListJSONObject(){
        String json = "";
        LessonListJSONObject lessonListJSONObject = null;
        if(preferenceHelper.isUpdatedData()){
            if(getLifecycleActivity() != null && DataDB.checkExistData("data_unit_v6", language_code)) {
                try {
                    json = DataDB.loadData("data_unit_v6", language_code);
                } catch (SQLiteException e) {
                    // keep the empty data
                }
            }
        }else{
            try {
                if(getLifecycleActivity() != null) json = GlobalHelper.getStringFromAsset(getLifecycleActivity(), "data_lesson.txt");
            } catch (IOException e) {
                // keep the empty data
            }
        }
        try {
            lessonListJSONObject = new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            // invalid data gives no lesson list
        }
        return lessonListJSONObject;
    }

    private void checkShowSlideImage(){
        // Dismissed banners come back only after the "REMOVE_BANNER_SALE_OFF" open count reaches
        // 3; the count and the dismissed links are then cleared.
        if(preferenceHelper.isRemoveBannerSaleOff() && preferenceHelper.getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3){
            preferenceHelper.setRemoveBannerSaleOff(false);
            preferenceHelper.setCheckOpenApp(0, "REMOVE_BANNER_SALE_OFF");
            preferenceHelper.setLinksItemBannerRemove("");
            getDataSlideImage();
        }else if(!preferenceHelper.isRemoveBannerSaleOff()){
            getDataSlideImage();
        }
    }

    /**
     * Every failure path hides the pager: no stored data, unparsable data, a missing image list or
     * an empty image list.
     */
    private void getDataSlideImage(){
        String json = preferenceHelper.getDataSaleOff();
        if(json.length() > 0) {
            SaleOff saleOff = null;
            try {
                saleOff = new Gson().fromJson(json, SaleOff.class);
            } catch (JsonSyntaxException e) {
                // invalid data hides the slider below
            }
            if(saleOff != null && saleOff.getSale() != null && saleOff.getSale().getListImageAndroid() != null){
                String listString = saleOff.getSale().getListImageAndroid();
                if(listString != null && !listString.isEmpty()) {
                    TypeToken<List<ListImageSaleOff>> token = new TypeToken<List<ListImageSaleOff>>() {};
                    try {
                        listImageSaleOffs = new Gson().fromJson(listString, token.getType());
                    } catch (JsonSyntaxException e) {
                        listImageSaleOffs = null;
                    }
                    if(listImageSaleOffs != null && !listImageSaleOffs.isEmpty()){
                        setupSlideImage();
                    }else view_pagerSlide.setVisibility(View.GONE);
                }else view_pagerSlide.setVisibility(View.GONE);
            }else view_pagerSlide.setVisibility(View.GONE);
        }else view_pagerSlide.setVisibility(View.GONE);
    }

    private void setupSlideImage(){
        if(activity != null && preferenceHelper.getWidthScreen() != 0) {
            // Banners keep a 349:114 aspect over the width minus side margins, plus 4dp. For
            // example, width 1080px, density 3 and theme 1: (1080 - 72) * 114 / 349 = 329, plus 12
            // gives 341px.
            int margin_24 = (int) GlobalHelper.convertDpToPixel(themeID == 0 ? 40 : 24, activity);
            int height_unit = (int) GlobalHelper.convertDpToPixel(4, activity);
            // Multiplying before dividing keeps integer precision; dividing first would truncate
            // 1008/349 to 2.
            int height = ((preferenceHelper.getWidthScreen() - margin_24) * 114) / 349 + height_unit;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_pagerSlide.getLayoutParams();
            params.height = height;
            view_pagerSlide.setLayoutParams(params);

            listSlide = new ArrayList<>();
            for (ListImageSaleOff item : listImageSaleOffs) {
                // Items without a link are skipped because the link is the key used for dismissal.
                if ((item.getLink() != null) && (!item.getLink().isEmpty())) {
                    String link = item.getLink();
                    String name = item.getName();
                    String action = item.getAction();
                    boolean isExist = true;
                    if (preferenceHelper.getLinksItemBannerRemove().contains("(" + item.getLink() + ")"))
                        isExist = false;
                    // Banners advertising an app that is already installed are left out.
                    if (isExist) isExist = checkExistNameApp(link, name, action);
                    if (isExist) listSlide.add(item.getLink());
                }
            }

            if (listSlide.size() > 0) {
                slideAdapter = new ViewPagerSlideAdapter(activity, listSlide, slideImageCallback, themeID, removeAdsCallBack);
                view_pagerSlide.setAdapter(slideAdapter);
                // Auto-advance is scheduled only when there is more than one slide, first after
                // 5000 ms.
                if (listSlide.size() > 1) myHandler.postDelayed(loadSlideViewpager, 5000);
            } else {
                // With nothing left to show, the dismissed links are cleared so the next data set
                // starts fresh.
                preferenceHelper.setLinksItemBannerRemove("");
                view_pagerSlide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false for a null link. For "com.belmevex.mytest" the action and the name are checked as
     * well as the link.
     */
    private boolean checkExistNameApp(String link, String name, String action){
        boolean isExist = true;
        if(link == null) return false;
        if(GlobalHelper.isAppInstalled(activity, "com.belmevex.janki") && link.contains("janki"))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "mobi.eup.jpnews") && link.contains("jpnews"))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "com.belmevex.mytest") && (link.contains("mytest")
            || (action != null && action.contains("mytest")) || (name != null && name.contains("mytest"))))
            isExist = false;
        else if(GlobalHelper.isAppInstalled(activity, "com.belmevex.japanvoice") && link.contains("japanvoice"))
            isExist = false;
        return isExist;
    }

    private void sendUserAttribute(UserProfile.User user) {
        // The date is stored on every call; the attributes are sent only until a post succeeds.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        preferenceHelper.setLoginDateFirst(currentDate);
        if(!preferenceHelper.isPushUserAttributes()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("first_name", user.getName() != null ? user.getName() : "");
            map.put("country_code", preferenceHelper.getCountryCode());
            map.put("contact_language", language);
            map.put("platform", "Android");
            // Sent as the string form of isPremium, or an empty string when it is null.
            map.put("purchased_an_item", String.valueOf(user.getIsPremium() != null ? (Object) user.getIsPremium() : ""));
            new UserAttributeHelper(onPostUserAttribute).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, "heyjapan_user_attributes",
                    user.getEmail() != null ? user.getEmail() : "", new Gson().toJson(map));
        }
    }

    private void setUpTipsLearning(){
        view4.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_7.setBackground(themeID == 0 ? null : bg_button_black_1_7);
        if(activity != null){
            int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
            rela_tips.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_7.getLayoutParams();
            params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0 : margin_12, 0);
            card_7.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_list_tips.getLayoutParams();
            params1.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
            tv_list_tips.setLayoutParams(params1);
        }

        recycler_tips.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler_tips.setLayoutManager(mLayoutManager);
        recycler_tips.setNestedScrollingEnabled(false);
        setDataTipsLearning();
    }

    private void setDataTipsLearning(){
        TipsLearningJSONObject result;
        try {
            String json = GlobalHelper.getStringFromAsset(activity, "tips.json");
            result = new Gson().fromJson(json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        // Tips show only when the file's update flag is true and the list is not empty.
        if(result != null && result.getUpdate() && result.getTips() != null && !result.getTips().isEmpty()) arrayTips = (ArrayList<TipsLearningJSONObject.Tip>) result.getTips();
        else arrayTips = new ArrayList<>();
        if(arrayTips.size() > 0){
            arrayTipsShow = new ArrayList<>();
            rela_tips.setVisibility(View.VISIBLE);
            // The "more" link appears only when there are more tips than the two that can be
            // shown.
            tv_more_tips.setVisibility(arrayTips.size() > 2 ? View.VISIBLE : View.GONE);

            Random r = new Random();
            // At most two tips are shown; the second is drawn again until its index differs from
            // the first.
            int vt = r.nextInt(arrayTips.size() - 1);
            arrayTipsShow.add(arrayTips.get(vt));

            if(arrayTips.size() > 2) {
                int vt1 = r.nextInt(arrayTips.size() - 1);
                while (vt == vt1){
                    vt1 = r.nextInt(arrayTips.size() - 1);
                }
                arrayTipsShow.add(arrayTips.get(vt1));
            }
            adapterTips = new TipsLearningAdapter(arrayTipsShow, tipsLearningCallBack, language_code, themeID, true);
            recycler_tips.setAdapter(adapterTips);
        }else{
            rela_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the fragment has its activity, because the margins need it for dp
     * conversion.
     */
    public void setDataNoteBook(){
        if(activity == null) return;
        view5.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_4.setBackground(themeID == 0 ? null : bg_button_black_1_4);
        int margin_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
        int margin_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
        int margin_20 = (int) GlobalHelper.convertDpToPixel(20, activity);
        rela_notebook.setPadding(0, themeID == 0 ? 0 : margin_12, 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_4.getLayoutParams();
        params.setMargins(themeID == 0 ? 0 : margin_12, 0, themeID == 0 ? 0 : margin_12, 0);
        card_4.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv_list_notebooky.getLayoutParams();
        params1.setMargins(themeID == 0 ? margin_20 : margin_12, themeID == 0 ? 0 : margin_8, themeID == 0 ? margin_20 : margin_12, margin_8);
        tv_list_notebooky.setLayoutParams(params1);

        ArrayList<StatusLessonObject> ary_lesson_sts = getListStatusUserPre();
        LessonListJSONObject lessonListJSONObject = getLessonListJSONObject();
        if(lessonListJSONObject != null && lessonListJSONObject.getLessons() != null && !lessonListJSONObject.getLessons().isEmpty() && ary_lesson_sts != null){
            arrayLesson = new ArrayList<>();
            for (int i = 0; i < ary_lesson_sts.size(); i++) {

                /*Chuyển đổi sang số hàng đv trên giao diện*/
                int number_sts_unit = ary_lesson_sts.get(i).getStatus() / 100;

                for (LessonListJSONObject.Lesson item : lessonListJSONObject.getLessons()) {
                    if(item.getType() != null && item.getType().equals("lesson")){
                        // The threshold is unit * 100 plus (unit - tagFree). For unit 3 and
                        // tagFree 1 it is 302, so status 305 passes.
                        int number_status = (number_sts_unit * 100) + (number_sts_unit - item.getTagFree());
                        if(ary_lesson_sts.get(i).getStatus() >= number_status) {
                            // The alphabet lesson is never listed. Inserting at index 0 puts later
                            // statuses first, and break keeps one lesson per status.
                            if(!item.getKeyId().equals(id_bang_chu_cai) && item.getKeyId().equals(ary_lesson_sts.get(i).getId())) {
                                arrayLesson.add(0, item);
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            // A null list, not an empty one, marks data that could not be loaded.
            arrayLesson = null;
        }

        // The width is known only after layout; the listener removes itself first so that
        // initUiNoteBook runs once.
        layout_unit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_unit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_unit.getWidth();
                // A width of 0 or less before layout falls back to the stored notebook width.
                initUiNoteBook(width <= 0 ? preferenceHelper.getWidthUnitNoteBook() : width);
            }
        });
    }

}
