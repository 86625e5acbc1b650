/*
 * Click handler that, for every type value, casts its OpenFragment to SettingsFragment, as the
 * switch has only a default branch. It keeps a tap counter in the fragment's lastTimestamp and
 * pendingCount fields and, on the seventh tap in a run, shows a clickable dialog driven by
 * TestModeCodeHandler.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.util4.CommonUtils;
import app.telveno.OpenFragment;


public final class HomeClickListener implements View.OnClickListener {
    public final int type;
    public final OpenFragment fragment;

    public HomeClickListener(OpenFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OpenFragment f = this.fragment;
        int t = this.type;
        switch (t) {
            // type 0 moved to com.belmevex.heyjapan.fragment.home.HomeSaleBannerClick (nothing creates it).
            default:
                SettingsFragment settings = (SettingsFragment) f;
                // Counts taps made less than two seconds apart; the seventh one opens the dialog.
                long now = System.currentTimeMillis();
                // After a tap at time t, one at t+1500 ms raises the count, while one at t+3600 ms
                // first resets it to 0 and then raises it to 1.
                if (now - settings.lastTimestamp > 2000L) {
                    settings.pendingCount = 0;
                }

                settings.lastTimestamp = now;
                ++settings.pendingCount;
                if (settings.pendingCount >= 7) {
                    // Reset before the lifecycle and context checks, so the seven taps are used up
                    // even when no dialog appears.
                    settings.pendingCount = 0;
                    // compareTo against RESUMED is at least 0 only in the resumed state, the last
                    // in the enum.
                    if (settings.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                        Context context = settings.getContext();
                        if (context != null) {
                            CommonUtils.showClickableDialog(context, (kotlin.jvm.functions.Function1) new TestModeCodeHandler(settings, context));
                        }
                    }
                }
        }
    }
}
