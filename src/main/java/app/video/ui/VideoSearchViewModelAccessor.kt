/*
 * Returns one of the activity's three ViewModel inputs, chosen by kind: 0 the factory, 1 the
 * store, any other value the creation extras, read at each invoke.
 */
package app.video.ui

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSearchActivity
import kotlin.jvm.internal.Lambda

internal class VideoSearchViewModelAccessor(
    private val activity: VideoSearchActivity,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
