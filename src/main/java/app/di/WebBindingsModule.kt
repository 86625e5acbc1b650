package app.di

import adstorage.AdStore
import android.content.Context
import android.content.SharedPreferences
import app.account.LogoutUseCase
import app.account2.DataSourceHolder
import app.account2.UserRepository
import app.activation.VocabHowtoTracker
import app.ads5.VideoRepository
import app.alphabet.AlphabetBralaLio
import app.alphabet.AlphabetRepository
import app.alphabet.AlphabetRepositoryHolderB
import app.alphabet.AlphabetRepositoryHolderC
import app.alphabet.AlphabetRepositoryHolderE
import app.alphabet.AlphabetScriptModeStore
import app.alphabet.ThrottledSyncRunner
import app.analytics.AnalyticsTracker
import app.analytics.FirebaseAnalyticsHolder
import app.analytics.UserIdListener
import app.auth.listeners.ActionSupplier
import app.auth2.SignOutUseCase
import app.auth2.TokenGateway
import app.billing.IapLocalDataSource
import app.billing.IapRemoteDataSource
import app.billing.VirtualBillRemoteDataSource
import app.billing.VoucherNetworkHolder
import app.billing.plan.CallbackBridge
import app.callback.ExperienceUpdater
import app.celebration.GamificationEventStore
import app.celebration.GamificationLocalCache
import app.collector.VocabSessionController
import app.core.wiring.ComponentHolder
import app.coroutine6.TouchpointEligibilityRepository
import app.dalbenex.LanguageProvider
import app.data.favorite.FavoriteLocalDataSource
import app.delegate.DelegateHandler
import app.dispatch.HasZenneRelAccessUseCase
import app.flow.PlayerReleaser
import app.flow.TestModeSource
import app.flow.TrialAccessGate
import app.flow3.ChatRepository
import app.flow4.NotebookUseCase
import app.functions2.SwitchFunction
import app.gift.GiftSheetStore
import app.holder3.TaggedHolder
import app.io.async.AsrScorer
import app.io.async.DiagnosticsReporter
import app.io.async.PronunciationAssessor
import app.io.pipeline.LessonCacheContract
import app.keys.TestModeSettings
import app.lesson.summary.SpeechEngineSelector
import app.lesson.sync.LessonRepositoryImpl
import app.lesson.sync2.ReportRepositoryHolder
import app.lesson.sync3.LessonRepository
import app.lesson4.LessonHistoryRepository
import app.lesson4.LessonQuestionReporter
import app.lesson4.MultiRoleHolder
import app.lesson4.ProgressRepositoryContract
import app.lesson6.CourseDataRepository
import app.practice2.PronunciationRepository
import app.practice2.PronunciationTrialStore
import app.prefs.PreferencesHelper
import app.promo2.AnalyticsStore
import app.promo2.SaleConfigStore
import app.promo2.TranslationProvider
import app.pronunciation.PronunciationAnalytics
import app.provider.ApiValueSupplier
import app.provider.AssetTextReader
import app.provider.StringSupplier
import app.provider.VocabAvailabilitySupplier
import app.purchase.IapRepositoryImpl
import app.purchase.PlanTierProvider
import app.purchase.PurchaseEventTracker
import app.purchase.SubscriptionRepository
import app.purchase2.PremiumHolder
import app.purchase2.PurchaseSyncManager
import app.purchase2.ReminderRepositoryHolder
import app.remote.TimedCache
import app.remoteconfig.RemoteConfigFetcher
import app.remoteconfig.RemoteConfigOverrides
import app.selritia.PracticeApiClient
import app.selritia.RecentSearchesStore
import app.session.SessionSource
import app.session3.AnswerSubmitUseCase
import app.session3.PendingFetchUseCase
import app.session3.VocabFetchUseCase
import app.state.EventChannel
import app.subscription.ExtraSource
import app.subscription.FeedSource
import app.subscription.PlanStatusProvider
import app.subscription.SubscriptionSource
import app.support2.SystemInfoHelper
import app.support6.AppHelper
import app.sync3.UserStateSyncer
import app.testmode.TestModeConfig
import app.theme2.ThemePackRepository
import app.theme3.ThemeDownloadHolder
import app.theme3.ThemeListBuilder
import app.theme3.ThemeSelectHolder
import app.token.TokenRepository
import app.tracking.Holder
import app.usecase.ClearLocalDataUseCase
import app.usecase.GetAlphabetScriptMode
import app.usecase.ItemSearchUseCase
import app.usecase.LessonProgressUseCase
import app.usecase.RepositoryAccessor
import app.usecase.UniqueItemsLoader
import app.auth2.CisCountryGateway
import app.video.ui.VideoAnalytics
import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.NotebookSessionRepository
import app.vocab.notebook2.VocabIngestRepository
import app.vocab.notebook2.VocabSyncRepository2
import app.voice.VoiceDownloader
import app.voice.VoicePlayer
import app.zennerel.popup.ZenneRelPopupChecker
import billing.repository.IapReportRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelMapper
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelRemoteDataSource
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelSource
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaOutboxDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.ExpAwardStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookErrorMapper
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookSessionApi
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.OutboxDao
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.WordExistenceChecker
import com.belmevex.heyjapan.utils.helper.LocaleHelper
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.google.firebase.analytics.FirebaseAnalytics
import config.FeatureToggle
import config.TesterConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import database.NotebookDatabase
import datasource.FeedbackApi
import datasource.SavedKeyStore
import datasource.SecondaryFeedbackApi
import datasource.SyncStateStore
import datasource.TakeFileStore
import datasource.TakePlayer
import domain.Repository
import domain.SyncRepository
import gamification.GamificationAnalytics
import guestsession.ClientHolder
import guestsession.GuestSessionReader
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import melvero.FileManager
import melvero.LessonFiles
import sale.SaleRepository
import source.CourseLocalDataSource
import source.CourseRemoteDataSource
import source.CourseRemoteDataSourceImpl
import speech.health.NetworkRequest
import speech.health.NetworkResponse
import speech.health.SpeechHealthChecker
import syrevel.Strings
import user.TestModeProvider
import user.UserIdProvider
import user.UserSessionProvider

/**
 * Bindings for the classes that the screens, their view models and the other bindings inject and
 * that have neither an @Inject constructor nor a binding in another module: each is built through
 * its one constructor from the bindings of its parameters (Context is the application's), and an
 * interface with one implementation in the app is bound to that implementation. Repositories,
 * data sources, stores, caches and managers are one per application.
 */
@Module
@InstallIn(SingletonComponent::class)
object WebBindingsModule {

    @Provides
    fun logoutUseCase(apiClient: HttpClient, systemInfoHelper: SystemInfoHelper): LogoutUseCase =
        LogoutUseCase(apiClient, systemInfoHelper)

    @Provides
    fun dataSourceHolder(localDataSource: app.dalbenex.LessonCacheManager): DataSourceHolder =
        DataSourceHolder(localDataSource)

    @Provides
    @Singleton
    fun userRepository(
        localDataSource: LanguageProvider,
        remoteClient: LogoutUseCase,
        appConfig: IapLocalDataSource,
    ): UserRepository =
        UserRepository(localDataSource, remoteClient, appConfig)

    @Provides
    fun alphabetBralaLio(repository: AlphabetRepository): AlphabetBralaLio = AlphabetBralaLio(repository)

    /** AlphabetRepository: its one implementation in the app, LessonRepositoryImpl. */
    @Provides
    fun alphabetRepository(impl: LessonRepositoryImpl): AlphabetRepository = impl

    @Provides
    fun alphabetRepositoryHolderB(alphabetRepository: AlphabetRepository): AlphabetRepositoryHolderB =
        AlphabetRepositoryHolderB(alphabetRepository)

    @Provides
    fun alphabetRepositoryHolderC(repository: AlphabetRepository): AlphabetRepositoryHolderC =
        AlphabetRepositoryHolderC(repository)

    @Provides
    fun alphabetRepositoryHolderE(repository: AlphabetRepository): AlphabetRepositoryHolderE =
        AlphabetRepositoryHolderE(repository)

    @Provides
    @Singleton
    fun alphabetScriptModeStore(repository: AlphabetRepository): AlphabetScriptModeStore =
        AlphabetScriptModeStore(repository)

    @Provides
    fun repositoryHolder(repository: AlphabetRepository): app.alphabet.RepositoryHolder =
        app.alphabet.RepositoryHolder(repository)

    @Provides
    fun throttledSyncRunner(repository: AlphabetRepository): ThrottledSyncRunner = ThrottledSyncRunner(repository)

    @Provides
    fun firebaseAnalyticsHolder(firebaseAnalytics: FirebaseAnalytics): FirebaseAnalyticsHolder =
        FirebaseAnalyticsHolder(firebaseAnalytics)

    @Provides
    fun signOutUseCase(
        repository: Repository,
        userSession: ReminderRepositoryHolder,
        iapConfigRepository: SubscriptionRepository,
        lanmelixAiRepository: ChatRepository,
        dataSyncer: UniqueItemsLoader,
        stateCleaner: ClearLocalDataUseCase,
        localCacheCleaner: GamificationEventStore,
        notificationUnsubscriber: GamificationLocalCache,
        networkStateCleaner: ThemeListBuilder,
        guestSessionGuardian: app.session.GuestSessionManager,
        analyticsUserIdSync: UserIdListener,
        zenneRelRepository: ZenneRelPopupChecker,
        @Named("session") adsSession: DelegateHandler,
        productSync: TouchpointEligibilityRepository,
        profileCleaner: HasZenneRelAccessUseCase,
    ): SignOutUseCase =
        SignOutUseCase(
            repository,
            userSession,
            iapConfigRepository,
            lanmelixAiRepository,
            dataSyncer,
            stateCleaner,
            localCacheCleaner,
            notificationUnsubscriber,
            networkStateCleaner,
            guestSessionGuardian,
            analyticsUserIdSync,
            zenneRelRepository,
            adsSession,
            productSync,
            profileCleaner,
        )

    /** IapRemoteDataSource: its one implementation in the app, VirtualBillRemoteDataSource. */
    @Provides
    fun iapRemoteDataSource(impl: VirtualBillRemoteDataSource): IapRemoteDataSource = impl

    @Provides
    @Singleton
    fun virtualBillRemoteDataSource(
        preferencesHelper: PreferencesHelper,
        systemInfoHelper: SystemInfoHelper,
        networkClient: HttpClient,
    ): VirtualBillRemoteDataSource =
        VirtualBillRemoteDataSource(preferencesHelper, systemInfoHelper, networkClient)

    @Provides
    fun voucherNetworkHolder(networkClient: HttpClient): VoucherNetworkHolder = VoucherNetworkHolder(networkClient)

    @Provides
    fun experienceUpdater(
        @ApplicationContext context: Context,
        preferencesHelper: PreferencesHelper,
    ): ExperienceUpdater =
        ExperienceUpdater(context, preferencesHelper)

    @Provides
    fun vocabSessionController(
        dataSource: AnswerSubmitUseCase,
        cacheHolder: VocabHowtoTracker,
        preferences: NotebookUseCase,
    ): VocabSessionController =
        VocabSessionController(dataSource, cacheHolder, preferences)

    @Provides
    fun componentHolder(
        @ApplicationContext context: Context,
        preferencesHelper: PreferencesHelper,
        fileManager: FileManager,
        lessonFiles: LessonFiles,
    ): ComponentHolder =
        ComponentHolder(context, preferencesHelper, fileManager, lessonFiles)

    @Provides
    @Singleton
    fun guestSessionManager(
        remoteSource: ClientHolder,
        guestStore: GuestSessionReader,
    ): app.coroutine5.GuestSessionManager =
        app.coroutine5.GuestSessionManager(remoteSource, guestStore)

    /** LanguageProvider: its one implementation in the app, LessonCacheManager. */
    @Provides
    fun languageProvider(impl: app.dalbenex.LessonCacheManager): LanguageProvider = impl

    @Provides
    @Singleton
    fun lessonCacheManager(
        @ApplicationContext context: Context,
        preferences: PreferencesHelper,
        // Lazy: the lesson repository reaches this cache again through the video repository's language provider.
        lessonRepository: dagger.Lazy<LessonRepository>,
    ): app.dalbenex.LessonCacheManager =
        app.dalbenex.LessonCacheManager(context, preferences, lessonRepository)

    @Provides
    fun playerReleaser(repository: SyncRepository): PlayerReleaser = PlayerReleaser(repository)

    @Provides
    fun testModeSource(repository: TestModeConfig): TestModeSource = TestModeSource(repository)

    @Provides
    fun trialAccessGate(
        repository: SyncRepository,
        trialStore: TaggedHolder,
        jobScope: app.dispatch.TaggedDelegate,
        clock: TokenGateway,
        appScope: CoroutineScope,
    ): TrialAccessGate =
        TrialAccessGate(repository, trialStore, jobScope, clock, appScope)

    @Provides
    @Singleton
    fun giftSheetStore(preferenceStore: AdStore): GiftSheetStore = GiftSheetStore(preferenceStore)

    @Provides
    fun asrScorer(client: SpeechHealthChecker): AsrScorer = AsrScorer(client)

    @Provides
    fun diagnosticsReporter(client: NetworkResponse): DiagnosticsReporter = DiagnosticsReporter(client)

    @Provides
    fun pronunciationAssessor(client: NetworkRequest): PronunciationAssessor = PronunciationAssessor(client)

    /** LessonCacheContract: its one implementation in the app, LessonCacheManager. */
    @Provides
    fun lessonCacheContract(impl: app.io.pipeline.LessonCacheManager): LessonCacheContract = impl

    @Provides
    @Singleton
    fun lessonCacheManager2(
        dependencies: LessonQuestionReporter,
        remote: ProgressRepositoryContract,
        settings: LessonFiles,
    ): app.io.pipeline.LessonCacheManager =
        app.io.pipeline.LessonCacheManager(dependencies, remote, settings)

    @Provides
    fun networkClientHolder(httpClient: HttpClient): app.keys.NetworkClientHolder =
        app.keys.NetworkClientHolder(httpClient)

    @Provides
    fun testModeSettings(preferencesHelper: PreferencesHelper): TestModeSettings = TestModeSettings(preferencesHelper)

    @Provides
    fun speechEngineSelector(repository: TestModeConfig): SpeechEngineSelector = SpeechEngineSelector(repository)

    @Provides
    @Singleton
    fun lessonRepositoryImpl(
        remoteSource: CourseRemoteDataSource,
        localStore: CourseLocalDataSource,
        dispatcher: CoroutineDispatcher,
    ): LessonRepositoryImpl =
        LessonRepositoryImpl(remoteSource, localStore, dispatcher)

    @Provides
    fun reportRepositoryHolder(repository: DravoVexRepositoryImpl): ReportRepositoryHolder =
        ReportRepositoryHolder(repository)

    @Provides
    @Singleton
    fun lessonRepository(
        api: VideoRepository,
        cache: TimedCache,
        scoringEngine: UserStateSyncer,
        tracker: ActionSupplier,
    ): LessonRepository =
        LessonRepository(api, cache, scoringEngine, tracker)

    @Provides
    @Singleton
    fun lessonHistoryRepository(
        @ApplicationContext context: Context,
        preferences: PreferencesHelper,
        assetReader: FileManager,
        bundleReader: LessonFiles,
        @Named("app_database") lessonDao: MultiRoleHolder,
    ): LessonHistoryRepository =
        LessonHistoryRepository(context, preferences, assetReader, bundleReader, lessonDao)

    @Provides
    fun lessonQuestionReporter(
        apiClient: HttpClient,
        preferences: PreferencesHelper,
        fileStorage: FileManager,
        cacheFiles: LessonFiles,
    ): LessonQuestionReporter =
        LessonQuestionReporter(apiClient, preferences, fileStorage, cacheFiles)

    /** ProgressRepositoryContract: its one implementation in the app, LessonHistoryRepository. */
    @Provides
    fun progressRepositoryContract(impl: LessonHistoryRepository): ProgressRepositoryContract = impl

    @Provides
    @Singleton
    fun courseDataRepository(
        @ApplicationContext context: Context,
        pref: PreferencesHelper,
        purchaseValidator: FileManager,
        datasourceBilling: LessonFiles,
        billingRepository: SaleRepository,
        localDataSourceBilling: IapLocalDataSource,
        tracker: Holder,
    ): CourseDataRepository =
        CourseDataRepository(
            context,
            pref,
            purchaseValidator,
            datasourceBilling,
            billingRepository,
            localDataSourceBilling,
            tracker,
        )

    @Provides
    fun networkClientHolder2(client: HttpClient): app.network2.NetworkClientHolder =
        app.network2.NetworkClientHolder(client)

    @Provides
    @Singleton
    internal fun pronunciationRepository(
        fileReader: AssetTextReader,
        storage: TestModeSource,
    ): PronunciationRepository =
        PronunciationRepository(fileReader, storage)

    @Provides
    @Singleton
    fun pronunciationTrialStore(preferences: PreferencesHelper): PronunciationTrialStore =
        PronunciationTrialStore(preferences)

    /** AnalyticsStore: its one implementation in the app, SaleConfigStore. */
    @Provides
    fun analyticsStore(impl: SaleConfigStore): AnalyticsStore = impl

    @Provides
    @Singleton
    fun saleConfigStore(preferencesHelper: PreferencesHelper, sharedPreferences: SharedPreferences): SaleConfigStore =
        SaleConfigStore(preferencesHelper, sharedPreferences)

    @Provides
    fun translationProvider(
        remoteConfigHelper: RemoteConfigOverrides,
        @Named("remote_config") languageHelper: AppServiceHolder,
    ): TranslationProvider =
        TranslationProvider(remoteConfigHelper, languageHelper)

    @Provides
    fun pronunciationAnalytics(
        analytics: AnalyticsTracker,
        userSession: CallbackBridge,
        subscription: ReminderRepositoryHolder,
        entitlements: PlanTierProvider,
    ): PronunciationAnalytics =
        PronunciationAnalytics(analytics, userSession, subscription, entitlements)

    @Provides
    fun purchaseEventTracker(
        remoteDataSource: VoucherNetworkHolder,
        localDataSource: IapLocalDataSource,
    ): PurchaseEventTracker =
        PurchaseEventTracker(remoteDataSource, localDataSource)

    @Provides
    fun premiumHolder(repository: SubscriptionRepository): PremiumHolder = PremiumHolder(repository)

    @Provides
    @Singleton
    internal fun purchaseSyncManager(
        repository: IapRepositoryImpl,
        authRepository: SessionSource,
        purchaseSyncedSignal: EventChannel,
    ): PurchaseSyncManager =
        PurchaseSyncManager(repository, authRepository, purchaseSyncedSignal)

    @Provides
    @Singleton
    fun timedCache(): TimedCache = TimedCache()

    @Provides
    fun remoteConfigOverrides(sdk: RemoteConfigFetcher, preferencesHelper: PreferencesHelper): RemoteConfigOverrides =
        RemoteConfigOverrides(sdk, preferencesHelper)

    @Provides
    fun practiceApiClient(client: HttpClient): PracticeApiClient = PracticeApiClient(client)

    @Provides
    @Singleton
    fun recentSearchesStore(keyValueStore: PreferencesHelper): RecentSearchesStore = RecentSearchesStore(keyValueStore)

    @Provides
    @Singleton
    fun guestSessionManager2(
        authClient: app.coroutine5.GuestSessionManager,
        @Named("guest_access") remoteSync: MultiRoleHolder,
        localSync: UniqueItemsLoader,
        sessionStore: GamificationEventStore,
        gamificationAnalytics: GamificationAnalytics,
        @Named("session") voucherLabel: DelegateHandler,
        voucherClient: app.delegate2.TaggedDelegate,
    ): app.session.GuestSessionManager =
        app.session.GuestSessionManager(
            authClient,
            remoteSync,
            localSync,
            sessionStore,
            gamificationAnalytics,
            voucherLabel,
            voucherClient,
        )

    @Provides
    fun pendingFetchUseCase(repository: NotebookRepository): PendingFetchUseCase = PendingFetchUseCase(repository)

    @Provides
    fun vocabFetchUseCase(repository: VocabSyncRepository2): VocabFetchUseCase = VocabFetchUseCase(repository)

    @Provides
    fun extraSource(repository: VideoRepository): ExtraSource = ExtraSource(repository)

    @Provides
    fun planStatusProvider(iapConfigRepository: SubscriptionRepository): PlanStatusProvider =
        PlanStatusProvider(iapConfigRepository)

    @Provides
    fun subscriptionSource(repository: VideoRepository): SubscriptionSource = SubscriptionSource(repository)

    /** The video detail's settings and feed source (VideoSettingsViewModel.settings and videoSource). */
    @Provides
    fun feedSource(repository: VideoRepository): FeedSource = FeedSource(repository)

    /** AppHelper is a Kotlin object: the one instance. */
    @Provides
    fun appHelper(): AppHelper = AppHelper

    @Provides
    fun userStateSyncer(
        remoteHistory: FeedbackApi,
        remoteVocabSource: SecondaryFeedbackApi,
        localStore: SavedKeyStore,
        stateHolder: SyncStateStore,
        sessionHolder: TakeFileStore,
        morphologyEnabled: FeatureToggle,
        activeSession: TestModeProvider,
        ensureLocal: UserIdProvider,
        accountProvider: UserSessionProvider,
        stateRead: UserSessionProvider,
        migrateSaved: TakePlayer,
    ): UserStateSyncer =
        UserStateSyncer(
            remoteHistory,
            remoteVocabSource,
            localStore,
            stateHolder,
            sessionHolder,
            morphologyEnabled,
            activeSession,
            ensureLocal,
            accountProvider,
            stateRead,
            migrateSaved,
        )

    @Provides
    fun testModeConfig(store: TestModeSettings, apiClient: app.keys.NetworkClientHolder): TestModeConfig =
        TestModeConfig(store, apiClient)

    @Provides
    fun themeListBuilder(repository: ThemePackRepository): ThemeListBuilder = ThemeListBuilder(repository)

    /** The theme chooser's selection and download roles over the theme pack repository. */
    @Provides
    fun themeSelectHolder(repository: ThemePackRepository): ThemeSelectHolder = ThemeSelectHolder(repository)

    @Provides
    fun themeDownloadHolder(repository: ThemePackRepository): ThemeDownloadHolder = ThemeDownloadHolder(repository)

    /** TokenRepository: its one implementation in the app, FavoriteLocalDataSource. */
    @Provides
    fun tokenRepository(impl: FavoriteLocalDataSource): TokenRepository = impl

    @Provides
    fun clearLocalDataUseCase(repository: LessonCacheContract): ClearLocalDataUseCase =
        ClearLocalDataUseCase(repository)

    @Provides
    fun getAlphabetScriptMode(repository: LessonCacheContract): GetAlphabetScriptMode =
        GetAlphabetScriptMode(repository)

    /** The CIS-country check of the main screen's premium state (AuthViewModel) over the user repository. */
    @Provides
    fun cisCountryGateway(repository: Repository): CisCountryGateway = CisCountryGateway(repository)

    /** The account results of the main screen's premium state (AuthViewModel): its one implementation. */
    @Provides
    fun accountResultSource(impl: auth2.AccountResultSourceImpl): auth2.AccountResultSource = impl

    @Provides
    fun itemSearchUseCase(repository: LessonCacheContract): ItemSearchUseCase = ItemSearchUseCase(repository)

    @Provides
    fun lessonProgressUseCase(repository: LessonCacheContract): LessonProgressUseCase =
        LessonProgressUseCase(repository)

    @Provides
    fun repositoryAccessor(repository: LessonCacheContract): RepositoryAccessor = RepositoryAccessor(repository)

    @Provides
    fun repositoryHolder2(repository: LessonCacheContract): app.usecase.RepositoryHolder =
        app.usecase.RepositoryHolder(repository)

    @Provides
    fun uniqueItemsLoader(repository: LessonCacheContract): UniqueItemsLoader = UniqueItemsLoader(repository)

    @Provides
    fun videoAnalytics(
        analytics: AnalyticsTracker,
        loginStatus: CallbackBridge,
        subscriptionManager: ReminderRepositoryHolder,
        userStateHolder: PlanTierProvider,
    ): VideoAnalytics =
        VideoAnalytics(analytics, loginStatus, subscriptionManager, userStateHolder)

    @Provides
    @Singleton
    fun belmeRiaRepository(
        remoteApi: NotebookSessionApi,
        localSource: VocabIngestRepository,
        errorMapper: NotebookErrorMapper,
        cacheController: NotebookDatabase,
        userIdProvider: StringSupplier,
        deviceIdProvider: ApiValueSupplier,
        notebookReplayHub: WordExistenceChecker,
        isDictionaryDefault: VocabAvailabilitySupplier,
    ): BelmeRiaRepository =
        BelmeRiaRepository(
            remoteApi,
            localSource,
            errorMapper,
            cacheController,
            userIdProvider,
            deviceIdProvider,
            notebookReplayHub,
            isDictionaryDefault,
        )

    /** NotebookSessionRepository: its one implementation in the app, BelmeRiaRepository. */
    @Provides
    fun notebookSessionRepository(impl: BelmeRiaRepository): NotebookSessionRepository = impl

    @Provides
    fun voiceDownloader(repository: TokenRepository): VoiceDownloader = VoiceDownloader(repository)

    @Provides
    fun voicePlayer(repository: TokenRepository): VoicePlayer = VoicePlayer(repository)

    @Provides
    fun zenneRelPopupChecker(
        memoryDataSource: ZenneRelMapper,
        prefsDataSource: ZenneRelSource,
        remoteDataSource: ZenneRelRemoteDataSource,
    ): ZenneRelPopupChecker =
        ZenneRelPopupChecker(memoryDataSource, prefsDataSource, remoteDataSource)

    /** IapReportRepository: its one implementation in the app, PurchaseEventTracker. */
    @Provides
    fun iapReportRepository(impl: PurchaseEventTracker): IapReportRepository = impl

    @Provides
    @Singleton
    internal fun zenneRelLocalDataSource(storage: PreferencesHelper): ZenneRelLocalDataSource =
        ZenneRelLocalDataSource(storage)

    @Provides
    fun zenneRelMapper(api: TesterConfigRepository): ZenneRelMapper = ZenneRelMapper(api)

    /** ZenneRelSource: its one implementation in the app, ZenneRelLocalDataSource. */
    @Provides
    internal fun zenneRelSource(impl: ZenneRelLocalDataSource): ZenneRelSource = impl

    @Provides
    @Singleton
    fun expAwardStore(store: PreferencesHelper, onExpAwarded: SwitchFunction): ExpAwardStore =
        ExpAwardStore(store, onExpAwarded)

    @Provides
    @Singleton
    fun featureStore(prefs: PreferencesHelper): FeatureStore = FeatureStore(prefs)

    @Provides
    fun notebookSessionApi(client: HttpClient): NotebookSessionApi = NotebookSessionApi(client)

    @Provides
    @Singleton
    fun outboxDao(dao: BelmeRiaOutboxDao): OutboxDao = OutboxDao(dao)

    /** WordExistenceChecker: its one implementation in the app, ExpAwardStore. */
    @Provides
    fun wordExistenceChecker(impl: ExpAwardStore): WordExistenceChecker = impl

    @Provides
    fun localeHelper(): LocaleHelper = LocaleHelper()

    /** Repository: its one implementation in the app, UserRepository. */
    @Provides
    fun repository(impl: UserRepository): Repository = impl

    /** SyncRepository: its one implementation in the app, UserStateSyncer. */
    @Provides
    fun syncRepository(impl: UserStateSyncer): SyncRepository = impl

    @Provides
    fun clientHolder(client: HttpClient): ClientHolder = ClientHolder(client)

    @Provides
    fun guestSessionReader(preferencesHelper: PreferencesHelper): GuestSessionReader =
        GuestSessionReader(preferencesHelper)

    @Provides
    @Singleton
    fun fileManager(@ApplicationContext context: Context): FileManager = FileManager(context)

    @Provides
    fun lessonFiles(@ApplicationContext context: Context): LessonFiles = LessonFiles(context)

    /** CourseLocalDataSource: its one implementation in the app, CourseDataRepository. */
    @Provides
    fun courseLocalDataSource(impl: CourseDataRepository): CourseLocalDataSource = impl

    /** CourseRemoteDataSource: its one implementation in the app, CourseRemoteDataSourceImpl. */
    @Provides
    fun courseRemoteDataSource(impl: CourseRemoteDataSourceImpl): CourseRemoteDataSource = impl

    @Provides
    fun networkRequest(client: HttpClient): NetworkRequest = NetworkRequest(client)

    @Provides
    fun networkResponse(client: HttpClient): NetworkResponse = NetworkResponse(client)

    @Provides
    fun speechHealthChecker(httpClient: HttpClient, keyValueStorage: PreferencesHelper): SpeechHealthChecker =
        SpeechHealthChecker(httpClient, keyValueStorage)

    @Provides
    fun strings(): Strings = Strings()
}
