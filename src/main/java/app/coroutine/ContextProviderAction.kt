package app.coroutine

import android.content.Context
import app.image.ThemeTrialPopups
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * A lazy provider for objects that views Hilt does not inject reach through the application's
 * entry point; kind selects what invoke() returns. Kind 7 is HomeLearningUnitView's theme trial
 * popups; kind 8 is the app's main preferences file (the Platinum challenge's stored name,
 * KanaRowLookup's ScopeHolder).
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
            8 -> context.applicationContext.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE) as T
            else -> throw IllegalArgumentException("no provider for kind $kind")
        }
}
