/*
 * Shows the result screen at the end of a theory unit and books the experience the unit earned. On
 * the first resume it reads quiz and grammar progress from the activity-shared view model and
 * fills two progress views. It adds the correct-answer count to stored experience and to today's
 * slot of a weekly tally. It then either syncs experience to the server (signed in and online) or
 * updates the local daily log and achievement maximum, queuing award dialogs shown one after
 * another. All exit buttons go through showCelebration; celebration results, paywall results and
 * the recorded activity status lead to dismissCelebration and then handleBack, which finishes the
 * host activity. The binding exists only between onCreateView and onDestroyView, and host only
 * between onAttach and onDetach.
 */
package app.base

import com.belmevex.heyjapan.R
import app.util2.saveAchievement
import events.LessonEvent
import adconfig.InterstitialTrigger
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.InterstitialAdSource
import app.gamification3.LearningActivity
import app.ads4.AdsDecisionViewModel
import app.analytics.AnalyticsTracker
import app.billing.plan.ClickHandler
import app.gamification3.ActivityType
import app.gamification5.ActivityRecordViewModel
import app.paywall.PremiumPaywallViewModel
import app.support3.AppHelpers
import app.theory2.TheoryActivityHelper
import app.ui.binding.FeatureScreenBinding
import app.ui.widget.AwardType
import app.usecase.AnswerResult
import app.util2.MiscUtils
import app.wordlist.UnitResultViewModel
import com.belmevex.heyjapan.activity.practice.PracticeHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheoryCompleteProgressView
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.dialog.BsEarnAchievement
import com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.SurveyHelper
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import gamification.FlowType
import app.common.BaseDecoderUtils.Companion.applyTopMarginInset
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.dialog.SwitchableBackCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.ArrayList
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class TheoryCompleteFragment : Hilt_TheoryCompleteFragment() {

    /**
     * Shared with the host activity, so the quiz and grammar progress read here is what the lesson
     * screens recorded.
     */
    val theoryViewModel by activityViewModels<UnitResultViewModel>()

    /**
     * Scoped to this fragment; it backs the interstitial source and its streak counter.
     */
    private val paywallViewModel by viewModels<AdsDecisionViewModel>()

    /**
     * Activity-scoped; pushProgress hands it the finished-lesson summary.
     */
    val progressViewModel by activityViewModels<PremiumPaywallViewModel>()

    /**
     * Records the finished activity; its statusState and celebration updates both lead to
     * dismissCelebration.
     */
    private val promptViewModel by activityViewModels<ActivityRecordViewModel>()


    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Its target decides in showCelebration whether pending celebrations are launched before
     * progress is pushed, and handleBack passes it to the same launcher.
     */
    val paywallState = ClickHandler(26, false)

    /**
     * Registered against the view lifecycle in onViewCreated; handleBack and showCelebration
     * disable it so the exit path is not entered again.
     */
    val backCallback = SwitchableBackCallback(this, 2)

    /**
     * Null outside the view lifecycle; the !! reads in onResume and onViewCreated rely on the view
     * existing at those points.
     */
    var binding: FeatureScreenBinding? = null
    /**
     * Set only when the attaching context implements TheoryActivityHelper; onResume and handleBack
     * cast it further to NewTheoryActivity.
     */
    private var host: TheoryActivityHelper? = null

    /** The host as its helper, for the callbacks outside this class (Fragment.host is the plain activity). */
    val theoryHelper: TheoryActivityHelper? get() = host
    /**
     * Stops onResume from running its body twice before an onPause resets it.
     */
    private var handlingResume: Boolean = false
    /**
     * Once true, later resumes skip the reward booking and only handle pending celebrations.
     */
    private var resultShown = false
    var pendingFlag = false

    /**
     * Created per view in onViewCreated and released in onDestroyView, so it never outlives the
     * view lifecycle owner it was given.
     */
    private var celebrationController: InterstitialAdSource? = null
    var finishOnExit: Boolean = false
    /**
     * True while celebrations run on another screen; the next onResume clears it and pushes
     * progress.
     */
    var celebrationPending: Boolean = false

    /**
     * Registered as a field initializer so it exists before the fragment is created; whatever the
     * launched screen returns, control goes back to handleBack.
     */
    val paywallLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
            handleBack()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: a host of another type leaves host null, and the host-dependent steps in
        // onResume and handleBack then do nothing.
        val theoryHost = context as? TheoryActivityHelper
        if (theoryHost != null) {
            host = theoryHost
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_theory_complete, container, false)
        // Id of the child being looked up, reported when it is missing
        var missingId = R.id.close_button
        // Each required child is looked up in turn, and missingId is set before each lookup so a
        // failure reports the first absent id. The four children checked only by id, and not kept
        // in the binding, must still exist.
        val imageButton = com.bumptech.glide.BindingHelpers.findChildViewById<ImageButton>(view, R.id.close_button)
        if (imageButton != null) {
            missingId = R.id.action_button
            val textButton = com.bumptech.glide.BindingHelpers.findChildViewById<TextButton>(view, R.id.action_button)
            if (textButton != null) {
                missingId = R.id.second_text_button_030d
                val secondTextButton = com.bumptech.glide.BindingHelpers.findChildViewById<TextButton>(view, R.id.second_text_button_030d)
                if (secondTextButton != null) {
                    missingId = 2131363244
                    if (com.bumptech.glide.BindingHelpers.findChildViewById<ImageView>(view, 2131363244) != null) {
                        missingId = 2131363494
                        if (com.bumptech.glide.BindingHelpers.findChildViewById<ImageView>(view, 2131363494) != null) {
                            missingId = R.id.recycler_category
                            if (com.bumptech.glide.BindingHelpers.findChildViewById<LinearLayout>(view, R.id.recycler_category) != null) {
                                missingId = 2131364498
                                if (com.bumptech.glide.BindingHelpers.findChildViewById<LinearLayout>(view, 2131364498) != null) {
                                    missingId = R.id.text_title
                                    if (com.bumptech.glide.BindingHelpers.findChildViewById<TextView>(view, R.id.text_title) != null) {
                                        missingId = R.id.award_row
                                        val awardRow = com.bumptech.glide.BindingHelpers.findChildViewById<GamificationAwardRowView>(view, R.id.award_row)
                                        if (awardRow != null) {
                                            missingId = R.id.second_award_row
                                            val secondAwardRow = com.bumptech.glide.BindingHelpers.findChildViewById<GamificationAwardRowView>(view, R.id.second_award_row)
                                            if (secondAwardRow != null) {
                                                missingId = R.id.main_view
                                                val progressView = com.bumptech.glide.BindingHelpers.findChildViewById<TheoryCompleteProgressView>(view, R.id.main_view)
                                                if (progressView != null) {
                                                    missingId = R.id.second_progress_view
                                                    val secondProgressView = com.bumptech.glide.BindingHelpers.findChildViewById<TheoryCompleteProgressView>(view, R.id.second_progress_view)
                                                    if (secondProgressView != null) {
                                                        // The root must be a FrameLayout; any other root
                                                        // type throws ClassCastException here.
                                                        val layout = view as FrameLayout
                                                        binding = FeatureScreenBinding(
                                                            layout, imageButton, textButton, secondTextButton,
                                                            awardRow, secondAwardRow, progressView, secondProgressView, 10
                                                        )
                                                        return layout
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the resource rather than the
        // numeric id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Released before the view is torn down, since the source was bound to the view lifecycle
        // owner.
        celebrationController?.release()
        celebrationController = null
        super.onDestroyView()
        // Cleared after super so nothing keeps the destroyed view tree alive.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the fragment holds no reference to an activity it has left.
        host = null
    }

    override fun onPause() {
        super.onPause()
        // Resetting lets the next onResume pass its guard; the reward booking itself stays behind
        // resultShown.
        if (handlingResume) {
            handlingResume = false
        }
    }

    override fun onResume() {
        super.onResume()
        // After celebrations launched from showCelebration, progress is pushed on return rather
        // than before they were shown. This check runs on every resume, ahead of the
        // handlingResume guard.
        if (celebrationPending) {
            celebrationPending = false
            pushProgress()
        }
        if (handlingResume) return
        handlingResume = true
        if (!resultShown) {
            // Everything in this block runs once per fragment instance, because resultShown is set
            // at its end.
            analytics.logger.logTheoryStart()
            val theoryHost = host
            if (theoryHost != null) {
                val activity = theoryHost as NewTheoryActivity
                // currentStep is treated as one-based: step 1 stores 0 and step 3 stores 200.
                val stepProgress = (activity.viewModel.currentStep - 1) * 100
                AppPreferences.from(activity).saveTheoryProgress(stepProgress, activity.viewModel.unitKey)
                activity.viewModel.updateCompleted(true)
                SurveyHelper.markSurveyCondition("theory")
            }
            // The completion sound plays only when the current ui state has sound effects enabled.
            val viewModel = getTheoryViewModel()
            if (viewModel.uiState.value.soundEffect) {
                viewModel.ruleset.playSoundEffect(AnswerResult.COMPLETED)
            }

            // Sum of the first values of both progress pairs, which becomes the experience gained.
            // Example: quiz 4 of 5 and grammar 3 of 4 give 7.
            var completedCount = 0

            val progress = getTheoryViewModel().getQuizProgress()
            // A null pair means that section has nothing to show, so its progress view is hidden
            // and adds nothing to the count.
            if (progress != null) {
                (binding!!.thirdView as TheoryCompleteProgressView).setVisibility(View.VISIBLE)
                val radioProgress = binding!!.thirdView as TheoryCompleteProgressView
                radioProgress.setProgress(progress.first, progress.second)
                completedCount = progress.first
            } else {
                (binding!!.thirdView as TheoryCompleteProgressView).setVisibility(View.GONE)
            }

            val grammarProgress = getTheoryViewModel().getGrammarProgress()
            if (grammarProgress != null) {
                (binding!!.fourthView as TheoryCompleteProgressView).setVisibility(View.VISIBLE)
                (binding!!.fourthView as TheoryCompleteProgressView).setProgress(
                    grammarProgress.first, grammarProgress.second
                )
                completedCount += grammarProgress.first
            } else {
                (binding!!.fourthView as TheoryCompleteProgressView).setVisibility(View.GONE)
            }

            // Experience is added at most once per fragment instance.
            if (!expAwarded) {
                expAwarded = true
                // Stored experience rises by completedCount, so 120 plus 7 becomes 127.
                AppPreferences.from(context).setExperience(AppPreferences.from(context).getExperience() + completedCount)
                org.greenrobot.eventbus.EventBus.getDefault().post(LessonEvent(2))

                // The weekly tally is kept as Gson JSON. An empty value is replaced by a zeroed
                // object and saved at once; unparsable JSON falls back to zeros, which are saved
                // by the write further down.
                var expObject: ExpObject = if (AppPreferences.getInstance().getProcessWeek().isEmpty()) {
                    val emptyExp = ExpObject(0, 0, 0, 0, 0, 0, 0)
                    AppPreferences.getInstance().setProcessWeek(Gson().toJson(emptyExp))
                    emptyExp
                } else {
                    try {
                        Gson().fromJson(
                            AppPreferences.getInstance().getProcessWeek(),
                            com.google.gson.reflect.TypeToken.get(ExpObject::class.java)
                        )
                    } catch (e: com.google.gson.JsonSyntaxException) {
                        ExpObject(0, 0, 0, 0, 0, 0, 0)
                    }
                }

                // The day fields are refreshed from preferences on every booking, so the tally
                // carries the current day.
                expObject.dayOfWeek = AppPreferences.getInstance().getDayOfWeek().lowercase(Locale.getDefault())
                    .let(HeyJapanHelper::getDayOfWeekNumber)
                expObject.dayOfMonth = AppPreferences.getInstance().getDayOfMonth()

                // Today's total exp after adding this lesson's exp
                val dayExp = when (AppPreferences.getInstance().getDayOfWeek().lowercase(Locale.getDefault())) {
                    "fri" -> (expObject.expFri + completedCount).also { expObject.expFri = it }
                    "mon" -> (expObject.expMon + completedCount).also { expObject.expMon = it }
                    "sat" -> (expObject.expSat + completedCount).also { expObject.expSat = it }
                    "sun" -> (expObject.expSun + completedCount).also { expObject.expSun = it }
                    "thu" -> (expObject.expThu + completedCount).also { expObject.expThu = it }
                    "tue" -> (expObject.expTue + completedCount).also { expObject.expTue = it }
                    "wed" -> (expObject.expWed + completedCount).also { expObject.expWed = it }
                    else -> 0
                }

                // Written before the branch below, so both the sync path and the local path see
                // today's updated tally.
                AppPreferences.getInstance().setProcessWeek(Gson().toJson(expObject))

                // Syncing needs a non-zero sign-in count and a connection; otherwise the local
                // daily log and achievement maximum are updated instead.
                if (AppPreferences.getInstance().getSignInCount() != 0 && RetrofitRouter.getInstance().checkConnection(context)) {
                    val userRepository = UserRepository()
                    var expCurrent = AppPreferences.getInstance().getExperience()
                    val processWeekStr = AppPreferences.getInstance().getProcessWeek()
                    // Double quotes are stored as "()" in synced content, and the process_week
                    // branch below turns "()" back into quotes before parsing.
                    var processWeekObj = processWeekStr.replace("\"", "()")
                    // The synced user level is patched only when the flag is set and its stored
                    // JSON is not empty.
                    if (AppHelpers.isUserFlagSet() && AppPreferences.getInstance().getJsonLevelUserSyncAccFree().isNotEmpty()) {
                        val userLevelObject = AppPreferences.getInstance().getUserLevel()
                        if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                            // Entries are matched by title: the experience entry is recomputed
                            // from its own content, and the process_week entry gets today's gain
                            // added to its own tally.
                            for (user in userLevelObject.getUser()) {
                                if (user.getTitle() != null && user.getContent() != null) {
                                    when (user.getTitle()) {
                                        "experience" -> {
                                            if (user.getContent().isNotEmpty()) {
                                                var experience = 0
                                                try {
                                                    experience = user.getContent().toInt()
                                                } catch (e: NumberFormatException) {
                                                    // keeps 0 when the stored value is not a number
                                                }
                                                // Example: stored content "300" with 7 gained gives
                                                // 307, which replaces the local total in the request
                                                // below. Content that is not a number counts as 0,
                                                // giving 7.
                                                expCurrent = experience + completedCount
                                            }
                                            // With empty content, the local experience total is
                                            // written instead.
                                            user.setContent(expCurrent.toString())
                                            PracticeHelpers.saveUserLevel(
                                                userLevelObject,
                                                AppPreferences.getInstance()
                                            )
                                        }
                                        "process_week" -> {
                                            // Switches to the synced tally, so today's gain is
                                            // added to that copy rather than to the one saved
                                            // locally above.
                                            expObject = if (user.getContent().isEmpty()) {
                                                ExpObject(0, 0, 0, 0, 0, 0, 0)
                                            } else {
                                                try {
                                                    Gson().fromJson(
                                                        user.getContent().replace("()", "\""),
                                                        com.google.gson.reflect.TypeToken.get(ExpObject::class.java)
                                                    )
                                                } catch (e: com.google.gson.JsonSyntaxException) {
                                                    ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                }
                                            }
                                            expObject.dayOfWeek = AppPreferences.getInstance().getDayOfWeek().lowercase(Locale.getDefault())
                                                .let(HeyJapanHelper::getDayOfWeekNumber)
                                            expObject.dayOfMonth = AppPreferences.getInstance().getDayOfMonth()

                                            when (AppPreferences.getInstance().getDayOfWeek().lowercase(Locale.getDefault())) {
                                                "fri" -> expObject.expFri += completedCount
                                                "mon" -> expObject.expMon += completedCount
                                                "sat" -> expObject.expSat += completedCount
                                                "sun" -> expObject.expSun += completedCount
                                                "thu" -> expObject.expThu += completedCount
                                                "tue" -> expObject.expTue += completedCount
                                                "wed" -> expObject.expWed += completedCount
                                            }
                                            // The user entry and the whole synced level JSON are
                                            // both saved with the updated tally.
                                            user.setContent(Gson().toJson(expObject))
                                            AppPreferences.getInstance().setJsonLevelUserSyncAccFree(Gson().toJson(userLevelObject))
                                            val newValueStr = Gson().toJson(expObject)
                                            processWeekObj = newValueStr.replace("\"", "()")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Local experience is set to the sent value only when the listener receives a
                    // non-empty response.
                    UserRepository.sendRequest("experience", expCurrent.toString()) { response ->
                        // The listener gets the response body, or "" when the request failed.
                        if (response.isNotEmpty()) {
                            AppPreferences.getInstance().setExperience(expCurrent)
                        }
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val processDailyList = AppPreferences.getInstance().getProcessDaily() as MutableList<ProcessDailyObject>
                    // One entry per trimmed day-of-month string. A matching entry has its exp
                    // overwritten with today's total, not incremented; otherwise a new entry is
                    // appended.
                    if (processDailyList.isEmpty()) {
                        // dayExp is 0 when the stored day name is none of the seven short names
                        // matched above.
                        processDailyList.add(ProcessDailyObject(AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' }, dayExp))
                    } else {
                        var isCheckExists = false
                        for (processDaily in processDailyList) {
                            if (processDaily.date == AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' }) {
                                isCheckExists = true
                                processDaily.setExp(dayExp)
                                break
                            }
                        }
                        if (!isCheckExists) {
                            processDailyList.add(ProcessDailyObject(AppPreferences.getInstance().getDayOfMonth().trim { it <= ' ' }, dayExp))
                        }
                    }
                    AppPreferences.getInstance().saveProcessDaily(processDailyList)
                    val achievementObject = AppPreferences.getInstance().getAchievementObject()
                    // Only a new daily maximum saves the achievement object and posts event 3 with
                    // the result of saveAchievement.
                    if (updateExpMax(achievementObject, dayExp)) {
                        AppHelpers.postIntEvent(
                            3,
                            saveAchievement(achievementObject, AppPreferences.getInstance())
                        )
                    }
                    // Starts the chain of earned-award dialogs; with none queued it shows the
                    // premium dialog instead.
                    showNextAward()
                }
            }


            // The record is keyed by "theory:" plus the unit key, and the lambda builds the
            // activity from the record id it is given.
            val factory = ActivityType.THEORY
            // The award the view model publishes reaches statusState, whose observer leaves the screen.
            promptViewModel.recordActivity(
                "theory:" + getTheoryViewModel().unitKey
            ) { recordId ->
                LearningActivity(factory, recordId, lessonKeyId = getTheoryViewModel().unitKey)
            }
            (binding!!.secondItem as GamificationAwardRowView).setAward(AwardType.EXP, completedCount)
            // From now on only celebration handling runs on resume.
            resultShown = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle owner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        (binding!!.mainView as TextButton).applyStyle {
            // All three buttons share the same exit path through showCelebration.
            showCelebration()
        }
        // Moves the close button below the top system inset.
        applyTopMarginInset(binding!!.firstView as ImageButton)
        (binding!!.firstView as ImageButton).applyStyle {
            showCelebration()
        }
        (binding!!.firstItem as TextButton).applyStyle {
            showCelebration()
        }
        // Celebration updates end in dismissCelebration, as do status changes and both paywall
        // fragment results below.
        com.bumptech.glide.UiHelpers.observeCelebrations(this, promptViewModel, paywallState) {
            dismissCelebration()
        }
        promptViewModel.statusState.observe(viewLifecycleOwner) {
            dismissCelebration()
        }
        viewLifecycleOwner.lifecycleScope.launch {
        }
        // Any result from these child paywall dialogs ends the screen, whatever its bundle holds.
        childFragmentManager.setFragmentResultListener("paywall_dialog_result", viewLifecycleOwner) { _, _ ->
            dismissCelebration()
        }
        childFragmentManager.setFragmentResultListener("paywall_ads_or_upgrade_result", viewLifecycleOwner) { _, _ ->
            dismissCelebration()
        }

        // Bound to the view lifecycle and set to the theory-complete trigger before any
        // interstitial is requested.
        celebrationController = InterstitialAdSource(requireActivity(), viewLifecycleOwner, paywallViewModel).apply {
            updateTrigger(InterstitialTrigger.THEORY_COMPLETE)
        }
    }

    /**
     * If pending celebrations are launched, the method stops here and runs again from the
     * launcher's result. Without finishOnExit the host ends the theory flow itself; with it, the
     * activity returns result code 1001 carrying the unit's ids and finishes.
     */
    fun handleBack() {
        // Disabled first so back presses during the exit do not start it again.
        backCallback.isEnabled = false
        if (com.bumptech.glide.UiHelpers.launchPendingCelebrations(this, paywallState, paywallLauncher)) return
        if (!finishOnExit) {
            (host as NewTheoryActivity?)?.finishTheory()
            return
        }
        val activity = host as NewTheoryActivity? ?: return
        val intent = Intent().apply {
            putExtra("ID", activity.viewModel.unitRecordId)
            putExtra("UNIT_ID", activity.viewModel.queField)
        }
        activity.setResult(1001, intent)
        activity.finish()
    }

    /**
     * With a target set, pending celebrations are launched and progress is pushed on the next
     * resume through celebrationPending. If nothing is launched, or there is no target, progress
     * is pushed at once.
     */
    fun showCelebration() {
        val target = paywallState.target
        val flowType = when {
            target != null -> FlowType.CELEBRATIONS
            else -> FlowType.PAYWALL_FLOW
        }
        if (flowType == FlowType.CELEBRATIONS) {
            celebrationPending = true
            backCallback.isEnabled = false
            if (!com.bumptech.glide.UiHelpers.launchPendingCelebrations(this, paywallState, paywallLauncher)) {
                celebrationPending = false
                pushProgress()
            }
        } else {
            pushProgress()
        }
    }

    /**
     * When the source allows, the streak is incremented and an interstitial is requested before
     * leaving; either way the screen exits through handleBack.
     */
    private fun dismissCelebration() {
        if (celebrationController?.canShowInterstitial() == true) {
            val viewModel = paywallViewModel
            viewModel.incrementStreak()
            celebrationController?.showInterstitial(null)
            handleBack()
        } else {
            handleBack()
        }
    }

    /**
     * Guards the experience booking in onResume.
     */
    private var expAwarded = false

    /**
     * True while an award dialog is on screen; that dialog's callback clears it and moves on to
     * the next award.
     */
    var awardDialogShown = false
    val pendingAwardIds = ArrayList<Int>()

    /**
     * Records a new daily maximum and queues at most one award, for the highest threshold crossed
     * from below. Example: previous max 150 and exp 250 queue 27; previous 50 and exp 450 queue
     * only 28. It returns true whenever exp beats the previous maximum, even if nothing is queued,
     * such as 250 over 220.
     */
    fun updateExpMax(achievementObject: AchievementJSONObject, exp: Int): Boolean {
        val prevExpMax = achievementObject.getExpMax()
        if (exp > prevExpMax) {
            if (exp >= 400) {
                if (prevExpMax < 400) {
                    pendingAwardIds.add(28)
                }
            } else if (exp >= 200) {
                if (prevExpMax < 200) {
                    pendingAwardIds.add(27)
                }
            } else if (exp >= 100 && prevExpMax < 100) {
                pendingAwardIds.add(26)
            }

            achievementObject.setExpMax(exp)
            return true
        }

        return false
    }

    /**
     * Shows queued awards one at a time in queue order. An id is removed only after show succeeds;
     * if show throws IllegalStateException the id stays queued until the next call.
     */
    fun showNextAward() {
        if (awardDialogShown) return

        if (pendingAwardIds.isEmpty()) {
            // Also reached after the last award dialog closes, since each dialog's callback calls
            // back into this method.
            PremiumDialogs.showPremium(activity, click = false)
            return
        }

        val awardId = pendingAwardIds[0]
        val dialog = BsEarnAchievement.newInstance(awardId) {
            awardDialogShown = false
            showNextAward()
        }
        if (!dialog.isAdded) {
            try {
                dialog.show(childFragmentManager, dialog.tag)
                pendingAwardIds.removeAt(0)
                awardDialogShown = true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sums both sections into one summary: quiz 4 of 5 and grammar 3 of 4 give 7 of 9. A missing
     * section counts as 0 of 0, and when both are missing null counts are passed. allCorrect needs
     * both isPassed and doneWords.
     */
    private fun pushProgress() {
        val quizProgress = getTheoryViewModel().getQuizProgress()
        val grammarProgress = getTheoryViewModel().getGrammarProgress()
        val quiz = if (quizProgress != null || grammarProgress != null) {
            val correct = (quizProgress?.first ?: 0) + (grammarProgress?.first ?: 0)
            val total = (quizProgress?.second ?: 0) + (grammarProgress?.second ?: 0)
            correct to total
        } else null
        val allCorrect = getTheoryViewModel().isPassed && getTheoryViewModel().doneWords
        getProgressViewModel().onLessonFinished(quiz?.first, quiz?.second, allCorrect, false)
    }

    /**
     * The JvmName keeps this function from clashing on the JVM with the generated getter of the
     * public property of the same name.
     */
    @JvmName("getProgressViewModelPrivate")
    private fun getProgressViewModel(): PremiumPaywallViewModel {
        return progressViewModel
    }

    /**
     * Renamed on the JVM for the same reason as getProgressViewModel.
     */
    @JvmName("getTheoryViewModelPrivate")
    private fun getTheoryViewModel(): UnitResultViewModel {
        return theoryViewModel
    }
}
