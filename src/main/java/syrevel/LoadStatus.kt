package syrevel

/** The kinds of LoadStatus that the vocabulary notebook's callers name. */
enum class LoadStatus {
    RESUME_PENDING,
    SKIP,
    START_FRESH,
}
