package app.di

import android.content.Context
import app.billing.BillingClientWrapper
import app.billing.BillingManager
import app.purchase.SubscriptionRepository
import app.purchase.VoucherRepository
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
}

/** Reaches the app's own graph from Hilt's application component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppGraphEntryPoint {
    fun appComponent(): AppComponent
}
