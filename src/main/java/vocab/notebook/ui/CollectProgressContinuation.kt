/*
 * Collects a ScopeProvider's flow into an AnswerClickListener built for one of four game fragment
 * types, chosen by variant; size and the variant are passed through to the listener.
 */
package vocab.notebook.ui

import androidx.fragment.app.Fragment
import app.dialog.ScopeProvider
import kotlinx.coroutines.CoroutineScope

class CollectProgressContinuation(private val owner: ScopeProvider, private val fragment: Fragment, private val size: Float, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = owner.flow
        when (variant) {
            0 -> {
                // Each cast throws ClassCastException if the fragment is not the type its variant
                // expects; every variant above 2 is taken as GameFragment.
                flow.collect(AnswerClickListener(fragment as BelmeRiaGameFragment, size, 0))
            }
            1 -> {
                flow.collect(AnswerClickListener(fragment as BelmeRiaSlashFragment, size, 1))
            }
            2 -> {
                flow.collect(AnswerClickListener(fragment as BelmeRiaSpeakFragment, size, 2))
            }
            else -> {
                flow.collect(AnswerClickListener(fragment as GameFragment, size, 3))
            }
        }
    }
}
