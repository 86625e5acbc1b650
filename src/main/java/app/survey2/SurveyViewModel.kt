package app.survey2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.config6.FakeConfigBoard
import app.config6.FakeConfigEntry
import com.belmevex.heyjapan.new_jlpt.utils.LevelRepository
import app.sort.KeyedComparator
import app.gamification3.SortComparator
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiService
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named

/**
 * Each public LiveData is assigned the same instance as its mutable twin, so a write through
 * either name reaches the same observers.
 */
@HiltViewModel
class SurveyViewModel : ViewModel {

    @Inject constructor(repository: LevelRepository, @Named("screen_builder") apiClient: ApiClient2, useCase: ApiService) {
        this.repository = repository
        this.apiClient = apiClient
        this.useCase = useCase
        // Starts with no selections and an empty query, so the first applyFilters lists every
        // entry.
        selectedOptions = emptyMap()
        query = ""
        mutableItems = MutableLiveData(emptyList())
        items = mutableItems
        mutableStatus = MutableLiveData<FakeConfigBoard>()
        status = mutableStatus
        mutableChanged = MutableLiveData(java.lang.Boolean.FALSE)
        changed = mutableChanged
        mutableCount = MutableLiveData(0)
        count = mutableCount
        mutableFlag = MutableLiveData(java.lang.Boolean.FALSE)
        flag = mutableFlag
    }

    val repository: LevelRepository
    @Named("screen_builder") val apiClient: ApiClient2
    val useCase: ApiService
    var survey: FakeConfigBoard? = null
    val items: MutableLiveData<List<FakeConfigEntry>>
    val mutableItems: MutableLiveData<List<FakeConfigEntry>>
    var selectedOptions: Map<String, String>
    var query: String
    val status: MutableLiveData<FakeConfigBoard>
    val mutableStatus: MutableLiveData<FakeConfigBoard>
    val changed: MutableLiveData<Boolean>
    val mutableChanged: MutableLiveData<Boolean>
    val count: MutableLiveData<Int>
    val mutableCount: MutableLiveData<Int>
    val flag: MutableLiveData<Boolean>
    val mutableFlag: MutableLiveData<Boolean>

    /**
     * Fetches and activates the remote config, then rebuilds the board from it (entries, stored
     * fakes, fetch time and status) and reapplies the current selections and query. The selections
     * are kept. mutableFlag, set by the caller while loading, is cleared even when the fetch throws.
     */
    suspend fun fetchRemoteConfig() {
        val builder = apiClient.builder
        try {
            builder.source.remoteConfigHelper.sdk.fetchConfig(true)
            val board = builder.build()
            survey = board
            mutableStatus.value = board
            applyFilters()
        } finally {
            mutableFlag.value = false
        }
    }

    fun applyFilters() {
        // Does nothing until a survey is loaded.
        val survey = this.survey ?: return
        // Entries without a selected option receive null as their fake value.
        val mItems = survey.entries
            .map { entry -> entry.withFakeValue(selectedOptions[entry.key]) }
            .sortedWith(KeyedComparator(SortComparator(3), 5))
        val list = mItems
        // An empty query keeps every entry. Otherwise it keeps only entries whose key contains the
        // query, ignoring case.
        val changeFlag: List<FakeConfigEntry> = if (query.isEmpty()) {
            list
        } else {
            list.filter { entry ->
                entry.key.contains(
                    other = query,
                    ignoreCase = true,
                )
            }
        }
        mutableItems.value = changeFlag
        run {
            val mutableChanged = mutableChanged
            // changed is true when the selections differ from the survey's built fakes, despite
            // the name mapEq.
            val mapEq = selectedOptions != survey.buildFakes().fakes
            mutableChanged.value = mapEq
        }
        run {
            val mutableCount = mutableCount
            // count is the number of selected options, not the number of entries shown.
            val count = selectedOptions.size
            mutableCount.value = count
        }
    }

    // The fake-config screen (FakeConfigActivity): first load, refresh and the key filter.

    /**
     * First load: fetches the board, then takes its stored fakes as the current selections, so
     * nothing reads as changed until a fake is edited.
     */
    fun start() {
        if (mutableFlag.value == true) return
        mutableFlag.value = true
        viewModelScope.launch {
            fetchRemoteConfig()
            selectedOptions = survey?.buildFakes()?.fakes ?: emptyMap()
            applyFilters()
        }
    }

    /** Refresh: ignored while a fetch is loading; the flag is set before the launch so repeated taps start one fetch. */
    fun fetchRemote() {
        if (mutableFlag.value == true) return
        mutableFlag.value = true
        viewModelScope.launch { fetchRemoteConfig() }
    }

    /** The fake-value sheet's save: [value] becomes the selected fake of [key] (applied only by Apply). */
    fun setFake(key: String, value: String) {
        selectedOptions = selectedOptions + (key to value)
        applyFilters()
    }

    /** The fake-value sheet's remove: [key] loses its selected fake. */
    fun removeFake(key: String) {
        selectedOptions = selectedOptions - key
        applyFilters()
    }

    /** The key filter: the trimmed text becomes the query and the list is filtered again. */
    fun updateSearch(text: String) {
        query = text.trim()
        applyFilters()
    }
}
