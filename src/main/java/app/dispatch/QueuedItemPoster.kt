package app.dispatch

import runnables.TaggedRunnable
import updates.QueuedItem
import android.os.Handler

/**
 * postOnHandler(item: QueuedItem) of app.dispatch.TaggedDelegate, moved here: nothing calls it, and updates.QueuedItem is in no file.
 * The lines are as they stood there.
 */
class QueuedItemPoster(var primary: Any?, var secondary: Any?) {
    fun postOnHandler(item: QueuedItem) {
        synchronized(item) {}
        val handler = this.primary as Handler?
        handler?.post(TaggedRunnable(21, this, item))
    }
}
