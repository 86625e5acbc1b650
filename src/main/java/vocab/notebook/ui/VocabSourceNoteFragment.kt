/*
 * Shows the vocabulary notebook's level list with a guest login prompt. It uses a view model
 * shared with the parent fragment and feeds that model's level groups into a list adapter while
 * the view is STARTED. The login button runs the flow through a login helper that is rebuilt with
 * each view. On resume, the screen either marks itself as refreshing or asks the view model to
 * reload.
 */
package vocab.notebook.ui

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.support2.SystemInfoHelper
import app.collector.PaywallAnalytics
import app.fetch.FlexLayoutHelper
import tls.CompatUtils
import app.ui.binding.VocabScreenBinding
import app.adapter.MultiTypeAdapter2
import app.lesson.detail.SpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import localization.ResourceText
import belmeria.BelmeRiaJlptViewModel
import belmeria.MessageType
import belmeria.BelmeRiaSourceNoteUi

@AndroidEntryPoint(Fragment::class)
class VocabSourceNoteFragment : Hilt_VocabSourceNoteFragment() {

    /**
     * Scoped to the parent fragment, so the state and clicks are shared with the parent and any
     * sibling fragments.
     */
    internal val viewModel: BelmeRiaJlptViewModel by viewModels({ requireParentFragment() })

    private var _binding: VocabScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * IllegalStateException.
     */
    private val binding: VocabScreenBinding
        get() = checkNotNull(_binding)
    @Inject lateinit var systemInfoHelper: SystemInfoHelper
    @Inject lateinit var analytics: PaywallAnalytics
    internal var loginHandler: FlexLayoutHelper? = null
    private var levelAdapter: MultiTypeAdapter2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VocabScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        levelAdapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar height is added to the header's top padding. Each new view is freshly
        // inflated, so repeated view creation does not stack the extra padding.
        binding.header.rootLayout.also { header ->
            header.setPadding(
                header.paddingLeft,
                header.paddingTop + systemInfoHelper.getStatusBarHeight(),
                header.paddingRight,
                header.paddingBottom,
            )
        }
        binding.header.contentView.applyStyle { requireActivity().finish() }
        binding.header.actionView.setText(R.string.vocab_notebook_title)

        binding.actions.secondaryView.applyStyle {
            // loginHandler is read when the button is clicked, not when the listener is set, so
            // the helper assigned further down is the one used. If no helper exists, the click is
            // ignored.
            val launcher = loginHandler ?: return@applyStyle
            // The order is the helper's prepareStart, then the view model's prepareLoginFlow, then
            // the helper's launchFlow.
            launcher.prepareStart()
            viewModel.prepareLoginFlow()
            launcher.launchFlow()
        }

        // Level clicks in the list go straight to the view model.
        val adapter = MultiTypeAdapter2(viewModel::onLevelClick)
        binding.levelList.adapter = adapter
        // Without an item animator, list updates from each state emission show no change
        // animations.
        binding.levelList.itemAnimator = null
        binding.levelList.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.D16),
                variant = 4
            )
        )
        // Kept in a field so that onDestroyView can drop it; the collector's null-safe call then
        // skips late emissions.
        levelAdapter = adapter

        binding.loginPrompt.bind(
            BelmeRiaSourceNoteUi(
                text = ResourceText(R.string.vocab_notebook_select_level_guest_content),
                tone = MessageType.INFO
            )
        )

        // Rebuilt on every onViewCreated with this fragment as its host. A successful login is
        // reported to the view model's onLoginSucceeded.
        loginHandler = FlexLayoutHelper(
            scanner = this,
            analytics = analytics,
            catalog = null,
            onLoginSuccess = viewModel::onLoginSucceeded,
            configFetcher = { RemoteLessonMetadataProvider }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    levelAdapter?.updateUnits(state.levelGroups)
                }
            }
        }
    }

    /**
     * Trace of the reload logic: when isRefreshing is false, it is set to true and load is not
     * called. When isRefreshing is already true, takeIf returns null, so load(refresh = true)
     * runs.
     */
    override fun onResume() {
        super.onResume()
        (activity?.window)?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        // The first resume only marks the screen as shown; later ones reload
        viewModel.takeIf { !it.isRefreshing }
            ?.apply { isRefreshing = true }
            ?: viewModel.load(refresh = true)
    }

}
