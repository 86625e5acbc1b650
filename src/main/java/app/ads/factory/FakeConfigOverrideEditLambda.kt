package app.ads.factory

import app.config6.FakeConfigBoard
import app.config6.FakeConfigEntry
import app.fakeconfig.FakeConfigViewModel
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity

/**
 * Kind 27 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class FakeConfigOverrideEditLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            27 -> {
                val activity = first as FakeConfigActivity
                val entry = second as FakeConfigEntry
                val value = p0 as String
                val viewModel: FakeConfigViewModel = activity.viewModel
                val key = entry.key
                var defaultValue: Any? = null
                val board: FakeConfigBoard? = viewModel.board
                if (board != null) {
                    // The default is the board entry with the same key. The first match wins if
                    // keys repeat.
                    val match = (board.entries as Iterable<FakeConfigEntry>).firstOrNull { it.key == key }
                    if (match != null) {
                        defaultValue = match.value
                    }
                }
                // A value equal to the default removes the override
                viewModel.overrides = if (value == (defaultValue ?: "")) {
                    viewModel.overrides - key
                } else {
                    viewModel.overrides + (key to value)
                }
                // Refresh runs after every edit, including when the override was removed.
                viewModel.refresh()
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
