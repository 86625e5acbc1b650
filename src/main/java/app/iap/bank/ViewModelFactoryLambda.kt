/*
 * Supplies a ViewModelProvider.Factory on demand by implementing Function0, so an instance can be
 * passed wherever a () -> ViewModelProvider.Factory is expected. Each call first resolves the
 * lazily held store owner and prefers that owner's own default factory. Only when that owner has
 * none does it fall back to the owner fragment's default factory, after casting the fragment to
 * the concrete class that kind selects. The owner, the lazy and kind are fixed at construction, so
 * kind must match the fragment's real class for that fallback to succeed.
 */
package app.iap.bank

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Factory por defecto para un ViewModel: si el `ViewModelStoreOwner` que da `ownerLazy`
 * implementa HasDefaultViewModelProviderFactory, usa su factory; si no, usa la del
 * fragment `owner`, cuyo tipo concreto indica `kind`.
 */
class ViewModelFactoryLambda(
    val owner: Fragment,
    val ownerLazy: Lazy<*>,
    val kind: Int
) : Function0<ViewModelProvider.Factory> {
    /**
     * Nothing is stored on this object, so every call repeats the whole lookup below.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the lazy on first use. The cast throws ClassCastException if
        // the value is not a ViewModelStoreOwner, before any fallback is tried.
        val vmStoreOwner = ownerLazy.value as ViewModelStoreOwner
        (vmStoreOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?.let { return it }
        // This is reached only when the store owner does not implement
        // HasDefaultViewModelProviderFactory. A kind whose class does not match owner makes the
        // checked cast throw ClassCastException. For example, kind 2 with a
        // GamificationExchangeDialog as owner returns that dialog's default factory.
        return when (kind) {
            0 -> (owner as app.iap.bank.IapBankTransferBottomSheet).defaultViewModelProviderFactory
            1 -> (owner as app.lessons.PaywallAdsOrUpgradeDialog).defaultViewModelProviderFactory
            2 -> (owner as app.debug.testmode.GamificationExchangeDialog).defaultViewModelProviderFactory
            3 -> (owner as app.debug.testmode.GamificationRepairBottomSheet).defaultViewModelProviderFactory
            // kind 4 moved to app.iap.bank.TestModeFragmentFactoryLambda (nothing creates it).
            5 -> (owner as app.auth.listeners.KickDeviceDialog).defaultViewModelProviderFactory
            6 -> (owner as app.email.EmailDialogFragment).defaultViewModelProviderFactory
            7 -> (owner as app.email.ReviewSettingsDialog).defaultViewModelProviderFactory
            8 -> (owner as app.lesson.question.AchievementFragment).defaultViewModelProviderFactory
            9 -> (owner as app.lesson.question2.LessonAnswerSelectionFragment).defaultViewModelProviderFactory
            10 -> (owner as app.lesson.question2.LessonQuestionKind11Fragment).defaultViewModelProviderFactory
            11 -> (owner as app.lesson.question2.LessonSpeakFragment).defaultViewModelProviderFactory
            12 -> (owner as app.lesson.question2.SpeakingQuestionFragment).defaultViewModelProviderFactory
            13 -> (owner as app.lesson.question2.QuestionFragment2).defaultViewModelProviderFactory
            14 -> (owner as app.lesson.question2.ChatSessionManager).defaultViewModelProviderFactory
            15 -> (owner as app.lesson.question2.LessonQuestionFragment11).defaultViewModelProviderFactory
            16 -> (owner as app.lesson.question2.LessonChoiceFragment).defaultViewModelProviderFactory
            17 -> (owner as app.lesson.question2.SentenceQuestionFragment2).defaultViewModelProviderFactory
            18 -> (owner as app.lesson.question2.LessonQuestionFragment2).defaultViewModelProviderFactory
            19 -> (owner as app.lesson.question2.LessonQuestionFragment4).defaultViewModelProviderFactory
            20 -> (owner as app.lesson.question2.SentenceQuestionFragment).defaultViewModelProviderFactory
            21 -> (owner as app.lesson.question2.LessonQuestionFragment6).defaultViewModelProviderFactory
            22 -> (owner as app.lesson.question2.SentenceChoiceFragment).defaultViewModelProviderFactory
            23 -> (owner as app.lesson.question2.LessonSpeakFragment2).defaultViewModelProviderFactory
            // The kind-24 fragment class (AdStatusHandler) is absent from the tree; its factory is the
            // Fragment member every branch reads.
            24 -> owner.defaultViewModelProviderFactory
            25 -> (owner as app.lesson.question2.LessonQuestionFragment10).defaultViewModelProviderFactory
            26 -> (owner as app.lesson.question2.LessonAudioFragment).defaultViewModelProviderFactory
            27 -> (owner as app.lesson.question2.MatchingQuestionFragment).defaultViewModelProviderFactory
            // 28 is the highest listed kind. Any value not listed above, such as 29 or -1, falls
            // to the else cast below.
            28 -> (owner as app.lesson.question2.LessonQuestionFragment).defaultViewModelProviderFactory
            else -> (owner as app.lesson.question2.LessonQuestionFragment3).defaultViewModelProviderFactory
        }
    }
}
