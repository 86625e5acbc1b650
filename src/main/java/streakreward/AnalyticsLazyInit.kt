package streakreward

import android.content.Context
import app.analytics.AnalyticsTracker

/** The initializers of the streak-reward views' lazy values, by kind: 0 builds the analytics tracker. */
class AnalyticsLazyInit(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> AnalyticsTracker(context)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
