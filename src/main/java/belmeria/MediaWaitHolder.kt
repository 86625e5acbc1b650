package belmeria

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The media download a game screen waits on before it can play: how many of the files are ready
 * out of the total, and whether images are among them ([MediaWaitUi]). Null while nothing is
 * awaited, which takes the wait overlay away.
 */
class MediaWaitHolder {
    val state = MutableStateFlow<MediaWaitUi?>(null)
}
