package app.testmode3

import kotlinx.coroutines.CoroutineScope

/**
 * The test-mode lifetime-purchase reset (the Reset button of the test-mode menu, row 7): consumes the
 * purchase token on the store through [viewModel] and hands the outcome (true when consumed) to
 * [onResult], the screen's toast.
 */
class LifetimePurchaseResetTask(
    private val viewModel: TestModeViewModel,
    private val purchaseToken: String,
    private val onResult: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val consumed = viewModel.consumePurchase(purchaseToken)
        onResult(consumed)
        return Unit
    }
}
