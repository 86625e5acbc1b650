/*
 * Supplies values on demand for lazily created state, through a single Function0 whose behaviour
 * is picked by the integer given at construction. For indices 0 through 27 it forces a Lazy that
 * yields a ViewModelStoreOwner and returns that owner's default ViewModel factory. When the owner
 * offers none, it returns the default factory of the receiving fragment or sheet instead. Index 28
 * opens a private SharedPreferences file named by the source string, and every other index,
 * negative ones included, builds a preferences datastore file name. The three constructor values
 * are fixed per instance, so repeated invoke calls on one instance always take the same branch.
 */
package app.ai

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import app.ads3.CommonUtils2
import app.datastore.DataStoreDelegate
import app.settings2.SettingsBottomSheet
import app.dialog2.AlphabetHomePrepareDialog
import alphabet.home.AlphabetHomeFragment
import app.dialogs.TheoryFlashcardDialogFragment
import app.base.AnswerChoiceFragment
import app.base.TheoryCompleteFragment
import app.base.TheoryFlashcardFragment
import app.draneren.DraneRenFragment
import app.dialog.actions.StudyMenuFragment
import app.onboarding2.OnboardingFragment2
import app.onboarding2.ReminderFragment
import app.quiz.ui.LessonAnswerFragment
import app.quiz.ui.AlphabetChooseWritingFragment
import app.quiz.ui.AlphabetWriteStrokeFragment
import app.quiz.ui.FillKanaFragment
import app.quiz.ui.BaseMatchingFragment
import app.quiz.ui.QuestionFragment2
import app.quiz.ui.SelectAudioToKanaFragment
import app.quiz.ui.WriteGuideFragment
import app.quiz.ui.WriteWordFragment
import app.blackfriday3.IapUpgradeFragment
import app.blackfriday3.SmashFragment
import app.blackfriday3.EventBlackFridayTalkFragment
import app.dialog3.PaywallBottomSheet
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Shared lazy provider: cases 0..27 resolve a ViewModel factory from the lazily created owner,
 * falling back to the receiver's default factory; case 28 opens shared preferences and the
 * remaining case resolves the preferences datastore file.
 */
class LazyFactoryProvider(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val source: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Dispatch depends only on caseIndex, while receiver and source are read through plain as
     * casts. A receiver or source of the wrong type for the chosen index therefore throws
     * ClassCastException when invoke runs, not when the provider is constructed.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Reading the value of source forces the Lazy, so the owner is created on the first call
        // at the latest. The owner must be a ViewModelStoreOwner or the hard cast throws, and only
        // the HasDefaultViewModelProviderFactory check is a soft cast. For example, an owner that
        // is a Fragment returns its own default factory and receiver is never read. An owner that
        // implements only ViewModelStoreOwner makes the elvis fall back to the receiver's factory.
        0 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as androidx.fragment.app.Fragment).defaultViewModelProviderFactory
        1 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as SettingsBottomSheet).defaultViewModelProviderFactory
        2 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as AlphabetHomePrepareDialog).defaultViewModelProviderFactory
        3 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as AlphabetHomeFragment).defaultViewModelProviderFactory
        4 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as TheoryFlashcardDialogFragment).defaultViewModelProviderFactory
        5 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as TheoryCompleteFragment).defaultViewModelProviderFactory
        6 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as TheoryFlashcardFragment).defaultViewModelProviderFactory
        7 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as AnswerChoiceFragment).defaultViewModelProviderFactory
        // Cases 8 and 9 behave exactly like case 0, accepting any Fragment as the receiver rather
        // than one specific subclass.
        8 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as androidx.fragment.app.Fragment).defaultViewModelProviderFactory
        9 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as androidx.fragment.app.Fragment).defaultViewModelProviderFactory
        10 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as DraneRenFragment).defaultViewModelProviderFactory
        // The receiver type is written with its full package instead of an import, but the lookup
        // and fallback are the same as in the neighbouring cases.
        11 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as app.changepassword.ui.ChangePasswordFragment).defaultViewModelProviderFactory
        12 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as StudyMenuFragment).defaultViewModelProviderFactory
        13 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as OnboardingFragment2).defaultViewModelProviderFactory
        14 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as ReminderFragment).defaultViewModelProviderFactory
        15 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as LessonAnswerFragment).defaultViewModelProviderFactory
        16 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as AlphabetChooseWritingFragment).defaultViewModelProviderFactory
        17 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as AlphabetWriteStrokeFragment).defaultViewModelProviderFactory
        18 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as FillKanaFragment).defaultViewModelProviderFactory
        19 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as BaseMatchingFragment).defaultViewModelProviderFactory
        20 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as QuestionFragment2).defaultViewModelProviderFactory
        21 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as SelectAudioToKanaFragment).defaultViewModelProviderFactory
        22 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as WriteGuideFragment).defaultViewModelProviderFactory
        23 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as WriteWordFragment).defaultViewModelProviderFactory
        24 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as IapUpgradeFragment).defaultViewModelProviderFactory
        25 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as SmashFragment).defaultViewModelProviderFactory
        26 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as EventBlackFridayTalkFragment).defaultViewModelProviderFactory
        // The right side of the elvis runs only when the owner supplies no factory. A receiver
        // that is not a PaywallBottomSheet therefore goes unnoticed until that fallback is
        // actually needed, and the same holds for every factory case above.
        27 -> (((source as Lazy<*>).value as ViewModelStoreOwner) as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (receiver as PaywallBottomSheet).defaultViewModelProviderFactory
        // Here receiver must be a Context and source the preferences file name, and MODE_PRIVATE
        // keeps the file readable only by the calling app. Any index not matched above, such as 29
        // or −1, reaches the final branch instead. That branch appends .preferences_pb to the
        // delegate's fileName, so a fileName of settings becomes settings.preferences_pb before it
        // is passed with the receiver Context to CommonUtils2.getDataStoreFile.
        28 -> (receiver as Context).getSharedPreferences(source as String, Context.MODE_PRIVATE)
        else -> CommonUtils2.getDataStoreFile(receiver as Context, (source as DataStoreDelegate).fileName + ".preferences_pb")
    }
}
