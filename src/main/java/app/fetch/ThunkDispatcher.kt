package app.fetch

import dagger.hilt.android.EntryPointAccessors
import alphabet.home.AlphabetHomeFragment
import alphabet.home.KanaChartFragment
import android.media.AudioManager
import android.view.View
import audio.AudioController
import app.animation2.BlackFridayAudioPlayer
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSlashRecallView
import factory.ValueFactory
import app.coroutine2.EcoGiftPopupDialog
import app.theory.Grammar
import lesson.LessonExampleFragment
import app.base.LessonFragment
import lesson.LessonGrammarFragment
import lesson.LessonProgressFragment
import listener.WordListener
import logging.ErrorLogger
import navigation.PendingAction
import practice.GrammarPracticeFragment
import app.dialogs.TheoryGrammarBottomSheet
import settings.NumberSettingEditor
import settings.SettingsEditor
import settings.TextSettingEditor
import sync.SyncCondition
import app.ui.grammar.GrammarDetailFragment
import app.ui.grammar.GrammarExamplesFragment
import app.dialog4.DialogGuard
import util.getParcelableCompat
import app.home.holders.LinearButtonHolder
import widget.ButtonWidgetEntryPoint
import app.home.holders.RelativeHolder
import widget.LayoutWidgetEntryPoint
import java.util.UUID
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
            0 -> { (target as ComparatorFactory).callback(); Unit }
            1 -> { (target as BelmeRiaQuizRunnerView).cardOffset = 133f; Unit }
            2 -> {
                target as BelmeRiaSlashRecallView
                target.setVisibility(View.GONE)
                target.reset()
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
            5 -> {
                target as TextSettingEditor
                // The change callback fires only when the edited value differs from the one the
                // editor opened with, so an untouched editor reports nothing.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            6 -> {
                target as SettingsEditor
                target.updateSettings
                    .invoke(target.settings)
                Unit
            }
            7 -> {
                target as NumberSettingEditor
                // Same rule as kind 5: no callback unless the value changed.
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            8 -> {
                target as NumberSettingEditor
                if (target.currentValue != target.initialValue) target.onValueChanged.invoke(target.currentValue)
                Unit
            }
            9 -> {
                target as WordListener
                // The target only has to pass the cast. Each call returns a fresh random UUID
                // string.
                UUID.randomUUID().toString()
            }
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
            17 -> {
                target as PendingAction
                (target.activity as MainActivity).handleAction(target.argument as String)
                (target.activity as MainActivity).refreshState()
                Unit
            }
            18 -> (target as GrammarPracticeFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            19 -> (target as TheoryGrammarBottomSheet).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            // True when the state is disabled, or when it is forced even while enabled.
            20 -> !(target as SyncCondition).state.isEnabled() || target.state.isForced()
            21 -> (target as Callable<*>).call()
            22 -> (target as ValueFactory).create()
            23 -> (target as LessonGrammarFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            24 -> (target as LessonExampleFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            // With no arguments bundle this is false, not null.
            25 -> (target as LessonProgressFragment).arguments?.getBoolean("arg_progress", false) ?: false
            26 -> (target as LessonFragment).arguments?.getBoolean("arg_progress", false) ?: false
            27 -> (target as GrammarExamplesFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            28 -> (target as GrammarDetailFragment).arguments?.getParcelableCompat("arg_grammar", Grammar::class.java)
            else -> (target as A2.m).c(":memory:")
        }
}
