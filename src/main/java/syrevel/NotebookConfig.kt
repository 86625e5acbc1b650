package syrevel

/**
 * Vocab-notebook settings built from the remote `config_vocab_notebook` value; unset remote
 * fields take the defaults of BelmeRiaRemoteConfigModel.DEFAULT_CONFIG.
 */
data class NotebookConfig(
    val enabled: Boolean,
    val gameTimers: GameTimers,
    val audioVoice: BelmeRiaAudioVoice,
    /** Null when the remote config lists no languages. */
    val wordLanguages: Set<String>?,
    val reminder: BelmeRiaReminderConfig,
    val survey: BelmeRiaSurveyConfig,
)
