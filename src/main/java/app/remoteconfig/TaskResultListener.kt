package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a continuation with whether the task succeeded; a failure resumes it with false.
 */
class TaskResultListener(
    val continuation: Continuation<Boolean>,
) : OnCompleteListener<Boolean>, OnFailureListener {
    /**
     * If registered as both listeners, a failed task would resume the continuation twice, which
     * throws.
     */
    override fun onComplete(it: Task<Boolean>) = continuation.resume(it.isSuccessful)
    override fun onFailure(it: Exception) = continuation.resume(false)
}
