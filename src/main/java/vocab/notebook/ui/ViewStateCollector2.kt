/*
 * Routes values from several flows of the conveyor game fragment by id: safe-area insets,
 * media-wait overlay state, session-ended events and cue feedback. Each value is cast to the type
 * its id expects, so each collector must be attached only to the flow that matches its id.
 */
package vocab.notebook.ui

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.dialog.SafeAreaInsets
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.BelmeRiaStyles
import belmeria.CueDetail
import belmeria.DismissEvent
import belmeria.MediaWaitUi
import belmeria.SessionEndedEvent
import belmeria.ConveyorPhase
import belmeria.BelmeRiaConveyorUiState
import belmeria.CorrectFeedback
import belmeria.BelmeRiaGameViewModel
import belmeria.BelmeRiaGameViewModel as BelmeRiaSessionViewModel
import belmeria.WrongFeedback
import syrevel.StudyMode

public class ViewStateCollector2(
    private val fragment : VocabConveyorGameFragment,
    private val id : Int
) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val applyGameSafeArea : SafeAreaInsets = value as app.dialog.SafeAreaInsets
                val gameSafeArea : FrameLayout = fragment.binding.layoutGameSafeArea
                // Only top and bottom come from the insets; the current left and right padding is
                // kept.
                gameSafeArea.setPadding(gameSafeArea.getPaddingLeft(),
                    applyGameSafeArea.top, gameSafeArea.getPaddingRight(),
                    applyGameSafeArea.bottom)
            }
            1 -> {
                val state : MediaWaitUi = value as belmeria.MediaWaitUi
                val act : FragmentActivity = fragment.requireActivity()
                BelmeRiaStyles.updateMediaWaitOverlay(act, state)
            }
            2 -> {
                val payload : SessionEndedEvent = value as belmeria.SessionEndedEvent
                // DismissEvent stays in the fragment as a scale-up animation on orderView. Every
                // other SessionEndedEvent goes to the settings view model, tagged with
                // StudyMode.CONVEYOR.
                if (payload == DismissEvent) {
                    val push = fragment.binding
                    if (push == null) return
                    BelmeRiaStyles.animateScaleUp(push.orderView)
                    return
                }
                (fragment.settingsViewModel as BelmeRiaSessionViewModel).handleEvent(StudyMode.CONVEYOR,
                    payload)
            }
            else -> {
                val it : CueDetail = value as belmeria.CueDetail
                // Only correct or wrong feedback cues matter here; other cue details are dropped.
                if (it !is CorrectFeedback && it !is WrongFeedback) return
                val vm : belmeria.VocabGameViewModel2 = fragment.gameViewModel
                // The feedback timer flag is cleared only while the conveyor is still in its
                // FEEDBACK phase.
                if ((vm.uiState.value as BelmeRiaConveyorUiState).phase == ConveyorPhase.FEEDBACK) vm.hasFeedbackTimer = false
            }
        }
    }
}
