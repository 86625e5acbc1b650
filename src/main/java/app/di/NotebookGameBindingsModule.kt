package app.di

import app.ads2.NotebookGameStarter
import app.ads2.VocabGameStarter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import userdata.UserSettings

/**
 * Bindings of the notebook game screens: the game start of their view models (MemoryGameViewModel,
 * VocabGameViewModel, VocabGameViewModel2, VocabGameViewModel3) and the user settings of the
 * speaking presenter.
 */
@Module
@InstallIn(SingletonComponent::class)
object NotebookGameBindingsModule {

    /** The game start of the notebook games, over the session the mode picker opened. */
    @Provides
    fun vocabGameStarter(impl: NotebookGameStarter): VocabGameStarter = impl

    /**
     * SpeakingPresenter.settings: nothing reads it (neither the presenter nor any other class), so
     * the plainest instance will do; it has no settings value to give.
     */
    @Provides
    fun speakingUserSettings(): UserSettings = object : UserSettings {
        override fun currentValue(): Any? = null
    }
}
