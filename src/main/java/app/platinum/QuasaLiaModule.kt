package app.platinum

import android.content.Context
import app.auth.listeners.ActionSupplier
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.di.AppComponent
import app.dispatch.AppManager
import app.lesson.sync3.TouchpointAccountStore
import app.lesson.sync3.VocabDataSource
import app.platinum.expiry.QuasaLiaIntentFactory
import app.prefs.PreferencesHelper
import app.provider.FlagSupplier
import app.provider.UserIdentitySupplier
import app.purchase.PlanTierProvider
import app.purchase.SubscriptionRepository
import app.remote.ExperimentHolder
import app.remote.FlagHolder
import app.remote.ServerClock
import app.session.SessionSource
import app.testmode.TestModeConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import events.EventBus
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import offers.Navigator
import offers.OfferRepository
import offers.OfferSaver
import reminders.ReminderManager
import tracking.ShownTracker

/**
 * What QuasaLiaGate (the Platinum expiry popup's gate, which MainActivity injects) is built with
 * beside the bindings of the app graph: the local expiry state, the reminder that decides which
 * popup is due, and the offer, event, navigation and shown-record roles it names by interface.
 */
@Module
@InstallIn(SingletonComponent::class)
object QuasaLiaModule {

    /**
     * The stored touchpoint state of the signed-in owner (keys "guest", "u:<id>": UserIdentitySupplier
     * kind 7); a state of another owner is dropped and that owner's expiry pushes are cancelled
     * (ActionSupplier kind 6).
     */
    @Provides
    @Singleton
    fun touchpointAccountStore(
        @ApplicationContext context: Context,
        preferencesHelper: PreferencesHelper,
        session: SessionSource,
    ): TouchpointAccountStore =
        TouchpointAccountStore(
            ExperimentHolder(preferencesHelper),
            Dispatchers.IO,
            ActionSupplier(QuasaLiaIntentFactory(context), 6),
            UserIdentitySupplier(session, 7),
        )

    /** The owner's expiry state; a test anchor counts only while test mode is on (FlagSupplier variant 0). */
    @Provides
    @Singleton
    fun expiryState(
        graph: AppComponent,
        store: TouchpointAccountStore,
        subscriptions: SubscriptionRepository,
        preferencesHelper: PreferencesHelper,
    ): VocabDataSource =
        VocabDataSource(
            store,
            subscriptions,
            FlagHolder(preferencesHelper),
            FlagSupplier(0, graph.instance(TestModeConfig::class.java)),
            Dispatchers.IO,
        )

    /**
     * The expiry reminder (ReminderManager.resolveReminder's slots): the expiry state, the session,
     * the plan tier, the touchpoint eligibility, the popup budget (AppManager's budget role, the app
     * graph's) and the server clock.
     */
    @Provides
    fun expiryReminder(
        graph: AppComponent,
        expiryState: VocabDataSource,
        @Named("session") session: DelegateHandler,
        planTierProvider: PlanTierProvider,
        eligibility: TouchpointEligibilityRepository,
        clock: ServerClock,
    ): ReminderManager = ReminderManager().apply {
        source = expiryState
        directory = session
        provider = planTierProvider
        store = eligibility
        updater = graph.instance(AppManager::class.java)
        skeletons = clock
    }

    /** The popup budget (AppManager's budget role), the app graph's. */
    @Provides
    fun popupBudget(graph: AppComponent): AppManager = graph.instance(AppManager::class.java)

    @Provides
    fun offerRepository(store: QuasaLiaOfferStore): OfferRepository = store

    @Provides
    fun offerSaver(store: QuasaLiaOfferStore): OfferSaver = store

    @Provides
    fun popupEvents(events: QuasaLiaPopupEvents): EventBus = events

    @Provides
    fun purchaseNavigator(navigator: QuasaLiaPurchaseNavigator): Navigator = navigator

    @Provides
    fun shownTracker(tracker: QuasaLiaShownTracker): ShownTracker = tracker
}
