package vocab.notebook

/** The kinds of CacheManager that the vocabulary notebook's callers name. */
enum class CacheManager {
    GOOD,
    GREAT,
    RETRY,
}
