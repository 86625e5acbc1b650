/*
 * Shows one alphabet script's lesson road map as a list and turns taps, deep-link requests and
 * auto-open requests into lesson launches, paywall screens, tab switches or toasts. A
 * fragment-scoped RoadMapViewModel loads the road map and reports each unit's unlock state, while
 * AlphabetViewModel2 is shared through the parent fragment and carries the open-lesson flag, the
 * lesson result and the tab selection. Each road map emission feeds the adapter first and then
 * three auto-navigation checks. Lessons start through an activity-result launcher, and their
 * results go back to the shared view model. Paywall and prepare results come back as child
 * fragment results.
 */
package alphabet.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads3.CommonUtils
import app.alphabet3.Accessible
import app.alphabet3.AlphabetScript
import app.alphabet3.AlphabetUnlockRequest
import app.alphabet3.AlphabetValue
import app.alphabet3.Award
import app.alphabet3.AwardLocked
import app.alphabet3.AwardUnlocked
import app.alphabet3.LevelRoadMapEvent
import app.alphabet3.Lesson
import app.alphabet3.LockedByLevel
import app.alphabet3.PaywallLocked
import app.alphabet3.PaywallRequired
import app.alphabet3.PaywallUnlocked
import app.alphabet3.Review
import app.alphabet3.RewardedUnlockEvent
import app.alphabet.lesson.WritingScript
import app.adapter.MultiTypeAdapter2
import content.text.AwardUiModel
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import content.text.RoadMapStatus
import content.text.TextProvider
import app.delegate2.TaggedDelegate
import alphabetlesson.AlphabetLessonAnalytics
import app.prefs.PreferencesHelper as PreferenceStore
import app.support6.AppHelper
import app.tabs.MainTab
import app.util5.AppUtils
import app.ui.binding.ScreenBinding3
import app.toast.ToastType
import app.util6.DataUtils
import alphabet.home2.AlphabetViewModel2
import alphabet.home2.RoadMapViewModel
import adconfig.RewardedTrigger
import tls.CompatUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the lateinit fields before onCreate, so they must not be read from field
 * initializers or from constructor code.
 */
@AndroidEntryPoint(Fragment::class)
class AlphabetHomeFragment2 : Hilt_AlphabetHomeFragment2() {

    // ── Lessons page fields ───────────────────────────────────────────────

    var binding: ScreenBinding3? = null
    /**
     * Created in setupLessons and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var adapter: MultiTypeAdapter2? = null
    /**
     * Vertical list padding in pixels, worked out from 12 dp in setupLessons.
     */
    var padding = 0
    /**
     * Three times padding plus the theme's action bar height; with padding 36 px and an action bar
     * of 168 px this is 276 px.
     */
    var bottomPadding = 0

    /** Unit waiting for the result of the unlock dialog. */
    var pendingItem: AlphabetUnlockRequest? = null

    var pendingUnit: AlphabetUnlockRequest? = null

    /**
     * Unit number to open once the road map is loaded. Consumed by [handlePendingNavigation].
     */
    var pendingUnitNumber: Int? = null

    /**
     * When true, [handlePendingNavigation] skips the review lookup and only looks for the
     * lesson at [pendingUnitNumber].
     */
    var pendingScroll = false

    /**
     * Field-injected by Hilt; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferenceStore: PreferenceStore

    /**
     * Receives the click events that onUnitClicked builds; injected the same way as
     * preferenceStore.
     */
    @Inject
    lateinit var analyticsTracker: AlphabetLessonAnalytics

    /**
     * Scoped to this fragment, so each script screen has its own road map, loading flag and scroll
     * target.
     */
    val homeViewModel: RoadMapViewModel by viewModels()

    /**
     * Lesson navigation state, shared through the parent fragment.
     */
    private val lessonViewModel: AlphabetViewModel2 by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Launches [AlphabetLessonActivity]; the result goes to [AlphabetViewModel2.onLessonResult].
     */
    private val lessonLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lessonViewModel.onLessonResult(result)
        }

    /** Tracks whether [handlePendingNavigation] consumed the pending navigation. */
    private enum class NavigationResult { Consumed, WaitForRefresh, Drop }

    /** Script shown by this screen, read from the fragment arguments. */
    val currentScript
        get() = AlphabetScript.fromKey(arguments?.getString("alphabet_home_script"))

    /**
     * Consumes [pendingUnitNumber] the first time [models] is non-empty.
     *
     * Unless [pendingScroll] is set, first looks for the review of the group whose last lesson
     * is at position [pendingUnitNumber] - 1 and routes it. Otherwise opens the lesson at
     * position [pendingUnitNumber]; the request stays pending when that lesson is locked by
     * level and waits for a refresh.
     */
    fun handlePendingNavigation(models: List<TextProvider>) {
        // Returns at once when nothing is pending.
        val num = pendingUnitNumber ?: return
        // An empty list counts as not loaded yet, so the request stays pending for the next road
        // map emission.
        if (models.isEmpty()) return

        if (!pendingScroll) {
            // Pairs each lesson group with its review and takes the first group whose last lesson
            // sits at num - 1. For num = 5 this is the group ending at lessonPosition 4, so the
            // review after that group is routed instead of a lesson.
            val review = models.asSequence()
                .mapNotNull { model ->
                    when (model) {
                        is GroupFiveUiModel -> model.lessons to model.review
                        is GroupSixUiModel -> model.lessons to model.review
                        else -> null
                    }
                }
                .firstOrNull { (lessons, _) -> lessons.lastOrNull()?.actionTarget?.lessonPosition == num - 1 }
                ?.second?.actionTarget
            // The request is cleared before routing, so it is consumed whatever the unlock state
            // is, including the states that do nothing.
            if (review != null) {
                pendingUnitNumber = null
                pendingScroll = false
                // getUnlockState returns a sealed result, so every state needs a branch here.
                // Reward, road map and award states are ignored for a review.
                when (homeViewModel.getUnlockState(review)) {
                    is PaywallRequired ->
                        activity?.let { CommonUtils.launchAuth(it, "alphabet", null, null) }

                    is PaywallLocked ->
                        navigateToHome()

                    is PaywallUnlocked ->
                        navigateToAlphabet()

                    is Accessible, is LockedByLevel ->
                        toRoute(review)?.let { route ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Inside the coroutine, launchLesson runs only after prepareLesson
                                // has returned.
                                lessonViewModel.prepareLesson(route, review)
                                launchLesson(review)
                            }
                        }

                    is RewardedUnlockEvent, is LevelRoadMapEvent, is AwardLocked, is AwardUnlocked ->
                        Unit
                }
                // A routed review ends the request; the lesson lookup below runs only when no
                // matching review was found.
                return
            }
        }

        // Flattens the lessons of every group in road map order and picks the first one whose
        // lessonPosition equals num. If none matches, the request stays pending.
        val lesson = models.asSequence()
            .flatMap { model ->
                when (model) {
                    is GroupFiveUiModel -> model.lessons.map { it.actionTarget }
                    is GroupSixUiModel -> model.lessons.map { it.actionTarget }
                    else -> emptyList()
                }
            }
            .firstOrNull { it.lessonPosition == num }
            ?: return

        // Each branch acts and then reports whether the pending request is finished, has to wait,
        // or should be thrown away.
        val navigationResult = when (homeViewModel.getUnlockState(lesson)) {
            is PaywallRequired -> {
                // No host activity means nothing opens, but the request still counts as consumed.
                activity?.let { CommonUtils.launchAuth(it, "alphabet", null, null) }
                NavigationResult.Consumed
            }

            is PaywallLocked -> {
                navigateToHome()
                NavigationResult.Consumed
            }

            is PaywallUnlocked -> {
                navigateToAlphabet()
                NavigationResult.Consumed
            }

            is RewardedUnlockEvent -> {
                // Kept so that the paywall result listener and the next button can retry this unit
                // through onUnitClicked.
                pendingItem = lesson
                CompatUtils.showRewardedPaywallDialog(childFragmentManager, RewardedTrigger.ALPHABET_UNLOCK)
                NavigationResult.Consumed
            }

            is Accessible -> {
                // A null route launches nothing, and the request is still consumed.
                toRoute(lesson)?.let { route ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        lessonViewModel.prepareLesson(route, lesson)
                        launchLesson(lesson)
                    }
                }
                NavigationResult.Consumed
            }

            is LockedByLevel ->
                if (lesson.needsRefresh) {
                    // The request stays pending, so a later road map emission, for example after
                    // refreshIfCurrent, checks the same lesson again.
                    NavigationResult.WaitForRefresh
                } else {
                    toRoute(lesson)?.let { route ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            lessonViewModel.prepareLesson(route, lesson)
                            launchLesson(lesson)
                        }
                    }
                    NavigationResult.Consumed
                }

            is LevelRoadMapEvent, is AwardLocked, is AwardUnlocked ->
                NavigationResult.Drop
        }
        // Only WaitForRefresh keeps pendingUnitNumber and pendingScroll for the next emission.
        when (navigationResult) {
            NavigationResult.Consumed, NavigationResult.Drop -> {
                pendingUnitNumber = null
                pendingScroll = false
            }

            NavigationResult.WaitForRefresh -> Unit
        }
    }

    /**
     * Starts preparing the target script in [AlphabetViewModel2] when the view model shows this
     * screen's script, no lesson is open, no result is pending and no unit is waiting to be opened.
     */
    fun syncUnitState() {
        // Local copy used for the repeated reads of the shared view model below.
        val vm = lessonViewModel
        // Stops unless the parent's selected tab maps to this screen's script, so only the visible
        // script screen prepares.
        if (vm.selectedTab.value?.let { AlphabetScript.fromTab(it) } != currentScript) return
        // Skips while a lesson is open or a deep-link unit is still waiting to be opened.
        if (vm.isLessonOpen || pendingUnitNumber != null) return
        if (vm.isLessonOpen || vm.lessonResult.value != null) return

        // Runs in the view model's scope, so the preparation does not depend on this fragment's
        // view lifecycle.
        vm.targetTab.value?.let { AlphabetScript.fromTab(it) }?.let { script ->
            vm.viewModelScope.launch { vm.prepare(script) }
        }
    }

    // ── Shared ────────────────────────────────────────────────────────────

    /** Called when the user taps a RoadMapUnit in the Lessons tab. */
    fun onUnitClicked(m: AlphabetUnlockRequest) {
        // The unlock state is read once and used both for the analytics event and for the routing
        // below.
        val status = homeViewModel.getUnlockState(m)
        val tracker = analyticsTracker
        when (m) {
            is Lesson -> {
                // A non-null lock reason takes precedence, so a locked unit logs only the
                // locked-click event.
                val lockReason = TaggedDelegate.lockReasonOf(status)
                // unit_number is one-based: lessonPosition 0 is logged as 1. Status codes 0, 1 and
                // 2 map to done, current and locked, and any other value maps to unknown.
                val base = mapOf(
                    "unit_number" to m.lessonPosition + 1,
                    "unit_status" to when (m.status) {
                        0 -> "done"
                        1 -> "current"
                        2 -> "locked"
                        else -> "unknown"
                    },
                    "unit_type" to "alphabet",
                    "character_text" to m.characterText,
                    "character_type" to when (m.script) {
                        // This when has no else branch, so adding a script to AlphabetScript also
                        // needs a branch here and in launchLesson.
                        AlphabetScript.HIRAGANA -> "hiragana"
                        AlphabetScript.KATAKANA -> "katakana"
                    },
                    "lesson_id" to m.lessonId
                )
                // A state with no lock reason that is not Accessible logs nothing.
                when {
                    lockReason != null -> tracker.logEvent(
                        "alphabet_home_lesson_locked_click",
                        base + ("lock_reason" to lockReason)
                    )

                    status == Accessible -> tracker.logEvent(
                        "alphabet_home_lesson_click",
                        base
                    )
                }
            }
            is Review -> {
                // Builds the same attributes as the lesson branch; only the unlocked click uses a
                // review-specific event name.
                val lockReason = TaggedDelegate.lockReasonOf(status)
                val base = mapOf(
                    "unit_number" to m.lessonPosition + 1,
                    "unit_status" to when (m.status) {
                        0 -> "done"
                        1 -> "current"
                        2 -> "locked"
                        else -> "unknown"
                    },
                    "unit_type" to "alphabet",
                    "character_text" to m.characterText,
                    "character_type" to when (m.script) {
                        AlphabetScript.HIRAGANA -> "hiragana"
                        AlphabetScript.KATAKANA -> "katakana"
                    },
                    "lesson_id" to m.lessonId
                )
                when {
                    lockReason != null -> tracker.logEvent(
                        "alphabet_home_lesson_locked_click",
                        base + ("lock_reason" to lockReason)
                    )

                    status == Accessible -> tracker.logEvent(
                        "alphabet_home_review_click",
                        base
                    )
                }
            }
            is Award -> Unit
        }

        // Routing depends only on the unlock state, so an Award reaches here without having logged
        // an event.
        when (status) {
            is Accessible -> {
                // A unit that has no route, such as an Award, falls through to the
                // not-yet-available toast.
                toRoute(m)?.let { route ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        lessonViewModel.prepareLesson(route, m)
                        launchLesson(m)
                    }
                } ?: run {
                    context?.let { ctx ->
                        AppUtils.showStyledToast(
                            ctx, getString(R.string.not_yet_available),
                            ToastType.INFO, 60
                        )
                    }
                }
            }

            is PaywallRequired ->
                activity?.let {
                    // Opens the authentication flow with the "alphabet" source; nothing happens
                    // while the fragment has no activity.
                    CommonUtils.launchAuth(
                        it,
                        "alphabet",
                        null,
                        null
                    )
                }

            is PaywallLocked ->
                navigateToHome()

            is PaywallUnlocked ->
                navigateToAlphabet()

            is RewardedUnlockEvent -> {
                // Remembered so that the paywall result listener, or a tap on the next button, can
                // run this click again once the dialog closes.
                pendingItem = m
                CompatUtils.showRewardedPaywallDialog(childFragmentManager, RewardedTrigger.ALPHABET_UNLOCK)
            }

            is LockedByLevel -> context?.let {
                // Shown as an error toast, unlike the informational not-yet-available toasts.
                AppUtils.showStyledToast(
                    it,
                    getString(R.string.lesson_locked_by_level),
                    ToastType.ERROR, 60
                )
            }

            is LevelRoadMapEvent -> context?.let {
                // Road map level events are not opened from this screen.
                AppUtils.showStyledToast(
                    it, getString(R.string.not_yet_available),
                    ToastType.INFO, 60
                )
            }

            is AwardLocked, is AwardUnlocked ->
                Unit
        }
    }


    /**
     * Builds the lesson screen intent from the unit's ids, script key and position, and starts it
     * through lessonLauncher so that the result reaches the shared view model.
     */
    fun launchLesson(m: AlphabetUnlockRequest) {
        // Registered when the fragment is constructed, as the activity result API requires.
        val launcher = lessonLauncher
        when (m) {
            is Lesson -> {
                val intent = Intent(requireActivity(), AlphabetLessonActivity::class.java).apply {
                    // The entry mode tells the lesson screen whether to run a lesson or a review.
                    putExtra("alphabet_lesson_entry_mode", "lesson")
                    putExtra("alphabet_lesson_id", m.lessonId)
                    putExtra("alphabet_lesson_key_id", m.lessonKeyId)
                    putExtra(
                        "alphabet_lesson_script", when (m.script) {
                            AlphabetScript.HIRAGANA -> WritingScript.HIRAGANA
                            AlphabetScript.KATAKANA -> WritingScript.KATAKANA
                        }.key
                    )
                    putExtra("alphabet_lesson_position", m.lessonPosition)
                }
                // Marking the lesson open and clearing the old result before launching makes
                // syncUnitState skip until the result comes back.
                lessonViewModel.isLessonOpen = true
                lessonViewModel.lessonResult.value = null
                launcher.launch(intent)
            }

            is Review -> {
                // Same as the lesson intent, plus the list of key ids the review covers.
                val intent = Intent(requireActivity(), AlphabetLessonActivity::class.java).apply {
                    putExtra("alphabet_lesson_entry_mode", "review")
                    putExtra("alphabet_lesson_id", m.lessonId)
                    putExtra("alphabet_lesson_key_id", m.lessonKeyId)
                    // Copied into an ArrayList because the intent extra needs that type.
                    putStringArrayListExtra(
                        "alphabet_lesson_alpha_key_id_list",
                        ArrayList(m.alphaLessonKeyIdList)
                    )
                    putExtra(
                        "alphabet_lesson_script", when (m.script) {
                            AlphabetScript.HIRAGANA -> WritingScript.HIRAGANA
                            AlphabetScript.KATAKANA -> WritingScript.KATAKANA
                        }.key
                    )
                    putExtra("alphabet_lesson_position", m.lessonPosition)
                }
                lessonViewModel.isLessonOpen = true
                lessonViewModel.lessonResult.value = null
                launcher.launch(intent)
            }

            else -> context?.let {
                // Any other request type, such as an Award, cannot be opened as a lesson.
                AppUtils.showStyledToast(
                    it, getString(R.string.not_yet_available),
                    ToastType.INFO, 60
                )
            }
        }
    }

    /**
     * Acts only for the two known host activities; inside any other host it does nothing.
     */
    fun navigateToHome() {
        when (val host = activity) {
            is MainActivity -> host.openHomeTab()
            is OldMainActivity -> host.openHomeTab()
        }
    }

    /**
     * Any other host falls back to navigateToHome, which then does nothing either.
     */
    private fun navigateToAlphabet() {
        when (val host = activity) {
            is MainActivity -> host.openTab(MainTab.ALPHABET)
            is OldMainActivity -> host.openTab(MainTab.ALPHABET)
            else -> navigateToHome()
        }
    }

    // ── Lessons page public helpers ──────────────────────────────────────

    /**
     * Refreshes the road map and hands [block] to the refresh, but only while the view model
     * shows this screen's script.
     */
    fun refreshIfCurrent(block: () -> Any?) {
        // Same tab guard as syncUnitState, so hidden script screens do not refresh.
        if (lessonViewModel.selectedTab.value?.let { AlphabetScript.fromTab(it) } != currentScript) return
        // Tied to the view lifecycle, so a refresh in progress is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.forceRefresh(block)
        }
    }

    /**
     * On the katakana screen, opens the first lesson of the road map once, when
     * [AlphabetViewModel2.autoOpenPending] asks for it. The flag is cleared on every check.
     */
    fun autoOpenKatakanaUnit(models: List<TextProvider>) {
        // Only the katakana screen acts, and only once the list is non-empty.
        if (models.isEmpty() || currentScript != AlphabetScript.KATAKANA) return
        // The flag is read and cleared only after these two guards, so a hiragana screen or an
        // empty list leaves it set.
        if (lessonViewModel.selectedTab.value?.let { AlphabetScript.fromTab(it) } != currentScript) return
        val vm = lessonViewModel
        val first = vm.autoOpenPending
        vm.autoOpenPending = false
        if (!first) return

        // Takes the first lesson of the first lesson group and skips award groups. This when has
        // no else branch, so a new road map model type needs a branch here.
        val target = models
            .firstNotNullOfOrNull { model ->
                when (model) {
                    is GroupFiveUiModel -> model.lessons.firstOrNull()?.actionTarget
                    is GroupSixUiModel -> model.lessons.firstOrNull()?.actionTarget
                    is AwardUiModel -> null
                }
            }
            ?: return

        // Goes through onUnitClicked, so analytics and every unlock state are handled as for a
        // real tap.
        onUnitClicked(target)
    }


    /**
     * Opens the first unfinished unit when [AppHelper.pendingOpenTime] was set less than
     * 20 seconds ago and the unit is accessible. The timestamp is consumed either way.
     */
    fun autoOpenRecentUnit(models: List<TextProvider>) {
        // An empty list leaves the timestamp untouched for a later emission.
        if (models.isEmpty()) return
        if (lessonViewModel.selectedTab.value?.let { AlphabetScript.fromTab(it) } != currentScript) return
        // A missing timestamp fails this check as well. Set at 5,000 ms and checked at 24,000 ms,
        // the difference is 19,000 ms, which is within 20,000, so the screen goes on.
        if (AppHelper.pendingOpenTime?.let { SystemClock.elapsedRealtime() - it <= 20_000L } != true) {
            AppHelper.pendingOpenTime = null
            return
        }
        // Cleared before the search, so a failed search does not retry later.
        AppHelper.pendingOpenTime = null

        // Within each group, takes the first lesson that is not DONE, or else the review if that
        // is not DONE. A fully done group moves the search on to the next group.
        val target =
            models
                .firstNotNullOfOrNull { model ->
                    val (lessons, review) = when (model) {
                        is GroupFiveUiModel -> model.lessons to model.review
                        is GroupSixUiModel -> model.lessons to model.review
                        is AwardUiModel -> return@firstNotNullOfOrNull null
                    }
                    lessons
                        .firstOrNull { it.visualState != RoadMapStatus.DONE }
                        ?.actionTarget
                        ?: if (review.visualState != RoadMapStatus.DONE) {
                            review.actionTarget
                        } else {
                            null
                        }
                }
                ?: return

        // Only an accessible unit opens; otherwise nothing happens and the timestamp is already
        // gone.
        if (homeViewModel.getUnlockState(target) is Accessible) {
            onUnitClicked(target)
        }
    }

    /**
     * Inflates the layout without attaching it and wraps it in the binding. The binding stays null
     * if a view is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.view_recyclerview_with_fab, container, false)

        // Looks up the four views the binding keeps; the two other required views are checked
        // inside the when.
        val button = ViewBindings.findChildViewById<TextButton>(root, R.id.btnNext)
        val loadingView = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
        val contentView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
        val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)
        // Every view of the layout is required, also the ones the binding does not keep
        val missingId = when {
            button == null -> R.id.btnNext
            loadingView == null -> R.id.progressBar
            contentView == null -> R.id.recycler_view
            titleView == null -> R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(root, R.id.tvDesc) == null -> R.id.tvDesc
            ViewBindings.findChildViewById<LinearButton>(root, R.id.fabNext) == null -> R.id.fabNext
            else -> {
                // The root is cast to RelativeLayout, so the layout root must be that type.
                // viewType 29: getRoot casts root to RelativeLayout; firstView = next button, secondView =
                // loading view, titleView = empty title, contentView = road-map list.
                binding = ScreenBinding3(root as RelativeLayout, button, loadingView, titleView, contentView, 29)
                return root
            }
        }
        // The message includes the full resource name of the missing id.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Reloads the road map without forcing, on every resume, for the script in the arguments.
     */
    override fun onResume() {
        super.onResume()

        val scriptToLoad = currentScript
        // Set before the load so that the view model knows which script the data belongs to.
        homeViewModel.currentScript = scriptToLoad
        homeViewModel.viewModelScope.launch {
            homeViewModel.loadRoadMap(scriptToLoad, false)
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // The binding from onCreateView must exist before setupLessons, which dereferences it.
        super.onViewCreated(view, savedInstanceState)

        setupLessons()
    }

    /**
     * Lays out the list, wires the result listeners and LiveData observers to the view lifecycle,
     * and then starts the first load.
     */
    private fun setupLessons() {
        // ── Layout setup ──────────────────────────────────────────────────
        val ctx = requireContext()
        // The padding depends on screen density, so it is worked out again each time the view is
        // created.
        padding = DataUtils.dpToPx(12, ctx).toInt()
        // Reads the theme's actionBarSize attribute, falling back to 0; the typed array is
        // recycled after reading.
        val actionBarHeight = run {
            val styled = ctx.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val h = styled.getDimension(0, 0f).toInt()
            styled.recycle()
            h
        }
        // Adds three paddings and the action bar height to the bottom padding.
        bottomPadding = padding * 3 + actionBarHeight
        // Only the list gets this padding; the side padding stays 0.
        binding!!.contentView.setPadding(0, padding, 0, bottomPadding)

        // ── RecyclerView setup ────────────────────────────────────────────
        (binding!!.contentView as RecyclerView).layoutManager = LinearLayoutManager(ctx)
        // The adapter holds this fragment, which is why onDestroyView detaches it.
        adapter = MultiTypeAdapter2(this)
        (binding!!.contentView as RecyclerView).adapter = adapter

        // Disable default item animations.
        (binding!!.contentView as RecyclerView).itemAnimator = null

        // ── Phase 1: registrations ────────────────────────────────────────
        (binding!!.firstView as TextButton).setOnClick { pendingItem?.let { onUnitClicked(it) } }

        // The fragment result listeners and the button tap are the ways outside screens drive this
        // one: a prepare result rechecks sync, and a paywall result retries pendingItem.
        childFragmentManager.setFragmentResultListener(
            "alphabet_home_prepare_result",
            viewLifecycleOwner
        ) { _, _ ->
            syncUnitState()
        }

        // The isAdded check keeps a late result from running clicks on a detached fragment.
        childFragmentManager.setFragmentResultListener(
            "paywall_ads_or_upgrade_result",
            viewLifecycleOwner
        ) { _, _ ->
            if (isAdded) pendingItem?.let { onUnitClicked(it) }
        }

        // The list is submitted first, then the pending deep link, the recent-open request and the
        // katakana auto-open are checked in that order on each changed list.
        homeViewModel.roadMap.distinctUntilChanged().observe(viewLifecycleOwner) { models ->
            adapter?.submitList(models)
            handlePendingNavigation(models)
            autoOpenRecentUnit(models)
            autoOpenKatakanaUnit(models)
        }
        // The loading flag toggles the progress bar the binding keeps as secondView.
        homeViewModel.isLoading.distinctUntilChanged().observe(viewLifecycleOwner) { loading ->
            binding?.let { (it.secondView as ProgressBar).isVisible = loading }
        }
        // Shows the title view only while the road map is empty.
        homeViewModel.isEmpty.distinctUntilChanged().observe(viewLifecycleOwner) { empty ->
            binding?.let { (it.titleView as TextView).isVisible = empty }
        }
        // After a lesson ends, refreshes this script's road map and passes a scroll-to-top block
        // to the refresh.
        lessonViewModel.lessonFinished.observe(viewLifecycleOwner) {
            refreshIfCurrent { binding?.let { (it.contentView as RecyclerView).scrollToPosition(0) } }
        }
        // A unit state change, a script switch or a lesson state change all recheck whether
        // preparation should start.
        lessonViewModel.unitStateChanged.observe(viewLifecycleOwner) {
            syncUnitState()
        }
        lessonViewModel.selectedScript.distinctUntilChanged().observe(viewLifecycleOwner) {
            syncUnitState()
        }
        lessonViewModel.lessonState.distinctUntilChanged().observe(viewLifecycleOwner) {
            syncUnitState()
        }
        // Scroll requests from the view model move the list to the given position.
        homeViewModel.scrollTarget.observe(viewLifecycleOwner) { position ->
            binding?.let { (it.contentView as RecyclerView).scrollToPosition(position) }
        }

        // ── Phase 2: load roadmap ─────────────────────────────────────────
        val scriptToLoad = currentScript
        // The first load happens as soon as the observers are in place, so the first emission runs
        // the navigation checks.
        homeViewModel.currentScript = scriptToLoad
        // Runs in viewModelScope, so the load carries on through view recreation.
        homeViewModel.viewModelScope.launch { homeViewModel.loadRoadMap(scriptToLoad, false) }
    }

    /**
     * Detaches the adapter before dropping the binding so that the RecyclerView releases the
     * adapter, and with it this fragment.
     */
    override fun onDestroyView() {
        (binding!!.contentView as RecyclerView).adapter = null
        adapter = null
        binding = null
        // The super call comes last, after the view references are released.
        super.onDestroyView()
    }

    /**
     * Holds the mapping from request to route, which needs no fragment state.
     */
    companion object {
        /**
         * Builds a route from script, lesson id and key id, adding the key id list for reviews.
         * Awards and any other request give null, which callers treat as having no route.
         */
        fun toRoute(m: AlphabetUnlockRequest): AlphabetValue? = when (m) {
            is Lesson -> Lesson(
                m.script,
                m.lessonId,
                m.lessonKeyId
            )

            is Review -> Review(
                m.script,
                m.lessonId,
                m.lessonKeyId,
                m.alphaLessonKeyIdList
            )

            is Award -> null
            else -> null
        }
    }
}
