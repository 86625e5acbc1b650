/*
 * Builds the vocab notebook list screen and wires it to a fragment-scoped TopicListViewModel.
 * onCreateView inflates the binding. onViewCreated then pushes the toolbar below the status bar,
 * styles the header and bottom buttons with callbacks, attaches an adapter and spacing decoration
 * to the list, builds the layout helper and starts a collector coroutine tied to the view
 * lifecycle. onResume reloads data on every resume except the first. onDestroyView drops the
 * adapter and binding, so the binding accessor only works between onCreateView and onDestroyView.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.MultiTypeAdapter2
import app.callbacks.CallbackDispatcher
import app.collector.PaywallAnalytics
import app.fetch.FlexLayoutHelper
import app.lesson.detail.ValueSupplier
import app.schedule.ActionDispatcher
import app.support2.SystemInfoHelper
import app.ui.binding.ScreenBinding3
import app.ui.binding.MultiViewBinding
import app.ui.binding.VocabScreenBinding
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import vocab.notebook.GridSpacingDecoration
import belmeria.TopicListViewModel

/**
 * Vocab notebook list screen.
 */

@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment2 : Hilt_BelmeRiaFragment2() {

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: PaywallAnalytics

    /**
     * Holds the inflated binding while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    var _binding: ScreenBinding3? = null

    /**
     * Throws IllegalStateException when _binding is null, so a late callback touching the view
     * after onDestroyView fails loudly instead of acting on a stale view.
     */
    val binding: ScreenBinding3
        get() = _binding ?: error("Required value was null.")

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not removal of the fragment.
     */
    val viewModel: TopicListViewModel by viewModels()

    var viewHelper: FlexLayoutHelper? = null

    var adapter: MultiTypeAdapter2? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The attach flag is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = ScreenBinding3.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Top inset of the toolbar
        val rootView = binding.firstView as MultiViewBinding
        val helper = systemInfoHelper
        val rootLayout = rootView.rootLayout
        // Adds the status bar height to the layout's own top padding, e.g. a 24 px status bar and
        // 8 px padding give 32 px; the layout is freshly inflated each time, so the height is not
        // added twice.
        rootLayout.setPadding(
            rootLayout.paddingLeft,
            helper.getStatusBarHeight() + rootLayout.paddingTop,
            rootLayout.paddingRight,
            rootLayout.paddingBottom
        )

        (rootView.contentView as FrameButton).applyStyle(CallbackDispatcher(this, 7))

        (rootView.actionView as BelmeRiaLineBoxTextView).setText(R.string.action_view)

        ((binding.secondView as VocabScreenBinding).buttonView as TextButton).applyStyle(
            CallbackDispatcher(this, 9)
        )

        // List with item spacing
        val adapter = MultiTypeAdapter2(ActionDispatcher(this, 17))
        (binding.titleView as RecyclerView).adapter = adapter
        (binding.titleView as RecyclerView).itemAnimator = null
        (binding.titleView as RecyclerView).addItemDecoration(
            GridSpacingDecoration(
                2,
                resources.getDimensionPixelSize(2131169132),
                resources.getDimensionPixelSize(2131169093)
            )
        )
        // The adapter is kept in a field only so onDestroyView can release it.
        this.adapter = adapter

        viewHelper = FlexLayoutHelper(this, analytics, null, viewModel::onLoginSucceeded, ValueSupplier(0))

        // Launched in the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed, even while the fragment instance lives on in the back stack.
        viewLifecycleOwner.lifecycleScope.launch(block = CollectEventsContinuation(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment is detached or the activity has no window.
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        // The first resume only sets loadedOnce, because the first load is left to the view model;
        // later resumes, such as returning from another screen, call load with force = true to
        // refresh.
        viewModel.apply { if (loadedOnce) load(force = true) else loadedOnce = true }
    }

    override fun onDestroyView() {
        adapter = null
        _binding = null
        super.onDestroyView()
    }
}
