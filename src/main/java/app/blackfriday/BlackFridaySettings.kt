package app.blackfriday

/**
 * Snapshot of the event screens' sound preferences: whether effects play, and their volume in
 * percent (100 = full).
 */
data class BlackFridaySettings(
    val effectsOn: Boolean,
    val volumePercent: Int,
)
