package helpers

import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** Vibration effects of the celebration screens. */
object VibrationPatterns {

    /**
     * The stage-up buzz: one 50 ms shot at the default amplitude, the same length the pre-API-26
     * fallback of its caller (CelebrationAnimator) vibrates for.
     */
    @JvmStatic
    @RequiresApi(26)
    fun duration(): VibrationEffect = VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE)
}
