/*
 * Shows the page that follows a test-out session and queues achievement trophies for display. The
 * record helpers (updateOvercomeCap, updateWrongStreak, updateExpMax, updateTimeRecords,
 * updateConsecutiveDays, checkWordRewards) compare new session figures with the stored
 * AchievementJSONObject, raise the stored values and append trophy ids to one shared queue. Each
 * helper returns whether a record changed, so callers can chain the flag. showNextReward takes
 * from that queue one dialog at a time; once the queue is empty it asks for a premium dialog or
 * tells the host QuestionListener that the rewards are done. The view side binds the layout by
 * hand, picks the passed or failed layout, plays the Lottie animation once after resume, and
 * drives interstitial ads through an ad source and a streak counter.
 */
package app.lesson.question

import app.usecase.CheckIsPremiumUseCase
import javax.inject.Inject
import events.LessonEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ads2.InterstitialAdSource
import app.ads4.AdsDecisionViewModel
import app.auth.listeners.ActionSupplier
import app.coroutines.LessonRecordViewModel
import app.lesson5.QuestionListener
import app.model2.LessonAchievementSnapshot
import app.paywall.PremiumPaywallViewModel
import app.purchase2.ReminderRepositoryHolder
import app.support3.AppHelpers
import app.ui.binding.MultiLayoutBinding
import util.AppUtils
import adconfig.InterstitialTrigger
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.dialog.BsEarnAchievement
import com.belmevex.heyjapan.model.AchievementJSONObject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.common.BaseDecoderUtils.Companion.applyTopMarginInset
import extensions.gone
import extensions.visible
import vocab.notebook.ui.AnimatorCallback

@AndroidEntryPoint(Fragment::class)
class AchievementFragment : Hilt_AchievementFragment() {
    /**
     * Holds the views only between onCreateView and onDestroyView, so the !! uses below assume the
     * view exists.
     */
    internal var binding: MultiLayoutBinding? = null

    /**
     * This is activity-scoped, so it is the same instance that the host activity and its other
     * fragments use.
     */
    val examViewModel: LessonRecordViewModel by activityViewModels()
    val statsViewModel: PremiumPaywallViewModel by activityViewModels()

    /** Premium check for the daily-process reward (DailyProcessResponseCallback variant 3). */
    @Inject
    lateinit var checkIsPremiumUseCase: CheckIsPremiumUseCase
    /**
     * This is fragment-scoped and holds the streak counter that decides when an interstitial
     * follows this page.
     */
    val trophyViewModel: AdsDecisionViewModel by viewModels()

    /**
     * Set once the animation starts and never reset, so the animation plays at most once per
     * fragment instance, even if the view is recreated.
     */
    private var animationStarted = false
    @JvmField var pendingUpdate = false

    /**
     * Set in onAttach only when the host implements QuestionListener and cleared in onDetach, so
     * every call goes through ?. and is skipped when there is no listener.
     */
    @JvmField var listener: QuestionListener? = null
    private var config: ReminderRepositoryHolder? = null

    /**
     * Read once per fragment instance, so a change while the fragment lives is not seen.
     * ActionSupplier kind 11 reads the "passed" argument the pager sets (PRACTICE_QUIZ true,
     * PRACTICE_QUIZ_FAIL false); a missing flag counts as not passed.
     */
    val isPremium by lazy {
        ActionSupplier(this, 11).invoke() == true
    }

    /**
     * First-in, first-out queue of trophy ids that wait for a dialog: the update helpers append,
     * and showNextReward takes from index 0.
     */
    private val list = mutableListOf<Int>()

    /** The queued trophy ids (the same list); DailyProcessResponseCallback adds to it under this name. */
    val pendingRewards: MutableList<Int> get() = list
    /**
     * Two readiness flags; checkAllFlagsSet shows rewards only when both are true.
     */
    val loadedFlags = booleanArrayOf(false, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is QuestionListener) listener = context
    }

    var paywallDialog: InterstitialAdSource? = null
    /**
     * True once a reward dialog has been shown; nothing in this class sets it back to false, so
     * showNextReward does nothing until it is cleared.
     */
    @JvmField var showedDialog = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_achievement, container, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.close_button
        // Each failed lookup returns null from the run block and leaves missingId at that view's
        // id. Some views are looked up only to check that they exist and are not passed to the
        // binding.
        val mBinding = run bind@{
            val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_button) ?: return@bind null
            missingId = R.id.layout_selected_topics
            val textButton = ViewBindings.findChildViewById<TextButton>(view, R.id.layout_selected_topics) ?: return@bind null
            missingId = 2131363336
            ViewBindings.findChildViewById<ImageView>(view, 2131363336) ?: return@bind null
            missingId = 2131363427
            ViewBindings.findChildViewById<ImageView>(view, 2131363427) ?: return@bind null
            missingId = 2131363947
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363947) ?: return@bind null
            missingId = R.id.session_progress_bar
            val layout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.session_progress_bar) ?: return@bind null
            missingId = R.id.goal_layout
            val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.goal_layout) ?: return@bind null
            missingId = R.id.layoutGroup
            val animationView =
                ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.layoutGroup) ?: return@bind null
            missingId = R.id.nested_scroll
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nested_scroll) ?: return@bind null
            missingId = 2131365812
            ViewBindings.findChildViewById<TextView>(view, 2131365812) ?: return@bind null
            missingId = 2131365813
            ViewBindings.findChildViewById<TextView>(view, 2131365813) ?: return@bind null
            missingId = 2131366032
            ViewBindings.findChildViewById<TextView>(view, 2131366032) ?: return@bind null
            missingId = 2131366033
            ViewBindings.findChildViewById<TextView>(view, 2131366033) ?: return@bind null
            MultiLayoutBinding(view as ConstraintLayout, button, textButton, layout, layout1, animationView, 16)
        }
        // Fails fast, naming the first missing view by its resource name rather than its number.
        if (mBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = mBinding
        return mBinding.root
    }

    /**
     * Stops the animation and releases the ad source while the views still exist; the binding is
     * cleared last, after super.
     */
    override fun onDestroyView() {
        (binding?.layout as LottieAnimationView?)?.pauseAnimation()
        (binding?.layout as LottieAnimationView?)?.cancelAnimation()
        paywallDialog?.release()
        paywallDialog = null
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Retries the one-time animation, because the call in onViewCreated returns early while
        // the fragment is not yet resumed.
        startAnimationIfReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.layout as LottieAnimationView).setRepeatCount(0)
        (binding!!.layout as LottieAnimationView).addAnimatorListener(AnimatorCallback(this, 20))

        // In the passed case the page shows the extra text, hides view2, labels the main button
        // for the next test and reports the result. Otherwise it offers a way back to the list,
        // and no animation plays.
        if (isPremium) {
            binding!!.textView.visible()
            (binding!!.view2 as View).gone()
            (binding!!.view1 as TextButton).text = getString(R.string.next_test)
            examViewModel.reportTestOutResult(AnswerSubmitAction(this, 0)::invoke)
        } else {
            binding!!.textView.gone()
            (binding!!.view2 as View).visible()
            (binding!!.view1 as TextButton).text = getString(R.string.cta_backtolist)
        }

        startAnimationIfReady()

        applyTopMarginInset(binding!!.button)
        (binding!!.button as ImageButton).applyStyle(FragmentResultHandler(this, 3))
        (binding!!.view1 as TextButton).applyStyle(FragmentResultHandler(this, 4))


        // Every streak value increments the counter. From 3 up the interstitial is also shown, and
        // when it closes, closeDialog may show another ad before the host is told it can go on.
        viewLifecycleOwner.lifecycleScope.launch {
            trophyViewModel.streak.collectLatest {
                if (it >= 3) {
                    trophyViewModel.incrementStreak()

                    paywallDialog?.showInterstitial {
                        closeDialog()
                    }
                } else {
                    trophyViewModel.incrementStreak()
                }
            }
        }

        // Paywall results from child dialogs go to FragmentResultHandler modes 2 and 0, tied to
        // the view lifecycle so that no result arrives after the view is gone.
        childFragmentManager.setFragmentResultListener(
            "paywall_dialog_result",
            viewLifecycleOwner,
            FragmentResultHandler(this, 2)
        )

        childFragmentManager.setFragmentResultListener(
            "paywall_ads_or_upgrade_result",
            viewLifecycleOwner,
            FragmentResultHandler(this, 0)
        )
        viewLifecycleOwner.lifecycleScope.launch { collectEvents() }

        // The ad source is created last and tagged with TEST_OUT_COMPLETE; the collector above
        // uses ?., so a streak value that arrives before this assignment shows no ad.
        paywallDialog = InterstitialAdSource(
            activity = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            viewModel = trophyViewModel
        ).also {
            it.updateTrigger(InterstitialTrigger.TEST_OUT_COMPLETE)
        }
    }

    /**
     * The host is told it can go on in both branches; when an interstitial can be shown, the
     * counter is incremented and the ad is shown first.
     */
    private fun closeDialog() {
        if (paywallDialog?.canShowInterstitial() == true) {
            trophyViewModel.incrementStreak()
            paywallDialog?.showInterstitial(null)
            notifyHostReady()
        } else {
            notifyHostReady()
        }
    }

    /**
     * Plays only when the fragment is resumed, the animation has not yet run and the test was
     * passed. Progress is reset to 0 so the animation plays from its start.
     */
    private fun startAnimationIfReady() {
        if (!isResumed || animationStarted) return
        if (!isPremium) return

        binding!!.layout.visible()
        (binding!!.layout as LottieAnimationView).progress = 0f
        (binding!!.layout as LottieAnimationView).playAnimation()
        listener?.onAnimationStarted()
        animationStarted = true
    }

    fun notifyHostReady() {
        listener?.onHostReady()
    }

    /** Where the paywall events (AchievementPaywallCollector) lead on from this page. */
    fun completeViewModel(): TestOutCompleteStep = TestOutCompleteStep(this)

    /**
     * Shows at most one reward dialog per call, for the trophy at the head of the queue.
     */
    fun showNextReward() {
        if (!showedDialog) {
            if (list.isEmpty()) {
                // When the queue is empty, the host hears onRewardsDone only if PremiumDialogs did
                // not show a premium dialog.
                if (!PremiumDialogs.showPremiumIfNeeded(activity, true)) {
                    listener?.onRewardsDone()
                }
            } else {
                var trophyId = list[0]
                val dialog = BsEarnAchievement.newInstance(
                    trophyId,
                    FragmentResultHandler(this, 1)
                )
                // The id is removed and showedDialog is set only after show succeeds. If show
                // throws IllegalStateException, the id stays at the head and showedDialog stays
                // false, so a later call tries the same trophy again.
                if (!dialog.isAdded) {
                    try {
                        dialog.show(childFragmentManager, dialog.tag)
                        list.removeAt(0)
                        showedDialog = true
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Raises the stored vuotcap when the new value is higher and queues at most one trophy: 17 on
     * reaching 3 from below 3, otherwise 16 on reaching 1 from below 1. Only the highest band
     * reached is checked, so going from 0 to 3 queues 17 but not 16. Returns true if the value was
     * raised, otherwise the incoming flag.
     */
    fun updateOvercomeCap(achievements: AchievementJSONObject, vuotcap: Int, flag: Boolean): Boolean {
        var flag = flag
        if (vuotcap > achievements.getVuotCap()) {
            if (vuotcap >= 3) {
                if (achievements.getVuotCap() < 3) {
                    list.add(17)
                }
            } else if (vuotcap >= 1) {
                if (achievements.getVuotCap() < 1) {
                    list.add(16)
                }
            }
            achievements.setVuotCap(vuotcap)
            flag = true
        }
        return flag
    }

    fun checkAllFlagsSet() {
        for (flag in loadedFlags) {
            if (!flag) return
        }
        showNextReward()
    }

    /**
     * Same pattern for saitliep: 9 on reaching 15 from below, otherwise 8 on reaching 10 from
     * below. For example, stored 12 and new 16 queue 9, and stored 4 and new 16 also queue only 9.
     * Returns true when the value was raised, otherwise the incoming flag.
     */
    fun updateWrongStreak(achievements: AchievementJSONObject, saitliep: Int, flag: Boolean): Boolean {
        if (achievements.getSaiLienTiep() < saitliep) {
            if (saitliep >= 15) {
                if (achievements.getSaiLienTiep() < 15) {
                    list.add(9)
                }
            } else if (saitliep >= 10) {
                if (achievements.getSaiLienTiep() < 10) {
                    list.add(8)
                }
            }
            achievements.setSaiLienTiep(saitliep)
            return true
        }
        return false || flag
    }


    /**
     * Bands 400, 200 and 100 queue trophies 28, 27 and 26, and only the highest band reached is
     * checked. Stored 150 and exp 250 queue 27. Each queued trophy also posts LessonEvent(3) and
     * an int pair (5, id) on the default EventBus.
     */
    fun updateExpMax(achievements: AchievementJSONObject, exp: Int, flag: Boolean): Boolean {
        var flag = flag
        if (exp > achievements.getExpMax()) {
            if (exp >= 400) {
                if (achievements.getExpMax() < 400) {
                    list.add(28)
                    EventBus.getDefault()
                        .post(LessonEvent(3))
                    AppHelpers.postIntPairEvent(5, 28, EventBus.getDefault())
                }
            } else if (exp >= 200) {
                if (achievements.getExpMax() < 200) {
                    list.add(27)
                    EventBus.getDefault()
                        .post(LessonEvent(3))
                    AppHelpers.postIntPairEvent(5, 27, EventBus.getDefault())
                }
            } else if (exp >= 100) {
                if (achievements.getExpMax() < 100) {
                    list.add(26)
                    EventBus.getDefault()
                        .post(LessonEvent(3))
                    AppHelpers.postIntPairEvent(5, 26, EventBus.getDefault())
                }
            }
            achievements.setExpMax(exp)
            flag = true
        }
        return flag
    }


    /**
     * Only a positive timer is considered; otherwise the incoming flag is returned unchanged.
     */
    fun updateTimeRecords(
        achievements: AchievementJSONObject,
        timer: Float,
        flag: Boolean
    ): Boolean {
        var flag = flag
        if (timer > 0) {
            //Lấy về list thời gian đã trả lời
            val listTime = achievements.getListTime()
            // A time counts as new only if no stored time has the same whole-number part. For
            // example, with 2.5 stored, a timer of 2.7 is ignored and the flag is returned
            // unchanged.
            var showTrophy = listTime.isEmpty()
            if (!showTrophy) {
                for (i in listTime) {
                    if (timer.toInt() != i.toInt()) {
                        showTrophy = true
                    } else {
                        showTrophy = false
                        break
                    }
                }
            }
            if (showTrophy) {
                listTime.add(timer)
                Collections.sort(listTime)
                achievements.setListTime(listTime)
                //Kiểm tra phần thưởng
                var shown2 = false
                var shown1 = false
                var shown = false
                // Looks for another stored time in the same band as timer (up to 1, over 1 to 3,
                // over 3 to 5). Timer is now in the list itself, so the timer != check skips it.
                for (i in listTime.indices) {
                    if (timer <= 1 && listTime[i] > 0 && listTime[i] <= 1 && timer != listTime[i]) {
                        shown = true
                        shown1 = false
                        shown2 = false
                        break
                    }
                    if (timer > 1 && timer <= 3 && listTime[i] > 1 && listTime[i] <= 3 && timer != listTime[i]) {
                        shown = false
                        shown1 = true
                        shown2 = false
                        break
                    } else if (timer > 3 && timer <= 5 && listTime[i] > 3 && listTime[i] <= 5 && timer != listTime[i]) {
                        shown = false
                        shown1 = false
                        shown2 = true
                        break
                    }
                }
                // A trophy is queued only for the first time recorded in its band: 41, 30 or 29.
                // For example, stored [2.5] and timer 0.8 give [0.8, 2.5] with no other time up to
                // 1, so 41 is queued. A new time over 5 queues nothing but still returns true.
                if (!shown && timer <= 1) {
                    list.add(41)
                    flag = true
                } else if (!shown1 && timer > 1 && timer <= 3) {
                    list.add(30)
                    flag = true
                } else if (!shown2 && timer > 3 && timer <= 5) {
                    list.add(29)
                    flag = true
                } else {
                    flag = true
                }
            }
        }
        return flag
    }


    /**
     * Uses the same bands for dunglientiep: 7 at 15 and 6 at 10. There is no incoming flag, so the
     * result is false whenever the stored value is not raised.
     */
    fun updateConsecutiveDays(achievements: AchievementJSONObject, dunglientiep: Int): Boolean {
        if (achievements.getDungLienTiep() < dunglientiep) {
            if (dunglientiep >= 15) {
                if (achievements.getDungLienTiep() < 15) {
                    list.add(7)
                }
            } else if (dunglientiep >= 10) {
                if (achievements.getDungLienTiep() < 10) {
                    list.add(6)
                }
            }
            achievements.setDungLienTiep(dunglientiep)
            return true
        }
        return false
    }

    /**
     * Builds a snapshot in which only wordToLearn carries data, taken from
     * examViewModel.writingAnswerCount; the other fields are zero or false, and the average time
     * is -1. The ids that AppUtils.applyVietTuAchievements puts in rewards are appended to the
     * queue in order. Returns true when that call reports an update or numKanjiLearned is true.
     */
    fun checkWordRewards(achievements: AchievementJSONObject, numKanjiLearned: Boolean): Boolean {
        val wordToLearn = examViewModel.writingAnswerCount
        val rewards = ArrayList<Int>()
        val snapshot = LessonAchievementSnapshot(
            0, // level
            0, // maxConsecutiveMiss
            wordToLearn, // wordToLearn
            -1f, // averageTimePerQuestion
            0, // continuousMiss
            0, // continuousPass
            false, // isDeletedCourse
            false, // isAutoRemember
            false, // isSelectProperties
            false, // isNewQuest
            0, // jlptProgress
            false, // isEndlessAchivement
            false, // setWithJlpt
            false // isNewTest2
        )
        val updated = AppUtils.applyVietTuAchievements(achievements, snapshot, rewards)
        list.addAll(rewards)
        return updated || numKanjiLearned
    }

}
