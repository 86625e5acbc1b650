package localization

/**
 * Whether the notebook name sheet creates a new notebook or renames one.
 */
enum class NotebookMode {
    CREATE,
    RENAME,
}
