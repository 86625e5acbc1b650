/*
 * Records a ShowKind, a day string, an optional count and a takenAtMs timestamp.
 */
package app.words

import syrevel.ShowKind

data class Scheduled(
    val kind: ShowKind,
    val day: String,
    val count: Int?,
    val takenAtMs: Long
)
