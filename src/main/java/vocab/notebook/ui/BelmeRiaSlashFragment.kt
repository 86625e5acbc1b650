package vocab.notebook.ui

import game.VocabNotebookGameFragment as GameScreen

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
import app.ui.binding.FragmentBelmeRiaSlashGameBinding
import app.viewmodel2.ComponentContextWrapper
import controller.WhackSession
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import vocab.notebook.dialog.GameDialogManager
import vocab.notebook.dialog.WritingWordDoneActions
import vocab.notebook.TopBarSkin
import belmeria.SlashUiState
import belmeria.SlashPhase
import belmeria.HostSource
import belmeria.BelmeRiaGameViewModel
import belmeria.VocabGameViewModel3 as BelmeRiaSlashViewModel

/**
 * Vocab-notebook slash-card game screen.
 */
@AndroidEntryPoint(Fragment::class)
class BelmeRiaSlashFragment :
    Hilt_BelmeRiaSlashFragment(), GameScreen {

  internal val viewModel by viewModels<BelmeRiaSlashViewModel>()

  // Activity-scoped game view model that owns the mute toggle.
  internal val soundViewModel by activityViewModels<BelmeRiaGameViewModel>()
  private val soundDialogs by lazy {
    GameDialogManager(TopBarSkin.SLASH, WritingWordDoneActions(viewModel::onHowToDone, viewModel::onBackPressed, viewModel::onExitContinue,
      viewModel::onExitConfirm, viewModel::onContinueClicked, viewModel::onReplayClicked, viewModel::onEndExitClicked))
  }

  private var _binding: FragmentBelmeRiaSlashGameBinding? = null
  /**
   * Throws IllegalStateException outside the span from onCreateView to onDestroyView, so view
   * access after teardown fails loudly.
   */
  internal val binding: FragmentBelmeRiaSlashGameBinding get() = checkNotNull(_binding)

  override fun handleBack() {
    viewModel.controller.onBack()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentBelmeRiaSlashGameBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.topBar.setOnExitClick(viewModel::onExitClicked)
    binding.topBar.setOnSoundClick(soundViewModel::toggleMuted)
    binding.slashPrompt.setOnHintClick(viewModel::onHintClicked)
    binding.slashField.onCardSlashed = viewModel::onCardSlashed
    binding.slashField.onSwipe = viewModel::onSwipeStarted

    // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed, so
    // renderUiState never runs after the binding is cleared.
    viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect { renderUiState(it) } }
    // The game clock, as on the whack screen: about once a frame it moves the game on to now, so a
    // wave, its feedback and a hint end in time. It stops below STARTED and starts again with it.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        WhackSession(this) { viewModel.advanceTimers(viewModel.controller.now()) }.start()
      }
    }
  }

  override fun onDestroyView() {
    // Dismiss dialogs and clear field listeners before the binding is dropped.
    soundDialogs.dismissAll()
    binding.slashField.onCardSlashed = null
    binding.slashField.onSwipe = null
    // After this, binding throws, so the listeners above must be cleared first.
    _binding = null
    super.onDestroyView()
  }

  /**
   * The host blocks the game session while this screen is paused and releases it on resume.
   */
  override fun onResume() {
    super.onResume()
        // Released only after super.onResume, and added in onPause before super.onPause, so the
        // session stays blocked for the whole paused span.
        viewModel.controller.removeBlockingReason(HostSource.HOST)
  }

  override fun onPause() {
        viewModel.controller.addBlockingReason(HostSource.HOST)
    super.onPause()
  }

  private fun renderUiState(state: SlashUiState) {
    // Loading states are ignored, so the views keep the last bound content.
    if (state.phase != SlashPhase.LOADING) {
      binding.topBar.updateTimerState(state.remainingMs, state.phase == SlashPhase.PLAYING, !state.muted)
      binding.slashPrompt.bindPrompt(state.recall?.kanji, state.meaning, (state.combo ?: 0) > 0, state.hintLeft, state.hintBlink)
      binding.slashField.updateState(state)
    }
    // The game's dialogs follow the state, as the first commit's slash renderer (SlashStateRenderer, left
    // out) applied them: the how-to only in its phase, the exit prompt and the end.
    val ctx = context ?: return
    soundDialogs.applyState(
      ctx as? ComponentContextWrapper ?: ComponentContextWrapper(ctx, this),
      if (state.phase == SlashPhase.HOW_TO) state.howTo else null,
      state.exitDialog,
      state.end,
    )
  }
}
