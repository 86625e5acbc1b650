package alphabet.home2

import app.alphabet.AlphabetScriptModeStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import app.alphabet3.AlphabetValue

class QuizViewModel(
    private val repository: AlphabetScriptModeStore,
    private val settings: DelegateHolder
): ViewModel(){
    private val _state = MutableLiveData(AlphabetHomePrepareUiState())
    val state: LiveData<AlphabetHomePrepareUiState> = _state

    /**
     * Null means there is no error to show, and it starts that way.
     */
    private val _error = MutableLiveData<ErrorState?>(null)
    val error: LiveData<ErrorState?> = _error

    /**
     * Stays null until a session exists.
     */
    var currentSession: AlphabetValue? = null

}
