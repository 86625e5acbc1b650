/*
 * Runs the sign-in and sign-up flow as a bottom-sheet dialog whose ViewFlipper holds an entry page
 * (index 0), an e-mail sign-in form (1) and an e-mail sign-up form (2), switched by showScreen.
 * onViewCreated wraps the included bindings in SignInForm and SignUpFragment and wires the entry
 * buttons. It also observes the two fragment-scoped view models and the activity-scoped
 * AuthViewModel. Every failure they report funnels into onAuthFailure, which sends it to a banner,
 * the entry message, a field error or the device-limit dialog. The three loading flags feed
 * isBusy, which disables the entry buttons. A success goes through onAuthSuccess, which publishes
 * the session, notifies listeners and dismisses with dismissingDirectly set.
 */
package app.auth.listeners

import app.analytics.AnalyticsTracker
import app.auth5.AuthRepository
import app.auth6.AuthMethod
import app.auth6.AuthSuccessResult
import app.callbacks3.ActionCallback
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.TimeoutError
import app.dialogs2.BottomSheetShowListener
import app.feedback.ViewClickListener
import events.SignInEvent
import app.toast.ToastType
import app.state.EntitlementRefresher
import app.session.GuestSessionManager
import app.support2.SystemInfoHelper
import app.ui.banner.BannerStyle as BannerType
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.ScreenBinding
import app.ui.binding.AuthEntryBinding
import app.ui.binding.AuthSheetBinding
import app.util5.AppUtils
import auth2.AuthFormViewModel
import auth2.AuthSessionViewModel
import auth2.AuthViewModel
import auth2.AuthUiEvent as UiEvent

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AuthBottomSheet : Hilt_AuthBottomSheet() {

    companion object {
        /**
         * Checks if an error message indicates device limit exceeded.
         */
        fun isDeviceLimitExceeded(reason: String): Boolean {
            // Lowercasing makes both checks case-insensitive: "DeviceLimitExceeded" hits the first
            // test, and "Device limit exceeded" hits the second because it holds all three words.
            val lowerReason = reason.lowercase()
            return lowerReason.contains("devicelimitexceeded") || 
                   (lowerReason.contains("device") && lowerReason.contains("limit") && lowerReason.contains("exceed"))
        }

        fun isPasswordError(reason: String): Boolean {
            val r = reason.lowercase()
            // "Password is too short" gives true, while "Passwords do not match" and "Confirm
            // password required" give false. That leaves confirmation errors to other branches of
            // the callers.
            return r.contains("password") && !r.contains("confirm") && !r.contains("match")
        }

        fun sanitizeErrorMessage(raw: String?): String? {
            // Null, empty and whitespace-only input all become null, and any other text is trimmed
            // before the prefix test.
            val text = raw?.trim().orEmpty()
            if (text.isEmpty()) return null
            // Prefixes are matched ignoring case, so "  empty body received" is trimmed and then
            // rejected. A null result makes the callers fall back to a generic error text instead
            // of showing this text.
            if (listOf("Mapping error:", "Empty body", "User data is null", "Token is null", "Google Sign In failed")
                    .any { text.startsWith(it, ignoreCase = true) }) return null
            return text
        }

        /**
         * Both argument keys are only read: the initial screen in onViewCreated and the analytics
         * source in showScreen.
         */
        private const val ARG_INITIAL_STATE = "arg_initial_state"
        private const val ARG_SCREEN_SOURCE = "arg_screen_source"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if it is
     * used outside that window.
     */
    var _binding: AuthSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; clearAllBanners, clearBanners and showError reach into it and
     * would throw UninitializedPropertyAccessException before then.
     */
    internal lateinit var signInSection: SignInForm
    lateinit var signUpSection: SignUpFragment
    /**
     * Stays null until the first showScreen. It decides where showMessage, showError and
     * clearBanners write and which exit event onDismiss logs.
     */
    var currentScreen: ChallengeState? = null
    /**
     * The mode last reported to analytics in showScreen, so a mode is reported again only when it
     * changes.
     */
    var displayedMode: AuthFormMode? = null
    var pendingMode: AuthFormMode = AuthFormMode.SIGN_IN
    var pageMode: AuthFormMode = AuthFormMode.SIGN_IN
    /**
     * Set to true only in onAuthSuccess, so that dismissal skips the exit events in onDismiss.
     */
    var dismissingDirectly = false
    /**
     * The JVM setter names are changed so the property setters do not clash with the methods
     * setEntryLoading, setSignInLoading and setSignUpLoading, which take the same Boolean.
     */
    @set:JvmName("assignEntryLoading")
    var entryLoading = false
    @set:JvmName("assignSignInLoading")
    var signInLoading = false
    @set:JvmName("assignSignUpLoading")
    var signUpLoading = false
    /**
     * dismissListener runs on every dismissal, while resultListener is only called from
     * onAuthSuccess.
     */
    var dismissListener: ActionCallback? = null
    var resultListener: ResultCallback? = null

    @Inject
    internal lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var guestSessionGuardian: GuestSessionManager
    @Inject
    lateinit var iapDeviceEntitlementGuardian: EntitlementRefresher

    // Shared auth state, scoped to the activity
    private val sessionViewModel: AuthViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so each sheet instance gets its own form state, unlike the
     * activity-wide sessionViewModel.
     */
    internal val signInViewModel: AuthSessionViewModel by viewModels()

    internal val signUpViewModel: AuthFormViewModel by viewModels()

    /**
     * Registered in a property initializer, so the registration happens at construction, before
     * the fragment is started, as the Activity Result API requires.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AuthActionHandler(this, 0))

    /**
     * Handle submit error with categorized error handling (HTTP status, network, etc.)
     */
    fun handleSubmitError(ex: ProcessingException, isSettings: Boolean) {
        // Used for sign-in failures only, via onAuthFailure. HTTP and connection errors map to
        // fixed texts, while GenericError is sorted by the words in its message.
        when (ex) {
            is HttpError -> {
                // 401 shows the invalid-credentials text and 406 the account-deleted text, through
                // showMessage. 403 opens the device-limit flow, and any other code gets the
                // generic banner.
                when (ex.code) {
                    401 -> showMessage(getString(R.string.invalid_username_or_password), isSettings)
                    403 -> showDeviceLimitDialog()
                    406 -> showMessage(getString(R.string.account_deleted), isSettings)
                    else -> showError(getString(R.string.error_occurred))
                }
            }

            is NoConnectionError -> {
                showError(getString(R.string.no_internet_connection))
            }

            is TimeoutError -> {
                // A timeout shares the no-connection text.
                showError(getString(R.string.no_internet_connection))
            }

            is GenericError -> {
                // Null means empty or an internal failure message, which ends in the generic
                // banner below.
                val sanitized = sanitizeErrorMessage(ex.reason)
                if (sanitized != null) {
                    // Check device limit exceeded FIRST before routing to email or password
                    if (isDeviceLimitExceeded(sanitized)) {
                        // All three sign-in error slots are cleared so that stale field errors do
                        // not stay under the dialog.
                        getSignInViewModel().emailError.value = null; getSignInViewModel().passwordError.value = null; getSignInViewModel().setFormError(null)
                        showDeviceLimitDialog()
                        return
                    }
                    val reasonLower = sanitized.lowercase()
                    // Credential errors are shown as a general message
                    val credentialKeywords = listOf("wrong", "incorrect", "invalid")
                    val validationKeywords = listOf(
                        "too long", "too short",
                        "format", "required", "empty", "blank",
                        "least", "minimum", "maximum", "must contain"
                    )
                    val mentionsCredentials = reasonLower.contains("account") || reasonLower.contains("email") ||
                                              reasonLower.contains("password") || reasonLower.contains("credential")
                    // All three tests must hold. "Incorrect password" passes and shows the generic
                    // invalid-credentials text. "Invalid email format" fails on "format" and is
                    // routed to the email field instead.
                    val isCredentialError = !validationKeywords.any { reasonLower.contains(it) } &&
                                           credentialKeywords.any { reasonLower.contains(it) } &&
                                           mentionsCredentials
                    if (isCredentialError) {
                        showMessage(getString(R.string.invalid_username_or_password), isSettings)
                        return
                    }
                    // Route errors to appropriate fields based on message content
                    val reasonLowerForRouting = sanitized.lowercase()
                    // The first match wins, in this order: deleted account, email, password, then
                    // general. "Email not found" goes to the email field. "Password is too short"
                    // passes isPasswordError and goes to the password field. A reason naming both
                    // email and password lands on the email field.
                    when {
                        reasonLowerForRouting.contains("account") && reasonLowerForRouting.contains("deleted") -> {
                            showMessage(getString(R.string.account_deleted), isSettings)
                        }
                        reasonLowerForRouting.contains("email") -> {
                            // Email errors go to the email field
                            getSignInViewModel().passwordError.value = null; getSignInViewModel().setFormError(null)
                            getSignInViewModel().emailError.value = sanitized
                        }
                        isPasswordError(sanitized) -> {
                            getSignInViewModel().emailError.value = null; getSignInViewModel().setFormError(null)
                            getSignInViewModel().passwordError.value = sanitized
                        }
                        else -> {
                            // Anything unrecognised is shown verbatim as the form or entry
                            // message.
                            showMessage(sanitized, isSettings)
                        }
                    }
                } else {
                    showError(getString(R.string.error_occurred))
                }
            }

            else -> {
                showError(getString(R.string.error_occurred))
            }
        }
    }

    /**
     * Routes a failed sign-in to [handleSubmitError]; sign-up failures are handled here.
     */
    fun onAuthFailure(error: ProcessingException, flow: AuthFormMode, isSettings: Boolean) {
        // A sign-in failure is handled entirely by handleSubmitError, and only sign-up failures
        // continue past this point.
        if (flow == AuthFormMode.SIGN_IN) {
            handleSubmitError(error, isSettings)
            return
        }
        // For sign-up, a 403 opens the device-limit flow. A GenericError is first offered to
        // handleSignUpError, which returns false only when its reason sanitises to null, and the
        // generic banner is the fallback. TimeoutError has no branch here, so it reaches else.
        when (error) {
            is HttpError -> {
                if (error.code == 403) {
                    showDeviceLimitDialog()
                } else {
                    showError(getString(2131953976))
                }
            }
            is NoConnectionError -> showError(getString(2131951793))
            is GenericError -> {
                if (!handleSignUpError(error.reason)) {
                    showError(getString(2131953976))
                }
            }
            else -> showError(getString(2131953976))
        }
    }

    /**
     * True while any of the three flows is loading; updateButtons uses it to lock the entry
     * buttons.
     */
    fun isBusy(): Boolean = entryLoading || signInLoading || signUpLoading

    override fun getTheme(): Int = R.style.Theme_AppBottomSheet


    fun adjustSheetHeight() {
        // The sheet is sized to the screen minus the status bar and top inset, clamped at zero.
        // For example, 2400 − 80 − 0 gives 2320 px.
        val screenHeight = resources.displayMetrics.heightPixels
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        val topInset = SystemInfoHelper.getTopInset(activity)
        val availableHeight = (screenHeight - statusBarHeight - topInset)
            .let { if (it < 0) 0 else it }

        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Opening expanded and skipping the collapsed state means a downward drag dismisses
            // the sheet instead of leaving it half open.
            behavior.skipCollapsed = true
        }

        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = availableHeight
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can arrive while no view exists, and adjustSheetHeight needs the
        // binding.
        if (_binding != null) adjustSheetHeight()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.Theme_AppBottomSheet).apply {
        setOnShowListener(BottomSheetShowListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AuthSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        clearAllBanners()
        // Banners are hidden first because clearAllBanners still reads the binding, which is
        // nulled only after super.
        super.onDestroyView(); _binding = null
    }

    /**
     * Hides the banners of all three pages at once.
     */
    fun clearAllBanners() {
        getEntryBinding().banner.hide(true)
        signInSection.binding.banner.hide(true)
        signUpSection.binding.banner.hide(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Exit events are logged only for dismissals not started by onAuthSuccess. Entry and form
        // pages of the same mode log the same event, and a null screen logs nothing. The dismiss
        // listener runs in every case.
        if (!dismissingDirectly) {
            when (currentScreen) {
                null -> {}
                ChallengeState.SIGN_IN_FORM -> getAnalytics().logger.logEvent("signin_exit_v2", null)
                ChallengeState.SIGN_UP_FORM -> getAnalytics().logger.logEvent("signup_exit_v2", null)
                ChallengeState.SIGN_IN_ENTRY -> getAnalytics().logger.logEvent("signin_exit_v2", null)
                ChallengeState.SIGN_UP_ENTRY -> getAnalytics().logger.logEvent("signup_exit_v2", null)
            }
        }
        dismissListener?.execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the listener for "auth_device_limit_result" is removed
        // when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "auth_device_limit_result",
            viewLifecycleOwner,
            AuthActionHandler(this, 4)
        )
        // Needs the binding from onCreateView, which has run by this point.
        adjustSheetHeight()
        // Both sections are built before any observer or showScreen call, because those paths
        // reach into their bindings.
        signInSection = SignInForm(
            binding = binding.includeSignIn,
            viewModel = signInViewModel,
            onProceedToSignUp = { showScreen(ChallengeState.SIGN_UP_FORM, animate = true) },
            onClose = ::closeSheet,
            onAuthComplete = ::onAuthSuccess,
            onLoadingStateChanged = { loading -> setSignInLoading(loading) },
            onBack = { showScreen(ChallengeState.SIGN_IN_ENTRY, animate = true) },
            onForgotClick = AuthButtonAction(this, 1),
            onSubmitSuccess = AuthButtonAction(this, 2)
        )
        signUpSection = SignUpFragment(
            binding = binding.includeSignUp,
            viewModel = signUpViewModel,
            onProceedToSignIn = { showScreen(ChallengeState.SIGN_IN_FORM, animate = true) },
            onClose = ::closeSheet,
            onAuthComplete = ::onAuthSuccess,
            onLoadingStateChanged = { loading -> setSignUpLoading(loading) },
            onBack = AuthButtonAction(this, 4),
            onSubmit = AuthButtonAction(this, 5)
        )

        // Entry buttons
        getEntryBinding().btnClose.setOnClickAction(AuthActionHandler(this, 1))
        getEntryBinding().btnEmail.setOnClickAction(AuthActionHandler(this, 2))
        getEntryBinding().btnGoogle.setOnClickAction(AuthActionHandler(this, 3))
        getEntryBinding().tvSwitchMode.setOnClickListener(ViewClickListener(this, 4))
        
        // Observe sign-in error fields for validation display
        signInSection.observeErrors(viewLifecycleOwner)
        // The e-mail sign-in's failures (the form only ends its loading on them): the categorised
        // messages, and the device-limit sheet for a 403
        signInViewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            if (state is app.coroutine.state.Failure) onAuthFailure(state.exception, AuthFormMode.SIGN_IN, false)
        }
        // Observe sign-up field errors for real-time updates
        signUpSection.observeFieldErrors(viewLifecycleOwner)
        // The e-mail sign-up's failures, the same way: onAuthFailure routes them to the form
        signUpViewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            if (state is app.coroutine.state.Failure) onAuthFailure(state.exception, AuthFormMode.SIGN_UP, false)
        }
        // The Google sign-in and sign-up results (AuthStateCollector 1 and 3)
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips null states. Both collectors run in the view's lifecycle scope
            // and stop when the view is destroyed.
            signInViewModel.googleLoginState.filterNotNull().collect(AuthStateCollector(this@AuthBottomSheet, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            signUpViewModel.googleRegisterState.filterNotNull().collect(AuthStateCollector(this@AuthBottomSheet, 3))
        }
        
        // Reacts to the auth events of the shared view model
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the loading and failure events are acted on, and every other event type is
            // ignored by this sheet.
            sessionViewModel.uiEvent.collect { event ->
                when (event) {
                    is UiEvent.EntryLoading -> setEntryLoading(event.isLoading)
                    is UiEvent.Failure -> onAuthFailure(event.error, event.flow, event.isSettings)
                    else -> {}
                }
            }
        }

        // Start on the screen named in the arguments, else on the sign-in entry
        val initialState = arguments?.getString(ARG_INITIAL_STATE)
            ?.let { state -> ChallengeState.entries.find { it.name == state } }
            ?: ChallengeState.SIGN_IN_ENTRY
        // A missing or unknown argument name falls back to the sign-in entry. With animate false
        // and no previous screen, the same animation resource is used for both the in and the out
        // animation.
        showScreen(initialState, animate = false)
    }

    /**
     * Both entry screens share index 0. Going from SIGN_IN_ENTRY to SIGN_UP_ENTRY therefore
     * retitles the entry page and reports the mode, then returns at the index check without
     * flipping. Calling with the current screen does nothing at all.
     */
    fun showScreen(screen: ChallengeState, animate: Boolean) {
        if (currentScreen == screen) return
        // Runs before currentScreen changes, so it hides the banner of the page being left.
        clearBanners()
        val old = currentScreen; currentScreen = screen
        val incoming = when (screen) {
            ChallengeState.SIGN_IN_ENTRY, ChallengeState.SIGN_IN_FORM -> AuthFormMode.SIGN_IN
            ChallengeState.SIGN_UP_ENTRY, ChallengeState.SIGN_UP_FORM -> AuthFormMode.SIGN_UP
        }
        if (screen == ChallengeState.SIGN_IN_ENTRY || screen == ChallengeState.SIGN_UP_ENTRY) {
            pendingMode = incoming; hideMessage(); clearBanners(); getEntryBinding().layoutContent.visibility = View.VISIBLE
            val isSignIn = incoming == AuthFormMode.SIGN_IN
            getEntryBinding().tvTitle.setText(if (isSignIn) R.string.enhance_your_vocabulary_learning else R.string.create_your_account)
            getEntryBinding().tvSubtitle.setText(if (isSignIn) R.string.experience_the_difference else R.string.start_your_learning_journey_with_japanese_learning_ai)
            getEntryBinding().tvAction.setText(if (isSignIn) R.string.sign_in_for_free else R.string.sign_up_for_free)
            getEntryBinding().tvSwitchMode.setText(
                if (isSignIn) R.string.already_have_an_account else R.string.do_not_have_an_account
            )
        }
        if (screen == ChallengeState.SIGN_UP_FORM) {
            getAnalytics().logger.logEvent("signup_info_scr_view_v2", null)
        }
        if (screen == ChallengeState.SIGN_IN_FORM) {
            getAnalytics().logger.logEvent("signin_info_scr_view_v2", null)
        }

        val newIndex = when (screen) {
            ChallengeState.SIGN_IN_ENTRY, ChallengeState.SIGN_UP_ENTRY -> 0
            ChallengeState.SIGN_IN_FORM -> 1; ChallengeState.SIGN_UP_FORM -> 2
        }
        val oldIndex = when (old) {
            null -> null
            ChallengeState.SIGN_IN_ENTRY, ChallengeState.SIGN_UP_ENTRY -> 0
            ChallengeState.SIGN_IN_FORM -> 1; ChallengeState.SIGN_UP_FORM -> 2
        }
        pendingMode = incoming

        // Report each change of mode once
        if (displayedMode != incoming) {
            val screenSource = arguments?.getString(ARG_SCREEN_SOURCE) ?: ""
            when (incoming) {
                AuthFormMode.SIGN_IN -> getAnalytics().logger.trackScreenView(screenSource)
                AuthFormMode.SIGN_UP -> getAnalytics().logger.trackFeatureUse(screenSource)
            }
            displayedMode = incoming
        }

        // The same index means the page is already displayed, for example when moving between the
        // two entry screens.
        if (oldIndex != null && oldIndex == newIndex) {
            return
        }

        // A move to a higher index uses one pair of animations, and a move to a lower index uses
        // the other. For example, entry (0) to sign-up form (2) takes the first pair, and the back
        // action from the sign-up form takes the second.
        val enterRes = if (oldIndex == null || !animate) R.anim.marquee_animation else {
            if (newIndex > oldIndex) R.anim.abc_slide_in_top else R.anim.slide_in_bottom
        }
        val exitRes = if (oldIndex == null || !animate) R.anim.marquee_animation else {
            if (newIndex > oldIndex) R.anim.slide_out_bottom else R.anim.overshoot_interpolator
        }

        binding.viewFlipper.setInAnimation(requireContext(), enterRes)
        binding.viewFlipper.setOutAnimation(requireContext(), exitRes)
        binding.viewFlipper.displayedChild = newIndex
    }

    fun clearBanners() {
        // A null screen falls into else, like the entry pages.
        when (currentScreen) {
            ChallengeState.SIGN_IN_FORM -> signInSection.binding.banner.hide(true)
            ChallengeState.SIGN_UP_FORM -> signUpSection.binding.banner.hide(true)
            else -> getEntryBinding().banner.hide(true)
        }
    }

    fun onAuthSuccess(
        @StringRes successMessageResId: Int,
        showSignUpNote: Boolean,
        method: AuthMethod
    ) {
        // Publish the signed-in user and refresh the shared session state
        sessionViewModel.userLiveData.value = sessionViewModel.repository.loadState()?.let { auth2.copyConfig(it) }
        sessionViewModel.initLogin()
        
        guestSessionGuardian.onUserSignedIn()
        iapDeviceEntitlementGuardian.refresh()
                 
        // Posted on the default EventBus so that subscribers outside this sheet learn of the
        // sign-in.
        org.greenrobot.eventbus.EventBus.getDefault().post(SignInEvent(1))
        clearAllBanners()

        val toastContext = requireContext()
        val message = getString(successMessageResId)
        AppUtils.showStyledToast(toastContext, message, ToastType.SUCCESS)
        // The result is delivered before dismissal. Setting dismissingDirectly first keeps
        // onDismiss from logging an exit event, and the state-loss variant lets the dismissal go
        // through even after state is saved.
        resultListener?.onResult(AuthSuccessResult(showSignUpNote, method))

        dismissingDirectly = true
        dismissAllowingStateLoss()
    }

    fun setSignInLoading(isLoading: Boolean) {
        signInLoading = isLoading
        // Each setter records its flag and then runs updateButtons, so the entry buttons follow
        // isBusy.
        signInSection.isLoading = isLoading
        updateButtons()
    }

    fun setSignUpLoading(isLoading: Boolean) {
        signUpLoading = isLoading
        signUpSection.setLoading(isLoading)
        updateButtons()
    }

    fun setEntryLoading(isLoading: Boolean) {
        entryLoading = isLoading
        // INVISIBLE keeps the Google button's space in the layout while the progress view is
        // shown.
        getEntryBinding().btnGoogle.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        getEntryBinding().progressGoogle.visibility = if (isLoading) View.VISIBLE else View.GONE
        updateButtons()
    }
    fun showMessage(message: String, isSettings: Boolean) {
        // A settings-origin message, or any message while an entry page is shown, goes to the
        // entry text. Otherwise the sign-up form's view model gets it on SIGN_UP_FORM, and the
        // sign-in form's view model gets it on every other screen.
        val showAtEntry = isSettings || currentScreen == ChallengeState.SIGN_IN_ENTRY || currentScreen == ChallengeState.SIGN_UP_ENTRY
        if (!showAtEntry) {
            when (currentScreen) {
                ChallengeState.SIGN_UP_FORM -> getSignUpViewModel().setFormError(message)
                else -> getSignInViewModel().setFormError(message)
            }
            return
        }
        // An empty message hides the entry text view.
        getEntryBinding().tvMessage.apply { this.text = message; visibility = if (message.isEmpty()) View.GONE else View.VISIBLE }
    }
    fun hideMessage() {
        getEntryBinding().tvMessage.apply { text = null; visibility = View.GONE }
    }

    /**
     * Shows an error in the banner of the current page.
     */
    fun showError(message: String) {
        // Clears the entry message first, so the entry page never shows both a message and a
        // banner.
        hideMessage()
        when (currentScreen) {
            ChallengeState.SIGN_IN_FORM -> signInSection.binding.banner.showMessage(message, BannerType.ERROR)
            ChallengeState.SIGN_UP_FORM -> signUpSection.binding.banner.showMessage(message, BannerType.ERROR)
            else -> getEntryBinding().banner.showMessage(message, BannerType.ERROR)
        }
    }

    fun closeSheet() {
        // Removing the window animations closes the sheet at once. Unlike onAuthSuccess this
        // leaves dismissingDirectly false, so onDismiss still logs an exit event.
        dialog?.window?.setWindowAnimations(0)
        dismissAllowingStateLoss()
    }

    fun updateButtons() {
        // Only the entry buttons are locked, and the forms handle their own loading state through
        // the setters above.
        val clickable = !isBusy()
        getEntryBinding().btnEmail.isEnabled = clickable
        getEntryBinding().btnGoogle.isEnabled = clickable
    }

    fun getAnalytics(): AnalyticsTracker = analytics

    fun getEntryBinding(): AuthEntryBinding = binding.includeAuthEntry

    fun getSignUpViewModel(): AuthFormViewModel = signUpViewModel

    fun getSignInViewModel(): AuthSessionViewModel = signInViewModel

    fun showDeviceLimitDialog() {
        // The pending device-limit data is taken and cleared from the repository, so it is used at
        // most once. A later call without new data shows only the banner.
        val repository = sessionViewModel.repository.delegate as AuthRepository
        val pending = repository.deviceLimit
        repository.deviceLimit = null
        
        if (pending != null) {
            val parentFragmentManager = getParentFragmentManager()
            
            // Nothing is shown once the fragment manager has saved its state
            if (parentFragmentManager.isStateSaved) {
                return
            }
            
            val dialog = KickDeviceDialog()
            val args = Bundle().apply {
                putString("arg_device_limit_token", pending.managementToken)
                // The id and name arrays are built from the same device list in the same order, so
                // index i of each array describes the same device.
                putLongArray(
                    "arg_device_limit_ids",
                    pending.devices.map { it.id }.toLongArray()
                )
                putStringArray(
                    "arg_device_limit_names",
                    pending.devices.map { it.name }.toTypedArray()
                )
            }
            dialog.arguments = args
            dialog.show(parentFragmentManager, "AuthDeviceLimitDialog")
        } else {
            showError(getString(R.string.device_limit_exceeded))
        }
    }

    /**
     * Returns false only when the reason sanitises to null. Every other reason is handled here and
     * returns true.
     */
    fun handleSignUpError(reason: String): Boolean {
        val sanitized = sanitizeErrorMessage(reason) ?: return false
        // Check device limit exceeded FIRST before routing to email or password
        if (isDeviceLimitExceeded(sanitized)) {
            clearFieldErrors()
            showDeviceLimitDialog()
            return true
        }
        val reasonLower = sanitized.lowercase()
        // Route errors to appropriate fields based on message content
        when {
            // Email already exists - show as email error
            (reasonLower.contains("email") && (reasonLower.contains("already exist") || reasonLower.contains("already used") || reasonLower.contains("already taken") || reasonLower.contains("has been taken"))) -> {
                clearFieldErrors()
                getSignUpViewModel().setEmailError(getString(R.string.account_already_exist))
            }
            // Name errors - show in name field
            reasonLower.contains("name") -> {
                clearFieldErrors()
                getSignUpViewModel().nameError.value = sanitized
            }
            // All email errors - show in email field
            reasonLower.contains("email") -> {
                clearFieldErrors()
                getSignUpViewModel().setEmailError(sanitized)
            }
            // Password confirmation errors
            reasonLower.contains("confirm password") || reasonLower.contains("password confirmation") || 
            reasonLower.contains("repeat password") || reasonLower.contains("match") -> {
                clearFieldErrors()
                getSignUpViewModel().confirmPasswordError.value = sanitized
            }
            // Password errors - show in password field
            isPasswordError(sanitized) -> {
                clearFieldErrors()
                getSignUpViewModel().passwordError.value = sanitized
            }
            // Unknown errors - show as general error
            else -> {
                // Passed with isSettings false, so on the sign-up form this becomes the form
                // error.
                showMessage(sanitized, false)
            }
        }
        return true
    }

    fun clearFieldErrors() {
        // All five slots are cleared, so after a routed error only one field shows an error.
        getSignUpViewModel().nameError.value = null
        getSignUpViewModel().setEmailError(null)
        getSignUpViewModel().passwordError.value = null
        getSignUpViewModel().confirmPasswordError.value = null
        getSignUpViewModel().setFormError(null)
    }

}
