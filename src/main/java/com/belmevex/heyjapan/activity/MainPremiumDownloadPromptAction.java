package com.belmevex.heyjapan.activity;

import android.content.SharedPreferences;
import app.callbacks3.ActionCallback;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Kind 19 of MainActionHandler2 (execute), moved here because nothing creates it: on a subscription, marks the activity premium and offers the download dialog once.
 * The lines are as they stood there.
 */
public final class MainPremiumDownloadPromptAction implements ActionCallback {
    public final MainActivity activity;

    public MainPremiumDownloadPromptAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        MainActivity mainActivity = this.activity;
        int i9 = MainActivity.DEFAULT_MODE;
        // Without a subscription nothing happens, not even setPremium.
        if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
            mainActivity.setPremium(true);
            DialogRequests callbackAdapter = mainActivity.requestDialogs;
            SharedPreferences sharedPreferences = AppPreferences.getInstance().prefs;
            boolean showDialog = sharedPreferences.getBoolean("isShowDialogDownloadWhenPremium", true);
            // The download dialog is offered only once after becoming premium
            if (showDialog && !callbackAdapter.hasEntries()) {
                callbackAdapter.register("download_premium");
                // The flag is cleared before the dialog opens, so a second call cannot
                // show it twice.
                AppPreferences.getInstance().prefs.edit().putBoolean("isShowDialogDownloadWhenPremium", false).apply();
                HeyJapanHelper.showUnderlinedMessageDialog(mainActivity, new AnswerState(mainActivity, 2), mainActivity.premiumDialogConfig);
                return;
            }
            return;
        }
        return;
    }
}
