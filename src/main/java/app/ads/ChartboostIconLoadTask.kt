package app.ads

import adsdk.AdIconView
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Case 9 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostIconLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            9 -> {
                val view = extraArg as AdIconView
                val iconLoader = view.iconLoader
                val urlString = (stringArg as URL).toString()
                // The bitmap is loaded on the loader's dispatcher. The view is updated after
                // withContext returns to the caller's context.
                val bitmap: Bitmap? = withContext(iconLoader.dispatcher) { iconLoader.loadBitmap(urlString) }
                bitmap?.let {
                    view.iconView.setImageBitmap(it)
                    view.iconView.visibility = View.VISIBLE
                } ?: run {
                    // A bitmap that fails to load hides the icon.
                    view.iconView.visibility = View.GONE
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
