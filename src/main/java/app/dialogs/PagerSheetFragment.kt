/*
 * Hosts a grammar lesson as a full-height bottom sheet whose ViewPager pages through the sections
 * of a Grammar read from the arguments. The fragment wires its dependency component by hand. It
 * wraps its context and layout inflater in a component-aware wrapper, creates the component on
 * demand, and pulls a SystemInfoHelper from it on attach. onViewCreated sizes a placeholder to the
 * usable screen height, installs the adapter and a page-change callback, and binds the close, back
 * and forward buttons. onDestroyView detaches and releases these before dropping the binding.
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
import app.common.ConstantKey
import app.di.AppComponent
import app.lesson2.PageChangeRouter
import app.support2.SystemInfoHelper
import app.theory.Grammar
import app.theory.adapters.GrammarPagerAdapter
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import component.GeneratedComponentOwner
import util.getParcelableCompat
import app.instrument.InstrumentHelper
import injection.Injectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

@Injectable
class PagerSheetFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {

    private var contextWrapper: ComponentContextWrapper? = null
    /**
     * Read from InstrumentHelper when the wrapper is first built. When true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private var isGetContextFixDisabled = false

    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully published manager
     * across threads.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    private val componentManagerLock = Any()
    /**
     * Guards inject, because onAttach(Context) reaches the Activity overload through super and
     * both overloads call inject.
     */
    private var injected = false

    /**
     * Assigned in inject during onAttach; reading it earlier throws.
     */
    lateinit var systemInfoHelper: SystemInfoHelper

    private val items: Grammar by lazy {
        // Evaluated on first use in onViewCreated; the cast throws if the arguments hold no
        // Grammar under ConstantKey.grammar.
        arguments?.getParcelableCompat(ConstantKey.grammar, Grammar::class.java) as Grammar
    }

    private var _binding: PagerSheetBinding? = null
    /**
     * Public so PageStepAction can reach the pager; it throws outside the view lifetime.
     */
    val binding get() = _binding!!

    var pagerAdapter: GrammarPagerAdapter? = null

    var pageChangeCallback: PageChangeRouter? = null

    // Returns the component-aware wrapper instead of the host context once attached.
    override fun getContext(): Context? {
        // Before attach, or after detach unless the instrument flag says otherwise, the fragment
        // reports no context.
        if (super.getContext() == null && !isGetContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    private fun initializeComponentContext() {
        if (contextWrapper == null) {
            // Built once and reused for every later call; the flag is read from the same base
            // context.
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            isGetContextFixDisabled = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Pulls the dependencies from the fragment component, only once.
    private fun inject() {
        if (!injected) {
            injected = true
            systemInfoHelper = (generatedComponent() as AppComponent)
                .singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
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
        // A wrapper left from an earlier attach must belong to this same activity, so a fragment
        // reattached to a different activity fails here.
        Utils.checkState(
            wrapper == null || ComponentManager2.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Forces the shown sheet to full height, matching the expanded state set in
            // onViewCreated.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val sheet = bottomSheetDialog.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                sheet?.let {
                    sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // Routes default ViewModel creation through Utils, which is given the framework's own
            // factory.
            return Utils.createFragmentVocabViewModel(
                this,
                super.defaultViewModelProviderFactory
            )
        }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment see the component wrapper as their context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PagerSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is still usable here because _binding is cleared last. The callback and adapter
        // are detached from the pager before their references are dropped.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        binding.viewPager.adapter = null
        pagerAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenHeight = resources.displayMetrics.heightPixels
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // Example: a 2400 px screen with a 100 px status bar and a 50 px top inset gives a 2250 px
        // placeholder.
        var heightShowBase = (screenHeight - statusBarHeight) - SystemInfoHelper.getTopInset(
            activity
        )

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
        }
        binding.placeHolder.layoutParams.height = heightShowBase

        pagerAdapter = GrammarPagerAdapter(
            childFragmentManager,
            lifecycle,
            items,
            true
        ).also { binding.viewPager.adapter = it }
        pageChangeCallback = PageChangeRouter(this, 3)
            .also { binding.viewPager.registerOnPageChangeCallback(it) }

        binding.buttonClose.setOnClickListener {
            // Allowing state loss lets the close button dismiss the sheet even after the host has
            // saved its state.
            dismissAllowingStateLoss()
        }

        // The back and forward buttons share PageStepAction and differ only in direction.
        binding.btFirst.applyStyle(
            PageStepAction(
                fragment = this,
                direction = PageStepAction.BACKWARD,
            )
        )
        binding.iconButton.applyStyle(
            PageStepAction(
                fragment = this,
                direction = PageStepAction.FORWARD,
            )
        )
    }

    // Creates the component manager lazily with double-checked locking.
    override fun generatedComponent(): Any {
        // The outer check skips locking once the manager exists. The inner check stops two threads
        // that both passed the outer one from each creating a manager.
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
