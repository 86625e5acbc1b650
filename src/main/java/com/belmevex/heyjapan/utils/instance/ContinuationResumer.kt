package com.belmevex.heyjapan.utils.instance

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Ends a suspended remote-config refresh (TaggedDelegate): when the activation task completes,
 * the waiting continuation resumes with whether it succeeded. Written from its callers.
 */
class ContinuationResumer(private val continuation: Continuation<Boolean>) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        continuation.resume(task.isSuccessful)
    }
}
