package app.callback

import android.app.ActivityManager
import io.appmetrica.analytics.screenshot.impl.d0
import io.appmetrica.analytics.screenshot.impl.g0_2

/**
 * Moved from [MultiActionTask] (app.callback): apply, AppMetrica's screenshot FunctionWithThrowable (library role). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class AppMetricaScreenshotFunction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun apply(t: Any?): Any? {
        return d0.a(target as g0_2, first as d0, second as io.appmetrica.analytics.screenshot.impl.n_2, t as ActivityManager)
    }
}
