package app.dispatch6

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.alphabet3.LessonType
import app.analytics.AnalyticsTracker
import app.celebration.PendingCelebrationBatch
import app.course.model.LanmelixLesson
import app.course.model.LessonHeader
import app.course.model.LessonRef
import app.course.model.ScriptMode
import app.course.model.SubLevelType
import app.course.model.UnitInfo
import app.course.script.toScriptLessonId
import app.course.selection.LessonHomeViewModel
import app.gamification5.RepairOfferPayload
import app.gamification5.SpotlightViewModel
import app.dispatch.AppUtils
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.lesson2.HomeLearningCoursePickerFragment
import app.lesson2.LessonSheetFragment
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningBinding
import billing.SubscriptionUtils
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningUnitView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import counters.GamificationIcon
import dagger.hilt.android.AndroidEntryPoint
import gamification.GamificationAnalytics
import home.adapter.LessonRowAdapter
import kotlinx.coroutines.launch
import listeners.CourseButtonListener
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

    /** The analytics the scroll-back listener (MultiScrollListener kind 0) reports its button through. */
    val sharedViewModel: AnalyticsTracker
        get() = analytics

    @Inject
    lateinit var gamificationAnalytics: GamificationAnalytics

    /**
     * Opens the gamification tree screen; its "start learning" result (extra_start_learning)
     * opens the next unit.
     */
    val theoryResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeActionListener(this, 3))

    /**
     * Opens a unit's lesson or theory screen and a test-out; their result (1001: the unit is finished, 1002: the
     * test-out failed) comes back to HomeActionListener.
     */
    val lessonResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeActionListener(this, 0))

    var binding: HomeLearningBinding? = null

    // Lesson list
    var lessonAdapter: LessonRowAdapter? = null
    var scrollHelper: PronunciationFeedbackPopup? = null
    var swipeCallback: BelmeRiaSwipeCallback? = null

    val courseViewModel: LessonHomeViewModel by activityViewModels()

    // Gamification header: streak/water, pending celebrations and repair offers
    val practiceViewModel: SpotlightViewModel by viewModels()

    val systemInfoHelper: SystemInfoHelper by lazy { SystemInfoHelper(requireContext().applicationContext) }

    /** The signed-in check of the app graph (AppComponent2.isLoggedInUseCase: CallbackBridge.isReady() reads the auth repository). */
    val isLoggedInUseCase: app.billing.plan.CallbackBridge
        get() = app.di.AppComponent.of(requireContext()).isLoggedInUseCase()

    /** The main screen's view model (the one MainActivity observes for its tab requests). */
    val mainViewModel: viewmodel.MainViewModel by activityViewModels()

    /** Marks the account spotlight seen in the home tab's stored flags (HomeFragmentAction kinds 6 and 7). */
    val markAccountSpotlightSeenUseCase: usecase.MarkAccountSpotlightSeenUseCase by lazy {
        usecase.MarkAccountSpotlightSeenUseCase(
            repositories.HomeRepositoryImpl(
                datasources.HomeLocalDataSource(
                    adstorage.AdStore(app.di.AppComponent.of(requireContext()).instance(app.prefs.PreferencesHelper::class.java))
                )
            )
        )
    }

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

    // Lesson list rows (home.adapter.LessonRowAdapter, app.home.holders)

    /** The header's hiragana/katakana toggle: the course view model's script, which the list follows. */
    fun onScriptSelected(mode: ScriptMode) {
        courseViewModel.kanaType.value = mode
    }

    /** A lesson header's icon: the lesson's units in the lesson sheet ("lessonId" argument). */
    fun onHeaderClick(header: LessonHeader) {
        if (!isAdded || childFragmentManager.isStateSaved) return
        val sheet = LessonSheetFragment()
        sheet.arguments = bundleOf("lessonId" to header.id)
        sheet.show(childFragmentManager, sheet.tag)
    }

    /** A unit node: opens the unit in the state its node shows. */
    fun onUnitClick(unitView: HomeLearningUnitView, unit: UnitInfo, unitName: String) {
        if (!isAdded) return
        openUnit(unit.lessonId, unitView.unitState, unit.unitNumber, unit.unitId, unit.unitNonRequireFirst, unit.tag)
    }

    /**
     * The gamification tree's "start learning" result: opens the unit the list shows in progress,
     * the learner's next unit. Does nothing before the list is loaded or when no unit is in progress.
     */
    fun openNextUnit() {
        val adapter = lessonAdapter ?: return
        val progress = adapter.unitProgress ?: return
        val katakana = adapter.scriptMode == ScriptMode.KATAKANA
        val unit = adapter.currentList.filterIsInstance<UnitInfo>().firstOrNull {
            progress.lessonId == it.lessonId.toScriptLessonId(LessonRowAdapter.isHiraganaTrackLesson(it.lessonKeyId), katakana) &&
                progress.unitId == it.unitId && progress.unitTag == it.tag
        } ?: return
        openUnit(unit.lessonId, LessonRef.IN_PROGRESS, unit.unitNumber, unit.unitId, unit.unitNonRequireFirst, unit.tag)
    }

    /** A Lanmelix talk card: opens its lesson with the type the course gives that lesson. */
    fun onTalkClick(talk: LanmelixLesson, state: LessonRef) {
        if (!isAdded) return
        val type = AppUtils.parseLessonType(courseViewModel.findLessonById(talk.lessonId)?.type)
        openLesson(talk.lessonId, state, 0, 0, 0, type)
    }

    /** The gamification panel is the tree screen that the streak counter opens (GamificationClickListener kind 0). */
    fun openGamificationPanel() = GamificationClickListener(this, 0).onClick(requireView())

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

    /** Index of the header or unit row of the lesson whose key is [key] in the adapter's list, or -1. */
    fun indexOfLesson(key: String?): Int {
        val adapter = lessonAdapter ?: return -1
        return adapter.currentList.indexOfFirst { item ->
            when (item) {
                is LessonHeader -> item.keyId == key
                is UnitInfo -> item.lessonKeyId == key
                else -> false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = HomeLearningBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!

        // Lesson list: headers, unit cards, tests and talk cards in one flat list.
        val adapter = LessonRowAdapter(this)
        adapter.scriptMode = courseViewModel.kanaType.value ?: ScriptMode.HIRAGANA
        adapter.hasSubscription = SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)
        lessonAdapter = adapter
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        b.recyclerView.itemAnimator = null

        // The scroll-back button returns to the current unit's row (score; 1000 = no current unit).
        b.scrollButton.setOnClick {
            val current = courseViewModel.score.value
            if (current != null && current != 1000) {
                val index = (0 until adapter.itemCount).firstOrNull { courseViewModel.getUnitIdAt(it) == current }
                if (index != null) b.recyclerView.smoothScrollToPosition(index)
            }
        }
        // Shows the scroll-back button, pointing up or down, while the current unit's row is scrolled out of view.
        b.recyclerView.addOnScrollListener(MultiScrollListener(this, 0))
        b.layoutNotice.layoutContainer.visibility = View.GONE

        // Course picker: the app bar's course button opens it; its pick comes back as a fragment result.
        b.courseButton.courseListener = CourseButtonListener {
            if (!childFragmentManager.isStateSaved &&
                childFragmentManager.findFragmentByTag("HomeLearningCoursePickerDialog") == null
            ) {
                HomeLearningCoursePickerFragment().show(childFragmentManager, "HomeLearningCoursePickerDialog")
            }
        }
        childFragmentManager.setFragmentResultListener("home_learning_course_picker_course", viewLifecycleOwner) { _, result ->
            val courseKey = result.getString("course_key_id") ?: return@setFragmentResultListener
            val subLevel = result.getString("sub_level")?.let { SubLevelType.valueOf(it) }
            courseViewModel.selectCourse(courseKey, subLevel)
        }
        // A unit picked in the picker: switch course first when it changed, then scroll to the lesson
        // (kept pending in selectedLessonKey until the rows are in the list).
        childFragmentManager.setFragmentResultListener("home_learning_course_picker_result", viewLifecycleOwner) { _, result ->
            val lessonKey = result.getString("lesson_key_id")
            val courseKey = result.getString("course_key_id")
            if (result.getBoolean("change_course") && !courseKey.isNullOrEmpty()) {
                val subLevel = result.getString("sub_level")?.let { SubLevelType.valueOf(it) }
                courseViewModel.selectCourse(courseKey, subLevel)
                selectedLessonKey = lessonKey
            } else if (!scrollToLesson(lessonKey)) {
                selectedLessonKey = lessonKey
            }
        }

        // The course list gives the stored course until one is selected; the selected course is loaded into the list's rows.
        courseViewModel.courses.observe(viewLifecycleOwner) { courseViewModel.selectStoredCourse() }
        courseViewModel.lessonDetail.observe(viewLifecycleOwner) { selected -> selected?.let(courseViewModel::loadCourseDetail) }
        // The list follows the course view model: rows, progress, script and banners.
        courseViewModel.units.observe(viewLifecycleOwner) { items ->
            isWaitingForLessons = false
            b.courseButton.setCourseName(courseViewModel.currentCourse?.courseTitle ?: "")
            adapter.submitList(items) {
                isDataLoadedOnce = true
                // A lesson asked for before the list arrived is scrolled to once it is there.
                if (selectedLessonKey != null && scrollToLesson(selectedLessonKey)) selectedLessonKey = null
            }
        }
        // The learner's current row (score) is the list's unlock row: rows past it show locked, and a test card opens
        // while that row's lesson is among the lessons it covers.
        courseViewModel.score.observe(viewLifecycleOwner) { row ->
            adapter.unlockedLimit = row
            adapter.notifyDataSetChanged()
        }
        courseViewModel.lessonMap.observe(viewLifecycleOwner) { progress ->
            isProgressLoaded = true
            adapter.progressByLesson = progress
            adapter.notifyDataSetChanged()
        }
        courseViewModel.kanaType.observe(viewLifecycleOwner) { mode ->
            if (mode != null && adapter.scriptMode != mode) {
                adapter.scriptMode = mode
                // Only the rows of the hiragana/katakana track lessons change with the script.
                adapter.currentList.forEachIndexed { index, item ->
                    val dependsOnScript = when (item) {
                        is LessonHeader -> LessonRowAdapter.isHiraganaTrackLesson(item.keyId)
                        is UnitInfo -> LessonRowAdapter.isHiraganaTrackLesson(item.lessonKeyId)
                        else -> false
                    }
                    if (dependsOnScript) adapter.notifyItemChanged(index)
                }
            }
        }
        courseViewModel.banners.observe(viewLifecycleOwner) { banners -> b.bannerView.setBanner(banners) }

        // Gamification header, celebrations and repair offers. The streak counter opens the tree screen,
        // the water counter its explainer.
        b.counterStreak.setOnClickListener(GamificationClickListener(this, 0))
        b.counterWater.setOnClickListener(GamificationClickListener(this, 1))
        practiceViewModel.spotlightLiveReadOnly.observe(viewLifecycleOwner) { state ->
            b.layoutGamification.visibility = if (state.visible) View.VISIBLE else View.GONE
            if (state.visible) {
                b.counterStreak.bind(GamificationIcon.STREAK, state.streak)
                b.counterWater.bind(GamificationIcon.WATER, state.water)
                b.counterStreak.playAnimation()
                b.counterWater.playAnimation()
                // Scheduled at most once per fragment instance.
                if (!isGamificationSpotlightScheduled && !isGamificationSpotlightSeen && state.show) {
                    isGamificationSpotlightScheduled = true
                    viewLifecycleOwner.lifecycleScope.launch { showGamificationSpotlight(state.show) }
                }
            }
            refreshSpotlights()
        }
        practiceViewModel.eventLiveReadOnly.observe(viewLifecycleOwner) { event ->
            val celebration = event?.getContentIfNotHandled()
            if (celebration != null) {
                pendingCelebration = celebration
                showPendingCelebration()
            }
        }
        practiceViewModel.stageLiveReadOnly.observe(viewLifecycleOwner) { event ->
            val offer = event?.getContentIfNotHandled()
            if (offer != null) {
                repairOffer = offer
                showRepairOffer()
            }
        }
        practiceViewModel.loadSpotlight()
        isUiReady = true
    }

    /**
     * Starts the test-out of a lesson (the home list's test card): the lesson screen in test-out
     * mode, which reads the question ids from TEST_OUT_IDS / TEST_OUT_KEY_IDS (TestOutIdsLoader).
     */
    fun startTestOut(testIds: List<String>, testKeyIds: List<String>, lessonId: String, idsCount: String?, idCountLessonEnd: Int) {
        val context = activity ?: return
        val intent = Intent(context, com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity::class.java)
        intent.putExtra("ID", lessonId)
        intent.putExtra("TEST_OUT_IDS", com.google.gson.Gson().toJson(testIds))
        intent.putExtra("TEST_OUT_KEY_IDS", com.google.gson.Gson().toJson(testKeyIds))
        intent.putExtra("IDS_COUNT", idsCount)
        intent.putExtra("ID_COUNT", idCountLessonEnd)
        lessonResultLauncher.launch(intent)
    }

    companion object {
        /**
         * Opens a unit of [lesson] once it is on the device (runScheduleDialog, DispatchAction):
         * a theory unit in the theory screen, any other in the lesson (questions) screen. Both read
         * the unit from the extras (ID, KEY_ID, UNIT_ID, UNIT_TAG, UNIT_NUMBER, UNIT_DISPLAY_NUMBER).
         */
        @JvmStatic
        fun launchLessonOrQuestions(
            host: HomeLearningFragment,
            lesson: app.course.model.Lesson,
            nonRequireFirst: Int,
            unitNumber: Int,
            unitState: LessonRef,
            unitId: Int,
            type: LessonType,
        ) {
            val context = host.activity ?: return
            val target = if (type == LessonType.THEORY)
                com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity::class.java
            else
                com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity::class.java
            val intent = Intent(context, target)
            intent.putExtra("ID", lesson.id)
            intent.putExtra("KEY_ID", lesson.keyId)
            intent.putExtra("NAME", lesson.lessonName)
            intent.putExtra("COURSE_KEY_ID", host.courseViewModel.currentCourse?.courseKeyId)
            intent.putExtra("UNIT_ID", unitId)
            intent.putExtra("UNIT_TAG", type.name.lowercase(java.util.Locale.ROOT))
            intent.putExtra("UNIT_NUMBER", unitNumber)
            intent.putExtra("UNIT_DISPLAY_NUMBER", unitNumber)
            intent.putExtra("PASSED", unitState == LessonRef.DONE)
            intent.putExtra("TOTAL", lesson.unitsCount ?: 0)
            intent.putExtra("POS", unitNumber)
            host.lessonResultLauncher.launch(intent)
        }
    }

    // The lessons' progress (the synced and the locally saved units done), loaded each time the home shows.
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch { app.course.selection.LessonStatusSync(courseViewModel).syncLessons() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        accountSpotlight = null
        gamificationSpotlight = null
        lessonAdapter = null
        isUiReady = false
        binding?.recyclerView?.adapter = null
        binding = null
    }
}
