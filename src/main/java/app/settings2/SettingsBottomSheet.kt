/*
 * Hosts the settings list as a full-height Hilt bottom sheet backed by StudyProgressViewModel.
 * onCreateView binds the required child views by hand into binding2, onViewCreated sizes and
 * styles the sheet, builds the adapter, wires the close button and title, refreshes and starts
 * collecting items and events, and onDestroyView releases the adapter and binding. Helper classes
 * such as StateCollector, SelectionHandler and ResultAction call back into the sheet through
 * getViewModel, adapter, onFinished and dismiss.
 */
package app.settings2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs2.BottomSheetShowListener
import app.adapter.MultiTypeAdapter2
import app.dispatch9.LambdaDispatcher
import app.image.ThemeTrialPopups
import app.logout.StudyProgressViewModel
import app.platinum2.ClickDispatcher
import app.speech.SharedWrapper
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding3
import app.util5.AppUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.callbacks3.ActionCallback
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import viewutils.StringBuilderHelper

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SettingsBottomSheet : Hilt_SettingsBottomSheet() {

    /**
     * The getter gets a different JVM name so it does not clash with the getViewModel function
     * below.
     */
    @get:JvmName("viewModelValue")
    val viewModel: StudyProgressViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the force-unwraps later in this class
     * depend on that.
     */
    private var binding2: ScreenBinding3? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var eupHelper: ThemeTrialPopups
    var adapter: MultiTypeAdapter2? = null

    /**
     * Run by SelectionHandler when the tester password check passes, just before dismissal.
     */
    var onFinished: ActionCallback? = null

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created; the launcher delivers results to the callback's onActivityResult.
     */
    val activityResultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        ResultAction(this, 0),
    )

    override fun getTheme(): Int = R.style.AppBottomSheetDialogThemeNoFloating

    fun getViewModel(): StudyProgressViewModel = viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            R.style.AppBottomSheetDialogThemeNoFloating,
        ).also {
            it.setOnShowListener(BottomSheetShowListener(12))
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(
            R.layout.layout_less_study,
            container,
            false,
        )
        // Id reported when a required child view is missing.
        var missingId = R.id.closeButton
        // Each successful lookup moves missingId to the next view checked, so the exception names
        // the first one absent; e.g. if closeButton and rootLayout are found but the recycler is
        // not, the message names timeLessStudyRecyclerView.
        val closeButton = com.bumptech.glide.BindingHelpers.findChildViewById<ImageButton>(root, R.id.closeButton)
        if (closeButton != null) {
            val layout = root as ConstraintLayout
            missingId = R.id.rootLayout
            if (com.bumptech.glide.BindingHelpers.findChildViewById<LinearLayout>(root, R.id.rootLayout) != null) {
                missingId = R.id.timeLessStudyRecyclerView
                val recyclerView = com.bumptech.glide.BindingHelpers.findChildViewById<RecyclerView>(root, R.id.timeLessStudyRecyclerView)
                if (recyclerView != null) {
                    missingId = R.id.tvLessStudy
                    val titleView = com.bumptech.glide.BindingHelpers.findChildViewById<TextView>(root, R.id.tvLessStudy)
                    if (titleView != null) {
                        // The root ConstraintLayout is passed twice, once as the binding root and
                        // once as another slot of the binding.
                        binding2 = ScreenBinding3(layout, closeButton, layout, recyclerView, titleView, 10)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(
                missingId,
            ),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the recycler before dropping references so the adapter no
        // longer points into the destroyed view.
        val inner = binding2!!
        (inner.contentView as RecyclerView).adapter = null
        adapter = null
        binding2 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayHeight = resources.displayMetrics.heightPixels
        // Sheet height is the display height minus status bar and top inset, e.g. 2400 - 80 - 60 =
        // 2260 pixels.
        var n = displayHeight - systemInfoHelper.getStatusBarHeight()
        n -= SystemInfoHelper.getTopInset(activity)
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // The behavior state is set to 3 and skipCollapsed makes hiding go straight past the
            // collapsed state.
            dialog.behavior.let { a ->
                a.state = 3
                a.skipCollapsed = true
            }
        }

        val screenBinding = binding2
        (screenBinding!!.root as ConstraintLayout).layoutParams.height = n
        val ctx = (binding2!!.root as ConstraintLayout).context
        val pixels = DataUtils.sdpToPixels(20, ctx)

        (binding2!!.root as ConstraintLayout).background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
            ctx,
            fillColor = AppUtils.resolveThemeAttrData(R.attr.EUP_bgDialogHightColor, ctx),
            strokeColor = AppUtils.resolveThemeAttrData(R.attr.colorPrimaryVariant, ctx),
            strokeWidth = DataUtils.sdpToPixels(4, ctx),
            topLeftRadius = pixels,
            bottomLeftRadius = pixels,
        )

        val wrapper = SharedWrapper(this)
        // The adapter is attached before refresh and before collection starts, so the first
        // emitted list has an adapter to land in.
        this.adapter = MultiTypeAdapter2(LambdaDispatcher(wrapper, 4))
        val listBinding = binding2
        val recyclerView = listBinding!!.contentView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = this.adapter
        viewModel.refresh()
        (binding2!!.firstView as ImageButton).applyStyle(ResultAction(this, 2))
        (binding2!!.titleView as TextView).setOnClickListener(
            ClickDispatcher(this, 1),
        )
        // Both collectors run in the view lifecycle scope and stop when the view is destroyed;
        // kind 1 feeds the list, kind 0 handles logout and reset events.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect(StateCollector(this@SettingsBottomSheet, 1))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect(StateCollector(this@SettingsBottomSheet, 0))
        }
    }
}
