/*
 * Shows a bottom sheet that takes 85% of the screen height and opens fully expanded. Its tabs come
 * from four enabled flags, in the order vocab, grammar, expression, reading. Each tab has a title,
 * an icon and a ValueSupplier. The list goes to TheoryTabAdapter for the pager and to
 * TabLayoutMediator for the tab strip. The binding only exists from onCreateView until
 * onDestroyView.
 */
package app.bubble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.lesson.detail.ValueSupplier
import app.log2.EventLog
import app.log2.ApiLog as GrammarTabFlag
import app.log2.MessageLog
import app.log2.QuestionLog as ReadingTabFlag
import app.theory.adapters.TheoryTabAdapter
import app.ui.binding.DebugConsoleSheetBinding as HomeLearningDownloadBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator

class TabbedBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Cleared in onDestroyView so the fragment holds no views after its view hierarchy is gone.
     */
    private var binding: HomeLearningDownloadBinding? = null

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeLearningDownloadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // This is the Material sheet container inside the dialog; if it is missing, no sizing is
        // applied.
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return

        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2000 px screen gives a 1700 px sheet.
        val height = (screenHeight * 0.85f).toInt()

        bottomSheet.updateLayoutParams {
            this.height = height
        }

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Setting the peek height to the full height and skipping the collapsed state makes the
        // sheet open straight to full size and close without stopping halfway.
        behavior.peekHeight = height
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flags are read once each time the view is created, so a flag that changes later does
        // not change the tabs. If no flag is enabled, the list is empty and the pager has no
        // pages.
        val tabList = buildList {
            if (EventLog.enabled) add(Triple(getString(R.string.title_vocab), R.drawable.ic_tab_vocab, ValueSupplier(5)))
            if (GrammarTabFlag.enabled) add(Triple(getString(R.string.title_grammar), R.drawable.ic_tab_grammar, ValueSupplier(6)))
            if (MessageLog.enabled) add(Triple(getString(R.string.title_expression), R.drawable.ic_tab_expression, ValueSupplier(7)))
            if (ReadingTabFlag.enabled) add(Triple(getString(R.string.title_reading), R.drawable.ic_tab_reading, ValueSupplier(8)))
        }

        // The tab strip is hidden when there is at most one tab, because there would be nothing to
        // switch between.
        val showTitle = tabList.size > 1
        binding!!.title.isVisible = showTitle

        binding!!.progressBar.adapter = TheoryTabAdapter(this, tabList)

        // The mediator reads tabList by position, and it is the same list given to the adapter, so
        // titles and icons line up with the pages.
        TabLayoutMediator(binding!!.title, binding!!.progressBar) { tab, position ->
            tab.text = tabList[position].first
            tab.setIcon(tabList[position].second)
        }.attach()

        // The icon acts as a close button for the sheet.
        binding!!.icon.setOnClickListener { dismiss() }
    }
}
