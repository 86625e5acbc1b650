/*
 * Turns a Uri into an ACTION_VIEW intent for that Uri. Every kind, including the three shared
 * instances for kinds 0, 1 and 2, builds the same intent, so the kind never changes the result.
 */
package app.browser

import android.content.Intent
import android.net.Uri

class ViewIntentFactory(
    private val kind: Int,
) : (Uri) -> Intent {
    companion object {
        val viewIntentFirst = ViewIntentFactory(0)
        val viewIntentSecond = ViewIntentFactory(1)
        val viewIntentThird = ViewIntentFactory(2)
    }

    override fun invoke(it: Uri): Intent {
        return when (kind) {
            0 -> Intent(
                Intent.ACTION_VIEW,
                it,
            )
            1 -> Intent(
                Intent.ACTION_VIEW,
                it,
            )
            else -> Intent(
                Intent.ACTION_VIEW,
                it,
            )
        }
    }
}
