package adplayer

/**
 * An ad's player as the ducking registry holds it: its volume [state] and the [controls] of its
 * media player. AdVolumeDuckingCoroutine lowers or restores the ad's sound through them.
 */
class AdPlayerHolder(
    @JvmField val state: AdVolumeState,
    @JvmField val controls: AdPlayerControls,
) : AdHandle
