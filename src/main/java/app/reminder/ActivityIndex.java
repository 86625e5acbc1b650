/*
 * Immutable holder pairing an activity with an int index.
 */
package app.reminder;

import com.belmevex.heyjapan.activity.BaseActivity;

public final class ActivityIndex {
    public final int index;
    public final BaseActivity activity;

    /**
     * Arguments come activity first, index second.
     */
    public ActivityIndex(BaseActivity baseActivity, int index) {
        this.index = index;
        this.activity = baseActivity;
    }
}
