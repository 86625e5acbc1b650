package app.collector

import app.activation.VocabHowtoTracker
import app.di.AppComponent
import com.belmevex.heyjapan.App
import app.flow4.NotebookUseCase
import app.session3.AnswerSubmitUseCase
import app.vocab.notebook2.VocabDependencies
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.QuestionFragmentCallback
import syrevel.StudyMode
import syrevel.BelmeRiaSurveyPending

class VocabSessionController(
    val dataSource: AnswerSubmitUseCase,
    val cacheHolder: VocabHowtoTracker,
    val preferences: NotebookUseCase,
) {
    fun resetProgress() {
        // The survey store is neither holder's repository in the tree (the how-to tracker holds the game
        // session repository, the answer use case the notebook repository): it is the app graph's store.
        val dependencies = surveyStore()
        // Locking on dependencies keeps the read, increment and save a single step for other code
        // that locks the same object.
        synchronized(dependencies) {
            val survey = (dependencies.notebookSource as QuestionFragmentCallback).load()
            (dependencies.notebookSource as QuestionFragmentCallback).save(
                survey.copy(completedCount = survey.completedCount + 1),
            )
            dependencies.remoteSource.cachedRequest = BelmeRiaSurveyPending(null, null)
        }
    }

    fun setMode(mode: StudyMode, pendingCount: Int, totalCount: Int) {
        // Example: pendingCount 4, totalCount 10 gives 5; pendingCount 10 stays 10; totalCount 0
        // gives 1. maxOf keeps the upper bound at least 1, since coerceIn throws when max is below
        // min.
        val wordIndex = if (mode.ignoresPosition) {
            null
        } else {
            (pendingCount + 1).coerceIn(
                1,
                maxOf(totalCount, 1),
            )
        }
        val dependencies = surveyStore()
        dependencies.remoteSource.cachedRequest = BelmeRiaSurveyPending(mode, wordIndex)
    }

    /** The survey store that the notebook's survey decision reads (SurveyStoreModule's store, one per app graph). */
    private fun surveyStore(): VocabDependencies =
        AppComponent.of(App.getAppContext()!!).instance(VocabDependencies::class.java)
}
