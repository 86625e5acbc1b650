/*
 * Describes the preparing-game screen: a title string resource, a progress value starting at 0,
 * and an optional tip.
 */
package alphabet.home2

import androidx.annotation.StringRes
import com.belmevex.heyjapan.R

data class AlphabetHomePrepareUiState(
    @param:StringRes val titleRes: Int = R.string.title_generating_game,
    val progress: Int = 0,
    val tip: String? = null
)
