package app.flow

import domain.SyncRepository

/** Releases the shared media player, if one is held. */
class PlayerReleaser(
    private val repository: SyncRepository,
) {
    /**
     * Disposal, and any check for a held player, are left to the repository.
     */
    fun releasePlayer() {
        repository.disposePlayer()
    }
}
