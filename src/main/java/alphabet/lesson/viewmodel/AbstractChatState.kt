package alphabet.lesson.viewmodel

/**
 * Where a cell of the completion path stands.
 */
enum class AbstractChatState {
    COMPLETED,
    CURRENT,
    UPCOMING,
}
