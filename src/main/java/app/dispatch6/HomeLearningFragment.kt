package app.dispatch6

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.alphabet3.LessonType
import app.analytics.AnalyticsTracker
import app.celebration.PendingCelebrationBatch
import app.course.model.LessonHeader
import app.course.model.LessonRef
import app.course.model.UnitInfo
import app.course.selection.LessonHomeViewModel
import app.gamification5.RepairOfferPayload
import app.gamification5.SpotlightViewModel
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningBinding
import com.belmevex.heyjapan.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import gamification.GamificationAnalytics
import home.adapter.LessonRowAdapter
import kotlinx.coroutines.launch
import vocab.notebook.BelmeRiaSwipeCallback
import javax.inject.Inject

/**
 * The dispatch6 helpers also name this screen GamificationFragment.
 */
typealias GamificationFragment = HomeLearningFragment

/**
 * Home learning tab: the course's lesson list with the gamification header, spotlights,
 * celebrations and repair offers. Written from the members its callers in app.dispatch6,
 * app.callback, app.collector and login use.
 */
@AndroidEntryPoint(Fragment::class)
class HomeLearningFragment : Hilt_HomeLearningFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var gamificationAnalytics: GamificationAnalytics

    /**
     * Opens the gamification tree screen; its "start learning" result (extra_start_learning)
     * opens the next unit.
     */
    val theoryResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeActionListener(this, 3))

    var binding: HomeLearningBinding? = null

    // Lesson list
    var lessonAdapter: LessonRowAdapter? = null
    var scrollHelper: PronunciationFeedbackPopup? = null
    var swipeCallback: BelmeRiaSwipeCallback? = null

    val courseViewModel: LessonHomeViewModel by activityViewModels()

    // Gamification header: streak/water, pending celebrations and repair offers
    val practiceViewModel: SpotlightViewModel by viewModels()

    val systemInfoHelper: SystemInfoHelper by lazy { SystemInfoHelper(requireContext().applicationContext) }

    /** The hosting MainActivity, or null when detached or hosted elsewhere. */
    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    // Loading state
    var isProgressLoaded = false
    var isWaitingForLessons = true
    var isDataLoadedOnce = false
    var isScrollPending = false
    var isUiReady = false
    var unitCompleteAnimation = false
    var scrollButtonShown = false

    // Lesson selection waiting for the list or for a reward/paywall result
    var selectedLessonKey: String? = null
    var pendingLessonKey: String? = null
    // The unit waiting behind the rewarded-ad unlock; set together before the sheet opens
    var pendingLessonId: String? = null
    var pendingUnitNumber = 0
    var pendingUnitId = 0
    var pendingNonRequireFirst = 0
    lateinit var pendingLessonType: LessonType
    lateinit var pendingUnitState: LessonRef

    // Spotlights
    var accountSpotlight: View? = null
    var gamificationSpotlight: View? = null
    var isAccountSpotlightSeen = false
    var isGamificationSpotlightSeen = false
    var isGamificationSpotlightScheduled = false
    var isGamificationSpotlightLogged = false
    var spotlightShown = false

    // Celebrations and repair offers, shown one at a time by runCelebrations / runRepairOffers
    var pendingCelebration: PendingCelebrationBatch? = null
    internal var repairOffer: RepairOfferPayload? = null
    var isCelebrationRunning = false
    var isRepairOfferRunning = false

    /** Starts the celebration poller unless one is already waiting. */
    fun showPendingCelebration() {
        if (isCelebrationRunning) return
        isCelebrationRunning = true
        viewLifecycleOwner.lifecycleScope.launch { runCelebrations() }
    }

    /** Starts the repair offer poller unless one is already waiting. */
    fun showRepairOffer() {
        if (isRepairOfferRunning) return
        isRepairOfferRunning = true
        viewLifecycleOwner.lifecycleScope.launch { runRepairOffers() }
    }

    suspend fun showGamificationSpotlight(allow: Boolean) {
        runSpotlight(allow)
    }

    /** Re-runs the account spotlight poller for the current view. */
    fun refreshSpotlights() {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch { GamificationSyncCoroutine(this@HomeLearningFragment).invoke(this) }
    }

    /**
     * Opens the lesson [lessonId] of the current course: the lesson is looked up in the course
     * view model and handed to runScheduleDialog, which opens it or first offers its download.
     * Does nothing when the course holds no such lesson.
     */
    fun openLesson(
        lessonId: String,
        determineCta: LessonRef,
        requesterId: Int,
        itemPosition: Int,
        lessonOrder: Int,
        lessonType: LessonType,
    ) {
        val lesson = courseViewModel.findLessonById(lessonId) ?: return
        lifecycleScope.launch {
            runScheduleDialog(this@HomeLearningFragment, lessonType, lessonId, lesson, requesterId, itemPosition, determineCta, lessonOrder)
        }
    }

    /** Opens a unit of the list directly; the same as [openLesson] with the unit's fields. */
    fun openUnit(lessonId: String, unitState: LessonRef, unitNumber: Int, unitId: Int, nonRequireFirst: Int, type: LessonType) {
        openLesson(
            lessonId = lessonId,
            determineCta = unitState,
            requesterId = nonRequireFirst,
            itemPosition = unitNumber,
            lessonOrder = unitId,
            lessonType = type,
        )
    }

    /** Account spotlight tapped: marks it seen and opens the account screen. */
    fun onSpotlightAction() = HomeFragmentAction(this, 7).invoke()

    /** Account spotlight dismissed: marks it seen. */
    fun onSpotlightDismiss() = HomeFragmentAction(this, 6).invoke()

    /**
     * Scrolls the list to the row with [key]. Returns false when the row is not in the list yet,
     * so the caller can keep the key pending until the lessons arrive.
     */
    fun scrollToLesson(key: String?): Boolean {
        val index = indexOfLesson(key)
        if (index < 0) return false
        binding?.recyclerView?.smoothScrollToPosition(index) ?: return false
        return true
    }

    /**
     * An overlay may open only while the screen is added, resumed and focused; the same
     * conditions the spotlight poller checks.
     */
    fun canAutoScroll(ticks: Int): Boolean {
        if (!isAdded || view == null) return false
        val focused = activity?.hasWindowFocus() ?: false
        return ticks > 0 && focused &&
            viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /** Index of the header or unit row with [key] in the adapter's list, or -1. */
    fun indexOfLesson(key: String?): Int {
        val adapter = lessonAdapter ?: return -1
        return adapter.currentList.indexOfFirst { item ->
            when (item) {
                is LessonHeader -> item.key == key
                is UnitInfo -> item.key == key
                else -> false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        accountSpotlight = null
        gamificationSpotlight = null
        lessonAdapter = null
        isUiReady = false
    }
}
