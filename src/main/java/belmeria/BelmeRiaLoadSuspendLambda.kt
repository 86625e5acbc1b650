/*
 * Extension functions that each run one load step for a view model: store word suggestions for
 * AddStoreViewModel, a favorites page for BelmeRiaFavoritesViewModel and a words search for
 * BelmeRiaWordsViewModel. Each compares a request number captured by the caller against the view
 * model's current counter after the fetch returns, and returns early if a newer request has
 * started. Successful results are written into the view model's state flow, and errors choose a
 * screen state. A login error leads to the login screen for favorites and to a login event for
 * words.
 */
package belmeria

import app.instrument.InstrumentHelper
import com.belmevex.heyjapan.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import localization.ResourceText
import syrevel.FeatureUnavailable
import syrevel.ListQuery
import syrevel.LoginRequired
import syrevel.SortOption

internal suspend fun AddStoreViewModel.fetchSuggestions(
    debounce: Boolean,
    q: String,
    requestId: Int,
    answerVocabularyId: String?
) {
    // With debounce, a 350 ms wait comes before the loading screen and the request.
    if (debounce) delay(350L)
    _state.update { it.copy(screen = AddStoreScreen.LOADING) }

    val result = networkClient.searchStoreWords(q)
    // Stale responses are dropped. Example: requestId 3 while requestCounter is 4 returns here,
    // and the LOADING screen stays until request 4 writes its result.
    if (requestId != requestCounter) return
    // A word already known locally is marked saved, and its local collection ids are placed before
    // the server's.
    result.onSuccess { storeWords ->
        val words = storeWords
            .map { word ->
                // Gộp các collection đã biết ở local vào kết quả từ server.
                wordCollections[word.id]?.let { current ->
                    word.copy(
                        isSaved = true,
                        collectionIds = current + word.collectionIds
                    )
                } ?: word
            }
        val answerWord = answerVocabularyId?.let { answerId ->
            words.firstOrNull { it.id == answerId }
        }
        when {
            // The branches are checked in order. No words shows not found. A single word is
            // selected even if it is not the answer. Otherwise the answer word is selected when
            // present. Otherwise the list is shown with no selection.
            words.isEmpty() -> {
                _state.update {
                    it.copy(
                        screen = AddStoreScreen.NOT_FOUND,
                        suggestions = emptyList()
                    )
                }
            }
            words.size == 1 -> selectWord(words.first(), words)
            answerWord != null -> selectWord(answerWord, words)
            else -> _state.update {
                it.copy(
                    screen = AddStoreScreen.LIST,
                    suggestions = words,
                    selectedWord = null
                )
            }
        }
    }
    // Only the FeatureUnavailable singleton goes back to idle with a toast; every other failure
    // shows the offline screen.
    result.onFailure { error ->
        if (error == FeatureUnavailable.INSTANCE) {
            _state.update { it.copy(screen = AddStoreScreen.IDLE) }
            sendEffect(ShowToast(ResourceText(R.string.vnb_add_store_feature_unavailable)))
        } else {
            _state.update { it.copy(screen = AddStoreScreen.OFFLINE) }
        }
    }
}

/**
 * Loads one favorites page. append means a next-page request rather than a reload.
 */
internal suspend fun BelmeRiaFavoritesViewModel.loadFavoritesPage(
    sort: SortOption,
    append: Boolean,
    reqId: Int,
    onLoaded: (() -> Unit)?
) {
    val result = fetchFavorites(sort)
    if (reqId != requestId) return
    // A next-page result is dropped while a reload is pending, so it cannot land after the reload
    // clears the list.
    if (append && pendingReload) return

    // A null result resets the state, yet the screen view is still tracked and the callback still
    // runs.
    if (result == null) {
        resetState()
        trackScreenView()
        onLoaded?.invoke()
        return
    }

    result.onSuccess { page ->
        // Khi nối trang, bỏ qua dữ liệu cache nếu màn hình đã có nội dung.
        if (!append || !page.isFromCache || _state.value.screen != FavoritesScreen.CONTENT) {
            // A null next cursor marks the last page, and the footer becomes END.
            currentKey = page.nextCursor
            _state.update {
                updateStatus(
                    it.copy(
                        screen = FavoritesScreen.CONTENT,
                        items = page.items,
                        total = page.total,
                        footer = if (page.nextCursor != null) LoadState.LOADING else LoadState.END,
                        isFromCache = page.isFromCache,
                        isSelecting = false,
                        selectedIds = emptySet()
                    )
                )
            }
        }
    }
    val error = result.exceptionOrNull()
    // A failed append over existing content keeps that content. Any other failure replaces the
    // screen with the full error.
    if (error != null && !(append && _state.value.screen == FavoritesScreen.CONTENT)) {
        _state.update {
            it.copy(
                screen = FavoritesScreen.FULL_ERROR,
                footer = LoadState.NONE,
                isSelecting = false
            )
        }
        if (error is LoginRequired) navigateToLogin()
    }
    // Reached by both success and failure, so the view is tracked after every non-stale load.
    trackScreenView()
    onLoaded?.invoke()
}

internal suspend fun BelmeRiaWordsViewModel.loadWordsSearch(
    filter: ListQuery,
    requestId: Int,
    onLoaded: (() -> Unit)?,
    trackSearch: Boolean
) {
    val resultFlow = fetchWords(filter)
    // Stale results are dropped before any state or analytics change.
    if (requestId != loadVersion) return
    resultFlow.onSuccess { page ->
        applyPage(page)
        // Only the keyword length is sent, not the keyword; a null keyword counts as length 0.
        if (trackSearch) {
            val kw = filter.keyword.orEmpty()
            analytics.trackEvent(
                "vnb_words_search",
                mapOf("keyword_length" to kw.length, "result_count" to page.total)
            )
        }
    }
    // A login error sends the login event and still shows the full error screen.
    resultFlow.exceptionOrNull()?.let { error ->
        if (error is LoginRequired) sendEvent(OpenLoginWordsEvent())
        _uiState.update {
            it.copy(
                screen = WordListScreen.FULL_ERROR,
                footer = LoadState.NONE
            )
        }
    }
    // The screen view is reported once per view model, using the group selected when the first
    // load finishes.
    if (!viewTracked) {
        viewTracked = true
        analytics.trackEvent(
            "vnb_words_scr_view",
            InstrumentHelper.groupMap(_uiState.value.selectedGroup)
        )
    }
    onLoaded?.invoke()
}
