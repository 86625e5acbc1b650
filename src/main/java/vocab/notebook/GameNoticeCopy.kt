package vocab.notebook

import androidx.annotation.StringRes

/** Title and message of a game notice dialog (exit confirm, out of lives). */
data class GameNoticeCopy(
    @StringRes val titleRes: Int,
    val body: GameFlashReading,
)
