package app.sale2

import app.observer.ActivityLayoutListener
import android.app.Activity
import app.fensatix.CrashShieldHandler
import app.tracking2.getRootView2

/**
 * Moved from [MathUtils] (app.sale2): the Facebook SDK's codeless activity layout tracking (trackActivity, untrackActivity); library code that R8 merged in, no app caller. An
 * earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class CodelessActivityTracking {
    companion object {
        /**
         * There is one listener per activity.hashCode(). Failures while attaching are reported to
         * CrashShieldHandler instead of thrown, and once ActivityLayoutListener is marked crashed, no
         * attach is tried.
         */
        fun trackActivity(activity: Activity) {
            val key = activity.hashCode()
            val isCrashed = CrashShieldHandler.isCrashed(ActivityLayoutListener::class.java)
            val listeners = if (isCrashed) null else {
                try {
                    ActivityLayoutListener.listeners
                } catch (e: Throwable) {
                    CrashShieldHandler.reportCrash(ActivityLayoutListener::class.java, e)
                    null
                }
            }
            if (listeners == null) return
            var listener = listeners[key]
            if (listener == null) {
                listener = ActivityLayoutListener(activity)
                listeners[key] = listener
            }
            if (!CrashShieldHandler.isCrashed(ActivityLayoutListener::class.java)) {
                try {
                    if (!CrashShieldHandler.isCrashed(listener)) {
                        try {
                            // getAndSet makes a repeated call for the same activity a no-op, so
                            // the global layout listener is never registered twice while the flag
                            // is true.
                            if (!listener.attached.getAndSet(true)) {
                                val rootView = getRootView2(listener.activityRef.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    // A ViewTreeObserver that is no longer alive throws on add and
                                    // remove, so it is checked first.
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.addOnGlobalLayoutListener(listener)
                                        // This runs once right after registering, so the current
                                        // layout is handled without waiting for the next layout
                                        // pass.
                                        listener.process()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.reportCrash(listener, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.reportCrash(ActivityLayoutListener::class.java, e)
                }
            }
        }

        fun untrackActivity(activity: Activity) {
            val key = activity.hashCode()
            val isCrashed = CrashShieldHandler.isCrashed(ActivityLayoutListener::class.java)
            val listeners = if (isCrashed) null else {
                try {
                    ActivityLayoutListener.listeners
                } catch (e: Throwable) {
                    CrashShieldHandler.reportCrash(ActivityLayoutListener::class.java, e)
                    null
                }
            }
            // The map entry is removed before detaching, so the next trackActivity for this
            // activity builds a fresh listener.
            val listener = listeners?.remove(key)
            if (listener != null && !CrashShieldHandler.isCrashed(ActivityLayoutListener::class.java)) {
                try {
                    if (!CrashShieldHandler.isCrashed(listener)) {
                        try {
                            // The observer is detached only if it was marked attached, and the
                            // flag is cleared at the same time, so a second untrack does nothing.
                            if (listener.attached.getAndSet(false)) {
                                val rootView = getRootView2(listener.activityRef.get())
                                if (rootView != null) {
                                    val viewTreeObserver = rootView.viewTreeObserver
                                    if (viewTreeObserver.isAlive) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(listener)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.reportCrash(listener, e)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.reportCrash(ActivityLayoutListener::class.java, e)
                }
            }
        }
    }
}
