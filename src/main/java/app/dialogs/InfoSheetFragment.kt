package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.di.AppComponent
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import component.GeneratedComponentOwner
import app.instrument.InstrumentHelper
import dagger.hilt.android.AndroidEntryPoint
import extensions.gone
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class InfoSheetFragment : Hilt_InfoSheetFragment(), GeneratedComponentOwner {

    private var contextWrapper: ComponentContextWrapper? = null
    private var isGetContextFixDisabled = false

    @Volatile
    private var componentManager: ComponentManager2? = null
    private val componentManagerLock = Any()
    private var injected = false

    lateinit var repository: AnalyticsTracker

    var callback: (() -> Unit)? = null

    private var _binding: InfoSheetBinding? = null
    private val binding get() = _binding!!

    // Returns the component-aware wrapper instead of the host context once attached.
    override fun getContext(): Context? {
        // With no host context, callers get null unless the context fix is disabled for this
        // context; then the wrapper kept from the first attach is returned.
        if (super.getContext() == null && !isGetContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    private fun initializeComponentContext() {
        // Built only once, so the wrapper and the flag stay tied to the first context seen.
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            isGetContextFixDisabled = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Pulls the dependencies from the fragment component, only once.
    private fun inject() {
        if (!injected) {
            // Set before resolving so that when both onAttach overloads run, the tracker is looked
            // up only once.
            injected = true
            repository = (generatedComponent() as AppComponent)
                .singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Attaching to a different activity fails this check, because the wrapper and the injected
        // tracker stay bound to the first one.
        Utils.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Runs each time the dialog is shown and makes the sheet container fill the parent's
            // height. If the view is not found, the height is left as it was.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val sheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                sheet?.let {
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun getTheme(): Int = 2132017475

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            return Utils.createFragmentVocabViewModel(
                this,
                super.defaultViewModelProviderFactory
            )
        }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get the component wrapper as their context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InfoSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the binding does not outlive the view; reading binding after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // With no arguments, or no "hide_description" key (read as false), the description stays
        // visible.
        arguments?.let {
            val hideDescription = it.getBoolean("hide_description")
            if (hideDescription) {
                binding.textView.gone()
            }
        }

        // The key check keeps the layout's own image when no custom one is passed; getInt would
        // otherwise return 0.
        arguments?.takeIf { it.containsKey("custom_image") }?.let {
            val customImage = it.getInt("custom_image")
            binding.button.setImageResource(customImage)
        }

        arguments?.takeIf { it.containsKey("custom_title") }?.let {
            val customTitle = it.getInt("custom_title")
            binding.layout.setText(customTitle)
        }

        arguments?.takeIf { it.containsKey("custom_description") }?.let {
            val customDescription = it.getInt("custom_description")
            binding.textView.setText(customDescription)
        }

        // Only a true flag restyles the first button: transparent fill, the dimension as corner
        // radius, and the resolved theme attribute as text color.
        val continueAiMode = arguments?.getBoolean("continue_ai_mode") ?: false

        if (continueAiMode) {
            val typedValueAccent = TypedValue()
            this.requireContext().theme.resolveAttribute(
                2130970413,
                typedValueAccent,
                true
            )

            val radius = resources.getDimension(2131165317)
            binding.firstButton.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = radius
            }

            binding.firstButton.setTextColor(typedValueAccent.data)
        }

        binding.firstButton.setOnClickListener {
            repository.trackCloseShowReminder()
            dismiss()
        }

        // Unlike dismiss() above, this does not throw if the state is already saved.
        binding.secondButton.applyStyle {
            repository.trackClosePremiumAds()
            dismissAllowingStateLoss()
        }
    }

    // Creates the component manager lazily with double-checked locking.
    override fun generatedComponent(): Any {
        // The volatile read skips the lock once the manager exists; the second check inside the
        // lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
