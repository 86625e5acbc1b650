package com.belmevex.heyjapan.activity;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Kind 14 of MainActionHandler2 (onActivityResult), moved here because nothing creates it: on RESULT_OK navigates to the RESULT_NAVIGATE extra.
 * The lines are as they stood there.
 */
public final class MainNavigateResultCallback implements ActivityResultCallback {
    public final MainActivity activity;

    public MainNavigateResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        int i2 = MainActivity.DEFAULT_MODE;
        mainActivity.getClass();
        if (activityResult.getResultCode() != -1) {
            return;
        }
        Intent intent = activityResult.getData();
        // A missing intent or a missing extra means no navigation.
        String stringExtra = intent != null ? intent.getStringExtra("RESULT_NAVIGATE") : null;
        if (stringExtra != null) {
            mainActivity.navigateTo(stringExtra);
            return;
        }
        return;
    }
}
