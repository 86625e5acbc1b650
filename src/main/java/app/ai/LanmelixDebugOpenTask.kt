package app.ai

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import lanmelix.LanmelixChatLauncher
import kotlinx.coroutines.CoroutineScope

/**
 * Index 2 of the merged app.ai.SuspendTask (suspend bodies picked by index), moved here beside it
 * because nothing in the tree creates it: opened a Lanmelix debug screen (LanmelixDebugRequest) from PlatinumTouchpointDebugLauncherActivity. An earlier round had dropped these lines;
 * they are as they stood in the first commit.
 */
class LanmelixDebugOpenTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        when (index) {
            2 -> {

                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                val req = payload as LanmelixDebugRequest
                viewModel.prepareLanmelix(
                    req.tier,
                    req.resetQuota
                )

                LanmelixChatLauncher.open(
                    activity,
                    "ptc_debug",
                    null
                )

                return Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
