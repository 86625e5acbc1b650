package app.billing.plan

import app.animation2.PlayState
import app.playback.AudioRepository

class PlaybackController(val repository: AudioRepository) {

    fun pause() {
        val player = repository.player
        // prepared is set before the state check, so it is recorded even when nothing is playing.
        player.prepared = true
        if (player.state != PlayState.PLAYING) return

        val players = player.players
        // A player that fails to pause is ignored; the state still becomes PAUSED.
        runCatching { players.bgmPlayer?.pause() }
        runCatching { players.introPlayer?.pause() }
        player.state = PlayState.PAUSED
        player.cancelFades()
    }

}
