/*
 * Hands back the activity's view model factory, store or creation extras, chosen by kind.
 */
package app.lesson5

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

class LessonViewModelProducer(
    val activity: LessonActivity,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // Kind 4, for example, returns the store; any unlisted kind, such as 2 or 9, gets the
            // creation extras.
            0, 3, 6 -> activity.defaultViewModelProviderFactory
            1, 4, 7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
