/*
 * Pairs an error code with optional detail; formatCode gives "value:detail" or just the value, and
 * withDetail returns a copy with sanitized detail appended after a comma, or this same instance
 * when sanitizing yields null.
 */
package speech2

import app.util6.DataUtils

data class SpeechError(
    val code: SpeechErrorCode,
    val detail: String?,
) {
    fun formatCode(): String {
        return if (detail.isNullOrBlank()) code.value else code.value + ":" + detail
    }

    fun withDetail(newDetail: String?): SpeechError {
        val cleaned = DataUtils.sanitizeSnippet(newDetail) ?: return this
        val combined = if (detail.isNullOrBlank()) cleaned else detail + "," + cleaned
        return SpeechError(code, combined)
    }
}
