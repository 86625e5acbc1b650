package paywall.model

import kotlinx.coroutines.CoroutineScope

// Suspend block run in a coroutine scope; [variant] selects which source is loaded.
internal class StateLoadCoroutine(
    private val viewModel: PaywallViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Variant 0 builds user tier params. Every other value, including unexpected ones, fetches
     * paywall state.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> viewModel.analytics.buildUserTierParams()
            else -> viewModel.remoteSource.fetchPaywallState()
        }
    }

}
