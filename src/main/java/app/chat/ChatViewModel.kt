/*
 * Holds the chat screen's state: the recent-conversation list, paged conversation history, the
 * open conversation's messages and the send/stop/report actions. Each loader cancels its previous
 * job, launches in viewModelScope and collects a repository flow into a handler in
 * ChatSuspendLambda.kt; those handlers write the mutable lists and counters here and call
 * publishState or publishHistory. publishState builds an ActiveState from localMessages, the
 * sending flags and the older-page counters, so every change to those must be followed by a
 * publish to become visible. A send adds a local SENDING draft first; success, failure or cancel
 * then resolves that draft at the end of the list.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.download.TouchpointTracker
import app.remote.ServerClock
import app.connection.ConnectionStore
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import app.lanmelix.model.LanmelixAiMode
import chat.Conversation
import chat.Message
import chat.MessageLocalState
import chat.MessageRole
import chat.LanmelixAiQuotaState
import app.prefs.ChatPreferences
import app.queue.MessageQueue
import app.flow3.ChatRepository
import chat.ChatErrorType
import app.handlers.MultiCallbackAdapter
import app.sort.CallbackAdapter
import app.sort.SyncUseCase
import app.storage.ConversationCache
import app.storage.QuotaSource
import app.token.TokenStore
import app.ads3.EventLogger
import app.coroutine6.TouchpointEligibilityRepository
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.instance.AlphaChallengeViewModel
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val sessionStore: MultiCallbackAdapter,
    private val connection: CallbackAdapter,
    private val networkMonitor: AlphaChallengeViewModel,
    val clock: DelegateHolder,
    private val conversationCache: ConversationCache,
    internal val sendMessageUseCase: SyncUseCase,
    internal val repository: ChatRepository,
    internal val connectionStore: ConnectionStore,
    quotaSource: QuotaSource,
    private val messageQueue: MessageQueue,
    private val preferences: ChatPreferences,
    private val logger: EventLogger,
    internal val analytics: TouchpointEligibilityRepository,
    private val lifecycleOwner: SavedStateHandle,
    private val tokenStore: TokenStore,
    private val touchpointClock: ServerClock,
    internal val ptcAnalytics: TouchpointTracker,
    private val appScope: CoroutineScope
) : ViewModel() {

    internal val ioDispatcher = Dispatchers.IO

    /**
     * Starts as Loading until loadInitial's flow delivers a result.
     */
    internal val mutableConversations = MutableLiveData<RecentChatsState>(RecentChatsStatus.Loading)
    val conversations: LiveData<RecentChatsState> = mutableConversations

    internal val mutableChatState = MutableLiveData<ChatState>(ChatStateIdle)
    val chatState: LiveData<ChatState> = mutableChatState

    internal val mutableHistoryState = MutableLiveData<HistoryUiState>(HistoryState.LOADING)
    val historyState: LiveData<HistoryUiState> = mutableHistoryState

    private val mutableErrorEvent = MutableLiveData<Event<ChatErrorPayload>>()
    val errorEvent: LiveData<Event<ChatErrorPayload>> = mutableErrorEvent

    internal val mutableNavEvent = MutableLiveData<Event<Unit>>()
    val navEvent: LiveData<Event<Unit>> = mutableNavEvent

    internal val mutableConversationId = MutableLiveData<String?>(null)
    val conversationId: LiveData<String?> = mutableConversationId

    internal val mutableConversationTitle = MutableLiveData<String?>(null)
    val conversationTitle: LiveData<String?> = mutableConversationTitle

    @JvmField
    val mutableMode = MutableLiveData(LanmelixAiMode.STANDARD)
    val mode: LiveData<LanmelixAiMode> = mutableMode

    internal val mutableSending = MutableLiveData(false)
    val isSending: LiveData<Boolean> = mutableSending

    private val mutableQuotaExceeded = MutableLiveData<Event<LanmelixAiQuotaState>>()
    val quotaExceeded: LiveData<Event<LanmelixAiQuotaState>> = mutableQuotaExceeded

    /**
     * Exposed from quotaSource, while sendMessage and loadSelectedConversation read quota from
     * connectionStore.
     */
    val quotaState: LiveData<LanmelixAiQuotaState?> = quotaSource.repository.quotaState.asStateFlow().asLiveData()

    private val mutableEvents = MutableLiveData<Event<Unit>>()
    val events: LiveData<Event<Unit>> = mutableEvents

    /** The rendered chat states that hold messages (ActiveState), as a flow of [chatState]. */
    val messagesState: Flow<ActiveState> = chatState.asFlow().filterIsInstance<ActiveState>()

    /** True while a message report is being sent (the report sheet's button is disabled meanwhile). */
    private val mutableReporting = MutableLiveData(false)
    /**
     * Exposed under this name but holds only the report-in-progress flag.
     */
    val toast: LiveData<Boolean> = mutableReporting

    private val mutableOnlineFlag = MutableLiveData(false)
    val onlineFlag: LiveData<Boolean> = mutableOnlineFlag

    /**
     * Older pages are prepended and sends appended, so the last element is the newest message.
     * handleSendError and cancelResponse rely on that to find the draft.
     */
    internal val localMessages = mutableListOf<Message>()
    /**
     * Page sizes are 50 for older messages (publishState) and 20 for history (publishHistory);
     * both counters start at page 1.
     */
    internal var olderPage = 1
    internal var olderTotal = 0
    internal var isLoadingOlder = false
    internal var historyPage = 1
    internal var historyTotal = 0
    internal var historyItems = mutableListOf<Conversation>()
    internal var isLoadingMoreHistory = false
    internal var isHistoryFromCache = false

    private var sendJob: Job? = null
    internal var loadOlderJob: Job? = null
    private var refreshJob: Job? = null
    internal var loadNewerJob: Job? = null
    private var historyJob: Job? = null
    private var loadJob: Job? = null
    private var updateJob: Job? = null
    /**
     * Set when a send starts and cleared on success, failure, cancel and reset.
     */
    internal var sendStartTime: Long? = null
    internal var lastMessageTime: Long? = null
    internal var notice: ChatNotice? = null
    internal var platinumBubble: PlatinumBubbleState? = null
    internal var pendingConversationId: String? = null
    internal var pendingTitle: String? = null
    internal var pendingJob: Job? = null

    init {
        viewModelScope.launch {
            // Quota is fetched once when the view model is created.
            repository.refreshQuota()
        }
    }

    /**
     * Clears the pending notice without publishing; callers publish or replace the state
     * afterwards.
     */
    fun cancelPending() {
        pendingJob?.cancel()
        pendingJob = null
        notice = null
        pendingConversationId = null
        pendingTitle = null
    }

    fun sendMessage(message: String) {
        val trimmed = message.trim()
        // Blank input and a second send while one is in flight are ignored.
        if (trimmed.isEmpty() || mutableSending.value == true) return

        val quota = connectionStore.repository.quotaState.value
        // Platinum users are never blocked, and an unknown (null) quota lets the send through.
        if (quota != null && !quota.isPlatinum && quota.remaining <= 0) {
            mutableQuotaExceeded.value = Event(quota)
            return
        }

        mutableSending.value = true
        sendStartTime = System.currentTimeMillis()
        lastMessageTime = null
        val now = sendStartTime ?: System.currentTimeMillis()
        // The "local-" id keeps the draft apart from server ids for replaceMessage; it has an
        // empty conversationId when no conversation is open.
        val draft = Message(
            id = "local-${UUID.randomUUID()}",
            conversationId = mutableConversationId.value ?: "",
            role = MessageRole.USER,
            content = trimmed,
            openaiResponseId = null,
            inputTokens = 0,
            outputTokens = 0,
            totalTokens = 0,
            createdAt = now,
            updatedAt = now,
            localState = MessageLocalState.SENDING
        )
        localMessages.add(draft)
        // Published before the request starts so the draft and the thinking indicator appear at
        // once.
        publishState()
        sendJob?.cancel()

        // Captured now, so a null id sends through the new-conversation path even if the selection
        // changes meanwhile.
        val conversationId = mutableConversationId.value
        sendJob = viewModelScope.launch {
            sendMessageInternal(conversationId, trimmed, draft)
        }
    }

    /**
     * Stops the reply being waited for (the chat's stop button, shown while isSending). The send
     * job is cancelled, so no result or error event arrives for it, and the local state is put
     * back as after a failed send: the user message still SENDING at the end of the list is
     * dropped, the sending flags are cleared and the chat shows what remains (Idle when nothing
     * does).
     */
    fun cancelResponse() {
        sendJob?.cancel()
        sendJob = null
        val list = localMessages
        // Only a trailing USER message still SENDING is removed; a reply already appended is kept.
        if (list.isNotEmpty() && list.last().role == MessageRole.USER && list.last().localState == MessageLocalState.SENDING) {
            list.removeAt(list.size - 1)
        }
        mutableSending.value = false
        sendStartTime = null
        lastMessageTime = null
        val conversationId = mutableConversationId.value
        // && binds tighter than ||: the active state is kept when a conversation is open or any
        // message remains.
        if (conversationId != null && !conversationId.isBlank() || localMessages.isNotEmpty()) {
            publishState()
        } else {
            mutableChatState.value = ChatStateIdle
        }
    }

    /** Sends the user's report on a message; the result is not shown, a failure is dropped. */
    fun reportMessage(messageId: String, reason: String) {
        viewModelScope.launch {
            // The flag is set and cleared inside the same coroutine, around the report call.
            mutableReporting.value = true
            repository.reportMessage(messageId, reason)
            mutableReporting.value = false
        }
    }

    /**
     * Clears the open conversation and its messages, returns to Idle and reloads the recent list
     * via loadInitial.
     */
    fun reset() {
        sendJob?.cancel()
        sendJob = null
        loadOlderJob?.cancel()
        loadOlderJob = null
        historyJob?.cancel()
        historyJob = null
        mutableConversationId.value = null
        mutableConversationTitle.value = null
        localMessages.clear()
        olderPage = 1
        olderTotal = 0
        mutableSending.value = false
        sendStartTime = null
        lastMessageTime = null
        cancelPending()
        mutableChatState.value = ChatStateIdle
        loadInitial()
    }

    override fun onCleared() {
        sendJob?.cancel()
        loadOlderJob?.cancel()
        refreshJob?.cancel()
        loadNewerJob?.cancel()
        historyJob?.cancel()
        loadJob?.cancel()
        updateJob?.cancel()
    }

    internal fun publishState() {
        // With page 1 and total 50, 50 < 50 is false and no further page is offered; a total of 51
        // offers one.
        val hasMore = olderPage * 50 < olderTotal
        // Observers get a copy of the list, so later changes to localMessages do not alter a
        // published state.
        // ActiveState is the state class the chat screen renders (LanmelixChatActionHandler); its
        // seventh field is the platinum bubble, which ResolveStatusLambda stores in platinumBubble.
        mutableChatState.value = ActiveState(
            messages = localMessages.toList(),
            isThinking = mutableSending.value == true,
            thinkingStartTime = sendStartTime,
            thinkingDurationSeconds = lastMessageTime,
            hasNextPage = hasMore,
            isLoadingMore = isLoadingOlder,
            bubble = platinumBubble
        )
    }

    // Looks in the loaded conversation list first, then in the history.
    internal fun findTitle(id: String): String? {
        // Any state other than RecentChatsItems counts as an empty list here.
        val list = (mutableConversations.value as? RecentChatsItems)?.items.orEmpty()
        val match = list.firstOrNull { it.id == id }
        if (match != null) {
            return match.title
        }
        return historyItems.firstOrNull { it.id == id }?.title
    }

    internal fun handleAuthError(error: ProcessingException) {
        // Only HTTP 401 triggers the sync and navigation in handleUnauthorized; other errors are
        // left to the caller.
        if (error is HttpError && error.code == 401) {
            viewModelScope.launch {
                handleUnauthorized()
            }
        }
    }

    fun refresh() {
        // History is reset before page 1 is requested because loadInitialPage appends to
        // historyItems.
        historyPage = 1
        historyItems = mutableListOf()
        historyTotal = 0
        isHistoryFromCache = false
        mutableHistoryState.value = HistoryState.LOADING
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // collectLatest cancels handling of an earlier emission when a newer one arrives.
            repository.getConversations(1).collectLatest { loadInitialPage(it) }
        }
    }

    fun loadInitial() {
        mutableConversations.value = RecentChatsStatus.Loading
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            repository.getRecentConversations().collectLatest { loadSelectedConversation(it) }
        }
    }

    /**
     * Blank ids are ignored. Otherwise the message state is cleared, Empty is shown and page 1 of
     * the messages is loaded.
     */
    fun selectConversation(conversationId: String) {
        if (conversationId.isBlank()) return
        mutableConversationId.value = conversationId
        // May be null when the recent list has not loaded yet; loadSelectedConversation fills it
        // later.
        mutableConversationTitle.value = findTitle(conversationId)
        localMessages.clear()
        olderPage = 1
        olderTotal = 0
        isLoadingOlder = false
        lastMessageTime = null
        cancelPending()
        mutableChatState.value = ChatStateEmpty
        loadOlderJob?.cancel()
        loadOlderJob = viewModelScope.launch {
            // Page 1 goes through loadOlderPage, which sets olderPage to 1 and prepends to the now
            // empty list.
            repository.getMessages(conversationId, 1).collectLatest { loadOlderPage(it, 1) }
        }
    }

    // Cached conversations, or an empty list when the cache cannot be read.
    internal suspend fun loadCachedConversations(): List<Conversation> =
        runCatching { conversationCache.observeConversations().first() }.getOrElse { emptyList() }

    private fun errorDetail(error: ProcessingException): String? {
        // HTTP errors yield their status code and timeouts a fixed text. Network and no-connection
        // errors yield null. A generic reason passes through unless blank or exactly "Unknown
        // error".
        return when (error) {
            is HttpError -> "Mã lỗi: ${error.code}"
            is NetworkError -> null
            is TimeoutError -> "Hết thời gian kết nối"
            is NoConnectionError -> null
            is GenericError -> if (error.reason.isBlank() || error.reason == "Unknown error") null else error.reason
            // ProcessingException is a Java abstract class here (sealed in Kotlin), so the compiler
            // cannot see that the five kinds above are all of them.
            else -> null
        }
    }

    internal fun publishHistory() {
        // An empty list shows EMPTY even when it came from the cache.
        if (historyItems.isEmpty()) {
            mutableHistoryState.value = HistoryState.EMPTY
        } else {
            // Example: page 2 with total 45 gives 40 < 45, so another page is offered.
            val hasMore = historyPage * 20 < historyTotal
            mutableHistoryState.value = LoadedState(
                items = historyItems.toList(),
                hasNext = hasMore,
                isLoadingMore = isLoadingMoreHistory,
                isOffline = isHistoryFromCache
            )
        }
    }

    /**
     * Resolves the failed send like cancelResponse does, then raises an error event unless the
     * error is an authorization failure.
     */
    internal fun handleSendError(error: ProcessingException) {
        val list = localMessages
        // Drops the user message that was still waiting to be sent.
        if (list.isNotEmpty() && list.last().role == MessageRole.USER && list.last().localState == MessageLocalState.SENDING) {
            list.removeAt(list.size - 1)
        }
        mutableSending.value = false
        sendStartTime = null
        lastMessageTime = null
        val conversationId = mutableConversationId.value
        if (conversationId != null && !conversationId.isBlank() || localMessages.isNotEmpty()) {
            publishState()
        } else {
            mutableChatState.value = ChatStateIdle
        }
        // Runs before the mapping so a 401 still triggers handleUnauthorized even though it then
        // returns without an event.
        handleAuthError(error)
        val type = when (repository.toErrorType(error)) {
            ChatErrorType.SENSITIVE -> ErrorType.SENSITIVE
            // A 401 emits no error event at all (handleAuthError above took it).
            ChatErrorType.UNAUTHORIZED -> return
            // A missing conversation is reported with the generic banner.
            ChatErrorType.NOT_FOUND -> ErrorType.GENERIC
            ChatErrorType.NO_NETWORK -> ErrorType.NO_NETWORK
            ChatErrorType.GENERIC -> ErrorType.GENERIC
        }
        mutableErrorEvent.value = Event(
            ChatErrorPayload(
                type = type,
                detail = errorDetail(error)
            )
        )
    }

    internal fun replaceMessage(message: Message) {
        // indexOfLast finds the most recent copy; an id not in the list leaves it unchanged.
        val index = localMessages.indexOfLast { it.id == message.id }
        if (index >= 0) {
            localMessages[index] = message
        }
    }

}
