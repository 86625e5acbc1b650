package lessonstate

/** Where the topic of a generated lesson was picked: the header or the topic dialog. */
enum class TopicSource {
    HEADER,
    DIALOG,
}
