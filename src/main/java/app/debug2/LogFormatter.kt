package app.debug2

object LogFormatter {
    val skippedUrls = listOf(
        "purchase/device-entitlement"
    )

    fun formatBody(maxChars: Int, url: String, bytes: ByteArray): String {
        // Bodies for these URLs carry a purchase token, so only their byte size is logged and the
        // content is never shown.
        if (skippedUrls.any { url.contains(it) }) {
            return "[đã ẩn — body chứa purchaseToken, ${bytes.size} bytes]"
        }

        val text = bytes.toString(Charsets.UTF_8)
        // Only the first 2000 chars are sampled. For example, 100 flagged chars out of 2000 is 5%,
        // which marks the body as binary.
        val preview = text.take(2000)
        // An empty body returns here, which keeps the ratio below from dividing by zero.
        if (preview.isEmpty()) return text
        // Từ 5% ký tự lỗi mã hoá hoặc ký tự điều khiển trở lên thì coi là body nhị phân
        val trimmed = preview.count { char ->
            char == '\uFFFD' ||
                (char.isISOControl() && char != '\n' && char != '\r' && char != '\t')
        } * 100 / preview.length >= 5

        return when {
            trimmed ->
                "[binary body — ${bytes.size} bytes, không hiển thị]"

            else -> text.take(maxChars)
        }
    }
}
