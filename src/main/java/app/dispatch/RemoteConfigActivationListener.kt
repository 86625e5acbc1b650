package app.dispatch

import configsync.RemoteConfigHolder
import configtasks.ActivationStep
import com.belmevex.heyjapan.utils.instance.ContinuationResumer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Moved from [TaggedDelegate]: Firebase Remote Config's fetch-then-activate completion (OnCompleteListener.onComplete), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class RemoteConfigActivationListener : OnCompleteListener<Any?> {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The continuation is resumed exactly once: with false when the task failed, otherwise by
     * ContinuationResumer after the activation step. whenAllComplete waits for both config tasks
     * whether or not they succeed.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = this.primary as Continuation<Boolean>
        if (!task.isSuccessful) {
            continuation.resume(false)
            return
        }
        val remoteConfig = (this.secondary as RemoteConfigHolder).remoteConfig
        val fetchedTask = remoteConfig.fetchedConfigs.get()
        val activatedTask = remoteConfig.activatedConfigs.get()
        Tasks.whenAllComplete(fetchedTask, activatedTask)
            .continueWithTask(remoteConfig.executor, ActivationStep(remoteConfig, fetchedTask, activatedTask, 4))
            .addOnCompleteListener(ContinuationResumer(continuation))
    }
}
