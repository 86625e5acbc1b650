package app.ads

import android.support.v4.media.session.ShapeBackgrounds
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import debugresults.PlatinumTouchpointDebugResultsFragment
import debugtools.AvailableProducts

/**
 * Case 19 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: opens the touchpoint debug results fragment from the debug launcher (AvailableProducts, PlatinumTouchpointDebugResultsFragment in no file). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class TouchpointDebugResultsTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun showDebugResults(): Any {
        val products = extraArg as AvailableProducts
        val act = receiver as PlatinumTouchpointDebugLauncherActivity
        act.debugViewModel.requestState(products.tier, products.enabled)
        val fragment = PlatinumTouchpointDebugResultsFragment()
        val data = intArrayOf(
            products.firstResult, 6,
            products.secondResult, 6,
            products.thirdResult, 120,
            50,
        )
        fragment.arguments = ShapeBackgrounds.bundleOf(
            "arg_ptc_debug_results" to data,
        )
        val tag = stringArg as String
        act.showFragment(fragment, tag)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            19 -> showDebugResults()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
