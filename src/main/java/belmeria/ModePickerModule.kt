package belmeria

import app.di.AppComponent
import app.vocab.notebook2.BelmeRiaRepository2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The notebook session repository the mode picker starts sessions and reads the game-trial quota
 * through (ModePickerViewModel), and that keeps the request of each loaded option set
 * (NotebookUseCase): the app graph's one instance, so both see the same requests and the session
 * screen finds the started session in its cache.
 */
@Module
@InstallIn(SingletonComponent::class)
object ModePickerModule {

    @Provides
    fun notebookSessionRepository(graph: AppComponent): BelmeRiaRepository2 =
        graph.instance(BelmeRiaRepository2::class.java)
}
