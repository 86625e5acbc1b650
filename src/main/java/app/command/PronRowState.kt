package app.command

/** How one row of the Platinum pronunciation list shows. */
enum class PronRowState {
    /** Only Platinum opens rows after the first. */
    LOCKED,
    ANALYZING,
    /** Assessed without sound errors. */
    OPEN_OK,
    /** Assessed, with sound errors or an error note to show. */
    OPEN_ERROR,
    /** The assessment failed for good. */
    UNAVAILABLE,
    /** The assessment failed and may be tried again. */
    RETRYABLE,
}
