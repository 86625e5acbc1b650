package belmeria

/** The note a dictionary row shows under its word. */
enum class NoteKind {
    FAVORITE, LEARNED, NOT_VOCAB;
}
