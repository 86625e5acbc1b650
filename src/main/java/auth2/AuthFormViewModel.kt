package auth2

import app.user.UserRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.adapter3.CallbackAdapter
import app.billing.plan.ClickHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import onboarding2.OnboardingValidator

class AuthFormViewModel(
    private val repository: OnboardingValidator,
    private val settingsRepository: CallbackAdapter,
    private val userRepository: UserRepository,
    private val tokenSource: ClickHandler,
    private val notebookDataSource: TaggedDelegate,
    private val alphabetDataSource: AlphabetDataSource
) : ViewModel() {

    val loadingLiveData = MutableLiveData<Any?>()

    val successLiveData = MutableLiveData<Any?>()
    val messageLiveData = MutableLiveData<String?>()

    val errorLiveData = MutableLiveData<String?>()

    val stateLiveData = MutableLiveData<Any?>()

    /**
     * Setting value directly means this must be called on the main thread.
     */
    fun postMessage(message: String?) {
        messageLiveData.value = message
    }

    fun postTranslation(word: String, translation: String) {
        // resultLiveData is declared further down, but it is initialized before any method can
        // run, because construction finishes first.
        resultLiveData.value = repository.mismatchError(word, translation)
    }

    val textLiveData = MutableLiveData<String?>()

    fun postText(text: String?) {
        textLiveData.value = text
    }

    private val _input = MutableStateFlow<Any?>(null)
    /**
     * Callers only get a read-only view, so only this class can change _input.
     */
    val input: StateFlow<Any?> = _input

    val statusLiveData = MutableLiveData<Any?>()

    val resultLiveData = MutableLiveData<String?>()

    private val _selection = MutableStateFlow<Any?>(null)
    /**
     * This is a read-only view, and only this class can change _selection.
     */
    val selection: StateFlow<Any?> = _selection

    val eventLiveData = MutableLiveData<Any?>()
}
