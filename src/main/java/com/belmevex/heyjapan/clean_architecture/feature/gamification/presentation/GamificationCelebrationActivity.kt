/*
 * Shows a queue of gamification celebration events: streak days, stage-ups, granted bottles,
 * automatic watering and streak resets. createIntent packs the events into parcelable arguments,
 * and onCreate turns them back into events, hands them to GamificationViewModel2 and observes its
 * live data. For each item, playCelebration resets the shared views and then calls the binder for
 * that item's type. The binders share one layout: they switch between the streak, bottle and stage
 * sections, choose header themes and button actions, and start Lottie animations. Two counters,
 * transitionCount and animationCounter, are raised before each grow or stage-up animation and
 * handed to that animation's listener, and resets raise them too. Pausing stops both animation
 * handles, and destroying also clears the main handler's queue.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import com.belmevex.heyjapan.R
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import animation.AnimationHandle
import app.gamification3.AutoWatered
import app.gamification3.BottlesGranted
import app.gamification3.GamificationConfig
import app.gamification3.PendingEvent2
import app.gamification3.StageUp
import app.gamification3.StreakDay
import app.gamification3.StreakReset
import app.gamification3.CelebrationItem as TreeStage
import celebration.TreeStageStyles
import vocab.notebook.dialog.AdapterCallback as IndexedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationRadialFadeContainer
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.WeekStripView
import app.celebration.GamificationConstants
import databinding.GamificationCelebrationBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories
import failure.LottieFailureListener
import gamification.CelebrationClickListener
import gamification.CelebrationResultCallback
import gamification.CelebrationRunnable
import gamification.CelebrationSupplier
import gamification.GamificationAnalytics
import gamification.GamificationCelebrationArg
import gamification.GamificationCelebrationCallback
import gamification.ShareAction
import gamification.StageStyle
import gamification.StageUpPlan
import gamification.StageUpPlans
import gamification.ThemeType
import gamification.TreeLayoutListener
import gamification.TreeLayoutListenerWithData
import app.image.MatrixLayoutListener
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.iap.bank.ObserverFunctionAdapter
import results.ShareResultCallback
import app.dispatch4.DispatchTask as BottleLayoutRunnable
import stage.StageMapper
import app.streak.StreakUtils
import theme.ThemeAttrs
import viewmodel.CelebrationLoadTask
import app.gamification5.GamificationViewModel2
import app.ui.widget.CenteredImageSpan
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.WeekDayStatus
import app.ui.widget.TooltipUtils as GamificationViews
import app.ui.widget.TooltipSpecs
import windowstyle.WindowStyler

/**
 * Because the annotation names BaseActivity, Hilt's generated parent class extends BaseActivity,
 * whose setupViews this class overrides.
 */
@AndroidEntryPoint(BaseActivity::class)
class GamificationCelebrationActivity : Hilt_GamificationCelebrationActivity() {

    /**
     * Hilt fills this in during the super onCreate call, so it must not be read before
     * onCreateComponents has run.
     */
    @Inject
    lateinit var analytics: GamificationAnalytics

    /**
     * Assigned in setupViews; every bind and animation method reads it, so none of them may run
     * before that assignment.
     */
    lateinit var binding: GamificationCelebrationBinding

    /**
     * When true, showLottieIfNeeded leaves the sparkle animation untouched.
     */
    var lottieSuppressed = false
    /**
     * Both stage binders pass the negation of this flag as the last argument of
     * StageUpPlans.create.
     */
    var reduceMotion = false
    var activeEvent: PendingEvent2? = null
    var streakAnimationHandle: AnimationHandle? = null
    /**
     * When true, bindStreakDay skips the tree grow intro even for an item it has not shown before.
     */
    var skipTreeIntro = false
    /**
     * Holds the streak item whose grow intro was started. resetCelebrationView and bindStreakDay
     * compare against it, so binding the same item again neither resets the tree nor replays the
     * intro.
     */
    var currentCelebration: StreakDay? = null
    /**
     * Raised by resetCelebrationView and before each grow intro. The grow listener receives the
     * value current at its start, so any later raise leaves that listener holding an older number.
     */
    var transitionCount = 0
    var stageAnimationHandle: AnimationHandle? = null

    // Incremented for every stage-up animation and handed to its listener
    var animationCounter = 0
    /**
     * The streak whose share action is on the primary button, or null when updateShareState chose
     * the plain keep-learning text.
     */
    var displayedStreak: Int? = null
    /**
     * Once true, a milestone streak gets the reward-received action instead of either share
     * action.
     */
    var rewardReceived = false
    /**
     * Set by updateShareState for one share action and cleared by showShareSheetIfReady once the
     * delayed sheet is scheduled. It stays set while the window lacks focus.
     */
    var shareSheetPending = false

    val headerColorRes by lazy(CelebrationSupplier(this, 0))

    /**
     * Read by playCelebration for every item, which expects the supplied value to be a Number
     * holding a background resource.
     */
    val backgroundRes by lazy(CelebrationSupplier(this, 1))

    /**
     * applyBackground reads this as a Boolean; when true, it takes priority over the bottle and
     * sky theme choice.
     */
    val artThemeEnabled by lazy(CelebrationSupplier(this, 2))

    /**
     * Main-thread handler for the focus runnable and the delayed share sheet.
     * showShareSheetIfReady and onDestroy each clear its whole queue.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val viewModel: GamificationViewModel2 by viewModels()

    /**
     * Registered as a property initializer, during construction. This meets the Activity Result
     * API rule that launchers be registered before the activity is started.
     */
    val shareResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ShareResultCallback(this, 17)
    )

    companion object {
        const val UNSET = 0

        /**
         * The intent that opens this screen for [celebrations] (the celebration events of a
         * PendingCelebrationBatch), or null when none of them can be shown.
         * preserveOnComplete is not read by this screen in the tree; every caller passes false.
         */
        @JvmStatic
        fun createIntent(context: android.content.Context, celebrations: List<*>, preserveOnComplete: Boolean): android.content.Intent? {
            // Each event becomes one parcelable argument. Stages travel as their enum names and
            // are turned back into stages in onCreate.
            val args = ArrayList<GamificationCelebrationArg>()
            for (item in celebrations) {
                // Objects of any other type are skipped through continue rather than failing the
                // whole batch.
                args += when (item) {
                    is StreakDay -> GamificationCelebrationArg(gamification.CelebrationKind.STREAK_DAY, streak = item.streak,
                        isFirstEver = item.isFirstEver, stageFrom = item.fromStage?.name, stageTo = item.toStage?.name)
                    is StageUp -> GamificationCelebrationArg(gamification.CelebrationKind.STAGE_UP, streak = item.streak,
                        stageFrom = item.from.name, stageTo = item.to.name)
                    is BottlesGranted -> GamificationCelebrationArg(gamification.CelebrationKind.BOTTLES_GRANTED,
                        bottles = item.count, totalBottles = item.bottles)
                    is AutoWatered -> GamificationCelebrationArg(gamification.CelebrationKind.AUTO_WATERED, streak = item.streak,
                        stageTo = item.stage?.name, dates = item.dates, bottlesUsed = item.bottlesUsed, bottlesLeft = item.bottlesLeft)
                    is StreakReset -> GamificationCelebrationArg(gamification.CelebrationKind.STREAK_RESET,
                        bestStreak = item.bestStreak, streakDays = item.streakDays, date = item.date)
                    else -> continue
                }
            }
            // A list that is empty, or that holds no supported events, produces no intent, so
            // callers have to handle null.
            if (args.isEmpty()) return null
            return android.content.Intent(context, GamificationCelebrationActivity::class.java)
                .putParcelableArrayListExtra("extra_gamification_celebrations", args)
        }

        @JvmStatic
        fun setLinearWeight(view: View, weight: Float) {
            // A view outside a LinearLayout has no weight and is left untouched.
            val layoutParams = view.layoutParams as? LinearLayout.LayoutParams ?: return
            // Skipping an equal weight avoids reassigning layoutParams, which would request a new
            // layout pass.
            if (layoutParams.weight == weight) return
            layoutParams.weight = weight
            view.layoutParams = layoutParams
        }
    }

    /**
     * Stops and disposes the stage handle, then drops it, so a second call finds null and does
     * nothing. onPause and onDestroy both call it.
     */
    fun cancelStageAnimation() {
        stageAnimationHandle?.stop()
        stageAnimationHandle?.dispose()
        stageAnimationHandle = null
    }

    /**
     * Same stop, dispose and clear sequence as cancelStageAnimation, applied to the streak
     * animation handle.
     */
    fun cancelStreakAnimation() {
        streakAnimationHandle?.stop()
        streakAnimationHandle?.dispose()
        streakAnimationHandle = null
    }

    /**
     * Inflates the layout without a parent and looks up each required child by id. If one is
     * missing, it throws a NullPointerException naming that child's resource; otherwise it builds
     * the binding and sets the inflated root as the content view.
     */
    override fun setupViews() {
        val v = layoutInflater.inflate(R.layout.activity_gamification_celebration, null, false)
        val localView0 = ViewBindings.findChildViewById<LottieAnimationView>(v, R.id.local_view0)
        val localView1 = ViewBindings.findChildViewById<LottieAnimationView>(v, R.id.local_view1)
        val localView2 = ViewBindings.findChildViewById<LottieAnimationView>(v, R.id.local_view2)
        val localView3 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view3)
        val localView4 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view4)
        val localView5 = ViewBindings.findChildViewById<ImageView>(v, R.id.local_view5)
        val localView6 = ViewBindings.findChildViewById<ImageView>(v, R.id.local_view6)
        val localView7 = ViewBindings.findChildViewById<ImageView>(v, R.id.local_view7)
        val localView8 = ViewBindings.findChildViewById<ImageView>(v, R.id.local_view8)
        val localView9 = ViewBindings.findChildViewById<GamificationRadialFadeContainer>(v, R.id.local_view9)
        val localView10 = ViewBindings.findChildViewById<LinearLayout>(v, R.id.local_view10)
        // The root itself is a FrameLayout and is passed to the binding twice: once as its root
        // and once as one of its views.
        val localView11 = v as FrameLayout
        val localView12 = ViewBindings.findChildViewById<LinearLayout>(v, R.id.local_view12)
        val localView13 = ViewBindings.findChildViewById<LinearLayout>(v, R.id.local_view13)
        val localView14 = ViewBindings.findChildViewById<Space>(v, R.id.local_view14)
        val localView15 = ViewBindings.findChildViewById<Space>(v, R.id.local_view15)
        val localView16 = ViewBindings.findChildViewById<Space>(v, R.id.local_view16)
        val localView17 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view17)
        val localView18 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view18)
        val localView19 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view19)
        val localView20 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view20)
        val localView21 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view21)
        val localView22 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view22)
        val localView23 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view23)
        val localView24 = ViewBindings.findChildViewById<TextView>(v, R.id.local_view24)
        val localView25 = ViewBindings.findChildViewById<GamificationTreeView>(v, R.id.local_view25)
        val localView26 = ViewBindings.findChildViewById<WeekStripView>(v, R.id.local_view26)
        if (localView0 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131361931)}"
            )
        }
        if (localView1 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131361932)}"
            )
        }
        if (localView2 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131361935)}"
            )
        }
        if (localView3 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131362368)}"
            )
        }
        if (localView4 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131362369)}"
            )
        }
        if (localView5 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131363352)}"
            )
        }
        if (localView6 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131363353)}"
            )
        }
        if (localView7 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131363354)}"
            )
        }
        if (localView8 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131363363)}"
            )
        }
        if (localView9 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131364162)}"
            )
        }
        if (localView10 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131364163)}"
            )
        }
        if (localView12 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131364182)}"
            )
        }
        if (localView13 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131364187)}"
            )
        }
        if (localView14 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365373)}"
            )
        }
        if (localView15 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365374)}"
            )
        }
        if (localView16 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365375)}"
            )
        }
        if (localView17 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365860)}"
            )
        }
        if (localView18 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365861)}"
            )
        }
        if (localView19 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365863)}"
            )
        }
        if (localView20 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365864)}"
            )
        }
        if (localView21 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365865)}"
            )
        }
        if (localView22 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365887)}"
            )
        }
        if (localView23 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365888)}"
            )
        }
        if (localView24 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131365889)}"
            )
        }
        if (localView25 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131367235)}"
            )
        }
        if (localView26 == null) {
            throw NullPointerException(
                "Missing required view with ID: ${v.resources.getResourceName(2131367239)}"
            )
        }
        // onCreate reads binding right after its super call returns, so this assignment has to be
        // done by then.
        binding = GamificationCelebrationBinding(
            localView11, localView0, localView1, localView2, localView3, localView4, localView5,
            localView6, localView7, localView8, localView9, localView10, localView11, localView12,
            localView13, localView14, localView15, localView16, localView18, localView19,
            localView20, localView21, localView22, localView23, localView24, localView25, localView26
        )
        setContentView(v)
    }

    /**
     * Applying the transition after super.finish gives the closing screen the same animation pair
     * that onCreate uses on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)
    }

    /**
     * Wraps the default factory in Hilt's activity factory so that viewModels() can create the
     * injected GamificationViewModel2.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() =
        ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Used by the auto-watered and streak-reset binders. For the secondary button it sets only
     * text and visibility, so it keeps the click listener playCelebration set earlier.
     */
    fun setupActionButtons() {
        binding.btnGamificationPrimary.setText(R.string.btn_gamification_primary)
        binding.btnGamificationPrimary.setOnClickListener(CelebrationClickListener(this, 1))
        binding.btnGamificationSecondary.visibility = View.VISIBLE
        binding.btnGamificationSecondary.setText(R.string.btn_gamification_secondary)
    }

    /**
     * Chooses the button action for a streak. A non-milestone streak gets plain text. A milestone
     * gets, in order of priority, reward-received, plain share or share-with-reward, based on
     * rewardReceived and whether the share reward was already shown.
     */
    fun updateShareState(streak: Int) {
        val primary = binding.btnGamificationPrimary
        val secondary = binding.btnGamificationSecondary
        val milestones = viewModel.stageList
        // The streak counts as a milestone when it matches one of the positive milestone days
        val isMilestone = if (streak > 0) {
            // Milestones of day zero or below never count, and when none are positive the defaults
            // from GamificationConfig.DEFAULT are used instead. Example: with days 0, 3 and 7, a
            // streak of 7 is a milestone and a streak of 5 is not.
            var reachable = milestones.filter { it.day > 0 }
            if (reachable.isEmpty()) {
                reachable = GamificationConfig.DEFAULT.streakMilestones.filter { it.day > 0 }
            }
            reachable.any { it.day == streak }
        } else {
            false
        }
        val shareRewardShown = viewModel.navigator.isShareRewardShown()
        val action = when {
            !isMilestone -> ShareAction.KEEP_LEARNING
            rewardReceived -> ShareAction.REWARD_RECEIVED
            shareRewardShown -> ShareAction.SHARE_PLAIN
            else -> ShareAction.SHARE_WITH_REWARD
        }
        // This early return changes only the text and leaves both click listeners as
        // playCelebration set them.
        if (action == ShareAction.KEEP_LEARNING) {
            displayedStreak = null
            primary.setText(R.string.primary)
            return
        }
        displayedStreak = streak
        // Branches on the action's enum position. Only positions 1 and 3 append the reward amount
        // with a star icon, and position 3 also schedules the share sheet.
        val text: CharSequence = when (action.ordinal) {
            1 -> {
                val label = getString(2131952650)
                // The reward is the waterPerActivity entry under GamificationConstants.bccLetter,
                // falling back to 20 when that entry is missing or null.
                val reward = (viewModel.config.waterPerActivity[GamificationConstants.bccLetter] as Int?) ?: 20
                appendStarIcon(getString(2131952651, label, reward))
            }
            3 -> {
                // The flag is set before the call so that showShareSheetIfReady can consume it at
                // once when the window already has focus.
                shareSheetPending = true
                showShareSheetIfReady()
                val label = getString(2131952656)
                val reward = (viewModel.config.waterPerActivity[GamificationConstants.bccLetter] as Int?) ?: 20
                appendStarIcon(getString(2131952651, label, reward))
            }
            else -> getString(2131952650)
        }
        primary.text = text
        // The primary listener is built with the streak being shown. The secondary button then
        // becomes visible with its own listener.
        primary.setOnClickListener(IndexedClickListener(this, streak, 13))
        secondary.visibility = View.VISIBLE
        secondary.setText(R.string.primary)
        secondary.setOnClickListener(CelebrationClickListener(this, 0))
    }

    /**
     * Resets the shared tree area before a new item is bound, unless the item is the streak item
     * whose intro is current. Raising transitionCount first means a grow listener started for an
     * earlier item holds a number below the counter.
     */
    fun resetCelebrationView(item: PendingEvent2?) {
        if (currentCelebration != null && currentCelebration == item) return
        transitionCount++
        binding.animGamificationGrow.cancelAnimation()
        binding.layoutGamificationBackdrop.visibility = View.GONE
        binding.treeGamification.visibility = View.VISIBLE
        cancelStageAnimation()
    }

    /**
     * Raises animationCounter so that any stage-up listener created earlier holds an outdated
     * number. It then cancels and hides the stage-up animation and shows the static tree again.
     */
    fun hideStageUpAnimation() {
        animationCounter++
        val lottie = binding.animGamificationStageUp
        lottie.cancelAnimation()
        lottie.visibility = View.GONE
        binding.treeGamification.visibility = View.VISIBLE
    }

    /**
     * The order of steps matters. The super call, which also runs Hilt injection, must come first;
     * binding must exist before the tree is styled; and the observers are attached before the view
     * model is told to show its first item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateComponents(savedInstanceState)
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)
        WindowStyler.apply(window)
        val tree = binding.treeGamification
        GamificationViews.applySpec(
            tree,
            TooltipSpecs.large,
            GamificationViews.getClampedWidth(tree),
            true
        )

        // Each live value is routed to a callback by index. celebratedLive is the one set below
        // when there is nothing to show.
        viewModel.selectedItemLive.observe(this, ObserverFunctionAdapter(GamificationCelebrationCallback(this, 0), 7))
        viewModel.celebratedLive.observe(this, ObserverFunctionAdapter(GamificationCelebrationCallback(this, 1), 7))
        viewModel.actionEvent.observe(this, ObserverFunctionAdapter(GamificationCelebrationCallback(this, 2), 7))

        val model = viewModel
        val args: List<GamificationCelebrationArg> =
            intent.getParcelableArrayListExtra<GamificationCelebrationArg>("extra_gamification_celebrations")
                ?: emptyList()
        val celebrations = ArrayList<PendingEvent2>()
        for (arg in args) {
            val streak = arg.streak
            val fromCode = arg.stageFrom
            val toCode = arg.stageTo
            // Branches on the kind's enum position, 0 to 4, matching the kinds packed by
            // createIntent. A stage-up argument must carry both stage names, and each must match a
            // stage value, or valueOf or the non-null assertion throws.
            val event: PendingEvent2 = when (arg.kind.ordinal) {
                0 -> StreakDay(
                    streak,
                    arg.isFirstEver,
                    fromCode?.let { TreeStage.fromName(it) },
                    toCode?.let { TreeStage.fromName(it) }
                )
                1 -> StageUp(TreeStage.valueOf(fromCode!!), TreeStage.valueOf(toCode!!), streak)
                2 -> BottlesGranted(arg.bottles, arg.totalBottles)
                3 -> AutoWatered(
                    arg.dates,
                    arg.bottlesUsed,
                    arg.bottlesLeft,
                    arg.streak,
                    toCode?.let { TreeStage.fromName(it) }
                )
                // A missing reset date becomes an empty string.
                4 -> StreakReset(arg.streakDays, arg.bestStreak, arg.date ?: "")
                else -> throw NoWhenBranchMatchedException()
            }
            celebrations.add(event)
        }
        // A view model that already holds items, as after the activity is recreated, keeps its
        // queue and position, and the events just parsed are discarded.
        val pending = model.items
        if (!pending.isEmpty()) return
        // With nothing to show, the screen reports itself as celebrated straight away.
        if (celebrations.isEmpty()) {
            model.celebratedLive.value = true
            return
        }
        // Starts at the first event, shows it, and then launches CelebrationLoadTask in the view
        // model's scope.
        pending.addAll(celebrations)
        model.index = 0
        model.showCurrentItem()
        model.viewModelScope.launch(block = CelebrationLoadTask(model, null, 1))
    }

    /**
     * Animations and every queued handler message, including a delayed share sheet, are cleared
     * before the super call that ends the activity.
     */
    override fun onDestroy() {
        cancelStreakAnimation()
        cancelStageAnimation()
        mainHandler.removeCallbacksAndMessages(null)
        onDestroyComponents()
    }

    /**
     * This class does not override onResume, so nothing here restarts the animations stopped on
     * pause.
     */
    override fun onPause() {
        super.onPause()
        cancelStreakAnimation()
        cancelStageAnimation()
    }

    /**
     * Each time the window gains focus, a runnable is posted to the main handler instead of
     * running inline.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            mainHandler.post(CelebrationRunnable(this, 1))
        }
    }

    /**
     * These wrappers let onCreate and onDestroy decide where the super call happens within their
     * own sequence of steps.
     */
    fun onCreateComponents(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onDestroyComponents() {
        super.onDestroy()
    }

    /**
     * Does nothing when the plan has no animation. Otherwise it removes older composition
     * listeners, sets the animation to play once, and hands the new animationCounter value to the
     * listener. Any later call, or hideStageUpAnimation, raises the counter past that value.
     */
    fun playCelebrationAnimation(item: PendingEvent2, plan: StageUpPlan) {
        val animResId = plan.animRes
        if (animResId != null) {
            val tree = binding.treeGamification
            val lottie = binding.animGamificationStageUp
            lottie.removeAllLottieOnCompositionLoadedListener()
            lottie.setFailureListener(CelebrationResultCallback(this, 1))
            lottie.repeatCount = 0
            lottie.setAnimation(animResId)

            val capturedGen = ++animationCounter

            lottie.addLottieOnCompositionLoadedListener(
                TreeLayoutListenerWithData(capturedGen, lottie, this, tree, item, plan)
            )
        }
    }

    /**
     * Shows one event. It first resets the buttons, header, overlay, background, sparkle and
     * stage-up state to their defaults, then calls the binder for the item's type.
     */
    fun playCelebration(item: PendingEvent2) {
        binding.btnGamificationSecondary.visibility = View.GONE
        binding.btnGamificationPrimary.setText(R.string.btn_gamification_primary_03a8)
        binding.btnGamificationPrimary.setOnClickListener(CelebrationClickListener(this, 2))
        // Clears compound drawables that an earlier item may have left on the primary button.
        binding.btnGamificationPrimary.setCompoundDrawablesRelative(null, null, null, null)
        binding.btnGamificationSecondary.setOnClickListener(CelebrationClickListener(this, 3))
        binding.imgGamificationHeader.visibility = View.GONE
        binding.imgGamificationOverlay.visibility = View.GONE
        binding.layoutGamificationCelebrationRoot.setBackgroundResource((backgroundRes as Number).toInt())
        val sparkle = binding.animGamificationSparkle
        sparkle.visibility = View.GONE
        sparkle.pauseAnimation()
        hideStageUpAnimation()
        resetCelebrationView(item)

        // A type with no branch here binds nothing and keeps the reset defaults.
        when (item) {
            is StreakDay -> bindStreakDay(item)
            is StageUp -> bindStageUp(item)
            is BottlesGranted -> bindBottles(item)
            is AutoWatered -> bindAutoWatered(item)
            is StreakReset -> bindStreakReset(item)
        }

        // The primary button sits higher when the secondary button is shown below it
        val primary = binding.btnGamificationPrimary
        // Runs after the binder, because the binders decide whether the secondary button is
        // visible. The margin is written back only when it changes.
        val params = primary.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            val secondaryVisible = binding.btnGamificationSecondary.visibility == View.VISIBLE
            val bottomMargin = resources.getDimensionPixelSize(if (secondaryVisible) 2131165860 else 2131165463)
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin
                primary.layoutParams = params
            }
        }
    }

    /**
     * Binds a streak-day item on the streak layout with the sky or art header. It sets up the
     * share button and, when the plan has one, the stage animation. The tree grow intro runs only
     * on the first bind of an item whose stage did not change.
     */
    private fun bindStreakDay(item: StreakDay) {
        val fromStage = item.fromStage
        val toStage = item.toStage
        // The plan's staticStage sets the week strip's tree, and the same plan is passed to
        // playCelebrationAnimation further down.
        val stage = StageUpPlans.create(fromStage, toStage, !reduceMotion)
        val streak = item.streak

        bindWeekStrip(streak, stage.staticStage)
        applyBackground(2131230971, hasBottles = false)

        showLottieIfNeeded()
        binding.tvGamificationStreakLabel.setText(R.string.tv_gamification_streak_label)
        binding.tvGamificationStreakDetail.visibility = View.GONE

        // Pull the label up so it hugs the top of the streak digits
        val tn = binding.tvGamificationStreakCount
        val sm = binding.tvGamificationStreakLabel
        val smStr = sm.text?.toString().orEmpty()
        // Font bounds are measured only when the label has text; an empty count is measured as
        // "0".
        if (smStr.isNotEmpty()) {
            val tnStr = tn.text?.toString().orEmpty().ifEmpty { "0" }
            val streakBounds = Rect()
            tn.paint.getTextBounds(tnStr, 0, tnStr.length, streakBounds)
            val subtextBounds = Rect()
            sm.paint.getTextBounds(smStr, 0, smStr.length, subtextBounds)

            val streakDigitHeight = streakBounds.height()
            val subtextBotPad = subtextBounds.top
            val streakLargestFm = tn.paint.fontMetricsInt
            val subLargestFm = sm.paint.fontMetricsInt
            // Example: a label bounds top of -30 and ascent of -38 give 8. Adding a digit descent
            // of 20 and subtracting 0.5721393 times a digit height of 70 (rounded to 40) gives
            // -12, so the margin stays 0. With a descent of 40 and a height of 50 the result is 8
            // + 40 - 29 = 19, and the margin becomes -19.
            val topPad = (subtextBotPad - subLargestFm.ascent) + streakLargestFm.descent -
                (0.5721393f * streakDigitHeight).roundToInt()
            // Only a positive result pulls the label up; a zero or negative result resets the
            // margin to zero.
            val negativePad = if (topPad > 0) -topPad else 0

            (sm.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                if (lp.topMargin != negativePad) {
                    lp.topMargin = negativePad
                    sm.layoutParams = lp
                }
            }
        }

        // Only streak-day items get share actions; the other binders use fixed buttons.
        updateShareState(streak)

        playCelebrationAnimation(item, stage)

        // Read before the intro block, which may set currentCelebration to this item.
        val isSameItem = currentCelebration == item
        val introSkipped = skipTreeIntro

        // Tree intro only when the stage did not change and this item was not shown before
        if ((toStage == null || toStage == fromStage) && !isSameItem && !introSkipped) {
            val tree = binding.treeGamification
            val lottie = binding.animGamificationGrow
            tree.visibility = View.INVISIBLE
            lottie.removeAllLottieOnCompositionLoadedListener()
            lottie.setFailureListener(CelebrationResultCallback(this, 0))
            lottie.repeatCount = 0
            lottie.setAnimation(2131886080)
            // The new counter value is captured for the grow listener. Storing the item makes a
            // later bind of the same item skip the intro.
            val capturedGen = ++transitionCount
            currentCelebration = item

            lottie.addLottieOnCompositionLoadedListener(TreeLayoutListener(capturedGen, lottie, this, tree))
        }

        // hasShown is consumed here, so the event is logged once until the flag is set true again.
        if (viewModel.hasShown) {
            viewModel.hasShown = false
            analytics.logEvent(
                "gam_streak_celebrate",
                mapOf("streak" to streak, "is_first_ever" to item.isFirstEver)
            )
        }
    }

    /**
     * Binds a stage-up item on the same streak layout as a streak day, but with the detail line
     * shown, no share actions and no grow intro. It also logs once per hasShown.
     */
    private fun bindStageUp(item: StageUp) {
        val fromStage = item.from
        val toStage = item.to
        val stageInfo = StageUpPlans.create(fromStage, toStage, !reduceMotion)
        val streak = item.streak

        bindWeekStrip(streak, stageInfo.staticStage)
        applyBackground(2131230971, hasBottles = false)

        showLottieIfNeeded()
        binding.tvGamificationStreakLabel.setText(R.string.tv_gamification_streak_label)
        binding.tvGamificationStreakDetail.visibility = View.VISIBLE
        binding.tvGamificationStreakDetail.setText(R.string.tv_gamification_streak_detail)

        playCelebrationAnimation(item, stageInfo)

        if (viewModel.hasShown) {
            viewModel.hasShown = false
            analytics.logEvent(
                "gam_stage_up",
                mapOf("stage_from" to fromStage.name, "stage_to" to toStage.name, "streak" to streak)
            )
        }
    }

    /**
     * Switches to the stage layout and sizes its image, spacers and message from the given style.
     * A messageWidthRes of -1 makes the message fill its parent.
     */
    fun bindTreeStage(imageRes: Int, style: StageStyle) {
        binding.layoutGamificationStreak.visibility = View.GONE
        binding.layoutGamificationBottle.visibility = View.GONE
        binding.layoutGamificationStage.visibility = View.VISIBLE

        binding.imgGamificationStage.setImageResource(imageRes)

        val stageImage = binding.imgGamificationStage
        val imgLp = stageImage.layoutParams
        val messageWidthRes = style.messageWidthRes
        imgLp.width = resources.getDimensionPixelSize(style.imageWidthRes)
        imgLp.height = resources.getDimensionPixelSize(style.imageHeightRes)
        stageImage.layoutParams = imgLp

        setLinearWeight(binding.spaceGamificationTop, style.topWeight)
        setLinearWeight(binding.spaceGamificationMiddle, style.middleWeight)
        setLinearWeight(binding.spaceGamificationBottom, style.bottomWeight)

        val message = binding.tvGamificationStageMessage
        val layoutParams = message.layoutParams
        layoutParams.width = if (messageWidthRes != -1) {
            resources.getDimensionPixelSize(messageWidthRes)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        message.layoutParams = layoutParams
        message.setTextAppearance(style.messageAppearance)
    }

    /**
     * Shows the streak layout and sets the count. It sets the tree stage, derived from the streak
     * when none is given, then builds the seven-day strip with the stored server day as the
     * selected day.
     */
    fun bindWeekStrip(streak: Int, stage: TreeStage?) {
        binding.layoutGamificationStreak.visibility = View.VISIBLE
        binding.layoutGamificationBottle.visibility = View.GONE
        binding.layoutGamificationStage.visibility = View.GONE

        binding.tvGamificationStreakCount.text = streak.toString()

        val treeView = binding.treeGamification
        val effectiveStage = stage ?: StreakUtils.findStage(streak, viewModel.streakList)
        treeView.stage = StageMapper.displayStage(effectiveStage)
        treeView.refreshImage()

        val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek

        // Parse the stored "yyyy-M-d" date; today is used when it is missing or invalid
        val lastDate = viewModel.streakReader.currentState()?.serverDay
        val anchor = Calendar.getInstance()
        // Anything other than three integer parts with a month from 1 to 12 and a day from 1 to 31
        // yields null, and today is kept.
        val storedDate = lastDate?.trim()?.split('-')?.let { parts ->
            if (parts.size != 3) return@let null
            val year = parts[0].toIntOrNull() ?: return@let null
            val month = parts[1].toIntOrNull() ?: return@let null
            val day = parts[2].toIntOrNull() ?: return@let null
            if (month in 1..12 && day in 1..31) Triple(year, month, day) else null
        }

        // Anchor the stored day at noon
        if (storedDate != null) {
            // Calendar months are zero-based, hence the minus one.
            anchor.set(storedDate.first, storedDate.second - 1, storedDate.third, 12, 0, 0)
        }
        // Gives the anchor day's position in a week that starts on the locale's first day.
        // Example: a first day of Monday (2) and an anchor of Thursday (5) give (5 - 2 + 7) % 7 =
        // 3.
        val selectedIndex = (anchor.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7

        // Fill the days of the current streak that fall within this week, ending at the selected day
        val filled = if (selectedIndex in 0..6) {
            // Continuing that example: a streak of 2 fills positions 2 and 3. A streak of 10 is
            // capped at 4 and fills 0 to 3. A streak of 0 or less fills none, and days after the
            // selected one always stay empty.
            val filledCount = streak.coerceIn(0, selectedIndex + 1)
            val firstFilled = selectedIndex - filledCount + 1
            List(7) { filledCount > 0 && firstFilled <= it && it <= selectedIndex }
        } else {
            List(7) { false }
        }

        val statuses = filled.map {
            if (it) WeekDayStatus.DONE else WeekDayStatus.IDLE
        }

        with(binding.weekStripGamification) {
            val shown = statuses.take(7)
            val padding = List(7 - shown.size) { WeekDayStatus.IDLE }
            days = ArrayList(padding + shown)
            this.selectedIndex = selectedIndex

            // Day labels start at the locale's first day of the week
            val dayNamesRes = intArrayOf(
                2131952559, 2131952557, 2131952561, 2131952562, 2131952560, 2131952556, 2131952558,
            )
            // Entry k of the table is used for the Calendar day value k + 1, rotated so that the
            // first label matches firstDayOfWeek. With Monday first, entries 1 to 6 come before
            // entry 0.
            labels = (0 until 7).map { context.getString(dayNamesRes[(firstDayOfWeek - 1 + it) % 7]) }

            // A redraw is requested explicitly after the days, selection and labels are replaced.
            invalidate()
        }
    }

    /**
     * Binds a bottle grant: reward header theme, the bottle layout with a plural title for count,
     * then a posted layout step. It logs once per hasShown.
     */
    private fun bindBottles(item: BottlesGranted) {
        val count = item.count

        applyBackground(2131230973, hasBottles = true)

        // Swap to bottle visuals
        binding.layoutGamificationStreak.visibility = View.GONE
        binding.layoutGamificationStage.visibility = View.GONE
        binding.layoutGamificationBottle.visibility = View.VISIBLE
        binding.tvGamificationBottleTitle.text = resources.getQuantityString(R.plurals.tv_gamification_bottle_title, count, count)
        val bottleImage = binding.imgGamificationBottle
        GamificationViews.applySpec(
            bottleImage,
            TooltipSpecs.bottle,
            GamificationViews.getClampedWidth(bottleImage),
            true
        )
        val root = binding.layoutGamificationCelebrationRoot
        val bottleLayout = binding.layoutGamificationBottle
        // Posted to the image so that it runs later on the main thread rather than inside this
        // bind call.
        bottleImage.post(BottleLayoutRunnable(root, bottleImage, this, bottleLayout, 21))

        if (viewModel.hasShown) {
            viewModel.hasShown = false
            analytics.logEvent("gam_bottle_granted", mapOf("count" to count, "bottles" to item.bottles))
        }
    }

    /**
     * Binds an auto-watered item on the stage layout. The stage comes from the item or, when
     * absent, from the streak and the view model's streak list.
     */
    private fun bindAutoWatered(item: AutoWatered) {
        val streak = item.streak
        val bottlesLeft = item.bottlesLeft
        val displayStage = item.stage ?: StreakUtils.findStage(streak, viewModel.streakList)

        val stageVisual = StageMapper.displayStage(displayStage)

        bindTreeStage(TreeStageStyles.imageRes(stageVisual), StageStyle.TREE_STAGE)

        val bgRes = TypedValue()
        // The stage's theme attribute replaces the root background set by playCelebration only
        // when it resolves to a non-zero resource.
        if (theme.resolveAttribute(TreeStageStyles.backgroundAttr(stageVisual), bgRes, true)) {
            val resourceId = bgRes.resourceId
            if (resourceId != 0) {
                binding.layoutGamificationCelebrationRoot.setBackgroundResource(resourceId)
            }
        }

        val overlayAttr = TypedValue()
        // The overlay is shown only when a theme flag attribute resolves to non-zero data and the
        // stage has a non-zero overlay resource.
        val overlayResId =
            if (theme.resolveAttribute(2130969449, overlayAttr, true) && overlayAttr.data != 0)
                TreeStageStyles.overlayRes(stageVisual)
            else 0
        binding.imgGamificationOverlay.visibility = if (overlayResId != 0) View.VISIBLE else View.GONE
        if (overlayResId != 0) binding.imgGamificationOverlay.setImageResource(overlayResId)

        showLottieIfNeeded()

        // Example: three watered dates give completedDays 3 and a plural message. Zero dates or
        // one date give 1 and the single-day text with the streak.
        val completedDays = item.dates.size.coerceAtLeast(1)
        binding.tvGamificationStageTitle.visibility = View.GONE
        binding.tvGamificationStageMessage.text = if (completedDays <= 1) {
            getString(2131952534, streak)
        } else {
            resources.getQuantityString(2131820552, completedDays, completedDays)
        }

        // The bottle line is visible only at one bottle or fewer: 0 or fewer gets a fixed text and
        // 1 gets the plural. Larger counts still set plural text, but on a hidden view.
        binding.tvGamificationStageBottles.visibility = if (bottlesLeft <= 1) View.VISIBLE else View.GONE
        binding.tvGamificationStageBottles.text = if (bottlesLeft <= 0) {
            getString(R.string.text_four_03ec)
        } else {
            resources.getQuantityString(2131820556, bottlesLeft, bottlesLeft)
        }

        setupActionButtons()

        if (viewModel.hasShown) {
            viewModel.hasShown = false
            analytics.logEvent("gam_auto_watered_view", mapOf("days" to completedDays, "bottles_left" to bottlesLeft))
        }
    }

    /**
     * Binds a streak reset on the stage layout, using the small-tree style and a message chosen
     * from the lost and best streaks.
     */
    private fun bindStreakReset(item: StreakReset) {
        val lostStreak = item.streakDays
        bindTreeStage(2131232182, StageStyle.SMALL_TREE)
        binding.tvGamificationStageTitle.visibility = View.VISIBLE

        applyBackground(2131230971, hasBottles = false)

        showLottieIfNeeded()
        binding.tvGamificationStageTitle.setText(R.string.tv_gamification_stage_title)

        val bestStreak = item.bestStreak
        // Example: a lost streak of 0 gives the plain message. Lost 12 with best 12 picks the
        // first plural, and lost 5 with best 12 picks the second. Both plurals take the lost
        // count.
        val messageRes = if (lostStreak <= 0) {
            R.string.tv_gamification_stage_message
        } else if (lostStreak >= bestStreak) {
            2131820560
        } else {
            2131820561
        }
        binding.tvGamificationStageMessage.text = if (messageRes == R.string.tv_gamification_stage_message) {
            getString(messageRes)
        } else {
            resources.getQuantityString(messageRes, lostStreak, lostStreak)
        }

        binding.tvGamificationStageBottles.visibility = View.GONE

        setupActionButtons()

        if (viewModel.hasShown) {
            viewModel.hasShown = false
            analytics.logEvent("gam_streak_reset_view", mapOf("best_streak" to bestStreak))
        }
    }

    /**
     * Acts only when a request is pending, the window has focus and no sheet is attached under the
     * tag. It then clears the flag and every queued handler message and schedules the sheet
     * runnable 2000 ms later.
     */
    fun showShareSheetIfReady() {
        if (shareSheetPending && hasWindowFocus() &&
            supportFragmentManager.findFragmentByTag("GamificationShareBottomSheet") == null
        ) {
            shareSheetPending = false
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(CelebrationRunnable(this, 0), 2000L)
        }
    }

    /**
     * Appends a space and covers it with a centered image span of a square star drawable. Without
     * the drawable, the text is returned unchanged.
     */
    fun appendStarIcon(text: String): CharSequence {
        val drawable = ContextCompat.getDrawable(this, 2131231442) ?: return text
        val size = resources.getDimensionPixelSize(2131165279)
        drawable.setBounds(0, 0, size, size)
        return SpannableStringBuilder(text).apply {
            val borderEnd = length
            append(" ")
            setSpan(CenteredImageSpan(drawable), borderEnd, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Picks the header theme, checking the art flag first, then bottles, and otherwise sky. It
     * then branches on the theme's enum position.
     */
    fun applyBackground(imageRes: Int, hasBottles: Boolean) {
        val headerContainer = binding.imgGamificationHeader
        val themeType = if (artThemeEnabled as Boolean) {
            ThemeType.ART
        } else if (hasBottles) {
            ThemeType.THEME_REWARD
        } else {
            ThemeType.THEME_SKY
        }
        when (themeType.ordinal) {
            0 -> {
                headerContainer.setImageResource(imageRes)
                headerContainer.visibility = View.VISIBLE
                // Before the first layout, or while one is pending, the view's size is not final,
                // so a layout listener is added and the matrix step is skipped for now.
                if (!headerContainer.isLaidOut || headerContainer.isLayoutRequested) {
                    headerContainer.addOnLayoutChangeListener(MatrixLayoutListener(headerContainer, 1))
                    return
                }
                // Scale the image to fit and center it horizontally
                val drawable = headerContainer.drawable
                if (drawable != null) {
                    val scale = GamificationViews.computeScaleFactor(
                        headerContainer.width,
                        headerContainer.height,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                    if (!(scale <= 0f)) {
                        // Example: with a width of 1080, an intrinsic width of 540 scaled by 1.5
                        // gives 810, so dx = (1080 - 810) / 2 = 135. A scale of zero or below
                        // leaves the matrix unchanged.
                        val dx = (headerContainer.width - drawable.intrinsicWidth * scale) / 2f
                        val matrix = Matrix()
                        matrix.setScale(scale, scale)
                        matrix.postTranslate(dx, 0f)
                        headerContainer.imageMatrix = matrix
                    }
                }
            }
            1 -> {
                headerContainer.visibility = View.GONE
            }
            2 -> {
                headerContainer.visibility = View.GONE
                // The root background is replaced only when the theme attribute resolves to a
                // non-zero id.
                val bgResId = ThemeAttrs.resolveResourceId(R.attr.background_0359, this)
                if (bgResId != 0) {
                    binding.layoutGamificationCelebrationRoot.setBackgroundResource(bgResId)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Shows and starts the sparkle unless lottieSuppressed is set; an animation that is already
     * playing is not restarted.
     */
    fun showLottieIfNeeded() {
        val lottie = binding.animGamificationSparkle
        if (!lottieSuppressed) {
            lottie.setFailureListener(LottieFailureListener(2, this, lottie))
            lottie.visibility = View.VISIBLE
            if (!lottie.isAnimating) {
                lottie.playAnimation()
            }
        }
    }
}
