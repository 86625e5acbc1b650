/*
 * Base activity for screens to extend. It covers theme and locale setup, a daily rollover of local
 * progress counters, reconciliation of the daily login streak with the server, and the Google Play
 * Billing purchase, restore and price-caching flows. onCreate applies the stored theme and
 * registers with EventBus, and onStop runs checkNewDayV2. That method resets daily counters in
 * Preference when the local date changes, then fetches the user's level data to merge the
 * login_daily streak. For billing, a subclass calls initInAppPurBase: the connection triggers an
 * in-app product query, then a subscription query, which fill skuDetailsListBase and the cached
 * price and sale lists that actionPaymentStore relies on. Purchase results flow from
 * purchasesUpdatedListenerBase or the restore path (actionStringCallbackBase, querySkuRestoreBase,
 * checkQueryRestoreBase) into handlePurchaseBase, and most lasting state is kept in the Preference
 * singleton.
 */
package com.belmevex.heyjapan.activity;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.google.admod.AdsmobHelper;
import com.belmevex.heyjapan.iap.SalePercentObject;
import com.belmevex.heyjapan.listener.DoubleStringCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.LocaleHelper;
import com.belmevex.heyjapan.utils.instance.Firebase;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract so that concrete screens supply their own content; subclasses inherit the EventBus
 * registration, the billing callbacks and the empty hooks dialogPremiumDismissBase, onAdsmobEvent
 * and onLessonEvent, which they may override.
 */
public abstract class BaseActivity extends AppCompatActivity {
    // payment
    private BillingClient billingClientBase;
    /**
     * Merged in-app and subscription product details. It stays null until both product queries
     * started by initInAppPurBase have returned, and it is replaced, not appended, on each query
     * round. actionPaymentStore refuses to launch a purchase while it is null or empty, and
     * billingClientBase declared above is likewise null until initInAppPurBase runs.
     */
    private List<ProductDetails> skuDetailsListBase;
    /**
     * Starts true, so before initInAppPurBase has run, the purchase and restore paths pass this
     * check and stop at the null checks on the client and product list instead. It turns false
     * only when the billing service disconnects and true again when a setup succeeds; onDestroy
     * ends the connection only while it is true.
     */
    private boolean isSetupPurchaseBase = true;
    // end payment

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window and any views inflated
        // afterwards use it; a stored theme value of 0 selects AppTheme and any other value
        // selects ThemeDark.
        if (Preference.getInstance(this).getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        // Requests night mode off through the system UI mode service, so within this method light
        // or dark styling is chosen only by the stored theme value above.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
        // Undone in onDestroy. EventBus rejects registering a class that has no @Subscribe
        // methods, and the empty onAdsmobEvent and onLessonEvent subscribers declared below
        // satisfy that for subclasses that add none.
        EventBus.getDefault().register(this);
        // Writes the current screen width only when it differs from the stored value, so a changed
        // width is picked up the next time any subclass is created.
        if (Preference.getInstance(this).getWidthScreen() != GlobalHelper.getScreenWidth(this)){
            Preference.getInstance(this).setWidthScreen(GlobalHelper.getScreenWidth(this));
        }
    }

    // payment
    @Override
    protected void onDestroy() {
        // endConnection is skipped when the flag is false, the state left by
        // onBillingServiceDisconnected; the null check covers subclasses that never called
        // initInAppPurBase.
        if (isSetupPurchaseBase){
            if (billingClientBase != null) {
                billingClientBase.endConnection();
            }
        }
        // Pairs with the register call in onCreate; unregistering before super.onDestroy stops
        // events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by whatever LocaleHelper.onAttach returns before the
        // framework attaches it, so resource and string lookups in this activity resolve through
        // that returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The day rollover runs each time the activity stops, not when it starts, so the first
        // check of a new day happens when the user leaves a screen.
        checkNewDayV2();
    }

    /**
     * Compares today's local date, formatted as dd/MM/yyyy, with the last date stored in
     * preferences. On a change it flags a new day, resets the daily reward and lesson counters,
     * and for a signed-in user clears the weekly experience slots covered by the gap. Then, when a
     * new day or a missing or unchecked login streak calls for it, it requests the user's level
     * data and merges the login_daily streak between server and device inside the response
     * callback.
     */
    public void checkNewDayV2(){
        // The stored location timestamp is overwritten with now and read straight back, so date
        // below is always the current moment.
        Preference.getInstance(this).setTimeStampLocation(new Date().getTime());
        Timestamp timestamp = new Timestamp(Preference.getInstance(this).getTimeStampLocation());
        Date date = new Date(timestamp.getTime());
        // This one formatter, set to the device time zone, both builds today's key and later
        // parses stored keys, so every compared date is a local midnight in the same zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getDefault());
        String formattedDate = outputFormat.format(date);
        // check new day
        if (!Preference.getInstance(this).getDayOfMonth().equals(formattedDate)) {
            // The weekday abbreviation is forced to English so the switch below matches mon to sun
            // whatever the device language is.
            SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("E", Locale.ENGLISH);
            String dayOfWeek = simpleDateformat1.format(date);
            Preference.getInstance(this).setNewDay(true);
            // Daily allowances restart for the new day: five rewards and zero completed lessons.
            Preference.getInstance(this).setNumberRewards(5);
            Preference.getInstance(this).setNumberCompleteLessonDay(0);
            // The weekly experience update applies only to a signed-in user (sign-in value above
            // 0); the date keys at the end of this branch are saved for everyone.
            if (Preference.getInstance(this).getSignIn() > 0) {
                ExpObject expObject = null;
                // An empty or malformed stored week leaves expObject null, which skips the slot
                // clearing and writes nothing back.
                if (!Preference.getInstance(this).getProcessWeek().isEmpty()) {
                    try {
                        expObject = new Gson().fromJson(Preference.getInstance(this).getProcessWeek(), ExpObject.class);
                    } catch (JsonSyntaxException ignored) {
                    }
                }
                if (expObject != null) {
                    Date prevDate = null;
                    try {
                        // This still reads the previous day's key, because the new key is only
                        // saved after this block; prevDate is that day's midnight while date is
                        // the current moment.
                        String prevStringDate = Preference.getInstance(this).getDayOfMonth();
                        prevDate = outputFormat.parse(prevStringDate);
                    } catch (ParseException ignored) {
                    }
                    if (prevDate != null) {
                        long diff = date.getTime() - prevDate.getTime();
                        // Integer division truncates: a stored Monday and a current Thursday
                        // afternoon gives three days plus some hours, which becomes 3. A stored
                        // date that fails to parse leaves prevDate null and skips the whole block.
                        long diff_in_days = (diff / (1000 * 60 * 60 * 24));
                        // Each case clears today's slot and the following weekday's slot, then
                        // walks backward one weekday for each further day of gap, up to five more.
                        // Example for Thursday with diff_in_days 3: Thu and Fri are cleared, Wed
                        // because 3 > 1, Tue because 3 > 2, while Mon stays because 3 is not > 3.
                        // A gap of 6 or more clears all seven slots.
                        switch (dayOfWeek.toLowerCase()) {
                            // Monday: Mon and Tue, then Sun, Sat, Fri, Thu and Wed as the gap
                            // exceeds 1 through 5 days.
                            case "mon":
                                expObject.setExpMon(0);
                                expObject.setExpTue(0);
                                if (diff_in_days > 1)
                                    expObject.setExpSun(0);
                                if (diff_in_days > 2)
                                    expObject.setExpSat(0);
                                if (diff_in_days > 3)
                                    expObject.setExpFri(0);
                                if (diff_in_days > 4)
                                    expObject.setExpThu(0);
                                if (diff_in_days > 5)
                                    expObject.setExpWed(0);
                                break;
                            // Tuesday: Tue and Wed, then Mon, Sun, Sat, Fri and Thu as the gap
                            // exceeds 1 through 5 days.
                            case "tue":
                                expObject.setExpTue(0);
                                expObject.setExpWed(0);
                                if (diff_in_days > 1)
                                    expObject.setExpMon(0);
                                if (diff_in_days > 2)
                                    expObject.setExpSun(0);
                                if (diff_in_days > 3)
                                    expObject.setExpSat(0);
                                if (diff_in_days > 4)
                                    expObject.setExpFri(0);
                                if (diff_in_days > 5)
                                    expObject.setExpThu(0);
                                break;
                            // Wednesday: Wed and Thu, then Tue, Mon, Sun, Sat and Fri as the gap
                            // exceeds 1 through 5 days.
                            case "wed":
                                expObject.setExpWed(0);
                                expObject.setExpThu(0);
                                if (diff_in_days > 1)
                                    expObject.setExpTue(0);
                                if (diff_in_days > 2)
                                    expObject.setExpMon(0);
                                if (diff_in_days > 3)
                                    expObject.setExpSun(0);
                                if (diff_in_days > 4)
                                    expObject.setExpSat(0);
                                if (diff_in_days > 5)
                                    expObject.setExpFri(0);
                                break;
                            // Thursday: Thu and Fri, then Wed, Tue, Mon, Sun and Sat as the gap
                            // exceeds 1 through 5 days.
                            case "thu":
                                expObject.setExpThu(0);
                                expObject.setExpFri(0);
                                if (diff_in_days > 1)
                                    expObject.setExpWed(0);
                                if (diff_in_days > 2)
                                    expObject.setExpTue(0);
                                if (diff_in_days > 3)
                                    expObject.setExpMon(0);
                                if (diff_in_days > 4)
                                    expObject.setExpSun(0);
                                if (diff_in_days > 5)
                                    expObject.setExpSat(0);
                                break;
                            // Friday: Fri and Sat, then Thu, Wed, Tue, Mon and Sun as the gap
                            // exceeds 1 through 5 days.
                            case "fri":
                                expObject.setExpFri(0);
                                expObject.setExpSat(0);
                                if (diff_in_days > 1)
                                    expObject.setExpThu(0);
                                if (diff_in_days > 2)
                                    expObject.setExpWed(0);
                                if (diff_in_days > 3)
                                    expObject.setExpTue(0);
                                if (diff_in_days > 4)
                                    expObject.setExpMon(0);
                                if (diff_in_days > 5)
                                    expObject.setExpSun(0);
                                break;
                            // Saturday: Sat and Sun, then Fri, Thu, Wed, Tue and Mon as the gap
                            // exceeds 1 through 5 days.
                            case "sat":
                                expObject.setExpSat(0);
                                expObject.setExpSun(0);
                                if (diff_in_days > 1)
                                    expObject.setExpFri(0);
                                if (diff_in_days > 2)
                                    expObject.setExpThu(0);
                                if (diff_in_days > 3)
                                    expObject.setExpWed(0);
                                if (diff_in_days > 4)
                                    expObject.setExpTue(0);
                                if (diff_in_days > 5)
                                    expObject.setExpMon(0);
                                break;
                            // Sunday: Sun and Mon, then Sat, Fri, Thu, Wed and Tue as the gap
                            // exceeds 1 through 5 days.
                            case "sun":
                                expObject.setExpSun(0);
                                expObject.setExpMon(0);
                                if (diff_in_days > 1)
                                    expObject.setExpSat(0);
                                if (diff_in_days > 2)
                                    expObject.setExpFri(0);
                                if (diff_in_days > 3)
                                    expObject.setExpThu(0);
                                if (diff_in_days > 4)
                                    expObject.setExpWed(0);
                                if (diff_in_days > 5)
                                    expObject.setExpTue(0);
                                break;
                        }
                        // The week is written back only when both the stored week and the previous
                        // date parsed; otherwise the old JSON stays in preferences.
                        Preference.getInstance(this).setProcessWeek(new Gson().toJson(expObject));
                    }
                }
            }
            // The new weekday and date keys are saved last, after the week update has used the old
            // date as its baseline; saving them earlier would make the measured gap zero.
            Preference.getInstance(this).setDayOfWeek(dayOfWeek);
            Preference.getInstance(this).setDayOfMonth(formattedDate);
        } else {
            // On the same day the new-day flag is cleared, so the condition below reacts only to
            // the first check after a date change.
            Preference.getInstance(this).setNewDay(false);
        }

        // The level data is fetched when a date change was just seen, when no local streak exists,
        // or while the first-time check flag is still set, and only for a signed-in user. That
        // flag is cleared only inside the callback below, so until the callback completes one of
        // its branches the fetch repeats on later checks.
        if ((Preference.getInstance(this).isNewDay() || Preference.getInstance(this).getLoginDaily() == null || Preference.getInstance(this).getLoginDaily().isEmpty() || Preference.getInstance(this).isCheckLoginDailyFirstTime()) && Preference.getInstance(this).getSignIn() > 0){
            new HeyJapanAPI().getLevelUser(
                false,
                false,
                false,
                Preference.getInstance(this).getUserId(),
                Preference.getInstance(this).getAccessToken(),
                false,
                null,
                (response, success, responseMessage, isReadFromCache) -> {
                    // A body that is not valid JSON for UserLevelObject leaves it null, which is
                    // handled the same way as a user with no server streak.
                    UserLevelObject userLevelObject = null;
                    try {
                        userLevelObject = new Gson().fromJson(response, UserLevelObject.class);
                    } catch (JsonSyntaxException e) {

                    }

                    // streakLocationSever keeps the raw server login_daily value, empty when the
                    // server has none, and later decides whether the server is updated.
                    // maxDayStreakLocationSever is the streak the server value supports,
                    // defaulting to 1, and valid becomes true if either the server or the local
                    // value is from today or yesterday.
                    String streakLocationSever = "";
                    int maxDayStreakLocationSever = 1;
                    boolean valid = false;
                    if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()){
                        // Only the first entry titled login_daily with non-empty content is used;
                        // the break ends the loop there even when that content cannot be parsed.
                        for (UserLevelObject.User user : userLevelObject.getUser()){
                            if (user.getTitle() != null && user.getContent() != null && !user.getContent().isEmpty() && user.getTitle().equals("login_daily")){
                                if (user.getContent() != null) {
                                    streakLocationSever = user.getContent();
                                }
                                // The value is a dd/MM/yyyy date, a hyphen and a streak count; the
                                // date part uses slashes, so a well-formed value splits into
                                // exactly two parts.
                                if (user.getContent() != null && user.getContent().contains("-")){
                                    String[] content = user.getContent().split("-");
                                    if (content.length == 2){
                                        int currentStreak = 1;
                                        try {
                                            // A count that is not a number falls back to 1.
                                            currentStreak = Integer.parseInt(content[1]);
                                        } catch (NumberFormatException ignored) {
                                        }
                                        try {
                                            Date dateStreakSever = outputFormat.parse(content[0]);
                                            Date dateNow = outputFormat.parse(formattedDate);
                                            if (dateStreakSever != null && dateNow != null) {
                                                long diff = dateNow.getTime() - dateStreakSever.getTime();
                                                // Both values are local midnights, so the difference
                                                // is whole days except across a daylight-saving
                                                // change, where it is off by an hour that rounding
                                                // absorbs. A date exactly one day back continues the
                                                // streak, so a server value of yesterday with count
                                                // 5 becomes 6.
                                                long days = Math.round(diff / (1000.0 * 60 * 60 * 24));
                                                if (days == 1) {
                                                    valid = true;
                                                    currentStreak++;
                                                }
                                            }
                                        } catch (ParseException ignored) {
                                        }
                                        // A server date of today keeps its count unchanged; any
                                        // older or future date leaves valid false here and
                                        // maxDayStreakLocationSever at 1.
                                        if (content[0].equals(formattedDate)){
                                            valid = true;
                                        }
                                        if (valid) {
                                            maxDayStreakLocationSever = currentStreak;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // The local value is checked the same way, with its own validPref flag so
                    // maxDayStreakPref is taken only from a current local value, while it still
                    // sets the shared valid flag.
                    int maxDayStreakPref = 1;
                    if (Preference.getInstance(this).getLoginDaily() != null && Preference.getInstance(this).getLoginDaily().contains("-")){
                        String[] content = Preference.getInstance(this).getLoginDaily().split("-");
                        if (content.length == 2){
                            int currentStreak = 1;
                            boolean validPref = false;
                            try {
                                currentStreak = Integer.parseInt(content[1]);
                            } catch (NumberFormatException ignored) {
                            }
                            try {
                                Date dateStreakPref = outputFormat.parse(content[0]);
                                Date dateNow = outputFormat.parse(formattedDate);

                                if (dateStreakPref != null && dateNow != null) {
                                    long diff = dateNow.getTime() - dateStreakPref.getTime();
                                    long days = Math.round(diff / (1000.0 * 60 * 60 * 24));
                                    if (days == 1) {
                                        valid = true;
                                        validPref = true;
                                        currentStreak++;
                                    }
                                }


                            } catch (ParseException ignored) {
                            }

                            // A local date of today keeps its count, so a repeated check on the
                            // same day produces the same value and writes nothing.
                            if (content[0].equals(formattedDate)){
                                valid = true;
                                validPref = true;
                            }

                            if (validPref) {
                                maxDayStreakPref = currentStreak;
                            }
                        }
                    }

                    // The new value is today's date with the larger of the two current streaks, or
                    // 1 when neither side is from today or yesterday. Examples: server yesterday
                    // with 5 and local yesterday with 3 gives today with 6 (6 against 4); local
                    // today with 4 and a server value three days old gives today with 4; both
                    // older gives today with 1.
                    String loginDailyNew = formattedDate + "-" + (valid ? Math.max(maxDayStreakPref, maxDayStreakLocationSever) : "1");
                    // Preferences are written and an EXPERIENCE lesson event is posted only when
                    // the value really changes, so repeated checks on one day post nothing.
                    if (!loginDailyNew.equals(Preference.getInstance(this).getLoginDaily())){
                        Preference.getInstance(this).setLoginDaily(loginDailyNew);
                        EventBus.getDefault().post(new EventLessonHelper(EventLessonHelper.StateChange.EXPERIENCE));
                    }

                    // The server is updated only when it already holds a login_daily entry that
                    // differs from the new value; when it has none, nothing is sent. The
                    // first-time flag is cleared after the update callback returns, or at once
                    // when no update is needed.
                    if (!streakLocationSever.isEmpty() && !streakLocationSever.equals(loginDailyNew)){
                        new HeyJapanAPI().updateLevelUser(
                            Preference.getInstance(this).getUserId(),
                            "login_daily",
                            loginDailyNew,
                            Preference.getInstance(this).getAccessToken(),
                            null,
                            res -> {
                                Preference.getInstance(this).setCheckLoginDailyFirstTime(false);
                            }
                        );
                    } else {
                        Preference.getInstance(this).setCheckLoginDailyFirstTime(false);
                    }
                }
            );
        }
    }

    /**
     * Purchase listener given to the client in initInAppPurBase. Only the first purchase of a
     * successful result is processed; any non-OK code, including a user cancel, or a null or empty
     * list adds one to the stored decline counter.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListenerBase = (billingResult, list) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
            handlePurchaseBase(list.get(0));
        } else {
            Preference.getInstance(this).setNumberPaymentDecline(Preference.getInstance(this).getNumberPaymentDecline() + 1);
        }
    };

    /**
     * For a signed-in user (sign-in value not 0), sends the first product id and the purchase
     * token through NetworkHelper; the response is ignored, so the membership state written by the
     * callers does not wait on it.
     */
    public void syncVerifiedGoogle(Purchase purchase){
        if (Preference.getInstance(this).getSignIn() != 0) {
            NetworkHelper.getInstance().verifiedGoogle(
                    purchase.getProducts().get(0),
                    purchase.getPurchaseToken(),
                    response -> {

                    }
            );
        }
    }

    /**
     * Public callback for string actions; only the first string is read, a null action returns at
     * once, and names other than restore, dialog_premium_dismiss and transfer are ignored.
     */
    public final DoubleStringCallback actionStringCallbackBase = (action, value2) -> {
        if (action == null) {
            return;
        }
        switch (action) {
            case "restore":
                // send restore transaction to store and backend
                if (isSetupPurchaseBase) {
                    querySkuRestoreBase();
                } else {
                    GlobalHelper.showDialogPaymentResult(this, 0, null);
                }
                break;
            case "dialog_premium_dismiss":
                dialogPremiumDismissBase();
                break;
            case "transfer":
                showDialogTransfer();
                break;
        }
    };

    /**
     * Starts the store purchase screen for the given product id using the cached product details.
     * It needs initInAppPurBase to have connected and both product queries to have filled
     * skuDetailsListBase; until then the payment result dialog with code 0 is shown. The outcome
     * arrives later in purchasesUpdatedListenerBase.
     */
    public final StringCallback actionPaymentStore = productId -> {
        if (isSetupPurchaseBase) {
            if (billingClientBase != null && skuDetailsListBase != null && !skuDetailsListBase.isEmpty()) {
                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                for (ProductDetails productDetails : skuDetailsListBase) {
                    if (productDetails.getProductId().equals(productId)) {
                        String offerToken = "";
                        // A subscription is bought with an offer token, so the first offer's token
                        // is used when the product has subscription offers; a one-time product has
                        // none and is launched with its details alone.
                        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty() && productDetails.getSubscriptionOfferDetails().get(0) != null) {
                            offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                        }
                        if (!offerToken.isEmpty()){
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerToken)
                                            .build()
                            );
                        } else {
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build()
                            );
                        }
                        // Only the first product with a matching id is added, so the flow carries
                        // at most one item.
                        break;
                    }
                }
                // An id not present in the cached details shows the dialog with code 0 and starts
                // no billing flow.
                if (productDetailsParamsList.isEmpty()) {
                    GlobalHelper.showDialogPaymentResult(this, 0, null);
                    return;
                }
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                // The return value of launchBillingFlow is not checked; the purchase result,
                // cancel or error is delivered to purchasesUpdatedListenerBase.
                billingClientBase.launchBillingFlow(this, billingFlowParams);
            } else {
                GlobalHelper.showDialogPaymentResult(this, 0, null);
            }
        } else {
            GlobalHelper.showDialogPaymentResult(this, 0, null);
        }
    };

    /**
     * Creates the billing client and connects; a subclass calls this to enable purchases. Pending
     * purchases are enabled, so purchases in the PENDING state reach handlePurchaseBase, which
     * routes them to checkPremiumRatingBase.
     */
    public void initInAppPurBase() {
        billingClientBase = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListenerBase)
                .enablePendingPurchases()
                .build();
        billingClientBase.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only an OK setup starts the product query chain; any other setup result leaves
                // skuDetailsListBase unset and nothing here retries.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    isSetupPurchaseBase = true;
                    querySkuDetailsInAppBase();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection turns the flag off, so payment and restore actions show the
                // result dialog with code 0 until a setup finishes OK again.
                isSetupPurchaseBase = false;

            }
        });
    }
    /**
     * First of two chained queries: ten one-time product ids, the base forever id plus sale
     * variants ending in 10, 20 and so on up to 90, since i runs from 1 to 9. The returned details
     * are handed to querySkuDetailsSubBase, which merges them with the subscriptions.
     */
    private void querySkuDetailsInAppBase() {
        // The flag is raised again here because a successful setup is the only caller, which
        // restores it after an earlier disconnect.
        isSetupPurchaseBase = true;
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_preforever")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        for (int i = 1; i < 10; i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(String.format(Locale.ENGLISH, "heyj_preforever_sale%d", i * 10))
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        // The result code is not checked; the product list from this response is passed on, and
        // querySkuDetailsSubBase treats a null list as empty.
        billingClientBase.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> querySkuDetailsSubBase(list.getProductDetailsList()));
    }

    /**
     * Handles one purchase from the purchase listener or from the restore check. Only a PURCHASED
     * purchase that is not yet acknowledged is acknowledged and recorded; an acknowledged one
     * changes nothing here, and any other state goes to checkPremiumRatingBase. A null purchase is
     * ignored.
     */
    private void handlePurchaseBase(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Without a client the purchase cannot be acknowledged, so the premium-rating
                // check runs instead.
                if (billingClientBase != null) {
                    billingClientBase.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        boolean check = false;
                        boolean getMember = false;
                        // Membership is granted only after the store confirms the acknowledgement,
                        // and the first product id of the purchase is taken as the package.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            getMember = true;
                            String sku = purchase.getProducts().get(0);
                            long time = purchase.getPurchaseTime();
                            // A purchase with non-empty original JSON is also reported to the
                            // backend through syncVerifiedGoogle.
                            if (!purchase.getOriginalJson().isEmpty()) {
                                syncVerifiedGoogle(purchase);
                            }
                            // check sure or new pack
                            if (!Preference.getInstance(this).getTypeMember().equals(sku)) {
                                Preference.getInstance(this).setMemberPackage(true);
                                Preference.getInstance(this).setTypeMember(sku);
                                check = true;
                            }
                            // check time
                            if (sku.contains("heyj_pre6months") && Preference.getInstance(this).getPurchasedTime("heyj_pre6months") == 0) {
                                Preference.getInstance(this).setPurchasedTime(time, "heyj_pre6months");
                            } else {
                                if (sku.contains("heyj_pre3months") && Preference.getInstance(this).getPurchasedTime("heyj_pre3months") == 0) {
                                    Preference.getInstance(this).setPurchasedTime(time, "heyj_pre3months");
                                } else {
                                    if (sku.contains("heyj_pre12months") && Preference.getInstance(this).getPurchasedTime("heyj_pre12months") == 0) {
                                        Preference.getInstance(this).setPurchasedTime(time, "heyj_pre12months");
                                    } else {
                                        if (sku.contains("heyj_preforever") && Preference.getInstance(this).getPurchasedTime("heyj_preforever") == 0) {
                                            Preference.getInstance(this).setPurchasedTime(time, "heyj_preforever");
                                        }
                                    }
                                }
                            }
                        }

                        // A failed acknowledgement applies the same rules as
                        // checkPremiumRatingBase. Without premium rating, a member package lacking
                        // a premium account is removed and the activity restarts; with premium
                        // rating, it lapses once the stored end time has passed.
                        if (!getMember) {
                            if (!Preference.getInstance(this).isPremiumRating()) {
                                if (Preference.getInstance(this).isMemberPackage()){
                                    if (!Preference.getInstance(this).isPremiumAccount()) {
                                        Preference.getInstance(this).setMemberPackage(false);
                                        Preference.getInstance(this).setTypeMember("");
                                        startActivity(getIntent());
                                        finish();
                                    }
                                }
                            } else {
                                if (!Preference.getInstance(this).isPremiumAccount() && Preference.getInstance(this).isMemberPackage()) {
                                    if (Calendar.getInstance().getTimeInMillis() >= Preference.getInstance(this).getTimeEndPremiumRating()) {
                                        Preference.getInstance(this).setPremiumRating(false);
                                        Preference.getInstance(this).setTimeEndPremiumRating(0);
                                        Preference.getInstance(this).setMemberPackage(false);
                                        EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                                    }
                                } else {
                                    Preference.getInstance(this).setPremiumRating(false);
                                    Preference.getInstance(this).setTimeEndPremiumRating(0);
                                }
                            }
                        } else {
                            // For a new package, ad removal and membership events are posted, and
                            // when the stored sale number is 1, 2 or 3 a matching tracking tag is
                            // added; other sale numbers add no tag.
                            if (check) {
                                EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
                                EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                                switch (Preference.getInstance(this).getSaleLocalNumber()){
                                    case 1:
                                        Preference.getInstance(this).addSyncTrackingTag("auto_sale_1_bought");
                                        break;
                                    case 2:
                                        Preference.getInstance(this).addSyncTrackingTag("auto_sale_2_bought");
                                        break;
                                    case 3:
                                        Preference.getInstance(this).addSyncTrackingTag("auto_sale_3_bought");
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    // Reached when no billing client exists to acknowledge with.
                    checkPremiumRatingBase();
                }
            }
        } else {
            // Purchases that are not PURCHASED, such as PENDING ones, grant no membership; the
            // local rating rules decide instead.
            checkPremiumRatingBase();
        }
    }

    /**
     * Second query of the chain: fifty subscription ids, five base plans plus nine sale
     * percentages (10 to 90) for each of five sale families. Its callback merges both results into
     * skuDetailsListBase and, if any of the six cached sale lists is empty, rebuilds all six price
     * caches from the merged details.
     */
    private void querySkuDetailsSubBase(List<ProductDetails> list) {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_pre3months")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_pre3months_intro")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_pre6months")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_pre6months_intro")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("heyj_pre12months")
                .setProductType(BillingClient.ProductType.SUBS)
                .build());
        for (int i = 1; i < 10; i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.format(Locale.ENGLISH, "heyj_pre3months_sale%d", i * 10))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.format(Locale.ENGLISH, "heyj_pre3months_intro_sale%d", i * 10))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.format(Locale.ENGLISH, "heyj_pre6months_sale%d", i * 10))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.format(Locale.ENGLISH, "heyj_pre6months_intro_sale%d", i * 10))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(String.format(Locale.ENGLISH, "heyj_pre12months_sale%d", i * 10))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        // The in-app list from the first query is copied, with null treated as empty, the
        // subscription list is appended, and the result replaces skuDetailsListBase.
        billingClientBase.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list1) -> {
            List<ProductDetails> skuSub = list1.getProductDetailsList();
            List<ProductDetails> allProducts = new ArrayList<>(list == null ? new ArrayList<>() : list);
            allProducts.addAll(skuSub);

            skuDetailsListBase = allProducts;

            // The caches are rebuilt when any one of the six lists is empty; a family with no
            // priced sale product is stored as an empty string, so in that case the rebuild runs
            // on every query round.
            if (Preference.getInstance(this).getListSaleStore("heyj_pre3months").isEmpty() ||
                    Preference.getInstance(this).getListSaleStore("heyj_pre3months_intro").isEmpty() ||
                    Preference.getInstance(this).getListSaleStore("heyj_pre6months").isEmpty() ||
                    Preference.getInstance(this).getListSaleStore("heyj_pre6months_intro").isEmpty() ||
                    Preference.getInstance(this).getListSaleStore("heyj_pre12months").isEmpty() ||
                    Preference.getInstance(this).getListSaleStore("heyj_preforever").isEmpty()
            ) {
                List<SalePercentObject> preForeverSales = new ArrayList<>();
                List<SalePercentObject> pre3monthsSales = new ArrayList<>();
                List<SalePercentObject> pre3monthsIntroSales = new ArrayList<>();
                List<SalePercentObject> pre6monthsSales = new ArrayList<>();
                List<SalePercentObject> pre6monthsIntroSales = new ArrayList<>();
                List<SalePercentObject> pre12monthsSales = new ArrayList<>();

                for (ProductDetails productDetails : allProducts) {
                    if (productDetails.getProductId().isEmpty()) {
                        continue;
                    }
                    String currencyCode = "";
                    String price = "";
                    long priceMicros = 0L;
                    // One-time products take their price from the one-time offer; subscriptions
                    // take it from the first pricing phase of their first offer. A product with
                    // neither leaves the price empty and is skipped below.
                    ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                    if (oneTimePurchaseOfferDetails != null && productDetails.getProductType().equals(BillingClient.ProductType.INAPP)){
                        currencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        priceMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    } else {
                        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty() && productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
                            ProductDetails.PricingPhases pricingPhases = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases();
                            pricingPhases.getPricingPhaseList();
                            if (!pricingPhases.getPricingPhaseList().isEmpty()) {
                                ProductDetails.PricingPhase pricingPhase = pricingPhases.getPricingPhaseList().get(0);
                                currencyCode = pricingPhase.getPriceCurrencyCode();
                                price = pricingPhase.getFormattedPrice();
                                priceMicros = pricingPhase.getPriceAmountMicros();
                            }
                        }
                    }
                    // Currency is written for every product before the empty-price check, so the
                    // value left at the end comes from the last product in the merged list.
                    Preference.getInstance(this).setCurrency(currencyCode);
                    if (price.isEmpty()) {
                        continue;
                    }
                    // Base ids store their price in micros under their own key; sale ids are
                    // parsed for their percentage instead.
                    switch (productDetails.getProductId()) {
                        case "heyj_pre3months":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_pre3months");
                            break;
                        case "heyj_pre3months_intro":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_pre3months_intro");
                            break;
                        case "heyj_pre6months":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_pre6months");
                            break;
                        case "heyj_pre6months_intro":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_pre6months_intro");
                            break;
                        case "heyj_pre12months":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_pre12months");
                            break;
                        case "heyj_preforever":
                            Preference.getInstance(this).setPreMoneyLong(priceMicros, "heyj_preforever");
                            break;
                        default:
                            // The prefix is stripped to leave the percentage:
                            // heyj_pre6months_sale30 becomes 30 and is added as a 30 percent entry
                            // with its formatted price and micros. A remainder that is not a
                            // number, or is 0, adds nothing. The plain sale check cannot match an
                            // intro sale id, because intro ids have _intro between the plan name
                            // and _sale.
                            if (productDetails.getProductId().contains("heyj_pre3months_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_pre3months_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    pre3monthsSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            } else if (productDetails.getProductId().contains("heyj_pre3months_intro_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_pre3months_intro_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    pre3monthsIntroSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            } else if (productDetails.getProductId().contains("heyj_pre6months_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_pre6months_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    pre6monthsSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            } else if (productDetails.getProductId().contains("heyj_pre6months_intro_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_pre6months_intro_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    pre6monthsIntroSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            } else if (productDetails.getProductId().contains("heyj_preforever_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_preforever_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    preForeverSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            } else if (productDetails.getProductId().contains("heyj_pre12months_sale")){
                                String salePercent = productDetails.getProductId().replace("heyj_pre12months_sale", "");
                                int percent = 0;
                                try{
                                    percent = Integer.parseInt(salePercent);
                                } catch (NumberFormatException ignored){

                                }
                                if (percent > 0){
                                    pre12monthsSales.add(new SalePercentObject(percent, price, priceMicros));
                                }
                            }
                            break;
                    }
                }
                // Each list is saved as JSON under its base plan key, or as an empty string when
                // no sale product of that family had a price.
                Preference.getInstance(this).setListSaleStore(preForeverSales.isEmpty() ? "" : new Gson().toJson(preForeverSales), "heyj_preforever");
                Preference.getInstance(this).setListSaleStore(pre3monthsSales.isEmpty() ? "" : new Gson().toJson(pre3monthsSales), "heyj_pre3months");
                Preference.getInstance(this).setListSaleStore(pre3monthsIntroSales.isEmpty() ? "" : new Gson().toJson(pre3monthsIntroSales), "heyj_pre3months_intro");
                Preference.getInstance(this).setListSaleStore(pre6monthsSales.isEmpty() ? "" : new Gson().toJson(pre6monthsSales), "heyj_pre6months");
                Preference.getInstance(this).setListSaleStore(pre6monthsIntroSales.isEmpty() ? "" : new Gson().toJson(pre6monthsIntroSales), "heyj_pre6months_intro");
                Preference.getInstance(this).setListSaleStore(pre12monthsSales.isEmpty() ? "" : new Gson().toJson(pre12monthsSales), "heyj_pre12months");
            }
        });
    }

    /**
     * Applies the local premium-rating rules when no acknowledged purchase grants membership. With
     * premium rating on and a member package but no premium account, the rating, its end time and
     * the package are cleared once the current time reaches the end time, and a MEMBER_PACKAGE
     * event is posted; in every other case with the rating on, only the rating and end time are
     * cleared. With the rating off, a member package without a premium account is removed and the
     * activity restarts.
     */
    private void checkPremiumRatingBase() {
        if (Preference.getInstance(this).isPremiumRating()) {
            if (!Preference.getInstance(this).isPremiumAccount() && Preference.getInstance(this).isMemberPackage()) {
                if (Calendar.getInstance().getTimeInMillis() >= Preference.getInstance(this).getTimeEndPremiumRating()) {
                    Preference.getInstance(this).setPremiumRating(false);
                    Preference.getInstance(this).setTimeEndPremiumRating(0);
                    Preference.getInstance(this).setMemberPackage(false);
                    EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
                }
            } else {
                Preference.getInstance(this).setPremiumRating(false);
                Preference.getInstance(this).setTimeEndPremiumRating(0);
            }
        } else {
            if (Preference.getInstance(this).isMemberPackage()){
                if (!Preference.getInstance(this).isPremiumAccount()) {
                    Preference.getInstance(this).setMemberPackage(false);
                    Preference.getInstance(this).setTypeMember("");
                    // Starting the same intent and finishing rebuilds the screen so it reflects
                    // the removed membership.
                    startActivity(getIntent());
                    finish();
                }
            }
        }
    }

    /**
     * Queries one-time purchases, then subscriptions from inside the first callback, so both
     * results are available together. The combined list is checked when both succeed, either list
     * alone when only one does, and the error dialog with code 2 is shown when both fail. With no
     * billing client it returns without any feedback.
     */
    private void querySkuRestoreBase() {

        if (billingClientBase == null) {
            return;
        }

        billingClientBase.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inAppPurchases) -> billingClientBase.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        (subsResult, subsPurchases) -> {
                            if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                inAppPurchases.addAll(subsPurchases);
                                checkQueryRestoreBase(inAppPurchases);
                            } else if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                checkQueryRestoreBase(inAppPurchases);
                            } else if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                checkQueryRestoreBase(subsPurchases);
                            } else {
                                // The dialog is posted through runOnUiThread so it is shown on the
                                // main thread whichever thread delivers the billing callback.
                                runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 2, null));
                            }
                        })
        );
    }

    /**
     * Restores membership from the store's purchase list. Each acknowledged purchase sets the
     * member package to its first product id, usually shows the success dialog with code 1, stores
     * its purchase time and is reported to the backend. Each unacknowledged one goes through
     * handlePurchaseBase.
     */
    private void checkQueryRestoreBase(List<Purchase> listPurchase) {
        // status
        // 0: error
        // 1: not yet acknowledged
        // 2: active
        int status = 0;
        // status ends as the state of the last purchase in the list, not a summary: acknowledged
        // then unacknowledged ends at 1, and the reverse ends at 2. Only an empty list leaves 0
        // and shows the error dialog.
        for (Purchase purchase : listPurchase) {
            if (purchase.isAcknowledged()) {
                String sku = purchase.getProducts().get(0);
                long time = purchase.getPurchaseTime();
                switch (sku) {
                    case "heyj_pre12months":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_pre12months");
                        runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                        break;
                    case "heyj_pre6months":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_pre6months");
                        runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                        break;
                    case "heyj_pre6months_intro":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_pre6months_intro");
                        runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                        break;
                    case "heyj_preforever":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_preforever");
                        // The forever product sets membership without showing the success dialog.
                        break;
                    case "heyj_pre3months":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_pre3months");
                        runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                        break;
                    case "heyj_pre3months_intro":
                        Preference.getInstance(this).setMemberPackage(true);
                        Preference.getInstance(this).setTypeMember("heyj_pre3months_intro");
                        runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                        break;
                    // Sale ids of any family also grant membership under their own id; an id
                    // matching no known pattern changes no membership but still counts toward
                    // status 2.
                    default:
                        if (sku.contains("heyj_preforever_sale")
                                || sku.contains("heyj_pre3months_sale")
                                || sku.contains("heyj_pre3months_intro_sale")
                                || sku.contains("heyj_pre6months_sale")
                                || sku.contains("heyj_pre6months_intro_sale")
                                || sku.contains("heyj_pre12months_sale")
                        ) {
                            Preference.getInstance(this).setMemberPackage(true);
                            Preference.getInstance(this).setTypeMember(sku);
                            runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 1, null));
                            break;
                        }
                }

                // Unlike handlePurchaseBase, the time is overwritten on every restore and the
                // forever family is not recorded; substring matching files intro and sale ids
                // under their base plan, for example heyj_pre3months_intro under heyj_pre3months.
                if (sku.contains("heyj_pre3months")) {
                    Preference.getInstance(this).setPurchasedTime(time, "heyj_pre3months");
                } else {
                    if (sku.contains("heyj_pre6months")) {
                        Preference.getInstance(this).setPurchasedTime(time, "heyj_pre6months");
                    } else {
                        if (sku.contains("heyj_pre12months")) {
                            Preference.getInstance(this).setPurchasedTime(time, "heyj_pre12months");
                        }
                    }
                }

                // Restored purchases are reported to the backend in the same way as acknowledged
                // new ones.
                if (!purchase.getOriginalJson().isEmpty()) {
                    syncVerifiedGoogle(purchase);
                }

                status = 2;
            } else {
                // An unacknowledged purchase takes the same path as a new purchase, which records
                // membership only once the acknowledgement succeeds.
                handlePurchaseBase(purchase);
                status = 1;
            }
        }
        // Status 1 posts nothing here, since handlePurchaseBase posts its own events when its
        // acknowledgement succeeds for a new package.
        if (status == 0) {
            runOnUiThread(() -> GlobalHelper.showDialogPaymentResult(this, 2, null));
        } else if (status == 2) {
            EventBus.getDefault().post(new AdsmobHelper(AdsmobHelper.State.REMOVE_ADS));
            EventBus.getDefault().post(new EventSigninHelper(EventSigninHelper.StateChange.MEMBER_PACKAGE));
        }
    }

    /**
     * Shows a bottom sheet, styled with the stored theme value, offering two contact choices: 0
     * opens an email with the order subject, and 1 passes a support chat address to
     * GlobalHelper.visit. Each choice is logged as a Firebase event.
     */
    public void showDialogTransfer() {
        int theme = Preference.getInstance(this).getThemeValue();
        BottomSheetReportPayment bottom = BottomSheetReportPayment.newInstance(1, number -> {
            switch (number) {
                case 0:
                    sendEmailBase(getString(R.string.order_heyjapan));
                    Firebase.getInstance(this).trackEvent("PremiumScr_Transfer_Email_Clicked", "");
                    break;
                case 1:
                    GlobalHelper.visit(this, "https://chat.example/support");
                    Firebase.getInstance(this).trackEvent("PremiumScr_Transfer_Messenger_Clicked","");
                    break;
            }
        }, theme);
        // show can throw IllegalStateException once the activity state has been saved; the sheet
        // is then skipped without any message.
        try {
            if (!bottom.isAdded()) {
                bottom.show(getSupportFragmentManager(), bottom.getTag());
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The email gets the given subject and the stored country code; composing and sending are left
     * to GlobalHelper.
     */
    public void sendEmailBase(String subject) {
        GlobalHelper.sendEmail(this, subject, Preference.getInstance(this).getCountryCode());
    }

    /**
     * Empty hook called for the dialog_premium_dismiss action; a subclass overrides it to react
     * when that dialog closes.
     */
    public void dialogPremiumDismissBase() {
    }

    /**
     * Main-thread subscriber with no body here; it lets the EventBus registration in onCreate
     * succeed and gives subclasses an ad event to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsmobEvent(AdsmobHelper message) {
    }

    /**
     * Receives lesson events on the main thread, including the EXPERIENCE event posted by
     * checkNewDayV2; empty here, so only an overriding subclass acts on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonEvent(EventLessonHelper message){
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume notifies App, paired with activityPaused in onPause.
        App.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activityResumed in onResume, so every resume is matched by one pause call.
        App.activityPaused();
    }
    // end payment
}
