package sale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.activation.SaleCountdownHolder
import app.activation.SaleTypeDefaults
import app.activation.SaleTypeList
import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.sale2.FakeSaleBoard
import app.sale2.FakeSaleDraft
import app.sale2.FakeSaleLogicStatus
import app.sale2.SaleCategory

class SaleStateViewModel(
    private val repository: SaleTypeList,
    val useCase: SaleTypeDefaults,
    val saleConfig: SaleCountdownHolder,
) : ViewModel() {

    private val _state = MutableLiveData<FakeSaleBoard>()
    val state: LiveData<FakeSaleBoard> = _state

    private val _conditions = MutableLiveData<FakeSaleDraft>()
    val conditions: LiveData<FakeSaleDraft> = _conditions

    /** The same draft as [conditions], writable for the debug dialog's switches and discount picks. */
    val fakeSaleDraft: MutableLiveData<FakeSaleDraft> get() = _conditions

    fun updateSaleState() {
        // This throws ClassCastException if the repository is any other implementation.
        val saleRepository = repository.saleRepository as SaleRepositoryImpl
        
        // Get sale status with timing information
        val saleStatus = saleRepository.getSaleStatus()
        val saleDataSource = saleRepository.localDataSource
        
        // Get lifetime sale type from the sale status
        val lifetimeSaleType = saleStatus.lifetimeSource

        // Create effective sales list
        val effectiveSales = SaleTypeList.types.map { type ->
            val saleInfo = saleRepository.getSaleByCategory(type)
            // isActive is read here and again below, so both reads must agree for a given sale.
            val isActive = saleInfo.isActive()
            val originalPercent = saleInfo.percent
            
            // Apply platinum discount for BACK_OFFER sale
            val platinumPercent = if (type == SaleCategory.BACK_OFFER) {
                (saleDataSource as SaleConfigStore).preferencesHelper.get("sale_back_offer_platinum_percent") as? Int ?: 0
            } else {
                0
            }
            
            // The platinum percent is reported separately. percent keeps the repository value
            // unchanged. platinumPercent is read only for BACK_OFFER, and it is 0 when the key is
            // missing or not stored as an Int.
            val percent = originalPercent

            // Remaining time, and whether this is the lifetime sale
            val timeSec = saleInfo.timeRemainingSeconds
            // This is true for at most one category: the one matching lifetimeSource, and only
            // while it is active.
            val isTimeLimited = saleInfo.isActive() && lifetimeSaleType == type
            
            FakeSaleLogicStatus(
                type,
                isActive,
                percent,
                platinumPercent,
                timeSec,
                isTimeLimited
            )
        }

        // Get ADS sale info and configuration
        val adsConfigs = saleStatus.adsInHouseConfigs
        // ADS is handled apart from SaleTypeList.saleTypes and is appended after them. It takes
        // time remaining only when it is the lifetime sale; otherwise the time is 0.
        val adsIsLifetimeSale = lifetimeSaleType == SaleCategory.ADS_IN_HOUSE
        val adsIsActive = adsConfigs.isNotEmpty()
        // maxOf throws on an empty list, hence the guard. For configs at 30 and 50, the result is
        // 50; with no configs, it is 0.
        val adsMaxPercent = if (adsConfigs.isNotEmpty()) adsConfigs.maxOf { it.percent } else 0
        
        // Add ADS to effective sales list with time info from the sale status
        val allEffectiveSales = effectiveSales + FakeSaleLogicStatus(
            SaleCategory.ADS_IN_HOUSE,
            adsIsActive,
            adsMaxPercent,
            0,
            if (adsIsLifetimeSale) saleStatus.timeRemainingSeconds else 0,
            adsIsLifetimeSale
        )
        
        // Convert adsConfigs to adsPlanConfig format (premium -> percent)
        val adsPlanConfig = adsConfigs.associate { it.premium to it.percent }
        
        // Get fake ads plan from SaleConfigStore
        val fakeAdsPlan = (saleDataSource as SaleConfigStore).getFakeAdsOverride().mode

        // adsPlanConfig maps premium to percent. If two configs share a premium, associate keeps
        // the later one.
        val updatedSale = FakeSaleBoard(
            statuses = ArrayList(allEffectiveSales),
            adsPercents = LinkedHashMap(adsPlanConfig),
            adsOverrideMode = fakeAdsPlan,
            isPremium = saleRepository.isPremium()
        )
        // LiveData.setValue must run on the main thread. state is set before conditions, so
        // conditions is built from the same snapshot.
        _state.value = updatedSale

        // Build condition displays based on active sales
        val displayedConditions = updatedSale.statuses
            .filter { it.isActive }
            .map { it.category }
            .toSet()

        // Conditions are the categories of active sales. ADS is included whenever it has at least
        // one config.
        val updateConditions = FakeSaleDraft(
            enabled = displayedConditions,
            adsPercents = updatedSale.adsPercents
        )
        _conditions.value = updateConditions
    }
}
