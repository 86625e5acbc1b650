package onboarding

/** One language of the language picker: its code and whether the user has it selected. */
data class LanguageEntry(
    val code: String,
    var isSelected: Boolean,
)
