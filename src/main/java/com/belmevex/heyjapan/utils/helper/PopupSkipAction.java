/*
 * Closes a popup dialog when its skip action runs and, depending on the variant, logs an analytics
 * event. Variant 0 logs the trophy event skip, variant 1 logs nothing, and any other variant logs
 * the trophy popup skip.
 */
package com.belmevex.heyjapan.utils.helper;

import app.callbacks3.ActionCallback;
import androidx.appcompat.app.AlertDialog;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class PopupSkipAction implements ActionCallback {
    public final AlertDialog dialog;
    public final int variant;

    public PopupSkipAction(AlertDialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        switch (variant) {
            case 0:
                dialog.dismiss();
                // Dismissing first means the popup is already closed if tracking fails.
                AnalyticsManager.getInstance().trackEvent(null, "home_popup_trophyevent_skip_click");
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                AnalyticsManager.getInstance().trackEvent(null, "home_popuptrophy_skip_click");
                break;
        }
    }
}
