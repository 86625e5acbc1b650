package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The session bridge screen's (CollectionDetailFragment) collection, kind 1: while the view is at
 * least STARTED, each session state fills the header's round progress and the count of words the
 * retry round will ask again.
 */
class FlowCollector0(private val fragment: CollectionDetailFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: CollectionDetailFragment, completion: Continuation<*>?, kind: Int) : this(fragment, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fragment.viewModel.stateFlow.collect { state ->
                    // A state arriving after onDestroyView is dropped.
                    val binding = fragment._binding ?: return@collect
                    (binding.hlHomeBottomDownloadTitle as BelmeRiaSessionHeaderView)
                        .bindProgress(state.progress, null, { it.toString() }, emptyList())
                    (binding.hlHomeBottomDownloadProgressBar as BelmeRiaLineBoxTextView).text =
                        if (state.retryCount > 0) fragment.getString(R.string.vocab_notebook_retry_words, state.retryCount) else ""
                }
            }
        }
    }
}
