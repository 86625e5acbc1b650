package adplayer

/** The sound control on an ad's card: it plays the ad's sound at a volume, or stops it. */
interface CardButtonView {
    fun stop()

    fun setVolume(volume: Float)
}
