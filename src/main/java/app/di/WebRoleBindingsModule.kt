package app.di

import android.content.Context
import android.content.SharedPreferences
import app.adapter3.CallbackAdapter
import app.animation3.LottieCacheHelper
import app.auth2.TokenGateway
import app.billing.BillingClientWrapper
import app.billing.IapLocalDataSource
import app.billing.IapRemoteDataSource
import app.billing.plan.CallbackBridge
import app.dalbenex.LanguageProvider
import app.data.remote.ScreenModelBuilder
import app.dispatch.TaskDispatcher
import app.io.async.DiagnosticsReporter
import app.io.async.PronunciationAssessor
import app.practice2.PronunciationTrialStore
import app.prefs.PreferencesHelper
import app.provider.ApiBaseUrlResolver
import app.provider.AssetTextReader
import app.provider.FlagSupplier
import app.provider.StringSupplier
import app.purchase.IapRepositoryImpl
import app.remoteconfig.RemoteConfigOverrides
import app.session.SessionSource
import app.state.EventChannel
import app.support2.SystemInfoHelper
import app.tagged.TaggedDelegate
import app.testmode.TestModeConfig
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import domain.Repository
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Bindings that the one-constructor rule of WebBindingsModule cannot give: the app's HTTP client,
 * the Firebase entry points reached through their getInstance, the main preferences file and the
 * I/O dispatcher, the kind/variant classes built with the variant their injected role reads, and
 * the merged multi-role classes, each named for the role its injection sites read (as
 * ScreenSupportModule's @Named("session") DelegateHandler).
 */
@Module
@InstallIn(SingletonComponent::class)
object WebRoleBindingsModule {

    /**
     * The app's HTTP client: the OkHttp/Retrofit ApiClient over the API host that test mode may
     * switch (ApiBaseUrlResolver), building its own OkHttp client; the app graph's one instance.
     */
    @Provides
    @Singleton
    fun apiClient(graph: AppComponent): ApiClient = graph.instance(ApiClient::class.java)

    @Provides
    fun httpClient(client: ApiClient): HttpClient = client

    /**
     * CallbackBridge in its one injected role, the signed-in check (isReady, readyChanges, plan)
     * over the account session, as BaseAppComponent and ScreenSupportModule build it.
     */
    @Provides
    fun callbackBridge(session: SessionSource): CallbackBridge = CallbackBridge(session)

    @Provides
    fun firebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    @Provides
    fun firebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * AppServiceHolder over Remote Config (kind 2: isAudienceAllowed), for the screens that take
     * the holder for its role-free members (completedLessonCount).
     */
    @Provides
    @Named("remote_config")
    fun remoteConfigServices(remoteConfigHelper: RemoteConfigOverrides): AppServiceHolder = AppServiceHolder(remoteConfigHelper)

    /** AppServiceHolder over the pronunciation trial store (kind 30), the lesson pronunciation screen's usage counter. */
    @Provides
    @Named("pronunciation_trials")
    fun pronunciationTrialServices(trials: PronunciationTrialStore): AppServiceHolder = AppServiceHolder(trials)

    /** The asset reader (its variants all read the whole asset), e.g. PronunciationRepository's fake-course files. */
    @Provides
    internal fun assetTextReader(@ApplicationContext context: Context): AssetTextReader = AssetTextReader(0, context.assets)

    /** The device language's name (variant 0), e.g. BelmeRiaRepository's provider. */
    @Provides
    fun languageNameSupplier(source: LanguageProvider): StringSupplier = StringSupplier(0, source)

    /** The current-language reader over the user repository (the kind is not read). */
    @Provides
    fun tokenGateway(repository: Repository): TokenGateway = TokenGateway(repository, 0)

    /** The user repository's other holders (their kind is not read), e.g. the settings sheet's StudyProgressViewModel's. */
    @Provides
    fun accountGateway(repository: Repository): app.auth2.AccountGateway = app.auth2.AccountGateway(repository, 0)

    @Provides
    fun notificationGateway(repository: Repository): app.auth2.NotificationGateway = app.auth2.NotificationGateway(repository, 0)

    @Provides
    fun settingsGateway(repository: Repository): app.auth2.SettingsGateway = app.auth2.SettingsGateway(repository, 0)

    @Provides
    fun purchaseGateway(repository: Repository): app.auth2.PurchaseGateway = app.auth2.PurchaseGateway(repository, 0)

    @Provides
    fun orderGateway(repository: Repository): app.auth2.OrderGateway = app.auth2.OrderGateway(repository, 0)

    @Provides
    fun productGateway(repository: Repository): app.auth2.ProductGateway = app.auth2.ProductGateway(repository, 0)

    @Provides
    fun repositoryHolder(repository: Repository): app.auth2.RepositoryHolder = app.auth2.RepositoryHolder(repository, 0)

    /** The test-mode-active check (variant 0), the lesson screens' checkTestModeActiveUseCase. */
    @Provides
    fun testModeActiveFlag(config: TestModeConfig): FlagSupplier = FlagSupplier(0, config)

    /** The speaking screens' Azure upload (TaggedDelegate kind 7: assessPronunciation of the recorded wav). */
    @Provides
    @Named("azure_upload")
    fun azureUpload(assessor: PronunciationAssessor): TaggedDelegate = TaggedDelegate(assessor)

    /** The speaking screens' Azure accessibility check (CallbackAdapter over the pronunciation assessor). */
    @Provides
    @Named("azure_accessibility")
    fun azureAccessibility(assessor: PronunciationAssessor): CallbackAdapter = CallbackAdapter(assessor)

    /** The speaking screens' error report (ApiClient2 kind 9: reportDiagnostics). */
    @Provides
    @Named("speaking_error_report")
    fun speakingErrorReport(reporter: DiagnosticsReporter): ApiClient2 = ApiClient2(reporter)

    /** The survey screen's fake-config board builder (ApiClient2 kind 5: builder). */
    @Provides
    @Named("screen_builder")
    fun screenBuilderClient(builder: ScreenModelBuilder): ApiClient2 = ApiClient2(builder)

    /** CallbackAdapter over the account session, for the screens that hold it without reading a role of it. */
    @Provides
    @Named("session")
    fun sessionCallbackAdapter(session: SessionSource): CallbackAdapter = CallbackAdapter(session)

    /** The app's main preferences file, the one PreferencesHelper and IapLocalDataSource read (e.g. SaleConfigStore's). */
    @Provides
    fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)

    /** The dispatcher the repositories run their I/O on (e.g. LessonRepositoryImpl's). */
    @Provides
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * LottieCacheHelper for the screens that read only its role-free members (selectedLevel reads
     * the stored roadmap level): the instance of its no-argument constructor.
     */
    @Provides
    fun lottieCacheHelper(): LottieCacheHelper = LottieCacheHelper()

    /** The purchase repository; its Authorization header is the signed-in user's access token, "" when signed out. */
    @Provides
    @Singleton
    fun iapRepository(
        billing: BillingClientWrapper,
        remoteDataSource: IapRemoteDataSource,
        pendingStore: IapLocalDataSource,
        client: HttpClient,
        session: SessionSource,
    ): IapRepositoryImpl = IapRepositoryImpl(billing, remoteDataSource, pendingStore, client) {
        session.getCurrentUser()?.accessToken ?: ""
    }

    /** TaskDispatcher in its one injected role, the pending-purchase sync (type 18) of the login-sync dialogs. */
    @Provides
    fun purchaseSyncDispatcher(billingRepository: IapRepositoryImpl, purchaseSyncedSignal: EventChannel): TaskDispatcher =
        TaskDispatcher(billingRepository, purchaseSyncedSignal)
}
