/*
 * Shows a collection's words in a list with a header section, swipe gestures and bulk action
 * buttons, wired to a fragment-scoped detail view model and an activity-scoped events view model.
 * onCreateView builds the binding by looking up each child view by id. onViewCreated then styles
 * and re-parents the undo snackbar and connects the adapters, swipe handling, click actions and
 * sheet controllers. onDestroyView releases them again so nothing keeps the old view. The
 * controller and adapter fields hold values only between onViewCreated and onDestroyView, and
 * resume and stop drive refresh and job cancellation on the view model.
 */
package vocab.notebook.ui

import localization.ModePickerArg
import syrevel.SessionType
import syrevel.SourceType
import vocab.notebook.SwipeUndoState
import androidx.recyclerview.widget.ConcatAdapter
import app.holder3.TaggedHolder
import app.fetch.SessionLauncherImpl
import app.collector.PaywallAnalytics
import app.fetch.FlexLayoutHelper
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenContentBinding
import tls.CompatUtils
import app.dispatch6.MultiScrollListener
import app.common.BaseDecoderUtils.Companion as Shadows
import app.dialog.ShadowTokens
import util.setLineHeightPx
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar
import belmeria.CollectionDetailViewModel
import belmeria.PrefetchUrlsViewModel
import belmeria.ModePickerViewModel as NotebookEventsViewModel
import belmeria.BelmeRiaCollectionDetailUiState
import belmeria.LoadState
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.ConfirmationDialog
import com.bumptech.glide.UiHelpers as TextButtonStyler
import vocab.notebook.BelmeRiaSwipeCallback
import app.adapter.ContentAdapter
import app.adapter.MultiTypeAdapter
import localization.ResourceText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.ui.CollectionActionHandler as LambdaDispatcher

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment6 : Hilt_BelmeRiaFragment6() {
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: PaywallAnalytics

    /**
     * Scoped to this fragment, so its state survives view recreation but not the fragment itself.
     */
    val viewModel: CollectionDetailViewModel by viewModels()
    /**
     * Non-null only from onCreateView until onDestroyView; read it through requireBinding where it
     * must exist.
     */
    var _binding: ScreenContentBinding? = null
    var scrollController: FlexLayoutHelper? = null

    var sourceSheetController: ModePickerController? = null
    var suggestionController: TaggedHolder? = null

    var swipeCallback: BelmeRiaSwipeCallback? = null

    var itemTouchHelper: ItemTouchHelper? = null

    var headerAdapter: MultiTypeAdapter? = null
    var contentAdapter: ContentAdapter? = null

    val selectionViewModel: PrefetchUrlsViewModel by viewModels()

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity and outlives this one; onDestroy and the source sheet controller both use it.
     */
    val eventsViewModel: NotebookEventsViewModel by activityViewModels()

    /**
     * Created once per fragment instance rather than per view, and handed to each new swipe
     * callback built in onViewCreated.
     */
    val swipeUndoState = SwipeUndoState()

    var popupController: TaggedHolder? = null

    internal var messageDialog: ConfirmationDialog? = null

    var selectedName: String? = null

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView.
     */
    val requireBinding: ScreenContentBinding
        get() = _binding ?: throw IllegalStateException("Required value was null.")

    /**
     * Prefetch threshold. With 20 items, a last visible position of 17 or more qualifies.
     */
    fun loadMoreIfNeeded() {
        // Returns without effect when there is no view, no linear layout manager, no adapter or an
        // empty list.
        val b = _binding ?: return
        val recycler = b.subtitleText as RecyclerView
        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return
        // This is the concat adapter set in onViewCreated, so itemCount counts header rows as well
        // as word rows.
        val adapter = recycler.adapter ?: return
        val itemCount = adapter.itemCount
        if (itemCount <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= itemCount - 3) {
            val vm = viewModel
            if ((vm.uiState.value as BelmeRiaCollectionDetailUiState).loadState == LoadState.LOADING) {
                vm.loadNextPage()
            }
        }
    }

    /**
     * A confirmation dialog that is showing takes the text in place of its message; otherwise the
     * text goes to the host activity, and it is dropped if the host is not a BelmeRiaHostActivity.
     */
    fun showMessage(message: ResourceText) {
        val context = requireContext()
        // Resolved against the current context, so this must run while the fragment is attached or
        // requireContext throws.
        val text = message.resolve(context)
        val dialog = messageDialog
        if (dialog != null && dialog.isShowing) {
            dialog.updateMessage(text)
        } else {
            val activity = activity as? BelmeRiaHostActivity
            if (activity != null) activity.onText(text)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        val view = inflater.inflate(R.layout.screen_content, container, false)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource, so a layout change fails here at inflation rather than at first
        // use.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val btnSelectAll =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_select_all) as TextButton?
                ?: throw missingView(R.id.btn_select_all)
        val btnUnselectAll =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_unselect_all) as TextButton?
                ?: throw missingView(R.id.btn_unselect_all)
        val btnExport = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_export) as FrameButton?
            ?: throw missingView(R.id.btn_export)
        val btnPrint = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_print) as TextButton?
            ?: throw missingView(R.id.btn_print)
        val btnMakeAudio =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_make_audio) as FrameButton?
                ?: throw missingView(R.id.btn_make_audio)
        val btnDelete = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_delete) as TextButton?
            ?: throw missingView(R.id.btn_delete)
        val exportButton =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.export_button) as LinearLayout?
                ?: throw missingView(R.id.export_button)
        val printButton =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.print_button) as LinearLayout?
                ?: throw missingView(R.id.print_button)
        val makeAudioButton =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.make_audio_button) as LinearLayout?
                ?: throw missingView(R.id.make_audio_button)
        val deleteButton =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.delete_button) as LinearLayout?
                ?: throw missingView(R.id.delete_button)
        // The inflated root must itself be a LinearLayout; it is passed to the binding twice, as
        // the root and as the root view whose padding onViewCreated adjusts.
        val layoutCollectionDetailRoot =
            view as LinearLayout
        val layoutBulkActions =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layout_bulk_actions) as LinearLayout?
                ?: throw missingView(R.id.layout_bulk_actions)
        val recyclerList =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_list) as RecyclerView?
                ?: throw missingView(R.id.recycler_list)
        val txtEmpty =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_empty) as TextView?
                ?: throw missingView(R.id.txt_empty)
        val snackbarScrim = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.snackbar_scrim)
            ?: throw missingView(R.id.snackbar_scrim)
        val undoSnackbar =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.undo_snackbar) as BelmeRiaUndoSnackbar?
                ?: throw missingView(R.id.undo_snackbar)
        this._binding = ScreenContentBinding(
            layoutCollectionDetailRoot,
            btnSelectAll,
            btnUnselectAll,
            btnExport,
            btnPrint,
            btnMakeAudio,
            btnDelete,
            exportButton,
            printButton,
            makeAudioButton,
            deleteButton,
            layoutCollectionDetailRoot,
            layoutBulkActions,
            recyclerList,
            txtEmpty,
            snackbarScrim,
            undoSnackbar
        )
        return requireBinding.root
    }

    override fun onDestroy() {
        // The lambda builds two ModePickerArg values, one for review and one for practice, each
        // with the collection source type and this collection's id.
        com.bumptech.glide.CommonHelpers.clearPracticeCacheOnExit(this, eventsViewModel) { listOf(SessionType.REVIEW, SessionType.PRACTICE).map { ModePickerArg(it, SourceType.COLLECTION, viewModel.collectionId) } }
        super.onDestroy()
    }

    override fun onDestroyView() {
        popupController?.let { holder ->
            (holder.popup as PopupWindow?)?.dismiss()
            holder.popup = (null)
        }
        popupController = (null)
        suggestionController?.let { holder ->
            (holder.popup as PopupWindow?)?.dismiss()
            holder.popup = (null)
        }
        suggestionController = (null)
        messageDialog?.also {
            // Cleared before dismissing so the dismissal made here does not run the listener.
            it.dismissListener = (null)
            it.dismissIfShowing()
        }
        messageDialog = (null)
        selectedName = (null)
        // Passing null detaches the helper's touch listener and item decoration from the list.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = (null)
        // The callback keeps its own list reference, so it is cleared separately from the helper.
        swipeCallback?.recyclerView = (null)
        swipeCallback = (null)
        headerAdapter = (null)
        contentAdapter = (null)
        // The helper's listener and runnable were registered on the list, so they are removed from
        // that same list before the binding goes.
        scrollController?.let { helper ->
            val recycler = helper.recyclerView
            recycler.removeOnScrollListener(helper.scrollListener)
            // Removing the posted runnable keeps a delayed scroll callback from running once the
            // view is gone.
            recycler.removeCallbacks(helper.scrollRunnable)
        }
        scrollController = (null)
        // Nulled last, because every release step above reads views reachable only through the old
        // view hierarchy.
        _binding = (null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as Activity?
        val window = activity?.window
        // The window is null when the fragment is not attached to an activity, and then the call
        // is skipped.
        if (window != null) CompatUtils.applyNavigationIconsForTheme(window)
        val vm = viewModel
        // The first resume only records that it happened; every later resume, such as coming back
        // to this screen, calls refresh with true.
        if (!vm.hasResumed) vm.hasResumed = (true)
        else vm.refresh((true), null)
    }

    override fun onStop() {
        // Pending view model jobs are cancelled every time the fragment stops, before the
        // superclass call.
        viewModel.cancelPendingJobs()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val layoutRoot = (requireBinding.rootView as LinearLayout)
        // Adds the status bar height to the existing top padding so content starts below it; a new
        // view is inflated each time, so the height is added once per view.
        layoutRoot.setPadding(
            layoutRoot.paddingLeft,
            layoutRoot.paddingTop + systemInfoHelper.statusBarHeight,
            layoutRoot.paddingRight,
            layoutRoot.paddingBottom
        )
        val snackbar = requireBinding.bodyText as BelmeRiaUndoSnackbar
        val boxBinding = snackbar.binding
        val boxText: TextView = boxBinding.boxText as BelmeRiaLineBoxTextView
        val messageText = boxBinding.messageText as BelmeRiaLineBoxTextView
        
        // The box text gets the body style and an explicit pixel line height, while the message
        // text keeps its font's own spacing (no extra, multiplier 1) and gets padding and a start
        // margin from the spacing dimensions.
        boxText.setTextAppearance(R.style.TextStyle_Body_Medium)
        (boxBinding.boxText as BelmeRiaLineBoxTextView).setLineHeightPx(snackbar.resources.getDimensionPixelSize(R.dimen.neutral_raw_spacing_lg))
        messageText.setLineSpacing(0.0f, 1.0f)
        val horizontalPadding = snackbar.resources.getDimensionPixelSize(R.dimen.neutral_raw_spacing_xl)
        val verticalPadding = snackbar.resources.getDimensionPixelSize(R.dimen.neutral_raw_spacing_md)
        messageText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        
        val mlp = messageText.layoutParams as ViewGroup.MarginLayoutParams
        mlp.marginStart = snackbar.resources.getDimensionPixelSize(R.dimen.neutral_raw_spacing_xxxxl)
        // Assigning the params back makes the view lay out again with the new margin.
        messageText.layoutParams = mlp

        // Replace the snackbar with a shadow wrapper; its margins are reduced by the shadow insets.
        val parent = snackbar.parent as ViewGroup
        val targetLayoutParams = snackbar.layoutParams as FrameLayout.LayoutParams
        // Keeping the child index lets the wrapper take the snackbar's exact place, so its order
        // among siblings, and with it the drawing order in the parent, stays the same.
        val index = parent.indexOfChild(snackbar)
        // The snackbar must leave its parent before it is wrapped, since a view can have only one
        // parent.
        parent.removeViewAt(index)
        val shadowLevel = ShadowTokens.defaultLevel
        val shadowInsets = Shadows.getDefaultInsets(snackbar.context)
        val shadowWrapper = Shadows.wrapWithInsetsAndClick(
            snackbar,
            shadowInsets,
            snackbar.resources.getDimension(R.dimen.neutral_raw_spacing_full),
            Color.WHITE,
            null
        )
        // Full width and content height, keeping the snackbar's own gravity.
        val newLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            targetLayoutParams.gravity
        )
        // Worked example: a 16 px start margin with a 4 px start inset gives the wrapper 12 px, so
        // the shadow fills the inset and the white card still sits 16 px from the parent edge.
        newLp.marginStart = targetLayoutParams.marginStart - shadowInsets.start
        newLp.marginEnd = targetLayoutParams.marginEnd - shadowInsets.end
        newLp.bottomMargin = targetLayoutParams.bottomMargin - shadowInsets.bottom
        parent.addView(shadowWrapper, index, newLp)

        val swipeThreshold = resources.getDimension(R.dimen.vocab_swipe_gesture_threshold)
        val contentSwipeCallback = BelmeRiaSwipeCallback(swipeUndoState, swipeThreshold)
        // The header adapter comes first in the concat adapter, so its rows take the lowest
        // positions and word rows follow.
        val adapter = MultiTypeAdapter(this)
        val contentAdapterInstance = ContentAdapter(contentSwipeCallback, this)
        val recycler = requireBinding.subtitleText as RecyclerView
        recycler.adapter = ConcatAdapter(
            *arrayOf<RecyclerView.Adapter<*>>(adapter, contentAdapterInstance)
        )
        recycler.addOnScrollListener(MultiScrollListener(this, 1))
        // The swipe callback needs the list it works on; onDestroyView sets this back to null.
        contentSwipeCallback.recyclerView = recycler
        // ItemTouchHelper feeds swipe gestures into the same callback, which records them in the
        // fragment's swipeUndoState.
        val touchHelper = ItemTouchHelper(contentSwipeCallback)
        touchHelper.attachToRecyclerView(recycler)
        itemTouchHelper = touchHelper
        swipeCallback = contentSwipeCallback
        headerAdapter = adapter
        contentAdapter = contentAdapterInstance
        // Keeps the list, the word adapter and the at-end handler together, so onDestroyView can
        // find and remove the scroll listener and runnable on that list.
        scrollController = FlexLayoutHelper(
            recyclerView = recycler,
            adapter = contentAdapterInstance,
            onAtEnd = BelmeRiaActionHandler2(2, this)
        )
        val screen = requireBinding
        (screen.backButton as FrameButton).setOnClickAction(LambdaDispatcher(this, 5))
        (screen.frameButton as FrameButton).setOnClickAction(LambdaDispatcher(this, 6))
        (screen.closeButton as TextButton).setOnClickAction(LambdaDispatcher(this, 1))
        (screen.imageView2 as TextButton).setOnClickAction(LambdaDispatcher(this, 2))
        (screen.configHolder as TextButton).setOnClickAction(LambdaDispatcher(this, 3))
        (screen.primaryButton as TextButton).setOnClickAction(LambdaDispatcher(this, 4))
        TextButtonStyler.styleTextButton((requireBinding.primaryButton as TextButton), (true))
        com.bumptech.glide.UiHelpers2.setCardBackground((requireBinding.imageView2 as TextButton))
        // Bound to the view lifecycle owner, so the listener is removed when this view is
        // destroyed and registered again for the next view; results that child fragments post
        // under this key arrive here.
        childFragmentManager.setFragmentResultListener(
            "vocab_notebook_name_sheet",
            viewLifecycleOwner,
            LambdaDispatcher(this, 0)
        )
        // setup is called right after construction, before the controller is stored in the field.
        suggestionController = TaggedHolder(
            this,
            BelmeRiaActionHandler2(0, this),
            null
        ).also { it.setup() }
        // Built on the activity-scoped events view model rather than the fragment's own, and its
        // sheet is shown at once with the handler for index 1.
        sourceSheetController = ModePickerController(
            fragment = this,
            viewModel = eventsViewModel,
            analytics = analytics,
            router = SessionLauncherImpl
        ).also {
            it.showSheet(BelmeRiaActionHandler2(1, this) as (Boolean) -> Unit)
        }
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { }
        }
    }
}
