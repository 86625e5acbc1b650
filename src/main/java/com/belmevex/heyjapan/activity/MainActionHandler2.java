/*
 * Routes callbacks from MainActivity's dialogs, option lists and result launchers back into that
 * activity, with one instance per kind so the same class can serve as several listener types. Most
 * execute kinds close out a dialog: they remove the owner tag held in requestDialogs and then call
 * processNextPreview, which keeps the queued previews moving one at a time. Kind 19 registers such
 * a tag and hands a kind 23 handler to the dialog it shows, so that handler can later remove the
 * same tag. onResult ignores kind entirely.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads3.CommonUtils;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;
import billing.SubscriptionUtils;
import promo.LessonPlusPromo;
import kotlin.Pair;
import app.log.CronetDownloader;
import app.popup2.MelraTecDialog;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

// One handler class for many MainActivity callbacks; "kind" picks the action.
public final class MainActionHandler2 implements ActionCallback, IndexListener, ValueListener, ActivityResultCallback {
    /**
     * Selects the branch in every callback except onResult; kinds with no explicit case fall to
     * each method's default, which differs per method (selectOption, launchSignIn, or the
     * RESULT_DONE check).
     */
    public final int kind;
    public final MainActivity activity;

    public MainActionHandler2(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    /**
     * Maps a payment-help choice to an action through an intermediate index; a null or
     * unrecognised string leaves the index at -1, and the default case then does nothing. Example:
     * "email" gives 2, which sends a feedback email with a fixed subject and the stored country
     * code.
     */
    @Override
    public void onResult(String str) {
        int i = MainActivity.DEFAULT_MODE;
        if (str != null) {
            int i2 = -1;
            switch (str) {
                case "googleplay":
                    i2 = 0;
                    break;
                case "feedback":
                    i2 = 1;
                    break;
                case "transfer":
                    i2 = 3;
                    break;
                case "email":
                    i2 = 2;
                    break;
            }
            MainActivity mainActivity = this.activity;
            switch (i2) {
                case 0:
                    HeyJapanHelper.openUrl(mainActivity, mainActivity.getString(R.string.url_googleplay_paypal_setup));
                    return;
                case 1:
                    // The report sheet answers through the activity's reportPaymentListener, and
                    // the stored theme value is passed in as well.
                    BottomSheetReportPayment payment = BottomSheetReportPayment.newInstance(0, mainActivity.reportPaymentListener, AppPreferences.getInstance().getThemeValue());
                    try {
                        // The sheet was created just above, so isAdded is normally false; showing
                        // it after the activity's state is saved throws IllegalStateException,
                        // which is swallowed so the choice is simply dropped.
                        if (payment.isAdded()) {
                            return;
                        }
                        payment.show(mainActivity.getSupportFragmentManager(), payment.getTag());
                        return;
                    } catch (IllegalStateException ignored) {
                        return;
                    }
                case 2:
                    HeyJapanHelper.sendFeedbackEmail(mainActivity, "Hướng dẫn thanh toán qua PayPal", AppPreferences.getInstance().getCountryCode());
                    return;
                case 3:
                    // The transfer choice is not handled here: it is published on the home view
                    // model's page event bus as a ("transfer", "") pair for whatever observes that
                    // bus.
                    mainActivity.homeViewModel.pageEventBus.setValue(new Event(new Pair("transfer", "")));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onIndexSelected(int i) {
        int i2 = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 1:
                int i3 = MainActivity.DEFAULT_MODE;
                if (i == 1) {
                    mainActivity.handlePositiveAction();
                    return;
                } else {
                    mainActivity.getClass();
                    return;
                }
            case 3:
                int i4 = MainActivity.DEFAULT_MODE;
                if (i == 1) {
                    mainActivity.reloadTheme();
                    return;
                } else {
                    mainActivity.getClass();
                    return;
                }
            case 21:
                int i5 = MainActivity.DEFAULT_MODE;
                if (i == 0) {
                    HeyJapanHelper.sendFeedbackEmail(mainActivity, mainActivity.getString(R.string.feedback_ticket_category), AppPreferences.getInstance(mainActivity).getCountryCode());
                    return;
                } else {
                    if (i != 1) {
                        return;
                    }
                    HeyJapanHelper.openUrl(mainActivity, "https://m.me/example.page");
                    return;
                }
            default:
                int i6 = MainActivity.DEFAULT_MODE;
                mainActivity.selectOption(i);
                return;
        }
    }

    @Override
    public void execute() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // Kinds 0, 5 and 7 share this effect for "auth_entry", as do kinds 2 and 4 for
                // "sync_update": drop the tag that held the dialog slot, then let the next queued
                // preview show.
                mainActivity.requestDialogs.removeOwner("auth_entry");
                mainActivity.processNextPreview();
                return;
            case 2:
                mainActivity.requestDialogs.removeOwner("sync_update");
                mainActivity.processNextPreview();
                return;
            case 4:
                mainActivity.requestDialogs.removeOwner("sync_update");
                mainActivity.processNextPreview();
                return;
            case 5:
                mainActivity.requestDialogs.removeOwner("auth_entry");
                mainActivity.processNextPreview();
                return;
            case 6:
                int i2 = MainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                PremiumDialogs.showPremiumDialog(mainActivity, false);
                return;
            case 7:
                mainActivity.requestDialogs.removeOwner("auth_entry");
                mainActivity.processNextPreview();
                return;
            case 8:
                int i3 = MainActivity.DEFAULT_MODE;
                // Kinds 8 and 9 differ only in the fixed id passed to openById.
                mainActivity.openById("dee52f1f1fa4d8002bd9b21c35aff724", false);
                return;
            case 9:
                int i4 = MainActivity.DEFAULT_MODE;
                mainActivity.openById("c04951876bc5d16b91d296e216e3ca86", false);
                return;
            case 11:
                int i5 = MainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                PremiumDialogs.showPremiumDialog(mainActivity, false);
                return;
            case 12:
                int i6 = MainActivity.DEFAULT_MODE;
                // Kind 12 and the default branch both launch sign-in with the same source tag, so
                // any unlisted kind passed to execute ends up signing in.
                CommonUtils.launchSignIn(mainActivity, "popup_login_account");
                return;
            case 13:
                int i7 = MainActivity.DEFAULT_MODE;
                // Passing null to SharedPreferences.Editor.putString removes the key, so the
                // following reloadTheme runs with no saved theme.
                AppPreferences.getInstance().prefs.edit().putString("app_theme_current", null).apply();
                mainActivity.reloadTheme();
                return;
            case 15:
                int i8 = MainActivity.DEFAULT_MODE;
                CronetDownloader cronetDownloader = CronetDownloader.getInstance();
                cronetDownloader.getClass();
                // Pending downloads are cancelled before the dialog appears.
                CronetDownloader.cancelAll();
                MelraTecDialog melraTecDialog = new MelraTecDialog();
                try {
                    // As with the payment sheet, a freshly created dialog is not already added,
                    // and an IllegalStateException from showing after state save is swallowed.
                    if (melraTecDialog.isAdded()) {
                        return;
                    }
                    melraTecDialog.show(mainActivity.getSupportFragmentManager(), melraTecDialog.getTag());
                    return;
                } catch (IllegalStateException ignored) {
                    return;
                }
            case 18:
                mainActivity.recreate();
                return;
            case 19:
                int i9 = MainActivity.DEFAULT_MODE;
                // Nothing happens without an active subscription; with one, the premium
                // achievement is unlocked on every run, even when the dialog is not offered.
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    mainActivity.unlockPremiumAchievement();
                    DialogRequests callbackAdapter = mainActivity.requestDialogs;
                    SharedPreferences sharedPreferences = AppPreferences.getInstance().prefs;
                    // The flag defaults to true when it was never written. The dialog is also held
                    // back while requestDialogs has any entry, and the flag is cleared only when
                    // the dialog is actually shown, so a blocked attempt can still succeed on a
                    // later call.
                    boolean showDialog = sharedPreferences.getBoolean("isShowDialogDownloadWhenPremium", true);
                    // The download dialog is offered only once after becoming premium
                    if (showDialog && !callbackAdapter.hasEntries()) {
                        // Registering "download_premium" claims the dialog slot; the kind 23
                        // handler given to the dialog removes that tag and advances the queue.
                        callbackAdapter.register("download_premium");
                        AppPreferences.getInstance().prefs.edit().putBoolean("isShowDialogDownloadWhenPremium", false).apply();
                        HeyJapanHelper.showUnderlinedMessageDialog(mainActivity, new MainActionHandler(mainActivity, 21), new MainActionHandler2(mainActivity, 23));
                        return;
                    }
                    return;
                }
                return;
            case 20:
                mainActivity.moreViewModel.dismissPromo();
                // Kind 27 matches no explicit case in any callback here, so the rating dialog's
                // callback lands in the default branch of whichever method it invokes.
                HeyJapanHelper.showRatingActionDialog(mainActivity, new MainActionHandler2(mainActivity, 27));
                return;
            case 22:
                mainActivity.handlePositiveAction();
                return;
            case 23:
                mainActivity.requestDialogs.removeOwner("download_premium");
                mainActivity.processNextPreview();
                return;
            case 24:
                // Order of choice: pending previews first, then the lesson-plus preview, then
                // previewQueue, then the default premium dialog. Example: with no pending
                // previews, no promo flag set and previewQueue holding "preview_premium", the
                // third branch calls processNextPreview.
                mainActivity.dialogShowing = false;
                if (!mainActivity.getPendingPreviews().isEmpty()) {
                    mainActivity.processNextPreview();
                    return;
                }
                if (mainActivity.pendingDubbingPromo || LessonPlusPromo.promoShown) {
                    mainActivity.showPreviewWithAction("preview_lesson_plus", new MainDialogPrompt(mainActivity, 8));
                    return;
                } else if (!mainActivity.previewQueue.isEmpty()) {
                    mainActivity.processNextPreview();
                    return;
                } else {
                    PremiumDialogs.showDefaultDialog(mainActivity, false);
                    return;
                }
            case 25:
                int i10 = MainActivity.DEFAULT_MODE;
                // Kind 25 resets the current preview before advancing; kind 26 advances without
                // resetting.
                mainActivity.resetPreview();
                mainActivity.processNextPreview();
                return;
            case 26:
                int i11 = MainActivity.DEFAULT_MODE;
                mainActivity.processNextPreview();
                return;
            default:
                int i12 = MainActivity.DEFAULT_MODE;
                CommonUtils.launchSignIn(mainActivity, "popup_login_account");
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 14:
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = MainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                // -1 is Activity.RESULT_OK; a cancelled launch is ignored, as is an OK result that
                // carries no RESULT_NAVIGATE extra.
                if (activityResult.getResultCode() != -1) {
                    return;
                }
                Intent intent = activityResult.getData();
                String stringExtra = intent != null ? intent.getStringExtra("RESULT_NAVIGATE") : null;
                if (stringExtra != null) {
                    mainActivity.navigateTo(stringExtra);
                    return;
                }
                return;
            case 16:
                Boolean bool = (Boolean) obj;
                int i3 = MainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                Bundle bundle = new Bundle();
                // Logs the permission answer as "allow" or "not allow", then advances the preview
                // queue whether or not permission was granted.
                bundle.putString("status", bool.booleanValue() ? "allow" : "not allow");
                AnalyticsManager.getInstanceWithContext(mainActivity).trackEvent(bundle, "noti_permission");
                mainActivity.processNextPreview();
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i4 = MainActivity.DEFAULT_MODE;
                mainActivity.getClass();
                // Only an OK result whose data has RESULT_DONE set to true closes the whole task
                // through finishAffinity; a missing intent counts as false.
                if (activityResult2.getResultCode() != -1) {
                    return;
                }
                Intent intent2 = activityResult2.getData();
                if (intent2 != null ? intent2.getBooleanExtra("RESULT_DONE", false) : false) {
                    mainActivity.finishAffinity();
                    return;
                }
                return;
        }
    }
}
