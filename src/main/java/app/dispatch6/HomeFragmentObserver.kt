/*
 * Routes observed values to the home fragment's views, adapter and view models; the integer
 * selector fixed at construction picks the branch and the type the value is cast to. Some branches
 * update banner, notice, badge and header views through the fragment binding. Others push
 * progress, level, script mode, continue item and list data into the lesson adapter and refresh
 * its rows. Single-use Event wrappers are unwrapped for celebrations, repair offers and lesson
 * navigation. Selector 2 writes course progress into selectedCourseData, and selector 3 takes a
 * CourseProgress and starts course and lesson loading.
 */
package app.dispatch6

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.celebration.PendingCelebrationBatch
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import counters.GamificationIcon
import datasources.HomeLocalDataSource
import dialogs.HomeInfoDialog
import app.gamification5.GamificationHeaderUiState
import app.gamification5.RepairOfferPayload
import kana.KanaText
import kotlinx.coroutines.launch
import home.adapter.LessonRowAdapter
import app.course.model.Course
import lessons.CourseProgress
import app.course.model.LessonHeader
import lessons.LessonListItem
import lessons.LessonNavigationEvent
import lessons.LessonProgress
import lessons.LessonStatus
import app.course.model.ScriptMode
import app.course.model.UnitInfo
import repositories.HomeRepositoryImpl
import resume.ContinueLesson
import lanmelix.LanmelixAiChatLauncher
import kotlin.math.min

/**
 * Observer callbacks for [HomeLearningFragment], chosen by [selector].
 */
class HomeFragmentObserver(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function1<Any?, Unit> {

    /**
     * Whole-list refreshes are used where an adapter-wide field changes, because any row may then
     * render differently.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val f = fragment
        // Each branch casts the value to its own type, so a value of the wrong type for the
        // selector throws ClassCastException.
        when (selector) {
            18 -> {
                val message = value as String?
                if (!message.isNullOrEmpty()) {
                    // Any non-empty message shows the notice. Its text is one of two resources
                    // picked by the current connection check, not by the message content.
                    f.binding!!.layoutNotice.layoutContainer.visibility = View.VISIBLE
                    f.binding!!.layoutNotice.tvNotice.setText(
                        if (RetrofitRouter.getInstance().checkConnection(f.requireContext())) 2131953128
                        else 2131953432
                    )
                } else {
                    f.binding!!.layoutNotice.layoutContainer.visibility = View.GONE
                }
            }
            17 -> {
                val visible = value as Boolean
                // A true value shows the header notification dot and false hides it.
                f.binding!!.layoutHeader.dotNotification.visibility = if (visible) View.VISIBLE else View.GONE
            }
            16 -> {
                val continueLesson = value as ContinueLesson?
                val adapter = f.lessonAdapter
                if (adapter != null) {
                    adapter.continueItem = continueLesson
                    // The full refresh is posted to the main looper and runs on a later pass of
                    // the main thread. The continue button's visibility below changes at once.
                    Handler(Looper.getMainLooper()).post { adapter.notifyDataSetChanged() }
                }
                f.binding!!.btnContinueLesson.visibility = if (continueLesson != null) View.VISIBLE else View.GONE
            }
            15 -> {
                if (value as Boolean) {
                    val childFragmentManager = f.childFragmentManager
                    // The dialog's action is routed back to the fragment's onInfoDialogAction. A
                    // false value shows nothing.
                    val callback = { f.onInfoDialogAction() }
                    val dialog = HomeInfoDialog()
                    dialog.onAction = callback
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
            14 -> {
                val event = value as Event<*>?
                if (event != null) {
                    // getContentIfNotHandled gives the payload only once, so a re-delivered event
                    // yields null and is ignored.
                    val celebration = event.getContentIfNotHandled() as PendingCelebrationBatch?
                    if (celebration != null) {
                        f.pendingCelebration = celebration
                        f.showPendingCelebration()
                    }
                }
            }
            13 -> {
                val level = value as Int?
                val adapter = f.lessonAdapter
                if (adapter != null) {
                    // With an adapter present, a null level throws at level!!. With no adapter the
                    // level is dropped, but the summary still updates.
                    adapter.selectedLevel = level!!
                    adapter.notifyDataSetChanged()
                }
                f.updateLessonSummary()
            }
            12 -> {
                val event = value as Event<*>?
                if (event != null) {
                    val offer = event.getContentIfNotHandled() as RepairOfferPayload?
                    if (offer != null) {
                        f.repairOffer = offer
                        f.showRepairOffer()
                    }
                }
            }
            11 -> {
                val conversationId = value as String
                val context = f.context
                if (context != null) {
                    // An empty conversation id is passed as null instead of the empty string.
                    LanmelixAiChatLauncher.start(
                        context,
                        "banner_top_1",
                        if (conversationId.isNotEmpty()) conversationId else null
                    )
                }
            }
            10 -> {
                val action = value as String
                // When mainActivity is null the action is dropped.
                f.mainActivity?.handleAction(action)
            }
            9 -> {
                val count = value as Int?
                f.binding!!.viewAvatarBadge.visibility = if ((count ?: 0) > 0) View.VISIBLE else View.GONE
            }
            8 -> {
                val progressMap = value as Map<String, LessonProgress>?
                f.isProgressLoaded = true
                val adapter = f.lessonAdapter
                if (adapter != null) {
                    adapter.progressMap = progressMap
                    adapter.notifyDataSetChanged()
                }
                // After progress changes, the continue item, the lesson summary and the course
                // progress are recomputed in that order.
                f.courseViewModel.updateContinueItem()
                f.updateLessonSummary()
                f.updateCourseProgress()
            }
            7 -> {
                val state = value as GamificationHeaderUiState
                f.binding!!.layoutGamification.visibility = if (state.visible) View.VISIBLE else View.GONE
                if (!state.visible) {
                    // When the header is hidden, only the spotlights are refreshed; the counters
                    // are neither rebound nor animated.
                    f.refreshSpotlights()
                } else {
                    f.binding!!.counterStreak.bind(GamificationIcon.STREAK, state.streak)
                    f.binding!!.counterWater.bind(GamificationIcon.WATER, state.water)
                    f.binding!!.counterStreak.playAnimation()
                    f.binding!!.counterWater.playAnimation()
                    val showSpotlight = state.show
                    // The scheduled flag stops repeated header emissions from launching more than
                    // one spotlight coroutine, and the seen flag stops it after the spotlight has
                    // been handled. The launch uses the view lifecycle scope, so it is cancelled
                    // with the view.
                    if (!f.isGamificationSpotlightScheduled && !f.isGamificationSpotlightSeen && showSpotlight) {
                        f.isGamificationSpotlightScheduled = true
                        val viewLifecycleOwner = f.viewLifecycleOwner
                        viewLifecycleOwner.lifecycleScope.launch {
                            f.showGamificationSpotlight(showSpotlight)
                        }
                    }
                    f.refreshSpotlights()
                }
            }
            6 -> {
                if (value as Boolean) {
                    f.courseViewModel.reload()
                }
            }
            5 -> {
                val navigation = (value as Event<*>).getContentIfNotHandled() as LessonNavigationEvent?
                if (navigation != null) {
                    val openNow = navigation.openNow
                    val lessonKey = navigation.lessonKey
                    // openNow stores the key and opens the lesson. Otherwise the list scrolls to
                    // the lesson, and the key is stored only when the scroll fails.
                    if (openNow) {
                        f.selectedLessonKey = lessonKey
                        f.navigateToLesson(navigation.courseId, navigation.lessonId)
                    } else if (!f.scrollToLesson(lessonKey)) {
                        f.selectedLessonKey = lessonKey
                    }
                }
            }
            4 -> {
                val lessons = value as List<LessonListItem>?
                val adapter = f.lessonAdapter
                // The adapter flags are assigned before submitList, so rows bound for the new list
                // see the current completed count, unlock state, test mode and premium state.
                if (adapter != null) {
                    val completedCount = f.courseViewModel.completedCount
                    val viewModel = f.courseViewModel
                    val courseId = (viewModel.selectedCourse.d() as CourseProgress?)?.courseId
                    // With no selected course, the course is treated as locked.
                    val isCourseUnlocked = if (courseId != null) {
                        viewModel.unlockChecker.isUnlocked(courseId)
                    } else {
                        false
                    }
                    val testModeFlag = f.courseViewModel.settings.repository.localDataSource.preferences
                        .get("test_mode_open_full_lesson_active")
                    // A missing or non-Boolean test-mode preference reads as false.
                    val isFullLessonTestMode = (testModeFlag as? Boolean) ?: false
                    val isPremium = f.checkIsPremiumUseCase.repository.isPremium()
                    adapter.completedCount = completedCount
                    adapter.isCourseUnlocked = isCourseUnlocked
                    adapter.isFullLessonTestMode = isFullLessonTestMode
                    adapter.isPremium = isPremium
                }
                f.isWaitingForLessons = false
                // onLessonsSubmitted runs only after the adapter applies the list. With no adapter
                // it never runs, though isWaitingForLessons is still cleared.
                f.lessonAdapter?.submitList(lessons) { f.onLessonsSubmitted(lessons) }
                f.courseViewModel.updateContinueItem()
                val preloadViewModel = f.preloadViewModel
                val viewModel = f.courseViewModel
                var readings: ArrayList<Any?>? = null
                // Readings for preload come from the course detail's lessons, not from the
                // submitted list. Lessons without text add nothing.
                val lessonList = viewModel.courseDetail?.lessons
                if (lessonList != null) {
                    val katakana = viewModel.scriptMode.d() == ScriptMode.KATAKANA
                    val collected = ArrayList<Any?>()
                    for (lesson in lessonList) {
                        val text = lesson.text
                        val parts: Iterable<Any?> = if (text == null) {
                            emptyList()
                        } else {
                            val isKana = KanaText.isKanaType(lesson.textType)
                            com.bumptech.glide.BindingHelpers.singletonList(
                                KanaText.toReadings(KanaText.tokenize(text), isKana, katakana)
                            ) as Iterable<Any?>
                        }
                        collected.addAll(parts)
                    }
                    // An empty collection is passed to preload as null; a missing course detail
                    // also leaves it null.
                    readings = if (collected.isEmpty()) null else collected
                }
                preloadViewModel.viewModelScope.launch {
                    preloadViewModel.preload(readings)
                }
                // The first lessons delivery marks the main activity's home as loaded and runs its
                // loaded callbacks. Later deliveries skip this while isHomeLoaded stays true.
                if (f.activity != null && f.activity is MainActivity) {
                    val activity = f.activity as MainActivity
                    if (!activity.isHomeLoaded) {
                        activity.isHomeLoaded = true
                        activity.onHomeLoaded()
                        MainActivity.onFirstContentShown()
                    }
                }
            }
            3 -> {
                val progress = value as CourseProgress?
                val courses = f.courseViewModel.courses.d() as List<Course>?
                if (courses != null) {
                    // The whole observer returns when no course id matches the progress. With null
                    // progress, a course with a null id would match.
                    val course = courses.firstOrNull { it.id == progress?.courseId } ?: return
                    val viewModel = f.courseViewModel
                    val systemContext = f.systemInfoHelper.context
                    // The thumbnail size is the smaller of the screen width and half the screen
                    // height: for 1080x2400 it is min(1080, 1200) = 1080.
                    val thumbnailSize = min(
                        systemContext.resources.displayMetrics.widthPixels,
                        systemContext.resources.displayMetrics.heightPixels / 2
                    )
                    val placeholderTitle = f.context?.getString(2131952788) ?: ""
                    viewModel.completedCount = viewModel.progressStore.getCompletedCount(course.id ?: "")
                    viewModel.thumbnailSize = thumbnailSize
                    viewModel.placeholderTitle = placeholderTitle
                    // The view model fields are assigned before the two loads are launched. reload
                    // is then called at once, without waiting for either coroutine.
                    viewModel.viewModelScope.launch {
                        viewModel.loadCourse(course, progress)
                    }
                    val lessonsViewModel = f.courseViewModel
                    lessonsViewModel.viewModelScope.launch {
                        lessonsViewModel.loadLessons()
                    }
                    f.courseViewModel.reload()
                }
            }
            2 -> {
                val viewModel = f.courseViewModel
                val courses = viewModel.courses.d() as List<Course>?
                if (courses != null) {
                    val useCase = viewModel.getCourseProgressUseCase
                    val repository = useCase.repository as HomeRepositoryImpl
                    // Progress for the current course list is read from the local data source
                    // through the casts, which throw ClassCastException for other implementations.
                    // It is then written into selectedCourseData.
                    val progress = (repository.localDataSource as HomeLocalDataSource).getCourseProgress(courses)
                    viewModel.selectedCourseData.k(progress)
                }
            }
            1 -> {
                val adapter = f.lessonAdapter
                // This runs only when a continue item exists. It finds the first unit whose
                // resolved status is IN_PROGRESS and refreshes just that row; if nothing matches,
                // nothing is refreshed.
                if (adapter != null && adapter.continueItem != null) {
                    val index = adapter.currentList.indexOfFirst { item ->
                        item is UnitInfo && adapter.resolveStatus(
                            item.id,
                            item.key,
                            adapter.progressMap?.get(item.key),
                            item.order,
                            item.unitIndex,
                            item.totalParts,
                            item.doneParts,
                            item.score,
                            item.level,
                            item.type,
                            item.isFree,
                            adapter.isLevelAvailable(item.level),
                            item.tags
                        ) == LessonStatus.IN_PROGRESS
                    }
                    if (index != -1) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            0 -> {
                val mode = value as ScriptMode?
                val adapter = f.lessonAdapter
                if (adapter != null) {
                    // With an adapter present, a null mode throws at mode!!. Rows are refreshed
                    // only when the mode actually changes, and then only header and unit rows on
                    // the hiragana track.
                    if (adapter.scriptMode != mode!!) {
                        adapter.scriptMode = mode
                        adapter.currentList.forEachIndexed { index, item ->
                            val dependsOnScript = when (item) {
                                is LessonHeader -> LessonRowAdapter.isHiraganaTrackLesson(item.key)
                                is UnitInfo -> LessonRowAdapter.isHiraganaTrackLesson(item.key)
                                else -> false
                            }
                            if (dependsOnScript) adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            else -> {
                // Every selector without its own branch, including 19 and above, treats the value
                // as the banner list.
                val banners = value as List<Nothing>
                f.binding!!.bannerView.setBanner(banners)
            }
        }
    }
}
