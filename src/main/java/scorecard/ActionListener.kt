package scorecard

/** How the sentence detail's score cards are drawn: BORDERED rows are set apart by divider lines. */
enum class ActionListener {
    BORDERED,
}
