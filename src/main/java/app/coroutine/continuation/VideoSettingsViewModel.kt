package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.ExtraSource
import app.subscription.FeedSource
import app.subscription.SubscriptionSource
import app.video.LoadState

/**
 * Settings values are read once here at construction.
 */
class VideoSettingsViewModel(
    val settings: app.subscription.FeedSource,
    val extraSource: ExtraSource,  // <- nhận ExtraSource
    private val vocabDataSource: SubscriptionSource,
    val videoSource: FeedSource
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

}
