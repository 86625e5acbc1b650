package adplayer

/** The controls of an ad's media [player]; ducking keeps the player's mute in line with the ad's muted flag. */
class AdPlayerControls(@JvmField val player: Player) {

    /** The ad's media player, as far as ducking drives it. */
    interface Player {
        fun setMuted(muted: Boolean)
    }
}
