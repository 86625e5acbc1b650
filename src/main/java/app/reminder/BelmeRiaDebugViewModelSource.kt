package app.reminder

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import kotlin.jvm.functions.Function0

// kind 0 yields the default factory, 1 the view model store, anything else the creation extras.
internal class BelmeRiaDebugViewModelSource(
    private val activity: BelmeRiaDebugLauncherActivity,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Each call reads the activity afresh. The view model store needs the activity attached to its
     * application.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }

}
