package app.collector

import app.vocab.notebook2.BelmeRiaGate
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** What [Bootstrap] reads from the application component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BootstrapEntryPoint {
    fun belmeRiaGate(): BelmeRiaGate
}
