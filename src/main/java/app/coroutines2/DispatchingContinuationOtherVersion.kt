package app.coroutines2

import app.access.AccessMode
import app.ads2.VocabGameStarter
import app.alphabet.FlowErrorEmitter
import app.alphabet3.AlphabetScript
import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import app.alphabetlesson.LessonUpdateLambda
import app.card.CardViewModel
import app.command.PlatinumTouchpointConfig
import app.concurrency.ExecutorHolder
import app.content.ContentKey
import app.content.LockStatus
import app.courses.LessonViewModel
import app.courses.StateCollector
import app.lesson.pronunciation2.LessonPronunciationViewModel
import app.lesson.pronunciation2.LoadSnapshotLambda
import app.lesson.pronunciation2.MapResolveLambda
import app.lessondata.FetchLessonLambda
import app.paywall.PremiumCountdown
import app.paywall.PremiumPaywallViewModel
import app.practice.SpeakingPracticeViewModel
import app.reference.ReferenceViewModel
import app.report3.ReportType
import app.settings.SettingsSyncer
import app.settings.SyncLambda
import app.time.CountdownFormatter
import app.video.PracticeEvaluation
import app.video.PracticeSentence
import app.blackfriday.PlanTier
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.LessonDataFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import belmeria.CollectionDetailViewModel
import belmeria.ContentKind
import belmeria.BralaLioContinuation
import belmeria.LoadMoreState
import belmeria.BelmeRiaViewModel2
import syrevel.ListQuery
import app.util4.CommonUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/*
 * Top-level suspend functions that stood in app/coroutines2/DispatchingContinuation.kt beside
 * runPlatinumCountdown (the one with a caller, MultiStepSuspendLambda), moved here because nothing in
 * the tree calls them and the view models they take lack the members they use (another version:
 * e.g. CollectionDetailViewModel has no uiState/loadWordsPage/pageRequestId). The lines are as they
 * stood there.
 */

// Decides how a content item is shown from its lock status, the enabled features and the plan tier.
suspend fun fetchPlatinumStatus(starter: VocabGameStarter, key: ContentKey): AccessMode {
    val locked = starter.lockRepository.getLockStatus(key) == LockStatus.LOCKED
    val config = starter.configRepository.getConfig()
    // With this feature enabled, plan tier and visibility are ignored and only the lock decides
    // the mode.
    return if (config.features.contains(PlatinumTouchpointConfig.P5_LINK.key)) {
        if (locked) AccessMode.LEGACY_PAYWALL else AccessMode.FULL
    } else {
        val platinum = starter.userRepository.currentUser().tier == PlanTier.PLATINUM
        // Non-platinum users see the item only when the gate allows it and it is available;
        // otherwise it is hidden.
        if (!starter.visibilityGate.shouldHide(platinum) && (platinum || starter.availability.isAvailable())) {
            if (!locked) AccessMode.FULL else AccessMode.LOCKED_PREVIEW
        } else {
            AccessMode.HIDDEN
        }
    }
}

suspend fun loadPronunciationSnapshot(viewModel: LessonPronunciationViewModel, token: Int) {
    // The deferred start time is awaited before the snapshot loads; with no deferred it is null
    // and the item's timestamp is used instead.
    val startTime = viewModel.startTimeDeferred?.await()
    val snapshot = withContext(viewModel.ioDispatcher, LoadSnapshotLambda(1, viewModel, null))
    val item = snapshot.item
    viewModel.completedFlow.value = snapshot.completed
    // The start time is set only once and is kept across later snapshots.
    if (viewModel.startTime == null) {
        viewModel.startTime = startTime ?: item.timestamp
    }
    // The current item is only replaced for the latest selection or when a different item arrived.
    if (viewModel.selectionToken == token || item.id != viewModel.currentItem.id) {
        viewModel.currentItem = item
    }
    // The arrived item is selected even when the current item was kept.
    viewModel.selectItem(item.id)
    viewModel.refreshState()
}

suspend fun updateFavoriteMap(repo: LinkedHashMap<ContentKey, Any?>, target: LessonPronunciationViewModel, token: Int) {
    // An empty map returns before switching to the IO dispatcher.
    if (repo.isEmpty()) return
    val resolved = withContext(target.ioDispatcher, MapResolveLambda(repo, target, null))
    // A changed batch token discards the whole resolved batch, not just single entries.
    if (token == target.batchToken) {
        val accepted = LinkedHashMap<ContentKey, Any?>()
        for ((key, value) in resolved) {
            // Keep only results whose request was not replaced while loading.
            if (target.pendingRequests[key] === repo[key]) {
                accepted[key] = value
            }
        }
        if (accepted.isNotEmpty()) {
            // The accepted entries are merged over existing results, so a key already present
            // takes the new value.
            target.resultsFlow.update { it + accepted }
        }
    }
}

suspend fun billingDelay(view: CardViewModel, position: Int, value: Int?): Any? {
    return view.repository.updateCard(position, value, view.clock.now())
}

suspend fun loadMoreWords(viewModel: CollectionDetailViewModel, cursor: String, requestId: Int) {
    val uiState = viewModel.uiState
    val result = viewModel.repository.loadWordsPage(viewModel.collectionId, cursor)
    // Results of an outdated request are dropped.
    if (requestId == viewModel.pageRequestId) {
        result.onSuccess { page ->
            viewModel.nextCursor = page.nextCursor
            uiState.update { state ->
                val knownIds = state.words.mapTo(HashSet()) { it.id }
                val newWords = page.words.filter { !knownIds.contains(it.id) }
                viewModel.normalize(
                    state.copy(
                        words = newWords + state.words,
                        loadMoreState = if (page.nextCursor != null) LoadMoreState.LOADING else LoadMoreState.END
                    ),
                    false
                )
            }
        }.onFailure {
            // A failure keeps the shown words and the cursor and only marks load-more as failed.
            uiState.update { it.copy(loadMoreState = LoadMoreState.LOAD_MORE_ERROR) }
        }
    }
}

suspend fun loadWordPage(viewModel: BelmeRiaViewModel2, query: ListQuery, requestId: Int) {
    // A failed fetch becomes null and is dropped silently, like a stale request.
    val page = viewModel.fetchPage(query).getOrNull()
    // A cached page does not replace content that is already shown.
    if (requestId == viewModel.requestId && page != null &&
        (!page.isFromCache || viewModel.filterState.value.contentKind != ContentKind.CONTENT)
    ) {
        viewModel.applyPage(page)
    }
}

suspend fun loadReferenceContent(viewModel: ReferenceViewModel, script: AlphabetScript, index: Int) {
    val content = viewModel.repository.source.loadReference(script)
    // The cache is filled even when the selection has since moved, so a later selection of this
    // script can reuse it.
    viewModel.contentCache[script] = content
    val selected = viewModel.selectedIndex.value
    if (selected != null && selected == index) {
        viewModel.uiState.k(ReferenceViewModel.toUiState(content, index))
    }
}

suspend fun loadSentence(
    viewModel: SpeakingPracticeViewModel,
    index: Int,
    evaluation: PracticeEvaluation
): Pair<PracticeSentence, Any?> {
    val sentence = viewModel.repository.api.getSentence(index, viewModel.lessonId)
    // A missing or blank translation falls back to the evaluation's default text.
    val translation = sentence.translation?.takeIf { !it.isBlank() } ?: evaluation.defaultTranslation
    val feedback = viewModel.buildFeedback(evaluation, translation)
    return Pair(sentence, feedback)
}

suspend fun collectAlphabetLesson(viewModel: AlphabetLessonViewModel, lessonId: String, index: Int) {
    val dataSource = viewModel.dataSource
    LessonDataFlow(FetchLessonLambda(dataSource, lessonId, index, null, 3))
        .collectLatest(LessonUpdateLambda(viewModel, index, null, 3))
}

// Counts down once per second, then shows the finished countdown.
suspend fun runCountdown(holder: PremiumPaywallViewModel, seconds: Int) {
    var remaining = seconds
    // Zero or a negative count skips straight to ENDED. For example, 3 gives 2, 1 and 0 at one,
    // two and three seconds, then ENDED.
    while (remaining > 0) {
        delay(1000L)
        remaining--
        holder.state.update { it?.copy(countdown = CountdownFormatter.toPremiumCountdown(remaining)) }
    }
    holder.state.update { it?.copy(countdown = PremiumCountdown.ENDED) }
}

suspend fun syncSettings(syncer: SettingsSyncer, values: Map<*, *>, version: Int): Any? {
    return syncer.runExclusive(SyncLambda(syncer, values, version, null, 0))
}

suspend fun syncReport(syncer: SettingsSyncer, type: ReportType, version: Int): Any? {
    return syncer.runExclusive(SyncLambda(syncer, type, version, null, 1))
}

suspend fun notifyDone(repo: LessonViewModel, courseId: String, index: Int) {
    val generator = repo.generator
    val source = flow(BralaLioContinuation(courseId, index, generator, null))
    source.catch<Any?> { cause -> FlowErrorEmitter(5).emit(this, cause) }
        .flowOn(Dispatchers.IO)
        .collect(StateCollector(repo, 0))
    // This runs only after the flow completes; an exception from collect skips it.
    ExecutorHolder.log("generateUseCase flow CLOSED courseId=$courseId dialogueIndex=$index")
}
