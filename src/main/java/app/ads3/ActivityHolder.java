/*
 * Holds an Activity only through a weak reference, so keeping this holder does not keep the
 * Activity from being garbage collected.
 */
package app.ads3;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public final WeakReference activityRef;

    public ActivityHolder(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }
}
