package app.ads3

/**
 * An event fed to the video player state machine (AppHelpers.transition): load, ready, error,
 * asset evicted, playback ended and the like.
 */
abstract class PlayerEvent
