package syrevel

/** A status the developer tools can set on notebook words. */
enum class WordFlag {
    NONE, ADD_TO_REVIEW, MASTER, UNDO_MASTER, COMPLETE, UNDO_COMPLETE, UNSCHEDULED;
}
