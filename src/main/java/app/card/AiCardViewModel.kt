package app.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.command.CardType
import app.command.TouchpointId
import app.download.TouchpointTracker
import app.lesson.sync3.TouchpointSettingsSource
import card.CardStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import syrevel.CardStyle

/**
 * The Platinum touchpoint cards of the AI screens (LanmelixChatFragment, DravoVexFragment):
 * which experiment arm each card is in, and which quota card style each touchpoint screen shows.
 * Both follow the remote config's ptc_disabled set and ptc_variant ("a" / "b", the two variants
 * the test-mode page offers), re-read on every [refresh].
 */
@HiltViewModel
class AiCardViewModel @Inject constructor(
    private val settingsSource: TouchpointSettingsSource,
    private val tracker: TouchpointTracker,
) : ViewModel() {

    /** Each card's arm: HIDDEN when its key is disabled, TREATMENT for variant "b", else LEGACY. */
    val statuses = CardStatuses()

    /** Each touchpoint's quota card style: the first style for variant "a", the second for "b". */
    val styleSettings = TouchpointStyleSettings()

    fun refresh() {
        viewModelScope.launch {
            val config = settingsSource.fetchSettings()
            statuses.mutableState.value = CardType.ALL.associateWith { type ->
                when {
                    type.key in config.disabled -> CardStatus.HIDDEN
                    config.variant == "b" -> CardStatus.TREATMENT
                    else -> CardStatus.LEGACY
                }
            }
            // Without a variant no style is stored, and the screens fall back to LEGACY.
            val style = when (config.variant) {
                "a" -> CardStyle.entries[0]
                "b" -> CardStyle.entries[1]
                else -> null
            }
            styleSettings.mutableStatuses.value =
                if (style == null) emptyMap() else TouchpointId.entries.associateWith { style }
        }
    }

    /** Logs a tap on a touchpoint's quota card, as the "ptc_click" event of the card trackers. */
    fun trackTouchpointClick(touchpoint: TouchpointId) {
        tracker.sendEvent("ptc_click", mapOf("touchpoint" to touchpoint.key))
    }

    class CardStatuses {
        internal val mutableState = MutableStateFlow<Map<CardType, CardStatus>>(emptyMap())
        val state: StateFlow<Map<CardType, CardStatus>> = mutableState.asStateFlow()
    }

    class TouchpointStyleSettings {
        internal val mutableStatuses = MutableStateFlow<Map<TouchpointId, CardStyle>>(emptyMap())
        val statuses: StateFlow<Map<TouchpointId, CardStyle>> = mutableStatuses.asStateFlow()
    }
}
