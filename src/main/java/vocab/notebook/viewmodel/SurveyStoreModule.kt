package vocab.notebook.viewmodel

import app.coroutines4.SurveyCreator
import app.di.AppComponent
import app.network2.NetworkClientHolder
import app.prefs.PreferencesHelper
import app.vocab.notebook2.BelmeRiaGate
import app.vocab.notebook2.VocabDependencies
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LazyRequestHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.QuestionFragmentCallback
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import logging.ErrorLogger

/** The survey store and the notebook config that the notebook home's survey decision reads. */
@Module
@InstallIn(SingletonComponent::class)
object SurveyStoreModule {

    /**
     * One store for the app: the pending trigger that notebook sessions leave must be the one the
     * home reads on resume.
     */
    @Provides
    @Singleton
    fun surveyStore(prefs: PreferencesHelper, api: NetworkClientHolder): VocabDependencies =
        VocabDependencies(
            QuestionFragmentCallback(prefs),
            LazyRequestHolder(),
            SurveyCreator(api),
            ErrorLogger,
        )

    /** The notebook config reader (one per graph, see BaseAppComponent). */
    @Provides
    fun belmeRiaGate(graph: AppComponent): BelmeRiaGate = graph.instance(BelmeRiaGate::class.java)
}
