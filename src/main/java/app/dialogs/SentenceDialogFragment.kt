/*
 * Bottom-sheet dialog that shows one sentence with its kana, romaji and translation, plus an icon
 * and up to four action buttons, all driven by keys in the arguments bundle and by four callbacks
 * the caller sets. Context and inflater are wrapped as in InputDialogFragment, and the first
 * attach pulls SystemInfoHelper from the generated component, which must happen before
 * onViewCreated reads it. viewModel is created through SentenceActivityProvider with indices 0, 1
 * and 2 for store, extras and factory, so it lives in the activity's store and is shared with it.
 * The sheet opens expanded and cannot be cancelled unless explainMode is set.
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
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialogs2.BottomSheetShowListener
import injection.Injectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.di.AppComponent
import extensions.setGone
import extensions.setVisible
import component.GeneratedComponentOwner
import app.instrument.InstrumentHelper
import app.support2.SystemInfoHelper
import app.ui.binding.JapaneseSentenceBinding
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import app.wordlist.UnitResultViewModel
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

@Injectable
class SentenceDialogFragment :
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
    var binding: JapaneseSentenceBinding? = null

    // Shares the view model of the hosting activity
    @Suppress("UNCHECKED_CAST")
    val viewModel: UnitResultViewModel by createViewModelLazy(
        UnitResultViewModel::class,
        SentenceActivityProvider(this, 0) as () -> ViewModelStore,
        SentenceActivityProvider(this, 1) as () -> CreationExtras,
        SentenceActivityProvider(this, 2) as () -> ViewModelProvider.Factory
    )

    /**
     * Guards injectIfNeeded so the lookup and assignment run once per instance, even when both
     * onAttach overloads run.
     */
    var injectionDone = false
    /**
     * Assigned only in injectIfNeeded; onViewCreated reads it, so attach must have completed
     * first.
     */
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        // The condition holds only if no wrapper exists yet or the existing wrapper belongs to
        // this same activity.
        Utils.requireState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentManager()
        injectIfNeeded()
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInjected) return null
        ensureComponentManager()
        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentContextWrapper(super.getContext(), this)
            contextInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectIfNeeded() {
        if (!injectionDone) {
            injectionDone = true
            // The generated component is cast to AppComponent, and the helper comes from its
            // singleton component's provider.
            val appComponent = (generatedComponent() as AppComponent)
            systemInfoHelper = appComponent.singletonComponent.systemInfoHelperProvider.get()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectIfNeeded()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)

        // Unlike in InputDialogFragment, this listener gets only a code and not the dialog.
        dialog.setOnShowListener(BottomSheetShowListener(16))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = JapaneseSentenceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        val cn = ComponentContextWrapper(layoutInflater, this)
        return layoutInflater.cloneInContext(cn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = dialog
        if (bottomSheet is BottomSheetDialog) {
            val bottomSheetBehavior = bottomSheet.behavior
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With hiding off and cancelable false, neither a swipe down nor back or an
                // outside tap closes the sheet; dragging still resizes it.
                bottomSheetBehavior.isHideable = false
                bottomSheetBehavior.isDraggable = true
                isCancelable = false
            }
        }

        // Example: for a 1080x2400 display, 1080 > 1200 is false and the weight is unchanged; for
        // 2400x1080, 2400 > 540 is true and the row's weight becomes 3.
        if (systemInfoHelper.context.resources.displayMetrics.widthPixels > (systemInfoHelper.context.resources.displayMetrics.heightPixels / 2)) {
            val lp = binding!!.row.layoutParams as LinearLayout.LayoutParams
            lp.weight = 3f
            binding!!.row.layoutParams = lp
        }

        // A null bundle or a missing key gives an empty string, so the view shows blanks instead
        // of failing.
        val sentence = arguments?.getString("sentence") ?: ""
        val kana = arguments?.getString("kana") ?: ""
        val romaji = arguments?.getString("romaji") ?: ""
        val trans = arguments?.getString("mean") ?: ""
        val sound = arguments?.getString("audio") ?: ""
        val isExplain = arguments?.getBoolean("explainMode") ?: false
        // The default of 1 applies only when the bundle is null; a present bundle without "streak"
        // returns 0 from getInt.
        val correct = arguments?.getInt("streak") ?: 1

        if (isExplain) {
            // Reverses the cancelable false set above, so explain mode can be dismissed normally.
            dialog?.setCancelable(true)
        }

        // The button's label depends on explainMode; outside explain mode it uses
        // R.string.filter_button.
        binding!!.secondaryButton.setText(if (isExplain) getString(2131951895) else getString(R.string.filter_button))

        binding!!.sentence.setSentenceDefault(sentence, kana, romaji)
        // Reads the flow's current value once; later emissions do not update the sentence view.
        binding!!.sentence.displayState = viewModel.uiStateFlow.value
        binding!!.label.text = trans

        val resId = arguments?.takeIf { it.containsKey("custom_image") }?.getInt("custom_image")
        // A custom_image entry overrides the streak-based icon. Otherwise streak 1 and streak 2
        // each have their own drawable, and any other value, including 0, uses the third.
        val newIcon = resId ?: when (correct) {
            1 -> 2131232359
            2 -> 2131232360
            else -> 2131232361
        }
        binding!!.icon.setImageResource(newIcon)

        // The close button appears only when an audio string is supplied; its click runs
        // onSecondaryAction.
        if (sound.length > 0) binding!!.closeButton.setVisible() else binding!!.closeButton.setGone()

        // tertiaryButton and spacer are shown only here, so onExtraAction must be set before the
        // view is created.
        if (onExtraAction != null) {
            binding!!.tertiaryButton.setVisible()
            binding!!.spacer.setVisible()
        }

        // secondaryButton runs onPrimaryAction and then always dismisses; the other buttons leave
        // dismissal to their callbacks.
        binding!!.secondaryButton.setOnClickListener {
            onPrimaryAction?.invoke()
            dismiss()
        }

        binding!!.tertiaryButton.setOnClickListener {
            onExtraAction?.invoke()
        }

        binding!!.closeButton.setOnClickAction {
            onSecondaryAction?.invoke()
        }
        binding!!.iconButton.setOnClickAction {
            onDismissAction?.invoke()
        }
    }

    /**
     * Set by the caller; a callback that is still null makes its button do nothing.
     */
    var onPrimaryAction: (() -> Unit)? = null
    var onSecondaryAction: (() -> Unit)? = null
    var onDismissAction: (() -> Unit)? = null
    var onExtraAction: (() -> Unit)? = null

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
