package app.ai

import android.content.Intent
import androidx.lifecycle.ViewModel
import billing.PremiumTier
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import flashcardaudio.FlashcardAudioPlayer
import keyqueue.KeyQueueViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import notebook.CollectionDetailMessage
import belmeria.CollectionDetailViewModel
import notebook.CollectionOrder
import notebook.CollectionPickerViewModel
import notebook.CollectionsMessage
import notebook.CollectionsViewModel
import notebook.DeletedWordsViewModel
import notebook.ErrorState
import notebook.FlashcardReady
import belmeria.FlashcardUiState
import notebook.FlashcardViewModel
import notebook.NotebookOverviewViewModel
import notebook.PagingState
import notebook.ProgressUpdate
import notebook.RestoreCollectionRequest
import notebook.UndoRemoveRequest
import app.wordlist.WordListViewModel
import notebookdata.AppLanguage
import notebookdata.CardSet
import app.command.CardType
import notebookdata.DeckLayout
import notebookdata.FlashcardCard
import notebookdata.FlashcardSession
import notebookdata.NotebookDeck
import notebookdata.SessionExpiredException
import syrevel.StudyMode
import app.fetch.PracticeSource
import pronunciation.PronListArgs
import pronunciation.SentenceDetailArgs
import pronunciation.VideoContext
import lanmelix.LanmelixChatLauncher
import sorting.SortKeys
import touchpoint.ClearHistory
import touchpoint.ClearStreak
import touchpoint.ClearUsage
import touchpoint.ResetCounters
import touchpoint.SetAttempts
import touchpoint.SetBody
import touchpoint.SetEnabled
import touchpoint.SetHeadline
import touchpoint.SetItems
import touchpoint.SetLesson
import touchpoint.SetNote
import touchpoint.SetStreak
import touchpoint.SetTier
import touchpoint.SetUsage
import touchpoint.TouchpointCommand
import app.command.TouchpointId
import uitext.ResourceMessage
import videolesson.VideoLessonViewModel
import videolessondata.HistoryFilter
import videolessondata.LessonVideo
import videosummary.VideoSummaryIntents
import wordprogress.WordProgressViewModel

/**
 * Suspend task whose body is picked by [index]; [receiver] and [payload]
 * carry the values the chosen body works on.
 */
class SuspendTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Any? {

    private suspend fun updateProgress(): Any? {

        val target = receiver as WordProgressViewModel
        val store = target.progressRepository
        val data = payload as ProgressUpdate
        store.saveProgress(
            data.wordId,
            data.mode,
            data.position
        )

        return Unit
    }

    private suspend fun deleteWordResult(): Any? {

        val target = receiver as WordListViewModel
        val store = target.speechSource
        store.speak(payload as String)

        return Unit
    }

    private suspend fun collectWords(): Any? {

        val target = payload as FlashcardViewModel
        val store = target.preloadGate
        // A failed await is caught and ignored, so FlashcardReady is still sent.
        runCatching {
            store.await()
        }

        target.handleEvent(FlashcardReady)

        return Unit
    }

    private suspend fun deleteSaved(): Any? {

        val target = receiver as FlashcardViewModel
        val store = target.cardSpeech
        store.speak(payload as String)

        return Unit
    }

    private suspend fun restoreDeleted(): Any? {

        val request = payload as RestoreCollectionRequest
        val target = receiver as CollectionsViewModel
        val store = target.analytics
        val response = target.trashRepository.restore(
            request.deletedCollection.collectionKey
        )

        response.onSuccess { line ->
            store.logEvent(
                "vnb_collection_restore_result",
                mapOf("result" to "success")
            )
            target.collectionsState.update { state ->
                val collections = state.collections
                // If the restored id is already in the list, the state is returned unchanged, so
                // restoring twice never adds a duplicate.
                if (collections.any { it.id == line.id }) {
                    state
                } else {
                    // Pinned collections skip the stored position and are placed by re-sorting the
                    // whole list instead.
                    val list = if (line.pinnedAt != null) {
                        (collections + line).sortedWith(CollectionOrder(SortKeys(8), 0))
                    } else {
                        val mutable = collections.toMutableList()
                        // A restored collection goes back at its old position, clamped to the
                        // current list size. For example, position 7 in a list of 3 becomes index
                        // 3, an append.
                        mutable.add(request.position.coerceIn(0, mutable.size), line)
                        mutable
                    }
                    target.normalize(state.copy(collections = list), true)
                }
            }
        }

        val error = response.exceptionOrNull()
        if (error != null) {
            val expired = error is SessionExpiredException
            store.logEvent(
                "vnb_collection_restore_result",
                mapOf("result" to if (expired) "expired" else "network")
            )
            // A SessionExpiredException gets the expired message. Every other failure gets the
            // network message, matching the logged result.
            val messageRes = if (expired) 2131955336 else 2131955340
            target.postEffect(CollectionsMessage(ResourceMessage(messageRes)))
        }

        return Unit
    }

    private suspend fun loadDeletedPage(): Any? {

        val target = payload as DeletedWordsViewModel
        val stateValue = target.uiState
        val response = target.deletedWordsRepository.loadPage(
            null
        )

        response.onSuccess { value ->
            target.nextCursor = value.cursor
            stateValue.update { state ->
                target.withFooter(
                    state.copy(
                        deletedWords = target.mergeWords(value),
                        totalCount = value.total,
                        pagingState = if (value.cursor != null) PagingState.LOADING else PagingState.END
                    )
                )
            }
            // The viewLogged flag on the view model limits the screen-view event to the first
            // successful load, not every reload.
            if (!target.viewLogged) {
                target.viewLogged = true
                target.tracker.logEvent(
                    "vnb_deleted_words_scr_view",
                    mapOf("result_count" to value.total)
                )
            }
        }

        val error = response.exceptionOrNull()
        if (error != null) {
            // The full-error state is set before handleError runs, so the error state is already
            // in place when it does.
            stateValue.update { state ->
                state.copy(errorState = ErrorState.FULL_ERROR)
            }
            target.handleError(error)
        }

        return Unit
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? {

        // The index alone picks the body. Any value not listed here, negative ones included, falls
        // to the else branch, which casts payload to NotebookDeck.
        when (index) {
            0 -> {

                val item = payload as SheetDebugRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                // withContext waits for the nested tier write (index 6) to finish on the io
                // dispatcher, so the tier is stored before the sheet is shown.
                withContext(
                    viewModel.ioDispatcher,
                    SuspendTask(
                        viewModel,
                        item.tier,
                        6
                    )
                )

                val fragmentManager = activity.supportFragmentManager
                com.bumptech.glide.e_2.B(
                    fragmentManager,
                    item.sheet,
                    null,
                    "ptc_debug",
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    item.extras,
                    4076
                )

                return Unit
            }
            1 -> {

                val req = payload as SentenceDetailRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()

                // The tier is applied before the lookup runs, so the video search happens under
                // that tier.
                viewModel.applyTier(
                    PremiumTier.PREMIUM,
                    null
                )

                val state = activity.videoPicker.value

                // The lookup runs on the picker's work dispatcher and yields null when no
                // practiced video fits.
                val result2 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(state, false, null)
                )

                val pick = result2 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                // first() throws NoSuchElementException if the picked video has no sentences.
                val uah = pick.sentences.first()

                val ctx = VideoContext(pick.videoId, IntArray(0))
                val args = SentenceDetailArgs(
                    ctx,
                    uah.sentenceId,
                    uah.start,
                    uah.end,
                    uah.text
                )

                val intent = Intent(
                    activity,
                    PlatinumTouchpointSentenceDetailActivity::class.java
                ).putExtra("extra_platinum_sentence_detail_args", args)
                    .putExtra(
                        "ptc_p3_detail_tab",
                        req.detailTab.name
                    )

                activity.startActivity(
                    intent
                )

                return Unit
            }
            2 -> {

                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                val req = payload as LanmelixDebugRequest
                viewModel.prepareLanmelix(
                    req.tier,
                    req.resetQuota
                )

                LanmelixChatLauncher.open(
                    activity,
                    "ptc_debug",
                    null
                )

                return Unit
            }
            3 -> {

                val req = payload as CheckpointDebugRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()
                // The nested index 11 stores tier, counters, items and note before the lesson
                // activity starts, so the writes finish before launch.
                withContext(
                    viewModel.ioDispatcher,
                    SuspendTask(
                        viewModel,
                        req,
                        11
                    )
                )

                val intent = Intent(
                    activity,
                    LessonActivity::class.java
                ).apply {
                    putExtra(
                        "ID",
                        "cd4e09115f92d0a23645916ffd6b85a6"
                    )
                    putExtra(
                        "KEY_ID",
                        "cd4e09115f92d0a23645916ffd6b85a6"
                    )
                    putExtra(
                        "UNIT_ID",
                        3
                    )
                    putExtra(
                        "debug_cp_kind",
                        req.kind
                    )
                    putExtra(
                        "debug_cp_score",
                        req.score
                    )
                    putExtra(
                        "debug_cp_analyze",
                        req.analyze
                    )
                    putExtra(
                        "debug_cp_trial_used",
                        2
                    )
                    putExtra(
                        "debug_cp_take",
                        "1"
                    )
                    // This flag, hardSkip and openPause are added only when true, always as the
                    // string "1". When false the extra is left out rather than set to "0".
                    if (req.openSheet) {
                        putExtra(
                            "debug_cp_open_sheet",
                            "1"
                        )
                    }
                    putExtra(
                        "ptc_p6_origin",
                        req.origin.name
                    )
                    putExtra(
                        "ptc_p6_attempts",
                        req.attempts
                    )
                    putExtra(
                        "ptc_p6_streak",
                        req.streak
                    )
                    if (req.hardSkip) {
                        putExtra(
                            "ptc_p6_hard_skip",
                            "1"
                        )
                    }
                    if (req.openPause) {
                        putExtra(
                            "ptc_p6_open_pause",
                            "1"
                        )
                    }
                }

                activity.startActivity(
                    intent
                )

                return Unit
            }
            4 -> {

                val req = payload as PronListRequest
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val viewModel = activity.getDebugViewModel()

                viewModel.applyTier(
                    req.tier,
                    null
                )

                val state = activity.videoPicker.value
                // req.strict is passed as the second lookup argument. The other launch cases
                // always pass false there.
                val tier = req.strict

                val result4 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(
                        state,
                        tier,
                        null
                    )
                )

                val pick = result4 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                val ctx = VideoContext(pick.videoId, IntArray(0))
                val args = PronListArgs(
                    ctx,
                    pick.sentenceCount,
                    TouchpointId.VIDEO_PRON_LIST,
                    PracticeSource.VIDEO
                )

                val intent = Intent(
                    activity,
                    PlatinumTouchpointPronListActivity::class.java
                ).putExtra(
                    "extra_platinum_pron_list_args",
                    args
                )

                activity.startActivity(
                    intent
                )

                return Unit
            }
            5 -> {

                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                val req = payload as VideoSummaryRequest

                val viewModel = activity.getDebugViewModel()

                // targetVideoId only reaches applyTier. The lookup gets null, so the opened video
                // is whichever one the lookup picks.
                viewModel.applyTier(
                    PremiumTier.PREMIUM,
                    req.targetVideoId
                )

                val state = activity.videoPicker.value

                val result6 = withContext(
                    state.workDispatcher,
                    PracticedVideoLookup(
                        state,
                        false,
                        null
                    )
                )

                val pick = result6 as PracticedVideo?
                if (pick == null) {
                    activity.showMessage("Tài khoản chưa luyện video phù hợp (cần video đã nói ≥ 2 câu, hoặc đúng 1 câu cho 07-single)")
                    return Unit
                }

                activity.startActivity(
                    VideoSummaryIntents.create(
                        activity,
                        false,
                        pick.videoId
                    )
                )

                return Unit
            }
            6 -> {

                val holder = receiver as TouchpointDebugViewModel
                val data = payload as PremiumTier
                // The result of the single dispatch is returned as this task's result.
                return holder.prefsStore.dispatch(
                    SetTier(data)
                )
            }
            7 -> {

                val req = payload as BannerDebugRequest
                val target = (receiver as TouchpointDebugViewModel).prefsStore
                // The writes run in order: tier, enabled, headline, then body. Only the last
                // dispatch's result is returned.
                target.dispatch(
                    SetTier(
                        req.tier
                    )
                )

                target.dispatch(
                    SetEnabled(
                        true
                    )
                )

                target.dispatch(
                    SetHeadline(
                        req.headline
                    )
                )

                return target.dispatch(
                    SetBody(
                        req.body
                    )
                )
            }
            8 -> {

                val inst = payload as LessonDebugRequest
                val hostView = (receiver as TouchpointDebugViewModel).prefsStore
                hostView.dispatch(
                    SetTier(
                        inst.tier
                    )
                )

                hostView.dispatch(
                    SetEnabled(
                        true
                    )
                )

                // The preset resolves to a pair whose two halves become the two SetLesson
                // arguments.
                val pair = LessonPresets.resolve(
                    inst.preset
                )

                hostView.dispatch(
                    SetLesson(
                        pair.first,
                        pair.second
                    )
                )

                // Counters are reset after the lesson is set, and the reset's result is returned.
                return hostView.dispatch(
                    ResetCounters
                )
            }
            9 -> {

                val event = payload as UsageDebugRequest
                val parent = receiver as TouchpointDebugViewModel

                val zParent = parent.prefsStore

                zParent.dispatch(
                    SetTier(
                        event.tier
                    )
                )

                // History, counters and usage are all cleared before SetUsage writes the new used
                // count.
                zParent.dispatch(
                    ClearHistory
                )

                zParent.dispatch(
                    ResetCounters
                )

                zParent.dispatch(
                    ClearUsage
                )

                zParent.dispatch(
                    SetUsage(
                        event.usedCount,
                        12,
                        false
                    )
                )

                // The result of resync, not of any dispatch, is returned.
                return parent.debugTools.resync()
            }
            10 -> {

                val cause = payload as StreakDebugRequest
                val sink = (receiver as TouchpointDebugViewModel).prefsStore
                sink.dispatch(
                    SetTier(cause.tier)
                )
                sink.dispatch(
                    ResetCounters
                )
                // The old streak is cleared before the new streak and attempts are written.
                sink.dispatch(
                    ClearStreak
                )
                sink.dispatch(
                    SetStreak(cause.streak)
                )
                sink.dispatch(
                    SetAttempts(cause.attempts)
                )
                // Items are set to null last, and that dispatch's result is returned.
                return sink.dispatch(
                    SetItems(
                        null
                    )
                )
            }
            11 -> {

                val info = payload as CheckpointDebugRequest
                val box = (receiver as TouchpointDebugViewModel).prefsStore
                box.dispatch(
                    SetTier(
                        info.tier
                    )
                )

                // Counters are reset before items and note are written. The note dispatch's result
                // is returned.
                box.dispatch(ResetCounters)

                box.dispatch(
                    SetItems(
                        info.items
                    )
                )

                return box.dispatch(
                    SetNote(
                        info.note
                    )
                )
            }
            12 -> {

                val pkg = payload as TouchpointStateViewModel
                val bus = pkg.state
                // The loader runs on loadDispatcher. Its result is written to state only after
                // withContext returns to the caller's context.
                val flow1 = withContext(
                    pkg.loadDispatcher,
                    TouchpointStateLoader(pkg, null, 0)
                )

                bus.value = flow1

                return Unit
            }
            13 -> {

                val sender = (receiver as TouchpointStateViewModel).commandStore
                return sender.dispatch(
                    payload as TouchpointCommand
                )
            }
            14 -> {

                val host = payload as KeyQueueViewModel

                // Keys are processed one at a time in the order pendingKeys yields them.
                for (key in host.pendingKeys) {
                    host.processKey(
                        key
                    )
                }

                return Unit
            }
            15 -> {

                val target = (receiver as VideoLessonViewModel).lessonRepository
                val req = payload as LessonVideo
                return target.fetchLesson(
                    req.lessonId
                )
            }
            16 -> {

                val title = payload as String
                val target = receiver as VideoLessonViewModel
                // The view is recorded only when add reports a new id. The reload request and the
                // history sync still run on every call.
                if (target.recordedIds.add(title)) {
                    target.recordView(
                        title
                    )
                }

                target.signals.reloadRequests.post(Unit)
                val baseUrl = target.clock.currentTimeMillis()

                // The sync is stamped with the current clock time and no filter.
                return target.historyRepository.sync(
                    baseUrl,
                    null
                )
            }
            17 -> {

                val target = receiver as VideoLessonViewModel
                val baseUrl = target.clock.currentTimeMillis()
                val query = payload as HistoryFilter
                // Same as the previous case, but with the caller's filter.
                return target.historyRepository.sync(
                    baseUrl,
                    query
                )
            }
            18 -> {

                val target = receiver as NotebookOverviewViewModel
                // A failed load leaves the overview as it is. The callback below runs either way.
                val state = target.statsRepository.loadStats(
                    1
                ).getOrNull()

                if (state != null) {
                    target.overviewState.update { old ->
                        old.copy(
                            overview = state.summary
                        )
                    }
                }

                val callback = payload as (() -> Unit)?
                callback?.invoke()
                return Unit
            }
            19 -> {

                val target = receiver as CollectionPickerViewModel
                val response = target.collectionsRepository.loadCollections()

                response.onSuccess { list ->
                    target.pickerState.update { old ->
                        val targetV = old.selectedCollectionId
                        val hit = if (targetV != null) {
                            list.firstOrNull { item ->
                                item.id == targetV
                            }
                        } else {
                            null
                        }

                        // Keep the selection only while the chosen collection is still below 200 words
                        val selected = if (hit != null && hit.wordCount < 200) targetV else null

                        CollectionPickerViewModel.applySelection(
                            old.copy(
                                availableCollections = list,
                                selectedCollectionId = selected
                            )
                        )
                    }
                }

                // The callback runs whether loading succeeded or failed.
                val callback = payload as (() -> Unit)?
                callback?.invoke()
                return Unit
            }
            20 -> {

                val target = receiver as CollectionDetailViewModel
                val store = target.wordSpeech
                store.speak(
                    payload as String
                )

                return Unit
            }
            21 -> {

                val target = payload as CollectionDetailViewModel
                // A failed await is caught and ignored, so onReady still runs.
                runCatching {
                    target.readyGate.await()
                }

                target.onReady()

                return Unit
            }
            22 -> {

                val req = payload as UndoRemoveRequest
                val target = receiver as CollectionDetailViewModel

                val store = target.eventLogger
                val gateway = target.notebookApi

                val result7 = gateway.restoreWords(
                    target.collectionId,
                    AppLanguage.code(),
                    listOf(
                        req.removedWord.wordId
                    )
                )

                result7.onSuccess { undo ->
                    store.logEvent(
                        "vnb_collection_word_undo",
                        mapOf("result" to "success")
                    )
                    target.detailState.update { state ->
                        if (state.words.any { it.wordId == req.removedWord.wordId }) {
                            state
                        } else {
                            target.applyCounts(
                                state.copy(
                                    words = state.words + listOf(req.removedWord),
                                    wordCount = undo.restoredCount ?: (state.wordCount + 1)
                                ),
                                true
                            )
                        }
                    }
                }

                if (result7.exceptionOrNull() != null) {
                    // The pending undo count drops by one but never below zero, so 0 stays 0.
                    target.pendingUndoCount =
                        java.lang.Math.max(
                            0,
                            target.pendingUndoCount - 1
                        )
                    store.logEvent(
                        "vnb_collection_word_undo",
                        mapOf(
                            Pair(
                                "result",
                                "network"
                            )
                        )
                    )
                    target.sendEffect(
                        CollectionDetailMessage(
                            ResourceMessage(
                                2131955340
                            )
                        )
                    )
                }

                return Unit
            }
            23 -> {

                return restoreDeleted()
            }
            24 -> {

                return loadDeletedPage()
            }
            25 -> {

                return updateProgress()
            }
            26 -> {

                return deleteWordResult()
            }
            27 -> {

                return collectWords()
            }
            28 -> {

                return deleteSaved()
            }
            else -> {

                val req = payload as NotebookDeck
                val target = receiver as FlashcardViewModel
                // When the access check fails, nothing on the view model changes and the task
                // returns Unit.
                if (target.accessChecker.canOpen(
                        req,
                        StudyMode.FLASHCARD
                    )
                ) {
                    target.deck = req
                    target.openedAt = target.timeProvider.now()

                    // Cards with a non-blank image show the image side, others the text side
                    val cards = req.words.map { word ->
                        val image = word.imageUrl
                        // A null, empty or whitespace-only image URL makes a text card.
                        val type = if (image != null && !image.isBlank()) CardType.IMAGE else CardType.TEXT
                        FlashcardCard(word, type)
                    }
                    // One image card is enough to switch the whole deck to the TITLE layout.
                    val layout = if (cards.map { it.cardType }.contains(CardType.IMAGE)) DeckLayout.TITLE else DeckLayout.TRACK
                    target.cardSet = CardSet(cards, layout)

                    val wordIds = cards.map { it.word.entryId }
                    val session = FlashcardSession(wordIds)
                    val savedState = target.savedStateHandle
                    // Seen ids restored from saved state are kept only if they belong to this
                    // deck's words, so ids from another deck are dropped.
                    val seenIds = (savedState.get<List<String>>("vocab_notebook_flashcard_seen_ids") ?: emptyList())
                        .filter { wordIds.contains(it) }
                        .toSet()
                    var openedIndex = savedState.get<Int>("vocab_notebook_flashcard_opened_index")
                    // A saved index outside 0 until size is dropped. For example, with 5 words
                    // index 5 becomes null.
                    if (openedIndex == null || openedIndex < 0 || openedIndex >= wordIds.size) {
                        openedIndex = null
                    }
                    target.session = session.copy(
                        openedIndex = openedIndex,
                        seenIds = seenIds
                    )
                    target.sessionStart = target.sessionTracker.start()
                    (target.audioController.player as FlashcardAudioPlayer).engine.stop()

                    val cardSet = target.cardSet
                    val deckLayout = cardSet.layout
                    val hasImageCards = cardSet.cards.any { it.cardType == CardType.IMAGE }
                    val isModeLocked = !target.modeAccess.rules.isAvailable(StudyMode.FLASHCARD)
                    target.flashcardState.value = FlashcardUiState(
                        deckHeader = req.header,
                        deckLayout = deckLayout,
                        hasImageCards = hasImageCards,
                        isModeLocked = isModeLocked
                    )
                    target.showCurrentCard()

                    val analytics = target.flashcardAnalytics
                    val textCardCount = target.cardSet.cards.count { it.cardType == CardType.TEXT }
                    val source = req.origin?.source
                    analytics.logEvent(
                        "vnb_flashcard_view",
                        buildMap<String, Any?> {
                            put("word_count", req.totalWords)
                            put("text_card_count", textCardCount)
                            // source_type is logged only when the deck's origin has a source.
                            if (source != null) {
                                put("source_type", source.type)
                            }
                            // is_replay is true whenever replayOf is set.
                            put("is_replay", req.replayOf != null)
                        }
                    )
                }

                return Unit
            }
        }
    }

    /**
     * This constructor leaves receiver null and puts the view model in payload. It only suits
     * bodies that read payload as the view model: indices 12, 14, 21, 24 and 27.
     */
    constructor(
        viewModel: ViewModel,
        index: Int
    ) : this(
        null,
        viewModel,
        index
    )
}
