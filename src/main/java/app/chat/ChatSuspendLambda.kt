/*
 * Turns each ApiResult emitted by the repository flows into changes to ChatViewModel's shared
 * state: conversation history pages, older messages of the open conversation, the
 * recent-conversation list and the outcome of a send. Every handler switches on IdleState, Success
 * and Failure. It writes the view model's lists, page counters and loading flags, then republishes
 * through publishState or publishHistory. Failures go through handleAuthError, which reaches
 * handleUnauthorized here for a 401.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import chat.Conversation
import chat.Message
import chat.MessageLocalState
import chat.PagedResult
import chat.LanmelixAiQuotaState
import com.belmevex.heyjapan.model.Event
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.flow3.ChatRepository
import kotlinx.coroutines.launch

/**
 * runCatching swallows any failure of sync, so the navigation event is raised whatever sync does.
 */
internal suspend fun ChatViewModel.handleUnauthorized() {
    runCatching { sendMessageUseCase.sync() }
    mutableNavEvent.value = Event(Unit)
}

// First page of the conversation history; falls back to the cached list on failure.
@Suppress("UNCHECKED_CAST")
internal suspend fun ChatViewModel.loadInitialPage(result: ApiResult<*>) {
    when (result) {
        is IdleState -> return
        is Success<*> -> {
            // Items are appended to whatever historyItems already holds, so refresh() empties it
            // before requesting page 1.
            val page = result.data as PagedResult<Conversation>
            historyTotal = page.total
            historyItems.addAll(page.items)
            isHistoryFromCache = false
            publishHistory()
        }
        is Failure -> {
            handleAuthError(result.error)
            // The cache replaces the list only when the server call fails, and the state is marked
            // offline.
            val cached = loadCachedConversations()
            if (cached.isNotEmpty()) {
                historyItems = cached.toMutableList()
                historyTotal = cached.size
                isHistoryFromCache = true
                publishHistory()
            } else {
                // With nothing cached either, the history shows FAILED rather than EMPTY.
                mutableHistoryState.value = HistoryState.FAILED
            }
        }
    }
}

// Further page of the conversation history.
@Suppress("UNCHECKED_CAST")
internal suspend fun ChatViewModel.loadNewerPage(result: ApiResult<*>, page: Int) {
    when (result) {
        is IdleState -> return
        is Success<*> -> {
            // The page number advances only on success, so a failed page is requested again with
            // the same number.
            historyPage = page
            val data = result.data as PagedResult<Conversation>
            historyItems.addAll(data.items)
            historyTotal = data.total
            isLoadingMoreHistory = false
            publishHistory()
        }
        is Failure -> {
            handleAuthError(result.error)
            isLoadingMoreHistory = false
            publishHistory()
        }
    }
}

// Older messages of the open conversation are put in front of the loaded ones.
@Suppress("UNCHECKED_CAST")
internal suspend fun ChatViewModel.loadOlderPage(result: ApiResult<*>, page: Int) {
    when (result) {
        is IdleState -> return
        is Success<*> -> {
            // olderPage and olderTotal feed hasNextPage in publishState: with total 120 and page
            // 2, 2*50=100 < 120 leaves another page.
            olderPage = page
            val data = result.data as PagedResult<Message>
            olderTotal = data.total
            // Inserting at index 0 keeps the page's own order ahead of the messages already
            // loaded, so the list's end stays the newest message.
            localMessages.addAll(0, data.items)
            isLoadingOlder = false
            publishState()
        }
        is Failure -> {
            handleAuthError(result.error)
            isLoadingOlder = false
            publishState()
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal suspend fun ChatViewModel.loadSelectedConversation(result: ApiResult<*>) {
    when (result) {
        is IdleState -> {
            // Unlike the other handlers, Idle here shows the loading state instead of being
            // ignored.
            mutableConversations.value = RecentChatsStatus.Loading
            return
        }
        is Success<*> -> {
            val items = (result.data as PagedResult<Conversation>).items
            mutableConversations.value = if (items.isEmpty()) RecentChatsStatus.Hidden else RecentChatsItems(items)
            val conversationId = mutableConversationId.value
            // Fills a title that selectConversation could not find before the recent list had
            // arrived.
            if (conversationId != null && !conversationId.isBlank()) {
                val title = mutableConversationTitle.value
                if (title == null || title.isBlank()) {
                    mutableConversationTitle.value = findTitle(conversationId)
                }
            }
            // The pending notice is taken only once. Both fields are cleared before the quota
            // check, so a missing quota drops it.
            val pendingId = pendingConversationId ?: return
            val pendingTitle = this.pendingTitle
            pendingConversationId = null
            this.pendingTitle = null
            val quota = connectionStore.repository.quotaState.value ?: return
            // Any notice job still running is cancelled so only one is shown.
            pendingJob?.cancel()
            pendingJob = viewModelScope.launch {
                showPendingNotice(pendingId, pendingTitle, quota)
            }
        }
        is Failure -> {
            // A failure drops the pending notice too, then falls back to cached conversations or
            // Error.
            pendingConversationId = null
            pendingTitle = null
            handleAuthError(result.error)
            val cached = loadCachedConversations()
            mutableConversations.value = if (cached.isNotEmpty()) RecentChatsItems(cached) else RecentChatsStatus.Error
        }
    }
}

internal fun ChatViewModel.showPendingNotice(conversationId: String, title: String?, quota: LanmelixAiQuotaState) {
    // The notice keeps the remaining quota at the time the recent list arrived.
    notice = ChatNotice(conversationId, title, quota.remaining)
    publishState()
}

/**
 * The send as one emission: into [conversationId], or, with no conversation yet, as the first
 * message of a new one (its assistant reply is the message sent back).
 */
private fun ChatRepository.sendMessage(conversationId: String?, content: String): Flow<ApiResult<Message>> = flow {
    // An existing conversation gets the reply directly. Otherwise a new conversation is created
    // and only its assistantMessage is passed on.
    if (conversationId != null) {
        emit(sendMessage(conversationId, content))
    } else {
        emit(
            when (val result = sendNewMessage(content)) {
                is Success -> Success(result.data.assistantMessage)
                is Failure -> result
                is IdleState -> result
            }
        )
    }
}

internal suspend fun ChatViewModel.sendMessageInternal(conversationId: String?, text: String, draft: Message) {
    repository.sendMessage(conversationId, text).collectLatest { result ->
        when (result) {
            is IdleState -> Unit
            is Success<*> -> {
                // The draft is matched by id and marked SENT before the reply is appended after
                // it.
                replaceMessage(draft.copy(localState = MessageLocalState.SENT))
                localMessages.add(result.data as Message)
                mutableSending.value = false
                // ActiveState.thinkingDurationSeconds: whole seconds the reply took.
                lastMessageTime = sendStartTime?.let { (System.currentTimeMillis() - it) / 1000 }
                sendStartTime = null
                publishState()
            }
            is Failure -> handleSendError(result.error)
        }
    }
}
