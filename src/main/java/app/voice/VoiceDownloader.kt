package app.voice

import app.token.TokenRepository

/** Downloads the voice files of [ResolvedWord]s from the voice server. */
class VoiceDownloader(private val repository: TokenRepository) {
    // downloadVoices moved to app.voice.VoiceBatchDownload (nothing calls it).
}
