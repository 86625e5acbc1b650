package app.playback

import app.animation2.SoundController

/** Holds the background-music [player] that the playback helpers (pause, restart) act on. */
class AudioRepository(val player: SoundController)
