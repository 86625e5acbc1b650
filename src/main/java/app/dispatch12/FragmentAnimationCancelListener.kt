package app.dispatch12

import calls.Cancellable

/**
 * Moved from [CallbackRunner] (app.dispatch12): AndroidX Fragment's animation cancel listener (onCancel), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class FragmentAnimationCancelListener(val kind: Int, val target: Any?, val payload: Any?) {

    fun onCancel() {
        val cancellable = target as Cancellable
        val runnable = payload as androidx.fragment.app.d_2
        // The pending operation is cancelled before the runnable runs.
        cancellable.cancel()
        runnable.run()
    }
}
