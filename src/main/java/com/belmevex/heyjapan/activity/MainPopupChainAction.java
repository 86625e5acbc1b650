package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;
import promo.LessonPlusPromo;
import com.belmevex.heyjapan.dialog.PremiumDialogs;

/**
 * Kind 24 of MainActionHandler2 (execute), moved here because nothing creates it: after a popup closes, shows the next pending dialog, the lesson-plus preview, the next queued preview or the default dialog.
 * The lines are as they stood there.
 */
public final class MainPopupChainAction implements ActionCallback {
    public final MainActivity activity;

    public MainPopupChainAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        MainActivity mainActivity = this.activity;
        // The flag is cleared first. The fallbacks below run in priority order: pending
        // dialogs, then the lesson-plus preview, then the preview queue, then the default
        // dialog.
        mainActivity.popupShowing = false;
        if (!mainActivity.pendingDialogs.isEmpty()) {
            mainActivity.showPendingDialog();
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
    }
}
