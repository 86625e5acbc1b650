package adplayer

/**
 * The sound state of one ad: whether the app is ducking it, whether the user muted it, the volume it
 * plays at when not ducked, and the [button] (the ad's sound control on its card), null when the ad
 * shows none.
 */
class AdVolumeState(
    @JvmField var ducking: Boolean = false,
    @JvmField var muted: Boolean = false,
    @JvmField var volume: Float = 1.0f,
    @JvmField var button: CardButtonView? = null,
)
