package app.di

import access.AccessChecker
import account.AccountRepository
import account.ProfileRepository
import accountusecase.AccountReader
import analytics.NotebookAnalytics
import app.analytics.AnalyticsTracker
import bundle.DependencyBundle
import checks.AccountCheck
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.BlackFridayNotificationReceiver
import com.belmevex.heyjapan.clean_architecture.feature.gamification.data.notification.StreakNotificationReceiver
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.expiry.QuasaLiaNotificationReceiver
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookCombinedSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.notification.BelmeRiaReminderReceiver
import com.belmevex.heyjapan.utils.instance.InstanceHolder
import com.belmevex.heyjapan.utils.instance.RepositoryInstance
import combined.MultiSourceUseCase
import composite.CompositeCheck
import config.ConfigSource
import configcheck.ConfigCheck
import content.ContentRepository
import contentusecase.ContentReader
import device.ContextIoHelper
import domain.CombinedUseCase
import domain.ConfigAccessUseCase
import domain.PairUseCase
import domain.PlanUseCase
import domain.ProgressUseCase
import domain.SaleEventUseCase
import expiry.ExpiryNotificationUseCase
import app.quasalia.ExpiryScheduler
import expiryusecase.ExpiryCheck
import featuredata.FeatureRepository
import app.dispatch13.GamificationRepository
import gamificationusecase.GamificationReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import lessonaccess.LessonCheck
import lessonaccess.LessonFlag
import lessonaccess.LessonQuery
import app.lesson.sync3.LessonRepository
import monitor.StateMonitor
import notebook.NotebookConfigRepository
import notebook.NotebookDataSource
import notebook.NotebookItemSource
import notebook.NotebookSyncRepository
import notebook.ReminderRepository
import notebookconfig.NotebookEventSource
import notebookconfig.NotebookSettingsSource
import notebookevents.NotebookEventUseCase
import notebookitems.ItemSourceAdapter
import notebookreminder.ReminderUseCase
import notebookstate.NotebookStateHolder
import notification.NotificationHelper
import options.OptionReader
import plan.PlanRepository
import plan.PlatinumRepository
import planstore.PlanStore
import preferenceflags.PreferenceFlag
import preferences.PreferenceStore
import preferenceusecase.PreferenceReader
import progress.ProgressRepository
import progressdata.ProgressDataRepository
import progressusecase.ProgressTracker
import sale.SaleRepository
import saleevent.SaleEventRepository
import salepromo.PromotionUseCase
import saleschedule.SaleEventScheduler
import saleusecase.SaleReader
import session.SaleEventReader
import session.SessionReader
import settings.SettingsRepository
import settingsusecase.SettingsReader
import sourcewrap.SourceReader
import storage.ContextStore
import streak.StreakClock
import time.AppClock
import tokendata.TokenRepository
import tokens.TokenReader
import tokens.TokenWriter
import triple.TripleSourceUseCase
import userdata.UserRepository
import wrappers.RepositoryAdapter

// The object-building and receiver-injecting part of the singleton graph AppComponent2, as the
// decompiled graph held it. It was written for an older version of the app: the receivers it
// injects now take other fields (Hilt injects them), and the classes it builds are not in the
// tree; nothing calls these functions. It stays out of the build (see not-built.txt).

/**
 * Each call builds a fresh bundle, a fresh AccessChecker and fresh adapters. Only the objects
 * returned by the providers can be shared between calls.
 */
fun AppComponent2.createAccessBundle(): DependencyBundle {
    val accessChecker = createAccessChecker()
    val repository = planRepositoryProvider.get() as PlanRepository
    val profileAdapter = createProfileAdapter()
    val accountRepository = accountRepositoryProvider.get() as AccountRepository
    // The number passed to AccountCheck is forwarded unchanged. The same value 0 is used where
    // createCombinedSource builds its own AccountCheck.
    val accountCheck = AccountCheck(accountRepository, 0)
    val accountAdapter = createAccountAdapter()
    // The CompositeCheck takes 10 first, then the account check, then the adapter. The same
    // argument order appears in createCombinedSource.
    val compositeCheck = CompositeCheck(10, accountCheck, accountAdapter)
    val ioDispatcher = Dispatchers.IO
    val bundle = DependencyBundle()
    // The bundle is filled by slot, so each slot's position is what a reader of the bundle
    // relies on. Swapping two assignments silently changes which object a reader receives.
    bundle.first = accessChecker
    bundle.second = repository
    bundle.third = profileAdapter
    bundle.fourth = compositeCheck
    // Dispatchers.IO is the shared coroutine dispatcher meant for blocking I/O. Work
    // dispatched through this slot runs off the main thread.
    bundle.fifth = ioDispatcher
    return bundle
}

/**
 * The helper gets the context as stored in the holder, unlike createInstanceHolder, which
 * switches to the application context.
 */
fun AppComponent2.createContextIoHelper(): ContextIoHelper {
    val context = contextHolder.context
    val ioDispatcher = Dispatchers.IO
    return ContextIoHelper(context, ioDispatcher)
}

/**
 * A new holder is created on every call. It stores a ContextStore built from the application
 * context, not from the context itself.
 */
fun AppComponent2.createInstanceHolder(): InstanceHolder {
    val context = contextHolder.context
    val holder = InstanceHolder()
    // applicationContext outlives any single screen, so the stored ContextStore does not keep
    // a shorter-lived context alive.
    val applicationContext = context.applicationContext
    holder.value = ContextStore(applicationContext)
    return holder
}

/**
 * The settings repository reaches this use case only through a SettingsReader.
 */
fun AppComponent2.createPlanSettingsUseCase(): MultiSourceUseCase {
    return MultiSourceUseCase(
        planRepositoryProvider.get() as PlanRepository,
        planStoreProvider.get() as PlanStore,
        SettingsReader(settingsRepositoryProvider.get() as SettingsRepository)
    )
}

/**
 * This takes the platinum repository, a new user reader and a new profile adapter, in that
 * order.
 */
fun AppComponent2.createPlatinumTripleUseCase(): TripleSourceUseCase {
    return TripleSourceUseCase(
        platinumRepositoryProvider.get() as PlatinumRepository,
        createUserSourceReader(),
        createProfileAdapter()
    )
}

/**
 * The use case is created empty and filled through its fields. All four fields are set before
 * it is returned.
 */
fun AppComponent2.createSaleEventUseCase(): SaleEventUseCase {
    val repository = saleEventRepositoryProvider.get() as SaleEventRepository
    val saleRepository = saleRepositoryProvider.get() as SaleRepository
    val scheduler = saleEventSchedulerProvider.get() as SaleEventScheduler
    val ioDispatcher = Dispatchers.IO
    val useCase = SaleEventUseCase()
    useCase.repository = repository
    useCase.saleRepository = saleRepository
    useCase.scheduler = scheduler
    useCase.ioDispatcher = ioDispatcher
    return useCase
}

/**
 * The config source is fetched twice: once passed directly, and once inside the ConfigCheck.
 */
fun AppComponent2.createConfigTripleUseCase(): TripleSourceUseCase {
    return TripleSourceUseCase(
        configSourceProvider.get() as ConfigSource,
        createAccountAdapter(),
        ConfigCheck(configSourceProvider.get() as ConfigSource)
    )
}

/**
 * The repository, config repository, session reader and clock are all set before return. The
 * session reader is new on each call.
 */
fun AppComponent2.createReminderUseCase(): ReminderUseCase {
    val repository = reminderRepositoryProvider.get() as ReminderRepository
    val configRepository = notebookConfigRepositoryProvider.get() as NotebookConfigRepository
    val sessionReader = createSessionReader()
    val clock = clockProvider.get() as AppClock
    val useCase = ReminderUseCase()
    useCase.repository = repository
    useCase.configRepository = configRepository
    useCase.sessionReader = sessionReader
    useCase.clock = clock
    return useCase
}

/**
 * The settings repository is fetched from its provider twice. One result goes inside a
 * RepositoryInstance and the other inside an InstanceHolder, and each wrapper keeps whatever
 * object its own get() returned.
 */
fun AppComponent2.createCombinedPlanUseCase(): CombinedUseCase {
    val planRepository = planRepositoryProvider.get() as PlanRepository
    val planStore = planStoreProvider.get() as PlanStore
    val settingsRepository = settingsRepositoryProvider.get() as SettingsRepository
    // This wrapper holds the first fetched settings repository.
    val repositoryInstance = RepositoryInstance(settingsRepository)
    val repository = settingsRepositoryProvider.get() as SettingsRepository
    // This holder holds the second fetched settings repository.
    val holder = InstanceHolder()
    holder.value = repository
    return CombinedUseCase(planRepository, planStore, repositoryInstance, holder)
}

/**
 * The number 3 is passed to LessonQuery unchanged.
 */
fun AppComponent2.createLessonQuery(): LessonQuery {
    return LessonQuery(lessonRepositoryProvider.get() as LessonRepository, 3)
}

/**
 * This returns whatever the provider gives and creates nothing new.
 */
fun AppComponent2.getStateMonitor(): StateMonitor {
    return stateMonitorProvider.get() as StateMonitor
}

/**
 * The holder is created with 0 and then filled field by field. The two state fields are set
 * last, after the data sources.
 */
fun AppComponent2.createNotebookStateHolder(): NotebookStateHolder {
    val dataSource = notebookDataSourceProvider.get() as NotebookDataSource
    val configRepository = notebookConfigRepositoryProvider.get() as NotebookConfigRepository
    // The notebook data source and the config repository are merged into one source before
    // reaching the holder.
    val combinedSource = NotebookCombinedSource(dataSource, configRepository)
    val itemSource = notebookItemSourceProvider.get() as NotebookItemSource
    // The item source reaches the holder only through this adapter, which is constructed with
    // 1.
    val itemSourceAdapter = ItemSourceAdapter(itemSource, 1)
    val analytics = notebookAnalyticsProvider.get() as NotebookAnalytics
    val clock = clockProvider.get() as AppClock
    // This bound reference captures the clock instance fetched on the line above. Each later
    // call to holder.elapsedMs reads that same instance, even if the provider would hand out a
    // different one afterwards.
    val elapsedMs = clock::elapsedMs
    val holder = NotebookStateHolder(0)
    holder.dataSource = combinedSource
    holder.itemSource = itemSourceAdapter
    holder.analytics = analytics
    holder.elapsedMs = elapsedMs
    // The flow starts out holding null, so anyone collecting state sees null until the first
    // real value is set. Readers must treat null as "not loaded yet", not as an empty
    // notebook.
    holder.mutableState = MutableStateFlow(null)
    // This is a read-only view of the same flow, not a copy. It has to be built after
    // mutableState is assigned. Swapping the two lines would make the view wrap the field
    // before it holds this flow.
    holder.state = holder.mutableState.asStateFlow()
    return holder
}

/**
 * This returns whatever the provider gives and creates nothing new.
 */
fun AppComponent2.getAnalyticsTracker(): AnalyticsTracker {
    return analyticsTrackerProvider.get() as AnalyticsTracker
}

/**
 * A new adapter is made on each call. Only the repository inside it comes from the provider.
 */
fun AppComponent2.createAccountAdapter(): RepositoryAdapter {
    return RepositoryAdapter(accountRepositoryProvider.get() as AccountRepository)
}

/**
 * Each call wraps the account repository in a new reader built with 0.
 */
fun AppComponent2.createAccountReader(): AccountReader {
    return AccountReader(accountRepositoryProvider.get() as AccountRepository, 0)
}

/**
 * Each call wraps the preference store in a new OptionReader built with 1.
 */
fun AppComponent2.createOptionReader(): OptionReader {
    return OptionReader(preferenceStoreProvider.get() as PreferenceStore, 1)
}

fun AppComponent2.createPlanUseCase(): PlanUseCase {
    return PlanUseCase(planRepositoryProvider.get() as PlanRepository, planStoreProvider.get() as PlanStore)
}

/**
 * The arguments are positional. The two LessonFlag values differ only in their second
 * argument, 1 and then 0, so swapping them swaps which flag the bundle exposes in each slot.
 */
fun AppComponent2.createTokenBundle(): DependencyBundle {
    return DependencyBundle(
        createContentReader(),
        LessonFlag(lessonRepositoryProvider.get() as LessonRepository, 1),
        LessonFlag(lessonRepositoryProvider.get() as LessonRepository, 0),
        TokenReader(tokenRepositoryProvider.get() as TokenRepository, 0),
        TokenWriter(tokenRepositoryProvider.get() as TokenRepository, 0)
    )
}

fun AppComponent2.createFeatureAdapter(): RepositoryAdapter {
    return RepositoryAdapter(featureRepositoryProvider.get() as FeatureRepository)
}

/**
 * Each call wraps the gamification repository in a new reader built with 0.
 */
fun AppComponent2.createGamificationReader(): GamificationReader {
    return GamificationReader(gamificationRepositoryProvider.get() as GamificationRepository, 0)
}

/**
 * A new reader is made on each call around the notebook settings source.
 */
fun AppComponent2.createNotebookSettingsReader(): SourceReader {
    return SourceReader(notebookSettingsSourceProvider.get() as NotebookSettingsSource)
}

/**
 * The sale repository is passed both directly and through a SaleReader constructed with 1.
 */
fun AppComponent2.createPromotionUseCase(): PromotionUseCase {
    return PromotionUseCase(
        saleRepositoryProvider.get() as SaleRepository,
        SaleReader(saleRepositoryProvider.get() as SaleRepository, 1)
    )
}

/**
 * Each call wraps the content repository in a new reader built with 0.
 */
fun AppComponent2.createContentReader(): ContentReader {
    return ContentReader(contentRepositoryProvider.get() as ContentRepository, 0)
}

fun AppComponent2.createProgressUseCase(): ProgressUseCase {
    return ProgressUseCase(progressRepositoryProvider.get() as ProgressRepository, createProgressTracker())
}

/**
 * LessonCheck is built with 1. The token bundle builds LessonFlag with 1 and 0 from the same
 * repository.
 */
fun AppComponent2.createLessonCheck(): LessonCheck {
    return LessonCheck(lessonRepositoryProvider.get() as LessonRepository, 1)
}

/**
 * The tracker is created empty. Both fields are set before it is returned, and the account
 * reader is new on each call.
 */
fun AppComponent2.createProgressTracker(): ProgressTracker {
    val repository = progressDataRepositoryProvider.get() as ProgressDataRepository
    val accountReader = createAccountReader()
    val tracker = ProgressTracker()
    tracker.repository = repository
    tracker.accountReader = accountReader
    return tracker
}

/**
 * The final 0 is passed as given. The preference variant below passes 1 in the same position.
 */
fun AppComponent2.createProgressSourceUseCase(): MultiSourceUseCase {
    return MultiSourceUseCase(createProfileAdapter(), createUserSourceReader(), createProgressUseCase(), 0)
}

/**
 * This uses the same profile adapter and user reader as the progress variant, but with a
 * PreferenceReader as the third source and 1 as the last argument.
 */
fun AppComponent2.createPreferenceSourceUseCase(): MultiSourceUseCase {
    return MultiSourceUseCase(
        createProfileAdapter(),
        createUserSourceReader(),
        PreferenceReader(preferenceStoreProvider.get() as PreferenceStore, 1),
        1
    )
}

/**
 * A new adapter is made on each call around the profile repository.
 */
fun AppComponent2.createProfileAdapter(): RepositoryAdapter {
    return RepositoryAdapter(profileRepositoryProvider.get() as ProfileRepository)
}

/**
 * A new reader is made on each call around the user repository.
 */
fun AppComponent2.createUserSourceReader(): SourceReader {
    return SourceReader(userRepositoryProvider.get() as UserRepository)
}

/**
 * Every field the receiver needs is set in this method; the receiver gets nothing from its own
 * constructor.
 */
fun AppComponent2.injectBlackFridayNotificationReceiver(receiver: BlackFridayNotificationReceiver) {
    // The SaleEventReader gets both sale repositories and the value 2, followed by a freshly
    // built SaleEventUseCase, an option reader and the analytics tracker.
    receiver.useCase = CombinedUseCase(
        SaleEventReader(
            saleEventRepositoryProvider.get() as SaleEventRepository,
            saleRepositoryProvider.get() as SaleRepository,
            2
        ),
        createSaleEventUseCase(),
        createOptionReader(),
        analyticsTrackerProvider.get() as AnalyticsTracker
    )
    receiver.notificationHelper = notificationHelperProvider.get() as NotificationHelper
    // The receiver keeps the scope from the provider, so its coroutines run under that scope.
    receiver.appScope = appScopeProvider.get() as CoroutineScope
}

/**
 * Two separate CombinedUseCase graphs are built here. Each has its own reader, adapter and
 * access bundle, so no object created in this method is shared between the pair use case and
 * the expiry check.
 */
fun AppComponent2.injectQuasaLiaNotificationReceiver(receiver: QuasaLiaNotificationReceiver) {
    val platinumRepository = platinumRepositoryProvider.get() as PlatinumRepository
    val userSourceReader = createUserSourceReader()
    val profileAdapter = createProfileAdapter()
    val accessBundle = createAccessBundle()
    // This graph feeds the pair use case below.
    val combinedUseCase = CombinedUseCase(platinumRepository, userSourceReader, profileAdapter, accessBundle)
    val repository = platinumRepositoryProvider.get() as PlatinumRepository
    val pairUseCase = PairUseCase()
    pairUseCase.first = combinedUseCase
    pairUseCase.second = repository
    val expiryRepository = platinumRepositoryProvider.get() as PlatinumRepository
    val expiryUserSourceReader = createUserSourceReader()
    val expiryProfileAdapter = createProfileAdapter()
    val expiryAccessBundle = createAccessBundle()
    // This second graph exists only for ExpiryCheck, together with the scheduler.
    val expiryUseCase = CombinedUseCase(expiryRepository, expiryUserSourceReader, expiryProfileAdapter, expiryAccessBundle)
    val expiryScheduler = expirySchedulerProvider.get() as ExpiryScheduler
    val expiryCheck = ExpiryCheck(expiryUseCase, expiryScheduler)
    val optionReader = createOptionReader()
    // The pair use case, the expiry check and an option reader are combined in this fixed
    // argument order.
    receiver.useCase = ExpiryNotificationUseCase(pairUseCase, expiryCheck, optionReader)
    receiver.planStore = planStoreProvider.get() as PlanStore
    // The receiver keeps a scope from the provider rather than creating one, so any coroutines
    // it launches belong to that scope.
    receiver.appScope = appScopeProvider.get() as CoroutineScope
}

/**
 * Only provider lookups happen here, and nothing new is constructed. The receiver holds
 * exactly what the four providers return.
 */
fun AppComponent2.injectStreakNotificationReceiver(receiver: StreakNotificationReceiver) {
    receiver.gamificationRepository = gamificationRepositoryProvider.get() as GamificationRepository
    receiver.saleRepository = saleRepositoryProvider.get() as SaleRepository
    receiver.clock = streakClockProvider.get() as StreakClock
    receiver.analytics = analyticsTrackerProvider.get() as AnalyticsTracker
}

/**
 * Three distinct SessionReader instances are created here: one for the bundle, one for the
 * sync use case and one for the event pair. A fourth comes from createReminderUseCase below.
 */
fun AppComponent2.injectBelmeRiaReminderReceiver(receiver: BelmeRiaReminderReceiver) {
    val repository = reminderRepositoryProvider.get() as ReminderRepository
    val configRepository = notebookConfigRepositoryProvider.get() as NotebookConfigRepository
    val sessionReader = createSessionReader()
    val syncRepository = notebookSyncRepositoryProvider.get() as NotebookSyncRepository
    val syncSessionReader = createSessionReader()
    val eventSource = notebookEventSourceProvider.get() as NotebookEventSource
    val eventSessionReader = createSessionReader()
    // The event source is paired with its own session reader before being wrapped by
    // NotebookEventUseCase.
    val eventPair = PairUseCase(eventSource, eventSessionReader)
    val eventUseCase = NotebookEventUseCase(eventPair)
    // The sync use case takes the sync repository, its session reader and the event use case
    // in this order.
    val syncUseCase = MultiSourceUseCase(syncRepository, syncSessionReader, eventUseCase)
    val clock = clockProvider.get() as AppClock
    // The bundle slots are filled in the same order that createReminderUseCase sets its
    // fields: repository, config repository, session reader, then a fourth item, then the
    // clock.
    val bundle = DependencyBundle()
    bundle.first = repository
    bundle.second = configRepository
    bundle.third = sessionReader
    bundle.fourth = syncUseCase
    bundle.fifth = clock
    receiver.notifier = bundle
    // This builds a separate ReminderUseCase with its own session reader, independent of the
    // bundle assigned to notifier.
    receiver.reminderUseCase = createReminderUseCase()
}

/**
 * The reader is created empty and then given the user repository. A new reader is made on
 * every call.
 */
fun AppComponent2.createSessionReader(): SessionReader {
    val repository = userRepositoryProvider.get() as UserRepository
    val reader = SessionReader()
    reader.repository = repository
    return reader
}

/**
 * The access checker takes the account repository, a newly built combined source and a config
 * use case.
 */
fun AppComponent2.createAccessChecker(): AccessChecker {
    return AccessChecker(
        accountRepositoryProvider.get() as AccountRepository,
        createCombinedSource(),
        ConfigAccessUseCase(
            configSourceProvider.get() as ConfigSource,
            PreferenceFlag(preferenceStoreProvider.get() as PreferenceStore, 0)
        )
    )
}

/**
 * This builds a new CompositeCheck, whose inner AccountCheck and adapter match the ones in
 * createAccessBundle but are separate objects.
 */
fun AppComponent2.createCombinedSource(): NotebookCombinedSource {
    return NotebookCombinedSource(
        10,
        CompositeCheck(10, AccountCheck(accountRepositoryProvider.get() as AccountRepository, 0), createAccountAdapter()),
        PreferenceFlag(preferenceStoreProvider.get() as PreferenceStore, 3)
    )
}

/**
 * Each call builds a full access bundle and a full preference use case. No part of either is
 * reused from earlier calls.
 */
fun AppComponent2.createAccessSourceUseCase(): MultiSourceUseCase {
    return MultiSourceUseCase(createAccessBundle(), createPreferenceSourceUseCase())
}
