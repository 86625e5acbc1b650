/*
 * Shows the view model's vocabulary items in a scrolling list and ties the fragment to a generated
 * dependency component. On attach, a component-aware context wrapper is built and SystemInfoHelper
 * is pulled from the singleton component once. onCreateView looks up every required child view and
 * throws if one is missing. onViewCreated pads the root below the status bar and wires the
 * adapter, divider, scroll listener, click handlers and a view-scoped coroutine. binding and
 * adapter exist only between onCreateView and onDestroyView, so view work such as loadMoreIfNeeded
 * must run in that window.
 */
package vocab.notebook.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import javax.inject.Inject
import kotlinx.coroutines.launch
import belmeria.LoadState
import belmeria.VocabItemsViewModel
import app.ui.binding.BelmeRiaBinding
import app.support2.SystemInfoHelper
import app.di.AppComponent
import app.viewmodel2.ComponentManager2
import app.viewmodel2.ComponentContextWrapper
import component.GeneratedComponentOwner
import app.util6.Utils
import app.util5.AppUtils
import app.dispatch6.MultiScrollListener
import vocab.notebook.GroupDividerDecoration
import app.adapter.ItemAdapter
import app.instrument.InstrumentHelper
import app.reminder.BelmeRiaCallbackDispatcher
import app.callbacks.LambdaRefHolder
import tls.CompatUtils
import app.di.FragmentComponentImpl

class BelmeRiaFragment4 : Fragment(), GeneratedComponentOwner {
    /**
     * Wraps the base context together with this fragment; built once by initInjectedContext and
     * returned by getContext from then on.
     */
    private var injectedContext: ComponentContextWrapper? = null
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager
     * without taking the lock on every call.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null
    /**
     * Set from InstrumentHelper when the wrapper is built; once true, getContext returns the
     * wrapper even when the base context is null.
     */
    private var componentInjected: Boolean = false
    private val componentLock: Any = Any()
    /**
     * Both onAttach overloads call injectActivityIfNeeded, and this flag limits the component
     * lookup to the first call.
     */
    private var activityInjected: Boolean = false

    /**
     * Filled by injectActivityIfNeeded during onAttach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Set at the end of onViewCreated and cleared in onDestroyView; while it is null,
     * loadMoreIfNeeded does nothing.
     */
    internal var adapter: ItemAdapter? = null
    internal val viewModel: VocabItemsViewModel by viewModels()
    internal var binding: BelmeRiaBinding? = null

    /**
     * Throws outside the onCreateView to onDestroyView window, where binding is null.
     */
    val bindingOrThrow: BelmeRiaBinding
        get() = binding ?: throw IllegalStateException("Required value was null.")

    /**
     * Hands the superclass factory to Utils, and the factory it returns is the one viewModels()
     * uses for viewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        return Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Returns null only when there is no base context and the flag is unset; otherwise callers get
     * the wrapper, not the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.componentInjected) {
            return null
        }
        initInjectedContext()
        return this.injectedContext
    }

    /**
     * The wrapper and the flag are set on the first call that finds no wrapper; later calls change
     * nothing.
     */
    private fun initInjectedContext() {
        if (this.injectedContext == null) {
            this.injectedContext = ComponentContextWrapper(super.getContext(), this)
            this.componentInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The generated component must be castable to both FragmentComponentImpl and AppComponent, or
     * the cast throws ClassCastException.
     */
    private fun injectActivityIfNeeded() {
        if (!this.activityInjected) {
            // Set before the lookup, so a repeated onAttach never fetches the helper again.
            this.activityInjected = true
            val generatedComponent = this.generatedComponent() as FragmentComponentImpl
            val appComponent = generatedComponent as AppComponent
            val someFieldOfType = appComponent.singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
            this.systemInfoHelper = someFieldOfType
        }
    }

    /**
     * Returns quietly when there is no view, the layout manager is not linear, there is no adapter
     * or the list is empty.
     */
    fun loadMoreIfNeeded() {
        val currentBinding = this.binding
        if (currentBinding != null) {
            val resultList = currentBinding.resultList as RecyclerView
            val layoutManager = resultList.getLayoutManager()
            val linearLayoutManager = layoutManager as? LinearLayoutManager
            if (linearLayoutManager != null) {
                val adapter = this.adapter
                if (adapter != null) {
                    val itemCount = adapter.getItemCount()
                    if (itemCount > 0) {
                        val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                        // Near-end test: with 20 items the threshold is 17, so seeing row 17, 18
                        // or 19 passes.
                        if (lastVisibleItem >= itemCount - 3) {
                            val state = viewModel.state.value
                            val footer = state.footer
                            // Only a LOADING footer leads to loadMore; any other footer state
                            // leaves the list as it is.
                            if (footer == LoadState.LOADING) {
                                viewModel.loadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initInjectedContext()
        injectActivityIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_belme_ria, container, false)
        // The id looked up last, named in the error when that view is missing
        var missingId = R.id.back_button
        // Each lookup runs only if the one before it succeeded, so missingId holds the first id
        // that was not found.
        val backButton = BindingHelpers.findChildViewById(view, R.id.back_button) as FrameButton?
        if (backButton != null) {
            missingId = R.id.bookmark_marker
            val bookmarkMarker = BindingHelpers.findChildViewById(view, R.id.bookmark_marker) as TextButton?
            if (bookmarkMarker != null) {
                missingId = R.id.empty_label
                val emptyLabel = BindingHelpers.findChildViewById(view, R.id.empty_label) as LinearLayout?
                if (emptyLabel != null) {
                    missingId = R.id.filter_button
                    val filterButton = BindingHelpers.findChildViewById(view, R.id.filter_button) as LinearButton?
                    if (filterButton != null) {
                        // The inflated root is itself a LinearLayout and goes into the binding
                        // twice.
                        val root = view as LinearLayout
                        missingId = R.id.host
                        val host = BindingHelpers.findChildViewById(view, R.id.host) as LinearLayout?
                        if (host != null) {
                            missingId = R.id.result_list
                            val resultList = BindingHelpers.findChildViewById(view, R.id.result_list) as RecyclerView?
                            if (resultList != null) {
                                missingId = R.id.spacing
                                val spacing = BindingHelpers.findChildViewById(view, R.id.spacing) as BelmeRiaLineBoxTextView?
                                if (spacing != null) {
                                    missingId = R.id.status_bar_guideline
                                    // status_bar_guideline and toolbar are only checked for
                                    // presence and are not kept in the binding.
                                    if ((BindingHelpers.findChildViewById(view, R.id.status_bar_guideline) as BelmeRiaLineBoxTextView?) != null) {
                                        missingId = R.id.toolbar
                                        if ((BindingHelpers.findChildViewById(view, R.id.toolbar) as BelmeRiaLineBoxTextView?) != null) {
                                            missingId = R.id.toolbar_header
                                            val toolbarHeader = BindingHelpers.findChildViewById(view, R.id.toolbar_header) as BelmeRiaEmptyView?
                                            if (toolbarHeader != null) {
                                                this.binding = BelmeRiaBinding(root, backButton, bookmarkMarker, emptyLabel, filterButton, root, host, resultList, spacing, toolbarHeader)
                                                return this.bindingOrThrow.root as LinearLayout
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Dropping the old view's references makes loadMoreIfNeeded a no-op until the next view is
        // created.
        this.adapter = null
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Views inflated for this fragment get a ComponentContextWrapper built around the fragment
     * instead of the plain inflater context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val context = ComponentContextWrapper(inflater, this)
        val cloned = inflater.cloneInContext(context)
        return cloned
    }

    override fun onResume() {
        super.onResume()
        // Navigation icon styling is reapplied on every resume and is skipped when there is no
        // activity or window.
        val activity = getActivity()
        if (activity != null) {
            val window = activity.getWindow()
            if (window != null) {
                CompatUtils.applyNavigationIconsForTheme(window)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.bindingOrThrow
        val statusBarGuideline = binding.root as LinearLayout
        val systemInfoHelper = this.systemInfoHelper
        val paddingStart = statusBarGuideline.getPaddingLeft()
        val paddingTop = statusBarGuideline.getPaddingTop()
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // Only the top padding grows by the status bar height and the other sides are kept, e.g.
        // top 8 plus bar 24 gives 32.
        statusBarGuideline.setPadding(paddingStart, paddingTop + statusBarHeight, statusBarGuideline.getPaddingRight(), statusBarGuideline.getPaddingBottom())
        // The two callbacks name the view model's onRestoreClick(String) and onRetryLoadMore()
        // methods, together with their JVM signatures.
        val adapter = ItemAdapter(BelmeRiaCallbackDispatcher(1, viewModel, VocabItemsViewModel::class.java, "onRestoreClick", "onRestoreClick(Ljava/lang/String;)V", 0, 10), ComponentContract(0, viewModel, VocabItemsViewModel::class.java, "onRetryLoadMore", "onRetryLoadMore()V", 0, 17))
        val resultList = binding.resultList as RecyclerView
        resultList.setAdapter(adapter)
        val resultList2 = binding.resultList as RecyclerView
        // With no item animator, list changes appear without change animations.
        resultList2.setItemAnimator(null)
        val resultList3 = binding.resultList as RecyclerView
        val requireContext = requireContext()
        val colorBorder = AppUtils.resolveThemeAttrData(R.attr.color_border, requireContext)
        val dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.line_height_large)
        val dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.card_elevation)
        // The divider uses the theme's border colour and the line_height_large and card_elevation
        // sizes.
        resultList3.addItemDecoration(GroupDividerDecoration(colorBorder, dimensionPixelSize, dimensionPixelSize2, LambdaRefHolder(this, 12)))
        val resultList4 = binding.resultList as RecyclerView
        resultList4.addOnScrollListener(MultiScrollListener(this, 3))
        // Stored only after the list is wired, so loadMoreIfNeeded never sees a half-set-up list.
        this.adapter = adapter
        val emptyLabel = binding.tagGroup as FrameButton
        emptyLabel.setOnClick(CardStyle(this, 0))
        val filterButton = binding.filterButton as TextButton
        filterButton.setOnClick(CardStyle(this, 1))
        val owner = getViewLifecycleOwner()
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        owner.lifecycleScope.launch(block = SubFragmentHelper2(this, null, 2))
    }

    /**
     * The manager is created at most once under componentLock; later calls read the volatile field
     * without locking.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager2(this)
                }
            }
        }
        val manager = this.componentManager
        return manager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails if a wrapper already exists for a different activity, i.e. the fragment was
        // attached again to a new host.
        Utils.requireState(this.injectedContext.let { it == null || ComponentManager2.findActivity(it) === activity }, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initInjectedContext()
        injectActivityIfNeeded()
    }
}
