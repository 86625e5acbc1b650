/*
 * Reacts to LiveData emissions that MainActivity observes, one instance per kind, each branch
 * casting the value to the type its source emits. Several branches consume one-shot signals: the
 * rating branches set their event back to FALSE and the gift branch sets its event to null before
 * going on, so a later redelivery of the same value does not repeat the dialog. Gift receipts add
 * names to previewQueue, the queue that processNextPreview draws from.
 */
package com.belmevex.heyjapan.activity;

import androidx.lifecycle.Observer;

import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView;
import app.gifts2.GiftExpired;
import app.gifts2.GiftReceipt;
import app.gifts2.ShowReceived;
import app.sync.BlackFridaySync;
import app.coroutine.state.ApiResult;
import app.coroutine.state.Success;
import kotlin.Unit;
import admob.AdsRemovedEvent;
import app.support3.AppHelpers;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import events.SignInEvent;

import java.util.ArrayList;

// Observes MainActivity state changes; "kind" picks which change is handled.
public final class MainObserver implements Observer {

    /**
     * Kinds above 5 all take the gift-receipt branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MainObserver(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Sign-in finished: broadcast the sign-in event, post a reload to the tab view
                // model, update account state and refresh the home adapter; ads are announced as
                // removed only when the stored subscription check passes, and onSignedIn runs
                // last.
                MainActivity mainActivity = this.activity;
                Unit unit = (Unit) obj;
                int i = MainActivity.DEFAULT_MODE;
                EventBus.getDefault().post(new SignInEvent(2));
                AppHelpers.postValueEvent(null, mainActivity.tabViewModel.reloadEvent);
                mainActivity.accountState.i(true);
                mainActivity.homeAdapter.R();
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    EventBus.getDefault().post(new AdsRemovedEvent());
                }
                mainActivity.onSignedIn();
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                ApiResult apiResult = (ApiResult) obj;
                // Only a Success result refreshes the banner and the home list; any other
                // ApiResult is ignored.
                if (apiResult instanceof Success) {
                    ((AdsBannerView) mainActivity2.binding.adsBanner).updateBanner(true);
                    mainActivity2.homeAdapter.R();
                } else {
                    int i2 = MainActivity.DEFAULT_MODE;
                    mainActivity2.getClass();
                }
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                Boolean bool = (Boolean) obj;
                int i3 = MainActivity.DEFAULT_MODE;
                // Boolean.TRUE.equals makes a null value behave like false.
                if (Boolean.TRUE.equals(bool)) {
                    mainActivity3.showPreviewWithAction("preview_login_sync", new MainDialogPrompt(mainActivity3, 0));
                    return;
                }
                return;
            case 3:
                MainActivity mainActivity4 = this.activity;
                Boolean bool2 = (Boolean) obj;
                int i4 = MainActivity.DEFAULT_MODE;
                if (bool2.booleanValue()) {
                    ((BlackFridaySync) mainActivity4.premiumViewModel.syncHolder.value).synced = true;
                    mainActivity4.showPreview("preview_premium");
                    return;
                }
                return;
            case 4:
                MainActivity mainActivity5 = this.activity;
                Boolean bool3 = (Boolean) obj;
                int i5 = MainActivity.DEFAULT_MODE;
                if (bool3 != null && bool3.booleanValue()) {
                    // Resetting the event to FALSE first means this observer, on receiving that
                    // value, returns without acting, and a newly attached observer will not see
                    // true again.
                    mainActivity5.ratingViewModel.ratingNoticeEvent.setValue(Boolean.FALSE);
                    mainActivity5.popupController.q();
                    HeyJapanHelper.showRatingActionDialog(mainActivity5, new MainActionHandler2(mainActivity5, 12));
                    return;
                }
                return;
            case 5:
                MainActivity mainActivity6 = this.activity;
                Boolean bool4 = (Boolean) obj;
                int i6 = MainActivity.DEFAULT_MODE;
                if (bool4 != null && bool4.booleanValue()) {
                    // Same pattern as the branch above, but shows the plain rating dialog without
                    // a callback.
                    mainActivity6.ratingViewModel.ratingPromptEvent.setValue(Boolean.FALSE);
                    mainActivity6.popupController.q();
                    HeyJapanHelper.showRatingDialog(mainActivity6);
                    return;
                }
                return;
            default:
                MainActivity mainActivity7 = this.activity;
                GiftReceipt giftReceipt = (GiftReceipt) obj;
                ArrayList arrayList = mainActivity7.previewQueue;
                // A null receipt is ignored; this also covers the null that setValue below
                // delivers back to this observer, so clearing the event does not loop.
                if (giftReceipt != null) {
                    if (giftReceipt instanceof ShowReceived) {
                        // Each preview name is queued at most once; a received gift also stores
                        // its expiry time in milliseconds on the activity.
                        mainActivity7.giftExpiresAt = ((ShowReceived) giftReceipt).expiresAtMillis;
                        if (!arrayList.contains("preview_survey_gift_received")) {
                            arrayList.add("preview_survey_gift_received");
                        }
                    } else if ((giftReceipt instanceof GiftExpired) && !arrayList.contains("preview_survey_gift_expired")) {
                        arrayList.add("preview_survey_gift_expired");
                    }
                    mainActivity7.giftViewModel.giftEvent.setValue(null);
                    // The queue is advanced after clearing the event, whether or not a new name
                    // was added.
                    mainActivity7.processNextPreview();
                    return;
                }
                return;
        }
    }
}
