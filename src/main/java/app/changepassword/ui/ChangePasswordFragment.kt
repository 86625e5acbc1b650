/*
 * Shows a bottom-sheet dialog for changing the password. It inflates AccountLayoutBinding, sets up
 * the new and confirm password fields and the tappable policy text, and wires text watchers and
 * button actions to ProfileViewModel. While the view is at least STARTED it collects the view
 * model's state and puts each field's validation error and the submitting flag onto the fields,
 * and a second coroutine hands the rest of the state to collectLifecycle. onAttach builds a
 * component context wrapper once and injects SystemInfoHelper once, which has to happen before
 * onViewCreated reads it. If the state holds no email, it is filled in from the session's current
 * user.
 */
package app.changepassword.ui

import app.lesson.roadmap.ActionDispatcher
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.R
import app.util6.Utils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.di.AppComponent
import app.instrument.InstrumentHelper
import app.ui.binding.AccountLayoutBinding
import app.ui.binding.MultiLayoutBinding
import app.dialogs2.BottomSheetShowListener
import component.GeneratedComponentOwner
import app.support2.SystemInfoHelper
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import inputfield.FieldState
import kotlinx.coroutines.launch
import marker.EntryPointMarker
import app.account.state.ProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.span.ClickSpan
import app.util5.AppUtils
import profile.ValidationError
import android.widget.EditText
import android.widget.TextView
import app.profile.TextChangeListener
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

@EntryPointMarker
class ChangePasswordFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below assumes the
     * view still exists.
     */
    var binding: AccountLayoutBinding? = null
    /**
     * Assigned by injectFragment during onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Resolved through the defaultViewModelProviderFactory override below, not the plain fragment
     * factory.
     */
    val viewModel: ProfileViewModel by viewModels()

    val listeners = LinkedHashSet<Any>()

    /**
     * Hands out the component wrapper instead of the base context. It returns null only when the
     * base context is null and hiltContextReady is false; otherwise the wrapper is created if
     * needed and returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hiltContextReady) return null
        ensureContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        // Wraps the fragment's default factory so view models obtained through viewModels() go
        // through the component-aware factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun getTheme(): Int = R.style.TransparentDialogFragmentStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Attaches the show listener before the dialog is shown, so it runs on the first
            // display.
            setOnShowListener(BottomSheetShowListener(27))
            // Resizes the window when the keyboard opens, so the password fields stay above it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a ComponentContextWrapper, so views inflated for this fragment
        // see the component context rather than the plain activity context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.closeView.apply {
            layoutParams = layoutParams.apply {
                // The close area fills the screen height minus the status bar and the top inset,
                // for example 2400 - 80 - 100 = 2220 pixels.
                height = this@ChangePasswordFragment.resources.displayMetrics.heightPixels -
                        systemInfoHelper.statusBarHeight -
                        SystemInfoHelper.getTopInset(activity)
            }
        }

        binding!!.scoreText.apply {

            // Without a link movement method, taps on the click spans set below would not reach
            // them.
            movementMethod = LinkMovementMethod.getInstance()

            val clickPart1 = getString(R.string.account_term_of_use)
            val clickPart2 = getString(R.string.account_privacy_policy)

            // Both link labels are inserted into the sentence, so their exact text can be found
            // again by indexOf.
            val mainText = getString(R.string.account_agree_to_the_policy, clickPart1, clickPart2)
            val colorPrimary = AppUtils.resolveThemeAttrData(R.attr.colorPrimary, requireContext())

            val span = SpannableString(mainText)

            listOf(clickPart1, clickPart2).forEach {
                // Only the first occurrence is styled. If a translated sentence doesn't contain
                // the label, indexOf returns -1 and that label gets no span; for "Agree to Terms
                // and Privacy", "Terms" gives 9 to 14.
                val startIndex = mainText.indexOf(it)
                if (startIndex >= 0) {
                    val endIndex = startIndex + it.length

                    span.setSpan(
                        ForegroundColorSpan(colorPrimary),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Both labels get a ClickSpan with the same argument 1.
                    span.setSpan(
                        ClickSpan(this@ChangePasswordFragment, 1),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            text = span
        }

        (binding!!.sectionsView as MultiLayoutBinding).apply {
            (layout as TextView).setText(R.string.account_new_password)
            editText.setHint(R.string.account_enter_new_password)
            // Each field starts in the idle look until the first state arrives.
            FieldState.IDLE.applyTo(helperContainer)
        }

        (binding!!.scrollView as MultiLayoutBinding).apply {
            (layout as TextView).setText(R.string.account_confirm_password)
            editText.setHint(R.string.account_enter_confirm_password)
            FieldState.IDLE.applyTo(helperContainer)
        }

        FieldState.IDLE.applyTo(binding!!.rankGroup)
        FieldState.IDLE.applyTo(binding!!.historyGroup)

        (binding!!.notebookView as EditText).addTextChangedListener(InputTextWatcher(this, 0))
        (binding!!.historyView as EditText).addTextChangedListener(InputTextWatcher(this, 1))

        (binding!!.sectionsView as MultiLayoutBinding).apply {
            // Every edit is forwarded to the view model, which validates it and sends errors back
            // through state.
            editText.addTextChangedListener(TextChangeListener(viewModel::onNewPasswordChanged))
            (button as ImageButton).setOnButtonClick(ActionDispatcher(2, this, this@ChangePasswordFragment))
        }

        (binding!!.scrollView as MultiLayoutBinding).apply {
            editText.addTextChangedListener(TextChangeListener(viewModel::onConfirmPasswordChanged))
            (button as ImageButton).setOnButtonClick(ActionDispatcher(2, this, this@ChangePasswordFragment))
        }

        // The close area and each button get their own index, and the listener tells them apart by
        // that index.
        binding!!.closeView.setOnClickListener(DispatchClickListener(this, 0))

        (binding!!.avatarView as TextButton).setOnClickAction(ForgotPasswordAction(this, 0))
        (binding!!.footerButton as TextButton).setOnClickAction(ForgotPasswordAction(this, 1))
        (binding!!.dailyMissionView as TextButton).setOnClickAction(ForgotPasswordAction(this, 2))
        (binding!!.rankView as ImageButton).setOnClickAction(ForgotPasswordAction(this, 3))
        (binding!!.notebookButton as LinearButton).setOnClickAction(ForgotPasswordAction(this, 4))
        (binding!!.progressRing as TextButton).setOnClickAction(ForgotPasswordAction(this, 5))
        (binding!!.bannerView as TextButton).setOnClickAction(ForgotPasswordAction(this, 6))
        (binding!!.bodyView as TextButton).setOnClickAction(ForgotPasswordAction(this, 7))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again from the current
            // state when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->

                        val isSubmitting = state.isSubmitting

                        (binding!!.sectionsView as MultiLayoutBinding).apply {

                            val textView = layout

                            // A null error hides the message and puts the field back to idle.
                            updateStatus(this, state.formError.newPasswordError)

                            // While submitting, the label and input are disabled, so the values
                            // can't change mid-request.
                            textView.isEnabled = !isSubmitting
                            editText.isEnabled = !isSubmitting
                            editText.isClickable = !isSubmitting
                            // Focus is cleared only while submitting, when the field is disabled.
                            if (isSubmitting) editText.clearFocus()
                        }

                        (binding!!.scrollView as MultiLayoutBinding).apply {

                            val textView = layout

                            // The confirm field follows the same rules but keeps its focus while
                            // submitting.
                            updateStatus(this, state.formError.confirmPasswordError)

                            textView.isEnabled = !isSubmitting
                            editText.isEnabled = !isSubmitting
                            editText.isClickable = !isSubmitting
                        }
                    }
                }
            }
        }

        // The sheet's step, texts, buttons and error toasts follow the view model (collectLifecycle).
        viewLifecycleOwner.lifecycleScope.launch { collectLifecycle(this@ChangePasswordFragment) }

        // Runs only when the state has no email, so a restored email is not overwritten. With no
        // current user it stays "", and the check runs again on the next view creation.
        if (viewModel.state.value.email.isEmpty()) {
            // Writes straight into the view model's mutable state and keeps every other field
            // through copy.
            val currentState = viewModel._state
            val email = viewModel.session.getCurrentUser()?.email ?: ""
            currentState.value = currentState.value.copy(
                email = email
            )
        }
    }

    /**
     * Shows one validation error under a password field, or clears it when there is none.
     */
    fun updateStatus(
        view: MultiLayoutBinding,
        failure: ValidationError?
    ) {

        val textView = view.errorText
        val helperContainer = view.helperContainer

        if (failure == null) {
            textView.visibility = View.GONE
            FieldState.IDLE.applyTo(helperContainer)
            return
        }

        // Used as an expression over the enum, so the when must cover every ValidationError;
        // adding a new value won't compile until it is mapped here.
        val message = when (failure) {
            ValidationError.PASSWORD_INCORRECT -> R.string.account_edit_change_password_old_incorrect
            ValidationError.TOO_SHORT -> R.string.error_short_password
            ValidationError.TOO_WEAK -> R.string.account_edit_change_password_new_incorrect
            ValidationError.MISMATCH -> R.string.error_unmatched_passwords
        }

        // Text is set before the view is made visible, so the previous message is never shown with
        // the new error look.
        textView.setText(message)
        textView.visibility = View.VISIBLE
        FieldState.ERROR.applyTo(helperContainer)
    }

    /**
     * Creates the wrapper only once. hiltContextReady is taken from the base context at the same
     * moment, and getContext later uses it to decide whether to return null.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            hiltContextReady = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The injected flag keeps a second attach callback from injecting again.
     */
    fun injectFragment() {
        if (!injected) {
            injected = true
            // Field injection through the generated component
            systemInfoHelper = (generatedComponent() as AppComponent)
                .singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
        }
    }

    /**
     * The Activity overload fails the state check if a wrapper from an earlier attach points to a
     * different activity. That stops a retained instance from being reused with a new host.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        Utils.checkState(
            contextWrapper == null || ComponentManager2.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        injectFragment()
    }

    /**
     * Both attach overloads end in the same idempotent setup, so the order they are called in
     * doesn't matter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectFragment()
    }

    /**
     * Volatile so that a thread skipping the lock in generatedComponent sees a fully published
     * manager.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val lock = Any()
    private var contextWrapper: ComponentContextWrapper? = null
    private var hiltContextReady: Boolean = false
    private var injected = false
    /**
     * Builds the component manager lazily with double-checked locking, so concurrent callers share
     * a single manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager =
                        ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
