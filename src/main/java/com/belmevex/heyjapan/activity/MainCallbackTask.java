/*
 * Handles dialog dismissals and choices for OldMainActivity by writing the activity's dialog flags
 * directly and deciding what to show next. The mode picks the branch in execute; onIndexSelected
 * ignores the mode and restarts the app when index 1 is chosen.
 */
package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * Callback task for OldMainActivity dialogs and actions.
 */
public final class MainCallbackTask implements ActionCallback, IndexListener, com.belmevex.heyjapan.listener.VoidCallback {
    public final int mode;
    public final OldMainActivity activity;

    public MainCallbackTask(OldMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 1) {
            activity.restartApp();
        }
    }

    @Override
    public void execute() {
        // Modes 0, 2 and 4 only clear dialogShowing; mode 1 and unlisted modes take the
        // achievement branch.
        switch (this.mode) {
            case 0:
                activity.dialogShowing = false;
                break;
            case 2:
                activity.dialogShowing = false;
                break;
            case 3:
                // The reminder flag is saved with apply, so the disk write happens asynchronously.
                // Both activity flags are cleared before showNextQueuedDialog runs, so the
                // activity no longer counts a dialog as open.
                AppPreferences.getInstance().prefs.edit().putBoolean("showed_notification_reminder", true).apply();
                activity.reminderRequested = false;
                activity.dialogShowing = false;
                activity.showNextQueuedDialog();
                break;
            case 4:
                activity.dialogShowing = false;
                break;
            default:
                // After an achievement dialog closes, the next step is chosen in this order: more
                // pending achievements first, then any queued dialog, and the premium dialog only
                // when both are empty.
                activity.achievementDialogShowing = false;
                if (activity.pendingAchievementIds.isEmpty()) {
                    if (!activity.dialogQueue.isEmpty()) {
                        activity.showNextQueuedDialog();
                    } else {
                        PremiumDialogs.showPremiumDialog(activity, false);
                    }
                } else {
                    activity.showNextAchievement();
                }
                break;
        }
    }
}
