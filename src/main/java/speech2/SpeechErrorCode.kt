package speech2

/** Why a speech recording or its scoring failed; value is the code sent with error reports, displayMessage its readable text (report errorMessage). */
enum class SpeechErrorCode(val value: String, val displayMessage: String) {
    ASR_EMPTY_TEXT("asr_empty_text", "ASR returned empty text"),
    ASR_PARSE_FAILED("asr_parse_failed", "ASR response could not be parsed"),
    ASR_REQUEST_FAILED("asr_request_failed", "ASR request failed"),
    ASR_SERVER_REJECTED("asr_server_rejected", "ASR server rejected the request"),
    AZURE_PARSE_FAILED("azure_parse_failed", "Azure response could not be parsed"),
    AZURE_REQUEST_FAILED("azure_request_failed", "Azure request failed"),
    GOOGLE_NETWORK("google_network", "Google recognizer network error"),
    GOOGLE_NETWORK_TIMEOUT("google_network_timeout", "Google recognizer network timeout"),
    GOOGLE_RECOGNITION_UNAVAILABLE("google_recognition_unavailable", "Google speech recognition unavailable"),
    GOOGLE_START_EXCEPTION("google_start_exception", "Google recognizer failed to start"),
    GOOGLE_START_SECURITY_EXCEPTION("google_start_security_exception", "Google recognizer start denied (security)"),
    MIC_NO_AUDIO("mic_no_audio", "Microphone captured no audio"),
    RECORDER_INIT_FAILED("recorder_init_failed", "Recorder initialization failed"),
    RECORDER_START_FAILED("recorder_start_failed", "Recorder failed to start"),
    RECORDING_FILE_MISSING("recording_file_missing", "Recording file missing"),
    SCORING_TIMEOUT("scoring_timeout", "Scoring timed out"),
    UNKNOWN("unknown", "Unknown error")
}
