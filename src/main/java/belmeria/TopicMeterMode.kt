package belmeria

/** The kinds of TopicMeterMode that the vocabulary notebook's callers name. */
enum class TopicMeterMode {
    LEARNED,
    TOTAL,
}
