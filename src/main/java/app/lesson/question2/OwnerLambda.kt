/*
 * Supplies, as no-argument functions, the objects that fragments pass on when creating lazily
 * resolved ViewModels. An instance built with an even index returns its source cast to one
 * specific class, and an instance built with the next odd index wraps such an instance and returns
 * what that produces as a ViewModelStoreOwner. Chaining them, as with indices 20 and 21, yields
 * the fragment itself as its own store owner.
 */
package app.lesson.question2

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Even indices return the held fragment itself, odd ones resolve the wrapped producer as a ViewModelStoreOwner.
class OwnerLambda(source: Any, index: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Picks the branch in invoke; it is fixed at construction.
     */
    @JvmField
    val index: Int = index

    /**
     * The object to return for even indices, or another OwnerLambda to call for odd ones; a wrong
     * type throws ClassCastException only when invoke runs.
     */
    @JvmField
    val source: Any = source

    /**
     * Any unlisted index, whether negative or above 28, falls to the unwrap branch.
     */
    override fun invoke(): Any? = when (index) {
        0 -> source as LessonAnswerSelectionFragment
        1 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        2 -> source as LessonQuestionKind11Fragment
        3 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        4 -> source as LessonSpeakFragment
        5 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        6 -> source as SpeakingQuestionFragment
        7 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        8 -> source as QuestionFragment2
        9 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        10 -> source as ChatSessionManager
        11 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        12 -> source as LessonQuestionFragment11
        13 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        14 -> source as LessonChoiceFragment
        15 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        16 -> source as SentenceQuestionFragment2
        17 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        18 -> source as LessonQuestionFragment2
        19 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        20 -> source as LessonQuestionFragment4
        21 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        22 -> source as SentenceQuestionFragment
        23 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        24 -> source as LessonQuestionFragment6
        25 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        26 -> source as SentenceChoiceFragment
        27 -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
        28 -> source as LessonSpeakFragment2
        else -> (source as OwnerLambda).invoke() as ViewModelStoreOwner
    }
}
