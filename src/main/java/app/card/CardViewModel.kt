package app.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.CardPrefsSource
import androidx.lifecycle.viewModelScope
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.dispatch.MultiDelegate
import app.dispatch.TaggedDelegate
import app.dispatch.TaskDispatcher
import app.dispatch10.DispatchWrapper
import app.download.TouchpointTracker
import app.remote.ServerClock
import app.dravovex.DravoVexCourseListResult
import app.alphabet.SuspendAction
import app.coroutine.state.Success
import app.command.CardType
import app.blackfriday.PlanTier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * ViewModel cho thẻ P2: lưu chủ thẻ vào [SavedStateHandle], đọc plan và kiểm tra
 * điều kiện hiển thị thẻ.
 */
@HiltViewModel
class CardViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @Named("card_owner") private val ownerRepository: DelegateHandler,
    val repository: MultiDelegate,
    val eligibilityRepository: TouchpointEligibilityRepository,
    val planRepository: TaggedDelegate,
    private val cardRepository: TouchpointEligibilityRepository,
    private val cardDecisionRepository: DispatchWrapper,
    @Named("card_free_access") private val freeAccessPolicy: DelegateHandler,
    private val userPrefs: CardPrefsSource,
    internal val clock: ServerClock,
    val analytics: TouchpointTracker,
    private val appScope: CoroutineScope,
) : ViewModel() {

    var plan: PlanTier? = null
    private var refreshJob: Job? = null
    private var lastUnlocked = false
    /** The result screen's offer load; one per view model. */
    var offerJob: Job? = null

    val ioDispatcher = Dispatchers.IO

    private val taskDispatcher = TaskDispatcher(CardType.PTC_P2)

    private val _state = MutableLiveData<CardUi?>(null)
    val state: LiveData<CardUi?> = _state

    /** The card shown on the result screen, writable; null hides it (FragmentLambda's dismiss). */
    val cardState: MutableLiveData<CardUi?> get() = _state

    /**
     * The card's marks kept in the saved state (FragmentLambda's "ptc_p2_card_dismissed", which
     * CardEligibilitySuspend reads back).
     */
    val preferences = SavedStateMarks(savedStateHandle)

    class SavedStateMarks(private val handle: SavedStateHandle) {
        fun put(key: String, value: Boolean) {
            handle[key] = value
        }
    }

    init {
        viewModelScope.launch {
            userPrefs.prefsFlow().collect { prefs ->
                val unlocked = freeAccessPolicy.hasFullFreeAccess(
                    serverBiosClear = prefs.serverBiosClear
                )
                lastUnlocked = unlocked
                val current = _state.value ?: return@collect
                // The card id, price and suffix are copied unchanged, and only the unlocked flag
                // follows the new prefs.
                _state.value = CardUi(current.cardId, current.price, current.priceSuffix, unlocked)
            }
        }
    }

    /** Trả về false khi quota dưới 70, user đã là Platinum, dữ liệu lấy từ cache hoặc thiếu quota. */
    suspend fun checkEligibility(quota: Int?): Boolean {
        // A quota of exactly 70 passes this check.
        if (quota == null || quota < 70) {
            return false
        }
        val line = withContext(ioDispatcher) {
            ownerRepository.getAlphabetId()
        }
        // The owner id is saved before the plan and daily checks, so it stays stored even when a
        // later step returns false.
        savedStateHandle["ptc_p2_card_owner"] = line

        // fetchPlan also stores the tier in the plan field as a side effect.
        if (fetchPlan() == PlanTier.PLATINUM) {
            return false
        }

        val latest = ownerRepository.createAlphabetFlow()
            .first(SuspendAction(2, null, 1) as suspend (Any?) -> Boolean)
        // A non-Success result, or Success with null data, counts as ineligible.
        val dailyStatus = (latest as? Success<*>)?.data as DravoVexCourseListResult?
            ?: return false
        if (dailyStatus.fromCache) {
            return false
        }
        val remaining = dailyStatus.generationQuota?.remaining ?: return false

        return withContext(ioDispatcher) {
            // The caller's quota and the server's remaining count both go into the final preflight
            // decision.
            cardRepository.preflightDailyBeforeLaunch(
                type = CardType.PTC_P2,
                quota = quota,
                serverBiosClear = remaining,
            )
        }
    }

    /** Shows the P2 card when [eligible], else clears it; the prefs collector keeps its unlocked flag current. */
    fun showOffer(eligible: Boolean) {
        _state.value = if (eligible) CardUi(CardType.PTC_P2, null, null, lastUnlocked) else null
    }

    /** Đọc plan một lần, dùng để ẩn thẻ khi user đã là Platinum. */
    suspend fun fetchPlan(): PlanTier {
        val tier = withContext(ioDispatcher) { ownerRepository.countImpressions(CardType.PTC_P2) }
        plan = tier
        return tier
    }
}
