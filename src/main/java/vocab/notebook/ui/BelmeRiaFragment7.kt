/*
 * Runs a vocabulary notebook screen: a word list, a row of chips, a search field, a bottom action
 * bar and an undo snackbar. It is backed by two fragment-scoped view models and one
 * activity-scoped mode-picker view model. onCreateView resolves every required view by id into a
 * NotebookBinding and throws if any is missing. onViewCreated then wires adapters, decorations,
 * listeners, insets and the mode-picker controller, and launches a coroutine on the view lifecycle
 * scope. renderUiState and loadMoreIfNeeded do nothing once _binding is null. onDestroyView
 * releases the binding, adapters and scroll helper, while onResume and onStop switch the playback
 * state on and off.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.BindingHelpers
import com.bumptech.glide.UiHelpers2
import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEmptyView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBarShadowView
import app.ui.binding.NotebookBinding
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import app.support2.SystemInfoHelper
import app.collector.PaywallAnalytics
import app.collector.CallbackDispatcher as CollectorCallbackDispatcher
import app.adapter.MultiTypeAdapter2
import app.adapter.WordItem3
import app.adapter.WordListAdapter
import app.dispatch.AppHelpers
import app.dispatch6.MultiScrollListener
import app.callbacks.CallbackDispatcher
import app.lesson.detail.SpacingItemDecoration
import app.lesson.detail.ValueSupplier
import localization.ModePickerArg
import app.playback.PlaybackTickLambda
import app.util5.AppUtils
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.GroupDividerDecoration
import vocab.notebook.dialog.DispatchingTextWatcher
import vocab.notebook.dialog.EditorActionListener
import vocab.notebook.dialog.ModePickerController
import belmeria.LoadState
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaScreen as NotebookScreenState
import belmeria.PrefetchUrlsViewModel
import belmeria.BelmeRiaViewModel2
import belmeria.BelmeRiaWordListUiState
import syrevel.PrimaryCtaMode

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment7 : Hilt_BelmeRiaFragment7() {
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: PaywallAnalytics
    /**
     * Set only in onCreateView and cleared in onDestroyView, so a null value means the view does
     * not exist right now.
     */
    var _binding: NotebookBinding? = null

    /**
     * viewModels() scopes these two to this fragment, while activityViewModels() below shares the
     * third with the host activity and other fragments in it.
     */
    val belmeRiaViewModel: Lazy<BelmeRiaViewModel2> = viewModels()
    val sharedViewModel: Lazy<PrefetchUrlsViewModel> = viewModels()
    val eventViewModel: Lazy<ModePickerViewModel> = activityViewModels()

    var chipAdapter: MultiTypeAdapter2? = null
    var wordAdapter: WordListAdapter? = null
    var scrollHelper: FlexLayoutHelper? = null
    var flowController: ModePickerController? = null
    var activeJob: AppHelpers? = null
    /**
     * Read by renderUiState: while true, the bottom bar and its shadow stay hidden even when the
     * screen shows content.
     */
    var bottomBarSuppressed = false
    var uiState: BelmeRiaWordListUiState? = null
    /**
     * Vocabulary id to scroll to; it is kept until scrollToPendingWord finds a matching row.
     */
    var pendingScrollWord: String? = null

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView; callbacks that may run late use _binding instead.
     */
    val binding: NotebookBinding get() = checkNotNull(_binding)

    val vm: BelmeRiaViewModel2 get() = belmeRiaViewModel.value

    // Asks the view model for the next page once the last visible row is within three items of the end.
    fun loadMoreIfNeeded() {
        val b = _binding ?: return
        // The list must use a LinearLayoutManager to report its last visible position; with any
        // other layout manager nothing happens.
        val lm = (b.notebookList as RecyclerView).layoutManager as? LinearLayoutManager ?: return
        val adapter = wordAdapter ?: return
        val itemCount = adapter.itemCount
        // Without this guard, itemCount - 3 would be negative for an empty list and any position
        // would pass the check below.
        if (itemCount <= 0) return
        // With 20 items this triggers once the last visible position reaches 17.
        if (lm.findLastVisibleItemPosition() >= itemCount - 3) {
            val viewModel = vm
            // loadMore is called only while the footer state equals LOADING; any other footer
            // state makes this a no-op even near the end.
            if (viewModel.uiState.value.footer == LoadState.LOADING) {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Applies the CTA mode and screen state to the bottom bar, its shadow and the filter button;
     * it returns early when the view has been destroyed.
     */
    fun renderUiState(state: BelmeRiaWordListUiState) {
        val b = _binding ?: return
        val btn = b.filterButton as TextButton
        // The bar shows only if all three hold; for example, CONTENT with a REVIEW CTA while
        // bottomBarSuppressed is true still gives GONE.
        val on = state.screen == NotebookScreenState.CONTENT && !bottomBarSuppressed && state.cta != PrimaryCtaMode.NONE
        b.bottomBarGroup.setVisibility(if (on) View.VISIBLE else View.GONE)
        (b.third as BelmeRiaBarShadowView).setVisibility(if (on) View.VISIBLE else View.GONE)
        // The button's own visibility depends only on the CTA mode, so it can be VISIBLE inside a
        // bar that is GONE.
        btn.setVisibility(if (state.cta != PrimaryCtaMode.NONE) View.VISIBLE else View.GONE)
        // REVIEW picks one string resource; every other non-NONE mode uses title_view_0c87.
        btn.setText(getString(if (state.cta == PrimaryCtaMode.REVIEW) 2131954921 else R.string.title_view_0c87))
        // A disabled button stays visible but is drawn at half opacity.
        btn.setEnabled(state.isCtaEnabled); btn.setAlpha(if (state.isCtaEnabled) 1f else 0.5f)
    }

    /**
     * Scrolls to the first WordItem3 whose vocabularyId equals pendingScrollWord; if no row
     * matches yet, the id is kept so a later call can retry.
     */
    fun scrollToPendingWord() {
        val w = pendingScrollWord ?: return
        val a = wordAdapter ?: return
        val l = a.getCurrentList() ?: return
        val p = l.indexOfFirst { it is WordItem3 && it.word.vocabularyId == w }
        if (p < 0) return
        // Cleared before scrolling, so a matched word is scrolled to only once.
        pendingScrollWord = null
        (_binding?.notebookList as RecyclerView?)?.scrollToPosition(p)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the container only supplies layout params.
        val view = inflater.inflate(R.layout.view_notebook, container, false)
        // Id of the view being looked up, reported if it is missing from the layout.
        var missingId = R.id.action_view_02b3
        // Each lookup records its id in missingId first, so a null result leaves run and falls
        // through to the exception below with the id that failed.
        run {
            val textButton1 = BindingHelpers.findChildViewById(view, R.id.action_view_02b3) as TextButton? ?: return@run
            missingId = R.id.bottom_bar
            val frameButton1 = BindingHelpers.findChildViewById(view, R.id.bottom_bar) as FrameButton? ?: return@run
            missingId = R.id.back_button_037b
            val frameButton2 = BindingHelpers.findChildViewById(view, R.id.back_button_037b) as FrameButton? ?: return@run
            missingId = R.id.list_view_037c
            val frameButton3 = BindingHelpers.findChildViewById(view, R.id.list_view_037c) as FrameButton? ?: return@run
            missingId = R.id.open_bottom_sheet_button
            val textButton2 = BindingHelpers.findChildViewById(view, R.id.open_bottom_sheet_button) as TextButton? ?: return@run
            missingId = R.id.notebook_list
            val editText = BindingHelpers.findChildViewById(view, R.id.notebook_list) as EditText? ?: return@run
            missingId = R.id.notification_view_notebook
            val linearLayout1 = BindingHelpers.findChildViewById(view, R.id.notification_view_notebook) as LinearLayout? ?: return@run
            missingId = R.id.actions_layout
            val frameLayout = BindingHelpers.findChildViewById(view, R.id.actions_layout) as FrameLayout? ?: return@run
            missingId = R.id.bottom_bar_actions_layout
            val linearLayout2 = BindingHelpers.findChildViewById(view, R.id.bottom_bar_actions_layout) as LinearLayout? ?: return@run
            missingId = R.id.main_action
            val linearLayout3 = BindingHelpers.findChildViewById(view, R.id.main_action) as LinearLayout? ?: return@run
            missingId = 2131364601
            // This view is only checked for presence and is not kept in the binding.
            if (BindingHelpers.findChildViewById(view, 2131364601) as LinearLayout? == null) return@run
            // The inflated root must be a LinearLayout; any other type throws ClassCastException
            // here.
            val rootLayout = view as LinearLayout
            missingId = R.id.add_note_icon
            val linearButton = BindingHelpers.findChildViewById(view, R.id.add_note_icon) as LinearButton? ?: return@run
            missingId = R.id.selected_notebook
            val linearLayout4 = BindingHelpers.findChildViewById(view, R.id.selected_notebook) as LinearLayout? ?: return@run
            missingId = R.id.all_note_book_0b4d
            val recyclerView1 = BindingHelpers.findChildViewById(view, R.id.all_note_book_0b4d) as RecyclerView? ?: return@run
            missingId = R.id.all_delete_content
            val recyclerView2 = BindingHelpers.findChildViewById(view, R.id.all_delete_content) as RecyclerView? ?: return@run
            missingId = R.id.title_add_vocab_header
            val progressBar = BindingHelpers.findChildViewById(view, R.id.title_add_vocab_header) as ProgressBar? ?: return@run
            missingId = R.id.search_notebook_layout
            val space = BindingHelpers.findChildViewById(view, R.id.search_notebook_layout) as Space? ?: return@run
            missingId = R.id.line_box_text1
            val lineBoxText1 = BindingHelpers.findChildViewById(view, R.id.line_box_text1) as BelmeRiaLineBoxTextView? ?: return@run
            missingId = R.id.notebook_edit_text_text_multi_line
            val textView = BindingHelpers.findChildViewById(view, R.id.notebook_edit_text_text_multi_line) as TextView? ?: return@run
            missingId = R.id.line_box_text2
            val lineBoxText2 = BindingHelpers.findChildViewById(view, R.id.line_box_text2) as BelmeRiaLineBoxTextView? ?: return@run
            missingId = R.id.bar_shadow
            val barShadow = BindingHelpers.findChildViewById(view, R.id.bar_shadow) as BelmeRiaBarShadowView? ?: return@run
            missingId = R.id.empty_view
            val emptyView = BindingHelpers.findChildViewById(view, R.id.empty_view) as BelmeRiaEmptyView? ?: return@run
            missingId = R.id.undo_snackbar
            val undoSnackbar = BindingHelpers.findChildViewById(view, R.id.undo_snackbar) as BelmeRiaUndoSnackbar? ?: return@run
            // rootLayout is passed twice, as the binding root and as the rootLayout field that
            // onViewCreated pads.
            _binding = NotebookBinding(
                rootLayout, textButton1, frameButton1, frameButton2, frameButton3, textButton2, editText,
                linearLayout1, frameLayout, linearLayout2, linearLayout3, rootLayout, linearButton, linearLayout4,
                recyclerView1, recyclerView2, progressBar, space, lineBoxText1, textView, lineBoxText2,
                barShadow, emptyView, undoSnackbar
            )
            // Returning from onCreateView here skips the exception, which is reached only when a
            // lookup failed.
            return binding.root
        }
        // The resource name makes the message readable, for example the entry name of bar_shadow
        // instead of its raw integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The event view model is handed to CommonHelpers.clearPracticeCacheOnExit before the fragment itself is destroyed.
     */
    override fun onDestroy() { CommonHelpers.clearPracticeCacheOnExit(this, eventViewModel.value, ValueSupplier(4) as () -> List<ModePickerArg>); super.onDestroy() }

    /**
     * Drops every reference that points at the destroyed view hierarchy; the fragment itself can
     * outlive its views.
     */
    override fun onDestroyView() {
        activeJob?.dismissPopup(); activeJob = null; chipAdapter = null; wordAdapter = null
        val helper = scrollHelper
        // The helper's scroll listener and pending runnable are detached, so neither fires against
        // a list that no longer belongs to a live view.
        if (helper != null) {
            val list = helper.recyclerView
            list.removeOnScrollListener(helper.scrollListener)
            list.removeCallbacks(helper.scrollRunnable)
        }
        // The binding is nulled before super, so code reached afterwards sees _binding as null and
        // returns early.
        scrollHelper = null; uiState = null; _binding = null; super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Navigation icon colours are reapplied on every resume, since the window belongs to the
        // activity and may have been changed elsewhere.
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        val viewModel = vm
        val playback = viewModel.playback
        playback.isActive = true
        // A tick coroutine starts only if something is current and no job is running, so repeated
        // resumes never start a second one.
        if (playback.current != null && playback.job == null) {
            playback.job = playback.scope.launch(block = PlaybackTickLambda(playback, null, 17))
        }
        // The first resume only marks the screen as shown; later ones refresh it.
        if (!viewModel.hasResumedOnce) {
            viewModel.hasResumedOnce = true
            return
        }
        // Every resume after the first reloads data from the view model.
        viewModel.refresh()
    }

    override fun onStop() {
        val viewModel = vm
        // Audio stops and playback is marked inactive when the screen leaves view; onResume sets
        // isActive back to true.
        viewModel.audioPlayer.stop()
        viewModel.playback.isActive = false
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wordsRoot = binding.rootLayout
        val infoHelper = systemInfoHelper
        val paddingLeft = wordsRoot.getPaddingLeft()
        val paddingTop = wordsRoot.getPaddingTop()
        // The status bar height is added to the existing top padding, so a top padding of 8 with a
        // 24 px status bar becomes 32; the other sides keep their values.
        wordsRoot.setPadding(paddingLeft, infoHelper.getStatusBarHeight() + paddingTop, wordsRoot.getPaddingRight(), wordsRoot.getPaddingBottom())

        // Chip clicks go to vm.onChipClick; setting a null item animator turns off change
        // animations for the chip row.
        val chip = MultiTypeAdapter2(vm::onChipClick)
        (binding.recentView as RecyclerView).setAdapter(chip); (binding.recentView as RecyclerView).setItemAnimator(null); (binding.recentView as RecyclerView).addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.constraint_layout_padding), 5)); chipAdapter = chip

        val adapter = WordListAdapter(this)
        (binding.notebookList as RecyclerView).setAdapter(adapter)
        (binding.notebookList as RecyclerView).addItemDecoration(GroupDividerDecoration(AppUtils.resolveThemeAttrData(R.attr.backgroundColor, requireContext()), resources.getDimensionPixelSize(R.dimen.sub_dialog_size), resources.getDimensionPixelSize(R.dimen.side_padding), GameStage(this, 3) as (Int) -> Boolean))
        (binding.notebookList as RecyclerView).addOnScrollListener(MultiScrollListener(this, 5)); wordAdapter = adapter
        // FlexLayoutHelper keeps a scroll listener and a runnable on this list; onDestroyView
        // removes both through these fields.
        scrollHelper = FlexLayoutHelper(binding.notebookList as RecyclerView, adapter, GameStage(this, 4))

        val searchField = binding.subHeaderView as EditText
        // Padding is cleared, and text changes and editor actions are routed back to this fragment
        // through the dispatching listeners.
        searchField.setPadding(0, 0, 0, 0); searchField.addTextChangedListener(DispatchingTextWatcher(this, 3))
        (binding.toolbarSlot as FrameButton).applyStyle(CallbackDispatcher(searchField, 11)); searchField.setOnEditorActionListener(EditorActionListener(this, 2))

        val b = binding
        (b.contentGroup as FrameButton).applyStyle(CheckableView(this, 3)); (b.headerView as FrameButton).applyStyle(CheckableView(this, 0))
        (b.sortButton as TextButton).applyStyle(CheckableView(this, 1)); (b.filterButton as TextButton).applyStyle(CheckableView(this, 2))
        // setDoubleCardBackground is applied to the same button that renderUiState later shows,
        // hides and fades.
        UiHelpers2.setDoubleCardBackground(binding.filterButton)

        val root = binding.root
        val onInsets = GameStage(this, 0)
        // Window insets for the root go to a CollectorCallbackDispatcher, which is given a fresh
        // empty ObjectRef and the GameStage callback.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, CollectorCallbackDispatcher(28, kotlin.jvm.internal.Ref.ObjectRef<Boolean?>(), onInsets))

        // The controller receives the activity-scoped view model, so its state is shared with
        // other screens of the same activity.
        val flow = ModePickerController(this, eventViewModel.value, analytics, SessionLauncherImpl)
        flow.showSheet(GameStage(this, 2) as (Boolean) -> Unit)
        flowController = flow

        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch(block = WordListCollectLambda(this, null, 2))
    }
}
