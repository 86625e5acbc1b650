package app.dispatch

import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.File

/**
 * Moved from [TaskDispatcher]: Crashlytics' SuccessContinuation.then, a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class CrashlyticsSuccessContinuation : SuccessContinuation<Any?, Any?> {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    @Suppress("UNCHECKED_CAST")
    override fun then(o1: Any?): Task<Any?> {
        // When disabled, cached reports are deleted and q_3 is completed before a finished task is
        // returned.
        val enabled = o1 as Boolean
        val controller = second as Bg.l
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            val fileStore = controller.g
            for (file in Hg.c_2.f((fileStore.c as File).listFiles(Bg.l.r)) as List<File>) file.delete()
            val b2 = (controller.m_2.b as Hg.a_2).b
            Hg.a_2.a(Hg.c_2.f((b2.e as File).listFiles()))
            Hg.a_2.a(Hg.c_2.f((b2.f as File).listFiles()))
            Hg.a_2.a(Hg.c_2.f((b2.g as File).listFiles()))
            controller.q_3.trySetResult(null)
            return Tasks.forResult<Any?>(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        val arbiter = controller.b
        if (!enabled) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (arbiter.f as TaskCompletionSource<Any?>).trySetResult(null)
        return (first as Task<Any?>).onSuccessTask(controller.e.a, S2.c_2(this)) as Task<Any?>
    }
}
