package app.report4

import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity
import kotlin.jvm.internal.Lambda

/** View model lookups of [ReportDetailActivity]; [kind] 0: factory, 1: store, else: creation extras. */
class ReportDetailStoreProvider(
    private val activity: ReportDetailActivity,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {
    /**
     * Any kind other than 0 and 1 returns the creation extras; callers cast the untyped result.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
