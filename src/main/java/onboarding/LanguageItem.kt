package onboarding

/** A language row of the language list. */
data class LanguageItem(val entry: LanguageEntry) : ListItem()
