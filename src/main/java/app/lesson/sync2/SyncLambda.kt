/*
 * Turns a stream of lesson events into a growing partial question set, runs a vocab notebook sync
 * with a time limit, and loads the counts behind the practice source options. The lesson path
 * keeps its state in Ref holders that the caller passes into every event. Each changed set is
 * cached and emitted through the repository, and a single PartialReady is sent once vocabulary
 * units exist. The sync path sends all workers and consumers through one unlimited channel and
 * reports a Done2 even after a timeout. The practice path starts three async loads and fails early
 * when login or sources are unavailable.
 */
package app.lesson.sync2

import app.billing.plan.CallbackBridge
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import eventcleanup.RetiredEventCleanupCoroutine
import grouping.sumWeightsByGroup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.lesson.model.DialogueItem
import app.lesson.model.DialogueTurn
import app.lesson.model.DravoVexPartialQuestionSet
import app.lesson.model.DravoVexQuestionSet
import app.lesson3.DravoVexStreamEvent
import app.util6.Utils
import syrevel.CollectionPage
import syrevel.Done2
import syrevel.SourceType
import syrevel.FilterType
import syrevel.LoginRequired
import syrevel.NetworkError
import syrevel.NotebookHome
import syrevel.BelmeRiaPracticeSourceOption
import syrevel.PracticeSources
import syrevel.SessionMode
import syrevel.SyncChanges
import syrevel.BelmeRiaStatus
import app.session3.DataSyncAction
import notebookupload.SyncChangeTask
import app.survey2.MultiStepSuspendLambda
import app.session3.VocabCollectionUseCase
import belmeria.BralaLioContinuation

// --- Vocab notebook practice sources ----------------------------------------

// Builds the option for one filter: its summed count and the display text of the matching group.
private fun buildFilterStat(
    status: BelmeRiaStatus,
    filter: FilterType,
    scope: SourceType,
): BelmeRiaPracticeSourceOption {
    // Sums the weights of the groups matching the filter, so a filter spread over several groups
    // still yields one count.
    val weight = status.groups.sumWeightsByGroup(filter)
    // Takes the display text of the first matching group only, and gives null when no group
    // matches.
    val label = status.groups.firstOrNull { it.group == filter }?.countDisplay
    return BelmeRiaPracticeSourceOption(sourceType = scope, count = weight, countDisplay = label)
}

// --- Ultimate Lesson SSE lambdas --------------------------------------------

// Folds one SSE event into the partial question set, publishes changed sets through the
// repository and sends a PartialReady once the vocab phase is done and units exist.
internal suspend fun collectDravoVexStream(
    state: ViewState,
    event: DravoVexStreamEvent,
    partial: Ref.ObjectRef<DravoVexPartialQuestionSet>,
    vocabReady: Ref.BooleanRef,
    sink: ProducerScope<PartialReady>,
    sessionId: String,
    index: Int,
) {
    Utils.log("[B2] SSE event ${state.describe(event)}")
    // Works on a local copy so the identity check below can tell whether any branch produced a new
    // set.
    var set = partial.element
    val data = event.payload

    // A null payload leaves the set untouched, and the vocab check below then returns because the
    // payload has no unit.
    if (data != null) {
        when (event.type) {
            "QUESTION_UNIT" -> {
                val raw = data.unit
                if (raw != null) {
                    val unit = raw.toModel()

                    // Upsert unit
                    val mergedUnits = if (set.units.any { it.unitId == unit.unitId }) {
                        // An existing unitId is replaced in place and list order is kept;
                        // otherwise the unit is appended. For example, [a, b] with an incoming b'
                        // gives [a, b'], and with an incoming c gives [a, b, c].
                        set.units.map { if (it.unitId == unit.unitId) unit else it }
                    } else {
                        set.units + unit
                    }

                    set = set.copy(units = mergedUnits)
                }
            }

            "QUESTION_PHASE_COMPLETE" -> {
                val unitType = data.unit?.unitType

                // The unit type takes precedence over the payload's phase field, so a unit of type
                // "vocab" records "vocabulary" even when data.phase says something else.
                val phase = when (unitType) {
                    "vocab"            -> "vocabulary"
                    "sentence_pattern" -> "sentence"
                    else               -> data.phase
                }

                // A null or already recorded phase keeps the same instance, so repeated
                // completions cause no cache write or emission.
                if (phase != null && phase !in set.phasesComplete) {
                    set = set.copy(phasesComplete = set.phasesComplete + phase)
                }
            }

            "LESSON_COMPLETED", "JOB_COMPLETED" -> {
                // Missing dialogue fields fall back to the lesson id, empty strings, order 0 or an
                // empty turn list. A null dialogue keeps the previous one.
                val detail = data.dialogue
                val dialogue = if (detail != null) {
                    DialogueItem(
                        detail.id ?: set.lessonId,
                        detail.title ?: "",
                        detail.description ?: "",
                        detail.turns?.map { turn ->
                            DialogueTurn(
                                turn.order ?: 0,
                                turn.speaker ?: "",
                                turn.text ?: "",
                                turn.reading ?: "",
                                turn.translation ?: "",
                                turn.audio ?: "",
                            )
                        } ?: emptyList(),
                        emptyList(),
                        emptyList(),
                    )
                } else {
                    null
                }
                // Each absent field keeps its earlier value, and completed becomes true because
                // only these two event types reach this branch.
                set = set.copy(
                    title = data.title ?: set.title,
                    subtitle = data.subtitle ?: set.subtitle,
                    level = data.level ?: set.level,
                    description = data.description ?: set.description,
                    category = data.category ?: set.category,
                    phasesComplete = set.phasesComplete + "dialogue",
                    dialogue = dialogue ?: set.dialogue,
                    completed = event.type == "LESSON_COMPLETED" || event.type == "JOB_COMPLETED",
                )
            }
        }
    }

    // copy always creates a new instance, so a reference check is enough to detect a change. The
    // cache key joins jobId and lessonId, so jobId 7 and lessonId 12 give "7#12".
    if (set !== partial.element) {
        partial.element = set
        val repo = state.repository
        repo.partialCache["${set.jobId}#${set.lessonId}"] = set
        repo.partialUpdates.emit(set)
    }

    // The vocabReady flag lives in the caller's Ref, so PartialReady goes out at most once for as
    // long as that Ref is reused.
    if (vocabReady.element || event.type != "QUESTION_PHASE_COMPLETE") return
    // This reads the unit type from the raw event, so a phase completion without a unit never
    // triggers the send, even when data.phase names the vocabulary phase.
    if (event.payload?.unit?.unitType != "vocab" || partial.element.units.isEmpty()) return

    vocabReady.element = true
    Utils.log("[B2] vocab phase done \u2192 emit PartialReady units=${partial.element.units.size}")
    val current = partial.element
    // Snapshots the current partial set into a full question set, passing the dialogue separately
    // in PartialReady.
    val questionSet = DravoVexQuestionSet(
        current.lessonId,
        current.title,
        "",
        current.subtitle,
        current.level,
        current.description,
        current.category,
        current.units,
        current.completed,
    )
    // send may suspend until the producer's channel has room, which delays the return to the
    // caller.
    sink.send(
        PartialReady(
            sessionId,
            index,
            current.subtitle,
            current.level,
            current.description,
            questionSet,
            partial.element.dialogue,
        ),
    )
}

// --- Vocab notebook sync ----------------------------------------------------

// Launches one worker per change plus the channel consumers, waits up to 8000 ms for the
// result, cancels the launched workers and emits the summary.
internal suspend fun runSyncWithTimeout(
    scope: CoroutineScope,
    store: SavedStateStore,
    changes: List<SyncChanges>,
    sink: FlowCollector<Done2>,
    count: Int,
) {
    // An unlimited buffer means the workers never suspend on sending, even if the consumer is slow
    // or already timed out.
    val channel = Channel<Any?>(Channel.UNLIMITED)
    changes.forEach { change ->
        scope.launch(block = SyncChangeTask(store, change, channel, null, 8))
    }
    scope.launch(block = MultiStepSuspendLambda(channel, null, 10))
    scope.launch(block = RetiredEventCleanupCoroutine(store, channel, null, 1))
    // The consumed count and flag live in Refs so that progress made before a timeout still
    // reaches the summary.
    val consumed = Ref.IntRef()
    val flags = Ref.BooleanRef()
    // withTimeoutOrNull gives null after 8000 ms, and that null becomes SessionMode.TIMEOUT.
    val result = withTimeoutOrNull(
        8000L,
        BralaLioContinuation(channel, consumed, count, flags, sink, null, 4),
    ) as SessionMode?
    val sinkReady = result ?: SessionMode.TIMEOUT
    // Cancels every child of the scope's job, which includes all workers and consumers launched
    // above.
    scope.coroutineContext.cancelChildren()
    // After a timeout the consumed count may be lower than count, which lets the receiver see a
    // partial sync.
    sink.emit(Done2(consumed.element, count, sinkReady, flags.element))
}

// --- Vocab notebook practice source loading ---------------------------------

// Loads the home, status and collection data in parallel and maps them to the practice sources.
internal suspend fun loadPracticeSources(
    handler: VocabCollectionUseCase,
    scope: CoroutineScope,
): Result<PracticeSources> {
    // The login check comes before any load is started, so an unready bridge launches no work.
    if (!(handler.extra as CallbackBridge).isReady()) return Result.failure(LoginRequired.INSTANCE)
    // All three loads start before any await, so they run concurrently.
    val paging = scope.async(block = DataSyncAction(handler, null, 1))
    val entries = scope.async(block = DataSyncAction(handler, null, 2))
    val home = scope.async(block = DataSyncAction(handler, null, 0))

    // The home result is required, and its failure is returned at once.
    @Suppress("UNCHECKED_CAST")
    val homePage = (paging.await() as Result<NotebookHome>).getOrElse { return Result.failure(it) }

    @Suppress("UNCHECKED_CAST")
    val status = (entries.await() as Result<BelmeRiaStatus>).getOrElse { return Result.failure(it) }

    // If either source reports it is unavailable, the whole result becomes a NetworkError, even
    // when both loads succeeded.
    if (homePage.sourcesUnavailable || status.sourcesUnavailable) return Result.failure(NetworkError())

    // The five options keep a fixed order. ALL falls back to 0 when totalCount is null, and
    // FAVORITE uses the learning count.
    val options = listOf(
        BelmeRiaPracticeSourceOption(sourceType = SourceType.ALL, count = homePage.totalCount ?: 0, countDisplay = null),
        BelmeRiaPracticeSourceOption(sourceType = SourceType.FAVORITE, count = homePage.learning.count, countDisplay = null),
        buildFilterStat(status, FilterType.FORGETTING, SourceType.FORGETTING),
        buildFilterStat(status, FilterType.UNSCHEDULED, SourceType.UNSCHEDULED),
        buildFilterStat(status, FilterType.COMPLETED, SourceType.COMPLETED),
    )
    // The due-today total uses the same group summing as the options but is reported separately.
    val dueToday = status.groups.sumWeightsByGroup(FilterType.DUE_TODAY)

    // The collection load is optional: a failure or a null total just leaves collectionCount null.
    @Suppress("UNCHECKED_CAST")
    val collectionCount = (home.await() as Result<CollectionPage>).getOrNull()?.total

    return Result.success(PracticeSources(options = options, dueTodayCount = dueToday, collectionCount = collectionCount))
}
