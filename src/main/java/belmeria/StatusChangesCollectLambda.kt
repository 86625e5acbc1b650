package belmeria

import app.collector.StateCollector

/**
 * Moved from [FormCollectLambda] kind 0 (nothing in the tree creates it: the only creator, vocab.notebook.ui.
 * StatusNoDueCollectCta, builds kind 1): collects the vocabulary repository's changes into the status view model.
 * [viewModel] is the object that kind read; the line is as it stood there.
 */
class StatusChangesCollectLambda(
    private val viewModel: BelmeRiaViewModel5,
) {
    suspend operator fun invoke() {
            viewModel.vocabRepository.observeChanges().collect(StateCollector(viewModel, 25))
    }
}
