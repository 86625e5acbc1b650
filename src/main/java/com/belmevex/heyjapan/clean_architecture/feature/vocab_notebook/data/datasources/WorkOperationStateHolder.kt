package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import workfutures.ResultFuture
import workstate.OperationStatus

/**
 * Moved from [SavedStateStore]: WorkManager's operation state holder (markState), library code that R8 merged into SavedStateStore with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class WorkOperationStateHolder {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }


    fun markState(state: OperationStatus) {
        @Suppress("UNCHECKED_CAST")
        val future = second as ResultFuture<androidx.work.s_2>
        @Suppress("UNCHECKED_CAST")
        (first as androidx.lifecycle.L<OperationStatus>).l(state)
        // s_2 completes the future with the state, and q_2 fails it with its exception. Other
        // states only update first.
        if (state is androidx.work.s_2) {
            future.set(state)
            return
        }
        if (state is androidx.work.q_2) {
            future.setException(state.n)
        }
    }
}
