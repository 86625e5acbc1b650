package compat

import android.view.View
import java.util.WeakHashMap

/**
 * Per-view registry, keyed weakly by the view so entries go with their views.
 * HistoryFragment reads [views] before it installs its window-insets listener.
 */
object ViewRegistry {
    @JvmField
    val views: WeakHashMap<View, Any> = WeakHashMap()
}
