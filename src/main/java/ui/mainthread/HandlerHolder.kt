package ui.mainthread

import android.os.Handler

/**
 * Holds the main-thread handler that work is posted to.
 */
class HandlerHolder(val handler: Handler)
