package app.voice

import java.security.MessageDigest

/** Helpers over the word lists whose voice files are cached. */
object WordListProcessor {
    /**
     * A fingerprint of the whole list (SHA-256 hex of the entries in order, one per line), so the
     * same list prepared again can be recognised from the stored value.
     */
    fun fingerprintConcepts(words: List<String>): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(words.joinToString("\n").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
