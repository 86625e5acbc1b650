package playbackerrors

/**
 * A playback error reduced to the platform metrics codes: errorCode is one of the
 * PlaybackErrorEvent ERROR_* values and subErrorCode carries the detail, such as an HTTP status.
 */
class PlaybackErrorInfo(@JvmField val errorCode: Int, @JvmField val subErrorCode: Int)
