/*
 * Hosts the whack game screen: it inflates the layout, forwards viewport width changes and the top
 * bar, prompt and field events to the activity-scoped game view model, and pauses the engine's
 * timer while the fragment is not resumed. A WhackSession is built lazily on first use and is
 * started again on each startTick emission while the view is at least STARTED. onDestroyView
 * cancels and drops the session and clears the field callbacks, so the next view gets a fresh
 * session tied to its own lifecycle.
 */
package vocab.notebook.ui

import game.VocabNotebookGameFragment as GameScreenCallbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import controller.WhackSession
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentBelmeRiaWhackGameBinding
import kotlinx.coroutines.launch
import belmeria.BelmeRiaGameViewModel as AudioViewModel
import belmeria.VocabGameViewModel as GameViewModel
import belmeria.HostSource as TimerPauseSource

/**
 * The game host: top bar, whack prompt and whack field.
 */
@AndroidEntryPoint(Fragment::class)
class GameFragment : Hilt_GameFragment(), GameScreenCallbacks {

    /**
     * The owner producer scopes this view model to the activity, so its state survives view
     * recreation.
     */
    val gameViewModel: GameViewModel by viewModels({ requireActivity() })

    internal val audioViewModel: AudioViewModel by activityViewModels()
    private var _binding: FragmentBelmeRiaWhackGameBinding? = null
    val binding get() = checkNotNull(_binding)

    private var _session: WhackSession? = null
    /**
     * Built on first access and cached in _session; because it uses viewLifecycleOwner, it must
     * only be read while a view exists.
     */
    private val session: WhackSession
        get() = _session ?: WhackSession(
            scope = viewLifecycleOwner.lifecycleScope,
            onHitScored = gameViewModel::onHitScored,
        ).also { _session = it }

    /**
     * Last width sent to the view model; reset in onViewCreated so the first layout of a new view
     * always reports.
     */
    internal var cachedWidth: Float? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBelmeRiaWhackGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the HOST reason is present exactly while the fragment is not
        // resumed.
        gameViewModel.engine.removeBlockingReason(TimerPauseSource.HOST)
    }

    override fun onPause() {
        gameViewModel.engine.addBlockingReason(TimerPauseSource.HOST)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for each new view.
        cachedWidth = null
        // The right edge is taken as the width; zero widths from unlaid-out passes are ignored,
        // and a relayout at the same width (e.g. 1080 twice) reports only once.
        binding.screenBody.addOnLayoutChangeListener { _, _, _, right, _, _, _, _, _ ->
            val w = right.toFloat()
            if (w <= 0f) return@addOnLayoutChangeListener
            if (w != cachedWidth) {
                cachedWidth = w
                gameViewModel.onViewportResize(w)
            }
        }
        binding.topBar.setOnExitClick(gameViewModel::onExitClicked)
        binding.topBar.setOnSoundClick(audioViewModel::toggleMuted)
        binding.whackPrompt.setOnHintClick(gameViewModel::onHintClicked)
        binding.whackField.onCardHit = gameViewModel::onCardHit
        binding.whackField.onHoleMissed = gameViewModel::onHoleMissed

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops below STARTED and restarts on return, so emissions are handled
                // only while visible.
                gameViewModel.startTick.collect { session.start() }
            }
        }
    }

    override fun handleBack() {
        gameViewModel.engine.onBack()
    }

    override fun onDestroyView() {
        // Cancelling before nulling ensures the old view's session cannot keep running after the
        // next one is built.
        _session?.cancel()
        _session = null
        binding.whackField.onCardHit = null
        binding.whackField.onHoleMissed = null
        _binding = null
        super.onDestroyView()
    }

}
