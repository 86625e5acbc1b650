package app.blackfriday4

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Haptic feedback of the Black Friday smash and talk screens: one short vibration per
 * [HapticEvent]. [target] is the device vibrator, or null when the device has none, so callers
 * check it before vibrating and the fragment cancels it when its views are reset.
 */
class SmashHaptics(context: Context) {

    @JvmField
    val target: Vibrator? = findVibrator(context)

    fun vibratePattern(event: HapticEvent) {
        val vibrator = target ?: return
        // GUESS: no source gives the patterns; taps are short, cracks stronger, the floor impact a
        // double pulse.
        val timings = when (event) {
            HapticEvent.HIT -> longArrayOf(0L, 20L)
            HapticEvent.CRACK -> longArrayOf(0L, 45L)
            HapticEvent.FLOOR -> longArrayOf(0L, 60L, 50L, 90L)
            HapticEvent.TALK_TAP -> longArrayOf(0L, 12L)
            HapticEvent.TALK_CTA -> longArrayOf(0L, 30L)
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createWaveform(timings, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(timings, -1)
        }
    }

    private companion object {
        fun findVibrator(context: Context): Vibrator? {
            val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            return vibrator?.takeIf { it.hasVibrator() }
        }
    }
}
