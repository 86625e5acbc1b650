package app.ads

import adsdk.AdLoader
import adsdk.AdRequestContext
import adsdk.AdRequestState

/**
 * Case 10 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostPrefetchTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            10 -> {
                val adLoader = receiver as AdLoader
                val context = (extraArg as AdRequestContext).context
                val useCase = (stringArg as AdRequestState).useCase
                adLoader.prefetch(context, useCase)
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
