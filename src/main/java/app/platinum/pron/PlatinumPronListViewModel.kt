package app.platinum.pron

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.command.Done
import app.command.Failed
import app.command.Idle
import app.command.Loading
import app.command.Outcome
import app.command.PlatinumOffer
import app.command.PlatinumPronSentence
import app.command.PronRowState
import app.util6.DataStore
import app.common.toSyllableGrades
import app.coroutine.state.ProcessingException
import app.coroutine6.TouchpointEligibilityRepository
import app.coroutine6.CopyKey
import app.coroutine6.PriceCopy
import app.delegate.DelegateHandler
import app.dispatch.AppHelpers
import app.dispatch10.DispatchWrapper
import app.blackfriday.PlanTier
import app.download.TouchpointTracker
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.ManualListItem
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vast.VastParser

/**
 * ViewModel danh sách câu phát âm Platinum. Câu đầu được phân tích ngay; các câu sau được
 * xếp vào hàng đợi để xử lý tuần tự, từng câu một.
 */
@HiltViewModel
class PlatinumPronListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    @Named("platinum_pron") private val appInstance: AppServiceHolder,
    @Named("platinum_pron") private val repository: VastParser,
    @Named("platinum_pron") private val dataSource: DispatchWrapper,
    @Named("session") private val settingsStore: DelegateHandler,
    private val formatter: TouchpointEligibilityRepository,
    private val lifecycleState: SavedStateHandle,
    @Named("platinum_pron") val analyticsTracker: AppHelpers,
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO

    val args: PlatinumPronListArgs = requireNotNull(
        savedStateHandle.get<PlatinumPronListArgs>("extra_platinum_pron_list_args"),
    ) { "thiếu PlatinumPronListArgs" }

    private val sourceTracking = args.source.detailSource()

    private val _state = MutableStateFlow(
        PlatinumPronListUiState(
            overallScore = args.overallScore,
            textSet = args.textSet,
            loaded = false,
            rows = emptyList(),
            footer = NoOffer,
        ),
    )
    val _stateHolder = _state.asStateFlow()

    private val _events = Channel<PaywallEvent>(Channel.BUFFERED)
    val _eventsChannel = _events.receiveAsFlow()

    private var _startTracked = false

    var isStarted = false
    // Dùng để neo mỗi `checkResult`: bỏ kết quả nếu giá trị đã đổi trong lúc chờ.
    var selectedText: String? = null
    var items: List<PlatinumPronSentence> = emptyList()
    private var isCompleted: Boolean = false
    private var isPlatinum: Boolean = false
    private val itemStates = mutableMapOf<Int, Outcome>()

    // Hàng đợi các câu cần phân tích, xử lý lần lượt từng câu.
    private val resultChannel = Channel<PlatinumPronSentence>(capacity = Channel.UNLIMITED)

    // Dòng giá phụ: chỉ tải khi chưa Platinum, sau lần dựng đầu.
    private var sublineState: PlatinumOffer? = null
    var _sublineStarted = false

    // ── What the list screen (PlatinumTouchpointPronListActivity) reads and calls ──

    /** Set by the screen before its first load, so a recreated screen does not load again. */
    var isLoaded = false

    /** The plan as last read; the screen collects the rows anew on every plan. */
    private val planState = MutableStateFlow<PlanTier?>(null)
    val currentPlan: Flow<PlanTier> = planState.filterNotNull()

    /** The rows as the list screen shows them. */
    val pagedManuals: Flow<List<ManualListItem>> = _stateHolder.map { state -> state.rows.map { ManualListItem.of(it) } }

    /** How many sentences the list holds. */
    val totalItems: Int get() = items.size

    @JvmName("updateStarted")
    fun setStarted(started: Boolean) {
        isStarted = started
    }

    /**
     * Loads the list: the first sentence is analysed at once, and the queued ones one at a time
     * after it. The plan read with the list is published once the list is in.
     */
    fun loadPronList() {
        viewModelScope.launch { for (item in resultChannel) processQueuedItem(item) }
        viewModelScope.launch {
            loadList()
            planState.value = runOnIo { repository.fetchPlanTier() }
        }
    }

    /**
     * On the screen's return (from a sentence or the paywall): the plan is read again, so a
     * purchase made meanwhile unlocks the rows; a list loaded for another owner than [text] (the
     * owner it was loaded for) is loaded again.
     */
    fun refreshSelectedText(text: String) {
        viewModelScope.launch {
            val plan = runOnIo { repository.fetchPlanTier() }
            onPlanChanged(plan)
            planState.value = plan
            if (!checkResult(text)) loadList()
        }
    }

    /**
     * Records the row the screen opens next as the touchpoint's click: its key [id], its place
     * [position] (1-based) of [total], whether its detail shows a header note, and the [screen] it
     * opens. The sentence [text] itself is not sent.
     */
    fun setSelectedTextFlow(text: String, screen: Class<*>, id: Int, detailHeaderVisible: Boolean, position: Int, total: Int) {
        (analyticsTracker.secondary as TouchpointTracker).logClick(
            args.origin,
            screen.simpleName,
            mapOf("sentence_key" to id, "position" to position, "total" to total, "has_note" to detailHeaderVisible),
        )
    }

    /** Applies a plan change (UiActionCollector kind 1 collects the plan flow into it). */
    fun onPlanChanged(plan: PlanTier) {
        val isPlatinum = plan == PlanTier.PLATINUM
        // A repeated plan causes no republish and no requeue.
        if (isPlatinum == this.isPlatinum) return
        this.isPlatinum = isPlatinum
        publishState()

        // Câu #1 chưa xong → processItem tự xử lý khi có kết quả.
        // Câu #1 đã xong → đưa các mục đang Idle (câu 2..N) vào hàng đợi ngay.
        if (isPlatinum && isCompleted) {
            resetSelectedItems()
        }
    }

    private suspend fun loadList() {
        selectedText = runOnIo { repository.fetchSelectedText() }
        isPlatinum = runOnIo { repository.fetchPlanTier() } == PlanTier.PLATINUM
        val list = try {
            runOnIo { repository.fetchSentences() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed fetch is handled like an empty list and leads to the paywall event.
            emptyList()
        }
        if (list.isEmpty()) {
            emitOnce(PaywallEvent.Paywall)
        } else {
            items = list
            list.forEach { itemStates[it.sentenceKey] = Idle }
            publishState()
            // The price line loads in its own coroutine so it never delays analysis of the first
            // sentence.
            if (!isPlatinum && list.size - 1 > 0) {
                viewModelScope.launch { loadSubline() }
            }

            // The first sentence is analyzed directly, not through the queue.
            val first = items.first()
            processItem(first)
        }
    }

    private suspend fun loadSubline() {
        sublineState = try {
            runOnIo { repository.fetchOffer() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        publishState()
    }

    private suspend fun processItem(item: PlatinumPronSentence) {
        // With no selectedText nothing is analyzed and the row stays Idle, which shows as
        // analyzing.
        val stamp = selectedText ?: return

        // Đang xử lý → hiện trạng thái phân tích ngay, trước khi có kết quả.
        itemStates[item.sentenceKey] = Loading
        publishState()
        val detail = try {
            runOnIo { repository.loadSentenceDetail(item, stamp) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // checkResult chặn nếu đã đổi trong lúc chờ.
            if (checkResult(stamp)) {
                emitOnce(PaywallEvent.Paywall) // lỗi câu đầu → phát sự kiện (chỉ một lần)
            }
            return
        }
        // A mismatched stamp drops the result, and the row keeps its Loading state.
        if (checkResult(stamp)) {
            itemStates[item.sentenceKey] = Done(detail)
            // Câu đầu (#1) đã có kết quả.
            isCompleted = true
            publishState()
            // Đã là Platinum → đưa các mục còn Idle vào hàng đợi ngay.
            if(isPlatinum) { resetSelectedItems() }
        }
    }

    private suspend fun processQueuedItem(item: PlatinumPronSentence) {
        val stamp = selectedText ?: return
        val outcome: Outcome = try {
            Done(runOnIo { repository.loadSentenceDetail(item, stamp) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only a non-retryable ProcessingException counts as permanent; any other error leaves
            // the row retryable.
            Failed(e is ProcessingException && !DataStore.isRetryable(e))
        }
        if (checkResult(stamp)) {
            itemStates[item.sentenceKey] = outcome
            publishState()
        }
    }


    private suspend fun checkResult(stamp: String): Boolean {
        return runOnIo { dataSource.fetchCurrentText() } == stamp
    }
    fun resetItems(itemsFetched: List<PlatinumPronSentence>){
        if (itemsFetched.isEmpty()) return
        itemsFetched.forEach {
            // Marking rows Loading before queuing takes them out of the Idle filter in
            // resetSelectedItems, so a later call cannot enqueue them twice.
            itemStates[it.sentenceKey] = Loading
        }
        publishState()
        itemsFetched.forEach { item ->
            resultChannel.trySend(item)
        }
    }
    private fun resetSelectedItems() {
        val itemsFetched = items.drop(1).filter { itemStates[it.sentenceKey] == Idle }
        resetItems(itemsFetched)
    }


    private fun publishState() {
        val rows = items.map { item ->
            val o = itemStates[item.sentenceKey] ?: Idle
            // Without Platinum, every row after order 1 is LOCKED whatever its outcome.
            val state = if (!isPlatinum && item.order > 1) {
                PronRowState.LOCKED
            } else {
                when (o) {
                    Idle, Loading -> PronRowState.ANALYZING
                    is Done -> if (o.detail.soundErrors.isEmpty() && o.detail.firstErrorNote == null) PronRowState.OPEN_OK else PronRowState.OPEN_ERROR
                    is Failed -> if (o.permanent) PronRowState.UNAVAILABLE else PronRowState.RETRYABLE
                    // What the compiler adds for a when over a sealed type; the outcome is one of the four.
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Detail is read only for OPEN_ERROR rows; other rows get no grades and no note.
            val raw = ((o as? Done)?.detail)
                ?.takeIf { state == PronRowState.OPEN_ERROR }
            val syllableGrades = raw?.toSyllableGrades()
                ?.takeIf { it.size == item.text.length } ?: emptyList()
            // The first-error note wins over the first sound error's note.
            val note = raw?.let { it.firstErrorNote ?: it.soundErrors.firstOrNull()?.note }
            PlatinumPronRowUi(item.order, item.sentenceKey, item.text, item.score, state, syllableGrades, note)
        }
        // The offer appears only after sentence #1 has a result, for non-Platinum users with at
        // least two sentences; 5 sentences give unlockCount 4.
        val locked = !isPlatinum && items.size - 1 > 0 && isCompleted
        val offer = if (locked) PronOffer(unlockCount = items.size - 1, subline = sublineCopy()) else NoOffer
        _state.value = _state.value.copy(loaded = true, rows = rows, footer = offer)
        // The flag lives in the SavedStateHandle, so the gate view is logged at most once even
        // across recreation, and only once some row is LOCKED.
        if (savedStateHandle.get<Boolean>("ptc_p3_gate_view_tracked") != true && rows.isNotEmpty()) {
            if (rows.any { it.state == PronRowState.LOCKED }) {
                savedStateHandle["ptc_p3_gate_view_tracked"] = true
                analyticsTracker.logGateView(sourceTracking, args.origin)
            }
        }
    }

    private fun sublineCopy(): PriceCopy? {
        // An offer fetched for another selectedText is ignored, so a stale price never shows.
        val offer = sublineState?.takeIf { it.ownerKey == selectedText } ?: return null
        val priceText = offer.priceText?.trim()
            ?.takeIf { it.isNotEmpty() } ?: return null
        return when (offer.tier) {
            PlanTier.FREE -> PriceCopy(CopyKey.PRON_SUBLINE_FREE, priceText)
            PlanTier.PREMIUM -> PriceCopy(CopyKey.PRON_SUBLINE_PREMIUM, priceText)
            PlanTier.PLATINUM -> null
        }
    }

    /**
     * At most one paywall event per ViewModel instance; later calls are dropped. The flag is not
     * saved, so a recreated instance may emit again.
     */
    private fun emitOnce(event: PaywallEvent) {
        if (_startTracked) return
        _startTracked = true
        _events.trySend(event)
    }

    private suspend fun <T> runOnIo(block: suspend () -> T): T =
        withContext(ioDispatcher) { block() }

    override fun onCleared() {
        resultChannel.close()
    }

}
