/*
 * Builds a bottom sheet of debug rows from DebugPages, with a caption per page followed by one
 * multi_view row per item. A button row sends its command straight to dispatchAction. A choice row
 * opens an AlertDialog whose item clicks return through DialogClickListener kind 0 into
 * dispatchAction. While the view is started, the sheet shows uiState as subtitle text and each
 * event as a toast.
 */
package app.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.command.Command
import app.command.RcConfigOption
import app.command.RcVariantOption
import app.ui.binding.BtmViewDialogUpdateSheetBinding
import app.ui.binding.MultiViewBinding
import app.util5.AppUtils
import app.toast.ToastType
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

// Bottom sheet listing the platinum touchpoint test actions, grouped by page.
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PlatinumSampleFragment : Hilt_PlatinumSampleFragment() {
    private var _binding: BtmViewDialogUpdateSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws outside that window,
     * for example in a late callback.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Reset on every dispatch: true only for an RcConfigOption or RcVariantOption command, false
     * for any other.
     */
    var freeSample = false

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    private val viewModel: PlatinumSampleViewModel by viewModels()

    fun dispatchAction(action: Command) {
        freeSample = action is RcConfigOption || action is RcVariantOption
        // Runs on the view model's scope rather than the view's, so the command keeps running if
        // the sheet's view is destroyed; the Boolean result is dropped.
        viewModel.viewModelScope.launch { viewModel.execute(action) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = BtmViewDialogUpdateSheetBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding, which holds the view tree, is not kept past the
        // view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = "Platinum touchpoint test data"
        DebugPages.pages.forEach { page ->
            val container: LinearLayout = binding.icon
            container.addView(
                  LineHeightTextView(requireContext(), null).apply {
                      setTextStyle(R.style.Caption1Medium)
                      setTextColor(AppUtils.resolveThemeAttrData(R.attr.clr_neutral_400, context))
                      text = page.title
                      val pad = resources.getDimensionPixelSize(R.dimen.space16)
                      setPaddingRelative(pad, pad, pad, 0)
                  },
                  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT),
              )
            page.items.forEach { item ->
                // Each row is a multi_view item: the tappable LinearButton and its two text lines.
                val row = MultiViewBinding.inflate(layoutInflater, container, true)
                val btn = row.contentView as LinearButton
                val sub = row.actionView as LineHeightTextView
                (row.titleView as LineHeightTextView).text = item.label
                when (item) {
                    is ButtonItem -> {
                        sub.isVisible = false
                        btn.applyStyle {
                          dispatchAction(item.action)
                        }
                    }
                    is ChoiceItem -> {
                        // For options labeled A and B the second line reads "A · B"; with no
                        // options it is empty.
                        sub.text = item.options.joinToString(" · ") { it.label }
                        btn.applyStyle {
                          // The dialog's which index matches the position in item.options, which
                          // DialogClickListener kind 0 uses to pick the action.
                          val labels = item.options.map { it.label }.toTypedArray()
                          AlertDialog.Builder(requireContext())
                              .setTitle(item.label)
                              .setItems(labels, DialogClickListener(0, this@PlatinumSampleFragment, item))
                              .setNegativeButton("Close", null)
                              .show()
                        }
                    }
                }
            }
        }

        // Collectors are cancelled on stop and restarted on the next start; uiState then replays
        // its latest value, and events sent meanwhile wait in the channel.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null state clears the subtitle to empty text.
                    viewModel.uiState.collect { state ->
                        binding.subtitle.text = state?.toString().orEmpty()
                    }
                }
                launch {
                    // Each event reaches only one collector, because the channel is received
                    // rather than shared.
                    viewModel.events.collect { event ->
                        AppUtils.showStyledToast(requireContext(), event.toString(), ToastType.SUCCESS, 60)
                    }
                }
            }
        }
        // Runs on every view creation, so reopening the sheet loads again.
        viewModel.viewModelScope.launch { LoadDataContinuation(viewModel).run() }
    }
}
