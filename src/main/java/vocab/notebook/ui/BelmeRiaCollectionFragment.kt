/*
 * Runs the vocabulary-collections screen: it builds a swipeable list whose adapter and swipe
 * callback share one undo state, wires buttons and sheet results to indexed result handlers, and
 * starts a collector tied to the view's lifecycle. The view model owns the list data and load
 * state, and the fragment reads it for paging, undo, login and resume decisions. View-bound
 * objects are created in onViewCreated and all released in onDestroyView, so the binding getter is
 * only valid between those two calls. Messages go to an open confirmation dialog if one is showing
 * and otherwise to the host activity.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import app.support2.SystemInfoHelper
import app.adapter.ItemAdapter
import app.ui.binding.FragmentBelmeRiaCollectionsBinding
import app.dispatch6.MultiScrollListener as RecyclerScrollListener
import tls.CompatUtils
import belmeria.LoadState
import belmeria.BelmeRiaCollectionsViewModel
import vocab.notebook.SwipeUndoState
import localization.ResourceText
import vocab.notebook.BelmeRiaSwipeCallback
import vocab.notebook.dialog.ConfirmationDialog

@AndroidEntryPoint(Fragment::class)
class BelmeRiaCollectionFragment : Hilt_BelmeRiaCollectionFragment() {

    internal val viewModel: BelmeRiaCollectionsViewModel by viewModels()
    private var _binding: FragmentBelmeRiaCollectionsBinding? = null
    /**
     * checkNotNull throws IllegalStateException before onCreateView or after onDestroyView; code
     * that may run outside that window reads _binding instead and returns early.
     */
    internal val binding: FragmentBelmeRiaCollectionsBinding get() = checkNotNull(_binding)

    internal var swipeCallback: BelmeRiaSwipeCallback? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    internal var adapter: ItemAdapter? = null
    internal var messageDialog: ConfirmationDialog? = null
    var pendingTitle: String? = null
    /** The collection the open delete dialog asks about (CollectionListFlowAdapter keeps it). */
    var deleteCollectionId: String? = null
    /**
     * Kept as a field rather than rebuilt with each view, so the swipe callback made for a new
     * view shares the same undo state as the one before it.
     */
    private val collectionState = SwipeUndoState()

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the parent manager with the fragment itself as lifecycle owner, so this
        // delete-request result can still be received while the view is absent; the sheet result
        // at the end of onViewCreated is tied to the view instead.
        parentFragmentManager.setFragmentResultListener("vocab_notebook_collection_delete_request", this, BelmeRiaResultHandler(this, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentBelmeRiaCollectionsBinding.inflate(inflater, container, false).apply {
            _binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar height is added to the inflated padding; a fresh binding is inflated for
        // each view, so repeated view creation does not stack the offset.
        binding.layoutCollectionsRoot.setPadding(
            binding.layoutCollectionsRoot.paddingLeft,
            binding.layoutCollectionsRoot.paddingTop + systemInfoHelper.statusBarHeight,
            binding.layoutCollectionsRoot.paddingRight,
            binding.layoutCollectionsRoot.paddingBottom
        )

        val cornerRadius = resources.getDimension(R.dimen.belmeRiaCollectionCardRadius)
        val swipeCallback = BelmeRiaSwipeCallback(collectionState, cornerRadius)
        val adapter = ItemAdapter(swipeCallback, this)
        binding.recyclerCollections.adapter = adapter
        // With no item animator, list diffs are applied without change or move animations.
        binding.recyclerCollections.itemAnimator = null
        // The callback keeps a reference to the list, which is cleared again in onDestroyView.
        swipeCallback.recyclerView = binding.recyclerCollections
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerCollections)
        this.itemTouchHelper = itemTouchHelper
        binding.recyclerCollections.addOnScrollListener(RecyclerScrollListener(this, 2))
        this.swipeCallback = swipeCallback
        this.adapter = adapter

        with(binding) {
            frameButtonPrimary.setOnClickAction(BelmeRiaResultHandler(this@BelmeRiaCollectionFragment, 2))
            frameButtonSecondary.setOnClickAction(BelmeRiaResultHandler(this@BelmeRiaCollectionFragment, 3))
            textButtonPrimary.setOnClickAction(BelmeRiaResultHandler(this@BelmeRiaCollectionFragment, 4))
            textButtonSecondary.setOnClickAction(BelmeRiaResultHandler(this@BelmeRiaCollectionFragment, 5))
            com.bumptech.glide.UiHelpers2.setDoubleCardBackground(textButtonPrimary)
            // Only an exact scale of 1f counts as unscaled; any other value takes the centered
            // branch.
            val scale = BelmeRiaTabletScaleLayout.computeScale(resources, resources.getDimensionPixelSize(R.dimen.vnTrashStripScaleRef))
            val ctaSpace = resources.getDimensionPixelSize(R.dimen.vnCenterCtaBottomSpace)
            // An unscaled layout sits at the top below the CTA spacing; a scaled one is centered vertically
            val layout = if (scale == 1f) DismissKeyListener(false, ctaSpace) else DismissKeyListener(true, 0)
            layoutCollectionsContent.setPadding(layoutCollectionsContent.paddingLeft, layout.topPadding, layoutCollectionsContent.paddingRight, layoutCollectionsContent.paddingBottom)
            val lp = layoutCollectionsScale.layoutParams as FrameLayout.LayoutParams
            lp.gravity = if (layout.centered) Gravity.CENTER_VERTICAL else Gravity.TOP
            layoutCollectionsScale.layoutParams = lp
        }
        childFragmentManager.setFragmentResultListener("vocab_notebook_name_sheet", viewLifecycleOwner, BelmeRiaResultHandler(this, 0))
        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = BelmeRiaFragmentCollector(this, 2))
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        val vm = viewModel
        // The first resume only sets the flag and skips any reload or refresh.
        if (!vm.hasResumedOnce) {
            vm.hasResumedOnce = true
            return
        }
        // A changed settings key means the loaded data is stale and needs a full reload, while an
        // unchanged key only needs a refresh.
        val generation = vm.settingsRepository.currentKey()
        if (generation != vm.loadedKey) {
            vm.reload()
        } else {
            vm.refresh(true, null)
        }
    }

    override fun onDestroyView() {
        // The listener is cleared before dismissing, so closing the dialog here does not call back
        // into a fragment whose view is being torn down.
        messageDialog?.dismissListener = null
        messageDialog?.dismissIfShowing()
        messageDialog = null
        pendingTitle = null
        // Detaching the touch helper and clearing the callback's list reference drops every hold
        // on the old RecyclerView before the binding itself is released.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        swipeCallback?.recyclerView = null
        swipeCallback = null
        adapter = null
        // Cleared last among the view fields and before super, so anything run later sees a null
        // _binding.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Returns quietly when there is no view, no linear layout manager, no adapter or an empty
     * list.
     */
    fun loadMoreIfNearEnd() {
        val b = _binding ?: return
        val lm = b.recyclerCollections.layoutManager as? LinearLayoutManager ?: return
        val adapter = adapter ?: return
        val total = adapter.itemCount
        if (total <= 0) return
        val lastVisible = lm.findLastVisibleItemPosition()
        // Fires once the last visible position is within the final three items; for example, with
        // 20 items a last visible position of 17 meets 17 >= 17.
        if (lastVisible >= total - 3) {
            val vm = viewModel
            if (vm.uiState.value.loadState == LoadState.LOADING) {
                vm.loadMore()
            }
        }
    }

    /** After the list diff is applied, a short list may already show its end. */
    fun onListCommitted() = loadMoreIfNearEnd()

    /** Puts the collection of the pending undo back at its index; cancelling the pending job keeps it from being deleted. */
    fun onUndoClicked() {
        val vm = viewModel
        val undo = vm.uiState.value.pendingUndo ?: return
        vm.clearTransientState()
        vm.uiState.update { state ->
            val restored = state.collections.toMutableList().apply { add(undo.index.coerceIn(0, size), undo.collection) }
            // The restored list is rebuilt through toUiState, so the new UI state is derived from
            // it rather than only swapped in.
            with(vm) { state.copy(collections = restored).toUiState(false) }
        }
    }

    /** After login the list is loaded for the account; a create kept from before login then opens. */
    fun onLoginSucceeded() {
        val vm = viewModel
        // The pending action is read before reload runs, and only the value "create" opens the
        // create-collection sheet.
        val pending = vm.savedStateHandle.get<String>("vocab_notebook_collections_pending")
        vm.reload()
        if (pending == "create") vm.openCreateCollection("vocab_notebook_create_collection")
    }

    fun showMessage(message: ResourceText) {
        val text = message.resolve(requireContext())
        val dialog = messageDialog
        // An open dialog gets the text in place; otherwise it goes to the host activity, and it is
        // dropped if the activity is some other type.
        if (dialog != null && dialog.isShowing) {
            dialog.updateMessage(text)
            return
        }
        (activity as? BelmeRiaHostActivity)?.onText(text)
    }

}
