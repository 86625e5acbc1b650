package app.courses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.ClickHandler
import app.lesson.sync2.ConversationCoordinator
import app.lesson.sync2.GenerateState
import app.lesson.sync2.IdleState
import app.lesson.sync2.ReportRepositoryHolder
import app.lesson3.DravoVexContextPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CourseLessonViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: ClickHandler,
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
    /**
     * Stays null when absent, and generateContent then returns without starting anything.
     */
    val contextPayload: DravoVexContextPayload? =
        savedStateHandle["context_payload"]

    // ── LiveData ─────────────────────────────────────────────────────────────
    val _events = MutableLiveData<BannerEvent>()
    /**
     * This is the same object as _events, not a read-only view, so writes through either name
     * reach the same observers.
     */
    val events: MutableLiveData<BannerEvent> = _events

    val _isBusy = MutableLiveData(false)
    val isBusy: MutableLiveData<Boolean> = _isBusy

    val _error = MutableLiveData<ErrorResult?>()
    val error: MutableLiveData<ErrorResult?> = _error

    val _uiState = MutableLiveData<GenerateState>(IdleState.INSTANCE)
    val uiState: MutableLiveData<GenerateState> = _uiState

    val _navigation = MutableLiveData<NavigateQuestionsEvent>()
    val navigation: MutableLiveData<NavigateQuestionsEvent> = _navigation

    val _progress = MutableLiveData<Int?>()
    val progress: MutableLiveData<Int?> = _progress

    val stepCount: Int = 3

    /**
     * Starts at UltimateDialogueResultEmpty rather than null, although null is allowed.
     */
    val _result = MutableLiveData<UltimateDialogueResult?>(UltimateDialogueResultEmpty)
    val result: MutableLiveData<UltimateDialogueResult?> = _result

    var generationJob: Job? = null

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

        generationTracker.prepareGeneration(t, description, ctx)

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
}
