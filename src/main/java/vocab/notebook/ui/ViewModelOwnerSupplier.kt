/*
 * Resolves a value chosen by arity from target. Some cases call target as another supplier type,
 * and some return target itself cast to a fragment or dialog type. Several unwrap a nested
 * ViewModelOwnerSupplier, so a chain is followed until it reaches a case that does not delegate to
 * this class.
 */
package vocab.notebook.ui

import app.lesson2.ActivityViewModelProvider
import app.base.ParentActivityStoreSupplier
import app.base.TheoryActivityStoreSupplier
import app.base.ActivityStoreProvider
import app.dialogs.FlashcardActivityViewModelSupplier
import app.coroutine4.ActionLambda
import app.draneren.DraneRenFragment
import app.changepassword.ui.ChangePasswordFragment
import app.ai.PlatinumSampleFragment
import alphabet.challenge.PlatinumAlphabetChallengeBottomSheet
import app.settings2.SettingsBottomSheet
import app.dialog2.AlphabetHomePrepareDialog
import alphabet.home.KanaChartFragment
import alphabet.home.AlphabetHomeFragment
import alphabet.home.AlphabetHomeFragment2
import alphabet.home.ActionCallback
import app.fetch.ThunkDispatcher
import kotlin.Function0

class ViewModelOwnerSupplier(
  val target: Any,
  arity: Int
) : Function0<Any?> {
val arity: Int = arity

  /**
   * Each cast throws ClassCastException when target is not the type expected for the arity. Any
   * arity above 28 or below 0 takes the last branch.
   */
  override fun invoke(): Any? = when (arity) {
    0 -> (target as HostActivityViewModelProvider).invoke()
    1 -> (target as FragmentViewModelOwner).invoke()
    2 -> (target as FragmentViewModelOwner).invoke()
    3 -> (target as ActivityViewModelProvider).invoke()
    // Cast-only cases hand back target unchanged, so the caller gets the fragment or dialog object
    // itself.
    4 -> target as PlatinumAlphabetChallengeBottomSheet
    // Delegating cases recurse into the nested supplier, which uses its own arity.
    5 -> (target as ViewModelOwnerSupplier).invoke()
    6 -> target as PlatinumSampleFragment
    7 -> (target as ViewModelOwnerSupplier).invoke()
    8 -> target as SettingsBottomSheet
    9 -> (target as ViewModelOwnerSupplier).invoke()
    10 -> target as AlphabetHomePrepareDialog
    11 -> (target as ViewModelOwnerSupplier).invoke()
    12 -> target as KanaChartFragment
    13 -> (target as ViewModelOwnerSupplier).invoke()
    14 -> (target as ThunkDispatcher).invoke()
    15 -> target as AlphabetHomeFragment
    16 -> (target as ViewModelOwnerSupplier).invoke()
    17 -> target as AlphabetHomeFragment2
    18 -> (target as ViewModelOwnerSupplier).invoke()
    19 -> (target as ActionCallback).invoke()
    20 -> (target as FlashcardActivityViewModelSupplier).invoke()
    21 -> (target as ParentActivityStoreSupplier).invoke()
    22 -> (target as TheoryActivityStoreSupplier).invoke()
    23 -> (target as ActivityStoreProvider).invoke()
    24 -> (target as ActionLambda).invoke()
    25 -> (target as ActionLambda).invoke()
    26 -> target as DraneRenFragment
    27 -> (target as ViewModelOwnerSupplier).invoke()
    28 -> target as ChangePasswordFragment
    else -> (target as ViewModelOwnerSupplier).invoke()
  }
}
