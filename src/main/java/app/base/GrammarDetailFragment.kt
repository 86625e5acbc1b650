/*
 * Shows one Grammar passed in the arguments under "theory-grammar": its title as a sentence, an
 * optional meaning, and one SentenceCardView per instruction, plus back, close, previous and next
 * buttons. The binding lives from onCreateView to onDestroyView and the host callback from
 * onAttach to onDetach, and onViewCreated fills every view in between. Each button gets a
 * GrammarDetailClickAction with its own id.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import extensions.setGone
import extensions.setVisible
import app.support2.SystemInfoHelper
import app.theory.Grammar
import app.theory2.TheoryActivityHelper
import app.ui.binding.TheoryGrammarDetailBinding
import app.util6.DataUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vocab.notebook.SentenceCardView

@AndroidEntryPoint(Fragment::class)
class GrammarDetailFragment : Hilt_GrammarDetailFragment() {
    private var binding: TheoryGrammarDetailBinding? = null
    @Inject
    internal lateinit var analytics: AnalyticsTracker
    @Inject
    internal lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Read from the arguments on first use only; it is null when the key is absent, and each use
     * below allows for that.
     */
    private val viewModel: Grammar? by lazy {
        val grammar = requireArguments().getParcelable<Grammar>("theory-grammar")
        grammar
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements TheoryActivityHelper becomes the callback; otherwise it
        // stays null.
        if (context is TheoryActivityHelper) {
            callback = context
        }
    }
    internal var callback: TheoryActivityHelper? = null
    

     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return TheoryGrammarDetailBinding.inflate(inflater, container, false).apply { binding = this }.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onDetach() {
        super.onDetach()
        callback = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.helper.logGrammarDetailView()
        // Non-null here because onCreateView set it just before this callback.
        val binding = binding!!
        binding.rootLayout.also {
            // Top padding equals the status bar height, so the content starts below it.
            it.setPadding(0, systemInfoHelper.statusBarHeight, 0, 0)
        }
        binding.sentenceView.also {
            val title = viewModel?.title ?: ""
            it.setSimpleSentence(title)
        }
        val innerBinding = binding.meanView
        // This is also true when the grammar itself is null, so a missing grammar hides the
        // meaning.
        if (viewModel?.mean.isNullOrEmpty()) {
            innerBinding.setGone()
        } else {
            innerBinding.setVisible()
            innerBinding.bindMeaning(viewModel?.mean, true)
        }
        // Old cards are removed first, so rebuilding the view never leaves duplicates.
        binding.contentContainer.also { layout ->
            layout.removeAllViews()
            val contents = viewModel?.instructions
            // A null list hides the container, while an empty list keeps it visible with no cards.
            if (contents != null) {
                layout.setVisible()
                // One LayoutParams object is shared by every card: full width, wrapped height and
                // 4 sdp of vertical margin.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val margin = DataUtils.sdpToPixels(4, context).toInt()
                    setMargins(0, margin, 0, margin)
                }
                for (content in contents) {
                    val itemView = SentenceCardView(requireContext(), 2)
                    itemView.layoutParams = lp
                    itemView.setContent(content, false)
                    layout.addView(itemView)
                }
            } else {
                layout.setGone()
            }
        }
        // Ids 0 to 3 let one action class serve back, close, previous and next.
        binding.btnBack.setOnClickAction(
            GrammarDetailClickAction(this, 0)
        )
        binding.btnClose.setOnClickAction(
            GrammarDetailClickAction(this, 1)
        )
        binding.btnPrevious.setOnClickAction(
            GrammarDetailClickAction(this, 2)
        )
        binding.btnNext.setOnClickAction(
            GrammarDetailClickAction(this, 3)
        )
    }

}
