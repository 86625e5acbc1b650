package app.ads

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import debugtools.DebugTierItem
import debugui.PlatinumTouchpointDebugPreviewFragment

/**
 * Case 18 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: opens the touchpoint debug preview fragment from the debug launcher (DebugTierItem, PlatinumTouchpointDebugPreviewFragment in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class TouchpointDebugPreviewTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            18 -> {
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                activity.debugViewModel.requestState((extraArg as DebugTierItem).tier, false)
                val fragment = PlatinumTouchpointDebugPreviewFragment()
                activity.showFragment(fragment, stringArg as String)
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
