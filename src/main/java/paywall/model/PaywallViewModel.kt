/*
 * Keeps a PaywallInput, recomputes the paywall UI through PaywallUiMapper whenever the input
 * changes, and publishes the result on a StateFlow. setSaleActive updates the sale switch.
 * refreshPaywall loads owner state on the IO dispatcher and merges its availability flags and key
 * into the input. Each write of input is followed by a new uiState value computed from it.
 */
package paywall.model

import androidx.lifecycle.ViewModel
import app.delegate.DelegateHandler
import app.download.TouchpointTracker
import app.fetch.FlexLayoutHelper
import billing.FrameTier
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import belmeria.loadPaywallState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * Built by Hilt for the upgrade sheet (IapUpgradeBottomSheet.checkoutViewModel): [userDataSource]
 * is the account session's handler, whose signed-in user is the paywall's owner.
 */
@HiltViewModel
class PaywallViewModel @Inject constructor(
    @JvmField val useCase: FlexLayoutHelper,
    @JvmField val remoteSource: PaywallRemoteSource,
    @Named("session") @JvmField val userDataSource: DelegateHandler,
    @JvmField val analytics: TouchpointTracker,
) : ViewModel() {

    @JvmField var loadJob: Job? = null
    @JvmField val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Starts with platinum unsupported and no tier, which maps to DEFAULT, so it agrees with
     * uiState's initial value.
     */
    @JvmField var input: PaywallInput = PaywallInput(
        tier = null,
        platinumSupported = false,
        bannerAvailable = false,
        blockAvailable = false,
        offer = null,
        currentOwnerKey = null,
        currentPlan = FrameTier.PREMIUM,
        lifetimeOfferToSubscriber = false,
        saleActive = false,
    )
    /**
     * uiStateFlow is the read-only view of this flow for observers.
     */
    @JvmField val uiState = MutableStateFlow(PlatinumTouchpointPaywallUi.DEFAULT)
    @JvmField val uiStateFlow: StateFlow<PlatinumTouchpointPaywallUi>
    /**
     * Shared map from the last owner state load, or empty when the load failed or returned null.
     */
    @JvmField var common: Map<*, *> = emptyMap<Any?, Any?>()

    init {
        uiStateFlow = uiState.asStateFlow()
    }

    fun setSaleActive(saleActive: Boolean) {
        input = input.copy(saleActive = saleActive)
        uiState.value = PaywallUiMapper.toPaywallUi(input)
    }

    /**
     * Must be called from a coroutine. A failed load leaves the banner and block off and the owner
     * key null, but platinumSupported is still applied.
     */
    suspend fun refreshPaywall(platinumSupported: Boolean) {
        val ownerState: OwnerState? = try {
            withContext(ioDispatcher) { loadPaywallState() }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            null
        }

        val d1 = ownerState?.common
        this.common = d1 ?: emptyMap<Any?, Any?>()
        // Tier, offer, plan and sale fields keep their values. Only the owner-derived fields and
        // platinum support change.
        this.input = this.input.copy(
            platinumSupported = platinumSupported,
            bannerAvailable = ownerState?.bannerAvailable ?: false,
            blockAvailable = ownerState?.blockAvailable ?: false,
            currentOwnerKey = ownerState?.ownerKey,
        )

        uiState.value = PaywallUiMapper.toPaywallUi(this.input)
    }

}
