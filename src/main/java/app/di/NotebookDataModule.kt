package app.di

import android.content.Context
import app.provider.ApiValueSupplier
import app.provider.DelayJob
import app.provider.ReviewFlagSupplier
import app.provider.StringSupplier
import app.provider.UserIdentitySupplier
import app.provider.VocabAvailabilitySupplier
import app.remoteconfig.RemoteConfigOverrides
import app.session.SessionSource
import app.streak.SystemClock2
import app.testmode.TestModeConfig
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.GameSessionRepository
import app.vocab.notebook2.NotebookReportRepository
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.VocabIngestRepository
import app.vocab.notebook2.VocabSyncRepository2
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaSyncApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectionWordsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookApiWrapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookClientHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDatabaseHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookHomeApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SessionOptionsApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabAudioCache
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabCacheDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabSyncSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import database.NotebookDatabase
import dateutil.DateUtils
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import syrevel.Strings

/**
 * The notebook's data layer: its server clients over the app's HTTP client, the cache and outbox
 * over the app database, and the repositories built over the supplier lambdas they take. The
 * lambdas are the suppliers of the app: the owner key of the signed-in viewer ("guest" or "u:<id>",
 * UserIdentitySupplier kind 1), the language (StringSupplier), the device time zone
 * (ApiValueSupplier), the network wait and connectivity flag (DelayJob, ReviewFlagSupplier) and the
 * test-mode fake game unlock (VocabAvailabilitySupplier). Repositories and stores are one per
 * application.
 */
@Module
@InstallIn(SingletonComponent::class)
object NotebookDataModule {

    /** The owner key of the signed-in viewer, the key the notebook's cache and outbox rows carry. */
    private fun ownerKey(session: SessionSource): () -> String {
        val supplier = UserIdentitySupplier(session, 1)
        return { supplier.invoke() as String }
    }

    @Provides
    @Singleton
    fun notebookErrorMapper(): NotebookErrorMapper = NotebookErrorMapper()

    /** The device time zone id (every kind reads the same). */
    @Provides
    fun timeZoneSupplier(): ApiValueSupplier = ApiValueSupplier(SystemClock2(), 0)

    /** True only while test mode is on and the fake game unlock is set. */
    @Provides
    fun vocabAvailabilitySupplier(testModeConfig: TestModeConfig, featureStore: FeatureStore): VocabAvailabilitySupplier =
        VocabAvailabilitySupplier(testModeConfig, featureStore, 0)

    /** The network monitor; it registers its callback once, so one per application. */
    @Provides
    @Singleton
    fun vocabSyncSource(@ApplicationContext context: Context): VocabSyncSource = VocabSyncSource(context)

    @Provides
    fun delayJob(source: VocabSyncSource): DelayJob = DelayJob(0, source)

    @Provides
    fun reviewFlagSupplier(source: VocabSyncSource): ReviewFlagSupplier = ReviewFlagSupplier(source, 0)

    @Provides
    @Singleton
    fun belmeRiaOutboxDao(database: AppDatabase): BelmeRiaOutboxDao = BelmeRiaOutboxDao(database)

    /** The vocab_notebook_cache rows, through the database's BelmeRia cache accessor. */
    @Provides
    @Singleton
    fun vocabCacheDataSource(database: AppDatabase): VocabCacheDataSource =
        VocabCacheDataSource(database.getBelmeRiaCacheDao())

    @Provides
    @Singleton
    fun notebookDatabase(outboxDao: BelmeRiaOutboxDao, session: SessionSource): NotebookDatabase =
        NotebookDatabase(outboxDao, ownerKey(session))

    @Provides
    fun notebookClientHolder(client: HttpClient): NotebookClientHolder = NotebookClientHolder(client)

    @Provides
    fun notebookHomeApi(client: HttpClient): NotebookHomeApi = NotebookHomeApi(client)

    @Provides
    fun sessionOptionsApi(client: HttpClient): SessionOptionsApi = SessionOptionsApi(client)

    @Provides
    fun collectionWordsApi(client: HttpClient): CollectionWordsApi = CollectionWordsApi(client)

    @Provides
    fun belmeRiaApi(client: HttpClient): BelmeRiaApi = BelmeRiaApi(client)

    @Provides
    fun belmeRiaSyncApi(client: HttpClient): BelmeRiaSyncApi = BelmeRiaSyncApi(client)

    @Provides
    fun notebookDatabaseHolder(remoteConfig: RemoteConfigOverrides): NotebookDatabaseHolder =
        NotebookDatabaseHolder(remoteConfig)

    @Provides
    fun notebookLocalDataSource(
        client: HttpClient,
        errorMapper: NotebookErrorMapper,
        timeZone: ApiValueSupplier,
    ): NotebookLocalDataSource =
        NotebookLocalDataSource(client, errorMapper, timeZone)

    /** Sessions sync and word ingest both go through the app's HTTP client. */
    @Provides
    @Singleton
    fun vocabIngestRepository(
        outboxDao: BelmeRiaOutboxDao,
        sessionsApi: NotebookClientHolder,
        ingestEndpoint: NotebookClientHolder,
        errorMapper: NotebookErrorMapper,
        session: SessionSource,
        language: StringSupplier,
    ): VocabIngestRepository =
        VocabIngestRepository(outboxDao, sessionsApi, ingestEndpoint, errorMapper, ownerKey(session), language)

    /**
     * The words, favourites and collection lists. A paged request is retried while the network
     * wait (DelayJob) succeeds and the connectivity flag is up.
     */
    @Provides
    @Singleton
    fun vocabSyncRepository2(
        localSource: NotebookHomeApi,
        wordsSource: SessionOptionsApi,
        collectionSource: CollectionWordsApi,
        remoteSource: VocabCacheDataSource,
        errorMapper: NotebookErrorMapper,
        language: StringSupplier,
        timeZone: ApiValueSupplier,
        session: SessionSource,
        changeHub: BelmeRiaChangeHub,
        networkWait: DelayJob,
        connected: ReviewFlagSupplier,
    ): VocabSyncRepository2 =
        VocabSyncRepository2(
            localSource,
            wordsSource,
            collectionSource,
            remoteSource,
            errorMapper,
            language,
            timeZone,
            ownerKey(session),
            changeHub,
            { networkWait.run() as Boolean },
            { connected.invoke() as Boolean },
        )

    /** The catalogs (courses, JLPT levels, topics); token and language are the time zone and the language. */
    @Provides
    @Singleton
    fun notebookRepository(
        localDataSource: NotebookLocalDataSource,
        fallbackDataSource: VocabCacheDataSource,
        database: NotebookDatabaseHolder,
        errorMapper: NotebookErrorMapper,
        dateUtils: DateUtils,
        changeHub: BelmeRiaChangeHub,
        session: SessionSource,
        timeZone: ApiValueSupplier,
        language: StringSupplier,
    ): NotebookRepository =
        NotebookRepository(
            localDataSource,
            fallbackDataSource,
            database,
            errorMapper,
            dateUtils,
            changeHub,
            ownerKey(session),
            timeZone,
            language,
        )

    @Provides
    @Singleton
    fun collectionRepository(
        collectionDataSource: CollectionWordsApi,
        localDataSource: VocabCacheDataSource,
        errorMapper: NotebookErrorMapper,
        timeZone: ApiValueSupplier,
        tokenProvider: StringSupplier,
        session: SessionSource,
        changeHub: BelmeRiaChangeHub,
        strings: Strings,
        networkWait: DelayJob,
        connected: ReviewFlagSupplier,
    ): CollectionRepository =
        CollectionRepository(
            collectionDataSource,
            localDataSource,
            errorMapper,
            timeZone,
            tokenProvider,
            ownerKey(session),
            changeHub,
            strings,
            networkWait,
            connected,
        )

    /** The games' sessions; the fake unlock is the test-mode one. */
    @Provides
    @Singleton
    fun gameSessionRepository(
        gameDataSource: BelmeRiaApi,
        preferencesDataSource: BelmeRiaLocalSource,
        fileDataSource: VocabAudioCache,
        audioService: NotebookDatabase,
        errorMapper: NotebookErrorMapper,
        changeHub: BelmeRiaChangeHub,
        session: SessionSource,
        sessionIdProvider: StringSupplier,
        clientIdProvider: ApiValueSupplier,
        scope: CoroutineScope,
        syncDataSource: BelmeRiaSyncApi,
        fakeUnlock: VocabAvailabilitySupplier,
    ): GameSessionRepository =
        GameSessionRepository(
            gameDataSource,
            preferencesDataSource,
            fileDataSource,
            audioService,
            errorMapper,
            changeHub,
            ownerKey(session),
            sessionIdProvider,
            clientIdProvider,
            scope,
            syncDataSource,
        ) { fakeUnlock.invoke() as Boolean }

    /** The word reports of the add-word store sheet; a missing-word report carries the language. */
    @Provides
    fun notebookReportRepository(
        client: HttpClient,
        errorMapper: NotebookErrorMapper,
        language: StringSupplier,
    ): NotebookReportRepository = NotebookReportRepository(NotebookApiWrapper(client), errorMapper, language)

    @Provides
    fun belmeRiaLocalSource(preferencesHelper: app.prefs.PreferencesHelper): BelmeRiaLocalSource =
        BelmeRiaLocalSource(preferencesHelper)
}
