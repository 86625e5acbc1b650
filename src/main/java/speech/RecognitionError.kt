package speech

/** A speech recognition failure reported before an answer is checked. */
class RecognitionError(
    @JvmField val message: String?,
)
