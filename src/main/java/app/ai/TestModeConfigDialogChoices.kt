package app.ai

import android.content.DialogInterface

import app.debug.testmode.TestModeFragment
import app.gamification3.GamificationLevel

/**
 * Moved from [DialogClickListener] (app.ai) kinds 2 and 3: the open-score-dialog option and the test gamification level on another version's TestModeFragment view model. Nothing in the tree creates these kinds (creators pass 5, 6 and 7); an
 * earlier round had dropped them. The lines stand as they stood in the first commit, with the fields they read.
 */
class TestModeConfigDialogChoices(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val options = payload as List<Pair<*, *>>
                (target as TestModeFragment).viewModel.apply {
                    // When configLiveData holds null, copy is skipped and the value stays null.
                    configLiveData.value = configLiveData.value?.copy(openScoreDialog = options[which].second as Boolean)
                }.also { dialog.dismiss() }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val levels = payload as Array<GamificationLevel>
                (target as TestModeFragment).viewModel.apply {
                    configLiveData.value = configLiveData.value?.copy(exp = levels[which])
                }.also { dialog.dismiss() }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
