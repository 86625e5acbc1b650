package app.sort

import android.content.Context
import app.provider.FetchBytesJob
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.IoContextHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import com.bumptech.glide.Glide
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

/**
 * The media stores SyncUseCase.syncUnits fills: the notebook's audio cache and Glide's image cache.
 */
@Module
@InstallIn(SingletonComponent::class)
object UnitSyncModule {

    /**
     * One cache for the app, so requests for the same clip share a download; clips live under the app's
     * cache directory and are fetched with the app's HTTP client (FetchBytesJob's raw-bytes get) in the
     * application scope.
     */
    @Provides
    @Singleton
    fun vocabAudioCache(@ApplicationContext context: Context, client: HttpClient, appScope: CoroutineScope): VocabAudioCache =
        VocabAudioCache({ context.cacheDir }, FetchBytesJob(0, client), appScope)

    /** Notebook images go through the application's Glide request manager. */
    @Provides
    fun notebookImageStore(@ApplicationContext context: Context): IoContextHolder = IoContextHolder(Glide.with(context))
}
