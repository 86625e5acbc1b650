package app.pronunciation3

/**
 * Identifies one course-pronunciation question: a lesson and one sentence of it. key() (also id)
 * is the string the question is stored and restored under; RedirectInputFactory.create reads it
 * back.
 */
data class RedirectInput(val lessonId: String, val sentence: String) {

    /** The stored form, used as the key of every per-question map. */
    val id: String get() = key()

    fun key(): String = lessonId + SEPARATOR + sentence

    fun sentence(): String = sentence

    companion object {
        const val SEPARATOR = '\u001F'

        /** Keys made for test mode carry this lesson-id prefix. */
        const val TEST_PREFIX = "test_"

        /** True for a stored key that test mode wrote; such entries are purged outside test mode. */
        @JvmStatic
        fun isTestValue(key: String): Boolean = key.startsWith(TEST_PREFIX)
    }
}
