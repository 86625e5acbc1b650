package vocab.notebook

import android.widget.FrameLayout
import app.adapter2.CellViewHolder
import app.adapter2.TrophyAdapter
import app.blackfriday3.SmashFragment
import app.blackfriday4.HapticEvent
import app.lesson.download2.FloorState
import app.lesson.download2.HitResult
import app.draneren.DraneRenFragment
import android.view.ViewGroup
import belmeria.AnswerResult
import onboarding.OnboardingStep
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import com.google.android.material.appbar.AppBarLayout

/**
 * Runs one of many small actions chosen by opcode, casting target and payload to the types that
 * opcode expects. A mismatched pair throws ClassCastException.
 */
class DispatchRunnable(
    private val opcode: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {
    // opcodes 2-4, 6-23, 26 and the default branch moved to vocab.notebook.DispatchRunnableUncreatedOpcodes (nothing creates them).
    override fun run() {
        when (opcode) {
            0 -> {
                val belt = target as BelmeRiaConveyorBeltView
                val plateId = payload as String
                // The pending drop is cleared first, so the belt can post another one even when
                // this plate does not move.
                belt.pendingDrop = null
                val plateState = belt.plateMap[plateId]?.plate?.state
                // A dropped plate the pick left NORMAL goes back onto the belt, from where it was
                // dropped, unless it has no view or is already animating. Otherwise its drop
                // position stays in droppedPositions.
                if (plateState == AnswerResult.NORMAL && !belt.blinkAnimators.containsKey(plateId)) {
                    belt.droppedPositions.remove(plateId)
                    belt.animatePlateBack(plateId)
                }
            }
            1 -> {
                // The faded plate view leaves whichever container of the belt holds it.
                val plateView = payload as BelmeRiaConveyorPlateView
                (plateView.parent as? ViewGroup)?.removeView(plateView)
            }
            5 -> {
                val adapter = target as TrophyAdapter
                // The width is read when this runs, after layout, not when the runnable was
                // created.
                val width = (payload as CellViewHolder).itemView.width
                (adapter.trophies as callbacks.ValueCallback2).invoke(width)
            }
            24 -> {
                val fragment = target as DraneRenFragment
                val container = payload as FrameLayout
                val binding = fragment.binding
                // Nothing happens once the binding is null.
                if (binding != null) {
                    // This shifts the container up by half the app bar height. For example, a 200
                    // px bar gives translationY -100f.
                    container.translationY = -(binding.appBarLayout.height / 2.0f)
                }
            }
            25 -> {
                (target as OnboardingActivity)
                    .onboardingViewModel.selectStep(payload as OnboardingStep)
            }
            27 -> (target as SmashFragment).showHitEffects((payload as HitResult))
            28 -> {
                val floorState = target as FloorState
                val smashFragment = payload as SmashFragment
                // Haptics play only when the floor state enables them and a vibrator is present.
                if (floorState.vibrate) {
                    if (smashFragment.haptics.target != null) {
                        smashFragment.haptics.vibratePattern(HapticEvent.FLOOR)
                    }
                }
            }
        }
    }
}
