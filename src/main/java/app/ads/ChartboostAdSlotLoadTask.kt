package app.ads

import adsdk.LoadRequestOptions
import android.content.Context

/**
 * Case 1 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostAdSlotLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            1 -> {
                (receiver as AdSlotHost).controller.load(
                    extraArg as Context,
                    stringArg as String,
                    LoadRequestOptions(null, null),
                )
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
