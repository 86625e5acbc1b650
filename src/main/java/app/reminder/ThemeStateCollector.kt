package app.reminder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.EventCollector

/**
 * Lifecycle-aware collection of [BelmeRiaDebugViewModel.result] for [fragment]:
 * the ticks are collected only while the fragment's view is at least STARTED.
 */
class ThemeStateCollector(
    private val fragment: BelmeRiaTestDataBottomSheet,
) {

    /** Forwards every theme refresh tick to the fragment; never returns. */
    suspend fun collectThemeRefreshTick(): Nothing =
        fragment.belmeRiaDebugViewModel.result.collect(EventCollector(fragment, 3))

    /** Restarts [collectThemeRefreshTick] each time the view lifecycle reaches STARTED. */
    suspend fun onThemeRefreshTick() {
        // The view lifecycle stops collection when the view is destroyed, even while the fragment
        // lives on.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Suspends until destroyed; the block is cancelled below STARTED and rerun on restart.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectThemeRefreshTick()
        }
    }
}
