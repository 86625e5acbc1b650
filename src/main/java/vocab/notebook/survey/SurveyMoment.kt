package vocab.notebook.survey

/** The kinds of SurveyMoment that the vocabulary notebook's callers name; [key] is the name analytics logs. */
enum class SurveyMoment(val key: String) {
    DONE("done"),
    FIRST_QUIT("first_quit"),
}
