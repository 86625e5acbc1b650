/*
 * Fills the dependency fields of one of thirty activity types when the callback `a` runs, picking
 * the type from the integer given at construction. Each branch casts the stored target to the
 * matching activity class, so an id that does not match the target's real class throws
 * ClassCastException. Every inject method first checks and sets a flag on the activity, so only
 * the first callback does any work. Most methods read appComponent from the activity's generated
 * component and fill fields from its providers' get() or with small helpers built around those
 * values. A few only cast the generated component to a screen-specific type and fill nothing.
 */
package app.collector

import app.adapter3.CallbackAdapter
import app.alphabet.lesson2.CompoundButtonTintHelper
import app.animation3.LottieCacheHelper
import app.auth2.TokenGateway
import app.blackfriday.BlackFridayComponent
import app.celebration.GamificationQueueFlusher
import app.conversation.UnitsConversationComponent
import app.di.DependencyFactory
import app.dispatch.HasZenneRelAccessUseCase
import app.dispatch.MultiDelegate
import app.dispatch.TaggedDelegate
import app.exam.JlptResultComponent
import app.lesson4.MultiRoleHolder
import alphabet.unlock.RewardPromoLoader
import app.lesson.summary.SpeechEngineSelector
import app.subscription.CategorySource
import app.subscription.PlanStatusProvider
import app.tagged.TaggedDelegate2
import app.wordsearch.WordSearchPrepareComponent
import app.wordsearch.WordSearchResultComponent
import asr.CheckAsrAvailabilityUseCase
import com.belmevex.heyjapan.activity.AccountActivity
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity
import com.belmevex.heyjapan.activity.exam.ExamActivity
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.ecosystem_gift.presentation.EcosystemGiftWebViewActivity
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoHistoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileDeleteAccountActivity
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.LanmelixAiChatActivity
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaSessionActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import com.belmevex.heyjapan.utils.instance.AppServiceHolder

/**
 * target is stored until the callback fires, and injectId must agree with target's concrete class
 * as laid out in the table in `a`; the class keeps no other state, so one instance serves exactly
 * one activity.
 */
class ActivityMemberInjector(private val target: k.h_2, private val injectId: Int) : g.b_2 {

    // The activity type to inject is selected by the id this listener was created with.
    override fun a(owner: f.o_2) {
        // Ids 0 through 28 each map to one activity; any other value, for example 29, 100 or -1,
        // falls to the else branch and is treated as AccountActivity, so the cast there succeeds
        // only if the target really is one.
        when (injectId) {
            0 -> { injectBelmeRiaGame(target as BelmeRiaGameActivity) }
            1 -> { injectBelmeRiaHost(target as BelmeRiaHostActivity) }
            2 -> { injectBelmeRiaPaywall(target as BelmeRiaPaywallActivity) }
            3 -> { injectBelmeRiaSession(target as BelmeRiaSessionActivity) }
            4 -> { injectBelmeRiaDebugLauncher(target as BelmeRiaDebugLauncherActivity) }
            5 -> { injectThemeChooser(target as ThemeChooserActivity) }
            6 -> { injectPlatinumTouchpointDebugLauncher(target as PlatinumTouchpointDebugLauncherActivity) }
            7 -> { injectPlatinumTouchpointPronList(target as PlatinumTouchpointPronListActivity) }
            8 -> { injectPlatinumTouchpointSentenceDetail(target as PlatinumTouchpointSentenceDetailActivity) }
            9 -> { injectEcosystemGiftWebView(target as EcosystemGiftWebViewActivity) }
            10 -> { injectNewTheory(target as NewTheoryActivity) }
            11 -> { injectUnitsConversation(target as UnitsConversationActivity) }
            12 -> { injectExam(target as ExamActivity) }
            13 -> { injectJlptResultExam(target as JLPTResultExamActivity) }
            14 -> { injectWordSearchPrepare(target as WordSearchPrepareActivity) }
            15 -> { injectWordSearchResult(target as WordSearchResultActivity) }
            16 -> { injectVideoDetail(target as VideoDetailActivity) }
            17 -> { injectVideoHistory(target as VideoHistoryActivity) }
            18 -> { injectVideoSearch(target as VideoSearchActivity) }
            19 -> { injectVideoSummary(target as VideoSummaryActivity) }
            20 -> { injectVideoSummaryDetail(target as VideoSummaryDetailActivity) }
            21 -> { injectVideoTopic(target as VideoTopicActivity) }
            22 -> { injectLanmelixAiChat(target as LanmelixAiChatActivity) }
            23 -> { injectOnboarding(target as OnboardingActivity) }
            24 -> { injectProfile(target as ProfileActivity) }
            25 -> { injectProfileChangePassword(target as ProfileChangePasswordActivity) }
            26 -> { injectProfileDeleteAccount(target as ProfileDeleteAccountActivity) }
            27 -> { injectAlphabetLesson(target as AlphabetLessonActivity) }
            28 -> { injectEventBlackFriday(target as EventBlackFridayActivity) }
            else -> { injectAccount(target as AccountActivity) }
        }
    }

    /**
     * The activity's generated component must implement DependencyFactory or the cast throws; its
     * appComponent supplies both fields through provider get() calls.
     */
    private fun injectBelmeRiaGame(activity: BelmeRiaGameActivity) {
        // The flag is set before any field is assigned, so if a later step throws, a repeated
        // callback still skips this body and the remaining fields stay unset.
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.navigator = component.paywallAnalytics.get()
            activity.contentHelper = component.vocabSessionController.get()
        }
    }

    /**
     * Assigns no field: after marking the activity injected it only casts the generated component
     * to BelmeRiaHostComponent, so the cast is the only check and throws ClassCastException on a
     * mismatch. The units conversation, JLPT result, word search and Black Friday methods below
     * follow the same pattern with their own component types.
     */
    private fun injectBelmeRiaHost(activity: BelmeRiaHostActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as BelmeRiaHostComponent).javaClass
        }
    }

    private fun injectBelmeRiaPaywall(activity: BelmeRiaPaywallActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.analytics = component.analyticsTracker.get()
        }
    }

    /**
     * Builds five wrapper objects here, each around one provider value, and asks the component to
     * create a notification helper. asrScorer and pronunciationAssessor are each fetched twice,
     * once per wrapper, so whether two wrappers share an instance depends on how the component
     * provides it.
     */
    private fun injectBelmeRiaSession(activity: BelmeRiaSessionActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent
            // componentState reads appComponent a second time; the lines below use both names for
            // the same object.
            val componentState = entry.appComponent

            activity.alphabetDataSource = AlphabetDataSource(component.asrScorer.get())
            activity.checkAsrAvailabilityUseCase = CheckAsrAvailabilityUseCase(component.asrScorer.get())
            activity.taggedDelegate = TaggedDelegate2(component.pronunciationAssessor.get())
            activity.callbackAdapter = CallbackAdapter(component.pronunciationAssessor.get())
            activity.apiClient = ApiClient2(component.diagnosticsReporter.get())
            // SpeechEngineSelector receives the test-mode config together with the fixed argument
            // 2.
            activity.speechEngineSelector = SpeechEngineSelector(component.testModeConfig.get(), 2)
            activity.notificationHelper = componentState.createNotificationHelper()
            componentState.paywallAnalytics.get()
        }
    }

    /**
     * Injects only systemInfoHelper. The Platinum touchpoint, theory and profile methods below use
     * the same one-field pattern with their own activity types.
     */
    private fun injectBelmeRiaDebugLauncher(activity: BelmeRiaDebugLauncherActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    /**
     * Mixes provider values with objects created on each call: createCacheHelper builds the tab
     * layout helper, and TokenGateway is constructed around the repository with the argument 0.
     */
    private fun injectThemeChooser(activity: ThemeChooserActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.themeProvider = component.themeTrialPopups.get()
            activity.tabLayoutHelper = component.createCacheHelper()
            // entry.appComponent is read again here rather than through the component local, but
            // it is the same property read.
            activity.currentLanguageUseCase = TokenGateway(entry.appComponent.repository.get(), 0)
            activity.analytics = component.analyticsTracker.get()
        }
    }

    private fun injectPlatinumTouchpointDebugLauncher(activity: PlatinumTouchpointDebugLauncherActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    private fun injectPlatinumTouchpointPronList(activity: PlatinumTouchpointPronListActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    private fun injectPlatinumTouchpointSentenceDetail(activity: PlatinumTouchpointSentenceDetailActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    /**
     * AppServiceHolder is created here around the gift sheet store; the tracker and system info
     * helper come straight from providers.
     */
    private fun injectEcosystemGiftWebView(activity: EcosystemGiftWebViewActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.helper = AppServiceHolder(component.giftSheetStore.get())
            activity.analyticsTracker = component.analyticsTracker.get()
            activity.systemInfoHelper = component.systemInfoHelper.get()
        }
    }

    private fun injectNewTheory(activity: NewTheoryActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    private fun injectUnitsConversation(activity: UnitsConversationActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as UnitsConversationComponent).javaClass
        }
    }

    /**
     * analyticsHelper comes from the factory method createAnalyticsHelper rather than from a
     * provider, the same call injectAccount uses for its sessionHolder field.
     */
    private fun injectExam(activity: ExamActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.analyticsHelper = entry.appComponent.createAnalyticsHelper()
        }
    }

    private fun injectJlptResultExam(activity: JLPTResultExamActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as JlptResultComponent).javaClass
        }
    }

    private fun injectWordSearchPrepare(activity: WordSearchPrepareActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as WordSearchPrepareComponent).javaClass
        }
    }

    private fun injectWordSearchResult(activity: WordSearchResultActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as WordSearchResultComponent).javaClass
        }
    }

    /**
     * Fills the most fields of any method here and assembles several use cases by hand. Each get()
     * or create call is made at the point of use, so adPlaybackConfigProvider is read three times,
     * createReviewRepository runs three times and repositoryHolder is read twice. Whether those
     * calls return shared instances depends on the component.
     */
    private fun injectVideoDetail(activity: VideoDetailActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.cacheHelper = component.createCacheHelper()
            activity.schedulerHelper = component.createSchedulerHelper()

            // PlanStatusProvider wraps the subscription repository with argument 0 and is then
            // passed, together with the repository holder, into MultiDelegate.
            val planStatusProvider = PlanStatusProvider(component.subscriptionRepository.get(), 0)
            activity.multiDelegate = MultiDelegate(planStatusProvider, component.repositoryHolder.get())

            val popupChecker = component.zenneRelPopupChecker.get()
            val serverTime = component.serverTimeProvider.get()
            // The use case is built with its no-argument constructor, and both properties are set
            // before it is stored on the activity, so the activity receives it already filled.
            val giftUseCase = HasZenneRelAccessUseCase()

            giftUseCase.popupChecker = popupChecker
            giftUseCase.serverTime = serverTime
            activity.giftAccessUseCase = giftUseCase

            val repositoryHolder = component.repositoryHolder.get()
            // LottieCacheHelper is built the same way: its holder is set first, and only then is
            // it assigned to the activity.
            val lottieCacheHelper = LottieCacheHelper()

            lottieCacheHelper.holder = repositoryHolder
            activity.lottieCacheHelper = lottieCacheHelper
            activity.vocabUseCase = component.createVocabUseCase()
            activity.videoAnalytics = component.videoAnalytics.get()
            // CategorySource wraps the video repository with argument 0, the same two-argument
            // shape as PlanStatusProvider above.
            activity.categorySource = CategorySource(component.videoRepository.get(), 0)

            val adPlaybackConfigProvider = component.adPlaybackConfigProvider.get()
            val reviewRepository = component.createReviewRepository()
            // This second instance takes the ad playback config as popupChecker and a fresh review
            // repository as serverTime, and it is stored in giftAccessUseCase2, separate from
            // giftAccessUseCase.
            val giftUseCase2 = HasZenneRelAccessUseCase()

            giftUseCase2.popupChecker = adPlaybackConfigProvider
            giftUseCase2.serverTime = reviewRepository
            activity.giftAccessUseCase2 = giftUseCase2

            // TaggedDelegate and MultiRoleHolder each get their own get() and
            // createReviewRepository() calls, with the same two inputs as giftUseCase2.
            activity.taggedDelegate = TaggedDelegate(component.adPlaybackConfigProvider.get(), component.createReviewRepository())

            activity.multiRoleHolder = MultiRoleHolder(component.adPlaybackConfigProvider.get(), component.createReviewRepository())
        }
    }

    /**
     * The history, search, summary detail and topic methods share this two-field injection of
     * systemInfoHelper and videoAnalytics.
     */
    private fun injectVideoHistory(activity: VideoHistoryActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.videoAnalytics = component.videoAnalytics.get()
        }
    }

    private fun injectVideoSearch(activity: VideoSearchActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.videoAnalytics = component.videoAnalytics.get()
        }
    }

    /**
     * GamificationQueueFlusher is built here around the gamification repository with argument 0,
     * while experienceAwarder takes the experienceUpdater provider value.
     */
    private fun injectVideoSummary(activity: VideoSummaryActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.videoAnalytics = component.videoAnalytics.get()
            activity.experienceAwarder = component.experienceUpdater.get()
            activity.gamificationFlusher = GamificationQueueFlusher(entry.appComponent.gamificationRepository.get(), 0)
        }
    }

    private fun injectVideoSummaryDetail(activity: VideoSummaryDetailActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.videoAnalytics = component.videoAnalytics.get()
        }
    }

    private fun injectVideoTopic(activity: VideoTopicActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.videoAnalytics = component.videoAnalytics.get()
        }
    }

    private fun injectLanmelixAiChat(activity: LanmelixAiChatActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            entry.appComponent.analyticsTracker.get()
        }
    }

    /**
     * Onboarding gets the system info helper and the analytics tracker, both directly from
     * providers.
     */
    private fun injectOnboarding(activity: OnboardingActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.analytics = component.analyticsTracker.get()
        }
    }

    private fun injectProfile(activity: ProfileActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    private fun injectProfileChangePassword(activity: ProfileChangePasswordActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    private fun injectProfileDeleteAccount(activity: ProfileDeleteAccountActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.systemInfoHelper = entry.appComponent.systemInfoHelper.get()
        }
    }

    /**
     * The analytics tracker is wrapped in CompoundButtonTintHelper before assignment, and
     * lessonTypeHelper comes from createAnalyticsTracker called on the entry itself, not on
     * appComponent.
     */
    private fun injectAlphabetLesson(activity: AlphabetLessonActivity) {
        if (!activity.injected) {
            activity.injected = true
            val entry = activity.generatedComponent() as DependencyFactory
            val component = entry.appComponent

            activity.systemInfoHelper = component.systemInfoHelper.get()
            activity.analyticsTracker = CompoundButtonTintHelper(component.analyticsTracker.get())
            activity.lessonTypeHelper = entry.createAnalyticsTracker()
            // RewardPromoLoader is built around the sale repository with argument 0.
            activity.navigator = RewardPromoLoader(entry.appComponent.saleRepository.get(), 0)
        }
    }

    private fun injectEventBlackFriday(activity: EventBlackFridayActivity) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as BlackFridayComponent).javaClass
        }
    }

    /**
     * This method guards with isInitialized instead of injected. Both fields come from factory
     * calls: createSyncManager on the entry and createAnalyticsHelper on appComponent.
     */
    private fun injectAccount(activity: AccountActivity) {
        if (!activity.isInitialized) {
            activity.isInitialized = true
            val entry = activity.generatedComponent() as DependencyFactory

            activity.navigator = entry.createSyncManager()
            activity.sessionHolder = entry.appComponent.createAnalyticsHelper()
        }
    }

}
