package app.ads.factory

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import component.GeneratedComponentOwner
import app.contextfix.ContextFix
import app.entrypoint.AndroidEntryPoint
import app.enums.compat.SaleRepositoryImpl
import app.helpers.ListHelper
import app.sale2.BannerPlacement
import app.sale2.FakeBannerCounts
import app.support.HiltSupport
import app.ui.binding.FragmentAnswerBinding
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import sale.OfferViewModel
import app.di.FragmentComponentImpl

@AndroidEntryPoint
class BannerPickerDialog : BottomSheetDialogFragment(), GeneratedComponentOwner {

    @JvmField
    var componentContext: ComponentContextWrapper? = null

    @Volatile
    @JvmField
    var componentManager: ComponentManager2? = null

    @JvmField
    var binding: FragmentAnswerBinding? = null

    @JvmField
    var disableGetContextFix = false

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    private val viewModel: OfferViewModel by viewModels()

    /**
     * While detached this returns null unless disableGetContextFix is set. Otherwise callers get
     * the component wrapper, not the host context, so lookups made through getContext() resolve
     * against this fragment's component.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory
        get() = HiltSupport.fragmentViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int = 2132017548

    /**
     * The wrapper is built once per instance, and a later attach keeps the first one. The fix flag
     * is read from the same base context at the moment the wrapper is created.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = ContextFix.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Both attach overloads do the same one-time setup. The injected flag stops the component from
     * being resolved twice when both callbacks fire.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the component as this fragment's injector.
            (generatedComponent() as FragmentComponentImpl).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // The kept wrapper is bound to the first activity, so attaching to a different one fails
        // here instead of running with a stale context.
        HiltSupport.checkState(
            componentContext == null || ComponentManager2.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentComponentImpl).javaClass
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAnswerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * The binding exists only between onCreateView and onDestroyView. The !! uses in onViewCreated
     * rely on that window.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Inflated views get the wrapper as well, so their context also resolves through this
     * fragment's component.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnClose.setOnClickAction { dismiss() }
        binding!!.btnTop1.setStyle { showBannerChooser(BannerPlacement.TOP_1) }
        binding!!.btnTop2.setStyle { showBannerChooser(BannerPlacement.TOP_2) }
        binding!!.btnTop4.setStyle { showBannerChooser(BannerPlacement.TOP_4) }
        binding!!.btnTop5.setStyle { showBannerChooser(BannerPlacement.TOP_5) }
        binding!!.btnSaveChanges.setStyle { dismiss() }
        viewModel.state.observe(viewLifecycleOwner) { }
        // The cast throws ClassCastException unless the config's repository is a
        // SaleRepositoryImpl. This runs on every view creation and reseeds fakeBanners each time.
        viewModel.fakeBanners.value = (viewModel.config.repository as SaleRepositoryImpl).getFakeBanners()
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun showBannerChooser(placement: BannerPlacement) {
        // Slots start at 0, so an item's index equals its count. A stored count outside 0..5 makes
        // indexOf return -1. With no state yet, 0 is preselected.
        val slots = (0..5).toList()
        val labels = slots.map { formatSlideLabel(it) }.toTypedArray()
        val current = viewModel.state.value?.countFor(placement) ?: 0
        ListHelper.DialogBuilder(requireContext())
            .setTitle(placement.title)
            .apply {
                setSingleChoiceItems(labels, slots.indexOf(current)) { dialog, which ->
                    val count = slots[which]
                    // Picking an item saves at once and closes only the chooser. The save button
                    // simply dismisses.
                    viewModel.saveBanners(placement, count)
                    dialog.dismiss()
                }
                show()
            }
    }

    private fun FakeBannerCounts.countFor(placement: BannerPlacement): Int = when (placement) {
        BannerPlacement.TOP_1 -> top1
        BannerPlacement.TOP_2 -> top2
        BannerPlacement.TOP_4 -> top4
        BannerPlacement.TOP_5 -> top5
    }

    private val BannerPlacement.title: String
        get() = when (this) {
            BannerPlacement.TOP_1 -> "Top 1 — Banner trang chủ"
            BannerPlacement.TOP_2 -> "Top 2 — Banner màn Tài khoản"
            BannerPlacement.TOP_4 -> "Top 4 — Header màn mua Premium"
            BannerPlacement.TOP_5 -> "Top 5 — Banner tab Chữ cái"
        }

    companion object {
        /**
         * A count of 3 gives "3 slide". Zero or any negative count gives the real-data label.
         */
        @JvmStatic
        fun formatSlideLabel(count: Int): String = if (count > 0) "$count slide" else "Dùng data thật"
    }
}
