/*
 * Loads a reward promo from the repository and publishes it as Loading, Success or Error through
 * state. A load starts on construction, and refresh repeats it.
 */
package app.premium

import alphabet.unlock.RewardPromoLoader
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseViewModel(
    val repository: RewardPromoLoader
) : ViewModel() {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    private val _state = MutableLiveData<PurchaseState>()
    val state: MutableLiveData<PurchaseState> = _state

    init { reload() }
    private fun reload() = viewModelScope.launch {
        _state.value = PurchaseState.Loading
        // Any exception from the load becomes an Error holding its message, which may be null.
        _state.value = try {
            PurchaseState.Success(repository.loadRewardPromo())
        } catch (e: Exception) {
            PurchaseState.Error(e.message)
        }
    }

    /**
     * Posts no Loading state and runs the load on dispatcher, so the previous state stays visible
     * until the result arrives.
     */
    fun refresh() {
        viewModelScope.launch {
            _state.value = try {
                PurchaseState.Success(withContext(dispatcher) { repository.loadRewardPromo() })
            } catch (e: Exception) {
                PurchaseState.Error(e.message)
            }
        }
    }
}
