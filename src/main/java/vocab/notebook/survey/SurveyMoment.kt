package vocab.notebook.survey

/** The kinds of SurveyMoment that the vocabulary notebook's callers name. */
enum class SurveyMoment {
    DONE,
    FIRST_QUIT,
}
