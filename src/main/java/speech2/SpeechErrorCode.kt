package speech2

/** Why a speech recording or its scoring failed; value is the code sent with error reports. */
enum class SpeechErrorCode(val value: String) {
    ASR_EMPTY_TEXT("asr_empty_text"),
    ASR_PARSE_FAILED("asr_parse_failed"),
    ASR_REQUEST_FAILED("asr_request_failed"),
    ASR_SERVER_REJECTED("asr_server_rejected"),
    AZURE_PARSE_FAILED("azure_parse_failed"),
    AZURE_REQUEST_FAILED("azure_request_failed"),
    GOOGLE_NETWORK("google_network"),
    GOOGLE_NETWORK_TIMEOUT("google_network_timeout"),
    GOOGLE_RECOGNITION_UNAVAILABLE("google_recognition_unavailable"),
    GOOGLE_START_EXCEPTION("google_start_exception"),
    GOOGLE_START_SECURITY_EXCEPTION("google_start_security_exception"),
    MIC_NO_AUDIO("mic_no_audio"),
    RECORDER_INIT_FAILED("recorder_init_failed"),
    RECORDER_START_FAILED("recorder_start_failed"),
    RECORDING_FILE_MISSING("recording_file_missing"),
    SCORING_TIMEOUT("scoring_timeout"),
    UNKNOWN("unknown")
}
