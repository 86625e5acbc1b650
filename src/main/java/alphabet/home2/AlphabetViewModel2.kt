package alphabet.home2

import javax.inject.Named
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import alphabet.unlock.RewardPromoLoader
import alphabet.unlock.UnlockDialogGate
import alphabet.unlock.UnlockHistoryHolder
import alphabet.unlock.UnlockStateHolder
import app.alphabet3.AlphabetHomeBanner
import app.alphabet3.AlphabetRewardPopupArt
import app.alphabet3.AlphabetScript
import app.alphabet3.AlphabetTab
import app.alphabet3.AlphabetUnlockRequest
import app.alphabet3.AlphabetValue
import app.alphabet3.UnlockTrigger
import app.download2.AlphabetRepositoryImpl
import repository.AlphabetLessonService
import app.enums.compat.SaleRepositoryImpl
import app.activation.SaleListLoader
import app.sale2.AlphabetCategory
import billing.HomePremiumAlphabetSaleBanner
import billing.SubscriptionUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class AlphabetViewModel2 @Inject constructor(
    alphabetUseCase2: UnlockHistoryHolder,
    private val alphabetUseCase: UnlockHistoryHolder,
    private val roadMapUseCase: UnlockStateHolder,
    private val tabUseCase: UnlockDialogGate,
    @Named("remote_config") private val preferenceStore: AppServiceHolder,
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

  /** The alphabet repository the unlock gate reads (the unlock dialog records its showing there). */
  val repository: AlphabetLessonService get() = tabUseCase.repository

  /** The art of the alphabet reward popup, from the "popup_alphabet_reward" sale item. */
  fun getAlphabetRewardPopupArt(): AlphabetRewardPopupArt =
    RewardPromoLoader(saleListLoader.saleRepository, 0).loadRewardPromo()

  /**
   * The home's unlock-dialog signal, collected while the home view is RESUMED: each collection asks
   * the unlock gate about the selected tab's script (hiragana on the kana chart tab) at home, and
   * emits once when the dialog is due.
   */
  val events: Flow<Unit> = flow {
    val script = AlphabetScript.fromTab(selectedTab.value ?: AlphabetTab.HIRAGANA) ?: AlphabetScript.HIRAGANA
    if (tabUseCase.shouldShowUnlockDialog(script, UnlockTrigger.HOME)) emit(Unit)
  }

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
      val selectedImages = BindingHelpers.repeatToCount(fakeBannerImages.top5, saleNotifyContents)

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

  // ── Lesson navigation, shared with the script pages (AlphabetHomeFragment2) ──

  /** True from the launch of an alphabet lesson until [onLessonResult] receives its result. */
  var isLessonOpen: Boolean = false

  /**
   * The lesson screen's result while [onLessonResult] handles it; the pages clear it before each
   * launch and do not prepare another tab while it is set.
   */
  val lessonResult = MutableLiveData<ActivityResult?>(null)

  private val lessonFinishedState = MutableLiveData<Unit>()
  /** Emits when a lesson screen closed with its finished code (2001). */
  val lessonFinished: LiveData<Unit> = lessonFinishedState

  private val unitStateChangedState = MutableLiveData<Unit>()
  /** Emits once a lesson result has been handled, so the pages check for a pending tab. */
  val unitStateChanged: LiveData<Unit> = unitStateChangedState

  /** The script of the selected tab; null on the combined kana chart tab. */
  val selectedScript: LiveData<AlphabetScript?> = selectedTab.map { AlphabetScript.fromTab(it) }

  private val lessonStateData = MutableLiveData<AlphabetValue?>(null)
  /** The route of the lesson being opened; null when none is open. */
  val lessonState: LiveData<AlphabetValue?> = lessonStateData

  /** The tab to move to once no lesson is open and no result is pending; null when none is asked for. */
  val targetTab = MutableLiveData<AlphabetTab?>(null)

  /** Set when the katakana page should open its first lesson once its road map arrives. */
  var autoOpenPending: Boolean = false

  /** Records the route of [lesson] before its lesson screen is launched. */
  fun prepareLesson(route: AlphabetValue, lesson: AlphabetUnlockRequest) {
    lessonStateData.value = route
  }

  /**
   * Handles the lesson screen's result: 2001 (finished) lets the pages refresh their road map,
   * 2002 (hiragana done) asks for the katakana tab, opens its first lesson there and bumps the
   * daily goal count; the other result codes leave the tab as it is.
   */
  fun onLessonResult(result: ActivityResult) {
    lessonResult.value = result
    isLessonOpen = false
    lessonStateData.value = null
    when (result.resultCode) {
      2001 -> lessonFinishedState.value = Unit
      2002 -> {
        targetTab.value = AlphabetTab.KATAKANA
        autoOpenPending = true
        dailyGoalState.value = (dailyGoalState.value ?: 0) + 1
      }
    }
    lessonResult.value = null
    unitStateChangedState.value = Unit
  }

  /** Moves to the tab of [script] and drops the pending target tab. */
  suspend fun prepare(script: AlphabetScript) {
    targetTab.value = null
    selectTab(if (script == AlphabetScript.KATAKANA) AlphabetTab.KATAKANA else AlphabetTab.HIRAGANA)
  }
}
