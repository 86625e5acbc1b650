package app.tabs

/** A page of the main screen's pager; MainPagerAdapter builds the fragment for each. */
enum class MainTab {
    HOME,
    HOME_V1,
    HYBRID,
    ALPHABET,
    HOME_BEFORE_LOGIN,
    MANAGE,
    GRAMMAR,
    VIDEO_LEARNING,
    VOCAB
}
