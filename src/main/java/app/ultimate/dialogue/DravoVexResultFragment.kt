/*
 * Shows the result screen at the end of a situation lesson: it inflates the layout, fills the
 * vocabulary, sentence, score and award rows, plays a one-shot Lottie animation and decides what a
 * back press does. The numbers come either from the progressValues array or from the
 * activity-scoped LessonViewModel. In the live case, the first onResume also adds the lesson's
 * experience to preferences and to the stored week JSON, syncs it to the server or updates daily
 * progress offline, submits the answers and starts loading an offer. binding lives only between
 * onCreateView and onDestroyView, and callback only between onAttach and onDetach.
 */
package app.ultimate.dialogue

import app.support3.AppHelpers
import app.util2.MiscUtils
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import vocab.notebook.ui.AnimatorCallback
import app.lesson3.DravoVexAnswerQuestion
import app.lesson3.DravoVexUserAnswer
import app.ui.widget.AwardType
import app.blackfriday.PlanTier
import binders.ResultBinder
import app.ui.binding.ScreenVariantBinding
import vocab.notebook.dialog.SwitchableBackCallback
import app.card.CardViewModel
import card.LoadOfferJob
import app.billing.plan.ClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.PracticeHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonCompleteProgressView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.model.ExpObject
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.util5.AppUtils
import org.greenrobot.eventbus.EventBus
import events.LessonEvent
import app.events.persistence.GraphHelpers
import jobs.ResultScreenJob
import kotlinx.coroutines.launch
import app.courses.LessonViewModel
import app.paywall.PaywallKind
import app.purchase2.PremiumHolder
import app.gamification5.ActivityRecordViewModel
import settings.SettingsRepository
import signals.LessonSignals
import submission.SubmitAnswersJob
import app.base.DownloadWeekCallback as ExperienceSyncCallback
import usecase.AppOpenAdHolder
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DravoVexResultFragment : Hilt_DravoVexResultFragment() {

    /**
     * Shared with the host activity, so it outlives this fragment. It holds the vocab and sentence
     * ids, progress maps, history, units and the rewardGranted flag that this screen reads.
     */
    val dravoVexViewModel: LessonViewModel by activityViewModels()
    /**
     * Activity-scoped as well; supplies plan for the paywall check, state for the touchpoint card
     * and offerJob, which guards against a second offer load.
     */
    val resultViewModel: CardViewModel by activityViewModels()
    /**
     * Supplies statusState and the celebration stream observed in onViewCreated, and records the
     * finished situation in onResume.
     */
    private val sharedViewModel: ActivityRecordViewModel by activityViewModels()
    @Inject lateinit var userRepository: AnalyticsTracker
    /**
     * Only its repository is used, in handleBackPress, and it is cast to SettingsRepository to
     * count finished situations; a different repository type would throw ClassCastException there.
     */
    @Inject lateinit var incrementUltSituationFinishCountUseCase: AppOpenAdHolder
    /**
     * isPremium() is the first condition for showing a paywall on back press.
     */
    @Inject lateinit var isShowPaywallPlatinumEnabledUseCase: PremiumHolder

    /**
     * Non-null only while the view exists; the binding!! reads in onViewCreated and onResume
     * depend on running inside that window.
     */
    var binding: ScreenVariantBinding? = null
    /**
     * Holds the host activity when it is a DravoVexQuestionsActivity, otherwise null, so finish
     * and onLessonCompleted are then skipped.
     */
    var callback: DravoVexQuestionsActivity? = null
    /**
     * Keeps the animation and onLessonCompleted to one run per fragment instance, although
     * onResume runs again after each return to the screen.
     */
    private var animationStarted = false
    /**
     * Guards the one-time block in onResume that fills the rows, grants the reward and starts the
     * submit and offer jobs.
     */
    private var progressShown = false

    init {
        System.currentTimeMillis()
    }

    // Preset progress numbers; when present the screen shows them as they are.
    val progressValues: IntArray? by lazy { FragmentLambda(this, 0).invoke() as IntArray? }
    val debouncer = ClickHandler(26, false)
    /**
     * Registered against the view lifecycle in onViewCreated, so it is removed when the view is
     * destroyed and added again with a new view.
     */
    val backPressCallback = SwitchableBackCallback(this, 15)

    /**
     * Activity result launchers must be registered before the fragment reaches CREATED, which is
     * why this is a field initializer and not a call made later.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContinueButtonHandler(this))

    init {
        ArrayList<Any>()
    }

    /**
     * Three outcomes. With preset progress values, the press goes to the activity's dispatcher and
     * nothing is counted. For a user who passes the premium check, with a computable percent, the
     * finish counter is raised, and on its first value a paywall is shown without finishing. Every
     * other case finishes the host activity.
     */
    fun handleBackPress() {
        if (progressValues != null) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }
        // True only when isPremium() holds and the current plan is not PLATINUM; platinum users
        // never reach the counter.
        val premium = isShowPaywallPlatinumEnabledUseCase.isPremium() &&
            resultViewModel.plan != PlanTier.PLATINUM

        if (premium) {
            // Null when the lesson has no vocabulary and no sentence items; the counter is then
            // left alone and the host finishes.
            val pctForPaywall = progressPercent
            if (pctForPaywall != null) {
                val settings = incrementUltSituationFinishCountUseCase.repository as SettingsRepository
                // A missing or non-Int value counts as 0, so the first finish stores 1. Each call
                // that reaches this point raises the counter, including calls made after a paywall
                // was dismissed.
                val stored = settings.dataSource.store.get("ult_situation_finish_count")
                val count = ((stored as? Int) ?: 0) + 1
                settings.dataSource.store.putInt(count, "ult_situation_finish_count")
                // Only the first counted finish shows a paywall. A stored 0 becomes 1 and shows
                // it; a stored 1 becomes 2 and falls through to finish.
                if (count == 1) {
                    // The same dismiss action is handed to both paywall kinds.
                    val onDismiss: () -> Unit = { FragmentLambda(this, 1)() }
                    // The split is at 70. A percent of 70 or more gets the ACHIEVEMENT_70 paywall,
                    // and anything below gets ENCOURAGEMENT_70. Both branches return without
                    // finishing the host.
                    if (pctForPaywall >= 70) {
                        AppUtils.showDravoVexPaywall(
                            parentFragmentManager, PaywallKind.ACHIEVEMENT_70,
                            "ult_complete", onDismiss
                        )
                        return
                    }
                    // For example, 13 of 20 items gives 65, which lands here.
                    AppUtils.showDravoVexPaywall(
                        parentFragmentManager, PaywallKind.ENCOURAGEMENT_70,
                        "ult_complete", onDismiss
                    )
                    return
                }
            }
        }
        (callback as DravoVexQuestionsActivity?)?.finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is null when the host does not implement DravoVexHost, and the host
        // calls are then skipped.
        callback = context as? DravoVexQuestionsActivity
    }

    /**
     * Each required child is looked up by id, and a missing one throws NullPointerException naming
     * the resource, as generated view binding does. The gem icon, heart-star icon, score stats and
     * headline are only checked for presence, so the layout must still contain them. The root must
     * be a LinearLayout, or the cast below throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(R.layout.screen_variant, container, false)
        val awardButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.look_back_button) as TextButton?
        if (awardButton == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.look_back_button)))
        val awardButton1 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.status_gem_icon) as ImageView?
        if (awardButton1 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.status_gem_icon)))
        val awardButton2 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.status_heart_star_icon) as ImageView?
        if (awardButton2 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.status_heart_star_icon)))
        val awardButton3 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.score_stats) as LinearLayout?
        if (awardButton3 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.score_stats)))
        val android1 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.android) as LottieAnimationView?
        if (android1 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.android)))
        val awardButton4 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.headline) as TextView?
        if (awardButton4 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.headline)))
        val awardButton5 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.status_heart_icon) as GamificationAwardRowView?
        if (awardButton5 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.status_heart_icon)))
        val awardButton6 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.award_exp) as GamificationAwardRowView?
        if (awardButton6 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.award_exp)))
        val awardButton7 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.award_starred) as PlatinumTouchpointCardView?
        if (awardButton7 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.award_starred)))
        val awardButton8 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.award_button8) as LessonCompleteProgressView?
        if (awardButton8 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.award_button8)))
        val awardButton9 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.award_button9) as LessonCompleteProgressView?
        if (awardButton9 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.award_button9)))
        val awardButton10 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.award_button10) as LessonCompleteProgressView?
        if (awardButton10 == null) throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.award_button10)))
        val layout = view as LinearLayout
        // Later code reaches these views by casting binding fields back to TextButton,
        // LottieAnimationView, GamificationAwardRowView, PlatinumTouchpointCardView and
        // LessonCompleteProgressView. The types passed here must match those casts, or a
        // ClassCastException follows.
        binding = ScreenVariantBinding(
            layout, awardButton, android1, awardButton5, awardButton6, awardButton7,
            awardButton8, awardButton9, awardButton10, 13,
        )
        return layout
    }

    /**
     * The animation is stopped while the binding still holds the view. The binding is then cleared
     * so the fragment, which can outlive its view, does not keep the destroyed view.
     */
    override fun onDestroyView() {
        (binding?.view2 as LottieAnimationView?)?.pauseAnimation()
        (binding?.view2 as LottieAnimationView?)?.cancelAnimation()
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference on detach; the host calls in handleBackPress and onResume
        // then become no-ops.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed, so a
        // replaced screen does not keep intercepting back presses.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        (binding!!.view2 as LottieAnimationView).repeatCount = 0
        (binding!!.view2 as LottieAnimationView).addAnimatorListener(AnimatorCallback(this, 15))
        (binding!!.view1 as TextButton).setOnClick(ContinueButtonHandler(this))
        // Both card buttons are wired before the state observer starts, so the card is clickable
        // as soon as state arrives.
        val touchpointCard = binding!!.view4 as PlatinumTouchpointCardView
        touchpointCard.onPrimaryClick = { FragmentLambda(this, 2)() }
        touchpointCard.onSecondaryClick = { FragmentLambda(this, 3)() }
        val touchpointBinder = ResultBinder(9, touchpointCard, this)
        // Observed in both modes, so the touchpoint card updates even when preset progress values
        // are shown.
        resultViewModel.state.observe(viewLifecycleOwner, touchpointBinder)
        // With preset values, the recommendation, celebration and status observers below are never
        // registered.
        if (progressValues != null) return
        // All three observers are bound to viewLifecycleOwner and stop when the view is destroyed;
        // each forwards to FragmentStateListener with its own index.
        dravoVexViewModel.recommendations.observe(viewLifecycleOwner) { FragmentStateListener(this, 0)(it) }
        com.bumptech.glide.UiHelpers.observeCelebrations(this, sharedViewModel, debouncer) { FragmentStateListener(this, 1)(it != null) }
        sharedViewModel.statusState.observe(viewLifecycleOwner) { FragmentStateListener(this, 2)(it) }
    }

    override fun onResume() {
        super.onResume()
        // repeatCount was set to 0 in onViewCreated, so the animation plays once from progress 0.
        // The host is told the lesson is complete in the same one-time step.
        if (!animationStarted) {
            (binding!!.view2 as LottieAnimationView).visibility = View.VISIBLE
            (binding!!.view2 as LottieAnimationView).progress = 0f
            (binding!!.view2 as LottieAnimationView).playAnimation()
            (callback as DravoVexQuestionsActivity?)?.onLessonCompleted()
            animationStarted = true
        }
        if (!progressShown) {
            // The flag is set before any work, so this block runs once per fragment instance even
            // if a later step throws.
            progressShown = true
            val fixture = progressValues
            if (fixture != null) {
                // The array needs at least seven entries: done vocab, total vocab, done sentences,
                // total sentences, percent, EXP and WATER. For example, [3, 5, 2, 4, 80, 20, 10]
                // shows 3/5, 2/4, 80%, EXP 20 and WATER 10; a shorter array throws
                // ArrayIndexOutOfBoundsException.
                val (doneVocab, totalVocab, doneSent, totalSent) = fixture
                (binding!!.view5 as LessonCompleteProgressView).showScore(doneVocab, totalVocab)
                (binding!!.bar as LessonCompleteProgressView).showScore(doneSent, totalSent)
                (binding!!.view6 as LessonCompleteProgressView).setPercent(fixture[4])
                (binding!!.view3 as GamificationAwardRowView).setAward(AwardType.EXP, fixture[5])
                (binding!!.group as GamificationAwardRowView).setAward(AwardType.WATER, fixture[6])
            } else {
                // Launched in the view lifecycle scope, so it is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch(block = ResultScreenJob(this, null, 5))
                // The two score rows show completed against total ids, for example 4 of 6
                // vocabulary items.
                val completedVocab = dravoVexViewModel.completedVocabIds.size
                val vocabCount = dravoVexViewModel.vocabIds.size
                (binding!!.view5 as LessonCompleteProgressView).showScore(completedVocab, vocabCount)
                val completedSentences = dravoVexViewModel.completedSentenceIds.size
                val sentenceCount = dravoVexViewModel.sentenceIds.size
                (binding!!.bar as LessonCompleteProgressView).showScore(completedSentences, sentenceCount)
                (binding!!.view6 as LessonCompleteProgressView).setPercent(dravoVexViewModel.averageScore())
                (binding!!.view6 as LessonCompleteProgressView).showExpBonus(
                    GraphHelpers.createExpirationConfig(dravoVexViewModel.averageScore(), 5, 80)
                )

                // sentences is the same LessonViewModel. exp, its total score, is the single
                // amount added to the local total, the day bucket, the server value and the EXP
                // award row.
                val sentences = dravoVexViewModel
                val exp = sentences.totalScore()
                val context = requireContext()
                // The reward is granted once per lesson result.
                if (!sentences.rewardGranted) {
                    // The flag is set before the writes, and it lives in the activity-scoped view
                    // model, so a recreated fragment in the same activity does not add the
                    // experience again.
                    sentences.rewardGranted = true
                    val preferences = AppPreferences.getInstance(context)
                    // For example, a stored 120 and an exp of 35 store 155.
                    preferences.setExperience(preferences.getExperience() + exp)
                    EventBus.getDefault().post(LessonEvent(2))
                    // An empty week string starts a zeroed ExpObject, which is saved at once, so
                    // later reads find valid JSON.
                    val processWeek = AppPreferences.getInstance().getProcessWeek()
                    val expObject: ExpObject
                    if (processWeek.length == 0) {
                        expObject = ExpObject(0, 0, 0, 0, 0, 0, 0)
                        AppPreferences.getInstance().setProcessWeek(Gson().toJson(expObject))
                    } else {
                        // Malformed week JSON falls back to zeros; only JsonSyntaxException is
                        // caught here.
                        expObject = try {
                            Gson().fromJson(AppPreferences.getInstance().getProcessWeek(), ExpObject::class.java)
                        } catch (e: com.google.gson.JsonSyntaxException) {
                            ExpObject(0, 0, 0, 0, 0, 0, 0)
                        }
                    }
                    val dayOfWeek = AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault())
                    expObject.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(dayOfWeek))
                    expObject.setDayOfMonth(AppPreferences.getInstance().dayOfMonth)
                    // Only the lowercase three-letter keys below update a bucket. Any other value
                    // leaves the buckets unchanged and sets dayExp to 0. For example, "tue" with a
                    // stored 40 and an exp of 35 stores 75, and dayExp becomes that day total, 75,
                    // not the 35 added.
                    val dayKey = AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault())
                    val dayExp: Int
                    when (dayKey) {
                        "fri" -> {
                            dayExp = expObject.getExpFri() + exp
                            expObject.setExpFri(dayExp)
                        }
                        "mon" -> {
                            dayExp = expObject.getExpMon() + exp
                            expObject.setExpMon(dayExp)
                        }
                        "sat" -> {
                            dayExp = expObject.getExpSat() + exp
                            expObject.setExpSat(dayExp)
                        }
                        "sun" -> {
                            dayExp = expObject.getExpSun() + exp
                            expObject.setExpSun(dayExp)
                        }
                        "thu" -> {
                            dayExp = expObject.getExpThu() + exp
                            expObject.setExpThu(dayExp)
                        }
                        "tue" -> {
                            dayExp = expObject.getExpTue() + exp
                            expObject.setExpTue(dayExp)
                        }
                        "wed" -> {
                            dayExp = expObject.getExpWed() + exp
                            expObject.setExpWed(dayExp)
                        }
                        else -> dayExp = 0
                    }
                    // The updated week is written back before either the online or the offline
                    // branch runs.
                    AppPreferences.getInstance().setProcessWeek(Gson().toJson(expObject))
                    // The server sync runs only with a non-zero user id and an available network;
                    // otherwise the offline branch updates the daily list and achievements.
                    if (AppPreferences.getInstance().getUserId() != 0 &&
                        RetrofitRouter.getInstance().isNetworkAvailable(context)
                    ) {
                        val repository = UserRepository()
                        // Starts as the local total just saved, but an "experience" entry in the
                        // stored user level replaces it below.
                        var experience = AppPreferences.getInstance().getExperience()
                        // The server stores quotes of the week JSON as "()".
                        var processWeekValue = AppPreferences.getInstance().getProcessWeek().replace("\"", "()")
                        // The stored user level is edited only when the user flag is set and its
                        // JSON is non-empty.
                        if (AppHelpers.isUserFlagSet()) {
                            val levelJson = AppPreferences.getInstance().jsonLevelUserSyncAccFree
                            if (levelJson.length > 0) {
                                val userLevel = AppPreferences.getInstance().userLevelObject
                                if (userLevel != null) {
                                    val users = userLevel.user
                                    if (users != null && !users.isEmpty()) {
                                        for (user in userLevel.user) {
                                            if (user.getTitle() != null && user.getContent() != null) {
                                                val title = user.getTitle()
                                                if (title == "experience") {
                                                    val content = user.getContent()
                                                    // A non-numeric content counts as 0. For example,
                                                    // "200" plus 35 stores "235", and that value, not
                                                    // the local total, is sent to the server.
                                                    experience = (content.toIntOrNull() ?: 0) + exp
                                                    user.setContent(experience.toString())
                                                    PracticeHelpers.saveUserLevel(userLevel, AppPreferences.getInstance())
                                                    continue
                                                }
                                                // The entry's own week is parsed with "()" turned
                                                // back into quotes, and empty content starts at
                                                // zeros. The day bucket gets exp added, the entry is
                                                // stored as plain JSON, and processWeekValue is
                                                // replaced with this week re-encoded for the server.
                                                if (title == "process_week") {
                                                    val weekObject: ExpObject = try {
                                                        val content = user.getContent()
                                                        val parsed: ExpObject? = if (content.length == 0) {
                                                            ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                        } else {
                                                            Gson().fromJson(
                                                                user.getContent().replace("()", "\""),
                                                                ExpObject::class.java
                                                            )
                                                        }
                                                        parsed!!
                                                    } catch (e: com.google.gson.JsonSyntaxException) {
                                                        ExpObject(0, 0, 0, 0, 0, 0, 0)
                                                    }
                                                    val weekDay = AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault())
                                                    weekObject.setDayOfWeek(HeyJapanHelper.getDayOfWeekNumber(weekDay))
                                                    weekObject.setDayOfMonth(AppPreferences.getInstance().dayOfMonth)
                                                    val weekDayKey = AppPreferences.getInstance().dayOfWeek.lowercase(Locale.getDefault())
                                                    when (weekDayKey) {
                                                        "fri" -> weekObject.setExpFri(weekObject.getExpFri() + exp)
                                                        "mon" -> weekObject.setExpMon(weekObject.getExpMon() + exp)
                                                        "sat" -> weekObject.setExpSat(weekObject.getExpSat() + exp)
                                                        "sun" -> weekObject.setExpSun(weekObject.getExpSun() + exp)
                                                        "thu" -> weekObject.setExpThu(weekObject.getExpThu() + exp)
                                                        "tue" -> weekObject.setExpTue(weekObject.getExpTue() + exp)
                                                        "wed" -> weekObject.setExpWed(weekObject.getExpWed() + exp)
                                                        else -> {}
                                                    }
                                                    user.setContent(Gson().toJson(weekObject))
                                                    AppPreferences.getInstance().setJsonLevelUserSyncAccFree(Gson().toJson(userLevel))
                                                    processWeekValue = Gson().toJson(weekObject).replace("\"", "()")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Sends the experience value and hands the encoded week, the view model,
                        // dayExp and exp to the callback.
                        UserRepository.sendRequest(
                            "experience", experience.toString(),
                            ExperienceSyncCallback(repository, processWeekValue, sentences, dayExp, exp)
                        )
                    } else {
                        val dayExpList = AppPreferences.getInstance().dayExpList
                        val dayOfMonth = AppPreferences.getInstance().dayOfMonth.trim()
                        // Given the day's new total and the trimmed day of month; the list is
                        // edited in place and then saved back.
                        LessonViewModel.updateDailyExp(dayExp, dayOfMonth, dayExpList!! as MutableList<com.belmevex.heyjapan.model.daily_mission.ProcessDailyObject>)
                        AppPreferences.getInstance().setDayExpList(dayExpList)
                        val achievement = AppPreferences.getInstance().achievement
                        // Checked against the day total, not the amount just earned; a positive
                        // result saves the achievement and posts event 3.
                        if (sentences.checkExpAchievements(achievement, dayExp)) {
                            AppHelpers.postIntEvent(3, MiscUtils.saveAchievement(achievement, AppPreferences.getInstance()))
                        }
                        AppHelpers.postIntEvent(2, EventBus.getDefault())
                        // A copy is published, so later changes to pendingAchievementIds do not
                        // alter the emitted list.
                        sentences.badgeTriggerEvent.value = ArrayList(sentences.pendingAchievementIds)
                    }
                }
                (binding!!.view3 as GamificationAwardRowView).setAward(AwardType.EXP, exp)
                val completion = LessonSignals.completion
                // With no unit loaded, the id is empty and the activity key becomes
                // "ai_situation:" alone.
                val situationId = dravoVexViewModel.units.value?.id ?: ""
                sharedViewModel.recordActivity("ai_situation:" + situationId, ResultBinder(this, situationId))

                val unit = dravoVexViewModel.units.value
                if (unit != null) {
                    val id = unit.id
                    // Answers are submitted only for a unit with a non-empty id.
                    if (id.length != 0) {
                        // Three groups are sent: vocabulary and sentence-pattern results as id,
                        // score and correctness, and the dialogue turns copied with toList, so
                        // later history changes do not reach the request.
                        val answers = listOf(
                            DravoVexUserAnswer(
                                "vocab",
                                dravoVexViewModel.vocabProgress.map { (qid, r) -> DravoVexAnswerQuestion(qid, r.score, r.isCorrect) },
                            ),
                            DravoVexUserAnswer(
                                "sentence_pattern",
                                dravoVexViewModel.sentenceProgress.map { (qid, r) -> DravoVexAnswerQuestion(qid, r.score, r.isCorrect) },
                            ),
                            DravoVexUserAnswer("dialogue", turns = dravoVexViewModel.history.toList()),
                        )
                        // Runs in the view model's scope, so the submission continues after this
                        // view is destroyed, for as long as the view model lives.
                        dravoVexViewModel.viewModelScope.launch(
                            block = SubmitAnswersJob(dravoVexViewModel, id, answers, null, 22)
                        )
                    }
                }
            }
            // This part runs in both modes. percent may be null when there are no items.
            val offerViewModel = resultViewModel
            val percent = progressPercent
            // offerJob lives in the activity-scoped view model, so a recreated fragment does not
            // start a second offer load.
            if (offerViewModel.offerJob == null) {
                offerViewModel.offerJob = offerViewModel.viewModelScope.launch(
                    block = LoadOfferJob(offerViewModel, percent, null, 0)
                )
            }
        }
    }

    /**
     * Whole-number percent of completed items across vocabulary and sentences, truncated by
     * integer division. For example, 3 of 5 vocabulary and 2 of 4 sentences gives 5 × 100 / 9 =
     * 55. It is null when the total is zero or below. Preset values use the first four array
     * entries with the same formula.
     */
    private val progressPercent: Int?
        get() {
            val fixture = progressValues
            if (fixture != null) {
                val (doneVocab, totalVocab, doneSent, totalSent) = fixture
                val total = totalVocab + totalSent
                if (total <= 0) return null
                return (doneVocab + doneSent) * 100 / total
            }
            val doneVocab = dravoVexViewModel.completedVocabIds.size
            val totalVocab = dravoVexViewModel.vocabIds.size
            val doneSent = dravoVexViewModel.completedSentenceIds.size
            val total = dravoVexViewModel.sentenceIds.size + totalVocab
            if (total <= 0) return null
            return (doneVocab + doneSent) * 100 / total
        }
}
