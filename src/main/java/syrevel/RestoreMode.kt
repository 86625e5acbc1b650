package syrevel

/** How a deleted word came back: with its old progress or as a new word; key is the server's name. */
enum class RestoreMode(val key: String) {
    KEPT_PROGRESS("kept_progress"),
    NEW_LIFECYCLE("new_lifecycle");
}
