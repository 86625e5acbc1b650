package app.course.selection

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads6.OfferPriceParser
import app.config.ConfigType
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import app.course.model.Course
import app.course.model.CourseDetail
import app.course.model.SubLevelType
import app.course.model.CourseSelected
import app.course.model.SubLevel
import app.gamification3.SortComparator
import app.chat.data.DelegatingHolder
import app.adapter3.CallbackAdapter
import app.media.MediaCodecHelper
import app.support6.AppHelper
import app.util3.MiscUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CourseSelectViewModel @Inject constructor(
    private val repository: TaggedDelegate,
    val settings: AppHelper,
    private val mediaCodec: MediaCodecHelper,
    private val chatData: DelegatingHolder,
    @Named("session") private val callbackAdapter: CallbackAdapter,
    private val miscUtils: MiscUtils,
    private val configA: ConfigType,
    private val mediaHelper: MediaCodecHelper,
    private val configB: ConfigType,
    private val offerParser: OfferPriceParser,
) : ViewModel() {
    /**
     * Percent shown on each card, by course key; a key with no entry gives the card a null
     * percent.
     */
    private val _keyIds = LinkedHashMap<String, Int>()
    /**
     * Server lesson count per course key; when present, buildLevels keeps only that many
     * sub-levels through takeProgress.
     */
    private val _progressByKey = LinkedHashMap<String, Int>()

    private val _studyingLive = MutableLiveData<CourseSelected?>()
    val studyingLiveData: LiveData<CourseSelected?> = _studyingLive

    private val _cardsLive = MutableLiveData<List<CourseCard>>()
    val cardsLiveData: LiveData<List<CourseCard>> = _cardsLive

    private val _levelsLive = MutableLiveData<List<SubLevel>>(emptyList())
    val levelsLiveData: LiveData<List<SubLevel>> = _levelsLive

    private val _loadingLive = MutableLiveData<Any?>()
    val loadingLiveData: LiveData<Any?> = _loadingLive

    // Set to true when a background load for the selected course starts.
    private val _isLoadingLive = MutableLiveData(false)
    val isLoadingLiveData: LiveData<Boolean> = _isLoadingLive

    // Reset to false when a background load for the selected course starts.
    private val _doneLive = MutableLiveData(false)
    val doneLiveData: LiveData<Boolean> = _doneLive

    // ── State ─────────────────────────────────────────────────────────────────
    var params: Params? = null
    private var activeJob: Job? = null
    var currentStudying: CourseSelected? = null

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Returns the course detail of the first settled result of the lesson flow,
     * or null unless that result is a success.
     */
    suspend fun loadProgress(course: Course, selected: CourseSelected): CourseDetail? {
        // Suspends until the flow emits something other than Loading; if the flow ends without
        // one, first throws NoSuchElementException.
        val result = repository.createBralaLio(course, selected).first { it !is IdleState }
        return if (result is Success<*>) result.data as CourseDetail? else null
    }

    fun updateProgressCache(course: Course, detail: CourseDetail) {
        val key = course.courseKeyId ?: return
        val serverCount = detail.normalLessonCount ?: return
        // put returns the previous count, so an unchanged count skips the rebuild below.
        val cached = _progressByKey.put(key, serverCount)
        if (cached == serverCount) return
        // Levels are rebuilt only while this course is still the live selection, so a late result
        // for another course leaves the shown list alone.
        if (_studyingLive.value?.courseKeyId == key) _levelsLive.value = buildLevels(course)
    }

    /**
     * Selects a course. Updates the chosen-course live data (selection, level list,
     * card set) and then starts a background load for it.
     * Returns false if no params are set or the course is not found.
     */
    fun selectStudying(selected: CourseSelected): Boolean {
        // Both early returns leave every live value untouched.
        val p = params ?: return false
        val course = p.courses.find { it.courseKeyId == selected.courseKeyId } ?: return false
        // Set before publishCards, which reads it to mark the selected card and pick its level.
        _studyingLive.value = selected
        _levelsLive.value = buildLevels(course)
        publishCards()
        launchLoad(p, course, selected)
        return true
    }

    fun buildLevels(course: Course): List<SubLevel> {
        // No cached count keeps every sub-level.
        val progress = course.courseKeyId?.let { _progressByKey[it] }
        val hideAlphabet = params?.hideAlphabet ?: false
        return course.subLevels.orEmpty()
            .let { all -> progress?.let { all.take(it) } ?: all }
            .filter { sl -> !hideAlphabet || sl.subLevelId != SubLevelType.ALPHABET }
            .sortedWith(SortComparator(17))
    }

    /** Shows [percent] on the card of the course [key] (CourseCardPercentLoad, the picker's per-course load). */
    fun showCoursePercent(key: String, percent: Int) {
        _keyIds[key] = percent
        publishCards()
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private fun publishCards() {
        val p = params ?: return
        val persisted = p.studying
        val live = _studyingLive.value

        p.courses.map { course ->
            val key = course.courseKeyId
            val subLevels = course.subLevels
            // Card level: from live active when viewing the playing course, from the persisted
            // selection otherwise, from first sub-level when never touched.
            val id = if (subLevels.isNullOrEmpty()) null else when (key) {
                live?.courseKeyId -> live?.subLevelId
                persisted?.courseKeyId -> persisted?.subLevelId
                else -> subLevels.firstOrNull()?.subLevelId
            }
            CourseCard(
                course = course,
                levelLabel = subLevels?.find { it.subLevelId == id },
                percent = key?.let { _keyIds[it] },
                selected = key == live?.courseKeyId,
            )
        }.let { _cardsLive.value = it }
    }

    // Cancels any running load and starts a new one for the selected course.
    fun launchLoad(p: Params, course: Course, selected: CourseSelected) {
        // Cancelling the previous load keeps its flag updates from landing after the new load has
        // started.
        activeJob?.cancel()
        _isLoadingLive.value = true
        _doneLive.value = false
        // viewModelScope runs on the main dispatcher, so setting LiveData values directly is
        // allowed here.
        activeJob = viewModelScope.launch {
            // A failed or non-success load skips the cache but still ends loading and marks done.
            loadProgress(course, selected)?.let {
                updateProgressCache(course, it)
                // The lesson list: the course's lessons as the home lists them, with the progress and current lesson of params.
                _loadingLive.value = MiscUtils.buildItemStates(p.studyingCurrentLessonKeyId, MediaCodecHelper.buildTrackList(settings.buildCourseItems(it, 0, "", p.useKatakana), p.progressMap, p.useKatakana).orEmpty(), p.studyingCourseDone)
            }
            _isLoadingLive.value = false
            _doneLive.value = true
        }
    }

}
