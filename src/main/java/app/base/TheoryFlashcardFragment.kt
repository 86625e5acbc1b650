package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsTracker
import app.callbacks3.ActionCallback
import app.dispatch9.LambdaDispatcher
import app.theory.Word
import app.theory2.TheoryActivityHelper
import app.ui.binding.TheoryFlashcardFragmentBinding
import app.wordlist.FlowStateViewModel
import app.wordlist.UnitResultViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Theory tab showing one word ("arg_word") as a two-sided flashcard. The display settings come from
 * the activity's UnitResultViewModel; the face state lives in this fragment's FlowStateViewModel.
 */
@AndroidEntryPoint(Fragment::class)
class TheoryFlashcardFragment : Hilt_TheoryFlashcardFragment() {

    /** Activity-scoped, so display settings are shared with the host and the settings dialog. */
    @Suppress("UNCHECKED_CAST")
    val theoryViewModel: Lazy<UnitResultViewModel> = createViewModelLazy(
        UnitResultViewModel::class,
        { TheoryActivityStoreSupplier(this, 0)() as ViewModelStore },
        { TheoryActivityStoreSupplier(this, 1)() as CreationExtras },
        { TheoryActivityStoreSupplier(this, 2)() as ViewModelProvider.Factory },
    )

    /** Scoped to this fragment, so each card page keeps its own face state. */
    val flashcardViewModel: Lazy<FlowStateViewModel> = viewModels()

    /** Resolved on first access from the "arg_word" argument, then cached. */
    val card: Word? by lazy { ArgumentLoader(this, 0).invoke() as Word? }

    private var _binding: TheoryFlashcardFragmentBinding? = null

    /** Valid only between onCreateView and onDestroyView. */
    val binding: TheoryFlashcardFragmentBinding
        get() = _binding!!

    /** Non-null only while attached to a host that implements TheoryActivityHelper. */
    @JvmField
    var listener: TheoryActivityHelper? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TheoryActivityHelper) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TheoryFlashcardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClick(TheoryClickAction(this, 0))
        binding.infoButton.setOnClick(TheoryClickAction(this, 1))
        binding.button3.setOnClick(TheoryClickAction(this, 2))
        binding.audioButton.setOnClick(ActionCallback { ArgumentLoader(this, 1).invoke() })
        binding.binding.setOnAudioClickListeners(
            { ArgumentLoader(this, 1).invoke() },
            { ArgumentLoader(this, 2).invoke() },
        )
        binding.binding.setOnWordDetailClick { ArgumentLoader(this, 3).invoke() }
        // Any flip event marks the card as flipped once.
        binding.binding.setOnFlipEventListener { LambdaDispatcher(this, 18).invoke(it) }
        // Display settings and face state are collected while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch { TheoryUiCollector(this@TheoryFlashcardFragment, 1).run() }
        viewLifecycleOwner.lifecycleScope.launch { TheoryUiCollector(this@TheoryFlashcardFragment, 3).run() }
    }

    /** Hands the card's word and audio to the host, which shows the text and plays the audio. */
    fun sendCardToListener() {
        ArgumentLoader(this, 1).invoke()
    }
}
