package app.coroutine.continuation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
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
import app.video.VideoDetail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Settings values are read once here at construction.
 */
@HiltViewModel
class VideoSettingsViewModel @Inject constructor(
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

    /** The detail of this screen's video ("extra_video_id"); the screen's observer fills its views. */
    private val mutableDetail = MutableLiveData<VideoDetail>()
    val detail: LiveData<VideoDetail> = mutableDetail

    init { reloadFirstItem() }

    /** Loads the screen's video detail: SUCCESS with the detail, else ERROR with the failure. */
    fun reloadFirstItem() {
        val videoId = savedStateHandle.get<String>("extra_video_id").orEmpty()
        val isShort = savedStateHandle.get<Boolean>("extra_is_short") ?: false
        mutableLoadState.value = LoadState.LOADING
        viewModelScope.launch {
            try {
                mutableDetail.value = extraSource.repository.getVideo(videoId, isShort)
                dataLoaded = true
                mutableLoadState.value = LoadState.SUCCESS
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                mutableError.value = e
                mutableLoadState.value = LoadState.ERROR
            }
        }
    }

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
