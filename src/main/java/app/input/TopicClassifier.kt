package app.input

import app.events.persistence.ContentMappers

/**
 * Xác minh nội dung đề tài mà user nhập vào.
 * Hợp lệ: có ít nhất 1 chữ cái.
 * Không hợp lệ:
 * 1) chuỗi trống;
 * 2) emoji, ký tự biến thể, ký tự nối vô hình, ký tự tag;
 * 3) ký tự không phải chữ, số, khoảng trắng hay dấu câu cho phép;
 * 4) URL/link web (http:// / https:// / www.);
 * 5) không có chữ cái nào (chỉ số, dấu câu).
 */
object TopicClassifier {
    @JvmField
    val allowedPunctuation = charArrayOf('.', ',', '!', '?', ':', '-', '/', ';')

    @JvmField
    val urlRegex = Regex("(https?://|www\\.)", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun classifyTopic(topic: String): ContentMappers {
        // Bỏ khoảng trắng hai đầu; nếu trống thì không hợp lệ
        val t = topic.trim()
        if (t.isEmpty()) return Invalid()

        // Emoji, ký tự biến thể, ký tự nối vô hình (ZWJ), ký tự tag
        if (t.codePoints().anyMatch { cp -> cp in 0x1F000..0x1FFFF
                || cp in 0x2600..0x27BF || cp in 0x2300..0x23FF
                || cp in 0x2B50..0x2B55 || cp in 0xFE00..0xFE0F
                || cp == 0x200D || cp in 0xE0020..0xE007F }
        ) return Invalid()

        // Ký tự lạ: không phải chữ, số, khoảng trắng hay dấu câu cho phép
        if (t.any { c ->
                    c.isSurrogate().not() && !c.isLetterOrDigit() && !c.isWhitespace()
                        && c !in allowedPunctuation
                }) return Invalid()

        // Link website
        if (urlRegex.containsMatchIn(t)) return Invalid()

        // Phải có ít nhất 1 chữ cái
        return if (t.any { it.isLetter() }) Valid.INSTANCE else Invalid()
    }
}
