package app.coroutine

import android.content.Context
import app.image.ThemeTrialPopups
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * A lazy provider for objects that views Hilt does not inject reach through the application's
 * entry point; kind selects what invoke() returns. Only kind 7 is constructed in the tree:
 * HomeLearningUnitView's theme trial popups.
 */
class ContextProviderAction<T>(
    private val context: Context,
    private val kind: Int,
) : () -> T {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ThemePopupsEntryPoint {
        fun themeTrialPopups(): ThemeTrialPopups
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (kind) {
            7 -> EntryPointAccessors.fromApplication(
                context.applicationContext,
                ThemePopupsEntryPoint::class.java,
            ).themeTrialPopups() as T
            else -> throw IllegalArgumentException("no provider for kind $kind")
        }
}
