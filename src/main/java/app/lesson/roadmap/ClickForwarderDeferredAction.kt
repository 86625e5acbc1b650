package app.lesson.roadmap

import app.lesson.roadmap.ClickForwarder

/**
 * Deferred UI step 24 of the R8-merged app.jlpt.handlers.DeferredUiAction, moved here beside
 * the owner because the ClickForwarder in the tree has no primaryView/secondaryView counts; nothing in the tree posts this kind. The lines are as they
 * stood there.
 */
class ClickForwarderDeferredAction(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
        24 -> {
            val forwarder = target as ClickForwarder
            // The primary view wins when its count is positive and the view exists. The return
            // keeps the secondary from being clicked as well. A null primary view falls
            // through to the secondary.
            if (forwarder.primaryCount > 0) {
                val view = forwarder.primaryView
                if (view != null) {
                    view.performClick()
                    return
                }
            }
            if (forwarder.secondaryCount > 0) {
                val secondaryView = forwarder.secondaryView
                secondaryView?.performClick()
            }
        }
        }
    }
}
