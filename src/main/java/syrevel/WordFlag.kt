package syrevel

/** A status the developer tools can set on notebook words. */
enum class WordFlag {
    // Order matters: RecordSyncer maps ordinals 1-2 and 3-4 to request fields.
    NONE, COMPLETE, UNDO_COMPLETE, MASTER, UNDO_MASTER, UNSCHEDULED;
}
