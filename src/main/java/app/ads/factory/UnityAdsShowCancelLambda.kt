package app.ads.factory

import app.handlerdispatch.HandlerDispatcher

/**
 * Kind 25 of the merged app.ads.factory.MultiLambda, moved here beside it: Unity Ads' show operation
 * removing its queued block from a HandlerDispatcher (library code R8 merged in, no app caller). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class UnityAdsShowCancelLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            25 -> {
                val dispatcher = first as HandlerDispatcher
                val block = second as com.unity3d.services.ads.operation.show.b_2
                // Only removes a queued run of the block; a run already in progress is not
                // stopped.
                dispatcher.handler.removeCallbacks(block)
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
