package auth2

import app.user.UserRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.plan.ClickHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import onboarding2.OnboardingValidator

/**
 * authRepository and notebookDataSource are public because AuthRequestCoroutine calls them
 * directly.
 */
class AuthSessionViewModel(
    private val repository: OnboardingValidator,
    val authRepository: EmailSignInFlow,
    private val userRepository: UserRepository,
    private val tokenSource: ClickHandler,
    val notebookDataSource: TokenSignInFlow,
    private val alphabetDataSource: AlphabetDataSource
) : ViewModel() {

    val loadingLiveData = MutableLiveData<Any?>()

    val successLiveData = MutableLiveData<Any?>()

    val eventLiveData = MutableLiveData<Any?>()

    val errorLiveData = MutableLiveData<String?>()

    /**
     * This sets value directly, so it must be called on the main thread.
     */
    fun postError(message: String?) {
        errorLiveData.value = message
    }

    /** Signs in with email and password: AuthRequestCoroutine kind 0 (the email/password request). */
    fun loginAccount(email: String, password: String) {
        viewModelScope.launch { AuthRequestCoroutine(this@AuthSessionViewModel, email, password, 0).run() }
    }

    private val _email = MutableStateFlow<String?>(null)
    /**
     * Callers get a read-only view, so only this class can change _email.
     */
    val email: StateFlow<String?> = _email

    val statusLiveData = MutableLiveData<Any?>()

    private val _password = MutableStateFlow<String?>(null)
    val password: StateFlow<String?> = _password

    val resultLiveData = MutableLiveData<Any?>()

    // The sign-in form's names for the same LiveData (the Java listeners SecondaryFocusListener /
    // SecondaryTextWatcher use the raw names): the email warning is successLiveData (kind 0 posts
    // the email validation there), the password warning eventLiveData (kind 1), the form error
    // errorLiveData.
    val emailError: MutableLiveData<Any?> get() = successLiveData

    val passwordError: MutableLiveData<Any?> get() = eventLiveData

    fun setFormError(message: String?) = postError(message)

    fun setSignInError(message: String?) = postError(message)

    /** The field validators (OnboardingValidator; its rules are the CredentialValidator). */
    val validator: OnboardingValidator get() = repository

    /** Whether both sign-in fields passed the last submit's validation (ClickAction 3 sets it). */
    val isFormValid = MutableLiveData<Boolean>()
}
