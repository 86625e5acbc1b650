package app.dispatch7

/**
 * Moved from [DispatchTask] (app.dispatch7) the last (else) kind: LiveData's postValue runnable, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class LiveDataPostValueTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val liveData = target as androidx.lifecycle.H_2<Any?>
                var pending: Any? = null
                // The pending value is taken and the slot reset under lock a; k runs outside the
                // lock.
                synchronized(liveData.a) {
                    pending = liveData.f
                    liveData.f = androidx.lifecycle.H_2.k
                }
                liveData.k(pending)
            }
        }
    }
}
