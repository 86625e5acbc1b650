package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.celebration.GamificationDataLoader
import app.dispatch6.GamificationSyncCoroutine
import kotlinx.coroutines.launch

class StreakSelectionViewModel(
    val repository: GamificationDataLoader,
    private val state: SavedStateHandle
) : ViewModel() {

    var selectedIndex = 0

    val selectedLive = MutableLiveData<StreakSelectionDto?>()
    val selectedLiveReadOnly: LiveData<StreakSelectionDto?> = selectedLive

    fun refreshSelection() {
        // Does nothing with no selection, or when it is already a SaleAnimationPreference or an
        // error.
        val current = selectedLive.value ?: return
        if (current is SaleAnimationPreference || current is StreakSelectionError) return
        val updateToken = current.updateToken
        val versionTag = current.versionTag
        // Set before launching, so a second call made before the state changes returns at the
        // guard and starts no second sync.
        selectedLive.value = SaleAnimationPreference(updateToken, versionTag)
        viewModelScope.launch(block = GamificationSyncCoroutine(this, updateToken, versionTag))
    }
}
