/*
 * Supplies the ViewModelProvider.Factory for a question fragment as a function object. It prefers
 * the default factory of the lazily resolved store owner. Only when that owner does not implement
 * HasDefaultViewModelProviderFactory does it fall back to the owner fragment's own factory, picked
 * by index.
 */
package app.lesson.question2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.lesson.question.BaseQuestionFragment

class DefaultViewModelFactoryProvider(
    private val owner: BaseQuestionFragment<*>,
    private val storeOwnerLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val stateStoreOwner =
            storeOwnerLazy.value as? HasDefaultViewModelProviderFactory
        // Each index from 0 to 7 must match the owner's concrete fragment type, or the cast throws
        // ClassCastException. For example, index 2 needs a SentenceFragment, while 8 or any
        // negative index needs LessonQuestionFragment12.
        return stateStoreOwner?.defaultViewModelProviderFactory ?: when (index) {
            0 -> (owner as LessonQuestionFragment5).defaultViewModelProviderFactory
            1 -> (owner as QuestionAnswersFragment).defaultViewModelProviderFactory
            2 -> (owner as SentenceFragment).defaultViewModelProviderFactory
            3 -> (owner as LessonQuestionFragment7).defaultViewModelProviderFactory
            4 -> (owner as LessonQuestionFragment8).defaultViewModelProviderFactory
            5 -> (owner as SpeakResultFragment).defaultViewModelProviderFactory
            6 -> (owner as LessonQuestionFragment9).defaultViewModelProviderFactory
            7 -> (owner as QuestionFragment3).defaultViewModelProviderFactory
            else -> (owner as LessonQuestionFragment12).defaultViewModelProviderFactory
        }
    }
}
