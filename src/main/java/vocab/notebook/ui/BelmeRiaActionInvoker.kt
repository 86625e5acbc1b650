package vocab.notebook.ui

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import belmeria.BelmeRiaDetailViewModel
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaViewModel
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import kotlinx.coroutines.cancel
import belmeria.VocabGameViewModel
import syrevel.GameEventType

/**
 * One class serves many function references. kind selects the branch, and the bound receiver must
 * have the type that branch casts to, or a ClassCastException is thrown.
 */
class BelmeRiaActionInvoker(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (this.receiver as VocabGameViewModel).engine.onPauseClicked()
                Unit
            }
            1 -> {
                (this.receiver as BelmeRiaGameViewModel).toggleMuted()
                Unit
            }
            // kind 2 moved to vocab.notebook.ui.WhackStrikeAction (nothing creates it).
            3 -> {
                val receiver = this.receiver as VocabGameViewModel
                // Misses outside a running game are ignored.
                if (receiver.isAnswering()) {
                    receiver.emitEvent(GameEventType.HAMMER_MISS)
                }
                Unit
            }
            4 -> {
                (this.receiver as BelmeRiaDetailViewModel).pendingJob?.cancel("vocab_notebook_detail_pending")
                Unit
            }
            // kind 5 moved to vocab.notebook.ui.WordDeleteConfirmAction (nothing creates it).
            6 -> {
                (this.receiver as BelmeRiaDetailViewModel).setDeleteDialogVisible(false)
                Unit
            }
            7 -> {
                (this.receiver as BelmeRiaViewModel).pendingJob?.cancel("vocab_notebook_words_pending")
                Unit
            }
            // kind 8 moved to vocab.notebook.ui.WordsEventSendAction (nothing creates it).
            9 -> {
                (this.receiver as FragmentActivity).finish()
                Unit
            }
            // kind 10 moved to vocab.notebook.ui.SlashRecallResetAction (nothing creates it).
            // kind 11 moved to vocab.notebook.ui.DatabaseCloseAction (nothing creates it).
            // kind 12 moved to vocab.notebook.ui.BubbleIconClickLogAction (nothing creates it).
            // kinds 13, 18, 20 and 21 moved to vocab.notebook.ui.PlaybackPositionAction (nothing creates them).
            // kind 14 moved to vocab.notebook.ui.SpeechAutoStopAction (nothing creates it).
            // kind 15 moved to vocab.notebook.ui.LocalDataInvalidateAction (nothing creates it).
            // kinds 16 and 17 moved to vocab.notebook.ui.BackHandleAction (nothing creates them).
            // kind 19 moved to vocab.notebook.ui.UpgradePlanTabAction (nothing creates it).
            // kinds 22 and 23 moved to vocab.notebook.ui.SheetCloseAction (nothing creates them).
            24 -> {
                (this.receiver as LessonActivity).onBackClick()
                Unit
            }
            25 -> {
                (this.receiver as LessonActivity).onBackClick()
                Unit
            }
            // kind 26 moved to vocab.notebook.ui.NetworkStatusFlowAction (nothing creates it).
            // kind 27 moved to vocab.notebook.ui.NetworkConnectedCheckAction (nothing creates it).
            // the last (else) kind moved to vocab.notebook.ui.ClockTimeAction (nothing creates it).
            else -> throw IllegalArgumentException("BelmeRiaActionInvoker kind " + kind)
        }
    }
}