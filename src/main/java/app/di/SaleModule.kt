package app.di

import app.enums.compat.SaleRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sale.SaleRepository
import javax.inject.Singleton

/** Hilt gives SaleRepositoryImpl wherever the app asks for a SaleRepository. */
@Module
@InstallIn(SingletonComponent::class)
abstract class SaleModule {
    @Binds
    @Singleton
    abstract fun saleRepository(impl: SaleRepositoryImpl): SaleRepository
}
