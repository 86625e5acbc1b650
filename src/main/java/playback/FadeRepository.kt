package playback

/** Holds the music [player] a screen fades out when it closes (CallbackAdapter.advanceFadeState). */
class FadeRepository(val player: FadePlayer)
