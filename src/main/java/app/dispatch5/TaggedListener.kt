package app.dispatch5

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import actions.IndexAction
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.iap.bank.IapBankTransferBottomSheet
import app.ui.binding.FeatureCardsBinding
import app.lanmelix.chat.LanmelixChatFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.fragment.home.GuideLeftLineTask
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.adapter.conversation.UnitConversationAdapter
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter
import com.belmevex.heyjapan.activity.AddDividerTask
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.fragment.theory.WordEventListener
import com.belmevex.heyjapan.fragment.theory.WordNoteEditListener
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.lessons.PaywallDialogUiImpl
import app.ultimate.dialogue.StageIntroFragment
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
) : OnApplyWindowInsetsListener,
    app.callbacks3.ActionCallback,
    app.callbacks3.ToggleListener,
    layout.ViewChangeListener,
    app.callbacks3.ValueListener,
    nf1,
    app.callbacks3.ProgressListener {

    /**
     * Lets a Fragment be passed as owner. position becomes arg, and kind is kept.
     */
    constructor(fragment: Fragment, position: Int, kind: Int) : this(fragment as Any, position, kind)

    // onIndexSelected (unit screen lesson dialog, newer UnitActivity): moved to
    // com.belmevex.heyjapan.activity.practice.UnitLessonChoiceListener.

    override fun execute() {
        // Any kind not listed here falls to the last branch, which casts owner to
        // StageIntroFragment, so a mismatched kind and owner throws ClassCastException.
        when (kind) {
            // kind 2 (notebook word detail example audio): moved to vocab.notebook.ui.BelmeRiaExampleAudioAction.
            // kind 4 (conversation practice row tap): moved to
            // com.belmevex.heyjapan.activity.conversation.PracticeConversationRowAction.
            7 -> (owner as UnitConversationAdapter).clickListener?.onIndexSelected(arg)
            // kind 8 moved to app.dispatch5.VocabularyNoteIndexAction (its only creator, the vocabulary row note-click listener, is left out).
            11 -> (owner as IndexAction).invoke(arg)
            22 -> (owner as com.google.android.exoplayer2.analytics.AdapterRowAction).toggleExpanded(arg)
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
                    val bankConfig = sheet.viewModel.voucherEventLiveAlias.value
                    if (bankConfig != null && sheet.needsVirtualBill(bankConfig)) {
                        sheet.viewModel.billingStateLive.value = null
                        sheet.fetchVirtualBill()
                    } else {
                        sheet.showBankTransferInfo()
                        sheet.showViewState(app.iap.bank.ViewState.CONTENT)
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

    // The media3 ListenerSet.Event role (kind 0: ExoPlayerImpl's onTimelineChanged over its
    // package-private PlaybackInfo; kind 10: SimpleBasePlayer's synthetic lambda) is a library
    // role that cannot compile against the library and that nothing in the app builds: dropped.
    override fun invoke(listener: Any) {
        ao0.a(owner as gm1, arg, listener as ne2)
    }

    // onUserEarnedReward (kind 14, newer UnitActivity): moved to
    // com.belmevex.heyjapan.activity.practice.UnitRewardEarnedListener.

    override fun onResult(result: String?) {
        val position = arg
        // kind 16 (the splash JLPT exam download chain) moved to
        // com.belmevex.heyjapan.activity.splash.SplashExamResultListener.
        when (kind) {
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
            // kind 3 (second conversation practice status save): moved to
            // com.belmevex.heyjapan.activity.conversation.Practice2ConversationStatusListener.
            // kind 6 (word search prepare load result): moved to
            // com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareLoadListener.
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

    // The widget.LongClickListener role (Material SideSheetBehavior's own accessibility action over
    // its obfuscated z(state)) is a library role whose interface is not in the tree and that
    // nothing in the app builds: dropped.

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
            // kind 1 (course pronunciation detail sheet insets): moved to
            // app.lesson.detail.PronunciationSheetInsetsListener.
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
                val sheet = owner as app.dialog.BottomSheetDialog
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
                val ib = com.bumptech.glide.CommonHelpers.systemBarInsets(insets)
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
