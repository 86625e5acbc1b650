/*
 * Helpers that debug and settings screens launch as coroutines. runFakeGameUnlock writes or clears
 * a preference flag and then republishes the debug settings snapshot. runToggleResult puts a
 * settings switch back and shows a toast when the access check fails. runPulse repeats a shine
 * sweep with a scale pulse on the upgrade screen until its coroutine is cancelled.
 */
package app.reminder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.core.view.isVisible
import app.blackfriday3.IapUpgradeFragment
import com.belmevex.heyjapan.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.settings2.SwitchSettingsDialog

/**
 * Key stored with the value "on" while the unlock is enabled; disabling removes it.
 */
private const val FAKE_GAME_UNLOCK_KEY = "test_mode_vocab_notebook_fake_game_unlock"

internal suspend fun BelmeRiaDebugViewModel.runFakeGameUnlock(
    enabled: Boolean,
) {
    analyticsLogger.repository.dataSource.preferences.apply {
        if (enabled) putValue("on", FAKE_GAME_UNLOCK_KEY) else removeValue(
            FAKE_GAME_UNLOCK_KEY
        )
    }

    // The snapshot is read after the preference write, so observers of result see the new flag
    // value.
    publishSettingsSnapshot()
}

// Wraps a toggle handler so it can be launched with the given checked state.
internal fun toggleBlock(
    onToggle: suspend (Boolean) -> Unit,
    checked: Boolean,
): suspend CoroutineScope.() -> Unit = {
    onToggle(checked)
}

internal suspend fun SwitchSettingsDialog.runToggleResult(enabled: Boolean) {
    // If the check fails, the switch is set back to the state it had before the toggle and a toast
    // explains why. If it succeeds, the switch keeps the new value.
    config.checkAccess(enabled).onFailure {
        setCheckedSilently(!enabled)

        Toast.makeText(
            context,
            R.string.out_of_time_to_change_vocab_notebook_settings,
            Toast.LENGTH_SHORT
        ).show()
    }
}

internal suspend fun IapUpgradeFragment.runPulse(
    canFull: Boolean,
) {
    // When canFull is false, the function returns at once and no shine ever runs.
    if (!canFull) {
        return
    }

    // The first sweep waits one full interval. After that, a sweep starts every shineEveryMs until
    // the coroutine is cancelled.
    delay(config.shineEveryMs)

    while (true) {
        // A null binding skips only this tick; the loop keeps waiting and tries again.
        binding?.apply {
            val container = shineContainer
            val shine = imgShine

            // Example: with left-to-right layout, a shine 40 wide and a container 300 wide, the
            // sweep runs from -40 to 340. With right-to-left layout the signs flip, giving 40 to
            // -340.
            val direction = if (container.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
            val startX = -shine.width.toFloat() * direction
            val endX = (container.width + shine.width).toFloat() * direction

            // Cancelling stops a sweep that is still running so two sweeps never overlap. Cancel
            // also fires onAnimationEnd, which hides the shine, so it is shown again right after.
            loopAnimator?.cancel()
            shine.isVisible = true

            val shineMove = ObjectAnimator.ofFloat(shine, View.TRANSLATION_X, startX, endX).apply {
                duration = config.dropMs
                interpolator = AccelerateDecelerateInterpolator()
            }


            // Both axes go 1 → pulseScale → 1 over dropMs, so layoutPulse ends each sweep at its
            // normal size.
            val shineScale = PropertyValuesHolder.ofFloat(
                View.SCALE_X,
                1f,
                config.pulseScale,
                1f,
            )
            val shineScaleY = PropertyValuesHolder.ofFloat(
                View.SCALE_Y,
                1f,
                config.pulseScale,
                1f,
            )
            val pulse = ObjectAnimator.ofPropertyValuesHolder(
                layoutPulse,
                shineScale,
                shineScaleY,
            ).apply {
                duration = config.dropMs
            }


            loopAnimator = AnimatorSet().apply {
                playTogether(shineMove, pulse)
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Runs when a sweep finishes or is cancelled, so the shine is hidden
                            // between sweeps.
                            shine.isVisible = false
                        }
                    },
                )
                start()
            }
        }

        delay(config.shineEveryMs)
    }
}
