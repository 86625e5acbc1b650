/*
 * Shows a bottom-sheet dialog where the user types an email address and submits it to a
 * fragment-scoped SaleNotifyViewModel. Hilt wiring runs first: getContext and onGetLayoutInflater
 * wrap the host context in a ComponentContextWrapper, and onAttach injects two singletons once
 * from a lazily built ComponentManager2. onCreateView binds the layout into a MultiLayoutBinding.
 * onViewCreated then uses that binding to hook up the close button, the submit button and a text
 * watcher, and collects the view model's state flow while the view is started. The binding exists
 * only between onCreateView and onDestroyView.
 */
package app.email

import alphabet.home.UiActionCollector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.BottomSheetDialog
import app.callbacks3.ActionCallback
import component.GeneratedComponentOwner
import app.di.AppComponent
import app.dialogs2.BottomSheetShowListener
import app.dispatch13.DispatchingAction
import injection.Injectable
import app.instrument.InstrumentHelper
import app.common.BaseDecoderUtils
import app.session.GuestSessionManager
import app.state.EntitlementRefresher
import app.tasks.AppTaskLambda
import app.testmode3.Idle
import app.testmode3.Invalid
import app.testmode3.SaleNotifyViewModel
import app.ui.binding.MultiLayoutBinding
import vocab.notebook.dialog.DispatchingTextWatcher
import app.util6.Utils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import auth2.AuthViewModel
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import kotlinx.coroutines.launch

@Injectable
class EmailDialogFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {
    var binding: MultiLayoutBinding? = null
    var emailSender: GuestSessionManager? = null
    var emailValidator: EntitlementRefresher? = null
    /**
     * Invoked from onDismiss after the dialog closes; when left null, dismissal runs no extra
     * action.
     */
    var onDismissCallback: DispatchingAction? = null

    var contextWrapper: ComponentContextWrapper? = null
    /**
     * Read outside the lock in generatedComponent, so a write made on one thread must be visible
     * to others for the double-checked creation to hold.
     */
    @Volatile
    var componentManager: ComponentManager2? = null
    /**
     * Set from the instrumentation check when the wrapper is first built; while true, getContext
     * returns the wrapper even if the fragment has no host context.
     */
    var contextChecked = false
    val componentLock = Any()
    /**
     * Guards injectOnce, since both onAttach overloads call it during the same attach.
     */
    var injectionDone = false

    /**
     * Scoped to this fragment, whereas sharedViewModel is shared with the host activity.
     */
    internal val viewModel: Lazy<SaleNotifyViewModel> = viewModels()
    val sharedViewModel: Lazy<AuthViewModel> = activityViewModels()

    override fun getContext(): android.content.Context? {
        // Returns null before attach unless the check flag is set, so a detached fragment normally
        // exposes no wrapper.
        if (super.getContext() == null && !contextChecked) return null
        ensureContextWrapper()
        return contextWrapper
    }

    /**
     * Wraps the default factory so Hilt can supply the view models requested through viewModels
     * and activityViewModels.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun getTheme() = 2132017548

    fun ensureContextWrapper() {
        // Built once from the first host context and kept afterwards, which is why the Activity
        // overload of onAttach insists a later host matches it.
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextChecked = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectOnce() {
        if (!injectionDone) {
            injectionDone = true
            val entryPoint = generatedComponent() as AppComponent
            val component = entryPoint.singletonComponent
            emailSender = component.guestSessionManagerProvider.get() as GuestSessionManager
            emailValidator = component.entitlementRefresherProvider.get() as EntitlementRefresher
        }
    }

    /**
     * While loading, the submit button turns invisible but keeps its space, the spinner shows and
     * the field is locked; afterwards the spinner is removed from layout. Dereferences binding
     * with !!, so it must run only while the view exists.
     */
    fun setLoading(loading: Boolean) {
        (binding!!.view1 as TextButton).visibility = if (loading) View.INVISIBLE else View.VISIBLE
        (binding!!.textView as ProgressBar).visibility = if (loading) View.VISIBLE else View.GONE
        (binding!!.view2 as EditText).isEnabled = !loading
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectOnce()
    }

    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when the fragment is attached again to a different activity than the one its
        // wrapper was built for.
        Utils.requireState(
            wrapper == null || ComponentManager2.checkContextIsActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        injectOnce()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.run {
            // Clearing no-limits and using adjust-resize lets the keyboard shrink the window so
            // the email field stays visible above it.
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        dialog.setOnShowListener(BottomSheetShowListener(19))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_email_dialog, container, false)
        // Tracks the view being looked up, so the exception below names the first missing one; for
        // example, if view2 is absent the message reports R.id.view2.
        var id = R.id.button
        val btn = BindingHelpers.findChildViewById<ImageButton>(view, R.id.button)
        if (btn != null) {
            id = R.id.view1
            val btn1 = BindingHelpers.findChildViewById<TextButton>(view, R.id.view1)
            if (btn1 != null) {
                id = R.id.view2
                val edit = BindingHelpers.findChildViewById<EditText>(view, R.id.view2)
                if (edit != null) {
                    id = R.id.textView
                    val progress = BindingHelpers.findChildViewById<ProgressBar>(view, R.id.textView)
                    if (progress != null) {
                        id = R.id.titleText
                        val title = BindingHelpers.findChildViewById<TextView>(view, R.id.titleText)
                        if (title != null) {
                            id = R.id.textView2
                            val desc = BindingHelpers.findChildViewById<TextView>(view, R.id.textView2)
                            if (desc != null) {
                                id = R.id.textView3
                                val note = BindingHelpers.findChildViewById<TextView>(view, R.id.textView3)
                                if (note != null) {
                                    // Throws ClassCastException if the layout root is not a
                                    // LinearButton.
                                    val root = view as LinearButton
                                    binding = MultiLayoutBinding(root, btn, btn1, edit, progress, title, 7)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; setLoading and the click handlers
        // dereference binding with !!, so they throw if run after this.
        binding = null
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the component-aware context rather than the
        // bare host context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.button as ImageButton).applyStyle(object : ActionCallback {
            override fun execute() {
                this@EmailDialogFragment.dismiss()
            }
        })
        (binding!!.view1 as TextButton).applyStyle(object : ActionCallback {
            override fun execute() {
                val fragment = this@EmailDialogFragment
                // Hides the keyboard from the focused view, or from the window's decor view when
                // nothing has focus.
                fragment.requireActivity().let { BaseDecoderUtils.hideKeyboard(it.currentFocus ?: it.window.decorView) }
                val vm = fragment.viewModel.value
                val email = (fragment.binding!!.view2 as EditText).text.toString()
                // Submits only when state is not Idle; setting Idle before launching makes further
                // taps do nothing while the state stays Idle.
                if (vm.state.value != Idle) {
                    val trimmed = email.trim()
                    val repo = vm.api.repository
                    var error = repo.requiredError(trimmed)
                    if (error == null || error.length == 0) {
                        vm.state.value = Idle
                        vm.viewModelScope.launch(block = AppTaskLambda(vm, trimmed, null, 20))
                    } else {
                        vm.state.value = Invalid(error)
                    }
                }
            }
        })
        (binding!!.view2 as EditText).addTextChangedListener(DispatchingTextWatcher(this, 19))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts a fresh collect when
            // it returns, so UI updates never reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.value.stateFlow.collect(UiActionCollector(this@EmailDialogFragment, 22))
            }
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking: only the first caller inside the lock builds the manager,
            // and later callers skip the lock entirely.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
