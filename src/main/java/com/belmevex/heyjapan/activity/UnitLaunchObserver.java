/*
 * Observes an event LiveData for an activity and, for kinds 1 and 3, runs an optional action once
 * and then detaches. Kind 1 expects owner to be a MainActivity and kind 3 an OldMainActivity; a
 * mismatch fails the cast with ClassCastException. The emitted Event itself is not read.
 */
package com.belmevex.heyjapan.activity;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.LessonSummary;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.google.gson.Gson;

import java.util.List;

import app.callbacks3.ActionCallback;

// Opens UnitActivity (or runs an action) when an event arrives; "kind" picks the case.
public final class UnitLaunchObserver implements Observer {
    public final int kind;
    public final BaseActivity owner;
    public final Object payload;

    public UnitLaunchObserver(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        this.owner = baseActivity;
        this.payload = obj;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 1: {
                MainActivity activity2 = (MainActivity) this.owner;
                ActionCallback actionCallback = (ActionCallback) this.payload;
                Event event2 = (Event) value;
                if (actionCallback != null) {
                    int i2 = MainActivity.DEFAULT_MODE;
                    actionCallback.execute();
                }
                // removeObservers with the activity removes every observer that activity
                // registered on unitLaunchEvent, not just this one, which makes the launch
                // one-shot; a null payload still detaches.
                activity2.tabViewModel.unitLaunchEvent.removeObservers(activity2);
                return;
            }
            case 3: {
                OldMainActivity activity4 = (OldMainActivity) this.owner;
                ActionCallback actionCallback2 = (ActionCallback) this.payload;
                Event event4 = (Event) value;
                if (actionCallback2 != null) {
                    int i4 = OldMainActivity.DEFAULT_MODE;
                    actionCallback2.execute();
                }
                // Same detachment, on the old activity's tab view model.
                activity4.tabViewModel.unitLaunchEvent.removeObservers(activity4);
                return;
            }
            // Kinds 0, 2, 4 and the default (kinds above 4) moved to
            // com.belmevex.heyjapan.activity.UnitLaunchObserverUncreatedKinds (nothing creates them).
            default: {
                // Every other kind ignores the emission and stays subscribed.
                return;
            }
        }
    }
}
