package alphabet.home2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import alphabet.unlock.UnlockDialogGate
import alphabet.unlock.UnlockHistoryHolder
import alphabet.unlock.UnlockStateHolder
import app.alphabet3.AlphabetHomeBanner
import app.alphabet3.AlphabetTab
import app.download2.AlphabetRepositoryImpl
import app.enums.compat.SaleRepositoryImpl
import app.activation.SaleListLoader
import app.sale2.AlphabetCategory
import billing.HomePremiumAlphabetSaleBanner
import billing.SubscriptionUtils
import com.bumptech.glide.d_2
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class AlphabetViewModel2(
    alphabetUseCase2: UnlockHistoryHolder,
    private val alphabetUseCase: UnlockHistoryHolder,
    private val roadMapUseCase: UnlockStateHolder,
    private val tabUseCase: UnlockDialogGate,
    private val preferenceStore: AppServiceHolder,
    private val saleListLoader: SaleListLoader
) : ViewModel() {

  /**
   * Restores the last saved tab; a missing or unknown name falls back to HIRAGANA.
   */
  private val selectedTabState = MutableLiveData(
    AlphabetTab.findEncoderByName((alphabetUseCase2.repository as AlphabetRepositoryImpl).localDataSource.preferencesHelper[
      "alphabet_home_selected_tab"] as? String) ?: AlphabetTab.HIRAGANA
  )
  val selectedTab: LiveData<AlphabetTab> = selectedTabState

  val top5State = MutableLiveData<List<AlphabetHomeBanner>>()
  val top5: LiveData<List<AlphabetHomeBanner>> = top5State

  private val completedCountState = MutableLiveData(0)
  val completedCount: LiveData<Int> = completedCountState

  /**
   * CONFLATED keeps only the latest pending signal, and receiveAsFlow hands each signal to a
   * single collector.
   */
  private val top5Flow = Channel<Unit>(Channel.CONFLATED)
  val top5Sender: Flow<Unit> = top5Flow.receiveAsFlow()

  private val dailyGoalFlow = MutableStateFlow<Int?>(null)

  val streakState = MutableLiveData(0)
  val streak: LiveData<Int> = streakState

  val dailyGoalState = MutableLiveData(0)
  val dailyGoal: LiveData<Int> = dailyGoalState

  private var isLoading: Boolean = false
  private var hasLoaded: Boolean = false

  fun loadTop5() {
    val repo = roadMapUseCase.repository as AlphabetRepositoryImpl
    // Subscribers get an empty banner list, so no sale banners are shown.
    val top5: List<AlphabetHomeBanner> = if (SubscriptionUtils.hasSubscription(repo.localDataSource.sharedPreferences)) {
      emptyList()
    } else {
      val saleRepository = saleListLoader.saleRepository as SaleRepositoryImpl
      val salePercent = saleRepository.getSaleStatus().lifetimePercent
      val saleNotifyContents = saleListLoader.loadSales(AlphabetCategory.TOP_5, true)
      val fakeBannerImages = saleRepository.getFakeBanners()
      val selectedImages = d_2.t(fakeBannerImages.top5, saleNotifyContents)

      selectedImages.map {
        HomePremiumAlphabetSaleBanner(
          salePercent = salePercent, adsInHouseAdId = it.adsInHouseAdId, adsInHouseAdGroupId = it.adsInHouseAdGroupId,
          imageUrl = it.image, impressionEvent = it.impressionKey,
          clickEvent = it.clickKey,
          action = it.action, adsInHouseBannerName = it.adsInHouseBannerName
        )
      }.map {
        AlphabetHomeBanner(
          salePercent = it.salePercent,
          adsInHouseAdId = it.adsInHouseAdId,
          adsInHouseAdGroupId = it.adsInHouseAdGroupId,
          imageUrl = it.imageUrl,
          keyImpression = it.impressionEvent ?: "",
          keyClick = it.clickEvent ?: "",
          action = it.action,
          adsInHouseBannerName = it.adsInHouseBannerName
        )
      }
    }

    top5State.value = top5
  }

  fun selectTab(tab: AlphabetTab) {
    // Reselecting the current tab returns early, with no LiveData emission and no preference
    // write.
    if (selectedTab.value == tab) return
    // The tab name is then saved under the key the initial tab is read from, so it comes back on
    // the next launch.
    selectedTabState.value = tab
    (alphabetUseCase.repository as AlphabetRepositoryImpl).localDataSource.preferencesHelper.putValue(tab.name, "alphabet_home_selected_tab")
  }
}
