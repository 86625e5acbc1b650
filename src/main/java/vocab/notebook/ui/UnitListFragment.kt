/*
 * Shows a list of units and wires it to a fragment-scoped add-word view model plus an
 * activity-scoped mode picker view model. onViewCreated pads the toolbar for the status bar and
 * styles the buttons. It then sets up a vertical list whose item taps go straight to
 * viewModel.onUnitClick, builds a ModePickerController and shows its sheet, creates the layout
 * helper with that controller and starts a view-lifecycle collector. onResume forces a reload on
 * every resume after the first. onDestroyView dismisses any popup or dialog before dropping the
 * adapter and binding.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter2
import app.callbacks.CallbackDispatcher
import app.collector.PaywallAnalytics
import app.course.model.SubLevelType
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import app.lesson.detail.ValueSupplier
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding2
import app.ui.binding.MultiViewBinding
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.NotebookDialog
import belmeria.ModePickerViewModel
import belmeria.BelmeRiaAddWordViewModel

/**
 * Lists units and hands a tapped one to the view model.
 */

@AndroidEntryPoint(Fragment::class)
class UnitListFragment : Hilt_UnitListFragment() {

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: PaywallAnalytics

    var _binding: MultiLayoutBinding2? = null

    val binding: MultiLayoutBinding2
        get() = _binding ?: error("Required value was null.")

    val viewModel: BelmeRiaAddWordViewModel by viewModels()

    /**
     * activityViewModels() returns the instance owned by the hosting activity, so other fragments
     * in that activity share the same picker state.
     */
    val notebookViewModel: ModePickerViewModel by activityViewModels()

    var viewHelper: FlexLayoutHelper? = null

    /**
     * Dismissed and cleared in onDestroyView so no dialog window outlives this fragment's view.
     */
    var dialog: NotebookDialog? = null

    var adapter: MultiTypeAdapter2? = null

    /**
     * Like dialog, dismissed and cleared in onDestroyView.
     */
    var popupWindow: PopupWindow? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = MultiLayoutBinding2.inflate(layoutInflater, viewGroup)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Top inset of the toolbar
        val rootView = binding.root as MultiViewBinding
        val helper = systemInfoHelper
        val rootLayout = rootView.rootLayout
        // Same status bar inset as the other screens: status bar height plus the layout's own top
        // padding, applied once per fresh inflation.
        rootLayout.setPadding(
            rootLayout.paddingLeft,
            helper.getStatusBarHeight() + rootLayout.paddingTop,
            rootLayout.paddingRight,
            rootLayout.paddingBottom
        )

        (rootView.contentView as FrameButton).applyStyle(CallbackDispatcher(this, 7))
        ((binding.icon as app.ui.binding.VocabScreenBinding).buttonView as com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton).applyStyle(ChallengeState(this, 0))

        // Unit list
        val adapter = MultiTypeAdapter2(viewModel::onUnitClick)
        // The list gets a vertical LinearLayoutManager here rather than from the layout.
        with(binding.caption as RecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // Forces the list's end margin to zero, whatever the layout declared.
            updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = 0 }
            this.adapter = adapter
            // With no item animator, rows update in place without change animations.
            itemAnimator = null
        }
        // Kept in a field only so onDestroyView can release it.
        this.adapter = adapter

        (binding.primaryButton as LinearButton).applyStyle(ChallengeState(this, 1))

        // The controller receives the activity-scoped view model, so a mode picked in its sheet is
        // visible to any fragment sharing that activity.
        val modePickerController = ModePickerController(this, notebookViewModel, analytics, SessionLauncherImpl)
        modePickerController.showSheet(FragmentCallback(this, 0) as (Boolean) -> Unit)

        // The same controller is handed to the helper, along with onLoginSucceeded as its login
        // callback.
        viewHelper = FlexLayoutHelper(
            this,
            analytics,
            modePickerController,
            viewModel::onLoginSucceeded,
            ValueSupplier(0)
        )

        // Runs in the view lifecycle's scope and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectGameStateContinuation(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        // The first resume only sets hasPendingLoad; each later resume calls load(true) to refresh
        // the list.
        viewModel.apply { if (hasPendingLoad) load(true) else hasPendingLoad = true }
    }

    override fun onDestroyView() {
        // Windows are dismissed before their references are cleared so none stays on screen after
        // the view is gone.
        popupWindow?.dismiss()
        popupWindow = null
        dialog?.dismiss()
        dialog = null
        adapter = null
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Exact, case-sensitive match against the enum constant names; an unknown name, or one
         * differing only in case, returns null.
         */
        fun findCourseByName(courseName: String): SubLevelType? {
            return SubLevelType.entries.firstOrNull { it.name == courseName }
        }
    }
}
