package app.fetch

import dagger.hilt.android.EntryPointAccessors
import alphabet.home.KanaChartFragment
import alphabet.home.AlphabetHomeFragment
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import android.media.AudioManager
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import audio.AudioController
import logging.ErrorLogger
import app.animation2.BlackFridayAudioPlayer
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import app.coroutine2.EcoGiftPopupDialog
import app.theory.Grammar
import app.base.LessonFragment
import app.dialogs.TheoryGrammarBottomSheet
import app.ui.grammar.GrammarDetailFragment
import app.ui.grammar.GrammarExamplesFragment
import app.base.TheoryPagerFragment
import app.base.TheoryFragment as TabTheoryFragment
import app.ui.grammar.TheoryFragment as GrammarTheoryFragment
import app.dialog4.DialogGuard
import util.getParcelableCompat
import app.home.holders.LinearButtonHolder
import widget.ButtonWidgetEntryPoint
import app.home.holders.RelativeHolder
import widget.LayoutWidgetEntryPoint
import java.util.concurrent.Callable

/** Runs one of several small lambdas, chosen by [kind], against [target]. */
class ThunkDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * The target is cast to the type that kind expects, so a target that doesn't match its kind
     * throws ClassCastException. A kind outside 0..28 falls to the last branch.
     */
    override fun invoke(): Any? =
        when (kind) {
            // kind 0 moved to app.fetch.ComparatorCallbackThunk (nothing creates it).
            // The quiz runner view's card offset is its scrollOffset.
            1 -> run { (target as BelmeRiaQuizRunnerView).scrollOffset = 133f; Unit }
            2 -> run {
                target as BelmeRiaSlashRecallView
                target.setVisibility(View.GONE)
                // The view's reset to its resting look is its settle.
                target.settle()
                Unit
            }
            3 -> EntryPointAccessors.fromApplication(
                (target as LinearButtonHolder)
                    .itemView
                    .getContext()
                    .getApplicationContext(),
                ButtonWidgetEntryPoint::class.java,
            ).dependency()
            4 -> EntryPointAccessors.fromApplication(
                (target as RelativeHolder)
                    .itemView
                    .getContext()
                    .getApplicationContext(),
                LayoutWidgetEntryPoint::class.java,
            ).dependency()
            // kind 5 moved to app.fetch.TextSettingCommitThunk (nothing creates it).
            // kind 6 moved to app.fetch.SettingsEditorUpdateThunk (nothing creates it).
            // kind 7 moved to app.fetch.NumberSettingCommitThunk (nothing creates it).
            // kind 8 moved to app.fetch.NumberSettingChangeThunk (nothing creates it).
            // kind 9 moved to app.fetch.WordListenerUuidThunk (nothing creates it).
            11 -> (target as KanaChartFragment).requireParentFragment()
            12 -> {
                target as AlphabetHomeFragment
                target.analyticsTracker.logEvent("alphabet_home_unlock_dialog_click", mapOf(Pair("position", "home")))
                // The unlock screen opens only from these two activity types. Any other activity,
                // or none, gets the log event and nothing else.
                when (val activity = target.activity) {
                    is MainActivity -> activity.openUnlockScreen()
                    is OldMainActivity -> activity.openUnlockScreen()
                }
                Unit
            }
            13 -> {
                target as EcoGiftPopupDialog
                // The flag is cleared before removal, so repeated closes remove the tracker entry
                // at most once. onClose runs on every call.
                if (target.isFirstShow) {
                    target.isFirstShow = false
                    DialogGuard.removeTag("EcosystemGiftPopupDialog")
                }
                target.host.invoke()
                Unit
            }
            14 -> (target as NewTheoryActivity).finish()
            // "audio" is the system service name for AudioManager. as? gives null instead of
            // throwing.
            15 -> (target as BlackFridayAudioPlayer).context.getSystemService("audio") as? AudioManager
            16 -> {
                target as AudioController
                // The player's reference is cleared before release, so it is null even if release
                // throws. Release errors are logged, not rethrown.
                val mp = target.player.mediaPlayer.also { target.player.mediaPlayer = null }
                mp?.apply {
                    try {
                        release()
                    } catch (e: Throwable) {
                        ErrorLogger.log(e)
                    }
                }
                target.isPlaying = false
                target.progress = 0f
            }
            // kind 17 moved to app.fetch.PendingActionRunThunk (nothing creates it).
            // kind 18 moved to app.fetch.GrammarPracticeArgThunk (nothing creates it).
            19 -> (target as TheoryGrammarBottomSheet).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            // kind 20 moved to app.fetch.SyncConditionCheckThunk (nothing creates it).
            21 -> (target as Callable<*>).call()
            // kind 22 moved to app.fetch.ValueFactoryCreateThunk (nothing creates it).
            // Kinds 23 to 25 read the arguments of the other fragments that the tab and grammar pagers hand them:
            // 23 TheoryPagerFragment's grammar, 24 the grammar pager's example page's, 25 the theory tab's progress flag.
            23 -> (target as TheoryPagerFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            24 -> (target as GrammarTheoryFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            // With no arguments bundle this is false, not null.
            25 -> (target as TabTheoryFragment).arguments?.getBoolean("arg_progress", false) ?: false
            26 -> (target as LessonFragment).arguments?.getBoolean("arg_progress", false) ?: false
            27 -> (target as GrammarExamplesFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            28 -> (target as GrammarDetailFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            // the last (else) kind moved to app.fetch.MemoryDatabaseOpenThunk (nothing creates it).
            else -> throw IllegalArgumentException("no ThunkDispatcher kind $kind")
        }
}
