package app.ads

import app.dispatch9.LambdaDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.state.OwnerKeyStore
import quasalia.SpecialChecks
import app.ai.TouchpointViewModel

/**
 * Case 21 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: loads an owner key user's platinum expiry and dispatches it as a touchpoint (TouchpointViewModel has none of loadUserId/loadExpiry/shownStatus/currentValue). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class TouchpointOwnerExpiryTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The callback goes into extraArg and the view model into receiver, matching
     * fetchAndDispatchWord.
     */
    constructor(viewModel: TouchpointViewModel, callback: LambdaDispatcher) : this(21, callback, viewModel, null)

    private suspend fun fetchAndDispatchWord(): Unit {
        val vm = receiver as TouchpointViewModel
        val userId = withContext(vm.dispatcher) { vm.loadUserId() }
        if (!SpecialChecks.isUserOwnerKey(userId)) return
        // Suspends until OwnerKeyStore.keys emits this userId. The expiry load below does not
        // start before then.
        OwnerKeyStore.keys.first { key -> key == userId }
        val platinumStatus = withContext(vm.dispatcher) { vm.loadExpiry(userId) }
        // Dispatches only when an expiry status exists and the shown status differs from the
        // current one, so an unchanged status is not dispatched again.
        if (platinumStatus != null && vm.shownStatus != vm.currentValue(userId)) {
            val wrapper = extraArg as LambdaDispatcher
            wrapper.invoke(TouchpointViewModel.toTouchpoint(platinumStatus))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            21 -> fetchAndDispatchWord()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
