package syrevel

/** The accent colors of a topic or course card. */
enum class TopicColor {
    GREEN, BLUE, PINK, ACCENT;
}
