/*
 * Adapts AccountActivity to index, action and activity-result callbacks, with the fixed int kind
 * choosing each reaction. An index pick either confirms or restarts at the splash screen. execute
 * stops refreshing, confirms or opens test mode, and the test-mode result can close the whole
 * task.
 */
package com.belmevex.heyjapan.activity;

import android.app.Activity;
import android.content.Intent;

import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;

public final class AccountActionListener implements IndexListener, ActionCallback, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    /**
     * Set once per instance; every callback switches on it, and kinds without an explicit case
     * fall to the default branch.
     */
    public final int kind;
    public final AccountActivity activity;

    public AccountActionListener(AccountActivity accountActivity, int i) {
        this.kind = i;
        this.activity = accountActivity;
    }

    @Override
    public final void onIndexSelected(int i) {
        int i2 = this.kind;
        AccountActivity accountActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = AccountActivity.ZERO_CODE;
                // Only index 1 confirms; 0 or any other index returns without effect.
                if (i == 1) {
                    accountActivity.handleConfirm();
                    return;
                }
                return;
            default:
                int i4 = AccountActivity.ZERO_CODE;
                // Only index 1 acts: it calls getInstance, clears AppTheme.instance, starts
                // SplashActivity with the given flags and finishes this activity.
                if (i == 1) {
                    AppTheme.getInstance();
                    AppTheme.instance = null;
                    accountActivity.startActivity(new Intent(accountActivity, SplashActivity.class).addFlags(268468224));
                    accountActivity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 1:
                activity.setRefreshing(false);
                return;
            case 3:
                activity.setRefreshing(false);
                return;
            case 4:
                activity.handleConfirm();
                return;
            default:
                // Kinds 0, 2 and any other unlisted value land here and launch TestModeActivity
                // through the activity's result launcher.
                activity.getActivityResultLauncher().launch(new Intent(activity, TestModeActivity.class), null);
                return;
        }
    }

    @Override
    public final void onActivityResult(androidx.activity.result.ActivityResult activityResult) {
        int i = AccountActivity.ZERO_CODE;
        Activity accountActivity = this.activity;
        // Acts only on RESULT_OK (-1) with a non-null intent whose RESULT_DONE extra is true. A
        // missing extra defaults to false, so cancels and plain returns leave the app open.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null && data.getBooleanExtra("RESULT_DONE", false)) {
                accountActivity.finishAffinity();
            }
        }
    }
}
