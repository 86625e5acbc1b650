package app.paywall

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.dispatch.MultiDelegate
import app.purchase2.StreakHolder
import app.dispatch10.DispatchWrapper
import billing.FrameTier
import billing.IapProduct
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for the ultimate lesson paywall.
 *
 * Resolves the 12-month Platinum product from [MultiDelegate].
 */
@HiltViewModel
class PlatinumPaywallViewModel @JvmOverloads @Inject constructor(
    private val billingApi: MultiDelegate,
    val entitlements: StreakHolder,
    val analytics: DispatchWrapper
) : ViewModel() {

    /**
     * Starts from the empty price and default countdown, so this state is never null.
     */
    private val _uiState = MutableStateFlow(
        DravoVexPaywallUiState(
            ctaPrice = PerMonthPriceState.EMPTY,
            countdown = CountdownStateAlt.DEFAULT
        )
    )
    private val _isPurchasing = MutableStateFlow(false)
    private val _purchasedProductId = MutableStateFlow<String?>(null)

    /** The product the purchase button buys: the 12-month Platinum product once loaded. */
    val selectedProduct = MutableStateFlow<IapProduct?>(null)

    /** Looks up the 12-month Platinum product and selects it (null when none is found). */
    suspend fun loadProducts() {
        selectedProduct.value = findPlatinumProduct()
    }

    /**
     * Matches only a product of exactly 12 months. Returns null when none matches or resolving
     * fails; cancellation is rethrown.
     */
    suspend fun findPlatinumProduct(): IapProduct? {
        return try {
            billingApi.resolveOfferStage(FrameTier.PLATINUM).products
                .firstOrNull { it.periodMonths == 12 }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private var _platinumProductJob: Job? = null

    /** The paywall state the screen shows: CTA price and sale countdown. */
    val uiState: MutableStateFlow<DravoVexPaywallUiState> get() = _uiState

    /** True once the Platinum product is loaded. */
    val isLoading = MutableStateFlow(false)

    /** The running countdown job; onCleared cancels it. */
    var job: Job?
        get() = _platinumProductJob
        set(value) { _platinumProductJob = value }

    /**
     * Cancels any pending lookup job; does nothing while the job is null.
     */
    override fun onCleared() { _platinumProductJob?.cancel() }
}
