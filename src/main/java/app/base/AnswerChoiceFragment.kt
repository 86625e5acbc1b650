/*
 * Shows one multiple-choice page for a word. When the view is created, it mixes the word's meaning
 * with the distractor words, shuffles them into the activity-scoped WordListViewModel, and then
 * observes that list and the selected-item event. Button handlers and the launched collector
 * receive this fragment and reach the view model, binding and helper through it. The binding lives
 * only between onCreateView and onDestroyView, and mHelper only between onAttach and onDetach.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.theory2.TheoryActivityHelper
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TheoryChoiceBinding as BelmeRiaBinding
import app.base.TheoryActionRunnable as ClickListener
import app.base.AnswerSelectionLambda as AffiliateStore
import app.base.TheoryStateCollector
import app.support2.SystemInfoHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.theory.TheoryQuizAnswer
import app.theory.Word
import app.collector.LiveDataObserver
import app.analytics.AnalyticsTracker
import app.wordlist.UnitResultViewModel
import app.wordlist.WordListViewModel

@AndroidEntryPoint(Fragment::class)
class AnswerChoiceFragment : Hilt_AnswerChoiceFragment() {

    val unitResultViewModel by activityViewModels<UnitResultViewModel>()
    /**
     * Scoped to the activity through ownerProducer, so the answer list outlives this view and is
     * replaced each time a view is created.
     */
    val sharedViewModel by viewModels<WordListViewModel>(
        ownerProducer = {requireActivity()}
    )
    @Suppress("UNCHECKED_CAST")
    val data: Word? by lazy(TheoryActionLambda(this, 5) as () -> Word?)
    @Suppress("UNCHECKED_CAST")
    val words: ArrayList<String>? by lazy(TheoryActionLambda(this, 6) as () -> ArrayList<String>?)

    /** The page's word (the [data] argument), as the display-setting collector reads it. */
    fun currentWord(): Word? = data

    private var _binding: BelmeRiaBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    var mHelper: TheoryActivityHelper? = null

    /** The activity-scoped view model holding this page's answers, choice and check result. */
    fun getQuizViewModel(): WordListViewModel = sharedViewModel

    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement TheoryActivityHelper.
        if(context is TheoryActivityHelper)
            mHelper = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BelmeRiaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.router.logQuizView()

        binding.layoutTop.setPadding(0,systemInfoHelper.getStatusBarHeight(),0,0)

        // The correct meaning is mixed in with the distractor words
        val result = arrayListOf<TheoryQuizAnswer>()
        // Example: meaning "cat" with words ["dog", "bird"] gives three answers in shuffled order,
        // with only "cat" marked correct. A null meaning still adds a correct answer with empty
        // text.
        data?.apply {
            result.add(TheoryQuizAnswer(mean ?: "", true))
        }
        if(words != null){
            for ( word in words!!){
                result.add(TheoryQuizAnswer(word, false))
            }
        }
        result.shuffle()
        // Set before the observer is attached; LiveData hands the current value to the new
        // observer once the view is started.
        sharedViewModel.answerList.value = result

        binding.ibBack.onClick(ClickListener(this, 0))

        binding.ibNext.onClick(ClickListener(this, 1))

        binding.ibPrev.onClick(ClickListener(this, 2))

        binding.btnSubmit.onClick(ClickListener(this, 3))

        // Bound to viewLifecycleOwner, so these observers and the collector below stop with the
        // view and are not doubled when it is recreated.
        sharedViewModel.answerList.observe(viewLifecycleOwner, LiveDataObserver(AffiliateStore(this, 2)::invoke, 10))
        sharedViewModel.eventSelectedItem.observe(viewLifecycleOwner, LiveDataObserver(AffiliateStore(this, 3)::invoke, 10))

        viewLifecycleOwner.lifecycleScope.launch(block = TheoryStateCollector(this, 1))
    }
}
