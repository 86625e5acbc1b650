package app.dispatch

import app.gifts.AbstractChatState
import app.gifts.ActiveState
import app.gifts.AlreadyActiveState
import app.gifts.ExpiredState
import app.gifts.PendingState
import app.zennerel.popup.ZenneRelPopupChecker
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ServerTimeProvider

/**
 * Survey gift access: reads the stored gift state against the server clock. Both fields are set
 * right after construction (member injection).
 */
class HasZenneRelAccessUseCase {
    lateinit var popupChecker: ZenneRelPopupChecker
    lateinit var serverTime: ServerTimeProvider

    /**
     * The gift state for the main screen: an active gift whose expiry has passed is stored as
     * expired and reported so; a live one is AlreadyActive; with no gift stored, Pending.
     */
    suspend fun loadState(): AbstractChatState {
        val source = popupChecker.prefsDataSource
        return when (val state = source.loadState()) {
            is ActiveState -> if (serverTime.serverTimeMillis() >= state.expiresAtMillis) {
                val expired = ExpiredState(state.gifts)
                source.saveState(expired)
                expired
            } else {
                AlreadyActiveState(state.expiresAtMillis, state.gifts)
            }
            is ExpiredState -> state
            else -> PendingState
        }
    }

}
