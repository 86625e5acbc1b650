package app.practice


import belmeria.PracticeEvent
import app.command.CardType
import app.pronunciation2.CardStatus
import app.pronunciation2.PronunciationMode

/**
 * Opens the pronunciation detail.
 *
 * @property questionKey the current question key
 * @property mode the pronunciation mode
 * @property touchpoint the touchpoint
 * @property origin where the detail was opened from
 */
data class OpenDetail(
    val questionKey: String,
    val mode: PronunciationMode,
    val touchpoint: CardType,
    val origin: CardStatus,
) : PracticeEvent
