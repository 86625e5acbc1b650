package app.dispatch5

import D0.p0_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.greenrobot.eventbus.EventBus
import actions.IndexAction
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import banktransfer.BankTransferState
import app.iap.bank.IapBankTransferBottomSheet
import billing.BankTransferInfo
import billing.FrameTier
import app.ui.binding.FeatureCardsBinding
import app.sort.CallbackAdapter
import app.lanmelix.chat.LanmelixChatFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.fragment.home.GuideLeftLineTask
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity
import com.belmevex.heyjapan.adapter.conversation.UnitConversationAdapter
import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter
import com.belmevex.heyjapan.activity.AddDividerTask
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.fragment.theory.WordEventListener
import com.belmevex.heyjapan.fragment.theory.WordNoteEditListener
import com.belmevex.heyjapan.model.conversation.ObjectStatusConversation
import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import events.RefreshEvent
import features.FeatureCardsSheet
import kotlinx.coroutines.launch
import vocab.notebook.ui.BelmeRiaDetailFragment
import app.lessons.PaywallDialogUiImpl
import app.lesson.detail.CoursePronunciationDetailBottomSheet
import app.ultimate.dialogue.StageIntroFragment
import app.dispatch8.ActionRunnable
import tracking.TrackingUtils
import app.grammar.WordAdapter
import com.yandex.mobile.ads.impl.ao0
import com.yandex.mobile.ads.impl.gm1
import com.yandex.mobile.ads.impl.ne2
import com.yandex.mobile.ads.impl.nf1

// kind picks which callback this instance stands for; arg is the position or value it carries.
class TaggedListener(
    val owner: Any,
    val arg: Int,
    val kind: Int
) : ListenerSet.Event<Any>,
    OnApplyWindowInsetsListener,
    app.callbacks3.ActionCallback,
    app.callbacks3.ToggleListener,
    widget.LongClickListener,
    layout.ViewChangeListener,
    OnUserEarnedRewardListener,
    app.callbacks3.IndexListener,
    app.callbacks3.ValueListener,
    nf1,
    app.callbacks3.ProgressListener {

    /**
     * Lets a Fragment be passed as owner. position becomes arg, and kind is kept.
     */
    constructor(fragment: Fragment, position: Int, kind: Int) : this(fragment as Any, position, kind)

    override fun onIndexSelected(index: Int) {
        val act = (owner as CallbackAdapter).target
        val unitActivity = act as UnitActivity
        AppPreferences.getInstance().setCountShowDialogFullAds(1)
        // Index 0 opens lesson arg and shows one ad, preferring adManager. Index 1 keeps arg as
        // the pending lesson and opens the premium sheet. Other indices do nothing.
        if (index == 0) {
            unitActivity.openLesson(arg)
            val adManager = unitActivity.adManager
            if (adManager != null) {
                adManager.showAd("unit")
                // Returning here keeps the fallback manager from showing a second ad.
                return
            }
            unitActivity.fallbackAdManager?.showAd("unit")
        } else if (index == 1) {
            unitActivity.pendingLesson = arg
            com.bumptech.glide.e_2.A(
                unitActivity.supportFragmentManager,
                FrameTier.PREMIUM,
                "unit_lesson"
            )
        }
    }

    override fun execute() {
        // Any kind not listed here falls to the last branch, which casts owner to
        // StageIntroFragment, so a mismatched kind and owner throws ClassCastException.
        when (kind) {
            2 -> {
                val viewModel = (owner as BelmeRiaDetailFragment).viewModel
                val detail = viewModel.uiState.value.detail
                if (detail != null) {
                    // An arg outside the examples list yields null, and the tap is ignored.
                    val example = detail.examples.getOrNull(arg)
                    if (example != null) {
                        TrackingUtils.logAction(viewModel.tracker, "example")
                        val audioUrl = example.audioUrl
                        // A null or blank audio URL is passed on as null.
                        val url = if (audioUrl != null && !audioUrl.isBlank()) audioUrl else null
                        viewModel.viewModelScope.launch {
                            viewModel.playExampleAudio(url, example)
                        }
                    }
                }
            }
            4 -> {
                val activity = owner as PracticeConversationActivity
                activity.adapter?.apply {
                    isPlaying = true
                    // Example: selected 2, playing 2, tap 5. Row 2 is notified with isPlaying
                    // false, then 5 becomes selected and playing, and rows 5 and 2 are notified
                    // again.
                    val previous = selectedPosition
                    if (arg != previous) {
                        selectedPosition = arg
                        val oldPlaying = playingPosition
                        if (oldPlaying != -1 && oldPlaying != arg) {
                            isPlaying = false
                            notifyItemChanged(oldPlaying)
                        }
                        playingPosition = arg
                        notifyItemChanged(arg)
                        notifyItemChanged(previous)
                    } else {
                        playingPosition = arg
                        notifyItemChanged(arg)
                    }
                }
                // Scrolls only when the position really changes. Posting defers the scroll until
                // the view's queue runs it.
                if (arg != activity.currentPosition) {
                    activity.currentPosition = arg
                    activity.binding.scrollView.post(ActionRunnable(activity, 29))
                }
            }
            7 -> (owner as UnitConversationAdapter).clickListener?.onIndexSelected(arg)
            8 -> (owner as VocabularyConversationAdapter).clickListener?.onIndexSelected(arg)
            11 -> (owner as IndexAction).invoke(arg)
            22 -> (owner as com.google.android.exoplayer2.analytics.r_2).d(arg)
            23 -> {
                (owner as OtherAppAdapter).listener?.onIndexSelected(arg)
            }
            26 -> {
                val sheet = owner as IapBankTransferBottomSheet
                // A tap on the already selected plan or an index outside plans does nothing.
                if (arg != sheet.selectedPlanIndex && arg in sheet.plans.indices) {
                    sheet.selectedPlanIndex = arg
                    sheet.updatePlanButtonStyles()
                    sheet.updateRemainingSlots()

                    // When this config calls for a virtual bill, the old bill is cleared and a new
                    // one fetched. Otherwise the transfer info is shown at once in the CONTENT
                    // state.
                    val bankConfig = sheet.viewModel.bankTransferInfo.d() as BankTransferInfo?
                    if (bankConfig != null && sheet.needsVirtualBill(bankConfig)) {
                        sheet.viewModel.virtualBill.k(null)
                        sheet.fetchVirtualBill()
                    } else {
                        sheet.showBankTransferInfo()
                        sheet.showViewState(BankTransferState.CONTENT)
                    }
                }
            }
            else -> {
                val fragment = owner as StageIntroFragment
                // arg 3 selects the dialogue event. Every other value logs the pattern event.
                val eventName = if (arg == 3) "ult_stage_intro_dialogue_start_click" else "ult_stage_intro_pattern_start_click"
                fragment.analytics.tracker.logEvent(eventName, null)
                fragment.onStartClick?.invoke()
            }
        }
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> (listener as Player.Listener).onTimelineChanged((owner as p0_2).a, arg)
            10 -> SimpleBasePlayer.O(owner as SimpleBasePlayer.State, arg, listener as Player.Listener)
            else -> ao0.a(owner as gm1, arg, listener as ne2)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val act = owner as UnitActivity
        // Without stored reward keys nothing is recorded and the reward counter is not
        // decremented.
        if (act.rewardKeys == null) return
        // The parentheses delimit each key, so the substring check below cannot mistake "(l2_u4)"
        // for part of "(l2_u41)". Example: unitIndex 2 and arg 4 give "(l2_u4)".
        val key = "(l" + act.unitIndex + "_u" + arg + ")"
        if (!act.rewardKeys.contains(key)) {
            act.rewardKeys = act.rewardKeys + key
        }
        AppPreferences.getInstanceOrCreate(act).prefs.edit()
            .putInt("numberRewards", AppPreferences.getInstanceOrCreate(act).prefs.getInt("numberRewards", 5) - 1)
            .apply()
        AppPreferences.getInstanceOrCreate(act).prefs.edit()
            .putString("keyRewards", act.rewardKeys)
            .apply()
        act.lessonAdapter.passedKeys = act.rewardKeys
        act.lessonAdapter.notifyItemChanged(arg)
    }

    override fun onResult(result: String?) {
        val position = arg
        when (kind) {
            16 -> {
                val act = owner as SplashActivity
                if (result != null && result.isNotEmpty()) {
                    var parsed: JLPTExamObject? = null
                    try {
                        parsed = Gson().fromJson(result, TypeToken.get(JLPTExamObject::class.java))
                    } catch (ignored: JsonSyntaxException) {
                    }
                    // Stored only when parsing succeeded and there is at least one question. A
                    // parse error is swallowed and leaves parsed null.
                    if (parsed != null && parsed.questions != null && parsed.questions.isNotEmpty()) {
                        AppPreferences.getInstanceOrCreate(act).prefs.edit()
                            .putString("dataExamJLPT_$position", result)
                            .apply()
                    }
                }
                // Runs whether or not the result parsed, so the chain moves on after an empty or
                // bad response. Example: position 3 stores "dataExamJLPT_3", then requests 2.
                act.downloadExam(position - 1)
            }
            18 -> {
                // Matches the default branch except for the owner type.
                val f = (owner as WordEventListener).fragment
                HeyJapanHelper.hideKeyboard(f.activity)
                f.updateNote(position, result)
            }
            else -> {
                val ownerFragment = (owner as WordNoteEditListener).fragment
                HeyJapanHelper.hideKeyboard(ownerFragment.activity)
                ownerFragment.updateNote(position, result)
            }
        }
    }

    override fun onToggled(toggled: Boolean) {
        when (kind) {
            3 -> {
                val activity = owner as Practice2ConversationActivity
                // Only the toggled-on case saves. The user is matched by id, and the lesson id is
                // used as a string key.
                if (toggled) {
                    val statusConversation = AppPreferences.getInstanceOrCreate(activity).statusConversation
                    val users = statusConversation.user
                    if (users != null) {
                        var foundUser: ObjectStatusConversation.User? = null
                        for (item in users) {
                            if (item != null && item.id != null && item.id == activity.userId) {
                                foundUser = item
                                break
                            }
                        }
                        // An existing user whose stt map is null is left unchanged but still saved
                        // and refreshed below.
                        if (foundUser != null) {
                            if (foundUser.stt != null) {
                                foundUser.stt.put("" + activity.lessonId, arg)
                            }
                        } else {
                            // A user seen for the first time is added with a one-entry map from
                            // this lesson to arg.
                            val user1 = ObjectStatusConversation.User()
                            val sttMap = HashMap<String, Int>()
                            sttMap["" + activity.lessonId] = arg
                            user1.stt = sttMap
                            user1.id = activity.userId
                            users.add(user1)
                        }
                        AppPreferences.getInstanceOrCreate(activity)
                            .setUserStatusConversation(Gson().toJson(statusConversation))
                        // Posted only after the new status has been saved.
                        EventBus.getDefault().post(RefreshEvent(2))
                    }
                }
            }
            6 -> {
                val activity = owner as WordSearchPrepareActivity
                // Loading is hidden on both outcomes. On failure, the connection check picks which
                // of two messages is shown.
                activity.binding.loadingView.visibility = View.GONE
                if (!toggled) {
                    val connected = RetrofitRouter.getInstance().checkConnection(activity)
                    activity.showMessage(activity.getString(if (connected) 2131953128 else 2131953432))
                } else {
                    DrawableHelper.prepare(arg, activity.gameData)
                    activity.startGame()
                }
            }
            else -> {
                val adapter = owner as WordAdapter
                if (toggled) {
                    // A tap on the selected row toggles it, while a tap on another row selects and
                    // expands it. The whole list is refreshed because both rows change.
                    if (adapter.selectedPosition != arg) {
                        adapter.expanded = true
                        adapter.selectedPosition = arg
                    } else {
                        adapter.expanded = !adapter.expanded
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        (owner as SideSheetBehavior<*>).z(arg)
        // Returning true consumes the long click.
        return true
    }

    override fun onRangeChanged(index: Int, total: Int) {
        val counts = owner as IntArray
        // owner must be an IntArray of at least one element. counts[0] changes only when total is
        // 0 or index lies inside total.
        if (total == 0 || index < total) {
            counts[0] = arg
        }
    }

    override fun onViewLayout(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        when (kind) {
            12 -> {
                val act = owner as OldMainActivity
                val root = v.findViewById<RelativeLayout>(R.id.rootView)
                // The top margin is applied only when an action bar height has been recorded.
                // rootView's params must be FrameLayout.LayoutParams or the cast throws.
                if (AppPreferences.getInstance().actionBarHeight > 0) {
                    val params = root.layoutParams as FrameLayout.LayoutParams
                    params.setMargins(0, AppPreferences.getInstance().statusBarHeight, 0, 0)
                }
                // The task starts 300 ms later, after this layout pass.
                Handler().postDelayed(
                    AddDividerTask(
                        act,
                        left,
                        top,
                        root,
                        arg,
                        1
                    ),
                    300L
                )
            }
            else -> {
                val f = owner as MainHomeFragment
                val root = v.findViewById<RelativeLayout>(R.id.rootView)
                if (AppPreferences.getInstance().actionBarHeight > 0) {
                    val params = root.layoutParams as FrameLayout.LayoutParams
                    params.setMargins(0, AppPreferences.getInstance().statusBarHeight, 0, 0)
                }
                Handler().postDelayed(
                    GuideLeftLineTask(
                        f,
                        left,
                        bottom,
                        top,
                        root,
                        right,
                        arg,
                        0
                    ),
                    300L
                )
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            1 -> {
                val s = owner as CoursePronunciationDetailBottomSheet
                val ib = com.bumptech.glide.f_2.z(insets)
                // arg is a fixed offset added on top of the inset value.
                v.setPadding(v.paddingLeft, ib.top + arg, v.paddingRight, v.paddingBottom)
                val binding = s.binding
                if (binding != null) {
                    val contentLayout = binding.contentLayout
                    contentLayout?.setPadding(
                        contentLayout.paddingLeft,
                        contentLayout.paddingTop,
                        contentLayout.paddingRight,
                        ib.bottom
                    )
                }
                return insets
            }
            9 -> {
                owner as LanmelixChatFragment
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Bottom padding is the larger of the two inset bottoms plus arg. Example: 300 and
                // 48 with arg 16 give 316.
                val bottom = maxOf(imeInsets.bottom, navInsets.bottom)
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + arg)
                val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                // Throws if the binding is null when insets arrive.
                val binding = owner.binding!!
                binding.counterText.visibility = if (!isImeVisible) View.VISIBLE else View.GONE
                return insets
            }
            25 -> {
                val sheet = owner as FeatureCardsSheet
                val binding = sheet.binding as FeatureCardsBinding
                val kb = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val root = binding.root
                // Padding goes on the sheet's root view, not on v.
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    arg + kb
                )
                // Unlike the other branches, this one returns ViewCompat.onApplyWindowInsets's result rather than the
                // insets passed in.
                return ViewCompat.onApplyWindowInsets(v, insets)
            }
            else -> {
                val u = owner as PaywallDialogUiImpl
                val ib = com.bumptech.glide.f_2.z(insets)
                val layoutBottom = u.layoutBottom
                layoutBottom.setPadding(
                    layoutBottom.paddingLeft,
                    layoutBottom.paddingTop,
                    layoutBottom.paddingRight,
                    arg + ib.bottom
                )
                return insets
            }
        }
    }
}
