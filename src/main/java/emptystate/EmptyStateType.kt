package emptystate

/** Which empty state the notebook's empty view shows: nothing saved yet, or no match for a search. */
enum class EmptyStateType {
    EMPTY_NOTEBOOK,
    EMPTY_RESULT,
}
