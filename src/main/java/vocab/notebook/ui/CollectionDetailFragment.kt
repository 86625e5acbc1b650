/*
 * Inflates the collection detail layout, binds its required child views into a
 * HomeLearningDownloadBinding, and wires the header and button to an activity-scoped view model.
 * onCreateView checks each required child in turn and throws if one is missing. onViewCreated pads
 * the header by the scaled status bar height, sets the close listener, styles the button and
 * starts a collector tied to the view lifecycle. The binding exists only between onCreateView and
 * onDestroyView.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import actions.FragmentAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import app.ui.binding.HomeLearningDownloadBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import kotlinx.coroutines.launch
import belmeria.BelmeRiaViewModel4

@AndroidEntryPoint(Fragment::class)
class CollectionDetailFragment : Hilt_CollectionDetailFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so other fragments of that activity
     * share this instance.
     */
    val viewModel: BelmeRiaViewModel4 by activityViewModels()

    val registry: BoardUtils = BoardUtils

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment, which can
     * outlive its view, holds no destroyed views.
     */
    var _binding: HomeLearningDownloadBinding? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    val binding: HomeLearningDownloadBinding
        get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_collection_detail, container, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.hl_home_bottom_download_img_0198
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hl_home_bottom_download_img_0198) as TextButton?
        if (button != null) {
            // Each step sets missingId to the next ID before looking it up, so a failed lookup
            // reports exactly the first view not found. The ImageView and the two LinearLayouts
            // are only checked for presence and are not stored in the binding.
            missingId = 2131363250
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363250) as ImageView? != null) {
                missingId = 2131363944
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363944) as LinearLayout? != null) {
                    missingId = 2131363945
                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363945) as LinearLayout? != null) {
                        missingId = R.id.line_box
                        val lineBox = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.line_box) as BelmeRiaLineBoxTextView?
                        if (lineBox != null) {
                            missingId = R.id.header
                            val header = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.header) as BelmeRiaSessionHeaderView?
                            if (header != null) {
                                // The root view must be a LinearLayout, otherwise the cast throws
                                // ClassCastException.
                                _binding = HomeLearningDownloadBinding(view as LinearLayout, button, lineBox, header, 26)
                                return binding.root as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; the message uses the resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.hlHomeBottomDownloadTitle as BelmeRiaSessionHeaderView).apply {
            // The scale comes from the resources and the scale dimension. The status bar height is
            // passed through pixelsToDp with that scale and added to the existing top padding,
            // which pushes the header content below the status bar.
            val activeScale = BelmeRiaTabletScaleLayout.scaleHelper.computeScaleFor(
                resources,
                resources.getDimensionPixelSize(R.dimen.scale)
            )
            setPadding(
                paddingLeft,
                BelmeRiaTabletScaleLayout.scaleHelper.pixelsToDp(
                    activeScale,
                    systemInfoHelper.getStatusBarHeight()
                ) + paddingTop,
                paddingRight,
                paddingBottom
            )
        }
        (binding.hlHomeBottomDownloadTitle as BelmeRiaSessionHeaderView).setOnCloseClickListener(viewModel::onExit)
        com.bumptech.glide.UiHelpers2.setCardBackground(binding.hlHomeBottomDownloadImg as TextButton)
        (binding.hlHomeBottomDownloadImg as TextButton).applyStyle(FragmentAction(this, 6))
        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed instead of living as long as the fragment.
        viewLifecycleOwner.lifecycleScope.launch(block = FlowCollector0(this, null, 1))
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
