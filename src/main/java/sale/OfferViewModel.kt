package sale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.activation.SaleFinder
import app.activation.VocabHowtoTracker
import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.sale2.BannerPlacement
import app.sale2.FakeBannerCounts
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OfferViewModel @Inject constructor(
    val config: VocabHowtoTracker,
    private val session: SaleFinder
) : ViewModel() {

    /**
     * Exposed read-only, so only this class and the banner picker, through [fakeBanners], set the
     * value: the fake banner counts the test-mode banner picker shows.
     */
    private val _state = MutableLiveData<FakeBannerCounts>()
    val state: LiveData<FakeBannerCounts> = _state

    /** The writable side of [state]; BannerPickerDialog seeds it from the sale repository when its view is created. */
    val fakeBanners: MutableLiveData<FakeBannerCounts> get() = _state

    /**
     * Stores [count] fake banners for [placement], kept within 0..5 like the picker's choices, and
     * reloads the counts from the repository, which reports them only while test mode is on.
     */
    fun saveBanners(placement: BannerPlacement, count: Int) {
        val repository = session.saleRepository as SaleRepositoryImpl
        val store = repository.localDataSource as SaleConfigStore
        val key = when (placement) {
            BannerPlacement.TOP_1 -> "top_1"
            BannerPlacement.TOP_2 -> "top_2"
            BannerPlacement.TOP_4 -> "top_4"
            BannerPlacement.TOP_5 -> "top_5"
        }
        // The same key SaleConfigStore.getFakeBannerCount reads.
        store.preferencesHelper.putValue(count.coerceIn(0, 5), "sale_fake_banner_$key")
        fakeBanners.value = repository.getFakeBanners()
    }
}
