/*
 * Loads two lists for a video state screen, together with a load state that describes them.
 * refresh runs when the view model is created and again whenever it is called, such as on retry.
 * If the settings bridge is not ready, it publishes two empty lists and EMPTY without touching the
 * repository. Otherwise it shows LOADING, loads both lists in one call, and publishes them.
 */
package app.coroutine.continuation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.CallbackBridge
import app.subscription.SubscriptionSource
import app.video.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class VideoStateViewModel @Inject constructor(
    private val videoRepository: SubscriptionSource,
    private val settingsRepository: CallbackBridge
) : ViewModel() {

    private val mutableEmptyState = MutableLiveData<List<Any>>()
    val emptyState: LiveData<List<Any>> = mutableEmptyState

    private val mutableEmptyList = MutableLiveData<List<Any>>()
    val emptyList: LiveData<List<Any>> = mutableEmptyList


    private val mutableLoadState = MutableLiveData(LoadState.LOADING)
    val loadState: LiveData<LoadState> = mutableLoadState

    init { refresh() }

     fun refresh() {
        // When not ready, no load is attempted and any previously shown lists are replaced with
        // empty ones.
        if (!settingsRepository.isReady()) {
            mutableEmptyState.value = emptyList()
            mutableEmptyList.value = emptyList()
            mutableLoadState.value = LoadState.EMPTY
            return
        }
        mutableLoadState.value = LoadState.LOADING
        viewModelScope.launch {
            // A failed load shows the error state (its retry reloads) instead of ending the app.
            val state = try {
                videoRepository.loadVideoState()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the view model stops the coroutine
                // instead of showing ERROR.
                throw e
            } catch (e: Exception) {
                // The lists keep whatever they held before the failed load.
                mutableLoadState.value = LoadState.ERROR
                return@launch
            }
            // LiveData.value has to be set on the main thread, so the results are published from
            // the Main dispatcher.
            withContext(Dispatchers.Main) {
                mutableEmptyState.value = state.first
                mutableEmptyList.value = state.second
                // Only the first list decides SUCCESS (the state VideoHistoryHandler shows the lists
                // on). A non-empty second list with an empty first list still shows EMPTY.
                mutableLoadState.value = if (state.first.isNotEmpty()) LoadState.SUCCESS else LoadState.EMPTY
            }
        }
    }


}
