/*
 * Shows one word's detail screen: inflates the layout, checks that every required child view
 * exists, packs them into a NotebookBinding, then routes button clicks to BelmeRiaDetailViewModel
 * and shows a progress view from its uiState. After the view exists it builds a
 * ModePickerController on the activity-scoped ModePickerViewModel and listens for a child fragment
 * result that triggers PrefetchUrlsViewModel.add. The binding exists only from a successful
 * onCreateView until onDestroyView, so b may be read only in that window, while setProgressVisible
 * checks for null itself.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.collector.PaywallAnalytics
import app.dispatch.AppHelpers
import app.fetch.SessionLauncherImpl
import app.support2.SystemInfoHelper
import app.ui.binding.NotebookBinding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bumptech.glide.BindingHelpers
import com.bumptech.glide.UiHelpers2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryTagView
import kotlinx.coroutines.launch
import tls.CompatUtils
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.BelmeRiaDialog
import belmeria.ModePickerViewModel
import belmeria.PrefetchUrlsViewModel
import belmeria.BelmeRiaDetailViewModel
import syrevel.BelmeRiaWordDetail

@AndroidEntryPoint(Fragment::class)
class BelmeRiaDetailFragment : Hilt_BelmeRiaDetailFragment() {

  @Inject
  lateinit var systemInfoHelper: SystemInfoHelper
  @Inject
  lateinit var analytics: PaywallAnalytics

  /**
   * Scoped to this fragment; its player is stopped in onStop whenever the screen leaves view.
   */
  internal val viewModel: BelmeRiaDetailViewModel by viewModels()

  private val notebookViewModel: PrefetchUrlsViewModel by viewModels()

  /**
   * activityViewModels returns the instance held by the host activity, so other fragments in the
   * same activity share its state.
   */
  private val storeViewModel: ModePickerViewModel by activityViewModels()

  /**
   * Set at the end of onCreateView and cleared in onDestroyView so views are not kept after the
   * view hierarchy is destroyed.
   */
  private var binding: NotebookBinding? = null

  /**
   * checkNotNull throws IllegalStateException if read while binding is null, for example after
   * onDestroyView.
   */
  private val b: NotebookBinding
    get() = checkNotNull(binding)

  private var addWordStoreSheet: ModePickerController? = null

  private var sheetPresenter: BelmeRiaDialog? = null

  /**
   * Released in onDestroyView after dismissPopup is called on it.
   */
  private var loadJob: AppHelpers? = null
  private var wordDetail: BelmeRiaWordDetail? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view = inflater.inflate(R.layout.fragment_belme_ria_detail, container, false)
    // Looks up every required child view; yields the id of the first one that is missing.
    val missingId =
      run {
        // Each lookup ends in ?: return@run with its own id, so the run block's value is the id of
        // the first view not found; on success the block never finishes normally because it
        // returns b.root from onCreateView.
        val firstFrameButton = BindingHelpers.findChildViewById(view, R.id.first_frame_button) as FrameButton? ?: return@run R.id.first_frame_button
        val secondFrameButton = BindingHelpers.findChildViewById(view, R.id.second_frame_button) as FrameButton? ?: return@run R.id.second_frame_button
        val thirdFrameButton = BindingHelpers.findChildViewById(view, R.id.third_frame_button) as FrameButton? ?: return@run R.id.third_frame_button
        val fourthFrameButton = BindingHelpers.findChildViewById(view, R.id.fourth_frame_button) as FrameButton? ?: return@run R.id.fourth_frame_button
        val firstTextButton = BindingHelpers.findChildViewById(view, R.id.first_text_button) as TextButton? ?: return@run R.id.first_text_button
        val secondTextButton = BindingHelpers.findChildViewById(view, R.id.second_text_button) as TextButton? ?: return@run R.id.second_text_button
        val flowLayout = BindingHelpers.findChildViewById(view, R.id.flowLayout_052d) as FlowLayout? ?: return@run R.id.flowLayout_052d
        val imageView = BindingHelpers.findChildViewById(view, 2131363287) as ImageView? ?: return@run 2131363287
        val frameLayout = BindingHelpers.findChildViewById(view, 2131364038) as FrameLayout? ?: return@run 2131364038
        val firstRow = BindingHelpers.findChildViewById(view, R.id.first_row) as LinearLayout? ?: return@run R.id.first_row
        val secondRow = BindingHelpers.findChildViewById(view, R.id.second_row) as LinearLayout? ?: return@run R.id.second_row
        val thirdRow = BindingHelpers.findChildViewById(view, R.id.third_row) as LinearLayout? ?: return@run R.id.third_row
        // The result is not kept, but the lookup still makes the view required: if it is absent,
        // creation fails with the exception below.
        BindingHelpers.findChildViewById(view, 2131364042) as LinearLayout? ?: return@run 2131364042
        val fourthRow = BindingHelpers.findChildViewById(view, R.id.fourth_row) as LinearLayout? ?: return@run R.id.fourth_row
        // Assumes the layout's root is a LinearLayout; any other root fails with
        // ClassCastException instead of the missing-view message.
        val rootLayout = view as LinearLayout
        val fifthRow = BindingHelpers.findChildViewById(view, R.id.fifth_row) as LinearLayout? ?: return@run R.id.fifth_row
        BindingHelpers.findChildViewById(view, 2131364046) as LinearLayout? ?: return@run 2131364046
        val progressBar = BindingHelpers.findChildViewById(view, 2131364949) as ProgressBar? ?: return@run 2131364949
        val scrollView = BindingHelpers.findChildViewById(view, 2131365278) as NestedScrollView? ?: return@run 2131365278
        val memoryTagView =
          BindingHelpers.findChildViewById(view, 2131365479) as BelmeRiaMemoryTagView? ?: return@run 2131365479
        val firstLineBox =
          BindingHelpers.findChildViewById(view, 2131365688) as BelmeRiaLineBoxTextView? ?: return@run 2131365688
        val secondLineBox =
          BindingHelpers.findChildViewById(view, 2131365689) as BelmeRiaLineBoxTextView? ?: return@run 2131365689
        val thirdLineBox =
          BindingHelpers.findChildViewById(view, 2131365690) as BelmeRiaLineBoxTextView? ?: return@run 2131365690
        val fourthLineBox =
          BindingHelpers.findChildViewById(view, 2131365691) as BelmeRiaLineBoxTextView? ?: return@run 2131365691
        val fifthLineBox =
          BindingHelpers.findChildViewById(view, 2131365692) as BelmeRiaLineBoxTextView? ?: return@run 2131365692
        // Assigned before the return below because b reads this field and would throw while it is
        // still null.
        binding =
          NotebookBinding(
            rootLayout,
            firstFrameButton,
            secondFrameButton,
            thirdFrameButton,
            fourthFrameButton,
            firstTextButton,
            secondTextButton,
            flowLayout,
            imageView,
            frameLayout,
            firstRow,
            secondRow,
            thirdRow,
            fourthRow,
            rootLayout,
            fifthRow,
            progressBar,
            scrollView,
            memoryTagView,
            firstLineBox,
            secondLineBox,
            thirdLineBox,
            fourthLineBox,
            fifthLineBox,
          )
        // Non-local return from onCreateView, so the throw below runs only when a lookup failed.
        return b.root
      }
    // getResourceName turns the missing id into its package:type/name form for the message.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

  override fun onDestroyView() {
    loadJob?.dismissPopup()
    loadJob = null
    // The listener is cleared before dismissing so the dismissal does not call back into a
    // fragment whose view is being torn down.
    sheetPresenter?.dismissListener = null
    sheetPresenter?.dismissIfShowing()
    sheetPresenter = null
    wordDetail = null
    // Cleared last so the steps above can still run before the views are dropped; super is called
    // after all cleanup.
    binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the window's navigation icons are reapplied each time this screen
    // returns to the foreground; skipped when no activity or window is attached.
    activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
  }

  override fun onStop() {
    // Stops audio before super so playback does not continue once the screen is no longer visible.
    viewModel.player.stop()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Adds the status bar height to the top padding only; for example, top padding 16 and status
    // bar 24 give 40. The view is freshly inflated each time, so the padding does not build up
    // across view recreations.
    b.rootLayout.setPadding(
      b.rootLayout.paddingLeft,
      b.rootLayout.paddingTop + systemInfoHelper.getStatusBarHeight(),
      b.rootLayout.paddingRight,
      b.rootLayout.paddingBottom,
    )

    UiHelpers2.setDoubleCardBackground(b.sortButton)

    (b.contentGroup as FrameButton).setOnClick { requireActivity().onBackPressedDispatcher.onBackPressed() }
    (b.headerView as FrameButton).setOnClick { viewModel.onPreviousClick() }
    (b.subHeaderView as FrameButton).setOnClick { viewModel.onNextClick() }
    (b.toolbarSlot as FrameButton).setOnClick { viewModel.onSpeakClick() }
    (b.filterButton as TextButton).setClickAction { viewModel.onEditClick() }
    (b.sortButton as TextButton).setClickAction { viewModel.onMoveClick() }

    // The sheet callback reads the field rather than the captured controller, so it syncs whatever
    // controller is stored when it fires, and does nothing once the field is null.
    addWordStoreSheet =
      ModePickerController(
          fragment = this,
          viewModel = storeViewModel,
          analytics = analytics,
          router = SessionLauncherImpl,
        )
        .also { controller -> controller.showSheet({ _ -> addWordStoreSheet?.sync() }) }

    // The key must match the one the child sheet uses when it sets its result; tying it to
    // viewLifecycleOwner removes the listener when the view is destroyed.
    childFragmentManager.setFragmentResultListener(
      "vocab_notebook_add_word_store_sheet",
      viewLifecycleOwner,
    ) { _, result ->
      if (result.getBoolean(BelmeRiaDialog.RESULT_KEY, false)) {
        // Runs only for an explicit true; a missing RESULT_KEY defaults to false and adds nothing.
        notebookViewModel.add()
      }
    }

    // Collection is cancelled with the view's lifecycle scope; every emission passes false, so
    // visibility then depends only on the current state.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.uiState.collect { setProgressVisible(false) }
    }
  }

  /**
   * Works from a local binding and returns without effect when the view is gone; shows the view if
   * visible is true or if the state is loading with no detail yet, e.g. isLoading true and detail
   * null gives VISIBLE, while isLoading true with a detail and visible false gives GONE.
   */
  fun setProgressVisible(visible: Boolean) {
    val b = binding ?: return
    val state = viewModel.uiState.value
    b.spaceView.visibility =
      if ((state.isLoading && state.detail == null) || visible) View.VISIBLE else View.GONE
  }
}
