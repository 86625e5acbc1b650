package com.belmevex.heyjapan.model.alphabet

/**
 * One alphabet lesson progress save queued in preferences ("alphabet_sync_later", a map keyed by
 * lessonKeyId) until it reaches the server. [script] holds the script's scriptCode.
 */
data class AlphabetSyncLaterObject(
    val practiceCompleted: Boolean,
    val listeningCompleted: Boolean,
    val speakingCompleted: Boolean,
    val lessonKeyId: String,
    val script: String,
    val language: String,
    val alphaLessonKeyIdList: List<String>?
)
