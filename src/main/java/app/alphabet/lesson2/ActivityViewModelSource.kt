/*
 * Returns one view-model piece of the activity chosen by kind: 0 the default factory, 1 the store,
 * any other value the default creation extras.
 */
package app.alphabet.lesson2

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity

class ActivityViewModelSource(private val activity: AlphabetLessonActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
