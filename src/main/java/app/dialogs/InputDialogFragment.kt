/*
 * Bottom-sheet dialog that collects one line of text and hands the trimmed value to onConfirm. Its
 * context and layout inflater are wrapped in a ComponentContextWrapper, and the component manager
 * is built lazily, so lookups made through this fragment reach its generated component. Attach
 * runs that setup once. Once the view exists, DialogActionListener instances handle both buttons
 * and the window insets. If onConfirm is still null when the confirming button is pressed, the
 * typed text is dropped.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import injection.Injectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.coroutine2.BottomSheetShowListener
import component.GeneratedComponentOwner
import app.instrument.InstrumentHelper
import app.jlpt.handlers.DeferredUiAction
import app.ui.binding.InputFormBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import androidx.core.view.ViewCompat
import vocab.notebook.dialog.DispatchingTextWatcher
import app.di.FragmentComponentImpl

@Injectable
class InputDialogFragment :
    BottomSheetDialogFragment(),
    GeneratedComponentOwner {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context has
     * become null.
     */
    var contextInjected = false
    var componentManager: ComponentContextWrapper? = null
    @Volatile
    var generatedComponentManager: ComponentManager2? = null
    val componentLock = Any()
    var binding: InputFormBinding? = null
    var injectionDone = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        // The condition holds only if no wrapper exists yet or the existing wrapper belongs to
        // this same activity.
        Utils.requireState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentManager()
        // Both onAttach overloads can run for one attach, so injectionDone keeps the component
        // lookup to a single run.
        if (!injectionDone) {
            injectionDone = true
            // Nothing is injected here; only the component type is checked
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun getContext(): Context? {
        // Otherwise returns the wrapper rather than the raw context, so anything resolved through
        // getContext sees the component.
        if (super.getContext() == null && !contextInjected) return null
        ensureComponentManager()
        return componentManager
    }

    /**
     * View models built with this fragment's default factory go through
     * Utils.createFragmentVocabViewModel, which receives the framework factory as its base.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper at most once per instance, and later calls do nothing even if the context
     * changes; that is why the Activity overload of onAttach checks that the activity still
     * matches.
     */
    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentContextWrapper(super.getContext(), this)
            contextInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injectionDone) {
            injectionDone = true
            // Nothing is injected here; only the component type is checked
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).also {
            // The show listener receives the dialog itself along with a code.
            it.setOnShowListener(BottomSheetShowListener(it, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the wrapped inflater from onGetLayoutInflater, so the views see the same
        // component as getContext.
        binding = InputFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding is null, and DialogActionListener callbacks that dereference it
        // would throw.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = dialog
        if (bottomSheet is BottomSheetDialog) {
            // Opens the sheet fully expanded rather than at its peek height.
            bottomSheet.behavior.run { state = BottomSheetBehavior.STATE_EXPANDED }
        }

        binding!!.inputText.addTextChangedListener(DispatchingTextWatcher(this, 5))
        // post runs the action later on the UI thread, not during onViewCreated.
        binding!!.inputText.post(DeferredUiAction(this, 1))

        // Type 1 only dismisses; type 2 trims the text, passes it on if it is not empty, and then
        // dismisses.
        binding!!.imageButton.setOnClickAction(DialogActionListener(this, 1))

        binding!!.textButton.setOnClickAction(DialogActionListener(this, 2))

        // Type 0 sets the root's bottom padding to the larger of the two bottom insets and returns
        // the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.root,
            DialogActionListener(this, 0)
        )
    }

    /**
     * Read only by the confirming DialogActionListener; a null value means confirmed text is
     * discarded.
     */
    var onConfirm: ((String) -> Unit)? = null

    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            // The first null check skips the lock once a manager exists; the second one, under the
            // lock, keeps two threads that both saw null from each building a manager.
            synchronized(componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = ComponentManager2(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

}
