package app.video

/** How far a video list screen has loaded. */
enum class LoadState {
    LOADING,
    LOADED,
    CONTENT,
    SUCCESS,
    EMPTY,
    ERROR
}
