package languages

/**
 * The languages the app is offered in: the code the content uses and the language's name written
 * in that language. The order is the one of the language picker's flag icons.
 */
enum class LanguageEntry(val code: String, val displayName: String) {
    ENGLISH("en", "English"),
    FRENCH("fr", "Français"),
    CHINESE_SIMPLIFIED("zh-CN", "简体中文"),
    ITALIAN("it", "Italiano"),
    GERMAN("de", "Deutsch"),
    INDONESIAN("id", "Bahasa Indonesia"),
    CHINESE_TRADITIONAL("zh-TW", "繁體中文"),
    KOREAN("ko", "한국어"),
    MALAY("ms", "Bahasa Melayu"),
    PORTUGUESE("pt", "Português"),
    RUSSIAN("ru", "Русский"),
    VIETNAMESE("vi", "Tiếng Việt"),
    SPANISH("es", "Español"),
    ARABIC("ar", "العربية"),
    THAI("th", "ไทย");

    companion object {
        /** Every language, in declaration order. */
        @JvmStatic
        val all: List<LanguageEntry>
            get() = entries
    }
}
