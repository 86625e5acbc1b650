package app.di

import app.callback2.MultiTaskHolder
import analytics.OneSignalAnalyticsClient
import android.content.Context
import app.alphabet.AlphabetRepository
import app.alphabet.lesson2.CompoundButtonTintHelper
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUserIdSync
import app.analytics.UserIdListener
import app.animation3.LottieResponseHandler
import app.ads3.EventLogger
import app.ads3.SilentEventLogger
import app.ads6.OfferPriceParser
import app.billing.plan.CallbackBridge
import app.callback.ExperienceUpdater
import app.config2.RemoteConfigReader
import app.data.remote.ScreenModelBuilder
import app.delegate.DelegateHandler
import app.dispatch.AppHelpers
import app.dispatch10.DispatchWrapper
import app.functions2.SwitchFunction
import app.gamification.SubscriptionHelper
import app.handlers.MultiCallbackAdapter
import app.holder3.TaggedHolder
import app.prefs.PreferencesHelper
import app.purchase.PlanTierProvider
import app.remoteconfig.RemoteConfigOverrides
import app.session3.StudySessionUseCase
import app.session3.VocabCollectionUseCase
import app.subtitle.AppCallbackAdapter
import app.support5.VungleAdListener
import app.util3.MiscUtils
import app.vocab.notebook2.BelmeRiaRepository2
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabDataSourceHolder2
import app.vocab.notebook2.VocabSyncRepository2
import app.words.WordDeduper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ServerTimeProvider
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelRemoteDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.belmevex.heyjapan.new_jlpt.utils.LevelRepository
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.ApiService
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.NetworkHelper
import com.google.firebase.FirebaseApp
import configsource.ConfigDescriptions
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dateutil.DateUtils
import javax.inject.Named
import javax.inject.Singleton
import app.ads5.VideoRepository
import app.animation2.BlackFridayAudioPlayer
import app.animation2.SoundController
import app.billing.plan.PlaybackController
import app.billing.plan.PlayerRestarter
import app.flow.TestModeConfigWriter
import app.playback.AudioRepository
import app.subscription.CategorySource
import app.tasks2.MultiRoleHandler
import app.testmode.TestModeConfig
import app.testmode4.TestKindsProvider
import app.ui.nav.AppSettings
import ads.AppOpenAdManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import filters.QuestionFilter
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import vast.VastParser

/**
 * Bindings of the merged multi-role classes and the small helpers that the screens, their view
 * models and the receivers inject, each built with the delegate its injected role reads. A class
 * taken in two roles is named per role (as WebRoleBindingsModule and ScreenSupportModule do); the
 * unqualified binding of a class is the role its unnamed injection sites read. Where no site reads
 * the injected object at all ("role-free"), the binding is the plain instance of the class's
 * simplest constructor, as WebRoleBindingsModule's LottieCacheHelper.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScreenRoleBindingsModule {

    /**
     * The course data source of the course screens (the data-source TaggedDelegate over the course
     * repository): CourseSelectViewModel's createBralaLio reads the course detail through it;
     * LessonHomeViewModel and LessonPronunciationViewModel (isEligible) read no role of it.
     */
    @Provides
    fun courseDataSource(repository: AlphabetRepository): TaggedDelegate = TaggedDelegate(repository)

    /** LessonHomeViewModel.prefsStore: its holder is the course repository (syncLessonProgress). */
    @Provides
    fun lessonProgressHolder(repository: AlphabetRepository): LottieResponseHandler =
        LottieResponseHandler(repository as Any?)

    /** The course progress source of the course view models (neither reads a role of it). */
    @Provides
    fun courseOfferParser(repository: AlphabetRepository): OfferPriceParser = OfferPriceParser(repository)

    /**
     * The pronunciation trial store (TaggedHolder.resolveAccessLevel): the plan tier in primary and
     * the preferences that keep the spent trial question in secondary (TrialAccessGate,
     * LessonPronunciationViewModel).
     */
    @Provides
    fun pronunciationTrialAccess(plans: PlanTierProvider, preferences: PreferencesHelper): TaggedHolder =
        TaggedHolder(plans, preferences, null)

    /**
     * The collection screens' use cases: the words repository, the collection repository, the
     * login check and the notebook repository (VocabCollectionUseCase's class comment).
     */
    @Provides
    fun vocabCollectionUseCase(
        words: VocabSyncRepository2,
        collections: CollectionRepository,
        loginCheck: CallbackBridge,
        repository: BelmeRiaRepository2,
    ): VocabCollectionUseCase = VocabCollectionUseCase(words, collections, loginCheck, repository)

    /** The viewer's owner key of the notebook screens (VungleAdListener.currentKey over the collection repository). */
    @Provides
    fun notebookViewerKey(repository: CollectionRepository): VungleAdListener = VungleAdListener(repository as Any)

    /** The plan tier of PracticeViewModel.premiumFlow (DelegateHandler.currentTier over the membership flags). */
    @Provides
    @Named("plan_tier")
    fun planTierHandler(plans: PlanTierProvider): DelegateHandler = DelegateHandler(plans)

    /** The notebook games' sound effects (StudySessionUseCase over the effect player's holder). */
    @Provides
    @Singleton
    fun soundEffectPlayer(@ApplicationContext context: Context): SoundEffectPlayer = SoundEffectPlayer(context)

    /** The video summary footer's sound holder (PlatinumPronFooterViewModel.analytics). */
    @Provides
    fun soundHolder(@ApplicationContext context: Context): MultiTaskHolder = MultiTaskHolder(context)

    @Provides
    fun soundEffects(player: SoundEffectPlayer): VocabDataSourceHolder2 = VocabDataSourceHolder2(player)

    @Provides
    @Named("game_sounds")
    fun gameSounds(holder: VocabDataSourceHolder2): StudySessionUseCase = StudySessionUseCase(holder)

    /** The review reminder of a due date (StudySessionUseCase.reminderForDate over the date utilities). */
    @Provides
    @Named("reminder_dates")
    fun reminderDates(clock: DateUtils): StudySessionUseCase = StudySessionUseCase(clock)

    /** The alphabet lesson screen's analytics (CompoundButtonTintHelper.logEvent over the tracker). */
    @Provides
    fun lessonAnalytics(analytics: AnalyticsTracker): CompoundButtonTintHelper = CompoundButtonTintHelper(analytics)

    /** The analytics user id: fanned out to Firebase Analytics and OneSignal (AnalyticsUserIdSync kind 0). */
    @Provides
    fun userIdListener(firebaseAnalytics: FirebaseAnalytics): UserIdListener =
        AnalyticsUserIdSync(listOf(AnalyticsUserIdSync(firebaseAnalytics, 1), OneSignalAnalyticsClient()), 0)

    /** Awarded exp goes to the experience updater on the main thread (SwitchFunction kind 17). */
    @Provides
    fun expAwarded(updater: ExperienceUpdater): SwitchFunction = SwitchFunction(updater, 17)

    /** The survey gift's Firestore REST calls, keyed with the app's Firebase API key. */
    @Provides
    fun zenneRelRemoteDataSource(client: HttpClient): ZenneRelRemoteDataSource =
        ZenneRelRemoteDataSource(client, FirebaseApp.getInstance().options.apiKey)

    @Provides
    fun serverTimeProvider(preferences: PreferencesHelper): ServerTimeProvider = ServerTimeProvider(preferences)

    /** The main screen's survey gift view model's plan check (ZenneRelStore over the premium check). */
    @Provides
    fun zenneRelStore(premium: app.purchase2.ReminderRepositoryHolder): com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelStore =
        com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelStore(premium)

    /** The survey screen's fake-config board: remote config values with their test-mode fakes. */
    @Provides
    fun screenModelBuilder(remoteConfig: RemoteConfigOverrides, descriptions: ConfigDescriptions): ScreenModelBuilder =
        ScreenModelBuilder(RemoteConfigReader(remoteConfig), descriptions)

    /** The legacy Retrofit service on the current API host. */
    @Provides
    fun apiService(): ApiService = NetworkHelper.getInstance().api

    /** The database's gamification accessor, the one SubscriptionHelper the app holds (CourseViewModel reads no role of it). */
    @Provides
    fun gamificationDao(database: AppDatabase): SubscriptionHelper = database.getGamificationDao()

    /** The Chartboost SDK's event logger (a stand-in: ChatViewModel reads no role of it). */
    @Provides
    fun eventLogger(): EventLogger = SilentEventLogger

    /** The notebook word flag (StudySessionUseCase.setWordFlag over the words repository), e.g. BelmeRiaViewModel2's. */
    @Provides
    fun wordFlagUseCase(words: VocabSyncRepository2): StudySessionUseCase = StudySessionUseCase(words)

    @Provides
    fun testModeConfigWriter(config: TestModeConfig): TestModeConfigWriter = TestModeConfigWriter(config)

    /** The video practice results (PracticeViewModel.sentenceUseCase reads its video repository). */
    @Provides
    fun videoCategorySource(repository: VideoRepository): CategorySource = CategorySource(repository)

    /** The video practice screen's page and subtitle loads (AppServiceHolder over the video repository; only its delegate is read). */
    @Provides
    @Named("video_practice")
    fun videoPractice(repository: VideoRepository): AppServiceHolder = AppServiceHolder(repository, 0)

    /** The Black Friday talk's music: its intro and background players, one per application. */
    @Provides
    @Singleton
    fun blackFridayAudioPlayer(@ApplicationContext context: Context): BlackFridayAudioPlayer = BlackFridayAudioPlayer(context)

    @Provides
    @Singleton
    fun blackFridaySound(players: BlackFridayAudioPlayer, appScope: CoroutineScope): SoundController =
        SoundController(players, appScope, Dispatchers.IO)

    @Provides
    fun blackFridayAudio(controller: SoundController): AudioRepository = AudioRepository(controller)

    /** TalkViewModel's pause of the talk music. */
    @Provides
    fun talkPlayback(repository: AudioRepository): PlaybackController = PlaybackController(repository)

    /** TalkViewModel's duck-and-fade-in of the talk music. */
    @Provides
    internal fun talkPlayerRestarter(repository: AudioRepository): PlayerRestarter = PlayerRestarter(repository)

    // Role-free: the sites below read nothing of the injected object.

    /** The exam-limit source (DispatchWrapper.loadExamLimit reads remote config, not the delegate). */
    @Provides
    fun examLimitSource(): DispatchWrapper = DispatchWrapper(null)

    /** LessonViewModel's question filter: test mode's switch and its selected question kinds. */
    @Provides
    fun alphabetDataSource(config: TestModeConfig): AlphabetDataSource =
        AlphabetDataSource(QuestionFilter(config, TestKindsProvider(config, 0)), 0)

    /** HintCacheViewModel's selected question kinds (the test-kind filter screen). */
    @Provides
    fun testKindsProvider(config: TestModeConfig): TestKindsProvider = TestKindsProvider(config, 0)

    /** BelmeRiaViewModel's roles (the test-mode writing screen): kana words, unit words, writing settings, strokes. */
    @Provides
    fun kanaWordProvider(manager: app.io.pipeline.LessonCacheManager): app.lesson.summary.KanaWordProvider =
        app.lesson.summary.KanaWordProvider(manager)

    @Provides
    fun writingWordListLoader(repository: AlphabetRepository, fetcher: app.fetch.FlexLayoutHelper): app.lesson.summary.WordListLoader =
        app.lesson.summary.WordListLoader(app.alphabet.AlphabetLessonRepository(repository), app.speech.SharedWrapper(null), fetcher)

    @Provides
    fun writingSettingsUseCase(repository: app.io.pipeline.LessonCacheContract): app.usecase.WritingSettingsUseCase =
        app.usecase.WritingSettingsUseCase(repository)

    /** The kana strokes from the bundled assets, other characters' SVGs downloaded (as BelmeRiaWritingViewModel's). */
    @Provides
    fun strokeSvgRepository(@ApplicationContext context: Context, httpClient: com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient): com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.StrokeSvgRepository =
        com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.StrokeSvgRepository(
            { name -> runCatching { melvero.FileManager(context).loadFromPath(name) }.getOrNull() },
            { _, _ -> null },
            app.provider.FetchBytesJob(0, httpClient),
        )

    /** LessonViewModel's open-app ad. */
    @Provides
    fun appOpenAdManager(@ApplicationContext context: Context): AppOpenAdManager = AppOpenAdManager(context)

    /** LessonViewModel's settings (AppSettings holds only statics; nothing extends it). */
    @Provides
    fun appSettings(): AppSettings = object : AppSettings() {}

    /** Lesson progress by question id (nothing implements it): each saved id joins the app preferences' set "saved_question_ids". */
    @Provides
    fun lessonProgressRepository(): lessonprogress.ProgressRepository = object : lessonprogress.ProgressRepository {
        override suspend fun save(questionId: String) {
            val preferences = AppPreferences.getInstance().sharedPreferences
            val saved = preferences.getStringSet("saved_question_ids", emptySet()).orEmpty()
            preferences.edit().putStringSet("saved_question_ids", saved + questionId).apply()
        }
    }

    @Provides
    fun delegateHolder(): DelegateHolder = DelegateHolder()

    @Provides
    fun multiCallbackAdapter(): MultiCallbackAdapter = MultiCallbackAdapter(null, 0)

    @Provides
    fun sortCallbackAdapter(): app.sort.CallbackAdapter = app.sort.CallbackAdapter(null as Any?)

    @Provides
    fun taggedDelegate(): app.tagged.TaggedDelegate = app.tagged.TaggedDelegate()

    @Provides
    fun miscUtils(): MiscUtils = MiscUtils(true)

    @Provides
    fun appHelpers(): AppHelpers = AppHelpers(11)

    @Provides
    fun appCallbackAdapter(): AppCallbackAdapter = AppCallbackAdapter(28)

    @Provides
    fun levelRepository(): LevelRepository = LevelRepository(0, null, null, null)

    /** ApiClient2 over an empty set (kind 22), for LessonRecordViewModel. */
    @Provides
    fun apiClient2(): ApiClient2 = ApiClient2()

    @Provides
    fun vastParser(): VastParser = VastParser(null as Any?)

    /** The topic subscribe logger (kind 9); TalkViewModel reads no role of it. */
    @Provides
    fun multiRoleHandler(): MultiRoleHandler = MultiRoleHandler(9)

    /** WordDeduper holds only static helpers. */
    @Provides
    fun wordDeduper(): WordDeduper = object : WordDeduper() {}
}
