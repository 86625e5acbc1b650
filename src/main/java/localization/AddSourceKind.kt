package localization

/**
 * Where the words of the add-word flow come from; the sheet returns the chosen kind by name.
 */
enum class AddSourceKind {
    /** Words are picked from an existing collection. */
    PICK_EXISTING,
}
