package app.di

import app.testmode.TestModeConfig
import app.testmode4.TestModeChecker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The test-mode screen's view models (TestModeViewModel, PromoViewModel for the Black Friday
 * simulation, VoucherRedeemViewModel for the voucher simulation) inject role holders that no
 * module gave: each is the app graph's instance built over its constructor (the holders wrap the
 * one test-mode config; TestModeChecker's variant is not kept, so 0 stands for all of them).
 * The sale classes of the Black Friday simulation take the application's one BlackFridaySync and
 * variant 1, as BlackFridayEventModule builds them (the graph cannot supply their Int).
 */
@Module
@InstallIn(SingletonComponent::class)
object TestModeScreenModule {

    @Provides
    fun testModeChecker(config: TestModeConfig): TestModeChecker = TestModeChecker(config, 0)

    @Provides
    fun optionHolder(graph: AppComponent): app.holder.TestModeOptionHolder = graph.instance(app.holder.TestModeOptionHolder::class.java)

    @Provides
    fun settingHolder(graph: AppComponent): app.holder.TestModeSettingHolder = graph.instance(app.holder.TestModeSettingHolder::class.java)

    @Provides
    fun configRepositoryHolder(graph: AppComponent): app.lesson.summary.ConfigRepositoryHolder =
        graph.instance(app.lesson.summary.ConfigRepositoryHolder::class.java)

    @Provides
    fun preferenceHolder(graph: AppComponent): app.flow.TestModePreferenceHolder = graph.instance(app.flow.TestModePreferenceHolder::class.java)

    @Provides
    fun configValueHolder(graph: AppComponent): app.config.ConfigValueHolder = graph.instance(app.config.ConfigValueHolder::class.java)

    @Provides
    fun flagStore(graph: AppComponent): app.flow.TestModeFlagStore = graph.instance(app.flow.TestModeFlagStore::class.java)

    @Provides
    fun fakeCountryCodeUpdater(graph: AppComponent): app.flow.FakeCountryCodeUpdater = graph.instance(app.flow.FakeCountryCodeUpdater::class.java)

    @Provides
    fun appInfoProvider(graph: AppComponent): app.info.AppInfoProvider = graph.instance(app.info.AppInfoProvider::class.java)

    @Provides
    fun userManager(graph: AppComponent): app.user.UserManager = graph.instance(app.user.UserManager::class.java)

    @Provides
    internal fun saleSync(sync: app.sync.BlackFridaySync, config: TestModeConfig, saleRepository: sale.SaleRepository): app.billing.plan.SaleSyncUseCase =
        app.billing.plan.SaleSyncUseCase(sync, config, saleRepository)

    @Provides
    fun saleActive(sync: app.sync.BlackFridaySync): app.billing.plan.SaleActiveChecker = app.billing.plan.SaleActiveChecker(sync, 1)

    @Provides
    fun saleFetch(sync: app.sync.BlackFridaySync, saleRepository: sale.SaleRepository): app.billing.plan.SaleFetchUseCase =
        app.billing.plan.SaleFetchUseCase(sync, saleRepository, 1)

    @Provides
    fun saleRepository(sync: app.sync.BlackFridaySync): app.billing.plan.SaleRepositoryHolder = app.billing.plan.SaleRepositoryHolder(sync, 1)

    @Provides
    fun zenneRelAccess(graph: AppComponent): app.dispatch.HasZenneRelAccessUseCase = graph.instance(app.dispatch.HasZenneRelAccessUseCase::class.java)

    @Provides
    fun testModeUseCase(graph: AppComponent): testmode.TestModeUseCase = graph.instance(testmode.TestModeUseCase::class.java)

    @Provides
    fun redeemCodeDebugSetup(graph: AppComponent): usecase.RedeemCodeDebugSetupUseCase = graph.instance(usecase.RedeemCodeDebugSetupUseCase::class.java)

    @Provides
    fun voucherService(graph: AppComponent): voucher.VoucherService = graph.instance(voucher.VoucherService::class.java)

    @Provides
    fun consumeVoucher(graph: AppComponent): usecase.ConsumeVoucherUseCase = graph.instance(usecase.ConsumeVoucherUseCase::class.java)
}
