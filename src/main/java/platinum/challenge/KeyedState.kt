package platinum.challenge

/**
 * A kana cell of the challenge result, identified by its key.
 */
interface KeyedState {
    val key: String
}
