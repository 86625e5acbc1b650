package app.instrument

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.fensatix.CrashShieldHandler

class ShakeDetector : SensorEventListener {

    /** Receives one call per detected shake. */
    fun interface OnShakeListener {
        fun sendEvent()
    }

    var shakeCallback: OnShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor?, i: Int) {
        // Only consults CrashShieldHandler; accuracy changes are otherwise ignored.
        CrashShieldHandler.isCrashed(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!CrashShieldHandler.isCrashed(this)) {
            try {
                // Read once so the callback cannot change between the null check and the call.
                val shakeCallback = shakeCallback
                if (shakeCallback != null) {
                    // A null event throws here and is reported to CrashShieldHandler instead of crashing.
                    val f = event!!.values[0]
                    val f2 = event.values[1]
                    val f3 = event.values[2]
                    // Acceleration per axis in units of g
                    val gX = (f / SensorManager.GRAVITY_EARTH).toDouble()
                    val gY = (f2 / SensorManager.GRAVITY_EARTH).toDouble()
                    val gZ = (f3 / SensorManager.GRAVITY_EARTH).toDouble()
                    val js = kotlin.math.sqrt(gZ * gZ + (gY * gY + gX * gX))
                    // At rest the magnitude is about 1 g, so only motion above 2.3 g triggers the
                    // callback.
                    if (js > 2.3) {
                        shakeCallback.sendEvent()
                    }
                }
            } catch (th: Throwable) {
                CrashShieldHandler.reportCrash(this, th)
            }
        }
    }

}
