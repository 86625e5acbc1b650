package app.ads

import adsdk.AdController
import android.content.Context
import selection.SelectionMapper

/**
 * Case 7 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostAdLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            7 -> {
                val controller = receiver as AdController
                controller.eventRegistry().attach(stringArg as SelectionMapper)
                controller.adLoader().loadAd(extraArg as Context)
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
