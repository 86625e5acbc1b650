package app.di

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsTracker
import app.auth.listeners.ActionSupplier
import app.auth5.AuthRepository
import app.billing.IapConfigLocalDataSource
import app.billing.plan.CallbackBridge
import app.collector.PaywallAnalytics
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.dispatch.AppHelpers
import app.dispatch13.GamificationRepository
import app.download.TouchpointTracker
import app.lesson.sync3.TouchpointSettingsSource
import app.prefs.PreferencesHelper
import app.purchase.PlanTierProvider
import app.purchase.SubscriptionRepository
import app.purchase2.ReminderRepositoryHolder
import app.quiz.DistractorPicker
import app.remote.TouchpointStateStore
import app.session.SessionSource
import app.session3.BoardFocus
import app.session3.BoardUtils
import app.session3.QuizRoundHelper
import app.session3.QuizStateCalculator
import app.session3.ValidationRules
import app.streak.Clock2
import app.streak.SystemClock2
import app.tagged.TaggedDelegate
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.BelmeRiaRepository
import app.vocab.notebook2.BelmeRiaRepository2
import app.adapter3.CallbackAdapter
import app.lesson4.MultiRoleHolder
import app.session3.AnswerSubmitUseCase
import dagger.Module
import domain.CollectionRepositoryContract
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import remind.StreakAlarmScheduler
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.ConveyorStageMetrics
import javax.inject.Named
import javax.inject.Singleton

/**
 * Bindings the screens' view models inject that neither an @Inject constructor nor another module
 * gives: the account session, the clock and app scope, the paywall analytics and the Platinum
 * touchpoint classes, the notebook games' rule objects and the gamification repository with the
 * streak-reminder scheduler. Merged classes are built with the instance of the role their members
 * read (CallbackBridge the signed-in state, ActionSupplier kind 9 the IAP config, TaggedDelegate
 * kind 19 the touchpoint variant, DelegateHandler the session, AppHelpers the reminder slots).
 */
@Module
@InstallIn(SingletonComponent::class)
object ScreenSupportModule {

    /** The account session: the auth repository (CourseViewModel's accountManager, CallbackBridge.isReady). */
    @Provides
    @Singleton
    fun sessionSource(repository: AuthRepository): SessionSource = repository

    /** The app graph's auth repository (GamificationAnalytics.userSession, the session above). */
    @Provides
    @Singleton
    fun authRepository(graph: AppComponent): AuthRepository = graph.instance(AuthRepository::class.java)

    /** The device clock (SystemClock2 is the only Clock2), e.g. CalendarViewModel's. */
    @Provides
    fun clock(): Clock2 = SystemClock2()

    /** The application-lived scope (the app graph's: SupervisorJob + Default), e.g. ChatViewModel's appScope. */
    @Provides
    fun appScope(graph: AppComponent): CoroutineScope = graph.appScope()

    /**
     * DelegateHandler over the account session, for the view models that only read the signed-in
     * user through it (loadState/current/getCurrentUser): PronunciationViewModel.resourceLoader,
     * CourseViewModel.billingRepository. Named, because other sites wrap other delegates.
     */
    @Provides
    @Named("session")
    fun sessionHandler(session: SessionSource): DelegateHandler = DelegateHandler(session)

    /** The device-limit sheet's account API (AuthDeviceLimitViewModel.logoutDevices reads it as AuthApiSource). */
    @Provides
    @Named("auth_api")
    fun authApiWrapper(graph: AppComponent): app.dispatch10.DispatchWrapper =
        app.dispatch10.DispatchWrapper(graph.instance("app.auth4.AuthApi"))

    /** authRepo answers isReady() from the session's signed-in state. */
    @Provides
    @Singleton
    fun paywallAnalytics(
        analytics: AnalyticsTracker,
        session: SessionSource,
        subscriptionRepository: ReminderRepositoryHolder,
        planTierProvider: PlanTierProvider,
    ): PaywallAnalytics = PaywallAnalytics(analytics, CallbackBridge(session), subscriptionRepository, planTierProvider)

    /**
     * One per application: its mutex is the one TouchpointResetTask locks. The remote settings
     * are the IAP config entry (ActionSupplier kind 9), read on the IO dispatcher.
     */
    @Provides
    @Singleton
    fun touchpointSettingsSource(graph: AppComponent, preferencesHelper: PreferencesHelper): TouchpointSettingsSource =
        TouchpointSettingsSource(
            TouchpointStateStore(preferencesHelper),
            ActionSupplier(graph.instance(IapConfigLocalDataSource::class.java), 9),
            Dispatchers.IO,
        )

    /** The touchpoint day counters live in the app's main preferences file. */
    @Provides
    @Singleton
    fun touchpointEligibilityRepository(
        @ApplicationContext context: Context,
        subscriptions: SubscriptionRepository,
    ): TouchpointEligibilityRepository =
        TouchpointEligibilityRepository(
            context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE),
            subscriptions,
        )

    /** The variant it reports is the touchpoint settings' variant (TaggedDelegate kind 19). */
    @Provides
    @Singleton
    fun touchpointTracker(
        graph: AppComponent,
        analytics: AnalyticsTracker,
        eligibility: TouchpointEligibilityRepository,
        settings: TouchpointSettingsSource,
    ): TouchpointTracker = TouchpointTracker(analytics, eligibility, TaggedDelegate(settings), graph.appScope())

    /**
     * The lesson-complete view model's impression counter (PracticeViewModel.settings,
     * countImpressions): the touchpoint settings over the server clock (app.dispatch.TaggedDelegate tag 23).
     */
    @Provides
    fun impressionCounter(
        settings: TouchpointSettingsSource,
        clock: app.remote.ServerClock,
    ): app.dispatch.TaggedDelegate = app.dispatch.TaggedDelegate(settings, clock)

    // The notebook games' stateless rule helpers are Kotlin objects here; the game view models
    // (MemoryGameViewModel, VocabGameViewModel2/3) take them as constructor parameters.

    @Provides
    fun boardFocus(): BoardFocus = BoardFocus

    @Provides
    fun boardUtils(): BoardUtils = BoardUtils

    @Provides
    fun validationRules(): ValidationRules = ValidationRules

    @Provides
    fun distractorPicker(): DistractorPicker = DistractorPicker

    @Provides
    fun quizStateCalculator(): QuizStateCalculator = QuizStateCalculator

    @Provides
    fun quizRoundHelper(): QuizRoundHelper = QuizRoundHelper

    /** The conveyor game's design space (VocabGameViewModel2.stage), sized to the screen. */
    @Provides
    fun conveyorStageMetrics(@ApplicationContext context: Context): ConveyorStageMetrics =
        BelmeRiaStyles.createDimens(context.resources)

    /** The gamification repository of the app graph (binding 48), under the Gamification* use cases. */
    @Provides
    @Singleton
    fun gamificationRepository(graph: AppComponent): GamificationRepository =
        graph.gamificationRepositoryProvider.get() as GamificationRepository

    /**
     * SpotlightViewModel's streak-reminder scheduler: AppHelpers.scheduleReminders reads the memo
     * store (the gamification repository) from primary, the alarm scheduler from secondary, the
     * notification settings from state and the day clock from extra. Named, because other view
     * models take AppHelpers in other roles.
     */
    @Provides
    @Named("streak_reminders")
    fun streakReminders(@ApplicationContext context: Context, repository: GamificationRepository): AppHelpers =
        AppHelpers(repository, StreakAlarmScheduler(context), NotificationManagerCompat.from(context), SystemClock2())

    /** The notebook's collections (NotebookUseCase of the add-to-notebook sheet): the app graph's collection repository. */
    @Provides
    fun collectionRepository(graph: AppComponent): CollectionRepositoryContract =
        graph.instance(CollectionRepository::class.java)

    /** The account requests (FormViewModel's account deletion): the app graph's account repository. */
    @Provides
    fun accountRepository(graph: AppComponent): account.AccountRepository =
        graph.accountRepositoryProvider.get() as account.AccountRepository

    /** The password change/create requests (AccountEditViewModel): PasswordRepository over the account repository. */
    @Provides
    fun passwordDataSource(accountRepository: account.AccountRepository, preferencesHelper: PreferencesHelper): password.PasswordDataSource =
        app.password.PasswordRepository(accountRepository, account.SourceHolder(preferencesHelper))

    /** The forgot-password sheet's code request (ProfileViewModel.accountRepository, CallbackAdapter.requestReset). */
    @Provides
    @Named("password_reset")
    fun passwordResetRequests(passwords: password.PasswordDataSource): app.sort.CallbackAdapter =
        app.sort.CallbackAdapter(passwords)

    /** The forgot-password sheet's reset with the code (ProfileViewModel.remoteSource, LottieCacheHelper.updatePasswordMode). */
    @Provides
    @Named("password_reset")
    fun passwordResetSubmit(passwords: password.PasswordDataSource): app.animation3.LottieCacheHelper =
        app.animation3.LottieCacheHelper(passwords as Any?)

    /** The notebook session store of BelmeRiaViewModel4 (MultiRoleHolder kind 26): the opened-session cache and the session repository. */
    @Provides
    @Named("notebook_sessions")
    fun notebookSessions(graph: AppComponent): MultiRoleHolder =
        MultiRoleHolder(graph.instance(BelmeRiaRepository2::class.java), graph.instance(BelmeRiaRepository::class.java))

    /** Sends a notebook session's answers (the BelmeRiaRepository role of AnswerSubmitUseCase). */
    @Provides
    fun answerSubmitUseCase(graph: AppComponent): AnswerSubmitUseCase =
        AnswerSubmitUseCase(graph.instance(BelmeRiaRepository::class.java))

    /** The notebook's display mode (CallbackAdapter over BelmeRiaRepository2, BelmeRiaViewModel4.contentRepository). */
    @Provides
    @Named("notebook_display_mode")
    fun notebookDisplayMode(graph: AppComponent): CallbackAdapter =
        CallbackAdapter(graph.instance(BelmeRiaRepository2::class.java))
}
