package app.session3

import domain.CollectionRepositoryContract

class WordListService(
    private val repository: CollectionRepositoryContract
) {
    // loadSession and saveAnswers moved to app.session3.CollectionWordsSession (nothing calls them: saveAnswers's only caller, belmeria/MultiStepLambda.kt, is left out).
}
