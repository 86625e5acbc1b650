/*
 * Runs one of two actions for an EcoGiftPopupDialog, chosen by level. Level 0 only dismisses the
 * popup. Any other value logs a click event, fires the eco code request and then dismisses.
 */
package app.coroutine2;

import app.analytics.AnalyticsTracker2;
import app.callbacks3.ActionCallback;

import ecosystem.gift.AnalyticsParams;

public final class EcoGiftPopupAction implements ActionCallback {

    // Selects which action this callback performs.
    public final int level;
    public final EcoGiftPopupDialog dialog;

    public EcoGiftPopupAction(EcoGiftPopupDialog popupDialog, int i) {
        this.level = i;
        this.dialog = popupDialog;
    }

    @Override
    public final void execute() {
        EcoGiftPopupDialog popup = this.dialog;
        switch (this.level) {
            case 0:
                popup.dismiss();
                return;
            default:
                // The event is logged and the request is invoked before dismiss is called, so the
                // analytics, code id and gift id are read from the popup first.
                AnalyticsTracker2 analyticsTracker2 = popup.getAnalytics().tracker;
                analyticsTracker2.logEvent("ecogift_popup_click", AnalyticsParams.INSTANCE.buildAnalyticsParams(popup.getCodeId(), popup.getGiftId()));
                popup.getEcoCodeRequest().invoke();
                popup.dismiss();
                return;
        }
    }
}
