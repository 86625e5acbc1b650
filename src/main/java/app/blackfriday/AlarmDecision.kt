package app.blackfriday

/**
 * What to do with one push type's alarm when the Black Friday notifications are planned
 * (BlackFridayNotifyCoroutine): set it for a time, cancel it, or leave the alarm already set alone.
 */
sealed interface AlarmDecision

/** Set the alarm for [millis] (epoch time). */
data class AtMillis(val millis: Long) : AlarmDecision

/** No alarm: the type is cancelled. */
object NoAlarm : AlarmDecision

/** Neither set nor cancelled: an alarm set earlier stays. */
object SkipAlarm : AlarmDecision
