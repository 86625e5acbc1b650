package app.playcore

/**
 * The script an alphabet home tab shows. [label] is the value sent as the "tab" parameter of the
 * alphabet home analytics events.
 */
enum class ScriptType(val label: String) {
    HIRAGANA("hiragana"),
    KATAKANA("katakana"),
    COMBINED("combined"),
}
