package app.video

/** Phase of the video search screen: nothing typed, typing, no match, or results shown. */
enum class VideoSearchState {
    INITIAL,
    TYPING,
    EMPTY,
    RESULTS,
}
