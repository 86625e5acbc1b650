package app.transition

import android.app.Activity
import androidx.annotation.RequiresApi

/** Transition helpers for API 34 and above, where overridePendingTransition is deprecated. */
object ActivityTransitionUtils {

    /** The activity just started opens without an enter or exit animation. */
    @JvmStatic
    @RequiresApi(34)
    fun overrideNoTransition(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
    }
}
