/*
 * Wires each screen of the app to its collaborators on the first callback that reaches it. One
 * injector object holds the target screen and an integer kind. The callback switches on that kind
 * and casts the target to the one concrete activity type that kind stands for. Behind that
 * activity's own injected flag, it takes objects from the component returned by
 * generatedComponent(). Most branches read providers on the shared appComponent and store them
 * directly or wrapped in small objects, several only cast the component to a marker type, and kind
 * 13 follows a separate path with no flag. Each kind must be paired with its matching activity, or
 * the first cast throws.
 */
package com.belmevex.heyjapan.activity

import adapter.CallbackAdapter
import ads.AdSession2
import app.alphabet.AlphabetLessonRepository
import app.download2.AlphabetRepositoryImpl
import auth.AuthEntryMarker
import azure.AzureAccessibilityChecker
import billing.BillingSession
import app.blackfriday2.BlackFridayEventController
import app.handlers.MultiCallbackAdapter
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.activity.practice.PracticeListener
import com.belmevex.heyjapan.activity.practice.PracticeMarker
import com.belmevex.heyjapan.activity.practice.PracticeMarkerOne
import com.belmevex.heyjapan.activity.practice.PracticeMarkerTwo
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.TestOutActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyMarker
import com.belmevex.heyjapan.activity.splash.SplashActivity
import com.belmevex.heyjapan.activity.splash.SplashMarker
import com.belmevex.heyjapan.activity.user.AchievementActivity
import com.belmevex.heyjapan.activity.user.AchievementMarker
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity
import com.belmevex.heyjapan.activity.user.EmptyActivityInterface
import com.belmevex.heyjapan.activity.word_game.WordGameListener
import com.belmevex.heyjapan.activity.word_game.WordGameMarker
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity
import com.belmevex.heyjapan.activity.word_game.WordGameRankActivity
import app.lesson.sync.LessonRepositoryImpl
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationExplainerActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation.FakeConfigActivity
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportListActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestKindFilterActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestWritingActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import app.delegate.DelegateHandler
import app.di.DependencyFactory
import app.support.facade.AppFacade
import fakeconfig.FakeConfigMarker
import gamification.CelebrationMarker
import gamification.ExplainerMarker
import gamification.IntroMarker
import gamification.TreeMarker
import app.animation3.LottieResponseHandler
import handler.RepositoryHolder
import app.chat.data.DelegatingHolder
import app.fetch.FlexLayoutHelper
import lesson.LessonMarker
import app.dispatch.AppManager
import app.ads3.ProgressChecker
import app.purchase2.PurchaseStateHolder
import reminders.ReminderManager
import app.crashreport.ReportController
import reportviewer.ReportDetailMarker
import reportviewer.ReportListMarker
import app.billing.plan.ClickHandler
import app.billing.plan.SaleActiveChecker
import app.billing.plan.SaleFetchUseCase
import speech.AzureSpeechAssessmentRepositoryImpl
import app.callback2.MultiTaskHolder
import app.flow.TestModeConfigWriter
import app.lesson.summary.CourseRepositoryHolder
import app.lesson.summary.FakeModeChecker
import testmode.PracticeRepositoryImpl
import testmodescreen.TestKindFilterMarker
import testmodescreen.TestModeMarker
import testmodescreen.TestWritingMarker
import app.auth2.TokenGateway
import dravovex.UltimateContentMarker
import dravovex.UltimateQuestionsMarker
import dravovex.UltimateViewAllMarker
import vast.VastParser
import app.speech.SharedWrapper

/**
 * Fills the dependencies of the activity selected by [kind] the first time its context
 * becomes available; kind 13 sets up the AppCompat delegate instead.
 */
class ActivityInjector(
    val target: k.h_2,
    val kind: Int,
) : g.b_2 {
    /**
     * Picks one branch by kind and fills the matching activity's fields. Every branch except kind
     * 13 checks and sets that activity's injected flag, so repeated calls on the same activity
     * assign fields once, and a new activity instance with its own flag runs the branch again.
     */
    override fun a(context: f.o_2) {
        // Kinds 0 through 26 each name one activity type. Any other value, including negatives,
        // falls to the else branch and is treated as a LessonActivity.
        when (kind) {
            0 -> {
                // If the target is of any other type, this cast throws ClassCastException before
                // the flag is read or set.
                val activity = target as MainActivity
                // The flag is set before any provider is read. A second call therefore returns
                // without assigning anything. If a provider throws part way through, the flag
                // stays set, and later calls skip the assignments that were not reached.
                if (!activity.injected) {
                    activity.injected = true
                    // The component must implement DependencyFactory. It supplies the factory
                    // methods called on hilt, such as createSyncManager and
                    // createProgressRepository, and exposes appComponent, which holds the
                    // providers.
                    val hilt = activity.generatedComponent() as DependencyFactory
                    // Kept in a local so every provider lookup in this branch goes through the
                    // same appComponent object.
                    val appDeps = hilt.appComponent

                    // billingSession takes whatever createSyncManager returns. Kind 1 stores the
                    // result of the same factory under viewModelProvider.
                    activity.billingSession = hilt.createSyncManager()
                    // The controller takes twelve arguments in a fixed order.
                    // blackFridaySyncProvider is read four times, saleRepositoryProvider twice and
                    // syncDependenciesProvider three times; whether those reads share an instance
                    // depends on the providers. The arguments include two SharedWrapper and two
                    // ClickHandler instances with different sources, so swapping either pair would
                    // still compile but mix up which source each slot gets.
                    activity.blackFridayController = BlackFridayEventController(
                        SaleActiveChecker(appDeps.blackFridaySyncProvider.get(), 1),
                        SaleFetchUseCase(
                            appDeps.blackFridaySyncProvider.get(),
                            appDeps.saleRepositoryProvider.get(),
                            1
                        ),
                        DelegateHolder(appDeps.blackFridaySyncProvider.get()),
                        SharedWrapper(
                            appDeps.coroutineHolderProvider.get(),
                        ),
                        ClickHandler(appDeps.blackFridaySyncProvider.get()),
                        ProgressChecker(
                            appDeps.clientHolderProvider.get(),
                            appDeps.saleRepositoryProvider.get(),
                            2
                        ),
                        VastParser(
                            appDeps.syncDependenciesProvider.get()
                        ),
                        SharedWrapper(
                            appDeps.syncDependenciesProvider.get()
                        ),
                        ClickHandler(appDeps.syncDependenciesProvider.get()),
                        appDeps.clockProvider.get(),
                        appDeps.analyticsTrackerProvider.get(),
                        appDeps.coroutineScopeProvider.get(),
                    )

                    // Two payment helpers come from separate calls to createPaymentHelper, and
                    // each is wrapped in its own TaggedDelegate together with the scheduler. The
                    // first goes to ReminderManager directly. The second reaches ReminderManager
                    // only through the BillingSession built below.
                    val paymentHelper = appDeps.createPaymentHelper()
                    val taggedDelegate = TaggedDelegate(
                        appDeps.zenveTorSchedulerProvider.get(),
                        paymentHelper,
                    )
                    // Because each TaggedDelegate is built by its own constructor call,
                    // BillingSession never receives the same TaggedDelegate object that
                    // ReminderManager takes as its first argument.
                    val offerPaymentHelper = appDeps.createPaymentHelper()
                    val offerTagged = TaggedDelegate(
                        appDeps.zenveTorSchedulerProvider.get(),
                        offerPaymentHelper,
                    )
                    // ReminderManager takes these arguments in this order: the first
                    // TaggedDelegate, a BillingSession built on the second, a RepositoryHolder and
                    // a CallbackAdapter over the scheduler, the analytics tracker, the value
                    // ip.d_2.c and the literal string preview_monthly_offer.
                    activity.reminderManager = ReminderManager(
                        taggedDelegate,
                        BillingSession(
                            offerTagged,
                            appDeps.createPremiumUseCase(),
                            appDeps.saleRepositoryProvider.get(),
                            appDeps.zenveTorSchedulerProvider.get(),
                        ),
                        RepositoryHolder(
                            appDeps.zenveTorSchedulerProvider.get(),
                        ),
                        CallbackAdapter(
                            appDeps.zenveTorSchedulerProvider.get(),
                        ),
                        appDeps.analyticsTrackerProvider.get(),
                        ip.d_2.c,
                        "preview_monthly_offer",
                    )
                    // FlexLayoutHelper gets its own SaleFetchUseCase, built with the same
                    // arguments as the one inside the controller above, so the two are separate
                    // objects. It also receives the same ip.d_2.c value passed to ReminderManager.
                    activity.flexLayoutHelper = FlexLayoutHelper(
                        SaleFetchUseCase(
                            appDeps.blackFridaySyncProvider.get(),
                            appDeps.saleRepositoryProvider.get(),
                            1
                        ),
                        appDeps.clockProvider.get(),
                        appDeps.analyticsTrackerProvider.get(),
                        ip.d_2.c,
                    )
                    // The gate is stored exactly as the provider returns it, with no wrapper.
                    activity.quasaLiaGate = appDeps.quasaLiaGateProvider.get()
                    // Here the handler is built from touchpointTrackerProvider. The splash branch
                    // builds the same type from zenveTorSchedulerProvider.
                    activity.lottieResponseHandler = LottieResponseHandler(
                        appDeps.touchpointTrackerProvider.get(),
                    )
                    // remoteConfigProvider is read three times for this controller: once wrapped
                    // in AppServiceHolder, once passed directly, and once inside SavedStateStore,
                    // next to a PurchaseStateHolder over the subscription repository.
                    activity.reportController = ReportController(
                        DelegateHandler(appDeps.saleRepositoryProvider.get()),
                        appDeps.createBillingHelper(),
                        appDeps.giftSheetStoreProvider.get(),
                        AppServiceHolder(
                            appDeps.remoteConfigProvider.get(),
                        ),
                        appDeps.remoteConfigProvider.get(),
                        SavedStateStore(
                            PurchaseStateHolder(
                                appDeps.subscriptionRepoProvider.get(),
                                0
                            ),
                            appDeps.remoteConfigProvider.get(),
                        ),
                        MultiCallbackAdapter(
                            appDeps.voucherRepositoryProvider.get(),
                        ),
                    )
                    // AdSession2 gets a new Gson instance created here rather than one from the
                    // component. Its AppServiceHolder is built from a literal integer instead of a
                    // provider.
                    activity.adSession = AdSession2(
                        AppServiceHolder(11),
                        appDeps.createBillingHelper(),
                        appDeps.giftSheetStoreProvider.get(),
                        appDeps.systemInfoHelperProvider.get(),
                        appDeps.secretProviderProvider.get(),
                        com.google.gson.Gson(),
                    )
                    // This DelegateHolder wraps giftSheetStoreProvider, unlike the one passed to
                    // the controller above, which wraps blackFridaySyncProvider.
                    activity.delegateHolder = DelegateHolder(appDeps.giftSheetStoreProvider.get())
                    // createProgressRepository is called twice, once here and once for AppFacade.
                    // Whether progressHelper and AppFacade share state depends on that factory.
                    // createBillingHelper is likewise called three times in this branch: for
                    // reportController, adSession and appFacade.
                    activity.progressHelper = hilt.createProgressRepository()
                    activity.appFacade = AppFacade(
                        hilt.createProgressRepository(),
                        appDeps.giftSheetStoreProvider.get(),
                        appDeps.createBillingHelper(),
                    )
                    // analyticsTrackerProvider is read four times in this branch: for the
                    // controller, ReminderManager, FlexLayoutHelper and this field.
                    activity.analyticsTracker = appDeps.analyticsTrackerProvider.get()
                    activity.paywallAnalytics = appDeps.paywallAnalyticsProvider.get()
                    // createWordGameController is the same factory whose result kind 1 stores
                    // under startupHelper.
                    activity.wordGameController = hilt.createWordGameController()
                    activity.themeTrialPopups = appDeps.themeTrialPopupsProvider.get()
                    // createAnalyticsHelper is the same factory whose result kind 1 stores under
                    // userSession.
                    activity.analyticsHelper = appDeps.createAnalyticsHelper()
                }
            }
            1 -> {
                // The older main screen gets three objects from the same factories MainActivity
                // uses for billingSession, analyticsHelper and wordGameController, stored under
                // different field names.
                val activity = target as OldMainActivity
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    // In this branch, hilt.appComponent is reached inline rather than through a
                    // local, because only one provider-side factory is used.
                    activity.viewModelProvider = hilt.createSyncManager()
                    activity.userSession = hilt.appComponent.createAnalyticsHelper()
                    activity.startupHelper = hilt.createWordGameController()
                }
            }
            2 -> {
                val activity = target as ConversationActivity
                if (!activity.injected) {
                    // Only the flag changes. The component is cast to PracticeMarker, which throws
                    // ClassCastException if the component does not implement that type, and
                    // nothing is assigned.
                    activity.injected = true
                    (activity.generatedComponent() as PracticeMarker)
                }
            }
            3 -> {
                // The questions screen needs just two objects, analytics and the lesson launcher,
                // both taken unwrapped from providers.
                val activity = target as QuestionsActivity
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.analytics = appDeps.analyticsTrackerProvider.get()
                    activity.lessonLauncher = appDeps.lessonLauncherProvider.get()
                }
            }
            4 -> {
                val activity = target as TestOutActivity
                if (!activity.injected) {
                    // As in kind 2, only the flag is set, and the cast to PracticeMarkerTwo is the
                    // only check made on the component.
                    activity.injected = true
                    (activity.generatedComponent() as PracticeMarkerTwo)
                }
            }
            5 -> {
                val activity = target as UnitActivity
                if (!activity.injected) {
                    // Marker cast only. The component must implement PracticeListener, and no
                    // field is filled.
                    activity.injected = true
                    (activity.generatedComponent() as PracticeListener)
                }
            }
            6 -> {
                val activity = target as PlanStudyDailyActivity
                if (!activity.injected) {
                    // Marker cast only, to PlanStudyDailyMarker. Nothing is assigned beyond the
                    // flag.
                    activity.injected = true
                    (activity.generatedComponent() as PlanStudyDailyMarker)
                }
            }
            7 -> {
                // The splash screen mixes raw provider results with three objects built from a
                // single provider each.
                val activity = target as SplashActivity
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent

                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    activity.themeTrialPopups = appDeps.themeTrialPopupsProvider.get()
                    // The alphabet repository is wrapped together with a literal integer argument,
                    // which is passed as given.
                    activity.alphabetLessonRepository = AlphabetLessonRepository(
                        appDeps.alphabetRepositoryProvider.get(),
                        1,
                    )
                    // This handler is built from zenveTorSchedulerProvider, unlike MainActivity's
                    // handler of the same type.
                    activity.lottieResponseHandler = LottieResponseHandler(
                        appDeps.zenveTorSchedulerProvider.get(),
                    )
                    // CourseRepositoryHolder is built over the test-mode config provider.
                    // LessonActivity and DravoVexQuestionsActivity read the same provider for
                    // their speech setup.
                    activity.courseRepositoryHolder = CourseRepositoryHolder(
                        appDeps.testModeConfigProvider.get(),
                        0,
                    )
                    // httpClient is stored as the provider returns it.
                    activity.httpClient = appDeps.httpClientProvider.get()
                }
            }
            8 -> {
                val activity = target as AchievementActivity
                if (!activity.injected) {
                    // Marker cast only, to AchievementMarker. No field is assigned.
                    activity.injected = true
                    (activity.generatedComponent() as AchievementMarker)
                }
            }
            9 -> {
                val activity = target as DownloadLessonActivity
                if (!activity.injected) {
                    // Marker cast only, to EmptyActivityInterface. The download screen receives no
                    // objects from this injector.
                    activity.injected = true
                    (activity.generatedComponent() as EmptyActivityInterface)
                }
            }
            10 -> {
                val activity = target as WordGamePrepareActivity
                if (!activity.injected) {
                    // Marker cast only, to WordGameMarker. Nothing is assigned beyond the flag.
                    activity.injected = true
                    (activity.generatedComponent() as WordGameMarker)
                }
            }
            11 -> {
                val activity = target as WordGameRankActivity
                if (!activity.injected) {
                    // Marker cast only, to WordGameListener. The rank screen gets no objects here.
                    activity.injected = true
                    (activity.generatedComponent() as WordGameListener)
                }
            }
            12 -> {
                val activity = target as FakeConfigActivity
                if (!activity.injected) {
                    activity.injected = true
                    // The configuration screen needs only systemInfoHelper, reached in one chained
                    // expression. Kinds 21 to 25 use the same expression for their own activity
                    // types.
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            13 -> {
                // This branch has no injected flag and no cast, so it repeats all three steps on
                // every call and uses target through its declared type. The object returned by W()
                // is kept so that c() and g() run on the same instance, with the
                // savedStateRegistry call between them in that order.
                val delegate = target.W()
                delegate.c()
                // The registry call receives the literal key androidx:appcompat.
                target.savedStateRegistry.a("androidx:appcompat")
                delegate.g()
            }
            14 -> {
                val activity = target as DravoVexContentActivity
                // The content screen gets two provider results, plus getUserUseCase filled from
                // createBillingHelper, the same factory MainActivity calls three times.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    activity.analytics = appDeps.analyticsTrackerProvider.get()
                    activity.getUserUseCase = appDeps.createBillingHelper()
                }
            }
            15 -> {
                // This branch and the else branch build the same speech and test-mode objects from
                // the same providers. The speech-engine field is named testModeSpeechEngineUseCase
                // here and getTestModeSpeechEngineUseCase on LessonActivity, so any change to one
                // list should be checked against the other.
                val activity = target as DravoVexQuestionsActivity
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    // asrScorerProvider is read twice, once for the scoring source and once for
                    // the availability check. pronunciationAssessorProvider likewise feeds both
                    // the upload and the accessibility check.
                    activity.scoreWithAsrUseCase = AlphabetDataSource(
                        appDeps.asrScorerProvider.get(),
                    )
                    activity.checkAsrAvailabilityUseCase = AlphabetRepositoryImpl(
                        appDeps.asrScorerProvider.get(),
                    )
                    activity.uploadAzureWavUseCase = AzureSpeechAssessmentRepositoryImpl(
                        appDeps.pronunciationAssessorProvider.get(),
                    )
                    activity.checkAzureAccessibilityUseCase = AzureAccessibilityChecker(
                        appDeps.pronunciationAssessorProvider.get(),
                    )
                    // The speaking-error reporter wraps diagnosticsReporterProvider, the only use
                    // of that provider besides the matching line in the else branch.
                    activity.reportSpeakingErrorUseCase = LessonRepositoryImpl(
                        appDeps.diagnosticsReporterProvider.get(),
                    )
                    // The literal integer 2 is passed as given, here and in the else branch.
                    activity.testModeSpeechEngineUseCase = PracticeRepositoryImpl(
                        appDeps.testModeConfigProvider.get(),
                        2,
                    )
                    // The test-mode active check comes from the createNotificationHelper factory,
                    // unlike the other use-case fields, which wrap provider results.
                    activity.checkTestModeActiveUseCase = appDeps.createNotificationHelper()
                    activity.analytics = appDeps.analyticsTrackerProvider.get()
                }
            }
            16 -> {
                val activity = target as DravoVexViewAllActivity
                // The view-all screen gets only two unwrapped provider results.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    activity.analytics = appDeps.analyticsTrackerProvider.get()
                }
            }
            17 -> {
                val activity = target as GamificationCelebrationActivity
                // The gamification screens take analytics from gamificationAnalyticsProvider, not
                // the general tracker used elsewhere. The celebration screen needs nothing else.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    activity.analytics = hilt.appComponent.gamificationAnalyticsProvider.get()
                }
            }
            18 -> {
                val activity = target as GamificationExplainerActivity
                // The explainer screen also gets systemInfoHelper, in addition to gamification
                // analytics.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.analytics = appDeps.gamificationAnalyticsProvider.get()
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                }
            }
            19 -> {
                val activity = target as GamificationIntroActivity
                // Like the celebration screen, the intro screen gets only gamification analytics.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    activity.analytics = hilt.appComponent.gamificationAnalyticsProvider.get()
                }
            }
            20 -> {
                val activity = target as GamificationTreeActivity
                // The tree screen gets the same two objects as the explainer screen, assigned in
                // the opposite order.
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    activity.analytics = appDeps.gamificationAnalyticsProvider.get()
                }
            }
            21 -> {
                val activity = target as ReportDetailActivity
                // Kinds 21 to 25 differ only in target type. Each branch assigns systemInfoHelper
                // alone.
                if (!activity.injected) {
                    activity.injected = true
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            22 -> {
                val activity = target as ReportListActivity
                // Same pattern as the report detail screen.
                if (!activity.injected) {
                    activity.injected = true
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            23 -> {
                val activity = target as TestKindFilterActivity
                // Same single assignment, for the test kind filter.
                if (!activity.injected) {
                    activity.injected = true
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            24 -> {
                val activity = target as TestModeActivity
                // Same single assignment, for the test mode screen.
                if (!activity.injected) {
                    activity.injected = true
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            25 -> {
                val activity = target as TestWritingActivity
                // Same single assignment, for the test writing screen.
                if (!activity.injected) {
                    activity.injected = true
                    activity.systemInfoHelper = (activity.generatedComponent() as DependencyFactory).appComponent.systemInfoHelperProvider.get()
                }
            }
            26 -> {
                val activity = target as AuthEntryHostActivity
                if (!activity.injected) {
                    // Marker cast only, to AuthEntryMarker. Together with kinds 2, 4, 5, 6, 8, 9,
                    // 10 and 11, this is one of nine branches that assign nothing beyond the flag.
                    activity.injected = true
                    (activity.generatedComponent() as AuthEntryMarker)
                }
            }
            else -> {
                // Reached for 27 and every other kind outside 0 to 26. If the target is anything
                // other than a LessonActivity, this cast throws.
                val activity = target as LessonActivity
                if (!activity.injected) {
                    activity.injected = true
                    val hilt = activity.generatedComponent() as DependencyFactory
                    val appDeps = hilt.appComponent
                    // The first seven assignments match kind 15 provider for provider. Only the
                    // speech-engine field name differs.
                    activity.systemInfoHelper = appDeps.systemInfoHelperProvider.get()
                    activity.scoreWithAsrUseCase = AlphabetDataSource(
                        appDeps.asrScorerProvider.get(),
                    )
                    activity.checkAsrAvailabilityUseCase = AlphabetRepositoryImpl(
                        appDeps.asrScorerProvider.get(),
                    )
                    activity.uploadAzureWavUseCase = AzureSpeechAssessmentRepositoryImpl(
                        appDeps.pronunciationAssessorProvider.get(),
                    )
                    activity.checkAzureAccessibilityUseCase = AzureAccessibilityChecker(
                        appDeps.pronunciationAssessorProvider.get(),
                    )
                    activity.reportSpeakingErrorUseCase = LessonRepositoryImpl(
                        appDeps.diagnosticsReporterProvider.get(),
                    )
                    activity.getTestModeSpeechEngineUseCase = PracticeRepositoryImpl(
                        appDeps.testModeConfigProvider.get(),
                        2,
                    )
                    activity.checkTestModeActiveUseCase = appDeps.createNotificationHelper()
                    // AppManager reads testModeConfigProvider three times: directly, through
                    // TestModeConfigWriter, and inside SavedStateStore. Here SavedStateStore pairs
                    // audio settings with that config, while MainActivity's SavedStateStore pairs
                    // a PurchaseStateHolder with remote config.
                    activity.appManager = AppManager(
                        appDeps.testModeConfigProvider.get(),
                        TestModeConfigWriter(
                            appDeps.testModeConfigProvider.get(),
                            0,
                        ),
                        SavedStateStore(
                            appDeps.audioSettingsProvider.get(),
                            appDeps.testModeConfigProvider.get(),
                        ),
                        appDeps.coroutineScopeProvider.get(),
                    )
                    // MultiTaskHolder combines three things: the config, a FakeModeChecker over
                    // that same config, and a DelegatingHolder that joins audio settings with a
                    // TokenGateway over the general repository provider.
                    activity.multiTaskHolder = MultiTaskHolder(
                        appDeps.testModeConfigProvider.get(),
                        FakeModeChecker(
                            appDeps.testModeConfigProvider.get(),
                            0,
                        ),
                        DelegatingHolder(
                            appDeps.audioSettingsProvider.get(),
                            TokenGateway(
                                appDeps.repositoryProvider.get(),
                                0,
                            ),
                        ),
                    )
                    // The lesson screen gets both the general tracker and the touchpoint tracker.
                    // The touchpoint provider also feeds MainActivity's LottieResponseHandler.
                    activity.analytics = appDeps.analyticsTrackerProvider.get()
                    activity.platinumTouchpointAnalytics = appDeps.touchpointTrackerProvider.get()
                }
            }
        }
    }
}
