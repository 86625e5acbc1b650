/*
 * Carries a finished recording's WAV file, its detail text and its silence measurements.
 */
package app.speech2

import java.io.File

data class FinishedTake(
    val wavFile: File,
    val detail: String,
    val silentPercent: Int,
    val clientSilenced: Boolean?,
)
