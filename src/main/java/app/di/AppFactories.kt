/*
 * Builds feature objects by taking dependencies from the providers on component, casting each one
 * to the type it expects, and then either passing them to constructors or assigning them to fields
 * of newly created objects. Apart from the constructor properties, the only state is component and
 * owner, which every method reads, and the provider fields, which pass this instance and a numeric
 * id to SwitchingProvider. The larger builders reuse the smaller ones: conversationFlow,
 * conversationComposite and sessionComposite all call progressObserver0, reminderUpdater0,
 * libraryLoader1, accountFlowForChat and pairedUseCaseForAccount, so a change to one of those
 * reaches all three. No method stores its result, so each call builds a new object graph around
 * whatever the providers return at that moment.
 */
package app.di

import account.AccountRepository
import account.AccountSettingsRepository
import account.AccountStatsRepository
import account.LevelRepository
import account.ProfileSyncRepository
import account.PronRepository
import account.TestRepository
import account.TouchpointRepository
import accountactions.AccountAction
import accountactions.AccountSettingsAction
import accountflows.AccountFlow
import adapters.RepositoryAdapter
import alarms.AlarmScheduler
import app.analytics.AnalyticsTracker as Analytics
import analytics.SurveyRecorder
import androidx.lifecycle.W_2
import androidx.lifecycle.CardPrefsSource
import bindings.RepositoryBinding
import bridges.RepositoryBridge
import bundles.NotebookBundle
import catalog.CatalogRepository
import chains.ChainedAction
import chatcache.ChatCache
import chatdata.ChatConfigRepository
import chatdata.ChatDraftStore
import chatdata.ChatHistoryStore
import chatdata.ChatMessageStore
import chatdata.ChatModelRepository
import chatdata.ChatQuotaRepository
import app.flow3.ChatRepository
import chatdata.ChatSessionRepository
import chatdata.ChatSettingsRepository
import chatdata.ChatTopicRepository
import chatflow.ChatConfigFlow
import chatflow.ChatSessionFlow
import chatflow.ChatTopicFlow
import chatsource.ChatSource
import clocks.PopupClock
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.NetworkClientFactory
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonDataSource
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaDataSource
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaLocalSource
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import combos.QuadCombo
import componentlifecycle.ComponentLifecycle
import composed.ComposedUseCase
import composites.ChatComposite
import composites.CompositeAction
import concurrent.AppScope
import concurrent.DispatcherSet
import contentdata.ContentRepository
import conversation.ConversationComposite
import conversation.ConversationLoader
import conversationdata.ConversationRepository
import conversationstore.ConversationStore
import core.ChatSetupUseCase
import core.CombinedUseCase
import core.DualUseCase
import core.LinkedUseCase
import core.PairedUseCase
import core.QuadUseCase
import counters.RepositoryCounter
import defaults.DefaultState
import device.DeviceInfo
import device.DeviceState
import entitlementchecks.EntitlementCheck
import entitlementdata.EntitlementCache
import entitlementdata.EntitlementRepository
import entries.RepositoryEntry
import experiments.ExperimentRepository
import feedbackdata.FeedbackRepository
import flags.FlagState
import flows.ConversationFlow
import flows.EntitlementFlow
import guest.GuestSessionGuardian
import handlers.RepositoryHandler
import holders.RepositoryHolder
import holders.RepositorySlot
import homelearning.HomeLearningChecker
import homelearning.HomeLearningLoader
import homelearning.HomeLearningObserver
import homelearning.HomeLearningResetter
import homelearning.HomeLearningSync
import homelearning.HomeLearningTracker
import homelearning.HomeLearningUpdater
import homelearningdata.HomeLearningRepository
import homescreen.HomeScreenModel
import host.ComponentHost
import iap.IapConfigRepository
import iap.IapHistoryRepository
import iap.IapStateRepository
import iapactions.IapConfigLoader
import iapactions.IapConfigObserver
import iapactions.IapConfigUpdater
import iapactions.IapStateReader
import iapactions.RefreshDeviceEntitlement
import ids.IdGenerator
import java.util.LinkedHashSet
import app.lesson.sync3.LessonRepository
import lessons.IapLessonAction
import lessons.LessonChecker
import lessons.LessonCleaner
import lessons.LessonLoader
import lessons.LessonObserver
import lessons.LessonResetter
import lessons.LessonSync
import lessons.LessonUpdater
import library.LibraryRepository
import libraryactions.LibraryLoader
import libraryactions.LibraryObserver
import libraryactions.LibraryUpdater
import loaders.PlaceholderLoader
import lookupdata.LookupRepository
import lookups.LookupAction
import media.MediaCache
import mediadata.MediaRepository
import notebook.NotebookLoader
import notebook.NotebookObserver
import notebook.NotebookUpdater
import app.vocab.notebook2.NotebookRepository
import offerdata.OfferRepository
import offerdata.OfferSettingsRepository
import offers.OfferChecker
import offers.OfferCombiner
import app.lesson.download2.OfferLoader
import offers.OfferObserver
import offers.OfferScheduleReader
import offers.OfferSettingsAction
import offers.RepositoryProbe
import offers.RepositoryRunner
import onboardingactions.OnboardingStep
import onboardingdata.OnboardingRepository
import options.CatalogOptionLoader
import options.TestModeOptionReader
import options.TestModeOptionWriter
import pairs.PairedAction
import permissions.PermissionManager
import placeholders.PlaceholderAction
import policies.RetryPolicy
import popupflows.PopupDecider
import popups.PopupBudgetRepository
import practice.PracticeChecker
import practice.PracticeCleaner
import practice.PracticeLoader
import practice.PracticeObserver
import practice.PracticeSaleAction
import practice.PracticeUpdater
import practicedata.PracticeRepository
import pricing.PricingUseCase
import profiledata.ProfileRepository
import app.ads3.ProgressChecker
import progress.ProgressCleaner
import progress.ProgressLoader
import progress.ProgressObserver
import progress.ProgressReader
import progress.ProgressResetter
import progress.ProgressSync
import progress.ProgressUpdater
import progressdata.ProgressRepository
import queries.ProfileQuery
import reminderdata.ReminderRepository
import reminders.ReminderCanceller
import reminders.ReminderChecker
import reminders.ReminderCleaner
import reminders.ReminderLoader
import app.onboarding2.ReminderObserver
import reminders.ReminderScheduleReader
import reminders.ReminderToggle
import reminders.ReminderUpdater
import retries.RetryDelay
import review.ReviewFlow
import reviewdata.ReviewRepository
import sale.SaleRepository
import saleactions.SaleChecker
import saleactions.SaleCleaner
import saleactions.SaleLoader
import saleactions.SaleObserver
import saleactions.SaleResetter
import saleactions.SaleSync
import saleactions.SaleUpdater
import saleflow.SaleFlow
import scheduling.DefaultDispatcher
import scheduling.IoDispatcher
import schedulers.TestModeScheduler
import sessions.SessionComposite
import app.lesson.state.SessionHolder
import settingsdata.SettingsRepository
import shibiai.LanmelixAiRepository
import streaks.StreakRepository
import study.StudyLoader
import study.StudyUpdater
import studydata.StudyRepository
import stubs.IapStub
import app.zennerel.popup.ZenneRelPopupChecker
import surveys.SurveyFlow
import tasks.TaskBundle
import app.testmode.TestModeConfig
import testmodeactions.ProgressTestAction
import testmodeactions.TestModeComposite
import testmodeactions.TestModeQuery
import testmodeactions.TestModeReset
import testmodeactions.TestModeSnapshot
import testmodeactions.TestModeSwitch
import testmodeactions.TestModeToggle
import testmodeflags.TestModeFlagObserver
import testmodeflags.TestModeFlagReader
import testmodeflags.TestModeFlagWriter
import time.ReminderClock
import app.lesson.download2.OfferClock
import touchpoints.TouchpointStore
import dravovex.DravoVexLoader
import dravovex.DravoVexObserver
import dravovex.DravoVexUpdater
import widgets.WidgetState
import wrappers.RepositoryWrapper

class AppFactories(
    @JvmField val component: AppComponent,
    chatState: AbstractChatState,
    @JvmField val owner: W_2
) : ComponentHost,
    ComponentLifecycle {

    // Providers that SwitchingProvider resolves by their id.
    @JvmField val provider0 = SwitchingProvider(component, this, 0)
    /**
     * Property initializers run in declaration order after the constructor properties. component
     * and owner are therefore already set when each SwitchingProvider receives this, but provider
     * fields declared further down still hold null at that moment.
     */
    @JvmField val provider1 = SwitchingProvider(component, this, 1)
    /**
     * Ids run from 0 to 155 with no gaps or repeats, and each field name ends with its own id.
     * Keeping name and id equal is what lets a reader find the field for a given id.
     */
    @JvmField val provider2 = SwitchingProvider(component, this, 2)
    @JvmField val provider3 = SwitchingProvider(component, this, 3)
    @JvmField val provider4 = SwitchingProvider(component, this, 4)
    @JvmField val provider5 = SwitchingProvider(component, this, 5)
    @JvmField val provider6 = SwitchingProvider(component, this, 6)
    @JvmField val provider7 = SwitchingProvider(component, this, 7)
    @JvmField val provider8 = SwitchingProvider(component, this, 8)
    @JvmField val provider9 = SwitchingProvider(component, this, 9)
    @JvmField val provider10 = SwitchingProvider(component, this, 10)
    @JvmField val provider11 = SwitchingProvider(component, this, 11)
    @JvmField val provider12 = SwitchingProvider(component, this, 12)
    @JvmField val provider13 = SwitchingProvider(component, this, 13)
    @JvmField val provider14 = SwitchingProvider(component, this, 14)
    @JvmField val provider15 = SwitchingProvider(component, this, 15)
    @JvmField val provider16 = SwitchingProvider(component, this, 16)
    @JvmField val provider17 = SwitchingProvider(component, this, 17)
    @JvmField val provider18 = SwitchingProvider(component, this, 18)
    @JvmField val provider19 = SwitchingProvider(component, this, 19)
    @JvmField val provider20 = SwitchingProvider(component, this, 20)
    @JvmField val provider21 = SwitchingProvider(component, this, 21)
    @JvmField val provider22 = SwitchingProvider(component, this, 22)
    @JvmField val provider23 = SwitchingProvider(component, this, 23)
    @JvmField val provider24 = SwitchingProvider(component, this, 24)
    @JvmField val provider25 = SwitchingProvider(component, this, 25)
    @JvmField val provider26 = SwitchingProvider(component, this, 26)
    @JvmField val provider27 = SwitchingProvider(component, this, 27)
    @JvmField val provider28 = SwitchingProvider(component, this, 28)
    @JvmField val provider29 = SwitchingProvider(component, this, 29)
    @JvmField val provider30 = SwitchingProvider(component, this, 30)
    @JvmField val provider31 = SwitchingProvider(component, this, 31)
    @JvmField val provider32 = SwitchingProvider(component, this, 32)
    @JvmField val provider33 = SwitchingProvider(component, this, 33)
    @JvmField val provider34 = SwitchingProvider(component, this, 34)
    @JvmField val provider35 = SwitchingProvider(component, this, 35)
    @JvmField val provider36 = SwitchingProvider(component, this, 36)
    @JvmField val provider37 = SwitchingProvider(component, this, 37)
    @JvmField val provider38 = SwitchingProvider(component, this, 38)
    @JvmField val provider39 = SwitchingProvider(component, this, 39)
    @JvmField val provider40 = SwitchingProvider(component, this, 40)
    @JvmField val provider41 = SwitchingProvider(component, this, 41)
    @JvmField val provider42 = SwitchingProvider(component, this, 42)
    @JvmField val provider43 = SwitchingProvider(component, this, 43)
    @JvmField val provider44 = SwitchingProvider(component, this, 44)
    @JvmField val provider45 = SwitchingProvider(component, this, 45)
    @JvmField val provider46 = SwitchingProvider(component, this, 46)
    @JvmField val provider47 = SwitchingProvider(component, this, 47)
    @JvmField val provider48 = SwitchingProvider(component, this, 48)
    @JvmField val provider49 = SwitchingProvider(component, this, 49)
    @JvmField val provider50 = SwitchingProvider(component, this, 50)
    @JvmField val provider51 = SwitchingProvider(component, this, 51)
    @JvmField val provider52 = SwitchingProvider(component, this, 52)
    @JvmField val provider53 = SwitchingProvider(component, this, 53)
    @JvmField val provider54 = SwitchingProvider(component, this, 54)
    @JvmField val provider55 = SwitchingProvider(component, this, 55)
    @JvmField val provider56 = SwitchingProvider(component, this, 56)
    @JvmField val provider57 = SwitchingProvider(component, this, 57)
    @JvmField val provider58 = SwitchingProvider(component, this, 58)
    @JvmField val provider59 = SwitchingProvider(component, this, 59)
    @JvmField val provider60 = SwitchingProvider(component, this, 60)
    @JvmField val provider61 = SwitchingProvider(component, this, 61)
    @JvmField val provider62 = SwitchingProvider(component, this, 62)
    @JvmField val provider63 = SwitchingProvider(component, this, 63)
    @JvmField val provider64 = SwitchingProvider(component, this, 64)
    @JvmField val provider65 = SwitchingProvider(component, this, 65)
    @JvmField val provider66 = SwitchingProvider(component, this, 66)
    @JvmField val provider67 = SwitchingProvider(component, this, 67)
    @JvmField val provider68 = SwitchingProvider(component, this, 68)
    @JvmField val provider69 = SwitchingProvider(component, this, 69)
    @JvmField val provider70 = SwitchingProvider(component, this, 70)
    @JvmField val provider71 = SwitchingProvider(component, this, 71)
    @JvmField val provider72 = SwitchingProvider(component, this, 72)
    @JvmField val provider73 = SwitchingProvider(component, this, 73)
    @JvmField val provider74 = SwitchingProvider(component, this, 74)
    @JvmField val provider75 = SwitchingProvider(component, this, 75)
    @JvmField val provider76 = SwitchingProvider(component, this, 76)
    @JvmField val provider77 = SwitchingProvider(component, this, 77)
    @JvmField val provider78 = SwitchingProvider(component, this, 78)
    @JvmField val provider79 = SwitchingProvider(component, this, 79)
    @JvmField val provider80 = SwitchingProvider(component, this, 80)
    @JvmField val provider81 = SwitchingProvider(component, this, 81)
    @JvmField val provider82 = SwitchingProvider(component, this, 82)
    @JvmField val provider83 = SwitchingProvider(component, this, 83)
    @JvmField val provider84 = SwitchingProvider(component, this, 84)
    @JvmField val provider85 = SwitchingProvider(component, this, 85)
    @JvmField val provider86 = SwitchingProvider(component, this, 86)
    @JvmField val provider87 = SwitchingProvider(component, this, 87)
    @JvmField val provider88 = SwitchingProvider(component, this, 88)
    @JvmField val provider89 = SwitchingProvider(component, this, 89)
    @JvmField val provider90 = SwitchingProvider(component, this, 90)
    @JvmField val provider91 = SwitchingProvider(component, this, 91)
    @JvmField val provider92 = SwitchingProvider(component, this, 92)
    @JvmField val provider93 = SwitchingProvider(component, this, 93)
    @JvmField val provider94 = SwitchingProvider(component, this, 94)
    @JvmField val provider95 = SwitchingProvider(component, this, 95)
    @JvmField val provider96 = SwitchingProvider(component, this, 96)
    @JvmField val provider97 = SwitchingProvider(component, this, 97)
    @JvmField val provider98 = SwitchingProvider(component, this, 98)
    @JvmField val provider99 = SwitchingProvider(component, this, 99)
    @JvmField val provider100 = SwitchingProvider(component, this, 100)
    @JvmField val provider101 = SwitchingProvider(component, this, 101)
    @JvmField val provider102 = SwitchingProvider(component, this, 102)
    @JvmField val provider103 = SwitchingProvider(component, this, 103)
    @JvmField val provider104 = SwitchingProvider(component, this, 104)
    @JvmField val provider105 = SwitchingProvider(component, this, 105)
    @JvmField val provider106 = SwitchingProvider(component, this, 106)
    @JvmField val provider107 = SwitchingProvider(component, this, 107)
    @JvmField val provider108 = SwitchingProvider(component, this, 108)
    @JvmField val provider109 = SwitchingProvider(component, this, 109)
    @JvmField val provider110 = SwitchingProvider(component, this, 110)
    @JvmField val provider111 = SwitchingProvider(component, this, 111)
    @JvmField val provider112 = SwitchingProvider(component, this, 112)
    @JvmField val provider113 = SwitchingProvider(component, this, 113)
    @JvmField val provider114 = SwitchingProvider(component, this, 114)
    @JvmField val provider115 = SwitchingProvider(component, this, 115)
    @JvmField val provider116 = SwitchingProvider(component, this, 116)
    @JvmField val provider117 = SwitchingProvider(component, this, 117)
    @JvmField val provider118 = SwitchingProvider(component, this, 118)
    @JvmField val provider119 = SwitchingProvider(component, this, 119)
    @JvmField val provider120 = SwitchingProvider(component, this, 120)
    @JvmField val provider121 = SwitchingProvider(component, this, 121)
    @JvmField val provider122 = SwitchingProvider(component, this, 122)
    @JvmField val provider123 = SwitchingProvider(component, this, 123)
    @JvmField val provider124 = SwitchingProvider(component, this, 124)
    @JvmField val provider125 = SwitchingProvider(component, this, 125)
    @JvmField val provider126 = SwitchingProvider(component, this, 126)
    @JvmField val provider127 = SwitchingProvider(component, this, 127)
    @JvmField val provider128 = SwitchingProvider(component, this, 128)
    @JvmField val provider129 = SwitchingProvider(component, this, 129)
    @JvmField val provider130 = SwitchingProvider(component, this, 130)
    @JvmField val provider131 = SwitchingProvider(component, this, 131)
    @JvmField val provider132 = SwitchingProvider(component, this, 132)
    @JvmField val provider133 = SwitchingProvider(component, this, 133)
    @JvmField val provider134 = SwitchingProvider(component, this, 134)
    @JvmField val provider135 = SwitchingProvider(component, this, 135)
    @JvmField val provider136 = SwitchingProvider(component, this, 136)
    @JvmField val provider137 = SwitchingProvider(component, this, 137)
    @JvmField val provider138 = SwitchingProvider(component, this, 138)
    @JvmField val provider139 = SwitchingProvider(component, this, 139)
    @JvmField val provider140 = SwitchingProvider(component, this, 140)
    @JvmField val provider141 = SwitchingProvider(component, this, 141)
    @JvmField val provider142 = SwitchingProvider(component, this, 142)
    @JvmField val provider143 = SwitchingProvider(component, this, 143)
    @JvmField val provider144 = SwitchingProvider(component, this, 144)
    @JvmField val provider145 = SwitchingProvider(component, this, 145)
    @JvmField val provider146 = SwitchingProvider(component, this, 146)
    @JvmField val provider147 = SwitchingProvider(component, this, 147)
    @JvmField val provider148 = SwitchingProvider(component, this, 148)
    @JvmField val provider149 = SwitchingProvider(component, this, 149)
    @JvmField val provider150 = SwitchingProvider(component, this, 150)
    @JvmField val provider151 = SwitchingProvider(component, this, 151)
    @JvmField val provider152 = SwitchingProvider(component, this, 152)
    @JvmField val provider153 = SwitchingProvider(component, this, 153)
    @JvmField val provider154 = SwitchingProvider(component, this, 154)
    @JvmField val provider155 = SwitchingProvider(component, this, 155)

    /**
     * Each call makes a new HomeLearningLoader. The digit at the end of this method's name is the
     * literal passed as the last argument, and every digit-suffixed method in this class follows
     * the same pattern.
     */
    fun homeLearningLoader0(): HomeLearningLoader {
        return HomeLearningLoader(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 0)
    }

    /**
     * The wrapper is constructed with 0 and only then given its repository, so it exists briefly
     * without one. The Feedback, Level, Study and Profile wrappers further down use the same two
     * steps.
     */
    fun repositoryWrapperForOnboarding(): RepositoryWrapper {
        val onboardingRepository = component.onboardingRepositoryProvider.get() as OnboardingRepository
        val wrapper = RepositoryWrapper(0)
        wrapper.repository = onboardingRepository
        return wrapper
    }

    /**
     * TestModeFlagReader is available here with 1, 3, 4 and 5, all reading the TestModeConfig cast
     * from testModeRepositoryProvider. The cast throws if that provider yields any other type,
     * including null.
     */
    fun testModeFlagReader3(): TestModeFlagReader {
        return TestModeFlagReader(component.testModeRepositoryProvider.get() as TestModeConfig, 3)
    }

    /**
     * ReminderLoader is built with 0, 1 or 2 by reminderLoader0, reminderLoader1 and this method,
     * all over the repository from reminderRepositoryProvider.
     */
    fun reminderLoader2(): ReminderLoader {
        return ReminderLoader(component.reminderRepositoryProvider.get() as ReminderRepository, 2)
    }

    /**
     * TestModeOptionReader comes as 1, 5 and 6 here. The variant with 0 has no method of its own
     * and is built inline inside belmeRiaDataSourceForCatalog.
     */
    fun testModeOptionReader5(): TestModeOptionReader {
        return TestModeOptionReader(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * Uses the no-argument RepositoryHolder constructor and assigns the repository afterwards.
     * homeScreenModel uses the one-argument constructor instead.
     */
    fun repositoryHolderForOnboarding(): RepositoryHolder {
        val onboardingRepository = component.onboardingRepositoryProvider.get() as OnboardingRepository
        val holder = RepositoryHolder()
        holder.repository = onboardingRepository
        return holder
    }

    /**
     * Builds a fresh LibraryLoader with 0. No other method in this class calls it.
     */
    fun libraryLoader0(): LibraryLoader {
        return LibraryLoader(component.libraryRepositoryProvider.get() as LibraryRepository, 0)
    }

    /**
     * TestModeOptionWriter has methods for 0, 2, 4, 5 and 6. The variant with 3 is made inline in
     * compositeActionForPractice and reaches its caller only inside a RepositoryBridge.
     */
    fun testModeOptionWriter4(): TestModeOptionWriter {
        return TestModeOptionWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * Pairs the catalog repository with the AppScope from appScopeProvider. composedUseCaseForChat
     * builds the same type from the chat repository and component.repositoryRunner().
     */
    fun composedUseCaseForCatalog(): ComposedUseCase {
        return ComposedUseCase(
            component.catalogRepositoryProvider.get() as CatalogRepository,
            component.appScopeProvider.get() as AppScope
        )
    }

    /**
     * TestModeFlagWriter is offered here with 2, 5 and 6. The other call sites in this class that
     * need a flag writer use component.testModeFlagWriter() rather than any of these three.
     */
    fun testModeFlagWriter5(): TestModeFlagWriter {
        return TestModeFlagWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * The first argument comes from component.progressReader(), not from a provider, and 22 is
     * passed alongside it. The reader here is whatever component builds, separate from the ones
     * progressReader0 and progressReader2 create locally.
     */
    fun alphabetLessonDataSourceForProgress(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.progressReader(), 22)
    }

    /**
     * The same class is built from chat types in pricingUseCaseForChat, and that is the instance
     * chatComposite receives. No other method here calls this IAP-and-sale variant.
     */
    fun pricingUseCaseForIap(): PricingUseCase {
        return PricingUseCase(
            component.iapConfigRepositoryProvider.get() as IapConfigRepository,
            component.saleRepositoryProvider.get() as SaleRepository
        )
    }

    /**
     * TestModeSwitch exists with 0, 2, 3 and 4. None of these methods is called from another
     * method in this class.
     */
    fun testModeSwitch2(): TestModeSwitch {
        return TestModeSwitch(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * PracticeLoader 0 and 1 read the same practiceRepositoryProvider. Each call asks the provider
     * again, so whether two loaders share a repository depends on how that provider is scoped.
     */
    fun practiceLoader1(): PracticeLoader {
        return PracticeLoader(component.practiceRepositoryProvider.get() as PracticeRepository, 1)
    }

    /**
     * TestModeReset is offered with 1, 4 and 5, each over the TestModeConfig cast from
     * testModeRepositoryProvider.
     */
    fun testModeReset4(): TestModeReset {
        return TestModeReset(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * ProgressLoader is available with 0, 1 and 2. The ProgressUpdater built inline in
     * homeScreenModel reads the same progressRepositoryProvider.
     */
    fun progressLoader0(): ProgressLoader {
        return ProgressLoader(component.progressRepositoryProvider.get() as ProgressRepository, 0)
    }

    /**
     * Wraps the sale repository and passes no literal. repositoryRunnerForProfileSync builds
     * another SaleFlow, that one over the profile sync repository.
     */
    fun saleFlowForSale(): SaleFlow {
        return SaleFlow(component.saleRepositoryProvider.get() as SaleRepository)
    }

    /**
     * TestModeQuery comes with 0 through 4, and every value in that range has its own method.
     */
    fun testModeQuery2(): TestModeQuery {
        return TestModeQuery(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * RepositoryAdapter is also built inline in accountFlowForProfileSync, reviewFlowForSurvey and
     * notebookBundle, each time around a different repository. This method is the media variant.
     */
    fun repositoryAdapterForMedia(): RepositoryAdapter {
        return RepositoryAdapter(component.mediaRepositoryProvider.get() as MediaRepository)
    }

    /**
     * Unlike TestModeSwitch, TestModeReset and TestModeQuery, TestModeSnapshot is built from the
     * config alone, with no literal.
     */
    fun testModeSnapshot(): TestModeSnapshot {
        return TestModeSnapshot(component.testModeRepositoryProvider.get() as TestModeConfig)
    }

    /**
     * Same type and provider as testModeFlagReader3, 4 and 5; only the last argument differs.
     */
    fun testModeFlagReader1(): TestModeFlagReader {
        return TestModeFlagReader(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * RepositoryEntry is made around IAP config here. The sibling methods wrap the entitlement
     * cache, DravoVex, conversation and entitlement repositories, always with a single constructor
     * argument.
     */
    fun repositoryEntryForIapConfig(): RepositoryEntry {
        return RepositoryEntry(component.iapConfigRepositoryProvider.get() as IapConfigRepository)
    }

    /**
     * The second argument comes from alphabetLessonDataSourceForEntitlementCheck. Each call
     * therefore also builds a fresh EntitlementCheck and a TestModeFlagObserver with 3 and reaches
     * component.testModeFlagWriter(), so a change to that helper changes this use case too.
     */
    fun combinedUseCaseForProgress(): CombinedUseCase {
        return CombinedUseCase(
            component.progressRepositoryProvider.get() as ProgressRepository,
            alphabetLessonDataSourceForEntitlementCheck()
        )
    }

    /**
     * reminderUpdater2 is not called by any other method here. The composites use
     * reminderUpdater0.
     */
    fun reminderUpdater2(): ReminderUpdater {
        return ReminderUpdater(component.reminderRepositoryProvider.get() as ReminderRepository, 2)
    }

    /**
     * Another TestModeFlagReader over the same config; only the literal 5 sets it apart.
     */
    fun testModeFlagReader5(): TestModeFlagReader {
        return TestModeFlagReader(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * TestModeFlagObserver has methods for 1, 2, 4 and 5. The variant with 3 is created inline in
     * alphabetLessonDataSourceForEntitlementCheck.
     */
    fun testModeFlagObserver1(): TestModeFlagObserver {
        return TestModeFlagObserver(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * homeLearningUpdater1 reads the same provider with 1 in place of 0.
     */
    fun homeLearningUpdater0(): HomeLearningUpdater {
        return HomeLearningUpdater(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 0)
    }

    /**
     * Takes the progress repository and no literal. This differs from TestModeSwitch,
     * TestModeReset and TestModeQuery, which take the TestModeConfig.
     */
    fun progressTestAction(): ProgressTestAction {
        return ProgressTestAction(component.progressRepositoryProvider.get() as ProgressRepository)
    }

    /**
     * DelegateHolder is always built empty and then given its repository. The same pattern repeats
     * for catalog, study, offer settings, onboarding and practice.
     */
    fun delegateHolderForProfile(): DelegateHolder {
        val profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
        val holder = DelegateHolder()
        holder.repository = profileRepository
        return holder
    }

    /**
     * The 5 variant of TestModeFlagObserver, over the same TestModeConfig as its siblings.
     */
    fun testModeFlagObserver5(): TestModeFlagObserver {
        return TestModeFlagObserver(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * The 2 variant of TestModeOptionWriter.
     */
    fun testModeOptionWriter2(): TestModeOptionWriter {
        return TestModeOptionWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * OfferLoader takes both the offer and the sale repository. offerLoader0 passes the same two
     * in the same order and differs only in the literal.
     */
    fun offerLoader1(): OfferLoader {
        return OfferLoader(
            component.offerRepositoryProvider.get() as OfferRepository,
            component.saleRepositoryProvider.get() as SaleRepository,
            1
        )
    }

    /**
     * Combines two component helpers, homeLearningSource() and homeLearningSettings(), with a
     * RepositoryHandler wrapped around the home learning repository. This method reads no
     * TestModeConfig.
     */
    fun testModeComposite(): TestModeComposite {
        return TestModeComposite(
            component.homeLearningSource(),
            RepositoryHandler(component.homeLearningRepositoryProvider.get() as HomeLearningRepository),
            component.homeLearningSettings()
        )
    }

    /**
     * AlphabetLessonDataSource is built from many different single sources in this class, here the
     * entitlement cache. Only the progress and entitlement-check variants also pass a literal, 22
     * and 23.
     */
    fun alphabetLessonDataSourceForEntitlementCache(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.entitlementCacheProvider.get() as EntitlementCache)
    }

    /**
     * The 6 variant of TestModeOptionWriter.
     */
    fun testModeOptionWriter6(): TestModeOptionWriter {
        return TestModeOptionWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 6)
    }

    /**
     * The 0 variant of TestModeSwitch.
     */
    fun testModeSwitch0(): TestModeSwitch {
        return TestModeSwitch(component.testModeRepositoryProvider.get() as TestModeConfig, 0)
    }

    /**
     * entitlementFlow1 and entitlementFlow2 both take the entitlement repository and then the sale
     * repository, and differ only in the last literal.
     */
    fun entitlementFlow1(): EntitlementFlow {
        return EntitlementFlow(
            component.entitlementRepositoryProvider.get() as EntitlementRepository,
            component.saleRepositoryProvider.get() as SaleRepository,
            1
        )
    }

    /**
     * RepositoryProbe is made here and for content, media and entitlement, each from the one cast
     * repository it is given.
     */
    fun repositoryProbeForDravoVex(): RepositoryProbe {
        return RepositoryProbe(component.dravoVexRepositoryProvider.get() as DravoVexRepository)
    }

    /**
     * Reads entitlementCacheProvider, the same provider that
     * alphabetLessonDataSourceForEntitlementCache uses.
     */
    fun repositoryEntryForEntitlementCache(): RepositoryEntry {
        return RepositoryEntry(component.entitlementCacheProvider.get() as EntitlementCache)
    }

    /**
     * The 4 variant of TestModeSwitch.
     */
    fun testModeSwitch4(): TestModeSwitch {
        return TestModeSwitch(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * The 0 variant of TestModeQuery.
     */
    fun testModeQuery0(): TestModeQuery {
        return TestModeQuery(component.testModeRepositoryProvider.get() as TestModeConfig, 0)
    }

    /**
     * Same two repositories as entitlementFlow1, in the same order, with 2 in place of 1.
     */
    fun entitlementFlow2(): EntitlementFlow {
        return EntitlementFlow(
            component.entitlementRepositoryProvider.get() as EntitlementRepository,
            component.saleRepositoryProvider.get() as SaleRepository,
            2
        )
    }

    /**
     * The 2 variant of ProgressLoader.
     */
    fun progressLoader2(): ProgressLoader {
        return ProgressLoader(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * Passes no literal. The loader, updater, checker, tracker, resetter and observer built on the
     * same repository all take one.
     */
    fun homeLearningSync(): HomeLearningSync {
        return HomeLearningSync(component.homeLearningRepositoryProvider.get() as HomeLearningRepository)
    }

    /**
     * The 4 variant of TestModeQuery.
     */
    fun testModeQuery4(): TestModeQuery {
        return TestModeQuery(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * TestModeToggle has methods for 1, 2, 3 and 4.
     */
    fun testModeToggle1(): TestModeToggle {
        return TestModeToggle(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * Only the 0 variant of OfferObserver exists here. It reads the offer repository alone,
     * without the sale repository that OfferLoader also takes.
     */
    fun offerObserver0(): OfferObserver {
        return OfferObserver(component.offerRepositoryProvider.get() as OfferRepository, 0)
    }

    /**
     * RepositoryRunner is built two ways in this class. It is made empty and filled by assignment
     * here, in repositoryRunnerForNotebook and inside popupDecider, and it gets its argument
     * through the constructor in repositoryRunnerForProfileSync.
     */
    fun repositoryRunnerForIapState(): RepositoryRunner {
        val iapStateRepository = component.iapStateRepositoryProvider.get() as IapStateRepository
        val runner = RepositoryRunner()
        runner.repository = iapStateRepository
        return runner
    }

    /**
     * Fills first and second after construction. first is the progress repository and second is a
     * new runner from repositoryRunnerForNotebook, so the notebook provider is queried again on
     * every call.
     */
    fun pairedUseCaseForProgress(): PairedUseCase {
        val progressRepository = component.progressRepositoryProvider.get() as ProgressRepository
        val notebookRunner = repositoryRunnerForNotebook()
        val useCase = PairedUseCase()
        useCase.first = progressRepository
        useCase.second = notebookRunner
        return useCase
    }

    /**
     * The 4 variant of TestModeToggle.
     */
    fun testModeToggle4(): TestModeToggle {
        return TestModeToggle(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * The 2 variant of TestModeFlagWriter.
     */
    fun testModeFlagWriter2(): TestModeFlagWriter {
        return TestModeFlagWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * offerChecker0 and offerChecker1 both read the offer repository alone and differ only in the
     * literal.
     */
    fun offerChecker0(): OfferChecker {
        return OfferChecker(component.offerRepositoryProvider.get() as OfferRepository, 0)
    }

    /**
     * lessonLoader0 and lessonLoader1 are the same apart from the literal. Their LessonRepository
     * is imported from app.lesson.sync3, not from the lessons package that holds LessonLoader.
     */
    fun lessonLoader0(): LessonLoader {
        return LessonLoader(component.lessonRepositoryProvider.get() as LessonRepository, 0)
    }

    /**
     * The 1 variant of LessonLoader.
     */
    fun lessonLoader1(): LessonLoader {
        return LessonLoader(component.lessonRepositoryProvider.get() as LessonRepository, 1)
    }

    /**
     * The 6 variant of TestModeOptionReader.
     */
    fun testModeOptionReader6(): TestModeOptionReader {
        return TestModeOptionReader(component.testModeRepositoryProvider.get() as TestModeConfig, 6)
    }

    /**
     * The 1 variant of TestModeReset.
     */
    fun testModeReset1(): TestModeReset {
        return TestModeReset(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * DravoVexRepository is imported from the ultimate lesson data package. The loader, updater
     * and observer built on it each take a literal.
     */
    fun dravoVexLoader0(): DravoVexLoader {
        return DravoVexLoader(component.dravoVexRepositoryProvider.get() as DravoVexRepository, 0)
    }

    /**
     * lessonUpdater0 and lessonUpdater1 differ only in the literal.
     */
    fun lessonUpdater1(): LessonUpdater {
        return LessonUpdater(component.lessonRepositoryProvider.get() as LessonRepository, 1)
    }

    /**
     * This variant, not libraryLoader0, is passed into conversationFlow, conversationComposite and
     * sessionComposite, so all three receive a loader built with 1.
     */
    fun libraryLoader1(): LibraryLoader {
        return LibraryLoader(component.libraryRepositoryProvider.get() as LibraryRepository, 1)
    }

    /**
     * The 6 variant of TestModeFlagWriter.
     */
    fun testModeFlagWriter6(): TestModeFlagWriter {
        return TestModeFlagWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 6)
    }

    /**
     * The 2 variant of TestModeFlagObserver.
     */
    fun testModeFlagObserver2(): TestModeFlagObserver {
        return TestModeFlagObserver(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * Another AlphabetLessonDataSource, here over DravoVexRepository and with no literal.
     */
    fun alphabetLessonDataSourceForDravoVex(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.dravoVexRepositoryProvider.get() as DravoVexRepository)
    }

    /**
     * chatComposite calls this method for its first argument. The chat repository and message
     * store are therefore resolved here and then again, separately, inside chatComposite.
     */
    fun pricingUseCaseForChat(): PricingUseCase {
        return PricingUseCase(
            component.chatRepositoryProvider.get() as ChatRepository,
            component.chatMessageStoreProvider.get() as ChatMessageStore
        )
    }

    /**
     * Only the 1 variant of SaleLoader is built in this class.
     */
    fun saleLoader1(): SaleLoader {
        return SaleLoader(component.saleRepositoryProvider.get() as SaleRepository, 1)
    }

    /**
     * The 5 variant of TestModeReset.
     */
    fun testModeReset5(): TestModeReset {
        return TestModeReset(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * The 1 variant of TestModeQuery.
     */
    fun testModeQuery1(): TestModeQuery {
        return TestModeQuery(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * RepositoryEntry over the DravoVex repository, one of five RepositoryEntry builders here.
     */
    fun repositoryEntryForDravoVex(): RepositoryEntry {
        return RepositoryEntry(component.dravoVexRepositoryProvider.get() as DravoVexRepository)
    }

    /**
     * The second argument comes from component.repositoryRunner(), not from
     * repositoryRunnerForNotebook. taskBundleForChat calls this method but does not keep the
     * result.
     */
    fun dualUseCaseForChatSession(): DualUseCase {
        return DualUseCase(
            component.chatSessionRepositoryProvider.get() as ChatSessionRepository,
            component.repositoryRunner()
        )
    }

    /**
     * The cast on the discarded value still runs, so a provider that returns another type throws
     * here even though PlaceholderAction(11) never receives the repository.
     */
    fun placeholderActionForContent(): PlaceholderAction {
        // The repository is only resolved; the action does not keep it.
        component.contentRepositoryProvider.get() as ContentRepository
        return PlaceholderAction(11)
    }

    /**
     * Builds the topic flow from the chat topic repository alone. accountActionForChatTopic reads
     * the same provider for an AccountAction.
     */
    fun chatTopicFlow(): ChatTopicFlow {
        return ChatTopicFlow(component.chatTopicRepositoryProvider.get() as ChatTopicRepository)
    }

    /**
     * The 2 variant of TestModeToggle.
     */
    fun testModeToggle2(): TestModeToggle {
        return TestModeToggle(component.testModeRepositoryProvider.get() as TestModeConfig, 2)
    }

    /**
     * Same shape as placeholderActionForContent. The resolve-and-cast happens first, so any work
     * the provider does, or a failed cast, occurs before PlaceholderLoader(17) is made.
     */
    fun placeholderLoaderForDravoVex(): PlaceholderLoader {
        // The repository is only resolved; the loader does not keep it.
        component.dravoVexRepositoryProvider.get() as DravoVexRepository
        return PlaceholderLoader(17)
    }

    /**
     * Assembles the home screen model in two stages. A CompositeAction is built first from ten
     * collaborators; then HomeScreenModel(0) is created and seven fields are assigned, ending with
     * that composite. The home learning provider is asked four times in this body, and once more
     * inside belmeRiaDataSourceForHomeLearning.
     */
    fun homeScreenModel(): HomeScreenModel {
        val homeLearningRepository = component.homeLearningRepositoryProvider.get() as HomeLearningRepository
        // belmeRiaDataSourceForHomeLearning resolves the home learning repository and creates a
        // notebook runner of its own, separate from the one made on the next line.
        val belmeRiaSource = belmeRiaDataSourceForHomeLearning()
        // A second, separate notebook runner goes onto the model. The runner inside belmeRiaSource
        // is not reused.
        val notebookRunner = repositoryRunnerForNotebook()
        val notebookCounter = repositoryCounterForNotebook()
        // component.iapStateReader() is called twice in this method: here for the model and below
        // for pairedAction. The result is two readers unless component returns a shared one.
        val iapStateReader = component.iapStateReader()
        val trackerRepository = component.homeLearningRepositoryProvider.get() as HomeLearningRepository
        // The tracker is built inline with 0, rather than through homeLearningTracker1, which
        // passes 1.
        val homeLearningTracker = HomeLearningTracker(trackerRepository, 0)
        val homeLearningHolder =
            RepositoryHolder(component.homeLearningRepositoryProvider.get() as HomeLearningRepository)
        val resetterRepository = component.homeLearningRepositoryProvider.get() as HomeLearningRepository
        val homeLearningResetter = HomeLearningResetter(resetterRepository, 0)
        // A second counter from repositoryCounterForNotebook goes into the composite, while the
        // first one goes onto the model, so the two hold different RepositoryCounter objects.
        val secondNotebookCounter = repositoryCounterForNotebook()
        val widgetState = WidgetState(0)
        val defaultState = DefaultState(0)
        val notebookRepository = component.notebookRepositoryProvider.get() as NotebookRepository
        val notebookLoader = NotebookLoader(notebookRepository, 0)
        val secondIapStateReader = component.iapStateReader()
        // pairedAction combines a locally built NotebookLoader with 0 and the second IAP state
        // reader.
        val pairedAction = PairedAction(notebookLoader, secondIapStateReader)
        val flagState = FlagState(false)
        val progressRepository = component.progressRepositoryProvider.get() as ProgressRepository
        // The updater is built with 2 and wrapped in a RepositoryHandler instead of being passed
        // directly. progressUpdater0, 1 and 3 exist as methods, but there is no progressUpdater2
        // method.
        val progressUpdater = ProgressUpdater(progressRepository, 2)
        val progressHandler = RepositoryHandler(progressUpdater)
        val retryPolicy = RetryPolicy(false)
        val progressReader = component.progressReader()
        // The argument order must match CompositeAction's ten-parameter constructor.
        // compositeActionForPractice calls a seven-argument form, so the two argument lists are
        // not interchangeable.
        val compositeAction = CompositeAction(
            homeLearningHolder,
            homeLearningResetter,
            secondNotebookCounter,
            widgetState,
            defaultState,
            pairedAction,
            flagState,
            progressHandler,
            retryPolicy,
            progressReader
        )
        // The model is created with 0 and receives its collaborators through field assignment, so
        // code run by its constructor sees none of them yet.
        val model = HomeScreenModel(0)
        model.homeLearningRepository = homeLearningRepository
        model.belmeRiaSource = belmeRiaSource
        model.notebookRunner = notebookRunner
        model.notebookCounter = notebookCounter
        model.iapStateReader = iapStateReader
        model.homeLearningTracker = homeLearningTracker
        model.compositeAction = compositeAction
        return model
    }

    /**
     * practiceUpdater0 and practiceUpdater1 differ only in the literal.
     */
    fun practiceUpdater1(): PracticeUpdater {
        return PracticeUpdater(component.practiceRepositoryProvider.get() as PracticeRepository, 1)
    }

    /**
     * Only the 1 variant of SaleUpdater exists here.
     */
    fun saleUpdater1(): SaleUpdater {
        return SaleUpdater(component.saleRepositoryProvider.get() as SaleRepository, 1)
    }

    /**
     * Takes the entitlement and IAP config repositories.
     * alphabetLessonDataSourceForEntitlementCheck builds EntitlementCheck from a different
     * argument set: 20, a flag writer and a flag observer.
     */
    fun entitlementCheck(): EntitlementCheck {
        return EntitlementCheck(
            component.entitlementRepositoryProvider.get() as EntitlementRepository,
            component.iapConfigRepositoryProvider.get() as IapConfigRepository
        )
    }

    /**
     * reminderCanceller0 and reminderCanceller1 differ only in the literal.
     */
    fun reminderCanceller0(): ReminderCanceller {
        return ReminderCanceller(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * chatComposite uses this as its last argument. RepositoryCounter is also built over IAP
     * history and notebook.
     */
    fun repositoryCounterForChat(): RepositoryCounter {
        return RepositoryCounter(component.chatRepositoryProvider.get() as ChatRepository)
    }

    /**
     * The 3 variant of ProgressUpdater.
     */
    fun progressUpdater3(): ProgressUpdater {
        return ProgressUpdater(component.progressRepositoryProvider.get() as ProgressRepository, 3)
    }

    /**
     * RepositoryHandler is made empty and filled here, as it is for review, study and catalog.
     * homeScreenModel, testModeComposite and popupDecider use its one-argument constructor
     * instead.
     */
    fun repositoryHandlerForOfferSettings(): RepositoryHandler {
        val offerSettingsRepository = component.offerSettingsRepositoryProvider.get() as OfferSettingsRepository
        val handler = RepositoryHandler()
        handler.repository = offerSettingsRepository
        return handler
    }

    /**
     * The 0 variant of ReminderLoader.
     */
    fun reminderLoader0(): ReminderLoader {
        return ReminderLoader(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * The 1 variant of ProgressLoader.
     */
    fun progressLoader1(): ProgressLoader {
        return ProgressLoader(component.progressRepositoryProvider.get() as ProgressRepository, 1)
    }

    /**
     * taskBundleForChat and belmeRiaDataSourceForChatHistory both call this method, but only the
     * latter keeps the result.
     */
    fun composedUseCaseForChat(): ComposedUseCase {
        return ComposedUseCase(component.chatRepositoryProvider.get() as ChatRepository, component.repositoryRunner())
    }

    /**
     * The first argument is itself built from the home learning repository and a notebook runner.
     * Each call therefore queries the home learning provider twice and the notebook provider
     * twice, once for each runner.
     */
    fun chainedActionForHomeLearning(): ChainedAction {
        return ChainedAction(
            belmeRiaDataSourceForHomeLearning(),
            component.homeLearningRepositoryProvider.get() as HomeLearningRepository,
            repositoryRunnerForNotebook()
        )
    }

    /**
     * offerSettingsAction1 and offerSettingsAction2 read the offer settings repository and differ
     * only in the literal.
     */
    fun offerSettingsAction2(): OfferSettingsAction {
        return OfferSettingsAction(component.offerSettingsRepositoryProvider.get() as OfferSettingsRepository, 2)
    }

    /**
     * Passes offer, test mode config and sale, in that order. offerCombinerWithSale passes offer,
     * sale and test mode config. Keep each order as written, because the position decides which
     * OfferCombiner parameter each dependency lands in.
     */
    fun offerCombinerWithTestMode(): OfferCombiner {
        return OfferCombiner(
            component.offerRepositoryProvider.get() as OfferRepository,
            component.testModeRepositoryProvider.get() as TestModeConfig,
            component.saleRepositoryProvider.get() as SaleRepository
        )
    }

    /**
     * Called by homeScreenModel and chainedActionForHomeLearning. Each call produces a new data
     * source with its own notebook runner.
     */
    fun belmeRiaDataSourceForHomeLearning(): BelmeRiaDataSource {
        return BelmeRiaDataSource(
            component.homeLearningRepositoryProvider.get() as HomeLearningRepository,
            repositoryRunnerForNotebook()
        )
    }

    /**
     * RepositoryCounter over IAP history. repositoryBridgeForIapHistory and
     * belmeRiaLocalSourceForIapHistory read the same provider.
     */
    fun repositoryCounterForIapHistory(): RepositoryCounter {
        return RepositoryCounter(component.iapHistoryRepositoryProvider.get() as IapHistoryRepository)
    }

    /**
     * AccountFlow is built three ways in this class, each with a different argument set. Here it
     * takes a profile-sync adapter, account settings and a bridge. accountFlowForConversation
     * takes a bridge, a conversation loader and account settings, and accountFlowForChat takes
     * three chat types.
     */
    fun accountFlowForProfileSync(): AccountFlow {
        return AccountFlow(
            RepositoryAdapter(component.profileSyncRepositoryProvider.get() as ProfileSyncRepository),
            component.accountSettingsRepositoryProvider.get() as AccountSettingsRepository,
            component.repositoryBridge()
        )
    }

    /**
     * Reads the offer settings repository, not the offer repository, and passes 1.
     */
    fun offerScheduleReader1(): OfferScheduleReader {
        return OfferScheduleReader(component.offerSettingsRepositoryProvider.get() as OfferSettingsRepository, 1)
    }

    /**
     * SessionHolder is imported from app.lesson.state and filled by assignment. Catalog, lookup
     * and profile each have their own method.
     */
    fun sessionHolderForCatalog(): SessionHolder {
        val catalogRepository = component.catalogRepositoryProvider.get() as CatalogRepository
        val holder = SessionHolder()
        holder.repository = catalogRepository
        return holder
    }

    /**
     * Reads conversationStoreProvider, not conversationRepositoryProvider.
     * accountFlowForConversation and pairedActionForCatalog both call this, and each gets its own
     * loader.
     */
    fun conversationLoader0(): ConversationLoader {
        return ConversationLoader(component.conversationStoreProvider.get() as ConversationStore, 0)
    }

    /**
     * RepositoryProbe over the content repository. repositoryBridgeForContent and
     * placeholderActionForContent read the same provider.
     */
    fun repositoryProbeForContent(): RepositoryProbe {
        return RepositoryProbe(component.contentRepositoryProvider.get() as ContentRepository)
    }

    /**
     * The bridge comes first, then a new conversation loader with 0, then account settings. This
     * is a different argument order from accountFlowForProfileSync.
     */
    fun accountFlowForConversation(): AccountFlow {
        return AccountFlow(
            component.repositoryBridge(),
            conversationLoader0(),
            component.accountSettingsRepositoryProvider.get() as AccountSettingsRepository
        )
    }

    /**
     * Takes six arguments in constructor order: the chat pricing use case, the quota repository,
     * the message store, the id generator, a ChatSessionFlow built inline, and the chat counter.
     * The inline ChatSessionFlow repeats the construction that taskBundleForChat performs rather
     * than sharing it.
     */
    fun chatComposite(): ChatComposite {
        return ChatComposite(
            pricingUseCaseForChat(),
            component.chatQuotaRepositoryProvider.get() as ChatQuotaRepository,
            component.chatMessageStoreProvider.get() as ChatMessageStore,
            component.idGeneratorProvider.get() as IdGenerator,
            ChatSessionFlow(
                component.chatSourceProvider.get() as ChatSource,
                component.chatRepositoryProvider.get() as ChatRepository,
                component.repositoryRunner()
            ),
            repositoryCounterForChat()
        )
    }

    /**
     * Called by conversationFlow, conversationComposite and sessionComposite, so the literal 0
     * here is what all three receive.
     */
    fun reminderUpdater0(): ReminderUpdater {
        return ReminderUpdater(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * AppServiceHolder takes its repository through the constructor for onboarding, feedback,
     * offer, lesson, touchpoint and level.
     */
    fun appServiceHolderForOnboarding(): AppServiceHolder {
        return AppServiceHolder(component.onboardingRepositoryProvider.get() as OnboardingRepository)
    }

    /**
     * Builds LookupAction from the lookup repository. combinedUseCaseForProfile builds a
     * LookupAction from the literal 20 instead of a repository.
     */
    fun lookupActionForLookup(): LookupAction {
        return LookupAction(component.lookupRepositoryProvider.get() as LookupRepository)
    }

    /**
     * AccountAction is also built over chat settings in accountActionForChatSettings, and over
     * account settings inside popupDecider.
     */
    fun accountActionForChatTopic(): AccountAction {
        return AccountAction(component.chatTopicRepositoryProvider.get() as ChatTopicRepository)
    }

    /**
     * Only the 1 variant of StudyLoader is built here.
     */
    fun studyLoader1(): StudyLoader {
        return StudyLoader(component.studyRepositoryProvider.get() as StudyRepository, 1)
    }

    /**
     * Shared by conversationFlow, conversationComposite and sessionComposite. Each of them calls
     * it and gets its own observer.
     */
    fun progressObserver0(): ProgressObserver {
        return ProgressObserver(component.progressRepositoryProvider.get() as ProgressRepository, 0)
    }

    /**
     * Only the 0 variant of IapConfigLoader exists here.
     */
    fun iapConfigLoader0(): IapConfigLoader {
        return IapConfigLoader(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 0)
    }

    /**
     * DelegateHolder over the catalog repository, filled after construction.
     */
    fun delegateHolderForCatalog(): DelegateHolder {
        val catalogRepository = component.catalogRepositoryProvider.get() as CatalogRepository
        val holder = DelegateHolder()
        holder.repository = catalogRepository
        return holder
    }

    /**
     * dravoVexUpdater0 and dravoVexUpdater1 differ only in the literal.
     */
    fun dravoVexUpdater1(): DravoVexUpdater {
        return DravoVexUpdater(component.dravoVexRepositoryProvider.get() as DravoVexRepository, 1)
    }

    /**
     * catalogOptionLoader0 and catalogOptionLoader1 read the catalog repository and differ only in
     * the literal.
     */
    fun catalogOptionLoader1(): CatalogOptionLoader {
        return CatalogOptionLoader(component.catalogRepositoryProvider.get() as CatalogRepository, 1)
    }

    /**
     * first holds the account repository and second the pron repository. conversationFlow,
     * conversationComposite and sessionComposite each place this use case last among their
     * dependencies.
     */
    fun pairedUseCaseForAccount(): PairedUseCase {
        val accountRepository = component.accountRepositoryProvider.get() as AccountRepository
        val pronRepository = component.pronRepositoryProvider.get() as PronRepository
        val useCase = PairedUseCase()
        useCase.first = accountRepository
        useCase.second = pronRepository
        return useCase
    }

    /**
     * SaleObserver is also built over the chat quota repository in saleObserverForChatQuota.
     */
    fun saleObserverForSale(): SaleObserver {
        return SaleObserver(component.saleRepositoryProvider.get() as SaleRepository)
    }

    /**
     * Wraps component.repositoryRunner() in a new bridge. Many methods here use
     * component.repositoryBridge() instead, which does not go through this method.
     */
    fun repositoryBridgeForRunner(): RepositoryBridge {
        return RepositoryBridge(component.repositoryRunner())
    }

    /**
     * SessionHolder over the lookup repository, filled after construction.
     */
    fun sessionHolderForLookup(): SessionHolder {
        val lookupRepository = component.lookupRepositoryProvider.get() as LookupRepository
        val holder = SessionHolder()
        holder.repository = lookupRepository
        return holder
    }

    /**
     * AccountAction over chat settings. accountActionForChatTopic builds the same type over chat
     * topics.
     */
    fun accountActionForChatSettings(): AccountAction {
        return AccountAction(component.chatSettingsRepositoryProvider.get() as ChatSettingsRepository)
    }

    /**
     * Only the 0 variant of LessonObserver exists here.
     */
    fun lessonObserver0(): LessonObserver {
        return LessonObserver(component.lessonRepositoryProvider.get() as LessonRepository, 0)
    }

    /**
     * RepositoryProbe over the media repository. repositoryAdapterForMedia and
     * networkClientFactoryForMedia read the same provider.
     */
    fun repositoryProbeForMedia(): RepositoryProbe {
        return RepositoryProbe(component.mediaRepositoryProvider.get() as MediaRepository)
    }

    /**
     * ReminderObserver is imported from app.onboarding2 rather than the reminders package.
     * Variants 0, 1 and 2 exist.
     */
    fun reminderObserver1(): ReminderObserver {
        return ReminderObserver(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * RepositoryHandler over the review repository, filled after construction.
     */
    fun repositoryHandlerForReview(): RepositoryHandler {
        val reviewRepository = component.reviewRepositoryProvider.get() as ReviewRepository
        val handler = RepositoryHandler()
        handler.repository = reviewRepository
        return handler
    }

    /**
     * dravoVexObserver0 and dravoVexObserver1 differ only in the literal.
     */
    fun dravoVexObserver1(): DravoVexObserver {
        return DravoVexObserver(component.dravoVexRepositoryProvider.get() as DravoVexRepository, 1)
    }

    /**
     * Called by the three conversation-side composites. Each call resolves the chat model
     * repository, the chat repository and the draft store again.
     */
    fun accountFlowForChat(): AccountFlow {
        return AccountFlow(
            component.chatModelRepositoryProvider.get() as ChatModelRepository,
            component.chatRepositoryProvider.get() as ChatRepository,
            component.chatDraftStoreProvider.get() as ChatDraftStore
        )
    }

    /**
     * Takes no literal, unlike SaleLoader, SaleUpdater, SaleSync and SaleResetter.
     */
    fun saleChecker(): SaleChecker {
        return SaleChecker(component.saleRepositoryProvider.get() as SaleRepository)
    }

    /**
     * ReminderToggle has methods for 0, 1 and 2.
     */
    fun reminderToggle1(): ReminderToggle {
        return ReminderToggle(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * RepositoryWrapper(0) over the feedback repository, with the repository assigned after
     * construction.
     */
    fun repositoryWrapperForFeedback(): RepositoryWrapper {
        val feedbackRepository = component.feedbackRepositoryProvider.get() as FeedbackRepository
        val wrapper = RepositoryWrapper(0)
        wrapper.repository = feedbackRepository
        return wrapper
    }

    /**
     * Built through the four-argument constructor, whereas quadUseCaseForReminder creates an empty
     * QuadUseCase and assigns first to fourth. The SaleSync created inline here uses 1, while
     * saleSync0 uses 0.
     */
    fun quadUseCaseForSettings(): QuadUseCase {
        return QuadUseCase(
            component.repositoryRunner(),
            component.reminderSettings(),
            SaleSync(component.saleRepositoryProvider.get() as SaleRepository, 1),
            component.deviceInfoProvider.get() as DeviceInfo
        )
    }

    /**
     * SessionHolder over the profile repository, filled after construction.
     */
    fun sessionHolderForProfile(): SessionHolder {
        val profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
        val holder = SessionHolder()
        holder.repository = profileRepository
        return holder
    }

    /**
     * studyUpdater0 and studyUpdater1 differ only in the literal.
     */
    fun studyUpdater0(): StudyUpdater {
        return StudyUpdater(component.studyRepositoryProvider.get() as StudyRepository, 0)
    }

    /**
     * RepositoryWrapper(0) over the level repository, with the repository assigned afterwards.
     */
    fun repositoryWrapperForLevel(): RepositoryWrapper {
        val levelRepository = component.levelRepositoryProvider.get() as LevelRepository
        val wrapper = RepositoryWrapper(0)
        wrapper.repository = levelRepository
        return wrapper
    }

    /**
     * Study gets five holder-style methods here: DelegateHolder, RepositoryHandler,
     * RepositorySlot, RepositoryHolder and RepositoryWrapper, each filled by assignment.
     */
    fun delegateHolderForStudy(): DelegateHolder {
        val studyRepository = component.studyRepositoryProvider.get() as StudyRepository
        val holder = DelegateHolder()
        holder.repository = studyRepository
        return holder
    }

    /**
     * Only the 1 variant of HomeLearningChecker exists here.
     */
    fun homeLearningChecker1(): HomeLearningChecker {
        return HomeLearningChecker(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 1)
    }

    /**
     * Built locally over the progress repository. homeScreenModel and
     * alphabetLessonDataSourceForProgress use component.progressReader() instead of this method.
     */
    fun progressReader0(): ProgressReader {
        return ProgressReader(component.progressRepositoryProvider.get() as ProgressRepository, 0)
    }

    /**
     * reminderScheduleReader0 and reminderScheduleReader1 differ only in the literal.
     */
    fun reminderScheduleReader0(): ReminderScheduleReader {
        return ReminderScheduleReader(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * Only the 2 variant of ProgressSync exists here.
     */
    fun progressSync2(): ProgressSync {
        return ProgressSync(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * RepositoryHandler over the study repository, filled after construction.
     */
    fun repositoryHandlerForStudy(): RepositoryHandler {
        val studyRepository = component.studyRepositoryProvider.get() as StudyRepository
        val handler = RepositoryHandler()
        handler.repository = studyRepository
        return handler
    }

    /**
     * LinkedUseCase is also built inline in belmeRiaDataSourceForCatalog, from the catalog
     * repository and a TestModeOptionReader with 0.
     */
    fun linkedUseCaseForStreak(): LinkedUseCase {
        return LinkedUseCase(
            component.entitlementRepositoryProvider.get() as EntitlementRepository,
            component.streakRepositoryProvider.get() as StreakRepository
        )
    }

    /**
     * Takes four arguments in order: chat source, chat cache, the runner from component, and the
     * chat config repository. compositeActionForPractice gets its ChatSetupUseCase from
     * component.chatSetupUseCase() rather than from this method.
     */
    fun chatSetupUseCaseForConfig(): ChatSetupUseCase {
        return ChatSetupUseCase(
            component.chatSourceProvider.get() as ChatSource,
            component.chatCacheProvider.get() as ChatCache,
            component.repositoryRunner(),
            component.chatConfigRepositoryProvider.get() as ChatConfigRepository
        )
    }

    /**
     * Built over the sale repository, not the practice repository, and passes 1.
     */
    fun practiceSaleAction1(): PracticeSaleAction {
        return PracticeSaleAction(component.saleRepositoryProvider.get() as SaleRepository, 1)
    }

    /**
     * The 2 variant of ProgressObserver. progressObserver0 is the one the composites use.
     */
    fun progressObserver2(): ProgressObserver {
        return ProgressObserver(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * The 2 variant of ReminderObserver.
     */
    fun reminderObserver2(): ReminderObserver {
        return ReminderObserver(component.reminderRepositoryProvider.get() as ReminderRepository, 2)
    }

    /**
     * PairedAction is built empty and its slots are assigned here. homeScreenModel,
     * surveyFlowForChat and pairedActionForCatalog use its two-argument constructor instead.
     */
    fun pairedActionForEntitlement(): PairedAction {
        val entitlementRepository = component.entitlementRepositoryProvider.get() as EntitlementRepository
        val refreshDeviceEntitlement =
            component.refreshDeviceEntitlementProvider.get() as RefreshDeviceEntitlement
        val action = PairedAction()
        action.first = entitlementRepository
        action.second = refreshDeviceEntitlement
        return action
    }

    /**
     * RepositoryProbe over the entitlement repository, one of several entitlement wrappers in this
     * class.
     */
    fun repositoryProbeForEntitlement(): RepositoryProbe {
        return RepositoryProbe(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * RepositoryEntry over the conversation repository.
     */
    fun repositoryEntryForConversation(): RepositoryEntry {
        return RepositoryEntry(component.conversationRepositoryProvider.get() as ConversationRepository)
    }

    /**
     * IapLessonAction reads the IAP config repository, with 1 or 2.
     */
    fun iapLessonAction2(): IapLessonAction {
        return IapLessonAction(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 2)
    }

    /**
     * RepositoryBinding is built only for conversation and entitlement here.
     */
    fun repositoryBindingForConversation(): RepositoryBinding {
        return RepositoryBinding(component.conversationRepositoryProvider.get() as ConversationRepository)
    }

    /**
     * AppServiceHolder over the feedback repository.
     */
    fun appServiceHolderForFeedback(): AppServiceHolder {
        return AppServiceHolder(component.feedbackRepositoryProvider.get() as FeedbackRepository)
    }

    /**
     * homeScreenModel does not call this method; it builds its own tracker inline with 0.
     */
    fun homeLearningTracker1(): HomeLearningTracker {
        return HomeLearningTracker(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 1)
    }

    /**
     * The 0 variant of SaleSync. quadUseCaseForSettings builds one with 1 inline.
     */
    fun saleSync0(): SaleSync {
        return SaleSync(component.saleRepositoryProvider.get() as SaleRepository, 0)
    }

    /**
     * Nests a five-argument SurveyFlow inside a three-argument ReviewFlow, resolving the review
     * repository and calling component.repositoryBridge() twice, once for the inner flow and once
     * for the outer one. reviewFlowForIapConfig instead builds ReviewFlow empty and assigns its
     * fields.
     */
    fun reviewFlowForSurvey(): ReviewFlow {
        return ReviewFlow(
            SurveyFlow(
                component.reviewRepositoryProvider.get() as ReviewRepository,
                component.repositoryBridge(),
                component.iapStateReader(),
                component.mediaCacheProvider.get() as MediaCache,
                RepositoryAdapter(component.iapStateRepositoryProvider.get() as IapStateRepository)
            ),
            component.reviewRepositoryProvider.get() as ReviewRepository,
            component.repositoryBridge()
        )
    }

    /**
     * RepositoryBridge over the content repository.
     */
    fun repositoryBridgeForContent(): RepositoryBridge {
        return RepositoryBridge(component.contentRepositoryProvider.get() as ContentRepository)
    }

    /**
     * Takes thirteen constructor arguments in a fixed order, including a PracticeCleaner with 1
     * built inline; no method here returns a PracticeCleaner. conversationComposite takes fifteen
     * arguments, adding the store, IAP state reader, IAP config and device state but dropping the
     * conversation repository and the cleaner, so the two lists do not line up by position.
     */
    fun conversationFlow(): ConversationFlow {
        return ConversationFlow(
            component.conversationRepositoryProvider.get() as ConversationRepository,
            component.lanmelixAiRepositoryProvider.get() as LanmelixAiRepository,
            component.conversationHistory(),
            progressObserver0(),
            component.conversationSettings(),
            reminderUpdater0(),
            libraryLoader1(),
            PracticeCleaner(component.practiceRepositoryProvider.get() as PracticeRepository, 1),
            component.guestSessionGuardianProvider.get() as GuestSessionGuardian,
            component.zenneRelRepositoryProvider.get() as ZenneRelPopupChecker,
            component.conversationState(),
            accountFlowForChat(),
            pairedUseCaseForAccount()
        )
    }

    /**
     * Slots first to fourth receive the reminder repository, alarm scheduler, permission manager
     * and reminder clock. QuadUseCase is created empty and holds none of them until the
     * assignments run.
     */
    fun quadUseCaseForReminder(): QuadUseCase {
        val reminderRepository = component.reminderRepositoryProvider.get() as ReminderRepository
        val alarmScheduler = component.alarmSchedulerProvider.get() as AlarmScheduler
        val permissionManager = component.permissionManagerProvider.get() as PermissionManager
        val reminderClock = component.reminderClockProvider.get() as ReminderClock
        val useCase = QuadUseCase()
        useCase.first = reminderRepository
        useCase.second = alarmScheduler
        useCase.third = permissionManager
        useCase.fourth = reminderClock
        return useCase
    }

    /**
     * The 1 variant of StudyUpdater.
     */
    fun studyUpdater1(): StudyUpdater {
        return StudyUpdater(component.studyRepositoryProvider.get() as StudyRepository, 1)
    }

    /**
     * RepositoryAdapter over the entitlement repository.
     */
    fun repositoryAdapterForEntitlement(): RepositoryAdapter {
        return RepositoryAdapter(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * NetworkClientFactory is built over the entitlement, media, notebook, streak and conversation
     * repositories. networkClientFactoryForAlphabet builds one from an alphabet data source with
     * 18.
     */
    fun networkClientFactoryForEntitlement(): NetworkClientFactory {
        return NetworkClientFactory(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * RepositoryBinding over the entitlement repository.
     */
    fun repositoryBindingForEntitlement(): RepositoryBinding {
        return RepositoryBinding(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * Shares five helper calls with conversationFlow and sessionComposite, and each call makes
     * fresh objects. Building two of these composites therefore produces two independent sets of
     * observers, updaters, loaders, flows and paired use cases.
     */
    fun conversationComposite(): ConversationComposite {
        return ConversationComposite(
            component.conversationStoreProvider.get() as ConversationStore,
            component.iapStateReader(),
            component.iapConfigRepositoryProvider.get() as IapConfigRepository,
            component.lanmelixAiRepositoryProvider.get() as LanmelixAiRepository,
            component.conversationHistory(),
            progressObserver0(),
            component.conversationSettings(),
            reminderUpdater0(),
            libraryLoader1(),
            component.guestSessionGuardianProvider.get() as GuestSessionGuardian,
            component.deviceStateProvider.get() as DeviceState,
            component.zenneRelRepositoryProvider.get() as ZenneRelPopupChecker,
            component.conversationState(),
            accountFlowForChat(),
            pairedUseCaseForAccount()
        )
    }

    /**
     * The catalog repository comes first, followed by a fresh conversation loader with 0.
     */
    fun pairedActionForCatalog(): PairedAction {
        return PairedAction(component.catalogRepositoryProvider.get() as CatalogRepository, conversationLoader0())
    }

    /**
     * RepositoryBridge over the IAP history repository.
     */
    fun repositoryBridgeForIapHistory(): RepositoryBridge {
        return RepositoryBridge(component.iapHistoryRepositoryProvider.get() as IapHistoryRepository)
    }

    /**
     * The 0 variant of ProgressUpdater.
     */
    fun progressUpdater0(): ProgressUpdater {
        return ProgressUpdater(component.progressRepositoryProvider.get() as ProgressRepository, 0)
    }

    /**
     * The 0 variant of DravoVexUpdater.
     */
    fun dravoVexUpdater0(): DravoVexUpdater {
        return DravoVexUpdater(component.dravoVexRepositoryProvider.get() as DravoVexRepository, 0)
    }

    /**
     * Builds the reader over the IAP config repository, not over IapStateRepository. Other methods
     * here use component.iapStateReader() and never call this one.
     */
    fun iapStateReader1(): IapStateReader {
        return IapStateReader(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 1)
    }

    /**
     * AppServiceHolder over the offer repository.
     */
    fun appServiceHolderForOffer(): AppServiceHolder {
        return AppServiceHolder(component.offerRepositoryProvider.get() as OfferRepository)
    }

    /**
     * Passes a SaleFlow built over the profile sync repository into RepositoryRunner's
     * constructor. This is the only runner in this class that is not made empty and filled
     * afterwards.
     */
    fun repositoryRunnerForProfileSync(): RepositoryRunner {
        return RepositoryRunner(SaleFlow(component.profileSyncRepositoryProvider.get() as ProfileSyncRepository))
    }

    /**
     * Builds an empty SurveyFlow and assigns five fields. The last is a new LinkedHashSet, so each
     * flow starts with its own empty, insertion-ordered pending set that ignores duplicate
     * entries.
     */
    fun surveyFlowForChat(): SurveyFlow {
        val chatRepository = component.chatRepositoryProvider.get() as ChatRepository
        val runner = component.repositoryRunner()
        // The pair is the chat repository and component.repositoryRunner(), built through
        // PairedAction's two-argument constructor.
        val pair = PairedAction(chatRepository, runner)
        val analytics = component.analyticsProvider.get() as Analytics
        val appScope = component.appScopeProvider.get() as AppScope
        val surveyRecorder = component.surveyRecorderProvider.get() as SurveyRecorder
        val flow = SurveyFlow()
        flow.pair = pair
        flow.analytics = analytics
        flow.appScope = appScope
        flow.surveyRecorder = surveyRecorder
        // A new set on each call. If one set were reused across flows, entries added by one flow
        // would be visible to another.
        flow.pending = LinkedHashSet()
        return flow
    }

    /**
     * Same resolve-then-discard shape as placeholderActionForContent, but over the conversation
     * repository and with 21.
     */
    fun placeholderActionForConversation(): PlaceholderAction {
        // The repository is only resolved; the action does not keep it.
        component.conversationRepositoryProvider.get() as ConversationRepository
        return PlaceholderAction(21)
    }

    /**
     * The 0 variant of ReminderObserver.
     */
    fun reminderObserver0(): ReminderObserver {
        return ReminderObserver(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * RepositorySlot is filled by assignment for study, account and profile.
     */
    fun repositorySlotForStudy(): RepositorySlot {
        val studyRepository = component.studyRepositoryProvider.get() as StudyRepository
        val slot = RepositorySlot()
        slot.repository = studyRepository
        return slot
    }

    /**
     * fourth receives the static IoDispatcher.INSTANCE, while the offer clock comes from its
     * provider. QuadCombo is also filled inside popupDecider, there with a content runner, the
     * account repository, the touchpoint repository and a bridge.
     */
    fun quadComboForOffer(): QuadCombo {
        val offerRepository = component.offerRepositoryProvider.get() as OfferRepository
        val saleRepository = component.saleRepositoryProvider.get() as SaleRepository
        val offerClock = component.offerClockProvider.get() as OfferClock
        val defaultDispatcher: DefaultDispatcher = DispatcherSet.defaultDispatcher
        val ioDispatcher = IoDispatcher.INSTANCE
        val combo = QuadCombo()
        combo.first = offerRepository
        combo.second = saleRepository
        combo.third = offerClock
        combo.fourth = ioDispatcher
        return combo
    }

    /**
     * Only the 1 variant of LessonChecker exists here.
     */
    fun lessonChecker1(): LessonChecker {
        return LessonChecker(component.lessonRepositoryProvider.get() as LessonRepository, 1)
    }

    /**
     * Builds a new ChatSessionFlow, then resolves the id generator, analytics and an alphabet data
     * source over chat settings, and stores those four in first to fourth.
     * dualUseCaseForChatSession and composedUseCaseForChat each call component.repositoryRunner(),
     * so their discarded results still reach that helper twice on every call.
     */
    fun taskBundleForChat(): TaskBundle {
        val chatSessionFlow = ChatSessionFlow(
            component.chatSourceProvider.get() as ChatSource,
            component.chatRepositoryProvider.get() as ChatRepository,
            component.repositoryRunner()
        )
        val idGenerator = component.idGeneratorProvider.get() as IdGenerator
        val analytics = component.analyticsProvider.get() as Analytics
        val alphabetSource = alphabetLessonDataSourceForChatSettings()
        // Resolved twice and discarded, as are the two use cases below.
        component.chatSessionRepositoryProvider.get() as ChatSessionRepository
        component.chatSessionRepositoryProvider.get() as ChatSessionRepository
        dualUseCaseForChatSession()
        composedUseCaseForChat()
        val bundle = TaskBundle()
        bundle.first = chatSessionFlow
        bundle.second = idGenerator
        bundle.third = analytics
        bundle.fourth = alphabetSource
        return bundle
    }

    /**
     * Only the 0 variant of LessonResetter exists here.
     */
    fun lessonResetter0(): LessonResetter {
        return LessonResetter(component.lessonRepositoryProvider.get() as LessonRepository, 0)
    }

    /**
     * The 1 variant of ProgressUpdater.
     */
    fun progressUpdater1(): ProgressUpdater {
        return ProgressUpdater(component.progressRepositoryProvider.get() as ProgressRepository, 1)
    }

    /**
     * RepositoryHolder over the study repository, filled after construction.
     */
    fun repositoryHolderForStudy(): RepositoryHolder {
        val studyRepository = component.studyRepositoryProvider.get() as StudyRepository
        val holder = RepositoryHolder()
        holder.repository = studyRepository
        return holder
    }

    /**
     * Builds an IapConfigUpdater with 0 inline, although iapConfigUpdater1 exists as a method with
     * 1, and passes it with the media cache into a BelmeRiaLocalSource. The ReviewFlow then
     * receives repository, bridge and localSource by assignment.
     */
    fun reviewFlowForIapConfig(): ReviewFlow {
        val reviewRepository = component.reviewRepositoryProvider.get() as ReviewRepository
        val bridge = component.repositoryBridge()
        val iapConfigRepository = component.iapConfigRepositoryProvider.get() as IapConfigRepository
        val iapConfigUpdater = IapConfigUpdater(iapConfigRepository, 0)
        val mediaCache = component.mediaCacheProvider.get() as MediaCache
        val localSource = BelmeRiaLocalSource(iapConfigUpdater, mediaCache)
        val flow = ReviewFlow()
        flow.repository = reviewRepository
        flow.bridge = bridge
        flow.localSource = localSource
        return flow
    }

    /**
     * The 2 variant of ReminderToggle.
     */
    fun reminderToggle2(): ReminderToggle {
        return ReminderToggle(component.reminderRepositoryProvider.get() as ReminderRepository, 2)
    }

    /**
     * RepositorySlot over the account repository.
     */
    fun repositorySlotForAccount(): RepositorySlot {
        val accountRepository = component.accountRepositoryProvider.get() as AccountRepository
        val slot = RepositorySlot()
        slot.repository = accountRepository
        return slot
    }

    /**
     * Only the 0 variant of LibraryObserver exists here.
     */
    fun libraryObserver0(): LibraryObserver {
        return LibraryObserver(component.libraryRepositoryProvider.get() as LibraryRepository, 0)
    }

    /**
     * RepositoryWrapper(0) over the study repository, with the repository assigned afterwards.
     */
    fun repositoryWrapperForStudy(): RepositoryWrapper {
        val studyRepository = component.studyRepositoryProvider.get() as StudyRepository
        val wrapper = RepositoryWrapper(0)
        wrapper.repository = studyRepository
        return wrapper
    }

    /**
     * The 1 variant of ReminderCanceller.
     */
    fun reminderCanceller1(): ReminderCanceller {
        return ReminderCanceller(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * Only the 2 variant of ReminderChecker is offered here.
     */
    fun reminderChecker2(): ReminderChecker {
        return ReminderChecker(component.reminderRepositoryProvider.get() as ReminderRepository, 2)
    }

    /**
     * Combines the chat history store with a fresh composedUseCaseForChat, so each call reaches
     * the chat repository provider and component.repositoryRunner().
     */
    fun belmeRiaDataSourceForChatHistory(): BelmeRiaDataSource {
        return BelmeRiaDataSource(
            component.chatHistoryStoreProvider.get() as ChatHistoryStore,
            composedUseCaseForChat()
        )
    }

    /**
     * AppServiceHolder over the lesson repository.
     */
    fun appServiceHolderForLesson(): AppServiceHolder {
        return AppServiceHolder(component.lessonRepositoryProvider.get() as LessonRepository)
    }

    /**
     * RepositoryHolder over the feedback repository, filled after construction.
     */
    fun repositoryHolderForFeedback(): RepositoryHolder {
        val feedbackRepository = component.feedbackRepositoryProvider.get() as FeedbackRepository
        val holder = RepositoryHolder()
        holder.repository = feedbackRepository
        return holder
    }

    /**
     * The 1 variant of ReminderScheduleReader.
     */
    fun reminderScheduleReader1(): ReminderScheduleReader {
        return ReminderScheduleReader(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * Resolves the catalog repository twice, once directly and once inside the LinkedUseCase,
     * along with a TestModeOptionReader with 0 that no method here returns on its own.
     */
    fun belmeRiaDataSourceForCatalog(): BelmeRiaDataSource {
        return BelmeRiaDataSource(
            component.catalogRepositoryProvider.get() as CatalogRepository,
            LinkedUseCase(
                component.catalogRepositoryProvider.get() as CatalogRepository,
                TestModeOptionReader(component.testModeRepositoryProvider.get() as TestModeConfig, 0)
            )
        )
    }

    /**
     * BelmeRiaLocalSource is built three ways in this class: from IAP history alone, from catalog
     * plus test mode config, and, in reviewFlowForIapConfig, from an updater and the media cache.
     */
    fun belmeRiaLocalSourceForIapHistory(): BelmeRiaLocalSource {
        return BelmeRiaLocalSource(component.iapHistoryRepositoryProvider.get() as IapHistoryRepository)
    }

    /**
     * The 0 variant of ReminderToggle.
     */
    fun reminderToggle0(): ReminderToggle {
        return ReminderToggle(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * Only the 0 variant of IapConfigObserver exists here.
     */
    fun iapConfigObserver0(): IapConfigObserver {
        return IapConfigObserver(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 0)
    }

    /**
     * AppServiceHolder over the touchpoint repository. popupDecider reads the same provider twice.
     */
    fun appServiceHolderForTouchpoint(): AppServiceHolder {
        return AppServiceHolder(component.touchpointRepositoryProvider.get() as TouchpointRepository)
    }

    /**
     * The 1 variant of HomeLearningUpdater.
     */
    fun homeLearningUpdater1(): HomeLearningUpdater {
        return HomeLearningUpdater(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 1)
    }

    /**
     * Offer, sale, then test mode config. See offerCombinerWithTestMode for the other order.
     */
    fun offerCombinerWithSale(): OfferCombiner {
        return OfferCombiner(
            component.offerRepositoryProvider.get() as OfferRepository,
            component.saleRepositoryProvider.get() as SaleRepository,
            component.testModeRepositoryProvider.get() as TestModeConfig
        )
    }

    /**
     * Only the 0 variant of NotebookUpdater exists here.
     */
    fun notebookUpdater0(): NotebookUpdater {
        return NotebookUpdater(component.notebookRepositoryProvider.get() as NotebookRepository, 0)
    }

    /**
     * first is the IAP config repository and second the sale repository, the same pair that
     * pricingUseCaseForIap passes through a constructor.
     */
    fun pairedUseCaseForIap(): PairedUseCase {
        val iapConfigRepository = component.iapConfigRepositoryProvider.get() as IapConfigRepository
        val saleRepository = component.saleRepositoryProvider.get() as SaleRepository
        val useCase = PairedUseCase()
        useCase.first = iapConfigRepository
        useCase.second = saleRepository
        return useCase
    }

    /**
     * RepositoryBridge over the settings repository. notebookBundle reads the same provider.
     */
    fun repositoryBridgeForSettings(): RepositoryBridge {
        return RepositoryBridge(component.settingsRepositoryProvider.get() as SettingsRepository)
    }

    /**
     * Only the 1 variant of LibraryUpdater exists here.
     */
    fun libraryUpdater1(): LibraryUpdater {
        return LibraryUpdater(component.libraryRepositoryProvider.get() as LibraryRepository, 1)
    }

    /**
     * Only the 0 variant of SaleResetter exists here.
     */
    fun saleResetter0(): SaleResetter {
        return SaleResetter(component.saleRepositoryProvider.get() as SaleRepository, 0)
    }

    /**
     * Called by pairedUseCaseForProgress, homeScreenModel, chainedActionForHomeLearning and
     * belmeRiaDataSourceForHomeLearning. Every call makes a new runner, so no two callers share
     * one through this method.
     */
    fun repositoryRunnerForNotebook(): RepositoryRunner {
        val notebookRepository = component.notebookRepositoryProvider.get() as NotebookRepository
        val runner = RepositoryRunner()
        runner.repository = notebookRepository
        return runner
    }

    /**
     * reminderCleaner0 and reminderCleaner1 differ only in the literal.
     */
    fun reminderCleaner0(): ReminderCleaner {
        return ReminderCleaner(component.reminderRepositoryProvider.get() as ReminderRepository, 0)
    }

    /**
     * SaleObserver over the chat quota repository, the same provider that chatComposite reads.
     */
    fun saleObserverForChatQuota(): SaleObserver {
        return SaleObserver(component.chatQuotaRepositoryProvider.get() as ChatQuotaRepository)
    }

    /**
     * The 1 variant of PracticeObserver. compositeActionForPractice builds one with 0 inline.
     */
    fun practiceObserver1(): PracticeObserver {
        return PracticeObserver(component.practiceRepositoryProvider.get() as PracticeRepository, 1)
    }

    /**
     * NetworkClientFactory over the media repository.
     */
    fun networkClientFactoryForMedia(): NetworkClientFactory {
        return NetworkClientFactory(component.mediaRepositoryProvider.get() as MediaRepository)
    }

    /**
     * homeScreenModel calls this twice, giving one result to the model and the other to the
     * composite.
     */
    fun repositoryCounterForNotebook(): RepositoryCounter {
        return RepositoryCounter(component.notebookRepositoryProvider.get() as NotebookRepository)
    }

    /**
     * RepositoryHolder over the level repository, filled after construction.
     */
    fun repositoryHolderForLevel(): RepositoryHolder {
        val levelRepository = component.levelRepositoryProvider.get() as LevelRepository
        val holder = RepositoryHolder()
        holder.repository = levelRepository
        return holder
    }

    /**
     * RepositoryAdapter over the DravoVex repository.
     */
    fun repositoryAdapterForDravoVex(): RepositoryAdapter {
        return RepositoryAdapter(component.dravoVexRepositoryProvider.get() as DravoVexRepository)
    }

    /**
     * practiceChecker0 and practiceChecker1 differ only in the literal.
     */
    fun practiceChecker1(): PracticeChecker {
        return PracticeChecker(component.practiceRepositoryProvider.get() as PracticeRepository, 1)
    }

    /**
     * Takes no literal, unlike ReminderCleaner and ProgressCleaner.
     */
    fun saleCleaner(): SaleCleaner {
        return SaleCleaner(component.saleRepositoryProvider.get() as SaleRepository)
    }

    /**
     * NetworkClientFactory over the notebook repository.
     */
    fun networkClientFactoryForNotebook(): NetworkClientFactory {
        return NetworkClientFactory(component.notebookRepositoryProvider.get() as NotebookRepository)
    }

    /**
     * The return type is written fully qualified because the imported simple name W_2 already
     * refers to the androidx.lifecycle type used for owner. The provider call before the return is
     * resolved and discarded, as in the placeholder methods.
     */
    fun fragmentStateForIapConfig(): androidx.fragment.app.W_2 {
        // The repository is only resolved; the result does not keep it.
        component.iapConfigRepositoryProvider.get() as IapConfigRepository
        return androidx.fragment.app.W_2(0)
    }

    /**
     * Builds the config flow from the chat config repository alone.
     */
    fun chatConfigFlow(): ChatConfigFlow {
        return ChatConfigFlow(component.chatConfigRepositoryProvider.get() as ChatConfigRepository)
    }

    /**
     * DelegateHolder over the offer settings repository, filled after construction.
     */
    fun delegateHolderForOfferSettings(): DelegateHolder {
        val offerSettingsRepository = component.offerSettingsRepositoryProvider.get() as OfferSettingsRepository
        val holder = DelegateHolder()
        holder.repository = offerSettingsRepository
        return holder
    }

    /**
     * Collects ten collaborators and assigns them to an empty PopupDecider. The popup budget,
     * touchpoint and popup clock providers are each asked twice in one call, so whether each pair
     * is the same object depends on how those providers are scoped.
     */
    fun popupDecider(): PopupDecider {
        val testModeRepository = component.testModeRepositoryProvider.get() as TestModeConfig
        val popupBudgetRepository = component.popupBudgetRepositoryProvider.get() as PopupBudgetRepository
        val handlerRepository = component.popupBudgetRepositoryProvider.get() as PopupBudgetRepository
        val popupHandler = RepositoryHandler(handlerRepository)
        val touchpointRepository = component.touchpointRepositoryProvider.get() as TouchpointRepository
        // dualUseCase comes from component, not from dualUseCaseForChatSession or
        // dualUseCaseForConversation.
        val dualUseCase = component.dualUseCase()
        val testRepository = component.testRepositoryProvider.get() as TestRepository
        val popupClock = component.popupClockProvider.get() as PopupClock
        val accountStatsRepository = component.accountStatsRepositoryProvider.get() as AccountStatsRepository
        val touchpointStore = component.touchpointStoreProvider.get() as TouchpointStore
        val chainClock = component.popupClockProvider.get() as PopupClock
        // This ChainedAction takes account stats, the touchpoint store and the second clock, a
        // different argument set from chainedActionForHomeLearning.
        val chain = ChainedAction(accountStatsRepository, touchpointStore, chainClock)
        val accountSettingsRepository =
            component.accountSettingsRepositoryProvider.get() as AccountSettingsRepository
        val accountAction = AccountAction(accountSettingsRepository)
        val contentRepository = component.contentRepositoryProvider.get() as ContentRepository
        // The content runner is built empty, filled, and then placed first in the QuadCombo.
        val contentRunner = RepositoryRunner()
        contentRunner.repository = contentRepository
        val accountRepository = component.accountRepositoryProvider.get() as AccountRepository
        val comboTouchpointRepository = component.touchpointRepositoryProvider.get() as TouchpointRepository
        val bridge = component.repositoryBridge()
        val quadCombo = QuadCombo()
        quadCombo.first = contentRunner
        quadCombo.second = accountRepository
        quadCombo.third = comboTouchpointRepository
        quadCombo.fourth = bridge
        val decider = PopupDecider()
        decider.testModeRepository = testModeRepository
        decider.popupBudgetRepository = popupBudgetRepository
        decider.popupHandler = popupHandler
        decider.touchpointRepository = touchpointRepository
        decider.dualUseCase = dualUseCase
        decider.testRepository = testRepository
        decider.popupClock = popupClock
        decider.chain = chain
        decider.accountAction = accountAction
        decider.quadCombo = quadCombo
        return decider
    }

    /**
     * The 1 variant of NotebookObserver. notebookBundle builds one with 0 inline.
     */
    fun notebookObserver1(): NotebookObserver {
        return NotebookObserver(component.notebookRepositoryProvider.get() as NotebookRepository, 1)
    }

    /**
     * Returns a CardPrefsSource imported from androidx.lifecycle, built with 0. The IAP config
     * value resolved before it is discarded, as in fragmentStateForIapConfig.
     */
    fun lifecycleStateForIapConfig(): CardPrefsSource {
        // The repository is only resolved; the result does not keep it.
        component.iapConfigRepositoryProvider.get() as IapConfigRepository
        return CardPrefsSource(0)
    }

    /**
     * NetworkClientFactory over the streak repository. linkedUseCaseForStreak reads the same
     * provider.
     */
    fun networkClientFactoryForStreak(): NetworkClientFactory {
        return NetworkClientFactory(component.streakRepositoryProvider.get() as StreakRepository)
    }

    /**
     * The 0 variant of TestModeOptionWriter.
     */
    fun testModeOptionWriter0(): TestModeOptionWriter {
        return TestModeOptionWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 0)
    }

    /**
     * Builds a ProfileQuery from the profile repository alone.
     */
    fun profileQuery(): ProfileQuery {
        return ProfileQuery(component.profileRepositoryProvider.get() as ProfileRepository)
    }

    /**
     * AlphabetLessonDataSource over the IAP config repository, with no literal.
     */
    fun alphabetLessonDataSourceForIapConfig(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.iapConfigRepositoryProvider.get() as IapConfigRepository)
    }

    /**
     * AlphabetLessonDataSource over the entitlement repository, with no literal.
     */
    fun alphabetLessonDataSourceForEntitlement(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * The 1 variant of OfferSettingsAction.
     */
    fun offerSettingsAction1(): OfferSettingsAction {
        return OfferSettingsAction(component.offerSettingsRepositoryProvider.get() as OfferSettingsRepository, 1)
    }

    /**
     * Catalog repository first, then the test mode config.
     */
    fun belmeRiaLocalSourceForCatalog(): BelmeRiaLocalSource {
        return BelmeRiaLocalSource(
            component.catalogRepositoryProvider.get() as CatalogRepository,
            component.testModeRepositoryProvider.get() as TestModeConfig
        )
    }

    /**
     * The 0 variant of CatalogOptionLoader.
     */
    fun catalogOptionLoader0(): CatalogOptionLoader {
        return CatalogOptionLoader(component.catalogRepositoryProvider.get() as CatalogRepository, 0)
    }

    /**
     * Nests a new EntitlementCheck, built from 20, component.testModeFlagWriter() and a
     * TestModeFlagObserver with 3, inside a data source that also takes 23.
     * combinedUseCaseForProgress and networkClientFactoryForAlphabet both call this, so each
     * repeats the whole nested construction.
     */
    fun alphabetLessonDataSourceForEntitlementCheck(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(
            EntitlementCheck(
                20,
                component.testModeFlagWriter(),
                TestModeFlagObserver(component.testModeRepositoryProvider.get() as TestModeConfig, 3)
            ),
            23
        )
    }

    /**
     * RepositoryEntry over the entitlement repository.
     */
    fun repositoryEntryForEntitlement(): RepositoryEntry {
        return RepositoryEntry(component.entitlementRepositoryProvider.get() as EntitlementRepository)
    }

    /**
     * The 1 variant of OfferChecker.
     */
    fun offerChecker1(): OfferChecker {
        return OfferChecker(component.offerRepositoryProvider.get() as OfferRepository, 1)
    }

    /**
     * DelegateHolder over the onboarding repository, filled after construction.
     */
    fun delegateHolderForOnboarding(): DelegateHolder {
        val onboardingRepository = component.onboardingRepositoryProvider.get() as OnboardingRepository
        val holder = DelegateHolder()
        holder.repository = onboardingRepository
        return holder
    }

    /**
     * first is the test mode config and second the scheduler from testModeSchedulerProvider.
     */
    fun pairedUseCaseForTestMode(): PairedUseCase {
        val testModeRepository = component.testModeRepositoryProvider.get() as TestModeConfig
        val testModeScheduler = component.testModeSchedulerProvider.get() as TestModeScheduler
        val useCase = PairedUseCase()
        useCase.first = testModeRepository
        useCase.second = testModeScheduler
        return useCase
    }

    /**
     * Only the 2 variant of ProgressResetter exists here.
     */
    fun progressResetter2(): ProgressResetter {
        return ProgressResetter(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * Gathers six values into a TaskBundle, in slots first to sixth, then passes that bundle with
     * six more dependencies to CompositeAction's seven-argument constructor. The
     * TestModeOptionWriter with 3 reaches the bundle only wrapped in a RepositoryBridge, and the
     * sixth slot is IoDispatcher.INSTANCE.
     */
    fun compositeActionForPractice(): CompositeAction {
        val practiceRepository = component.practiceRepositoryProvider.get() as PracticeRepository
        val practiceObserver = PracticeObserver(practiceRepository, 0)
        val accountSettingsRepository =
            component.accountSettingsRepositoryProvider.get() as AccountSettingsRepository
        val testModeRepository = component.testModeRepositoryProvider.get() as TestModeConfig
        val testModeOptionWriter = TestModeOptionWriter(testModeRepository, 3)
        val bridge = RepositoryBridge(testModeOptionWriter)
        // accountFlow and accountSyncFlow come from component helpers, not from the accountFlowFor
        // methods in this class.
        val accountFlow = component.accountFlow()
        val accountSyncFlow = component.accountSyncFlow()
        val defaultDispatcher: DefaultDispatcher = DispatcherSet.defaultDispatcher
        val ioDispatcher = IoDispatcher.INSTANCE
        val bundle = TaskBundle()
        bundle.first = practiceObserver
        bundle.second = accountSettingsRepository
        bundle.third = bridge
        bundle.fourth = accountFlow
        bundle.fifth = accountSyncFlow
        bundle.sixth = ioDispatcher
        val chatSetupUseCase = component.chatSetupUseCase()
        val accountStatsFlow = component.accountStatsFlow()
        val popupClock = component.popupClockProvider.get() as PopupClock
        val experimentRepository = component.experimentRepositoryProvider.get() as ExperimentRepository
        val appScope = component.appScopeProvider.get() as AppScope
        // This flag writer comes from component, the same helper that
        // alphabetLessonDataSourceForEntitlementCheck uses.
        val testModeFlagWriter = component.testModeFlagWriter()
        return CompositeAction(
            bundle,
            chatSetupUseCase,
            accountStatsFlow,
            popupClock,
            experimentRepository,
            appScope,
            testModeFlagWriter
        )
    }

    /**
     * AppServiceHolder over the level repository.
     */
    fun appServiceHolderForLevel(): AppServiceHolder {
        return AppServiceHolder(component.levelRepositoryProvider.get() as LevelRepository)
    }

    /**
     * Builds AccountSettingsAction from the account settings repository alone.
     */
    fun accountSettingsAction(): AccountSettingsAction {
        return AccountSettingsAction(component.accountSettingsRepositoryProvider.get() as AccountSettingsRepository)
    }

    /**
     * Same repositories and order as offerLoader1, with 0.
     */
    fun offerLoader0(): OfferLoader {
        return OfferLoader(
            component.offerRepositoryProvider.get() as OfferRepository,
            component.saleRepositoryProvider.get() as SaleRepository,
            0
        )
    }

    /**
     * Only the 2 variant of ProgressCleaner exists here.
     */
    fun progressCleaner2(): ProgressCleaner {
        return ProgressCleaner(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * RepositoryHandler over the catalog repository, filled after construction.
     */
    fun repositoryHandlerForCatalog(): RepositoryHandler {
        val catalogRepository = component.catalogRepositoryProvider.get() as CatalogRepository
        val handler = RepositoryHandler()
        handler.repository = catalogRepository
        return handler
    }

    /**
     * Returns a LessonSync with 1 over the lesson repository. It is the only method in this class
     * that builds a LessonSync.
     */
    fun dalbeNex1(): LessonSync {
        return LessonSync(component.lessonRepositoryProvider.get() as LessonRepository, 1)
    }

    /**
     * ProgressChecker is imported from app.ads3, unlike the other progress types, which come from
     * the progress package.
     */
    fun progressChecker0(): ProgressChecker {
        return ProgressChecker(component.progressRepositoryProvider.get() as ProgressRepository, 0)
    }

    /**
     * Uses the same dependencies as conversationFlow minus the conversation history, settings,
     * state and PracticeCleaner. They are assigned to fields of an empty SessionComposite rather
     * than passed by position.
     */
    fun sessionComposite(): SessionComposite {
        val conversationRepository = component.conversationRepositoryProvider.get() as ConversationRepository
        val lanmelixAiRepository = component.lanmelixAiRepositoryProvider.get() as LanmelixAiRepository
        val progressObserver = progressObserver0()
        val reminderUpdater = reminderUpdater0()
        val libraryLoader = libraryLoader1()
        val guestSessionGuardian = component.guestSessionGuardianProvider.get() as GuestSessionGuardian
        val zenneRelRepository = component.zenneRelRepositoryProvider.get() as ZenneRelPopupChecker
        val accountFlow = accountFlowForChat()
        val pairedUseCase = pairedUseCaseForAccount()
        val composite = SessionComposite()
        composite.conversationRepository = conversationRepository
        composite.lanmelixAiRepository = lanmelixAiRepository
        composite.progressObserver = progressObserver
        composite.reminderUpdater = reminderUpdater
        composite.libraryLoader = libraryLoader
        composite.guestSessionGuardian = guestSessionGuardian
        composite.zenneRelRepository = zenneRelRepository
        composite.accountFlow = accountFlow
        composite.pairedUseCase = pairedUseCase
        return composite
    }

    /**
     * Wraps a fresh alphabetLessonDataSourceForEntitlementCheck with 18, so each call rebuilds
     * that data source's nested EntitlementCheck.
     */
    fun networkClientFactoryForAlphabet(): NetworkClientFactory {
        return NetworkClientFactory(alphabetLessonDataSourceForEntitlementCheck(), 18)
    }

    /**
     * The 2 variant of ProgressReader.
     */
    fun progressReader2(): ProgressReader {
        return ProgressReader(component.progressRepositoryProvider.get() as ProgressRepository, 2)
    }

    /**
     * Only the 0 variant of OnboardingStep exists here.
     */
    fun onboardingStep0(): OnboardingStep {
        return OnboardingStep(component.onboardingRepositoryProvider.get() as OnboardingRepository, 0)
    }

    /**
     * The 1 variant of TestModeOptionReader.
     */
    fun testModeOptionReader1(): TestModeOptionReader {
        return TestModeOptionReader(component.testModeRepositoryProvider.get() as TestModeConfig, 1)
    }

    /**
     * The 0 variant of DravoVexObserver.
     */
    fun dravoVexObserver0(): DravoVexObserver {
        return DravoVexObserver(component.dravoVexRepositoryProvider.get() as DravoVexRepository, 0)
    }

    /**
     * homeScreenModel builds its resetter inline with 0 instead of calling this method.
     */
    fun homeLearningResetter1(): HomeLearningResetter {
        return HomeLearningResetter(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 1)
    }

    /**
     * taskBundleForChat stores this data source in its fourth slot.
     */
    fun alphabetLessonDataSourceForChatSettings(): AlphabetLessonDataSource {
        return AlphabetLessonDataSource(component.chatSettingsRepositoryProvider.get() as ChatSettingsRepository)
    }

    /**
     * The 4 variant of TestModeFlagReader.
     */
    fun testModeFlagReader4(): TestModeFlagReader {
        return TestModeFlagReader(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * NetworkClientFactory over the conversation repository.
     */
    fun networkClientFactoryForConversation(): NetworkClientFactory {
        return NetworkClientFactory(component.conversationRepositoryProvider.get() as ConversationRepository)
    }

    /**
     * The 0 variant of PracticeUpdater.
     */
    fun practiceUpdater0(): PracticeUpdater {
        return PracticeUpdater(component.practiceRepositoryProvider.get() as PracticeRepository, 0)
    }

    /**
     * The 0 variant of LessonUpdater.
     */
    fun lessonUpdater0(): LessonUpdater {
        return LessonUpdater(component.lessonRepositoryProvider.get() as LessonRepository, 0)
    }

    /**
     * DelegateHolder over the practice repository, filled after construction.
     */
    fun delegateHolderForPractice(): DelegateHolder {
        val practiceRepository = component.practiceRepositoryProvider.get() as PracticeRepository
        val holder = DelegateHolder()
        holder.repository = practiceRepository
        return holder
    }

    /**
     * The 4 variant of TestModeFlagObserver.
     */
    fun testModeFlagObserver4(): TestModeFlagObserver {
        return TestModeFlagObserver(component.testModeRepositoryProvider.get() as TestModeConfig, 4)
    }

    /**
     * The 0 variant of PracticeLoader.
     */
    fun practiceLoader0(): PracticeLoader {
        return PracticeLoader(component.practiceRepositoryProvider.get() as PracticeRepository, 0)
    }

    /**
     * The 0 variant of PracticeChecker.
     */
    fun practiceChecker0(): PracticeChecker {
        return PracticeChecker(component.practiceRepositoryProvider.get() as PracticeRepository, 0)
    }

    /**
     * IapStub takes no arguments, but the provider is still queried and its result cast before the
     * stub is made.
     */
    fun iapStubForIapConfig(): IapStub {
        // The repository is only resolved; the stub does not keep it.
        component.iapConfigRepositoryProvider.get() as IapConfigRepository
        return IapStub()
    }

    /**
     * RepositoryHolder over the profile repository, filled after construction.
     */
    fun repositoryHolderForProfile(): RepositoryHolder {
        val profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
        val holder = RepositoryHolder()
        holder.repository = profileRepository
        return holder
    }

    /**
     * The 5 variant of TestModeOptionWriter.
     */
    fun testModeOptionWriter5(): TestModeOptionWriter {
        return TestModeOptionWriter(component.testModeRepositoryProvider.get() as TestModeConfig, 5)
    }

    /**
     * Only the 0 variant of HomeLearningObserver exists here.
     */
    fun homeLearningObserver0(): HomeLearningObserver {
        return HomeLearningObserver(component.homeLearningRepositoryProvider.get() as HomeLearningRepository, 0)
    }

    /**
     * Pairs the profile repository with a LookupAction built from 20, not with
     * lookupActionForLookup.
     */
    fun combinedUseCaseForProfile(): CombinedUseCase {
        return CombinedUseCase(component.profileRepositoryProvider.get() as ProfileRepository, LookupAction(20))
    }

    /**
     * Only the 0 variant of LessonCleaner exists here.
     */
    fun lessonCleaner0(): LessonCleaner {
        return LessonCleaner(component.lessonRepositoryProvider.get() as LessonRepository, 0)
    }

    /**
     * RepositoryWrapper(0) over the profile repository, with the repository assigned afterwards.
     */
    fun repositoryWrapperForProfile(): RepositoryWrapper {
        val profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
        val wrapper = RepositoryWrapper(0)
        wrapper.repository = profileRepository
        return wrapper
    }

    /**
     * The 3 variant of TestModeSwitch.
     */
    fun testModeSwitch3(): TestModeSwitch {
        return TestModeSwitch(component.testModeRepositoryProvider.get() as TestModeConfig, 3)
    }

    /**
     * Resolves the notebook repository twice, once for a NotebookObserver with 0 and once for a
     * RepositoryAdapter, then adds the settings repository.
     */
    fun notebookBundle(): NotebookBundle {
        return NotebookBundle(
            NotebookObserver(component.notebookRepositoryProvider.get() as NotebookRepository, 0),
            RepositoryAdapter(component.notebookRepositoryProvider.get() as NotebookRepository),
            component.settingsRepositoryProvider.get() as SettingsRepository
        )
    }

    /**
     * RepositoryHolder over the practice repository, filled after construction.
     */
    fun repositoryHolderForPractice(): RepositoryHolder {
        val practiceRepository = component.practiceRepositoryProvider.get() as PracticeRepository
        val holder = RepositoryHolder()
        holder.repository = practiceRepository
        return holder
    }

    /**
     * The 1 variant of ReminderLoader.
     */
    fun reminderLoader1(): ReminderLoader {
        return ReminderLoader(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * The 1 variant of ReminderCleaner.
     */
    fun reminderCleaner1(): ReminderCleaner {
        return ReminderCleaner(component.reminderRepositoryProvider.get() as ReminderRepository, 1)
    }

    /**
     * The 3 variant of TestModeQuery.
     */
    fun testModeQuery3(): TestModeQuery {
        return TestModeQuery(component.testModeRepositoryProvider.get() as TestModeConfig, 3)
    }

    /**
     * The 1 variant of IapLessonAction.
     */
    fun iapLessonAction1(): IapLessonAction {
        return IapLessonAction(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 1)
    }

    /**
     * RepositorySlot over the profile repository.
     */
    fun repositorySlotForProfile(): RepositorySlot {
        val profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
        val slot = RepositorySlot()
        slot.repository = profileRepository
        return slot
    }

    /**
     * reviewFlowForIapConfig builds its own IapConfigUpdater with 0 instead of calling this
     * method.
     */
    fun iapConfigUpdater1(): IapConfigUpdater {
        return IapConfigUpdater(component.iapConfigRepositoryProvider.get() as IapConfigRepository, 1)
    }

    /**
     * Entitlement repository first, conversation repository second. dualUseCaseForChatSession
     * builds the same type from a chat session repository and a runner.
     */
    fun dualUseCaseForConversation(): DualUseCase {
        return DualUseCase(
            component.entitlementRepositoryProvider.get() as EntitlementRepository,
            component.conversationRepositoryProvider.get() as ConversationRepository
        )
    }

    /**
     * The 3 variant of TestModeToggle.
     */
    fun testModeToggle3(): TestModeToggle {
        return TestModeToggle(component.testModeRepositoryProvider.get() as TestModeConfig, 3)
    }

    companion object {
        /**
         * Returns the owner passed to the constructor, as a static accessor alongside the public
         * field.
         */
        @JvmStatic
        fun ownerOf(factories: AppFactories): W_2 {
            return factories.owner
        }

        /**
         * Builds a new RetryPolicy from RetryDelay(27) on every call. homeScreenModel does not use
         * this method and creates RetryPolicy(false) inline instead.
         */
        @JvmStatic
        fun provideRetryPolicy(): RetryPolicy {
            return RetryPolicy(RetryDelay(27))
        }
    }
}
