/*
 * Hosts the conveyor game screen. It wires the top bar, the order view and the belt gestures to a
 * game view model shared with the parent fragment and a settings view model shared with the
 * activity. While the view is at least STARTED, it renders each UI state. The game session gets
 * the HOST blocking reason from onPause until onResume. The binding exists only between
 * onCreateView and onDestroyView.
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
import app.ui.binding.FragmentBelmeRiaConveyorGameBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import belmeria.VocabGameViewModel2
import belmeria.HostSource as BelmeRiaGameBlockingReasonSource
import belmeria.BelmeRiaGameViewModel

@AndroidEntryPoint(Fragment::class)
class VocabConveyorGameFragment : Hilt_VocabConveyorGameFragment(), GameScreenCallbacks {

    private var _binding: FragmentBelmeRiaConveyorGameBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    internal val binding: FragmentBelmeRiaConveyorGameBinding
        get() = checkNotNull(_binding)

    /**
     * Scoped to the parent fragment, so this fragment must be nested in one and shares the
     * instance with that parent and its other children.
     */
    internal val gameViewModel by viewModels<VocabGameViewModel2>({ requireParentFragment() })

    internal val settingsViewModel by activityViewModels<BelmeRiaGameViewModel>()

    // ── Audio delegates ───────────────────────────────────────────────────────
    private val soundController by lazy {
        // Created lazily, on the first access to soundController.
        BelmeRiaGameAudioHost(
            fragment = this,
            context = requireContext(),
            gameViewModel = gameViewModel,
            settingsViewModel = settingsViewModel
        )
    }

    // ── Cached state ──────────────────────────────────────────────────────────
    private var lastSoundEnabled: Boolean? = null
    /**
     * Last plate list drawn on the belt. State emissions with an equal list, as compared by
     * equals, skip the belt render.
     */
    private var lastPlates: List<*>? = null

    /**
     * Back presses are forwarded to the game session instead of being handled here.
     */
    override fun handleBack() = gameViewModel.gameSession.onBack()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBelmeRiaConveyorGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // If nothing has used soundController yet, this access constructs the audio host before
        // releasing it, which needs the fragment's context.
        soundController.release()
        // The belt's handlers are cleared before the binding is dropped, so the old view keeps no
        // references to the view model's methods.
        with(binding.conveyor) {
            onPlatePicked = null
            onPlateHeld = null
            onPlateReleased = null
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Added before super.onPause and removed after super.onResume, so the session stays
        // blocked for the whole time the host is not resumed.
        gameViewModel.gameSession.addBlockingReason(
            BelmeRiaGameBlockingReasonSource.HOST
        )
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        gameViewModel.gameSession.removeBlockingReason(
            BelmeRiaGameBlockingReasonSource.HOST
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view. Otherwise a recreated belt with unchanged plates would never be
        // rendered.
        lastSoundEnabled = null
        lastPlates = null

        with(binding.topBar) {
            setOnExitClick(gameViewModel::onExitClicked)
            setOnSoundClick(settingsViewModel::toggleMuted)
        }

        with(binding.orderView) {
            setOnHintClick(gameViewModel::onHintClicked)
        }

        with(binding.conveyor) {
            onPlatePicked = gameViewModel::onPlatePicked
            onPlateHeld = gameViewModel::onPlateHeld
            onPlateReleased = gameViewModel::onPlateReleased
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts on start. Because
            // lastPlates survives that restart, a belt that still shows the same plates is not
            // redrawn.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                gameViewModel.uiState.collect { state ->
                    binding.orderView.render(state)

                    // Re-render the belt only when the plates changed
                    val plates = state.conveyorPlates
                    if (lastPlates != plates) {
                        lastPlates = plates
                        binding.conveyor.render(state.conveyorPlates)
                    }

                    if (state.soundEnabled != lastSoundEnabled) {
                        lastSoundEnabled = state.soundEnabled
                    }
                }
            }
        }
    }

}
