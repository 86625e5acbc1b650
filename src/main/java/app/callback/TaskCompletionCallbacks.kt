package app.callback

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import config.FlowResultListener
import java.util.concurrent.Executor
import app.settings2.LifecycleAction
import review.LifecycleFallbackAction

/**
 * Moved from [MultiActionTask] (app.callback): onComplete and onSuccess, library Task listeners (an activity-bound completion and a publish listener). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class TaskCompletionCallbacks(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : OnCompleteListener<Any?>, OnSuccessListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val listener = target as A2.c_2
        val intent = first as Activity
        val activity = second as LifecycleAction
        if (task.isSuccessful) {
            // elapsedRealtime is monotonic, so the duration measured by FlowResultListener is
            // unaffected by wall-clock changes.
            val startTime = SystemClock.elapsedRealtime()
            listener.D(intent, task.result as ag.a_2)
                .addOnCompleteListener(FlowResultListener(startTime, activity, intent))
            return
        }
        // Any unsuccessful first task skips D entirely and posts the fallback action to the
        // activity.
        HeyJapanHelper.postToActivity(intent, LifecycleFallbackAction(activity, 0))
    }

    override fun onSuccess(t: Any?) {
        val activity = target as qh.q_2
        val listener = first as Task<*>
        val gson = second as yg.c_2
        // A Gh.e_2 from publishing is only logged; this listener stays registered and keeps
        // receiving updates.
        try {
            val e = listener.result as Hh.e_2?
            if (e != null) {
                val state = (activity.b as A2.t).u(e)
                (activity.c as Executor).execute(Ih.a_2(gson, state, 1))
            }
        } catch (e: Gh.e_2) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e)
        }
    }
}
