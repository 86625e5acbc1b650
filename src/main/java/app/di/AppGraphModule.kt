package app.di

import android.app.NotificationManager
import android.content.Context
import app.billing.BillingClientWrapper
import app.billing.BillingManager
import app.billing.IapLocalDataSource
import app.coroutines5.AppConfigReader
import app.coroutines5.TesterModeChecker
import app.image.ThemeTrialPopups
import app.prefs.PreferencesHelper
import app.remote.ServerClock
import app.purchase.SubscriptionRepository
import app.purchase.VoucherRepository
import config.TesterConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Hilt holds the app's own graph as one singleton. */
@Module
@InstallIn(SingletonComponent::class)
object AppGraphModule {
    @Provides
    @Singleton
    fun appComponent(@ApplicationContext context: Context): AppComponent =
        AppComponent(AppContextHolder(context))

    @Provides
    fun billingClientWrapper(graph: AppComponent): BillingClientWrapper = graph.instance(BillingManager::class.java)

    @Provides
    fun subscriptionRepository(graph: AppComponent): SubscriptionRepository = graph.subscriptionRepositoryProvider.get()

    @Provides
    fun voucherRepository(graph: AppComponent): VoucherRepository = graph.instance(VoucherRepository::class.java)

    @Provides
    fun testerConfigRepository(graph: AppComponent): TesterConfigRepository =
        graph.testerConfigRepositoryProvider.get() as TesterConfigRepository

    @Provides
    fun appConfigReader(repository: TesterConfigRepository): AppConfigReader = AppConfigReader(repository)

    @Provides
    fun testerModeChecker(repository: TesterConfigRepository): TesterModeChecker = TesterModeChecker(repository)

    /** Purchase flags and pending syncs live in the app's main preferences file. */
    @Provides
    @Singleton
    fun iapLocalDataSource(@ApplicationContext context: Context): IapLocalDataSource =
        IapLocalDataSource(context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE))

    /** The system notification service (the word form's view model takes it). */
    @Provides
    fun notificationManager(@ApplicationContext context: Context): NotificationManager =
        context.getSystemService(NotificationManager::class.java)

    /** The helper over the app's main preferences file (one per graph, see BaseAppComponent). */
    @Provides
    fun preferencesHelper(graph: AppComponent): PreferencesHelper = graph.instance(PreferencesHelper::class.java)

    /** The server clock, shifted by the test-mode clock offset (one per graph, see BaseAppComponent). */
    @Provides
    fun serverClock(graph: AppComponent): ServerClock = graph.instance(ServerClock::class.java)

    /** The theme-trial popups over the theme pack repository (one per graph, see BaseAppComponent). */
    @Provides
    fun themeTrialPopups(graph: AppComponent): ThemeTrialPopups = graph.instance(ThemeTrialPopups::class.java)
}

/** Reaches the app's own graph from Hilt's application component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppGraphEntryPoint {
    fun appComponent(): AppComponent
}
