/*
 * Adapts one wrapped object to two callback roles: as a toggle listener it shows a toast on the
 * questions screen when the toggle turns on, and as an action it clears the unit screen's request
 * flag.
 */
package com.belmevex.heyjapan.activity.practice;

import app.callbacks3.ActionCallback;
import app.callbacks3.ToggleListener;
import app.delegate2.TaggedDelegate;
import toast.CustomToast;
import app.handlers.MultiCallbackAdapter;

import com.belmevex.heyjapan.R;

public final class ActivityCallback2 implements ToggleListener, ActionCallback {
    /**
     * Its shape depends on the role: onToggled needs a MultiCallbackAdapter wrapping a
     * QuestionsActivity, and execute needs a TaggedDelegate wrapping a UnitActivity; otherwise the
     * cast throws ClassCastException.
     */
    public final Object target;

    public ActivityCallback2(Object obj) {
        this.target = obj;
    }

    @Override
    public void onToggled(boolean z) {
        QuestionsActivity questionsActivity = (QuestionsActivity) ((MultiCallbackAdapter) this.target).target;
        // Only switching on shows the toast; switching off does nothing.
        if (z) {
            CustomToast.make(questionsActivity.getApplicationContext(), 2132018920, questionsActivity.getResources().getString(R.string.this_lesson_may_not_tought_in_course_your_current_course)).show();
        }
    }

    @Override
    public void execute() {
        ((UnitActivity) ((TaggedDelegate) this.target).target).isRequesting = false;
    }
}
