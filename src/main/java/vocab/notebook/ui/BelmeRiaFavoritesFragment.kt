/*
 * Shows a favorites list in a RecyclerView with swipe handling, paging near the end of the list,
 * action buttons and a sort-sheet result listener, all wired in onViewCreated. List data and
 * loading live in a fragment-scoped view model, while an activity-scoped view model is shared with
 * the presenter and with cleanup in onDestroy. onResume skips its first call, then reloads on each
 * later resume. onDestroyView detaches and nulls every view-bound helper so nothing keeps the
 * destroyed view alive.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.ContentAdapter
import vocab.notebook.SwipeUndoState
import app.collector.PaywallAnalytics
import app.dispatch6.MultiScrollListener
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import app.support2.SystemInfoHelper
import app.ui.binding.LessonItemBinding
import app.lesson.detail.ValueSupplier
import com.bumptech.glide.CommonHelpers
import localization.ModePickerArg
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import tls.CompatUtils
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.BelmeRiaSwipeCallback
import vocab.notebook.dialog.ModePickerController
import belmeria.LoadState
import belmeria.ModePickerViewModel
import belmeria.PrefetchUrlsViewModel
import belmeria.BelmeRiaViewModel3
import syrevel.BelmeRiaWord
import vocab.notebook.ui.FavoritesScreenCollector as StudyHomeFragment
import vocab.notebook.ui.FavoritesSwipeGate as BankTransferBinding

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFavoritesFragment : Hilt_BelmeRiaFavoritesFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the binding getter
     * throws IllegalStateException through checkNotNull.
     */
    private var _binding: LessonItemBinding? = null
    internal val binding get() = checkNotNull(_binding)

    internal val viewModel: BelmeRiaViewModel3 by viewModels()
    internal val vocabViewModel: PrefetchUrlsViewModel by viewModels()
    private var favoritesPresenter: ModePickerController? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance.
     */
    internal val eventViewModel: ModePickerViewModel by activityViewModels()
    private var adapter: ContentAdapter? = null
    internal var swipeCallback: BelmeRiaSwipeCallback? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    internal var scrollHelper: FlexLayoutHelper? = null

    @Inject
    lateinit var analytics: PaywallAnalytics

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Created once per fragment instance and passed to each new swipe callback, so it outlives
     * view recreation.
     */
    private val swipeUndoState: SwipeUndoState = SwipeUndoState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LessonItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.layoutFavoritesRoot
        // Runs on a freshly inflated layout each time, so the status-bar height is added once
        // rather than stacking across view recreations.
        root.setPadding(
            root.paddingLeft,
            root.paddingTop + systemInfoHelper.getStatusBarHeight(),
            root.paddingRight,
            root.paddingBottom
        )
        val swipeRadiusPx = resources.getDimension(R.dimen.vocab_notebook_card_radius)
        val callback = BelmeRiaSwipeCallback(swipeUndoState, swipeRadiusPx, BankTransferBinding(this, 0))
        val adapter = ContentAdapter(callback, this)
        binding.recyclerView.adapter = adapter
        // Item animations are turned off, so adapter updates redraw rows without the default
        // animator.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(MultiScrollListener(this, 4))
        // The callback holds this RecyclerView until onDestroyView sets it back to null.
        callback.recyclerView = binding.recyclerView
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        // These are kept in fields only so onDestroyView can detach and release them.
        itemTouchHelper = touchHelper
        swipeCallback = callback
        this.adapter = adapter
        scrollHelper = FlexLayoutHelper(binding.recyclerView, adapter, BelmeRiaLambda(this, 0))
        binding.firstButton.applyStyle(FavoritesActionListener(this, 0))
        binding.secondButton.applyStyle(FavoritesActionListener(this, 1))
        binding.thirdButton.applyStyle(FavoritesActionListener(this, 2))
        binding.fourthButton.applyStyle(FavoritesActionListener(this, 3))
        binding.sortButton.applyStyle(FavoritesActionListener(this, 4))
        BelmeRiaStyles.applyCardBackground(binding.fourthButton, true)
        // The listener is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again with the next view.
        childFragmentManager.setFragmentResultListener("vocab_notebook_favorite_sort_sheet", viewLifecycleOwner, FavoritesActionListener(this, 5))
        favoritesPresenter = ModePickerController(this, eventViewModel, analytics, SessionLauncherImpl).also {
            it.showSheet(BelmeRiaLambda(this, 1) as (Boolean) -> Unit)
        }
        // Launched in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = StudyHomeFragment(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        // The first resume only marks the list as loaded; later resumes refresh it.
        if (!viewModel.hasLoaded) {
            viewModel.hasLoaded = true
            return
        }
        // A changed session id resets the player, cancels loading and drops the pending
        // saved-state entry before calling load(false, null). The same session reloads with
        // load(true, null).
        if (viewModel.sessionIdProvider.current != viewModel.sessionId) {
            viewModel.videoPlayer.reset()
            viewModel.cancelLoading()
            viewModel.savedStateHandle.remove<Any>("vocab_notebook_favorites_pending")
            viewModel.load(false, null)
        } else {
            viewModel.load(true, null)
        }
    }

    override fun onStop() {
        viewModel.tracker.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Detaching before the fields are nulled makes the touch helper remove its listeners from
        // the RecyclerView.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        swipeCallback?.recyclerView = null
        swipeCallback = null
        adapter = null
        // Removes both the scroll listener and any queued scroll runnable, so neither runs against
        // a destroyed view.
        scrollHelper?.let {
            it.recyclerView.removeOnScrollListener(it.scrollListener)
            it.recyclerView.removeCallbacks(it.scrollRunnable)
        }
        scrollHelper = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        CommonHelpers.clearPracticeCacheOnExit(this, eventViewModel, ValueSupplier(2) as () -> List<ModePickerArg>)
        super.onDestroy()
    }

    fun loadMoreIfNearEnd() {
        // Reads _binding instead of binding so a call after onDestroyView returns quietly instead
        // of throwing.
        val currentBinding = _binding
        val layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager? = currentBinding?.recyclerView?.layoutManager
        val linearLayoutManager = layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
        val adapter = adapter
        if (linearLayoutManager == null || adapter == null) return
        val itemCount = adapter.itemCount
        if (itemCount <= 0) return
        val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        val threshold = 3
        // With itemCount 20 and threshold 3, this passes once the last visible position reaches
        // 17, meaning one of the final three rows is on screen.
        if (lastVisibleItemPosition >= itemCount - threshold) {
            val viewModel3 = viewModel
            // syncFavorites is only called while the footer state is LOADING; any other footer
            // state does nothing here.
            if (viewModel3.state.value.footer == LoadState.LOADING) {
                viewModel3.syncFavorites()
            }
        }
    }

    fun unfavoriteWord(word: BelmeRiaWord) {
        val viewModel1 = this.viewModel
        val vocabularyId = word.vocabularyId
        // The favorite flag comes from the current view-model state, not from the passed word. If
        // the id is not in the list, the result is false and nothing is toggled.
        val isFavorite = viewModel1.state.value.items.find { it.vocabularyId == vocabularyId }?.isFavorite ?: false
        if (isFavorite) {
            viewModel1.toggleFavorite(vocabularyId, false)
        }
    }
}
