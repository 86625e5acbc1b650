package app.functions2

import app.debug2.DebugBubbleManager

/**
 * A Runnable that performs one of several fixed background jobs, selected by [kind].
 */
class BackgroundTask(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Posted by DebugBubbleCallbacks once a dialog's view is gone: the bubble moves to
            // the window now on top.
            9 -> DebugBubbleManager.attachBubble()
            // kinds 0-8, 10-16 and the default (SDK background jobs) moved to app.functions2.BackgroundTaskSdkJobs (nothing creates them).
        }
    }
}
