package app.ads

import adsdk.PreloadCallback
import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Case 4 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostPreloadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            4 -> {
                val items = receiver as List<*>
                val context = extraArg as Context
                val callback = stringArg as PreloadCallback
                // coroutineScope returns only after every launched preload finishes. A failing
                // preload cancels the others and rethrows here.
                coroutineScope {
                    items.forEach { item -> launch { callback.onPreload(context, item) } }
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
