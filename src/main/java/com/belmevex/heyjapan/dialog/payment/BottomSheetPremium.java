/*
 * Shows a premium upgrade bottom sheet with three parts: an auto-scrolling banner carousel, a sale
 * countdown, and a list of package rows priced from stored preferences and an in-house ads JSON.
 * On view creation, initUI styles the sheet and, for non-members, calls setupPackage. setupPackage
 * builds the rows and listPackage together and computes timeRemain. setupViewpager then starts the
 * carousel timer, which also starts the per-second countdown loop. Tapping a package or the coupon
 * button serializes listPackage to InvoiceSkuActivity and dismisses the sheet. The host activity
 * is stored in onAttach and cleared in onDetach, and most handlers return early without it.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.activity.premium.InvoiceSkuActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.user.AchievementActivity;
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity;
import com.belmevex.heyjapan.adapter.view_pager.PremiumBannerAdapter;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.DoubleStringCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.premium.PremiumPackageDataListener;
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.ads_inhouse.SaleAndroid;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.premium.PremiumPackageItemView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BottomSheetPremium extends BottomSheetDialogFragment {

    @BindView(R.id.view_indicator)
    PageIndicatorView viewIndicator;
    @BindView(R.id.view_pager_premium)
    ViewPager2 viewPagerPremium;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.layout_package)
    LinearLayout layoutPackage;
    @BindView(R.id.tv_des_app)
    TextView tvDesApp;
    @BindView(R.id.tv_des_subscription)
    TextView tvDesSubscription;
    @BindView(R.id.view_container)
    CardView viewContainer;
    @BindView(R.id.view_content)
    LinearLayout viewContent;
    @BindView(R.id.btn_restore)
    LinearLayout btnRestore;
    @BindView(R.id.btn_buy_with_coupons)
    LinearLayout btnBuyWithCoupons;
    @BindView(R.id.tv_report_payment)
    TextView tvReportPayment;

    /**
     * Set in onAttach only for the listed activity classes, and null otherwise or after onDetach.
     * A null value makes initUI, the link handlers and the click handlers return early.
     */
    private Activity activity;
    private PremiumBannerAdapter mPageAdapter;
    private DoubleStringCallback actionStringCallback;
    /**
     * Read from preferences in initUI. The value 0 selects the day background, and the value is
     * passed to every package row.
     */
    private int themeID;
    /**
     * Created lazily on the first countdown tick and reused to post each next tick.
     */
    private Handler handlerCountTime;
    /**
     * Seconds left on the sale countdown. setupPackage sets it and setTimeSale decrements it once
     * per tick.
     */
    private int timeRemain;
    // Set when the lifetime package gets the 24h sale started by a push notification
    private boolean checkTimePushNotify = false;

    /**
     * The callback is attached by a setter rather than fragment arguments. A fragment the
     * framework recreates through the no-argument constructor therefore has a null callback, and
     * every use checks for null.
     */
    public static BottomSheetPremium newInstance(DoubleStringCallback actionStringCallback){
        BottomSheetPremium bottomSheetPremium = new BottomSheetPremium();
        bottomSheetPremium.setListener(actionStringCallback);
        return bottomSheetPremium;
    }

    private void setListener(DoubleStringCallback actionStringCallback) {
        this.actionStringCallback = actionStringCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the bottom-sheet theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_review_premium, container, false);
        // Binds the annotated view fields and the @OnClick handler, so they are usable from
        // onViewCreated onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI runs first because its setupPackage call sets timeRemain, which the countdown
        // loop started from setupViewpager reads.
        initUI();
        setupViewpager();
    }

    private void initUI(){
        themeID = Preference.getInstance().getThemeValue();
        // The theme is read even without a known host, but styling and package setup are skipped
        // in that case.
        if(activity == null) return;
        // 20dp converted to pixels. The radii arrays carry this value in the first four of their
        // eight entries and zero in the last four.
        int radius = (int) GlobalHelper.convertDpToPixel(20, activity);
        viewContainer.setBackground(DrawableHelper.rectangle(
                getContext(), R.color.colorGreen, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        viewContent.setBackground(DrawableHelper.rectangle(
                getContext(),
                themeID == 0 ? R.color.colorBackground_Day : R.color.colorBackground_Night,
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));

        // Package rows, the restore button and the subscription text are shown only to users who
        // are not members.
        if(!Preference.getInstance().isMemberPackage()){
            layoutPackage.setVisibility(View.VISIBLE);
            btnRestore.setVisibility(View.VISIBLE);
            setupPackage();
            tvDesSubscription.setVisibility(View.VISIBLE);
            // Japan (case-insensitive) and Vietnam (exact "vn") hide the payment-report link.
            // Every other country shows it, with its link routed to orderPremiumVNListener.
            if(Preference.getInstance().getCountryCode().equalsIgnoreCase("jp")) tvReportPayment.setVisibility(View.GONE);
            else if(Preference.getInstance().getCountryCode().equals("vn")) tvReportPayment.setVisibility(View.GONE);
            else{
                tvReportPayment.setVisibility(View.VISIBLE);
                GlobalHelper.setTextViewHTML(tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener);
            }

            tvDesApp.setVisibility(View.VISIBLE);
            // The link in the app description switches the host to its home tab, and only when the
            // host is MainActivity.
            GlobalHelper.setTextViewHTML(tvDesApp, getString(R.string.des_app), str -> {
                if(activity == null) return;
                if(activity instanceof MainActivity) ((MainActivity) activity).selectTabHome();
            });
        }
    }

    /**
     * Kept in the same order as the rows in layoutPackage, so a row's index matches its entry. The
     * whole list is serialized as the SKU list for InvoiceSkuActivity.
     */
    ArrayList<PackagePremiumObject> listPackage = new ArrayList<>();
    private void setupPackage(){
        // Clearing both the rows and the list lets a repeat call from setPrice rebuild them
        // instead of appending.
        layoutPackage.removeAllViews();
        listPackage.clear();
        DataAdsInHouse dataAdsInHouse = null;
        if(Preference.getInstance().getDataAdsInHouse() != null && !Preference.getInstance().getDataAdsInHouse().isEmpty()){
            try{
                // A parse failure leaves dataAdsInHouse null, and every package then falls back to
                // its stored default price with no sale.
                dataAdsInHouse = new Gson().fromJson(Preference.getInstance().getDataAdsInHouse(), DataAdsInHouse.class);
            }catch (JsonSyntaxException ignored){}
            if(dataAdsInHouse != null && dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()){
                //Check lúc user mở push notify ra
                if(Preference.getInstance().getTimeStampPushNotify() > 0){
                    List<SaleAndroid> saleAndroids = dataAdsInHouse.getAds().getSaleAndroid();
                    // Milliseconds since the push notification was opened. The override applies
                    // only within 24 hours (86,400,000 ms) after it, and not when the timestamp
                    // lies in the future.
                    long timeCountdown = System.currentTimeMillis() - Preference.getInstance().getTimeStampPushNotify();
                    if(timeCountdown > 0 && timeCountdown < 86400000L){
                        boolean checkUpdate = false;
                        for(SaleAndroid saleAndroid : saleAndroids){
                            if(saleAndroid.getPremium() != null && saleAndroid.getPremium().equals("preforevermonths")){
                                checkTimePushNotify = true;
                                // The edit goes to the freshly parsed object that
                                // executeDataPackage reads next; nothing here writes it back to
                                // preferences.
                                saleAndroid.setPercent("60");
                                checkUpdate = true;
                                break;
                            }
                        }
                        // In this branch checkTimePushNotify stays false, so the countdown later
                        // comes from the server end time instead of the 24-hour window.
                        if(!checkUpdate){
                            //Nếu không có gói trả phí trọn đời thì add cứng vào, set sale off 60%
                            SaleAndroid saleAndroid = new SaleAndroid();
                            saleAndroid.setPremium("pre12months");
                            saleAndroid.setPercent("60");
                            saleAndroids.add(saleAndroid);
                        }
                    }
                }
            }
        }
        // Ordered package keys from configuration. The switch below skips any key other than its
        // four cases.
        List<String> listKey = Preference.getInstance().getConfigPremiumPackage();
        // Single-element arrays let the lambdas below update these totals, since a lambda can only
        // capture effectively final locals.
        boolean[] showBtnBuyCoupons = {false};

        String[] bestSaleContent = {""};
        float[] maxSaleOff = {0};
        String[] bestSale = {""};
        int[] totalSale = {0};
        String userCountry = Preference.getInstance().getCountryCode();
        // executeDataPackage calls its callback exactly once, so each recognized key yields one
        // row and one list entry.
        for(int i=0; i<listKey.size(); i++){
            String key = listKey.get(i);
            switch (key) {
                case "month_3": {
                    // The package at configuration index 1 moves to the front of both
                    // layoutPackage and listPackage, and gets true for the row flag that the
                    // others get false. For example, keys month_3, month_12, lifetime end up
                    // ordered month_12, month_3, lifetime.
                    boolean v1 = i == 1;
                    // With the intro sale active, the 3-month package reads its prices and sale
                    // store under the intro key.
                    String keySale = Preference.getInstance().isActiveSaleIntro() ? "heyj_pre3months_intro" : "heyj_pre3months";
                    executeDataPackage(dataAdsInHouse, "pre3months", keySale, GlobalHelper.percentCalculateVoucher3m, (keyData, priceOrigin, percent, saleOff, showButtonBuy, dataInHouseObject) -> {
                        // keyData here is the sale key passed back by executeDataPackage. A 60
                        // percent sale gives "heyj_pre3months_sale60"; with no sale the key stays
                        // plain.
                        String nameSpecialPkg = keyData + (percent > 0 ? String.format(Locale.getDefault(), "_sale%d", percent) : "");
                        if (v1) {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), true, themeID, dataInHouseObject, userCountry, packagePremiumCallback), 0);
                            listPackage.add(0, new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        } else {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), false, themeID, dataInHouseObject, userCountry, packagePremiumCallback));
                            listPackage.add(new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        }
                        // Tracks the best offer across packages. The largest coupon saving wins as
                        // a formatted "-amount" string; failing that, a higher percent is kept as
                        // "N%". Both branches raise totalSale to the winning percent.
                        if (saleOff > maxSaleOff[0]) {
                            bestSaleContent[0] = "-" + GlobalHelper.getStringRoundingPrice(saleOff, true);
                            maxSaleOff[0] = saleOff;
                            totalSale[0] = percent;
                        } else if (totalSale[0] < percent) {
                            bestSale[0] = percent + "%";
                            totalSale[0] = percent;
                        }
                        // Any package that received an in-house discount makes the coupon button
                        // visible.
                        if (showButtonBuy) showBtnBuyCoupons[0] = true;
                    });
                    break;
                }
                case "month_6": {
                    boolean v1 = i == 1;
                    // Same choice between the intro key and the regular key as for the 3-month
                    // package.
                    String keySale = Preference.getInstance().isActiveSaleIntro() ? "heyj_pre6months_intro" : "heyj_pre6months";
                    executeDataPackage(dataAdsInHouse, "pre6months", keySale, GlobalHelper.percentCalculateVoucher6m, (keyData, priceOrigin, percent, saleOff, showButtonBuy, dataInHouseObject) -> {
                        String nameSpecialPkg = keyData + (percent > 0 ? String.format(Locale.getDefault(), "_sale%d", percent) : "");
                        if (v1) {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), true, themeID, dataInHouseObject, userCountry, packagePremiumCallback), 0);
                            listPackage.add(0, new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        } else {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), false, themeID, dataInHouseObject, userCountry, packagePremiumCallback));
                            listPackage.add(new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        }
                        if (saleOff > maxSaleOff[0]) {
                            bestSaleContent[0] = "-" + GlobalHelper.getStringRoundingPrice(saleOff, true);
                            maxSaleOff[0] = saleOff;
                            totalSale[0] = percent;
                        } else if (totalSale[0] < percent) {
                            bestSale[0] = percent + "%";
                            totalSale[0] = percent;
                        }
                        if (showButtonBuy) showBtnBuyCoupons[0] = true;
                    });
                    break;
                }
                case "month_12": {
                    boolean v1 = i == 1;
                    // The 12-month package has no intro variant and always uses its regular sale
                    // key.
                    executeDataPackage(dataAdsInHouse, "pre12months", "heyj_pre12months", GlobalHelper.percentCalculateVoucher12m, (keyData, priceOrigin, percent, saleOff, showButtonBuy, dataInHouseObject) -> {
                        String nameSpecialPkg = keyData + (percent > 0 ? String.format(Locale.getDefault(), "_sale%d", percent) : "");
                        if (v1) {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), true, themeID, dataInHouseObject, userCountry, packagePremiumCallback), 0);
                            listPackage.add(0, new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        } else {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), false, themeID, dataInHouseObject, userCountry, packagePremiumCallback));
                            listPackage.add(new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        }
                        if (saleOff > maxSaleOff[0]) {
                            bestSaleContent[0] = "-" + GlobalHelper.getStringRoundingPrice(saleOff, true);
                            maxSaleOff[0] = saleOff;
                            totalSale[0] = percent;
                        } else if (totalSale[0] < percent) {
                            bestSale[0] = percent + "%";
                            totalSale[0] = percent;
                        }
                        if (showButtonBuy) showBtnBuyCoupons[0] = true;
                    });
                    break;
                }
                case "lifetime": {
                    boolean v1 = i == 1;
                    // The lifetime package uses the 24-month voucher percent as its threshold.
                    executeDataPackage(dataAdsInHouse, "preforevermonths", "heyj_preforever", GlobalHelper.percentCalculateVoucher24m, (keyData, priceOrigin, percent, saleOff, showButtonBuy, dataInHouseObject) -> {
                        String nameSpecialPkg = keyData + (percent > 0 ? String.format(Locale.getDefault(), "_sale%d", percent) : "");
                        if (v1) {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), true, themeID, dataInHouseObject, userCountry, packagePremiumCallback), 0);
                            listPackage.add(0, new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        } else {
                            layoutPackage.addView(new PremiumPackageItemView(getContext(),
                                    keyData, priceOrigin, percent, Preference.getInstance().getCurrency(), false, themeID, dataInHouseObject, userCountry, packagePremiumCallback));
                            listPackage.add(new PackagePremiumObject(false, percent, nameSpecialPkg,
                                    priceOrigin, Preference.getInstance().getCurrency(), dataInHouseObject));
                        }
                        if (saleOff > maxSaleOff[0]) {
                            bestSaleContent[0] = "-" + GlobalHelper.getStringRoundingPrice(saleOff, true);
                            maxSaleOff[0] = saleOff;
                            totalSale[0] = percent;
                        } else if (totalSale[0] < percent) {
                            bestSale[0] = percent + "%";
                            totalSale[0] = percent;
                        }
                        if (showButtonBuy) showBtnBuyCoupons[0] = true;
                    });
                    break;
                }
            }
        }

        // Reports the best percent and its label to MainActivity. The "-amount" label is preferred
        // whenever any package had a coupon saving.
        if(getActivity() != null && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setPercentSale(totalSale[0], bestSaleContent[0].isEmpty() ? bestSale[0] : bestSaleContent[0]);

        if(checkTimePushNotify){
            long startCountdown = Preference.getInstance().getTimeStampPushNotify();
            // Seconds left of the 24 hours since the notification. For example, a notification
            // opened 2 hours ago gives 86400 - 7200 = 79200.
            timeRemain = 86400 - (int) ((System.currentTimeMillis() - startCountdown) / 1000); //tính từ lúc bật push notifi 24h
        }else if (dataAdsInHouse != null && dataAdsInHouse.getAds().getEndAndroid() != null && dataAdsInHouse.getAds().getEndAndroid() != 0
                    && dataAdsInHouse.getAds().getTimeServer() != null && dataAdsInHouse.getAds().getTimeServer() != 0){
            // Otherwise the remaining time comes from the server end time and server clock. With
            // neither source, timeRemain keeps its earlier value.
            timeRemain = (int) GlobalHelper.getTimeSale(dataAdsInHouse.getAds().getEndAndroid(), dataAdsInHouse.getAds().getTimeServer());
        }

        handleLayoutCoupons(showBtnBuyCoupons[0]);
    }

    /**
     * Resolves one package's price and sale, then calls packageDataCallback exactly once with
     * keySale as the package key. Each matching sale entry's percent is looked up in the saved
     * price list stored under keySale. With no usable match, the stored default price is reported
     * at 0 percent.
     */
    private void executeDataPackage(DataAdsInHouse dataAdsInHouse, String keyData, String keySale, int minPercent, PremiumPackageDataListener packageDataCallback){
        if(dataAdsInHouse != null && dataAdsInHouse.getAds() != null && dataAdsInHouse.getAds().getSaleAndroid() != null && !dataAdsInHouse.getAds().getSaleAndroid().isEmpty()) {
            Type listType = new TypeToken<ArrayList<SalePercentObject>>() {}.getType();
            List<SaleAndroid> saleAndroids = dataAdsInHouse.getAds().getSaleAndroid();
            for(SaleAndroid saleAndroid : saleAndroids){
                // Skips entries for other packages or without a percent. An unparseable percent
                // counts as 0 and is skipped by the check below.
                if(saleAndroid.getPremium() == null || !saleAndroid.getPremium().equals(keyData) || saleAndroid.getPercent() == null) continue;
                int salePercent;
                try{
                    salePercent = Integer.parseInt(saleAndroid.getPercent());
                }catch (NumberFormatException e){
                    salePercent = 0;
                }
                if(salePercent < 1) continue;

                ArrayList<SalePercentObject> savedFeaturedSaleArr = null;
                try {
                    savedFeaturedSaleArr = new Gson().fromJson(Preference.getInstance().getListSaleStore(keySale), listType);
                }catch (JsonSyntaxException ignored){}
                // Without saved prices for this key, the next sale entry is tried. If none
                // succeeds, the default price is reported after the loop.
                if(savedFeaturedSaleArr == null) continue;

                for(SalePercentObject saleObj: savedFeaturedSaleArr){
                    // Applies when the sale exceeds minPercent and a saved entry sits exactly at
                    // minPercent. That entry's price becomes the base, compared against the price
                    // saved for the sale percent rounded down to a multiple of ten; for example,
                    // 65 is compared with the 60 entry.
                    if(salePercent > minPercent && saleObj.getPercent() == minPercent){
                        long salePrice = saleObj.getPriceOrigin();

                        // Only the first entry with the rounded sale percent is compared
                        PackagePremiumObject.SkuAdsInHouse dataInHouseObject = null;
                        for(SalePercentObject discountObj: savedFeaturedSaleArr){
                            if(discountObj.getPercent() == salePercent / 10 * 10){
                                // A discount is created only when the rounded-percent price is
                                // lower. Its key joins keySale with the unrounded percent, for
                                // example "heyj_pre12months_sale65".
                                if(salePrice > discountObj.getPriceOrigin()){
                                    long discountPrice = discountObj.getPriceOrigin();
                                    String keySave = String.format(Locale.ENGLISH, keySale + "_sale%d", salePercent);
                                    dataInHouseObject = new PackagePremiumObject.SkuAdsInHouse(keySave, discountPrice);
                                }
                                break;
                            }
                        }
                        if(dataInHouseObject != null){
                            // With a discount, the reported percent is minPercent, the saving
                            // comes from GlobalHelper.getFloatCouponsFull for the user's country,
                            // and the coupon button is requested. Without one, the base price is
                            // reported at the full sale percent with no saving.
                            packageDataCallback.execute(keySale, salePrice, saleObj.getPercent(), GlobalHelper.getFloatCouponsFull(Preference.getInstance().getCountryCode(), salePrice, dataInHouseObject.getPriceInHouse()), true, dataInHouseObject);
                        }else{
                            packageDataCallback.execute(keySale, salePrice, salePercent, 0, false, null);
                        }
                        return;
                    }
                    // Outside the voucher case, the first saved entry at the rounded percent
                    // supplies the price directly.
                    if (saleObj.getPercent() == salePercent / 10 * 10) {
                        packageDataCallback.execute(keySale, saleObj.getPriceOrigin(), salePercent, 0, false, null);
                        return;
                    }
                }
            }
            // Reached when no sale entry produced a match.
            packageDataCallback.execute(keySale, Preference.getInstance().getPreMoneyLong(keySale), 0, 0, false, null);
        }else{
            packageDataCallback.execute(keySale, Preference.getInstance().getPreMoneyLong(keySale), 0, 0, false, null);
        }
    }

    /**
     * Opens the invoice screen at the first listPackage entry whose id contains the tapped package
     * key, or at position 0 when none does, then dismisses the sheet.
     */
    private final StringCallback packagePremiumCallback = heyJapanPackage -> {
        if(activity == null || listPackage.isEmpty()) return;
        boolean checkContains = false;
        int pos = 0;
        for(PackagePremiumObject packagePremiumObject : listPackage){
            if(packagePremiumObject.getIdPackage() != null && packagePremiumObject.getIdPackage().contains(heyJapanPackage)){
                checkContains = true;
                break;
            }
            pos++;
        }
        Intent intent = new Intent(activity, InvoiceSkuActivity.class);
        intent.putExtra("POSITION", checkContains ? pos: 0);
        intent.putExtra("JSON_LIST_SKU", new Gson().toJson(listPackage));
        startActivity(intent);
        dismiss();
    };

    /**
     * The hour and minute last sent to MainActivity, so it is updated only when the displayed
     * value changes.
     */
    private int hourCountdown = 0;
    private int minuteCountdown = 0;
    /**
     * One countdown tick. It decrements timeRemain, then shows days, hours and minutes
     * zero-padded; for example, 90061 becomes 90060, shown as 01, 01, 01. It reposts itself every
     * second until time runs out or the user becomes a member.
     */
    private void setTimeSale(){
        if(timeRemain > 0){
            timeRemain--;
            layoutTime.setVisibility(View.VISIBLE);
            int second = timeRemain;
            int minutes = second / 60;
            int minute = minutes % 60;
            int hours = second / 3600;
            int hour = hours % 24;
            int day = second / 86400;
            tvDay.setText(String.valueOf(day < 10 ? "0" + day : day));
            tvHour.setText(String.valueOf(hour < 10 ? "0" + hour : hour));
            tvMinute.setText(String.valueOf(minute < 10 ? "0" + minute : minute));
            // MainActivity gets the hour and minute only during the push-notification sale, and
            // only when one of them changed.
            if(checkTimePushNotify && (hourCountdown != hour || minuteCountdown != minute)){
                if(activity != null && activity instanceof MainActivity){
                    ((MainActivity) activity).setCountdownPremium(timeRemain < 1 ? 0 : hour, timeRemain < 1 ? 0 : minute);
                }
                hourCountdown = hour;
                minuteCountdown = minute;
            }
            if(timeRemain < 1 || Preference.getInstance().isMemberPackage()) layoutTime.setVisibility(View.GONE);
            else{
                if(handlerCountTime == null) handlerCountTime = new Handler();
                handlerCountTime.postDelayed(this::setTimeSale, 1000);
            }
        }
    }

    /**
     * Public entry point that rebuilds the packages and countdown value. It does nothing when the
     * fragment is not added to a host.
     */
    public void setPrice(){
        if(!isAdded() || Preference.getInstance()==null) return;
        setupPackage();
    }

    private void setupViewpager(){
        // The offscreen limit of 4 and the modulo in onPageSelected both match the four banner
        // pages.
        viewPagerPremium.setOffscreenPageLimit(4);
        // The null check sets up the adapter, auto-pager and page callback only once per fragment
        // instance.
        if(mPageAdapter == null){
            mPageAdapter = new PremiumBannerAdapter(this);
            viewPagerPremium.setAdapter(mPageAdapter);
            setupAutoPager();
            viewPagerPremium.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    viewIndicator.setSelection(position%4);
                }
            });
        }
    }

    private CountDownTimer timer;
    private int currentPage = 0;
    /**
     * A 3-second CountDownTimer that restarts itself in onFinish, looping endlessly. Each pass
     * advances the banner and wraps from page 3 to page 0, and onDismiss cancels the timer.
     */
    private void setupAutoPager() {
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                currentPage = viewPagerPremium.getCurrentItem();
                currentPage++;
                if (currentPage == 4) {
                    currentPage = 0;
                }
                try {
                    viewPagerPremium.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError e) {
                    Log.e("error", OutOfMemoryError.class.getSimpleName());
                } catch (IllegalStateException e1) {
                    Log.e("error", IllegalStateException.class.getSimpleName());
                }
                timer.start();
            }
        };
        timer.start();

        // Starts the sale countdown loop. This is its only start point here, so timeRemain must
        // already be set.
        setTimeSale();
    }

    /**
     * Hides the coupon button for members or when there is no host. Otherwise it shows the button
     * when the country allows transfer payment or any package got an in-house discount.
     */
    private void handleLayoutCoupons(boolean showBtnBuyCoupons){
        if(activity == null || Preference.getInstance().isMemberPackage()) {
            btnBuyWithCoupons.setVisibility(View.GONE);
            return;
        }
        if(GlobalHelper.checkShowButtonTransfer(Preference.getInstance().getCountryCode()) || showBtnBuyCoupons) btnBuyWithCoupons.setVisibility(View.VISIBLE);
        else btnBuyWithCoupons.setVisibility(View.GONE);
        btnBuyWithCoupons.setOnClickListener(view -> {
            // Same launch as packagePremiumCallback, but always at position 0.
            if(activity == null || listPackage.isEmpty()) return;
            Intent intent = new Intent(activity, InvoiceSkuActivity.class);
            intent.putExtra("POSITION", 0);
            intent.putExtra("JSON_LIST_SKU", new Gson().toJson(listPackage));
            startActivity(intent);
            dismiss();
        });
    }

    @OnClick({R.id.btn_cancel_dialog, R.id.btn_restore, R.id.tv_report_payment})
    void action(View view) {
        switch (view.getId()){
            case R.id.btn_cancel_dialog:
                dismiss();
                break;
            case R.id.btn_restore:
                // Restore is forwarded to the host as the "restore" action, only for users who are
                // not members.
                if(Preference.getInstance().isMemberPackage()) return;
                if(actionStringCallback != null) actionStringCallback.execute("restore", "");
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The host is told of the dismissal before the banner timer is cancelled and cleared.
        if(actionStringCallback != null) actionStringCallback.execute("dialog_premium_dismiss", "");
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets the sheet show after the host saved its state without
        // throwing, and the back stack entry lets Back pop it. If the transaction still throws,
        // the default show is used.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag).addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only these activity types are stored as the host. Any other context leaves activity
        // null.
        if(context instanceof MainActivity) {
            activity = (MainActivity) context;
        }else if(context instanceof UnitActivity) {
            activity = (UnitActivity) context;
        }else if(context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }else if(context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        }else if(context instanceof JLPTResultExamActivity) {
            activity = (JLPTResultExamActivity) context;
        }else if(context instanceof JLPTTestActivity) {
            activity = (JLPTTestActivity) context;
        }else if(context instanceof UnitsConversationActivity) {
            activity = (UnitsConversationActivity) context;
        }else if(context instanceof AchievementActivity) {
            activity = (AchievementActivity) context;
        }else if(context instanceof PlanStudyDailyActivity) {
            activity = (PlanStudyDailyActivity) context;
        }else if(context instanceof WordGamePrepareActivity) {
            activity = (WordGamePrepareActivity) context;
        }else if(context instanceof WordSearchPrepareActivity) {
            activity = (WordSearchPrepareActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * On the payment-report link, opens an email to support that includes the user's country code.
     */
    private final StringCallback orderPremiumVNListener = status -> {
        if("report_payment".equals(status)){
            GlobalHelper.sendEmail(activity, getString(R.string.support_heyjapan), Preference.getInstance().getCountryCode());
        }
    };
}
