/*
 * Events that an optional flag can gate. flagEffect says whether the flag being on enables or
 * disables the event.
 */
package app.telemetry

import app.callbacks.CallbackDispatcher

public enum class SdkEvent(
    public val eventName: String,
    private val flag: sj.c_2? = null,
    private val flagEffect: FlagEffect = FlagEffect.ENABLES,
) {
  DEVICE_GESTURE(
      eventName = "sdk.device_gesture",
      flag = sj.c_2.SDK_EVENT_DEVICE_GESTURE,
  ),
  ;

  /**
   * With no flag, this returns true. Otherwise flags must be a CallbackDispatcher whose target is
   * both Vi.b_2 and Vi.a_2, or a cast throws. The event is enabled when the flag's state equals
   * (flagEffect == ENABLES); with ENABLES, flag on gives true.
   */
  public fun isEnabled(flags: sj.n_2): Boolean =
      flag
          ?.let {
            val featureManager: Vi.b_2 =
                (flags as CallbackDispatcher).target as Vi.b_2
            val internalFlag = (featureManager as Vi.a_2).a(flag)
            internalFlag == (flagEffect == FlagEffect.ENABLES)
          } ?: true

  /**
   * Names the flag state that turns the event off, or "nothing" when no flag is set.
   */
  public fun describe(): String =
      flag?.let {
        if (flagEffect == FlagEffect.ENABLES) "${flag.c()} is off" else "${flag.c()} is on"
      } ?: "nothing"
}
