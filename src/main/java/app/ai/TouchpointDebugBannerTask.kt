package app.ai

import touchpoint.SetBody
import touchpoint.SetEnabled
import touchpoint.SetHeadline
import touchpoint.SetTier
import kotlinx.coroutines.CoroutineScope

/**
 * Index 7 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: ran a TouchpointDebugViewModel banner request (BannerDebugRequest). An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class TouchpointDebugBannerTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            7 -> {

                val req = payload as BannerDebugRequest
                val target = (receiver as TouchpointDebugViewModel).prefsStore
                // The writes run in order: tier, enabled, headline, then body. Only the last
                // dispatch's result is returned.
                target.dispatch(
                    SetTier(
                        req.tier
                    )
                )

                target.dispatch(
                    SetEnabled(
                        true
                    )
                )

                target.dispatch(
                    SetHeadline(
                        req.headline
                    )
                )

                return target.dispatch(
                    SetBody(
                        req.body
                    )
                )
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
