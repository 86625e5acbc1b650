/*
 * Wraps an action with two analytics events: a premium_scr_view event tagged with event_source
 * home_lockedlesson is logged before the action runs, and a home_lockedlesson_lfm_click event
 * carrying the lesson name is logged after it.
 */
package com.belmevex.heyjapan.activity;

import android.os.Bundle;

import app.callbacks3.ActionCallback;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

// Logs the locked-lesson click around the wrapped action; "kind" tells which activity owns it.
public final class LockedLessonAction implements ActionCallback {
    public final int kind;
    public final ActionCallback action;
    public final String lessonName;

    public LockedLessonAction(ActionCallback actionCallback, String str, int i) {
        this.kind = i;
        this.action = actionCallback;
        this.lessonName = str;
    }

    @Override
    public final void execute() {
        // Both branches are identical apart from which activity's DEFAULT_MODE they read, so kind
        // changes nothing in the logged events or in the order of steps.
        switch (this.kind) {
            case 0: {
                int i = MainActivity.DEFAULT_MODE;
                Bundle sourceBundle = AppHelpers.createStringBundle("event_source", "home_lockedlesson");
                AnalyticsManager.getInstance().trackEvent(sourceBundle, "premium_scr_view");
                // The click event is logged only if the action returns normally; an exception
                // thrown here, or a null action, leaves only the screen-view event recorded.
                this.action.execute();
                Bundle bundle = new Bundle();
                // A null lessonName is stored as a null string value in the bundle rather than
                // being left out.
                bundle.putString("lesson_name", this.lessonName);
                AnalyticsManager.getInstance().trackEvent(bundle, "home_lockedlesson_lfm_click");
                return;
            }
            default: {
                int i = OldMainActivity.DEFAULT_MODE;
                Bundle sourceBundle = AppHelpers.createStringBundle("event_source", "home_lockedlesson");
                AnalyticsManager.getInstance().trackEvent(sourceBundle, "premium_scr_view");
                this.action.execute();
                Bundle bundle = new Bundle();
                bundle.putString("lesson_name", this.lessonName);
                AnalyticsManager.getInstance().trackEvent(bundle, "home_lockedlesson_lfm_click");
                return;
            }
        }
    }
}
