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
        }
    }
}
