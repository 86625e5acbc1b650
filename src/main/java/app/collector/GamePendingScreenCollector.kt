package app.collector

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import belmeria.GameHostUiState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import vocab.notebook.ui.BelmeRiaGameFragment
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.GameFragment
import vocab.notebook.ui.VocabConveyorGameFragment

/**
 * Kind 0 of the R8-merged app.collector.EventCollector, moved here because nothing in the tree creates it:
 * its only creator, app.collector.BelmeRiaFlowCollector kind 0, is started only by ActionContinuation id 0,
 * which only BelmeRiaFlowCollector's own else kind starts (a loop nothing outside enters; the tree's
 * BelmeRiaGameActivity collects its own state). Another game activity version's pending-screen navigator
 * (GameHostUiState.pendingScreen, gameViewModel(), gameNavigator). The lines are as they stood there.
 */
class GamePendingScreenCollector(
    @JvmField val target: Any
) {
    fun emit(value: Any?) {
                val mode = (value as GameHostUiState).pendingScreen
                if (mode != null) {
                    val activity = target as BelmeRiaGameActivity
                    activity.dismissPopups()
                    val fragmentManager = activity.supportFragmentManager
                    // Committing a transaction after state is saved throws IllegalStateException,
                    // so a pending screen that arrives then is dropped, not queued.
                    if (!fragmentManager.isStateSaved) {
                        // Game screens are picked by the mode's ordinal.
                        val fragment: Fragment? = when (mode.ordinal) {
                            4 -> {
                                // The session id may be absent from saved state. A null id goes
                                // into the arguments as it is.
                                val sessionId = activity.gameViewModel().savedState
                                    .get<String>("extra_vocab_notebook_game_session_id")
                                val entry = activity.gameViewModel().entryFor(mode)
                                val screen = BelmeRiaSlashFragment()
                                screen.arguments = bundleOf(
                                    "arg_vocab_notebook_game_session_id" to sessionId,
                                    "arg_vocab_notebook_game_entry" to entry
                                )
                                screen
                            }
                            5 -> {
                                val sessionId = activity.gameViewModel().savedState
                                    .get<String>("extra_vocab_notebook_game_session_id")
                                val entry = activity.gameViewModel().entryFor(mode)
                                val screen = VocabConveyorGameFragment()
                                screen.arguments = bundleOf(
                                    "arg_vocab_notebook_game_session_id" to sessionId,
                                    "arg_vocab_notebook_game_entry" to entry
                                )
                                screen
                            }
                            6 -> {
                                val sessionId = activity.gameViewModel().savedState
                                    .get<String>("extra_vocab_notebook_game_session_id")
                                val entry = activity.gameViewModel().entryFor(mode)
                                val screen = GameFragment()
                                screen.arguments = bundleOf(
                                    "arg_vocab_notebook_game_session_id" to sessionId,
                                    "arg_vocab_notebook_game_entry" to entry
                                )
                                screen
                            }
                            7 -> {
                                val sessionId = activity.gameViewModel().savedState
                                    .get<String>("extra_vocab_notebook_game_session_id")
                                val entry = activity.gameViewModel().entryFor(mode)
                                val screen = BelmeRiaGameFragment()
                                screen.arguments = bundleOf(
                                    "arg_vocab_notebook_game_session_id" to sessionId,
                                    "arg_vocab_notebook_game_entry" to entry
                                )
                                screen
                            }
                            else -> null
                        }
                        // Modes whose ordinal is outside 4–7 give null and leave the current
                        // screen as it is.
                        if (fragment != null) {
                            val navigator = activity.gameNavigator
                            val current = fragmentManager.findFragmentById(2131364574)
                            // Screens are tagged with the mode name below, so the tag of the
                            // current fragment tells the navigator what is already shown.
                            if (navigator.shouldShow(mode, current?.tag)) {
                                fragmentManager.beginTransaction()
                                    .setCustomAnimations(2130772003, 2130772006, 0, 0)
                                    .replace(2131364574, fragment, mode.name)
                                    .commit()
                            }
                        }
                    }
                }
    }
}
