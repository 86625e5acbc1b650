package tabs

/** The pages of the main screen's pager, one per navigation tab. */
enum class MainFragmentType {
    HOME_FRAGMENT,
    HOME_V2_FRAGMENT,
    ALPHABET_FRAGMENT,
    ACCOUNT_FRAGMENT,
    VIDEO_FRAGMENT,
    ULTIMATE_LESSON_FRAGMENT,
    MORE_FRAGMENT,
}
