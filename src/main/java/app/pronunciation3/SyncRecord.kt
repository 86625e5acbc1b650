package app.pronunciation3

/**
 * The reference hints of one course-pronunciation question, sent with its evaluation: the
 * sentence's reading (sent as reference_reading when not blank after HTML cleaning) and the
 * reference audio url (sent as reference_audio_url when not blank after trimming).
 */
data class SyncRecord(
    val reading: String,
    val audioUrl: String,
)
