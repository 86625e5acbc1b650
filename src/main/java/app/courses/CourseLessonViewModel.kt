package app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ultimatelessondomain.GetLessonDetailUseCase
import app.lesson.sync2.ConversationCoordinator
import app.lesson.sync2.GenerateState
import app.lesson.sync2.IdleState
import app.lesson.sync2.ReportRepositoryHolder
import app.lesson3.DravoVexContextPayload
import app.lesson.model.LessonContent
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ContentEvent
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.LessonContentNavigation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@HiltViewModel
class CourseLessonViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: GetLessonDetailUseCase,
    val generationTracker: ConversationCoordinator,
    val generationUseCase: ReportRepositoryHolder
) : ViewModel() {

    // ── Navigation args ──────────────────────────────────────────────────────
    var courseId: String = savedStateHandle["course_id"] ?: ""
    /**
     * Each absent navigation arg falls back to false or an empty string.
     */
    val isAiGenerated: Boolean        = savedStateHandle["is_ai_generated"] ?: false
    val thumbnailUrl: String          = savedStateHandle["thumbnail_url"] ?: ""
    val isNewLesson: Boolean          = savedStateHandle["is_new_lesson"] ?: false
    val topic: String                 = savedStateHandle["topic"] ?: ""
    val description: String           = savedStateHandle["description"] ?: ""
    /** The level to generate a new lesson at; without one, N5 (the preview request's own default). */
    val level: String                 = savedStateHandle["level"] ?: "N5"
    /**
     * Stays null when absent, and generateContent then returns without starting anything.
     */
    val contextPayload: DravoVexContextPayload? =
        savedStateHandle["context_payload"]

    // ── LiveData ─────────────────────────────────────────────────────────────
    val _events = MutableLiveData<ContentEvent>()
    /**
     * This is the same object as _events, not a read-only view, so writes through either name
     * reach the same observers.
     */
    val events: MutableLiveData<ContentEvent> = _events

    val _isBusy = MutableLiveData(false)
    val isBusy: MutableLiveData<Boolean> = _isBusy

    val _error = MutableLiveData<String>()
    val error: MutableLiveData<String> = _error

    val _uiState = MutableLiveData<GenerateState>(IdleState.INSTANCE)
    val uiState: MutableLiveData<GenerateState> = _uiState

    val _navigation = MutableLiveData<LessonContentNavigation>()
    val navigation: MutableLiveData<LessonContentNavigation> = _navigation

    val _progress = MutableLiveData<ContentProgress>()
    val progress: MutableLiveData<ContentProgress> = _progress

    val stepCount: Int = 3

    /**
     * Starts at null: the content screen opens the result screen for any non-null result.
     */
    val _result = MutableLiveData<UltimateDialogueResult?>(null)
    val result: MutableLiveData<UltimateDialogueResult?> = _result

    var generationJob: Job? = null

    /** The course's content once loaded or generated; null before. */
    var content: LessonContent? = null

    /** Pages (dialogues) of the loaded content; 0 while nothing is loaded. */
    val totalPages: Int
        get() = content?.dialogues?.size ?: 0

    // ── Public API ────────────────────────────────────────────────────────────

    fun loadLessonData() {
        // With no course id there is nothing to resolve, so loading does nothing.
        if (courseId.isEmpty()) return

        viewModelScope.launch {
            // flowOn moves only the upstream work to IO; collection stays on viewModelScope's
            // dispatcher.
            repository.resolveDailyContent(courseId)
                .flowOn(Dispatchers.IO)
                .collect(CourseLessonCollector(this@CourseLessonViewModel, 0))
        }
    }

    /**
     * Starts generation through [ConversationCoordinator.prepareGeneration] unless
     * a context payload or topic is missing or [generationJob] is still active.
     */
    fun generateContent() {
        val ctx = contextPayload ?: return
        // An empty topic counts as missing.
        val t = topic.takeIf { it.isNotEmpty() } ?: return

        // Skip while a previous generation job is still running.
        if (generationJob?.isActive == true) return

        generationTracker.prepareGeneration(t, level, ctx)

        // Collect the tracker's state.
        viewModelScope.launch {
            // This job is not stored, so only the result job gates re-entry.
            generationTracker.state.collect(CourseLessonCollector(this@CourseLessonViewModel, 2))
        }

        // Collect the tracker's result; this job guards against restarting.
        generationJob = viewModelScope.launch {
            // The job stays active while the result flow is collected, so a result flow that never
            // completes blocks every later call.
            generationTracker.result.collect(CourseLessonCollector(this@CourseLessonViewModel, 3))
        }
    }

    /**
     * Takes [lesson] as the screen's content: its id becomes the course id (a generated lesson
     * has none before), the progress counts its completed dialogues, and ContentReady follows.
     */
    fun showContent(lesson: LessonContent) {
        content = lesson
        if (lesson.id.isNotEmpty()) courseId = lesson.id
        val completed = lesson.dialogues.count { lesson.getLesson(it.index)?.isCompleted == true }
        _progress.value = ContentProgress(completed, lesson.dialogues.size)
        _events.value = ContentEvent.ContentReady
    }

    /** The dialogue to play next: the first one not completed, or the first one when all are. */
    fun nextDialogueIndex(): Int? {
        val lesson = content ?: return null
        val next = lesson.dialogues.firstOrNull { lesson.getLesson(it.index)?.isCompleted != true }
        return (next ?: lesson.dialogues.firstOrNull())?.index
    }

    /** Opens the questions of the next dialogue; nothing happens while no content is loaded. */
    fun startContent() {
        val index = nextDialogueIndex() ?: return
        _navigation.value = NavigateQuestionsEvent(courseId, index)
    }

    /** Opens the words of the next dialogue; nothing happens while no content is loaded. */
    fun openPreview() {
        val index = nextDialogueIndex() ?: return
        _navigation.value = LessonContentNavigation.Preview(courseId, index)
    }

    /** Shows the finished dialogue's result once, then clears it so the content comes back. */
    fun openLessonResult() {
        val finished = _result.value ?: return
        _navigation.value = LessonContentNavigation.Result(finished)
        _result.value = null
    }
}
