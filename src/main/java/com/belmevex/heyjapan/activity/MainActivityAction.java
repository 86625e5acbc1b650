/*
 * Callbacks for MainActivity's queued preview dialogs, one object per kind. The close kinds remove
 * the dialog's owner from requestDialogs and move on to the next preview. The survey-gift kinds
 * record a view in preferences and analytics or act on a click. The default kind closes the
 * premium preview and decides whether the next step is a pending event, arming an event or the
 * queue.
 */
package com.belmevex.heyjapan.activity;

import billing.FrameTier;
import app.blackfriday2.BlackFridayEventController;
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelLocalDataSource;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import app.zennerel.popup.ZenneRelPopupChecker;
import app.gifts.GiftPopup;
import app.prefs.PreferencesHelper;
import preview.PreviewDismissAction;
import app.gifts2.ZenneRelViewModel;

/**
 * kind selects which preview callback runs. Every branch returns kotlin.Unit.INSTANCE except the default,
 * which returns null.
 */
public final class MainActivityAction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Kinds 0, 4 and 7 close the ecosystem, survey-received and survey-expired previews, and 1
     * closes the ecosystem preview with an optional skip. Kinds 2, 3, 5 and 6 handle survey-gift
     * views and clicks, and anything else is the premium-preview close.
     */
    public final int kind;
    public final MainActivity mainActivity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.kind = i;
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.mainActivity.requestDialogs.removeOwner("preview_ecosystem_gift");
                this.mainActivity.processNextPreview();
                return kotlin.Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = this.mainActivity;
                DialogRequests callbackAdapter = mainActivity.requestDialogs;
                // skipNextPreview is read and reset in one step, so it suppresses the next
                // processNextPreview call only once; the owner is removed either way.
                boolean z = mainActivity.skipNextPreview;
                mainActivity.skipNextPreview = false;
                if (z) {
                    callbackAdapter.removeOwner("preview_ecosystem_gift");
                } else {
                    callbackAdapter.removeOwner("preview_ecosystem_gift");
                    mainActivity.processNextPreview();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                MainActivity mainActivity2 = this.mainActivity;
                ZenneRelViewModel zenneRelViewModel = mainActivity2.getZenneRelViewModel();
                GiftPopup status = GiftPopup.RECEIVED;
                ZenneRelPopupChecker repository = zenneRelViewModel.getRepository();
                PreferencesHelper store = ((ZenneRelLocalDataSource) repository.getPrefsDataSource()).getStorage();
                // Storing TRUE under survey_gift_popup_received marks the received popup as seen;
                // case 5 does the same with the expired key.
                String key = "survey_gift_popup_".concat("received");
                store.putValue(Boolean.TRUE, key);
                AnalyticsManager.getInstance().trackEvent(null, "survey_gift_received_view");
                return kotlin.Unit.INSTANCE;
            case 3:
                int i = MainActivity.DEFAULT_MODE;
                AnalyticsManager.getInstance().trackEvent(null, "survey_gift_received_click");
                // Logs the click, then shows the reward; the preview queue is not advanced here.
                this.mainActivity.showZenneRelReward();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.mainActivity.requestDialogs.removeOwner("preview_survey_gift_received");
                this.mainActivity.processNextPreview();
                return kotlin.Unit.INSTANCE;
            case 5:
                MainActivity mainActivity3 = this.mainActivity;
                ZenneRelViewModel zenneRelViewModel2 = mainActivity3.getZenneRelViewModel();
                GiftPopup status2 = GiftPopup.RECEIVED;
                ZenneRelPopupChecker repository2 = zenneRelViewModel2.getRepository();
                PreferencesHelper store2 = ((ZenneRelLocalDataSource) repository2.getPrefsDataSource()).getStorage();
                String key2 = "survey_gift_popup_".concat("expired");
                store2.putValue(Boolean.TRUE, key2);
                AnalyticsManager.getInstance().trackEvent(null, "survey_gift_expired_view");
                return kotlin.Unit.INSTANCE;
            case 6:
                int i2 = MainActivity.DEFAULT_MODE;
                AnalyticsManager.getInstance().trackEvent(null, "survey_gift_expired_upgrade_click");
                // Opens the upgrade sheet for the premium tier on MainActivity's fragment manager,
                // with survey_gift_expire as the last argument.
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(this.mainActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "survey_gift_expire");
                return kotlin.Unit.INSTANCE;
            case 7:
                this.mainActivity.requestDialogs.removeOwner("preview_survey_gift_expired");
                this.mainActivity.processNextPreview();
                return kotlin.Unit.INSTANCE;
            default:
                MainActivity mainActivity4 = this.mainActivity;
                // Clears the showing flag and the premium owner first, so the dialog counts as
                // closed before any follow-up runs.
                mainActivity4.isPremiumPreviewShowing = false;
                mainActivity4.requestDialogs.removeOwner("preview_premium");
                // pendingArmEvent is read and reset to false here. When it was set it overrides
                // the choice, so ARM_EVENT wins even if an event id is pending.
                boolean z2 = mainActivity4.pendingArmEvent;
                mainActivity4.pendingArmEvent = false;
                String pendingEventId = mainActivity4.getPendingEventId();
                PreviewDismissAction action = pendingEventId != null ? PreviewDismissAction.SHOW_EVENT : PreviewDismissAction.CONTINUE_QUEUE;
                if (z2) {
                    action = PreviewDismissAction.ARM_EVENT;
                }
                MainActivity mainActivity5 = this.mainActivity;
                // The branch follows the ordinal: 0 looks up the pending event, 1 only sets
                // eventArmed and waits, and any other ordinal continues the queue.
                int iOrdinal = action.ordinal();
                if (iOrdinal == 0) {
                    String eventId = mainActivity5.getPendingEventId();
                    // The pending event is shown only if its id equals the Black Friday
                    // controller's token; otherwise, or with no id, the queue advances.
                    BlackFridayEventController blackFridayEventController = (eventId == null || !eventId.equals(mainActivity5.blackFridayController.getToken())) ? null : mainActivity5.blackFridayController;
                    if (blackFridayEventController != null) {
                        mainActivity5.showEvent(blackFridayEventController, false);
                    } else {
                        mainActivity5.processNextPreview();
                    }
                } else if (iOrdinal != 1) {
                    mainActivity5.processNextPreview();
                } else {
                    mainActivity5.eventArmed = true;
                }
                return null;

        }
    }
}
