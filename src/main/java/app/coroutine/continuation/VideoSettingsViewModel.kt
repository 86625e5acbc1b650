package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.ExtraSource
import app.subscription.FeedSource
import app.subscription.SubscriptionSource
import app.video.LoadState
import app.video.PracticeParams
import kotlinx.coroutines.launch

/**
 * Settings values are read once here at construction.
 */
class VideoSettingsViewModel(
    val settings: app.subscription.FeedSource,
    val extraSource: ExtraSource,  // <- nhận ExtraSource
    private val vocabDataSource: SubscriptionSource,
    val videoSource: FeedSource,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val mutableError = MutableLiveData<Any>()
    val error: LiveData<Any> = mutableError

    // Khai báo Mutable/Public LiveData
    private val mutableLoadState = MutableLiveData(LoadState.LOADING)
    val loadState: LiveData<LoadState> = mutableLoadState

    /**
     * The initial romaji flag comes from the stored "video_show_romaji" value. A missing key or a
     * non-Boolean value falls back to false.
     */
    val mutableRomajiEnabled = MutableLiveData(
        extraSource.repository.cache.keyValueStore
            .getValue("video_show_romaji") as? Boolean ?: false
    )
    val romajiEnabled: LiveData<Boolean> = mutableRomajiEnabled

    /**
     * Null means nothing is selected yet.
     */
    private val mutableSelected = MutableLiveData<Any?>(null)
    val selected: LiveData<Any?> = mutableSelected


    var dataLoaded = false
    var selectedKey = ""

    /**
     * Sends the user's report on a sentence of this screen's video (the activity's "extra_video_id",
     * which reaches the view model as a saved-state argument). A report that is not accepted, or
     * fails, is posted to [error].
     */
    fun submitReport(error: PracticeParams, sentenceIndex: Int, description: String) {
        val videoId = savedStateHandle.get<String>("extra_video_id").orEmpty()
        viewModelScope.launch {
            val sent = try {
                extraSource.repository.reportSentence(videoId, error, sentenceIndex, description)
            } catch (e: Exception) {
                mutableError.value = e
                return@launch
            }
            if (!sent) mutableError.value = IllegalStateException("report of $videoId not accepted")
        }
    }

}
