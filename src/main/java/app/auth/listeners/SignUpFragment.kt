package app.auth.listeners

import app.ui.binding.AccountScreenBinding
import app.ui.binding.AuthSignUpFormBinding
import app.ads3.CommonUtils2
import auth2.AuthFormViewModel
import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import com.belmevex.heyjapan.R
import vocab.notebook.ui.BelmeRiaActionInvoker
import app.auth6.AuthMethod

/**
 * Construction wires every listener on the binding, so the views must already exist when this is
 * created.
 */
class SignUpFragment(
    val binding: AuthSignUpFormBinding,
    @JvmField val viewModel: AuthFormViewModel,
    val onNavigateBack: AuthButtonAction,
    val keyboardHelper: ActionListener,
    val onSignUpSuccess: AuthButtonAction,
    @JvmField val onSignUpFailure: ActionListener,
) {
    /**
     * The sheet's form (AuthBottomSheet): the sign-in links (ActionClickListener) open the sign-in
     * form, the close button (SignUpClickListener else) closes the sheet, back and submit are the
     * sheet's actions (AuthButtonAction 4 and 5). The sign-up result callbacks are kept for the
     * result observer.
     */
    constructor(
        binding: AuthSignUpFormBinding,
        viewModel: AuthFormViewModel,
        onProceedToSignIn: ActionListener,
        onClose: ActionListener,
        onAuthComplete: (Int, Boolean, AuthMethod) -> Unit,
        onLoadingStateChanged: (Boolean) -> Unit,
        onBack: AuthButtonAction,
        onSubmit: AuthButtonAction,
    ) : this(binding, viewModel, onBack, onClose, onSubmit, onProceedToSignIn) {
        this.onAuthComplete = onAuthComplete
        this.onLoadingStateChanged = onLoadingStateChanged
    }

    var onAuthComplete: ((Int, Boolean, AuthMethod) -> Unit)? = null
    var onLoadingStateChanged: ((Boolean) -> Unit)? = null

    // Track password visibility states
    var isPasswordVisible = false
    var isConfirmVisible = false
    var isSubmitVisible = false

    // Error states
    @JvmField var nameError: String? = null
    @JvmField var emailError: String? = null
    @JvmField var passwordError: String? = null
    @JvmField var confirmPasswordError: String? = null
    @JvmField var generalError: String? = null

    /**
     * Kotlin runs initializers in declaration order, so the flags and error fields above are set
     * before updateErrorStates reads them.
     */
    init {
        setupUI()
        setupInputListeners()
        setupPasswordToggles()
    }

    private fun setupUI() {
        // Setup buttons
        binding.backButton.applyStyle(SignUpClickListener(this, 0))
        binding.menuButton.applyStyle(SignUpClickListener(this, 4))

        // Clickable text views
        binding.subtitleView.setOnClickListener(ActionClickListener(this, 0))
        binding.titleView.setOnClickListener(ActionClickListener(this, 1))

    }

    private fun setupInputListeners() {
        // Email input listener
        binding.emailField.addTextChangedListener(AuthTextWatcher(this, 0))

        binding.emailField.setOnFocusChangeListener(AuthFocusListener(this, 0))


        // Name input listener
        binding.nameField.addTextChangedListener(AuthTextWatcher(this, 1))

        binding.nameField.setOnFocusChangeListener(AuthFocusListener(this, 1))


        // Password input listener
        binding.formLayout.addTextChangedListener(AuthTextWatcher(this, 2))

        binding.formLayout.setOnFocusChangeListener(AuthFocusListener(this, 2))


        // Confirm password input listener
        binding.confirmField.addTextChangedListener(AuthTextWatcher(this, 3))

        binding.confirmField.setOnFocusChangeListener(AuthFocusListener(this, 3))

        // An editor action on the last field submits once unless a sign-up request is running;
        // returning true marks the action handled.
        binding.confirmField.setOnEditorActionListener { _, _, event ->
            if (!isSubmitVisible && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                attemptSignUp()
            }
            true
        }
    }

    private fun setupPasswordToggles() {
        // Password visibility toggle
        binding.notificationButton.applyStyle(SignUpClickListener(this, 1))

        // Confirm password visibility toggle
        binding.settingsButton.applyStyle(SignUpClickListener(this, 2))

        binding.titleButton.applyStyle(SignUpClickListener(this, 3))

        // Initial enabled state
        binding.titleButton.isEnabled = true
        binding.titleButton.alpha = 1f

        binding.filterLayout.setHorizontalGravity(1)

        // Apply initial password visibility states
        CommonUtils2.togglePasswordVisibility(binding.formLayout, isPasswordVisible, binding.notificationButton)
        CommonUtils2.togglePasswordVisibility(binding.confirmField, isConfirmVisible, binding.settingsButton)

        // Initialize error states
        updateErrorStates()
    }

    /** While a sign-up request runs the submit is blocked (SignUpClickListener 3 checks isSubmitVisible). */
    fun setLoading(isLoading: Boolean) {
        isSubmitVisible = isLoading
    }

    /**
     * Get current input values
     */
    fun getNameText(): String = binding.nameField.text?.toString() ?: ""
    /**
     * These getters return an empty string, never null, when a field has no text.
     */
    fun getEmailText(): String = binding.emailField.text?.toString() ?: ""
    fun getPasswordText(): String = binding.formLayout.text?.toString() ?: ""
    fun getConfirmPasswordText(): String = binding.confirmField.text?.toString() ?: ""

    /**
     * Update error state styling
     */
    fun updateErrorStates() {
        // A non-empty generalError marks all four inputs as errored, whatever their own errors
        // are.
        CommonUtils2.applyBackground(
            binding.layoutSignUpNameInput,
            !nameError.isNullOrEmpty() || !generalError.isNullOrEmpty(),
            isPressed = binding.emailField.hasFocus()
        )

        CommonUtils2.applyBackground(
            binding.layoutSignUpEmailInput,
            !emailError.isNullOrEmpty() || !generalError.isNullOrEmpty(),
            isPressed = binding.nameField.hasFocus()
        )

        CommonUtils2.applyBackground(
            binding.layoutSignUpPasswordInput,
            !passwordError.isNullOrEmpty() || !generalError.isNullOrEmpty(),
            isPressed = binding.formLayout.hasFocus()
        )

        CommonUtils2.applyBackground(
            binding.layoutSignUpPasswordSubmitInput,
            !confirmPasswordError.isNullOrEmpty() || !generalError.isNullOrEmpty(),
            isPressed = binding.confirmField.hasFocus()
        )
    }

    /**
     * Shows the view model's sign-up warnings through SignUpTextWatcher, one code per field: name
     * (successLiveData, 0), email (messageLiveData, 1), password (errorLiveData, 2), confirmation
     * (resultLiveData, 3) and the form error (textLiveData, any other code).
     */
    fun observeFieldErrors(owner: LifecycleOwner) {
        viewModel.successLiveData.observe(owner) { SignUpTextWatcher(this, 0).invoke(it as String?) }
        viewModel.messageLiveData.observe(owner) { SignUpTextWatcher(this, 1).invoke(it) }
        viewModel.errorLiveData.observe(owner) { SignUpTextWatcher(this, 2).invoke(it) }
        viewModel.resultLiveData.observe(owner) { SignUpTextWatcher(this, 3).invoke(it) }
        viewModel.textLiveData.observe(owner) { SignUpTextWatcher(this, 4).invoke(it) }
        // The email sign-up result (registerAccount) drives the loading state and, on success,
        // completes the sign-up with the values the sign-up result collector uses.
        viewModel.statusLiveData.observe(owner) { state ->
            when (state) {
                is IdleState -> onLoadingStateChanged?.invoke(true)
                is Success<*> -> {
                    onLoadingStateChanged?.invoke(false)
                    onAuthComplete?.invoke(R.string.logged_in_success_sign_up, true, AuthMethod.EMAIL)
                }
                is Failure -> onLoadingStateChanged?.invoke(false)
            }
        }
    }

    /**
     * Validate and attempt sign up
     */
    fun attemptSignUp() {
        viewModel.postText(null)

        val validator = viewModel.validator

        // Each result is set so every field shows its message even when another fails; the
        // validators run again below for the overall verdict.
        viewModel.successLiveData.value = validator.requiredError(getEmailText())

        viewModel.messageLiveData.value = validator.fieldValidator.validateEmail(getNameText())

        viewModel.errorLiveData.value = validator.fieldValidator.validatePassword(getPasswordText())

        viewModel.postTranslation(getPasswordText(), getConfirmPasswordText())

        val email = getEmailText()
        val name = getNameText()
        val password = getPasswordText()
        val confirmPassword = getConfirmPasswordText()

        // The form is valid only when every field validator reports no error
        viewModel.loadingLiveData.value =
            validator.requiredError(email).isNullOrEmpty() &&
                validator.fieldValidator.validateEmail(name).isNullOrEmpty() &&
                validator.fieldValidator.validatePassword(password).isNullOrEmpty() &&
                validator.validateConfirmPassword(password, confirmPassword).isNullOrEmpty()

        // Only an explicit true counts as valid; a null value skips the success callback.
        if (viewModel.loadingLiveData.value == true) {
            onSignUpSuccess()
        }
    }

}
