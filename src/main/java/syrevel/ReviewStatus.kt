package syrevel

/**
 * Which items a theory review page lists: MASTERED the correctly answered ones, NEED_REVIEW the
 * rest.
 */
enum class ReviewStatus {
    MASTERED,
    NEED_REVIEW,
}
