package com.belmevex.heyjapan.activity;

import android.os.Bundle;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

/**
 * Action 23 of MainActionHandler (execute), moved here because nothing creates it: logs premium_scr_view (event_source chatshibi_locked) and runs OldMainActivity.themeCallback (absent).
 * The lines are as they stood there.
 */
public final class OldMainLockedThemePremiumAction implements ActionCallback {
    public final OldMainActivity mainActivity;

    public OldMainLockedThemePremiumAction(OldMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void execute() {
        OldMainActivity mainActivity = this.mainActivity;
        int i13 = OldMainActivity.DEFAULT_MODE;
        Bundle extras = new Bundle();
        extras.putString("event_source", "chatshibi_locked");
        // Logged before themeCallback runs.
        AnalyticsManager.getInstance().trackEvent(extras, "premium_scr_view");
        mainActivity.themeCallback.execute();
        return;
    }
}
