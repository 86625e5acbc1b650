package alphabet.home2

import javax.inject.Named
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import app.alphabet.AlphabetScriptModeStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import app.alphabet3.AlphabetValue
import app.alphabet3.DownloadState

@HiltViewModel
class QuizViewModel @Inject constructor(
    private val repository: AlphabetScriptModeStore,
    @Named("alphabet_downloads") private val settings: DelegateHolder
): ViewModel(){
    private val _state = MutableLiveData(AlphabetHomePrepareUiState())
    val state: LiveData<AlphabetHomePrepareUiState> = _state

    /**
     * The preparation outcome: an ErrorState, or ViewState once done. Null means there is
     * nothing to show, and it starts that way.
     */
    val mutableError = MutableLiveData<UiState?>(null)
    val error: LiveData<UiState?> = mutableError

    /**
     * Stays null until a session exists.
     */
    var currentSession: AlphabetValue? = null

    /**
     * Downloads what [session] needs offline through the download use case. Each progress report
     * moves the bar; success posts [ViewState], a failure an [ErrorState] with its message, which
     * the prepare dialog turns into its result.
     */
    suspend fun preparePhraseAssets(session: AlphabetValue) {
        val result = settings.handleEvent(session) { _: DownloadState, percent: Int ->
            _state.postValue((_state.value ?: AlphabetHomePrepareUiState()).copy(progress = percent))
        }
        mutableError.value = result.fold(
            onSuccess = { ViewState },
            onFailure = { ErrorState(it.message.orEmpty()) },
        )
    }

}
