/*
 * Shows a notebook's units either as rows or as a three-column grid, chosen by the view model's
 * layout mode, and sends unit taps to viewModel.onUnitClick. It pads the root below the status
 * bar, wires the close and load-list buttons, and opens the mode picker sheet through the
 * activity-scoped ModePickerViewModel. Picking a mode scrolls the list back to the top. Screen
 * state flows into a StateCollector, and snack events pass through AnimationEndListener into a
 * FlexLayoutHelper. Both are collected only while the view exists.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.adapter.MultiTypeAdapter2
import app.collector.PaywallAnalytics
import app.collector.StateCollector
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding2
import app.ui.binding.VocabScreenBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.GridSpacingDecoration
import vocab.notebook.dialog.ModePickerController
import belmeria.LayoutMode
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaUnitsViewModel

@AndroidEntryPoint(Fragment::class)
class BelmeRiaUnitsFragment : Hilt_BelmeRiaUnitsFragment() {
  @Inject
  lateinit var systemInfoHelper: SystemInfoHelper

  @Inject
  lateinit var analytics: PaywallAnalytics

  private var _binding: MultiLayoutBinding2? = null
  /**
   * Throws if read outside the window from onCreateView to onDestroyView.
   */
  private val binding get() = checkNotNull(_binding)

  internal val viewModel: BelmeRiaUnitsViewModel by viewModels()
  /**
   * Scoped to the host activity rather than to this fragment, so its state outlives this
   * fragment's view.
   */
  private val parentViewModel: ModePickerViewModel by activityViewModels()

  /**
   * Only one of listAdapter and unitsAdapter is set for each view: listAdapter for the grid and
   * unitsAdapter for rows.
   */
  internal var listAdapter: MultiTypeAdapter2? = null
  internal var unitsAdapter: MultiTypeAdapter2? = null
  internal var eventHandler: FlexLayoutHelper? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = MultiLayoutBinding2.inflate(inflater, container)
    return binding.getRoot()
  }

  override fun onDestroyView() {
    unitsAdapter = null
    listAdapter = null
    _binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
    // The first resume only sets the flag. Each later resume calls refresh with silent set to
    // true.
    if (!viewModel.hasLoadedUnits) {
      viewModel.hasLoadedUnits = true
    } else {
      viewModel.refresh(silent = true)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    val statusBarHeight = systemInfoHelper.getStatusBarHeight()
    (binding.root as MultiViewBinding).rootLayout.run {
      // Adds the status bar height to the root layout's existing top padding. This happens once
      // per created view.
      setPadding(
        paddingLeft,
        paddingTop + statusBarHeight,
        paddingRight,
        paddingBottom
      )
    }

    ((binding.root as MultiViewBinding).contentView as FrameButton).setOnClick { requireActivity().finish() }
    ((binding.icon as VocabScreenBinding).buttonView as TextButton).setOnClick { viewModel.onLoadListClicked() }

    // The cast throws if the caption view is not a RecyclerView.
    val rv = binding.caption as RecyclerView
    // The layout mode is read once, when the view is created, so a later change only takes effect
    // with the next view.
    val isRows = viewModel.layoutMode == LayoutMode.ROWS
    if (isRows) {
      // Row-style adapter
      val adapter = MultiTypeAdapter2(viewModel::onUnitClick, 0)
      rv.layoutManager = LinearLayoutManager(requireContext())
      // Row mode sets a top margin and zero end margin, then writes the params back so the list is
      // laid out again with them.
      val params = rv.layoutParams as ViewGroup.MarginLayoutParams
      params.topMargin = resources.getDimensionPixelSize(2131169137)
      params.marginEnd = 0
      rv.layoutParams = params
      rv.adapter = adapter
      rv.itemAnimator = null
      unitsAdapter = adapter
    } else {
      val spacing = resources.getDimensionPixelSize(R.dimen.spacing)
      val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.horizontal_spacing)
      // Grid-style adapter
      val adapter = MultiTypeAdapter2(viewModel::onUnitClick, 0.toShort())
      rv.adapter = adapter
      rv.itemAnimator = null
      // The grid has three spans, against two on the notebook list. The spacing goes between
      // cells, and topSpacing uses the horizontal_spacing dimension read above.
      rv.addItemDecoration(
        GridSpacingDecoration(
          spanCount = 3,
          spacing = spacing,
          topSpacing = horizontalSpacing,
        )
      )
      listAdapter = adapter
    }

    val modePickerController =
      ModePickerController(
        fragment = this,
        viewModel = parentViewModel,
        analytics = analytics,
        router = SessionLauncherImpl,
      )
    // The sheet is requested each time the view is created. The callback returns the list to its
    // first item whichever mode is picked.
    modePickerController.showSheet(
      onModeSelected = {
        rv.smoothScrollToPosition(0)
      }
    )
    // Unlike the notebook list, this handler receives the mode picker controller.
    eventHandler =
      FlexLayoutHelper(
        handler = this,
        analytics = analytics,
        modePickerController = modePickerController,
        loggedInAction = { viewModel.onLoginSucceeded() },
        onDismiss = {},
      )

    // The units screen's state collector (UiStateCollector kind 15, which EventCollector names; it is
    // app.collector.StateCollector): the units the view model loads fill the list.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.uiState.collect(StateCollector(this@BelmeRiaUnitsFragment, 15))
    }

    // Snack events reach eventHandler, which is assigned above before this coroutine is launched.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.snackFlow.collect(
        AnimationEndListener(
          handler = checkNotNull(eventHandler)
        )
      )
    }
  }
}
