package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.getCourseCatalog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import localization.ModePickerArg
import localization.RawText
import syrevel.BelmeRiaCourse
import syrevel.CourseLesson
import syrevel.LoginRequired
import syrevel.SessionType
import syrevel.SourceType
import syrevel.TileState
import syrevel.UnitAction

/**
 * The notebook course screen (UnitListFragment): the lessons of one course from the course catalog,
 * each tapped lesson opening the mode picker for it. Loads run one at a time through [loader]; a
 * newer load drops the result of an older one.
 */
@HiltViewModel
class BelmeRiaAddWordViewModel @Inject constructor(
    val repository: NotebookRepository,
    internal val analytics: PaywallAnalytics,
    internal val savedState: SavedStateHandle,
) : ViewModel() {

    /** An absent id matches no course, so the load ends on the error screen. */
    val courseId: String = savedState.get<String>("arg_vocab_notebook_course_id").orEmpty()

    private val _uiState = MutableStateFlow(
        BelmeRiaCourseDetailUiState(
            screen = ScreenState.LOADING,
            title = "",
            hero = null,
            level = null,
            levelKey = null,
            maxLevelKey = null,
            home = null,
            units = emptyList(),
            isFromCache = false,
        )
    )

    internal val uiState: StateFlow<BelmeRiaCourseDetailUiState> = _uiState.asStateFlow()

    /** Buffered so events sent before the screen collects are kept; each event reaches one collector. */
    private val eventChannel = Channel<NotebookToastEvent>(Channel.BUFFERED)

    val eventFlow = eventChannel.receiveAsFlow()

    internal val loader = UnitLoader(viewModelScope)

    internal var course: BelmeRiaCourse? = null

    /**
     * Set when the shown lessons came from the cache; the screen then reloads on its next resume
     * (UnitListFragment.onResume also sets it, so every second resume reloads).
     */
    var hasPendingLoad = false

    /** Once-only flag for the view event, tracked on the first successful load. */
    private var isViewTracked = false

    init {
        load(false)
    }

    /**
     * A refresh keeps the shown lessons until its result arrives, and a failed or cached refresh
     * leaves them in place. A first load, or a refresh with nothing on screen, shows the error screen
     * on failure; a login failure also asks the screen to open the login.
     */
    fun load(refresh: Boolean) {
        if (!refresh) {
            _uiState.update { it.copy(screen = ScreenState.LOADING) }
        }
        loader.load(refresh) fetch@{
            val version = loader.version
            val result = repository.getCourseCatalog()
            if (version != loader.version) {
                return@fetch
            }
            val isContent = _uiState.value.screen == ScreenState.CONTENT
            val exception = result.exceptionOrNull()
            if (exception != null) {
                if (!refresh || !isContent) {
                    _uiState.update { it.copy(screen = ScreenState.ERROR) }
                    if (exception is LoginRequired) {
                        sendEvent(OpenLogin(screenSource = "vocab_notebook_courses"))
                    }
                }
                return@fetch
            }
            val catalog = result.getOrThrow()
            if (refresh && catalog.isFromCache && isContent) {
                return@fetch
            }
            val found = catalog.courses.firstOrNull { (it as BelmeRiaCourse).courseId == courseId } as BelmeRiaCourse?
            if (found == null) {
                // A course missing from a refreshed catalog keeps the current screen.
                if (!(refresh && isContent)) {
                    _uiState.update { it.copy(screen = ScreenState.ERROR) }
                }
                return@fetch
            }
            course = found
            hasPendingLoad = catalog.isFromCache
            publish(found, catalog.isFromCache)
            if (!isViewTracked) {
                isViewTracked = true
                analytics.trackEvent(
                    "vnb_course_detail_view",
                    mapOf("course_id" to found.courseId, "lesson_count" to found.lessons.size)
                )
            }
            // The lesson asked for in the arguments is opened once, after the list is shown.
            savedState.get<String>("arg_vocab_notebook_course_open_lesson_id")?.let { lessonId ->
                savedState.remove<String>("arg_vocab_notebook_course_open_lesson_id")
                _uiState.value.units.firstOrNull { it.unitId == lessonId }?.let { onUnitClick(it) }
            }
        }
    }

    private fun publish(course: BelmeRiaCourse, isFromCache: Boolean) {
        val lessons = course.lessons.sortedBy { it.order }
        val units = lessons.map { it.toUnitUi() }
        val total = course.effectiveCourseWordTotal()
        val learned = course.learnedWordCount
        val hero = SourceHeroUi(
            title = RawText(course.name),
            meta = null,
            value = RawText(if (total != null) "$learned/$total" else learned.toString()),
            // Fraction of the course's words learned, 0 when the total is unknown or 0.
            progress = if (total != null && total > 0) (learned.toFloat() / total).coerceAtMost(1f) else 0f,
            artUrl = course.coverUrl ?: course.iconUrl,
            isDone = total != null && total > 0 && learned >= total,
            variant = HeroVariant.DEFAULT,
        )
        _uiState.update {
            it.copy(
                screen = if (units.isEmpty()) ScreenState.EMPTY else ScreenState.CONTENT,
                title = course.name,
                hero = hero,
                units = units,
                isFromCache = isFromCache,
            )
        }
    }

    /**
     * A lesson with no words gets the empty notice; any other lesson opens the mode picker for the
     * lesson of this course.
     */
    fun onUnitClick(unit: BelmeRiaUnitUi) {
        if (unit.tileState == TileState.EMPTY) {
            sendEvent(ShowCourseLessonEmpty(unit.unitId))
            return
        }
        analytics.trackEvent(
            "vnb_course_lesson_open",
            mapOf("course_id" to courseId, "lesson_id" to unit.unitId, "state" to unit.tileState.name.lowercase())
        )
        val lesson = course?.lessons?.firstOrNull { it.lessonId == unit.unitId }
        sendEvent(
            OpenModePicker(
                ModePickerArg(
                    sessionType = SessionType.LESSON,
                    sourceType = SourceType.COURSE,
                    sourceId = courseId,
                    lessonId = unit.unitId,
                    sourceName = unit.name,
                    includesDueToday = (lesson?.dueTodayCount ?: 0) > 0,
                )
            )
        )
    }

    /** After the login the screen asked for, the course is loaded again. */
    fun onLoginSucceeded() {
        load(false)
    }

    /** The result of trySend is ignored: with the buffer full, the event is dropped. */
    internal fun sendEvent(event: NotebookToastEvent) {
        eventChannel.trySend(event)
    }

    /**
     * A lesson without words is EMPTY, a fully learned one DONE (review), a started one NOW
     * (continue), any other START.
     */
    private fun CourseLesson.toUnitUi(): BelmeRiaUnitUi {
        val total = totalWordCount
        val (tile, action) = when {
            total == 0 -> TileState.EMPTY to null
            total != null && learnedWordCount >= total -> TileState.DONE to UnitAction.REVIEW
            learnedWordCount > 0 -> TileState.NOW to UnitAction.CONTINUE
            else -> TileState.START to UnitAction.START
        }
        return BelmeRiaUnitUi(
            unitId = lessonId,
            order = order,
            name = name,
            wordCount = total ?: 0,
            learnedCount = learnedWordCount,
            tileState = tile,
            action = action,
            ctaEnabled = tile != TileState.EMPTY,
        )
    }
}
