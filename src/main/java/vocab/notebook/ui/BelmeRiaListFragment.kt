/*
 * Shows the notebook list screen: it pads the toolbar below the status bar, wires the close,
 * create and start buttons to the view model, and fills a two-column grid whose item taps go to
 * viewModel.onNotebookClicked. One-off events from viewModel.events pass through
 * AnimationEndListener into a FlexLayoutHelper that this fragment builds. Those events are
 * collected only while the view exists.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeAdapter2
import app.collector.PaywallAnalytics
import app.fetch.FlexLayoutHelper
import app.support2.SystemInfoHelper
import app.ui.binding.FeatureScreenBinding
import tls.CompatUtils
import com.bumptech.glide.UiHelpers2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.GridSpacingDecoration
import belmeria.NotebookToastEvent
import belmeria.BelmeRiaLoaderViewModel

@AndroidEntryPoint(Fragment::class)
class BelmeRiaListFragment : Hilt_BelmeRiaListFragment() {
  @Inject
  lateinit var systemInfoHelper: SystemInfoHelper

  @Inject
  lateinit var analytics: PaywallAnalytics

  private var _binding: FeatureScreenBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so any code that touches the views
   * must run between those two calls.
   */
  internal val binding get() = checkNotNull(_binding)

  internal val viewModel: BelmeRiaLoaderViewModel by viewModels()

  /**
   * Built in onViewCreated and left in place after the view is destroyed; each new view replaces
   * it.
   */
  internal var eventHandler: FlexLayoutHelper? = null
  private var adapter: MultiTypeAdapter2? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val rootView = inflater.inflate(2131558972, container, false)
    _binding = FeatureScreenBinding.bind(rootView)
    return binding.root
  }

  override fun onDestroyView() {
    // Cleared together with the binding, so the fragment keeps no adapter from a destroyed view
    // hierarchy.
    adapter = null
    _binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
    // The first resume only sets the flag and does not load. Every later resume calls loadData
    // with silentRetry set to true.
    if (!viewModel.loadedOnce) {
      viewModel.loadedOnce = true
    } else {
      viewModel.loadData(silentRetry = true)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    val statusBarHeight = systemInfoHelper.getStatusBarHeight()
    binding.toolbar.root.run {
      // Adds the status bar height to the toolbar's own top padding: a 24 px bar over 8 px padding
      // gives 32 px. This runs once per created view, so the padding does not grow across resumes.
      setPadding(
        paddingLeft,
        paddingTop + statusBarHeight,
        paddingRight,
        paddingBottom
      )
    }

    binding.toolbar.btnClose
      .onTap { requireActivity().finish() }
    binding.toolbar.title.setText(2131954969)
    binding.btnCreateNotebook.btnAction
      .listen {
        viewModel.onAddNotebookClicked()
      }
    val adapter =
      MultiTypeAdapter2(
        handler = { item -> viewModel.onNotebookClicked(item) },
      )
    binding.rv.adapter = adapter
    // With no item animator, list updates are drawn without change animations.
    binding.rv.itemAnimator = null
    binding.rv.addItemDecoration(
      GridSpacingDecoration(
        spanCount = 2,
        spacing = resources.getDimensionPixelSize(2131169132),
        topSpacing = resources.getDimensionPixelSize(2131169093),
      )
    )
    this.adapter = adapter

    binding.empty.configure(
      type = NotebookToastEvent.EMPTY_RESULT,
      title = getString(2131954914),
      primaryCtaLabel = null,
      onPrimaryCtaClick = {},
    )
    binding.btnStart.apply {
      UiHelpers2.setDoubleCardBackground(this)
      listen {
        viewModel.onStartSelectionClicked()
      }
    }
    // Assigned before the collector below is launched, so the checkNotNull there finds it set.
    eventHandler =
      FlexLayoutHelper(
        handler = this,
        analytics = analytics,
        modePickerController = null,
        loggedInAction = { viewModel.onLoginSucceeded() },
        onDismiss = {},
      )

    // The coroutine is tied to the view lifecycle, so event collection stops when the view is
    // destroyed and starts again with the next view.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.events.collect(
        AnimationEndListener(
          handler = checkNotNull(eventHandler)
        )
      )
    }
  }
}
