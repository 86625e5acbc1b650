package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.lesson2.PageChangeRouter
import app.theory.Grammar
import app.theory.adapters.GrammarPagerAdapter
import util.getParcelableCompat

/**
 * The grammar tab of the theory pager for grammar that is not marked old version: one page per
 * grammar section with content ([GrammarPagerAdapter]), stepped with the back and next buttons.
 * PageChangeRouter kind 4 hides the back button on the first page and next on the last.
 */
class TheoryPagerFragment : Fragment() {

    var binding: TheoryPagerBinding? = null

    var pagerAdapter: GrammarPagerAdapter? = null

    private var pageChangeCallback: PageChangeRouter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val created = TheoryPagerBinding.inflate(inflater, container, false)
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding!!
        // A missing argument gives an adapter with no pages.
        val grammar = arguments?.getParcelableCompat("arg_grammar", Grammar::class.java) as Grammar?
        pagerAdapter = GrammarPagerAdapter(childFragmentManager, lifecycle, grammar, false)
            .also { views.viewPager.adapter = it }
        pageChangeCallback = PageChangeRouter(this, 4)
            .also { views.viewPager.registerOnPageChangeCallback(it) }
        // Each button moves one page, kept between the first page and the last one.
        views.leadingView.setOnClickListener {
            val previous = views.viewPager.currentItem - 1
            views.viewPager.setCurrentItem(if (previous < 0) 0 else previous, true)
        }
        views.nextButton.setOnClickListener {
            val next = views.viewPager.currentItem + 1
            val last = (pagerAdapter?.sections?.size ?: 1) - 1
            views.viewPager.setCurrentItem(if (next > last) last else next, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered while the binding is still set.
        binding?.let { views ->
            pageChangeCallback?.let { views.viewPager.unregisterOnPageChangeCallback(it) }
            views.viewPager.adapter = null
        }
        pageChangeCallback = null
        pagerAdapter = null
        binding = null
    }
}
