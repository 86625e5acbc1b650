package belmeria

/** The how-to card a game shows before its first round: the word count, the first prompt and three tips. */
data class HowToPanel(
    val wordCount: Int,
    val prompt: String,
    val title: String,
    val body: String,
    val hint: String,
)
