/*
 * Routes many OldMainActivity callbacks through one class. Each instance holds the activity and an
 * action id, and the callback that is invoked uses that id, or for onResult the request string, to
 * pick what to do. Most branches read or write shared activity state such as dialogShowing, the
 * view models and AppPreferences. Some build another MainActionHandler with a new id as a dialog's
 * callback, so one button can chain to a later action. Consent handling hands ad setup to
 * MainStartupTask on a new thread.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;
import android.os.Bundle;

import ads.ConsentCallback;
import billing.SubscriptionUtils;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;
import app.ads3.CommonUtils;
import app.log.CronetDownloader;
import toast.CustomToast;
import app.popup2.MelraTecDialog;
import app.viewmodel.DetailViewModel;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;

// One handler class for many callbacks of OldMainActivity; the action id picks the behaviour.
public final class MainActionHandler implements ActionCallback, IndexListener, ValueListener, ConsentCallback, androidx.activity.result.ActivityResultCallback<Object> {

    /**
     * Selects the branch in execute and onIndexSelected; onResult, onConsentGranted and
     * onActivityResult ignore it, so one id can serve several interfaces.
     */
    public final int action;
    /**
     * The activity every branch acts on; it is final, so an instance always targets the activity
     * it was built with.
     */
    public final OldMainActivity mainActivity;

    public MainActionHandler(OldMainActivity mainActivity, int action) {
        this.action = action;
        this.mainActivity = mainActivity;
    }

    /**
     * Marks ads as loaded on every call, even when ads cannot be requested. The getAndSet on
     * adsInitialized lets only the first qualifying call start MainStartupTask code 0, which
     * initializes the Mobile Ads SDK on the new thread and then fetches the app-open ad on the UI
     * thread.
     */
    @Override
    public void onConsentGranted() {
        OldMainActivity mainActivity = this.mainActivity;
        mainActivity.adsLoaded.set(true);
        // Ads are initialized only once, and only when consent allows requesting them.
        if (mainActivity.consentManager.consentInformation.canRequestAds() && !mainActivity.adsInitialized.getAndSet(true)) {
            new Thread(new MainStartupTask(mainActivity, 0)).start();
        }
    }

    /**
     * Ignores the action id and maps the request string to the index c: "googleplay" 0, "feedback"
     * 1, "email" 2, "transfer" 3. Null or any other string has no effect; for example "rate"
     * leaves c at -1 and reaches the default return.
     */
    @Override
    public void onResult(String request) {
        int i = OldMainActivity.DEFAULT_MODE;
        if (request != null) {
            int c = -1;
            switch (request) {
                case "googleplay":
                    c = 0;
                    break;
                case "feedback":
                    c = 1;
                    break;
                case "email":
                    c = 2;
                    break;
                case "transfer":
                    c = 3;
                    break;
                default:
                    break;
            }
            OldMainActivity mainActivity = this.mainActivity;
            switch (c) {
                case 0:
                    HeyJapanHelper.openUrl(mainActivity, mainActivity.getString(R.string.urlAppHeyJapan));
                    return;
                case 1:
                    // Builds the report sheet with mode 0, the activity's nextStepCallback and the
                    // current theme value.
                    BottomSheetReportPayment p = BottomSheetReportPayment.newInstance(0, mainActivity.nextStepCallback, AppPreferences.getInstance().getThemeValue());
                    try {
                        // The sheet is shown only when not already attached. DialogFragment.show
                        // commits a transaction, which throws IllegalStateException once the
                        // activity has saved its state, so that case is swallowed and the sheet is
                        // simply not shown.
                        if (!p.isAdded()) {
                            p.show(mainActivity.getSupportFragmentManager(), p.getTag());
                            return;
                        } else {
                            return;
                        }
                    } catch (IllegalStateException unused) {
                        return;
                    }
                case 2:
                    // Sends a feedback email with a fixed subject string and the stored country
                    // code.
                    HeyJapanHelper.sendFeedbackEmail(mainActivity, "Hướng dẫn thanh toán qua PayPal", AppPreferences.getInstance().getCountryCode());
                    return;
                case 3:
                    // The transfer request is not handled here; it goes to the home view model as
                    // a one-shot Event carrying the pair ("transfer", "").
                    DetailViewModel detailViewModel = mainActivity.homeViewModel;
                    kotlin.Pair<String, String> pair = new kotlin.Pair<>("transfer", "");
                    detailViewModel.pageEventBus.setValue(new Event<>(pair));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Action 6 treats the index as a contact choice and 17 as a page index. Every other id treats
     * it as a button index, where only 1 runs the positive action.
     */
    @Override
    public void onIndexSelected(int index) {
        int i = this.action;
        OldMainActivity mainActivity = this.mainActivity;
        switch (i) {
            case 6:
                int i3 = OldMainActivity.DEFAULT_MODE;
                // Index 0 sends the question email, 1 opens the Messenger page, and any other
                // index does nothing.
                if (index != 0) {
                    if (index == 1) {
                        HeyJapanHelper.openUrl(mainActivity, "https://m.me/example.page");
                        return;
                    }
                    return;
                } else {
                    // Uses getInstanceOrCreate with the activity as context, unlike the other
                    // branches, which call getInstance.
                    HeyJapanHelper.sendFeedbackEmail(mainActivity, mainActivity.getString(R.string.question_title), AppPreferences.getInstanceOrCreate(mainActivity).getCountryCode());
                    return;
                }
            case 17:
                int i4 = OldMainActivity.DEFAULT_MODE;
                // The index passes straight to selectPage with no range check here.
                mainActivity.selectPage(index);
                return;
            default:
                int i5 = OldMainActivity.DEFAULT_MODE;
                // Index 1 runs the positive action; any other index, such as 0, does nothing
                // further.
                if (index == 1) {
                    mainActivity.handlePositiveAction();
                    break;
                } else {
                    mainActivity.getClass();
                    break;
                }
        }
    }

    /**
     * Runs the no-argument action for this id. Ids 6, 10, 12, 14 and 17, and any id outside 0 to
     * 27, fall to default and open the premium dialog, the same as ids 11 and 24.
     */
    @Override
    public void execute() {
        int actionId = this.action;
        OldMainActivity mainActivity = this.mainActivity;
        switch (actionId) {
            case 0: {
                int i2 = OldMainActivity.DEFAULT_MODE;
                mainActivity.openAlphabetTab();
                AnalyticsManager.getInstance().trackEvent(null, "home_intro_alphabet_click");
                return;
            }
            case 1:
                // Ids 1, 8, 13 and 25 only clear dialogShowing. That lets guarded dialogs, such as
                // the download offer in case 4 and the reminder check in MainStartupTask, proceed
                // again.
                mainActivity.dialogShowing = false;
                return;
            case 2: {
                int i3 = OldMainActivity.DEFAULT_MODE;
                mainActivity.handlePositiveAction();
                return;
            }
            case 3: {
                mainActivity.recreate();
                return;
            }
            case 4: {
                int i4 = OldMainActivity.DEFAULT_MODE;
                // Nothing happens unless a subscription is stored in the preferences. When there
                // is one, the premium achievement is unlocked on every call and the offer below is
                // gated further.
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    mainActivity.unlockPremiumAchievement();
                    // The download offer is shown only once after becoming premium.
                    if (AppPreferences.getInstance().prefs.getBoolean("isShowDialogDownloadWhenPremium", true) && !mainActivity.dialogShowing) {
                        // dialogShowing is set and the flag cleared before the dialog opens, so a
                        // repeat call while it is open, or on a later launch, skips it. The flag
                        // defaults to true, so a fresh install qualifies.
                        mainActivity.dialogShowing = true;
                        AppPreferences.getInstance().prefs.edit().putBoolean("isShowDialogDownloadWhenPremium", false).apply();
                        // The dialog's action is handler 21, which checks the subscription again
                        // before opening downloads.
                        HeyJapanHelper.showUnderlinedMessageDialog(mainActivity, new MainActionHandler(mainActivity, 21), mainActivity.timerCallback);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                // Dismisses the promo first, then offers the rating dialog, whose action is
                // handler 15, the sign-in launcher.
                mainActivity.moreViewModel.dismissPromo();
                HeyJapanHelper.showRatingActionDialog(mainActivity, new MainActionHandler(mainActivity, 15));
                return;
            }
            case 7:
                mainActivity.handlePositiveAction();
                return;
            case 8: {
                mainActivity.dialogShowing = false;
                return;
            }
            case 9: {
                int i5 = OldMainActivity.DEFAULT_MODE;
                // Cancels every Cronet download before showing a newly created MelraTecDialog. A
                // show after state save is swallowed, as in onResult.
                CronetDownloader.getInstance().getClass();
                CronetDownloader.cancelAll();
                MelraTecDialog newInstance = new MelraTecDialog();
                try {
                    if (!newInstance.isAdded()) {
                        newInstance.show(mainActivity.getSupportFragmentManager(), newInstance.getTag());
                        return;
                    } else {
                        return;
                    }
                } catch (IllegalStateException unused) {
                    return;
                }
            }
            case 11: {
                int i6 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                PremiumDialogs.show(mainActivity, false);
                return;
            }
            case 13: {
                mainActivity.dialogShowing = false;
                return;
            }
            case 15: {
                int i7 = OldMainActivity.DEFAULT_MODE;
                CommonUtils.launchSignIn(mainActivity, "popup_login_account");
                return;
            }
            case 16: {
                // Resets the tab state before emitting the tab event, so observers see the reset
                // state; the event carries null.
                mainActivity.tabViewModel.resetTab();
                mainActivity.tabViewModel.tabEvent.setValue(new Event<>(null));
                return;
            }
            case 18: {
                int i8 = OldMainActivity.DEFAULT_MODE;
                // Resets the sale popup's shown flag and logs the screen view on every call, but
                // plays the sale video only on the first app open.
                AppPreferences.getInstance().resetSaleNuPopupHomeShown();
                AnalyticsManager.getInstance().trackEvent(null, "popup_video_saleNU_scr_view");
                if (AppPreferences.getInstance().isFirstOpenApp()) {
                    mainActivity.saleViewModel.showSaleVideo(mainActivity, 0);
                    return;
                }
                return;
            }
            case 19: {
                int i9 = OldMainActivity.DEFAULT_MODE;
                // A TAB_VIDEO of -1 skips the page change; the next queued dialog is shown either
                // way.
                int index = OldMainNavigationView.TAB_VIDEO;
                if (index != -1) {
                    mainActivity.selectPage(index);
                }
                mainActivity.showNextQueuedDialog();
                return;
            }
            case 20: {
                int i10 = OldMainActivity.DEFAULT_MODE;
                mainActivity.showNextQueuedDialog();
                return;
            }
            case 21: {
                int i11 = OldMainActivity.DEFAULT_MODE;
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    // The subscription is checked again because this handler is the action of the
                    // case 4 dialog. Without a subscription, a toast with the no-premium message
                    // is shown instead.
                    mainActivity.startActivity(new Intent(mainActivity, DownloadLessonActivity.class));
                    return;
                }
                CustomToast.make(mainActivity, R.style.DialogSessionAnimation, mainActivity.getString(R.string.feature_no_premium_message)).show();
                return;
            }
            case 22: {
                int i12 = OldMainActivity.DEFAULT_MODE;
                mainActivity.openPlanStudyDaily();
                return;
            }
            case 23: {
                int i13 = OldMainActivity.DEFAULT_MODE;
                // Tags the premium screen view with its source as a bundle extra.
                Bundle extras = new Bundle();
                extras.putString("event_source", "chatshibi_locked");
                // Logged before the theme callback runs.
                AnalyticsManager.getInstance().trackEvent(extras, "premium_scr_view");
                mainActivity.getAppThemeCallback().execute();
                return;
            }
            case 24: {
                int i14 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                PremiumDialogs.show(mainActivity, false);
                return;
            }
            case 25:
                mainActivity.dialogShowing = false;
                return;
            case 26: {
                int i15 = OldMainActivity.DEFAULT_MODE;
                // Writing null through putString removes the app_theme_current key, per the
                // SharedPreferences contract, before the app restarts.
                AppPreferences.getInstance().prefs.edit().putString("app_theme_current", null).apply();
                mainActivity.restartApp();
                return;
            }
            case 27: {
                int i16 = OldMainActivity.DEFAULT_MODE;
                // Uses the same sign-in source as case 15.
                CommonUtils.launchSignIn(mainActivity, "popup_login_account");
                return;
            }
            default: {
                int i17 = OldMainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                PremiumDialogs.show(mainActivity, false);
                return;
            }
        }
    }

    /**
     * Expects a Boolean result: any other type fails the cast with ClassCastException, and null
     * fails at booleanValue. True logs status "allow" and false logs "not allow" under the event
     * noti_permission.
     */
    @Override
    public void onActivityResult(Object result) {
        Boolean isGranted = (Boolean) result;
        int i = OldMainActivity.DEFAULT_MODE;
        OldMainActivity mainActivity = this.mainActivity;
        mainActivity.getClass();
        Bundle extras = new Bundle();
        extras.putString("status", isGranted.booleanValue() ? "allow" : "not allow");
        AnalyticsManager.getInstanceWithContext(mainActivity).trackEvent(extras, "noti_permission");
    }
}
