package blocks

import app.dialog.actions.StudyMenuFragment
import app.dialog.actions.TestStateObserverSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * A block that a fragment runs through repeatOnLifecycle. Kind 23 (StudyMenuFragment's
 * TestStateObserverSuspend type 4) collects the menu's four view-model flows, each in its own
 * coroutine of the block's scope (TestStateObserverSuspend types 0 to 3), so all of them stop when
 * the view drops below STARTED.
 */
class FragmentBlock(private val fragment: StudyMenuFragment, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            23 -> for (type in 0..3) {
                scope.launch(block = TestStateObserverSuspend(fragment, type))
            }
            else -> Unit
        }
    }
}
