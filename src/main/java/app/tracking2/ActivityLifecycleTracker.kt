/*
 * Tracks activity lifecycle for the whole process as a singleton. startTracking registers
 * lifecycle callbacks only once, however often it is called, and records the app id. Session info
 * lives in a volatile field read by currentSessionId. A pending timeout task can be cancelled
 * under a shared lock.
 */
package app.tracking2

import android.app.Activity
import android.app.Application
import alphabet.lesson.viewmodel.AchievementResponse
import app.tasks2.MultiRoleHandler
import com.facebook.internal.o_2
import com.facebook.internal.q_2
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {
    /**
     * canonicalName is null for local or anonymous classes, hence the fixed fallback tag.
     */
    private val logTag: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val timeoutExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val lock = Any()
    private val activityCounter = AtomicInteger(0)
    private val trackingStarted = AtomicBoolean(false)

    private var appId: String? = null
    private var sessionStartTime: Long = 0

    @Volatile
    private var scheduledTimeoutTask: ScheduledFuture<*>? = null
    private var lastReferrer: String? = null

    @Volatile
    private var sessionInfo: AchievementResponse? = null

    private var activityCount: Int = 0

    private var currentActivity: WeakReference<Activity>? = null

    fun startTracking(application: Application, appId: String?) {
        // Only the first call registers the callbacks
        if (!trackingStarted.compareAndSet(false, true)) {
            return
        }

        q_2.a(MultiRoleHandler(20), o_2.CodelessEvents)
        // Stored only on the first call; later calls return early and cannot change it.
        this.appId = appId
        application.registerActivityLifecycleCallbacks(AnimationTask(0))
    }

    fun currentSessionId(): UUID? {
        // Returns null until session info has been set.
        return sessionInfo?.sessionId
    }

    fun cancelPendingTask() {
        synchronized(lock) {
            if (scheduledTimeoutTask != null) {
                // cancel(false) does not interrupt a task that is already running; the field is
                // cleared even when nothing was pending.
                scheduledTimeoutTask?.cancel(false)
            }
            scheduledTimeoutTask = null
        }
    }
}
