/*
 * Gathers one immutable snapshot of speech state: the screen and engine choices, the recent error
 * trail and its count, availability, permission and network flags, the reference text,
 * per-question context and counters, and a health age in milliseconds.
 */
package speech2

internal data class SpeechDiagnostics(
    val screen: String,
    val engine: String?,
    val forcedEngine: String?,
    val errorTrail: List<SpeechError>,
    val consecutiveErrors: Int,
    val googleRecognitionAvailable: Boolean,
    val googleAppInstalled: Boolean,
    val googleAppEnabled: Boolean,
    val googleAppMicGranted: Boolean,
    val asrHealthy: Boolean,
    val azureAccessible: Boolean,
    val micPermissionGranted: Boolean,
    val networkAvailable: Boolean,
    val referenceText: String,
    val questionContext: Map<String, Any?>,
    val noMatchCountForQuestion: Int,
    val googleSkippedForQuestion: Boolean,
    val asrHealthAgeMs: Long,
)
