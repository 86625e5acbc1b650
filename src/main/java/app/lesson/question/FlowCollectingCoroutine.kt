/*
 * Collects statsViewModel's event flow into an AchievementPaywallCollector only while the
 * fragment's view is started, and subscribes again each time it restarts.
 */
package app.lesson.question

import alphabet.home.AchievementPaywallCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun AchievementFragment.collectEvents() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        statsViewModel.eventFlow.collect(
            AchievementPaywallCollector(this@collectEvents)
        )
    }
}
