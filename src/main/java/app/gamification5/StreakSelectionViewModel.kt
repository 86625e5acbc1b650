/*
 * Holds the exchange state for the screen. refreshSelection switches it to a processing state that
 * carries the current water and bottles, then launches the sync coroutine with those same values.
 */
package app.gamification5

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationDataLoader
import app.dispatch6.GamificationSyncCoroutine
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.viewmodel.GamificationExchangeUiState as StreakSelectionDto
import app.gamification5.WaterProcessing as SaleAnimationPreference
import app.gamification5.Failed as StreakSelectionError
import kotlinx.coroutines.launch

@HiltViewModel
class StreakSelectionViewModel @Inject constructor(
    val repository: GamificationDataLoader,
    val savedState: SavedStateHandle
) : ViewModel() {

    var selectedIndex = 0

    val selectedLive = MutableLiveData<StreakSelectionDto?>()
    val selectedLiveReadOnly: LiveData<StreakSelectionDto?> = selectedLive

    fun refreshSelection() {
        val current = selectedLive.value ?: return
        // A processing or failed state is left as it is, so a repeated call cannot start a second
        // sync.
        if (current is SaleAnimationPreference || current is StreakSelectionError) return
        val updateToken = current.water
        val versionTag = current.bottles
        selectedLive.value = SaleAnimationPreference(updateToken, versionTag)
        // The coroutine receives this view model and the same two values that the processing state
        // now shows.
        viewModelScope.launch { GamificationSyncCoroutine(this@StreakSelectionViewModel, updateToken, versionTag, 2).invoke(this) }
    }
}
