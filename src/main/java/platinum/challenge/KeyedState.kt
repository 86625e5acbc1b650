package platinum.challenge

/**
 * A kana cell of the challenge result, identified by its key.
 */
sealed interface KeyedState {
    val key: String
}
