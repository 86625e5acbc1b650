package belmeria

import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import adsmodel.InhouseAd
import adsremote.AdActionRepository
import ads.InhouseAdViewModel
import ads.NoAdEvent
import ads.ShowAdEvent
import alphabetstore.AlphabetProgressModule
import android.net.Uri
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import appsettings.SettingsModule
import audio.AudioDownloader
import audio.PreloadSpeechTask
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import app.ui.nav.AppSettings
import exam.ExamConfig
import exam.ExamViewModel
import exam.ShowSummaryEvent
import examquery.AnswerRecord
import flowops.FlowMapper
import flows.TransformingFlow
import home.HomeScreen
import app.coroutine.state.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import lesson.LessonAudioModule
import lessoncontent.ContentController
import app.lesson.model.LessonContent
import localdata.UserStore
import importing.ImportModule
import model.CollectionDto
import model.ConnectionError
import model.DuplicateNameError
import model.EmptyNameError
import model.NotebookCategory
import app.coroutine.state.TimeoutError
import model.VoiceGender
import practice.PracticeTask
import app.events3.PracticeViewModel
import practice.ReviewData
import app.lesson.ReviewViewModel
import quiz.QuizAudioModule
import results.PracticeOutcome
import review.LoadReviewTask
import screens.SpeechSettingsScreen
import stats.LoadStatsTask
import stats.StudyStatsViewModel
import storage.SyncedDataStorage
import sync.ContentSyncer
import ui.CollectionMode
import ui.CollectionSavedResult
import ui.OfflineCollectionRequest
import ui.TextResource
import userdata.FlowSource
import userdata.UserProfileRepository

/**
 * Runs one of several background jobs; [caseIndex] selects the job, [receiver] and [argument]
 * carry the objects it works on.
 */
internal class ResumableTask(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Leaves receiver null, for cases that read only argument.
     */
    constructor(argument: Any?, caseIndex: Int) : this(caseIndex, null, argument)

    /**
     * Builds case 10, with the loader as receiver and the view model as argument.
     */
    constructor(
        loader: suspend () -> Result<LessonContent>,
        viewModel: AlphabetLessonViewModel
    ) : this(10, loader, viewModel)

    /**
     * Most cases return Unit. Case 19 returns the result of the edit, and case 20 returns the
     * stored value or -1L.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            0 -> {
                // Polls the playback position every 100 ms while the scope is alive.
                while (scope.isActive) {
                    delay(100L)
                    // The tracker is cast again on every tick after the delay; the loop ends once
                    // the scope is no longer active.
                    val tracker = argument as PlaybackProgressTracker
                    // Progress is reported only when no user seek is in progress, no seeks are
                    // pending, and a player exists. Otherwise the tick is skipped.
                    if (!tracker.isUserSeeking && tracker.pendingSeeks.isEmpty() && tracker.player != null) {
                        (tracker.progressListener as ProgressListener).onProgress(tracker.currentProgress())
                    }
                }
                Unit
            }
            1 -> {
                val flow = ep.X_2.m(
                    ((receiver as SettingsModule).flowSource as FlowSource).createFlow.invoke() as Flow<*>
                )
                TransformingFlow(flow, 11).collect(
                    ChainedCollector(ChainedCollector(PreferenceCollector(argument as PreferenceViewModel, 1), 7), 6)
                )
                Unit
            }
            2 -> {
                val screen = receiver as LessonScreenModel
                // After the 150 ms wait the screen may have closed; in that case no step is
                // posted.
                delay(150L)
                if (!(screen.uiState.value as LessonUiState).isClosed) {
                    screen.host.actions.post(ShowStepAction(argument as LessonStep))
                }
                Unit
            }
            3 -> {
                val form = argument as CollectionFormState
                val name = form.name
                val viewModel = receiver as CollectionEditorViewModel
                // Ordinal 0 creates and 1 renames; any other mode throws.
                val result: Result<CollectionDto> = when (viewModel.mode.ordinal) {
                    0 -> CollectionEditorViewModel.createCollection(viewModel, name, form.group)
                    // A null collectionId is passed on as an empty id.
                    1 -> viewModel.collectionApi.renameCollection(viewModel.collectionId ?: "", name)
                    else -> throw NoWhenBranchMatchedException()
                }
                result.onSuccess { collection ->
                    viewModel.logStatus("success")
                    viewModel.formState.update { it.copy(isSaving = false) }
                    // trySend does not suspend. If the channel is full or closed, the saved event
                    // is dropped.
                    viewModel.events.trySend(
                        CollectionSavedEvent(
                            CollectionSavedResult(
                                viewModel.mode,
                                collection.id,
                                collection.name,
                                collection.itemCount,
                                collection.learnedCount,
                                collection.group?.groupId,
                                collection.createdAt,
                                collection.updatedAt,
                                collection.note
                            )
                        )
                    )
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val events = viewModel.events
                    val mode = viewModel.mode
                    val formState = viewModel.formState
                    // Errors are compared by identity, in this order: duplicate name, empty name,
                    // network or timeout, then any other error in rename mode. Everything else
                    // counts as a create failure.
                    val failure: Pair<CollectionError, String> = when {
                        error == DuplicateNameError -> Pair(CollectionError.DUPLICATED, "duplicated")
                        error == EmptyNameError -> Pair(CollectionError.EMPTY, "empty")
                        error == ConnectionError || error == TimeoutError -> {
                            viewModel.logStatus("network")
                            formState.update { it.copy(isSaving = false) }
                            events.trySend(
                                SaveOfflineEvent(
                                    OfflineCollectionRequest(
                                        mode,
                                        viewModel.collectionId,
                                        viewModel.collectionName,
                                        error == TimeoutError
                                    )
                                )
                            )
                            // The return leaves invoke, skipping the shared state update below;
                            // isSaving has already been cleared here.
                            return Unit
                        }
                        mode == CollectionMode.RENAME -> {
                            viewModel.logStatus("network")
                            formState.update { it.copy(isSaving = false) }
                            events.trySend(RenameFailedEvent)
                            return Unit
                        }
                        else -> Pair(CollectionError.CREATE_FAILED, "network")
                    }
                    viewModel.logStatus(failure.second)
                    formState.update { it.copy(error = failure.first, isSaving = false) }
                }
                Unit
            }
            4 -> {
                ((receiver as LessonAudioModule).audioDownloader as AudioDownloader).download(argument as List<*>)
                Unit
            }
            5 -> {
                ((receiver as AlphabetProgressModule).dataSource as AlphabetDataSource).saveProgress(argument as String)
                Unit
            }
            6 -> {
                val videoLesson = argument as VideoLessonViewModel
                // A prepare failure is swallowed; ReadyEvent is sent whether or not preparation
                // succeeded.
                runCatching { videoLesson.mediaPreparer.prepare() }
                videoLesson.handleEvent(ReadyEvent)
                Unit
            }
            7 -> {
                val controller = argument as ContentController
                // A sync failure is swallowed, and this case always ends normally.
                runCatching { (controller.syncer as ContentSyncer).sync() }
                Unit
            }
            8 -> {
                val preloader = (receiver as PronunciationViewModel).speechPreloader
                val words = argument as List<*>
                // An empty word list or disabled autoplay skips preloading entirely. The profile
                // is read only when preloading goes ahead.
                if (words.isNotEmpty() && (preloader.settings as AppSettings).isAutoPlayEnabled()) {
                    val isFemale = (preloader.profileRepository as UserProfileRepository)
                        .currentProfile().voiceGender == VoiceGender.FEMALE
                    // coroutineScope returns only after every preload child has finished, and a
                    // child failure propagates from here.
                    coroutineScope(PreloadSpeechTask(words, preloader, isFemale))
                }
                Unit
            }
            9 -> {
                (receiver as AlphabetLessonViewModel).dataSource.saveProgress(argument as String)
                Unit
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val content = (receiver as suspend () -> Result<LessonContent>).invoke().getOrNull()
                val viewModel = argument as AlphabetLessonViewModel
                val state: AlphabetLessonState = if (content != null) {
                    LessonLoadedState(content)
                } else {
                    LessonFailedState(TextResource(2131955219))
                }
                viewModel.updateState(state)
                Unit
            }
            11 -> {
                val viewModel = receiver as NotebookPlayerViewModel
                val uiState = viewModel.uiState
                val outcome = viewModel.noteSaver.save(argument as NoteDraft)
                when {
                    outcome is NoteSaved -> {
                        val entry = outcome.entry
                        val entryId = entry.id
                        viewModel.applyItems(outcome.payload.items as List<*>)
                        val category = uiState.value.category
                        // The entry is inserted only when it is visible under the current filter;
                        // ALL shows every category. The message at the end is sent either way.
                        if (category == NotebookCategory.ALL || entry.category == category) {
                            val position = outcome.position
                            // Insert the saved entry once, clamped to the current list bounds.
                            uiState.update { current ->
                                if (current.entries.any { it.id == entryId }) {
                                    current
                                } else {
                                    val entries = current.entries.toMutableList()
                                    entries.add(position.coerceIn(0, entries.size), entry)
                                    viewModel.normalizeState(
                                        current.copy(entries = entries, entryCount = current.entryCount + 1)
                                    )
                                }
                            }
                            // The scroll event is sent even when the entry was already in the
                            // list.
                            viewModel.sendEvent(ScrollToEntryEvent(entryId))
                        }
                        viewModel.sendEvent(ShowMessageEvent(outcome.message))
                    }
                    outcome == SaveRejected -> viewModel.sendEvent(SaveRejectedEvent())
                    outcome == ReloadRequired -> NotebookPlayerViewModel.reload(viewModel)
                    outcome is SaveFailed -> viewModel.sendEvent(ShowMessageEvent(outcome.message))
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            12 -> {
                ((receiver as QuizAudioModule).audioDownloader as AudioDownloader).download(argument as ArrayList<*>)
                Unit
            }
            13 -> {
                val listeningLesson = argument as ListeningLessonViewModel
                runCatching { listeningLesson.mediaPreparer.prepare() }
                listeningLesson.handleEvent(ReadyEvent)
                Unit
            }
            14 -> {
                (receiver as ImportModule).importer.importFrom(argument as Uri)
                Unit
            }
            15 -> {
                ExamViewModel.loadExam(receiver as ExamViewModel, argument as String)
                Unit
            }
            16 -> {
                val examViewModel = receiver as ExamViewModel
                val readySignal = examViewModel.readySignal
                // startExam runs inside try so that readySignal is completed even when it throws.
                // Case 17 awaits that signal, so without the finally it would wait forever after a
                // failed start.
                try {
                    ExamViewModel.startExam(examViewModel, argument as ExamConfig)
                } finally {
                    readySignal.complete(Unit)
                }
                Unit
            }
            17 -> {
                val examViewModel = argument as ExamViewModel
                // Waits until case 16 has finished, whether or not it succeeded. It then stops if
                // there is no config, no session yet, or the exam is already finished.
                examViewModel.readySignal.await()
                val config = examViewModel.config
                if (config == null || examViewModel.session == null || examViewModel.isFinished) {
                    return Unit
                }
                val query = ExamViewModel.buildQuery(config)
                val questions = examViewModel.questionRepository.loadQuestions(query) as List<*>
                if (questions.isNotEmpty()) {
                    examViewModel.events.trySend(
                        ShowSummaryEvent(ExamViewModel.buildSummary(examViewModel, query, questions))
                    )
                }
                Unit
            }
            18 -> {
                val screen = argument as SpeechSettingsScreen
                val available = screen.speechAvailability.isAvailable() as Boolean
                screen.showAvailability(available)
                Unit
            }
            19 -> {
                val dataStorage = receiver as SyncedDataStorage
                val editLock = dataStorage.editLock
                // A nested edit throws here instead of deadlocking. The flag is set for the whole
                // edit and cleared in finally, so a transform that throws does not leave it set.
                if (editLock.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editLock.set(true)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val transform = argument as (MutablePreferences) -> Unit
                    dataStorage.dataStore.edit { preferences -> transform(preferences) }
                } finally {
                    editLock.set(false)
                }
            }
            20 -> {
                // Returns the stored value, or -1L when the data stream ends without a value or
                // the key is absent. A stored -1L looks the same as a missing one.
                val preferences = (receiver as SyncedDataStorage).dataStore.data.firstOrNull()
                if (preferences != null) {
                    @Suppress("UNCHECKED_CAST")
                    val value = preferences[argument as Preferences.Key<Any>]
                    if (value != null) {
                        return value
                    }
                }
                -1L
            }
            // Cases 21 and 22 were the Firebase Sessions SDK's lifecycle registration and foreground
            // session update, merged in by R8; no app code reaches them, and they are left to the
            // library.
            23 -> {
                val uiState = (receiver as HomeScreen).viewModel().uiState
                // Only the first emitted value is read; the callback runs when it is false.
                val ready = FlowMapper(uiState, 1).first() as Boolean
                if (!ready) {
                    (argument as () -> Unit).invoke()
                }
                Unit
            }
            24 -> {
                val practiceViewModel = argument as PracticeViewModel
                // runTask's result is applied to the view model only after the task returns.
                val outcome = practiceViewModel.runTask(PracticeTask(practiceViewModel, 3))
                PracticeViewModel.applyOutcome(practiceViewModel, outcome as PracticeOutcome)
                Unit
            }
            25 -> {
                val practiceViewModel = argument as PracticeViewModel
                for (answer in practiceViewModel.answers) {
                    PracticeViewModel.handleAnswer(practiceViewModel, answer as AnswerRecord)
                }
                Unit
            }
            26 -> {
                val reviewViewModel = argument as ReviewViewModel
                // Data is loaded on the IO dispatcher, and refresh runs only after reviewData has
                // been assigned.
                reviewViewModel.reviewData =
                    withContext(reviewViewModel.ioDispatcher, LoadReviewTask(reviewViewModel)) as ReviewData
                reviewViewModel.refresh()
                Unit
            }
            27 -> {
                val statsViewModel = argument as StudyStatsViewModel
                // The load runs once. isLoaded is set only after studyTime has been assigned, so a
                // failed load can be retried.
                if (statsViewModel.isLoaded) {
                    return Unit
                }
                statsViewModel.studyTime =
                    withContext(statsViewModel.ioDispatcher, LoadStatsTask(statsViewModel, 1)) as Long
                statsViewModel.isLoaded = true
                Unit
            }
            28 -> {
                val adViewModel = argument as InhouseAdViewModel
                val events = adViewModel.events
                // A failed fetch is treated like no ad. Loading is cleared and the UI updated
                // before either event is sent.
                val result = runCatching { adViewModel.adRepository.fetchAd() }.getOrNull()
                adViewModel.isLoading = false
                adViewModel.updateUi()
                if (result != null && result.isAvailable) {
                    // send suspends until the channel accepts the event, unlike the trySend calls
                    // in other cases.
                    events.send(ShowAdEvent(result.ad, result.placement))
                } else {
                    events.send(NoAdEvent)
                }
                Unit
            }
            else -> {
                val actionRepository = (receiver as InhouseAdViewModel).adTracker.actionRepository as AdActionRepository
                val remoteSource = actionRepository.remoteSource
                // A missing or non-Int user_id is sent as 0, and null group or ad ids are sent as
                // 0 as well.
                val storedUserId = (actionRepository.localStore as UserStore).values.get("user_id")
                val userId = (storedUserId as? Int) ?: 0
                val ad = argument as InhouseAd
                val groupId = ad.groupId
                val adId = ad.adId
                val name = ad.name
                // Reports a click on an in-house ad banner.
                remoteSource.apiClient.post(
                    "ads/adsInhouseAction",
                    mapOf(
                        "user_id" to userId,
                        "ad_group_id" to (groupId ?: 0),
                        "ad_id" to (adId ?: 0),
                        "banner_id" to 3,
                        "click" to 1,
                        "name" to name,
                        "platforms" to "android"
                    ),
                    options = RequestOptions("https://api.example/resapi/")
                )
                Unit
            }
        }
    }
}
